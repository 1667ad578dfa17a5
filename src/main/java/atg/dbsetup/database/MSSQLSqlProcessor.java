package atg.dbsetup.database;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * This class is used to split up SQL statements get run against Sybase databases.
 * Since Sybase uses two types of delimiters in its SQL statements, we're parsing them
 * based off the arrays defined below.  In Sybase, the end-of-line decides which delimiter
 * will be invoked.  If a Sybase user has a delimited SQL statements within another SQL
 * statement, along the same line, it will fail.
 * <PRE>
 * Example, this is what Sybase considers a grammatically correct SQL statement:<BR>
 *
 * CREATE PROCEDURE some_procedure(). as<BR>
 * CREATE VIEW some_view as <BR>
 *  SELECT * FROM some_table; <BR>
 * go <BR>
 *
 *
 *
 * Since the SQL below is on the same line as the CREATE PROCEDURE, it will cause Sybase
 * to throw an error:<BR>
 *
 * CREATE PROCEDURE select_view
 * AS
 * CREATE VIEW synceventrefvw  AS SELECT * FROM synceventrefvw where X = Y
 * GO
 *
 *
 *
 * Also, simple SQL strings cannot end with just a go, the SQL must be terminated.<BR>
 *
 * GOOD-------------------------------------------------------------<BR>
 * CREATE PROCEDURE select_view(Userid in INT, affectors out INT, conflictFound out int )<BR>
 * As<BR>
 *  ...<BR>
 *  SQL STUFF<BR>
 *  <BR>
 * END;<BR>
 * GO    -----------------------------<BR>
 *
 *
 * <B>BAD</B>-------------------------------------------------------<BR>
 * CREATE PROCEDURE select_view(Userid in INT, affectors out INT, conflictFound out int )<BR>
 * As<BR>
 *  ...<BR>
 *  SQL STUFF<BR>
 *  <BR>
 * END<BR>
 *  <BR>
 * GO<BR>
 * -----------------------------<BR>
 *
 */

public class MSSQLSqlProcessor extends SQLProcessor {

  //-------------------------------------------------------------------------
  /**
   * String identifying the version of the class
   */
  public static String CLASS_VERSION =
      "$Id: //product/ATGDBSetup/version/10.0.3/ATGDBSetupEar/src/classes/atg/dbsetup/database/MSSQLSqlProcessor.java#2 $$Change: 651448 $";
      
