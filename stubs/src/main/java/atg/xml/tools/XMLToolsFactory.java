package atg.xml.tools;

import atg.nucleus.GenericService;

/** Stand-in for the host's XML tools factory. */
public class XMLToolsFactory extends GenericService
{
  public XMLToDOMParser createXMLToDOMParser() { return new XMLToDOMParser(); }
}
