package atg.repository;

import atg.core.exception.ContainerException;

/** Stand-in for the host's repository failure. */
public class RepositoryException extends ContainerException
{
  public RepositoryException(String pMessage, Throwable pSourceException) { super(pMessage, pSourceException); }
}
