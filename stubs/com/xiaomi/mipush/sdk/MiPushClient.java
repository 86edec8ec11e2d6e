// Stand-in for the Xiaomi push SDK: no Xiaomi push service is reachable, so the app is never
// registered and has no registration id.
package com.xiaomi.mipush.sdk;

import android.content.Context;

public class MiPushClient {

    /**
     * The id the Xiaomi service gave this app at registration, or null while unregistered, which
     * is always the case here.
     */
    public static String getRegId(Context context) {
        return null;
    }
}
