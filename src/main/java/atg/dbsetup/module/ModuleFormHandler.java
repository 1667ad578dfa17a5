package atg.dbsetup.module;

import atg.adapter.gsa.GSARepository;
import atg.dbsetup.DBSetupFormHandler;
import atg.dbsetup.job.DatabaseJobManager;
import atg.dbsetup.job.DatabaseTask;
import atg.dbsetup.job.JobData;
import atg.dbsetup.job.JobIdFormHandler;
import atg.droplet.DropletException;
import atg.nucleus.Nucleus;
import atg.repository.Repository;
import atg.repository.nucleus.RepositoryRegistryService;
import atg.servlet.DynamoHttpServletRequest;
import atg.servlet.DynamoHttpServletResponse;

import java.io.IOException;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import javax.sql.DataSource;

/**
 * <p>
 * FormHandler that fetches database tasks from modules and
 * aggregates the chosen DatabaseTask keys into a DatabaseTask[]
 * stored on the job data.
 *
 **/

public class ModuleFormHandler extends DBSetupFormHandler {
  //-----------------------------------------
  // constants
  //-----------------------------------------
  /**
   * Class version string
   **/

  public static String CLASS_VERSION =
    "$Id: //product/ATGDBSetup/version/10.0.3/ATGDBSetupEar/src/classes/atg/dbsetup/module/ModuleFormHandler.java#2 $$Change: 651448 $";
  /**
   * Module option: all modules installed in the ModuleManager.
   **/

  public static String DBSETUP_INSTALLED_MODULES = "installed";

  /**
   * Module option: all modules that are currently running.
   **/

  public static String DBSETUP_RUNNING_MODULES = "running";

  /**
   * Module option: user-specified modules, picked from the
   * installed modules.
   **/

  public static String DBSETUP_CUSTOM_MODULES = "custom";

  //-----------------------------------------
  // member variables
  //-----------------------------------------

  //-----------------------------------------
  // property: MainModuleManager
  //-----------------------------------------
  /**
   * ModuleManager set on this FormHandler.
   **/

  private ModuleManager mMainModuleManager = null;
  /**
   * ModuleManager set on this FormHandler.
   **/

  public ModuleManager getMainModuleManager() {
    return mMainModuleManager;
  }
  /**
   * ModuleManager set on this FormHandler.
   **/

  public void setMainModuleManager(ModuleManager pMainModuleManager) {
    mMainModuleManager = pMainModuleManager;
  }

  //-----------------------------------------
  // property: InternationalizedModuleManager
  //-----------------------------------------
  /**
   * ModuleManager for internationalized modules.
   **/

  private ModuleManager mInternationalizedModuleManager = null;
  /**
   * ModuleManager for internationalized modules.
   **/

  public ModuleManager getInternationalizedModuleManager() {
    return mInternationalizedModuleManager;
  }
  /**
   * ModuleManager for internationalized modules.
   **/

  public void setInternationalizedModuleManager(ModuleManager pInternationalizedModuleManager) {
    mInternationalizedModuleManager = pInternationalizedModuleManager;
  }

  //-----------------------------------------
  // property: DatabaseJobManager
  //-----------------------------------------
  /**
   * DatabaseJobManager that this FormHandler depends on; it uses
   * DatabaseJobManager.checkTaskCompletion to help us decide
   * on task status.
   **/

  private DatabaseJobManager mDatabaseJobManager = null;
  /**
   * DatabaseJobManager that this FormHandler depends on; it uses
   * DatabaseJobManager.checkTaskCompletion to help us decide
   * on task status.
   **/

  public DatabaseJobManager getDatabaseJobManager() {
    return mDatabaseJobManager;
  }
  /**
   * DatabaseJobManager that this FormHandler depends on; it uses
   * DatabaseJobManager.checkTaskCompletion to help us decide
   * on task status.
   **/

  public void setDatabaseJobManager(DatabaseJobManager pDatabaseJobManager) {
    mDatabaseJobManager = pDatabaseJobManager;
  }

  //-----------------------------------------
  // property: JobIdFormHandler
  //-----------------------------------------
  /**
   * JobIdFormHandler used to look up the JobData of the request.
   **/

  private JobIdFormHandler mJobIdFormHandler = null;
  /**
   * JobIdFormHandler used to look up the JobData of the request.
   **/

  public JobIdFormHandler getJobIdFormHandler() {
    return mJobIdFormHandler;
  }
  /**
   * JobIdFormHandler used to look up the JobData of the request.
   **/

  public void setJobIdFormHandler(JobIdFormHandler pJobIdFormHandler) {
    mJobIdFormHandler = pJobIdFormHandler;
  }

  //-----------------------------------------
  // property: ContentRepositoriesNucleusName
  //-----------------------------------------
  /**
   * Nucleus name of the RepositoryRegistryService that lists the
   * repositories known on this server.
   **/

  private String mContentRepositoriesNucleusName = null;
  /**
   * Nucleus name of the RepositoryRegistryService that lists the
   * repositories known on this server.
   **/

  public String getContentRepositoriesNucleusName() {
    return mContentRepositoriesNucleusName;
  }
  /**
   * Nucleus name of the RepositoryRegistryService that lists the
   * repositories known on this server.
   **/

  public void setContentRepositoriesNucleusName(String pContentRepositoriesNucleusName) {
    mContentRepositoriesNucleusName = pContentRepositoriesNucleusName;
  }

  
  //-----------------------------------------
  // property: ModuleTaskInfos (READ only)
  //-----------------------------------------
  /**
   * ModuleTaskInfos found for this job - possibly for multiple
   * modules
   **/

