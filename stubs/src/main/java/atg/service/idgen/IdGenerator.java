package atg.service.idgen;

/** Stand-in for the host's id generator interface. */
public interface IdGenerator
{
  String generateStringId(String pIdSpace) throws IdGeneratorException;
}
