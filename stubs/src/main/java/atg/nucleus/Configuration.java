package atg.nucleus;

import atg.xml.XMLFile;
import java.beans.Introspector;
import java.beans.PropertyDescriptor;
import java.lang.reflect.Array;
import java.lang.reflect.Method;
import java.util.Map;
import java.util.Properties;

/**
 * Stand-in for the host's component configuration: the merged properties of one component path,
 * which make a new instance of its $class and set each other property through its bean setter.
 */
public class Configuration
{
  String mServiceName;
  Properties mProperties;

  public Configuration(String pServiceName, Properties pProperties)
  {
    mServiceName = pServiceName;
    mProperties = pProperties;
  }

  public String getServiceName() { return mServiceName; }

  /** The class named by $class, or null when none is named or it cannot be loaded. */
  public Class getServiceClass()
  {
    String className = mProperties.getProperty("$class");
    try {
      return (className == null) ? null : Class.forName(className.trim());
    }
    catch (ClassNotFoundException exc) {
      return null;
    }
  }

  /** Makes a new, unconfigured instance of $class. */
  public Object createNewInstance(Object pRequester)
  {
    try {
      return getServiceClass().getDeclaredConstructor().newInstance();
    }
    catch (Exception exc) {
      throw new IllegalStateException("cannot create " + mServiceName + " as " + mProperties.getProperty("$class"), exc);
    }
  }

  /** Sets every property of this configuration on pService, converting each value by the setter's type. */
  public void configureService(Object pService, Nucleus pNucleus, Object pRequester)
  {
    if (pService instanceof GenericService)
      ((GenericService) pService).setServiceInfo(pNucleus, this);
    try {
      PropertyDescriptor[] descriptors = Introspector.getBeanInfo(pService.getClass()).getPropertyDescriptors();
      for (String name : mProperties.stringPropertyNames()) {
        // Every key beginning with $ is skipped, so $scope has no effect in this stub, unlike
        // Nucleus, where it picks global, session or request scope.
        if (name.startsWith("$"))
          continue;
        Method setter = null;
        for (PropertyDescriptor descriptor : descriptors)
          if (descriptor.getName().equals(name))
            setter = descriptor.getWriteMethod();
        if (setter == null)
          throw new IllegalStateException(mServiceName + ": no property " + name);
        setter.invoke(pService, convert(setter.getParameterTypes()[0], mProperties.getProperty(name).trim(), pNucleus));
      }
    }
    catch (IllegalStateException exc) {
      throw exc;
    }
    catch (Exception exc) {
      throw new IllegalStateException("cannot configure " + mServiceName, exc);
    }
  }

  Object convert(Class pType, String pValue, Nucleus pNucleus) throws Exception
  {
    if (pType == String.class)
      return pValue;
    if (pType == boolean.class || pType == Boolean.class)
      return Boolean.valueOf(pValue);
    if (pType == int.class || pType == Integer.class)
      return Integer.valueOf(pValue);
    if (pType == long.class || pType == Long.class)
      return Long.valueOf(pValue);
    if (pType == double.class || pType == Double.class)
      return Double.valueOf(pValue);
    if (pType.isArray()) {
      String[] parts = pValue.length() == 0 ? new String[0] : pValue.split(",");
      Object array = Array.newInstance(pType.getComponentType(), parts.length);
      for (int i = 0; i < parts.length; i++)
        Array.set(array, i, convert(pType.getComponentType(), parts[i].trim(), pNucleus));
      return array;
    }
    if (pType == Class.class)
      return Class.forName(pValue);
    if (pType == XMLFile.class)
      return new XMLFile(pValue, pNucleus.getConfigPath());
    if (Properties.class.isAssignableFrom(pType) || ServiceMap.class.isAssignableFrom(pType)) {
      Map map = (pType == ServiceMap.class) ? new ServiceMap() : new Properties();
      for (String entry : pValue.split(",")) {
        int equals = entry.indexOf('=');
        if (equals < 0)
          continue;
        String value = entry.substring(equals + 1).trim();
        map.put(entry.substring(0, equals).trim(), (map instanceof ServiceMap) ? pNucleus.resolveName(value) : value);
      }
      return map;
    }
    // Any other type is resolved as a component name from the root, so a relative name reads as
    // absolute here, unlike Nucleus, which resolves it against the component's folder.
    return pNucleus.resolveName(pValue);
  }
}
