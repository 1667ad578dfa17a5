package atg.adapter.gsa.xml;

import atg.nucleus.GenericService;

/** Stand-in for the host's hook that finds the repository a template names. */
public interface RepositoryFinder
{
  Object locate(GenericService pContext, String pPath);
}
