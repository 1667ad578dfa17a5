package atg.nucleus;

/** Stand-in for the host's ServiceEvent, handed to a component when it starts. */
public class ServiceEvent
{
  Object mService;
  Nucleus mNucleus;
  Configuration mConfiguration;

  public ServiceEvent(Object pSource, Object pService, Nucleus pNucleus, Configuration pConfiguration)
  {
    mService = pService;
    mNucleus = pNucleus;
    mConfiguration = pConfiguration;
  }

  public Object getService() { return mService; }

  public Nucleus getNucleus() { return mNucleus; }

  public Configuration getServiceConfiguration() { return mConfiguration; }
}
