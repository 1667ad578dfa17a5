package atg.dbsetup.job;

import java.util.HashMap;
import java.util.Map;

/**
 *  This class is a wrapper for a map of job Id's to job data. 
 *  <p>
 *  The key method is {@link #getJobData(String)}, which retrieves from the map (or creates and stores
 *  if necessary) the job data for a job Id.
 *
 */
public class JobDataStore
{
  //-----------------------------------------------------
  /** Class version string */
  public static String CLASS_VERSION =
    "$Id: //product/ATGDBSetup/version/10.0.3/ATGDBSetupEar/src/classes/atg/dbsetup/job/JobDataStore.java#2 $$Change: 651448 $";
  //-----------------------------------------------------

  //-------------------------------------
  // Constructors
  //-------------------------------------

  /**
   *  Default constructor. Establishes the default <code>{@link #mJobDataMap}</code> for the instance.
   */
  public JobDataStore()
  {
    // The map is a plain HashMap with no synchronization. A store shared between threads needs
    // locking by its callers.
    mJobDataMap = new HashMap();
  }

  //------------------------------------
  // Properties
  //------------------------------------

  //----------------------------------
  // jobDataMap

  /**
   *  Variable for the jobDataMap property: map of job data, keyed by job Id.
   */
  private Map mJobDataMap = null;

  /**
   *  Map of job data, keyed by job Id.
   */
  public Map getJobDataMap() {
    return mJobDataMap;
  }

  /**
   *  Map of job data, keyed by job Id.
  */
  public void setJobDataMap(Map pJobDataMap)
  {
    // Replacing the map drops all job data held so far. A null map makes getJobData() throw
    // NullPointerException for any non-null Id.
    mJobDataMap = pJobDataMap;
  }

  // End jobDataMap
  //----------------------------------

  //-----------------------------------------------------
  // Other Methods
  //-----------------------------------------------------

  /**
   * Given a job Id, retrieves the job data `Bean' for this job Id from the 
   * {@link #getJobDataMap()}, creating it and storing it in the job data
   * map if it's not already there. Returns null only if job Id is <code>null</code>
   */
  public JobData getJobData(String pJobId) {
    if (pJobId == null)
      return null;
    JobData data = (JobData) getJobDataMap().get(pJobId);
    // A key mapped to null is treated as missing and gets a fresh JobData. Entries are never
    // removed here, so the map grows with each distinct job Id.
    if (data == null) {
      data = new JobData();
      getJobDataMap().put(pJobId, data);      
    }
    return data;
  }

}  // End of class
