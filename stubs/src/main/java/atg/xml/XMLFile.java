package atg.xml;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.InputStream;

/** Stand-in for the host's XMLFile: a path under the config path, read from the last layer that has it. */
public class XMLFile
{
  String mPath;
  File[] mConfigPath;

  public XMLFile(String pPath, File[] pConfigPath)
  {
    mPath = pPath;
    mConfigPath = pConfigPath;
  }

  public String getXMLFileName() { return mPath; }

  public InputStream getAsStream() throws FileNotFoundException
  {
    for (int i = mConfigPath.length - 1; i >= 0; i--) {
      File file = new File(mConfigPath[i], mPath);
      if (file.isFile())
        return new FileInputStream(file);
    }
    throw new FileNotFoundException(mPath);
  }
}
