package atg.dbsetup.database.ddlgen;

import atg.dbsetup.database.ColumnInfo;
import atg.service.dynamo.LangLicense;

import java.text.MessageFormat;
import java.util.Hashtable;
import java.util.Map;
import java.util.ResourceBundle;

/**
 *
 * A ColumnTypeMapperImpl holds, per database vendor, the
 * <code>ColumnConverter</code> to use for each column type.
 *
 */

public class ColumnTypeMapperImpl
  implements ColumnTypeMapper
{
  //-------------------------------------
  /**
   * Class version string
   */
  public static String CLASS_VERSION = "$Id: //product/ATGDBSetup/version/10.0.3/ATGDBSetupEar/src/classes/atg/dbsetup/database/ddlgen/ColumnTypeMapperImpl.java#2 $$Change: 651448 $";
  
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
    return (sResourceBundle.getString (pResourceName));
  } // getResource
  

  ////////////////////////////////
  //
  // Property: dataMap
  //
  ////////////////////////////////
  
  private Map mDataMap = new Hashtable ();
  /**
   * 
   * Getter for property 'dataMap'.  A map from database vendor to a map
   * from column type to <code>ColumnConverter</code>.
   *
   *
   * @return dataMap  The mapping rules (a Map of maps)
   *
   */
  
  public Map getDataMap ()
  {
    // Returns the live map. Entries put here bypass addColumnConverter, but each must still be a
    // Map from type to ColumnConverter for the casts below to work.
    return mDataMap;
  }
  
  
  public void addColumnConverter (String pDatabaseVendor,
                                  String pType, 
          ColumnConverter pConverter)
  {
    // Hashtable rejects null keys, so a null vendor or type throws NullPointerException here and
    // in the lookups below.
    Map typeToConverter = (Map)getDataMap ().get (pDatabaseVendor);
  
    if (typeToConverter == null)
      {
  typeToConverter = new Hashtable ();
  getDataMap ().put (pDatabaseVendor, 
         typeToConverter);
      }
  
    // A later call for the same vendor and type replaces the earlier converter.
    typeToConverter.put (pType, pConverter);
  }
  
  
  
  public ColumnConverter getColumnConverter (String pDatabaseVendor,
               String pType)
  {
    Map typeToConverter = (Map)getDataMap ().get (pDatabaseVendor);
  
    // An unknown vendor and an unknown type both give null.
    if (typeToConverter == null)
      {
  return (null);
      }
  
    return ((ColumnConverter)typeToConverter.get (pType));
  } // getColumnConverter
  
  
  @Override
  public String toString ()
  {
    return ("ColumnTypeMapperImpl:" + getDataMap ().toString ());
  } // toString
  
  
  /**
   *
   * Maps a column info with the converter registered for the vendor and the
   * column's type.  Without such a converter the column info is returned
   * unchanged.
   *
   */
  
  @Override
  public ColumnInfo mapColumnInfo (String pDatabaseVendor,
                                   ColumnInfo pColumnInfo,
                                   boolean    pInternationalized)
    throws BadMappingException
  {
    Map typeToConverter = (Map)getDataMap ().get (pDatabaseVendor);
  
    // An unknown vendor or a type without a converter is not an error: the column info passes
    // through unchanged.
    if (typeToConverter == null)
      return (pColumnInfo);
  
    ColumnConverter converter = (ColumnConverter)typeToConverter.get (pColumnInfo.getType());
  
    if (converter == null)
      return (pColumnInfo);
  
    ColumnInfo alteredInfo = converter.convertColumnInfo (pColumnInfo, pInternationalized);
  
    // Only a null from the converter counts as a failed mapping. The message names the vendor and
    // the column.
    if (alteredInfo == null)
      {
  String message = null;
  Object[] args = {pDatabaseVendor, pColumnInfo.toString ()};
  message = MessageFormat.format (getResource ("dbsetupDatbaseDDLBadColumnWidthMapping"),
          args);
  throw new BadMappingException (message);
      }
  
    return (alteredInfo);
  } // mapColumnInfo
  
  
  /**
   *
   * Maps each of a set of column infos.
   *
   *
   * @param pDatabaseVendor The database to map to
   * @param pColumnInfos The column infos to be mapped
   * @param pInternationalized True if internationalized output types are to be used
   *
   * @exception BadMappingException A converter could not convert one of the column infos
   *
   * @return A mapped array of <code>ColumnInfo</code>s
   *
   */
    
  @Override
  public ColumnInfo[] mapColumnInfos (String       pDatabaseVendor, 
              ColumnInfo[] pColumnInfos,
              boolean      pInternationalized) 
    throws BadMappingException
  {
    ColumnInfo[] alteredInfos = new ColumnInfo [pColumnInfos.length];
  
    // The result array is new but may hold the input objects themselves, altered in place by a
    // ColumnConverterImpl. The first failure throws, and no partial array is returned.
    for (int i=0;i<pColumnInfos.length;i++)
      alteredInfos [i] = mapColumnInfo (pDatabaseVendor, pColumnInfos [i], pInternationalized); 
  
    return (alteredInfos);
  } // mapColumnInfos
} // ColumnTypeMapperImpl
