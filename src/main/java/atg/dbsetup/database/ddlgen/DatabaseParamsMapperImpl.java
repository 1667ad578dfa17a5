/*
 * Keeps string parameters in a two-level Hashtable keyed first by vendor and then by parameter
 * name. setParameter creates a vendor's inner map on first use. hasParameter and
 * getBooleanParameter both rely on getStringParameter, so a missing vendor and a missing name give
 * the same result. No lookup falls back to another vendor.
 */
package atg.dbsetup.database.ddlgen;

import java.util.Hashtable;
import java.util.Map;

public class DatabaseParamsMapperImpl
  implements DatabaseParamsMapper {
  /** Class version string */
  public static String CLASS_VERSION =
      "$Id: //product/ATGDBSetup/version/10.0.3/ATGDBSetupEar/src/classes/atg/dbsetup/database/ddlgen/DatabaseParamsMapperImpl.java#2 $$Change: 651448 $";

  //========================================

  private Map mDataMap = new Hashtable();

  public Map getDataMap() {
    return mDataMap;
  }

//========================================

  public void setParameter(String pDatabaseVendor, String pParamName,
                           String pValue) {
    Map nameToValue = (Map)getDataMap().get(pDatabaseVendor);
    if (nameToValue == null) {
      nameToValue = new Hashtable();
      getDataMap().put(pDatabaseVendor, nameToValue);
    }
    // A later value for the same vendor and name replaces the earlier one; a null name or value
    // throws NullPointerException.
    nameToValue.put(pParamName, pValue);
  }

//========================================

  public boolean hasParameter(String pDatabaseVendor, String pParamName) {
    String stringVal = getStringParameter(pDatabaseVendor, pParamName);
    return stringVal != null;
  }

//========================================

  public String getStringParameter(String pDatabaseVendor, String pParamName) {
    Map nameToValue = (Map)getDataMap().get(pDatabaseVendor);
    // A vendor with no parameters yet has no inner map, so this returns null directly.
    if (nameToValue == null) {
      return null;
    }
    else {
      return (String)nameToValue.get(pParamName);
    }
  }

//========================================

  public boolean getBooleanParameter(String pDatabaseVendor, String pParamName) {
    String stringVal = getStringParameter(pDatabaseVendor, pParamName);
    if (stringVal == null) {
      return false;
    }
    else if (stringVal.equalsIgnoreCase("n")) {
      return false;
    }
    else {
      return true;
    }
  }

//========================================

  public String toString() {
    return "DatabaseParamsMapperImpl:" + getDataMap().toString();
  }

}
