package atg.applauncher;

import java.io.File;

/** Stand-in for the host's module manager. */
public abstract class AppModuleManager
{
  public abstract AppModule findModule(String pName) throws AppLauncherException;

  /** The file at pPath under the module's folder. */
  public abstract File getResourceFile(String pModuleName, String pPath);
}
