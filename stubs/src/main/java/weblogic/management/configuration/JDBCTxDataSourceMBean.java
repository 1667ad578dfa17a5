package weblogic.management.configuration;

/** Stand-in for the WebLogic server's configured transactional data source. */
public interface JDBCTxDataSourceMBean
{
  String getPoolName();

  String getJNDIName();
}
