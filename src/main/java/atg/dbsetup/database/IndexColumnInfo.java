package atg.dbsetup.database;

/**
 * This class is used to get information from the database when doing the reverse process.
 * This represents the columns in an index that exists in the database.
 *
 */

public class IndexColumnInfo {

  //-------------------------------------------------------------------------
  /**
   * String identifying the version of the class
   */
  public static String CLASS_VERSION =
      "$Id: //product/ATGDBSetup/version/10.0.3/ATGDBSetupEar/src/classes/atg/dbsetup/database/IndexColumnInfo.java#2 $$Change: 651448 $";

  //-------------------------------------------------------------------------
  // Constructors
  //-------------------------------------------------------------------------

  /**
   * This returns a new IndexColumnInfo
   */
  public IndexColumnInfo() {
  }

  //-------------------------------------
  /**
   * This returns a new IndexColumnInfo
   *
   * @param pName the name of the column
   * @param pAscending whether the column is sorted ascending
   */
  public IndexColumnInfo(String pName, boolean pAscending) {
    // Passing false for pAscending marks a descending column. The no-argument constructor leaves
    // the name null and the column ascending.
    mName = pName;
    mAscending = pAscending;
  }
  
  
  //-------------------------------------------------------------------------
  // Property
  //-------------------------------------------------------------------------

  //-------------------------------------
  /** This is the name of the column
   */
  private String mName = null;
  
  /** This is a getter method for name
   *
   * @return a String that represents the name
   */
  public String getName() {
    return mName;
  }

  /** This is a setter method for name
   *
   * @param pName a String that represents the name
   */
  public void setName(String pName)  {
    mName = pName;
  }

  //-------------------------------------
  /** This tells whether the column is sorted ascending
   */
  private boolean mAscending = true;
  
  /** This is a getter method for ascending
   *
   * @return a boolean that represents ascending
   */
  public boolean getAscending() {
    // This is true unless it was set otherwise, because mAscending starts as true.
    return mAscending;
  }

  /** This is a setter method for ascending
   *
   * @param pAscending a boolean that represents ascending
   */
  public void setAscending(boolean pAscending)  {
    // Set this to false only for a descending index column. The default already covers ascending.
    mAscending = pAscending;
  }

}
