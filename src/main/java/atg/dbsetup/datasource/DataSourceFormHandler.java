package atg.dbsetup.datasource;

import atg.dbsetup.DBSetupFormHandler;
import atg.dbsetup.database.DatabaseOperationManager;
import atg.dbsetup.job.JobData;
import atg.dbsetup.job.JobIdFormHandler;
import atg.droplet.DropletException;
import atg.servlet.DynamoHttpServletRequest;
import atg.servlet.DynamoHttpServletResponse;
import atg.servlet.ServletUtil;

import java.io.IOException;
import java.text.MessageFormat;

import javax.sql.DataSource;

//--------------------------------------------------------------------------------
//// DataSourceFormHandler 
//
/// The DataSourceFormHandler converts between names and resources, handles database details, and does the usual form things.
//
//@see DataSourceManager 
//@see DatabaseOperationManager 
public class DataSourceFormHandler extends DBSetupFormHandler
{
  //-------------------------
  // class constants
  
  public static String
    CLASS_VERSION = "$Id: //product/ATGDBSetup/version/10.0.3/ATGDBSetupEar/src/classes/atg/dbsetup/datasource/DataSourceFormHandler.java#2 $$Change: 651448 $";
    
  //-------------------------
  // Properties: ComponentProperties
  
  //-----------------------------------
  // property: NativeDataSourceManager
  private DataSourceManager mNativeDataSourceManager = null;
  
  /** Getter for property NativeDataSourceManager.
   * @return Value of property NativeDataSourceManager.
   */
  public DataSourceManager getNativeDataSourceManager() {
    return mNativeDataSourceManager;
  }
    
  /** Setter for property NativeDataSourceManager.
   * @param pNativeDataSourceManager New value of property NativeDataSourceManager.
   */
  public void setNativeDataSourceManager(DataSourceManager pNativeDataSourceManager) {
    mNativeDataSourceManager = pNativeDataSourceManager;
  }
  
  //-----------------------------------
  // property: MonitoredDataSourceManager
  private DataSourceManager mMonitoredDataSourceManager = null;
  
  /** Getter for property MonitoredDataSourceManager.
   * @return Value of property MonitoredDataSourceManager.
   */
  public DataSourceManager getMonitoredDataSourceManager() {
    return mMonitoredDataSourceManager;
  }
    
  /** Setter for property MonitoredDataSourceManager.
   * @param pMonitoredDataSourceManager New value of property MonitoredDataSourceManager.
   */
  public void setMonitoredDataSourceManager(DataSourceManager pMonitoredDataSourceManager) {
    mMonitoredDataSourceManager = pMonitoredDataSourceManager;
  }

  //-----------------------------------
  // property: JndiRefDataSourceManager
  private DataSourceManager mJndiRefDataSourceManager = null;
  
  /** Getter for property JndiRefDataSourceManager.
   * @return Value of property JndiRefDataSourceManager.
   */
  public DataSourceManager getJndiRefDataSourceManager() {
    return mJndiRefDataSourceManager;
  }
    
  /** Setter for property JndiRefDataSourceManager.
   * @param pJndiRefDataSourceManager New value of property JndiRefDataSourceManager.
   */
  public void setJndiRefDataSourceManager(DataSourceManager pJndiRefDataSourceManager) {
    mJndiRefDataSourceManager = pJndiRefDataSourceManager;
  }
  
  //-----------------------------------
  // property: DatabaseOperationManager
  private DatabaseOperationManager mDatabaseOperationManager = null;
  
  /** Getter for property DatabaseOperationManager.
   * @return Value of property DatabaseOperationManager.
   */
  public DatabaseOperationManager getDatabaseOperationManager() {
    return mDatabaseOperationManager;
  }
    
  /** Setter for property DatabaseOperationManager.
   * @param pDatabaseOperationManager New value of property DatabaseOperationManager.
   */
  public void setDatabaseOperationManager(DatabaseOperationManager pDatabaseOperationManager) {
    mDatabaseOperationManager = pDatabaseOperationManager;
  }
  
  //-----------------------------------
  // property: JobIdFormHandler
  private JobIdFormHandler mJobIdFormHandler = null;
  
