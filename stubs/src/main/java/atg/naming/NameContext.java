package atg.naming;

/** Stand-in for the host's naming context: a folder of the container, holding named components. */
public interface NameContext
{
  Object getElement(String pName);

  void putElement(String pName, Object pElement);
}
