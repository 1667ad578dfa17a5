package atg.nucleus.logging;

/** Stand-in for the host's logging interface: the members the project calls. */
public interface ApplicationLogging
{
  boolean isLoggingError();
  boolean isLoggingWarning();
  boolean isLoggingInfo();
  boolean isLoggingDebug();
  void logError(String pMessage);
  void logError(Throwable pThrowable);
  void logError(String pMessage, Throwable pThrowable);
  void logWarning(String pMessage);
  void logWarning(String pMessage, Throwable pThrowable);
  void logInfo(String pMessage);
  void logDebug(String pMessage);
}
