package com.dalvafen.eseecloud30.service.fcm;

import android.util.Log;

import com.dalvafen.eseecloud30.utils.PushManager;
import com.firebase.jobdispatcher.JobParameters;
import com.firebase.jobdispatcher.JobService;

/**
 * The job MyFirebaseMessagingService schedules for work that outlasts a message callback: it binds
 * the current push registration to the account again.
 */
public class MyJobService extends JobService {

    private static final String TAG = "MyJobService";

    @Override
    public boolean onStartJob(JobParameters job) {
        Log.d(TAG, "onStartJob: " + job.getTag());
        PushManager.getInstance().init(getApplication());
        PushManager.getInstance().bindToServer(false);
        return false;
    }

    @Override
    public boolean onStopJob(JobParameters job) {
        return false;
    }
}
