package atg.repository.loader;

/** Stand-in for the host's loader job listener. */
public interface JobEventListener
{
  void jobStarted(JobEvent pEvent);

  void jobCompleted(JobEvent pEvent);
}
