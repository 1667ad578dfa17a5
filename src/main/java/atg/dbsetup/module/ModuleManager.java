/*
 * Builds the lists of database setup tasks that each application module declares: table-creation
 * XML, initial-data XML with optional repository mappings, and per-database direct SQL files.
 * doStartService takes the AppLauncher and its module manager, which every later lookup
 * dereferences, so the service must be started first. getModuleTaskInfo resolves module
 * dependencies, then for each module scans default directories and manifest-attribute directories
 * for matching files and turns each file into a DatabaseTask through the DatabaseJobManager. The
 * preferI18nSchema flag makes each lookup try the I18n manifest attribute first and fall back to
 * the regular one when that yields nothing.
 */
package atg.dbsetup.module;

import atg.adapter.gsa.GSARepository;
import atg.applauncher.AppLauncher;
import atg.applauncher.AppLauncherException;
import atg.applauncher.AppModule;
import atg.applauncher.AppModuleManager;
import atg.applauncher.AppUtils;
import atg.applauncher.LocalAppModuleManager;
import atg.applauncher.MultiInstallLocalAppModuleManager;
import atg.applauncher.SearchPathLocalAppModuleManager;
import atg.core.util.StringUtils;
import atg.dbsetup.job.DatabaseJobManager;
import atg.dbsetup.job.DatabaseTask;
import atg.nucleus.GenericService;
import atg.nucleus.Nucleus;
import atg.nucleus.ServiceException;
import atg.service.dynamo.LangLicense;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FilenameFilter;
import java.io.InputStream;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.ResourceBundle;

public class ModuleManager extends GenericService
{

  //---------------------------------------------------------------------------
  // property: PreferI18nSchema

  public boolean mPreferI18nSchema = false;

  //---------------------------------------------------------------------------
  /**
   * Sets preference of I18N tables to installed modules. If set to true, and
   * the given module has definitions for an I18N schema, those will be used
   * instead of the non-I18N version.
   */

  public void setPreferI18nSchema(boolean pPreferI18nSchema)
  {
    // Read at every resource lookup, so a change affects only task info built after it, not task
    // info already returned.
    mPreferI18nSchema = pPreferI18nSchema;
  }  // setPreferI18nSchema(boolean)

  //---------------------------------------------------------------------------
  /**
   * Returns if the preference of I18N tables is set
   */

  public boolean isPreferI18nSchema()
  {
    return mPreferI18nSchema;
  }  // isPreferI18nSchema()

  //---------------------------------------------------------------------------
  // property: DatabaseJobManager
  
  private DatabaseJobManager mDatabaseJobManager = null;
  
  /**
   * Factory for every DatabaseTask built here; it must be set before task info is requested for
   * any module that has resources, since the task builders call it without a null check.
   */
  public DatabaseJobManager getDatabaseJobManager() {
    return mDatabaseJobManager;
  }
  
  public void setDatabaseJobManager(DatabaseJobManager pDatabaseJobManager) {
    mDatabaseJobManager = pDatabaseJobManager;
  }
  
  //---------------------------------------------------------------------------
  // property: TableCreationDefaultPath
  
  private String[] mTableCreationDefaultPath = { "sql/ddlgen" };
  
  /**
   * Module-relative paths scanned for table-creation XML in every module before any manifest path;
   * a default directory that does not exist is skipped without a warning.
   */
  public String[] getTableCreationDefaultPath() {
    return mTableCreationDefaultPath;
  }
  
  public void setTableCreationDefaultPath(String[] pTableCreationDefaultPath) {
    mTableCreationDefaultPath = pTableCreationDefaultPath;
  }
  
  //---------------------------------------------------------------------------
  // property: InitialDataDefaultPath
  
  private String[] mInitialDataDefaultPath = { "sql/dataload" };
  
  /**
   * Module-relative paths scanned for initial-data XML in every module, ahead of the paths named
   * by the module's manifest attribute.
   */
  public String[] getInitialDataDefaultPath() {
    return mInitialDataDefaultPath;
  }
  
  public void setInitialDataDefaultPath(String[] pInitialDataDefaultPath) {
    mInitialDataDefaultPath = pInitialDataDefaultPath;
  }
  
  //---------------------------------------------------------------------------
  // property: DatabaseSqlDefaultPath
  
  private String[] mDatabaseSqlDefaultPath = { "sql/directsql/{database}/" };
  
  /**
   * getSQLResources passes each entry through the replacement token substitution, so with database
   * name "mydb" the default entry becomes "sql/directsql/mydb/".
   */
  public String[] getDatabaseSqlDefaultPath() {
    return mDatabaseSqlDefaultPath;
  }
  
