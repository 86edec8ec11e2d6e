/*
 * Starts the push setup. When started, it launches InnerService, and on Android O and later it
 * first promotes itself to the foreground with a PushManager-built notification and drops it again
 * 300 ms later. The intent is then queued to onHandleIntent on the IntentService worker thread.
 * There PushManager is initialised, push is restored and the device is bound to the server.
 * InnerService repeats the same short foreground step for itself. ForegroundEnablingService leaves
 * the foreground and stops as soon as it is started.
 */
package com.dalvafen.eseecloud30.service;

import android.app.IntentService;
import android.app.Service;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.util.Log;

import com.dalvafen.eseecloud30.utils.PushManager;

public class PushIntentService extends IntentService {
    private static final String TAG = "PushIntentService";
    /**
     * Every foreground notification in this file shares this id, so each call replaces the one
     * before.
     */
    private static final int FORE_GROUND_ID = 0x11;

    public PushIntentService() {
        super("PushIntentService");
    }

    private static void startForeground(Service service) {
        // The -1 argument is passed to PushManager unchanged. The built notification is what
        // satisfies the foreground requirement.
        service.startForeground(FORE_GROUND_ID, PushManager.createNotificationBuilder(service.getApplicationContext(), -1).build());
    }

    private static void delay2StopForeground(final Service service) {
        // A Handler built with no arguments binds to the calling thread's looper. onStartCommand
        // runs on the main thread, so the stop is posted there.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {

                // Passing true also removes the foreground notification.
                service.stopForeground(true);
            }
        }, 300);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Log.i(TAG, "onCreate: ------>");
    }

    @Override
    public int onStartCommand(@Nullable Intent intent, int flags, int startId) {
        // On O and later, a service started with startForegroundService must call startForeground
        // soon after, or the system fails it. Both this service and InnerService do so before
        // anything else.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            startForeground(this);
            delay2StopForeground(this);
            Intent openService = new Intent(this, InnerService.class);
            startForegroundService(openService);


        } else {
            Intent openService = new Intent(this, InnerService.class);
            startService(openService);
        }
        // The superclass call queues the intent for onHandleIntent, and IntentService stops itself
        // once its queue is empty.
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    protected void onHandleIntent(@Nullable Intent intent) {
        // init must run first, since restorePush and bindToServer both use the PushManager it sets
        // up.
        PushManager.getInstance().init(getApplication());
        PushManager.getInstance().restorePush();
        PushManager.getInstance().bindToServer(false);
    }


    /**
     * Each start leaves the foreground and stops the service. START_NOT_STICKY keeps the system
     * from recreating it after it is killed.
     */
    public static class ForegroundEnablingService extends Service {
        @Override
        public void onCreate() {
            super.onCreate();

            Log.i(TAG, "ForegroundEnablingService onCreate: ------>");

        }


        @Override
        public int onStartCommand(Intent intent, int flags, int startId) {
            stopForeground(true);
            stopSelf();
            return START_NOT_STICKY;
        }

        @Nullable
        @Override
        public IBinder onBind(Intent intent) {
            return null;
        }
    }


    public static class InnerService extends Service {


        @Override
        public void onCreate() {
            super.onCreate();
            Log.i(TAG, "InnerService onCreate: ------>");

        }

        @Override
        public int onStartCommand(Intent intent, int flags, int startId) {
            // InnerService is started with startForegroundService on O and later, so it has to
            // promote itself here and then drop the notification after 300 ms.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                PushIntentService.startForeground(this);
                delay2StopForeground(this);
            }
            return super.onStartCommand(intent, flags, startId);
        }

        @Override
        public IBinder onBind(Intent intent) {
            return null;
        }
    }


}