  private ModuleTaskInfo[] mModuleTaskInfos = null;
  /**
   * ModuleTaskInfos found for this job - possibly for multiple
   * modules
   **/

  public ModuleTaskInfo[] getModuleTaskInfos() {
    return mModuleTaskInfos;
  }
  
  //-----------------------------------------
  // property: TemplateDatabaseTasks (READ only)
  //-----------------------------------------
  /**
   * Property is a list of DATABASE_TEMPLATE tasks chosen from the
   * collection of filtered tasks
   **/

  private DatabaseTask[] mTemplateDatabaseTasks = null;
  /**
   * Property is a list of DATABASE_TEMPLATE tasks chosen from the
   * collection of filtered tasks
   **/

  public DatabaseTask[] getTemplateDatabaseTasks() {
    return mTemplateDatabaseTasks;
  }
  
  //-----------------------------------------
  // property: KnownRepositories (READ only)
  //-----------------------------------------
  /**
   * This is a list of all known GSA repositories on this server.
   * The list accumulates the absoluteName of all initial repositories
   * of the RepositoryRegistryService on this server; this
   * RepositoryRegistryService is specified in the
   * ContentRepositoriesNucleusName property.<br>
   * 
   * The list can only
   * be built once the properties are set for this FormHandler.<br>
   **/

  private String[] mKnownRepositories = null;
  /**
   * This is a list of all known GSA repositories on this server.
   * The list accumulates the absoluteName of all initial repositories
   * of the RepositoryRegistryService on this server; this
   * RepositoryRegistryService is specified in the
   * ContentRepositoriesNucleusName property.<br>
   * 
   * The list can only
   * be built once the properties are set for this FormHandler.<br>
   **/

  public String[] getKnownRepositories() {
    // Built once and then cached. Repositories registered after the first successful build are not
    // listed.
    if (mKnownRepositories == null) {
      List names = new ArrayList();
      // build the list
      String contentRepositoriesName = getContentRepositoriesNucleusName();
      
      // If this property is not set yet, we have to come back again
      RepositoryRegistryService contentRepositories =
          (RepositoryRegistryService) Nucleus.getGlobalNucleus().resolveName(contentRepositoriesName);
      // An unresolved registry gives an empty array that is not cached, so the next call resolves
      // the name again.
      if (contentRepositories == null) {
        return new String[0];
      }
      
      Repository[] repositories = contentRepositories.getInitialRepositories();
      for (int i = 0; i < repositories.length; i++) {
        // Only GSARepository instances, including subclasses, are listed. Other repository types
        // are skipped.
        if (GSARepository.class.isAssignableFrom(repositories[i].getClass())) {
          GSARepository repository = (GSARepository) repositories[i];
          String name = repository.getAbsoluteName();
          // Names are de-duplicated by absolute name, keeping first-seen order: [A, B, A] gives
          // [A, B].
          if (names.lastIndexOf(name) == -1) {
            names.add(name);
          }
        }
      }
      mKnownRepositories = (String[]) names.toArray(new String[names.size()]);
    }
    
    return mKnownRepositories;
  }
  
  //-----------------------------------------
  // property: ModuleOption
  //-----------------------------------------
  /**
   * User-specified type of module that should be looked up.
   **/

  private String mModuleOption = DBSETUP_RUNNING_MODULES;
  /**
   * User-specified type of module that should be looked up.
   **/

  public String getModuleOption() {
    return mModuleOption;
  }
  /**
   * User-specified type of module that should be looked up.
   **/

  public void setModuleOption(String pModuleOption) {
    mModuleOption = pModuleOption;
  }

  //-----------------------------------------
  // property: ModuleOptionErrorURL
  //-----------------------------------------
  /**
   * Redirect if handleChooseModuleOption finds a problem. If this
   * property is null, no redirect is sent.
   **/

  private String mModuleOptionErrorURL = null;
  /**
   * Redirect if handleChooseModuleOption finds a problem. If this
   * property is null, no redirect is sent.
   **/

  public String getModuleOptionErrorURL() {
    return mModuleOptionErrorURL;
  }
  /**
   * Redirect if handleChooseModuleOption finds a problem. If this
   * property is null, no redirect is sent.
   **/

  public void setModuleOptionErrorURL(String pModuleOptionErrorURL) {
    mModuleOptionErrorURL = pModuleOptionErrorURL;
  }

  //-----------------------------------------
  // property: ModuleOptionSuccessURL
  //-----------------------------------------
  /**
   * Redirect if handleChooseModuleOption succeeds.
   * If this property is null, no redirect is sent.
   **/

  private String mModuleOptionSuccessURL = null;
  /**
   * Redirect if handleChooseModuleOption succeeds.
   * If this property is null, no redirect is sent.
   **/

  public String getModuleOptionSuccessURL() {
    return mModuleOptionSuccessURL;
  }
  /**
   * Redirect if handleChooseModuleOption succeeds.
   * If this property is null, no redirect is sent.
   **/

  public void setModuleOptionSuccessURL(String pModuleOptionSuccessURL) {
    mModuleOptionSuccessURL = pModuleOptionSuccessURL;
  }

  //-----------------------------------------
  // property: ModuleOptionCustomSuccessURL
  //-----------------------------------------
  /**
   * Redirect if handleChooseModuleOption succeeds with the custom
   * module option. If this property is null, no redirect is sent.
   **/

  private String mModuleOptionCustomSuccessURL = null;
  /**
   * Redirect if handleChooseModuleOption succeeds with the custom
   * module option. If this property is null, no redirect is sent.
   **/

