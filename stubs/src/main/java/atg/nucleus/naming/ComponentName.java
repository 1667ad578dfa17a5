package atg.nucleus.naming;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the host's component path names. getSubNames lists the root first, then one name
 * for each part of the path.
 */
public class ComponentName
{
  String mName;
  String mPath;

  ComponentName(String pName, String pPath)
  {
    mName = pName;
    mPath = pPath;
  }

  public static ComponentName getComponentName(String pPath)
  {
    String[] parts = pPath.split("/");
    return new ComponentName(parts.length == 0 ? "" : parts[parts.length - 1], pPath);
  }

  public String getName() { return mName; }

  public ComponentName[] getSubNames()
  {
    List<ComponentName> names = new ArrayList<ComponentName>();
    names.add(new ComponentName("", "/"));
    StringBuilder path = new StringBuilder();
    for (String part : mPath.split("/")) {
      if (part.length() == 0)
        continue;
      path.append('/').append(part);
      names.add(new ComponentName(part, path.toString()));
    }
    return names.toArray(new ComponentName[names.size()]);
  }

  public String toString() { return mPath; }
}
