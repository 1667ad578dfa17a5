package atg.dbsetup.database;

/**
 *
 * A unique constraint holds a constraint name and the columns it
 * applies to.
 *
 * @see atg.dbsetup.database.ColumnInfo
 *
 */

public class UniqueConstraintInfo
{
  //-------------------------------------
  /**
   * Class version string
   *
   */
  public static String CLASS_VERSION = "$Id: //product/ATGDBSetup/version/10.0.3/ATGDBSetupEar/src/classes/atg/dbsetup/database/UniqueConstraintInfo.java#2 $$Change: 651448 $";

  /**
   *
   * Creates a new UniqueConstraintInfo object with a name and a column.
   *
   * @param pName   Name of constraint
   * @param pColumn A column
   *
   */

  public UniqueConstraintInfo (String pName,
             ColumnInfo  pColumn)
  {
    super ();
    mName = pName;

    // Wraps the single column in a one-element array so getColumns has the same shape for both
    // constructors. A null column gives an array holding one null.
    ColumnInfo[] columns = new ColumnInfo [1];
    columns [0] = pColumn;

    mColumns = columns;
  } // <init>


  /**
   * Creates a new UniqueConstraintInfo object with a name and an array of columns.
   *
   * @param pName    Name of the constraint
   * @param pColumns An array of columns
   */

  public UniqueConstraintInfo (String       pName,
             ColumnInfo[] pColumns)
  {
    super ();
    mName = pName;
    // The caller's array is kept, not copied, so later changes to its elements show through
    // getColumns.
    mColumns = pColumns;
  } // <init>


  ////////////////////////////////
  //
  // Property: name
  //
  ////////////////////////////////

  private String mName = null;
  /**
   * 
   * Getter for the <i>name</i> property.  The name of the constraint
   *
   *
   * @return name The name of the constraint.
   */

  public String getName ()
  {
    return (mName);
  }

  /**
   * 
   * Sets the name property.  This is the name shared by <i>all</i>
   * associated columns.
   *
   * @param pName The name of the constraint.
   */

  public void setName (String pName)
  {
    mName = pName;
  }


  ////////////////////////////////
  //
  // Property: columns
  //
  ////////////////////////////////

  private ColumnInfo[] mColumns = null;
  /**
   * 
   * Getter for the <i>columns</i> property.
   *
   *
   * @return columns The relevant columns associated with the constraint.
   */

  public ColumnInfo[] getColumns ()
  {
    // Returns the stored array itself, so callers changing it change this constraint.
    return (mColumns);
  }
  
  /**
   * 
   * Setter for <i>columns</i> property.
   * @param pColumns The relevant columns associated with the constraint.
   */

  public void setColumns (ColumnInfo[] pColumns)
  {
    mColumns = pColumns;
  }
} // UniqueConstraintInfo
