/*
 * Records the outcome of one DatabaseTask: its state string, the Throwable that failed it, and
 * start and end times in milliseconds. startJob creates one per task, and runJob moves the state
 * from notStarted to running and then to success or error; the operation manager may also set it.
 */
package atg.dbsetup.job;

public class DatabaseResult {

    /**
     * This must be included to identify the version
     */
    public static String CLASS_VERSION =
        "$Id: //product/ATGDBSetup/version/10.0.3/ATGDBSetupEar/src/classes/atg/dbsetup/job/DatabaseResult.java#2 $$Change: 651448 $";

    /**
     * The task is set at construction; the state begins at notStarted.
     */
    public DatabaseResult(DatabaseTask pTask) {
        setDatabaseTask(pTask);
    }


    /**
     * runJob compares states with equals, so states must come from these fields or equal strings.
     */
    public static String  DBSETUP_TASK_NOT_STARTED = "notStarted";
    public static String  DBSETUP_TASK_RUNNING    = "running";
    public static String  DBSETUP_TASK_ERROR      = "error";
    public static String  DBSETUP_TASK_SUCCESS    = "success";

    //---------------------------------------
    // property: databaseTask
    //---------------------------------------

    private DatabaseTask mDatabaseTask = null;

    public DatabaseTask getDatabaseTask() {
        return mDatabaseTask;
    }

    public void setDatabaseTask(DatabaseTask pDatabaseTask) {
        mDatabaseTask = pDatabaseTask;
    }

    //---------------------------------------
    // property: state
    //---------------------------------------

    private String mState = DBSETUP_TASK_NOT_STARTED;

    public String getState() {
        return mState;
    }

    public void setState(String pState) {
        mState = pState;
    }

    //---------------------------------------
    // property: exception
    //---------------------------------------

    private Throwable mException = null;

    public Throwable getException() {
        return mException;
    }

    public void setException(Throwable pException) {
        mException = pException;
    }

    //---------------------------------------
    // property: startTime
    //---------------------------------------

    private long mStartTime = 0;

    public long getStartTime() {
        return mStartTime;
    }

    public void setStartTime(long pStartTime) {
        mStartTime = pStartTime;
    }

    //---------------------------------------
    // property: endTime
    //---------------------------------------

    private long mEndTime = 0;

    public long getEndTime() {
        return mEndTime;
    }

    public void setEndTime(long pEndTime) {
        mEndTime = pEndTime;
    }

    //---------------------------------------
    // property: runSeconds
    //---------------------------------------

    public long getRunSeconds() {
        // Whole seconds by integer division of the millisecond difference, e.g. start 1000 and end
        // 3500 give 2; while end is still 0 and start is set, the result is negative.
        return (getEndTime() - getStartTime()) / 1000;
    }

}
