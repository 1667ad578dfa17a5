package atg.nucleus;

import atg.core.exception.ContainerException;

/** Stand-in for the host's ServiceException, thrown when a component cannot be set up or started. */
public class ServiceException extends ContainerException
{
  public ServiceException(String pMessage) { super(pMessage); }

  public ServiceException(String pMessage, Throwable pSourceException) { super(pMessage, pSourceException); }

  public ServiceException(Throwable pSourceException) { super(pSourceException); }
}
