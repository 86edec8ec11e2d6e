package com.dalvafen.http.api.nonce;

import com.dalvafen.http.http.JAHttpManager;
import com.dalvafen.http.http.JAHttpManager.ClientTag;
import com.dalvafen.http.http.request.JARequestBuild;
import com.dalvafen.http.http.response.JAResponseListener;
import com.dalvafen.http.pojo.nonce.NonceInfo;
import com.google.gson.Gson;

import java.io.IOException;

import okhttp3.Call;

/**
 * Fetches one nonce (GET {url}) and hands it, or the failure, to the receiver. Shared by the
 * nonce classes of this package.
 */
final class NonceRequest {

    interface Receiver {
        void onNonce(NonceInfo nonceInfo, IOException e);
    }

    private NonceRequest() {
    }

    /**
     * @return the request tag; the follow-up request should carry the same tag so that one
     * removeCall cancels whichever step is running
     */
    static long fetch(ClientTag clientTag, String url, final Receiver receiver) {
        JARequestBuild build = new JARequestBuild();
        build.setUrl(url);
        final long tag = System.nanoTime();
        build.setTag(tag);
        JAHttpManager manager = JAHttpManager.getInstance();
        if (manager == null) {
            receiver.onNonce(null, new IOException("http not initialized"));
            return tag;
        }
        manager.doCall(clientTag, build.build(), new JAResponseListener<String>() {
            @Override
            public void onResponse(Call call, int code, String response) {
                NonceInfo info = null;
                try {
                    info = new Gson().fromJson(response, NonceInfo.class);
                } catch (Exception ignored) {
                    // handled below as "no nonce"
                }
                if (code != 200 || info == null || info.getNonce() == null || info.getRequest_id() == null) {
                    receiver.onNonce(null, new IOException("no nonce, http " + code));
                } else {
                    receiver.onNonce(info, null);
                }
            }

            @Override
            public void onFailure(Call call, IOException e) {
                receiver.onNonce(null, e);
            }
        });
        return tag;
    }
}
