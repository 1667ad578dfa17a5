package atg.nucleus;

import java.util.Hashtable;

/** Stand-in for the host's ServiceMap: keys mapped to the components configured for them. */
public class ServiceMap extends Hashtable<Object, Object>
{
}
