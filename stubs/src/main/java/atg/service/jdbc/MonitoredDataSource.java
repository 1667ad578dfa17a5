/*
 * Opens a new DriverManager connection on each getConnection call and pools nothing; the login
 * timeout and log writer are ignored, so getLoginTimeout always gives 0.
 */
package atg.service.jdbc;

import atg.nucleus.GenericService;
import java.io.PrintWriter;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.sql.SQLFeatureNotSupportedException;
import java.util.logging.Logger;
import javax.sql.DataSource;

/** Stand-in for the host's connection pool: a DataSource component over DriverManager. */
public class MonitoredDataSource extends GenericService implements DataSource
{
  String mURL;
  String mUser;
  String mPassword;

  public String getURL() { return mURL; }
  public void setURL(String pURL) { mURL = pURL; }
  public String getUser() { return mUser; }
  public void setUser(String pUser) { mUser = pUser; }
  public String getPassword() { return mPassword; }
  public void setPassword(String pPassword) { mPassword = pPassword; }

  public Connection getConnection() throws SQLException { return DriverManager.getConnection(mURL, mUser, mPassword); }

  public Connection getConnection(String pUser, String pPassword) throws SQLException
  {
    return DriverManager.getConnection(mURL, pUser, pPassword);
  }

  public PrintWriter getLogWriter() { return null; }
  public void setLogWriter(PrintWriter pOut) {}
  public void setLoginTimeout(int pSeconds) {}
  public int getLoginTimeout() { return 0; }
  public Logger getParentLogger() throws SQLFeatureNotSupportedException { throw new SQLFeatureNotSupportedException(); }
  public <T> T unwrap(Class<T> pInterface) throws SQLException { throw new SQLException("not a wrapper"); }
  public boolean isWrapperFor(Class<?> pInterface) { return false; }
}
