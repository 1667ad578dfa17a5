/*
 * Checks how ModuleFormHandler fills a job's module list and task list. Modules can come from the
 * running modules, the installed modules or a list of names, and tasks from chosen task keys. It
 * also checks how the history of earlier jobs marks tasks as already run. Task keys have the form
 * module:path:type, as the rejected key SampleBase:nothing.sql:sql shows. The last test builds a
 * module on disk under a temporary dynamo.root. With it, turning on the internationalized flag in
 * the data source form adds the tasks found under the manifest's i18n table-creation path.
 */
package atg.dbsetup.module;

import static atg.dbsetup.SetupTestSupport.BASE_DDL;
import static atg.dbsetup.SetupTestSupport.BASE_TEMPLATE;
import static atg.dbsetup.SetupTestSupport.CATALOG_DDL;
import static atg.dbsetup.SetupTestSupport.CATALOG_TEMPLATE;
import static atg.dbsetup.SetupTestSupport.CATALOG_SQL;
import static atg.dbsetup.SetupTestSupport.messages;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import atg.dbsetup.SetupTestSupport;
import atg.dbsetup.job.DatabaseTask;
import atg.dbsetup.job.JobData;
import atg.dbsetup.job.JobThread;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Find, list and choose the modules of a job and their tasks. */
class ModuleFormHandlerTest
{
  /**
   * Keeps the order the form listed the modules in, so the assertions also check that order.
   */
  static List<String> moduleNames(ModuleTaskInfo[] pInfos)
  {
    List<String> names = new ArrayList<String>();
    for (ModuleTaskInfo info : pInfos)
      names.add(info.getModuleName());
    return names;
  }

  /**
   * Lists the keys of the tasks whose previously-run flag equals pPreviouslyRun, module by module
   * and task by task. With false, it gives the tasks not yet run.
   */
  static List<String> taskKeys(ModuleTaskInfo[] pInfos, boolean pPreviouslyRun)
  {
    List<String> keys = new ArrayList<String>();
    for (ModuleTaskInfo info : pInfos)
      for (DatabaseTask task : info.getAllTasks())
        if (task.getPreviouslyRun() == pPreviouslyRun)
          keys.add(task.getKey());
    return keys;
  }

  @Test
  void runningAndInstalledModulesAreListedWithTheirTasks() throws Exception
  {
    SetupTestSupport setup = new SetupTestSupport();
    JobData data = setup.newJobOnPool();
    ModuleFormHandler form = setup.moduleForm();
    form.setModuleOption(ModuleFormHandler.DBSETUP_RUNNING_MODULES);
    assertTrue(form.handleChooseModuleOption(setup.mRequest, setup.mResponse));
    assertEquals(List.of(), messages(form));
    // SampleBase comes before SampleCatalog.
    assertEquals(List.of("SampleBase", "SampleCatalog"), moduleNames(data.getModuleInfos()));
    // Nothing has run in this setup yet, so all five tasks are unrun. Within each module they come
    // as DDL, then template, then SQL.
    assertEquals(List.of(BASE_DDL, BASE_TEMPLATE, CATALOG_DDL, CATALOG_TEMPLATE, CATALOG_SQL), taskKeys(data.getModuleInfos(), false));

    form.setModuleOption(ModuleFormHandler.DBSETUP_INSTALLED_MODULES);
    // The return value is not checked here. Only the listed modules are.
    form.handleChooseModuleOption(setup.mRequest, setup.mResponse);
    assertEquals(List.of("SampleBase", "SampleCatalog"), moduleNames(form.getModuleTaskInfos()));
  }

  @Test
  void customModulesAreListedByName() throws Exception
  {
    SetupTestSupport setup = new SetupTestSupport();
    JobData data = setup.newJobOnPool();
    ModuleFormHandler form = setup.moduleForm();
    form.setCustomModuleNames(new String[] { "SampleBase" });
    form.handleCustomModuleList(setup.mRequest, setup.mResponse);
    assertEquals(List.of("SampleBase"), moduleNames(data.getModuleInfos()));

    // A null list of names is reported as no choice at all.
    form.setCustomModuleNames(null);
    form.handleCustomModuleList(setup.mRequest, setup.mResponse);
    assertEquals(List.of("No modules were chosen."), messages(form));

    // "all" matches neither option constant, and the message names the rejected value.
    form.setModuleOption("all");
    form.handleChooseModuleOption(setup.mRequest, setup.mResponse);
    assertEquals(List.of("The module option all is not known."), messages(form));
  }

