package atg.dbsetup.database;

import atg.core.exception.ContainerException;

/**
 * This is the base class for all of History Exceptions
 * These exceptions occur when saving or reading operations on the history table.
 *
 */

public class HistoryException
             extends ContainerException {

  //-------------------------------------------------------------------------
  /**
   * String identifying the version of the class
   */
  public static String CLASS_VERSION = 
      "$Id: //product/ATGDBSetup/version/10.0.3/ATGDBSetupEar/src/classes/atg/dbsetup/database/HistoryException.java#2 $$Change: 651448 $";

  //-------------------------------------------------------------------------
  // Constructors
  //-------------------------------------------------------------------------

  /**
   * This returns a new HistoryException
   */
  public HistoryException () {
    // This is the common base of the history table exceptions. Catching it covers both
    // FailedSaveHistoryException and NoHistoryTableException.
    super();
  }

  //-------------------------------------
  /**
   * This returns a new HistoryException
   *
   * @param pMessage which is the message associated with this exception
   */
  public HistoryException (String pMessage) {
    super(pMessage);
  }

  //-------------------------------------
  /** This returns a new HistoryException
   *
   * @param pMessage This is the error message.
   * @param pSourceException This is the base exception that caused this exception
   */
  public HistoryException(String pMessage, Throwable pSourceException) {
    // The lower-level failure is kept as the cause, so it is not lost when the error is rethrown
    // as a HistoryException.
    super(pMessage,pSourceException);
  }

  //-------------------------------------
  /** This returns a new HistoryException
   *
   * @param pSourceException This is the base exception that caused this exception
   */
  public HistoryException(Throwable pSourceException) {
    super(pSourceException); 
  }
}