  /** Getter for property JobIdFormHandler.
   * @return Value of property JobIdFormHandler.
   */
  public JobIdFormHandler getJobIdFormHandler() {
    return mJobIdFormHandler;
  }
    
  /** Setter for property JobIdFormHandler.
   * @param pJobIdFormHandler New value of property JobIdFormHandler.
   */
  public void setJobIdFormHandler(JobIdFormHandler pJobIdFormHandler) {
    mJobIdFormHandler = pJobIdFormHandler;
  }

  //-----------------------------------
  // property: NativeNamePrefix
  private String mNativeNamePrefix = "jndi:";
  
  /** Getter for property NativeNamePrefix.
   * @return Value of property NativeNamePrefix.
   */
  public String getNativeNamePrefix() {
    return mNativeNamePrefix;
  }
    
  /** Setter for property NativeNamePrefix.
   * @param pNativeNamePrefix New value of property NativeNamePrefix.
   */
  public void setNativeNamePrefix(String pNativeNamePrefix) {
    mNativeNamePrefix = pNativeNamePrefix;
  }

  //-----------------------------------
  // property: MonitoredNamePrefix
  private String mMonitoredNamePrefix = "nucleus:";
  
  /** Getter for property MonitoredNamePrefix.
   * @return Value of property MonitoredNamePrefix.
   */
  public String getMonitoredNamePrefix() {
    return mMonitoredNamePrefix;
  }
    
  /** Setter for property MonitoredNamePrefix.
   * @param pMonitoredNamePrefix New value of property MonitoredNamePrefix.
   */
  public void setMonitoredNamePrefix(String pMonitoredNamePrefix) {
    mMonitoredNamePrefix = pMonitoredNamePrefix;
  }

  //-----------------------------------
  // property: JndiRefNamePrefix
  private String mJndiRefNamePrefix = "jndiRef:";
  
  /** Getter for property JndiRefNamePrefix.
   * @return Value of property JndiRefNamePrefix.
   */
  public String getJndiRefNamePrefix() {
    return mJndiRefNamePrefix;
  }
    
  /** Setter for property JndiRefNamePrefix.
   * @param pJndiRefNamePrefix New value of property JndiRefNamePrefix.
   */
  public void setJndiRefNamePrefix(String pJndiRefNamePrefix) {
    mJndiRefNamePrefix = pJndiRefNamePrefix;
  }

  /** Returns whether this is DynamoJ2EEServer.
   * @return True iff this is DynamoJ2EEServer.
   */
  public boolean isDynamoJ2EEServer() { return ServletUtil.isDynamoJ2EEServer(); }

  //-----------------------------------
  // property: NativeNames
  private String[] mNativeNames = null;
  
  /** Getter for property NativeNames.
   * @return Value of property NativeNames.
   */
  public String[] getNativeNames() {
    // Cached until resetNames. A missing manager yields an empty array instead of null, so later
    // prefixing and vendor lookup see zero entries.
    if (mNativeNames == null) {
      DataSourceManager mgr = getNativeDataSourceManager();
      if (mgr != null)
        mNativeNames = mgr.getDataSourceNames();
      else
        mNativeNames = new String[0];
    }

    return mNativeNames;
  }

  //-----------------------------------
  // property: NativeNamesDatabase
  private String[] mNativeNamesDatabase = null;
  
  /** Getter for property NativeNamesDatabase.
   * @return Value of property NativeNamesDatabase.
   */
  public String[] getNativeNamesDatabase() {
    // Entries follow the order of the prefixed native names. A name whose source cannot be
    // resolved shows "error" in its slot.
    if (mNativeNamesDatabase == null)
      mNativeNamesDatabase = getDatabasesForNames(getPrefixedNativeNames());

    return mNativeNamesDatabase;
  }

  //-----------------------------------
  // property: PrefixedNativeNames
  private String[] mPrefixedNativeNames = null;
  
  /** Getter for property PrefixedNativeNames.
   * @return Value of property PrefixedNativeNames.
   */
  public String[] getPrefixedNativeNames() {
    // Built from the cached unprefixed list, so both stay in step until resetNames clears them
    // together.
    if (mPrefixedNativeNames == null)
      mPrefixedNativeNames = addPrefix(getNativeNamePrefix(), getNativeNames());

    return mPrefixedNativeNames;
  }

