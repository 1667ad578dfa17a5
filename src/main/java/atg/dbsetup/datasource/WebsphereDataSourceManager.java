package atg.dbsetup.datasource;

import com.ibm.websphere.management.AdminService;
import com.ibm.websphere.management.AdminServiceFactory;

import java.text.MessageFormat;
import java.util.Iterator;
import java.util.Set;
import java.util.Vector;

import javax.management.JMException;
import javax.management.MalformedObjectNameException;
import javax.management.ObjectName;
import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.sql.DataSource;

/**
 * This class implements a data source manager that is directly aware of
 * the <code>WebSphere</code> application server, its behavior, and its
 * API method to reach data sources.  See {@link
 * atg.dbsetup.datasource.DataSourceManager} for
 * the purpose of this interface.
 *
 * <p>
 *
 * Note that this class is intended to run on a local installation of
 * the WebSphere server.  Major changes to the WebSphere
 * administration API are likely to affect the implementation of this
 * class.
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
 * @version $Id: //product/ATGDBSetup/version/10.0.3/ATGDBSetupEar/src/classes/atg/dbsetup/datasource/WebsphereDataSourceManager.java#2 $
 *
 **/


public class WebsphereDataSourceManager
  extends TestingDataSourceManager
{
  
  public static String CLASS_VERSION = "$Id: //product/ATGDBSetup/version/10.0.3/ATGDBSetupEar/src/classes/atg/dbsetup/datasource/WebsphereDataSourceManager.java#2 $$Change: 651448 $";

  /**
   * Return a list of all data source components (by name) that are
   * deployed to this hosting J2EE instance.
   *
   * @return a <code>String[]</code> value
   * @see DataSourceManager#getDataSourceNames()
   *
   **/

  @Override
  public String[] getDataSourceNames() {
    try {

      AdminService admin = AdminServiceFactory.getAdminService();

      // The process name must go in the query.
      String processName = admin.getProcessName();
      // For example, process "server1" gives "*:process=server1,type=DataSource,*". This matches
      // any domain and any extra key properties, but only data sources of this process.
      ObjectName nameQuery = new ObjectName("*:process="+processName+",type=DataSource,*");

      // A null query expression adds no filtering beyond the name pattern.
      Set objNames = admin.queryNames(nameQuery, null);

      Vector jndiNames = new Vector();
      Iterator nameIter = objNames.iterator();
      while(nameIter.hasNext()) {
        ObjectName name = (ObjectName)nameIter.next();
        String jndiName = null;
        try {
          // A failure reading one bean is logged and that bean is skipped, and the loop continues.
          // Such a bean logs this error and the null-name error below.
          jndiName = (String)admin.getAttribute(name, "jndiName");
        }
        catch(JMException exc) {
          if (isLoggingError()) {
            Object[] args = { name.toString() };
            logError(MessageFormat.format(getResource("dbsetupDataSourceWebsphereJMException"), args), exc);
          }
        }

        // Save only real results
        if (jndiName!=null)
          jndiNames.add(jndiName);
        else
          if (isLoggingError()) {
            Object[] args = { name.toString() };
            logError(MessageFormat.format(getResource("dbsetupDataSourceWebsphereNullJndiName"), args));
          }
      }

      // Order follows the set returned by queryNames and is not sorted.
      return (String[])jndiNames.toArray(new String[jndiNames.size()]);
    }
    catch(MalformedObjectNameException exc) {
      if (isLoggingError())
        logError(getResource("dbsetupDataSourceWebsphereBadObjectName"), exc);

      // Only a malformed pattern, such as a process name with characters not allowed in an
      // ObjectName, ends the listing early. The result is then an empty array, not null.
      return new String[0];
    }
  }

  /**
   * Return the object bound to the given JNDI name if it is a
   * <code>javax.sql.DataSource</code> or a subclass.  Any lookup
   * along this path that results in a <code>NamingException</code>,
   * a <code>null</code> object or an object of another class is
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
        logError(MessageFormat.format(getResource("dbsetupDataSourceWebsphereNamingException"), args), exc);
      }
      return null;
    }

    if (dataSource==null) {
      if (isLoggingError()) {
        Object[] args = { pName };
        logError(MessageFormat.format(getResource("dbsetupDataSourceWebsphereNullJndiLookup"), args));
      }
      return null;
    }

    // Also check the class of the return
    if (!DataSource.class.isAssignableFrom(dataSource.getClass())) {
      if (isLoggingError()) {
        Object[] args = { pName, dataSource.getClass().getName() };
        logError(MessageFormat.format(getResource("dbsetupDataSourceWebsphereLookupClassBad"), args));
      }
      return null;
    }

    return (DataSource)dataSource;
  }

}
