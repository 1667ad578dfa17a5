package atg.servlet;

import java.io.IOException;

/** Stand-in for the host's response: it records the local redirect it is sent. */
public class DynamoHttpServletResponse
{
  String mRedirect;

  public void sendLocalRedirect(String pUrl, DynamoHttpServletRequest pRequest) throws IOException
  {
    mRedirect = pUrl;
  }

  public String getRedirect() { return mRedirect; }
}