 /**
   * Take the SQL, strip the comments and split it into statements at each line that
   * starts with one of the SQL start statement keywords.  Statements belonging to a
   * procedure are joined up to the line starting with "go", and the unnecessary SQL
   * is removed from every statement.
   *
	 * @param pSQL sql to be processed
	 *
   * @return array of SQL statments to run
	 */
  @Override
  public String[] processSQL(String pSQL) {

    List<String> sqlStrings = new ArrayList<String>();

    String longSql = pSQL.trim();

    StringBuffer longBuffer = new StringBuffer(longSql);

    // Each comment keyword is deleted from where it starts up to the next newline. The newline is
    // kept, because splitting below relies on keywords that begin with a newline.
    for(String commentKeys : getSQLCommentKeywords()){
      int commentStartIndex = longBuffer.indexOf(commentKeys);
      while(commentStartIndex >=0){
        int newLineIndex = longBuffer.indexOf("\n", commentStartIndex + 1);
        if(newLineIndex < 0){
          newLineIndex = longBuffer.length();
        }
        longBuffer.delete(commentStartIndex, newLineIndex);//doesn't include the last idx
        commentStartIndex = longBuffer.indexOf(commentKeys);
      }
    }

    // The text is cut into pieces, each ending just before the next line that starts with a start
    // keyword. The search begins at index 1, so a keyword at the very start of the remaining text
    // is skipped; this keeps each piece non-empty and makes the loop advance. For example, "CREATE
    // TABLE a\nINSERT INTO a" becomes "CREATE TABLE a" and "INSERT INTO a".
    while(longBuffer.length() > 0){

      // Look for first occurance of each of the start statement keywords
      int firstDelimiter = longBuffer.length();

      for( String sqlStartString : getSQLStartStatementKeywords() ){
        String sqlStartStringLower = sqlStartString.toLowerCase();
        String remainingStringLower = longBuffer.toString().toLowerCase();
        // Both sides are lower-cased, so keyword matching ignores case.
        int sqlStartIndex = remainingStringLower.indexOf(sqlStartStringLower,1);
        if(sqlStartIndex != -1 && sqlStartIndex < firstDelimiter){
          firstDelimiter = sqlStartIndex;
        }
      }

      // Add the string before the closest delimiter to the list of sub strings
      if( firstDelimiter >= longBuffer.length() ){
        sqlStrings.add(longBuffer.toString().trim());
        longBuffer.delete(0 , longBuffer.length());
      } else{
        sqlStrings.add(longBuffer.substring(0,firstDelimiter).trim());
        longBuffer.delete(0, firstDelimiter);
      }
    }

    // Since we use the keyword "go" to signify the end of a procedure and new line delimeter,
    //  and since we use a new line as a delimiter on regular SQL statements,
    //  we ned to take the SQL strings, if they are a procedure, and join them all up to one element of the SQL statement list
    LinkedList<String> sqlStatements = new LinkedList<String>();

    // A piece that contains "create procedure" starts a procedure. That piece and the pieces after
    // it are joined, each followed by a newline, up to and including the first piece that has a
    // line starting with "go".
    for( int i = 0; i < sqlStrings.size(); i++ ) {
      String lowerStatement = sqlStrings.get(i).toLowerCase();
      int procIndex = lowerStatement.indexOf("create procedure");
      if( procIndex >= 0 ){
        StringBuffer buf = new StringBuffer();

        boolean found = false;
        // The loop leaves i on the piece that holds "go", so the outer i++ moves past it.
        while( !found && i < sqlStrings.size() ) {
          String sqlString = sqlStrings.get(i);
          if( sqlString.toLowerCase().indexOf("\ngo") >= 0 ) {
            found = true;
          } else{
            i++;
          }
          buf.append(sqlString);
          buf.append("\n");
        }

        sqlStatements.add( buf.toString() );
      } else{
        sqlStatements.add( sqlStrings.get(i) );
      }
    }

    // Now we remove the unnecessary SQL from the SQL Statements list
    LinkedList<String> goodSqlStrings = new LinkedList<String>();
    for( String sqlStatement : sqlStatements ) {
      // null or empty strings dont count
      if( sqlStatement==null || sqlStatement.trim().equals("") )continue;
      // Get rid of the unnecessary SQL
      StringBuffer sqlBuff = new StringBuffer(sqlStatement);
      // An entry is removed only where it ends a line or starts a line, and the adjoining newline
      // is kept. Matching is case-sensitive, and at most one occurrence is removed at each of the
      // two positions, searched for in what the earlier removals left.
      for( String unnecessarySQL : getUnnecessarySQL() ){
        int removeIndex = sqlBuff.indexOf(unnecessarySQL+"\n");
        if( removeIndex >=0 )sqlBuff.delete(removeIndex , removeIndex+unnecessarySQL.length());
        removeIndex = sqlBuff.indexOf("\n"+unnecessarySQL );
        if( removeIndex >=0 )sqlBuff.delete(removeIndex+1 , removeIndex+1+unnecessarySQL.length());
      }

      goodSqlStrings.add( sqlBuff.toString().trim() );

    }  // End of loop for SQL Statements to add

    return goodSqlStrings.toArray( new String[goodSqlStrings.size()] );

  } // MSSQLSqlProcessor.processSQL

   // SQL strings that must match, perfectly, the one found in the SQL string found in the component definitions
  private String[] mSQLStartStatementKeywords = new String[] {
    "\nINSERT ",
    "\nUPDATE ",
    "\nDELETE ",
    "\nCREATE ",
    "\nALTER ",
    "\nDROP"
  };

  /**
   * Get the SQL start statement keywords
   *
   * @return String array containing SQL start statement keywords
   */
  @Override
  public String[] getSQLStartStatementKeywords(){
    return mSQLStartStatementKeywords;
  }

  /**
   * Set the SQL start statement keywords
   *
   * @param pSQLStartStatementKeywords new SQL start statement keywords
   */
   @Override
   public void setSQLStartStatementKeywords( String[] pSQLStartStatementKeywords )
   {
     // Replacement keywords should also start with a newline. Without it, a keyword found in the
     // middle of a line splits the statement there.
     mSQLStartStatementKeywords = pSQLStartStatementKeywords;
   }

}
