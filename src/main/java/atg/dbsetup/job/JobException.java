package atg.dbsetup.job;

import atg.core.exception.ContainerException;

/**
 *  This class is a base class for exceptions which are thrown when there are
 *  problems with database jobs.
 *
 */
public class JobException
    extends  ContainerException
{
  //-----------------------------------------------------
  /** Class version string */
  public static String CLASS_VERSION =
    "$Id: //product/ATGDBSetup/version/10.0.3/ATGDBSetupEar/src/classes/atg/dbsetup/job/JobException.java#2 $$Change: 651448 $";
   //-----------------------------------------------------

  /**
   * Constructors
   */
  public JobException() {
    // Base of JobAlreadyRunningException and JobExecutionException, which delegate to these
    // constructors unchanged.
    super();
  }

  public JobException(String pMessage) {
    super(pMessage);
  }

  public JobException(String pMessage, Throwable pSourceException) {
    super(pMessage, pSourceException);
  }

  public JobException(Throwable pSourceException) {
    super(pSourceException);
  }

}  // End of class
