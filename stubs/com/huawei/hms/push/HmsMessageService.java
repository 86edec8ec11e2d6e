// Stand-in for the Huawei HMS push SDK (not served): the service an app extends to receive push
// tokens and messages. No HMS core runs here, so no token or message ever arrives.
package com.huawei.hms.push;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public abstract class HmsMessageService extends Service {

    /** A new push token for this device. */
    public void onNewToken(String token) {
    }

    /** Getting a token failed. */
    public void onTokenError(Exception e) {
    }

    /** An upstream message could not be sent. */
    public void onSendError(String msgId, Exception e) {
    }

    /** A data message arrived. */
    public void onMessageReceived(RemoteMessage message) {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
