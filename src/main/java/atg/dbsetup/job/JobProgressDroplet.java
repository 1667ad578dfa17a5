package atg.dbsetup.job;

import atg.servlet.DynamoHttpServletRequest;
import atg.servlet.DynamoHttpServletResponse;
import atg.servlet.DynamoServlet;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import javax.servlet.ServletException;

//--------------------------------------------------------------------------------
/**
 * This class provides sorted job data to an output JSP page from a JobThread.  For
 * each job you can get the job, the running tasks, the finished tasks, the tasks
 * with errors and the tasks that haven't as yet started running.
 *
 * @version $Id: //product/ATGDBSetup/version/10.0.3/ATGDBSetupEar/src/classes/atg/dbsetup/job/JobProgressDroplet.java#2 $$Change: 651448 $
 */
public class JobProgressDroplet extends DynamoServlet
{

  //-------------------------------------
  /** Class version string */
  public static String CLASS_VERSION =
    "$Id: //product/ATGDBSetup/version/10.0.3/ATGDBSetupEar/src/classes/atg/dbsetup/job/JobProgressDroplet.java#2 $$Change: 651448 $";

  //-------------------------------------
  // property: DatabaseJobManager
  private DatabaseJobManager mDatabaseJobManager = null;
  
  /** Returns the DatabaseJobManager. */
  public DatabaseJobManager getDatabaseJobManager() { return mDatabaseJobManager; }
  
  /** Sets the DatabaseJobManager. */
  public void setDatabaseJobManager(DatabaseJobManager pDatabaseJobManager) {
    mDatabaseJobManager = pDatabaseJobManager;
  }
  
  //-------------------------------------
  // property: OutputParameterName
  private String mOutputParameterName = "output";

  /**
   * Each parameter-name property lets the page rename the parameter that the droplet sets.
   */
  public String getOutputParameterName() { return mOutputParameterName; }
  
  public void setOutputParameterName(String pOutputParameterName) {
    mOutputParameterName = pOutputParameterName;
  }
  
  //-------------------------------------
  // property: JobParameterName
  private String mJobParameterName = "job";

  public String getJobParameterName() { return mJobParameterName; }
  
  public void setJobParameterName(String pJobParameterName) {
    mJobParameterName = pJobParameterName;
  }

  //-------------------------------------
  // property: RunningParameterName
  private String mRunningParameterName = "running";

  public String getRunningParameterName() { return mRunningParameterName; }
  
  public void setRunningParameterName(String pRunningParameterName) {
    mRunningParameterName = pRunningParameterName;
  }

  //-------------------------------------
  // property: CompletedTasksParameterName
  private String mCompletedTasksParameterName = "completedTasks";

  public String getCompletedTasksParameterName() { return mCompletedTasksParameterName; }
  
  public void setCompletedTasksParameterName(String pCompletedTasksParameterName) {
    mCompletedTasksParameterName = pCompletedTasksParameterName;
  }

  //-------------------------------------
  // property: NotStartedTasksParameterName
  private String mNotStartedTasksParameterName = "notStartedTasks";

  public String getNotStartedTasksParameterName() { return mNotStartedTasksParameterName; }
  
  public void setNotStartedTasksParameterName(String pNotStartedTasksParameterName) {
    mNotStartedTasksParameterName = pNotStartedTasksParameterName;
  }

  //-------------------------------------
  // property: CurrentTasksParameterName
  private String mCurrentTasksParameterName = "currentTasks";

  public String getCurrentTasksParameterName() { return mCurrentTasksParameterName; }
  
  public void setCurrentTasksParameterName(String pCurrentTasksParameterName) {
    mCurrentTasksParameterName = pCurrentTasksParameterName;
  }

  //-------------------------------------
  // property: ErrorTasksParameterName
  private String mErrorTasksParameterName = "errorTasks";

  public String getErrorTasksParameterName() { return mErrorTasksParameterName; }
  
  public void setErrorTasksParameterName(String pErrorTasksParameterName) {
    mErrorTasksParameterName = pErrorTasksParameterName;
  }  

