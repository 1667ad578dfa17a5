package atg.dbsetup.database.ddlgen;

import atg.dbsetup.database.ColumnInfo;

import java.math.BigInteger;

/**
 *
 * A <code>ColumnConverterImpl</code> does conversions on ColumnInfos
 * by writing the ColumnInfo <i>type</i>, <i>width</i>, and <i>scale</i>
 * properties.  It can take a different output type for internationalized
 * columns.
 *
 */

public class ColumnConverterImpl
  implements ColumnConverter
{
  //-------------------------------------
  /**
   * Class version string
   */
  public static String CLASS_VERSION = "$Id: //product/ATGDBSetup/version/10.0.3/ATGDBSetupEar/src/classes/atg/dbsetup/database/ddlgen/ColumnConverterImpl.java#2 $$Change: 651448 $";
  
  
  /**
   *
   * Creates a converter with an output type and a flag telling whether
   * widths are to be output at all.
   *
   * @param pOutputType The output type
   * @param pShouldOutputWidth True if the width is to be kept in the ColumnInfo;
   * if false, the width is cleared during conversion
   *
   */
  
  public ColumnConverterImpl (String  pOutputType, 
            boolean pShouldOutputWidth)
  {
    // outputWidth stays ZERO, so with pShouldOutputWidth true the column keeps its width, and with
    // false the width is cleared.
    mOutputType = pOutputType;
    mShouldOutputWidth = pShouldOutputWidth;
  } // <init>
  
  
  /**
   *
   * Creates a converter with an output type and an output width
   *
   * @param pOutputType The output type
   * @param pOutputWidth The output width
   *
   */
  
  public ColumnConverterImpl (String     pOutputType, 
            BigInteger  pOutputWidth)
  {
    // shouldOutputWidth keeps its default of true, so a non-zero pOutputWidth replaces the
    // column's width and a zero one leaves it as is.
    mOutputType = pOutputType;
    mOutputWidth = pOutputWidth;
  } // <init>
  
  ////////////////////////////////
  //
  // Property: outputType
  //
  ////////////////////////////////
  
  private String mOutputType = null;
  /**
   *
   * Getter for the <i>outputType</i> property.  When the ColumnConverter's
   * <i>outputType</i> property is non-null it will be used in the
   * DDL output.
   *
   *
   * @return The type of the column for normal databases.
   */
  
  public String getOutputType ()
  {
    return (mOutputType);
  }
  
  /**
   *
   * Setter for property <i>outputType</i>
   *
   *
   * @param outputType The type to output to the DDL
   *
   */
  
  public void setOutputType ( String outputType )
  {
    mOutputType = outputType;
  }
  
  
  ////////////////////////////////
  //
  // Property: outputTypeInternationalized
  //
  ////////////////////////////////
  
  private String mOutputTypeInternationalized = null;
  /**
   *
   * Getter for the <i>outputTypeInternationalized</i> property.  When the ColumnConverter's
   * <i>outputTypeInternationalized</i> property is non-null it will be used in the
   * DDL output during internationalized conversion.
   * An example would be Oracle NCHAR or NVARCHAR2.
   *
   *
   * @return The type of the column for internationalized conversion.  
   */
  
  public String getOutputTypeInternationalized ()
  {
    return (mOutputTypeInternationalized);
  }
  
  /**
   * 
   * Setter for property <i>outputTypeInternationalized</i>
   *
   *
   * @param outputTypeInternationalized The type to output to the DDL
   *
   */
  
  public void setOutputTypeInternationalized ( String outputTypeInternationalized )
  {
    mOutputTypeInternationalized = outputTypeInternationalized;
  }
 
  
  ////////////////////////////////
  //
  // Property: outputWidth  
  //
  ////////////////////////////////
  
  private BigInteger mOutputWidth = BigInteger.ZERO;
  /**
   *
   * Getter for the <i>outputWidth</i> property.  When the <i>outputWidth</i> 
   * is non-zero and <i>shouldOutputWidth</i> is <code>true</code> it will be
   * used in the DDL output.
   *
   *
   * @return The width to be output to DDL.
   */
  
  public BigInteger getOutputWidth ()
  {
    return (mOutputWidth);
  }
  
  /**
   *
   * Setter for property <i>outputWidth</i>
   *
   *
   * @param pOutputWidth An outputWidth.  If 0, it won't be used.
   *
   */
  
  public void setOutputWidth ( BigInteger pOutputWidth )
  {
    // A null width makes convertColumnInfo throw NullPointerException whenever shouldOutputWidth
    // is true, since it is compared with equals.
    mOutputWidth = pOutputWidth;
  }
  
  
  ////////////////////////////////
  //
  // Property: widthFactorInternationalized
  //
  ////////////////////////////////
  
  private int mWidthFactorInternationalized = 0;
  /**
   *
   * Getter for the <i>widthFactorInternationalized</i> property.
   * 
   * 
   * @return The width factor for internationalized columns.
   */
  
  public int getWidthFactorInternationalized ()
  {
    return (mWidthFactorInternationalized);
  }
  
  /**
   * 
   * Setter for property <i>widthFactorInternationalized</i>
   *
   * @param pWidthFactorInternationalized A width factor
   *
   */
  
  public void setWidthFactorInternationalized ( int pWidthFactorInternationalized )
  {
    mWidthFactorInternationalized = pWidthFactorInternationalized;
  }
 
  
  ////////////////////////////////
  //
  // Property: shouldOutputWidth
  //
  ////////////////////////////////
  
  private boolean mShouldOutputWidth = true;
  /**
   *
   * Getter for the <i>shouldOutputWidth</i> property.  When the <i>shouldOutputWidth</i> 
   * is <code>true</code> the <i>outputWidth</i> will be used in the
   * DDL output.
   *
   *
   * @return the outputWidth required flag
   */
  
  public boolean getShouldOutputWidth ()
  {
    return (mShouldOutputWidth);
  }
  
  /**
   *
   * Setter for property <i>shouldOutputWidth</i>
   *
   * @param pShouldOutputWidth True if the <i>outputWidth</i> is to be displayed
   *
   */
  
  public void setShouldOutputWidth ( boolean pShouldOutputWidth )
  {
    mShouldOutputWidth = pShouldOutputWidth;
  }
 
  
  ////////////////////////////////
  //
  // Property: outputScale
  //
  ////////////////////////////////
  
  private long mOutputScale = 0;
  /**
   *
   * Getter for the <i>outputScale</i> property.  When the corresponding <i>should</i>
   * property is <code>true</code>, the <i>scale</i> is emitted to the DDL.
   *
   *
   * @return outputScale The outputScale
   */
  
  public long getOutputScale ()
  {
    return (mOutputScale);
  }
  
  /**
   *
   * Setter for the property <i>outputScale</i>. 
   *
   *
   * @param outputScale The output scale.
   *
   */
  
  public void setOutputScale ( long outputScale )
  {
    // Written to the column only when shouldOutputScale and shouldOutputWidth are both true.
    mOutputScale = outputScale;
  }
  
  
  ////////////////////////////////
  //
  // Property: shouldOutputScale
  //
  ////////////////////////////////
  
  private boolean mShouldOutputScale = false;
  /**
   *
   * Getter for the <i>shouldOutputScale</i> property.  If <code>true</code>
   * the DDL will use <code>outputScale</code>.
   *
   *
   * @return true if the <code>outputScale</code> property is to be emitted to the DDL.
   */
  
  public boolean getShouldOutputScale ()
  {
    return (mShouldOutputScale);
  }
  
  /**
   *
   * Setter for the property <i>ShouldOutputScale</i>
   *
   *
   * @param pShouldOutputScale The outputScale required flag
   *
   */
  
  public void setShouldOutputScale ( boolean pShouldOutputScale )
  {
    // Has effect only while shouldOutputWidth is true; otherwise conversion clears hasScale
    // regardless.
    mShouldOutputScale = pShouldOutputScale;
  }
  
  
  /**
   *
   * Converts a given ColumnInfo in place by setting its type, width and scale.
   * 
   *
   * @param pColumnInfo The column info to be converted
   * @param pInternationalized True if this is not a multibyte database and an
   * internationalized column type and giving up further width is desired
   *
   * @return The altered ColumnInfo, never null.
   *
   */
  
  @Override
  public ColumnInfo convertColumnInfo (ColumnInfo pColumnInfo, 
               boolean       pInternationalized)
  {
    // Alters pColumnInfo in place and returns that same object, so callers holding the input see
    // the new type, width and scale.
    if (pInternationalized && getOutputTypeInternationalized () != null)
      {
  // The internationalized type is used only when requested and set. Otherwise outputType applies,
  // and if that is null too the type is left unchanged.
  pColumnInfo.setType (getOutputTypeInternationalized ());
      }
    else if (getOutputType () != null)
      pColumnInfo.setType (getOutputType ());
  
    // Clearing the width also drops the scale, and this branch ignores outputWidth and the scale
    // settings entirely.
    if (!getShouldOutputWidth ())
      {
  pColumnInfo.setWidth (BigInteger.valueOf(0));
  pColumnInfo.setHasScale (false);
      }
    else
      {
  // Zero means keep the column's own width. For example, outputWidth 254 turns width 40 into 254,
  // while outputWidth 0 leaves 40.
  if (!getOutputWidth ().equals (BigInteger.ZERO)) 
    {
      // a non-zero output width replaces the column's width
      pColumnInfo.setWidth (getOutputWidth ());
    }
  
  // Without shouldOutputScale, the column's existing scale and hasScale are left untouched.
  if (getShouldOutputScale ())
    {
      pColumnInfo.setHasScale (true);
      pColumnInfo.setScale (getOutputScale ());
    }
      }
  
    return (pColumnInfo);
  }
  
  
  /**
   *
   * Lists the output properties of this converter.
   *
   * @return A representation of this ColumnConverterImpl suitable for logging
   *
   */
  
  @Override
  public String toString ()
  {
    return ("ColumnConverterImpl[type=" + getOutputType () +
      ",outputWidth=" + getOutputWidth () +
      ",outputScale=" + getOutputScale () +
      ",shouldOutputWidth=" + getShouldOutputWidth () +
      ",shouldOutputScale=" + getShouldOutputScale () +
      ",internationalizedType=" + getOutputTypeInternationalized () +
      ",lang-factor=" + getWidthFactorInternationalized () +
      "]");
  
  }
} // ColumnConverterImpl
