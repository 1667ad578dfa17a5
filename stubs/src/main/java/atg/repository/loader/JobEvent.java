package atg.repository.loader;

import java.util.EventObject;

/** Stand-in for the host's loader job event. */
public class JobEvent extends EventObject
{
  JobId mJobId;

  public JobEvent(Object pSource, JobId pJobId)
  {
    super(pSource);
    mJobId = pJobId;
  }

  public JobId getJobId() { return mJobId; }
}
