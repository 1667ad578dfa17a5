package atg.dbsetup.database;

import atg.adapter.gsa.GSARepository;
import atg.adapter.gsa.xml.TemplateParser;
import atg.core.util.MiniRegex;
import atg.dbsetup.database.ddlgen.DDLGenReader;
import atg.dbsetup.database.ddlgen.ParseException;
import atg.dbsetup.job.DatabaseResult;
import atg.dbsetup.job.DatabaseTask;
import atg.dbsetup.job.JobExecutionException;
import atg.dbsetup.job.JobThread;
import atg.dtm.TransactionDemarcation;
import atg.dtm.TransactionDemarcationException;
import atg.nucleus.Configuration;
import atg.nucleus.GenericService;
import atg.nucleus.Nucleus;
import atg.nucleus.ServiceException;
import atg.nucleus.ServiceMap;
import atg.repository.RepositoryException;
import atg.repository.loader.JobEvent;
import atg.repository.loader.JobEventListener;
import atg.repository.loader.JobId;
import atg.service.dynamo.LangLicense;
import atg.service.idgen.IdGenerator;
import atg.service.idgen.IdGeneratorException;
import atg.xml.tools.XMLToDOMParser;
import atg.xml.tools.XMLToolsFactory;

import java.io.IOException;
import java.io.InputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Timestamp;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.ResourceBundle;

import javax.sql.DataSource;
import javax.transaction.TransactionManager;

/**
 * Manages the processing of database files both during initialization and during
 * tasks.  This includes parsing SQL, DDLGen and template files and their respective
 * database operations.
 */
