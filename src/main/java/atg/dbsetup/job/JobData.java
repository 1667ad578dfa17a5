package atg.dbsetup.job;

import atg.dbsetup.module.ModuleTaskInfo;

import javax.sql.DataSource;

/**
 *  This class is a bean which contains the data necessary to initiate and monitor database jobs. 
 *
 */
public class JobData
{
  //--------------------------------------
  /** Class version string */
  public static String CLASS_VERSION = 
    "$Id: //product/ATGDBSetup/version/10.0.3/ATGDBSetupEar/src/classes/atg/dbsetup/job/JobData.java#2 $$Change: 651448 $";
  //--------------------------------------

  //-------------------------------------
  /** Constructors      */
  // -------------------------------------

  /**
   *  Default Constructor.
   */
  public JobData() { 
  }

  //----------------------------------
  // creationTime
  
  /**
   * The time this data was created. Derived from 
   * <code>{@link System#currentTimeMillis()}</code>.
   */
  private long mCreationTime = System.currentTimeMillis();

  /**
   * The creation time for this data bean.
   */
  public long getCreationTime()
  {
    // Fixed when the bean is constructed. There is no setter, and copyFromData() leaves it
    // unchanged; JobFormHandler passes it to startJob.
    return mCreationTime;
  }

  // End creationTime
  //----------------------------------

  //----------------------------------
  // dataSourceName

  /** Variable which indicates the data source name. */
  private String mDataSourceName = null;

  /** The data source name for this job. */
  public String getDataSourceName()
  {
    return mDataSourceName;
  }

  /** The data source name for this job. Defaults to null. */
  public void setDataSourceName(String pDataSourceName)
  {
    mDataSourceName = pDataSourceName;
  }

  // End dataSourceName
  //----------------------------------

  //----------------------------------
  // dataSource

  /** Variable which indicates the data source. */
  private DataSource mDataSource = null;

  /** The data source for this job. */
  public DataSource getDataSource()
  {
    return mDataSource;
  }

  /** The data source for this job. Defaults to null. */
  public void setDataSource(DataSource pDataSource)
  {
    mDataSource = pDataSource;
  }

  // End dataSource
  //----------------------------------

  //----------------------------------
  // canonicalDatabaseVendorName

  /** Variable which indicates the canonical database vendor name. */
  private String mCanonicalDatabaseVendorName = null;

  /** The canonical database vendor name for this job. */
  public String getCanonicalDatabaseVendorName()
  {
    return mCanonicalDatabaseVendorName;
  }

  /** The canonical database vendor name for this job. Defaults to null. */
  public void setCanonicalDatabaseVendorName(String pCanonicalDatabaseVendorName)
  {
    mCanonicalDatabaseVendorName = pCanonicalDatabaseVendorName;
  }

  // End canonicalDatabaseVendorName
  //----------------------------------

  //----------------------------------
  // schemaName
  
  /** The schema name property. */
  private String mSchemaName = null;
  
  /**
   * The schema name for this job. Defaults to null.
   */
  public String getSchemaName()
  {
    return mSchemaName;
  }

  /**
   * The schema name for this job. Defaults to null.
   */
  public void setSchemaName(String pSchemaName)
  {
    mSchemaName = pSchemaName;
  }

  // End schemaName
  //----------------------------------

  //----------------------------------
  // internationalizedDatabase
  
  /** The internationalizedDatabase property. */
  private boolean mInternationalizedDatabase = false;
  
  /**
   * Indicates whether the database is internationalized.
   */
  public boolean getInternationalizedDatabase()
  {
    // Starts false. clearAtSchemaName() resets it to false.
    return mInternationalizedDatabase;
  }

  /**
   * Indicates whether the database is internationalized.
   */
  public void setInternationalizedDatabase(boolean pInternationalizedDatabase)
  {
    mInternationalizedDatabase = pInternationalizedDatabase;
  }

  // End internationalizedDatabase
  //----------------------------------

  //----------------------------------
  // tasksTransactional
  
  /** The boolean which indicates if the tasks in the job should be run as a transaction. */
  private boolean mTasksTransactional = true;
  