  //-----------------------------------
  // property: HasNativeNames
  
  /** Getter for property HasNativeNames.
   * @return Value of property HasNativeNames.
   */
  public boolean getHasNativeNames() {
    // On DynamoJ2EEServer, native names are reported absent whatever the manager returns. This
    // matches findPrefixedName, which ignores JndiName there.
    if (isDynamoJ2EEServer())
      return false;
    
    String[] prefixedNativeNames = getPrefixedNativeNames();
    return prefixedNativeNames != null && prefixedNativeNames.length > 0;
  }

  //-----------------------------------
  // property: NucleusPoolNames
  private String[] mNucleusPoolNames = null;
  
  /** Getter for property NucleusPoolNames.
   * @return Value of property NucleusPoolNames.
   */
  public String[] getNucleusPoolNames() {
    if (mNucleusPoolNames == null)
      mNucleusPoolNames = getMonitoredDataSourceManager().getDataSourceNames();

    return mNucleusPoolNames;
  }
  
  //-----------------------------------
  // property: NucleusPoolNamesDatabase
  private String[] mNucleusPoolNamesDatabase = null;
  
  /** Getter for property NucleusPoolNamesDatabase.
   * @return Value of property NucleusPoolNamesDatabase.
   */
  public String[] getNucleusPoolNamesDatabase() {
    if (mNucleusPoolNamesDatabase == null)
      mNucleusPoolNamesDatabase = getDatabasesForNames(getPrefixedNucleusPoolNames());

    return mNucleusPoolNamesDatabase;
  }
  
  //-----------------------------------
  // property: PrefixedNucleusPoolNames
  private String[] mPrefixedNucleusPoolNames = null;
  
  /** Getter for property PrefixedNucleusPoolNames.
   * @return Value of property PrefixedNucleusPoolNames.
   */
  public String[] getPrefixedNucleusPoolNames() {
    if (mPrefixedNucleusPoolNames == null)
      mPrefixedNucleusPoolNames = addPrefix(getMonitoredNamePrefix(), getNucleusPoolNames());

    return mPrefixedNucleusPoolNames;
  }

  //-----------------------------------
  // property: HasNucleusPoolNames
  
  /** Getter for property HasNucleusPoolNames.
   * @return Value of property HasNucleusPoolNames.
   */
  public boolean getHasNucleusPoolNames() {
    String[] prefixedNucleusPoolNames = getPrefixedNucleusPoolNames();
    return prefixedNucleusPoolNames != null && prefixedNucleusPoolNames.length >0;
  }
  
  //-----------------------------------
  // property: JndiRefNames
  private String[] mJndiRefNames = null;
  
  /** Getter for property JndiRefNames.
   * @return Value of property JndiRefNames.
   */
  public String[] getJndiRefNames() {
    if (mJndiRefNames == null)
      mJndiRefNames = getJndiRefDataSourceManager().getDataSourceNames();

    return mJndiRefNames;
  }
  
  //-----------------------------------
  // property: JndiRefNamesDatabase
  private String[] mJndiRefNamesDatabase = null;
  
  /** Getter for property JndiRefNamesDatabase.
   * @return Value of property JndiRefNamesDatabase.
   */
  public String[] getJndiRefNamesDatabase() {
    if (mJndiRefNamesDatabase == null)
      mJndiRefNamesDatabase = getDatabasesForNames(getPrefixedJndiRefNames());

    return mJndiRefNamesDatabase;
  }
  
  //-----------------------------------
  // property: PrefixedJndiRefNames
  private String[] mPrefixedJndiRefNames = null;
  
  /** Getter for property PrefixedJndiRefNames.
   * @return Value of property PrefixedJndiRefNames.
   */
  public String[] getPrefixedJndiRefNames() {
    if (mPrefixedJndiRefNames == null)
      mPrefixedJndiRefNames = addPrefix(getJndiRefNamePrefix(), getJndiRefNames());

    return mPrefixedJndiRefNames;
  }
  
  //-----------------------------------
  // property: HasJndiRefNames
  
  /** Getter for property HasJndiRefNames.
   * @return Value of property HasJndiRefNames.
   */
  public boolean getHasJndiRefNames() {
    String[] prefixedJndiRefNames = getPrefixedJndiRefNames();
    return prefixedJndiRefNames != null && prefixedJndiRefNames.length > 0;
  }
  
