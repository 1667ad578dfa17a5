package atg.dbsetup.database.ddlgen;

/**
 * ValidationException thrown when validation of a ColumnInfo fails
 */
public class ValidationException
  extends Exception
{
  /** Class version string */
  public static String CLASS_VERSION = 
    "$Id: //product/ATGDBSetup/version/10.0.3/ATGDBSetupEar/src/classes/atg/dbsetup/database/ddlgen/ValidationException.java#2 $$Change: 651448 $";

  /**
   * Constructor without detail message
   */
  public ValidationException()
  {
    super();
  }

  /**
   * Constructor with detail message
   */
  public ValidationException(String pMessage)
  {
    // ColumnValidatorImpl builds this message from a resource bundle pattern plus the vendor and
    // column.
    super(pMessage);
  }
}
