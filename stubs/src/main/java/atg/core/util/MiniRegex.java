package atg.core.util;

import java.util.regex.Pattern;

/**
 * Stand-in for the host's small regular expression matcher: matches a whole string against a
 * java.util.regex pattern.
 */
public class MiniRegex
{
  Pattern mPattern;

  public MiniRegex(String pPattern) { mPattern = Pattern.compile(pPattern); }

  public boolean matches(String pString) { return mPattern.matcher(pString).matches(); }
}
