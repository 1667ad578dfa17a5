package atg.applauncher;

/** Stand-in for the host's module launcher failure. */
public class AppLauncherException extends Exception
{
  public AppLauncherException(String pMessage) { super(pMessage); }
}
