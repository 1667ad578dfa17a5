package atg.dbsetup.database.ddlgen;

/**
 * Thrown when a column cannot be mapped to a target database vendor.
 */
public class BadMappingException
  extends Exception
{
  //-------------------------------------
  /**
   * Class version string
   */
  public static String CLASS_VERSION = "$Id: //product/ATGDBSetup/version/10.0.3/ATGDBSetupEar/src/classes/atg/dbsetup/database/ddlgen/BadMappingException.java#2 $$Change: 651448 $";
    
    
  /**
   * Default constructor
   */
  public BadMappingException()
  {
    // Thrown by ColumnTypeMapperImpl.mapColumnInfo when a registered converter returns null. It
    // carries a message only, no cause.
    super();
  } // <init>
  
  /**
   *
   * Constructor that creates the exception with a message
   *
   * @param pMessage The message
   *
   */
  
  public BadMappingException ( String pMessage )
  {
    super ( pMessage );
  } // <init>
  
} // BadMappingException