  public String getModuleOptionCustomSuccessURL() {
    return mModuleOptionCustomSuccessURL;
  }
  /**
   * Redirect if handleChooseModuleOption succeeds with the custom
   * module option. If this property is null, no redirect is sent.
   **/

  public void setModuleOptionCustomSuccessURL(String pModuleOptionCustomSuccessURL) {
    mModuleOptionCustomSuccessURL = pModuleOptionCustomSuccessURL;
  }

  //-----------------------------------------
  // property: CustomModuleNames
  //-----------------------------------------
  /**
   * User-specified array of modules that should be searched for
   * tasks.
   **/

  private String[] mCustomModuleNames = null;
  /**
   * User-specified array of modules that should be searched for
   * tasks.
   **/

  public String[] getCustomModuleNames() {
    return mCustomModuleNames;
  }
  /**
   * User-specified array of modules that should be searched for
   * tasks.
   **/

  public void setCustomModuleNames(String[] pCustomModuleNames) {
    mCustomModuleNames = pCustomModuleNames;
  }

  //-----------------------------------------
  // property: CustomModuleOptionErrorURL
  //-----------------------------------------
  /**
   * Redirect if handleCustomModuleList finds a problem. If this
   * property is null, no redirect is sent.
   **/

  private String mCustomModuleOptionErrorURL = null;
  /**
   * Redirect if handleCustomModuleList finds a problem. If this
   * property is null, no redirect is sent.
   **/

  public String getCustomModuleOptionErrorURL() {
    return mCustomModuleOptionErrorURL;
  }
  /**
   * Redirect if handleCustomModuleList finds a problem. If this
   * property is null, no redirect is sent.
   **/

  public void setCustomModuleOptionErrorURL(String pCustomModuleOptionErrorURL) {
    mCustomModuleOptionErrorURL = pCustomModuleOptionErrorURL;
  }

  //-----------------------------------------
  // property: CustomModuleOptionSuccessURL
  //-----------------------------------------
  /**
   * Redirect if handleCustomModuleList succeeds. If this
   * property is null, no redirect is sent.
   **/

  private String mCustomModuleOptionSuccessURL = null;
  /**
   * Redirect if handleCustomModuleList succeeds. If this
   * property is null, no redirect is sent.
   **/

  public String getCustomModuleOptionSuccessURL() {
    return mCustomModuleOptionSuccessURL;
  }
  /**
   * Redirect if handleCustomModuleList succeeds. If this
   * property is null, no redirect is sent.
   **/

  public void setCustomModuleOptionSuccessURL(String pCustomModuleOptionSuccessURL) {
    mCustomModuleOptionSuccessURL = pCustomModuleOptionSuccessURL;
  }
  
  //-----------------------------------------
  // property: DatabaseTaskNames
  //-----------------------------------------
  /**
   * User-specified array of tasks that they want to run.
   **/

  private String[] mDatabaseTaskNames = null;
  /**
   * User-specified array of tasks that they want to run.
   **/

  public String[] getDatabaseTaskNames() {
    return mDatabaseTaskNames;
  }
  /**
   * User-specified array of tasks that they want to run.
   **/

  public void setDatabaseTaskNames(String[] pDatabaseTaskNames) {
    mDatabaseTaskNames = pDatabaseTaskNames;
  }

  //-----------------------------------------
  // property: DatabaseTaskListErrorURL
  //-----------------------------------------
  /**
   * Redirect if handleTaskList finds a problem. If this
   * property is null, no redirect is sent.
   **/

  private String mDatabaseTaskListErrorURL = null;
  /**
   * Redirect if handleTaskList finds a problem. If this
   * property is null, no redirect is sent.
   **/

  public String getDatabaseTaskListErrorURL() {
    return mDatabaseTaskListErrorURL;
  }
  /**
   * Redirect if handleTaskList finds a problem. If this
   * property is null, no redirect is sent.
   **/

  public void setDatabaseTaskListErrorURL(String pDatabaseTaskListErrorURL) {
    mDatabaseTaskListErrorURL = pDatabaseTaskListErrorURL;
  }

  //-----------------------------------------
  // property: DatabaseTaskListSuccessURL
  //-----------------------------------------
  /**
   * Redirect if handleTaskList succeeds.
   * If this property is null, no redirect is sent.
   **/

  private String mDatabaseTaskListSuccessURL = null;
  /**
   * Redirect if handleTaskList succeeds.
   * If this property is null, no redirect is sent.
   **/

  public String getDatabaseTaskListSuccessURL() {
    return mDatabaseTaskListSuccessURL;
  }
  /**
   * Redirect if handleTaskList succeeds.
   * If this property is null, no redirect is sent.
   **/

  public void setDatabaseTaskListSuccessURL(String pDatabaseTaskListSuccessURL) {
    mDatabaseTaskListSuccessURL = pDatabaseTaskListSuccessURL;
  }

  //-----------------------------------------
  // property: DatabaseTaskListTemplateSuccessURL
  //-----------------------------------------
  /**
   * Redirect if handleTaskList succeeds but the list of
   * chosen tasks contains a DATABASE_TEMPLATE task without a
   * repository. The point of redirecting to a different form is so
   * that the user can pick a GSARepository to run the template task
   * against. If this property is null, no redirect is sent.
   **/

  private String mDatabaseTaskListTemplateSuccessURL = null;
  /**
   * Redirect if handleTaskList succeeds but the list of
   * chosen tasks contains a DATABASE_TEMPLATE task without a
   * repository. The point of redirecting to a different form is so
   * that the user can pick a GSARepository to run the template task
   * against. If this property is null, no redirect is sent.
   **/

