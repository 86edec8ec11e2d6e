/*
 * Detects that the app has stayed in the background, behind a locked screen, or away after a home
 * key press, and reports it to a listener once a count of timed ticks is reached. An instance
 * keeps a priority-sorted list of Rule objects and one main-thread Handler. Each rule posts
 * messages with its own what key, every message is offered to all rules, and each rule handles
 * only its own. Host lifecycle calls are forwarded to every rule to reset counts or start timing.
 * A static interceptor, shared by all instances, can hold the counts at zero.
 */
package com.bravora.modulemain.helper;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.PowerManager;

import com.bravora.commonutils.helper.ApplicationHelper;
import com.bravora.commonutils.utils.AppVersionUtil;
import com.bravora.modulemain.activity.MainActivity;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 进程切换到后台的检测
 */

public class ProcessDetectHelper {

    /**
     * Codes passed to onEventLister to tell which rule fired; both background rules report
     * KEY_BACKGROUND_TIMEOUT.
     */
    public static int KEY_BACKGROUND_TIMEOUT = 1;
    public static int KEY_LOCK_SCREEN_TIMEOUT = 2;
    public static int KEY_HOME_KET_TIMEOUT = 3;
    /**
     * Shared by all instances; when it is set and shouldIntercept returns true, the background and
     * home-key rules zero their score.
     */
    private static DetectInterceptor sInterceptor;

    public static void setDetectInterceptor(DetectInterceptor detectInterceptor) {
        sInterceptor = detectInterceptor;
    }

    public static DetectInterceptor getInterceptor() {
        return sInterceptor;
    }

    private List<Rule> mRule;
    private Context mContext;

    /**
     * Must run before addRule, before any lifecycle call and before constructing a
     * LockScreenDetectRule, since those read mRule or mContext and would throw
     * NullPointerException while these are null.
     */
    public void init(Context context) {
        mRule = new ArrayList<>();
        mContext = context;
    }

    public void addRule(Rule rule) {
        mRule.add(rule);
        // Keeps rules in ascending priority order, which dispatchMessage relies on;
        // Collections.sort is stable, so equal priorities keep their insertion order.
        Collections.sort(mRule, new Comparator<Rule>() {
            @Override
            public int compare(Rule o1, Rule o2) {
                return Integer.compare(o1.getPriority(), o2.getPriority());
            }
        });
        // Starts the rule's first tick at once. The two background rules then reschedule on every
        // tick, while the lock-screen and home-key rules do not loop from this tick.
        rule.sendMsg(mTickHandler);
    }