  // implementation method
  String[] addPrefix(String pPrefix, String[] pStrings) {
    if (pStrings == null)
      return null;
    
    // With prefix "jndi:", {"a", "b"} gives {"jndi:a", "jndi:b"}. A null array stays null, and the
    // Has getters treat null the same as no names.
    String[] result = new String[pStrings.length];
    for (int i=0; i<pStrings.length; i++)
      result[i] = pPrefix + pStrings[i];
    
    return result;
  }
  
  // implementation method
  void resetNames() {
    // The name, prefixed-name and vendor lists are cleared; the next getter call rebuilds them
    // from the managers.
    mNativeNames = null;
    mPrefixedNativeNames = null;
    mNativeNamesDatabase = null;
    mNucleusPoolNames = null;
    mPrefixedNucleusPoolNames = null;
    mNucleusPoolNamesDatabase = null;
    mJndiRefNames = null;
    mPrefixedJndiRefNames = null;
    mJndiRefNamesDatabase = null;
  }

  //-----------------------------------
  // property: ChosenName
  private String mChosenName = null;
  
  /** Getter for property ChosenName.
   * @return Value of property ChosenName.
   */
  public String getChosenName() { return mChosenName; }
    
  /** Setter for property ChosenName.
   * @param pChosenName New value of property ChosenName.
   */
  public void setChosenName(String pChosenName) { mChosenName = pChosenName; }
  
  //-----------------------------------
  // property: NucleusName
  private String mNucleusName = null;
  
  /** Getter for property NucleusName.
   * @return Value of property NucleusName.
   */
  public String getNucleusName() { return mNucleusName; }
    
  /** Setter for property NucleusName.
   * @param pNucleusName New value of property NucleusName.
   */
  public void setNucleusName(String pNucleusName) { mNucleusName = pNucleusName; }
  
  //-----------------------------------
  // property: JndiName
  private String mJndiName = null;
  
  /** Getter for property JndiName.
   * @return Value of property JndiName.
   */
  public String getJndiName() { return mJndiName; }
    
  /** Setter for property JndiName.
   * @param pJndiName New value of property JndiName.
   */
  public void setJndiName(String pJndiName) { mJndiName = pJndiName; }
  
  //-----------------------------------
  // property: CreateJndiReference
  private boolean mCreateJndiReference = false;
  
  /** Getter for property CreateJndiReference.
   * @return Value of property CreateJndiReference.
   */
  public boolean isCreateJndiReference() { return mCreateJndiReference; }
    
  /** Setter for property CreateJndiReference.
   * @param pCreateJndiReference New value of property CreateJndiReference.
   */
  public void setCreateJndiReference(boolean pCreateJndiReference) { mCreateJndiReference = pCreateJndiReference; }
  
  //-----------------------------------
  // property: CreateJndiRefName
  private String mCreateJndiRefName = null;
  
  /** Getter for property CreateJndiRefName.
   * @return Value of property CreateJndiRefName.
   */
  public String getCreateJndiRefName() { return mCreateJndiRefName; }
    
  /** Setter for property CreateJndiRefName.
   * @param pCreateJndiRefName New value of property CreateJndiRefName.
   */
  public void setCreateJndiRefName(String pCreateJndiRefName) { mCreateJndiRefName = pCreateJndiRefName; }

  //-----------------------------------
  // property: TestErrorURL
  private String mTestErrorURL = null;
  
  /** Getter for property TestErrorURL.
   * @return Value of property TestErrorURL.
   */
  public String getTestErrorURL() { return mTestErrorURL; }
    
  /** Setter for property TestErrorURL.
   * @param pTestErrorURL New value of property TestErrorURL.
   */
  public void setTestErrorURL(String pTestErrorURL) { mTestErrorURL = pTestErrorURL; }
  
  //-----------------------------------
  // property: TestSuccessURL
  private String mTestSuccessURL = null;
  
  /** Getter for property TestSuccessURL.
   * @return Value of property TestSuccessURL.
   */
  public String getTestSuccessURL() { return mTestSuccessURL; }
    
