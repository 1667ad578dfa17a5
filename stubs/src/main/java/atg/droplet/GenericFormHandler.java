package atg.droplet;

import atg.nucleus.GenericService;
import java.util.Vector;

/** Stand-in for the host's form handler base: it keeps the form exceptions in order for the page. */
public class GenericFormHandler extends GenericService
{
  Vector<DropletException> mFormExceptions = new Vector<DropletException>();

  public void addFormException(DropletException pException) { mFormExceptions.add(pException); }

  public Vector<DropletException> getFormExceptions() { return mFormExceptions; }

  public void resetFormExceptions() { mFormExceptions.clear(); }
}