    /**
     * All rules share this main-thread queue, so each uses its own what key (10 to 13), and
     * removeMessages(mKey) cancels only that rule's pending tick.
     */
    private Handler mTickHandler = new Handler(Looper.getMainLooper()) {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            ProcessDetectHelper.this.dispatchMessage(msg);
        }
    };

    /**
     * UI恢复时调用该方法
     */
    public void onResume() {
        if (mRule.size() == 0) {
            return;
        }
        for (int i = 0; i < mRule.size(); i++) {
            mRule.get(i).onResume();
        }
    }

    private void dispatchMessage(Message msg) {
        if (mRule.size() == 0) {
            return;
        }
        // With the list ascending, every priority is at least the first one's, so each rule gets
        // the message and filters it by what.
        Rule rule = mRule.get(0);
        for (int i = 0; i < mRule.size(); i++) {
            if (mRule.get(i).getPriority() >= rule.getPriority()) {
                mRule.get(i).handleMessage(msg);
            } else {
                break;
            }
        }
    }

    public void onPause() {
        if (mRule.size() == 0) {
            return;
        }
        for (int i = 0; i < mRule.size(); i++) {
            mRule.get(i).onPause();
        }
    }

    public void onStop() {
        if (mRule.size() == 0) {
            return;
        }
        for (int i = 0; i < mRule.size(); i++) {
            mRule.get(i).onStop();
        }
    }

    public void onDestroy() {
        if (mRule.size() == 0) {
            return;
        }
        for (int i = 0; i < mRule.size(); i++) {
            mRule.get(i).onDestroy();
        }
        // Drops ticks still queued so no rule runs after destruction.
        mTickHandler.removeCallbacksAndMessages(null);
    }

    /**
     * handleMessage receives every rule's ticks, so implementations must ignore keys other than
     * their own.
     */
    public interface Rule {
        void onPause();
        void onStop();
        void onResume();
        void onDestroy();
        void sendMsg(Handler handler);
        void handleMessage(Message msg);
        int getPriority();
    }

    public interface DetectInterceptor {

        int PRIORITY_NONE = -1;
        int PRIORITY_HIGH = 1;
        int PRIORITY_LOW = 0;

        @Retention(RetentionPolicy.SOURCE)
        @interface PRIORITY_MODE {}

        /**
         * 判断是否要拦截本次状态
         */
        boolean shouldIntercept();

        /**
         * 设置拦截标志
         */
        void setInterceptFlag(boolean intercept, @PRIORITY_MODE int priority);
    }

    /**
     * Counts 3 s ticks spent outside the foreground. Example: leaving at t=0 gives scores 1 to 10
     * at 3 to 30 s, so the tick at about 30 s reports KEY_BACKGROUND_TIMEOUT. Firing does not
     * clear the score, so each later tick reports again until onResume or a foreground tick zeroes
     * it.
     */
    public class BackgroundDetectRule implements Rule {

        private int mKey = 10;
        // 延迟3秒
        private int mDelay = 3000;
        private int mScore = 0;
        private int mMaxScore = 10;
        private DetectionEventListener mListener;

        public BackgroundDetectRule(DetectionEventListener listener) {
            mListener = listener;
        }

        @Override
        public void onPause() {

        }

        @Override
        public void onStop() {

        }

        @Override
        public void onResume() {
            mScore = 0;
        }

        @Override
        public void onDestroy() {

        }

        @Override
        public void sendMsg(Handler handler) {
            handler.removeMessages(mKey);
            handler.sendEmptyMessageDelayed(mKey, mDelay);
        }

        @Override
        public void handleMessage(Message msg) {

            if (msg.what != mKey) {
                return;
            }
            if(AppVersionUtil.isForeground(mContext)){
                mScore = 0;
            } else {
                // 设备页面和服务商详情页面不计入后台计数
                Activity currentActivity = ApplicationHelper.getInstance().getCurrentActivity();
                // A null current activity gives an empty name, which matches neither prefix, so
                // the tick counts.
                String activityName = currentActivity != null ? currentActivity.getClass().getName() : "";
                if (activityName.startsWith("com.dalvafen.device")
                    || activityName.startsWith("com.bravora.modulemain.activity.networkmap.ServiceProviderDetailActivity")) {
                    mScore = 0;
                } else {
                    if (sInterceptor != null && sInterceptor.shouldIntercept()) {
                        mScore = 0;
                    } else {
                        mScore++;
                    }
                }
            }
            // Reschedules on every tick, even in the foreground, so polling continues until
            // onDestroy clears the handler.
            sendMsg(mTickHandler);
            if (mScore >= mMaxScore && mListener != null) {
                mListener.onEventLister(KEY_BACKGROUND_TIMEOUT);
            }
        }

        @Override
        public int getPriority() {
            return 0;
        }
    }

    /**
     * Registers for screen broadcasts on construction, so it needs mContext from init and needs
     * onDestroy to unregister. Each SCREEN_OFF schedules one check 1 s later. With mMaxScore 1,
     * that check reports KEY_LOCK_SCREEN_TIMEOUT if the screen is still off and MainActivity is
     * current.
     */
    public class LockScreenDetectRule extends BroadcastReceiver implements Rule {

        private int mKey = 11;
        // 延迟1s
        private int mDelay = 1000;
        private int mScore = 0;
        private int mMaxScore = 1;
        private DetectionEventListener mListener;

        public LockScreenDetectRule(DetectionEventListener listener) {

            mListener = listener;

            final IntentFilter theFilter = new IntentFilter();
            /** 屏幕状态广播 */
            theFilter.addAction(Intent.ACTION_SCREEN_ON);
            theFilter.addAction(Intent.ACTION_SCREEN_OFF);
            theFilter.addAction(Intent.ACTION_USER_PRESENT);
            mContext.registerReceiver(this, theFilter);
        }

        @Override
        public void onPause() {

        }

        @Override
        public void onStop() {

        }

        @Override
        public void onResume() {
            mScore = 0;
        }

        @Override
        public void onDestroy() {
            mContext.unregisterReceiver(this);
        }

        @Override
        public void sendMsg(Handler handler) {
            handler.removeMessages(mKey);
            handler.sendEmptyMessageDelayed(mKey, mDelay);
        }

        @Override
        public void handleMessage(Message msg) {
            if (msg.what != mKey) {
                return;
            }
            // No reschedule here: there is one check per SCREEN_OFF, and a screen that is on or
            // another current activity zeroes the score.
            if (!getScreenState() && homeAtTop()) {

                // 屏幕锁屏情况，只按home键并且变成桌面底层才算
                mScore++;
                if (mScore >= mMaxScore && mListener != null) {
                    mListener.onEventLister(KEY_LOCK_SCREEN_TIMEOUT);
                }
            } else {
                mScore = 0;
            }
        }

        @Override
        public int getPriority() {
            return 0;
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            final String action = intent.getAction();
            // Screen-off only starts the delayed check; it does not count by itself.
            if (Intent.ACTION_SCREEN_ON.equals(action)) {
                //亮屏
                mScore = 0;
            } else if (Intent.ACTION_SCREEN_OFF.equals(action)) {
                //锁屏
                sendMsg(mTickHandler);
            } else if (Intent.ACTION_USER_PRESENT.equals(action)) {
                //解锁
                mScore = 0;
            }
        }

        private boolean getScreenState() {
            PowerManager pm = (PowerManager) mContext.getSystemService(Context.POWER_SERVICE);
            return pm.isScreenOn();
        }

        /**
         * 判断是否是按home之后，桌面是否位于栈顶
         */
        private boolean homeAtTop() {
            Activity currentActivity = ApplicationHelper.getInstance().getCurrentActivity();
            return currentActivity != null && currentActivity instanceof MainActivity;
        }
    }

    /**
     * Treats a pause followed by a stop with an unchanged task size as leaving via home. It then
     * ticks every 1 s in the background. With mMaxScore 1, the first tick, about 1 s after onStop,
     * reports KEY_HOME_KET_TIMEOUT, repeating each second until the app returns.
     */
    public class HomeKeyDetectRule implements Rule {

        private int mKey = 12;
        // 延迟1s
        private int mDelay = 1000;
        private int mScore = 0;
        private int mMaxScore = 1;
        private boolean mTaskTopGoBack = false;
        private int mActivityNum = 0;
        private DetectionEventListener mListener;

        public HomeKeyDetectRule(DetectionEventListener listener) {

            mListener = listener;
        }

        @Override
        public void onPause() {

            // Snapshot for onStop to compare against; it starts at 0, so onPause must come first.
            mActivityNum = ApplicationHelper.getInstance().getCurrentTask().size();
        }

        @Override
        public void onStop() {

            List<Activity> stopTask = ApplicationHelper.getInstance().getCurrentTask();
            // 相等，说明是回到桌面了
            if (mActivityNum == stopTask.size()) {
                mTaskTopGoBack = true;
                sendMsg(mTickHandler);
            }
        }

        @Override
        public void onResume() {
            mScore = 0;
            mTaskTopGoBack = false;
        }

        @Override
        public void onDestroy() {
            mTaskTopGoBack = false;
        }

        @Override
        public void sendMsg(Handler handler) {
            handler.removeMessages(mKey);
            handler.sendEmptyMessageDelayed(mKey, mDelay);
        }

        @Override
        public void handleMessage(Message msg) {
            if (msg.what != mKey) {
                return;
            }
            // Ignores ticks before a qualifying onStop, such as the one addRule posts.
            if (!mTaskTopGoBack) {
                return;
            }
            // The foreground and interceptor branches return without rescheduling, so polling
            // stops until the next qualifying onStop.
            if(AppVersionUtil.isForeground(mContext)){
                mScore = 0;
            } else {
                if (sInterceptor != null && sInterceptor.shouldIntercept()) {
                    mScore = 0;
                    return;
                }
                mScore++;
                sendMsg(mTickHandler);
                if (mScore >= mMaxScore && mListener != null) {
                    mListener.onEventLister(KEY_HOME_KET_TIMEOUT);
                }
            }
        }

        @Override
        public int getPriority() {
            return 0;
        }
    }

    /**
     * Background detection for the main screen: polls every 1 s and counts only while the app is
     * in the background with MainActivity as the current activity (left from the device list, not
     * from a deeper page). After 10 consecutive such ticks, about 10 s, it reports
     * KEY_BACKGROUND_TIMEOUT, sooner than BackgroundDetectRule's 30 s. Like that rule, an active
     * interceptor resets the count and the event repeats on every tick until the app returns.
     */
    public class MainBackgroundDetectRule implements Rule {

        private int mKey = 13;
        // 延迟1秒
        private int mDelay = 1000;
        private int mScore = 0;
        private int mMaxScore = 10;
        private DetectionEventListener mListener;

        public MainBackgroundDetectRule(DetectionEventListener listener) {
            mListener = listener;
        }

        @Override
        public void onPause() {

        }

        @Override
        public void onStop() {

        }

        @Override
        public void onResume() {
            mScore = 0;
        }

        @Override
        public void onDestroy() {

        }

        @Override
        public void sendMsg(Handler handler) {
            handler.removeMessages(mKey);
            handler.sendEmptyMessageDelayed(mKey, mDelay);
        }

        @Override
        public void handleMessage(Message msg) {
            if (msg.what != mKey) {
                return;
            }
            Activity currentActivity = ApplicationHelper.getInstance().getCurrentActivity();
            // instanceof is false for null, so a missing current activity also resets the count.
            if (AppVersionUtil.isForeground(mContext) || !(currentActivity instanceof MainActivity)) {
                mScore = 0;
            } else if (sInterceptor != null && sInterceptor.shouldIntercept()) {
                mScore = 0;
            } else {
                mScore++;
            }
            sendMsg(mTickHandler);
            if (mScore >= mMaxScore && mListener != null) {
                mListener.onEventLister(KEY_BACKGROUND_TIMEOUT);
            }
        }

        @Override
        public int getPriority() {
            return 0;
        }
    }

    /**
     * Receives a KEY_* code each time a rule's score is at or above its maximum, so the same
     * condition can be reported repeatedly.
     */
    public interface DetectionEventListener {
        void onEventLister(int rule);
    }
}
