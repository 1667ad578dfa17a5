package atg.dbsetup.job;

//--------------------------------------------------------------------------------
/**
 * Signals that an attempt to immediately end processing of a job was made, but
 * the process could not be halted.
 *
 * @version $Id: //product/ATGDBSetup/version/10.0.3/ATGDBSetupEar/src/classes/atg/dbsetup/job/UnableToStopJobException.java#2 $$Change: 651448 $
 */
public class UnableToStopJobException extends JobException
{
  //-------------------------------------
  /** Class version string */
  public static String CLASS_VERSION = "$Id: //product/ATGDBSetup/version/10.0.3/ATGDBSetupEar/src/classes/atg/dbsetup/job/UnableToStopJobException.java#2 $$Change: 651448 $";

  /**
   * Creates a new <code>UnableToStopJobException</code> instance. 
   */
  public UnableToStopJobException() { super(); }
  /**
   * Creates a new <code>UnableToStopJobException</code> instance. 
   *
   * @param pMessage an <code>String</code> value
   */
  public UnableToStopJobException(String pMessage) { super(pMessage); }
  /**
   * Creates a new <code>UnableToStopJobException</code> instance. 
   *
   * @param pMessage an <code>String</code> value
   * @param pSourceException a <code>Throwable</code> value
   */
  public UnableToStopJobException(String pMessage, Throwable pSourceException) { super(pMessage, pSourceException); }
  /**
   * Creates a new <code>UnableToStopJobException</code> instance. 
   *
   * @param pSourceException a <code>Throwable</code> value
   */
  public UnableToStopJobException(Throwable pSourceException) { super(pSourceException); }
}
