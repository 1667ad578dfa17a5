package atg.dbsetup.module;

/**
 * Checked exception, so callers must catch or declare it. It carries at most a message and never
 * wraps a cause.
 */
public class FilterModuleException extends java.lang.Exception
{
  public static String CLASS_VERSION =
    "$Id: //product/ATGDBSetup/version/10.0.3/ATGDBSetupEar/src/classes/atg/dbsetup/module/FilterModuleException.java#2 $$Change: 651448 $";


  //-------------------------------------
  // Constructor(s)
  //-------------------------------------

  /**
   * Creates a new, empty FilterModuleException object.
   *
   */
  public FilterModuleException() {}



  /**
   * Creates a new FilterModuleException with the given message.
   *
   * <p>
   *
   * @param pMessage The exception's message.
   *
   */
  public FilterModuleException(String pMessage)
  {
    super(pMessage);
  }

} // end of class
