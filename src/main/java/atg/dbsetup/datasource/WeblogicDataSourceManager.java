package atg.dbsetup.datasource;

import java.text.MessageFormat;
import java.util.Iterator;
import java.util.Set;
import java.util.Vector;

import javax.management.InstanceNotFoundException;
import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.sql.DataSource;

import weblogic.management.MBeanHome;
import weblogic.management.configuration.JDBCTxDataSourceMBean;
import weblogic.management.runtime.JDBCConnectionPoolRuntimeMBean;

/**
 * This class implements a data source manager that is directly aware of
 * the <code>WebLogic</code> application server, its behavior, and its
 * API method to reach data sources.  See {@link
 * atg.dbsetup.datasource.DataSourceManager} for
 * the purpose of this interface.
 *
 * <p>
 *
 * Note that this class is intended to run on a local installation of
 * the WebLogic server.  Major changes to the WebLogic administration
 * API are likely to affect the implementation of this class.
 *
 *
 * <p>
 *
 * <strong>PROPERTIES: </strong>
 *
 * <ul>
 * </ul>
 *
 * 
 * @version $Id: //product/ATGDBSetup/version/10.0.3/ATGDBSetupEar/src/classes/atg/dbsetup/datasource/WeblogicDataSourceManager.java#2 $
 *
 **/


public class WeblogicDataSourceManager
  extends TestingDataSourceManager
{

  public static String CLASS_VERSION = "$Id: //product/ATGDBSetup/version/10.0.3/ATGDBSetupEar/src/classes/atg/dbsetup/datasource/WeblogicDataSourceManager.java#2 $$Change: 651448 $";

  /**
   * Return a list of all data source components (by name) that are
   * deployed to this hosting J2EE instance.  For WebLogic servers,
   * this means that there are data beans of <code>JDBCTxDataSource
   * </code> whose connection pool has a runtime bean, listed by
   * their JNDI names.
   *
   * @return a <code>String[]</code> value
   * @see DataSourceManager#getDataSourceNames()
   *
   **/

  @Override
  public String[] getDataSourceNames() {

    // Look up the local MBean home through JNDI.
    MBeanHome home;
    try {
      // If the MBean home cannot be found, the result is an empty array, not null, so callers can
      // iterate without a check.
      home = (MBeanHome)new InitialContext().lookup("weblogic.management.home.localhome");
    }
    catch(NamingException exc) {
      if (isLoggingError())
        logError(getResource("dbsetupDataSourceWeblogicNoMBeanHome"), exc);
      return new String[0];
    }

    // Request the data source beans out of the MBean home
    Set dataSourceBeans = home.getMBeansByType("JDBCTxDataSource");

    Vector names = new Vector();
    Iterator beanIter = dataSourceBeans.iterator();
    while (beanIter.hasNext()) {
      JDBCTxDataSourceMBean dataSourceBean = (JDBCTxDataSourceMBean)beanIter.next();

      // Procedure: We will not accept any datasource whose connection
      // pool has no runtime bean in this server.
      String poolName = dataSourceBean.getPoolName();
      // Without a pool name the data source cannot be checked against a runtime bean here, so it
      // is left out.
      if (poolName==null)
        continue;

      JDBCConnectionPoolRuntimeMBean poolRuntime = null;
      try {
        // InstanceNotFoundException means the pool has no runtime bean in this server. It is
        // treated exactly like a null result, and the data source is skipped.
        poolRuntime= (JDBCConnectionPoolRuntimeMBean)home.getRuntimeMBean(poolName, "JDBCConnectionPoolRuntime");
      }
      catch(InstanceNotFoundException exc) {
        // Null connection pool means do not provide this datasource.
      }
      if (poolRuntime==null)
        continue;

      // These are JNDI names, so each can be passed straight to getDataSource below.
      names.add(dataSourceBean.getJNDIName());
    }

    // Order follows the iteration of the returned set and is not sorted.
    return (String[])names.toArray(new String[names.size()]);
  }

  /**
   * Return the object bound to the given JNDI name if it is a
   * <code>javax.sql.DataSource</code>.  Any lookup along this path
   * that results in a <code>NamingException</code>, a
   * <code>null</code> object or an object of another class is
   * trapped by returning a <code>null</code> object.
   * 
   * @param pName a <code>String</code> value
   * @return a <code>DataSource</code> value
   * @see DataSourceManager#getDataSource(String)
   *
   **/

  @Override
  public DataSource getDataSource(String pName) {

    Object dataSource=null;
    try {
      // A naming error, a null binding or an object of another type is each logged and turned into
      // null. testDataSource then reports null as "no data source found".
      dataSource = new InitialContext().lookup(pName);
    }
    catch(NamingException exc) {
      if (isLoggingError()) {
        Object[] args = { pName };
        logError(MessageFormat.format(getResource("dbsetupDataSourceWeblogicNamingException"), args), exc);
      }
      return null;
    }

    if (dataSource==null) {
      if (isLoggingError()) {
        Object[] args = { pName };
        logError(MessageFormat.format(getResource("dbsetupDataSourceWeblogicNullJndiLookup"), args));
      }
      return null;
    }

    // Also check the class of the return
    if (!DataSource.class.isAssignableFrom(dataSource.getClass())) {
      if (isLoggingError()) {
        Object[] args = { pName, dataSource.getClass().getName() };
        logError(MessageFormat.format(getResource("dbsetupDataSourceWeblogicLookupClassBad"), args));
      }
      return null;
    }

    return (DataSource)dataSource;
  }

}
