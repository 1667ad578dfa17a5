package atg.servlet;

import javax.naming.InitialContext;
import javax.naming.Name;
import javax.naming.NameAlreadyBoundException;
import javax.naming.NamingException;

/**
 * Stand-in for the host's servlet utilities. The running application server is named by the
 * system property dbsetup.appserver (dynamo, weblogic or websphere; unset or anything else is a
 * generic J2EE server); names are looked up in JNDI, an in-memory naming service chosen by
 * jndi.properties.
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

  /** Binds an object in JNDI, making the contexts its name passes through; the application servers' deploy step. */
  public static void bindInInitialContext(String pName, Object pObject) throws NamingException
  {
    InitialContext context = new InitialContext();
    Name name = context.getNameParser("").parse(pName);
    for (int i = 1; i < name.size(); i++) {
      try {
        context.createSubcontext(name.getPrefix(i));
      }
      catch (NameAlreadyBoundException exc) {
        // the context is there already
      }
    }
    context.rebind(name, pObject);
  }
}