  public void setDatabaseSqlDefaultPath(String[] pDatabaseSqlDefaultPath) {
    mDatabaseSqlDefaultPath = pDatabaseSqlDefaultPath;
  }
  
  //---------------------------------------------------------------------------
  // property: DatabaseSqlPathReplacementString
  
  private String mDatabaseSqlPathReplacementString = "{database}";
  
  /**
   * Token substituted with the database name in both the default SQL paths and the module's SQL
   * path attribute.
   */
  public String getDatabaseSqlPathReplacementString() {
    return mDatabaseSqlPathReplacementString;
  }
  
  public void setDatabaseSqlPathReplacementString(String pDatabaseSqlPathReplacementString) {
    mDatabaseSqlPathReplacementString = pDatabaseSqlPathReplacementString;
  }
  
  //---------------------------------------------------------------------------
  // property: ExcludeFromDefaultsModuleAttribute

  private String mExcludeFromDefaultsModuleAttribute = "ATG-DBSetup-ExcludeFromDefaults";
  
  /**
   * Set the name of the module manifest attribute that lists files that are
   * excluded from being default tasks.
   */
  
  public void setExcludeFromDefaultsModuleAttribute(String pExcludeFromDefaultsModuleAttribute) {
    // Entries in this attribute are compared by exact string equality with generated resource
    // names, so they must use the form getResourceNames produces, such as "sql/ddlgen/foo.xml"; a
    // matching task is marked non-default.
    mExcludeFromDefaultsModuleAttribute = pExcludeFromDefaultsModuleAttribute;
  }
  
  /**
   * Get the name of the module manifest attribute that lists files that are
   * excluded from being default tasks.
   */
  
  public String getExcludeFromDefaultsModuleAttribute() {
    return mExcludeFromDefaultsModuleAttribute;
  }
  
  //---------------------------------------------------------------------------
  // property: xmlExtensionFilter
  
  private FilenameFilter mXmlExtensionFilter = new ExtensionFilter(".xml");

  /**
   * Applied to table-creation and initial-data directory listings.
   */
  public FilenameFilter getXmlExtensionFilter() {
    return mXmlExtensionFilter;
  }
  
  public void setXmlExtensionFilter(FilenameFilter pXmlExtensionFilter) {
    mXmlExtensionFilter = pXmlExtensionFilter;
  }
  
  //---------------------------------------------------------------------------
  // property: sqlExtensionFilter
  
  private FilenameFilter mSqlExtensionFilter = new ExtensionFilter(".sql");

  /**
   * Applied to direct SQL directory listings only.
   */
  public FilenameFilter getSqlExtensionFilter() {
    return mSqlExtensionFilter;
  }
  
  public void setSqlExtensionFilter(FilenameFilter pSqlExtensionFilter) {
    mSqlExtensionFilter = pSqlExtensionFilter;
  }
  
  //---------------------------------------------------------------------------
  // property: AppLauncher
  
  private AppLauncher mAppLauncher = null;
  
  /**
   * Set by doStartService and possibly replaced by getModulePath.
   */
  public AppLauncher getAppLauncher() {
    return mAppLauncher;
  }
  
   public void setAppLauncher(AppLauncher pAppLauncher) {
    mAppLauncher = pAppLauncher;
  }
  
  
//---------------------------------------------------------------------------
  // property: AppModuleManager
  
  private AppModuleManager mAppModuleManager = null;
  
  /**
   * Set by doStartService and possibly replaced by getModulePath with a search-path manager.
   */
  public AppModuleManager getAppModuleManager() {
    return mAppModuleManager;
  }
  
  public void setAppModuleManager(AppModuleManager pAppModuleManager) {
    mAppModuleManager = pAppModuleManager;
  }
  
  //---------------------------------------------------------------------------
  // property: ModulePath
  
