package atg.applauncher;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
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

  /** The named modules first, then the modules they need, each once. */
  public List getDependentModules(List pModuleNames) throws AppLauncherException
  {
    List<AppModule> modules = new ArrayList<AppModule>();
    List<String> names = new ArrayList<String>(pModuleNames);
    for (int i = 0; i < names.size(); i++) {
      AppModule module = mAppModuleManager.findModule(names.get(i));
      if (module == null)
        throw new AppLauncherException("no module " + names.get(i));
      modules.add(module);
      List required = module.getListAttribute(REQUIRES_ATTRIBUTE);
      for (int j = 0; required != null && j < required.size(); j++)
        if (!names.contains(required.get(j)))
          names.add((String) required.get(j));
    }
    return modules;
  }
}