  /** Setter for property TestSuccessURL.
   * @param pTestSuccessURL New value of property TestSuccessURL.
   */
  public void setTestSuccessURL(String pTestSuccessURL) { mTestSuccessURL = pTestSuccessURL; }

  //-----------------------------------
  // property: ChooseErrorURL
  private String mChooseErrorURL = null;
  
  /** Getter for property ChooseErrorURL.
   * @return Value of property ChooseErrorURL.
   */
  public String getChooseErrorURL() { return mChooseErrorURL; }
    
  /** Setter for property ChooseErrorURL.
   * @param pChooseErrorURL New value of property ChooseErrorURL.
   */
  public void setChooseErrorURL(String pChooseErrorURL) { mChooseErrorURL = pChooseErrorURL; }
  
  //-----------------------------------
  // property: ChooseSuccessURL
  private String mChooseSuccessURL = null;
  
  /** Getter for property ChooseSuccessURL.
   * @return Value of property ChooseSuccessURL.
   */
  public String getChooseSuccessURL() { return mChooseSuccessURL; }
    
  /** Setter for property ChooseSuccessURL.
   * @param pChooseSuccessURL New value of property ChooseSuccessURL.
   */
  public void setChooseSuccessURL(String pChooseSuccessURL) { mChooseSuccessURL = pChooseSuccessURL; }

  //-----------------------------------
  // property: SchemaName
  private String mSchemaName = null;
  
  /** Getter for property SchemaName.
   * @return Value of property SchemaName.
   */
  public String getSchemaName() { return mSchemaName; }
    
  /** Setter for property SchemaName.
   * @param pSchemaName New value of property SchemaName.
   */
  public void setSchemaName(String pSchemaName) { mSchemaName = pSchemaName; }

  //-----------------------------------
  // property: Internationalized
  private boolean mInternationalized = false;
  
  /** Getter for property Internationalized.
   * @return Value of property Internationalized.
   */
  public boolean getInternationalized() { return mInternationalized; }
    
  /** Setter for property Internationalized.
   * @param pInternationalized New value of property Internationalized.
   */
  public void setInternationalized(boolean pInternationalized) { mInternationalized = pInternationalized; }

  //-----------------------------------
  // property: TasksTransactional
  private boolean mTasksTransactional = true;
  
  /** Getter for property TasksTransactional.
   * @return Value of property TasksTransactional.
   */
  public boolean getTasksTransactional() { return mTasksTransactional; }
    
  /** Setter for property TasksTransactional.
   * @param pTasksTransactional New value of property TasksTransactional.
   */
  public void setTasksTransactional(boolean pTasksTransactional) { mTasksTransactional = pTasksTransactional; }

  //-----------------------------------
  // property: StoreProgress
  private boolean mStoreProgress = true;
  
  /** Getter for property StoreProgress.
   * @return Value of property StoreProgress.
   */
  public boolean getStoreProgress() { return mStoreProgress; }
  
  /** Setter for property StoreProgress.
   * @param pStoreProgress New value of property StoreProgress.
   */
  public void setStoreProgress(boolean pStoreProgress) { mStoreProgress = pStoreProgress; }

  //-----------------------------------
  // property: DatabaseDetailsSuccessURL
  private String mDatabaseDetailsSuccessURL = null;
  
  /** Getter for property DatabaseDetailsSuccessURL.
   * @return Value of property DatabaseDetailsSuccessURL.
   */
  public String getDatabaseDetailsSuccessURL() { return mDatabaseDetailsSuccessURL; }
    
  /** Setter for property DatabaseDetailsSuccessURL.
   * @param pDatabaseDetailsSuccessURL New value of property DatabaseDetailsSuccessURL.
   */
  public void setDatabaseDetailsSuccessURL(String pDatabaseDetailsSuccessURL) { mDatabaseDetailsSuccessURL = pDatabaseDetailsSuccessURL; }
  
  //-----------------------------------
  // property: DatabaseDetailsErrorURL
  private String mDatabaseDetailsErrorURL = null;
  
  /** Getter for property DatabaseDetailsErrorURL.
   * @return Value of property DatabaseDetailsErrorURL.
   */
  public String getDatabaseDetailsErrorURL() { return mDatabaseDetailsErrorURL; }
    
