package atg.service.dynamo;

import java.util.Locale;

/** Stand-in for the host's language licence: no language pack is licensed here, so the base locale. */
public class LangLicense
{
  public static Locale getLicensedDefault() { return Locale.ENGLISH; }
}