  public String getDatabaseTaskListTemplateSuccessURL() {
    return mDatabaseTaskListTemplateSuccessURL;
  }
  /**
   * Redirect if handleTaskList succeeds but the list of
   * chosen tasks contains a DATABASE_TEMPLATE task without a
   * repository. The point of redirecting to a different form is so
   * that the user can pick a GSARepository to run the template task
   * against. If this property is null, no redirect is sent.
   **/

  public void setDatabaseTaskListTemplateSuccessURL(String pDatabaseTaskListTemplateSuccessURL) {
    mDatabaseTaskListTemplateSuccessURL = pDatabaseTaskListTemplateSuccessURL;
  }

  // -----------------------------------------
  //   TemplateTaskNames
  // -----------------------------------------
  /**
   * User-specified indexed array of template task keys.
   **/

  private Vector mTemplateTaskNames = new Vector();
  /**
   * User-specified indexed array of template task keys.
   **/
  public String getTemplateTaskNames(int pIndex) {
    // Only the upper bound is checked. Past the end gives "", a padded gap gives null, and a
    // negative index throws from Vector.get.
    if (pIndex >= this.mTemplateTaskNames.size()) {
      return "";
    }

    return (String) this.mTemplateTaskNames.get(pIndex);
  }

  /**
   * User-specified indexed array of template task keys.
   **/
  public String[] getTemplateTaskNamesAsStringArray() {
    // Padded gaps appear here as null entries, so index 3 set alone yields a four-element array
    // with three nulls.
    return (String[]) mTemplateTaskNames.toArray(new String[mTemplateTaskNames.size()]);
  }

  /**
   * User-specified indexed array of template task keys.
   **/

  public void setTemplateTaskNames(int pIndex, String pTemplateTaskName) {
    if (pIndex >= this.mTemplateTaskNames.size()) {
      // setSize pads with nulls. Setting index 3 on an empty vector gives size 4, with nulls at 0
      // to 2.
      this.mTemplateTaskNames.setSize(pIndex + 1);
    }
    
    this.mTemplateTaskNames.set(pIndex, pTemplateTaskName); 
  }

  // -----------------------------------------
  //   TemplateTypedRepositoryNames
  // -----------------------------------------
  /**
   * This is a vector of repositories, gathered from the tags
   * that have been simply typed.
   **/

  private Vector mTemplateTypedRepositoryNames = new Vector();
  /**
   * This is a vector of repositories, gathered from the tags
   * that have been simply typed.
   **/
  public String getTemplateTypedRepositoryNames(int pIndex) {
    // Same bounds rule as the task keys: "" past the end, null for a padded gap.
    if (pIndex >= this.mTemplateTypedRepositoryNames.size()) {
      return "";
    }
    
    return (String) this.mTemplateTypedRepositoryNames.get(pIndex);
  }

  /**
   * This is a vector of repositories, gathered from the tags
   * that have been simply typed.
   **/
  public String[] getTemplateTypedRepositoryNamesAsStringArray() {
    return (String[]) this.mTemplateTypedRepositoryNames.toArray(new String[mTemplateTypedRepositoryNames.size()]);
  }

  /**
   * This is a vector of repositories, gathered from the tags
   * that have been simply typed.
   **/

  public void setTemplateTypedRepositoryNames(int pIndex, String pTemplateTypedRepositoryName) {
    // Grows with null padding so indexes can arrive in any order.
    if (pIndex >= this.mTemplateTypedRepositoryNames.size()) {
      this.mTemplateTypedRepositoryNames.setSize(pIndex + 1);
    }

    this.mTemplateTypedRepositoryNames.set(pIndex, pTemplateTypedRepositoryName); 
  }

  // -----------------------------------------
  //   TemplatePickedRepositoryNames
  // -----------------------------------------
  /**
   * This is a vector of repositories, gathered from a SELECT
   * tag.
   **/

  private Vector mTemplatePickedRepositoryNames = new Vector();
  /**
   * This is a vector of repositories, gathered from a SELECT
   * tag.
   **/
  public String getTemplatePickedRepositoryNames(int pIndex) {
    // Same bounds rule as the task keys: "" past the end, null for a padded gap.
    if (pIndex >= this.mTemplatePickedRepositoryNames.size()) {
      return "";
    }
    
    return (String) this.mTemplatePickedRepositoryNames.get(pIndex);
  }

  /**
   * This is a vector of repositories, gathered from a SELECT
   * tag.
   **/
  public String[] getTemplatePickedRepositoryNamesAsStringArray() {
    return (String[]) this.mTemplatePickedRepositoryNames.toArray(new String[0]);
  }

  /**
   * This is a vector of repositories, gathered from a SELECT
   * tag.
   **/

  public void setTemplatePickedRepositoryNames(int pIndex, String pTemplatePickedRepositoryName) {
    // Grows with null padding so indexes can arrive in any order.
    if (pIndex >= this.mTemplatePickedRepositoryNames.size()) {
      this.mTemplatePickedRepositoryNames.setSize(pIndex + 1);
    }

    this.mTemplatePickedRepositoryNames.set(pIndex, pTemplatePickedRepositoryName); 
  }

  //-----------------------------------------
  // property: DatabaseTemplateRepositoryErrorURL
  //-----------------------------------------
  /**
   * Redirect if handleRepositoriesForTemplates finds a problem. If this
   * property is null, no redirect is sent.
   **/

  private String mDatabaseTemplateRepositoryErrorURL = null;
  /**
   * Redirect if handleRepositoriesForTemplates finds a problem. If this
   * property is null, no redirect is sent.
   **/

