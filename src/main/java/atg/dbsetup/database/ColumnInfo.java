package atg.dbsetup.database;

import java.math.BigInteger;

/**
 * Column information for DB operations.
 * 
 */
public class ColumnInfo
  implements Cloneable
{
  //--------------------------------------------------------------------------
  // class variables 
  //--------------------------------------------------------------------------

  /** Class Version string */
  public static String CLASS_VERSION = "$Id: //product/ATGDBSetup/version/10.0.3/ATGDBSetupEar/src/classes/atg/dbsetup/database/ColumnInfo.java#2 $$Change: 651448 $";

  //--------------------------------------------------------------------------
  // constructors
  //--------------------------------------------------------------------------

  public
    ColumnInfo() 
  {
  }

  /**
   * Constructor.
   * 
   * @param pName column name
   * @param pType column type
   * @param pNullable whether column can hold null values
   */
  public
    ColumnInfo(String pName, 
               String pType,
               boolean pNullable) 
  {
    // Width stays zero and HasScale stays false, so CreateTableOperation renders this column with
    // no size.
    mName = pName;
    mType = pType;
    mNullable = pNullable;
  }

  /**
   * Constructor.
   * 
   * @param pName column name
   * @param pType column type
   * @param pNullable whether column can hold null values
   * @param pWidth column width
   */
  public
    ColumnInfo(String pName, 
               String pType,
               boolean pNullable,
               BigInteger pWidth)
  {
    // pWidth should not be null, because CreateTableOperation compares the width with zero and
    // would throw.
    mName = pName;
    mType = pType;
    mNullable = pNullable;
    mWidth = pWidth;
  }

  /**
   * Constructor.
   * 
   * @param pName column name
   * @param pType column type
   * @param pNullable whether column can hold null values
   * @param pWidth column width
   * @param pScale column scale
   */
  public
    ColumnInfo(String pName, 
               String pType,
               boolean pNullable,
               BigInteger pWidth,
               long pScale)
  {
    // Giving a scale does not set HasScale. Width 10 with scale 2 still renders as "(10)" until
    // setHasScale(true) is called.
    mName = pName;
    mType = pType;
    mNullable = pNullable;
    mWidth = pWidth;
    mScale = pScale;
  }

  //--------------------------------------------------------------------------
  // properties
  //--------------------------------------------------------------------------
    
  /* Name property ********************************************************/
  
  /** Name name of the column. */
  private String mName = null;
  public String getName() {return mName;}
  public void setName(String pName) {mName = pName;}

  /* Type property ********************************************************/
  
  /** Type type of the column. */
  private String mType = null;
  public String getType() {return mType;}
  public void setType(String pType) {mType = pType;}

  /* Default property ********************************************************/
  
  /** Default value of the column. */
  private String mDefault = null;
  /**
   * Written into the DDL verbatim after "default", so string literals must carry their own quotes.
   */
  public String getDefault() {return mDefault;}
  public void setDefault(String pDefault) {mDefault = pDefault;}
  
  /* DefaultNullMerge property ********************************************************/
  
  /** DefaultNullMerge when true and mNullable is true, the DDL will say "default null" rather than "null". */
  private boolean mDefaultNullMerge = false;
  /**
   * Consulted only when Nullable is true; a not-null column ignores it.
   */
  public boolean getDefaultNullMerge() {return mDefaultNullMerge;}
  public void setDefaultNullMerge(boolean pDefaultNullMerge) {mDefaultNullMerge = pDefaultNullMerge;}

  /* Nullable property ********************************************************/
  
  /** Nullable boolean saying whether column can hold null values. */
  private boolean mNullable = true;
  /**
   * Defaults to true, so a column built with the no-argument constructor renders as "null" unless
   * changed.
   */
  public boolean getNullable() {return mNullable;}
  public void setNullable(boolean pNullable) {mNullable = pNullable;}

  /* Width property ********************************************************/
  
  /** Width width of the column. */
  private BigInteger mWidth = BigInteger.ZERO;
  /**
   * Zero means no size, and the parenthesized width is then left out of the DDL.
   */
  public BigInteger getWidth() {return mWidth;}
  public void setWidth(BigInteger pWidth) {mWidth = pWidth;}

  /* Scale property ********************************************************/
  
  /** Scale scale of the column. */
  private long mScale = 0L;
  public long getScale() {return mScale;}
  public void setScale(long pScale) {mScale = pScale;}

  /* HasScale property ********************************************************/
  
  /** HasScale config of scale for this column. */
  private boolean mHasScale = false;
  public boolean getHasScale() {return mHasScale;}
  public void setHasScale(boolean pHasScale) {mHasScale = pHasScale;}

  // toString()
  public String toString() {
    return "ColumnInfo[name=" + getName() +
      ",type=" + getType() + 
      ",default=" + getDefault() +
      ",nullable=" + getNullable() + 
      ",width=" + getWidth() +
      ",scale=" + getScale() + 
      ",hasScale=" + getHasScale() + "]";
  }
}