  /** Setter for property DatabaseDetailsErrorURL.
   * @param pDatabaseDetailsErrorURL New value of property DatabaseDetailsErrorURL.
   */
  public void setDatabaseDetailsErrorURL(String pDatabaseDetailsErrorURL) { mDatabaseDetailsErrorURL = pDatabaseDetailsErrorURL; }

  //-------------------------
  // Actions/Methods
  
  /** Test a data source.
   * @param request a <code>DynamoHttpServletRequest</code> value
   * @param response a <code>DynamoHttpServletResponse</code> value
   * @return true to continue processing the request
   * @exception IOException if a servlet error occurs
   */
  public boolean handleTestDataSource(DynamoHttpServletRequest request, DynamoHttpServletResponse response)
    throws IOException
  {
    // Any DropletException from name resolution, lookup or the failed test below lands in the
    // catch and is followed by the test error URL.
    try {
      // get the prefixed name
      String prefixedName = findPrefixedName(request);
      
      // determine which manager to use
      DataSourceManager manager = getManagerFromPrefix(prefixedName, request);

      // strip the appropriate prefix from the name
      String name = stripPrefixFromName(prefixedName, request);
      
      // try testing the connection
      String testResult = manager.testDataSource(name);
      // A non-null result is the manager's error text. Throwing it reuses the error path, so a
      // failed test and an unresolvable name are reported the same way.
      if (testResult != null) {
        Object[] args = {name, testResult};
        String message = MessageFormat.format(getLocalizedResource("dbsetupDataSourceFormTestFailure", request), args);
        throw new DropletException(message);
      }

      // report success
      Object[] args = {name};
      String message = MessageFormat.format(getLocalizedResource("dbsetupDataSourceFormTestSuccess", request), args);
      // Success is also reported as a form exception, tagged with its resource key, so the page
      // can display it. A success page may therefore see a non-empty form-exception list.
      addFormException(new DropletException(message, "dbsetupDataSourceFormTestSuccess"));
      
      return attemptSendRedirect(getTestSuccessURL(), request, response);
    }
    catch (DropletException exc) {
      addFormException(exc);
      return attemptSendRedirect(getTestErrorURL(), request, response);
    }
  }

  /** Choose a data source.
   * @param request a <code>DynamoHttpServletRequest</code> value
   * @param response a <code>DynamoHttpServletResponse</code> value
   * @return true to continue processing the request
   * @exception IOException if a servlet error occurs
   */
  public boolean handleChooseDataSource(DynamoHttpServletRequest request, DynamoHttpServletResponse response) throws IOException {
    try {
      // get the prefixed name
      String prefixedName = findPrefixedName(request);

      // determine the actual data source
      DataSource dataSource = getDataSourceFromPrefix(prefixedName, request);

      // get job from the job id
      JobData jobData;
      // Reached only after the data source resolved. A bad choice has already left through the
      // catch without touching the job.
      try {
        jobData = getJobIdFormHandler().getJobData(request);
      }
      catch (DropletException exc) {
        // With no job for this request, processing stops with no form exception, no redirect and
        // no reset of the name caches.
        return false;
      }

      // at this point, the data source is OK --- so it's safe to store stuff
      jobData.clearAtDataSource();

      // strip the appropriate prefix from the name
      String unprefixedName = stripPrefixFromName(prefixedName, request);
      jobData.setDataSourceName(unprefixedName);
            
      String dbname = getDatabaseOperationManager().getCanonicalDatabaseVendor(dataSource);
      // An unrecognized vendor maps to the generic name. This is only a warning: the choice is
      // still stored and the success URL still followed.
      if (dbname.equals(getDatabaseOperationManager().getGenericDatabaseName())) {
        Object[] args = {unprefixedName};
        String message = MessageFormat.format(getLocalizedResource("dbsetupDataSourceFormUnsupportedDBWarning", request), args);
        addFormException(new DropletException(message));
      }

      // Vendor name and data source are stored after clearAtDataSource and the name, so all three
      // describe the same choice.
      jobData.setCanonicalDatabaseVendorName(dbname);
      jobData.setDataSource(dataSource);

      return attemptSendRedirect(getChooseSuccessURL(), request, response);
    }
    catch (DropletException exc) {
      addFormException(exc);
      return attemptSendRedirect(getChooseErrorURL(), request, response);
    }
  }
  