  public String getDatabaseTemplateRepositoryErrorURL() {
    return mDatabaseTemplateRepositoryErrorURL;
  }
  /**
   * Redirect if handleRepositoriesForTemplates finds a problem. If this
   * property is null, no redirect is sent.
   **/

  public void setDatabaseTemplateRepositoryErrorURL(String pDatabaseTemplateRepositoryErrorURL) {
    mDatabaseTemplateRepositoryErrorURL = pDatabaseTemplateRepositoryErrorURL;
  }

  //-----------------------------------------
  // property: DatabaseTemplateRepositorySuccessURL
  //-----------------------------------------
  /**
   * Redirect if handleRepositoriesForTemplates succeeds.
   * If this property is null, no redirect is sent.
   **/

  private String mDatabaseTemplateRepositorySuccessURL = null;
  /**
   * Redirect if handleRepositoriesForTemplates succeeds.
   * If this property is null, no redirect is sent.
   **/

  public String getDatabaseTemplateRepositorySuccessURL() {
    return mDatabaseTemplateRepositorySuccessURL;
  }
  /**
   * Redirect if handleRepositoriesForTemplates succeeds.
   * If this property is null, no redirect is sent.
   **/

  public void setDatabaseTemplateRepositorySuccessURL(String pDatabaseTemplateRepositorySuccessURL) {
    mDatabaseTemplateRepositorySuccessURL = pDatabaseTemplateRepositorySuccessURL;
  }
  
  //-----------------------------------------
  // member functions
  //-----------------------------------------
  /** 
   * Picks the module names from the main ModuleManager according to
   * the moduleOption property and fetches all the tasks found in
   * those modules.
   **/

  public boolean handleChooseModuleOption(DynamoHttpServletRequest request, 
        DynamoHttpServletResponse response) 
    throws IOException 
  {
    JobData jobData;
    try
    {
      try
      {
        // Without job data the handler returns false with no form exception and no redirect to the
        // error URL.
        jobData = getJobIdFormHandler().getJobData(request);
      }
      catch (DropletException exc)
      { return false; }
      
      // We are going to search either in internationalized or 
      // non-internationalized modules
      boolean internationalized = jobData.getInternationalizedDatabase();

      // Database is needed for checking task status.
      String vendorName  = jobData.getCanonicalDatabaseVendorName();   
      DataSource dataSource  = jobData.getDataSource();
      String schemaName  = jobData.getSchemaName();

      if (isLoggingDebug()) { 
          logDebug("handleChooseModuleOption, jobData is " + jobData.toString() + ", database is " + vendorName); 
      }

      // First of all, get modules.
      ModuleManager manager = getMainModuleManager();
      // The job's internationalized flag is set on the main manager before any module names or
      // task info are read from it, so the lookups below follow this job's setting.
      manager.setPreferI18nSchema(internationalized);

      boolean customModules = false;

      String[] moduleNames = null;
      // we have to determine which kind of modules we are able to pick up
      if ((getModuleOption() != null) && (getModuleOption().equals(DBSETUP_INSTALLED_MODULES))) {
        
        moduleNames = manager.getInstalledModuleNames();
      
      } else if ((getModuleOption() != null) && (getModuleOption().equals(DBSETUP_RUNNING_MODULES))) {
        
        moduleNames = manager.getRunningModuleNames();
     
      } else if ((getModuleOption() != null) && (getModuleOption().equals(DBSETUP_CUSTOM_MODULES))) {
        
        // The custom option loads every installed module, the same as the installed option. It
        // differs only in the success URL chosen below.
        moduleNames = manager.getInstalledModuleNames();
        customModules = true;
        
      } else {
        
        // A null or unrecognized option lands here, with the option value as the message argument.
        Object[] args = {getModuleOption()};
        String message = MessageFormat.format(getLocalizedResource(
              "dbsetupModuleFormBadModuleOption", request), args);
        if (isLoggingError()) { logError(message); }
        throw new DropletException(message);
      }

      // A null or empty module list is an error rather than an empty job.
      if ((moduleNames != null) && (moduleNames.length != 0)) {
        ModuleTaskInfo[] infos = fetchModuleTaskInfos(manager, moduleNames,
                                                      vendorName, dataSource, schemaName);

        if ((infos != null) && (infos.length != 0)) {
          // Module infos from an earlier choice are cleared before the new ones are stored, so
          // they do not mix.
          jobData.clearAtModuleInfos();

          // Kept on the form and on the job. handleTaskList reads them back from the job.
          mModuleTaskInfos = infos;

          jobData.setModuleInfos(infos);

        } else {
          String message = getLocalizedResource("dbsetupModuleFormNoModuleInfoFound", request);
          if (isLoggingError()) { logError(message); }
          throw new DropletException(message);
        }

      } else {
        Object[] args = {getModuleOption()};
        String message = MessageFormat.format(
            getLocalizedResource("dbsetupModuleFormNoModuleNames", request),
            args);
            
        if (isLoggingError()) { logError(message); }
        throw new DropletException(message);

      }
      // The custom option goes to the page for the custom list; the other options go to the plain
      // success URL.
      String successURL = (customModules) ? getModuleOptionCustomSuccessURL() : getModuleOptionSuccessURL();

      return attemptSendRedirect(successURL, request, response);
    }
    catch (DropletException exc)
    {
      // Every DropletException above, including bad option and empty results, is recorded on the
      // form before the error redirect.
      addFormException(exc);
      return attemptSendRedirect(getModuleOptionErrorURL(), request, response);      
    }
  }

