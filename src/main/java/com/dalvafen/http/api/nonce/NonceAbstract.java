package com.dalvafen.http.api.nonce;

import com.dalvafen.http.api.VRCamOpenApi;
import com.dalvafen.http.http.JAHttpManager.ClientTag;
import com.dalvafen.http.pojo.nonce.NonceInfo;

import java.io.IOException;

/**
 * Asks the account/device service for a nonce as soon as it is created; the subclass builds the
 * real request in {@link #getMessageNonce} (nonceInfo is null when none came, with the cause).
 */
public abstract class NonceAbstract {

    private final long mTag;

    public NonceAbstract(ClientTag clientTag) {
        mTag = NonceRequest.fetch(clientTag, VRCamOpenApi.getHostName() + "/user/nonce?method=get",
                new NonceRequest.Receiver() {
                    @Override
                    public void onNonce(NonceInfo nonceInfo, IOException e) {
                        getMessageNonce(nonceInfo, mTag, e);
                    }
                });
    }

    protected abstract void getMessageNonce(NonceInfo nonceInfo, long tag, IOException e);

    /**
     * Tag of the nonce request, to be reused by the follow-up request.
     */
    public long getTag() {
        return mTag;
    }
}
