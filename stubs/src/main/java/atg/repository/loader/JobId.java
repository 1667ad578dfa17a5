package atg.repository.loader;

/** Stand-in for the host's loader job id. */
public class JobId
{
  String mId;

  public JobId(String pId) { mId = pId; }

  public String toString() { return mId; }
}