  /**
   * Uses the customModuleNames property as the array of module
   * names and fetches all the tasks found in those modules.
   **/

  public boolean handleCustomModuleList(DynamoHttpServletRequest request, 
        DynamoHttpServletResponse response) 
    throws IOException 
  {
    JobData jobData;
    try
    {
      try
      {
        // Without job data the handler returns false with no form exception and no redirect.
        jobData = getJobIdFormHandler().getJobData(request);
      }
      catch (DropletException exc)
      { return false; }
      
      // We are going to search either in internationalized or 
      // non-internationalized modules
      boolean internationalized = jobData.getInternationalizedDatabase();

      // Database is needed for checking task status.
      String vendorName  = jobData.getCanonicalDatabaseVendorName();   
      DataSource dataSource  = jobData.getDataSource();
      String schemaName  = jobData.getSchemaName();

      if (isLoggingDebug()) { 
          logDebug("handleCustomModuleList, jobData is " + jobData.toString() + ", database is " + vendorName); 
      }

      // First of all, get modules.
      ModuleManager manager = getMainModuleManager();
      manager.setPreferI18nSchema(internationalized);

      // SECTION: Getting Modules and TaskInfo
      // =======================
      String[] moduleNames = getCustomModuleNames();

      // Custom names are passed to the manager as given. None, or an empty array, is an error.
      if ((moduleNames != null) && (moduleNames.length != 0)) {
        ModuleTaskInfo[] infos = fetchModuleTaskInfos(manager, moduleNames,
                                                      vendorName, dataSource, schemaName);

        if ((infos != null) && (infos.length != 0)) {
          // Earlier module infos of the job are cleared before the new ones are stored.
          jobData.clearAtModuleInfos();

          mModuleTaskInfos = infos;

          jobData.setModuleInfos(infos);
  
        } else {
          String message = getLocalizedResource("dbsetupModuleFormNoModuleInfoFound", request);
          if (isLoggingError()) { logError(message); }
          throw new DropletException(message);
        }

      } else {
        String message = getLocalizedResource("dbsetupModuleFormNoCustomModuleNames", request);
            
        if (isLoggingError()) { logError(message); }
        throw new DropletException(message);

      }

      return attemptSendRedirect(getCustomModuleOptionSuccessURL(), request, response);
    }
    catch (DropletException exc)
    {
      addFormException(exc);
      return attemptSendRedirect(getCustomModuleOptionErrorURL(), request, response);      
    }
  }

  
  /**
   * Queries this form's databaseTaskNames property and compares it
   * against the keys of all tasks of the job's modules.
   **/

  public boolean handleTaskList(DynamoHttpServletRequest request, DynamoHttpServletResponse response) 
    throws IOException 
  {
    JobData jobData;
    try
    {
      try
      {
        // Without job data the handler returns false with no form exception and no redirect.
        jobData = getJobIdFormHandler().getJobData(request);
      }
      catch (DropletException exc)
      { return false; }

      // retrieve what we found in the FormHandler that fetched the module task info -
      // we store it in a variable for later use
      ModuleTaskInfo[] infos = jobData.getModuleInfos();
      // The module infos come from handleChooseModuleOption or handleCustomModuleList on the same
      // job. Without them no task can be chosen.
      if ((infos != null) && (infos.length != 0)) {
        // User chose modules, so set those in this FormHandler:
        mModuleTaskInfos = infos;
        
        // All tasks of all stored modules are the candidates for the submitted keys.
        DatabaseTask[] tasks = aggregateDatabaseTasks(infos);

        String[] taskNames = getDatabaseTaskNames();

        // No submitted keys gives the same error as no chosen tasks.
        if (taskNames!= null && taskNames.length != 0) {

          List chosenTasksList = new ArrayList();
          // There is one flag per submitted key. A key left unmarked after the scan aborts the
          // whole request below, so unknown keys are never silently dropped.
          boolean[] tasksFound = new boolean[taskNames.length];

          // compare the task arrays - is there a cheaper way of comparing two arrays?
          for (int i = 0; i < tasks.length; i++) {
            // Chosen tasks follow the order of the module tasks, not the order in which the keys
            // were submitted.
            boolean found = false;
            // The inner loop stops at the first matching key, so a key submitted twice is marked
            // only once. With keys ["a", "a"] and one task "a", index 1 stays unmarked and the
            // no-task error is raised. Two tasks that share a key are both chosen, because each
            // task is matched on its own.
            for (int j = 0; j < taskNames.length && !found; j++) {
              if (taskNames[j].equals(tasks[i].getKey())) {
                chosenTasksList.add(tasks[i]);
                tasksFound[j] = true;
                found = true;
              }
            }
          }
          
          for (int i = 0; i < taskNames.length; i++) {
            if (!tasksFound[i]) {
              Object[] args = {taskNames[i]};
              String message = MessageFormat.format(
                  getLocalizedResource("dbsetupModuleFormNoTaskForKey", request),
                  args);
                  
              if (isLoggingError()) { logError(message); }
              throw new DropletException(message);
            }
          }
          DatabaseTask[] chosenTasks = (DatabaseTask[]) chosenTasksList.toArray(
              new DatabaseTask[chosenTasksList.size()]);
        
          if (chosenTasks != null && chosenTasks.length != 0) {
            // The job's earlier task choice is replaced, not added to.
            jobData.clearAtDatabaseTasks();
            jobData.setDatabaseTasks(chosenTasks);
            
            // In case there are any DATABASE_TEMPLATE tasks, we redirect a different
            // URL to select those and set the repository they should run on.
            DatabaseTask[] templateTasks = filterForTemplateTasks(chosenTasks);
            
            // We now iterate over the list and perform a simple check to see whether 
            // each of the tasks has a GSA Repository set as template. If not, we'll
            // go to a URL that queries the user for the repository to execute the
            // template task against.
            boolean needToCheckTemplates = false;
            // The template URL is taken if at least one template task has no repository. Template
            // tasks that already carry one are still part of templateTasks.
            if (templateTasks != null) {
              for (int i = 0; i < templateTasks.length; i++) {
                if (templateTasks[i].getRepository() == null) {
                  needToCheckTemplates = true;
                }
              }
            }
            
            if (!needToCheckTemplates) {
              // With no template task, or every template task already bound to a repository, the
              // plain success URL is used.
              return attemptSendRedirect(getDatabaseTaskListSuccessURL(), request, response);
            } else {
              // Only this branch assigns mTemplateDatabaseTasks. It is the list the repository
              // form works from.
              mTemplateDatabaseTasks = templateTasks;
              return attemptSendRedirect(getDatabaseTaskListTemplateSuccessURL(), request, response);
            }

          } else {
            String message = getLocalizedResource(
                "dbsetupModuleFormNoDatabaseTasksChosen", request);
            if (isLoggingError()) { logError(message); }
            throw new DropletException(message);
          }

        } else {
          String message = getLocalizedResource(
              "dbsetupModuleFormNoDatabaseTasksChosen", request);
          if (isLoggingError()) { logError(message); }
          throw new DropletException(message);
        }

      } else {
        String message = getLocalizedResource("dbsetupModuleFormNoModuleInfoFound", request);
        if (isLoggingError()) { logError(message); }
        throw new DropletException(message);
      }
    }
    catch (DropletException exc)
    {
      addFormException(exc);
      return attemptSendRedirect(getDatabaseTaskListErrorURL(), request, response);      
    }
  }

