package com.dalvafen.eseecloud30.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.bravora.commonutils.helper.ApplicationHelper;
import com.chenenyu.router.Router;

/**
 * Handles the push-handle broadcast (ApplicationHelper.HANDLE_PUSH_MESSAGE_ACTION) that a tapped
 * notification ends in: its content "id:pushType:channel:time" names the device, whose alarm
 * messages open, as the device card's message key opens them.
 */
public class PushHandleReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        String content = intent.getStringExtra(ApplicationHelper.BUNDLE_KEY_CONTENT);
        if (TextUtils.isEmpty(content)) {
            return;
        }
        String id = content.split(":")[0].trim();
        Router.build("com.bradelor.moduleperson.activity.alarm.MessageAlertActivity")
                .with("uid_key", id)
                .go(context);
    }
}
