/*
 * Receives Firebase Cloud Messaging messages and turns them into local notifications through
 * PushManager. A data payload is mapped key by key into an IOTPushInfo, and it is shown only if it
 * carries a uid. Its "alert_msg" value is also kept for the notification payload. A notification
 * payload is shown only when that alert_msg is non-empty and splits into at least three
 * colon-separated fields. A message carrying both payloads can therefore produce two
 * notifications.
 */
package com.dalvafen.eseecloud30.service.fcm;

import android.text.TextUtils;
import android.util.Log;

import com.calrilin.modulepush.pojo.IOTPushInfo;
import com.firebase.jobdispatcher.FirebaseJobDispatcher;
import com.firebase.jobdispatcher.GooglePlayDriver;
import com.firebase.jobdispatcher.Job;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.dalvafen.eseecloud30.utils.PushManager;

import java.util.Map;

public class MyFirebaseMessagingService extends FirebaseMessagingService {
    private static final String TAG = "MyFirebaseMsgService";

    @Override
    public void onCreate() {
        Log.i(TAG, "onCreate: ------>");
        super.onCreate();
    }

    /**
     * Called when message is received.
     *
     * @param remoteMessage Object representing the message received from Firebase Cloud Messaging.
     */
    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        Log.d(TAG, "From: " + remoteMessage.getFrom());
        // This stays null unless the data payload supplies "alert_msg". A notification-only
        // message therefore always returns at the empty check below.
        String alertMsg = null;

        // Check if message contains a data payload.
        if (remoteMessage.getData().size() > 0) {
            Log.d(TAG, "Message data payload: " + remoteMessage.getData());
            alertMsg = remoteMessage.getData().get("alert_msg");
            sendTutkNotification(remoteMessage.getData());
        }

        // Check if message contains a notification payload.
        if (remoteMessage.getNotification() != null) {
            // The notification body is used as the title. The colon-separated alert text from the
            // data payload becomes the content.
            String title = remoteMessage.getNotification().getBody();

            if (TextUtils.isEmpty(alertMsg)) {
                return;
            }
            sendNotification(title, alertMsg);
        }
    }

    /**
     * Schedule a job using FirebaseJobDispatcher.
     */
    private void scheduleJob() {
        FirebaseJobDispatcher dispatcher = new FirebaseJobDispatcher(new GooglePlayDriver(this));
        Job myJob = dispatcher.newJobBuilder()
                .setService(MyJobService.class)
                .setTag("my-job-tag")
                .build();
        dispatcher.schedule(myJob);
    }

    /**
     * Show a notification for the received FCM message.
     *
     * @param title notification body received.
     * @param msg   alert message in the form "id:pushType:channel..."
     */
    private void sendNotification(String title, String msg) {


        if (TextUtils.isEmpty(title)) {
            return;
        }

        // For example, "A1:3:2" yields id "A1", pushType "3" and channel "2", and the full string
        // is shown as content under id "A1". "A1:3" has only two parts and shows nothing, and so
        // does "A1:3:", because split drops trailing empty strings.
        if (msg.contains(":")) {
            String[] split = msg.split(":");
            if (split.length >= 3) {
                String id = split[0].trim();
                String pushType = split[1].trim();
                String channel = split[2].trim();

                Log.i(TAG, "sendNotification: ------> id = " + id + "-----> pushType = " + pushType + "----> channel = " + channel);
                PushManager.getInstance().showNotification(getApplicationContext(), title, msg, id);
            }
        }
    }

    /**
     * 处理tutk 第三方推送所需消息
     *
     * @param msg 键值对消息
     */
    private void sendTutkNotification(Map<String, String> msg) {
        // Only the five listed keys are copied and all other keys are ignored. The channel is not
        // among the copied keys.
        IOTPushInfo targetMsg = new IOTPushInfo();

        for (String key : msg.keySet()) {
            switch (key) {

                case "uid":
                    targetMsg.setUid(msg.get(key));
                    break;
                case "alert":
                    targetMsg.setAlert(msg.get(key));
                    break;

                case "event_time":
                    targetMsg.setEvent_time(msg.get(key));
                    break;

                case "MSG":
                    targetMsg.setMSG(msg.get(key));
                    break;
                case "event_type":
                    targetMsg.setEvent_type(msg.get(key));
                    break;
                default:
                    break;

            }

        }
        // A data payload with no "uid" key produces no notification.
        if (targetMsg.getUid() == null) {
            return;
        }
        // For example, uid "A1" with alert "Motion" gives a title that starts "A1:Motion:",
        // followed by the channel, and the content appends the event time.
        String title = targetMsg.getUid() + ":" + targetMsg.getAlert() + ":" + targetMsg.getChannel();
        String content = title + ":" + targetMsg.getEvent_time();
        PushManager.getInstance().showNotification(getApplicationContext(), title, content, targetMsg.getUid());
    }
}
