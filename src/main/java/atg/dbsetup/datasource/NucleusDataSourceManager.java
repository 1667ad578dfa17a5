package atg.dbsetup.datasource;

import atg.nucleus.Configuration;
import atg.service.jdbc.MonitoredDataSource;

import java.text.MessageFormat;
import java.util.Dictionary;
import java.util.Enumeration;
import java.util.Vector;

import javax.sql.DataSource;

/**
 * This class implements a data source manager that allows access to
 * data sources that are under Nucleus control. This means data
 * sources that are defined by the Nucleus containment rules provided
 * by {@link atg.nucleus.Nucleus} and subsequently subject to the
 * methods provided by the component in which the data source instance
 * is declared.
 *
 * <p>
 *
 * The data source class is itself configurable (via property
 * {@link #setDataSourceClass(Class)}), so that compatible data
 * sources sharing a common parent class or interface can be listed.
 *
 * <p>
 *
 * <strong>PROPERTIES: </strong> [atg/dbsetup/datasource]
 *
 * <ul>
 *
 * <li><b><code>dataSourceContext</code></b><br>
 *
 * This property holds the context value to pass when retrieving
 * Nucleus names and configurations with which to identify the data
 * sources that are to be managed by this class.  These names are used
 * for the <code>getDataSourceNames</code> operation, and relative
 * names passed to the <code>getDataSource</code> operation are
 * resolved under this context.
 *
 * <p>
 *
 * This property must have a Nucleus path value.
 *
 *
 * <li><b><code>dataSourceClass</code></b><br>
 *
 * This property holds the class of Nucleus object that represents a
 * data source.  Only these components are subject to the
 * <code>getDataSourceNames</code> operation.
 *
 * <p>
 *
 * It has a default value of
 * <code>atg.service.jdbc.MonitoredDataSource</code>.
 *
 * </ul>
 *
 *
 * 
 * @version $Id: //product/ATGDBSetup/version/10.0.3/ATGDBSetupEar/src/classes/atg/dbsetup/datasource/NucleusDataSourceManager.java#2 $
 * 
 **/


public class NucleusDataSourceManager
  extends TestingDataSourceManager
{

  public static String CLASS_VERSION = "$Id: //product/ATGDBSetup/version/10.0.3/ATGDBSetupEar/src/classes/atg/dbsetup/datasource/NucleusDataSourceManager.java#2 $$Change: 651448 $";

  //-----------------------------------
  // Property: DataSourceContext

  /**
   * Instance value that holds Nucleus contextual path information by
   * which managed data sources are found.
   *
   * @see #setDataSourceContext(String)
   * @see #getDataSourceContext()
   *
   **/

  private String mDataSourceContext = "/atg/dynamo/service/jdbc";

  /**
   * Returns the current value of the Property <code>DataSourceContext</code>.
   *
   * @return a <code>String</code> value
   * @see #setDataSourceContext(String)
   *
   **/

  public String getDataSourceContext() {
    return mDataSourceContext;
  }

  /**
   * Sets the current value of the Property <code>DataSourceContext</code>.
   *
   * @param pDataSourceContext a <code>String</code> value
   * @see #getDataSourceContext()
   *
   **/

  public void setDataSourceContext(String pDataSourceContext) {
    // Relative names are joined to this value with "/", so it should be an absolute Nucleus path
    // without a trailing slash.
    mDataSourceContext = pDataSourceContext;
  }

  //-----------------------------------
  // Property: DataSourceClass

  /**
   * Instance value that holds the Java class (or Java interface) that
   * all listed data sources must be assignable to.
   *
   * @see #setDataSourceClass(Class)
   * @see #getDataSourceClass()
   *
   **/

  private Class mDataSourceClass = MonitoredDataSource.class;

  /**
   * Returns the current value of the Property <code>DataSourceClass</code>.
   *
   * @return a <code>Class</code> value
   * @see #setDataSourceClass(Class)
   *
   **/

  public Class getDataSourceClass() {
    return mDataSourceClass;
  }

  /**
   * Sets the current value of the Property <code>DataSourceClass</code>.
   *
   * @param pDataSourceClass a <code>Class</code> value
   * @see #getDataSourceClass()
   *
   **/

  public void setDataSourceClass(Class pDataSourceClass) {
    // Must not be null, because getDataSourceNames calls isAssignableFrom on it for every
    // configuration.
    mDataSourceClass = pDataSourceClass;
  }

  //-----------------------------------
  // Method overloads from DataSourceManager implementation

  /**
   * Return an array of names (which are actually Nucleus names) of
   * datasource objects that this datasource manager can return.  The
   * result is attained by asking Nucleus for the configurations
   * within the defined context, and storing the names whose service
   * class matches the configured data source class.
   *
   * @return a <code>String[]</code> value
   * @see DataSourceManager#getDataSourceNames()
   *
   **/

  @Override
  public String[] getDataSourceNames() {

    // Collect the configurations under the context.
    Dictionary configs = getNucleus()
       .getConfigurations(getDataSourceContext(), true);
    Vector names = new Vector();

    Enumeration keys = configs.keys();
    while(keys.hasMoreElements()) {
      String name = (String)keys.nextElement();
      Configuration config = (Configuration)configs.get(name);
      // Configurations with no service class are skipped rather than failing. The test accepts
      // subclasses and implementors, so with the default MonitoredDataSource any subclass of it is
      // listed too.
      if ( (config.getServiceClass()!=null) &&
           getDataSourceClass().isAssignableFrom(config.getServiceClass()) )
        names.addElement(name);
    }

    // Return what we've found.
    String[] result = new String[names.size()];
    // Order follows the Dictionary's key enumeration and is not sorted. When nothing matches, the
    // result is an empty array, not null.
    names.copyInto(result);

    return result;
  }

  /**
   * Resolves the named Nucleus component and returns it if it is a
   * {@link javax.sql.DataSource}.  Names not starting with
   * <code>/</code> are resolved relative to the
   * <code>dataSourceContext</code> property.  If the component cannot
   * be resolved or is not a data source, an error is logged and
   * <code>null</code> is returned.
   *
   * @param pName a <code>String</code> value
   * @return a <code>DataSource</code> value
   * @see DataSourceManager#getDataSource(String)
   *
   **/

  @Override
  public DataSource getDataSource(String pName) {

    String name = pName;
    // For example, "FooDS" with the default context becomes "/atg/dynamo/service/jdbc/FooDS",
    // while names starting with "/" are used unchanged. A null pName throws NullPointerException
    // here.
    if (!pName.startsWith("/"))
      name = getDataSourceContext() + "/" + pName;

    Object obj = getNucleus().resolveName(name);
    // An unresolvable name and a component of another type both end as null. The logged name is
    // the full resolved path, not pName.
    if ((obj==null) || (!DataSource.class.isAssignableFrom(obj.getClass()))) {
      Object[] args = { name };
      if (isLoggingError())
        logError(MessageFormat.format(getResource("dbsetupDataSourceNucleusBadLookup"), args));
      return null;
    }

    return (DataSource)obj;
  }

}
