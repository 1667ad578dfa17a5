package atg.applauncher;

import java.io.File;
import java.util.Set;
import java.util.TreeSet;

/** Stand-in for the host's module utilities. */
public class AppUtils
{
  /** The names of the module folders (each with a manifest) directly under each folder of the path. */
  public static String[] getInstalledModuleNames(String pModulePath)
  {
    Set<String> names = new TreeSet<String>();
    for (String root : pModulePath.split(File.pathSeparator)) {
      File[] dirs = new File(root).listFiles();
      for (int i = 0; dirs != null && i < dirs.length; i++)
        if (AppModule.isModuleDirectory(dirs[i]))
          names.add(dirs[i].getName());
    }
    return names.toArray(new String[names.size()]);
  }
}
