package atg.nucleus;

import atg.naming.NameContext;
import atg.nucleus.logging.ApplicationLogging;

/**
 * Stand-in for the host's GenericService: a component with a name in the container, logging to
 * standard out and err (error, warning and info on; debug off unless loggingDebug is set), and a
 * start that calls doStartService.
 */
public class GenericService implements ApplicationLogging
{
  Nucleus mNucleus;
  String mAbsoluteName;
  Configuration mServiceConfiguration;
  boolean mLoggingDebug = false;

  public Nucleus getNucleus() { return mNucleus; }

  public String getAbsoluteName() { return mAbsoluteName; }

  public Configuration getServiceConfiguration() { return mServiceConfiguration; }

  void setServiceInfo(Nucleus pNucleus, Configuration pConfiguration)
  {
    mNucleus = pNucleus;
    mServiceConfiguration = pConfiguration;
    mAbsoluteName = pConfiguration.getServiceName();
  }

  /** Starts the component: records its container and configuration, then calls doStartService. */
  public void startService(ServiceEvent pEvent) throws ServiceException
  {
    if (pEvent.getServiceConfiguration() != null)
      setServiceInfo(pEvent.getNucleus(), pEvent.getServiceConfiguration());
    doStartService();
  }

  public void doStartService() throws ServiceException {}

  /** Resolves an absolute component path through the container. */
  public Object resolveName(String pName)
  {
    Nucleus nucleus = (mNucleus != null) ? mNucleus : Nucleus.getGlobalNucleus();
    return nucleus.resolveName(pName);
  }

  /** The folder of the container that holds this component. */
  public NameContext getNameContext()
  {
    String name = getAbsoluteName();
    return (NameContext) resolveName(name.substring(0, name.lastIndexOf('/')));
  }

  public void setLoggingDebug(boolean pLoggingDebug) { mLoggingDebug = pLoggingDebug; }

  public boolean isLoggingError() { return true; }
  public boolean isLoggingWarning() { return true; }
  public boolean isLoggingInfo() { return true; }
  public boolean isLoggingDebug() { return mLoggingDebug; }

  void log(String pLevel, String pMessage, Throwable pThrowable)
  {
    java.io.PrintStream out = ("error".equals(pLevel) || "warning".equals(pLevel)) ? System.err : System.out;
    out.println("**** " + pLevel + "\t" + (mAbsoluteName == null ? getClass().getName() : mAbsoluteName)
                + "\t" + (pMessage == null ? "" : pMessage));
    if (pThrowable != null)
      pThrowable.printStackTrace(out);
  }

  public void logError(String pMessage) { log("error", pMessage, null); }
  public void logError(Throwable pThrowable) { log("error", String.valueOf(pThrowable), pThrowable); }
  public void logError(String pMessage, Throwable pThrowable) { log("error", pMessage, pThrowable); }
  public void logWarning(String pMessage) { log("warning", pMessage, null); }
  public void logWarning(String pMessage, Throwable pThrowable) { log("warning", pMessage, pThrowable); }
  public void logInfo(String pMessage) { log("info", pMessage, null); }
  public void logDebug(String pMessage) { if (mLoggingDebug) log("debug", pMessage, null); }
}
