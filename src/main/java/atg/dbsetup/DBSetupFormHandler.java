package atg.dbsetup;

import atg.droplet.GenericFormHandler;
import atg.service.dynamo.LangLicense;
import atg.servlet.DynamoHttpServletRequest;
import atg.servlet.RequestLocale;

import java.util.Locale;
import java.util.ResourceBundle;

/**
 * Base class for Droplet FormHandler classes within ATGDBSetup.
 * 
 */
public class DBSetupFormHandler 
    extends GenericFormHandler
{
  //--------------------------------------------------------------------------
  // class variables 
  //--------------------------------------------------------------------------

  /** Class version string */
  public static String CLASS_VERSION = "$Id: //product/ATGDBSetup/version/10.0.3/ATGDBSetupEar/src/classes/atg/dbsetup/DBSetupFormHandler.java#2 $$Change: 651448 $";

  /** Resource bundle name. */
  static final String RESOURCE_BUNDLE_NAME = "atg.dbsetup.DBSetupResources";

  /** Default resource bundle. */
  static ResourceBundle sResourceBundle = 
    ResourceBundle.getBundle (RESOURCE_BUNDLE_NAME,
                              LangLicense.getLicensedDefault());

  /**
   * Retrieve value from default resource bundle.
   * 
   * @param pResourceName name of resource to retrieve
   *
   * @return value in file
   */
  public static String getResource (String pResourceName)
  {
    // Uses the bundle loaded once at class initialization for the licensed default locale. A key
    // missing from it throws MissingResourceException instead of returning null.
    return sResourceBundle.getString (pResourceName);
  }

  /**
   * Retrieve value from resource bundle for the locale of the request.
   * 
   * @param pResourceName name of resource to retrieve
   * @param pRequest current request
   *
   * @return value in file
   */
  public static String getLocalizedResource (String pResourceName,
                                             DynamoHttpServletRequest pRequest)
  {
    // pRequest must not be null. A request that carries no locale falls back to the default bundle
    // at the end of the method.
    RequestLocale requestLocale = pRequest.getRequestLocale();
    
    if (requestLocale != null) {
      Locale locale = requestLocale.getLocale();
    
      if (locale != null) {
        ResourceBundle bundle = 
          ResourceBundle.getBundle (RESOURCE_BUNDLE_NAME,
                                    locale);
        
        // Missing keys throw here too; there is no retry against the default bundle.
        return bundle.getString (pResourceName);
      }
    }
    
    // Reached when the request or its RequestLocale gives no locale, so the text comes from the
    // licensed default locale.
    return sResourceBundle.getString (pResourceName);
  }
}
