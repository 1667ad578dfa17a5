package atg.service.idgen;

/** Stand-in for the host's id generator failure. */
public class IdGeneratorException extends Exception
{
  public IdGeneratorException(String pMessage) { super(pMessage); }
}
