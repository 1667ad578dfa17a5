/*
 * Boots a Nucleus over config, stubs/config and any argument layers, then drives the set-up
 * handlers in page order. The order is a job id, then deploying, listing, testing and choosing a
 * data source with its database details, then choosing module tasks and repositories for template
 * tasks, then starting the job, polling its progress and printing its job data. One static request
 * and response pair is shared by every handler call and replaced by report after each step, so
 * each step's redirect and form exceptions are its own. The job id handler stays in hand because
 * later steps read the job data and the job id through it.
 */
package example;

import atg.dbsetup.datasource.DataSourceFormHandler;
import atg.dbsetup.job.DatabaseResult;
import atg.dbsetup.job.DatabaseTask;
import atg.dbsetup.job.JobData;
import atg.dbsetup.job.JobDataDroplet;
import atg.dbsetup.job.JobFormHandler;
import atg.dbsetup.job.JobIdFormHandler;
import atg.dbsetup.job.JobProgressDroplet;
import atg.dbsetup.job.JobThread;
import atg.dbsetup.module.ModuleFormHandler;
import atg.dbsetup.module.ModuleTaskInfo;
import atg.droplet.DropletException;
import atg.droplet.GenericFormHandler;
import atg.nucleus.Nucleus;
import atg.servlet.DynamoHttpServletRequest;
import atg.servlet.DynamoHttpServletResponse;
import com.ibm.websphere.management.AdminServiceFactory;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;
import javax.sql.DataSource;
import org.jboss.resource.DataSourceBinding;
import weblogic.management.LocalMBeanHome;

/**
 * The start: it does the host's part. It boots the container over config and stubs/config (and any
 * further layers given as arguments), then walks one whole set-up as the pages would,
 * choosing the default tasks that have not run yet.
 */
public class SetupExample
{
  /**
   * The request wraps this response, and report reassigns both together, so the pair always
   * matches.
   */
  static DynamoHttpServletResponse sResponse = new DynamoHttpServletResponse();
  static DynamoHttpServletRequest sRequest = new DynamoHttpServletRequest(sResponse);

