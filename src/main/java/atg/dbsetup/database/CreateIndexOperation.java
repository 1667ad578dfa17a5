package atg.dbsetup.database;

/**
 * Implementation of the CreateIndexOperation for Database Operations,
 * for index objects that do not need substitution for values.
 * 
 */
public class CreateIndexOperation
  extends BaseOperation
{
  //--------------------------------------------------------------------------
  // class variables
  //--------------------------------------------------------------------------

  /** Class version string. */
  public static String CLASS_VERSION = "$Id: //product/ATGDBSetup/version/10.0.3/ATGDBSetupEar/src/classes/atg/dbsetup/database/CreateIndexOperation.java#2 $$Change: 651448 $";

  //--------------------------------------------------------------------------
  // properties
  //--------------------------------------------------------------------------

  /* Name property ********************************************************/
  
  /** Name of index to create. */
  private String mName = null;
  public String getName() {return mName;}
  public void setName(String pName) {mName = pName;}

  /* TableName property *************************************************/
  
  /** TableName name of table to create index on. */
  private String mTableName = null;
  public String getTableName() {return mTableName;}
  public void setTableName(String pTableName) {mTableName = pTableName;}

  /* Columns property *****************************************************/
  
  /** Columns array of columns to create index on. */
  private IndexColumnInfo[] mColumns = null;
  public IndexColumnInfo[] getColumns() {return mColumns;}
  public void setColumns(IndexColumnInfo[] pColumns) {mColumns = pColumns;}

  //--------------------------------------------------------------------------
  // DatabaseOperation interface
  //--------------------------------------------------------------------------

  /**
   * Prepare SQL strings that create a index and return them in
   * an array of strings (in this case a one element array).
   *  
   * @return SQL statements to be executed.
   */
  public String[] prepareSQL()
  {
    StringBuffer buf = new StringBuffer();
    
    // Names are inserted unquoted. Name "ix1", table "t", columns a ascending and b descending
    // give "CREATE INDEX ix1 on t (a,b desc)".
    buf.append ("CREATE INDEX ")
      .append (getName())
      .append (" on ")
      .append (getTableName())
      .append (" (");
    
    // Columns must be set. A null array throws NullPointerException, and an empty one yields "()".
    for (int i = 0; i < getColumns().length; i++)
    {
      if (i > 0)
      {
        buf.append (",");
      }
      
      buf.append (getColumns()[i].getName());
      
      // Ascending columns add nothing and rely on the database's default order.
      if (!getColumns()[i].getAscending())
      {
        buf.append (" desc");
      }
    }
    
    buf.append (")");

    String[] sql = { buf.toString() };
    return sql;
  }
}
