package atg.dbsetup.job;

/**
 *  This class is the exception which is thrown when the caller attempts to start a database job
 *  which is already running.
 *
 */
public class JobAlreadyRunningException
    extends  JobException
{
  //-----------------------------------------------------
  /** Class version string */
  public static String CLASS_VERSION =
    "$Id: //product/ATGDBSetup/version/10.0.3/ATGDBSetupEar/src/classes/atg/dbsetup/job/JobAlreadyRunningException.java#2 $$Change: 651448 $";
   //-----------------------------------------------------

  /**
   * Constructors
   */
  public JobAlreadyRunningException() {
    // All constructors pass straight through to JobException, so a catch of JobException also
    // catches this type.
    super();
  }

  public JobAlreadyRunningException(String pMessage) {
    super(pMessage);
  }

  /**
   * Keeps the source exception as the cause, so the underlying failure stays reachable.
   */
  public JobAlreadyRunningException(String pMessage, Throwable pSourceException) {
    super(pMessage, pSourceException);
  }

  public JobAlreadyRunningException(Throwable pSourceException) {
    super(pSourceException);
  }

}  // End of class
