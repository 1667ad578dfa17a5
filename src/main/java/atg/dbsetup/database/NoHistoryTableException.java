package atg.dbsetup.database;

/**
 * This is an exception .
 * This is thrown when the history table that we are looking for does not exist
 *
 */

public class NoHistoryTableException
             extends HistoryException {

  //-------------------------------------------------------------------------
  /**
   * String identifying the version of the class
   */
  public static String CLASS_VERSION = 
      "$Id: //product/ATGDBSetup/version/10.0.3/ATGDBSetupEar/src/classes/atg/dbsetup/database/NoHistoryTableException.java#2 $$Change: 651448 $";

  //-------------------------------------------------------------------------
  // Constructors
  //-------------------------------------------------------------------------

  /**
   * This returns a new NoHistoryTableException
   */
  public NoHistoryTableException () {
    // This signals that the history table does not exist, as opposed to a failed save. Callers can
    // tell the two apart while still catching both as HistoryException.
    super();
  }

  //-------------------------------------
  /**
   * This returns a new NoHistoryTableException
   *
   * @param pMessage which is the message associated with this exception
   */
  public NoHistoryTableException (String pMessage) {
    // The message is passed to HistoryException as given.
    super(pMessage);
  }
}
