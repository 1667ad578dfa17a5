package atg.dbsetup.job;

import atg.adapter.gsa.GSARepository;

import java.util.HashMap;
import java.util.Map;

/**
 *  This class describes the information required to execute a single database task for a module, as required
 *  for a {@link DatabaseJob}. The instance is mutable through its setters and is not synchronized.
 *  <p>
 *  The following DatabaseTask elements must all be non-null in order for the attributes to be considered valid:
 *  <ul>
 *  <li> Module Name
 *  <li> Resource Name
 *  <li> Operation Type
 *  </ul>
 *
 */
public class DatabaseTask
{
  //-----------------------------------------------------
  /** Class version string */
  public static String CLASS_VERSION =
    "$Id: //product/ATGDBSetup/version/10.0.3/ATGDBSetupEar/src/classes/atg/dbsetup/job/DatabaseTask.java#2 $$Change: 651448 $";
  //-----------------------------------------------------

  //-------------------------------------
  // Constructors
  //-------------------------------------

  /**
   *  Default constructor.
   */
  public DatabaseTask()
  { }

  /**
   *  Constructor.
   */
  public DatabaseTask(String pModuleName, String pResourceName, String pOperationType)
  {
    // Chaining to the empty default constructor adds nothing; the field initializers run either
    // way, so the default flag starts true here too.
    this();
    mModuleName = pModuleName;
    mResourceName = pResourceName;
    mOperationType = pOperationType;
  }

  /**
   *  Constructor.
   */
  public DatabaseTask(String pModuleName, String pResourceName, String pOperationType, String pUndoResourceName)
  {
    // Delegates so the three key fields are set in one place. The three-argument form leaves the
    // undo resource null, which means there is no undo resource.
    this(pModuleName, pResourceName, pOperationType);
    mUndoResourceName = pUndoResourceName;
  }

  //-------------------------------------
  // Properties
  //-------------------------------------

  //----------------------------------
  // databaseTaskType

  /**
   *  Operation Type: Executes a DDL Generator file.
   */
  public static String DBSETUP_DDLGEN_TASK = "ddlgen";

  /**
   *  Operation Type: Executes an SQL file.
   */
  public static String DBSETUP_SQL_TASK = "sql";

  /**
   *  Operation Type: Undoes an SQL file operation.
   */
  public static String DBSETUP_SQL_UNDO_TASK = "sqlUndo";

  /**
   *  Operation Type: Executes a Template file.
   */
  public static String DBSETUP_TEMPLATE_TASK = "template";

  /**
   *  Operation Type: Executes a Loader file.
   */
  public static String DBSETUP_LOADER_TASK = "loader";

  //----------------------------------
  // moduleName

  /**
   *  Variable for the module name.
   */
  private String mModuleName = null;

  /**
   *  The module name for this module.
   */
  public String getModuleName()
  {
    return mModuleName;
  }

  /**
   *  The module name for this module.
   */
  public void setModuleName(String pModuleName)
  {
    mModuleName = pModuleName;
  }

  // end moduleName
  //----------------------------------

  //----------------------------------
  // resourceName

  /**
   *  Variable for the resource name.
   */
  private String mResourceName = null;

  /**
   *  The resource name for this module.
   */
  public String getResourceName()
  {
    return mResourceName;
  }

  /**
   *  The resource name for this module.
   */
  public void setResourceName(String pResourceName)
  {
    mResourceName = pResourceName;
  }

  // end resourceName
  //----------------------------------

  //----------------------------------
  // undoResourceName

  /**
   *  Variable for the undo resource name, if there is one.
   */
  private String mUndoResourceName = null;

  /**
   *  The undo resource name for this module, if there is one. If null, there is no undo resource.
   */
  public String getUndoResourceName()
  {
    return mUndoResourceName;
  }

  /**
   *  The undo resource name for this module, if there is one. If null, there is no undo resource.
   */
  public void setUndoResourceName(String pUndoResourceName)
  {
    mUndoResourceName = pUndoResourceName;
  }

  // end undoResourceName
  //----------------------------------

  //----------------------------------
  // operationType

  /**
   *  Variable for the operation type, usually one of the values indicated by {@link #DBSETUP_DDLGEN_TASK},
   *  {@link #DBSETUP_SQL_TASK}, etc.
   */
  private String mOperationType = null;

  /**
   *  The operation type for this module.
   *  
   *  @return the mOperationType
   */
  public String getOperationType()
  {
    return mOperationType;
  }

  /**
   *  The operation type for this module.
   *  
   *  @param pOperationType the operation type to set
   */
  public void setOperationType(String pOperationType)
  {
    mOperationType = pOperationType;
  }

