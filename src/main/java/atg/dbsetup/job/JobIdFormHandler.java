package atg.dbsetup.job;

import atg.dbsetup.DBSetupFormHandler;
import atg.droplet.DropletException;
import atg.service.idgen.IdGenerator;
import atg.service.idgen.IdGeneratorException;
import atg.service.idgen.TransientIdGenerator;
import atg.servlet.DynamoHttpServletRequest;
import atg.servlet.DynamoHttpServletResponse;

import java.io.IOException;

//--------------------------------------------------------------------------------
/**
 * This class provides form handlers access random job-ids.  This form
 * handler allows access to, preferably, a transient id generator, but can be
 * configured to use any id generator that the customer desires.
 *
 * @version $Id: //product/ATGDBSetup/version/10.0.3/ATGDBSetupEar/src/classes/atg/dbsetup/job/JobIdFormHandler.java#2 $$Change: 651448 $
 */
public class JobIdFormHandler extends DBSetupFormHandler
{

  //-------------------------------------
  /** Class version string */
  public static String CLASS_VERSION =
    "$Id: //product/ATGDBSetup/version/10.0.3/ATGDBSetupEar/src/classes/atg/dbsetup/job/JobIdFormHandler.java#2 $$Change: 651448 $";

  /**
   * Shared by every instance of this handler and used only when no IdGenerator is configured.
   */
  static IdGenerator sIdGenerator = new TransientIdGenerator();

  //-------------------------------------
  // property: DatabaseJobManager
  private DatabaseJobManager mDatabaseJobManager = null;
  
  /** Returns the DatabaseJobManager. */
  public DatabaseJobManager getDatabaseJobManager() { return mDatabaseJobManager; }
  
  /** Sets the DatabaseJobManager. */
  public void setDatabaseJobManager(DatabaseJobManager pDatabaseJobManager) {
    mDatabaseJobManager = pDatabaseJobManager;
  }
  
  //-------------------------------------
  // property: JobDataStore
  private JobDataStore mJobDataStore = null;
  
  /** Returns the JobDataStore. */
  public JobDataStore getJobDataStore() { return mJobDataStore; }
  
  /** Sets the JobDataStore. */
  public void setJobDataStore(JobDataStore pJobDataStore) {
    mJobDataStore = pJobDataStore;
  }
  
  //-------------------------------------
  // property: IdGenerator
  private IdGenerator mIdGenerator = null;
  
  /** Returns the IdGenerator. */
  public IdGenerator getIdGenerator() { return mIdGenerator; }
  
  /** Sets the IdGenerator. */
  public void setIdGenerator(IdGenerator pIdGenerator) {
    mIdGenerator = pIdGenerator;
  }
  
  //-------------------------------------
  // property: IdSpaceName
  private String mIdSpaceName = "dbSetupJob";
  
  /** Returns the IdSpaceName. */
  public String getIdSpaceName() { return mIdSpaceName; }
  
  /** Sets the IdSpaceName. */
  public void setIdSpaceName(String pIdSpaceName) {
    mIdSpaceName = pIdSpaceName;
  }
  
  //-------------------------------------
  // property: JobId
  private String mJobId = null;
  
  /** Returns the JobId. */
  public String getJobId() { return mJobId; }
  
  /** Sets the JobId. */
  public void setJobId(String pJobId) {
    // Logs both the new and the old value, so a debug log shows each time the id changes.
    if(isLoggingDebug()) {
      logDebug("setting job id: " + pJobId + ", old is: " + mJobId);
    }
    
    mJobId = pJobId;
  }
  
  //-------------------------------------
  // property: StaticJobId
  private String mStaticJobId = null;
  
  /** Returns the JobId. */
  public String getStaticJobId() { return getJobId(); }
  
  /** Sets the JobId. */
  public void setStaticJobId(String pStaticJobId) {
    // StaticJobId has no value of its own. Reading or writing it goes through the JobId property.
    setJobId(pStaticJobId);
  }
  
  //-------------------------------------
  // property: JobErrorURL
  // url to redirect to when job id invalid
  private String mJobErrorURL = "start.jsp";

  /** Returns the JobErrorURL. 
   *
   * this is the url to which a redirect is sent when the job-id is invalid.
   * this allows a helpful error message to be presented to the user.
   */
  public String getJobErrorURL() { return mJobErrorURL; }
  
  /** Sets the JobErrorURL. */
  public void setJobErrorURL(String pJobErrorURL) {
    mJobErrorURL = pJobErrorURL;
  }
  
