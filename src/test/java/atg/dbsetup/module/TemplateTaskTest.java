/*
 * Checks template tasks. A repository is bound to each template task through ModuleFormHandler,
 * either by a picked name or by the module manifest. A missing name or a component that is not a
 * repository is rejected with a message. Running the job then puts the template's rows into the
 * job's database. A picked repository is used through a component at its path plus "-Clone", which
 * is a separate object with the job's data source. The history records the task with type template
 * and its repository path.
 */
package atg.dbsetup.module;

import static atg.dbsetup.SetupTestSupport.BASE_DDL;
import static atg.dbsetup.SetupTestSupport.BASE_TEMPLATE;
import static atg.dbsetup.SetupTestSupport.CATALOG_DDL;
import static atg.dbsetup.SetupTestSupport.CATALOG_TEMPLATE;
import static atg.dbsetup.SetupTestSupport.messages;
import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertSame;

import atg.adapter.gsa.GSARepository;
import atg.dbsetup.SetupTestSupport;
import atg.dbsetup.job.JobData;
import atg.dbsetup.job.JobThread;
import atg.repository.Repository;
import atg.repository.nucleus.RepositoryRegistryService;
import java.util.List;
import org.junit.jupiter.api.Test;

/** Template tasks: choose their repositories and load their rows through a clone. */
class TemplateTaskTest
{
  /**
   * Nucleus path of the sample repository, used both as the picked name and as the name the
   * manifest gives.
   */
  static final String REPOSITORY = "/atg/sample/SampleRepository";

  @Test
  void aTemplateJobLoadsItsRowsThroughAClone() throws Exception
  {
    SetupTestSupport setup = new SetupTestSupport();
    JobData data = setup.newJobOnPool();
    setup.chooseTasks(BASE_DDL, CATALOG_DDL, CATALOG_TEMPLATE);
    ModuleFormHandler form = setup.moduleForm();
    // The catalog template is at index 0 of the template tasks, and that index is the one the
    // indexed setters below use.
    assertEquals(CATALOG_TEMPLATE, form.getTemplateDatabaseTasks()[0].getKey());
    // The task name and its picked repository go into parallel indexed properties at the same
    // index.
    form.setTemplateTaskNames(0, CATALOG_TEMPLATE);
    form.setTemplatePickedRepositoryNames(0, REPOSITORY);
    form.handleRepositoriesForTemplates(setup.mRequest, setup.mResponse);
    assertEquals(List.of(), messages(form));

    assertEquals(JobThread.DBSETUP_JOB_SUCCESS, setup.runJob());
    // Both authors come from the template sql/dataload/authors.xml, loaded through the clone.
    assertEquals(List.of("Bea Poet", "Cy Critic"), setup.query("SELECT name FROM sample_author ORDER BY author_id"));
    GSARepository clone = setup.resolve(REPOSITORY + "-Clone");
    assertNotSame(setup.resolve(REPOSITORY), clone);
    // The clone is a separate component that shares the job's data source.
    assertSame(data.getDataSource(), clone.getDataSource());
    assertEquals(List.of("template"), setup.query("SELECT OPERATION_TYPE FROM das_dbsetup_history WHERE RESOURCE_NAME = 'sql/dataload/authors.xml'"));
  }

  @Test
  void theRepositoryNamedInTheManifestBindsItsTask() throws Exception
  {
    SetupTestSupport setup = new SetupTestSupport();
    JobData data = setup.newJobOnPool();
    setup.chooseTasks(BASE_DDL, BASE_TEMPLATE);
    // Index 1 is BASE_TEMPLATE. Its repository is already set by choosing tasks, because the
    // manifest names it, so no form step is needed.
    assertSame(setup.resolve(REPOSITORY), data.getDatabaseTasks()[1].getRepository());
    assertEquals(JobThread.DBSETUP_JOB_SUCCESS, setup.runJob());
    assertEquals(List.of("EUR"), setup.query("SELECT setting_value FROM sample_setting WHERE setting_name = 'currency'"));
    // The history keeps the repository path for template tasks.
    assertEquals(List.of(REPOSITORY), setup.query("SELECT REPOSITORY FROM das_dbsetup_history WHERE OPERATION_TYPE = 'template'"));
  }

  @Test
  void aTemplateTaskNeedsARepository() throws Exception
  {
    SetupTestSupport setup = new SetupTestSupport();
    setup.newJobOnPool();
    setup.chooseTasks(CATALOG_TEMPLATE);
    ModuleFormHandler form = setup.moduleForm();
    form.setTemplateTaskNames(0, CATALOG_TEMPLATE);
    // Neither a picked name nor a typed name was given, so the task is rejected with a message
    // naming it.
    form.handleRepositoriesForTemplates(setup.mRequest, setup.mResponse);
    assertEquals(List.of("No repository was given for the template task " + CATALOG_TEMPLATE + "."), messages(form));

    // This path resolves to a component that is not a Repository, so it is rejected with a
    // different message.
    form.setTemplateTypedRepositoryNames(0, "/atg/dbsetup/job/JobDataStore");
    form.handleRepositoriesForTemplates(setup.mRequest, setup.mResponse);
    assertEquals(List.of("The repository given for the template task " + CATALOG_TEMPLATE + " is not a repository."), messages(form));
  }

  @Test
  void theKnownRepositoriesAreRepositoryComponentsOnlyOnceEach() throws Exception
  {
    SetupTestSupport setup = new SetupTestSupport();
    RepositoryRegistryService registry = setup.resolve("/atg/registry/ContentRepositories");
    GSARepository repository = setup.resolve(REPOSITORY);
    // The sample repository is listed twice, next to an anonymous Repository that has no component
    // path.
    registry.setInitialRepositories(new Repository[] { repository, new Repository() {}, repository });
    // Only the component path comes back, and only once: the duplicate is dropped, and so is the
    // anonymous Repository.
    assertArrayEquals(new String[] { REPOSITORY }, setup.moduleForm().getKnownRepositories());
  }
}
