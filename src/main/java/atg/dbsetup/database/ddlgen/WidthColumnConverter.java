/*
 * Converts a column as its superclass does, but only when the column's width lies inside an
 * inclusive range; otherwise it returns null. The two constructors mirror the superclass's: one
 * passes a flag for whether a width is written out, the other a fixed output width. Both store the
 * range bounds. A bound of zero leaves the range open on that side.
 */
package atg.dbsetup.database.ddlgen;

import atg.dbsetup.database.ColumnInfo;

import java.math.BigInteger;

public class WidthColumnConverter
  extends ColumnConverterImpl
{
  /** Class version string */
  public static String CLASS_VERSION = 
    "$Id: //product/ATGDBSetup/version/10.0.3/ATGDBSetupEar/src/classes/atg/dbsetup/database/ddlgen/WidthColumnConverter.java#2 $$Change: 651448 $";

  public WidthColumnConverter(String pOutputType,
                              boolean pShouldOutputWidth, 
                              BigInteger pWidthFrom,
                              BigInteger pWidthTo)
  {
    super(pOutputType, pShouldOutputWidth);
    // The bounds must not be null, because conversion calls equals and compareTo on them.
    mWidthFrom = pWidthFrom;
    mWidthTo = pWidthTo;
  }

  public WidthColumnConverter(String pOutputType, 
                              BigInteger pOutputWidth,
                              BigInteger pWidthFrom, 
                              BigInteger pWidthTo)
  {
    super(pOutputType, pOutputWidth);
    mWidthFrom = pWidthFrom;
    mWidthTo = pWidthTo;
  }

  //=====================================
  
  private BigInteger mWidthFrom = BigInteger.valueOf(0L);

  public BigInteger getWidthFrom() {
    return mWidthFrom;
  }

  public void setWidthFrom(BigInteger pWidthFrom) {
    mWidthFrom = pWidthFrom;
  }

  //=====================================
  
  private BigInteger mWidthTo = BigInteger.valueOf(0L);

  public BigInteger getWidthTo() {
    return mWidthTo;
  }

  public void setWidthTo(BigInteger pWidthTo) {
    mWidthTo = pWidthTo;
  }

  //=====================================
  
  public ColumnInfo convertColumnInfo(ColumnInfo pColumnInfo, 
                                      boolean pInternationalized)
  {
    BigInteger width = pColumnInfo.getWidth();
    BigInteger widthFrom = getWidthFrom();
    // With from 1 and to 254, width 255 is above the upper bound and yields null, while 254 is
    // converted. With from 0 and to 2000, any width up to 2000 converts.
    BigInteger widthTo = getWidthTo();
    // A bound of zero means the range is open on that side
    if (((! widthFrom.equals(BigInteger.ZERO)) &&
         width.compareTo(widthFrom) < 0) ||
        ((! widthTo.equals(BigInteger.ZERO)) &&
         width.compareTo(widthTo) > 0)) {
      // Do not convert if outside the range specified
      return null;
    }
    else {
      // Inside the range, the superclass does the actual conversion, including its
      // internationalized handling.
      return super.convertColumnInfo(pColumnInfo, pInternationalized);
    }   
  }
  
  //=====================================
  
  public String toString() {
    // The range prints as from-to, where a zero on either side means no limit.
    return "WidthColumnConverter[type=" + getOutputType() + 
      ",outputWidth=" + getOutputWidth() + ",outputScale=" + getOutputScale() +
      ",shouldOutputWidth=" + getShouldOutputWidth() + 
      ",internationalizedType=" + getOutputTypeInternationalized() + 
      ",lang-factor=" + getWidthFactorInternationalized() + 
      ",range=" + getWidthFrom() +
      "-" + getWidthTo() + "]";
  }
}
