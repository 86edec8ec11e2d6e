// Stand-in for firebase-jobdispatcher (not served): what runs scheduled jobs.
package com.firebase.jobdispatcher;

public interface Driver {
    /** True when the driver can run jobs on this device. */
    boolean isAvailable();
}
