package com.bravora.commonutils.helper;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Keeps the application context, the stack of open activities, the WeChat API and the listeners
 * the app module registers (log collection, push service). initialize() must run first.
 */
public class ApplicationHelper {

    /**
     * Extras of the push message intent and of the launch intent built from a notification.
     */
    public static final String BUNDLE_KEY_CONTENT = "content";
    public static final String BUNDLE_KEY_SKURL = "skip_url";

    /**
     * Set from the application id when the app starts: the action of the push handling broadcast
     * and the permission a receiver needs to get it.
     */
    public static String HANDLE_PUSH_MESSAGE_ACTION = "";
    public static String HANDLE_PUSH_PERMISSION = "";

    /**
     * Third party ids read from the configuration file when the app starts.
     */
    public static String WECHAT_APP_ID = "";
    public static String LINE_CHANNELID = "";

    private static ApplicationHelper sInstance;
    private static LogEventListener sLogEventListener;
    private static PushIntentServiceListener sPushIntentServiceListener;

    private final Application mApplication;
    private final List<Activity> mActivities = new ArrayList<>();
    private IWXAPI mWXApi;

    private ApplicationHelper(Application application) {
        mApplication = application;
    }

    public static void initialize(Application application) {
        sInstance = new ApplicationHelper(application);
    }

    public static ApplicationHelper getInstance() {
        return sInstance;
    }

    public Context getContext() {
        return mApplication;
    }

    public synchronized void addActivity(Activity activity) {
        if (activity != null && !mActivities.contains(activity)) {
            mActivities.add(activity);
        }
    }

    public synchronized void removeActivity(Activity activity) {
        mActivities.remove(activity);
    }

    /**
     * The activity added last that is still open, or null when none is.
     */
    public synchronized Activity getCurrentActivity() {
        return mActivities.isEmpty() ? null : mActivities.get(mActivities.size() - 1);
    }

    /**
     * A copy of the open activities, oldest first, so callers may finish them while iterating.
     */
    public synchronized List<Activity> getCurrentTask() {
        return new ArrayList<>(mActivities);
    }

    public synchronized void finishAllActivity() {
        for (Activity activity : new ArrayList<>(mActivities)) {
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
        mActivities.clear();
    }

    /**
     * The WeChat API registered with WECHAT_APP_ID; made on first use.
     */
    public synchronized IWXAPI getWXApi() {
        if (mWXApi == null) {
            mWXApi = WXAPIFactory.createWXAPI(mApplication, WECHAT_APP_ID, true);
            mWXApi.registerApp(WECHAT_APP_ID);
        }
        return mWXApi;
    }

    /**
     * Hands a push message's content to the app's push handler, as an ordered broadcast that only
     * holders of HANDLE_PUSH_PERMISSION receive.
     */
    public void sendPushHandleBroadcast(Context context, String content) {
        Intent intent = new Intent(HANDLE_PUSH_MESSAGE_ACTION);
        intent.setPackage(context.getPackageName());
        Bundle bundle = new Bundle();
        bundle.putString(BUNDLE_KEY_CONTENT, content);
        intent.putExtras(bundle);
        context.sendOrderedBroadcast(intent, HANDLE_PUSH_PERMISSION);
    }

    public static void setLogEventListener(LogEventListener listener) {
        sLogEventListener = listener;
    }

    public static LogEventListener getLogEventListener() {
        return sLogEventListener;
    }

    public static void setPushIntentServiceListener(PushIntentServiceListener listener) {
        sPushIntentServiceListener = listener;
    }

    public static PushIntentServiceListener getPushIntentServiceListener() {
        return sPushIntentServiceListener;
    }

    /**
     * Log collection, implemented by the app module.
     */
    public interface LogEventListener {
        void addData(String type, Map<String, Object> map);

        void resetLogData();

        void uploadData();

        void uploadData(String labelDan, String errorMsg);

        void saveData(int eventId);

        Map<String, Object> getLogData();
    }

    /**
     * Push service control, implemented by the app module.
     */
    public interface PushIntentServiceListener {
        void startPushIntentService();

        void unBindPush(String account);
    }
}
