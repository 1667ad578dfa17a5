package atg.dbsetup.job;

import atg.servlet.DynamoHttpServletRequest;
import atg.servlet.DynamoHttpServletResponse;
import atg.servlet.DynamoServlet;

import java.io.IOException;

import javax.servlet.ServletException;

/**
 *  This droplet simply sets the <code>jobData</code> parameter (which is configurable) based on the
 *  <code>{@link #getJobIdFormHandler() jobIdFormHandler}</code> property, and then renders the
 *  servlet point found at the <code>{@link #getOutputParameterName() output}</code> parameter.
 *  <p> 
 *  This droplet does not render anything in itself and does not have any additional parameters.
 *
 */
public class JobDataDroplet
  extends DynamoServlet
{
  //-----------------------------------------------------
  /** Class version string */
  public static String CLASS_VERSION =
    "$Id: //product/ATGDBSetup/version/10.0.3/ATGDBSetupEar/src/classes/atg/dbsetup/job/JobDataDroplet.java#2 $$Change: 651448 $";
   //-----------------------------------------------------

  //-----------------------------------------------------
  // PROPERTIES
  //-----------------------------------------------------

  //----------------------------------
  // jobIdFormHandler

  /**
   *  Variable for the jobIdFormHandler property.
   */
  private JobIdFormHandler mJobIdFormHandler = null;

  /**
   *  The form handler which has, among other things,
   *  the job data in it.
   */
  public JobIdFormHandler getJobIdFormHandler() {
    return mJobIdFormHandler;
  }

  /**
   *  The form handler which has, among other things,
   *  the job data in it.
   */
  public void setJobIdFormHandler(JobIdFormHandler pJobIdFormHandler)
  {
    mJobIdFormHandler = pJobIdFormHandler;
  }

  // End jobIdFormHandler
  //----------------------------------

  //----------------------------------
  // outputParameterName

  /**
   *  Variable for the outputParameterName property.
   */
  private String mOutputParameterName = "output";

  /**
   *  The name of the parameter which contains the
   *  servlet point to which processing continues, after
   *  the job data parameter has been set.
   */
  public String getOutputParameterName() {
    // Defaults to "output"; it must match the open parameter name used on the page.
    return mOutputParameterName;
  }

  /**
   *  The name of the parameter which contains the
   *  servlet point to which processing continues, after
   *  the job data parameter has been set.
   */
  public void setOutputParameterName(String pOutputParameterName)
  {
    mOutputParameterName = pOutputParameterName;
  }

  // End outputParameterName
  //----------------------------------

  //----------------------------------
  // jobDataParameterName

  /**
   *  Variable for the jobDataParameterName property.
   */
  private String mJobDataParameterName = "jobData";

  /**
   *  The name of the parameter which contains the
   *  job data, which is set each time
   *  before continuing with processing.
   */
  public String getJobDataParameterName() {
    // Defaults to "jobData". The output parameter reads the job data under this name, so a page
    // must use the same name.
    return mJobDataParameterName;
  }

  /**
   *  The name of the parameter which contains the
   *  job data, which is set each time
   *  before continuing with processing.
   */
  public void setJobDataParameterName(String pJobDataParameterName)
  {
    mJobDataParameterName = pJobDataParameterName;
  }

  // End jobDataParameterName
  //----------------------------------


  //-----------------------------------------------------
  // Service methods
  //-----------------------------------------------------

  /**
   *  This method does the following:
   *  <ul>
   *  <li> Sets the <code>{@link #getJobDataParameterName() jobData}</code> parameter to the job data,
   *       fetched from <code>{@link #getJobIdFormHandler() jobIdFormHandler.getJobData(pRequest)}</code>. 
   *  <li> Services the <code>{@link #getOutputParameterName() output}</code> parameter.
   *  </ul>
   */
  public void service(DynamoHttpServletRequest pRequest,
                      DynamoHttpServletResponse pResponse)
       throws ServletException, IOException
  {
    // Throws NullPointerException if no jobIdFormHandler is configured.
    getJobIdFormHandler().getJobId();
    JobData jobData = getJobIdFormHandler().getJobData(pRequest);
    // The parameter is set before the output parameter is serviced so that the rendered output can
    // read it. It is refreshed on every request and may be null.
    pRequest.setParameter(getJobDataParameterName(),
                          jobData);
    pRequest.serviceParameter(getOutputParameterName(),
                              pRequest, pResponse);
  }
  // End service methods
  //-----------------------------------------------------

}  // End of class
