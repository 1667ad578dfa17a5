package atg.applauncher.tools.dependency;

import java.io.File;

/** Stand-in for the host's module description in its dependency tools: a name and a folder. */
public class Module
{
  String mName;
  File mDirectory;

  public Module(String pName, File pDirectory)
  {
    mName = pName;
    mDirectory = pDirectory;
  }

  public String getName() { return mName; }

  public File getDirectory() { return mDirectory; }
}
