// Stand-in for firebase-jobdispatcher (not served): what a JobService is told about its job.
package com.firebase.jobdispatcher;

public interface JobParameters {
    String getTag();
}
