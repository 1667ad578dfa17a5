package atg.dbsetup.database;

import atg.adapter.gsa.GSARepository;
import atg.adapter.gsa.xml.RepositoryFinder;
import atg.nucleus.GenericService;
import atg.nucleus.ServiceException;

import javax.sql.DataSource;

/**
 * This is a cloning RepositoryFinder. It first tries to resolve a component
 * at the path name with cloneSuffix appended. If it cannot be found,
 * it then tries to resolve a GSARepository at the path name. If this is found,
 * it clones this GSARepository using the cloneSuffix, then returns
 * the cloned GSARepository.
 *
 * @see atg.adapter.gsa.xml.RepositoryFinder
 *
 */
public class CloningRepositoryFinder
    implements RepositoryFinder
{
  //-------------------------------------------------------------------------
  // class version string
  //-------------------------------------------------------------------------

  /** Class version string */
  public static String CLASS_VERSION = "$Id: //product/ATGDBSetup/version/10.0.3/ATGDBSetupEar/src/classes/atg/dbsetup/database/CloningRepositoryFinder.java#2 $$Change: 651448 $";

  //-------------------------------------------------------------------------
  // properties
  //-------------------------------------------------------------------------

  //-------------------------------------
  /** cloneSuffix property			*/
  public String mCloneSuffix;
  
  /** Getter for cloneSuffix property.
   * @return the String this CloningRepositoryFinder is using to find
   *		the repository
   */
  public String getCloneSuffix() { return mCloneSuffix; }
  
  /** Setter for cloneSuffix property.
   * @param pCloneSuffix the String to use for find the repo clone
   */
  public void setCloneSuffix(String pCloneSuffix) { mCloneSuffix = pCloneSuffix; }
  
  //-------------------------------------
  /** dataSource property			*/
  DataSource mDataSource = null;

  /** Getter for dataSource property.
   * @return the DataSource this CloningRepositoryFinder is using to create
   *         cloned repositories
   */
  public DataSource getDataSource() { return mDataSource; }
  
  /** Setter for dataSource property.
   * @param pDataSource the DataSource to use when creating a 
   *         cloned repository
   */
  public void setDataSource(DataSource pDataSource) {mDataSource=pDataSource;}

  //-------------------------------------------------------------------------
  // method: locate
  //-------------------------------------------------------------------------

  /**
   * If there is a component at pPath + cloneSuffix,
   * use it. Otherwise, see if there is a gsa repository at pPath and if so, 
   * clone it using the RepositoryCloner and use that repository.
   * 
   * @param pContext the GenericService object doing the search
   * @param pPath the name of the path in Nucleus where we should start looking
   * @return the found or cloned repository, or null
   */
  public Object locate(GenericService pContext, String pPath) {
    GSARepository clone = null;
    String path = pPath;
    // mCloneSuffix must not be null, or endsWith throws NullPointerException. The suffix is
    // appended only once: with suffix "_clone", "/x/Repo_clone" is looked up unchanged.
    if (!path.endsWith(mCloneSuffix)) {
      path = path + mCloneSuffix;
    }
    Object o = pContext.resolveName(path);
    // A component already at the suffixed path is returned as is, without checking that it is a
    // GSARepository.
    if (o != null) {
      return o;
    } else {
      try {
        // Falls back to the path as passed, not the suffixed one. If pPath already ended in the
        // suffix, the same name is resolved again.
        o = pContext.resolveName(pPath);
        if (o instanceof GSARepository) {
          GSARepository repo = (GSARepository) o; 
          // A ServiceException from cloning is caught below and logged, and the method then
          // returns null.
          clone = RepositoryCloner.cloneRepository(getDataSource(), getCloneSuffix(), repo);
        }
        // Null here covers both cases: no component at pPath, or one that is not a GSARepository.
        if (clone == null) {
          if (pContext.isLoggingError()) {
            pContext.logError("Cannot resolve a GSARepository at " + 
                pPath + " for cloning.");
          }
        } // end if we didn't find a repository to clone
      } catch (ServiceException se) {
        if (pContext.isLoggingError()) {
          pContext.logError(se.getMessage());
        }
      }
    } // end else path not found
    // Null when nothing was found or cloning failed; callers must handle that.
    return clone;
  }

}