  /** Set some database details
   * @param request a <code>DynamoHttpServletRequest</code> value
   * @param response a <code>DynamoHttpServletResponse</code> value
   * @return true to continue processing the request
   * @exception IOException if a servlet error occurs
   */
  public boolean handleDatabaseDetails(DynamoHttpServletRequest request, DynamoHttpServletResponse response) throws IOException {
    // get job from the job id
    JobData jobData;
    try {
      jobData = getJobIdFormHandler().getJobData(request);
    }
    catch (DropletException exc) {
      // With no job for this request, processing stops without a redirect and the submitted
      // details are not stored.
      return false;
    }

    // at this point, details are OK --- safe to store
    jobData.clearAtSchemaName();

    // set schema name, if any
    String schemaName = getSchemaName();
    // A null, empty or whitespace-only schema name is not stored, so the job keeps whatever
    // clearAtSchemaName left.
    if(schemaName != null && ! schemaName.trim().equals(""))
      jobData.setSchemaName(getSchemaName());

    // set Internationalized flag
    jobData.setInternationalizedDatabase(getInternationalized());

    // set store progress and tasks transactional flags
    jobData.setStoreProgress(getStoreProgress());
    jobData.setTasksTransactional(getTasksTransactional());

    // send a redirect
    return attemptSendRedirect(getDatabaseDetailsSuccessURL(), request, response);
  }

  // implementation method
  String[] getDatabasesForNames(String[] pPrefixedNames) {
    // The result is parallel to the input: dbs[i] is the vendor for pPrefixedNames[i].
    String[] dbs = new String[pPrefixedNames.length];
    
    for (int i=0; i<pPrefixedNames.length; i++) {
      try {
        // No request is passed, so any error message comes from the non-localized resource.
        DataSource dataSource = getDataSourceFromPrefix(pPrefixedNames[i], null);
        dbs[i] = getDatabaseOperationManager().getCanonicalDatabaseVendor(dataSource);
      }
      catch (DropletException exc) {
        // A failing name marks only its own slot and the loop goes on, so one bad source does not
        // hide the vendors of the rest.
        dbs[i] = "error";
        
        if (isLoggingError())
          logError(exc);
      }
    }
    
    return dbs;
  }

  // implementation method
  DataSource getDataSourceFromPrefix(String pPrefixedName, DynamoHttpServletRequest request) throws DropletException {
    DataSourceManager manager = getManagerFromPrefix(pPrefixedName, request);

    // strip the appropriate prefix from the name
    String name = stripPrefixFromName(pPrefixedName, request);

    // look up the data source
    DataSource dataSource = manager.getDataSource(name);
    if (dataSource == null) {
      Object[] args = {pPrefixedName};
      String message;
      // Without a request the message falls back to the non-localized resource. The reported name
      // keeps its prefix, so the user sees which manager was asked.
      if (request != null) {
        message = MessageFormat.format(getLocalizedResource("dbsetupDataSourceFormNoDataSourceFound", request), args);
      }
      else {
        message = MessageFormat.format(getResource("dbsetupDataSourceFormNoDataSourceFound"), args);
      }
      
      throw new DropletException(message);
    }

    return dataSource;
  }

  // implementation method
  String findPrefixedName(DynamoHttpServletRequest request) throws DropletException {
    // process the input, but clear out other possibilities to allow the user to
    // change their mind
    if (!isDynamoJ2EEServer() && getJndiName() != null && !getJndiName().trim().equals("")) {
      // A non-blank JNDI name takes precedence over the other two inputs, except on
      // DynamoJ2EEServer, where it is ignored. Whitespace-only input counts as empty. With the
      // default prefix, JndiName "myDS" yields "jndi:myDS".
      setChosenName(null);
      setNucleusName(null);
      return getNativeNamePrefix() + getJndiName();
    }
    else if (getNucleusName() != null && !getNucleusName().trim().equals("")) {
      setChosenName(null);
      // NucleusName is used only when JndiName is blank or ignored. It clears ChosenName but
      // leaves JndiName, which is blank or ignored at this point anyway.
      return getMonitoredNamePrefix() + getNucleusName();
    }
    else if (getChosenName() != null && !getChosenName().trim().equals("")) {
      // ChosenName is returned unchanged, so it must already carry one of the three prefixes, as
      // the values from the Prefixed*Names lists do. Without one, manager lookup fails with the
      // bad-prefix message.
      return getChosenName();
    }
    else {
      // No input was given. Callers without a request get the non-localized resource text.
      String message;
      if (request != null) {
        message = getLocalizedResource("dbsetupDataSourceFormNoDataSourcePicked", request);
      }
      else {
        message = getResource("dbsetupDataSourceFormNoDataSourcePicked");
      }
      
      throw new DropletException(message);
    }
  }

