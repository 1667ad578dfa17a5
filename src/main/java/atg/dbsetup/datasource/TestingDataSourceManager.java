package atg.dbsetup.datasource;

import atg.nucleus.GenericService;
import atg.service.dynamo.LangLicense;

import java.sql.Connection;
import java.sql.SQLException;
import java.text.MessageFormat;
import java.util.ResourceBundle;

import javax.sql.DataSource;

/**
 * This class provides a common implementation of the
 * <code>testDataSource</code> method of the
 * {@link atg.dbsetup.datasource.DataSourceManager} interface
 * for subclasses.
 * 
 * @beanversion $Id: //product/ATGDBSetup/version/10.0.3/ATGDBSetupEar/src/classes/atg/dbsetup/datasource/TestingDataSourceManager.java#2 $ $Change: 651448 $
 *
 **/


public abstract class TestingDataSourceManager
  extends GenericService
  implements DataSourceManager
{

  public static String CLASS_VERSION = "$Id: //product/ATGDBSetup/version/10.0.3/ATGDBSetupEar/src/classes/atg/dbsetup/datasource/TestingDataSourceManager.java#2 $$Change: 651448 $";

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
    // An unknown key throws MissingResourceException. This bundle is separate from the wrapper's
    // copy but uses the same base name.
    return sResourceBundle.getString(pResourceName);
  }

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
  public abstract String[] getDataSourceNames();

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
  public abstract DataSource getDataSource(String pName);

  /**
   * Return a specific datasource from this server, and attempt to
   * exercise it in some manner.  If the attempt fails, then an error
   * using the returned information is appropriate (it might not be
   * worthwhile to use the datasource).  This implementation requests
   * a connection; any non-null value is considered "good".
   *
   * @param pName a <code>String</code> value
   * @return a <code>String</code> value
   * @see DataSourceManager#testDataSource(String)
   *
   **/

  @Override
  public String testDataSource(String pName) {

    // Contract: null means the data source passed, and any non-null string is a localized failure
    // message. A missing data source is logged only as a warning.
    DataSource dataSource = getDataSource(pName);
    if (dataSource==null) {
      Object[] args = { pName };
      String message = MessageFormat.format(getResource("dbsetupDataSourceTestNoDataSourceFound"), args);
      if (isLoggingWarning())
        logWarning(message);

      return message;
    }

    Connection con = null;
    try {
      try {
        con = dataSource.getConnection();
        if (con==null) {
          Object[] args = { pName };
          String message = MessageFormat.format(getResource("dbsetupDataSourceTestNullConnection"), args);
          if (isLoggingError())
            logError(message);
          return message;
        }
        // No sql exception and non-null connection is good.
        return null;
      }
      finally {
        // The finally block closes the connection on every path. A SQLException from close()
        // reaches the catch below, so the test then returns a failure message even though a
        // connection was obtained.
        if (con!=null)
          con.close();
      }
    }
    catch(SQLException exc) {
      // In the message, {0} is the data source name and {1} is the driver's message.
      Object[] args = { pName,exc.getMessage() };
      String message = MessageFormat.format(getResource("dbsetupDataSourceTestSQLException"), args);
      if (isLoggingError())
        logError(message, exc);
      return message;
    }
  }

}
