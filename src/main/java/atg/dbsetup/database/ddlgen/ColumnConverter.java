package atg.dbsetup.database.ddlgen;

import atg.dbsetup.database.ColumnInfo;

/**
 *
 * A <code>ColumnConverter</code> does conversions on ColumnInfos
 *
 *
 * @see ColumnConverterImpl
 * @see AggregateColumnConverter
 *
 */

public interface ColumnConverter 
{
  //-------------------------------------
  /**
   * Class version string
   */
  String CLASS_VERSION = "$Id: //product/ATGDBSetup/version/10.0.3/ATGDBSetupEar/src/classes/atg/dbsetup/database/ddlgen/ColumnConverter.java#2 $$Change: 651448 $";


  /**
   *
   * Converts a given ColumnInfo.
   *
   *
   * @param pColumnInfo The column info to be converted
   * @param pInternationalized True if this is not a multibyte database and an
   * internationalized column type and giving up further width is desired
   *
   * @return An altered ColumnInfo. If null is returned, it means that there is
   * no way to convert this ColumnInfo with these particular parameters.
   *
   */

  public ColumnInfo convertColumnInfo ( ColumnInfo pColumnInfo, 
                boolean    pInternationalized );
} // ColumnConverter
