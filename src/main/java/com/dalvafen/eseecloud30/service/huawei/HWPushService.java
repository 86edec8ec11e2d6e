/*
 * Receives Huawei push tokens: a non-empty new token is cached and the account is rebound through
 * PushManager. Received messages and send errors are accepted without any action.
 */
package com.dalvafen.eseecloud30.service.huawei;

import android.text.TextUtils;

import com.huawei.hms.push.HmsMessageService;
import com.huawei.hms.push.RemoteMessage;
import com.dalvafen.eseecloud30.utils.PushManager;
import com.bravora.commonutils.cache.UserCache;

public class HWPushService extends HmsMessageService {
    private static final String TAG = "HWPushService";


    @Override
    public void onNewToken(String msg) {
        // A null or empty token is ignored, so the previously cached id stays in place.
        if (!TextUtils.isEmpty(msg)) {
            refreshedTokenToServer(msg);
        }
    }

    private void refreshedTokenToServer(String token) {
        // The token is cached before binding, so bindToServer can read the new value.
        UserCache.getInstance().setHWPushRegisterID(token);
        PushManager.getInstance().bindToServer();
    }

    @Override
    public void onTokenError(Exception e) {
        super.onTokenError(e);
    }

    @Override
    public void onSendError(String msgId, Exception e) {

    }

    @Override
    public void onMessageReceived(RemoteMessage msg) {
        if (msg == null) {
            return;
        }

    }
}
