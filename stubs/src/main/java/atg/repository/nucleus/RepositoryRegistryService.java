package atg.repository.nucleus;

import atg.nucleus.GenericService;
import atg.repository.Repository;

/** Stand-in for the host's repository registry: the repositories it is configured with. */
public class RepositoryRegistryService extends GenericService
{
  Repository[] mInitialRepositories = new Repository[0];

  public Repository[] getInitialRepositories() { return mInitialRepositories; }

  public void setInitialRepositories(Repository[] pInitialRepositories) { mInitialRepositories = pInitialRepositories; }
}