  /** Determine which data source manager to use.
   * @param pPrefixedName the prefixed data source name
   * @return the data source manager
  */
  DataSourceManager getManagerFromPrefix(String pPrefixedName, DynamoHttpServletRequest request) throws DropletException {
    // determine which manager to use
    if (pPrefixedName.startsWith(getNativeNamePrefix()))
      return getNativeDataSourceManager();
    else if (pPrefixedName.startsWith(getMonitoredNamePrefix()))
      return getMonitoredDataSourceManager();
    else if (pPrefixedName.startsWith(getJndiRefNamePrefix()))
      return getJndiRefDataSourceManager();
    else {
      // Reached only when no configured prefix matches. Prefixes are tested in the order native,
      // monitored, JNDI reference, and stripPrefixFromName tests them in the same order, so a name
      // always loses the prefix of the manager it was routed to. With the defaults no prefix
      // begins another ("jndi:" and "jndiRef:" differ at the fifth character). If they are
      // reconfigured so that one does, the earlier test wins in both methods.
      Object[] args = {pPrefixedName};
      String message;
      if (request != null) {
        message = MessageFormat.format(getLocalizedResource("dbsetupDataSourceFormBadDataSourcePrefix", request), args);
      }
      else {
        message = MessageFormat.format(getResource("dbsetupDataSourceFormBadDataSourcePrefix"), args);
      }
      throw new DropletException(message);
    }
  }

  /** Strip the prefix appropriately.
   * @param pPrefixedName the prefixed data source name
   * @return the data source name without the prefix
  */
  String stripPrefixFromName(String pPrefixedName, DynamoHttpServletRequest request) throws DropletException {
    // strip the appropriate prefix from the name
    if (pPrefixedName.startsWith(getNativeNamePrefix()))
      return pPrefixedName.substring(getNativeNamePrefix().length());
    else if (pPrefixedName.startsWith(getMonitoredNamePrefix()))
      return pPrefixedName.substring(getMonitoredNamePrefix().length());
    else if (pPrefixedName.startsWith(getJndiRefNamePrefix()))
      return pPrefixedName.substring(getJndiRefNamePrefix().length());
    else {
      // Same fallback as in getManagerFromPrefix, so an unmatched name fails with the same
      // bad-prefix message whichever of the two methods sees it first.
      Object[] args = {pPrefixedName};
      String message;
      if (request != null) {
        message = MessageFormat.format(getLocalizedResource("dbsetupDataSourceFormBadDataSourcePrefix", request), args);
      }
      else {
        message = MessageFormat.format(getResource("dbsetupDataSourceFormBadDataSourcePrefix"), args);
      }
      throw new DropletException(message);
    }
  }

  /** Attempts to send the redirect to the URL. If the URL is a null string, then this routine just returns true and the current page just keeps being processed. If the URL is non null, it is assumed to be a redirect URL, and the return value is false.
   * @param pUrl the URL to send to
   * @param request a <code>DynamoHttpServletRequest</code> value
   * @param response a <code>DynamoHttpServletResponse</code> value
   * @exception IOException if a servlet error occurs
  */
  boolean attemptSendRedirect(String pUrl, DynamoHttpServletRequest request, DynamoHttpServletResponse response)
    throws IOException
  {
    // This runs before both returns, so every handler path that ends here makes the next read of
    // the name lists refetch them from the managers.
    resetNames();
    
    // A null or blank URL means the current page is rendered, and true lets request processing
    // continue.
    if (pUrl == null || pUrl.trim().equals(""))
      return true;
    
    response.sendLocalRedirect(pUrl, request);
    return false;
  }
}
