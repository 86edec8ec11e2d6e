/*
 * Starts a nonce request against the video cloud host's /sts/nonce endpoint at construction and
 * forwards the outcome to getMessageNonce.
 */
package com.dalvafen.http.api.nonce;

import com.dalvafen.http.api.VRCamOpenApi;
import com.dalvafen.http.http.JAHttpManager.ClientTag;
import com.dalvafen.http.pojo.nonce.NonceInfo;

import java.io.IOException;

/**
 * Nonce of the cloud video service; {@link #getMessageNonce} gets null when none came.
 */
public abstract class NonceAbstractCloud {

    private final long mTag;

    public NonceAbstractCloud(ClientTag clientTag) {
        mTag = NonceRequest.fetch(clientTag, VRCamOpenApi.getHostVideoCloud() + "/sts/nonce?method=get",
                new NonceRequest.Receiver() {
                    @Override
                    public void onNonce(NonceInfo nonceInfo, IOException e) {
                        // The IOException is dropped here, so a subclass sees a failure only as a
                        // null nonceInfo.
                        getMessageNonce(nonceInfo, mTag);
                    }
                });
    }

    /**
     * Gets a non-null nonce only when the reply had HTTP 200 and both a nonce and a request id.
     */
    protected abstract void getMessageNonce(NonceInfo nonceInfo, long tag);

    public long getTag() {
        return mTag;
    }
}
