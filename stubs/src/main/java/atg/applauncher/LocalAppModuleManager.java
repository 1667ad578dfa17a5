package atg.applauncher;

import java.io.File;
import java.io.IOException;

/** Stand-in for the host's module manager over one module root: module a.b lives in <root>/a/b. */
public class LocalAppModuleManager extends AppModuleManager
{
  File mLocalRoot;

  public LocalAppModuleManager(File pLocalRoot) { mLocalRoot = pLocalRoot; }

  public File getLocalRoot() { return mLocalRoot; }

  File getModuleDirectory(String pName) { return new File(mLocalRoot, pName.replace('.', '/')); }

  public AppModule findModule(String pName) throws AppLauncherException
  {
    try {
      return AppModule.read(pName, getModuleDirectory(pName));
    }
    catch (IOException exc) {
      throw new AppLauncherException("cannot read the manifest of " + pName + ": " + exc);
    }
  }

  public File getResourceFile(String pModuleName, String pPath)
  {
    return new File(getModuleDirectory(pModuleName), pPath);
  }
}
