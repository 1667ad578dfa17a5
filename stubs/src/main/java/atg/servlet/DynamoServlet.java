package atg.servlet;

import atg.nucleus.GenericService;
import java.io.IOException;
import javax.servlet.ServletException;

/** Stand-in for the host's droplet base class. */
public class DynamoServlet extends GenericService
{
  public void service(DynamoHttpServletRequest pRequest, DynamoHttpServletResponse pResponse)
    throws ServletException, IOException
  {
  }
}
