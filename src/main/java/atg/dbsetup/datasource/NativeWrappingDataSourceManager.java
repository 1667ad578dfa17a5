package atg.dbsetup.datasource;

import atg.nucleus.GenericService;
import atg.nucleus.ServiceException;
import atg.service.dynamo.LangLicense;
import atg.servlet.ServletUtil;

import java.text.MessageFormat;
import java.util.Properties;
import java.util.ResourceBundle;

import javax.sql.DataSource;

/**
 * This class serves only to wrap the native datasource manager class
 * for the target environment.  If the property <code>
 * applicationServer</code> is set (ie, to <code>dynamo</code>,
 * <code>weblogic</code>,  <code>websphere</code>, or <code>jboss
 * </code>) then that name is used as the index to a properties (and
 * get/set property <code>classMap</code>) to locate the class name of
 * a datasource manager class to load for that environment.  If the
 * <code>applicationServer</code> property is not set, an attempt is
 * made to determine the server in which the code is running.
 *
 * <p>
 *
 * <strong>PROPERTIES</strong>
 *
 * <ul>
 *
 * <li><b><code>wrappedDataSourceManager</code></b><br> All real
 * interface methods defined by the {@link atg.dbsetup.datasource.DataSourceManager}
 * interface are passed directly to this manager object, if installed.
 * This way the calling component remains the same (wiring to a single
 * datasource manager) even though this code serves as the actual
 * datasource manager.
 *
 * <p>
 *
 * When an <code>applicationServer</code> property value of
 * <code>dynamo</code> is found, this field is not filled in at
 * service start.
 *
 * <p>
 *
 * Any implementation of {@link atg.dbsetup.datasource.DataSourceManager}
 * can be used in this field, however it is expected (but not required)
 * that a platform specific DataSourceManager instance is installed
 * here.  For advanced configurations, it is even possible for
 * multiple instances of this object to load and link to each other to
 * provide specific behavior.
 *
 * <p>
 *
 * This field has no default value.
 *
 * </ul>
 *
 * @beanversion $Id: //product/ATGDBSetup/version/10.0.3/ATGDBSetupEar/src/classes/atg/dbsetup/datasource/NativeWrappingDataSourceManager.java#2 $
 *
 **/


