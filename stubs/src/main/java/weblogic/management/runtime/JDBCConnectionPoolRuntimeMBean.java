package weblogic.management.runtime;

/** Stand-in for the WebLogic server's runtime view of a deployed connection pool. */
public interface JDBCConnectionPoolRuntimeMBean
{
  String getName();
}
