package atg.dbsetup.database;

/**
 * This is a special exception that is thrown when trying to save an entry to the
 * history table(eg. if the table has bad column names).
 *
 */

public class FailedSaveHistoryException
             extends HistoryException {

  //-------------------------------------------------------------------------
  /**
   * String identifying the version of the class
   */
  public static String CLASS_VERSION = 
      "$Id: //product/ATGDBSetup/version/10.0.3/ATGDBSetupEar/src/classes/atg/dbsetup/database/FailedSaveHistoryException.java#2 $$Change: 651448 $";

  //-------------------------------------------------------------------------
  // Constructors
  //-------------------------------------------------------------------------

  /**
   * This returns a new FailedSaveHistoryException
   */
  public FailedSaveHistoryException () {
    // This adds no state of its own. It exists so callers can tell a failed save apart from a
    // missing history table through the common HistoryException base.
    super();
  }

  //-------------------------------------
  /**
   * This returns a new FailedSaveHistoryException
   *
   * @param pMessage which is the message associated with this exception
   */
  public FailedSaveHistoryException (String pMessage) {
    // The message is passed to HistoryException as given.
    super(pMessage);
  }
}
