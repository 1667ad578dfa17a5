/*
 * Inserts one row per add-item into the table its item-descriptor names and binds every value as a
 * string. It ignores the mode, transaction, output and option arguments, unlike the real loader,
 * which resolves item descriptors through the repository's definition.
 */
package atg.adapter.gsa.xml;

import atg.adapter.gsa.GSARepository;
import atg.repository.RepositoryException;
import atg.xml.tools.XMLToDOMParser;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintWriter;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Stand-in for the host's repository template loader. addToTemplate parses the template and, for
 * each add-item, inserts one row into the table named by its item-descriptor, one column per
 * set-property (its value attribute or its text), through the repository's data source.
 */
public class TemplateParser
{
  static RepositoryFinder sRepositoryFinder;

  public static void setRepositoryFinder(RepositoryFinder pFinder) { sRepositoryFinder = pFinder; }

  public static RepositoryFinder getRepositoryFinder() { return sRepositoryFinder; }

  public static void addToTemplate(InputStream pStream, String pFileName, XMLToDOMParser pParser,
                                   GSARepository pRepository, int pMode, boolean pOwnTransactions,
                                   PrintWriter pOut, Object pOptions)
    throws IOException, RepositoryException
  {
    Document doc;
    try {
      doc = pParser.parse(pStream, false, null);
    }
    catch (IOException exc) {
      throw exc;
    }
    catch (Exception exc) {
      throw new RepositoryException("cannot parse template " + pFileName, exc);
    }
    NodeList items = doc.getElementsByTagName("add-item");
    try (Connection connection = pRepository.getDataSource().getConnection()) {
      for (int i = 0; i < items.getLength(); i++) {
        Element item = (Element) items.item(i);
        NodeList properties = item.getElementsByTagName("set-property");
        StringBuilder columns = new StringBuilder();
        StringBuilder marks = new StringBuilder();
        List<String> values = new ArrayList<String>();
        for (int j = 0; j < properties.getLength(); j++) {
          Element property = (Element) properties.item(j);
          columns.append(j > 0 ? ", " : "").append(property.getAttribute("name"));
          marks.append(j > 0 ? ", ?" : "?");
          values.add(property.hasAttribute("value") ? property.getAttribute("value") : property.getTextContent().trim());
        }
        String sql = "INSERT INTO " + item.getAttribute("item-descriptor") + " (" + columns + ") VALUES (" + marks + ")";
        try (PreparedStatement statement = connection.prepareStatement(sql)) {
          for (int j = 0; j < values.size(); j++)
            statement.setString(j + 1, values.get(j));
          statement.executeUpdate();
        }
      }
    }
    catch (SQLException exc) {
      throw new RepositoryException("cannot load template " + pFileName, exc);
    }
  }
}
