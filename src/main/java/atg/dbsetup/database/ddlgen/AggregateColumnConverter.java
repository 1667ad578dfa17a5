package atg.dbsetup.database.ddlgen;

import atg.dbsetup.database.ColumnInfo;

/**
 *
 * A <code>AggregateColumnConverter</code> does conversions on ColumnInfos
 * by calling a series of delegate converters.  The result of the first
 * delegate that returns a non-null ColumnInfo is used.
 *
 * @see ColumnConverterImpl
 *
 */

public class AggregateColumnConverter
  implements ColumnConverter
{
  //-------------------------------------
  /**
   * Class version string
   */
  public static String CLASS_VERSION = "$Id: //product/ATGDBSetup/version/10.0.3/ATGDBSetupEar/src/classes/atg/dbsetup/database/ddlgen/AggregateColumnConverter.java#2 $$Change: 651448 $";
  
  
  /**
   * 
   * Creates the converter with its delegates
   *
   * @param pSubConverters An array of ColumnConverter objects
   *
   */
  
  public AggregateColumnConverter (ColumnConverter[] pSubConverters)
  {
    // The array is stored as given. A null array makes convertColumnInfo and toString throw
    // NullPointerException.
    setSubConverters (pSubConverters);
  } // <init>
  
  
  ////////////////////////////////
  //
  // Property: subConverters
  //
  ////////////////////////////////
  
  private ColumnConverter[] mSubConverters = new ColumnConverter [0];
  /**
   * 
   * Getter for property 'subConverters'.  The subconverters called
   * by this <code>ColumnConverter</code>
   *
   *
   * @return subConverters The ColumnConverters to try in series
   */
  
  public ColumnConverter[] getSubConverters ()
  {
    return mSubConverters;
  }
  
  /**
   * 
   * Setter for the <i>subConverters</i> property. 
   *
   * @param pSubConverters The ColumnConverters to try in series
   */
  
  public void setSubConverters (ColumnConverter[] pSubConverters)
  {
    mSubConverters = pSubConverters;
  }
 
  
  /**
   *
   * Converts a given ColumnInfo 
   *
   * @param pColumnInfo The column info to be converted
   * @param pInternationalized True if this is not a multibyte database and an
   * internationalized column type and giving up further width is desired
   *
   * @return The ColumnInfo returned by the first delegate that returns a
   * non-null one, or null if none of them does.
   *
   */
  
  @Override
  public ColumnInfo convertColumnInfo (ColumnInfo pColumnInfo, 
               boolean pInternationalized)
  {
    // Delegates are tried in array order, and the first non-null result ends the loop, so later
    // delegates are never called. An empty array always yields null.
    for (int i=0;i<getSubConverters ().length;i++)
      {
  // Each delegate gets the same pColumnInfo object. A ColumnConverterImpl changes it in place and
  // never returns null, so it ends the chain.
  ColumnInfo alteredInfo = getSubConverters () [i].convertColumnInfo 
    (pColumnInfo, pInternationalized);
  
  if (alteredInfo != null)
    return (alteredInfo);
      }
    return null;
  }
 
  
  /**
   *
   * Lists the delegate converters.
   *
   * @return A representation of this AggregateColumnConverter suitable for logging
   *
   */
  
  @Override
  public String toString ()
  {
    StringBuffer buf = new StringBuffer ();
    buf.append ("AggregateColumnInfo[");
    
    // Separators go only between entries: two delegates give "AggregateColumnInfo[a,b]" and none
    // gives "AggregateColumnInfo[]".
    for (int i=0;i<getSubConverters ().length;i++)
      {
  buf.append (getSubConverters () [i].toString ());
  
  if (i < getSubConverters ().length - 1)
    buf.append (",");
      }
    
    buf.append ("]");
    return (buf.toString ());
  }
} // AggregateColumnConverter
