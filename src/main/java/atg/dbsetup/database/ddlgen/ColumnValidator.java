package atg.dbsetup.database.ddlgen;

import atg.dbsetup.database.ColumnInfo;

/**
 *
 * A ColumnValidator does validations on ColumnInfo values for
 * ColumnTypes
 *
 */

public interface ColumnValidator
{
  //-------------------------------------
  /**
   * Class version string
   */
  String CLASS_VERSION = "$Id: //product/ATGDBSetup/version/10.0.3/ATGDBSetupEar/src/classes/atg/dbsetup/database/ddlgen/ColumnValidator.java#2 $$Change: 651448 $";

  /**
   *
   * Validates a ColumnInfo object for a database vendor.
   *
   *
   * @param pDatabaseVendor The vendor to target
   * @param pColumnInfo The column info to be validated
   *
   * @exception ValidationException If the object does not check out
   *
   */

  public void validateColumnInfo (String      pDatabaseVendor, 
          ColumnInfo  pColumnInfo)
    throws ValidationException;
  
  
  /**
   *
   * Validates a list of column infos for a database vendor.
   *
   *
   * @param pDatabaseVendor The vendor to target
   * @param pColumnInfos The ColumnInfos to  be validated
   *
   * @exception ValidationException If the objects do not all check out
   *
   */

  public void validateColumnInfos ( String       pDatabaseVendor,
            ColumnInfo[] pColumnInfos )
    throws ValidationException;
} // ColumnValidator
