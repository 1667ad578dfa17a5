package atg.dbsetup.database;

/**
 * This class is used to get information from the database when doing the reverse process.
 * A foreign key is a set a columns in a database that represent a foreign table or possibly
 * the same table. This foreign table is specified along with each column in the foreign key
 * and the primary key name.
 *
 */

public class ForeignKeyInfo {

  //-------------------------------------------------------------------------
  /**
   * String identifying the version of the class
   */
  public static String CLASS_VERSION =
      "$Id: //product/ATGDBSetup/version/10.0.3/ATGDBSetupEar/src/classes/atg/dbsetup/database/ForeignKeyInfo.java#2 $$Change: 651448 $";

  //-------------------------------------------------------------------------
  // Constructors
  //-------------------------------------------------------------------------

  /**
   * This returns a new ForeignKeyInfo representing one column in the foreign key
   *
   * @param pName foreign key name
   * @param pLocalColumn information about this column
   * @param pForeignTableName table that the foreign key points to
   * @param pForeignColumn column that the local column is pointing to in the foreign table
   */
  public ForeignKeyInfo(String pName, ColumnInfo pLocalColumn, String pForeignTableName, String pForeignColumn) {
    // Single-column form. Both arrays hold one entry, so mLocalColumns[0] pairs with
    // mForeignColumns[0].
    mName = pName;
    mForeignTableName = pForeignTableName;
    mLocalColumns = new ColumnInfo[] { pLocalColumn };
    mForeignColumns = new String[] { pForeignColumn };
  }

  /**
   * This returns a new ForeignKeyInfo
   *
   * @param pName foreign key name
   * @param pLocalColumns information about the local columns
   * @param pForeignTableName table that the foreign key points to
   * @param pForeignColumns columns that the local columns are pointing to in the foreign table
   */
  public ForeignKeyInfo(String pName, ColumnInfo[] pLocalColumns, String pForeignTableName, String[] pForeignColumns) {
    // Multi-column form. pLocalColumns[i] is paired with pForeignColumns[i], so both arrays need
    // the same length and order. The arrays are stored as given and not copied, so later changes
    // the caller makes to them show through here.
    mName = pName;
    mLocalColumns = pLocalColumns;
    mForeignTableName = pForeignTableName;
    mForeignColumns = pForeignColumns;
  }
  
  
  //-------------------------------------------------------------------------
  // Property
  //-------------------------------------------------------------------------

  //-------------------------------------
  /** This is the foreign key name
   */
  private String mName = null;
  
  /** This is a getter method for foreign key name
   *
   * @return a String that represents the foreign key name
   */
  public String getName() {
    return mName;
  }

  /** This is a setter method for foreign key name
   *
   * @param pName a String that represents the foreign key name
   */
  public void setName(String pName)  {
    mName = pName;
  }

  //-------------------------------------
  /** This contains information about the local columns
   */
  private ColumnInfo[] mLocalColumns = null;
  
  /** This is a getter method for the local columns
   *
   * @return a Column array
   */
  public ColumnInfo[] getLocalColumns() {
    // This returns the stored array itself, so changing its entries changes this key.
    return mLocalColumns;
  }

  /** This is a setter method for the local columns
   *
   * @param pLocalColumns the local columns
   */
  public void setLocalColumns(ColumnInfo[] pLocalColumns)  {
    // Replace the local columns together with the foreign columns so the two stay paired by index.
    mLocalColumns = pLocalColumns;
  }
  
  //-------------------------------------
  /** This is the table that the foreign key points to
   */
  private String mForeignTableName = null;
  
  /** This is a getter method for foreign table name
   *
   * @return a String that represents the foreign table name
   */
  public String getForeignTableName() {
    return mForeignTableName;
  }

  /** This is a setter method for foreign table
   *
   * @param pForeignTableName a String that represents the foreign table
   */
  public void setForeignTableName(String pForeignTableName)  {
    mForeignTableName = pForeignTableName;
  }
  
  //-------------------------------------
  /** This contains information about the foreign columns
   */
  private String[] mForeignColumns = null;
  
  /** This is a getter method for the foreign columns
   *
   * @return a String array of foreign column names
   */
  public String[] getForeignColumns() {
    // This returns the stored array, which is paired by index with getLocalColumns().
    return mForeignColumns;
  }

  /** This is a setter method for the foreign columns
   *
   * @param pForeignColumns the foreign columns
   */
  public void setForeignColumns(String[] pForeignColumns)  {
    mForeignColumns = pForeignColumns;
  }

}
