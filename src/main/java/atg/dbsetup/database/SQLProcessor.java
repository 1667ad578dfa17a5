package atg.dbsetup.database;

import atg.nucleus.GenericService;
import atg.service.dynamo.LangLicense;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.StringWriter;
import java.text.MessageFormat;
import java.util.Arrays;
import java.util.ResourceBundle;

/**
 *
 * A SQLProcessor parses a SQL stream and creates a <code>SQLOperation</code>
 * holding the SQL statements found in it.
 *
 * <P>
 *
 * The <i>ignoreCodes</i> property is passed on to the created operation.
 *
 * <P>
 *
 * This class must be subclassed and the <code>processSQL</code> method implemented.  The
 * method <code>lastStatementStartIndex</code> has some default behavior than can be used
 * in any subclass.
 *
 *
 * @see atg.dbsetup.database.BaseOperation
 *
 */

public abstract class SQLProcessor 
  extends GenericService
{
  //-------------------------------------
  /**
   * Class version string
   */
  public static String CLASS_VERSION = "$Id: //product/ATGDBSetup/version/10.0.3/ATGDBSetupEar/src/classes/atg/dbsetup/database/SQLProcessor.java#2 $$Change: 651448 $";
  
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
    // Throws MissingResourceException if the key is not in the bundle.
    return (sResourceBundle.getString (pResourceName));
  } // getResource
  

  ////////////////////////////////
  //
  // Property: unnecessarySQL
  //
  ////////////////////////////////
  
  private String[] mUnnecessarySQL = {"commit work", "commit", "go", "begin transaction"};
  /**
   * 
   * Getter for property 'unnecessarySQL'.  
   *
   * An array of Strings that are to be ignored if they start a statement.  
   *
   *
   * @return unnecessarySQL  An array of unnecessary SQL strings that will be ignored
   *
   */
  
  public String[] getUnnecessarySQL ()
  {
    return mUnnecessarySQL;
  }
  
  
  /**
   * 
   * Setter for property 'unnecessarySQL'.  
   *
   * @param pUnnecessarySQL  An array of unnecessary SQL strings that will be ignored
   *
   */
  
  public void setUnnecessarySQL ( String[] pUnnecessarySQL )
  {
    mUnnecessarySQL = pUnnecessarySQL;
  }
 
  
  ////////////////////////////////
  //
  // Property: SQLDelimiters
  //
  ////////////////////////////////
  
  private String[] mSQLDelimiters = {";"};
  /**
   * 
   * Getter for property 'SQLDelimiters'.  
   *
   * An array of strings representing the end of a single SQL statement.  The default is &quot;;&quot;. 
   *
   *
   * @return SQLDelimiters  An array of end-of-statement strings
   *
   */
  
  public String[] getSQLDelimiters ()
  {
    return mSQLDelimiters;
  }
  
  
  /**
   * 
   * Setter for property 'SQLDelimiters'.  
   *
   * @param pSQLDelimiters  An array of end-of-statement strings
   *
   */
  
  public void setSQLDelimiters ( String[] pSQLDelimiters )
  {
    mSQLDelimiters = pSQLDelimiters;
  }
 
  
  ////////////////////////////////
  //
  // Property: SQLStartStatementKeywords
  //
  ////////////////////////////////
  
  private String[] mSQLStartStatementKeywords = {"INSERT ", "UPDATE ", "DELETE ", "CREATE ", "ALTER ", "GO ", "COMMIT "};
  private String mSQLProcedureEnd = "/";
  
  /**
   * 
   * Getter for the <i>SQLStartStatementKeywords</i> array.  
   *
   * An array of strings representing the start of a SQL statement to be executed.  
   * Matched case-insensitively; the WHOLE string is used in matching.
   *
   *
   * @return SQLStartStatementKeywords  An array of valid SQL first statement keywords
   *
   */
  
  public String[] getSQLStartStatementKeywords ()
  {
    return mSQLStartStatementKeywords;
  }
 
  /**
   * Returns SQL Procedure End delimiter
   * @return String
   */
  public String getSQLProcedureEnd()
  {
    return mSQLProcedureEnd;
  }
  
  /**
   * 
   * Setter for the <i>SQLStartStatementKeywords</i> array.  
   *
   * @param pSQLStartStatementKeywords  An array of valid SQL first statement keywords
   *
   */
  
  public void setSQLStartStatementKeywords ( String[] pSQLStartStatementKeywords )
  {
    mSQLStartStatementKeywords = pSQLStartStatementKeywords;
  }
 
  
  ////////////////////////////////
  //
  // Property: SQLCommentKeywords
  //
  ////////////////////////////////
  
  private String[] mSQLCommentKeywords = {"--"};
  /**
   * 
   * Getter for property 'SQLCommentKeywords'.  
   *
   * An array of strings representing the delimiter of a SQL comment. 
   * The default is &quot;--&quot;.
   *
   *
   * @return SQLCommentKeywords  An array of SQL comment strings
   *
   */
  
  public String[] getSQLCommentKeywords ()
  {
    return mSQLCommentKeywords;
  }
  
  
  /**
   * 
   * Setter for property 'SQLCommentKeywords'.  
   *
   * @param pSQLCommentKeywords  An array of SQL comment strings
   *
   */
  
  public void setSQLCommentKeywords ( String[] pSQLCommentKeywords )
  {
    mSQLCommentKeywords = pSQLCommentKeywords;
  }
 
  
  ////////////////////////////////
  //
  // Property: ignoreCodes
  //
  ////////////////////////////////
  
  public Integer[] mIgnoreCodes;
  /**
   * 
   * Getter for property 'ignoreCodes'.  
   *
   *
   * @return ignoreCodes An array of statement exception codes that will be ignored
   *   if they occur.
   *
   */
  
  public Integer[] getIgnoreCodes ()
  {
    return mIgnoreCodes;
  }
 
  
  /**
   * 
   * Setter for property 'ignoreCodes'.  
   * @param pIgnoreCodes An array of statement exception codes that will be ignored
   *   if they occur.
   *
   * @see atg.dbsetup.database.SQLProcessor#getIgnoreCodes
   *
   */
  
  public void setIgnoreCodes ( Integer[] pIgnoreCodes )
  {
    mIgnoreCodes = pIgnoreCodes;
  }
 
  
  /**
   *
   * Reads the whole stream into a string, splits it into statements with
   * <code>processSQL</code> and returns a single <code>SQLOperation</code>
   * holding them.  If the <i>ignoreCodes</i> property is set, the operation
   * is created with these codes.
   *
   *
   * @param pStream The input stream
   * @param pFileName An implementation-specific name for the file, usually
   * the name of the DDL 
   *
   * @exception SQLParseException The stream could not be read
   *
   * @return An array of <code>SQLOperation</code>s
   *
   */

  public SQLOperation[] parseSQL (InputStream pStream,
              String pFileName )
     throws SQLParseException
  {
    StringWriter converter = new StringWriter ();
    // No charset is given, so bytes are decoded with the platform default charset.
    InputStreamReader reader = new InputStreamReader (pStream);
    char[] buf = new char [1024];
    int read = 0;

    try
      {
  // read returns -1 at end of stream, which ends the loop. The whole text is held in memory before
  // parsing.
  while ((read = reader.read(buf)) > 0)
    converter.write(buf, 0, read);
      }
    catch (IOException exc)
      {
  Object[] args = {pFileName};
  String message = MessageFormat.format(getResource ("dbsetupDatabaseSQLIOException"), 
                args);
  // The failure is logged only when error logging is on, but it is always rethrown with the
  // IOException as its source.
  if (isLoggingError ())
    logError (message, exc);

  throw new SQLParseException (message, exc);
      }

    String sqlString = converter.toString ();
    // Whatever processSQL returns, including null, is stored unchanged as the operation's sql.
    String[] sql = processSQL (sqlString);
    // There is always exactly one operation, holding every statement of the stream.
    SQLOperation[] operations = new SQLOperation [1];
  
    // Arrays.asList gives a fixed-size view backed by mIgnoreCodes, not a copy, so later writes to
    // that array's elements show through the operation.
    if (mIgnoreCodes !=  null)
      operations [0] = new SQLOperation (Arrays.asList(mIgnoreCodes));
    else
      operations [0] = new SQLOperation ();

    operations[0].setSQL (sql);
    return (operations);
  } // parseSQL
  
  
  /**
   *
   * A method that does the actual parsing of the SQL string
   *
   * @param pSqlString The SQL text
   *
   * @return An array of SQL statements as parsed from
   * the text
   * 
   */
  
  public abstract String[] processSQL ( String pSqlString );
  
  
  /** 
   * Finds, for each of the <i>SQLStartStatementKeywords</i>, its first
   * occurrence in the string that is not part of a longer word, and returns
   * the greatest of these indices.
   *
   *
   * @param pSql The SQL String
   * 
   * @return The index found, or -1 if no keyword occurs
   *
   */

  public int lastStatementStartIndex ( String pSql )
  {
    // Both text and keywords are lowercased so matching ignores case, and each keyword string is
    // matched whole, including any trailing space. A null pSql throws NullPointerException.
    String sql = pSql.toLowerCase ();
    String[] starts = getSQLStartStatementKeywords ();
    
    int lastIndex = -1;
    
    for (int i=0;i<starts.length;i++)
      {
  String start = starts [i].toLowerCase ();
  // Only the first occurrence of each keyword is examined. If it fails the boundary test, that
  // keyword contributes nothing.
  int startIndex = sql.indexOf (start);
  // Position 0 counts as a boundary, as does the end of the text right after the keyword.
  boolean nonTokenBefore = true;
  
  // the keyword must not be preceded by a letter or digit
  if (startIndex > 0)
    nonTokenBefore = !Character.isLetterOrDigit (sql.charAt (startIndex -1)); 
  
  // nor followed by one
  boolean nonTokenAfter = true;
  // The character right after the keyword, less its trailing space, is tested. For example,
  // keyword "go" is accepted in "x;go" at index 2 but not in "goto".
  if ((startIndex + start.trim ().length ()) < sql.length ())
    nonTokenAfter = !Character.isLetterOrDigit (sql.charAt (startIndex + start.trim ().length ())); 
  
  // Keeps the greatest accepted index across all keywords; -1 remains when none is accepted.
  if (startIndex != -1 && startIndex > lastIndex && nonTokenBefore && nonTokenAfter)
    lastIndex = startIndex;
      } 
    
    if (lastIndex == sql.length())
      lastIndex = -1;

    return (lastIndex);
  } // lastStatementStartIndex
} // SQLProcessor
