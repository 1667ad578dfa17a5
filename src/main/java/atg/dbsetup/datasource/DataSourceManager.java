package atg.dbsetup.datasource;

import javax.sql.DataSource;

//--------------------------------------------------------------------------------
//// DataSourceManager 
//
/// A DataSourceManager maps names to resources.
//
//@see DataSourceFormHandler 
public interface DataSourceManager
{
  //-------------------------
  // class constants
  
  public static String
    CLASS_VERSION = "$Id: //product/ATGDBSetup/version/10.0.3/ATGDBSetupEar/src/classes/atg/dbsetup/datasource/DataSourceManager.java#2 $$Change: 651448 $";

  //-------------------------
  // Properties: ComponentProperties

  /**
   * Return an array of names for this manager to manage.
   */
  String[] getDataSourceNames();

  /**
   * Lookup the data source associated with a name.
   */
  DataSource getDataSource(String pName);
  
  /** 
   * Test a name. Return value is error or null if OK.
   */
  String testDataSource(String pName);
}