  /**
   * For each template task key of this form, looks up the matching task
   * of the job and sets the repository on it, taken from the typed
   * repository name or, if that is empty, from the picked one.
   *
   * All of the keys for the templates that are run by this FormHandler need
   * associated repositories.
   **/

  public boolean handleRepositoriesForTemplates(DynamoHttpServletRequest request, DynamoHttpServletResponse response) 
    throws IOException 
  {
    JobData jobData;
    try
    {
      try
      {
        // Without job data the handler returns false with no form exception and no redirect.
        jobData = getJobIdFormHandler().getJobData(request);
      }
      catch (DropletException exc)
      { return false; }

      // retrieve the tasks chosen earlier for this job
      DatabaseTask[] tasks = jobData.getDatabaseTasks();
      // Reads the tasks stored by handleTaskList. A missing or empty list raises the no-tasks
      // error.
      if ((tasks != null) && (tasks.length != 0)) {

        tasks = filterForTemplateTasks(tasks);

        // Build up the Map of Taskname -> DBTask.
        Map keyToTasks = new HashMap();
        for (int i = 0; i < tasks.length; i++) {
          // A later task with the same key replaces an earlier one in the map, so only the last
          // task for a key receives a repository.
          keyToTasks.put(tasks[i].getKey(), tasks[i]);
        }

        String[] templateTaskKeys = this.getTemplateTaskNamesAsStringArray();
        String[] typedRepositoryNames = this.getTemplateTypedRepositoryNamesAsStringArray();
        String[] pickedRepositoryNames = this.getTemplatePickedRepositoryNamesAsStringArray();

        DatabaseTask templateTask;
        String repositoryName;
        String typedRepositoryName;
        String pickedRepositoryName;
        // Keys, typed names and picked names are paired by index. A name array shorter than the
        // keys counts as no name at that index. Repositories already set for earlier keys stay set
        // when a later key fails.
        for (int i = 0; i < templateTaskKeys.length; i++) {
          // This can get null-, which is checked immediately in the bit below.
          templateTask = (DatabaseTask) keyToTasks.get(templateTaskKeys[i]);

          // verify the task - when it is not found, we have to raise an
          // exception to go back to the possible error URL.
          if (templateTask == null) {
            // An unknown key aborts the request; earlier keys keep the repositories already set on
            // their tasks.
            Object[] args = {templateTaskKeys[i]};
            String message = MessageFormat.format(getLocalizedResource("dbsetupModuleFormNoTemplateTaskForKey", request),
                  args);
            if (isLoggingError()) { logError(message); }
            throw new DropletException(message);
          }

          // Now, check to see whether we have been given a repository
          // to either type or pick. The typed name takes precedence;
          // the picked name is used when no name was typed.
          repositoryName = null;
          typedRepositoryName = (i < typedRepositoryNames.length) ? typedRepositoryNames[i] : null;
          pickedRepositoryName = (i < pickedRepositoryNames.length) ? pickedRepositoryNames[i] : null;
          // A name of only spaces counts as empty, but a chosen name is passed on untrimmed.
          if ((typedRepositoryName != null) && (!"".equals(typedRepositoryName.trim()))) {
            repositoryName = typedRepositoryName;
          } else if ((pickedRepositoryName != null) && (!"".equals(pickedRepositoryName.trim()))) {
            repositoryName = pickedRepositoryName;
          }

          // We'll bail out if there was no repository found
          if (repositoryName == null) {
            // Neither a typed nor a picked name was given for this key.
            Object[] args = {templateTaskKeys[i]};
            String message = MessageFormat.format(getLocalizedResource("dbsetupModuleFormNoRepositoryPicked", request),
                  args);
            if (isLoggingError()) { logError(message); }
            throw new DropletException(message);
          }

          // We'll bail out if the name does not resolve to a GSARepository
          Object repositoryObject = request.resolveName(repositoryName);
          // The name is resolved through the request. A name that resolves to nothing and one that
          // resolves to something other than a GSARepository get the same error.
          if ((repositoryObject == null) || (!GSARepository.class.isAssignableFrom(repositoryObject.getClass()))) {
            Object[] args = {templateTaskKeys[i]};
            String message = MessageFormat.format(getLocalizedResource("dbsetupModuleFormBadRepositoryObject", request),
                  args);
            if (isLoggingError()) { logError(message); }
            throw new DropletException(message);
          }

          // All ok!
          templateTask.setRepository((GSARepository) repositoryObject);
        }

        return attemptSendRedirect(getDatabaseTemplateRepositorySuccessURL(), request, response);

      } else {
        String message = getLocalizedResource("dbsetupModuleFormNoTasksFound", request);
        if (isLoggingError()) { logError(message); }
        throw new DropletException(message);
      }
    }
    catch (DropletException exc)
    {
      addFormException(exc);
      return attemptSendRedirect(getDatabaseTemplateRepositoryErrorURL(), request, response);      
    }
  }

