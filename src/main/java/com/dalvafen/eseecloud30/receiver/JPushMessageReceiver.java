/*
 * Handles JPush broadcasts by action. A registration broadcast stores the new id and rebinds
 * through PushManager. A custom-message broadcast parses its extra JSON into an IOTPushInfo and
 * shows a notification. A notification-opened broadcast pulls "alert_msg" from its extra JSON and
 * hands it on through ApplicationHelper. Notification-received broadcasts are accepted and
 * ignored, as are any other actions and intents without extras.
 */
package com.dalvafen.eseecloud30.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.calrilin.modulepush.pojo.IOTPushInfo;
import com.google.gson.JsonSyntaxException;
import com.dalvafen.eseecloud30.utils.PushManager;
import com.bravora.commonutils.cache.UserCache;
import com.bravora.commonutils.helper.ApplicationHelper;
import com.bravora.commonutils.utils.JAGson;
import com.bravora.commonutils.utils.LogUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Note:接收自定义消息或通知点击事件
 */
public class JPushMessageReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if (null == intent) {
            return;
        }
        // Registration broadcast: the new id is stored where PushManager reads it, then bound to
        // the signed-in account.
        if ("cn.jpush.android.intent.REGISTRATION".equals(intent.getAction())) {
            Bundle bundle = intent.getExtras();
            if (null != bundle) {
                String registration = bundle.getString("cn.jpush.android.REGISTRATION_ID");
                LogUtil.d("JPushMessageReceiver.onReceive() # regid-->" + registration);
                UserCache.getInstance().setJPushRegisterID(registration);
                PushManager.getInstance().bindToServer();
            }

        } else if ("cn.jpush.android.intent.MESSAGE_RECEIVED".equals(intent.getAction())) {
            Bundle bundle = intent.getExtras();
            if (null != bundle) {
                // The message text becomes the middle field of the notification title built in
                // sendNotification.
                String title = bundle.getString("cn.jpush.android.MESSAGE");
                // Despite its name, this holds the EXTRA JSON that sendNotification parses into
                // IOTPushInfo.
                String time = bundle.getString("cn.jpush.android.EXTRA");
                sendNotification(context, title, time);
            }
        } else if ("cn.jpush.android.intent.NOTIFICATION_RECEIVED".equals(intent.getAction())) {

        } else if ("cn.jpush.android.intent.NOTIFICATION_OPENED".equals(intent.getAction())) {
            String extra = null;
            Bundle bundle = intent.getExtras();
            if (null != bundle) {
                extra = bundle.getString("cn.jpush.android.EXTRA");
                //获取内容
                if (extra != null && extra.length() > 2) {
                    try {
                        JSONObject jsonObject = new JSONObject(extra);
                        // optString gives "" when "alert_msg" is absent, so the length check below
                        // then returns without sending anything.
                        extra = jsonObject.optString("alert_msg");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }


                // A result of two characters or fewer is dropped. For example, "ab" ends here and
                // "abc" is sent.
                if (extra == null || extra.length() <= 2) {
                    return;
                }
                if (!TextUtils.isEmpty(extra)) {
                    if (context != null) {
                        // The context is passed straight to ApplicationHelper, which receives only
                        // the extracted alert text.
                        ApplicationHelper.getInstance().sendPushHandleBroadcast(context, extra);
                    }

                }
            }


        }
    }

    /**
     * Returns quietly when the extra is null or malformed, because Gson yields null or throws
     * JsonSyntaxException. Otherwise the title is uid:msg:channel and the content appends the
     * event time. For example, uid "A1", msg "Motion" and channel 2 give the title "A1:Motion:2"
     * and the content "A1:Motion:2:" followed by the event time; the uid also goes to
     * showNotification.
     */
    private void sendNotification(Context context, String msg, String extra) {
        IOTPushInfo iotPushInfo = null;
        try {
            iotPushInfo = JAGson.getInstance()
                    .fromJson(extra, IOTPushInfo.class);
        } catch (JsonSyntaxException e) {
            iotPushInfo = null;
        }

        if (iotPushInfo == null) {
            return;
        }
        String title = iotPushInfo.getUid() + ":" + msg + ":" + iotPushInfo.getChannel();
        String content = title + ":" + iotPushInfo.getEvent_time();
        PushManager.getInstance().showNotification(context.getApplicationContext(), title, content, iotPushInfo.getUid());
    }

}
