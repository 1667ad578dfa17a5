package atg.dbsetup.job;

//--------------------------------------------------------------------------------
/**
 * Signals that an attempt was made to act on a job which was not running.
 *
 * @version $Id: //product/ATGDBSetup/version/10.0.3/ATGDBSetupEar/src/classes/atg/dbsetup/job/JobNotRunningException.java#2 $$Change: 651448 $
 */
public class JobNotRunningException extends JobException
{
  //-------------------------------------
  /** Class version string */
  public static String CLASS_VERSION = "$Id: //product/ATGDBSetup/version/10.0.3/ATGDBSetupEar/src/classes/atg/dbsetup/job/JobNotRunningException.java#2 $$Change: 651448 $";

  /**
   * Creates a new <code>JobNotRunningException</code> instance. 
   */
  public JobNotRunningException() { super(); }
  /**
   * Creates a new <code>JobNotRunningException</code> instance. 
   *
   * @param pMessage an <code>String</code> value
   */
  public JobNotRunningException(String pMessage) { super(pMessage); }
  /**
   * Creates a new <code>JobNotRunningException</code> instance. 
   *
   * @param pMessage an <code>String</code> value
   * @param pSourceException a <code>Throwable</code> value
   */
  public JobNotRunningException(String pMessage, Throwable pSourceException) { super(pMessage, pSourceException); }
  /**
   * Creates a new <code>JobNotRunningException</code> instance. 
   *
   * @param pSourceException a <code>Throwable</code> value
   */
  public JobNotRunningException(Throwable pSourceException) { super(pSourceException); }
}
