/*
 * Renders a droplet's output parameter with the message of the innermost cause of an exception
 * passed in as a request parameter. service reads the exception from the parameter named by
 * exceptionParameterName, follows ContainerException source exceptions down the chain, stores the
 * root's message under messageParameterName and then services the output open parameter. The three
 * parameter names are configurable properties with the defaults output, exception and message.
 */
package atg.dbsetup.job;

import atg.core.exception.ContainerException;
import atg.servlet.DynamoHttpServletRequest;
import atg.servlet.DynamoHttpServletResponse;
import atg.servlet.DynamoServlet;

import java.io.IOException;

import javax.servlet.ServletException;

public class ContainerExceptionDroplet
	extends DynamoServlet
{
    /**
     * This must be included to identify the version 
     */
    public static String CLASS_VERSION =
        "$Id: //product/ATGDBSetup/version/10.0.3/ATGDBSetupEar/src/classes/atg/dbsetup/job/ContainerExceptionDroplet.java#2 $$Change: 651448 $";


    //---------------------------------------
    // property: outputParameterName
    //---------------------------------------

    private String mOutputParameterName = "output";
    
    public String getOutputParameterName()
    {
      return mOutputParameterName;
    }

    public void setOutputParameterName(String pOutputParameterName)
    {
      mOutputParameterName = pOutputParameterName;
    }

    //---------------------------------------
    // property: exceptionParameterName
    //---------------------------------------

    private String mExceptionParameterName = "exception";

    public String getExceptionParameterName()
    {
      return mExceptionParameterName;
    }

    public void setExceptionParameterName(String pExceptionParameterName)
    {
      mExceptionParameterName = pExceptionParameterName;
    }

    //---------------------------------------
    // property: messageParameterName
    //---------------------------------------

    private String mMessageParameterName = "message";

    public String getMessageParameterName()
    {
      return mMessageParameterName;
    }

    public void setMessageParameterName(String pMessageParameterName)
    {
      mMessageParameterName = pMessageParameterName;
    }

    //-------------------------------------
	public void service(DynamoHttpServletRequest request, DynamoHttpServletResponse response)
    	throws ServletException, IOException
	{
		// A parameter value that is not a Throwable makes this cast throw ClassCastException.
		Throwable exception = (Throwable)request.getObjectParameter(getExceptionParameterName());
		// With no exception nothing is rendered, not even the output parameter.
		if (exception == null)
			return;
	
		// Locate the root cause of the exception by going down the exception chain
		while (exception instanceof ContainerException
				&& ((ContainerException)exception).getSourceException() != null)
		{
			// Stops at the first exception that is not a ContainerException or has no source; e.g.
			// ContainerException A wrapping ContainerException B wrapping an SQLException C yields
			// C, while a B with no source yields B.
			exception = ((ContainerException)exception).getSourceException();
		}

		// The message may be null when the root exception has none; it is set before the output is
		// rendered so the output can read it.
		request.setParameter(getMessageParameterName(), exception.getMessage());
		request.serviceParameter(getOutputParameterName(), request, response);
	}
}
