package atg.dbsetup.module;

import atg.dbsetup.job.DatabaseTask;

/**
 *
 * This class represents metadata for the components of a module
 *
 */
public class ModuleTaskInfo {

  public static String CLASS_VERSION =
    "$Id: //product/ATGDBSetup/version/10.0.3/ATGDBSetupEar/src/classes/atg/dbsetup/module/ModuleTaskInfo.java#2 $$Change: 651448 $";


  
  /**
   * Constructor.  Initializes all component ModuleTasks to null.
   */
  public ModuleTaskInfo() {
    // do nothing
  }

  /**
   * Constructor.  Initializes all component ModuleTasks.
   */
  public ModuleTaskInfo( String pModuleName,
                         DatabaseTask[] pTableCreationTasks,
                         DatabaseTask[] pInitialDataTasks,
                         DatabaseTask[] pDatabaseSqlTasks ) {

    // The arrays are stored as passed, not copied, so later changes by the caller show through the
    // getters and getAllTasks.
    mModuleName = pModuleName;
    mTableCreationTasks = pTableCreationTasks;
    mInitialDataTasks = pInitialDataTasks;
    mDatabaseSqlTasks = pDatabaseSqlTasks;

  }

  
  private String mModuleName = null;
  /**
   * @return the name of the associated module.
   */
  public String getModuleName() {
    return mModuleName;
  }
  /**
   * Sets the name of the associated module.
   */
  public void setModuleName( String pModuleName ) {
    mModuleName = pModuleName;
  }


  private DatabaseTask[] mTableCreationTasks = null;
  /**
   * @return DatabaseTask for table creation for this module.
   */
  public DatabaseTask[] getTableCreationTasks() {
    return mTableCreationTasks;
  }
  /**
   * Sets the DatabaseTask for table creation for this module.
   */
  public void setTableCreationTasks( DatabaseTask[] pTableCreationTasks ) {
    mTableCreationTasks = pTableCreationTasks;
  }


  private DatabaseTask[] mInitialDataTasks = null;
  /**
   * @return DatabaseTask for initial data load for this module.
   */
  public DatabaseTask[] getInitialDataTasks() {
    return mInitialDataTasks;
  }
  /**
   * Sets the DatabaseTask for initial data load for this module.
   */
  public void setInitialDataTasks( DatabaseTask[] pInitialDataTasks ) {
    mInitialDataTasks = pInitialDataTasks;
  }


  private DatabaseTask[] mDatabaseSqlTasks = null;
  /**
   * @return DatabaseTask for various SQL executions for this module.
   */
  public DatabaseTask[] getDatabaseSqlTasks() {
    return mDatabaseSqlTasks;
  }
  /**
   * Sets the DatabaseTask for various SQL executions for this module.
   */
  public void setDatabaseSqlTasks( DatabaseTask[] pDatabaseSqlTasks ) {
      mDatabaseSqlTasks = pDatabaseSqlTasks;
  }


  //-------------------------------
  /**
   * Determines whether all default tasks have been run for this module.
   */
  public boolean isPreviouslyRun() {

    // A module with no tasks counts as previously run, because the loop never returns false. Only
    // a default task not yet run makes the result false; non-default tasks are ignored. A null
    // element in any task array throws NullPointerException here.
    DatabaseTask[] tasks = getAllTasks();
    
    for ( int i=0; i<tasks.length; i++ )
      if ( ( tasks[i].getPreviouslyRun() == false ) &&
           ( tasks[i].getDefault() ) )
      {
          return false;
      }
      

    
    return true;
  }

  
  //-------------------------------
  /**
   * Returns DatabaseTask arrays for all ModuleTasks.
   */
  public DatabaseTask[] getAllTasks() {
    // Null arrays become empty ones so the length sum and copies below never see null.
    DatabaseTask[] tableCreationTasks = getTableCreationTasks();
    if ( tableCreationTasks == null ) {
      tableCreationTasks = new DatabaseTask[0];
    }

    DatabaseTask[] initialDataTasks = getInitialDataTasks();
    if ( initialDataTasks == null ) {
      initialDataTasks = new DatabaseTask[0];
    }

    DatabaseTask[] databaseSqlTasks = getDatabaseSqlTasks();
    if ( databaseSqlTasks == null ) {
      databaseSqlTasks = new DatabaseTask[0];
    }


    // Tasks are ordered table creation, then initial data, then SQL. For example, lengths 2, 1 and
    // 3 give a 6-slot array with initial data at index 2 and SQL from index 3.
    DatabaseTask[] allTasks = new DatabaseTask
      [ tableCreationTasks.length + initialDataTasks.length + databaseSqlTasks.length ];

    System.arraycopy( tableCreationTasks, 0, allTasks, 0, tableCreationTasks.length );

    System.arraycopy( initialDataTasks, 0, 
                      allTasks, tableCreationTasks.length, 
                      initialDataTasks.length );

    // The SQL tasks start after both earlier groups, so the offset is the sum of their lengths.
    System.arraycopy( databaseSqlTasks, 0, 
                      allTasks, 
                      ( tableCreationTasks.length + initialDataTasks.length ), 
                      databaseSqlTasks.length );

    return allTasks;
  }
  
  //-------------------------------
  /**
   * Returns whether this module has any DatabaseTasks of any kind.
   */
  public boolean getHasTasks() {
    return ( getHasTableCreationTasks() ||
             getHasInitialDataTasks() ||
             getHasDatabaseSqlTasks() );
  }

  
  //-------------------------------
  /**
   * Returns whether this module has any table creation DatabaseTasks.
   */
  public boolean getHasTableCreationTasks() {
    // Null and empty arrays both count as having no tasks, matching how getAllTasks treats null.
    return ( ( getTableCreationTasks() != null ) &&
             ( getTableCreationTasks().length > 0 ) );
  }

  //-------------------------------
  /**
   * Returns whether this module has any initial data load DatabaseTasks.
   */
  public boolean getHasInitialDataTasks() {
    return ( ( getInitialDataTasks() != null ) &&
             ( getInitialDataTasks().length > 0 ) );
  }
  
  //-------------------------------
  /**
   * Returns whether this module has any SQL execution DatabaseTasks.
   */
  public boolean getHasDatabaseSqlTasks() {
    return ( ( getDatabaseSqlTasks() != null ) &&
             ( getDatabaseSqlTasks().length > 0 ) );
  }
  

}