public class NativeWrappingDataSourceManager
  extends GenericService
  implements DataSourceManager
{

  public static String CLASS_VERSION = "$Id: //product/ATGDBSetup/version/10.0.3/ATGDBSetupEar/src/classes/atg/dbsetup/datasource/NativeWrappingDataSourceManager.java#2 $$Change: 651448 $";

  //-----------------------------------------------------------------
  // ResourceBundle constant and constant get method definition

  /**
   * Cache the resource bundle for this application.
   *
   **/

  static ResourceBundle sResourceBundle =
    ResourceBundle.getBundle("atg.dbsetup.DBSetupResources", LangLicense.getLicensedDefault());

  /**
   * Return an application specific localizable string.
   *
   * @param pResourceName a <code>String</code> value
   * @return a <code>String</code> value
   *
   **/

  static String getResource(String pResourceName) {
    // getString throws MissingResourceException for an unknown key, so every key used in this
    // class must exist in the DBSetupResources bundle. The bundle itself is loaded once, when the
    // class is initialized.
    return sResourceBundle.getString(pResourceName);
  }

  //-----------------------------------
  // Property: ApplicationServer

  /**
   * Instance variable that holds the configured application server
   * name, used at service start to select the real datasource
   * manager class from the <code>classMap</code> property.
   *
   **/

  private String mApplicationServer = null;

  /**
   * Returns the value of the <code>ApplicationServer</code> property;
   * this property can be used to drive the entire strategy of
   * this property selection in environments where the determination
   * code is inadequate.
   *
   * @return a <code>String</code> value
   *
   **/

  public String getApplicationServer() {
    // Null means automatic detection in getAppServerName. Any non-null value skips detection
    // entirely and is used as the classMap key as given, even if that server is not the one
    // running.
    return mApplicationServer;
  }

  /**
   * Sets the value of the <code>ApplicationServer</code> property.
   *
   * @param pApplicationServer a <code>String</code> value
   *
   **/

  public void setApplicationServer(String pApplicationServer) {

    mApplicationServer = pApplicationServer;
  }

  //-----------------------------------
  // Property: ClassMap

  /**
   * Instance Property that holds a map from the name of an
   * application server to the class name of the datasource
   * manager to load for it.
   *
   * @see #getAppServerName()
   *
   **/

  private Properties mClassMap = null;

  /**
   * Return the mapping from application server (name) string to
   * server-specific datasource manager class name.
   *
   * @return a <code>Properties</code> value
   *
   **/

  public Properties getClassMap() {
    // Keys are the server names that getAppServerName produces: "weblogic", "websphere" and
    // "jboss". Values are fully qualified class names. Properties lookup is case sensitive, unlike
    // the "dynamo" test in doStartService.
    return mClassMap;
  }

  /**
   * Install the mapping from application server (as a string, a
   * property name) to the server-specific datasource manager
   * class name.
   *
   * @param pClassMap a <code>Properties</code> value
   *
   **/

  public void setClassMap(Properties pClassMap) {
    mClassMap = pClassMap;
  }

  //-----------------------------------
  // Property: WrappedDataSourceManager


  /**
   * Property that holds the real datasource manager object that is
   * the proper platform specific instance for this runtime.
   *
   * @see #getAppServerName()
   *
   **/

  private DataSourceManager mWrappedDataSourceManager = null;

  /**
   * Retrieve the server specific datasource manager that this
   * component actually interacts with.
   *
   * @return a <code>DataSourceManager</code> value
   *
   **/

  public DataSourceManager getWrappedDataSourceManager() {
    return mWrappedDataSourceManager;
  }

  /**
   * Sets the server specific datasource manager component to which
   * calls are passed.
   *
   * @param pWrappedDataSourceManager a <code>DataSourceManager</code> value
   *
   **/

  public void setWrappedDataSourceManager(DataSourceManager pWrappedDataSourceManager) {

    // A manager set here before start makes doStartService do nothing, so explicit wiring always
    // takes precedence over classMap.
    mWrappedDataSourceManager = pWrappedDataSourceManager;
  }

  //-----------------------------------
  // Service management method definitions

  /**
   * Overridden {@link atg.nucleus.GenericService} method; this method
   * determines the real datasource manager class to use and loads it
   * into a local instance variable.  The load is performed by using a
   * properties file to provide the mapping from the server family
   * (Dynamo, WebLogic, WebSphere, and possibly Jboss) to a datasource
   * manager implementation.  The presumption is that the standard
   * properties file form values and names will be overridden when
   * this class is used in a platform-specific runtime
   * configuration.
   *
   * @exception ServiceException if an error occurs
   *
   **/

  public void doStartService() throws ServiceException {

    // Resolution runs only when nothing was wired in. A configured delegate is kept, and neither
    // applicationServer nor classMap is consulted.
    if (getWrappedDataSourceManager()==null) {
    
      // Step 1: Determine the runtime server name.
      String appServer = getAppServerName();
      // getAppServerName checks the applicationServer property first, then Dynamo, then WebLogic,
      // then WebSphere. It maps any other generic J2EE server to "jboss" and returns null only
      // when none of these match. Under "dynamo" (any case) start succeeds with no delegate, so
      // the interface methods below log an error instead of delegating.
      if (appServer==null)
        throw new ServiceException(getResource("dbsetupDataSourceWrapperNoAppServerName"));
      
    
      // Shortcut Step: If we're in a Nucleus, no further work needed.
      if (appServer.equalsIgnoreCase("dynamo"))
        return;
      
      // Requisite Step: Map the server name to the datasource manager
      // class name as configured in this run.  If there is none
      // to be found, the service cannot start.
      if (getClassMap()==null || getClassMap().get(appServer)==null) {
        // The key must match exactly. "WebLogic" set in applicationServer passes the null check
        // above but finds nothing if the map holds "weblogic". {0} in the message is that server
        // name.
        Object[] args = { appServer };
        throw new ServiceException(MessageFormat.format(getResource("dbsetupDataSourceWrapperNoAppServerClass"), args));
      }
    
      // Get the native datasource manager class name.
      String className = (String)getClassMap().get(appServer);
      Class managerClass = null;
    
      // Locate this class
      try {
        // Class.forName uses the class loader of this class, so the manager class must be visible
        // to it.
        managerClass = Class.forName(className);
      }
      catch(ClassNotFoundException exc) {
        Object[] args = { className };
        throw new ServiceException(MessageFormat.format(getResource("dbsetupDataSourceWrapperNoClassFound"), args), exc);
      }
      
      // Try to instantiate an instance.
      Throwable except = null;
      DataSourceManager manager = null;
      
      try {
        // The class needs an accessible no-argument constructor. A class that loads but does not
        // implement DataSourceManager fails the cast here and gets its own message, not the
        // instantiation one.
        manager = (DataSourceManager)managerClass.newInstance();
      }
      catch(ClassCastException exc) {
        Object[] args = { className };
        throw new ServiceException(MessageFormat.format(getResource("dbsetupDataSourceWrapperClassNotManager"), args), exc);
      }
      catch(InstantiationException exc) {
        except = exc;
      }
      catch(IllegalAccessException exc) {
        except = exc;
      }
      catch(ExceptionInInitializerError exc) {
        except = exc;
      }
      catch(SecurityException exc) {
        except = exc;
      }
      
      // The four instantiation failures share one message, and the original throwable is kept as
      // the cause of the ServiceException.
      if (except!=null) {
        Object[] args = { className };
        throw new ServiceException(MessageFormat.format(getResource("dbsetupDataSourceWrapperBadInstantiation"), args), except);
      }
      
      // Having a good instantiation, we can set it into this element.
      setWrappedDataSourceManager(manager);
    }
  }

  //-----------------------------------
  // Utility methods

  /**
   * This method takes a reasonable ordered approach to identifying
   * the runtime server value.  If there was a configuration
   * property set, this value is returned.  Otherwise, an attempt is
   * made to determine the runtime server type.  The result is a
   * string value that can be used to locate the proper class for
   * the platform specific component that is wrapped by this
   * component.
   *
   * @return a <code>String</code> value
   *
   **/

  public String getAppServerName() {

    // If an application server is defined, don't do anything
    // automatic, just move on and use that.
    if (getApplicationServer()!=null)
      return getApplicationServer();

    // If this is Dynamo Server, do nothing more
    if (ServletUtil.isDynamoJ2EEServer())
      return "dynamo";

    // Find the latch to use based on what we're running inside.
    if (ServletUtil.isWebLogic())
      return "weblogic";
    else if (ServletUtil.isWebSphere())
      return "websphere";
    else if (ServletUtil.isGenericJ2EEServer())
      return "jboss";

    // When all else fails...
    return null;
  }

  //-----------------------------------
  // Method overloads from DataSourceManager interface

  /**
   * Return an array of names (which are actually JNDI names) of
   * datasource objects that are deployed to this server, as allowed
   * by the specific server.
   *
   * @return a <code>String[]</code> value
   * @see DataSourceManager#getDataSourceNames()
   *
   **/

  @Override
  public String[] getDataSourceNames() {
    // With no delegate (before start, or after starting under Dynamo) this returns null rather
    // than an empty array, so callers must check for null.
    if (getWrappedDataSourceManager()==null) {
      if (isLoggingError())
        logError(getResource("dbsetupDataSourceWrapperUninitialized"));
      return null;
    }

    return getWrappedDataSourceManager().getDataSourceNames();
  }

  /**
   * Return a specific datasource from this server.  If more than one
   * server is specified in a particular deployment type (eg,
   * WebSphere), then the intent is to ask for each server instances
   * separately.
   *
   * @param pName a <code>String</code> value
   * @return a <code>DataSource</code> value
   * @see DataSourceManager#getDataSource(String)
   *
   **/

  @Override
  public DataSource getDataSource(String pName) {
    // Same rule as above: no delegate means null, with only a log entry to tell it apart from an
    // unknown name.
    if (getWrappedDataSourceManager()==null) {
      if (isLoggingError())
        logError(getResource("dbsetupDataSourceWrapperUninitialized"));
      return null;
    }

    return getWrappedDataSourceManager().getDataSource(pName);
  }

  /**
   * Return a specific datasource from this server, and attempt to
   * exercise it in some manner.  If the attempt fails, then an error
   * using the returned information is appropriate (it might not be
   * worthwhile to use the datasource).
   *
   * @param pName a <code>String</code> value
   * @return a <code>String</code> value
   * @see DataSourceManager#testDataSource(String)
   *
   **/

  @Override
  public String testDataSource(String pName) {
    // As in TestingDataSourceManager, a null result from testDataSource means the test passed. The
    // message is therefore returned so that an uninitialized wrapper never reports success.
    if (getWrappedDataSourceManager()==null) {
      String msg = getResource("dbsetupDataSourceWrapperUninitialized");
      if (isLoggingError())
        logError(msg);

      return msg;
    }

    // The delegate's result, including null for success, is passed through unchanged.
    return getWrappedDataSourceManager().testDataSource(pName);
  }

}