  // end operationType
  //----------------------------------

  //----------------------------------
  // previouslyRun
  
  private boolean    mPreviouslyRun = false;
  
  /**
   * The previouslyRun flag is not part of getKey(), equals() or hashCode(), so changing it never
   * changes a task's identity.
   */
  public boolean getPreviouslyRun()
  {
    return mPreviouslyRun;
  }
  
  public void setPreviouslyRun(boolean pPreviouslyRun)
  {
    mPreviouslyRun = pPreviouslyRun;
  }
  
  // end previouslyRun
  //----------------------------------

  //----------------------------------
  // isDefault
  
  /**
   *  Variable indicating if this task is a default one.
   */
  private boolean mDefault = true;
  
  /**
   *  Indicates if this task is a default one. Defaults to true.
   */
  public boolean getDefault()
  {
    return mDefault;
  }
  
  /**
   *  Indicates if this task is a default one. Defaults to true.
   */
  public void setDefault(boolean pDefault)
  {
    mDefault = pDefault;
  }
  
  // end default
  //----------------------------------

  //----------------------------------
  // repository

  /**
   *  Variable for the repository.
   */
  private GSARepository mRepository = null;

  /**
   *  The repository for this module.
   */
  public GSARepository getRepository()
  {
    return mRepository;
  }

  /**
   *  The repository for this module.
   */
  public void setRepository(GSARepository pRepository)
  {
    mRepository = pRepository;
  }

  // end repository
  //----------------------------------

  //----------------------------------
  // repositoryName

  /**
   *  Variable for the repository name.
   */
  private String mRepositoryName = null;

  /**
   *  The repository name for this module, as explicitly set.
   */
  public String getRepositoryName()
  {
    return mRepositoryName;
  }

  /**
   *  The repository name for this module, as explicitly set.
   */
  public void setRepositoryName(String pRepositoryName)
  {
    mRepositoryName = pRepositoryName;
  }

  // end repositoryName
  //----------------------------------

  //----------------------------------
  // properties

  /**
   *  Variable which holds a Map of generic properties to be used in convenience methods.
   */
  private Map<String, Object> mProperties = null;

  /**
   *  An optional set of generic properties.
   */
  public Map<String, Object> getProperties()
  {
    return mProperties;
  }

  /**
   *  An optional set of generic properties.
   */
  public void setProperties(Map<String, Object> pProperties)
  {
    mProperties = pProperties;
  }

  /**
   *  Convenience method for setting a named property. If the properties are currently <code>null</code>, a new
   *  Map instance is created as a <code>HashMap</code>. The return value is the old value for this property, if one
   *  was present.
   */
  public Object addProperty(String pName, Object pValue)
  {
    if (mProperties == null)
      mProperties = new HashMap<String, Object>();
    // The map is created lazily on the first add. HashMap.put returns null both when the name was
    // absent and when null was stored under it.
    return mProperties.put(pName, pValue);
  }

  /**
   *  Convenience method for getting a named property. If there are no current properties, always returns <code>null</code>.
   */
  public Object getProperty(String pName)
  {
    // With no map yet, every name reads as absent. A stored null value also returns null, so
    // callers cannot tell the two cases apart.
    if (mProperties == null)
      return null;
    return mProperties.get(pName);
  }

  // End properties
  //----------------------------------

  //-----------------------------------------------------
  // Utility methods
  //-----------------------------------------------------

  //----------------------------------
  // keySeparator

  /**
   *  Variable which indicates the key separator property.
   */
  private static String mKeySeparator = ":";

  /**
   *  Separator used to combine the module, resource and operation into a single key. The default is &quot;:&quot;
   */
  public static String getKeySeparator()
  {
    return mKeySeparator;
  }

  /**
   *  Separator used to combine the module, resource and operation into a single key. The default is &quot;:&quot;
   */
  public static void setKeySeparator(String pKeySeparator)
  {
    // The separator is static, so a change affects the keys of every instance. Keys built before
    // the change will not match keys built after it. A null separator is appended as the text
    // "null".
    mKeySeparator = pKeySeparator;
  }

  // End keySeparator
  //----------------------------------
  
  //----------------------------------
  // getBaseResourceName