  //-------------------------------------
  /**
   * Returns a new job id, or <code>null</code> if none can be generated. 
   */
  public String getNewJobId() {
    try {
      if(getIdGenerator() != null) {
        String newId = getIdGenerator().generateStringId(getIdSpaceName());
        if(isLoggingDebug()) {
          logDebug("generating new job id from configured generator: " + newId);
        }
        
        return newId;
      } else {
        // A fallback id is the generator's string, a dash, then the current time in milliseconds.
        // For example, "7" at time 123456789 gives "7-123456789".
        String newIdPrefix = sIdGenerator.generateStringId(getIdSpaceName());
        Long currentTime = new Long(System.currentTimeMillis());
        String newId = (newIdPrefix + "-" + currentTime);
        if(isLoggingDebug()) {
          logDebug("generating new job id from transient generator: " + newId);
        }
        
        return newId;
      }
    } catch(IdGeneratorException exc) {
      // When generation fails, the error is logged and null is returned. Callers receive null as
      // the new id.
      String message = getResource("dbsetupJobIdFormGeneratorException");
      if(isLoggingError()) {
        logError(message, exc);
      }
      
      return null;
    }
  }
  
  /**
   * A null or whitespace-only id is treated as missing. In that case a form exception is added and
   * a redirect is attempted. The DropletException is still thrown, even when the redirect was
   * sent.
   */
  public JobData getJobData(DynamoHttpServletRequest request) throws DropletException, IOException {
    // ensure we have an id
    if((getJobId() == null) || (getJobId().trim().equals("")))
    {
      String message = getLocalizedResource("dbsetupJobIdFormNoId", request);
      if(isLoggingError()) {
        logError(message);
      }    
      
      DropletException exc = new DropletException(message);
      addFormException(exc);
      // No response is passed in, so the redirect goes through the request's own response.
      attemptSendRedirect(getJobErrorURL(), request, request.getResponse());
      
      throw exc;
    }
    
    // The id is looked up as stored, without trimming.
    return getJobDataStore().getJobData(getJobId());
  }
  
  //-------------------------------------
  /**
   * Handles the definition of a new job, given a specified job id.
   * 
   * If the job with the given id has already been started, a new job id is
   * generated and the existing job data is copied to it.
   * 
   * If no job id is supplied, a form exception is added and a redirect to
   * the job error url is attempted.
   */
  public boolean handleJobId(DynamoHttpServletRequest pRequest, 
                             DynamoHttpServletResponse pResponse) throws IOException
  {
    return handleJobIdHelper(pRequest, pResponse, false);
  }
  
  public boolean handleStaticJobId(DynamoHttpServletRequest pRequest, 
                                   DynamoHttpServletResponse pResponse) throws IOException
  {
    return handleJobIdHelper(pRequest, pResponse, true);
  }
  
  /**
   * Follows the form handler return rule: false when a redirect was sent, so the page stops, and
   * true otherwise. With pStatic true, the started-job check is skipped and the given id is kept
   * even if its job has run.
   */
  public boolean handleJobIdHelper(DynamoHttpServletRequest pRequest, 
                                   DynamoHttpServletResponse pResponse,
                                   boolean pStatic) throws IOException
  {    
    if(isLoggingDebug()) {
      logDebug("retrieving job id: " + getJobId());
    }
    
    try {
      // ensure we have an id
      if((getJobId() == null) || (getJobId().trim().equals("")))
      {
        String message = getLocalizedResource("dbsetupJobIdFormNoId", pRequest);
        if(isLoggingError()) {
          logError(message);
        }    
        
        throw new DropletException(message);
      }
      
      // This data is read before the id may be replaced, because it is the source of the copy
      // below.
      JobData data = getJobDataStore().getJobData(getJobId());
      
      if(!pStatic)
      {
        // if the job has already been started, copy its data to a new job id
        if(getDatabaseJobManager().isJobStarted(getJobId())) {
          // The order matters: make a new id, switch this handler to it, then fill the new id's
          // data from the old job's data.
          String newId = getNewJobId();
          if (newId == null)
            throw new DropletException(getLocalizedResource("dbsetupJobIdFormGeneratorException", pRequest));
          setJobId(newId);
          
          JobData newData = getJobDataStore().getJobData(newId);
          newData.copyFromData(data);
        }
      }
    } catch(DropletException exc) {
      addFormException(exc);
      // Returns false only if a redirect was actually sent.
      return attemptSendRedirect(getJobErrorURL(), pRequest, pResponse);
    }
    
    return true;
  }

  /**
   * A null or blank url sends nothing and returns true, so the form goes on as if no error had
   * happened.
   */
  boolean attemptSendRedirect(String url, DynamoHttpServletRequest request, DynamoHttpServletResponse response) throws IOException
  {
    if((url != null) && (!url.trim().equals("")))
    {
      response.sendLocalRedirect(url, request);
      return false;
    }

    return true;
  }
}
