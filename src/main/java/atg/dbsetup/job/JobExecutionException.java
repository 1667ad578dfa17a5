package atg.dbsetup.job;

/**
 *  This class is a variation of the JobException superclass in which the job
 *  execution has failed.
 *
 */
public class JobExecutionException
    extends  JobException
{
  //-----------------------------------------------------
  /** Class version string */
  public static String CLASS_VERSION =
    "$Id: //product/ATGDBSetup/version/10.0.3/ATGDBSetupEar/src/classes/atg/dbsetup/job/JobExecutionException.java#2 $$Change: 651448 $";
   //-----------------------------------------------------

  /**
   * Constructors
   */
  public JobExecutionException() {
    super();
  }

  public JobExecutionException(String pMessage) {
    super(pMessage);
  }

  /**
   * Keeps the source exception as the cause so the underlying execution failure is not lost.
   */
  public JobExecutionException(String pMessage, Throwable pSourceException) {
    super(pMessage, pSourceException);
  }

  public JobExecutionException(Throwable pSourceException) {
    super(pSourceException);
  }

}  // End of class
