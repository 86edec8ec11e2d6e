// Stand-in for firebase-jobdispatcher (not served): schedules jobs through a driver. With no
// driver available (no Google Play services here) nothing is scheduled.
package com.firebase.jobdispatcher;

public class FirebaseJobDispatcher {

    public static final int SCHEDULE_RESULT_SUCCESS = 0;
    public static final int SCHEDULE_RESULT_NO_DRIVER_AVAILABLE = 2;

    private final Driver driver;

    public FirebaseJobDispatcher(Driver driver) {
        this.driver = driver;
    }

    public Job.Builder newJobBuilder() {
        return new Job.Builder();
    }

    /** Schedules the job; answers SCHEDULE_RESULT_NO_DRIVER_AVAILABLE when the driver cannot run it. */
    public int schedule(Job job) {
        if (driver == null || !driver.isAvailable()) {
            return SCHEDULE_RESULT_NO_DRIVER_AVAILABLE;
        }
        return SCHEDULE_RESULT_SUCCESS;
    }
}