  //-----------------------------------------
  // non-public members
  //-----------------------------------------
  /*
   * Takes a set of module task info structures returned by a
   * ModuleManager, and filters them by the requested set of names.
   * Raises a FilterModuleException if a requested module name is
   * not found.
   **/

  ModuleTaskInfo[] filterModulesByName(ModuleTaskInfo[] pInfos,
                                       String[] pNames,
                                       DynamoHttpServletRequest request) 
    throws FilterModuleException
  {
    // Create a lookup table for convenient key searching:
    Hashtable nameToInfo = new Hashtable();
    for (int i = 0; i < pInfos.length; i++) {
      nameToInfo.put(pInfos[i].getModuleName(), pInfos[i]);
    }
    
    ModuleTaskInfo[] infos = new ModuleTaskInfo[pNames.length];
    for (int i = 0; i < pNames.length; i++) {
      ModuleTaskInfo info = (ModuleTaskInfo) nameToInfo.get(pNames[i]);

      // raise exception if the requested module was not found
      if (info == null) {
        Object[] args = {pNames[i]};
        String message = MessageFormat.format(
            getLocalizedResource("dbsetupModuleFormBadModuleName", request),
            args);
            
        throw new FilterModuleException(message);
        
      } else {
        // OK we found the module
        infos[i] = info;
      }
    }
    
    return infos;
  }

  /**
   * Gets the tasks from the specified modules, and verifies their
   * status against the database.
   **/

  ModuleTaskInfo[] fetchModuleTaskInfos(ModuleManager pManager,
                                        String[] pModuleNames,
                                        String pVendorName,
                                        DataSource pDataSource,
                                        String pSchemaName)
  {
    // getModuleTaskInfo must return an array, since aggregateDatabaseTasks reads its length
    // without a null check.
    ModuleTaskInfo[] infos = 
        pManager.getModuleTaskInfo(pModuleNames, pVendorName);
    
    DatabaseTask[] tasks = aggregateDatabaseTasks(infos);

    // The aggregated tasks of all modules are checked together.
    DatabaseJobManager jobManager = getDatabaseJobManager();
    // Task status is checked against the job's data source and schema before the infos are handed
    // back to the handler.
    jobManager.checkTaskCompletion(pDataSource, pSchemaName, tasks);
    
    return infos;
  }
  
  /**
   * Collects all the tasks of an array of ModuleTaskInfos into a
   * single array.
   **/

  DatabaseTask[] aggregateDatabaseTasks(ModuleTaskInfo[] pInfos) {
    List taskList = new ArrayList();
    // Tasks keep module order, then each module's own task order. Duplicates across modules are
    // kept: modules with 2 and 3 tasks give an array of 5.
    for (int i = 0; i < pInfos.length; i++) {
      // add all tasks found for this module:
      DatabaseTask[] moduleTasks = pInfos[i].getAllTasks();
      for (int j = 0; j < moduleTasks.length; j++) {
        taskList.add(moduleTasks[j]);
      }
    }
    return (DatabaseTask[]) taskList.toArray(
        new DatabaseTask[taskList.size()]
    );
  }

  /**
   * Takes an array of aggregated database tasks and filters out only
   * those that are of type DBSETUP_TEMPLATE_TASK.
   **/

  DatabaseTask[] filterForTemplateTasks(DatabaseTask[] pTasks) {
    List templateTasks = new ArrayList(pTasks.length);

    for (int i = 0; i < pTasks.length; i++) {
      // The constant is on the left of equals, so a task with a null operation type is skipped
      // instead of throwing.
      if (DatabaseTask.DBSETUP_TEMPLATE_TASK.equals(pTasks[i].getOperationType())) {
        templateTasks.add(pTasks[i]);
      }
    }

    return (DatabaseTask[]) templateTasks.toArray(new DatabaseTask[templateTasks.size()]);
  }
  /**
   * Attempts to send a redirect to the specified URL. If the URL
   * is null or empty, returns true without redirecting.
   **/

  boolean attemptSendRedirect(String pUrl,
                              DynamoHttpServletRequest request,
                              DynamoHttpServletResponse response)
    throws IOException
  {
    // Every handler returns this value as its own result: true when no redirect was sent, because
    // the URL is null, empty or only spaces, and false once a redirect has been sent.
    if (pUrl == null || pUrl.trim().equals("")) return true;

    response.sendLocalRedirect(pUrl, request);
    return false;
  }
}
