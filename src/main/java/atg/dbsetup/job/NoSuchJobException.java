package atg.dbsetup.job;

//--------------------------------------------------------------------------------
/**
 * This exception signals that there is no job with a known id.
 *
 * @version $Id: //product/ATGDBSetup/version/10.0.3/ATGDBSetupEar/src/classes/atg/dbsetup/job/NoSuchJobException.java#2 $$Change: 651448 $
 */
public class NoSuchJobException extends JobException
{
  //-------------------------------------
  /** Class version string */
  public static String CLASS_VERSION = "$Id: //product/ATGDBSetup/version/10.0.3/ATGDBSetupEar/src/classes/atg/dbsetup/job/NoSuchJobException.java#2 $$Change: 651448 $";

  /**
   * Creates a new <code>NoSuchJobException</code> instance. 
   */
  public NoSuchJobException() { super(); }
  /**
   * Creates a new <code>NoSuchJobException</code> instance. 
   *
   * @param pMessage an <code>String</code> value
   */
  public NoSuchJobException(String pMessage) { super(pMessage); }
  /**
   * Creates a new <code>NoSuchJobException</code> instance. 
   *
   * @param pMessage an <code>String</code> value
   * @param pSourceException a <code>Throwable</code> value
   */
  public NoSuchJobException(String pMessage, Throwable pSourceException) { super(pMessage, pSourceException); }
  /**
   * Creates a new <code>NoSuchJobException</code> instance. 
   *
   * @param pSourceException a <code>Throwable</code> value
   */
  public NoSuchJobException(Throwable pSourceException) { super(pSourceException); }
}
