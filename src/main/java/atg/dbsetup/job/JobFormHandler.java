package atg.dbsetup.job;

import atg.dbsetup.DBSetupFormHandler;
import atg.droplet.DropletException;
import atg.servlet.DynamoHttpServletRequest;
import atg.servlet.DynamoHttpServletResponse;

import java.io.IOException;

/**
 *  This class handles the starting and stopping of a job, through the shared property
 *  <code>{@link #getDatabaseJobManager() databaseJobManager}</code>. 
 *  <p>
 *  This form handler uses the property <code>{@link #getJobIdFormHandler() jobIdFormHandler}</code>,
 *  to obtain both the job ID, as well as the full job data (through the method
 *  <code>{@link JobIdFormHandler#getJobData(DynamoHttpServletRequest)}</code>).
 *  
 */
public class JobFormHandler
  extends DBSetupFormHandler
{
  //-----------------------------------------------------
  /** Class version string */
  public static String CLASS_VERSION =
    "$Id: //product/ATGDBSetup/version/10.0.3/ATGDBSetupEar/src/classes/atg/dbsetup/job/JobFormHandler.java#2 $$Change: 651448 $";
  //-----------------------------------------------------

  //-------------------------------------
  // Constructor
  //-------------------------------------

  public JobFormHandler() {
  }

  //-----------------------------------------------------
  // PROPERTIES
  //-----------------------------------------------------

  //-------------------------------------
  // databaseJobManager

  /**
   *  Variable for the databaseJobManager property.
   */
  private DatabaseJobManager mDatabaseJobManager = null;

  /**
   *  The <code>DatabaseJobManager</code> which starts and stops the
   *  job parameterized by the request.
   */
  public DatabaseJobManager getDatabaseJobManager() {
    return mDatabaseJobManager;
  }

  /**
   *  The <code>DatabaseJobManager</code> which starts and stops the
   *  job parameterized by the request.
   */
  public void setDatabaseJobManager(DatabaseJobManager pDatabaseJobManager)
  {
    mDatabaseJobManager = pDatabaseJobManager;
  }

  // End databaseJobManager
  //----------------------------------

  //----------------------------------
  // jobIdFormHandler

  /**
   *  Variable for the jobIdFormHandler property.
   */
  private JobIdFormHandler mJobIdFormHandler = null;

  /**
   *  The form handler which has, among other things,
   *  the job data in it.
   */
  public JobIdFormHandler getJobIdFormHandler() {
    return mJobIdFormHandler;
  }

  /**
   *  The form handler which has, among other things,
   *  the job data in it.
   */
  public void setJobIdFormHandler(JobIdFormHandler pJobIdFormHandler)
  {
    mJobIdFormHandler = pJobIdFormHandler;
  }

  // End jobIdFormHandler
  //----------------------------------

  //----------------------------------
  // startJobSuccessURL

  /**
   *  Variable for the startJobSuccessURL property.
   */
  private String mStartJobSuccessURL = null;

  /**
   *  The success URL used when attempting to start a new database job.
   */
  public String getStartJobSuccessURL() {
    return mStartJobSuccessURL;
  }

  /**
   *  The success URL used when attempting to start a new database job.
   */
  public void setStartJobSuccessURL(String pStartJobSuccessURL)
  {
    mStartJobSuccessURL = pStartJobSuccessURL;
  }

  // End startJobSuccessURL
  //----------------------------------

  //----------------------------------
  // startJobErrorURL

  /**
   *  Variable for the startJobErrorURL property.
   */
  private String mStartJobErrorURL = null;

  /**
   *  The error URL used when attempting to start a new database job.
   */
  public String getStartJobErrorURL() {
    return mStartJobErrorURL;
  }

  /**
   *  The error URL for when attempting to start a new database job.
   */
  public void setStartJobErrorURL(String pStartJobErrorURL)
  {
    mStartJobErrorURL = pStartJobErrorURL;
  }

  // End startJobErrorURL
  //----------------------------------

  //----------------------------------
  // stopJobSuccessURL

  /**
   *  Variable for the stopJobSuccessURL property.
   */
  private String mStopJobSuccessURL = null;

  /**
   *  The success URL when attempting to stop a running job.
   */
  public String getStopJobSuccessURL() {
    return mStopJobSuccessURL;
  }

  /**
   *  The success URL when attempting to stop a running job.
   */
  public void setStopJobSuccessURL(String pStopJobSuccessURL)
  {
    mStopJobSuccessURL = pStopJobSuccessURL;
  }

  // End stopJobSuccessURL
  //----------------------------------

  //----------------------------------
  // stopJobErrorURL

  /**
   *  Variable for the stopJobErrorURL property.
   */
  private String mStopJobErrorURL = null;

  /**
   *  The error URL when attempting to stop a running job.
   */
  public String getStopJobErrorURL() {
    return mStopJobErrorURL;
  }

  /**
   *  The error URL when attempting to stop a running job.
   */
  public void setStopJobErrorURL(String pStopJobErrorURL)
  {
    mStopJobErrorURL = pStopJobErrorURL;
  }

  // End stopJobErrorURL
  //----------------------------------

  //-----------------------------------------------------
  // FORM HANDLER METHODS
  //-----------------------------------------------------

  //-------------------------------------
  // handleStartJob

  /**
   *  Starts the job parameterized by this form handler by calling
   *  {@link #getDatabaseJobManager() getDatabaseJobManager().startJob}(jobId, ...),
   *  where jobID and the job data are derived from <code>{@link #getJobIdFormHandler() jobIdFormHandler}</code>. 
   *  If there is no error, returns 
   *  <code>{@link #attemptSendRedirect(String,DynamoHttpServletRequest, DynamoHttpServletResponse)}</code>.
   */
  public boolean handleStartJob(DynamoHttpServletRequest pRequest,
                                DynamoHttpServletResponse pResponse)
      throws IOException
  {
    try {
      // Get our job ID and data here, in case they're bad and
      // throw an exception.
      String jobId;
      // Fetched in their own try. A DropletException here returns false at once, with no form
      // exception added and no redirect to the error URL.
      JobData jobData;
      try {
        jobId = getJobIdFormHandler().getJobId();
        jobData = getJobIdFormHandler().getJobData(pRequest); 
      }
      catch (DropletException exc) {
        return false;
      }
      try {
        getDatabaseJobManager().startJob(jobId,
                                         jobData.getDataSourceName(),
                                         jobData.getDataSource(),
                                         jobData.getSchemaName(),
                                         jobData.getCanonicalDatabaseVendorName(),
                                         jobData.getStoreProgress(),
                                         jobData.getInternationalizedDatabase(),
                                         jobData.getTasksTransactional(),
                                         false,
                                         jobData.getDatabaseTasks(),
                                         jobData.getCreationTime());
      }
      catch (JobAlreadyRunningException exc) {
        Object[] args = new Object[] {jobId};
        String message = getLocalizedResource("dbsetupJobFormJobAlreadyRunning", pRequest);
        if (isLoggingError())
          logError(message, exc);
        // Logged, then wrapped in a DropletException so the outer catch records it on the form and
        // redirects to the start-job error URL.
        throw new DropletException(message, exc);
      }
      // Returns true, so page processing continues, when no success URL is configured. Otherwise
      // it redirects and returns false.
      return attemptSendRedirect(getStartJobSuccessURL(),
                                 pRequest, pResponse);
    }
    catch (DropletException exc) {
      // The form exception is added before the redirect so the failure is recorded even when a
      // redirect follows.
      addFormException(exc);
      return attemptSendRedirect(getStartJobErrorURL(),
                                 pRequest, pResponse);
    }
  }

  //  End handleStartJob
  //-------------------------------------

  //-------------------------------------
  // handleStopJob

 /**
   *  Stops the running job parameterized by this form handler by calling
   *  {@link #getDatabaseJobManager() getDatabaseJobManager().stopJob}(jobId),
   *  where jobID is derived from <code>{@link #getJobIdFormHandler() jobIdFormHandler.getJobId()}</code>. 
   *  If there is no error, returns 
   *  <code>{@link #attemptSendRedirect(String,DynamoHttpServletRequest, DynamoHttpServletResponse)}</code>.
   */
  public boolean handleStopJob(DynamoHttpServletRequest pRequest,
                               DynamoHttpServletResponse pResponse)
      throws IOException
  {
    try {
      // Unlike handleStartJob, a DropletException from getJobId() reaches the outer catch, so it
      // is recorded and sent to the stop-job error URL.
      String jobId = getJobIdFormHandler().getJobId();
      try {
        // Only these three exception types are turned into form errors. Any other exception from
        // stopJob propagates out of this handler.
        getDatabaseJobManager().stopJob(jobId);
      }
      catch (NoSuchJobException exc) {
        Object[] args = new Object[] {jobId};
        String message = getLocalizedResource("dbsetupJobFormNoSuchJob", pRequest);
        if (isLoggingError())
          logError(message, exc);
        throw new DropletException(message, exc);
      }
      catch (JobNotRunningException exc) {
        Object[] args = new Object[] {jobId};
        String message = getLocalizedResource("dbsetupJobFormJobNotRunning", pRequest);
        if (isLoggingError())
          logError(message, exc);
        throw new DropletException(message, exc);
      }
      catch (UnableToStopJobException exc) {
        Object[] args = new Object[] {jobId};
        String message = getLocalizedResource("dbsetupJobFormUnableToStopJob", pRequest);
        if (isLoggingError())
          logError(message, exc);
        throw new DropletException(message, exc);
      }
      return attemptSendRedirect(getStopJobSuccessURL(),
                                 pRequest, pResponse);
    }
    catch (DropletException exc) {
      addFormException(exc);
      return attemptSendRedirect(getStopJobErrorURL(),
                                 pRequest, pResponse);
    }
  }

  //  End handleStopJob
  //-------------------------------------

  //  End form handler methods
  //-----------------------------------------------------

  //-----------------------------------------------------
  // UTILITY / HELPER METHODS
  //-----------------------------------------------------

  /**
   *  Redirects to the given URL if it is not blank and returns false; otherwise returns true.
   */
  boolean attemptSendRedirect(String pUrl,
                              DynamoHttpServletRequest pRequest,
                              DynamoHttpServletResponse pResponse)
      throws IOException
   {
    // Null or whitespace-only counts as blank. Returning true without a redirect lets the form's
    // own page continue rendering.
    if ((pUrl == null) || pUrl.trim().equals(""))
      return true;
    pResponse.sendLocalRedirect(pUrl, pRequest);
    // False tells the caller that the response has been redirected.
    return false;
  }

  // End Utility / Helper methods
  //-----------------------------------------------------

}  // End of class
