/*
 * Checks the data source form handler over the pool data source. Pools are listed with their
 * vendors, and a test reports success or the reason it failed. Choosing a data source sets the
 * canonical vendor in the job data, with generic as the fallback. The database details are copied
 * into the job data, and the operation manager's vendor pattern map is checked against several
 * product names.
 */
package atg.dbsetup.datasource;

import static atg.dbsetup.SetupTestSupport.POOL;
import static atg.dbsetup.SetupTestSupport.messages;
import static atg.dbsetup.SetupTestSupport.productNamed;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import atg.dbsetup.SetupTestSupport;
import atg.dbsetup.database.DatabaseOperationManager;
import atg.dbsetup.job.JobData;
import atg.naming.NameContext;
import java.util.Arrays;
import java.util.List;
import org.junit.jupiter.api.Test;

/** The connection pools: list, test and choose a data source, then the database details. */
class DataSourceFormHandlerTest
{
  static final String POOL_PATH = "/atg/dynamo/service/jdbc/JTDataSource";

  @Test
  void poolDataSourcesAreListedWithTheirVendors() throws Exception
  {
    DataSourceFormHandler form = new SetupTestSupport().dataSourceForm();
    // The prefixed and unprefixed name arrays and the vendor array share one index, so the pool is
    // found by its prefixed name.
    int index = Arrays.asList(form.getPrefixedNucleusPoolNames()).indexOf(POOL);
    assertTrue(index >= 0);
    assertEquals(POOL_PATH, form.getNucleusPoolNames()[index]);
    assertEquals("mysql", form.getNucleusPoolNamesDatabase()[index]);
    assertTrue(form.getHasNucleusPoolNames());
  }

  @Test
  void aTestReportsSuccessOrWhyItFailed() throws Exception
  {
    SetupTestSupport setup = new SetupTestSupport();
    DataSourceFormHandler form = setup.dataSourceForm();
    form.setChosenName(POOL);
    form.handleTestDataSource(setup.mRequest, setup.mResponse);
    // The message shows the name with its "nucleus:" prefix removed.
    assertEquals(List.of("The test of data source " + POOL_PATH + " succeeded."), messages(form));

    form.setChosenName("nucleus:/atg/dynamo/service/jdbc/None");
    form.handleTestDataSource(setup.mRequest, setup.mResponse);
    assertEquals(List.of("The test of data source /atg/dynamo/service/jdbc/None failed: "
                         + "No data source was found for /atg/dynamo/service/jdbc/None."), messages(form));

    // "pool:" is not a recognised prefix, so the test is refused before any lookup.
    form.setChosenName("pool:JTDataSource");
    form.handleTestDataSource(setup.mRequest, setup.mResponse);
    assertEquals(List.of("The data source name pool:JTDataSource does not start with a known prefix."), messages(form));

    // A null choice is reported as no choice rather than as an unknown prefix.
    form.setChosenName(null);
    form.handleTestDataSource(setup.mRequest, setup.mResponse);
    assertEquals(List.of("No data source was chosen."), messages(form));
  }

  @Test
  void choosingADataSourceSetsItsCanonicalVendor() throws Exception
  {
    SetupTestSupport setup = new SetupTestSupport();
    JobData data = setup.newJobOnPool();
    assertEquals(POOL_PATH, data.getDataSourceName());
    assertEquals("mysql", data.getCanonicalDatabaseVendorName());
    assertSame(setup.dataSource(), data.getDataSource());

    ((NameContext) setup.resolve("/atg/dynamo/service/jdbc")).putElement("Other", productNamed("Informix Dynamic Server"));
    DataSourceFormHandler form = setup.dataSourceForm();
    // The choice is made by bare Nucleus name, without a prefix.
    form.setNucleusName("/atg/dynamo/service/jdbc/Other");
    form.handleChooseDataSource(setup.mRequest, setup.mResponse);
    assertEquals(List.of("The database of data source /atg/dynamo/service/jdbc/Other is not a supported database; "
                         + "generic settings are used."), messages(form));
    // The choice still takes effect, and the vendor falls back to generic with the warning above.
    assertEquals("generic", data.getCanonicalDatabaseVendorName());
  }

  @Test
  void databaseDetailsAreKeptInTheJobData() throws Exception
  {
    SetupTestSupport setup = new SetupTestSupport();
    JobData data = setup.newJobOnPool();
    DataSourceFormHandler form = setup.dataSourceForm();
    form.setSchemaName("test");
    form.setInternationalized(true);
    form.setStoreProgress(false);
    form.setTasksTransactional(false);
    form.handleDatabaseDetails(setup.mRequest, setup.mResponse);
    assertEquals("test", data.getSchemaName());
    assertTrue(data.getInternationalizedDatabase());
    assertEquals(false, data.getStoreProgress());
    assertEquals(false, data.getTasksTransactional());

    // A blank schema name is stored as null.
    form.setSchemaName(" ");
    form.handleDatabaseDetails(setup.mRequest, setup.mResponse);
    assertNull(data.getSchemaName());
  }

  @Test
  void theVendorPatternMapGivesTheCanonicalVendorName() throws Exception
  {
    SetupTestSupport setup = new SetupTestSupport();
    DatabaseOperationManager manager = setup.resolve("/atg/dbsetup/database/DatabaseOperationManager");
    assertEquals("mysql", manager.getCanonicalDatabaseVendor(setup.dataSource()));
    // Each product name maps to a canonical vendor; for example, "DB2/LINUXX8664" gives db2, and
    // an unmatched name gives generic.
    assertEquals("oracle", manager.getCanonicalDatabaseVendor(productNamed("Oracle")));
    assertEquals("mssql", manager.getCanonicalDatabaseVendor(productNamed("Microsoft SQL Server")));
    assertEquals("db2", manager.getCanonicalDatabaseVendor(productNamed("DB2/LINUXX8664")));
    assertEquals("generic", manager.getCanonicalDatabaseVendor(productNamed("Informix Dynamic Server")));
  }
}
