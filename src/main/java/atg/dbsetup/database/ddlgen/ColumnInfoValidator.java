package atg.dbsetup.database.ddlgen;

import atg.dbsetup.database.ColumnInfo;
import atg.service.dynamo.LangLicense;

import java.math.BigInteger;
import java.text.MessageFormat;
import java.util.ResourceBundle;

/**
 *
 * A ColumnInfoValidator does the sanity checking of the width and scale
 * of column info objects for a column type.
 *
 */


public class ColumnInfoValidator 
{
  //-------------------------------------
  /** 
   * Class version string
   */
  public static String CLASS_VERSION = "$Id: //product/ATGDBSetup/version/10.0.3/ATGDBSetupEar/src/classes/atg/dbsetup/database/ddlgen/ColumnInfoValidator.java#2 $$Change: 651448 $";

  //-------------------------------------
  // Resources
  //-------------------------------------
  static ResourceBundle sResourceBundle = ResourceBundle.getBundle 
    ("atg.dbsetup.DBSetupResources", LangLicense.getLicensedDefault());
  
  /**
   * Returns a value from the resource bundle.
   */
  static String getResource (String pResourceName)
  {
    // Throws MissingResourceException when the key is not in the bundle.
    return (sResourceBundle.getString (pResourceName));
  } // getResource
  

  ////////////////////////////////
  //
  // Property: type
  //
  ////////////////////////////////
  
  private String mType = null;
  /**
   *
   * Getter for the <i>type</i> property.  The type of this column
   *
   *
   * @return type  The type of the column being validated
   */
  
  public String getType ()
  {
    return (mType);
  }
  
  /**
   *
   * Setter for the <i>type</i> property.  The type of this column
   *
   *
   * @param pType The type
   *
   */
  
  public void setType ( String pType )
  {
    mType = pType;
  }
 
  
  ////////////////////////////////
  //
  // Property: widthAllowed
  //
  ////////////////////////////////
  
  private boolean mWidthAllowed = false;
  /**
   *
   * Getter for the <i>widthAllowed</i> property.  If false
   * widths are not allowed to be set
   *
   *
   * @return widthAllowed True if widths are allowed to be set.
   *
   */
  
  public boolean getWidthAllowed ()
  {
    return (mWidthAllowed);
  }
  
  /**
   *
   * Setter for property <i>widthAllowed</i>
   *
   *
   * @param pWidthAllowed The widthAllowed
   *
   */
  
  public void setWidthAllowed ( boolean pWidthAllowed )
  {
    mWidthAllowed = pWidthAllowed;
  }
 
  
  ////////////////////////////////
  //
  // Property: scaleAllowed
  //
  ////////////////////////////////
  
  private boolean mScaleAllowed = false;
  /**
   *
   * Getter for the <i>scaleAllowed</i> property.  If false
   * scales are not allowed to be set
   *
   *
   * @return True if a scale is allowed to be set.
   */
  
  public boolean getScaleAllowed ()
  {
    return (mScaleAllowed);
  }
  
  /**
   *
   * Setter for the <i>scaleAllowed</i> property.  If false
   * scales are not allowed to be set
   *
   *
   * @param pScaleAllowed The scaleAllowed
   *
   */
  
  public void setScaleAllowed ( boolean pScaleAllowed )
  {
    mScaleAllowed = pScaleAllowed;
  }
 
  
  ////////////////////////////////
  //
  // Property: maxWidth
  //
  ////////////////////////////////
  
  private BigInteger mMaxWidth = BigInteger.ZERO;
  /**
   *
   * Getter for the <i>maxWidth</i> property.  If widths are allowed <i>and</i>
   * this is greater than 0, this sets the maximum allowed width.  Widths greater than this
   * are rejected.
   *
   *
   * @return maxwidth The maximum allowed column width.
   * A 0 or any negative number indicates no maximum.
   *
   */
  
  public BigInteger getMaxWidth ()
  {
    return (mMaxWidth);
  }
  
  /**
   * 
   * Sets the maximum width.  
   * If the <i>widthAllowed</i> property is <code>false</code> this
   * will be ignored.  Set this to 0 or less to get no maximum.
   *
   * @param pMaxWidth The maximum allowed column width 
   *
   */
  