  public String getModulePath() {
    // The search path is chosen by the manager's runtime type, testing the three types in this
    // order and taking the first match; for any other type the result is null.
    String searchPath = null;
    AppModuleManager manager = getAppModuleManager();
    // For a multi-install manager this call has a side effect: it swaps in a search-path manager
    // and a matching launcher, so a later call takes the second branch and returns that manager's
    // search path.
    if (MultiInstallLocalAppModuleManager.class.isAssignableFrom(manager.getClass())) {
      try {
        searchPath = ((MultiInstallLocalAppModuleManager)manager).getFullSearchPath();
        
        // Replace the module manager and launcher with ones built from the full search path
        AppLauncher launcher = getAppLauncher();
        // Both replacements happen only after the full search path was obtained; if
        // getFullSearchPath throws, the current manager and launcher stay in place and the
        // expanded search path is used instead.
        setAppModuleManager(new SearchPathLocalAppModuleManager(searchPath, 
            ((MultiInstallLocalAppModuleManager)manager).getDefaultDir()));
        // The new launcher keeps the old main module names, so running-module and dependency
        // lookups start from the same roots against the new manager.
        setAppLauncher(new AppLauncher(getAppModuleManager(), launcher.getMainModuleNames()));
      }
      catch (AppLauncherException exc) {
        if (isLoggingError())
          logError(getResource("dbsetupModulePathError"), exc);
        searchPath = ((MultiInstallLocalAppModuleManager)manager).getExpandedSearchPath();
      }
      
    }
    else if (SearchPathLocalAppModuleManager.class.isAssignableFrom(manager.getClass()))
      searchPath = ((SearchPathLocalAppModuleManager)manager).getSearchPath();
    else if (LocalAppModuleManager.class.isAssignableFrom(manager.getClass()))
      searchPath = ((LocalAppModuleManager)manager).getLocalRoot().getAbsolutePath();
    
    if (isLoggingDebug())
      logDebug("getModulePath() returning search path " + searchPath);
    
    return(searchPath);
  }
  
  //---------------------------------------------------------------------------
  // method: doStartService

  public void doStartService()
    throws ServiceException
  {
    // Fails startup with a ServiceException when either the launcher or its module manager is
    // missing, so other methods can use both without checking.
    AppLauncher launcher = AppLauncher.getAppLauncher(Object.class);
    if (launcher == null)
      throw new ServiceException(getResource("dbsetupModuleNoAppLauncher"));
    
    AppModuleManager moduleManager = launcher.getAppModuleManager();
    if (moduleManager == null)
      throw new ServiceException(getResource("dbsetupModuleNoAppModuleManager"));

    setAppLauncher(launcher);
    setAppModuleManager(moduleManager);
  }

  //---------------------------------------------------------------------------
  // method: getInstalledModuleNames
  
  public String[] getInstalledModuleNames() {
    String modulePath = getModulePath();
    // Goes through getModulePath, so this call may replace the module manager and launcher as a
    // side effect.
    String[] moduleNames = AppUtils.getInstalledModuleNames(modulePath);
    
    if (isLoggingDebug()) {
      // Debug output ends each name with ";", including the last.
      StringBuffer names = new StringBuffer();
      for (int i=0; i < moduleNames.length; i++) {
        names.append(moduleNames[i]).append(";");
      }
      logDebug("getInstalledModuleNames() returning " + names);
    }
    
    return(moduleNames);
  }
  
  //---------------------------------------------------------------------------
  // method: getRunningModuleNames
  
  public String[] getRunningModuleNames() {
    // Names come back in the order the launcher lists its modules.
    List modules = getAppLauncher().getModules();
    return(moduleListToNames(modules));
  }
  
  //---------------------------------------------------------------------------
  // method: getDependentModuleNames
  
  public String[] getDependentModuleNames(String pModuleName) {
    // Wraps the single name so both overloads share the dependency resolution and duplicate
    // removal.
    String[] names = new String[] {pModuleName};
    return(getDependentModuleNames(names));
  }

  //---------------------------------------------------------------------------
  // method: getDependentModuleNames
  
  public String[] getDependentModuleNames(String[] pModuleNames) {
    // Copied into a List because the launcher's dependency lookup takes a List of names.
    List mainNames = new ArrayList(pModuleNames.length);
    for (int i=0; i < pModuleNames.length; i++) 
      mainNames.add(pModuleNames[i]);

    try {
      List dependentModules = getAppLauncher().getDependentModules(mainNames);
      // Remove later duplicates, comparing modules by name.
      for (int i=dependentModules.size()-1; i >= 0; i--) {
        for (int j=0; j < i; j++) {
          String laterName = ((AppModule)dependentModules.get(i)).getName();
          String earlierName = ((AppModule)dependentModules.get(j)).getName();
          if (laterName != null && laterName.equals(earlierName)) {
            dependentModules.remove(i);
            break;
          }
        }
      }
      return(moduleListToNames(dependentModules));
    }
    catch (AppLauncherException exc) {
      // A failed dependency lookup is logged and yields an empty array, so getModuleTaskInfo then
      // returns no task info at all.
      if (isLoggingError())
        logError(getResource("dbsetupModuleDependentModulesError"), exc);
    }

    return(new String[0]);
  }

  //---------------------------------------------------------------------------
  // method: getModuleTaskInfo

