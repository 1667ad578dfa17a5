package atg.dbsetup.database;

import atg.core.util.StringUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * This is a class that DB2 is known to depend on which breaks traditional ways to represent the semicolon
 * delimited SQL statement which splits up all of the commands that need to be run against the database.
 * One issue is created in how stored procedures are represented.  <BR>
 * <BR>
 *   An example:
 * <PRE>
 *   {@code
 *     create procedure foo()
 *        LANGUAGE SQL
 *        SQL SECURITY DBADM
 *      P1:
 *        BEGIN
 *    	  declare a int;
 *          size integer;
 *    	  size = 1;
 *    	  set a = size;
 *    	  create data;
 *    	  insert into data (size) select * from foo;
 *        END P1
 *      @
 *   }   	
 * </PRE>
 */

public class DB2SqlProcessor extends SQLProcessor {

  /**
   * String identifying the version of the class
   */
  public static String CLASS_VERSION =
      "$Id: //product/ATGDBSetup/version/10.0.3/ATGDBSetupEar/src/classes/atg/dbsetup/database/DB2SqlProcessor.java#2 $$Change: 651448 $";

	/**
	 * Takes a string that represents the SQL that needs to be split up
	 * and processed for one of the main operations.
	 *
	 * @param pSQL one big string of SQL that needs to be split up
	 *
	 * @return array of SQL statments that are each executable
	 */
  @Override
	public String[] processSQL(String pSQL) {
	  
	  // Statements come out in input order. Comments are removed first so that a semicolon inside
	  // a comment cannot split a statement.
	  List<String> sqlStrings = new ArrayList<String>();
	  String longSql = pSQL.trim();
	  StringBuffer longBuffer = new StringBuffer(longSql);
	  // Each comment keyword is deleted from where it starts up to the next newline. The newline
	  // itself is kept, so the lines on either side stay separate.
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
		  // An odd number of single quotes means the semicolon that ended this piece was inside a
		  // quoted string. The piece is then joined to the next one with the semicolon put back,
		  // and its own slot is left empty; the last piece has nothing to join and stays as it is.
		  // Only set is used here because the list from Arrays.asList has a fixed size.
		  int occurs = StringUtils.numOccurrences(sqlStrings.get(i), '\'');
		  if(occurs%2>0 && i+1 < sqlStrings.size()){
			  sqlStrings.set(i+1, sqlStrings.get(i)+";"+sqlStrings.get(i+1));
			  sqlStrings.set(i, "");
		  }
	  }
	  //join stored procedures up to the terminating "@"
	  LinkedList<String> storedProcList = new LinkedList<String>();
	  for(int i = 0; i< sqlStrings.size(); i++){
		  // A piece that contains "create procedure", in any case, starts a procedure. The pieces
		  // after it are added back with their semicolons until one contains "@", or to the end when
		  // none does.
		  if(sqlStrings.get(i).toLowerCase().contains("create procedure")){
			  StringBuffer storedProcBuff = new StringBuffer();
			  boolean found = false;
			  storedProcBuff.append(sqlStrings.get(i));
			  while(!found && i+1 < sqlStrings.size()){
				  i++;
				  storedProcBuff.append(";");
				if(sqlStrings.get(i).contains("@")){
					found = true;
					String sqlStatement = sqlStrings.get(i);
					// The text before "@" closes the procedure. The text after it is written back
					// into the same slot, and i is stepped back so the outer loop treats that text
					// as a statement of its own.
					int index = sqlStatement.indexOf("@")+1;
					storedProcBuff.append("\n");
					storedProcBuff.append(sqlStatement.subSequence(0, index -1));
					sqlStrings.set(i, sqlStatement.substring(index, sqlStatement.length()));
					i--;
				}else{
					storedProcBuff.append(sqlStrings.get(i));
				}
			  }//end while
			  storedProcList.add(storedProcBuff.toString());
		  }else{
			  storedProcList.add(sqlStrings.get(i));
		  }
	  }
	  
	  LinkedList<String> goodSqlStrings = new LinkedList<String>();
	  for(String sqlStatement: storedProcList){
		  if(sqlStatement==null || sqlStatement.trim().equals(""))continue;
		  StringBuffer sqlBuff= new StringBuffer(sqlStatement);
		  // Matching is case-sensitive and finds the text anywhere in the statement where it stands
		  // as whole words, so "commit_log" keeps its name. At most one occurrence of each entry is
		  // removed, searched for in what the earlier entries left.
		  for(String unnecessarySQL : getUnnecessarySQL()){ 
			  Matcher remove = Pattern.compile("\\b" + Pattern.quote(unnecessarySQL) + "\\b").matcher(sqlBuff);
			  if (remove.find())sqlBuff.delete(remove.start(), remove.end());
		  }
		  String trimedString = sqlBuff.toString().trim();
		  // A statement that becomes empty after removal, such as a lone "commit", is not
		  // returned.
		  if(!trimedString.equals(""))goodSqlStrings.add(trimedString); 
	  }
	  return goodSqlStrings.toArray(new String[goodSqlStrings.size()]);
  
  }
    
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
