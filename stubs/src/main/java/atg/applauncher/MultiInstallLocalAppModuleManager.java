package atg.applauncher;

import java.io.File;

/** Stand-in for the host's module manager over several installs; here a single install at its root. */
public class MultiInstallLocalAppModuleManager extends LocalAppModuleManager
{
  public MultiInstallLocalAppModuleManager(File pLocalRoot) { super(pLocalRoot); }

  public String getFullSearchPath() throws AppLauncherException { return getExpandedSearchPath(); }

  public String getExpandedSearchPath() { return getLocalRoot().getAbsolutePath(); }

  public File getDefaultDir() { return getLocalRoot(); }
}
