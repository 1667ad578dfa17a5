/*
 * Reads named settings for each database vendor, either as raw strings or as booleans, or just
 * checks whether they are present.
 */
package atg.dbsetup.database.ddlgen;

public interface DatabaseParamsMapper {
  /** Class version string */
  public static String CLASS_VERSION =
      "$Id: //product/ATGDBSetup/version/10.0.3/ATGDBSetupEar/src/classes/atg/dbsetup/database/ddlgen/DatabaseParamsMapper.java#2 $$Change: 651448 $";

  public boolean hasParameter(String pDatabaseVendor, String pParamName);

  public String getStringParameter(String pDatabaseVendor, String pParamName);

  public boolean getBooleanParameter(String pDatabaseVendor, String pParamName);
}
