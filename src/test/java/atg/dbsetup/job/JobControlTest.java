/*
 * Exercises job control and error handling with real MySQL tasks. slowModule writes a throwaway
 * module whose first SQL task sleeps, so a job can be stopped mid-run. The tests check that a stop
 * halts between tasks, that a failing task halts the job, and that the exception droplet shows the
 * root cause. They also check that continue-on-error finishes with errors, that task files are
 * found under the module root at run time, and that an undo job removes history newest first and
 * then the history table.
 */
package atg.dbsetup.job;

import static atg.dbsetup.SetupTestSupport.BASE_DDL;
import static atg.dbsetup.SetupTestSupport.CATALOG_DDL;
import static atg.dbsetup.SetupTestSupport.CATALOG_SQL;
import static atg.dbsetup.SetupTestSupport.messages;
import static org.junit.jupiter.api.Assertions.assertEquals;

import atg.dbsetup.SetupTestSupport;
import atg.dbsetup.database.DatabaseOperationManager;
import atg.servlet.DynamoHttpServletRequest;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Job control and the error paths of a job run: stop, root-cause messages, continue on error, undo. */
class JobControlTest
{
  /** A module "Slow" under pRoot whose first SQL file sleeps and whose second creates a table. */
  static DatabaseTask[] slowModule(Path pRoot) throws Exception
  {
    // Builds the module layout with a manifest and two MySQL files; the returned array sets the
    // task order.
    Path sql = pRoot.resolve("Slow/sql/directsql/mysql");
    Files.createDirectories(sql);
    Files.createDirectories(pRoot.resolve("Slow/META-INF"));
    Files.writeString(pRoot.resolve("Slow/META-INF/MANIFEST.MF"), "Manifest-Version: 1.0\n");
    // The two-second sleep keeps the first task running long enough to stop the job during it.
    Files.writeString(sql.resolve("a_sleep.sql"), "DO SLEEP(2);");
    Files.writeString(sql.resolve("b_create.sql"), "CREATE TABLE sample_item (id INT);");
    return new DatabaseTask[] { new DatabaseTask("Slow", "sql/directsql/mysql/a_sleep.sql", "sql"),
                                new DatabaseTask("Slow", "sql/directsql/mysql/b_create.sql", "sql") };
  }

  static List<String> states(JobThread pJob)
  {
    // States are collected in task order, matching the order of the job's results.
    List<String> states = new ArrayList<String>();
    for (DatabaseResult result : pJob.getDatabaseResults())
      states.add(result.getState());
    return states;
  }

  @Test
  void aStoppedJobEndsHaltedBetweenTasks(@TempDir Path pRoot) throws Exception
  {
    SetupTestSupport setup = new SetupTestSupport();
    // The root is pointed at the temporary module after the container is built and before the job
    // starts.
    System.setProperty("dynamo.root", pRoot.toString());
    JobData data = setup.newJobOnPool();
    data.setDatabaseTasks(slowModule(pRoot));
    setup.jobForm().handleStartJob(setup.mRequest, setup.mResponse);
    // After 300 ms the sleep task is running; the stop takes effect between tasks, so it ends in
    // success, the create task never starts and no table appears.
    Thread.sleep(300);
    setup.jobForm().handleStopJob(setup.mRequest, setup.mResponse);
    assertEquals(List.of(), messages(setup.jobForm()));
    JobThread job = setup.jobManager().getJobDetails(setup.jobIdForm().getJobId());
    assertEquals(JobThread.DBSETUP_JOB_HALTED, job.getJobState());
    assertEquals(List.of("success", "notStarted"), states(job));
    assertEquals(List.of(), setup.query("SHOW TABLES LIKE 'sample_item'"));

    // A second stop on the halted job reports that it is not running, and an unknown id reports no
    // such job.
    setup.jobForm().handleStopJob(setup.mRequest, setup.mResponse);
    assertEquals(List.of("The job is not running."), messages(setup.jobForm()));
    setup.jobIdForm().setJobId("no-such-job");
    setup.jobForm().handleStopJob(setup.mRequest, setup.mResponse);
    assertEquals(List.of("There is no such job."), messages(setup.jobForm()));
  }

  @Test
  void aJobRunningWithErrorsCanStillBeStopped(@TempDir Path pRoot) throws Exception
  {
    SetupTestSupport setup = new SetupTestSupport();
    System.setProperty("dynamo.root", pRoot.toString());
    DatabaseTask[] slow = slowModule(pRoot);
    // The missing file makes the first task fail; the job still goes on to the sleep task, and a
    // stop during it gives error, success, notStarted.
    DatabaseTask[] tasks = { new DatabaseTask("Slow", "sql/directsql/mysql/missing.sql", "sql"), slow[0], slow[1] };
    setup.jobManager().startJob("errors", "pool", setup.dataSource(), null, "mysql", false, false, true, true, tasks, 1);
    Thread.sleep(300);
    setup.jobManager().stopJob("errors");
    JobThread job = setup.jobManager().getJobDetails("errors");
    assertEquals(JobThread.DBSETUP_JOB_HALTED, job.getJobState());
    assertEquals(List.of("error", "success", "notStarted"), states(job));
  }

