package com.dalvafen.eseecloud30.utils;

import android.app.Application;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;
import android.util.Log;

import com.dalvafen.http.api.OpenAPIManager;
import com.dalvafen.http.http.response.JAResultListener;
import com.dalvafen.http.pojo.base.BaseInfo;
import com.bravora.commonutils.cache.UserCache;
import com.bravora.commonutils.helper.ApplicationHelper;

import java.io.IOException;

/**
 * Binds this phone's push registration id to the signed-in account on the cloud server, unbinds it
 * at sign-out, and shows the notifications of received push messages. A tap on a notification
 * opens the app's start screen with the message as ApplicationHelper.BUNDLE_KEY_CONTENT, which the
 * main screen hands to the push-handling broadcast.
 * <p>
 * Platforms, by the registration id the push service stored in UserCache: "huawei", "google"
 * (FCM), then "jpush_android".
 */
public class PushManager {

    private static final String TAG = "PushManager";

    public static final String PLATFORM_HUAWEI = "huawei";
    public static final String PLATFORM_FCM = "google";
    public static final String PLATFORM_JPUSH = "jpush_android";

    private static final String CHANNEL_ID = "push_message";
    private static final String START_ACTIVITY = "com.dalvafen.modulelogin.activity.SplashActivity";

    /** Vendor push keys from the ODM configuration. */
    public static String MIPUSH_APP_ID = "";
    public static String MIPUSH_APP_KEY = "";
    public static String FLYME_PUSH_APP_ID = "";
    public static String FLYME_PUSH_APP_KEY = "";

    private static volatile PushManager sInstance;

    private Context mContext;
    private String mPlatform;
    private String mRegisterId;

    private PushManager() {
    }

    public static PushManager getInstance() {
        if (sInstance == null) {
            synchronized (PushManager.class) {
                if (sInstance == null) {
                    sInstance = new PushManager();
                }
            }
        }
        return sInstance;
    }

    public void init(Application application) {
        mContext = application.getApplicationContext();
    }

    /** Picks the platform and registration id again from what the push services stored. */
    public synchronized void restorePush() {
        UserCache cache = UserCache.getInstance();
        String id;
        if (!TextUtils.isEmpty(id = cache.getHWPushRegisterID())) {
            mPlatform = PLATFORM_HUAWEI;
        } else if (!TextUtils.isEmpty(id = cache.getFCMPushRegisterID())) {
            mPlatform = PLATFORM_FCM;
        } else if (!TextUtils.isEmpty(id = cache.getJPushRegisterID())) {
            mPlatform = PLATFORM_JPUSH;
        } else {
            mPlatform = null;
            id = null;
        }
        mRegisterId = id;
        if (mPlatform != null && !mPlatform.equals(cache.getPushPlatform())) {
            // A new platform must be bound again.
            cache.setPushPlatform(mPlatform);
            cache.setBindPush(false);
        }
    }

    /** Binds after a push service reported a new registration id. */
    public void bindToServer() {
        bindToServer(true);
    }

    /**
     * Binds the registration id to the signed-in account.
     *
     * @param force bind even when the id is already bound
     */
    public void bindToServer(boolean force) {
        restorePush();
        final UserCache cache = UserCache.getInstance();
        String token = cache.getAccessToken();
        if (TextUtils.isEmpty(token) || TextUtils.isEmpty(mRegisterId) || mPlatform == null) {
            Log.i(TAG, "bindToServer: not signed in or no registration id yet");
            return;
        }
        if (!force && cache.isBindPush()) {
            return;
        }
        OpenAPIManager.getInstance().getUserController().pushOperation(token, true, mPlatform, mRegisterId,
                BaseInfo.class, new JAResultListener<Integer, BaseInfo>() {
                    @Override
                    public void onResultBack(Integer code, BaseInfo info, IOException e) {
                        boolean ok = code != null && code == 1;
                        cache.setBindPush(ok);
                        Log.i(TAG, "bindToServer: result " + code);
                    }
                });
    }

    /**
     * Unbinds the registration id from the account the access token names (called at sign-out,
     * before the token is cleared).
     */
    public void unBindPush(String accessToken) {
        restorePush();
        final UserCache cache = UserCache.getInstance();
        if (TextUtils.isEmpty(accessToken) || TextUtils.isEmpty(mRegisterId) || mPlatform == null) {
            cache.setBindPush(false);
            return;
        }
        OpenAPIManager.getInstance().getUserController().pushOperation(accessToken, false, mPlatform, mRegisterId,
                BaseInfo.class, new JAResultListener<Integer, BaseInfo>() {
                    @Override
                    public void onResultBack(Integer code, BaseInfo info, IOException e) {
                        Log.i(TAG, "unBindPush: result " + code);
                    }
                });
        cache.setBindPush(false);
    }

    /**
     * Shows a push message. Messages of one device (id) replace each other; a tap opens the app
     * with the content.
     */
    public void showNotification(Context context, String title, String content, String id) {
        int notifyId = TextUtils.isEmpty(id) ? 0 : id.hashCode() & 0x7fffffff;
        NotificationCompat.Builder builder = createNotificationBuilder(context, notifyId);
        builder.setContentTitle(title)
                .setContentText(content)
                .setAutoCancel(true)
                .setDefaults(NotificationCompat.DEFAULT_SOUND);
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (manager != null) {
            manager.notify(notifyId, builder.setContentIntent(createContentIntent(context, content, notifyId)).build());
        }
    }

    /**
     * A notification builder on the push channel with the app icon.
     *
     * @param notifyId the notification's id; -1 for the service's own notification, which opens
     *                 nothing
     */
    public static NotificationCompat.Builder createNotificationBuilder(Context context, int notifyId) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && manager != null
                && manager.getNotificationChannel(CHANNEL_ID) == null) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "Push messages",
                    NotificationManager.IMPORTANCE_DEFAULT));
        }
        int icon = context.getApplicationInfo().icon;
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(icon != 0 ? icon : android.R.drawable.stat_notify_chat)
                .setWhen(System.currentTimeMillis());
        if (notifyId == -1) {
            builder.setPriority(NotificationCompat.PRIORITY_MIN);
        }
        return builder;
    }

    private static PendingIntent createContentIntent(Context context, String content, int requestCode) {
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        if (intent == null) {
            intent = new Intent().setClassName(context, START_ACTIVITY);
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra(ApplicationHelper.BUNDLE_KEY_CONTENT, content);
        return PendingIntent.getActivity(context, requestCode, intent, PendingIntent.FLAG_UPDATE_CURRENT);
    }
}
