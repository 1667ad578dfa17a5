package atg.servlet;

import java.util.Locale;

/** Stand-in for the host's per-request locale holder. */
public class RequestLocale
{
  Locale mLocale;

  public RequestLocale(Locale pLocale) { mLocale = pLocale; }

  public Locale getLocale() { return mLocale; }
}
