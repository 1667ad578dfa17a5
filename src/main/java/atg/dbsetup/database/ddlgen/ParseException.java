package atg.dbsetup.database.ddlgen;

import atg.core.exception.ContainerException;

/**
 * Checked exception for parse failures. Each constructor passes its arguments unchanged to the
 * matching superclass constructor.
 */
public class ParseException extends ContainerException {
  /** Class version string */
  public static String CLASS_VERSION =
      "$Id: //product/ATGDBSetup/version/10.0.3/ATGDBSetupEar/src/classes/atg/dbsetup/database/ddlgen/ParseException.java#2 $$Change: 651448 $";

  /**
   * Creates a ParseException with no detail message and null source
   * exception.
   */
  public ParseException() {
  }

  /**
   * Creates a ParseException with the given  detail message and null 
   *  source exception.
   * @param message String containing a detail message.
   */
  public ParseException(String message) {
    super(message);
  }

  /**
   * Creates a ParseException  with  the given detail message and
   *  source exception.
   * @param message String containing a detail message.
   * @param sourceException Throwable which is the source exception.
   */
  public ParseException(String message, Throwable sourceException) {
    super(message, sourceException);
  }

  /**
   * Creates a ParseException with the given source exception.
   * @param sourceException Throwable which is the source exception.
   */
  public ParseException(Throwable sourceException) {
    // No detail message is passed here, only the source exception.
    super(sourceException);
  }
}
