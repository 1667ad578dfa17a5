package atg.xml;

import java.io.StringReader;
import org.xml.sax.EntityResolver;
import org.xml.sax.InputSource;

/** Stand-in for the host's entity resolver. No DTDs ship, so every external entity resolves empty. */
public class XMLFileEntityResolver implements EntityResolver
{
  public InputSource resolveEntity(String pPublicId, String pSystemId)
  {
    return new InputSource(new StringReader(""));
  }
}