  public ModuleTaskInfo[] getModuleTaskInfo(String[] pModuleNames, String pDatabaseName) {
    // Keeps only requested names, walking the dependency list from its end, so the result is in
    // reverse dependency-list order. Example: dependencies A,B,C and request C,A give C,A; B is
    // dropped because it was not requested, and a requested name absent from the dependency list
    // is dropped too.
    String[] dependentModules = getDependentModuleNames(pModuleNames);

    ArrayList orderedModules = new ArrayList();
    for (int i = dependentModules.length - 1; i >= 0; i--) {
      // make sure the module in dependentModules corresponds to one in our modulenames list
      for (int j = 0; j < pModuleNames.length; j++) {
        if (pModuleNames[j].equals(dependentModules[i])) {
          orderedModules.add(dependentModules[i]);
          break;
        }
      }
    }
    
    // A module that cannot be found yields null and is skipped, so the returned array can be
    // shorter than the ordered name list.
    List infos = new ArrayList();
    for (int i=0; i < orderedModules.size(); i++) {
      ModuleTaskInfo info = getModuleTaskInfo((String)orderedModules.get(i), pDatabaseName);
      if (info != null)
        infos.add(info);
    }
    
    return((ModuleTaskInfo[])infos.toArray(new ModuleTaskInfo[infos.size()]));
  }

  //---------------------------------------------------------------------------
  // method: getModuleTaskInfo

  public ModuleTaskInfo getModuleTaskInfo(String pModuleName, String pDatabaseName) {
    if (isLoggingDebug()) {
      logDebug("Inside getModuleTaskInfo, module name = " + pModuleName);
    }
    
    // getAppModule has already logged the reason when it returns null.
    AppModule module = getAppModule(pModuleName);
    if (module == null)
      return(null);
    
    String[] ddlGenResources = getDDLGenResources(module);
    
    String[] dataResources = getDataResources(pDatabaseName, module);
    
    String[] dataRepositories = getDataRepositories(pDatabaseName, module);

    // Repository names pair with data files by index; on any length mismatch all mappings are
    // dropped. Example: three data files and two repositories log an error and build three tasks
    // with no repository. A null or empty mapping skips this check.
    if (dataRepositories != null && dataRepositories.length > 0) {
      if (dataResources.length != dataRepositories.length) {
        if (isLoggingError()) {
          Object[] args = new Object[] {pModuleName};
          logError(MessageFormat.format(getResource("dbsetupModuleRepDoesntMatch"), args));
        }
        dataRepositories = new String[0];
      }
    }
    
    String[] sqlResources = getSQLResources(pModuleName, pDatabaseName, module);

    // May be null when the module has no such attribute; the task builders test for null.
    List moduleDefaultExcludes = module.getListAttribute(getExcludeFromDefaultsModuleAttribute());
    
    ModuleTaskInfo info = createModuleTaskInfo(pModuleName, ddlGenResources, dataResources, dataRepositories,
                                               sqlResources, moduleDefaultExcludes);

    return(info);
  }
  
  private ModuleTaskInfo createModuleTaskInfo(String pModuleName, String[] ddlGenResources, 
      String[] dataResources, String[] dataRepositories, String[] sqlResources, List moduleDefaultExcludes) {
    
    // Task arrays are passed in the order table creation, initial data, direct SQL.
    ModuleTaskInfo info = new ModuleTaskInfo(pModuleName,
        resourcesToDatabaseTasks(pModuleName, DatabaseTask.DBSETUP_DDLGEN_TASK, ddlGenResources, moduleDefaultExcludes),
        dataResourcesToDatabaseTasks(pModuleName, dataResources, dataRepositories, moduleDefaultExcludes),
        resourcesToDatabaseTasks(pModuleName, DatabaseTask.DBSETUP_SQL_TASK, sqlResources, moduleDefaultExcludes));
    
    return info;
  }

