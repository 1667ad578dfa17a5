package atg.dbsetup.database;

import java.math.BigInteger;

/**
 * Implementation of the CreateTableOperation for Database Operations,
 * for table objects that do not need substitution for values.
 * 
 */
public class CreateTableOperation
  extends BaseOperation
{
  //--------------------------------------------------------------------------
  // class variables
  //--------------------------------------------------------------------------

  /** Class version string. */
  public static String CLASS_VERSION = "$Id: //product/ATGDBSetup/version/10.0.3/ATGDBSetupEar/src/classes/atg/dbsetup/database/CreateTableOperation.java#2 $$Change: 651448 $";

  //--------------------------------------------------------------------------
  // properties
  //--------------------------------------------------------------------------

  /* Name property ********************************************************/
  
  /** Name of table to create. */
  private String mName = null;
  public String getName()           { return mName; }
  public void setName(String pName) { mName = pName; }

  /* PrintPessimistic property ********************************************************/
  
  /** PrintPessimistic print up changes for interim schema for pessimistic locking */
  private boolean mPrintPessimistic = false;
  public boolean getPrintPessimistic()                  { return mPrintPessimistic; }
  public void setPrintPessimistic(boolean pPrintPessimistic) { mPrintPessimistic = pPrintPessimistic; }

  /* Pessimistic property ********************************************************/
  
  /** Pessimistic when printing locking info, set the lock mode pessimistic rather than optimistic. */
  private boolean mPessimistic = false;
  public boolean getPessimistic()                  { return mPessimistic; }
  public void setPessimistic(boolean pPessimistic) { mPessimistic = pPessimistic; }

  /* ConstraintsNamed property ********************************************************/
  
  /** ConstraintsNamed names constraints. */
  private boolean mConstraintsNamed = true;
  public boolean getConstraintsNamed()                  { return mConstraintsNamed; }
  public void setConstraintsNamed(boolean pConstraintsNamed) { mConstraintsNamed = pConstraintsNamed; }

  /* ConstraintNameFirst property ********************************************************/
  
  /** ConstraintNameFirst constraint name syntax is "constraint <name>" before the body. */
  private boolean mConstraintNameFirst = true;
  public boolean getConstraintNameFirst()                  { return mConstraintNameFirst; }
  public void setConstraintNameFirst(boolean pConstraintNameFirst) { mConstraintNameFirst = pConstraintNameFirst; }

  /* LockMode property ********************************************************/
  
  /** LockMode lock strategy for the table. */
  private String mLockMode = null;
  public String getLockMode()                  { return mLockMode; }
  public void setLockMode(String pLockMode) { mLockMode = pLockMode; }

  /* Columns property *****************************************************/
  
  /** Columns array of columns to create. */
  private ColumnInfo[] mColumns = null;
  public ColumnInfo[] getColumns() {return mColumns;}
  public void setColumns(ColumnInfo[] pColumns) {mColumns = pColumns;}

  /* PrimaryKey property **************************************************/
  
  /** PrimaryKey primary key to create. */
  private PrimaryKeyInfo mPrimaryKey = null;
  public PrimaryKeyInfo getPrimaryKey() {return mPrimaryKey;}
  public void setPrimaryKey(PrimaryKeyInfo pPrimaryKey) {mPrimaryKey = pPrimaryKey;}

  /* ForeignKeys property **************************************************/
  
  /** ForeignKeys foreign keys to create. */
  private ForeignKeyInfo[] mForeignKeys = null;
  public ForeignKeyInfo[] getForeignKeys() {return mForeignKeys;}
  public void setForeignKeys(ForeignKeyInfo[] pForeignKeys) 
    {mForeignKeys = pForeignKeys;}

  /* CheckConstraints property **************************************************/
  
  /** CheckConstraints check constraints to create. */
  private CheckConstraintInfo[] mCheckConstraints = null;
  public CheckConstraintInfo[] getCheckConstraints() {return mCheckConstraints;}
  public void setCheckConstraints(CheckConstraintInfo[] pCheckConstraints) 
    {mCheckConstraints = pCheckConstraints;}

  /* UniqueConstraints property **************************************************/
  
  /** UniqueConstraints unique constraints to create. */
  private UniqueConstraintInfo[] mUniqueConstraints = null;
  public UniqueConstraintInfo[] getUniqueConstraints() {return mUniqueConstraints;}
  public void setUniqueConstraints(UniqueConstraintInfo[] pUniqueConstraints) 
    {mUniqueConstraints = pUniqueConstraints;}

  //--------------------------------------------------------------------------
  // DatabaseOperation interface
  //--------------------------------------------------------------------------

  /**
   * Prepare SQL strings that create a table and return them in
   * an array of strings (a one element array, or two elements when
   * printing pessimistic locking info).
   *  
   * @return SQL statements to be executed.
   */
  public String[] prepareSQL()
  {
    StringBuffer buf = new StringBuffer();
    
    // The order of elements is fixed: columns, primary key, foreign keys, unique constraints,
    // check constraints.
    buf.append ("CREATE TABLE ")
      .append (getName())
      .append (" (");
    
    // Decides whether a ", " separator is needed. It is still true after the column loop only when
    // Columns is empty.
    boolean firstElement = true;
    // Columns must not be null, or this throws NullPointerException. Null key and constraint
    // arrays are simply skipped.
    for (int i = 0; i < getColumns().length; i++)
    {
      if (!firstElement)
      {
        buf.append (", ");
      }
      
      buf.append (prepareSQLForColumn (getColumns()[i]));
      firstElement = false;
    }
    
    // Example: table t, columns id varchar(40) not null and name varchar(254) null, primary key
    // t_pk on id give "CREATE TABLE t (id varchar(40) not null, name varchar(254) null, constraint
    // t_pk primary key (id))".
    if (getPrimaryKey() != null)
    {
      if (!firstElement)
      {
        buf.append (", ");
      }
      
      buf.append (prepareSQLForPrimaryKey (getPrimaryKey()));
      firstElement = false;
    }
    
    if (getForeignKeys() != null)
    {
      for (int i = 0; i < getForeignKeys().length; i++)
      {
        if (!firstElement)
        {
          buf.append (", ");
        }
        
        buf.append (prepareSQLForForeignKey (getForeignKeys()[i]));
        firstElement = false;
      }
    }
    
    if (getUniqueConstraints() != null)
    {
      for (int i = 0; i < getUniqueConstraints().length; i++)
      {
        if (!firstElement)
        {
          buf.append (", ");
        }
        
        buf.append (prepareSQLForUniqueConstraint (getUniqueConstraints()[i]));
        firstElement = false;
      }
    }
    
    if (getCheckConstraints() != null)
    {
      for (int i = 0; i < getCheckConstraints().length; i++)
      {
        if (!firstElement)
        {
          buf.append (", ");
        }
        
        buf.append (wrapConstraint (getCheckConstraints()[i].getName(),
                                    "check (" + getCheckConstraints()[i].getCheck() + ")"));
        firstElement = false;
      }
    }
    
    buf.append (")");

    // if not printing pessimistic locking info, simply return from here...
    if ( ! getPrintPessimistic() ) {
      // Without pessimistic printing the result is this one statement.
      String[] sql = new String[1];
      sql[0] = buf.toString();
      return sql;
    } 

    // if printing pessimistic locking info...
    StringBuffer pessimisticBuf = new StringBuffer();
    // Placed second in the array because BaseOperation runs statements in order, so the table
    // exists before it is altered.
    pessimisticBuf.append ("ALTER TABLE ")
      .append ( getName() );
    
    // Pessimistic matters only when PrintPessimistic is true.
    if ( getPessimistic() ) {
      pessimisticBuf.append (" set pessimistic");
    } else {
      pessimisticBuf.append (" set optimistic");
    } 
    
    // suitable for returning the 2-element list.
    String[] sql = new String[2];
    sql[0] = buf.toString();
    sql[1] = pessimisticBuf.toString();
    return sql;

  }

  /*
   * Helper method to prepare SQL for a single column.
   */
  String prepareSQLForColumn (ColumnInfo pColumn)
  {
    StringBuffer buf = new StringBuffer();
    
    buf.append (pColumn.getName())
      .append (" ")
      .append (pColumn.getType());
    
    // Width must not be null. Zero leaves out the size. The scale is added only with HasScale,
    // e.g. width 10, scale 2 and type numeric give "numeric(10,2)".
    if (!pColumn.getWidth().equals(BigInteger.ZERO))
      {
        buf.append ("(")
          .append (pColumn.getWidth().toString());
      
        if (pColumn.getHasScale())
          {
          buf.append (",")
            .append (pColumn.getScale());
          }

        buf.append (")");
      }
    
    // The default comes before the nullability clause, e.g. "flag number(1) default 0 not null".
    if (pColumn.getDefault() != null) 
	{
        buf.append (" default " + pColumn.getDefault());
	}

    buf.append (" ");
    
    // DefaultNullMerge changes only nullable columns, writing "default null" instead of "null".
    if (pColumn.getNullable()) 
	{
	    if (pColumn.getDefaultNullMerge())
		{
        	    buf.append ("default null");
		}
	    else
		{
        	    buf.append ("null");
		}
	}
    else
        buf.append ("not null");
    
    return buf.toString();
  }

  /*
   * Helper method to prepare SQL for a conditional constraint name +
   * constraint definition.
   */
  String wrapConstraint (String pName, String pBody)
  {
    // With unnamed constraints the name is dropped and the body alone is returned, so names may be
    // null in that mode.
    if (!getConstraintsNamed())
      return pBody;
    
    StringBuffer buf = new StringBuffer();
    
    // Name first gives "constraint pk1 primary key (id)"; otherwise "primary key (id) constraint
    // pk1".
    if (getConstraintNameFirst())
    {
      buf.append ("constraint ")
        .append (pName)
        .append (" ")
        .append (pBody);
    }
    else
    {
      buf.append (pBody)
        .append (" constraint ")
        .append (pName);
    }
    
    return buf.toString();
  }

  /*
   * Helper method to prepare SQL for a single primary key.
   */
  String prepareSQLForPrimaryKey (PrimaryKeyInfo pPrimaryKey)
  {
    StringBuffer buf = new StringBuffer();
    
    buf.append ("primary key (");
    // The key's column array must not be null. An empty one yields "primary key ()".
    for (int i = 0; i < pPrimaryKey.getColumns().length; i++)
    {
      if (i > 0)
      {
        buf.append (",");
      }

      buf.append (pPrimaryKey.getColumns()[i].getName());
    }
    
    buf.append (")");

    return wrapConstraint (pPrimaryKey.getName(), buf.toString());
  }

  /*
   * Helper method to prepare SQL for a single foreign key.
   */
  String prepareSQLForForeignKey (ForeignKeyInfo pForeignKey)
  {
    StringBuffer buf = new StringBuffer();
    
    buf.append ("foreign key (");
    // The local and foreign column counts are not compared here.
    for (int i = 0; i < pForeignKey.getLocalColumns().length; i++)
      {
        if (i > 0)
          {
            buf.append (",");
          }
        
        buf.append (pForeignKey.getLocalColumns()[i].getName());
      }
    
    buf.append (") references ")
      .append (pForeignKey.getForeignTableName())
      .append (" (");
    
    for (int i = 0; i < pForeignKey.getForeignColumns().length; i++)
      {
        if (i > 0)
          {
            buf.append (",");
          }
      
        // Foreign columns are appended directly, while local ones go through getName. Local {a},
        // table "p", foreign {"id"} give "foreign key (a) references p (id)".
        buf.append (pForeignKey.getForeignColumns()[i]);
      }
    
    buf.append (")");

    return wrapConstraint (pForeignKey.getName(), buf.toString());
  }

  /*
   * Helper method to prepare SQL for a single unique constraint.
   */
  String prepareSQLForUniqueConstraint (UniqueConstraintInfo pUniqueConstraint)
  {
    StringBuffer buf = new StringBuffer();
    
    // Columns {a, b} named uq1 give "constraint uq1 unique (a,b)" when constraints are named with
    // the name first.
    buf.append ("unique (");
    
    for (int i = 0; i < pUniqueConstraint.getColumns().length; i++)
    {
      if (i > 0)
      {
        buf.append (",");
      }
      
      buf.append (pUniqueConstraint.getColumns()[i].getName());
    }
    
    buf.append (")");

    return wrapConstraint (pUniqueConstraint.getName(), buf.toString());
  }
}
