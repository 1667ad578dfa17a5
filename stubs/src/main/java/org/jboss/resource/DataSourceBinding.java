package org.jboss.resource;

import atg.servlet.ServletUtil;
import javax.management.JMException;
import javax.management.MBeanServer;
import javax.management.MBeanServerFactory;
import javax.management.ObjectName;
import javax.management.StandardMBean;
import javax.naming.NamingException;
import javax.sql.DataSource;

/**
 * Stand-in for the JBoss server's data source deployment: each deployed data source gets a
 * DataSourceBinding MBean, named by its JNDI name, in the server's MBeanServer (made with
 * MBeanServerFactory), and is bound in JNDI at java:/<name>.
 */
public class DataSourceBinding
{
  /** The management view of one binding. */
  public interface BindingMBean
  {
    String getJndiName();
  }

  static MBeanServer sServer;

  /** Deploys pDataSource under pName. */
  public static synchronized void deploy(String pName, DataSource pDataSource) throws JMException, NamingException
  {
    if (sServer == null)
      sServer = MBeanServerFactory.createMBeanServer("jboss");
    ObjectName name = new ObjectName("jboss.jca:service=DataSourceBinding,name=" + pName);
    if (!sServer.isRegistered(name)) {
      BindingMBean binding = () -> "java:/" + pName;
      sServer.registerMBean(new StandardMBean(binding, BindingMBean.class), name);
    }
    ServletUtil.bindInInitialContext("java:/" + pName, pDataSource);
  }
}
