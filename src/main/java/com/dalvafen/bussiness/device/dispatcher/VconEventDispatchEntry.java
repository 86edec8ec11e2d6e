package com.dalvafen.bussiness.device.dispatcher;

/**
 * Receives what a device sends back on its data channel: text replies, and requests to resend a
 * block of a transfer.
 */
public interface VconEventDispatchEntry {
    void dispatchVconEvent(String data, int length);

    void dispatchVconResendEvent(int type, int channel, int status, int resendIndex, int blockLength, int lenAfter);
}
