/*
 * Runs database setup jobs and tracks them by job id. startJob builds one DatabaseResult per
 * DatabaseTask, configures a JobThread (a new one, or an unstarted entry already in the map),
 * stores it in mJobThreadMap and calls start on it. runJob then executes the tasks in order
 * through the DatabaseOperationManager, loading each SQL resource from the ModuleManager or,
 * failing that, from module directories under dynamo.root. Job and task states are strings held on
 * the JobThread and DatabaseResult objects, so status queries see progress while a job runs.
 * stopJob first requests a halt between tasks, then calls stop on the job, waiting up to
 * jobStopWaitTime after each step.
 */
package atg.dbsetup.job;

import atg.applauncher.tools.dependency.Module;
import atg.applauncher.tools.dependency.ModuleFinder;
import atg.dbsetup.database.DatabaseOperationManager;
import atg.dbsetup.database.HistoryException;
import atg.dbsetup.module.ModuleManager;
import atg.dbsetup.module.NoSuchResourceException;
import atg.nucleus.GenericService;
import atg.service.dynamo.LangLicense;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.text.MessageFormat;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Map;
import java.util.ResourceBundle;

import javax.sql.DataSource;

public class DatabaseJobManager
  extends GenericService
{
    /**
     * This must be included to identify the version 
     */
    public static String CLASS_VERSION =
        "$Id: //product/ATGDBSetup/version/10.0.3/ATGDBSetupEar/src/classes/atg/dbsetup/job/DatabaseJobManager.java#2 $$Change: 651448 $";


  /**
   * The key separator is static on DatabaseTask, so it is shared by every task and every manager;
   * building another DatabaseJobManager resets it to ':' even if setTaskKeySeparator changed it
   * earlier.
   */
  public DatabaseJobManager()
  {
    // By default, ':' is the task key separator
    DatabaseTask.setKeySeparator(":");
  }
    //
    //-------------------------------------
	static ResourceBundle sResourceBundle = ResourceBundle.getBundle("atg.dbsetup.DBSetupResources",
																	LangLicense.getLicensedDefault());
	/**
	 * Looks up a message pattern in the bundle loaded once at class initialization for the
	 * licensed default locale; a missing key makes getString throw MissingResourceException to the
	 * caller.
	 */
	static String getResource(String pResourceName)
	{
		return sResourceBundle.getString(pResourceName);
	}

    /**
     * Job id to JobThread; startJob is the only method here that adds entries and none removes
     * them, so finished jobs stay listed and the count only grows, which is what the warning in
     * startJob watches.
     */
    Hashtable mJobThreadMap = new Hashtable();
    /**
     * Caches the module scan used by the filesystem fallback in runJob; the reference starts
     * empty, so the first fallback builds the scan, and if the garbage collector clears it the
     * next fallback rebuilds it.
     */
    WeakReference<ModuleFinder> mModuleFinderRef = new WeakReference<ModuleFinder>(null);
    
    //---------------------------------------
    // property: databaseOperationManager
    //---------------------------------------

    private DatabaseOperationManager mDatabaseOperationManager = null;

    public DatabaseOperationManager getDatabaseOperationManager() {
        return mDatabaseOperationManager;
    }

    public void setDatabaseOperationManager(DatabaseOperationManager
        pDatabaseOperationManager) {
        
        mDatabaseOperationManager = pDatabaseOperationManager;
    }

    //---------------------------------------
    // property: moduleManager
    //---------------------------------------

    private ModuleManager mModuleManager = null;

    public ModuleManager getModuleManager()
    {
        return mModuleManager;
    }

    public void setModuleManager(ModuleManager pModuleManager)
    {
        mModuleManager = pModuleManager;
    }

    //---------------------------------------
    // property: taskKeySeparator
    //---------------------------------------

    private final String mInitialTaskKeySeparator = ":";

    /**
     * Reads the static separator on DatabaseTask, not a field of this manager.
     */
    public String getTaskKeySeparator() {
        return DatabaseTask.getKeySeparator();
    }

    /**
     * Changes the separator for all DatabaseTask keys in the process, not just for this manager's
     * jobs.
     */
    public void setTaskKeySeparator(String pTaskKeySeparator) {        
        DatabaseTask.setKeySeparator(pTaskKeySeparator);
    }


    //---------------------------------------
    // property: jobCountWarningThreshold
    //---------------------------------------

    private int mJobCountWarningThreshold = 100;

    public int getJobCountWarningThreshold() {
        return mJobCountWarningThreshold;
    }

    /**
     * startJob logs the warning when it finds more than this many jobs already stored, e.g. 101
     * stored jobs with the default 100.
     */
    public void setJobCountWarningThreshold(int pJobCountWarningThreshold) {
        mJobCountWarningThreshold = pJobCountWarningThreshold;
    }

    //---------------------------------------
    // property: jobStopWaitTime
    //---------------------------------------

    private int mJobStopWaitTime = 20000;

    public int getJobStopWaitTime() {
        return mJobStopWaitTime;
    }

    /**
     * Milliseconds waitForStop waits after each of the two stop steps, so stopJob can block for
     * about twice this, 40 seconds with the default 20000, before giving up.
     */
    public void setJobStopWaitTime(int pJobStopWaitTime) {
        mJobStopWaitTime = pJobStopWaitTime;
    }


    //---------------------------------------
    // property: jobStopCheckInterval
    //---------------------------------------

    private int mJobStopCheckInterval = 200;

    public int getJobStopCheckInterval() {
        return mJobStopCheckInterval;
    }

    /**
     * Milliseconds between state checks in waitForStop; with the defaults about 100 checks fit in
     * one wait, and Thread.sleep rejects a negative value with IllegalArgumentException.
     */
    public void setJobStopCheckInterval(int pJobStopCheckInterval) {
        mJobStopCheckInterval = pJobStopCheckInterval;
    }

    //---------------------------------------
    // property: jobCount
    //---------------------------------------

    public int getJobCount() {
        // Counts every stored job, finished ones included.
        return mJobThreadMap.size();
    }



    /**
    * This method creates a DatabaseTask object
    * based on the information passed in the parameters.
    *
    * @param pModuleName the module in which the SQL resource file is
    * located
    * @param pResourceName the name of the SQL resource file from the given
    * ATG module for this task
    * @param pOperationType the DB operation type for this task
    */
    public DatabaseTask createDatabaseTask(String pModuleName,
                                            String pResourceName,
                                            String pOperationType)
        
    {
      // This manager keeps no reference to the new task; it runs only after being passed to
      // startJob.
      return new DatabaseTask(pModuleName, pResourceName, pOperationType);
    }


    /**
     * Delegates to the operation manager; any Exception is logged and swallowed, so the caller
     * cannot tell a failed check from a completed one.
     */
    public void checkTaskCompletion(DataSource pDataSource,
                                    String pSchemaName, DatabaseTask[] pTasks) {
        DatabaseOperationManager dbmanager = getDatabaseOperationManager();

        try {
            dbmanager.checkTaskCompletion(pDataSource, pSchemaName, pTasks);
        }
        catch(Exception exc) {
            if (isLoggingError())
                logError(exc);
        }
    }

    public DatabaseTask[] getAllHistoryUndoTasks(DataSource pDataSource,
        String pSchemaName) {

        // No exception handling here: whatever the operation manager throws, or a
        // NullPointerException when none has been set, reaches the caller.
        DatabaseOperationManager dbmanager = getDatabaseOperationManager();

        return dbmanager.getAllHistoryUndoTasks(pDataSource, pSchemaName);
    }


    //---------------------------------------
    // property: hasUnfinishedJobs
    //---------------------------------------

    public boolean getHasUnfinishedJobs() {
        // Works on a snapshot from getAllJobDetails, so a job started after it is taken is not
        // seen.
        JobThread[] jobs = getAllJobDetails();

        for (int i = 0; i < jobs.length; i++) {
            String state = jobs[i].getJobState();

            // One job in a not-started or running state, with or without task errors, makes the
            // answer true; finished, halted and errored jobs do not.
            if (state.equals(JobThread.DBSETUP_JOB_NOT_STARTED) ||
                state.equals(JobThread.DBSETUP_JOB_RUNNING)         ||
                state.equals(JobThread.DBSETUP_JOB_RUNNING_WITH_ERRORS))
                return true;
        }

        return false;
    }




    //---------------------------------------
    // method: isJobStarted()
    //---------------------------------------
    public boolean isJobStarted(String pJobId) {
        // Unknown ids count as not started, and every state other than NOT_STARTED counts as
        // started, including SUCCESS, ERROR and HALTED, so startJob refuses to rerun an id whose
        // job has already ended.
        JobThread job = (JobThread)mJobThreadMap.get(pJobId);

        if (job == null)
            return false;

        if (!job.getJobState().equals(JobThread.DBSETUP_JOB_NOT_STARTED))
            return true;
        else
            return false;
    }


    //---------------------------------------
    // method: isJobRunning()
    //---------------------------------------

    public boolean isJobRunning(String pJobId) {
        JobThread job = (JobThread)mJobThreadMap.get(pJobId);

        if (job == null) {
            return false;
        }

        // Only the plain RUNNING state counts; a job in RUNNING_WITH_ERRORS is still executing but
        // gives false here, unlike isRunningState.
        if (job.getJobState().equals(JobThread.DBSETUP_JOB_RUNNING))
            return true;
        else
            return false;
    }


    //---------------------------------------
    // method: startJob()
    //---------------------------------------

    public synchronized void startJob(String pJobId, String pDataSourceName,
        DataSource pDataSource, String pSchemaName,
        String pDatabaseVendor, boolean pSaveHistory,
        boolean pInternationalized, boolean pTransactional, boolean pContinueOnError,
        DatabaseTask[] pTasks, long pCreationTime)
        throws JobAlreadyRunningException
    {
        // Checked before the new job is stored, so with the default threshold of 100 the warning
        // starts once 101 jobs are already stored.
        if (getJobCount() > getJobCountWarningThreshold()) {
            Object[] args = { String.valueOf(getJobCount()) };
            String message = MessageFormat.format(getResource("dbsetupJobMemoryLeakWarning"), args);
            if (isLoggingWarning())
                logWarning(message);
        }

        // Because this method is synchronized and sets RUNNING below before returning, two callers
        // with the same id cannot both pass this check.
        if (isJobStarted(pJobId)) {
            Object[] args = { pJobId };
            String message =
                                MessageFormat.format(getResource("dbsetupJobAlreadyStarted"), args);
            if (isLoggingError())
                logError(message);
            throw new JobAlreadyRunningException(message);
        }

        //
        // Create job result array
        //
        DatabaseResult[] results = new DatabaseResult[pTasks.length];

        // results[i] tracks pTasks[i], and runJob walks them by index in that order; an empty task
        // array gives a job that runs no tasks.
        for (int i=0; i<pTasks.length; i++)
            results[i] = new DatabaseResult(pTasks[i]);

        // Reached only when isJobStarted was false, so an existing entry here is still in
        // NOT_STARTED and is reused instead of replaced.
        JobThread job = (JobThread)mJobThreadMap.get(pJobId);

        if (job == null) {
            job = new JobThread(this, pJobId);
        }

        job.setDataSource(pDataSource);
        job.setSchemaName(pSchemaName);
        job.setDatabaseVendor(pDatabaseVendor);
        job.setInternationalized(pInternationalized);
        job.setSaveHistory(pSaveHistory);
        job.setDatabaseTasks(pTasks);
        job.setDatabaseResults(results);
        // State becomes RUNNING before the job is stored and started, so isJobStarted reports it
        // as started from here on and stopJob can act on it at once.
        job.setState(JobThread.DBSETUP_JOB_RUNNING);
        job.setDataSourceName(pDataSourceName);
        job.setTasksTransactional(pTransactional);
        job.setCreationTime(pCreationTime);
        // runJob reads the inverse: a failed task ends the job only when continueOnError was
        // false.
        job.setHaltOnError(! pContinueOnError);

        mJobThreadMap.put(pJobId, job);

        if (isLoggingInfo()) {
            Object[] args = { pJobId };
            String message = MessageFormat.format(getResource("dbsetupJobStarting"), args);
            logInfo(message);
        }

        // start is called while this method still holds the manager's lock; runJob itself takes no
        // lock on the manager.
        job.start();
    }

    //---------------------------------------
    // method: stopJob()
    //---------------------------------------

    public synchronized void stopJob(String pJobId)
        throws JobNotRunningException, NoSuchJobException,
                UnableToStopJobException {

        // The manager's lock is held for the whole stop, up to about two wait periods, so
        // startJob, getAllJobIds, getAllJobDetails and getHasUnfinishedJobs on this manager block
        // until it returns.
        JobThread job = (JobThread)mJobThreadMap.get(pJobId);

        // Check if job exists
        if (job == null) {

            Object[] args = { pJobId };
            String message = MessageFormat.format(getResource("dbsetupJobNoSuchJob"), args);
            if (isLoggingError())
                logError(message);

            throw new NoSuchJobException(message);
        }

        // Check if job is running, with or without errors so far
        if (!isRunningState(job)) {

            Object[] args = { pJobId };
            String message = MessageFormat.format(getResource("dbsetupJobNotRunningForStop"), args);
            if (isLoggingError())
                logError(message);

            throw new JobNotRunningException(message);
        }

        //
        // Try to stop the job nicely. If it doesn't stop after getJobStopWaitTime
        // milliseconds, then stop it abruptly.
        //
        if (isLoggingInfo()) {
            // The wait time is shown in whole seconds by integer division, e.g. 20000 gives 20 and
            // 1500 gives 1.
            Object[] args = { pJobId, String.valueOf(getJobStopWaitTime()/1000) };
            String message = MessageFormat.format(getResource("dbsetupJobStopping"), args);
            if (isLoggingInfo())
                logInfo(message);
        }

        // runJob checks this flag only before each task, so a long task runs on until it completes
        // and may outlast the first wait.
        job.setHalting(true);

        // Returns once the state leaves RUNNING and RUNNING_WITH_ERRORS, whatever the new state is.
        if (waitForStop(job)) {
            return;
        }

        if (isLoggingInfo()) {
            Object[] args = { pJobId, String.valueOf(getJobStopWaitTime()/1000) };
            String message = MessageFormat.format(getResource("dbsetupJobStoppingHard"), args);
            if (isLoggingInfo())
                logInfo(message);
        }

        // Ok, try the hard way now
        job.stop();

        // If stop surfaces as a ThreadDeath inside runJob, its handler sets HALTED, which ends
        // this second wait early.
        if (waitForStop(job)) {
            return;
        }

        Object[] args = { pJobId };
        String message =
                        MessageFormat.format(getResource("dbsetupJobUnableToStop"), args);

        // Thrown when the state is still RUNNING or RUNNING_WITH_ERRORS after both waits; the job
        // stays in the map with its halting flag set.
        throw new UnableToStopJobException(message);
    }


    //---------------------------------------
    // method: isRunningState()
    //---------------------------------------

    // A job runs on whether or not its tasks have failed so far.
    boolean isRunningState(JobThread pJob) {
        // stopJob and waitForStop use this to decide whether a job still needs stopping.
        return pJob.getJobState().equals(JobThread.DBSETUP_JOB_RUNNING) ||
            pJob.getJobState().equals(JobThread.DBSETUP_JOB_RUNNING_WITH_ERRORS);
    }

    //---------------------------------------
    // method: waitForStop()
    //---------------------------------------

    boolean waitForStop(JobThread pJob) {

        // Elapsed time comes from the wall clock and is checked only between sleeps, so the wait
        // can overrun by up to one interval, about 20200 ms with the defaults.
        long startTime = System.currentTimeMillis();

        // Loops while the job is RUNNING or RUNNING_WITH_ERRORS and the wait time has not elapsed;
        // an interrupt only cuts one sleep short and is logged.
        while (isRunningState(pJob) &&
            System.currentTimeMillis() - startTime < getJobStopWaitTime()) {

            try {
                Thread.sleep(getJobStopCheckInterval());
            }
            catch (InterruptedException exc) {
                if (isLoggingError())
                    logError(exc);
            }
        }

        // Re-read after the loop, so a job that left the running states during the final sleep
        // still counts as stopped.
        if (!isRunningState(pJob)) {
            return true;
        }
        else {
            return false;
        }

    }

    //---------------------------------------
    // method: getAllJobIds()
    //---------------------------------------

    public synchronized String[] getAllJobIds() {
        // The lock keeps this class's startJob from adding an entry between sizing the array and
        // enumerating the keys, so the array is filled exactly; order follows Hashtable
        // enumeration and is unspecified.
        String[] ids = new String[mJobThreadMap.size()];

        Enumeration keys = mJobThreadMap.keys();

        int i=0;
        while (keys.hasMoreElements()) {
            ids[i] = (String)keys.nextElement();
            i++;
        }

        return ids;
    }

    //---------------------------------------
    // method: getJobDetails()
    //---------------------------------------

    public JobThread getJobDetails(String pJobId) {
        // Returns null for an unknown id.
        return (JobThread)mJobThreadMap.get(pJobId);
    }

    //---------------------------------------
    // method: getAllJobDetails()
    //---------------------------------------

    public synchronized JobThread[] getAllJobDetails() {
        // The same lock covers the id snapshot and the lookups, so each id found here still maps
        // to a job when looked up.
        String[] ids = getAllJobIds();

        JobThread[] jobs = new JobThread[ids.length];

        for (int i=0; i<ids.length; i++)
            jobs[i] = getJobDetails(ids[i]);

        return jobs;
    }


    //---------------------------------------
    // method: runJob()
    //---------------------------------------
    // Implements the actual functionality of the thread

    public void runJob(JobThread pJob) {

        // Body of the job's run; each exit path shown here leaves the job in ERROR, HALTED,
        // SUCCESS or FINISHED_WITH_ERRORS.
        try {
            DatabaseResult[] results = pJob.getDatabaseResults();

            // With history enabled, failing to ensure the history table ends the run in error
            // before any task executes.
            if (pJob.getSaveHistory()) {

                try {
                    getDatabaseOperationManager().  ensureHistoryTable(
                        pJob.getDataSource(), pJob.getDatabaseVendor(),
                        pJob.getSchemaName());
                }
                catch (HistoryException exc) {
                    if (isLoggingError())
                        logWarning(getResource("dbsetupJobUnableToEnsureHistoryTable"), exc);
                    pJob.setError(exc);
                    pJob.setState(JobThread.DBSETUP_JOB_ERROR);
                    // Returning here skips the task loop and the finished message at the end.
                    return;
                }
            }

            for (int i=0; i<results.length; i++) {

                //
                // A requested halt is honoured only between tasks, so that
                // no task is left half-done in the database.
                //
                if (pJob.getHalting()) {
                    // Tasks from this index on keep their initial result state, and the finished
                    // message is not logged.
                    pJob.setState(JobThread.DBSETUP_JOB_HALTED);
                    return;
                }

                DatabaseResult result = results[i];
                DatabaseTask task = result.getDatabaseTask();
                InputStream resourceStream = null;

                //
                // Try to get the SQL resource from the module.
                //
				String resourceName = null;
				// Undo tasks read their SQL from the task's undo resource; every other operation
				// type uses the main resource name.
				if ( DatabaseTask.DBSETUP_SQL_UNDO_TASK.equals(task.getOperationType()))
				{
					resourceName = task.getUndoResourceName();
				}
				else
				{
					resourceName = task.getResourceName();
				}

				// With a null or empty name no stream is looked up and executeDatabaseTask gets a
				// null stream.
				if (resourceName != null && resourceName.length() > 0)
				{
					try {
						resourceStream = getModuleManager().getResourceAsStream(
							task.getModuleName(), resourceName);
					}
					catch (NoSuchResourceException exc) {

						// We didn't find the resource through the module manager,
						// let's try to get it directly from the filesystem.
						// Get the mapping of all modules and their paths.
						boolean resourceFound = false;
	
						// Fallback: module directories found by scanning the dynamo.root path two
						// levels deep are matched by module name, and the resource path is
						// resolved inside the matching directory.
						String dynamoRoot = System.getProperty("dynamo.root");
						if ((dynamoRoot != null) && (dynamoRoot.length() > 0))
						{
							File dynamoRootFile = new File(dynamoRoot);
							if (dynamoRootFile.exists())
							{
								ModuleFinder mf = mModuleFinderRef.get();
								if (mf == null)
								{
									mf = new ModuleFinder();
									mf.setMaxDepth(2);
									mf.buildModuleList(null, dynamoRootFile);
									// Held weakly, so later tasks with missing resources reuse the
									// scan only while it is still reachable.
									mModuleFinderRef = new WeakReference<ModuleFinder>(mf);
								}
	
								Map<String, Module> moduleMap = mf.getModules();
	
								if(null != moduleMap)
								{
									Module module = moduleMap.get(task.getModuleName());
									if (module != null)
									{
										File resource = new File(module.getDirectory(), resourceName);
										if (resource.exists()) {
											// A FileInputStream failure here, e.g. a file removed
											// after the exists check, is not caught by this block
											// and goes to the outer Throwable handler, ending the
											// job in ERROR.
											resourceStream = new BufferedInputStream(
													new FileInputStream(resource), 1024);
											resourceFound = true;
										}
									}
								}
							}
						}
	
						// Only reached when the fallback found nothing; the task is then marked
						// failed without being executed.
						if (!resourceFound)
						{
							Object[] args = { pJob.getJobId(), task.getKey() };
							String message =
								MessageFormat.format(getResource("dbsetupJobNoResourceFound"),
									args);
	
							if (isLoggingError())
								logError(message);
	
							result.setException(exc);
							result.setState(DatabaseResult.DBSETUP_TASK_ERROR);
							
							if(pJob.getHaltOnError())
							{	//	Treat as fatal & throw
								// The rethrown NoSuchResourceException reaches the outer Throwable
								// handler, which records it as the job error and sets ERROR.
								throw exc;
							}
							
							//	Treat as non-fatal & skip the task
							pJob.setState(JobThread.DBSETUP_JOB_RUNNING_WITH_ERRORS);
							pJob.setError(exc);
							// The task is skipped; the job stays in RUNNING_WITH_ERRORS for the
							// rest of the run, since nothing here sets it back to RUNNING.
							continue;
						}
					}
				}

                try {
                    result.setState(DatabaseResult.DBSETUP_TASK_RUNNING);
                    
                    // Label for the operation manager built from module and resource path, e.g.
                    // module ModA and resource sql/x.sql give ModA/sql/x.sql, while a null name
                    // gives ModA/null.
                    String fileName = task.getModuleName() + "/" +
                    									resourceName;
                    
                    getDatabaseOperationManager().executeDatabaseTask
                                            (   pJob,
                                                result,
                                                task,
                                                resourceStream,
                                                fileName );

                    // The operation manager may set its own state on the result, e.g. ERROR;
                    // SUCCESS is filled in only when it left RUNNING untouched.
                    if (result.getState().equals(DatabaseResult.DBSETUP_TASK_RUNNING))
                        result.setState(DatabaseResult.DBSETUP_TASK_SUCCESS);
                }
                //
                // Any Throwable other than ThreadDeath is logged and recorded
                // on the task; the job goes on unless it halts on errors.
                //
                catch (ThreadDeath death) {
                    // Rethrown to the outer handler so a forced stop marks the job HALTED rather
                    // than recording a task error.
                    throw death;
                }
                catch (Throwable t) {

                    Object[] args = { pJob.getJobId(), task.getKey() };
                    String message = MessageFormat.format
                        (getResource("dbsetupJobErrorDuringTask"), args);

                    if (isLoggingError())
                        logError(message, t);

                    result.setException(t);
                    result.setState(DatabaseResult.DBSETUP_TASK_ERROR);

					if(pJob.getHaltOnError())
					{	//	Treat as fatal & terminate
						// Reaches the outer Throwable handler, so a fatal task failure is logged
						// twice, once for the task and once for the job, and the job ends in ERROR
						// with t as its error.
						throw t;
					}
					
					//	Treat as non-fatal & continue
                    pJob.setState(JobThread.DBSETUP_JOB_RUNNING_WITH_ERRORS);
                    // Only the latest failure is kept on the job; each task's own failure stays on
                    // its result.
                    pJob.setError(t);

                }



            }

        }
        //
        // It's possible that a ThreadDeath can reach here
        // if someone decides to terminate this thread. If so,
        // we re-throw it so that it can then die gracefully.
        //
        catch (ThreadDeath death) {
            // Set before rethrowing so status queries and waitForStop see the job as no longer
            // running.
            pJob.setState(JobThread.DBSETUP_JOB_HALTED);
            throw death;
        }
        //
        // Any other Throwable ends the job with an error.
        //
        catch (Throwable t) {
            Object[] args = { pJob.getJobId() };
            String message = MessageFormat.format
                (getResource("dbsetupJobRuntimeError"), args);

            if (isLoggingError())
                logError(message, t);

            pJob.setError(t);
            // Any earlier RUNNING_WITH_ERRORS is replaced by ERROR, and returning here skips the
            // finished message.
            pJob.setState(JobThread.DBSETUP_JOB_ERROR);

            return;
        }

        if (isLoggingInfo()) {
            Object[] args = { pJob.getJobId() };
            String message =
                MessageFormat.format(getResource("dbsetupJobFinished"),
                args);

            if (isLoggingInfo())
                logInfo(message);
        }

        // A run with only non-fatal task failures ends in FINISHED_WITH_ERRORS; one with no
        // failures, including an empty task list, ends in SUCCESS.
        if (pJob.getJobState().equals(JobThread.DBSETUP_JOB_RUNNING_WITH_ERRORS))
            pJob.setState(JobThread.DBSETUP_JOB_FINISHED_WITH_ERRORS);
        else
	        pJob.setState(JobThread.DBSETUP_JOB_SUCCESS);
	    }
	}
