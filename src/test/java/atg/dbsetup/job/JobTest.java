/*
 * Runs whole setup jobs through SetupTestSupport and checks what they leave behind. It looks at
 * the rows each task creates and at the history table, which gets one row per task with the form's
 * job id. It checks the per-job task lists that JobProgressDroplet renders, the JobData that
 * JobDataDroplet renders, and the MySQL statements DDLGenReader builds from table-creation XML.
 * The DDL checks cover primary-key column order by sequence number and check constraints. The
 * droplet tests capture each rendering by setting the output parameter to a Consumer, which
 * records the parameters the droplet has put on the request at that moment.
 */
package atg.dbsetup.job;

import static atg.dbsetup.SetupTestSupport.BASE_DDL;
import static atg.dbsetup.SetupTestSupport.CATALOG_DDL;
import static atg.dbsetup.SetupTestSupport.CATALOG_SQL;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;

import atg.dbsetup.SetupTestSupport;
import atg.dbsetup.database.ddlgen.DDLGenReader;
import atg.dbsetup.database.ddlgen.ParseException;
import atg.servlet.DynamoHttpServletRequest;
import java.io.ByteArrayInputStream;
import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;
import org.junit.jupiter.api.Test;

/** Run a job of table creation and SQL tasks, its progress and its data. */
class JobTest
{
  @Test
  void aJobRunsItsTableCreationAndSqlTasksAndRecordsThem() throws Exception
  {
    SetupTestSupport setup = new SetupTestSupport();
    setup.newJobOnPool();
    setup.chooseTasks(BASE_DDL, CATALOG_DDL, CATALOG_SQL);
    assertEquals(JobThread.DBSETUP_JOB_SUCCESS, setup.runJob());
    // The first title holds a semicolon. It comes from the SQL file, so this passes only if that
    // file's statements are not split at a semicolon inside a value.
    assertEquals(List.of("Notes; and more notes", "Second book"), setup.query("SELECT title FROM sample_book ORDER BY book_id"));
    // The setting table exists but stays empty, because no task that loads rows into it was
    // chosen.
    assertEquals(List.of("0"), setup.query("SELECT COUNT(*) FROM sample_setting"));
    // History rows come in run order, one per task, each named by its path inside its module.
    assertEquals(List.of("sql/ddlgen/base_ddl.xml", "sql/ddlgen/catalog_ddl.xml", "sql/directsql/mysql/catalog_data.sql"),
                 setup.query("SELECT RESOURCE_NAME FROM das_dbsetup_history ORDER BY HISTORY_ID"));
    // DISTINCT gives one value, so all three history rows carry the job id the form holds.
    assertEquals(List.of(setup.jobIdForm().getJobId()), setup.query("SELECT DISTINCT JOB_ID FROM das_dbsetup_history"));
  }

  @Test
  void theProgressDropletRendersEachJobWithItsTasksByState() throws Exception
  {
    SetupTestSupport setup = new SetupTestSupport();
    setup.newJobOnPool();
    setup.chooseTasks(BASE_DDL, CATALOG_SQL);
    // A second job with an empty task array is started directly on the job manager, so the droplet
    // has two jobs to list.
    setup.jobManager().startJob("other", null, null, null, "mysql", false, false, true, false, new DatabaseTask[0], 0);
    // The base DDL task completes, and the SQL task then errors.
    assertEquals(JobThread.DBSETUP_JOB_ERROR, setup.runJob(), "the SQL task fails without its tables");
    List<String> rendered = new ArrayList<String>();
    // Each rendering adds one line: "jobId running completed errors notStarted current", the last
    // four being the sizes of the task lists.
    setup.mRequest.setParameter("output", (Consumer<DynamoHttpServletRequest>) r -> rendered.add(
      ((JobThread) r.getObjectParameter("job")).getJobId() + " " + r.getObjectParameter("running")
      + " " + ((List) r.getObjectParameter("completedTasks")).size() + " " + ((List) r.getObjectParameter("errorTasks")).size()
      + " " + ((List) r.getObjectParameter("notStartedTasks")).size() + " " + ((List) r.getObjectParameter("currentTasks")).size()));
    JobProgressDroplet droplet = setup.resolve("/atg/dbsetup/job/JobProgressDroplet");
    droplet.service(setup.mRequest, setup.mResponse);
    // Worked case: the form's job is not running and has 1 completed task (base DDL), 1 error task
    // (catalog SQL), 0 not started and 0 current. The job "other" has no tasks, so all its counts
    // are 0. The jobs appear in the order they were started.
    assertEquals(List.of(setup.jobIdForm().getJobId() + " false 1 1 0 0", "other false 0 0 0 0"), rendered);
  }

