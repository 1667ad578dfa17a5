/*
 * Checks the job id steps of JobIdFormHandler on the components that SetupTestSupport builds. A
 * fresh id is bound to its own entry in the job data store. A blank id fails with a message and a
 * redirect to start.jsp. Submitting the id of a job that has already run gives a new id, and the
 * new job keeps the old data source name and the very same task array. Each test builds its own
 * SetupTestSupport, so the tests share no state.
 */
package atg.dbsetup.job;

import static atg.dbsetup.SetupTestSupport.BASE_DDL;
import static atg.dbsetup.SetupTestSupport.messages;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import atg.dbsetup.SetupTestSupport;
import atg.droplet.DropletException;
import java.util.List;
import org.junit.jupiter.api.Test;

/** The job id: a new one, a static one, and the data of a job. */
class JobIdFormHandlerTest
{
  @Test
  void aNewJobIdGetsItsOwnJobData() throws Exception
  {
    SetupTestSupport setup = new SetupTestSupport();
    JobIdFormHandler form = setup.jobIdForm();
    String id = form.getNewJobId();
    // Two calls must differ, so getNewJobId makes a new id on each call instead of caching one on
    // the form.
    assertNotEquals(id, form.getNewJobId());
    form.setJobId(id);
    assertTrue(form.handleJobId(setup.mRequest, setup.mResponse));
    assertEquals(id, form.getJobId());
    // assertSame proves that the form hands back the object the store holds under that id, not a
    // copy.
    assertSame(form.getJobDataStore().getJobData(id), form.getJobData(setup.mRequest));
    // Clearing the generator makes getNewJobId use its fallback format, for example "3-42".
    form.setIdGenerator(null);
    assertTrue(form.getNewJobId().matches("\\d+-\\d+"), "without a configured generator, the id is a number, a dash and the time");
  }

  @Test
  void aMissingJobIdGivesItsMessageAndRedirects() throws Exception
  {
    SetupTestSupport setup = new SetupTestSupport();
    JobIdFormHandler form = setup.jobIdForm();
    // An id of only spaces must count as missing, so the handler has to trim the id before it
    // tests for emptiness.
    form.setJobId("  ");
    assertFalse(form.handleJobId(setup.mRequest, setup.mResponse));
    assertEquals(List.of("No job id was given."), messages(form));
    assertEquals("start.jsp", setup.mResponse.getRedirect());
    // After the failed submit no job is bound, and getJobData throws DropletException rather than
    // returning null.
    assertThrows(DropletException.class, () -> form.getJobData(setup.mRequest));
  }

  @Test
  void aJobIdWhoseJobHasStartedGetsANewIdWithTheDataCopied() throws Exception
  {
    SetupTestSupport setup = new SetupTestSupport();
    setup.newJobOnPool();
    JobIdFormHandler form = setup.jobIdForm();
    setup.chooseTasks(BASE_DDL);
    assertEquals(JobThread.DBSETUP_JOB_SUCCESS, setup.runJob());
    String oldId = form.getJobId();
    JobData oldData = form.getJobData(setup.mRequest);

    // handleStaticJobId keeps the given id as it is, even though that job has already run.
    form.setStaticJobId(oldId);
    assertTrue(form.handleStaticJobId(setup.mRequest, setup.mResponse));
    assertEquals(oldId, form.getJobId());

    // Submitting the same id through handleJobId replaces it, because the job under that id has
    // started.
    assertTrue(form.handleJobId(setup.mRequest, setup.mResponse));
    assertNotEquals(oldId, form.getJobId());
    JobData newData = form.getJobData(setup.mRequest);
    assertEquals(oldData.getDataSourceName(), newData.getDataSourceName());
    // The task array is shared with the old job, not copied.
    assertSame(oldData.getDatabaseTasks(), newData.getDatabaseTasks());
  }
}
