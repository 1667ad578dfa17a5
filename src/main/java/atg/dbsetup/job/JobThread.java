package atg.dbsetup.job;

import javax.sql.DataSource;

//--------------------------------------------------------------------------------
/**
 * This is a container for a DatabaseJobManager job processing session, and
 * also represents a single thread of execution (running on the thread "this").
 *
 * @version $Id: //product/ATGDBSetup/version/10.0.3/ATGDBSetupEar/src/classes/atg/dbsetup/job/JobThread.java#2 $$Change: 651448 $
 */
public class JobThread extends Thread
{
  //-------------------------------------
  /** Class version string */
  public static String CLASS_VERSION =
    "$Id: //product/ATGDBSetup/version/10.0.3/ATGDBSetupEar/src/classes/atg/dbsetup/job/JobThread.java#2 $$Change: 651448 $";


  /**
   * A new job starts in the not-started state with creation time 0, until a caller sets it.
   */
  public JobThread(DatabaseJobManager pManager, String pJobId)
  {
    mDatabaseJobManager = pManager;
    mJobId = pJobId;
  }

  /** state of this database job: not started */
  public static String DBSETUP_JOB_NOT_STARTED = "jobNotStarted";

  /** state of this database job: running */
  public static String DBSETUP_JOB_RUNNING = "jobRunning";

  /** state of this database job: running with non-fatal errors */
  public static String DBSETUP_JOB_RUNNING_WITH_ERRORS = "jobRunningWithErrors";

  /** state of this database job: error */
  public static String DBSETUP_JOB_ERROR = "jobError";

  /** state of this database job: success */
  public static String DBSETUP_JOB_SUCCESS = "jobSuccess";

  /** state of this database job: finished with errors */
  public static String DBSETUP_JOB_FINISHED_WITH_ERRORS = "jobFinishedWithErrors";

  /** state of this database job: halted */
  public static String DBSETUP_JOB_HALTED = "jobHalted";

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
  // property: JobId
  private String mJobId = null;

  /** Returns the JobId. */
  public String getJobId() { return mJobId; }
  
  /** Sets the JobId. */
  public void setJobId(String pJobId) {
    mJobId = pJobId;
  }  
  
  
  //-------------------------------------
  // property: DatabaseResults
  private DatabaseResult[] mDatabaseResults = null;
  
  /** Returns the DatabaseResults. */
  public DatabaseResult[] getDatabaseResults() { return mDatabaseResults; }
  
  /** Sets the DatabaseResults. */
  public void setDatabaseResults(DatabaseResult[] pDatabaseResults) {
    // The array itself is stored and returned, so changes to its elements are seen by everyone
    // holding it, including the progress droplet.
    mDatabaseResults = pDatabaseResults;
  }
  
  //-------------------------------------
  // property: State
  private String mState = JobThread.DBSETUP_JOB_NOT_STARTED;

  /** Returns the State. */
  public String getJobState() { return mState; }
  
  /** Sets the State. */
  public void setState(String pState) {
    // Any string is accepted. The progress droplet treats ERROR, SUCCESS, FINISHED_WITH_ERRORS and
    // HALTED as finished, and every other value as running. The getter is named getJobState
    // because Thread already defines getState() with a Thread.State return type.
    mState = pState;
  }  

  //-------------------------------------
  // property: Halting
  private boolean mHalting = false;
  
  /** Returns the Halting. */
  public boolean getHalting() { return mHalting; }
  
  /** Sets the Halting. */
  public void setHalting(boolean pHalting) {
    // Only a flag. Nothing in this class reads it or stops the thread.
    mHalting = pHalting;
  }
  
  //-------------------------------------
  // property: Error
  private Throwable mError = null;
  
  /** Returns the Error. */
  public Throwable getError() { return mError; }
  
  /** Sets the Error. */
  public void setError(Throwable pError) {
    mError = pError;
  }
  
  //-------------------------------------
  /** used to specify a data source to use to make connections */
  private String mDataSourceName = null;
  
