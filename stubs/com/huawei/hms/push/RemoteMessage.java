// Stand-in for the Huawei HMS push SDK (not served): a received push message.
package com.huawei.hms.push;

public class RemoteMessage {

    private final String data;

    public RemoteMessage(String data) {
        this.data = data;
    }

    /** The message's data payload. */
    public String getData() {
        return data;
    }
}
