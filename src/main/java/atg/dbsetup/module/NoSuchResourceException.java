package atg.dbsetup.module;

/**
 *
 * Exception raised when a requested resource cannot be found.
 *
 */
public class NoSuchResourceException extends java.lang.Exception {

  public static String CLASS_VERSION =
    "$Id: //product/ATGDBSetup/version/10.0.3/ATGDBSetupEar/src/classes/atg/dbsetup/module/NoSuchResourceException.java#2 $$Change: 651448 $";

  /**
   * Constructor.
   */
  public NoSuchResourceException() {
    // do nothing
  }

  /**
   * Constructor with message String.
   */
  public NoSuchResourceException( String pMsg ) {
    // Only a message is kept, so any underlying exception must be described in its text.
    super( pMsg );
  }

} // end of class