  /** Indicates if the set of tasks should be attempted as a single transaction. */
  public boolean getTasksTransactional()
  {
    // Starts true. clearAtSchemaName() resets it to true.
    return mTasksTransactional;
  }
  
  /** Indicates if the set of tasks should be attempted as a single transaction. */
  public void setTasksTransactional(boolean pTasksTransactional)
  {
    mTasksTransactional = pTasksTransactional;
  }
  
  // End tasksTransactional
  //----------------------------------

  //----------------------------------
  // storeProgress
  
  /** The boolean which indicates if progress toward completing the list of tasks should be stored. */
  private boolean mStoreProgress = true;
  
  /** Indicates if the job is tracking its progress through the tasks. */
  public boolean getStoreProgress()
  {
    // Starts true, but clearAtSchemaName() sets it to false, so a cleared bean differs from a new
    // one here.
    return mStoreProgress;
  }
  
  /** Indicates if the job should track its progress through the tasks. */
  public void setStoreProgress(boolean pStoreProgress)
  {
    mStoreProgress = pStoreProgress;
  }
  
  // End storeProgress
  //----------------------------------

  //----------------------------------
  // moduleInfos

  /** Variable which indicates the list of infos which indicate what tasks should actually be run. */
  private ModuleTaskInfo[] mModuleInfos = null;

  /** A list of infos which indicate what tasks should actually be run. */
  public ModuleTaskInfo[] getModuleInfos()
  {
    return mModuleInfos;
  }

  /** A list of infos which indicate what tasks should actually be run. */
  public void setModuleInfos(ModuleTaskInfo[] pModuleInfos)
  {
    mModuleInfos = pModuleInfos;
  }

  // End moduleInfos
  //----------------------------------

  //----------------------------------
  // databaseTasks

  /** Variable which indicates the tasks being run in this job. */
  private DatabaseTask[] mDatabaseTasks = null;

  /** The actual tasks being run in this job. */
  public DatabaseTask[] getDatabaseTasks()
  {
    return mDatabaseTasks;
  }

  /** The actual tasks being run in this job. */
  public void setDatabaseTasks(DatabaseTask[] pDatabaseTasks)
  {
    mDatabaseTasks = pDatabaseTasks;
  }

  // End databaseTasks
  //----------------------------------

  /**
   * Copies all the properties except the creation time from the passed-in JobData to this.
   */
  public void copyFromData(JobData pData)
  {
    // Throws NullPointerException if pData is null. The module info and task arrays are assigned
    // by reference, so element changes show up in both beans.
    mDataSourceName = pData.getDataSourceName();
    mDataSource = pData.getDataSource();
    mCanonicalDatabaseVendorName = pData.getCanonicalDatabaseVendorName();
    mSchemaName = pData.getSchemaName();
    mInternationalizedDatabase = pData.getInternationalizedDatabase();
    mStoreProgress = pData.getStoreProgress();
    mTasksTransactional = pData.getTasksTransactional();
    mModuleInfos = pData.getModuleInfos();
    mDatabaseTasks = pData.getDatabaseTasks();
  }

  /*
   * Utility method to reset the data-source-level properties and all the next-level properties.
   */
  public void clearAtDataSource()
  {
    // Clearing cascades downward: data source, then schema name, then module infos, then database
    // tasks. A higher-level clear always clears every lower level.
    mDataSourceName = null;
    mDataSource = null;
    mCanonicalDatabaseVendorName = null;
    clearAtSchemaName();
  }

  /*
   * Utility method to reset the schema-name-level properties and all the next-level properties.
   */
  public void clearAtSchemaName()
  {
    mSchemaName = null;
    mInternationalizedDatabase = false;
    mStoreProgress = false;
    mTasksTransactional = true;
    clearAtModuleInfos();
  }

  /*
   * Utility method to reset the module-info-level properties and all the next-level properties to null.
   */
  public void clearAtModuleInfos()
  {
    // Clearing the module infos always also drops the database tasks.
    mModuleInfos = null;
    clearAtDatabaseTasks();
  }

  /*
   * Utility method to reset all database-task-level properties to null.
   */
  public void clearAtDatabaseTasks()
  {
    mDatabaseTasks = null;
  }

}  // End of class
