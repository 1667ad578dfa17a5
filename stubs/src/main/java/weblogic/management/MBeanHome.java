package weblogic.management;

import java.util.Set;
import javax.management.InstanceNotFoundException;

/** Stand-in for the WebLogic server's management home: the members the project calls. */
public interface MBeanHome
{
  Set getMBeansByType(String pType);

  Object getRuntimeMBean(String pName, String pType) throws InstanceNotFoundException;
}
