package atg.dbsetup;

import static org.junit.jupiter.api.Assertions.assertEquals;

import atg.dbsetup.datasource.DataSourceFormHandler;
import atg.dbsetup.job.DatabaseJobManager;
import atg.dbsetup.job.JobData;
import atg.dbsetup.job.JobFormHandler;
import atg.dbsetup.job.JobIdFormHandler;
import atg.dbsetup.module.ModuleFormHandler;
import atg.droplet.DropletException;
import atg.droplet.GenericFormHandler;
import atg.nucleus.Nucleus;
import atg.servlet.DynamoHttpServletRequest;
import atg.servlet.DynamoHttpServletResponse;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Proxy;
import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;
import javax.sql.DataSource;

/** Boots the container over the project's configuration and walks the set-up steps, as the pages would. */
public class SetupTestSupport
{
  public static final String POOL = "nucleus:/atg/dynamo/service/jdbc/JTDataSource";
  public static final String BASE_DDL = "SampleBase:sql/ddlgen/base_ddl.xml:ddlgen";
  public static final String CATALOG_DDL = "SampleCatalog:sql/ddlgen/catalog_ddl.xml:ddlgen";
  public static final String CATALOG_SQL = "SampleCatalog:sql/directsql/mysql/catalog_data.sql:sql";
  public static final String BASE_TEMPLATE = "SampleBase:sql/dataload/settings.xml:template";
  public static final String CATALOG_TEMPLATE = "SampleCatalog:sql/dataload/authors.xml:template";

  public Nucleus mNucleus;
  public DynamoHttpServletResponse mResponse = new DynamoHttpServletResponse();
  public DynamoHttpServletRequest mRequest = new DynamoHttpServletRequest(mResponse);

  /** A new container over config, stubs/config and the given layers, on the sample modules, with no sample tables. */
  public SetupTestSupport(String... pLayers) throws SQLException
  {
    System.setProperty("dynamo.root", "example/modules");
    System.setProperty("dynamo.modules", "SampleCatalog");
    List<String> layers = new ArrayList<String>(List.of("config", "stubs/config"));
    layers.addAll(List.of(pLayers));
    mNucleus = new Nucleus(layers.toArray(new String[0]));
    dropTables();
  }

  public <T> T resolve(String pPath) { return (T) mNucleus.resolveName(pPath); }

  public DataSource dataSource() { return resolve("/atg/dynamo/service/jdbc/JTDataSource"); }

  public JobIdFormHandler jobIdForm() { return resolve("/atg/dbsetup/job/JobIdFormHandler"); }
  public DataSourceFormHandler dataSourceForm() { return resolve("/atg/dbsetup/datasource/DataSourceFormHandler"); }
  public ModuleFormHandler moduleForm() { return resolve("/atg/dbsetup/module/ModuleFormHandler"); }
  public JobFormHandler jobForm() { return resolve("/atg/dbsetup/job/JobFormHandler"); }
  public DatabaseJobManager jobManager() { return resolve("/atg/dbsetup/job/DatabaseJobManager"); }

  public void dropTables() throws SQLException
  {
    update("DROP TABLE IF EXISTS sample_book, sample_author, sample_setting, sample_setting_i18n, sample_item, das_dbsetup_history");
  }

  public void update(String pSql) throws SQLException
  {
    try (Connection connection = dataSource().getConnection(); Statement statement = connection.createStatement()) {
      statement.execute(pSql);
    }
  }

  /** The first column of each row the query gives, as strings. */
  public List<String> query(String pSql) throws SQLException
  {
    List<String> values = new ArrayList<String>();
    try (Connection connection = dataSource().getConnection(); Statement statement = connection.createStatement();
         ResultSet rows = statement.executeQuery(pSql)) {
      while (rows.next())
        values.add(rows.getString(1));
    }
    return values;
  }

  /** A data source whose database reports the given product name. */
  public static DataSource productNamed(String pProductName)
  {
    InvocationHandler metadata = (proxy, method, args) -> method.getName().equals("getDatabaseProductName") ? pProductName : null;
    InvocationHandler connection = (proxy, method, args) -> method.getName().equals("getMetaData") ? proxy(DatabaseMetaData.class, metadata) : null;
    return proxy(DataSource.class, (proxy, method, args) -> method.getName().equals("getConnection") ? proxy(Connection.class, connection) : null);
  }

  static <T> T proxy(Class<T> pInterface, InvocationHandler pHandler)
  {
    return (T) Proxy.newProxyInstance(pInterface.getClassLoader(), new Class[] { pInterface }, pHandler);
  }

  /** The messages of the form exceptions of a handler, which are then cleared. */
  public static List<String> messages(GenericFormHandler pHandler)
  {
    List<String> messages = new ArrayList<String>();
    for (DropletException exc : pHandler.getFormExceptions())
      messages.add(exc.getMessage());
    pHandler.resetFormExceptions();
    return messages;
  }

  /** Steps 1, 4 and 5: a new job id, the pool chosen, the default database details; returns the job data. */
  public JobData newJobOnPool() throws Exception
  {
    JobIdFormHandler jobIdForm = jobIdForm();
    jobIdForm.setJobId(jobIdForm.getNewJobId());
    jobIdForm.handleJobId(mRequest, mResponse);
    DataSourceFormHandler dataSourceForm = dataSourceForm();
    dataSourceForm.setChosenName(POOL);
    dataSourceForm.handleChooseDataSource(mRequest, mResponse);
    dataSourceForm.handleDatabaseDetails(mRequest, mResponse);
    assertEquals(List.of(), messages(dataSourceForm));
    return jobIdForm.getJobData(mRequest);
  }

  /** Steps 6 and 8: the running modules, then the given task keys. */
  public void chooseTasks(String... pTaskKeys) throws Exception
  {
    ModuleFormHandler moduleForm = moduleForm();
    moduleForm.setModuleOption(ModuleFormHandler.DBSETUP_RUNNING_MODULES);
    moduleForm.handleChooseModuleOption(mRequest, mResponse);
    moduleForm.setDatabaseTaskNames(pTaskKeys);
    moduleForm.handleTaskList(mRequest, mResponse);
    assertEquals(List.of(), messages(moduleForm));
  }

  /** Step 10: starts the job and waits until it leaves the running states; returns its state. */
  public String runJob() throws Exception
  {
    jobForm().handleStartJob(mRequest, mResponse);
    assertEquals(List.of(), messages(jobForm()));
    return waitForJob(jobIdForm().getJobId());
  }

  /** Waits until the job leaves the running states; returns its state. */
  public String waitForJob(String pJobId) throws InterruptedException
  {
    for (int i = 0; i < 600 && jobManager().getHasUnfinishedJobs(); i++)
      Thread.sleep(50);
    return jobManager().getJobDetails(pJobId).getJobState();
  }
}
