package atg.xml.tools;

import atg.nucleus.logging.ApplicationLogging;
import org.xml.sax.ErrorHandler;
import org.xml.sax.SAXParseException;

/** Stand-in for the host's parse error handler: it logs each problem and counts the errors. */
public class LoggingErrorHandler implements ErrorHandler
{
  ApplicationLogging mLogger;
  int mErrorCount;

  public LoggingErrorHandler(ApplicationLogging pLogger) { mLogger = pLogger; }

  public int getErrorCount() { return mErrorCount; }

  public void warning(SAXParseException pException) { mLogger.logWarning(pException.getMessage()); }

  public void error(SAXParseException pException)
  {
    mErrorCount++;
    mLogger.logError(pException.getMessage());
  }

  public void fatalError(SAXParseException pException) throws SAXParseException
  {
    error(pException);
    throw pException;
  }
}