  /**
   * Default SQL paths are scanned without missing-directory warnings, module paths with them; the
   * database token is substituted in both before scanning.
   */
  private String[] getSQLResources(String pModuleName, String pDatabaseName, AppModule module) {
    
    // Order of checks for SQL files ..
    //
    // A> First, look in the common sql path ( ModuleManager.databaseSqlDefaultPath )
    // B> If preferI18N is true use ATG-DBSetup-I18n-SqlPath
    // C> If that attribute is not set, use ATG-DBSetup-SqlPath

    // common sql path :
    String[] sqlModifiedDefaultPath = replaceStringInPath(getDatabaseSqlDefaultPath(),
                                                          getDatabaseSqlPathReplacementString(),
                                                          pDatabaseName);
    // module i18n sql path
    List moduleSqlListPath = null; 
    // The I18n SQL attribute is used only when the flag is set and it lists at least one entry;
    // otherwise the regular attribute is read.
    if (mPreferI18nSchema) {
      moduleSqlListPath = module.getListAttribute(I18N_SQL_PATH);
    }
    
    // no i18n sql path, check the module for a non-i18n sql path
    if (moduleSqlListPath == null || moduleSqlListPath.size() == 0) {
      moduleSqlListPath = module.getListAttribute(SQL_PATH);          
    }
    
    if (isLoggingDebug()) {
      logDebug("Module-specific path: " + moduleSqlListPath);
    }
        
    String[] moduleSqlPath = null;
    // An empty attribute list becomes null so getResourceNames skips the module-specific scan.
    if (moduleSqlListPath != null && moduleSqlListPath.size() > 0) {
      moduleSqlPath = (String[])moduleSqlListPath.toArray(new String[moduleSqlListPath.size()]);
    }
    
    String[] sqlModifiedModulePath = null;
    if (moduleSqlPath != null) {
      sqlModifiedModulePath = replaceStringInPath(moduleSqlPath,
                                                  getDatabaseSqlPathReplacementString(),
                                                  pDatabaseName);
    }

    String[] sqlResources = getResourceNames(pModuleName,
                                             sqlModifiedDefaultPath,
                                             sqlModifiedModulePath,
                                             getSqlExtensionFilter());
    return sqlResources;
  }

  /**
   * A lookup exception is logged and the module stays null, so the "no module found" error is
   * logged as well; a failed lookup can therefore log two errors.
   */
  private AppModule getAppModule(String pModuleName) {
    AppModule module = null;
    try {
      module = getAppModuleManager().findModule(pModuleName);
    } catch (AppLauncherException exc) {
      if (isLoggingError())
        logError(getResource("dbsetupModuleFindModuleError"), exc);
    }
    if (module == null) {
      if (isLoggingError()) {
        Object[] args = new Object[] {pModuleName};
        String message = MessageFormat.format(getResource("dbsetupModuleNoModuleFound"), args);
        logError(message);
      }
    }
    return module;
  }

  /**
   * Returns null, not an empty array, when neither attribute lists anything; getModuleTaskInfo
   * treats null as no mappings. The databaseName parameter is not used in the lookup.
   */
  private String[] getDataRepositories(String pDatabaseName, AppModule module) {
    String[] dataResources = null;
    if (mPreferI18nSchema) {
      dataResources = getResourcesFromManifest(module,I18N_INITIAL_DATA_REPOSITORIES);
    }
    if (dataResources == null || dataResources.length == 0) {
      dataResources = getResourcesFromManifest(module,INITIAL_DATA_REPOSITORIES);
    }
    return dataResources;
  }

  /**
   * Both calls also scan the default initial-data path, so the regular attribute is consulted only
   * when the default path and the I18n attribute together yield no files.
   */
  private String[] getDataResources(String pDatabaseName, AppModule module) {
    String[] dataResources = null;
    if (mPreferI18nSchema) {
      dataResources = getResourceNames(module,
                                       getInitialDataDefaultPath(), 
                                       I18N_INITIAL_DATA_PATH, 
                                       getXmlExtensionFilter());
    }
    if (dataResources == null || dataResources.length == 0) {
      dataResources = getResourceNames(module, 
                                       getInitialDataDefaultPath(), 
                                       INITIAL_DATA_PATH, 
                                       getXmlExtensionFilter());
    }
    
    // Logs SQL path settings and the database name; these values are not used by this method's
    // lookup.
    if (isLoggingDebug()) {
      logDebug("database sql default path: " + getDatabaseSqlDefaultPath());
    }
    if (isLoggingDebug()) {      
      logDebug("database sql path replacement: " + getDatabaseSqlPathReplacementString());
    }
    if (isLoggingDebug()) {      
      logDebug("database name: " + pDatabaseName);
    }
    return dataResources;
  }

