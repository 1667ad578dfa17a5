package atg.dbsetup.database;

import atg.adapter.gsa.GSARepository;
import atg.naming.NameContext;
import atg.nucleus.Configuration;
import atg.nucleus.Nucleus;
import atg.nucleus.ServiceEvent;
import atg.nucleus.ServiceException;
import atg.nucleus.naming.ComponentName;

import javax.sql.DataSource;

/**
 * This class is used to clone a repository
 *
 */

public class RepositoryCloner {

  //-------------------------------------------------------------------------
  /**
   * String identifying the version of the class
   */
  public static String CLASS_VERSION =
      "$Id: //product/ATGDBSetup/version/10.0.3/ATGDBSetupEar/src/classes/atg/dbsetup/database/RepositoryCloner.java#2 $$Change: 651448 $";

  //-------------------------------------------------------------------------
  //  Methods
  //-------------------------------------------------------------------------

  //-------------------------------------
  /**
   * This returns a new clone of the GSARepository passed in. The returned repository will be bound to the passed in
   * datasource and have the pNameSuffix appended to the name of the current repository.
   *
   * @param pDataSource data source
   * @param pNameSuffix suffix
   * @param pRepository   repository
   *  
   * @return repository clone, or null if pRepository is null
   * @throws ServiceException when the clone cannot be created, configured or started
   */
  public static GSARepository cloneRepository(DataSource pDataSource, String pNameSuffix, GSARepository pRepository) 
    throws ServiceException
  {
    // A null repository gives a null clone without touching the data source or the naming
    // hierarchy.
    if (pRepository == null) return null;

    // Clone and configure the repository
    Configuration repoConfig = pRepository.getServiceConfiguration();
    // The clone is created and configured from the original's service configuration. The data
    // source is set after configuration, so it replaces the configured one.
    GSARepository repoClone = (GSARepository) repoConfig.createNewInstance(pRepository);
    repoConfig.configureService(repoClone, Nucleus.getGlobalNucleus(), pRepository);
    repoClone.setDataSource(pDataSource);
    NameContext nameContext = getNameContext(pRepository);
    // Now bind the repository into the psuedo naming hierarchy
    String simpleName = getSimpleName(pNameSuffix, pRepository);
    // The clone is bound in the original's name context before it is started.
    nameContext.putElement(simpleName, repoClone);
    ServiceEvent event = new ServiceEvent(pRepository.getNucleus(), repoClone, pRepository.getNucleus(), repoConfig);
    repoClone.startService(event);
    return repoClone;
  }

  //-------------------------------------
  /**
   * Get the name context for this repository
   *
   * @param pRepository The repository that you are determining the name context for.
   * 
   * @return name context
   */
  private static NameContext getNameContext(GSARepository pRepository)
  {
    ComponentName[] repNames = ComponentName.getComponentName(pRepository.getServiceConfiguration().getServiceName()).getSubNames();
    StringBuffer nameContextBuffer = new StringBuffer();
    // Only subnames 1 through length-2 are used. With four subnames, indexes 1 and 2 become
    // "/x/y", and the first and last subnames are left out.
    for (int i=1; i < repNames.length-1; i++)
    {
      nameContextBuffer.append("/");
      nameContextBuffer.append(repNames[i].getName());
    }
    return (NameContext)pRepository.getNucleus().resolveName(nameContextBuffer.toString());
  }

  //-------------------------------------
  /**
   * Get the simple name of the cloned repository
   *
   * @param pNameSuffix The suffix added to the repository name
   * @param pRepository The repository that you are cloning.
   * 
   * @return simple name of the clone repository
   */
  private static String getSimpleName(String pNameSuffix, GSARepository pRepository)
  {
    // The suffix is appended to the full service name before it is parsed, so the last subname
    // ends with pNameSuffix.
    ComponentName name = ComponentName.getComponentName(pRepository.getServiceConfiguration().getServiceName() + pNameSuffix);
    ComponentName[] subnames = name.getSubNames();
    return subnames[subnames.length-1].getName();
  }

}
