package com.talrebex.zosicloud;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.service.notification.StatusBarNotification;

import com.dalvafen.eseecloud30.service.PushIntentService;
import com.google.gson.JsonObject;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import static org.robolectric.Shadows.shadowOf;

/**
 * Stand-in for the push service (JPush: its SDK is not served and its server can't be had), played
 * by the host. Once the app started, it registers the phone: the REGISTRATION broadcast with the id
 * REGISTRATION_ID, as JPush sends it to the app's receiver. The phone runs the push service the app
 * starts (PushIntentService binds the id to the signed-in account; Robolectric only records the
 * start). Each alarm the cloud stand-in records for a camera of an account that bound the id
 * arrives as the MESSAGE_RECEIVED broadcast: the alarm type as the message and IOTPushInfo's JSON
 * as the extra (uid; MSG, whose first two digits are the channel; event_time). The app shows the
 * notification itself; tap() taps the latest, as the status bar does.
 */
public class PushHost {

    public static final String REGISTRATION_ID = "jpush-standin-1";
    private static final String JPUSH = "cn.jpush.android.";

    private final Handler mMain = new Handler(Looper.getMainLooper());
    private int mServices;

    /** Registers the phone and delivers the alarms pushed to it from now on. */
    public static PushHost start() {
        PushHost push = new PushHost();
        AppDriver.server().setAlarmPush((id, alarm) -> {
            if (REGISTRATION_ID.equals(id)) {
                push.mMain.post(() -> push.deliver(alarm));
            }
        });
        send(new Intent(JPUSH + "intent.REGISTRATION").putExtra(JPUSH + "REGISTRATION_ID", REGISTRATION_ID));
        push.services();
        return push;
    }

    /** The push service the app started, run as the phone runs it; looked for again every half second. */
    private void services() {
        List<Intent> started = shadowOf(RuntimeEnvironment.getApplication()).getAllStartedServices();
        for (; mServices < started.size(); mServices++) {
            Intent service = started.get(mServices);
            if (service.getComponent() != null
                    && PushIntentService.class.getName().equals(service.getComponent().getClassName())) {
                Robolectric.buildService(PushIntentService.class, service).create().startCommand(0, mServices);
            }
        }
        mMain.postDelayed(this::services, 500);
    }

    private void deliver(Map<String, Object> alarm) {
        JsonObject extra = new JsonObject();
        extra.addProperty("uid", String.valueOf(alarm.get("eseeid")));
        extra.addProperty("MSG", String.format(Locale.ENGLISH, "%02d", ((Number) alarm.get("channel")).intValue()));
        extra.addProperty("event_time", String.valueOf(alarm.get("time")));
        send(new Intent(JPUSH + "intent.MESSAGE_RECEIVED").putExtra(JPUSH + "MESSAGE", String.valueOf(alarm.get("type")))
                .putExtra(JPUSH + "EXTRA", extra.toString()));
    }

    /** A JPush broadcast to the app (its package as the category, as the receiver's filter names it). */
    private static void send(Intent intent) {
        Application app = RuntimeEnvironment.getApplication();
        app.sendBroadcast(intent.addCategory(app.getPackageName()).setPackage(app.getPackageName()));
    }

    private static NotificationManager manager() {
        return (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
    }

    /** The notifications showing that open something, the latest last. */
    private static List<StatusBarNotification> shown() {
        List<StatusBarNotification> shown = new ArrayList<>();
        for (StatusBarNotification s : manager().getActiveNotifications()) {
            if (s.getNotification().contentIntent != null) {
                shown.add(s);
            }
        }
        shown.sort((a, b) -> Long.compare(a.getNotification().when, b.getNotification().when));
        return shown;
    }

    public List<Notification> notifications() {
        List<Notification> out = new ArrayList<>();
        shown().forEach(s -> out.add(s.getNotification()));
        return out;
    }

    /** Taps the latest notification: it goes when it cancels itself, its intent is sent. */
    public Notification tap() throws PendingIntent.CanceledException {
        List<StatusBarNotification> shown = shown();
        if (shown.isEmpty()) {
            throw new IllegalArgumentException("no notification");
        }
        StatusBarNotification latest = shown.get(shown.size() - 1);
        if ((latest.getNotification().flags & Notification.FLAG_AUTO_CANCEL) != 0) {
            manager().cancel(latest.getTag(), latest.getId());
        }
        latest.getNotification().contentIntent.send();
        return latest.getNotification();
    }

    /** The start command's notification: the notifications showing, one a line, then the latest tapped. */
    public void notification() throws PendingIntent.CanceledException {
        for (Notification n : notifications()) {
            System.out.println("notification \"" + n.extras.getCharSequence(Notification.EXTRA_TITLE) + "\" \""
                    + n.extras.getCharSequence(Notification.EXTRA_TEXT) + "\"");
        }
        System.out.println("tapped \"" + tap().extras.getCharSequence(Notification.EXTRA_TITLE) + "\"");
    }
}
