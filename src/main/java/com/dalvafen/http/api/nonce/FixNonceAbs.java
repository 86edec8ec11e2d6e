/*
 * Requests a nonce from the device service's /device/nonce endpoint as soon as it is constructed.
 * It delivers the result, or null with the cause, to the subclass's getMessageNonce.
 */
package com.dalvafen.http.api.nonce;

import com.dalvafen.http.api.VRCamOpenApi;
import com.dalvafen.http.http.JAHttpManager.ClientTag;
import com.dalvafen.http.pojo.nonce.NonceInfo;

import java.io.IOException;

/**
 * Nonce of the NVR firmware repair service.
 */
public abstract class FixNonceAbs {

    private final long mTag;

    public FixNonceAbs(ClientTag clientTag) {
        mTag = NonceRequest.fetch(clientTag, VRCamOpenApi.getHostName() + "/device/nonce?method=get",
                new NonceRequest.Receiver() {
                    @Override
                    public void onNonce(NonceInfo nonceInfo, IOException e) {
                        // Passes on the stored tag so the subclass can send its follow-up request
                        // under it.
                        getMessageNonce(nonceInfo, mTag, e);
                    }
                });
    }

    protected abstract void getMessageNonce(NonceInfo nonceInfo, long tag, IOException e);

    public long getTag() {
        return mTag;
    }
}
