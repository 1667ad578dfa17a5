/*
 * Checks how the MySQL, DB2, Oracle and MSSQL SQL processors split a SQL file into statements.
 * Comments, terminators and transaction keywords are dropped, while quoted semicolons and Oracle
 * procedure bodies stay intact. A last test checks that lastStatementStartIndex matches a keyword
 * only where it stands as a whole word.
 */
package atg.dbsetup.database;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

/** The rules the SQL task rests on: how each vendor processor splits a SQL file. */
class SQLProcessorTest
{
  /**
   * The semicolon inside the quotes must not split, and the comment lines and the commit line must
   * vanish.
   */
  static final String SEMICOLON_FILE =
    "-- create the table\n" +
    "CREATE TABLE t (a VARCHAR(10));\n" +
    "INSERT INTO t VALUES ('x;y');\n" +
    "commit;\n" +
    "-- done";

  /**
   * The expected statements carry no terminating semicolon.
   */
  static final String[] STATEMENTS = { "CREATE TABLE t (a VARCHAR(10))", "INSERT INTO t VALUES ('x;y')" };

  @Test
  void semicolonVendorsSplitCommentsQuotesAndUnnecessarySQL()
  {
    assertArrayEquals(STATEMENTS, new MySQLSqlProcessor().processSQL(SEMICOLON_FILE));
    assertArrayEquals(STATEMENTS, new DB2SqlProcessor().processSQL(SEMICOLON_FILE));
    assertArrayEquals(STATEMENTS, new OracleSqlProcessor().processSQL(SEMICOLON_FILE));
  }

  @Test
  void semicolonVendorsKeepALastStatementAsWrittenAndRemoveOnlyWholeWords()
  {
    for (SQLProcessor processor : new SQLProcessor[] { new MySQLSqlProcessor(), new DB2SqlProcessor(), new OracleSqlProcessor() }) {
      // A lone statement without a trailing semicolon comes back unchanged, and an apostrophe
      // inside double quotes does not open a string.
      assertArrayEquals(new String[] { "INSERT INTO t VALUES ('x;y')" }, processor.processSQL("INSERT INTO t VALUES ('x;y')"));
      assertArrayEquals(new String[] { "INSERT INTO t VALUES (\"it's\")" }, processor.processSQL("INSERT INTO t VALUES (\"it's\")"));
    }
    // The commit and begin transaction lines are removed, but "commit" inside the table name
    // commit_log stays.
    String file = "commit\nbegin transaction\nINSERT INTO commit_log VALUES (1);";
    assertArrayEquals(new String[] { "INSERT INTO commit_log VALUES (1)" }, new MySQLSqlProcessor().processSQL(file));
    assertArrayEquals(new String[] { "INSERT INTO commit_log VALUES (1)" }, new DB2SqlProcessor().processSQL(file));
    String procedure = "CREATE PROCEDURE p BEGIN DELETE FROM t; END";
    // DB2 keeps a procedure with an inner semicolon as one statement.
    assertArrayEquals(new String[] { procedure }, new DB2SqlProcessor().processSQL(procedure));
  }

  @Test
  void mssqlSplitsOnStatementKeywordsAndDropsGo()
  {
    // The MSSQL file has no semicolons, so statements split where CREATE and INSERT begin, and the
    // go line is dropped.
    String file = "-- create the table\nCREATE TABLE t (a VARCHAR(10))\nINSERT INTO t VALUES ('x;y')\ngo\n-- done";
    assertArrayEquals(STATEMENTS, new MSSQLSqlProcessor().processSQL(file));
    assertArrayEquals(new String[] { "INSERT INTO t VALUES (1)" }, new MSSQLSqlProcessor().processSQL("INSERT INTO t VALUES (1)\ncommit\ngo"));
  }

  @Test
  void oracleKeepsAProcedureBodyWhole()
  {
    String file = "CREATE PROCEDURE p AS BEGIN\nDELETE FROM t WHERE a = 'X';\nEND;\n/\nINSERT INTO t VALUES ('z');";
    String[] statements = new OracleSqlProcessor().processSQL(file);
    assertEquals(2, statements.length);
    // The procedure stays one statement through the "/" line, with the semicolons inside it
    // removed.
    assertEquals("CREATE PROCEDURE p AS BEGIN\nDELETE FROM t WHERE a = 'X'\nEND\n/", statements[0]);
  }

  @Test
  void lastStatementStartIndexFindsTheLastKeywordStandingAsAWord()
  {
    SQLProcessor processor = new MySQLSqlProcessor();
    String sql = "create table t (a int); insert into t values (1)";
    assertEquals(sql.indexOf("insert"), processor.lastStatementStartIndex(sql));
    // "reinsert" contains "insert" but not as a word, so no start is found.
    assertEquals(-1, processor.lastStatementStartIndex("select a from reinsert where b = 1"));
  }
}