public class DatabaseOperationManager
  extends GenericService
{
  //-------------------------------------
  // class version string
  //-------------------------------------

  public static String CLASS_VERSION =
    "$Id: //product/ATGDBSetup/version/10.0.3/ATGDBSetupEar/src/classes/atg/dbsetup/database/DatabaseOperationManager.java#3 $$Change: 658351 $";


  //-------------------------------------
  // Resource access
  //-------------------------------------

  static ResourceBundle sResourceBundle =
    ResourceBundle.getBundle("atg.dbsetup.DBSetupResources", LangLicense.getLicensedDefault());

  /**
   * Retrieves the given resource.
   */
  static String getResource(String pResourceName) {
    return sResourceBundle.getString(pResourceName);
  }


  //-------------------------------------
  // Properties
  //-------------------------------------

  //-------------------------------------
  // XMLToolsFactory
  private XMLToolsFactory mXMLToolsFactory = null;

  /**
   * Retrieves the factory for creating utilities for XML access.
   */
  public XMLToolsFactory getXMLToolsFactory() {
    return mXMLToolsFactory;
  }

  /**
   * Sets the factory for creating utilities for XML access.
   */
  public void setXMLToolsFactory(XMLToolsFactory pXMLToolsFactory) {
    mXMLToolsFactory = pXMLToolsFactory;
  }


  //-------------------------------------
  // Vendor mapping

  // maps vendor patterns to names
  private Properties mVendorPatternToNameMap = null;

  /**
   * Retrieves the set of patterns used for mapping database vendor strings to generic database names.
   */
  public Properties getVendorPatternToNameMap() {
    return mVendorPatternToNameMap;
  }

  /**
   * Sets the set of patterns used for mapping database vendor strings to generic database names.
   */
  public void setVendorPatternToNameMap(Properties pVendorPatternToNameMap) {
    mVendorPatternToNameMap = pVendorPatternToNameMap;
  }


  //-------------------------------------
  // generic vendor name

  private String mGenericDatabaseName = "generic";

  /**
   * Retrieves the name used for the generic database, which is the default name for when
   * a database vendor string does not match any pattern.  The default name is "generic".
   */
  public String getGenericDatabaseName() {
    return mGenericDatabaseName;
  }

  /**
   * Sets the name used for the generic database, which is the default name for when
   * a database vendor string does not match any pattern.
   */
  public void setGenericDatabaseName(String pGenericDatabaseName) {
    mGenericDatabaseName = pGenericDatabaseName;
  }


  //-------------------------------------
  // ID generation

  private IdGenerator mIdGenerator = null;

  /**
   * Gets the component used to generate IDs for new history records.
   */
  public IdGenerator getIdGenerator() {
    return mIdGenerator;
  }

  /**
   * Sets the component used to generate IDs for new history records.
   */
  public void setIdGenerator(IdGenerator pIdGenerator) {
    mIdGenerator = pIdGenerator;
  }


  //-------------------------------------
  // IDSpace name

  // the ID space used to uniquely number history entries
  private String mIdSpaceName = "dbSetupHistory";

  /**
   * The ID space used to uniquely number history entries.
   * The default value is "dbSetupHistory".
   */
  public String getIdSpaceName() {
    return mIdSpaceName;
  }

  public void setIdSpaceName(String pIdSpaceName) {
    mIdSpaceName = pIdSpaceName;
  }


  //-------------------------------------
  // History Table Name

  // the name of the table used to store the history information
  private String mHistoryTableName = "das_dbsetup_history";

  /**
   * The name of the table used to store database setup task history.
   * The default value is "das_dbsetup_history".
   */
  public String getHistoryTableName() {
    return mHistoryTableName;
  }

  public void setHistoryTableName(String pHistoryTableName) {
    mHistoryTableName = pHistoryTableName;
  }


  //-------------------------------------
  // History ID Column Name

  private String mHistoryIdColumnName = "HISTORY_ID";

  /**
   * Gets the name of the column in the history table which stores the unique ID for
   * each history entry.  The default value is "HISTORY_ID".
   */
  public String getHistoryIdColumnName() {
    return mHistoryIdColumnName;
  }

  /**
   * Sets the name of the column in the history table which stores the unique ID for
   * each history entry.
   */
  public void setHistoryIdColumnName(String pHistoryIdColumnName) {
    mHistoryIdColumnName = pHistoryIdColumnName;
  }


  //-------------------------------------
  // Module Column Name

  private String mModuleColumnName = "MODULE_NAME";

  /**
   * Gets the name of the column in the history table which stores the module name
   * of each task.  The default value is "MODULE_NAME".
   */
  public String getModuleColumnName() {
    return mModuleColumnName;
  }

  /**
   * Sets the name of the column in the history table which stores the module name
   * of each task.
   */
  public void setModuleColumnName(String pModuleColumnName) {
    mModuleColumnName = pModuleColumnName;
  }


  //-------------------------------------
  // History Resource Column Name

  private String mResourceColumnName = "RESOURCE_NAME";

  /**
   * Gets the name of the column in the history table which stores the resource name
   * of each task.  The default value is "RESOURCE_NAME".
   */
  public String getResourceColumnName() {
    return mResourceColumnName;
  }

  /**
   * Sets the name of the column in the history table which stores the resource name
   * of each task.
   */
  public void setResourceColumnName(String pResourceColumnName) {
    mResourceColumnName = pResourceColumnName;
  }


  //-------------------------------------
  // History Undo Resource Column Name

  private String mUndoResourceColumnName = "UNDO_RESOURCE_NAME";

  /**
   * Gets the name of the column in the history table which stores the undo resource
   * of a task.  The default value is "UNDO_RESOURCE_NAME".
   */
  public String getUndoResourceColumnName() {
    return mUndoResourceColumnName;
  }

  /**
   * Sets the name of the column in the history table which stores the undo resource
   * of a task.
   */
  public void setUndoResourceColumnName(String pUndoResourceColumnName) {
    mUndoResourceColumnName = pUndoResourceColumnName;
  }


  //-------------------------------------
  // History Operation Type Column Name

  private String mOperationTypeColumnName = "OPERATION_TYPE";

  /**
   * Gets the name of the column in the history table which stores the operation type
   * of the task.  The default value is "OPERATION_TYPE".
   */
  public String getOperationTypeColumnName() {
    return mOperationTypeColumnName;
  }

  /**
   * Sets the name of the column in the history table which stores the operation type
   * of the task.
   */
  public void setOperationTypeColumnName(String pOperationTypeColumnName) {
    mOperationTypeColumnName = pOperationTypeColumnName;
  }


  //-------------------------------------
  // Repository Column Name

  private String mRepositoryColumnName = "REPOSITORY";

  /**
   * Gets the name of the column in the history table which stores the repository
   * of the task, if needed.  The default value is "REPOSITORY".
   */
  public String getRepositoryColumnName() {
    return mRepositoryColumnName;
  }

  /**
   * Sets the name of the column in the history table which stores the repository
   * of the task, if needed.
   */
  public void setRepositoryColumnName(String pRepositoryColumnName) {
    mRepositoryColumnName = pRepositoryColumnName;
  }


  //-------------------------------------
  // Job ID column name

  private String mJobIdColumnName = "JOB_ID";

  /**
   * Gets the name of the column in the history table which stores the job ID
   * of the task.  The default value is "JOB_ID".
   */
  public String getJobIdColumnName() {
    return mJobIdColumnName;
  }

  public void setJobIdColumnName(String pJobIdColumnName) {
    mJobIdColumnName = pJobIdColumnName;
  }


  //-------------------------------------
  // Date column name

  private String mDateColumnName = "EXEC_DATE";

  /**
   * Gets the name of the column in the history table which stores the date when this
   * task was run.  The default value is "EXEC_DATE".
   */
  public String getDateColumnName() {
    return mDateColumnName;
  }

  /**
   * Sets the name of the column in the history table which stores the date when this
   * task was run.
   */
  public void setDateColumnName(String pDateColumnName) {
    mDateColumnName = pDateColumnName;
  }


  //-------------------------------------
  // XMLToDOM parser

  public XMLToDOMParser getXMLToDOMParser() {
    // a new parser is created on every call
    return getXMLToolsFactory().createXMLToDOMParser();
  }


  //-------------------------------------
  // DDLGenReader

  private DDLGenReader mDDLGenReader = null;

  /**
   * Gets the component used for parsing ddlgen operation files.
   */
  public DDLGenReader getDDLGenReader() {
    return mDDLGenReader;
  }

  /**
   * Sets the component used for parsing ddlgen operation files.
   */
  public void setDDLGenReader(DDLGenReader pDDLGenReader) {
    mDDLGenReader = pDDLGenReader;
  }


  //-------------------------------------
  // Vendor SQL Processors

  // the processors used for parsing SQL
  private ServiceMap mVendorSQLProcessors;

  /**
   * Gets the map of all vendor-specific SQL Processors.  These parse vendor SQL files.
   */
  public ServiceMap getVendorSQLProcessors() {
    return mVendorSQLProcessors;
  }

  /**
   * Sets the map of all vendor-specific SQL Processors.  These parse vendor SQL files.
   */
  public void setVendorSQLProcessors(ServiceMap pVendorSQLProcessors) {
    mVendorSQLProcessors = pVendorSQLProcessors;
  }


  /**
   * Gets the appropriate vendor SQL processor based on the given key.
   */
  public SQLProcessor getVendorSQLProcessor(String pKey) {
    // pKey is expected to be a canonical name as returned by getCanonicalDatabaseVendor, matching
    // a key in vendorSQLProcessors.
    return (SQLProcessor) mVendorSQLProcessors.get(pKey);
  }


  //-------------------------------------
  // Repository name suffix for cloning

  public String mClonedRepositorySuffix = "-Clone";

  /**
   * Gets the suffix used to indicate this is a repository clone.
   * The default is "-Clone".
   */
  public String getClonedRepositorySuffix() {
    return mClonedRepositorySuffix;
  }

  /**
   * Sets the suffix used to indicate this is a repository clone.
   */
  public void setClonedRepositorySuffix(String pClonedRepositorySuffix) {
    mClonedRepositorySuffix = pClonedRepositorySuffix;
  }


  //-------------------------------------
  // Versioned Loader Event Listener

  private String mVersionedLoaderEventListenerName = null;

  /**
   * Gets the name of the component used to listen for Versioned Loader events.
   */
  public String getVersionedLoaderEventListenerName() {
    return mVersionedLoaderEventListenerName;
  }

  /**
   * Sets the name of the component used to listen for Versioned Loader events.
   */
  public void setVersionedLoaderEventListenerName(String pVersionedLoaderEventListenerName) {
    mVersionedLoaderEventListenerName = pVersionedLoaderEventListenerName;
  }


  //-------------------------------------
  // Transaction Manager

  private TransactionManager mTransactionManager = null;

  /**
   * Gets the JTA transaction manager used for database change transactions.
   */
  public TransactionManager getTransactionManager() {
    return mTransactionManager;
  }

  /**
   * Sets the JTA transaction manager used for database change transactions.
   */
  public void setTransactionManager(TransactionManager pTransactionManager) {
    mTransactionManager = pTransactionManager;
  }


  //-------------------------------------
  // Vendor handling

  /**
   * Gets the canonical database vendor name for the database configured by the given
   * data source.  This string corresponds to the keys used in registering the
   * vendor-specific SQL Processors for the different database vendors.  The name is
   * looked up in the vendor pattern map.  If the vendor cannot be matched to any
   * pattern, the generic database name will be returned.
   */
  public String getCanonicalDatabaseVendor(DataSource pDataSource)
  {
    // getDatabaseVendor returns "unknown" when the metadata call fails, so null here can only come
    // from the driver. "unknown" goes on to pattern matching like any other string.
    String vendorName = getDatabaseVendor(pDataSource);

    if (vendorName == null) {
      if (isLoggingError())
        logError(getResource("dbsetupDatabaseVendorNotReturned"));
      return getGenericDatabaseName();
    }

    // The keys come from a Properties enumeration, whose order is unspecified. When a vendor
    // string matches several patterns, which name is returned is not defined.
    Enumeration patterns = getVendorPatternToNameMap().keys();
    while (patterns.hasMoreElements()) {
      String pattern = (String) patterns.nextElement();
      MiniRegex patternChecker = new MiniRegex(pattern);
      if (patternChecker.matches(vendorName)) {

        // everything is ok
        return (String) getVendorPatternToNameMap().get(pattern);
      }
    }

    if (isLoggingError())
      logError(getResource("dbsetupDatabaseVendorNoPatternMatch"));
    return getGenericDatabaseName();
  }


  /**
   * Retrieves the database vendor by calling the DatabaseMetaData method
   * <i>getDatabaseProductName</i> on the database indicated by the given
   * data source.
   */
  public String getDatabaseVendor(DataSource pDataSource)
  {
    // Returned when the connection or metadata call fails; the exception is logged, not thrown.
    String vendorName = "unknown";
    Connection connection = null;
    try {
      connection = pDataSource.getConnection();
      DatabaseMetaData metadata = connection.getMetaData();
      vendorName = metadata.getDatabaseProductName();
    } catch (SQLException exc) {
      if (isLoggingError())
        logError(getResource("dbsetupDatabaseVendorSQLException"), exc);
    } finally {
      try {
        if (connection != null) {
          connection.close();
        }
      } catch (SQLException exc) {
        if (isLoggingError())
          logError(getResource("dbsetupDatabaseVendorSQLExceptionOnClose"), exc);
      }
    }
    return vendorName;
  }

    
  //-------------------------------------
  // History Table handling

  /**
   * Checks whether the history table exists, and if not, creates it.  The table will be
   * created in the given schema, except that a null or empty string for the name
   * causes the default schema to be used.
   */
  public void ensureHistoryTable(DataSource pDataSource, String pDatabaseVendor, String pSchemaName)
    throws HistoryException
  {
    // Existence is judged by a probe query, so any SQL failure there, including a failed
    // connection, leads to a create attempt here.
    if (!historyTableExists(pDataSource, pSchemaName)) {
      createHistoryTable(pDataSource, pDatabaseVendor, pSchemaName);
    }
  }
  
  /**
   * Checks whether the history table exists or not.  Returns true if it does,
   * false otherwise.  The table will be located in the given schema,
   * except that a null or empty string for the name causes the default schema
   * to be used.
   */
  public boolean historyTableExists(DataSource pDataSource, String pSchemaName)
  {
    // Without a table name no probe SQL can be built, so the table is reported as missing.
    if (getHistoryTableName() == null) {
      if (isLoggingError())
        logError(getResource("dbsetupDatabaseHistoryTableNameNotSet"));

      return false;
    }

    boolean tableExists = true;
    Connection connection = null;
    PreparedStatement statement = null;
    ResultSet bogusData = null;
    try {
      try {
        connection = pDataSource.getConnection();

        // build SQL string which selects data from the existing table.
        // if there is no exception, then that table is assumed to exist.
        StringBuffer sqlbuf = new StringBuffer("SELECT * FROM ");

        // put in schema name if present
        if (pSchemaName != null && !pSchemaName.trim().equals("")) {
          // A null, empty or all-space schema name is treated as absent. Otherwise it prefixes the
          // table name exactly as given.
          sqlbuf.append(pSchemaName).append(".");
        }

        // finish with table name and a dummy where clause
        // to avoid fetching records.
        // As a bonus, the column name validity is checked.
        sqlbuf.append(getHistoryTableName()).append(" WHERE ").append(getJobIdColumnName())
          .append(" = \'1\'");

        String sql = sqlbuf.toString();
        statement = connection.prepareStatement(sql);
        bogusData = statement.executeQuery();
      } finally {
        if (bogusData != null) {
          bogusData.close();
        }
        if (statement != null) {
          statement.close();
        }
      }
    } catch (SQLException exc) {
      // Any SQLException from connecting, preparing or running the probe is read as the table
      // being missing. A misnamed job-id column gives the same result.
      tableExists = false;
    } finally {
      try {
        if (connection != null) {
          connection.close();
        }
      } catch (SQLException exc) {
        if (isLoggingError())
          logError(getResource("dbsetupDatabaseHistorySQLExceptionOnClose"), exc);
      }
    }
    return tableExists;
  }
  

  //-------------------------------------
  // Task completion

  /**
   * Given a set of DatabaseTask instances, this method uses the history table
   * to determine which tasks have already been run, and marks the matching 
   * instances as run.
   */
  public void checkTaskCompletion(DataSource pDataSource, String pSchemaName, DatabaseTask[] pTasks)
    throws HistoryException
  {

    // Nothing to mark; the history table is not even checked.
    if (pTasks == null || pTasks.length == 0) {
      return;
    }

    // by definition, the task is unimportant if there is no table in which
    // to find it.  it should have been created in ensureHistoryTable().
    if (!historyTableExists(pDataSource, pSchemaName)) {
      return;
    }

    // get a list of the modules involved
    List moduleNames = new ArrayList();
    for (int i = 0; i < pTasks.length; i++) {
      // Duplicate module names are dropped so each one gets a single placeholder. Example: tasks
      // in modules A, B, A produce "IN (?,?)".
      if (!moduleNames.contains(pTasks[i].getModuleName())) {
        moduleNames.add(pTasks[i].getModuleName());
      }
    }

    // build a SQL string which selects ModuleName and ResourceName
    // from the table with a where clause which matches the module names
    // listed in the tasks
    StringBuffer selectBuf = new StringBuffer();
    selectBuf.append("SELECT ").append(getModuleColumnName())
     .append(", ").append(getResourceColumnName())
     .append(" FROM ");

    // put in schema name if present
    if (pSchemaName != null && !pSchemaName.trim().equals("")) {
      selectBuf.append(pSchemaName).append(".");
    }

    // finish with table name and where clause
    selectBuf.append(getHistoryTableName()).append(" WHERE ")
     .append(getModuleColumnName()).append(" IN (");

    // One placeholder per distinct module, so three modules give "IN (?,?,?)". Resource names are
    // not filtered in SQL; they are matched against the task map below.
    for (int i = 0; i < moduleNames.size(); i++) {
      if (i > 0) {
        selectBuf.append(",?");
      } else {
        selectBuf.append("?");
      }
    }
    selectBuf.append(")");

    String select = selectBuf.toString();

    // create a mapping between the module/resource names and the 
    // respective task, for easy updating
    Map taskMap = createTaskMap(pTasks);

    Connection connection = null;
    PreparedStatement statement = null;
    ResultSet taskResults = null;
    try {
      try {
        connection = pDataSource.getConnection();
        statement = connection.prepareStatement(select);

        // prepare all module names
        for (int i = 0; i < moduleNames.size(); i++) {
          statement.setString(i + 1, (String) moduleNames.get(i));
        }

        // retrieve all the tasks in the history table and mark their
        // respective DatabaseTask as complete.
        taskResults = statement.executeQuery();
        while (taskResults.next()) {
          String moduleName = taskResults.getString(1);
          String resourceName = taskResults.getString(2);
          // Rows for modules or resources not among the given tasks find no entry and are ignored.
          Map resourceMap = (Map) taskMap.get(moduleName);
          if (resourceMap != null) {
            DatabaseTask task = (DatabaseTask) resourceMap.get(resourceName);
            if (task != null) {
              task.setPreviouslyRun(true);
            }
          }
        }
      } catch (SQLException exc) {
        // A query failure is only logged and the tasks stay unmarked, so all of them are treated
        // as not yet run.
        if (isLoggingError())
          logError(getResource("dbsetupDatabaseTaskCompletionSQLException"), exc);

      } finally {
        if (taskResults != null) {
          taskResults.close();
        }
        if (statement != null) {
          statement.close();
        }
      }
    } catch (SQLException exc) {
      if (isLoggingError())
        logError(getResource("dbsetupDatabaseTaskCompletionSQLExceptionOnClose"), exc);
    } finally {
      try {
        if (connection != null) {
          connection.close();
        }
      } catch (SQLException exc) {
        if (isLoggingError())
          logError(getResource("dbsetupDatabaseTaskCompletionSQLExceptionOnClose"), exc);
      }
    }
  }


  //-------------------------------------
  // History undoing

  /**
   * Returns a list of DatabaseTask instances based on all previously executed SQL,
   * template and loader tasks.  These tasks are SQL files that perform the 'undo'
   * tasks, if they exist.  The list is ordered by execution date from newest to
   * oldest, so performing the undo tasks in order will undo the tasks from the
   * most recent to the oldest.
   */
  public DatabaseTask[] getAllHistoryUndoTasks(DataSource pDataSource, String pSchemaName)
  {

    List<DatabaseTask> tasks = new ArrayList<DatabaseTask>();

    Connection connection = null;
    PreparedStatement statement = null;
    ResultSet taskResults = null;

    // create my select string
    StringBuffer selectBuff = new StringBuffer();
    selectBuff.append("SELECT ").append(getModuleColumnName()).append(", ")
      .append(getUndoResourceColumnName()).append(", ")
      .append(getResourceColumnName()).append(", ")
      .append(getOperationTypeColumnName())
      .append(" FROM ");

    // include schema name if present
    if (pSchemaName != null && !pSchemaName.trim().equals("")) {
      selectBuff.append(pSchemaName).append(".");
    }

    selectBuff.append(getHistoryTableName()).append(" ")
      .append("ORDER BY ").append(getDateColumnName()).append(" DESC");

    try {
      connection = pDataSource.getConnection();
      statement = connection.prepareStatement(selectBuff.toString());
      taskResults = statement.executeQuery();

      while (taskResults.next()) {
        String module = taskResults.getString(1);
        String undoResource = taskResults.getString(2);
        String resource = taskResults.getString(3);
        String optType = taskResults.getString(4);

        // Only SQL, template and loader entries become undo tasks. Rows of any other operation
        // type are skipped.
        if (!DatabaseTask.DBSETUP_SQL_TASK.equals(optType) &&
            !DatabaseTask.DBSETUP_TEMPLATE_TASK.equals(optType) &&
            !DatabaseTask.DBSETUP_LOADER_TASK.equals(optType)) {
          continue;
        }
        
        // The original resource name is kept so that removeTaskFromHistory can match the row by
        // module and resource once the undo has run. The undo resource may be null, since that
        // column is created nullable.
        tasks.add(new DatabaseTask(module, resource, DatabaseTask.DBSETUP_SQL_UNDO_TASK, undoResource));
      }
    } catch (SQLException e) {
      // On failure, whatever tasks were read before it are returned, possibly none, rather than an
      // exception.
      if (isLoggingError()) {
        logError("Error getting all history undo tasks.", e);
      }
    } finally {
      try {
        if (taskResults != null) {
          taskResults.close();
        }
      } catch (SQLException e) {
        if (isLoggingError()) {
          logError("Error closing datasource after getting all history undo tasks.", e);
        }
      }
      try {
        if (statement != null) {
          statement.close();
        }
      } catch (SQLException e) {
        if (isLoggingError()) {
          logError("Error closing datasource after getting all history undo tasks.", e);
        }
      }
      try {
        if (connection != null) {
          connection.close();
        }
      } catch (SQLException e) {
        if (isLoggingError()) {
          logError("Error closing datasource after getting all history undo tasks.", e);
        }
      }
    }


    return tasks.toArray(new DatabaseTask[tasks.size()]);
  }    


  //-------------------------------------
  // History update

  /**
   * Adds a successfully executed file resource to the history table.
   * The module name, resource name, operation type, repository name and
   * undo resource name are taken from the given DatabaseTask instance.
   */
  public void addTaskToHistory(DataSource pDataSource,
                               String pSchemaName,
                               String pJobId,
                               DatabaseTask pTask)
    throws HistoryException
  {
    // The ID is obtained before any SQL. A generator failure surfaces as HistoryException and
    // nothing is inserted.
    String id = getNewHistoryId();

    // Build the SQL insert command
    StringBuffer insertBuf = new StringBuffer();
    insertBuf.append("INSERT INTO ");

    // put in schema name if present
    if (pSchemaName != null && !pSchemaName.trim().equals("")) {
      insertBuf.append(pSchemaName).append(".");
    }

    insertBuf.append(getHistoryTableName()).append(" (");

    insertBuf.append(getHistoryIdColumnName()).append(", ")
     .append(getModuleColumnName()).append(", ")
     .append(getResourceColumnName()).append(", ")
     .append(getOperationTypeColumnName()).append(", ")
     .append(getJobIdColumnName()).append(", ")
     .append(getDateColumnName());

    if (pTask.getRepositoryName() != null) {
      insertBuf.append(", ").append(getRepositoryColumnName());
    }

    if (pTask.getUndoResourceName() != null) {
      insertBuf.append(", ").append(getUndoResourceColumnName());
    }

    // Five fixed placeholders here plus the closing one give six, one for each fixed column. Each
    // optional column adds one more. Example: a task with a repository but no undo resource yields
    // seven placeholders.
    insertBuf.append(") ")
     .append("VALUES (?, ?, ?, ?, ?,");

    if (pTask.getRepositoryName() != null) {
      insertBuf.append(" ?,");
    }

    if (pTask.getUndoResourceName() != null) {
      insertBuf.append(" ?,");
    }

    insertBuf.append(" ?)");

    String insert = insertBuf.toString();

    Connection connection = null;
    PreparedStatement statement = null;
    ResultSet taskResults = null;
    try {
      try {
        connection = pDataSource.getConnection();

        statement = connection.prepareStatement(insert);
        statement.setString(1, id);
        statement.setString(2, pTask.getModuleName());
        statement.setString(3, pTask.getResourceName());
        statement.setString(4, pTask.getOperationType());
        statement.setString(5, pJobId);
        statement.setTimestamp(6, new Timestamp(System.currentTimeMillis()));

        // Placeholders are positional, so the optional columns shift the indices. With a
        // repository, the repository binds to 7 and the undo resource to 8. Without one, the undo
        // resource takes 7. The column list, the VALUES list and these indices must stay in the
        // same order.
        if (pTask.getRepositoryName() != null) {
          statement.setString(7, pTask.getRepositoryName());

          if (pTask.getUndoResourceName() != null) {
            statement.setString(8, pTask.getUndoResourceName());
          }
        } else {
          if (pTask.getUndoResourceName() != null) {
            statement.setString(7, pTask.getUndoResourceName());
          }
        }

        statement.executeUpdate();
      } catch (SQLException exc) {
        // Insert failures are logged and thrown, so the task fails instead of passing unrecorded.
        String message = getResource("dbsetupDatabaseAddTaskSQLException");
        if (isLoggingError())
          logError(message, exc);
        throw new HistoryException(message, exc);

      } finally {
        if (statement != null) {
          statement.close();
        }
      }
    } catch (SQLException exc) {
      if (isLoggingError())
        logError(getResource("dbsetupDatabaseAddTaskSQLExceptionOnClose"), exc);
    } finally {
      try {
        if (connection != null) {
          connection.close();
        }
      } catch (SQLException exc) {
        if (isLoggingError())
          logError(getResource("dbsetupDatabaseAddTaskSQLExceptionOnClose"), exc);
      }
    }
  }
  
  
  /**
   * Removes the given task from the history table.  This might be necessary
   * when the undo task has been run for it.
   */
  public void removeTaskFromHistory(DataSource pDataSource, String pSchemaName, DatabaseTask pTask)
  {
    StringBuffer sqlBuf = new StringBuffer();
    sqlBuf.append("delete from ");

    // put in schema name if present
    if (pSchemaName != null && !pSchemaName.trim().equals("")) {
      sqlBuf.append(pSchemaName).append(".");
    }

    sqlBuf.append(getHistoryTableName()).append(" ");
    // Deletes every row with this module and resource, so duplicate entries for the same file all
    // go at once.
    sqlBuf.append("where ").append(getModuleColumnName()).append(" = ? ");
    sqlBuf.append(" and ").append(getResourceColumnName()).append(" = ?");

    String sqlStr = sqlBuf.toString();

    Connection connection = null;
    PreparedStatement statement = null;
    try {
      try {
        connection = pDataSource.getConnection();

        statement = connection.prepareStatement(sqlStr);

        statement.setString(1, pTask.getModuleName());
        statement.setString(2, pTask.getResourceName());

        statement.executeUpdate();

        // check if the table is empty.  If so, remove it.
        removeHistoryTableIfEmpty(connection, pSchemaName);
      } catch (SQLException exc) {
        if (isLoggingError())
          logError(getResource("dbsetupDatabaseRemoveTaskSQLException"), exc);
      } finally {
        if (statement != null) {
          statement.close();
        }
      }
    } catch (SQLException exc) {
      if (isLoggingError())
        logError(getResource("dbsetupDatabaseRemoveTaskSQLExceptionOnClose"), exc);
    } finally {
      try {
        if (connection != null) {
          connection.close();
        }
      } catch (SQLException exc) {
        if (isLoggingError())
          logError(getResource("dbsetupDatabaseRemoveTaskSQLExceptionOnClose"), exc);
      }
    }
  }


  //-------------------------------------
  // History Table creation

  /**
   * Forcibly creates a new history table (but does not check whether it already exists
   * or not).  The table will be created in the given schema,
   * except that a null or empty string for the name causes the default schema
   * to be used.
   */
  void createHistoryTable(DataSource pDataSource, String pDatabaseVendor, String pSchemaName)
    throws HistoryException
  {
    StringBuffer createBuf = new StringBuffer();
    createBuf.append("CREATE TABLE ");

    // put in schema name if present
    if (pSchemaName != null && !pSchemaName.trim().equals("")) {
      createBuf.append(pSchemaName).append(".");
    }

    createBuf.append(getHistoryTableName()).append(" ")
             .append("(");

    // Column widths bound what history can hold: module, undo resource, repository and job ID up
    // to 255 characters, resource names up to 510, and history IDs and operation types up to 40.
    // Vendor names are compared case-insensitively. "db2" gets DEFAULT NULL for the nullable
    // columns. "sybase", "mssql" and "inet" get DATETIME instead of TIMESTAMP. Every non-null
    // vendor except "mysql" gets the named constraint, which keeps its fixed name whatever table
    // name is configured. A null vendor gets the plain PRIMARY KEY form, like "mysql".
    createBuf.append(getHistoryIdColumnName())
             .append(" VARCHAR(40) NOT NULL, ")
             .append(getModuleColumnName())
             .append(" VARCHAR(255) NOT NULL, ")
             .append(getResourceColumnName())
             .append(" VARCHAR(510) NOT NULL, ")
             .append(getUndoResourceColumnName())
             .append(" VARCHAR(255) ")
             .append(pDatabaseVendor != null && pDatabaseVendor.equalsIgnoreCase("db2") ? "DEFAULT NULL, " : "NULL, ")
             .append(getOperationTypeColumnName())
             .append(" VARCHAR(40) NOT NULL, ")
             .append(getRepositoryColumnName())
             .append(" VARCHAR(255) ")
             .append(pDatabaseVendor != null && pDatabaseVendor.equalsIgnoreCase("db2") ? "DEFAULT NULL, " : "NULL, ")
             .append(getJobIdColumnName())
             .append(" VARCHAR(255) NOT NULL, ")
             .append(getDateColumnName())
             .append(pDatabaseVendor != null && (pDatabaseVendor.equalsIgnoreCase("sybase") || pDatabaseVendor.equalsIgnoreCase("mssql") || pDatabaseVendor.equalsIgnoreCase("inet")) ? " DATETIME NOT NULL, " : " TIMESTAMP NOT NULL, ")
             .append(pDatabaseVendor != null && !pDatabaseVendor.equalsIgnoreCase("mysql") ? "constraint das_dbsetup_history1_p primary key (" : "PRIMARY KEY (")
             .append(getHistoryIdColumnName())
             .append("))");

    String create = createBuf.toString();

    Statement statement = null;
    Connection connection = null;
    try {
      try {
        connection = pDataSource.getConnection();
        statement = connection.createStatement();

        statement.execute(create);
      } catch (SQLException exc) {
        // Creation failures are logged, not thrown, so ensureHistoryTable returns normally even if
        // no table was created.
        if (isLoggingError())
          logError(getResource("dbsetupDatabaseCreateHistoryTableSQLException"), exc);
      } finally {
        if (statement != null) {
          statement.close();
        }
      }
    } catch (SQLException exc) {
      if (isLoggingError())
        logError(getResource("dbsetupDatabaseCreateHistoryTableSQLExceptionOnClose"), exc);
    } finally {
      try {
        if (connection != null) {
          connection.close();
        }
      } catch (SQLException exc) {
        if (isLoggingError())
          logError(getResource("dbsetupDatabaseCreateHistoryTableSQLExceptionOnClose"), exc);
      }
    }
  }


  /**
   * Checks if the history table is empty.  If so, removes the table because
   * it is no longer needed.
   */
  private void removeHistoryTableIfEmpty(Connection pConnection, String pSchemaName) {
    
    // Uses the caller's connection and leaves it open; only the statements and result set created
    // here are closed.
    StringBuffer countBuff = new StringBuffer();
    countBuff.append("SELECT COUNT(*) FROM ");

    // put in schema name if present
    if (pSchemaName != null && !pSchemaName.trim().equals("")) {
      countBuff.append(pSchemaName).append(".");
    }

    countBuff.append(getHistoryTableName());

    Statement statement = null;
    ResultSet countResult = null;
    Statement dropStatement = null;

    try {
      statement = pConnection.createStatement();
      countResult = statement.executeQuery(countBuff.toString());
      // COUNT(*) always yields exactly one row, so the result of next() is not checked.
      countResult.next();
      int count = countResult.getInt(1);
      // Once the table is dropped, the next ensureHistoryTable call creates it again from scratch.
      if (count == 0) {
        StringBuffer dropBuff = new StringBuffer();
        dropBuff.append("DROP TABLE ");

        // put in schema name if present
        if (pSchemaName != null && !pSchemaName.trim().equals("")) {
          dropBuff.append(pSchemaName).append(".");
        }
        dropBuff.append(getHistoryTableName());

        dropStatement = pConnection.createStatement();
        dropStatement.executeUpdate(dropBuff.toString());
      }

    } catch (SQLException sqe) {
      if (isLoggingError())
        logError(getResource("dbsetupDatabaseRemoveTaskSQLException"), sqe);
    }  finally {
      if (dropStatement != null) {
        try {
          dropStatement.close();
        } catch (SQLException exc) {
          if (isLoggingError())
            logError(getResource("dbsetupDatabaseRemoveTaskSQLExceptionOnClose"), exc);
        }
      }
      if (countResult != null) {
        try {
          countResult.close();
        } catch (SQLException exc) {
          if (isLoggingError())
            logError(getResource("dbsetupDatabaseRemoveTaskSQLExceptionOnClose"), exc);
        }
      }
      if (statement != null) {
        try {
          statement.close();
        } catch (SQLException exc) {
          if (isLoggingError())
            logError(getResource("dbsetupDatabaseRemoveTaskSQLExceptionOnClose"), exc);
        }
      }
    }
  }



  //-------------------------------------
  // Map creation

  /**
   * This method creates a map from all the given tasks.  The keys are of the
   * form <String (module) -> <String (file) -> DatabaseTask>.
   */
  Map createTaskMap(DatabaseTask[] pTasks)
  {
    // Hashtable rejects null keys, so a task with a null module or resource name throws
    // NullPointerException here. When two tasks share a module and resource, only the later one is
    // kept, and only it can be marked as previously run.
    Map map = new Hashtable();
    for (int i = 0; i < pTasks.length; i++) {
      Map resourceMap = (Map) map.get(pTasks[i].getModuleName());
      if (resourceMap == null) {
        resourceMap = new Hashtable();
        map.put(pTasks[i].getModuleName(), resourceMap);
      }

      resourceMap.put(pTasks[i].getResourceName(), pTasks[i]);
    }

    return map;
  }


  //-------------------------------------
  // ID creation

  /**
   * Retrieves a new unique ID number as a string (see the ID generation service
   * for more information).  This is intended to be used to create a unique history ID.
   */
  public String getNewHistoryId() throws HistoryException
  {
    String id = "";
    try {
      id = getIdGenerator().generateStringId(getIdSpaceName());
    } catch (IdGeneratorException exc) {
      String message = getResource("dbsetupDatabaseHistoryIdGeneratorException");

      if (isLoggingError())
        logError(message, exc);
      // Logged here and rethrown. executeDatabaseTask wraps it in a JobExecutionException naming
      // the file, which also rolls back a transactional task.
      throw new HistoryException(message, exc);
    }
    return id;
  }
  

  //-------------------------------------
  // Task processing


  /**
   * Processes the given database task, executing the resource stream as a set of
   * file operations, and updates the history table if the job saves history.
   */
  public void executeDatabaseTask(JobThread pJob,
                                  DatabaseResult pResult,
                                  DatabaseTask pTask,
                                  InputStream pResourceStream,
                                  String pFileName)
    throws JobExecutionException
  {
    // Read once so that begin and end are both keyed on the same value.
    boolean transactional = pJob.getTasksTransactional();
    TransactionDemarcation transaction = new TransactionDemarcation();
    // Stays true until every step, including the history write, has finished. Any exception thrown
    // on the way therefore makes end() roll the transaction back.
    boolean rollback = true;

    try {
      try {

        // if the job was deemed transactional, start a transaction for the
        // duration of the task operation
        if (transactional) {
          // The transaction covers the task only when the job declares its tasks transactional;
          // otherwise nothing here demarcates the task.
          transaction.begin(getTransactionManager(), 3);
        }

        String operationType = pTask.getOperationType();
        if (pResourceStream != null) {

          // operationType must not be null, since equals is called on it.
          if (operationType.equals(DatabaseTask.DBSETUP_DDLGEN_TASK)) {

            executeDDLGenTask(pJob, pResourceStream, pFileName);
          } else if (operationType.equals(DatabaseTask.DBSETUP_SQL_TASK) ||
              DatabaseTask.DBSETUP_SQL_UNDO_TASK.equals(operationType)) {

            // Undo tasks take the SQL path, because their resource is run as a SQL file.
            executeSQLTask(pJob, pResourceStream, pFileName);
          } else if (operationType.equals(DatabaseTask.DBSETUP_TEMPLATE_TASK)) {

            executeRepositoryTemplateTask(pJob, pTask, pResourceStream, pFileName);
          }
        }
        // History is written even when the stream was null or the operation type matched none of
        // the branches above, so such a task is still recorded as run. An undo task removes its
        // entry instead of adding one.
        try {
          if (pJob.getSaveHistory()) {
            if (DatabaseTask.DBSETUP_SQL_UNDO_TASK.equals(operationType)) {
              removeTaskFromHistory(pJob.getDataSource(), pJob.getSchemaName(), pTask);
            } else {
              addTaskToHistory(pJob.getDataSource(), pJob.getSchemaName(), pJob.getJobId(), pTask);
            }
          }
        } catch (HistoryException exc) {

          Object[] args = {pFileName};
          String message = MessageFormat.format(getResource("dbsetupDatabaseOpHistoryError"), args);

          // throw JobExecutionException so that there is one stream to catch
          // job errors during a task
          throw new JobExecutionException(message, exc);
        }

        // if this point is reached, the operations completed successfully.
        rollback = false;

      } finally {

        // if job is transactional, ensure task is ended cleanly
        if (transaction != null && transactional) {
          // Commits only when rollback is false. A failure to end is caught below and reported as
          // a job error.
          transaction.end(rollback);
        }
      }
    } catch (TransactionDemarcationException exc) {

      // failure to begin or end the transaction is reported as a job error
      Object[] args = {pFileName};
      String message = MessageFormat.format(getResource("dbsetupDatabaseOpTransactionError"), args);
      if (isLoggingError())
        logError(message, exc);
      throw new JobExecutionException(message, exc);
    }
  }


  //-------------------------------------
  // SQL tasks

  /**
   * Parse and execute a SQL operation
   */
  void executeSQLTask(JobThread pJob,
                      InputStream pResourceStream,
                      String pFileName)
    throws JobExecutionException
  {
    SQLOperation[] operations = null;
    try {
      // The processor is chosen by the job's vendor name, which must be a key of
      // vendorSQLProcessors.
      operations = getVendorSQLProcessor(pJob.getDatabaseVendor()).parseSQL(pResourceStream, pFileName);
    } catch (SQLParseException exc) {

      Object[] args = {pFileName};
      String message = MessageFormat.format(getResource("dbsetupDatabaseOpBadSQLParse"), args);
      // A parse failure is not logged here; it reaches the caller as a JobExecutionException
      // naming the file.
      throw new JobExecutionException(message, exc);
    }

    // A file yielding no operations is not an error. It only warns, and the caller still records
    // the task in history.
    if (operations == null || operations.length == 0) {
      Object[] args = {pFileName};
      String message = MessageFormat.format(getResource("dbsetupDatabaseOpNoSQLOps"), args);

      // an empty file is processed as a warning.
      if (isLoggingWarning())
        logWarning(message);
    } else {
      // Halt-on-error decides whether the first failing operation stops the file or all failures
      // are collected first.
      callDatabaseOperations(pJob.getDataSource(), pJob.getSchemaName(), operations, pJob.getHaltOnError());
    }
  }

  //-------------------------------------
  // DDLGen tasks

  /**
   * Parse and execute a DDLGen operation
   */
  void executeDDLGenTask(JobThread pJob,
                         InputStream pResourceStream,
                         String pFileName)
    throws JobExecutionException
  {
    DDLGenReader reader = getDDLGenReader();
    DatabaseOperation[] operations = null;
    try {
      operations =
        reader.parseDDLGenOperations(pJob.getDatabaseVendor(),
                                     pJob.getInternationalized(),
                                     pResourceStream, pFileName);
    } catch (ParseException exc) {

      Object[] args = {pFileName};
      String message = MessageFormat.format(getResource("dbsetupDatabaseOpBadDDLGenParse"), args);
      throw new JobExecutionException(message, exc);
    }

    // As with SQL files, an empty DDLGen result only warns and still counts as run.
    if (operations == null || operations.length == 0) {
      Object[] args = {pFileName};
      String message = MessageFormat.format(getResource("dbsetupDatabaseOpNoDDLGenOps"), args);

      // an empty file is processed as a warning.
      if (isLoggingWarning())
        logWarning(message);
    } else {
      callDatabaseOperations(pJob.getDataSource(), pJob.getSchemaName(), operations, pJob.getHaltOnError());
    }
  }


  //-------------------------------------
  // Loader tasks

  /**
   * Parse and execute a Repository template file.  The given repository
   * in the task is cloned in order to allow a temporary changeable
   * copy, against which the template is loaded.
   */
  void executeRepositoryTemplateTask(JobThread pJob,
                                     DatabaseTask pTask,
                                     InputStream pResourceStream,
                                     String pFileName)
    throws JobExecutionException
  {
    // Generate a dom tree from the source template.
    XMLToDOMParser parser = getXMLToDOMParser();

    // get the repository for which this loader operation will be performed
    GSARepository repository = pTask.getRepository();

    // create a cloning repository finder and substitute it in
    CloningRepositoryFinder finder = new CloningRepositoryFinder();
    finder.setCloneSuffix(mClonedRepositorySuffix);
    finder.setDataSource(pJob.getDataSource());
    // The finder is set statically on TemplateParser. It stays in effect for all template parsing
    // until the finally block below clears it.
    TemplateParser.setRepositoryFinder(finder);

    // get the versioned loader event listener
    String loaderListenerName = getVersionedLoaderEventListenerName();
    JobEventListener loaderListener = null;
    // With no listener name configured, no start or completion events are sent.
    if (loaderListenerName != null) {
      loaderListener = (JobEventListener) Nucleus.getGlobalNucleus().resolveName(loaderListenerName);
    }

    // create loader event to notify listener that the job is starting
    JobEvent event = new JobEvent(this, new JobId("DBSetupTool-"+pJob.getJobId()));

    // create a print writer to contain the overflow messages (while its content will be thrown
    // away, this method wants a print writer)
    PrintWriter nullWriter = new PrintWriter(new StringWriter());

    try {

      // signal that the job is starting
      if (loaderListener != null) {
        // Each start is paired with the jobCompleted notice in the finally block, even if loading
        // fails.
        loaderListener.jobStarted(event);
      }

      // replace the repository with a clone
      GSARepository repoClone = RepositoryCloner.cloneRepository(pJob.getDataSource(), mClonedRepositorySuffix, repository);

      // load the template into the clone; the template's own transaction handling
      // is only used when the job's tasks are not transactional
      TemplateParser.addToTemplate(pResourceStream, pFileName,parser, repoClone, 0, !pJob.getTasksTransactional(), nullWriter, null);
    } catch (IOException exc) {
      Object[] args = {pFileName};
      String message = MessageFormat.format(getResource("dbsetupDatabaseOpTemplateException"), args);
      if (isLoggingError())
        logError(message, exc);
      throw new JobExecutionException(message, exc);
    } catch (RepositoryException exc) {
      Object[] args = {pFileName};
      String message = MessageFormat.format(getResource("dbsetupDatabaseOpTemplateException"), args);
      if (isLoggingError())
        logError(message, exc);
      throw new JobExecutionException(message, exc);
    } catch (ServiceException exc) {
      Object[] args = {pFileName};
      String message = MessageFormat.format(getResource("dbsetupDatabaseOpTemplateException"), args);
      if (isLoggingError())
        logError(message, exc);
      throw new JobExecutionException(message, exc);
    } finally {

      // send termination notice to listener, and clear the repository finder
      if (loaderListener != null) {
        // Sent whether the load succeeded or failed, so each jobStarted is followed by
        // jobCompleted.
        loaderListener.jobCompleted(event);
      }
      TemplateParser.setRepositoryFinder(null);
    }
  }

  
  /**
   * Clones the given repository, using the given suffix to the repository's name,
   * and stores the clone in the naming service.
   */
  private GSARepository cloneRepository(JobThread pJob,
                                        String repoSuffix, GSARepository repository)
  {
    Configuration repoConfig = repository.getServiceConfiguration();
    GSARepository repoClone = (GSARepository) repoConfig.createNewInstance(this);
    repoConfig.configureService(repoClone, Nucleus.getGlobalNucleus(), this);
    repoClone.setDataSource(pJob.getDataSource());
    getNameContext().putElement(
      getServiceConfiguration().getServiceName()+repoSuffix,
      repoClone
      );
    
    return repoClone;
  }

  

  /**
   * Executes the given DatabaseOperation instances as a database operation.  This must
   * be used by a component with a known database vendor.
   */
  void callDatabaseOperations(DataSource pDataSource,
                              String pSchemaName,
                              DatabaseOperation[] pOperations,
                              boolean pHaltOnError)
    throws JobExecutionException
  {
    Connection connection = null;
    JobExecutionException exception = null;

    try {
      // retrieve a connection from the data source
      try {
        connection = pDataSource.getConnection();
        // commit each command as it completes
        connection.setAutoCommit(true);
      } catch (SQLException exc) {
        String message = getResource("dbsetupDatabaseOpSQLExceptionOnGetConnection");

        if (isLoggingError())
          logError(message, exc);
        // Without a connection no operation can run, so this is thrown regardless of
        // halt-on-error.
        throw new JobExecutionException(message, exc);
      }
  
      // process operation.  If exception is hit, catch it.  If the option
      // is set to halt on error, throw the exception.  If not, let the job
      // continue running until the end, in the event more errors can be found.
      for (int i = 0; i < pOperations.length; i++) {
        try {
          pOperations[i].performOperation(connection, this, pHaltOnError);
        } catch (SQLException exc) {
          Object[] args = {pOperations[i].toString()};
          String message = MessageFormat.format(getResource("dbsetupDatabaseOpSQLException"), args);
  
          if (isLoggingError())
            logError(message, exc);
  
          // When not halting, each failure replaces the previous one. Only the last is rethrown
          // after the loop; earlier ones appear only in the log.
          exception = new JobExecutionException(message, exc);
  
          if (pHaltOnError) {
            // The finally block still runs, so the connection is closed before the exception
            // leaves.
            throw exception;
          }
        }
      }
    } finally {

      // release connection to datasource
      try {
        if (connection != null) {
          connection.close();
        }
      } catch (SQLException exc) {
        String message = getResource("dbsetupDatabaseOpSQLExceptionOnClose");
        if (isLoggingError())
          logError(message, exc);
      }
    }
    
    // if an error occurred, but execution continues, throw the exception here.
    if (exception != null)
      throw exception;
  }
}
