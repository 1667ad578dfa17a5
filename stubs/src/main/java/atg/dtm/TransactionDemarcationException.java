package atg.dtm;

/** Stand-in for the host's transaction demarcation failure. */
public class TransactionDemarcationException extends Exception
{
  public TransactionDemarcationException(String pMessage, Throwable pSourceException) { super(pMessage, pSourceException); }
}
