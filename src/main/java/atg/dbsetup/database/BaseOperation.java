package atg.dbsetup.database;

import atg.nucleus.logging.ApplicationLogging;

import java.sql.Connection;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.List;

/**
 * Base class for Database Operations that do not need substitution for values.
 * 
 */
public abstract class BaseOperation 
  implements DatabaseOperation
{
  //--------------------------------------------------------------------------
  // class variables
  //--------------------------------------------------------------------------

  /** Class version string. */
  public static String CLASS_VERSION = "$Id: //product/ATGDBSetup/version/10.0.3/ATGDBSetupEar/src/classes/atg/dbsetup/database/BaseOperation.java#2 $$Change: 651448 $";

  //--------------------------------------------------------------------------
  // properties
  //--------------------------------------------------------------------------

  /* SqlIgnoreCodes property **********************************************/
  
  /** SqlIgnoreCodes property. */
  private List<Integer> mSqlIgnoreCodes;

  /**
   * Null when neither the list constructor nor the setter supplied codes; null means no error code
   * is ignored.
   */
  public List<Integer> getSqlIgnoreCodes() {
    return mSqlIgnoreCodes;
  }
  
  public void setSqlIgnoreCodes(List<Integer> pSqlIgnoreCodes) {
    this.mSqlIgnoreCodes = pSqlIgnoreCodes;
  }
  
  //--------------------------------------------------------------------------
  // constructors
  //--------------------------------------------------------------------------

  
  public BaseOperation() {
    // Empty on purpose.
  }

  /**
   * Constructor, which injects <code>sqlIgnoreCodes</code>.
   *  
   * @param pSqlIgnoreCodes codes to be ignored per SQL command
   */
  public BaseOperation(List<Integer> pSqlIgnoreCodes) {
    this.mSqlIgnoreCodes = pSqlIgnoreCodes;
  }

  //--------------------------------------------------------------------------
  // miscellaneous methods
  //--------------------------------------------------------------------------

  /**
   * Prepare SQL strings.
   *  
   * @return SQL statements to be executed.
   */
  public abstract String[] prepareSQL();
  
  /**
   * Execute this database operation using a DDL aware connection.
   *  
   * @param pConnection connection to perform operation against
   * @param pLogger logging interface to use for logging
   * @param pHaltOnError whether to throw an exception on encountering first
   *   failing statement, or keep trying on the remainder. Logging will
   *   occur either way.
   * @exception SQLException if an error occurs during an update or retrieving
   *   the statement or metadata
   */
  public void performOperation (Connection pConnection,
                                ApplicationLogging pLogger,
                                boolean pHaltOnError)
      throws SQLException
  {
    // Each statement gets its own Statement, closed in the finally block. One failure therefore
    // leaves nothing open, and it stops the loop only when pHaltOnError is true.
    String[] sql = prepareSQL();
    // Holds the most recent failure whose code is not ignored. Earlier failures are only logged.
    SQLException exception = null;
    
    for (int i = 0; i < sql.length; i++)
    {
      Statement statement = null;
      
      try
      {
        statement = pConnection.createStatement();
        statement.execute (sql[i]);
      }
      catch (SQLException exc)
      {
        // Are we to ignore this exception?
        if (mSqlIgnoreCodes != null && mSqlIgnoreCodes.contains(exc.getErrorCode())) {
          // Matching uses the vendor error code, not the SQLState. A match only logs a warning,
          // and the statement counts as successful.
          pLogger.logWarning("Ignoring SQLException while executing \n'" + sql[i] + "'\n", exc);
        } else {
          // No, we must handle it!
          if (pLogger.isLoggingError()) {
            pLogger.logError(exc);
          }
          
          // Each later failure overwrites this. If statements 2 and 5 fail with halting off, the
          // one from 5 is thrown at the end.
          exception = exc;
          
          if (pHaltOnError) {
            // The finally block still closes the statement before this exception propagates.
            throw exc;
          }
        }
      }
      finally 
      { 
        if (statement != null) { statement.close(); } 
      }
    }
    
    // Throw any exception encountered when not halting on the first problematic
    // statement.
    if (exception != null) {
      // Thrown only after every statement has been attempted.
      throw exception;
    }
  }
  
  /**
   * Print database operation.
   *  
   * @return SQL statement(s) as a string 
   */
  public String toString()
  {
    // Calls prepareSQL again, so the text reflects the current property values. An empty array
    // yields an empty string.
    String[] sqls = prepareSQL();
    StringBuffer rep = new StringBuffer();
    
    for (int i = 0; i < sqls.length; i++)
    {
      if (i == 0)
        rep.append ("DatabaseOperation: ");
      else
        rep.append ("; ");

      rep.append (sqls[i]);
    }

    return rep.toString();
  }
}