  @Test
  void aJobHaltsAtTheFailingTaskAndTheDropletShowsTheRootCause() throws Exception
  {
    SetupTestSupport setup = new SetupTestSupport();
    JobData data = setup.newJobOnPool();
    setup.chooseTasks(BASE_DDL, CATALOG_SQL);
    DatabaseTask[] chosen = data.getDatabaseTasks();
    // Swapping puts the catalog data SQL before the base DDL that creates its table, so the first
    // task fails and the DDL never starts.
    data.setDatabaseTasks(new DatabaseTask[] { chosen[1], chosen[0] });
    assertEquals(JobThread.DBSETUP_JOB_ERROR, setup.runJob());
    JobThread job = setup.jobManager().getJobDetails(setup.jobIdForm().getJobId());
    assertEquals(List.of("error", "notStarted"), states(job));

    // A job id that already ran cannot be started again.
    setup.jobForm().handleStartJob(setup.mRequest, setup.mResponse);
    assertEquals(List.of("The job has already been started."), messages(setup.jobForm()));

    List<Object> rendered = new ArrayList<Object>();
    // Given the job's error, the droplet renders the message of its root cause, the MySQL text.
    setup.mRequest.setParameter("exception", job.getError());
    setup.mRequest.setParameter("output", (Consumer<DynamoHttpServletRequest>) r -> rendered.add(r.getObjectParameter("message")));
    ContainerExceptionDroplet droplet = setup.resolve("/atg/dbsetup/job/ContainerExceptionDroplet");
    droplet.service(setup.mRequest, setup.mResponse);
    assertEquals(List.of("Table 'test.sample_author' doesn't exist"), rendered);
  }

  @Test
  void aJobThatContinuesOnErrorRunsTheRestAndFinishesWithErrors() throws Exception
  {
    SetupTestSupport setup = new SetupTestSupport();
    DatabaseTask[] tasks = { new DatabaseTask("SampleCatalog", "sql/directsql/mysql/catalog_data.sql", "sql"),
                             new DatabaseTask("SampleBase", "sql/ddlgen/base_ddl.xml", "ddlgen") };
    // With continue on error, the failing SQL is followed by the DDL, which succeeds; the history
    // then holds only the successful task.
    setup.jobManager().startJob("continue", "pool", setup.dataSource(), null, "mysql", true, false, true, true, tasks, 1);
    assertEquals(JobThread.DBSETUP_JOB_FINISHED_WITH_ERRORS, setup.waitForJob("continue"));
    assertEquals(List.of("error", "success"), states(setup.jobManager().getJobDetails("continue")));
    assertEquals(List.of("sql/ddlgen/base_ddl.xml"), setup.query("SELECT RESOURCE_NAME FROM das_dbsetup_history"));
  }

  @Test
  void aResourceTheModuleManagerCannotOpenIsFoundUnderTheModuleRoot(@TempDir Path pRoot, @TempDir Path pEmpty) throws Exception
  {
    SetupTestSupport setup = new SetupTestSupport();
    // The job manager is resolved while the root is empty, then the root is switched; success
    // shows the task file is found under the root in force when the job runs.
    System.setProperty("dynamo.root", pEmpty.toString());
    setup.jobManager();
    DatabaseTask[] tasks = { slowModule(pRoot)[1] };
    System.setProperty("dynamo.root", pRoot.toString());
    setup.jobManager().startJob("finder", "pool", setup.dataSource(), null, "mysql", false, false, true, false, tasks, 1);
    assertEquals(JobThread.DBSETUP_JOB_SUCCESS, setup.waitForJob("finder"));
    assertEquals(List.of("sample_item"), setup.query("SHOW TABLES LIKE 'sample_item'"));
  }

  @Test
  void anUndoJobRemovesTheHistoryNewestFirstAndThenTheEmptyTable() throws Exception
  {
    SetupTestSupport setup = new SetupTestSupport();
    setup.newJobOnPool();
    // The first job runs with progress storing off, so the two DDL tasks leave no history; storing
    // is turned back on for the second job.
    setup.dataSourceForm().setStoreProgress(false);
    setup.dataSourceForm().handleDatabaseDetails(setup.mRequest, setup.mResponse);
    setup.chooseTasks(BASE_DDL, CATALOG_DDL);
    setup.runJob();
    setup.dataSourceForm().setStoreProgress(true);
    setup.newJobOnPool();
    setup.chooseTasks(CATALOG_SQL);
    assertEquals(JobThread.DBSETUP_JOB_SUCCESS, setup.runJob());
    // The pause keeps the added entry later than the job's entry, so the newest-first undo lists
    // items.xml before catalog_data.sql.
    Thread.sleep(1100);
    DatabaseOperationManager manager = setup.resolve("/atg/dbsetup/database/DatabaseOperationManager");
    manager.addTaskToHistory(setup.dataSource(), null, "later", new DatabaseTask("SampleBase", "sql/dataload/items.xml", "template"));

    DatabaseTask[] undo = setup.jobManager().getAllHistoryUndoTasks(setup.dataSource(), null);
    assertEquals(List.of("SampleBase:sql/dataload/items.xml:sqlUndo", "SampleCatalog:sql/directsql/mysql/catalog_data.sql:sqlUndo"),
                 List.of(undo[0].getKey(), undo[1].getKey()));
    setup.jobManager().startJob("undo", "pool", setup.dataSource(), null, "mysql", true, false, true, false, undo, 1);
    assertEquals(JobThread.DBSETUP_JOB_SUCCESS, setup.waitForJob("undo"));
    // Once every entry is undone, the history table itself is gone.
    assertEquals(List.of(), setup.query("SHOW TABLES LIKE 'das_dbsetup_history'"));
  }
}
