package atg.core.util;

/**
 * Stand-in for the host's string utilities: only the members the project calls.
 */
public class StringUtils
{
  /** Replaces every occurrence of pFrom in pString by pTo. */
  public static String replace(String pString, String pFrom, String pTo)
  {
    if (pString == null || pFrom == null || pFrom.length() == 0 || pTo == null)
      return pString;
    return pString.replace(pFrom, pTo);
  }

  /** Counts the occurrences of pChar in pString. */
  public static int numOccurrences(String pString, char pChar)
  {
    int count = 0;
    for (int i = 0; pString != null && i < pString.length(); i++)
      if (pString.charAt(i) == pChar)
        count++;
    return count;
  }
}
