// Stand-in for firebase-jobdispatcher (not served): the service that runs a job.
package com.firebase.jobdispatcher;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public abstract class JobService extends Service {

    /** Starts the job; true when it goes on in the background. */
    public abstract boolean onStartJob(JobParameters job);

    /** The job is stopped early; true to have it run again. */
    public abstract boolean onStopJob(JobParameters job);

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
