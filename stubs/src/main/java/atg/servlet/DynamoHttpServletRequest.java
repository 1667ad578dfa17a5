package atg.servlet;

import atg.nucleus.Nucleus;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.function.Consumer;
import javax.servlet.ServletException;

/**
 * Stand-in for the host's request: it holds parameters, its response and an optional locale,
 * resolves names through the container, and renders an open parameter that the page set (a
 * Consumer of the request).
 */
public class DynamoHttpServletRequest
{
  Map<String, Object> mParameters = new HashMap<String, Object>();
  DynamoHttpServletResponse mResponse;
  RequestLocale mRequestLocale;

  public DynamoHttpServletRequest(DynamoHttpServletResponse pResponse) { mResponse = pResponse; }

  public DynamoHttpServletResponse getResponse() { return mResponse; }

  public RequestLocale getRequestLocale() { return mRequestLocale; }

  public void setRequestLocale(RequestLocale pRequestLocale) { mRequestLocale = pRequestLocale; }

  public void setParameter(String pName, Object pValue) { mParameters.put(pName, pValue); }

  public Object getObjectParameter(String pName) { return mParameters.get(pName); }

  public Object resolveName(String pName) { return Nucleus.getGlobalNucleus().resolveName(pName); }

  /** Renders the open parameter pName; returns false when the page set none. */
  public boolean serviceParameter(String pName, DynamoHttpServletRequest pRequest, DynamoHttpServletResponse pResponse)
    throws ServletException, IOException
  {
    Object open = mParameters.get(pName);
    if (!(open instanceof Consumer))
      return false;
    ((Consumer<DynamoHttpServletRequest>) open).accept(pRequest);
    return true;
  }
}
