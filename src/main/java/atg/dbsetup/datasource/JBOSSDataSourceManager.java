/*
 * Lists data source names by querying an MBean server for DataSourceBinding MBeans, and resolves a
 * name by looking it up in the initial naming context. Each listed name is "java:/" plus the
 * MBean's name key, so the listed strings can be passed straight back to getDataSource. Lookup
 * failures are logged and give null rather than an exception.
 */
package atg.dbsetup.datasource;

import atg.servlet.ServletUtil;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Set;

import javax.management.MBeanServer;
import javax.management.MBeanServerFactory;
import javax.management.MalformedObjectNameException;
import javax.management.ObjectInstance;
import javax.management.ObjectName;
import javax.naming.NamingException;
import javax.sql.DataSource;

//--------------------------------------------------------------------------------
//// JBOSSDataSourceManager
//
/// A TestingDataSourceManager that gets its data source names from the JBOSS MBeanServer.
//
//@see DataSourceFormHandler 
public class JBOSSDataSourceManager extends TestingDataSourceManager
{
  //-------------------------
  // class constants
  
  public static String
    CLASS_VERSION = "$Id: //product/ATGDBSetup/version/10.0.3/ATGDBSetupEar/src/classes/atg/dbsetup/datasource/JBOSSDataSourceManager.java#2 $$Change: 651448 $";

  //---------------------------
  /**
   * Return an array of names for this manager to manage.
   */
  @Override
  public String[] getDataSourceNames()
  {
    ArrayList names = new ArrayList();
    String prefix = "java:/";

    // get a list of data sources from the last JBOSS MBeanServer found
    try {
      ArrayList mbeanServers = MBeanServerFactory.findMBeanServer(null);
      // findMBeanServer(null) returns every registered server; the last one in that list is the
      // one queried.
      MBeanServer server = (MBeanServer) mbeanServers.get(mbeanServers.size() - 1);
      // The pattern matches MBeans in any domain whose key list includes
      // service=DataSourceBinding, whatever their other keys.
      Set mbeans = server.queryMBeans(new ObjectName("*:service=DataSourceBinding,*"), null);
      for (Iterator iter = mbeans.iterator(); iter.hasNext(); ) {
        ObjectInstance mbean = (ObjectInstance) iter.next();
        // For example, a name key of ExampleDS is listed as java:/ExampleDS.
        String jndiName = mbean.getObjectName().getKeyProperty("name");
        names.add(prefix + jndiName);
      }
    }
    catch (MalformedObjectNameException e) {
      // The pattern is built before any name is added, so in this case the returned array is
      // empty.
      if (isLoggingError())
        logError(e.getMessage()); 
    }

    return (String[]) names.toArray(new String[0]);
  }

  /**
   * Lookup the data source associated with a name.
   */
  @Override
  public DataSource getDataSource(String pName)
  {
    Object dataSource = null;
    try {
      dataSource = ServletUtil.lookupInInitialContext(pName);
    }
    catch(NamingException exc) {
      if(isLoggingError()) {
        Object[] args = {pName};
        logError(MessageFormat.format(getResource("dbsetupDataSourceJBOSSNamingException"), args), exc);
      }
      return null;
    }

    // A null lookup result is only logged and then falls through to the final return null.
    if(dataSource == null) {
      if(isLoggingError()) {
        Object[] args = {pName};
        logError(MessageFormat.format(getResource("dbsetupDataSourceJBOSSNullJndiLookup"), args));
      }
    }
    else if(!DataSource.class.isAssignableFrom(dataSource.getClass())) {
      // The bound object is not a DataSource, so its class name is logged and null is returned.
      if(isLoggingError()) {
        Object[] args = {pName, dataSource.getClass().getName()};
        logError(MessageFormat.format(getResource("dbsetupDataSourceJBOSSLookupClassBad"), args));
      }
      return null;
    }
    else {
      return (DataSource) dataSource;
    }
    return null;
  }
}
