package atg.xml.tools;

import java.io.InputStream;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import org.w3c.dom.Document;
import org.xml.sax.EntityResolver;
import org.xml.sax.ErrorHandler;

/** Stand-in for the host's XML-to-DOM parser: a namespace-aware JAXP parse (no DTDs ship, so no validation). */
public class XMLToDOMParser
{
  EntityResolver mEntityResolver;

  public void setEntityResolver(EntityResolver pEntityResolver) { mEntityResolver = pEntityResolver; }

  public Document parse(InputStream pStream, boolean pValidate, ErrorHandler pErrorHandler) throws Exception
  {
    DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
    factory.setNamespaceAware(true);
    DocumentBuilder builder = factory.newDocumentBuilder();
    if (mEntityResolver != null)
      builder.setEntityResolver(mEntityResolver);
    builder.setErrorHandler(pErrorHandler);
    return builder.parse(pStream);
  }
}
