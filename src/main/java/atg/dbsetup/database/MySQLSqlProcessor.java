package atg.dbsetup.database;

import atg.core.util.StringUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * This class is used to split up SQL statements get run against MySQL databases.
 * <PRE>
 * Example, this is what MySQL considers a grammatically correct SQL statement:
 *      Test1;Test2;Test3;Test4;Test5;-
 *
 * The types of SQL statements that will fail are statements with a delimiter in the middle,
 *   This happens often when a delimiter is used to end the SQL IF
 *
 * Since the SQL below looks confusing, it's going to fail completely except with in the MySQL console:
 *    CREATE OR REPLACE FUNCTION getVer()
 *       RETURNS int
 *    DETERMINISTIC
 *     BEGIN
 *      declare exists_count int default 100;
 *      select COUNT(*) INTO exists_count FROM table WHERE ID = -2
 *      IF (exists_count = 0) THEN
              RETURN 0;
 *      ELSE
              RETURN -1;
 * :
 *      END;
 *  ;
 *
 * </PRE>
 */

public class MySQLSqlProcessor extends SQLProcessor {

  //-------------------------------------------------------------------------
  /**
   * String identifying the version of the class
   */
  public static String CLASS_VERSION =
      "$Id: //product/ATGDBSetup/version/10.0.3/ATGDBSetupEar/src/classes/atg/dbsetup/database/MySQLSqlProcessor.java#2 $$Change: 651448 $";

  /**
   * Take the SQL, strip the comments, split it into statements at the semicolons
   * (keeping semicolons inside quoted strings) and remove the unnecessary SQL.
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
    // Each comment keyword is deleted from where it starts up to the next newline, and the newline
    // itself is kept.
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
    //comments are stripped out now, split on the semicolons
    sqlStrings = Arrays.asList(longBuffer.toString().split(";"));

    //rejoin pieces that were split on a semicolon inside a quoted string
    for(int i = 0; i < sqlStrings.size(); i++){
      // An odd number of single quotes means the split happened inside a quoted string. The piece
      // is then joined to the next one with the semicolon put back, and its own slot is left
      // empty; the last piece has nothing to join and stays as it is. Only set is used because
      // the list from Arrays.asList has a fixed size.
      int occurs = StringUtils.numOccurrences(sqlStrings.get(i), '\'');
      if(occurs%2>0 && i+1 < sqlStrings.size()){
        sqlStrings.set(i+1, sqlStrings.get(i)+";"+sqlStrings.get(i+1));
        sqlStrings.set(i, "");
      }
    }
    LinkedList<String> goodSqlStrings = new LinkedList<String>();
    for(String sqlStatement: sqlStrings){
      if(sqlStatement==null || sqlStatement.trim().equals(""))continue;
      //get rid of the unnecessary SQL
      StringBuffer sqlBuff = new StringBuffer(sqlStatement);
      // Matching is case-sensitive and finds the text anywhere in the statement where it stands
      // as whole words, so "commit_log" keeps its name. At most one occurrence of each entry is
      // removed, searched for in what the earlier entries left.
      for(String unnecessarySQL : getUnnecessarySQL()){
        Matcher remove = Pattern.compile("\\b" + Pattern.quote(unnecessarySQL) + "\\b").matcher(sqlBuff);
        if (remove.find())sqlBuff.delete(remove.start(), remove.end());
      }
      String trimedString = sqlBuff.toString().trim();
      // Statements that are empty after removal, including the slots left empty by rejoining, are
      // not returned.
      if(!trimedString.equals(""))goodSqlStrings.add(trimedString);
    }
    return goodSqlStrings.toArray(new String[goodSqlStrings.size()]);

  }  // MySQLSqlProcessor.processSQL

  /**
   * This is an array of SQL statements that are to be
   * removed from any SQL that is given.
   */
  private String[] mUnnecessarySQL = new String[] {
   "commit work",
   "commit",
   "begin transaction"
  };

  /**
   * Gets the unnecessary sql of this Sql-processor
   *
   * @return the unnecessary sql of this Sql-processor
   */
  @Override
  public String[] getUnnecessarySQL() {
    return mUnnecessarySQL;
  }

  /**
   * Sets the unnecessary sql of this Sql-processor
   *
   * @param pUnnecessarySQL the unnecessary sql of this Sql-processor
   */
  @Override
  public void setUnnecessarySQL(String[] pUnnecessarySQL) {
    // The array must not be null, because processSQL loops over it directly.
    mUnnecessarySQL = pUnnecessarySQL;
  }

}
