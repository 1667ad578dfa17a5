package atg.dbsetup.database;

import atg.core.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * This class is used to split up SQL statements get run against Oracle databases.
 * <PRE>
 * Example, this is what Oracle considers a grammatically correct SQL statement:<BR><BR>
 *      Test1;
 *      Test2;.
 *
 *
 * Since the SQL below will cause Oracle to throw an error the details are as follows:
 *     Test1;Test2;-.
 *
 * </PRE>
 */

public class OracleSqlProcessor extends SQLProcessor {

  //-------------------------------------------------------------------------
  /**
   * String identifying the version of the class
   */
  public static String CLASS_VERSION =
      "$Id: //product/ATGDBSetup/version/10.0.3/ATGDBSetupEar/src/classes/atg/dbsetup/database/OracleSqlProcessor.java#2 $$Change: 651448 $";

  /**
   * Take the SQL, strip the comments and split it into statements at the SQL
   * delimiters.  Trailing semicolons are removed, procedure bodies are joined up to
   * the procedure end, and statements that equal the unnecessary SQL are dropped.
   *
   * @param pSQL sql to be processed
   *
   * @return array of SQL statments to run, or null if there are none
   */
  @Override
  public String[] processSQL(String pSQL) {
    List<String> sqlStatements = new ArrayList<String>();

    String longSQL = pSQL.trim();

    String[] commentsql = getSQLCommentKeywords();
    StringBuffer sqlStrBuff = new StringBuffer(longSQL);
    // Remove the comments

    int commentIndex = 0;
    int newLineIndex = 0;
    for( String commentStr : commentsql ){
      commentIndex = sqlStrBuff.indexOf(commentStr);
      while( commentIndex >= 0 ){
       newLineIndex = sqlStrBuff.indexOf("\n", commentIndex);
       // If there is no new line, the comment must be at the end of the file
       if( newLineIndex < 0 ) newLineIndex = sqlStrBuff.length();
          sqlStrBuff.delete(commentIndex, newLineIndex );
       commentIndex = sqlStrBuff.indexOf(commentStr);
      }
    }
    longSQL = sqlStrBuff.toString().trim();

    // Get all of the delimiters used by Oracle
    String[] delimiters = getSQLDelimiters();

    // Split all of the SQL by the delimiters that we found
    while( !longSQL.equals("") ){
      // Look for first occurance of each delimiter
      int firstDelimiter = longSQL.length();
      int delimiterLength = -1;
      // The earliest delimiter wins. When two delimiters are found at the same index, the one
      // listed first is kept, because only a strictly smaller index replaces it.
      for( int i = 0; i < delimiters.length; i++ ){
        int delimIndex = longSQL.indexOf(delimiters[i]);
        if( delimIndex != -1 && delimIndex < firstDelimiter ){
          firstDelimiter = delimIndex;
          delimiterLength = delimiters[i].length();
        }
      }

      // Add the string before the closest delimiter to the list of sub strings
      if( firstDelimiter >= longSQL.length() ){
        sqlStatements.add(longSQL.trim());
        longSQL = "";
      } else{
        // Each piece keeps its delimiter at the end. For example, with ";" the text "a;b" gives
        // "a;" and then "b". Trailing semicolons are stripped further down.
        sqlStatements.add(longSQL.substring(0, (firstDelimiter+delimiterLength)).trim());
        longSQL = longSQL.substring(firstDelimiter+delimiterLength).trim();
      }
    }
    
    // rejoin pieces that were split on a delimiter inside a quoted string
    for(int i = 0; i < sqlStatements.size(); i++){
      int occurs = StringUtils.numOccurrences(sqlStatements.get(i), '\'');
      if(occurs%2>0 && i+1 < sqlStatements.size()){
        // Nothing is inserted when joining, because the delimiter is still on the end of the
        // piece. The last piece has nothing to join and stays as it is.
        sqlStatements.set(i+1, sqlStatements.get(i)+sqlStatements.get(i+1));
        sqlStatements.set(i, "");
      }
    }
    
    
    //remove a trailing semicolon from each statement
    for(int i=0;i<sqlStatements.size();i++){
      sqlStrBuff = new StringBuffer(sqlStatements.get(i));
      // Only a semicolon that ends the statement is removed. For example, "insert into t values
      // (1);" becomes "insert into t values (1)", and "insert into t values ('a;b')" is kept.
      int lastSemiColIndex = sqlStrBuff.lastIndexOf(";");
      if(lastSemiColIndex>=0 && lastSemiColIndex == sqlStrBuff.length()-1) sqlStrBuff.delete(lastSemiColIndex,lastSemiColIndex+1);			
      sqlStatements.set(i,sqlStrBuff.toString().trim());
    }
    
    // Join the statements of a procedure body up to the procedure end
    for( int i = 0; i < sqlStatements.size(); i++ ){
      sqlStrBuff = new StringBuffer( sqlStatements.get(i) );
      String lowerStatement = sqlStatements.get(i).toLowerCase();
      // Any statement that mentions "procedure" but not "drop procedure", in any case, is treated
      // as the start of a procedure. It is joined only when it does not already contain the
      // procedure end.
      int procDropIndex = lowerStatement.indexOf("drop procedure");
      if( procDropIndex < 0 ){
      	int procIndex = lowerStatement.indexOf("procedure");
	      if( procIndex >= 0 ) {
		      // if implicit delimiter is not found we need to join the lines
		      if(sqlStrBuff.indexOf(getSQLProcedureEnd())<0){
		        boolean found = false;
		        // Following statements are appended, each after a newline, until one contains the
		        // procedure end. From that statement only the text through the first character of
		        // the end marker is taken, and the rest stays in its slot as a statement of its
		        // own.
		        for( int procListIndex=(i+1); !found && procListIndex < sqlStatements.size(); procListIndex++ ) {
		          String nextSqlStr = sqlStatements.get(procListIndex);
		          if( nextSqlStr.indexOf(getSQLProcedureEnd()) >= 0 ){
		            found = true;
              }
              sqlStrBuff.append("\n");
  		        if( found ) {
  		          sqlStrBuff.append( nextSqlStr.substring( 0, nextSqlStr.indexOf(getSQLProcedureEnd())+1 ) );
  		          sqlStatements.set( procListIndex, nextSqlStr.substring( nextSqlStr.indexOf(getSQLProcedureEnd())+1 ) );
  		        } else {
  		          sqlStrBuff.append( nextSqlStr );
  		          // Statements that have been used up are blanked rather than removed, so list
  		          // indexes stay valid. The blanks are filtered out at the end.
  		          sqlStatements.set( procListIndex, "" );
		          }
            }
  		      sqlStatements.set( i, sqlStrBuff.toString().trim() );
		      }
        }
      } 
    }

    // we need to remove Commands that we dont need to run
    // e.g. "begin transaction"
    List allSqlStatements = new ArrayList();
    allSqlStatements.addAll( sqlStatements );
    String[] badsql = getUnnecessarySQL();
    List finalSQL = new ArrayList();
    for( int i = 0; i < allSqlStatements.size(); i++ ) {
      String sql = (String)allSqlStatements.get(i);
      if( !sql.equals( "" ) ){
        boolean bad = false;
        for( int j = 0; j < badsql.length; j++ ) {
          // Here only whole statements that equal an entry, ignoring case, are dropped. Text
          // inside a statement is left alone.
          if( sql.equalsIgnoreCase(badsql[j]) ) { bad = true; break; }
        }
        if( !bad ) {
          finalSQL.add(sql);
        }
      }
    }
    // This returns null rather than an empty array when nothing remains, so callers must check for
    // null.
    if( finalSQL.size() == 0 ) return null;

    return (String[])(finalSQL.toArray( new String[finalSQL.size()] ));

  }  // OracleSqlProcessor.processSQL

}
