package atg.applauncher.tools.dependency;

import atg.applauncher.AppModule;
import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the host's module finder: it walks a root folder down to the maximum depth and
 * lists every folder with META-INF/MANIFEST.MF as a module named by its path (a/b is a.b).
 */
public class ModuleFinder
{
  int mMaxDepth = 1;
  Map<String, Module> mModules;

  public void setMaxDepth(int pMaxDepth) { mMaxDepth = pMaxDepth; }

  /** Builds the module list under pRoot; pModuleNames, when given, keeps only those modules. */
  public void buildModuleList(List<String> pModuleNames, File pRoot)
  {
    mModules = new HashMap<String, Module>();
    addModules(pModuleNames, pRoot, "", 1);
  }

  void addModules(List<String> pModuleNames, File pDir, String pPrefix, int pDepth)
  {
    File[] dirs = pDir.listFiles(File::isDirectory);
    for (int i = 0; dirs != null && pDepth <= mMaxDepth && i < dirs.length; i++) {
      String name = pPrefix + dirs[i].getName();
      if (AppModule.isModuleDirectory(dirs[i]) && (pModuleNames == null || pModuleNames.contains(name)))
        mModules.put(name, new Module(name, dirs[i]));
      addModules(pModuleNames, dirs[i], name + ".", pDepth + 1);
    }
  }

  public Map<String, Module> getModules() { return mModules; }
}
