package weblogic.management;

import atg.servlet.ServletUtil;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import javax.management.InstanceNotFoundException;
import javax.naming.NamingException;
import javax.sql.DataSource;
import weblogic.management.configuration.JDBCTxDataSourceMBean;
import weblogic.management.runtime.JDBCConnectionPoolRuntimeMBean;

/**
 * Stand-in for the WebLogic server's local management home, bound in JNDI at
 * weblogic.management.home.localhome: it knows the configured transactional data sources and a
 * runtime bean for each connection pool that is deployed.
 */
public class LocalMBeanHome implements MBeanHome
{
  static LocalMBeanHome sHome;

  Set<JDBCTxDataSourceMBean> mDataSources = new HashSet<JDBCTxDataSourceMBean>();
  Map<String, JDBCConnectionPoolRuntimeMBean> mPoolRuntimes = new HashMap<String, JDBCConnectionPoolRuntimeMBean>();

  /**
   * Configures a data source at pJNDIName over the pool <pJNDIName>Pool and, when pDataSource is
   * given, deploys the pool and binds the data source in JNDI.
   */
  public static synchronized void deploy(String pJNDIName, DataSource pDataSource) throws NamingException
  {
    if (sHome == null) {
      sHome = new LocalMBeanHome();
      ServletUtil.bindInInitialContext("weblogic.management.home.localhome", sHome);
    }
    String pool = pJNDIName + "Pool";
    sHome.mDataSources.add(new JDBCTxDataSourceMBean() {
      public String getPoolName() { return pool; }
      public String getJNDIName() { return pJNDIName; }
    });
    if (pDataSource != null) {
      sHome.mPoolRuntimes.put(pool, () -> pool);
      ServletUtil.bindInInitialContext(pJNDIName, pDataSource);
    }
  }

  public Set getMBeansByType(String pType)
  {
    return "JDBCTxDataSource".equals(pType) ? new HashSet<JDBCTxDataSourceMBean>(mDataSources) : new HashSet<Object>();
  }

  public Object getRuntimeMBean(String pName, String pType) throws InstanceNotFoundException
  {
    if (!"JDBCConnectionPoolRuntime".equals(pType) || !mPoolRuntimes.containsKey(pName))
      throw new InstanceNotFoundException(pType + " " + pName);
    return mPoolRuntimes.get(pName);
  }
}
