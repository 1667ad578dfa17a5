package atg.dbsetup.database.ddlgen;

import atg.dbsetup.database.ColumnInfo;

/**
 *
 * A ColumnTypeMapper maps column infos to the column types of a
 * target database vendor.
 *
 */

public interface ColumnTypeMapper 
{
  //-------------------------------------
  /**
   * Class version string
   */
  String CLASS_VERSION = "$Id: //product/ATGDBSetup/version/10.0.3/ATGDBSetupEar/src/classes/atg/dbsetup/database/ddlgen/ColumnTypeMapper.java#2 $$Change: 651448 $";

  /**
   *
   * Maps a given ColumnInfo to a target vendor 
   *
   *
   * @param pToVendor Target vendor
   * @param pColumnInfo ColumnInfo to map
   * @param pInternationalized True if this is not a multibyte database and an
   * internationalized column type and giving up further width is desired
   *
   * @return The column info for the target vendor.
   * @exception BadMappingException The ColumnInfo cannot be mapped
   *
   */

  public ColumnInfo mapColumnInfo ( String     pToVendor, 
            ColumnInfo pColumnInfo, 
            boolean    pInternationalized ) 
    throws BadMappingException;
  
  
  /**
   *
   * Maps a given array of ColumnInfo to a target vendor 
   *
   * @param pToVendor Target vendor
   * @param pColumnInfos ColumnInfos to map
   * @param pInternationalized True if this is not a multibyte database and an
   * internationalized column type and giving up further width is desired
   *
   * @return The column infos for the target vendor.
   * @exception BadMappingException A ColumnInfo cannot be mapped
   *
   */

  public ColumnInfo[] mapColumnInfos (String       pToVendor, 
              ColumnInfo[] pColumnInfos, 
              boolean pInternationalized ) 
    throws BadMappingException;
} // ColumnTypeMapper
