package atg.dbsetup.database;

import atg.core.exception.ContainerException;

/**
 *
 * A parse exception 
 *
 */

public class SQLParseException 
  extends ContainerException
{
  //-------------------------------------
  /**
   * Class version string
   */
  public static String CLASS_VERSION = "$Id: //product/ATGDBSetup/version/10.0.3/ATGDBSetupEar/src/classes/atg/dbsetup/database/SQLParseException.java#2 $$Change: 651448 $";
  
  
  //-------------------------------------
  /**
   * Default constructor
   */

  public SQLParseException()
  {
    // Thrown by SQLProcessor.parseSQL when the stream cannot be read. There the IOException is
    // passed as the source and the message comes from the resource bundle.
    super();
  } // <init>

  
  /**
   *
   * Constructor that creates the exception with a message
   *
   * @param pMessage The message
   *
   */
  
  public SQLParseException ( String pMessage )
  {
    super ( pMessage );
  } // <init>
  
  /**
   *
   * Constructor that creates the exception with a message
   * and a root (source) <code>Throwable</code>.
   *
   * @param pMessage   The message
   * @param pSourceException The root exception (source)
   *
   */
  
  public SQLParseException (String pMessage, 
          Throwable pSourceException)
  {
    // Keeps pSourceException as the root cause, so the read failure stays available to callers.
    super (pMessage, pSourceException);
  } // <init>
  
  /**
   * Constructor that creates the exception with a 
   * root (source) <code>Throwable</code>.
   *
   * @param pSourceException The root exception (source)
   *
   */
  
  public SQLParseException (Throwable pSourceException)
  {
    super (pSourceException);
  } // <init>
  
  
} // SQLParseException
