/*
 * Checks a column description by finding a validator for its database vendor and column type in a
 * two-level map and passing the column to it. addColumnInfoValidator fills the outer map, keyed by
 * vendor, with inner maps keyed by type. validateColumnInfo tries the vendor's own map first, then
 * the map stored under the generic vendor key, and throws ValidationException with a localized
 * message if neither has a validator. Validators must be registered before validation, under the
 * same type strings that ColumnInfo.getType returns.
 */
package atg.dbsetup.database.ddlgen;

import atg.dbsetup.database.ColumnInfo;
import atg.service.dynamo.LangLicense;

import java.text.MessageFormat;
import java.util.Hashtable;
import java.util.Map;
import java.util.ResourceBundle;

public class ColumnValidatorImpl
  implements ColumnValidator {
  /** Class version string */
  public static String CLASS_VERSION =
      "$Id: //product/ATGDBSetup/version/10.0.3/ATGDBSetupEar/src/classes/atg/dbsetup/database/ddlgen/ColumnValidatorImpl.java#2 $$Change: 651448 $";

  /**
   * Returns a given property from the resource bundle.
   *
   * @param s  Property name
   * @return the property value
   */
  static String getResource(String s) {
    // ResourceBundle.getString throws MissingResourceException if the key is absent.
    return sResourceBundle.getString(s);
  }

  /** Resource bundle */
  static ResourceBundle sResourceBundle = ResourceBundle.getBundle(
      "atg.dbsetup.DBSetupResources", LangLicense.getLicensedDefault());

  //========================================

  private String mGenericDatabaseString = "generic";

  /**
   * Vendor key whose validators serve as the fallback for any vendor; the default is "generic".
   */
  public String getGenericDatabaseString() {
    return mGenericDatabaseString;
  }

  public void setGenericDatabaseString(String pGenericDatabaseString) {
    mGenericDatabaseString = pGenericDatabaseString;
  }

  //========================================

  private Map mDataMap = new Hashtable();

  /**
   * Returns the live map rather than a copy, so changes through it affect later lookups.
   */
  public Map getDataMap() {
    return mDataMap;
  }

//========================================

  public void addColumnInfoValidator(String pDatabaseVendor, String pType,
                                     ColumnInfoValidator pValidator) {
    // Hashtable rejects null keys and values, so a null vendor, type or validator throws
    // NullPointerException.
    Map typeToValidator = (Map)getDataMap().get(pDatabaseVendor);
    if (typeToValidator == null) {
      typeToValidator = new Hashtable();
      getDataMap().put(pDatabaseVendor, typeToValidator);
    }
    // A second registration for the same vendor and type replaces the first.
    typeToValidator.put(pType, pValidator);
  }

//========================================

  public String toString() {
    return "ColumnValidatorImpl:" + getDataMap().toString();
  }

//========================================

  public void validateColumnInfo(String pDatabaseVendor,
                                 ColumnInfo pColumnInfo) throws
      ValidationException {
    ColumnInfoValidator validator = null;

    // Try vendor-specific lookup
    Map typeToValidator = (Map)getDataMap().get(pDatabaseVendor);
    if (typeToValidator != null) {
      validator = (ColumnInfoValidator)typeToValidator.get(pColumnInfo.
          getType());
    }

    // If couldn't find, try generic lookup
    if (validator == null) {
      // The generic key is read at lookup time. For example, with no "oracle" entry for type
      // "varchar" but one under "generic", the generic validator is used.
      Map genericTypeToValidator = (Map)getDataMap().get(
          getGenericDatabaseString());
      if (genericTypeToValidator != null) {
        validator = (ColumnInfoValidator)genericTypeToValidator.get(
            pColumnInfo.getType());
      }
    }

    // If couldn't find, throw exception
    if (validator == null) {
      // The vendor and the column's string form become the arguments {0} and {1} of the message
      // pattern.
      Object[] args = new Object[] {pDatabaseVendor, pColumnInfo.toString()};
      String message = MessageFormat.format(getResource(
          "dbsetupDatbaseDDLValidationNoValidator"), args);
      throw new ValidationException(message);
    }

    validator.validateColumnInfo(pColumnInfo);
  }

//========================================

  public void validateColumnInfos(String pDatabaseVendor,
                                  ColumnInfo[] pColumnInfos) throws
      ValidationException {
    // Stops at the first column that fails, so columns after it go unchecked; an empty array
    // passes without any lookup.
    for (int i = 0; i < pColumnInfos.length; i++) {
      validateColumnInfo(pDatabaseVendor, pColumnInfos[i]);
    }
  }

}
