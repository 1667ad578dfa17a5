/*
 * For each application server named by the dbsetup.appserver property, deploys a data source
 * through that server's stub. It then checks that the form handler lists it with a "jndi:" prefix
 * and the mysql vendor, and that a test and a choice by JNDI name succeed. After the choice, the
 * job data must hold the very pool object. Other tests cover the dynamo case with no native names,
 * JNDI references, a failed lookup, and the start failures of NativeWrappingDataSourceManager.
 */
package atg.dbsetup.datasource;

import static atg.dbsetup.SetupTestSupport.messages;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;

import atg.dbsetup.SetupTestSupport;
import atg.dbsetup.job.JobData;
import atg.nucleus.ServiceException;
import com.ibm.websphere.management.AdminServiceFactory;
import java.util.List;
import java.util.Properties;
import org.jboss.resource.DataSourceBinding;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import weblogic.management.LocalMBeanHome;

/** List, test and choose the data sources deployed to each application server, and list the JNDI references. */
class ApplicationServerDataSourceTest
{
  /**
   * Each test supplies its server's deploy step as a lambda that receives the set-up support.
   */
  interface Deployer
  {
    void deploy(SetupTestSupport pSetup) throws Exception;
  }

  /**
   * Clearing the property keeps one test's server choice from reaching the next test.
   */
  @AfterEach
  void clearServer()
  {
    System.clearProperty("dbsetup.appserver");
  }

  /** On the named server, after the deploy step: the native names, then a test and a choice of pJndiName. */
  static void listTestAndChoose(String pServer, Deployer pDeployer, List<String> pNames, String pJndiName) throws Exception
  {
    System.setProperty("dbsetup.appserver", pServer);
    // The property is set before SetupTestSupport boots the container.
    SetupTestSupport setup = new SetupTestSupport();
    pDeployer.deploy(setup);
    DataSourceFormHandler form = setup.dataSourceForm();
    assertEquals(pNames, List.of(form.getPrefixedNativeNames()));
    assertEquals("mysql", form.getNativeNamesDatabase()[0]);

    // newJobOnPool chooses the pool first; the JNDI choice below then replaces it in the same job
    // data.
    JobData data = setup.newJobOnPool();
    form.setJndiName(pJndiName);
    form.handleTestDataSource(setup.mRequest, setup.mResponse);
    assertEquals(List.of("The test of data source " + pJndiName + " succeeded."), messages(form));
    form.setJndiName(pJndiName);
    form.handleChooseDataSource(setup.mRequest, setup.mResponse);
    assertEquals(List.of(), messages(form));
    assertEquals(pJndiName, data.getDataSourceName());
    assertEquals("mysql", data.getCanonicalDatabaseVendorName());
    // assertSame shows the JNDI name resolves to the pool object itself.
    assertSame(setup.dataSource(), data.getDataSource());
  }

  @Test
  void jbossDataSourcesAreListedTestedAndChosen() throws Exception
  {
    // An empty server value gives the JBoss listing, whose name carries the "java:/" prefix.
    listTestAndChoose("", setup -> DataSourceBinding.deploy("JBossDS", setup.dataSource()), List.of("jndi:java:/JBossDS"), "java:/JBossDS");
  }

  @Test
  void weblogicDataSourcesOfDeployedPoolsAreListedTestedAndChosen() throws Exception
  {
    listTestAndChoose("weblogic", setup -> {
      LocalMBeanHome.deploy("WeblogicDS", setup.dataSource());
      // Deployed with a null data source, this entry is left out of the listing, which holds only
      // WeblogicDS.
      LocalMBeanHome.deploy("UndeployedDS", null);
    }, List.of("jndi:WeblogicDS"), "WeblogicDS");
  }

  @Test
  void websphereDataSourcesAreListedTestedAndChosen() throws Exception
  {
    listTestAndChoose("websphere", setup -> AdminServiceFactory.deploy("jdbc/WebsphereDS", setup.dataSource()),
                      List.of("jndi:jdbc/WebsphereDS"), "jdbc/WebsphereDS");
  }

  @Test
  void jndiReferencesAreListedAndUnderDynamoNoNativeNames() throws Exception
  {
    System.setProperty("dbsetup.appserver", "dynamo");
    SetupTestSupport setup = new SetupTestSupport();
    DataSourceFormHandler form = setup.dataSourceForm();
    assertFalse(form.getHasNativeNames());
    // JNDI reference names are listed with a "jndiRef:" prefix.
    assertEquals(List.of("jndiRef:/atg/dynamo/service/jndiref/SampleReference"), List.of(form.getPrefixedJndiRefNames()));
    assertEquals(List.of("mysql"), List.of(form.getJndiRefNamesDatabase()));
  }

  @Test
  void aNativeNameThatResolvesToNothingFailsItsTest() throws Exception
  {
    SetupTestSupport setup = new SetupTestSupport();
    DataSourceFormHandler form = setup.dataSourceForm();
    form.setJndiName("java:/NoSuchDS");
    form.handleTestDataSource(setup.mRequest, setup.mResponse);
    // The failure message quotes the name and the reason the lookup gave.
    assertEquals(List.of("The test of data source java:/NoSuchDS failed: No data source was found for java:/NoSuchDS."), messages(form));
  }

  @Test
  void theWrapperFailsToStartWithoutAManagerForTheServer()
  {
    // getAppServerName returns null to reach the case where the server cannot be determined.
    NativeWrappingDataSourceManager unknown = new NativeWrappingDataSourceManager() {
      public String getAppServerName() { return null; }
    };
    assertEquals("The application server could not be determined.", assertThrows(ServiceException.class, unknown::doStartService).getMessage());

    NativeWrappingDataSourceManager wrapper = new NativeWrappingDataSourceManager();
    // An explicit server with an empty class map fails first for the missing class; mapping it to
    // a class that is not a manager then fails for that reason.
    wrapper.setApplicationServer("tomcat");
    wrapper.setClassMap(new Properties());
    assertEquals("No data source manager class is configured for the application server tomcat.",
                 assertThrows(ServiceException.class, wrapper::doStartService).getMessage());
    wrapper.getClassMap().put("tomcat", "java.lang.String");
    assertEquals("The class java.lang.String is not a data source manager.",
                 assertThrows(ServiceException.class, wrapper::doStartService).getMessage());
  }
}
