package atg.dbsetup.database;

/**
 * This class is used to get information from the database when doing the reverse process.
 * A primary key is a set a columns in a database that represent the row. Each unique value
 * in these columns identify only one row in the database. A table may have one(and only one)
 * primary key. If a clustered index exists, that is the primary key.
 *
 */

public class PrimaryKeyInfo {

  //-------------------------------------------------------------------------
  /**
   * String identifying the version of the class
   */
  public static String CLASS_VERSION =
      "$Id: //product/ATGDBSetup/version/10.0.3/ATGDBSetupEar/src/classes/atg/dbsetup/database/PrimaryKeyInfo.java#2 $$Change: 651448 $";

  //-------------------------------------------------------------------------
  // Constructors
  //-------------------------------------------------------------------------

  /**
   * This returns a new PrimaryKeyInfo representing one column in the primary key
   *
   * @param pName primary key name
   * @param pColumn information about this column
   */
  public PrimaryKeyInfo(String pName, ColumnInfo pColumn) {
    // Single-column form, stored as a one-element column array.
    mName = pName;
    mColumns = new ColumnInfo[] { pColumn };
  }

  /**
   * This returns a new PrimaryKeyInfo
   *
   * @param pName primary key name
   * @param pColumns information about the columns
   */
  public PrimaryKeyInfo(String pName, ColumnInfo[] pColumns) {
    mName = pName;
    // The array is stored as given and not copied, so the column order is kept and later changes
    // by the caller show through here.
    mColumns = pColumns;
  }
  
  
  //-------------------------------------------------------------------------
  // Property
  //-------------------------------------------------------------------------

  //-------------------------------------
  /** This is the primary key name
   */
  private String mName = null;
  
  /** This is a getter method for primary key name
   *
   * @return a String that represents the primary key name
   */
  public String getName() {
    return mName;
  }

  /** This is a setter method for primary key name
   *
   * @param pName a String that represents the primary key name
   */
  public void setName(String pName)  {
    mName = pName;
  }

  //-------------------------------------
  /** This contains information about the columns
   */
  private ColumnInfo[] mColumns = null;
  
  /** This is a getter method for the columns
   *
   * @return a Column array
   */
  public ColumnInfo[] getColumns() {
    // This returns the stored array itself, so changing its entries changes this key.
    return mColumns;
  }

  /** This is a setter method for the columns
   *
   * @param pColumns the columns
   */
  public void setColumns(ColumnInfo[] pColumns)  {
    // This replaces the whole column set. Keep the columns in key order, because the order given
    // is the order kept.
    mColumns = pColumns;
  }

}
