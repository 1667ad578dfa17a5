package atg.servlet;

import javax.naming.InitialContext;
import javax.naming.NamingException;

/**
 * Stand-in for the host's servlet utilities. The running application server is named by the
 * system property dbsetup.appserver (dynamo, weblogic or websphere; unset or anything else is a
 * generic J2EE server); names are looked up in JNDI.
 */
public class ServletUtil
{
  static String server() { return System.getProperty("dbsetup.appserver", ""); }

  public static boolean isDynamoJ2EEServer() { return server().equalsIgnoreCase("dynamo"); }

  public static boolean isWebLogic() { return server().equalsIgnoreCase("weblogic"); }

  public static boolean isWebSphere() { return server().equalsIgnoreCase("websphere"); }

  public static boolean isGenericJ2EEServer() { return !isDynamoJ2EEServer() && !isWebLogic() && !isWebSphere(); }

  public static Object lookupInInitialContext(String pName) throws NamingException
  {
    return new InitialContext().lookup(pName);
  }
}
