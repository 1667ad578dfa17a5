package com.ibm.websphere.management;

import atg.servlet.ServletUtil;
import java.util.Set;
import javax.management.JMException;
import javax.management.MBeanServer;
import javax.management.MBeanServerFactory;
import javax.management.ObjectName;
import javax.management.QueryExp;
import javax.management.StandardMBean;
import javax.naming.NamingException;
import javax.sql.DataSource;

/**
 * Stand-in for the WebSphere server's admin service factory. Its admin service works over an
 * MBeanServer of its own; the process name is the system property websphere.process (server1 when
 * unset); each deployed data source is a type=DataSource MBean with its jndiName, bound in JNDI.
 */
public class AdminServiceFactory
{
  /** The management view of one data source. */
  public interface DataSourceMBean
  {
    String getjndiName();
  }

  static MBeanServer sServer = MBeanServerFactory.newMBeanServer();

  static AdminService sAdminService = new AdminService() {
    public String getProcessName() { return System.getProperty("websphere.process", "server1"); }

    public Set queryNames(ObjectName pName, QueryExp pQuery) { return sServer.queryNames(pName, pQuery); }

    public Object getAttribute(ObjectName pName, String pAttribute) throws JMException
    {
      return sServer.getAttribute(pName, pAttribute);
    }
  };

  public static AdminService getAdminService() { return sAdminService; }

  /** Deploys pDataSource at pJndiName in the current process. */
  public static synchronized void deploy(String pJndiName, DataSource pDataSource) throws JMException, NamingException
  {
    ObjectName name = new ObjectName("WebSphere:process=" + sAdminService.getProcessName() + ",type=DataSource,name=" + pJndiName);
    if (!sServer.isRegistered(name)) {
      DataSourceMBean bean = () -> pJndiName;
      sServer.registerMBean(new StandardMBean(bean, DataSourceMBean.class), name);
    }
    ServletUtil.bindInInitialContext(pJndiName, pDataSource);
  }
}