  public static void main(String[] pArgs) throws Exception
  {
    // The two fixed layers come first and the argument layers follow in the order given; for
    // example, the argument "local" gives config, stubs/config, local.
    List<String> layers = new ArrayList<String>(List.of("config", "stubs/config"));
    layers.addAll(List.of(pArgs));
    Nucleus nucleus = new Nucleus(layers.toArray(new String[0]));

    JobIdFormHandler jobIdForm = (JobIdFormHandler) nucleus.resolveName("/atg/dbsetup/job/JobIdFormHandler");
    // The freshly issued id is set on the handler before submitting, so handleJobId works on that
    // id and the report prints it.
    jobIdForm.setJobId(jobIdForm.getNewJobId());
    jobIdForm.handleJobId(sRequest, sResponse);
    report("job id " + jobIdForm.getJobId(), jobIdForm);

    // Deploying the pool before the form is read lets the native name listing below include it on
    // servers that have native names.
    deployToApplicationServer((DataSource) nucleus.resolveName("/atg/dynamo/service/jdbc/JTDataSource"));
    DataSourceFormHandler dataSourceForm = (DataSourceFormHandler) nucleus.resolveName("/atg/dbsetup/datasource/DataSourceFormHandler");
    // Pool names are the fallback choice; when the server reports native names, the first native
    // name is chosen instead.
    String[] names = dataSourceForm.getPrefixedNucleusPoolNames();
    if (dataSourceForm.getHasNativeNames()) {
      list("native", dataSourceForm.getPrefixedNativeNames(), dataSourceForm.getNativeNamesDatabase());
      names = dataSourceForm.getPrefixedNativeNames();
    }
    else
      System.out.println("native data sources: none on this server");
    list("pool", dataSourceForm.getPrefixedNucleusPoolNames(), dataSourceForm.getNucleusPoolNamesDatabase());
    list("JNDI reference", dataSourceForm.getPrefixedJndiRefNames(), dataSourceForm.getJndiRefNamesDatabase());
    // names[0] needs at least one name; an empty array throws ArrayIndexOutOfBoundsException here.
    dataSourceForm.setChosenName(names[0]);
    // The same chosen name is tested and then chosen, and report clears exceptions between the
    // two, so each step prints only its own messages.
    dataSourceForm.handleTestDataSource(sRequest, sResponse);
    report("test " + names[0], dataSourceForm);
    dataSourceForm.handleChooseDataSource(sRequest, sResponse);
    report("choose " + names[0], dataSourceForm);
    // The job data is read after the choice, so the vendor printed is the one the chosen data
    // source set.
    dataSourceForm.handleDatabaseDetails(sRequest, sResponse);
    JobData jobData = jobIdForm.getJobData(sRequest);
    report("database details: vendor " + jobData.getCanonicalDatabaseVendorName(), dataSourceForm);

    ModuleFormHandler moduleForm = (ModuleFormHandler) nucleus.resolveName("/atg/dbsetup/module/ModuleFormHandler");
    moduleForm.setModuleOption(ModuleFormHandler.DBSETUP_RUNNING_MODULES);
    moduleForm.handleChooseModuleOption(sRequest, sResponse);
    report("running modules", moduleForm);
    List<String> taskNames = new ArrayList<String>();
    for (ModuleTaskInfo info : moduleForm.getModuleTaskInfos()) {
      System.out.println("module " + info.getModuleName());
      for (DatabaseTask task : info.getAllTasks()) {
        System.out.println("  task " + task.getKey() + (task.getPreviouslyRun() ? " (already run)" : ""));
        // Only default tasks not run before are picked; for example, a module with default task A
        // already run and B not run contributes only B.
        if (task.getDefault() && !task.getPreviouslyRun())
          taskNames.add(task.getKey());
      }
    }
    // With nothing to run, the method ends before any repository choice or job start.
    if (taskNames.isEmpty()) {
      System.out.println("every default task has already run");
      return;
    }
    moduleForm.setDatabaseTaskNames(taskNames.toArray(new String[0]));
    moduleForm.handleTaskList(sRequest, sResponse);
    report("choose " + taskNames.size() + " tasks", moduleForm);
    // A non-null template task list means some picked tasks are templates, and each one without a
    // repository is given the first known repository.
    if (moduleForm.getTemplateDatabaseTasks() != null) {
      String[] known = moduleForm.getKnownRepositories();
      System.out.println("known repositories: " + String.join(", ", known));
      // index counts only tasks with a null repository, so the slots are packed; for tasks T1
      // (repository set), T2 and T3 (none), slots 0 and 1 get T2 and T3, and index ends at 2.
      int index = 0;
      for (DatabaseTask task : moduleForm.getTemplateDatabaseTasks())
        if (task.getRepository() == null) {
          moduleForm.setTemplateTaskNames(index, task.getKey());
          // The post-increment comes after both setters have used the same slot.
          moduleForm.setTemplatePickedRepositoryNames(index++, known[0]);
        }
      moduleForm.handleRepositoriesForTemplates(sRequest, sResponse);
      report("repository " + known[0] + " for " + index + " template tasks", moduleForm);
    }

    JobFormHandler jobForm = (JobFormHandler) nucleus.resolveName("/atg/dbsetup/job/JobFormHandler");
    jobForm.handleStartJob(sRequest, sResponse);
    report("start job", jobForm);

    JobProgressDroplet progress = (JobProgressDroplet) nucleus.resolveName("/atg/dbsetup/job/JobProgressDroplet");
    // A one-element array lets the lambda below write the flag that the loop reads.
    boolean[] running = { true };
    while (running[0]) {
      Thread.sleep(200);
      // Reset before each render: if the droplet gives no entry for this job id, the loop ends.
      running[0] = false;
      // The droplet calls this output consumer with its parameters set; entries for other job ids
      // are ignored.
      sRequest.setParameter("output", (Consumer<DynamoHttpServletRequest>) r -> {
        JobThread job = (JobThread) r.getObjectParameter("job");
        if (job.getJobId().equals(jobIdForm.getJobId())) {
          running[0] = (Boolean) r.getObjectParameter("running");
          System.out.println("job " + job.getJobId() + ": " + job.getJobState());
          // Each result is printed under the list it sits in, with its exception appended only
          // when there is one.
          for (String list : new String[] { "notStartedTasks", "currentTasks", "completedTasks", "errorTasks" })
            for (Object result : (List) r.getObjectParameter(list))
              System.out.println("  " + list + ": " + ((DatabaseResult) result).getDatabaseTask().getKey()
                                 + (((DatabaseResult) result).getException() == null ? "" : " " + ((DatabaseResult) result).getException()));
        }
      });
      // With the 200 ms sleep above, progress is polled about five times a second until this job
      // is no longer running.
      progress.service(sRequest, sResponse);
    }

    JobDataDroplet jobDataDroplet = (JobDataDroplet) nucleus.resolveName("/atg/dbsetup/job/JobDataDroplet");
    // The final render prints the data source name, the vendor and the number of tasks from the
    // job data.
    sRequest.setParameter("output", (Consumer<DynamoHttpServletRequest>) r -> {
      JobData data = (JobData) r.getObjectParameter("jobData");
      System.out.println("job data: data source " + data.getDataSourceName() + ", vendor "
                         + data.getCanonicalDatabaseVendorName() + ", " + data.getDatabaseTasks().length + " tasks");
    });
    jobDataDroplet.service(sRequest, sResponse);
  }

  /**
   * Does the host's one step of deploying the data source to the application server that the
   * system property dbsetup.appserver names (unset: a generic server, taken as JBoss).
   */
  static void deployToApplicationServer(DataSource pDataSource) throws Exception
  {
    // The default "" falls through to the last branch and deploys through the JBoss binding;
    // "dynamo" deploys nothing, and WebSphere alone uses the "jdbc/SampleDS" name.
    String server = System.getProperty("dbsetup.appserver", "");
    if (server.equalsIgnoreCase("weblogic"))
      LocalMBeanHome.deploy("SampleDS", pDataSource);
    else if (server.equalsIgnoreCase("websphere"))
      AdminServiceFactory.deploy("jdbc/SampleDS", pDataSource);
    else if (!server.equalsIgnoreCase("dynamo"))
      DataSourceBinding.deploy("SampleDS", pDataSource);
  }

  /**
   * pNames and pVendors are parallel arrays; pVendors must be at least as long as pNames.
   */
  static void list(String pKind, String[] pNames, String[] pVendors)
  {
    for (int i = 0; i < pNames.length; i++)
      System.out.println(pKind + " data source " + pNames[i] + " (" + pVendors[i] + ")");
  }

  /** Prints a step with the form exceptions its handler added and the redirect it sent. */
  static void report(String pStep, GenericFormHandler pHandler)
  {
    System.out.println(pStep);
    for (DropletException exc : pHandler.getFormExceptions())
      System.out.println("  form exception: " + exc.getMessage());
    // Clearing here keeps the next report on this handler from printing the same exceptions again.
    pHandler.resetFormExceptions();
    if (sResponse.getRedirect() != null)
      System.out.println("  redirect: " + sResponse.getRedirect());
    // A fresh pair keeps a redirect from this step from showing up in the next step's report.
    sResponse = new DynamoHttpServletResponse();
    sRequest = new DynamoHttpServletRequest(sResponse);
  }
}
