package com.bravora.commonutils.utils;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

/**
 * Shows the app-update download notifications (one a download kind: official, trial, 32-bit),
 * each under its own id so they can be updated and cancelled separately.
 */
public class NotificationUtil {

    private static final String CHANNEL_ID = "app_update_download";
    private static final String CHANNEL_NAME = "App update";

    private final Context mContext;
    private final NotificationManager mManager;

    public NotificationUtil(Context context) {
        mContext = context.getApplicationContext();
        mManager = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && mManager != null) {
            NotificationChannel channel = new NotificationChannel(CHANNEL_ID, CHANNEL_NAME,
                    NotificationManager.IMPORTANCE_LOW);
            channel.enableVibration(false);
            channel.setSound(null, null);
            mManager.createNotificationChannel(channel);
        }
    }

    /**
     * A builder for a download notification: the app's icon and name, an empty progress bar,
     * silent, not cancelled by a tap until the caller says so.
     *
     * @param type the download kind (0 official, 1 trial, 2 32-bit); all kinds look the same, the
     *             caller keeps one builder and one notification id a kind
     */
    public Notification.Builder getNotification(Context context, int type) {
        Context appContext = context.getApplicationContext();
        Notification.Builder builder;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            builder = new Notification.Builder(appContext, CHANNEL_ID);
        } else {
            builder = new Notification.Builder(appContext);
        }
        builder.setSmallIcon(appContext.getApplicationInfo().icon)
                .setContentTitle(AppVersionUtil.getAppName(appContext))
                .setProgress(100, 0, false)
                .setOnlyAlertOnce(true)
                .setAutoCancel(false);
        return builder;
    }

    public void sendNotification(int notifyId, Notification.Builder builder) {
        if (mManager == null || builder == null) {
            return;
        }
        mManager.notify(notifyId, builder.build());
    }

    public void cancelNotification(int notifyId) {
        if (mManager == null) {
            return;
        }
        mManager.cancel(notifyId);
    }
}
