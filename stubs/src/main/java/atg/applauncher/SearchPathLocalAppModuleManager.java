package atg.applauncher;

import java.io.File;

/** Stand-in for the host's module manager over a search path; modules are found in its default folder. */
public class SearchPathLocalAppModuleManager extends LocalAppModuleManager
{
  String mSearchPath;

  public SearchPathLocalAppModuleManager(String pSearchPath, File pDefaultDir)
  {
    super(pDefaultDir);
    mSearchPath = pSearchPath;
  }

  public String getSearchPath() { return mSearchPath; }
}
