package atg.nucleus;

import atg.naming.NameContext;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Dictionary;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Map;
import java.util.Properties;

/**
 * Stand-in for the host's component container. It is made over a config path of folders (later
 * layers override single properties); resolveName creates, configures and starts a component from
 * <layer>/<path>.properties on first use, and resolves a folder to a NameContext.
 */
public class Nucleus extends GenericService
{
  static Nucleus sGlobalNucleus;

  File[] mConfigPath;
  Map<String, Object> mComponents = new HashMap<String, Object>();

  public Nucleus(String... pConfigPath)
  {
    mConfigPath = new File[pConfigPath.length];
    for (int i = 0; i < pConfigPath.length; i++)
      mConfigPath[i] = new File(pConfigPath[i]);
    mNucleus = this;
    mAbsoluteName = "/";
    sGlobalNucleus = this;
  }

  public static Nucleus getGlobalNucleus() { return sGlobalNucleus; }

  public File[] getConfigPath() { return mConfigPath; }

  static String normalize(String pName)
  {
    String name = pName.trim();
    if (!name.startsWith("/"))
      name = "/" + name;
    while (name.length() > 1 && name.endsWith("/"))
      name = name.substring(0, name.length() - 1);
    return name;
  }

  /** The merged configuration of a component path, or null when no layer has it. */
  public Configuration getConfiguration(String pName)
  {
    String name = normalize(pName);
    Properties properties = null;
    for (File layer : mConfigPath) {
      File file = new File(layer, name + ".properties");
      if (!file.isFile())
        continue;
      if (properties == null)
        properties = new Properties();
      try (InputStream in = new FileInputStream(file)) {
        properties.load(in);
      }
      catch (IOException exc) {
        logError("cannot read " + file, exc);
      }
    }
    return (properties == null) ? null : new Configuration(name, properties);
  }

  /** Each configuration under a folder, keyed by its component path. */
  public Dictionary getConfigurations(String pContext, boolean pRecursive)
  {
    Hashtable<String, Configuration> configs = new Hashtable<String, Configuration>();
    addConfigurations(normalize(pContext), pRecursive, configs);
    return configs;
  }

  void addConfigurations(String pContext, boolean pRecursive, Hashtable<String, Configuration> pConfigs)
  {
    for (File layer : mConfigPath) {
      String[] names = new File(layer, pContext).list();
      for (int i = 0; names != null && i < names.length; i++) {
        String path = (pContext.equals("/") ? "" : pContext) + "/" + names[i];
        if (names[i].endsWith(".properties")) {
          path = path.substring(0, path.length() - ".properties".length());
          if (!pConfigs.containsKey(path))
            pConfigs.put(path, getConfiguration(path));
        }
        else if (pRecursive && new File(layer, path).isDirectory())
          addConfigurations(path, pRecursive, pConfigs);
      }
    }
  }

  boolean isFolder(String pName)
  {
    for (File layer : mConfigPath)
      if (new File(layer, pName).isDirectory())
        return true;
    return false;
  }

  /**
   * Returns the component at an absolute path, creating, configuring and starting it on first
   * use; a folder gives a NameContext; an unknown name gives null.
   */
  public synchronized Object resolveName(String pName)
  {
    if (pName == null)
      return null;
    String name = normalize(pName);
    Object component = mComponents.get(name);
    if (component != null)
      return component;
    Configuration config = getConfiguration(name);
    if (config == null)
      return isFolder(name) ? new Folder(name) : null;
    component = config.createNewInstance(this);
    mComponents.put(name, component);
    try {
      config.configureService(component, this, this);
      if (component instanceof GenericService)
        ((GenericService) component).startService(new ServiceEvent(this, component, this, config));
    }
    catch (ServiceException | RuntimeException exc) {
      mComponents.remove(name);
      logError("cannot start " + name, exc);
      return null;
    }
    return component;
  }

  /** A folder of the container. */
  class Folder implements NameContext
  {
    String mPath;

    Folder(String pPath) { mPath = pPath; }

    String child(String pName) { return (mPath.equals("/") ? "" : mPath) + "/" + pName; }

    public Object getElement(String pName) { return resolveName(child(pName)); }

    public void putElement(String pName, Object pElement)
    {
      synchronized (Nucleus.this) {
        mComponents.put(child(pName), pElement);
      }
    }
  }
}
