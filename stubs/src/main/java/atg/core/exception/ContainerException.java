package atg.core.exception;

/**
 * Stand-in for the host's ContainerException: an exception that carries the exception it wraps
 * (its source exception).
 */
public class ContainerException extends Exception
{
  public ContainerException() { super(); }

  public ContainerException(String pMessage) { super(pMessage); }

  public ContainerException(String pMessage, Throwable pSourceException) { super(pMessage, pSourceException); }

  public ContainerException(Throwable pSourceException) { super(pSourceException); }

  /** Returns the wrapped exception, or null. */
  public Throwable getSourceException() { return getCause(); }
}