  /**
   * As with initial data, each call includes the default table-creation path, so the regular
   * attribute is read only when the I18n attempt returns no files at all.
   */
  private String[] getDDLGenResources(AppModule module) {
    String[] ddlGenResources = null;
    // check i18n first to prefer i18n schema when enabled ; 
    // if no i18n ddlgen exist then check regular schema path
    if (mPreferI18nSchema) {
      ddlGenResources = getResourceNames(module,
                                         getTableCreationDefaultPath(), 
                                         I18N_TABLE_CREATION_PATH, 
                                         getXmlExtensionFilter());
    }
    if (ddlGenResources == null || ddlGenResources.length == 0) {
      ddlGenResources = getResourceNames(module,
                                         getTableCreationDefaultPath(), 
                                         TABLE_CREATION_PATH, 
                                         getXmlExtensionFilter());
    }

    // Builds a comma-joined list of the resources found for debug output.
    if (isLoggingDebug()) {
      StringBuffer debug = new StringBuffer("In getModuleTaskInfo, ddlGenResources = ");
      
      if (ddlGenResources == null)
        debug.append("null");
      else {
        for (int i=0; i < ddlGenResources.length; i++) {
          if (i > 0)
            debug.append(",");
          debug.append(ddlGenResources[i]);
        }
      }
      logDebug(debug.toString());
    }
    return ddlGenResources;
  }

  //-------------------------------------
  /**
   * Accesses a module resource as a stream.
   */

  public InputStream
  getResourceAsStream(String pModuleName, String pResourceName)
    throws NoSuchResourceException
  {
    // The module manager maps the module and resource name to a file; the returned stream is
    // buffered with 1024 bytes and the caller owns it and must close it.
    File resourceFile = getAppModuleManager().getResourceFile(pModuleName,
                                                              pResourceName);
    try {
      return new BufferedInputStream(new FileInputStream(resourceFile), 1024);
    }
    catch (FileNotFoundException fnfe) {
      // A missing file is logged and reported as NoSuchResourceException carrying the formatted
      // message with the file path.
      Object[] args = new Object[]{resourceFile.toString()};
      String message =
        MessageFormat.format(getResource("dbsetupModuleNoResourceToOpen"), 
                             args);
      if (isLoggingError())
        logWarning(message, fnfe);

      throw new NoSuchResourceException(message);
    }
  }  // getResourceAsStream(String, String)

  //-------------------------------------
  public String[] getResourcesFromManifest( AppModule pModule, String pPathAttribute) {
                                         

    // Returns null rather than an empty array when the attribute is absent or empty; callers check
    // both null and zero length.
    List moduleListPath = pModule.getListAttribute(pPathAttribute);

    String[] modulePath = null;              
    if (moduleListPath != null && moduleListPath.size() > 0) {
      modulePath = (String[])moduleListPath.toArray(new String[moduleListPath.size()]);
    }

    return modulePath;
  }
  public String[] getResourceNames(AppModule pModule, String[] pDefaultPath, 
                                   String pPathAttribute,
                                   FilenameFilter pFilter ) {
                                         

    // Converts the attribute list to an array, empty lists becoming null, and delegates using the
    // module's own name.
    List moduleListPath = pModule.getListAttribute(pPathAttribute);

    String[] modulePath = null;              
    if (moduleListPath != null && moduleListPath.size() > 0) {
      modulePath = (String[])moduleListPath.toArray(new String[moduleListPath.size()]);
    }
    
    return getResourceNames(pModule.getName(), pDefaultPath, modulePath, pFilter);
  }
  
  public String[] getResourceNames(String pModuleName, String[] pDefaultPath, 
                                   String[] pModuleSpecificPath, FilenameFilter pFilter) {
                             
    // Debug output joins each path array with ";" or prints "null".
    if (isLoggingDebug()) {
      StringBuffer message = new StringBuffer("Default resource path: ");
      if (pDefaultPath == null) {
        message.append("null");
      } else {
        for (int i=0; i < pDefaultPath.length; i++) {
          if (i > 0)
            message.append(";");
          message.append(pDefaultPath[i]);
        }
      }
      logDebug(message.toString());

      message = new StringBuffer("Module-specific resource path: ");
      if (pModuleSpecificPath == null) {
        message.append("null");
      } else {
        for (int i=0; i < pModuleSpecificPath.length; i++) {
          if (i > 0)
            message.append(";");
          message.append(pModuleSpecificPath[i]);
        }
      }
      logDebug(message.toString());
    }

    // Default-path files come first, then module-specific files; no duplicate removal is done, so
    // a directory named in both contributes its files twice. Only the module-specific scan warns
    // about missing directories.
    List resources = new ArrayList();
    if (pDefaultPath != null && pDefaultPath.length > 0) {
      addToList(resources, getResourceNames(pModuleName, pDefaultPath, pFilter, false));
    }
    if (pModuleSpecificPath != null && pModuleSpecificPath.length > 0) {
      addToList(resources, getResourceNames(pModuleName, pModuleSpecificPath , pFilter, true));
    }
    
    return (String[])resources.toArray(new String[resources.size()]);
    
  }
  
  
  /**
   * Results of each directory are concatenated in the order the path array lists them; the array
   * must not be null.
   */
  public String[] getResourceNames(String pModuleName, String[] pResourceDirPath, FilenameFilter pFilter,
                                   boolean pLogDirectoryWarning) {
    List names = new ArrayList();
    for (int i=0; i < pResourceDirPath.length; i++) {
      addToList(names, getResourceNames(pModuleName, pResourceDirPath[i], pFilter, pLogDirectoryWarning));
    }    
    return (String[])names.toArray(new String[names.size()]);
  }
  
