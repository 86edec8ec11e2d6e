/*
 * Keeps one lazily created OpenAPIManager for the whole process, and every caller reaches a
 * service by calling getInstance() and then one of the getters. Each controller is built once,
 * together with the manager, and the same instance is handed to every caller. Local mode is not
 * state of this object but a static flag in BaseAPI. Turning it on or off through enableLocalAPI
 * therefore affects every reader of that flag at once.
 */
package com.dalvafen.http.api;

import com.dalvafen.http.api.base.BaseAPI;
import com.dalvafen.http.api.base.BaseCloudController;
import com.dalvafen.http.api.base.BaseDeviceController;
import com.dalvafen.http.api.base.BaseIOTController;
import com.dalvafen.http.api.cloud.CloudController;
import com.dalvafen.http.api.device.LocalDeviceController;
import com.dalvafen.http.api.iot.IOTController;
import com.dalvafen.http.api.networkmap.NetworkMapController;
import com.dalvafen.http.api.oauth.OAuthController;
import com.dalvafen.http.api.push.PushController;
import com.dalvafen.http.api.share.ShareController;
import com.dalvafen.http.api.user.UserController;

/**
 * Entry of every server call: one controller per service. The device controller answers from
 * the server, or from the local database while local mode is on ({@link #enableLocalAPI}).
 */
public class OpenAPIManager {

    /**
     * Marked volatile so that the double-checked lock in getInstance publishes a fully constructed
     * manager to threads that read it without taking the lock.
     */
    private static volatile OpenAPIManager sInstance;

    private final UserController mUserController = new UserController();
    /**
     * Declared as the base type, so callers only ever see BaseDeviceController's methods, whatever
     * the concrete class does behind them.
     */
    private final BaseDeviceController mDeviceController = new LocalDeviceController();
    private final BaseCloudController mCloudController = new CloudController();
    private final ShareController mShareController = new ShareController();
    private final OAuthController mOAuthController = new OAuthController();
    private final NetworkMapController mNetworkMapController = new NetworkMapController();
    private final BaseIOTController mIOTController = new IOTController();
    private final PushController mPushController = new PushController();

    public static OpenAPIManager getInstance() {
        if (sInstance == null) {
            // The second null check inside the lock stops two threads that both saw null from each
            // creating a manager with its own controllers.
            synchronized (OpenAPIManager.class) {
                if (sInstance == null) {
                    sInstance = new OpenAPIManager();
                }
            }
        }
        return sInstance;
    }

    /**
     * Local mode: the app is used without an account and devices live in the local database.
     */
    public void enableLocalAPI(boolean enable) {
        // Writes a static volatile field, so the switch is global to the process and takes effect
        // for calls made after it returns.
        BaseAPI.updateLocalAPI(enable);
    }

    public boolean isLocalMode() {
        return BaseAPI.isLocalAPIEnabled();
    }

    public UserController getUserController() {
        return mUserController;
    }

    public BaseDeviceController getDeviceController() {
        return mDeviceController;
    }

    public BaseCloudController getCloudController() {
        return mCloudController;
    }

    public ShareController getShareController() {
        return mShareController;
    }

    public OAuthController getOAuthController() {
        return mOAuthController;
    }

    public NetworkMapController getNetworkMapController() {
        return mNetworkMapController;
    }

    public BaseIOTController getIOTController() {
        return mIOTController;
    }

    public PushController getPushController() {
        return mPushController;
    }
}