  @Test
  void chosenTasksBecomeTheTasksOfTheJob() throws Exception
  {
    SetupTestSupport setup = new SetupTestSupport();
    JobData data = setup.newJobOnPool();
    // Choosing one task key leaves only that task on the job, not the other tasks of its module.
    setup.chooseTasks(CATALOG_SQL);
    assertEquals(1, data.getDatabaseTasks().length);
    assertEquals(CATALOG_SQL, data.getDatabaseTasks()[0].getKey());

    ModuleFormHandler form = setup.moduleForm();
    // One unknown key rejects the whole list with a message that names that key.
    form.setDatabaseTaskNames(new String[] { CATALOG_SQL, "SampleBase:nothing.sql:sql" });
    form.handleTaskList(setup.mRequest, setup.mResponse);
    assertEquals(List.of("There is no task SampleBase:nothing.sql:sql."), messages(form));
    // An empty array gets its own message, separate from the unknown-key message.
    form.setDatabaseTaskNames(new String[0]);
    form.handleTaskList(setup.mRequest, setup.mResponse);
    assertEquals(List.of("No tasks were chosen."), messages(form));
  }

  @Test
  void theHistoryTableIsCreatedOnceAndMarksTheTasksAlreadyRun() throws Exception
  {
    SetupTestSupport setup = new SetupTestSupport();
    setup.newJobOnPool();
    setup.chooseTasks(BASE_DDL, BASE_TEMPLATE);
    assertEquals(JobThread.DBSETUP_JOB_SUCCESS, setup.runJob());
    JobData data = setup.newJobOnPool();
    setup.chooseTasks(CATALOG_DDL);
    assertEquals(JobThread.DBSETUP_JOB_SUCCESS, setup.runJob());
    // Worked count: the first job ran 2 tasks and the second ran 1. The total of 3 shows that the
    // second job kept the rows of the first, rather than starting a new history table.
    assertEquals(List.of("3"), setup.query("SELECT COUNT(*) FROM das_dbsetup_history"));

    // Choosing tasks again on the second job re-reads the history, so the three tasks that ran are
    // marked.
    setup.chooseTasks(CATALOG_SQL);
    assertEquals(List.of(BASE_DDL, BASE_TEMPLATE, CATALOG_DDL), taskKeys(data.getModuleInfos(), true));
    assertEquals(List.of(CATALOG_TEMPLATE, CATALOG_SQL), taskKeys(data.getModuleInfos(), false));
    // SampleBase, both of whose tasks ran, is marked as run. SampleCatalog, with one task of three
    // run, is not.
    assertTrue(data.getModuleInfos()[0].isPreviouslyRun());
    assertFalse(data.getModuleInfos()[1].isPreviouslyRun());
  }

  @Test
  void anInternationalizedJobTakesTheI18nTableCreationPath(@TempDir Path pRoot) throws Exception
  {
    Path module = pRoot.resolve("I18nSample");
    Files.createDirectories(module.resolve("META-INF"));
    Files.createDirectories(module.resolve("sql/ddlgen"));
    Files.createDirectories(module.resolve("sql/i18n"));
    // The manifest names sql/i18n under the attribute this constant holds, alongside the usual
    // sql/ddlgen folder.
    Files.writeString(module.resolve("META-INF/MANIFEST.MF"),
                      "Manifest-Version: 1.0\n" + ModuleManager.I18N_TABLE_CREATION_PATH + ": sql/i18n\n");
    // Both files are empty schemas, because only where they sit matters to the task list.
    Files.writeString(module.resolve("sql/ddlgen/plain.xml"), "<schema/>");
    Files.writeString(module.resolve("sql/i18n/i18n.xml"), "<schema/>");
    SetupTestSupport setup = new SetupTestSupport();
    // Set after the support is built but before the modules are listed, so that the custom module
    // lookup finds I18nSample under the temporary folder.
    System.setProperty("dynamo.root", pRoot.toString());
    JobData data = setup.newJobOnPool();
    ModuleFormHandler form = setup.moduleForm();
    form.setCustomModuleNames(new String[] { "I18nSample" });
    form.handleCustomModuleList(setup.mRequest, setup.mResponse);
    // Without the flag, only the ddlgen file becomes a task, and the i18n folder is passed over.
    assertEquals(List.of("I18nSample:sql/ddlgen/plain.xml:ddlgen"), taskKeys(data.getModuleInfos(), false));

    // The flag takes effect through the data source form's details handler, and the module list
    // has to be rebuilt to pick it up.
    setup.dataSourceForm().setInternationalized(true);
    setup.dataSourceForm().handleDatabaseDetails(setup.mRequest, setup.mResponse);
    form.handleCustomModuleList(setup.mRequest, setup.mResponse);
    // The i18n file comes after the plain ddlgen file, with the same ddlgen type.
    assertEquals(List.of("I18nSample:sql/ddlgen/plain.xml:ddlgen", "I18nSample:sql/i18n/i18n.xml:ddlgen"),
                 taskKeys(data.getModuleInfos(), false));
  }
}