  //-------------------------------------
  /**
   * Performs the droplet's service function, rendering the output parameter
   * once for each job, running jobs first and then finished jobs.
   */
  public void service(DynamoHttpServletRequest request,
                      DynamoHttpServletResponse response) throws ServletException, IOException
  {        
    // sort the jobs by timestamp, descending order
    JobThread[] jobs = getDatabaseJobManager().getAllJobDetails();
    // An exchange sort, O(n squared), that puts the newest creation time first. Equal times are
    // never swapped. An empty or one-element array is left untouched.
    for(int i = 0; i < jobs.length - 1; i++) {
      for(int j = i + 1; j < jobs.length; j++) {
        if(jobs[i].getCreationTime() < jobs[j].getCreationTime()) {
          JobThread temp = jobs[i];
          jobs[i] = jobs[j];
          jobs[j] = temp;
        }
      }
    }
    
    List runningJobs = new ArrayList();
    List finishedJobs = new ArrayList();
    
    // split the list of jobs into finished jobs and running jobs
    for(int i = 0; i < jobs.length; i++) {
      String state = jobs[i].getJobState();
      // Only these four states count as finished. Not started, running, running with errors and
      // any other value all go to the running list.
      if(state.equals(JobThread.DBSETUP_JOB_ERROR) || 
         state.equals(JobThread.DBSETUP_JOB_SUCCESS) || 
         state.equals(JobThread.DBSETUP_JOB_FINISHED_WITH_ERRORS) ||
         state.equals(JobThread.DBSETUP_JOB_HALTED)) {
        finishedJobs.add(jobs[i]);
      } else {
        runningJobs.add(jobs[i]);
      }
    }
    
    // now render all the running jobs, then all the finished jobs
    for(int i = 0; i < runningJobs.size(); i++) {
      JobThread job = (JobThread)runningJobs.get(i);
      // The flag tells the page which group the job came from, rather than what its state string
      // says.
      renderJob(job, true, request, response);
    }
    
    for(int i = 0; i < finishedJobs.size(); i++) {
      JobThread job = (JobThread)finishedJobs.get(i);
      renderJob(job, false, request, response);
    }    
  }
  
  /**
   * Groups the job's results by task state, sets them as request parameters
   * and renders the output parameter.
   */
  public void renderJob(JobThread pJob,
                        boolean pRunning,
                        DynamoHttpServletRequest request,
                        DynamoHttpServletResponse response) throws ServletException, IOException
  {
    List currentResults = new ArrayList(); 
    List completedResults = new ArrayList();
    List unstartedResults = new ArrayList();
    List errorResults = new ArrayList();
      
    DatabaseResult[] results = pJob.getDatabaseResults();
    for(int i = 0; i < results.length; i++) {
      String state = results[i].getState();
      // A result whose state matches none of the four task states lands in no list, so the page
      // never shows it.
      if(state.equals(DatabaseResult.DBSETUP_TASK_NOT_STARTED)) {
        unstartedResults.add(results[i]);
      } else if(state.equals(DatabaseResult.DBSETUP_TASK_RUNNING)) {
        currentResults.add(results[i]);
      } else if(state.equals(DatabaseResult.DBSETUP_TASK_ERROR)) {
        errorResults.add(results[i]);
      } else if(state.equals(DatabaseResult.DBSETUP_TASK_SUCCESS)) {
        completedResults.add(results[i]);
      }
    }
       
    // These parameters are set on the shared request and overwritten for each job. The output only
    // ever sees the job being rendered.
    request.setParameter(getJobParameterName(), pJob);
    // Request parameters hold objects, so the flag is wrapped as a Boolean.
    request.setParameter(getRunningParameterName(), new Boolean(pRunning));
    request.setParameter(getCurrentTasksParameterName(), currentResults);
    request.setParameter(getCompletedTasksParameterName(), completedResults);
    request.setParameter(getNotStartedTasksParameterName(), unstartedResults);
    request.setParameter(getErrorTasksParameterName(), errorResults);
    // The output parameter is rendered once per job, with that job's lists in place.
    request.serviceParameter(getOutputParameterName(), request, response);      
  }
}
