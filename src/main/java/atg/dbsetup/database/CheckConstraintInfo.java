package atg.dbsetup.database;

/**
 * Information on Check Constraints for DB operations.
 * 
 */
public class CheckConstraintInfo
{
  //--------------------------------------------------------------------------
  // class variables 
  //--------------------------------------------------------------------------

  /** Class Version string */
  public static String CLASS_VERSION = "$Id: //product/ATGDBSetup/version/10.0.3/ATGDBSetupEar/src/classes/atg/dbsetup/database/CheckConstraintInfo.java#2 $$Change: 651448 $";

  //--------------------------------------------------------------------------
  // constructors
  //--------------------------------------------------------------------------

  /**
   * Constructor.
   * 
   * @param pName the name of the check constraint
   * @param pCheck the check for the constraint
   */
  public
    CheckConstraintInfo(String pName, 
                        String pCheck) 
  {
    // Both values are stored as given. Null is accepted and neither value is checked here.
    mName = pName;
    mCheck = pCheck;
  }

  //--------------------------------------------------------------------------
  // properties
  //--------------------------------------------------------------------------
    
  /* Name property ********************************************************/
  
  /** Name name of the check constraint. */
  private String mName = null;
  public String getName() {return mName;}
  public void setName(String pName) {mName = pName;}

  /* Check property ********************************************************/
  
  /** Check check for the constraint. */
  private String mCheck = null;
  /**
   * The check text is kept verbatim; this class does not examine its syntax.
   */
  public String getCheck() {return mCheck;}
  public void setCheck(String pCheck) {mCheck = pCheck;}

}
