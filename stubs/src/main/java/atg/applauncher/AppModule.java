package atg.applauncher;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;
import java.util.List;
import java.util.jar.Attributes;
import java.util.jar.Manifest;

/** Stand-in for the host's module: a folder with META-INF/MANIFEST.MF; list attributes split on white space. */
public class AppModule
{
  String mName;
  File mDirectory;
  Attributes mAttributes;

  AppModule(String pName, File pDirectory, Attributes pAttributes)
  {
    mName = pName;
    mDirectory = pDirectory;
    mAttributes = pAttributes;
  }

  static File manifest(File pDirectory) { return new File(pDirectory, "META-INF/MANIFEST.MF"); }

  /** Whether pDirectory holds a module, that is a manifest. */
  public static boolean isModuleDirectory(File pDirectory) { return manifest(pDirectory).isFile(); }

  /** The module in pDirectory, or null when it has no manifest. */
  public static AppModule read(String pName, File pDirectory) throws IOException
  {
    File manifest = manifest(pDirectory);
    if (!manifest.isFile())
      return null;
    try (InputStream in = new FileInputStream(manifest)) {
      return new AppModule(pName, pDirectory, new Manifest(in).getMainAttributes());
    }
  }

  public String getName() { return mName; }

  public File getDirectory() { return mDirectory; }

  /** The attribute's words, or null when the manifest does not have it. */
  public List getListAttribute(String pName)
  {
    String value = mAttributes.getValue(pName);
    if (value == null || value.trim().length() == 0)
      return null;
    return Arrays.asList(value.trim().split("\\s+"));
  }
}