  /**
   *  Returns the base resource name, i.e. the last part of the filename. If there are no slashes in the name,
   *  or the name ends with a slash, the returned value is the same as {@link #getResourceName()}.
   */
  public String getBaseResourceName()
  {
    // Throws NullPointerException if the resource name is null.
    String longName = getResourceName();
    int idx = longName.lastIndexOf("/");
    // For example, "sql/db/create.sql" gives idx 6 and returns "create.sql". "create.sql" gives
    // -1, and "sql/" gives idx 3, equal to length - 1; both return the whole name.
    if ((idx < 0) || (idx >= longName.length() - 1))
      return longName;
    return longName.substring(idx+1);
  }
  
  // End getBaseResourceName
  //----------------------------------

  /**
   *  Utility method to get the key, given the module name, resource name operation type and separator.
   */
  public static String getKey(String pSeparator, String pModuleName, String pResourceName, String pOperationType)
  {
    // new StringBuffer(String) throws on a null module name, while a null resource, operation or
    // separator is appended as "null". For example, (":", "modA", "x.sql", "sql") gives
    // "modA:x.sql:sql". Parts that contain the separator can make different tasks share a key.
    StringBuffer buf = new StringBuffer(pModuleName);
    buf.append(pSeparator).append(pResourceName).append(pSeparator).append(pOperationType);
    return buf.toString();
  }

  /**
   *  Utility method to get the key, given the module name, resource name and operation type, using the default key separator.
   */
  public static String getKey(String pModuleName, String pResourceName, String pOperationType)
  {
    return getKey(getKeySeparator(), pModuleName, pResourceName, pOperationType);
  }

  /**
   *  Returns the key for this instance, which identifies the {@link #getModuleName() Module Name}, 
   *  {@link #getResourceName() Resource Name} and {@link #getOperationType() Operation Type}. The key is built with
   *  the static {@link #getKeySeparator() Key Separator} property.
   */
  public String getKey()
  {
    // The key covers only module, resource and operation. equals() also compares the default flag
    // and repository name, so two tasks with the same key can be unequal.
    return getKey(mModuleName, mResourceName, mOperationType);
  }

  /**
   *  Returns a user-readable description of this database task.
   */
  public String toString()
  {
    // Null fields are skipped. Operation type, undo resource and default flag never appear, and
    // the output keeps a trailing space, e.g. "Database Task (Module:modA Resource:x.sql )".
    StringBuffer buf = new StringBuffer();
    buf.append("Database Task (");
    if (mModuleName != null)
    {
      buf.append("Module:");
      buf.append(mModuleName);
      buf.append(" ");
    }
    if (mResourceName != null)
    {
      buf.append("Resource:");
      buf.append(mResourceName);
      buf.append(" ");
    }
    if (mRepositoryName != null)
    {
      buf.append("Repository:");
      buf.append(mRepositoryName);
      buf.append(" ");
    }
    buf.append(")");
    return buf.toString();  
  }

  /**
   * hashCode must use exactly the fields equals() compares: default flag, module, operation,
   * repository name and resource. Undo resource, repository, properties and previouslyRun are
   * excluded from both.
   */
  public int hashCode()
  {
    final int prime = 31;
    int result = 1;
    // 1231 and 1237 are the values Boolean.hashCode() gives for true and false.
    result = prime * result + (mDefault ? 1231 : 1237);
    result = prime * result + ((mModuleName == null) ? 0 : mModuleName.hashCode());
    result = prime * result + ((mOperationType == null) ? 0 : mOperationType.hashCode());
    result = prime * result + ((mRepositoryName == null) ? 0 : mRepositoryName.hashCode());
    result = prime * result + ((mResourceName == null) ? 0 : mResourceName.hashCode());
    return result;
  }

  public boolean equals(Object obj)
  {
    if (this == obj)
      return true;
    if (obj == null)
      return false;
    // Exact class comparison, so an instance of a subclass never equals a plain DatabaseTask,
    // keeping equals symmetric.
    if (getClass() != obj.getClass())
      return false;
    DatabaseTask other = (DatabaseTask) obj;
    if (mDefault != other.mDefault)
      return false;
    if (mModuleName == null)
    {
      if (other.mModuleName != null)
        return false;
    }
    else if (!mModuleName.equals(other.mModuleName))
      return false;
    if (mOperationType == null)
    {
      if (other.mOperationType != null)
        return false;
    }
    else if (!mOperationType.equals(other.mOperationType))
      return false;
    if (mRepositoryName == null)
    {
      if (other.mRepositoryName != null)
        return false;
    }
    else if (!mRepositoryName.equals(other.mRepositoryName))
      return false;
    if (mResourceName == null)
    {
      if (other.mResourceName != null)
        return false;
    }
    else if (!mResourceName.equals(other.mResourceName))
      return false;
    return true;
  }
  // End utility methods
  //-----------------------------------------------------

}  // End of class
