/*
 * Records which (device model, uuid) pairs have been reported to the server and keeps that record
 * as JSON in the "setting" preferences, so a pair already reported is not sent again in this or
 * later runs. The constructor of the lazily created single instance loads the cached list.
 * uploadDeviceModel adds a pair to the list before its network call. The result callback removes
 * the pair again unless the server answers with at least one successful entry, then writes the
 * whole list back to preferences. release empties the list and drops the instance, so the next
 * getInstance reloads from preferences.
 */
package com.bravora.modulemain.helper;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.dalvafen.http.api.OpenAPIManager;
import com.dalvafen.http.http.response.JAResultListener;
import com.dalvafen.http.pojo.base.BaseInfo;
import com.bravora.commonutils.cache.UserCache;
import com.bravora.commonutils.helper.SettingSharePreferencesManager;
import com.bravora.commonutils.utils.JAGson;
import com.bravora.modulemain.pojo.DeviceModel;
import com.bravora.modulemain.pojo.UploadModelInfo;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class ModelUploadHelper {
    private static final String TAG = "ModelUploadHelper";
    private static ModelUploadHelper sHelper = null;

    /**
     * Only the context passed on the first call is used to build the preferences manager; later
     * calls ignore their argument and return the same instance until release runs.
     */
    public static ModelUploadHelper getInstance(Context context) {
        if (sHelper == null) {
            synchronized (ModelUploadHelper.class) {
                if (sHelper == null) {
                    sHelper = new ModelUploadHelper(context);
                }
            }
        }
        return sHelper;
    }

    private SettingSharePreferencesManager mSettingManager;

    private List<DeviceModel> mUploadModels;

    /**
     * An empty cache string, or a parse that yields null, falls back to an empty list, so
     * mUploadModels is non-null after construction.
     */
    private ModelUploadHelper(Context context) {
        mSettingManager = new SettingSharePreferencesManager(context, "setting");
        String modelCache = mSettingManager.getUploadModel();
        if (!TextUtils.isEmpty(modelCache)) {
            mUploadModels = JAGson.getInstance().fromJson(modelCache, new TypeToken<List<DeviceModel>>() {
            }.getType());
        }
        if (mUploadModels == null) {
            mUploadModels = new ArrayList<>();
        }
    }

    /**
     * Returns without a request when either argument is empty, in local mode, or when an equal
     * pair is already listed (equality is whatever DeviceModel.equals defines).
     */
    public void uploadDeviceModel(String deviceModel, String uuid) {
        if (TextUtils.isEmpty(deviceModel) || TextUtils.isEmpty(uuid)) {
            return;
        }
        if (OpenAPIManager.getInstance().isLocalMode()) {
            return;
        }
        String accessToken = UserCache.getInstance().getAccessToken();
        DeviceModel model = new DeviceModel(deviceModel, uuid);
        if (mUploadModels.contains(model)) {
            return;
        }
        // The pair is listed before the request is sent, so a second call with the same pair while
        // the request is in flight returns early instead of uploading twice.
        mUploadModels.add(model);
        // Only the new pair is sent, wrapped in a one-element list so the JSON body is an array.
        List<DeviceModel> sendModels = new ArrayList<>();
        sendModels.add(model);
        String uploadArray = JAGson.getInstance().toJson(sendModels);
        OpenAPIManager.getInstance().getDeviceController().uploadModel(uploadArray, accessToken, BaseInfo.class, new JAResultListener<Integer, BaseInfo>() {
            @Override
            public void onResultBack(Integer code, BaseInfo baseInfo, IOException e) {
                boolean hasSuccess = false;
                // Code 1 counts as a server answer; the body's toString is parsed as a list of
                // UploadModelInfo, and one entry with isSuccess is enough to keep the pair.
                if (code == 1 && baseInfo != null && !TextUtils.isEmpty(baseInfo.toString())) {
                    List<UploadModelInfo> infos = JAGson.getInstance().fromJson(baseInfo.toString(), new TypeToken<List<UploadModelInfo>>() {
                    }.getType());
                    if (infos != null && !infos.isEmpty()) {
                        for (UploadModelInfo info : infos) {
                            if (info.isSuccess()) {
                                hasSuccess = true;
                                break;
                            }
                        }
                    }
                }
                // Drop models that were not uploaded so they can be sent again
                if (!hasSuccess && mUploadModels != null) {
                    mUploadModels.remove(model);
                }
                // Preferences are rewritten after every response, success or not, so the cache
                // mirrors the in-memory list.
                updateCache();
            }
        });
    }

    private void updateCache() {
        if (mSettingManager == null || mUploadModels == null) {
            return;
        }
        String uploadModels = JAGson.getInstance().toJson(mUploadModels);
        mSettingManager.cacheUploadModel(uploadModels);
    }

    public void release() {
        if (mUploadModels != null) {
            mUploadModels.clear();
            mUploadModels = null;
        }
        mSettingManager = null;
        synchronized (ModelUploadHelper.class) {
            sHelper = null;
        }
    }
}
