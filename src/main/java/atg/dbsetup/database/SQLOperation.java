package atg.dbsetup.database;

import java.util.List;

/**
 *
 * A SQLOperation holds one or more SQL statements to be executed or
 * previewed.
 *
 * <P>
 *
 * The SQLOperation can be created with <i>ignoreCodes</i>, the error codes
 * for which a failure of the operation is tolerated.
 *
 * @see atg.dbsetup.database.BaseOperation
 * @see atg.dbsetup.database.SQLProcessor
 *
 */

public class SQLOperation 
  extends BaseOperation
{
  public static String CLASS_VERSION = "$Id: //product/ATGDBSetup/version/10.0.3/ATGDBSetupEar/src/classes/atg/dbsetup/database/SQLOperation.java#2 $$Change: 651448 $";
  
  
  /**
   *
   * Null constructor allowed.
   *
   */
  
  public SQLOperation ()
  {
  } // SQLOperation
  
  
  /**
   *
   * Creates a SQL operation with associated <i>ignoreCodes</i>
   *
   * @param pSqlIgnoreCodes The ignoreCodes
   *
   */
  
  public SQLOperation (List<Integer> pSqlIgnoreCodes)
  {
    super (pSqlIgnoreCodes);
  } // SQLOperation
  ////////////////////////////////
  //
  // Property: sql
  //
  ////////////////////////////////
  
  private String[] mSQL = null;
  /** 
   * 
   * Getter for property 'sql'.  
   *
   * @return sql   The SQL statements to be executed.  
   *
   */
  
  public String[] getSQL ()
  {
    // Returns the stored array itself, so changes made through it are seen by this operation and
    // by prepareSQL.
    return (mSQL);
  }
  
  /**
   *
   * Setter for property <i>sql</i>
   *
   * @param pSQL The SQL to be executed or previewed
   *
   */
  
  public void setSQL (String[] pSQL)
  {
    mSQL = pSQL;
  }
  
  
  /**
   *
   * Non-property accessor for <i>sql</i>.  Returns the 
   * first element of the <i>sql</i> property
   *
   *
   * @return The single SQL statement, or null if there is none.
   *
   */
  
  public String getSingleSQL (  )
  {
    // A null or empty array yields null, and any statements after the first are ignored.
    if ((mSQL != null) && (mSQL.length > 0))
  return (mSQL [0]);

    return (null);
  }

  
  /**
   *
   * Non-property setter, puts <code>pSQL</code> into a 
   * String[] of length 1 and sets the <i>sql</i> property
   *
   * @param pSQL The SQL to be executed or previewed
   *
   */
  
  public void setSingleSQL (String pSQL)
  {
    // Replaces any earlier array. A null argument still gives a one-element array, whose single
    // entry getSingleSQL then returns as null.
    mSQL = new String [1];
    mSQL [0] = pSQL;
  }
  
  
  /**
   *
   * Returns the SQL statements held in the <i>sql</i> property.
   *
   *
   * @return A String array of SQL statements
   * 
   */
  
  @Override
  public String[] prepareSQL ()
  {
    // No further preparation is done: this is the same array getSQL returns, possibly null.
    return (getSQL ());
  } // prepareSQL
} // SQLOperation