  //---------------------------------------------------------------------------
  // method: getResourceNames

  public String[] getResourceNames(String pModuleName, String pResourceDir, 
                                   FilenameFilter pFilter, boolean pLogDirectoryWarning) {
                                
    if (isLoggingDebug()) {
      logDebug("Looking in module " + pModuleName + " for file " + pResourceDir);
    }
    
    // Three outcomes: a missing path gives an empty array, a directory gives its filtered entries
    // prefixed with the path, and an existing file gives the path itself unfiltered.
    File resourceDir = getAppModuleManager().getResourceFile(pModuleName, pResourceDir);
    if (!resourceDir.exists()) {
      if (isLoggingWarning()) {
        // a missing resource is only reported when the caller asks for it
        if (pLogDirectoryWarning) {
          Object[] args = new Object[] {resourceDir.toString()};
          String message = MessageFormat.format(getResource("dbsetupModuleNoResource"), args);
          logWarning(message);
        }
      }
      return(new String[0]);
    }
    
    if (resourceDir.isDirectory()) {
      char separator = File.separatorChar;
      // Resource names always use "/" where the platform separator is a backslash, so names match
      // manifest exclusion entries written with "/".
      if (separator == '\\')
        separator = '/';
      
      // File.list makes no ordering guarantee, so task order within a directory follows the file
      // system.
      String[] fileNames = resourceDir.list(pFilter);
      String[] resourceNames = new String[fileNames.length];
      for (int i=0; i < fileNames.length; i++) {
        // Avoids a doubled slash. Example: "sql/ddlgen" with a.xml gives "sql/ddlgen/a.xml", and
        // "sql/directsql/mydb/" with x.sql gives "sql/directsql/mydb/x.sql".
        if (pResourceDir.endsWith("/"))
          resourceNames[i] = pResourceDir + fileNames[i];
        else
          resourceNames[i] = pResourceDir + separator + fileNames[i];
      }
      return(resourceNames);
    }
    else {
      String[] singleResource = new String[] {pResourceDir};
      return(singleResource);
    }
  }

  //---------------------------------------------------------------------------
  // method: moduleListToNames

  String[] moduleListToNames(List pModules) {
    // Every list element must be an AppModule; names keep list order.
    String[] names = new String[pModules.size()];

    for (int i=0; i < pModules.size(); i++) {
      AppModule module = (AppModule)pModules.get(i);
      names[i] = module.getName();
    }
    
    return(names);
  }

  /**
   * Appends each array element in order; the array must not be null.
   */
  void addToList(List pList, Object[] pArray) {
    for (int i=0; i < pArray.length; i++)
      pList.add(pArray[i]);
  }

  //---------------------------------------------------------------------------
  // method: replaceStringInPath

  String[] replaceStringInPath(String[] pPath, String pFrom, String pTo) {
    // Returns a new array of the same length and leaves the input unchanged.
    String[] newPath = new String[pPath.length];
    for (int i=0;i < pPath.length; i++)
      newPath[i] = StringUtils.replace(pPath[i], pFrom, pTo);
    return newPath;
  }
  //---------------------------------------------------------------------------
  // method: resourcesToDatabaseTasks

  DatabaseTask[] resourcesToDatabaseTasks(String pModuleName, String pOperationType,
                                          String[] pResourceNames, List pDefaultExcludes) {
    // Builds one task per resource at the same index; a resource whose name appears exactly in the
    // exclusion list gets a task marked non-default.
    DatabaseTask[] tasks = new DatabaseTask[pResourceNames.length];
    DatabaseJobManager manager = getDatabaseJobManager();
    for (int i=0; i < pResourceNames.length; i++) {
      if (isLoggingDebug()) {
        logDebug("Creating task " + pResourceNames[i] + " for module " + pModuleName + " with type " + pOperationType);
      }
      tasks[i] = manager.createDatabaseTask(pModuleName, pResourceNames[i], pOperationType);
      if (pDefaultExcludes != null && pDefaultExcludes.contains(pResourceNames[i]))
        tasks[i].setDefault(false);
    }

    return(tasks);
  }

  //---------------------------------------------------------------------------
  // method: dataResourcesToDatabaseTasks

