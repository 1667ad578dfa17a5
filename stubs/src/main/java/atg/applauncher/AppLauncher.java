package atg.applauncher;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Stand-in for the host's module launcher. The module root is the system property dynamo.root
 * and the running modules are the comma-separated names in dynamo.modules (with the modules they
 * need). A module names the modules it needs in its manifest attribute Module-Requires.
 */
public class AppLauncher
{
  public static final String REQUIRES_ATTRIBUTE = "Module-Requires";

  AppModuleManager mAppModuleManager;
  List<String> mMainModuleNames;

  public AppLauncher(AppModuleManager pAppModuleManager, List<String> pMainModuleNames)
  {
    mAppModuleManager = pAppModuleManager;
    mMainModuleNames = pMainModuleNames;
  }

  /** A launcher over the current settings, or null when no module root is set. */
  public static AppLauncher getAppLauncher(Class pCaller)
  {
    String root = System.getProperty("dynamo.root");
    if (root == null || root.length() == 0)
      return null;
    String modules = System.getProperty("dynamo.modules", "").trim();
    return new AppLauncher(new LocalAppModuleManager(new File(root)),
                           modules.length() == 0 ? new ArrayList<String>() : Arrays.asList(modules.split("\\s*,\\s*")));
  }

  public AppModuleManager getAppModuleManager() { return mAppModuleManager; }

  public List<String> getMainModuleNames() { return mMainModuleNames; }

  /** The running modules: the main modules and those they need. */
  public List getModules()
  {
    try {
      return getDependentModules(mMainModuleNames);
    }
    catch (AppLauncherException exc) {
      return new ArrayList();
    }
  }

  /**
   * The named modules and the modules they need, each once, every module before the modules it
   * needs: the named modules first, the modules they need after them.
   */
  public List getDependentModules(List pModuleNames) throws AppLauncherException
  {
    List<AppModule> modules = new ArrayList<AppModule>();
    List<String> visited = new ArrayList<String>();
    for (Object name : pModuleNames)
      addNeededFirst((String) name, visited, modules);
    Collections.reverse(modules);
    return modules;
  }

  void addNeededFirst(String pName, List<String> pVisited, List<AppModule> pModules) throws AppLauncherException
  {
    if (pVisited.contains(pName))
      return;
    pVisited.add(pName);
    AppModule module = mAppModuleManager.findModule(pName);
    if (module == null)
      throw new AppLauncherException("no module " + pName);
    List required = module.getListAttribute(REQUIRES_ATTRIBUTE);
    for (int i = 0; required != null && i < required.size(); i++)
      addNeededFirst((String) required.get(i), pVisited, pModules);
    pModules.add(module);
  }
}
