package atg.droplet;

import javax.servlet.ServletException;

/** Stand-in for the host's DropletException: a form or droplet error with an optional code. */
public class DropletException extends ServletException
{
  String mErrorCode;

  public DropletException(String pMessage) { super(pMessage); }

  public DropletException(String pMessage, String pErrorCode)
  {
    super(pMessage);
    mErrorCode = pErrorCode;
  }

  public DropletException(String pMessage, Throwable pRootCause) { super(pMessage, pRootCause); }

  public String getErrorCode() { return mErrorCode; }
}
