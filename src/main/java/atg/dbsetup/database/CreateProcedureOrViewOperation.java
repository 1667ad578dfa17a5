package atg.dbsetup.database;

/**
 * Implementation of the CreateProcedureOrViewOperation for Database Operations,
 * for view object(s) that do not need substitution for values.
 * 
 */
public class CreateProcedureOrViewOperation
  extends BaseOperation
{
  //--------------------------------------------------------------------------
  // class variables
  //--------------------------------------------------------------------------

  /** Class version string. */
  public static String CLASS_VERSION = "$Id: //product/ATGDBSetup/version/10.0.3/ATGDBSetupEar/src/classes/atg/dbsetup/database/CreateProcedureOrViewOperation.java#2 $$Change: 651448 $";

  //--------------------------------------------------------------------------
  // properties
  //--------------------------------------------------------------------------

  /* Name property ********************************************************/
  
  /** Name of view to create. */
  private String mName = null;
  public String getName()              { return mName; }
  public void setName(String pName)    { mName = pName; }

  /* CreationCommand property ************************************************/
  
  /** CreationCommand command with which the view is created. */
  private String mCreationCommand = null;
  public String getCreationCommand()               { return mCreationCommand; }
  public void setCreationCommand(String pCreationCommand)
    { mCreationCommand = pCreationCommand; }

  /* BodyKeyword property ************************************************/
  
  /** BodyKeyword keyword preceding the body (e.g AS). */
  private String mBodyKeyword = null;
  public String getBodyKeyword()              { return mBodyKeyword; }
  public void setBodyKeyword(String pBodyKeyword) { mBodyKeyword = pBodyKeyword; }

  /* EndKeyword property ************************************************/
  
  /** EndKeyword keyword following the body (e.g WITH CHECK OPTION). */
  private String mEndKeyword = null;
  public String getEndKeyword()              { return mEndKeyword; }
  public void setEndKeyword(String pEndKeyword) { mEndKeyword = pEndKeyword; }

  /* Param property ************************************************/
  
  /** Params array with parameter identifiers, written in parentheses after the name. */
  private String[] mParams = null;
  public String[] getParams()              { return mParams; }
  public void setParams(String[] pParams)    { mParams = pParams; }

  /* Body property ********************************************************/
  
  /** Body definition of the view. */
  private String mBody = null;
  public String getBody()              { return mBody; }
  public void setBody(String pBody)    { mBody = pBody; }

  //--------------------------------------------------------------------------
  // DatabaseOperation interface
  //--------------------------------------------------------------------------

  /**
   * Prepare SQL strings that create a view and return them in
   * an array of strings (in this case a one element array).
   *  
   * @return SQL statements to be executed.
   */
  public String[] prepareSQL()
  {
    StringBuffer buf = new StringBuffer();
    
    // The parts are joined unquoted. A null CreationCommand, name, body keyword or body appears as
    // the text "null"; only EndKeyword is checked for null.
    buf.append (getCreationCommand())
      .append (" ")
      .append (getName())
      .append (" ");

    // Null or empty Params leave out the parentheses entirely. Params {"a","b"} give "(a, b)".
    if ( getParams() != null && getParams().length > 0 ) {
      buf.append ("(");
      for ( int i = 0; i < getParams().length; i++ ) {
        buf.append ( getParams()[i] );
        if ( i < getParams().length - 1 ) {
          buf.append ( ", " );
        }
      }
      buf.append (")");
    }
    
    // Without Params this follows the earlier trailing space, giving two spaces, e.g. "CREATE VIEW
    // v  AS select 1".
    buf.append (" ")
      .append (getBodyKeyword())
      .append (" ")
      .append (getBody());
    
    // EndKeyword is optional, unlike the body keyword.
    if (getEndKeyword() != null)
      {
        buf.append (" ")
          .append (getEndKeyword());
      }

    // Always exactly one statement.
    String[] sql = { buf.toString() };
    return sql;
  }
}