  public void setMaxWidth ( BigInteger pMaxWidth )
  {
    // Ignored while widthAllowed is false; in that case any positive width already fails the first
    // check.
    mMaxWidth = pMaxWidth;
  }
 
  
  ////////////////////////////////
  //
  // Property: maxScale
  //
  ////////////////////////////////
  
  private long mMaxScale = 0;
  /**
   * Getter for the <i>maxScale</i> property.  If <i>scaleAllowed</i> is true
   * and this is greater than 0, a scale greater than <i>maxScale</i> is rejected.
   *
   *
   * @return maxScale The maximum allowed scale; 0 or less means no maximum
   *
   */
  
  public long getMaxScale ()
  {
    return (mMaxScale);
  }
  
  /**
   * Sets the maximum scale.  This must be &gt; 0 to take effect.  If <i>scaleAllowed</i>
   * is <code>false</code>, then any scale will cause the validation to fail.
   *
   *
   * @param maxScale The scale limit
   *
   */

  public void setMaxScale ( long maxScale )
  {
    mMaxScale = maxScale;
  }
 
  /**
   *
   * Validates the width and scale of a ColumnInfo object against this
   * validator's settings.
   *
   *
   * @param pColumnInfo The column info to be validated
   * @exception ValidationException If the width or scale is not allowed
   *
   */
  
  public void validateColumnInfo (ColumnInfo pColumnInfo) 
    throws ValidationException
  {
    // Checks run in a fixed order, and each later one is skipped once valid is false, so only the
    // first failing rule is reported.
    boolean valid = true;
    String errorCode = null;
    BigInteger max = BigInteger.ZERO;
  
    // Only a positive width counts as set, so zero or negative widths pass even when widths are
    // not allowed.
    if (!getWidthAllowed () && 
  pColumnInfo.getWidth ().compareTo(BigInteger.ZERO) > 0)
      {
  valid = false;
  errorCode = "dbsetupDatabaseDDLValidationNoWidthAllowed";
      }
    // Scale is read without looking at hasScale, so any positive scale fails here when scales are
    // not allowed.
    if (valid &&  !getScaleAllowed () && pColumnInfo.getScale () > 0)
      {
  valid = false;
  errorCode = "dbsetupDatabaseDDLValidationNoScaleAllowed";  
      }
    // A maxWidth of 0 or less means no limit. For example, maxWidth 254 rejects width 255 and
    // passes the limit 254 to the message.
    if (valid && getWidthAllowed () && getMaxWidth ().compareTo(BigInteger.ZERO) > 0 && 
  pColumnInfo.getWidth ().compareTo (getMaxWidth ()) > 0)
      {
  valid = false;
  errorCode = "dbsetupDatabaseDDLValidationOverMaxWidth";
  max = getMaxWidth ();
      }
    // The same rule applies for scale: maxScale 0 or less means no limit, and maxScale 2 rejects
    // scale 3.
    if (valid && getScaleAllowed () && getMaxScale () > 0 && 
  pColumnInfo.getScale () > getMaxScale ())
      {
  valid = false;
  errorCode = "dbsetupDatabaseDDLValidationOverMaxScale";
  max = BigInteger.valueOf(getMaxScale ());
      }
  
    if (!valid)
      {
  String message = null;
  Object[] args = null;
  
  // max is still ZERO only for the not-allowed errors, which get the column text alone as {0}. The
  // over-limit errors, whose limit is always positive, also get it as {1}.
  if (max.equals(BigInteger.ZERO))
    {
      Object[] argsNoMax = {pColumnInfo.toString ()};
      args = argsNoMax;
    }
  else
    {
      Object[] argsMax = {pColumnInfo.toString (), max.toString ()}; 
      args = argsMax;
    }
  
  // A missing errorCode key in the bundle throws MissingResourceException instead of
  // ValidationException.
  message = MessageFormat.format (getResource (errorCode), 
          args);
  throw new ValidationException (message);
      }
  } // validateColumnInfo
  
  
  /**
   * 
   * Lists the settings of this validator
   *
   * @return The toString()
   */
  
  @Override
  public String toString ()
  {
    return ("ColumnInfoValidator:[type=" + mType + ",widthAllowed=" + mWidthAllowed + ",scaleAllowed=" + 
      mScaleAllowed + ",maxWidth=" + mMaxWidth + ",maxScale=" + mMaxScale + "]");
  }
} // ColumnInfoValidator