  /**
   * Returns the name of the JNDI location at which the DataSource to connect to
   * is to be found.
   */
  public String getDataSourceName()
  {
    // Only the JNDI name is stored here. The DataSource property is held separately.
    return mDataSourceName;
  }
  
  public void setDataSourceName(String pDataSourceName)
  {
    mDataSourceName = pDataSourceName;
  }
  
  //-------------------------------------
  /** Stores the <code>DataSource</code> to use. */
  private DataSource mDataSource = null;
  
  /**
   * Returns the <code>DataSource</code> to use.
   */
  public DataSource getDataSource()
  {
    return mDataSource;
  }
  
  public void setDataSource(DataSource pDataSource)
  {
    mDataSource = pDataSource;
  }
  
  //-------------------------------------
  /** to use a specific schema */
  private String mSchemaName = null;
  
  /** Returns the schema name */
  public String getSchemaName()
  {
    return mSchemaName;    
  }
  
  public void setSchemaName(String pSchemaName)
  {
    mSchemaName = pSchemaName;
  }
  
  //-------------------------------------
  /** defines the target database vendor */
  private String mDatabaseVendor = null;

  /** Returns the database vendor name */
  public String getDatabaseVendor()
  {
    return mDatabaseVendor;    
  } 
  
  public void setDatabaseVendor(String pDatabaseVendor)
  {
    mDatabaseVendor = pDatabaseVendor;
  }
  
  //-------------------------------------
  /** whether or not to internationalize the repository schema tables */
  private boolean mInternationalized = false;
  
  public boolean getInternationalized()
  {
    return mInternationalized;
  }
  
  public void setInternationalized(boolean pInternationalized)
  {
    mInternationalized = pInternationalized;
  }   
  
  //-------------------------------------
  /** specifies whether each outputted database task runs in its own transaction or not */
  private boolean mTasksTransactional = true;

  public boolean getTasksTransactional()
  {
    // Defaults to true, so each output task gets its own transaction unless this is turned off.
    return mTasksTransactional;
  }

  public void setTasksTransactional(boolean pTasksTransactional)
  {
    mTasksTransactional = pTasksTransactional;
  }

  //-------------------------------------
  /** whether to save the job's history */
  private boolean mSaveHistory = true;
  
  /** Retrieve this <code>JobThread</code>'s <code>saveHistory</code> value. */
  public boolean getSaveHistory() { return mSaveHistory; }

  /** Sets the value of this <code>JobThread</code>'s <code>saveHistory</code> property. */
  public void setSaveHistory(boolean pSaveHistory) {
    mSaveHistory = pSaveHistory;
  }
  
  //-------------------------------------
  /**
   * whether to continue doing tasks after an error occurs,
   * or to halt processing 
   */
  private boolean mHaltOnError = true;

  /** Retrieve this <code>JobThread</code>'s <code>haltOnError</code> value. */
  public boolean getHaltOnError() { return mHaltOnError; }

  /** Sets the value of this <code>JobThread</code>'s <code>haltOnError</code> property. */
  public void setHaltOnError(boolean pHaltOnError) {
    // Defaults to true: processing halts after an error unless this is set false.
    mHaltOnError = pHaltOnError;
  }
  
  //-------------------------------------
  private DatabaseTask[] mDatabaseTasks = null;

  /**
   * Returns the stored array, not a copy.
   */
  public DatabaseTask[] getDatabaseTasks()
  {
    return mDatabaseTasks;
  }
  
  public void setDatabaseTasks(DatabaseTask[] pDatabaseTasks)
  {
    mDatabaseTasks = pDatabaseTasks;
  }  
  
  //-------------------------------------
  private long mCreationTime = 0L;
  
  public long getCreationTime()
  {
    // Used by the progress droplet to order jobs newest first. A job left at 0 sorts after every
    // job with a set time.
    return mCreationTime;
  }
  
  public void setCreationTime(long pCreationTime)
  {
    mCreationTime = pCreationTime;
  }
  
  @Override
  public void run()
  {
    // All the work is done by the manager. start() runs the job on this thread, while calling
    // run() directly runs it on the caller's thread.
    getDatabaseJobManager().runJob(this);
  }
}