  DatabaseTask[] dataResourcesToDatabaseTasks(String pModuleName, String[] pResourceNames, String[] pRepMappingNames,
                                              List pDefaultExcludes) {
    // Every initial-data task uses the template task type.
    String operationType = DatabaseTask.DBSETUP_TEMPLATE_TASK;

    DatabaseTask[] tasks = new DatabaseTask[pResourceNames.length];
    DatabaseJobManager manager = getDatabaseJobManager();
    for (int i=0; i < pResourceNames.length; i++) {
      if (isLoggingDebug()) {
        logDebug("Creating task " + pResourceNames[i] + " for module " + pModuleName + " with type " + operationType);
      }
      tasks[i] = manager.createDatabaseTask(pModuleName, pResourceNames[i], operationType);
      if (pDefaultExcludes != null && pDefaultExcludes.contains(pResourceNames[i]))
        tasks[i].setDefault(false);

      // Mapping names are read by the same index as the resource, which relies on
      // getModuleTaskInfo having made both arrays the same length.
      if (pRepMappingNames != null && pRepMappingNames.length > 0) {
        String repName = pRepMappingNames[i];
        // The name is resolved in the global Nucleus; only a GSARepository is attached, and
        // anything else or nothing logs an error and leaves the task without a repository.
        Object repObject = Nucleus.getGlobalNucleus().resolveName(repName);

        if (repObject != null && repObject instanceof GSARepository) {
          tasks[i].setRepositoryName(repName);
          tasks[i].setRepository((GSARepository)repObject);
        } else {
          if (isLoggingError()) {
            Object[] args = new Object[] { pModuleName, repName };
            logError(MessageFormat.format(getResource("dbsetupModuleMissingRepository"), args));
          }
        }

      }
    }
    
    return(tasks);
  }
  
  //---------------------------------------------------------------------------
  // inner class: ExtensionFilter
  
  class ExtensionFilter
    implements FilenameFilter
  {
    public static final String CLASS_VERSION = "$Id: //product/ATGDBSetup/version/10.0.3/ATGDBSetupEar/src/classes/atg/dbsetup/module/ModuleManager.java#2 $$Change: 651448 $";

    String mExtension = null;
    
    ExtensionFilter(String pExtension) {
      mExtension = pExtension;
    }
    
    /**
     * Case-sensitive suffix test that ignores the directory argument, so "a.XML" is rejected for
     * ".xml", while a subdirectory whose name ends in ".xml" is accepted.
     */
    public boolean accept(File pDirectory, String pName) {
      return(pName != null && pName.endsWith(mExtension));
    }
  }


  //---------------------------------------------------------------------------
  // class constants and variables

  public static String CLASS_VERSION =
    "$Id: //product/ATGDBSetup/version/10.0.3/ATGDBSetupEar/src/classes/atg/dbsetup/module/ModuleManager.java#2 $$Change: 651448 $";

  /**
   * Loaded once when the class initializes, using the licensed default locale.
   */
  static ResourceBundle sResourceBundle =
    ResourceBundle.getBundle("atg.dbsetup.DBSetupResources",
                             LangLicense.getLicensedDefault());

  /**
   * I18n manifest attributes are consulted only when preferI18nSchema is set, each falling back to
   * its regular counterpart when it yields nothing.
   */
  public static final String I18N_INITIAL_DATA_PATH = "ATG-DBSetup-I18n-InitialDataPath";
  
  /**
   * Lists repository component names that pair by index with the I18n initial-data files.
   */
  public static final String I18N_INITIAL_DATA_REPOSITORIES = "ATG-DBSetup-I18n-InitialDataRepositories";
  
  public static final String I18N_TABLE_CREATION_PATH = "ATG-DBSetup-I18n-TableCreationPath";

  public static final String I18N_SQL_PATH = "ATG-DBSetup-I18n-SqlPath";
  
  public static final String INITIAL_DATA_PATH = "ATG-DBSetup-InitialDataPath";
  
  /**
   * Lists repository component names that pair by index with the initial-data files.
   */
  public static final String INITIAL_DATA_REPOSITORIES = "ATG-DBSetup-InitialDataRepositories";
  
  public static final String TABLE_CREATION_PATH = "ATG-DBSetup-TableCreationPath";
  
  public static final String SQL_PATH = "ATG-DBSetup-SqlPath";
    
  //---------------------------------------------------------------------------
  // method: getResource

  static String getResource(String pResourceName) {
    // ResourceBundle.getString throws MissingResourceException for an unknown key, so every key
    // used above must be present in the bundle.
    return(sResourceBundle.getString(pResourceName));
  }
}
