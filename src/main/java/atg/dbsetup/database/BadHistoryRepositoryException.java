package atg.dbsetup.database;

/**
 * This exception is thrown any time an invalid history repository is
 * detected prior to action being taken on it.
 *
 */
public class BadHistoryRepositoryException 
  extends HistoryException
{  
  //--------------------------------------------------------------------------
  // class variables
  //--------------------------------------------------------------------------

  /** Class version string. */
  public static String CLASS_VERSION = "$Id: //product/ATGDBSetup/version/10.0.3/ATGDBSetupEar/src/classes/atg/dbsetup/database/BadHistoryRepositoryException.java#2 $$Change: 651448 $";

  //--------------------------------------------------------------------------
  // constructors
  //--------------------------------------------------------------------------

  /**
   * Constructs an BadHistoryRepositoryException with no detail message.
   */
  public BadHistoryRepositoryException()
  {
  }

  /** 
   * Constructs an BadHistoryRepositoryException with the specified detail
   * message.
   *
   * @param pMessage a message describing the error that occurred
   */
  public BadHistoryRepositoryException (String pMessage)
  {
    // The message is passed to HistoryException unchanged. This class adds no state of its own, so
    // callers can tell it apart only by its type.
    super (pMessage);
  }
}