  @Test
  void theJobDataDropletRendersTheDataOfTheJob() throws Exception
  {
    SetupTestSupport setup = new SetupTestSupport();
    JobData data = setup.newJobOnPool();
    List<Object> rendered = new ArrayList<Object>();
    setup.mRequest.setParameter("output", (Consumer<DynamoHttpServletRequest>) r -> rendered.add(r.getObjectParameter("jobData")));
    JobDataDroplet droplet = setup.resolve("/atg/dbsetup/job/JobDataDroplet");
    droplet.service(setup.mRequest, setup.mResponse);
    assertEquals(1, rendered.size());
    // The droplet renders once and passes the same JobData instance that newJobOnPool returned.
    assertSame(data, rendered.get(0));
  }

  @Test
  void aTableCreationFileGivesTheMysqlDdl() throws Exception
  {
    DDLGenReader reader = new SetupTestSupport().resolve("/atg/dbsetup/database/DDLGenReader");
    List<String> sql = new ArrayList<String>();
    // Each parsed operation prints as "DatabaseOperation: " followed by its SQL, which makes whole
    // statements easy to compare.
    for (Object operation : reader.parseDDLGenOperations("mysql", false,
           new FileInputStream("example/modules/SampleCatalog/sql/ddlgen/catalog_ddl.xml"), "catalog_ddl.xml"))
      sql.add(operation.toString());
    // Each table is one CREATE TABLE with its primary and foreign keys inline. Each index then
    // follows as its own CREATE INDEX, after the tables.
    assertEquals(List.of(
      "DatabaseOperation: CREATE TABLE sample_author (author_id varchar(40) not null, name varchar(254) not null, born date null, "
      + "constraint sample_author_p primary key (author_id))",
      "DatabaseOperation: CREATE TABLE sample_book (book_id varchar(40) not null, author_id varchar(40) not null, "
      + "title varchar(254) not null, price numeric(19,2) null, pages integer null, in_print tinyint(1) default 1 not null, "
      + "added datetime null, constraint sample_book_p primary key (book_id), "
      + "constraint sample_book_f1 foreign key (author_id) references sample_author (author_id))",
      "DatabaseOperation: CREATE INDEX sample_book_author_idx on sample_book (author_id)",
      "DatabaseOperation: CREATE INDEX sample_book_title_idx on sample_book (title)"), sql);

    // The %s takes the index-column elements of the primary key, so the same table serves both the
    // ordered case and the faulty case.
    String table = "<schema><table name=\"t\"><column name=\"a\"><column-type db=\"generic\" type=\"integer\"/></column>"
      + "<column name=\"b\"><column-type db=\"generic\" type=\"integer\"/></column><primary-key name=\"t_p\">%s</primary-key></table></schema>";
    // Column a has seq 2 and b has seq 1, so the key is ordered by seq as (b,a), while the table's
    // columns stay in document order a, b.
    String sorted = reader.parseDDLGenOperations("mysql", false, new ByteArrayInputStream(String.format(table,
      "<index-column column=\"a\" seq=\"2\"/><index-column column=\"b\" seq=\"1\"/>").getBytes()), "t")[0].toString();
    assertEquals("DatabaseOperation: CREATE TABLE t (a integer null, b integer null, constraint t_p primary key (b,a))", sorted);
    // One column without seq next to one with seq is rejected with a ParseException rather than
    // given a guessed order.
    ParseException exc = assertThrows(ParseException.class, () -> reader.parseDDLGenOperations("mysql", false,
      new ByteArrayInputStream(String.format(table, "<index-column column=\"a\"/><index-column column=\"b\" seq=\"1\"/>").getBytes()), "t"));
    assertEquals("The tag primary-key gives a sequence number to some of its columns but not to all.", exc.getMessage());
    // The default value is written before the nullability, and a column that says nothing about
    // nullability becomes null.
    String checked = "<schema><table name=\"f\"><column name=\"flag\" default=\"'Y'\"><column-type db=\"generic\" type=\"char\" length=\"1\"/>"
      + "</column><check name=\"f_c\"><check-expr db=\"generic\" expression=\"flag in ('Y','N')\"/></check></table></schema>";
    // The generic char of length 1 becomes char(1), and the check expression is copied verbatim
    // into a named constraint.
    assertEquals("DatabaseOperation: CREATE TABLE f (flag char(1) default 'Y' null, constraint f_c check (flag in ('Y','N')))",
                 reader.parseDDLGenOperations("mysql", false, new ByteArrayInputStream(checked.getBytes()), "f")[0].toString());
  }
}
