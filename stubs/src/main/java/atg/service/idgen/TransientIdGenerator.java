package atg.service.idgen;

import atg.nucleus.GenericService;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Stand-in for the host's in-memory id generator. Ids count up from the start time in
 * microseconds, so they are unique in every id space and across runs.
 */
public class TransientIdGenerator extends GenericService implements IdGenerator
{
  static AtomicLong sNextId = new AtomicLong(System.currentTimeMillis() * 1000);

  public String generateStringId(String pIdSpace) throws IdGeneratorException
  {
    if (pIdSpace == null)
      throw new IdGeneratorException("no id space given");
    return String.valueOf(sNextId.getAndIncrement());
  }
}
