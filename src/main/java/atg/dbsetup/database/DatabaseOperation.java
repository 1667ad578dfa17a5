package atg.dbsetup.database;

import atg.nucleus.logging.ApplicationLogging;

import java.sql.Connection;
import java.sql.SQLException;

/** This is the DatabaseOperation interface. This interface needs
* to be implemented to handle database operations(eg. inserts, update).
*/

public interface DatabaseOperation {

  /**
   * String identifying the version of the class
   */
  public static String CLASS_VERSION =
      "$Id: //product/ATGDBSetup/version/10.0.3/ATGDBSetupEar/src/classes/atg/dbsetup/database/DatabaseOperation.java#2 $$Change: 651448 $";

  /**
   * Handle the database operation.
   *
   * @param pConnection the connection to perform the sql on
   * @param pListener listener for SQL output, warnings
   * @param pVerbose If true, print more logging info
   * @exception SQLException thrown when any sql fails
   */
  public void performOperation(Connection pConnection, 
      ApplicationLogging pListener, boolean pVerbose)
    throws SQLException;
}
