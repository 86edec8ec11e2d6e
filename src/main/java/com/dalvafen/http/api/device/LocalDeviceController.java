/*
 * Routes device, group, thumbnail, log and stored-info calls either to the inherited remote
 * implementation or to a local data layer reached through DataBus. Most device and group methods
 * check the inherited sLocalAPIEnabled flag, and some also an isLocal argument. When the local
 * path is off they delegate to super; otherwise they post a tagged request on DataBus and return 0
 * at once, with the answer arriving later. Bus answers reach the caller through a BusCallback that
 * passes the code and string, with the caller's Type and listener, to BaseAPI.resultCallback. The
 * list and private-store reads add a cache: a remote success is written under a numeric slot, and
 * a remote failure can be answered from that same slot.
 */
package com.dalvafen.http.api.device;

import android.util.Log;

import com.dalvafen.bussiness.bus.BusCallback;
import com.dalvafen.bussiness.bus.DataBus;
import com.dalvafen.http.api.base.BaseAPI;
import com.dalvafen.http.database.request.DeviceDBDataServer;
import com.dalvafen.http.http.response.JAResultListener;
import com.dalvafen.http.pojo.base.BaseInfo;
import com.dalvafen.http.pojo.cloud.database.CloudVideoInfo;
import com.dalvafen.http.pojo.device.DeviceInfo;
import com.dalvafen.http.pojo.device.LocalDevice2XInfo;
import com.dalvafen.http.pojo.device.ThumbListInfo;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.List;

/**
 * Every override can fall back to EseeDeviceController's behaviour through super, so this class
 * only decides when to bypass it and how to wrap the listener for caching.
 */
public class LocalDeviceController extends EseeDeviceController {

    /**
     * Used by the Log.d traces that mark when a list read falls back to the cache or refreshes it.
     */
    private static final String TAG = "LocalDeviceController";

    /**
     * Has no type, keyId, isLocal or feature arguments, so with the local API on it fills them
     * with defaults and reuses addDeviceWithType instead of repeating the bus request.
     */
    @Override
    public <T extends BaseInfo> long addDevice(String access_token, String deviceId, String deviceName, String loginname, String password, String phone, int age, int sex, String nickname, String remark, final Type type, JAResultListener<Integer, T> listener) {
        if (!sLocalAPIEnabled) {
            return super.addDevice(access_token, deviceId, deviceName, loginname, password, phone, age, sex, nickname, remark, type, listener);
        } else {
            // Passes type 0, keyId null, isLocal false and feature null; because sLocalAPIEnabled
            // is true on this branch, the check in addDeviceWithType still sends the request to
            // the bus.
            return addDeviceWithType(access_token, deviceId, deviceName, loginname, password, phone, age, sex, nickname, remark, 0, null, false, null, type, listener);
        }
    }

    @Override
    public <T extends BaseInfo> long addDeviceWithType(final String access_token, final String deviceId, final String deviceName, final String loginname, final String password, String phone, int age, int sex,
                                                       final String nickname, final String remark, final int type, final String keyId, final boolean isLocal, final String feature, final Type _type, final JAResultListener<Integer, T> listener) {
        // The bus is used when either the global flag is on or the caller marks this device as
        // local; only when both are false does the remote implementation run.
        if (!sLocalAPIEnabled && !isLocal) {
            return super.addDeviceWithType(access_token, deviceId, deviceName, loginname, password, phone, age, sex, nickname, remark, type, keyId, isLocal, feature, _type, listener);
        }

        // The bus reports back with a code and a raw string; BaseAPI.resultCallback turns that
        // into a call on the caller's listener using the given Type, and the IOException is not
        // passed on here.
        BusCallback callback = new BusCallback() {
            @Override
            public void onDataAvailable(int resultCode, String resultData, IOException e) {
                BaseAPI.resultCallback(resultCode, resultData, _type, listener);
            }
        };
        // The values are handed to the bus positionally, so this order is exactly what the handler
        // for ADD_DEVICE_WITH_TYPE receives; reordering parameters here changes their meaning
        // there.
        DataBus.requestForResult(DataBus.RequestTag.ADD_DEVICE_WITH_TYPE, callback, access_token, deviceId, deviceName, loginname, password, phone, age, sex, nickname, remark, type, keyId, isLocal, feature);
        // The bus answers asynchronously, so 0 is returned instead of the id that the super call
        // would give back.
        return 0;
    }

    @Override
    public <T extends BaseInfo> long addGroupDevices(List<LocalDevice2XInfo> devices, final Type type, final JAResultListener<Integer, T> listener) {
        // Unlike the single-device methods, there is no isLocal argument, so only the global flag
        // decides between remote and bus.
        if (!sLocalAPIEnabled) {
            return super.addGroupDevices(devices, type, listener);
        }
        BusCallback callback = new BusCallback() {
            @Override
            public void onDataAvailable(int resultCode, String resultData, IOException e) {
                BaseAPI.resultCallback(resultCode, resultData, type, listener);
            }
        };
        // The whole list is sent as one bus value.
        DataBus.requestForResult(DataBus.RequestTag.ADD_GROUP_DEVICES, callback, devices);
        return 0;
    }

    @Override
    public <T extends BaseInfo> long deleteDevice(final String access_token, final long access_id, boolean isLocal, final Type type, final JAResultListener<Integer, T> listener) {
        // Only the token and numeric id go to the bus; isLocal decides the route but is not
        // forwarded.
        if (!sLocalAPIEnabled && !isLocal) {
            return super.deleteDevice(access_token, access_id, isLocal, type, listener);
        }
        BusCallback callback = new BusCallback() {
            @Override
            public void onDataAvailable(int resultCode, String resultData, IOException e) {
                BaseAPI.resultCallback(resultCode, resultData, type, listener);
            }
        };
        DataBus.requestForResult(DataBus.RequestTag.DELETE_DEVICE, callback, access_token, access_id);
        return 0;
    }

    @Override
    public <T extends BaseInfo> long getDeviceList(final String access_token, String mobile, int accountType, final boolean enableLocal, final boolean isLocal, final Type type, JAResultListener<Integer, T> listener) {
        // Built before the branch because both cache-read paths below, the remote-failure fallback
        // and the isLocal read, answer the caller through it.
        BusCallback callback = new BusCallback() {
            @Override
            public void onDataAvailable(int resultCode, String resultData, IOException e) {
                BaseAPI.resultCallback(resultCode, resultData, type, listener);
            }
        };
        if (!sLocalAPIEnabled) {
            if (!isLocal) {
                // remote first: on failure read the local cache, on success refresh it
                return super.getDeviceList(access_token, mobile, accountType, enableLocal, isLocal, type, new JAResultListener<Integer, T>() {
                    @Override
                    public void onResultBack(Integer status, T info, IOException e) {
                        // Cache slot 0 belongs to this list: it is read here on failure and
                        // written below on success, so both must use the same slot. When
                        // enableLocal is false, every status skips the cache and goes straight to
                        // the caller.
                        if (status == RESULT_FAILED && enableLocal) {
                            Log.d(TAG, "getDeviceList onFailure: get from local");
                            // On failure the caller is not told directly; it receives whatever the
                            // cache returns via the shared callback, so a failed remote call can
                            // still look like a success.
                            DataBus.requestForResult(DataBus.RequestTag.GET_DATA_FROM_CACHE, callback, access_token, 0);
                        } else if (status == RESULT_SUCCESS && enableLocal) {
                            Log.d(TAG, "getDeviceList onSuccess: write to local");
                            if (info != null) {
                                // The result's toString() is stored as the cached form; a null
                                // result writes nothing and leaves any older cache entry in place.
                                DataBus.request(DataBus.RequestTag.SET_DATA_TO_CACHE, access_token, 0, info.toString());
                            }
                            // The cache write is fire-and-forget, so the caller gets the fresh
                            // remote result without waiting for it.
                            listener.onResultBack(status, info, e);
                        } else {
                            // Reached for statuses other than success and failure, and for any
                            // status when enableLocal is false.
                            listener.onResultBack(status, info, e);
                        }
                    }
                });
            } else {
                // With the local API off but isLocal set, the remote server is not contacted at
                // all and the cached copy from slot 0 is the answer.
                DataBus.requestForResult(DataBus.RequestTag.GET_DATA_FROM_CACHE, callback, access_token, 0);
            }
        } else {
            // With the local API on, all three flags go to the bus handler and no cache slot is
            // used here.
            DataBus.requestForResult(DataBus.RequestTag.GET_DEVICE_LIST, callback, access_token, mobile, accountType, enableLocal, isLocal);
        }
        return 0;
    }

    /**
     * Follows the same remote-then-cache scheme as getDeviceList but keeps its copy in cache slot
     * 4, so the two list versions do not overwrite each other. It writes no log lines.
     */
    @Override
    public <T extends BaseInfo> long getDeviceListV3(final String access_token, String mobile, int accountType, final boolean enableLocal, final boolean isLocal, final Type type, JAResultListener<Integer, T> listener) {
        BusCallback callback = new BusCallback() {
            @Override
            public void onDataAvailable(int resultCode, String resultData, IOException e) {
                BaseAPI.resultCallback(resultCode, resultData, type, listener);
            }
        };
        if (!sLocalAPIEnabled) {
            if (!isLocal) {
                return super.getDeviceListV3(access_token, mobile, accountType, enableLocal, isLocal, type, new JAResultListener<Integer, T>() {
                    @Override
                    public void onResultBack(Integer status, T info, IOException e) {
                        if (status == RESULT_FAILED && enableLocal) {
                            DataBus.requestForResult(DataBus.RequestTag.GET_DATA_FROM_CACHE, callback, access_token, 4);
                        } else if (status == RESULT_SUCCESS && enableLocal) {
                            if (info != null) {
                                DataBus.request(DataBus.RequestTag.SET_DATA_TO_CACHE, access_token, 4, info.toString());
                            }
                            listener.onResultBack(status, info, e);
                        } else {
                            listener.onResultBack(status, info, e);
                        }
                    }
                });
            } else {
                DataBus.requestForResult(DataBus.RequestTag.GET_DATA_FROM_CACHE, callback, access_token, 4);
            }
        } else {
            // When the local API is on, this sends the same GET_DEVICE_LIST tag and arguments as
            // getDeviceList.
            DataBus.requestForResult(DataBus.RequestTag.GET_DEVICE_LIST, callback, access_token, mobile, accountType, enableLocal, isLocal);
        }
        return 0;
    }

    @Override
    public <T extends BaseInfo> long getTempDeviceList(String deviceIds, String access_token, final Type type, JAResultListener<Integer, T> listener) {
        // The temporary devices are kept in the local database, so the bus answers whether the
        // local API is on or off.
        BusCallback callback = new BusCallback() {
            @Override
            public void onDataAvailable(int resultCode, String resultData, IOException e) {
                BaseAPI.resultCallback(resultCode, resultData, type, listener);
            }
        };
        DataBus.requestForResult(DataBus.RequestTag.GET_TEMP_DEVICE_LIST, callback, deviceIds, access_token);
        return 0;
    }

    /**
     * Always asks the remote implementation first, whatever sLocalAPIEnabled says, and uses the
     * cache in slot 1 as the fallback.
     */
    @Override
    public <T extends BaseInfo> long getDemoList(int phoneSize, int clientType, String access_token, Type type, JAResultListener<Integer, T> listener) {
        return super.getDemoList(phoneSize, clientType, access_token, type, new JAResultListener<Integer, T>() {
            @Override
            public void onResultBack(Integer status, T info, IOException e) {
                // There is no enableLocal switch here, so every remote failure is answered from
                // the cache.
                if (status == RESULT_FAILED) {
                    Log.d(TAG, "getDemoList onFailure: get from local");
                    // A fresh callback is made inside the listener because, unlike the list
                    // methods, no shared callback exists outside it.
                    DataBus.requestForResult(DataBus.RequestTag.GET_DATA_FROM_CACHE, new BusCallback() {
                        @Override
                        public void onDataAvailable(int resultCode, String resultData, IOException e) {
                            BaseAPI.resultCallback(resultCode, resultData, type, listener);
                        }
                    }, null, 1);
                } else if (status == RESULT_SUCCESS) {
                    if (info != null) {
                        // Writes under the same null token and slot 1 that the failure path reads,
                        // keeping the two in step.
                        DataBus.request(DataBus.RequestTag.SET_DATA_TO_CACHE, null, 1, info.toString());
                    }
                    listener.onResultBack(status, info, e);
                } else {
                    listener.onResultBack(status, info, e);
                }
            }
        });
    }

    /**
     * As in deleteDevice, the global flag or isLocal picks the bus route, and isLocal itself is
     * not passed to the bus.
     */
    @Override
    public <T extends BaseInfo> long modifyDevice(String access_token, long deviceId, String deviceName, String loginname, String password, String phone, int age, int sex, String nickname, boolean isLocal, final Type type, JAResultListener<Integer, T> listener) {
        if (!sLocalAPIEnabled && !isLocal) {
            return super.modifyDevice(access_token, deviceId, deviceName, loginname, password, phone, age, sex, nickname, isLocal, type, listener);
        }
        BusCallback callback = new BusCallback() {
            @Override
            public void onDataAvailable(int resultCode, String resultData, IOException e) {
                BaseAPI.resultCallback(resultCode, resultData, type, listener);
            }
        };
        // Positional values must match the MODIFY_DEVICE handler's order; note that remark is not
        // part of this request.
        DataBus.requestForResult(DataBus.RequestTag.MODIFY_DEVICE, callback, access_token, deviceId, deviceName, loginname, password, phone, age, sex, nickname);
        return 0;
    }

    @Override
    public <T extends BaseInfo> long modifyCamera(String access_token, int deviceId, String deviceName, String feature, final Type type, JAResultListener<Integer, T> listener) {
        // Camera edits have no isLocal override; only the global flag selects the bus.
        if (!sLocalAPIEnabled) {
            return super.modifyCamera(access_token, deviceId, deviceName, feature, type, listener);
        }
        BusCallback callback = new BusCallback() {
            @Override
            public void onDataAvailable(int resultCode, String resultData, IOException e) {
                BaseAPI.resultCallback(resultCode, resultData, type, listener);
            }
        };
        // deviceId is an int here, unlike the long id used by modifyDevice, and goes to the bus
        // unchanged.
        DataBus.requestForResult(DataBus.RequestTag.MODIFY_CAMERA, callback, access_token, deviceId, deviceName, feature);
        return 0;
    }

    @Override
    public <T extends BaseInfo> long getAlertMessages(String deviceId, String userId, int accountType, int page, String access_token, Type type, JAResultListener<Integer, T> listener) {
        if (!sLocalAPIEnabled) {
            return super.getAlertMessages(deviceId, userId, accountType, page, access_token, type, listener);
        }
        return 0;
    }

    @Override
    public <T extends BaseInfo> long getPushNodeServer(String[] pushTo, String access_token, Type type, JAResultListener<Integer, T> listener) {
        if (!sLocalAPIEnabled) {
            return super.getPushNodeServer(pushTo, access_token, type, listener);
        }
        return 0;
    }

    @Override
    public <T extends BaseInfo> long getAlertMessagesWithPushNode(String deviceId, String deviceToken, String userId, int accountType, int page, String pushNodeUrl, String pushNodeToken, int index, int sequence, Type type, JAResultListener<Integer, T> listener) {
        if (!sLocalAPIEnabled) {
            return super.getAlertMessagesWithPushNode(deviceId, deviceToken, userId, accountType, page, pushNodeUrl, pushNodeToken, index, sequence, type, listener);
        }
        return 0;
    }

    @Override
    public <T extends BaseInfo> long setPrivateStore(String access_token, String data, final Type type, final JAResultListener<Integer, T> listener) {
        // Writes of the private store depend only on the global flag; the matching read is
        // getPrivateStore.
        if (!sLocalAPIEnabled) {
            return super.setPrivateStore(access_token, data, type, listener);
        }
        BusCallback callback = new BusCallback() {
            @Override
            public void onDataAvailable(int resultCode, String resultData, IOException e) {
                BaseAPI.resultCallback(resultCode, resultData, type, listener);
            }
        };
        // The data string is passed as given; the bus handler is responsible for storing it.
        DataBus.requestForResult(DataBus.RequestTag.SET_PRIVATE_STORE, callback, access_token, data);
        return 0;
    }

    @Override
    public <T extends BaseInfo> long getPrivateStore(final String access_token, final boolean isLocal, final Type type, final JAResultListener<Integer, T> listener) {
        // Shared by the failure fallback and the isLocal cache read, both of which answer from
        // cache slot 2.
        BusCallback callback = new BusCallback() {
            @Override
            public void onDataAvailable(int resultCode, String resultData, IOException e) {
                BaseAPI.resultCallback(resultCode, resultData, type, listener);
            }
        };
        if (!sLocalAPIEnabled) {
            if (!isLocal) {
                return super.getPrivateStore(access_token, isLocal, type, new JAResultListener<Integer, T>() {
                    @Override
                    public void onResultBack(Integer status, T info, IOException e) {
                        // Unlike the list methods, success always refreshes the cache; there is no
                        // enableLocal argument to turn caching off.
                        if (status == RESULT_SUCCESS) {
                            String data;
                            // A null result, an empty string or "{}" all count as empty; they are
                            // replaced by DeviceDBDataServer.genEmptyPrivateInfo() so that the
                            // cache and the caller receive that generated value instead.
                            if (info == null || info.toString().equals("") || info.toString().equals("{}")) {
                                data = DeviceDBDataServer.genEmptyPrivateInfo();
                            } else {
                                data = info.toString();
                            }
                            // The normalised string, not the raw result, is what goes into slot 2,
                            // so a later failure fallback returns the same shape.
                            DataBus.request(DataBus.RequestTag.SET_DATA_TO_CACHE, access_token, 2, data);
                            // The caller is answered by re-parsing the normalised string with a
                            // fixed code of 200 through another BaseAPI.resultCallback overload,
                            // rather than getting the original info object.
                            BaseAPI.resultCallback(false, 200, data, type, listener);
                        } else if (status == RESULT_FAILED) {
                            // Every remote failure is answered from slot 2; if nothing was cached,
                            // the bus handler's reply decides what the caller sees.
                            DataBus.requestForResult(DataBus.RequestTag.GET_DATA_FROM_CACHE, callback, access_token, 2);
                        } else {
                            // Statuses other than success and failure pass through unchanged, with
                            // no cache access.
                            listener.onResultBack(status, info, e);
                        }
                    }
                });
            } else {
                // isLocal with the local API off reads only the cache and never contacts the
                // remote server.
                DataBus.requestForResult(DataBus.RequestTag.GET_DATA_FROM_CACHE, callback, access_token, 2);
            }
        } else {
            // In local mode isLocal is forwarded to the bus handler instead of choosing a route
            // here.
            DataBus.requestForResult(DataBus.RequestTag.GET_PRIVATE_STORE, callback, access_token, isLocal);
        }
        return 0;
    }

    @Override
    public <T extends BaseInfo> long addGroup(String userId, String accountType, String access_token, String groupName, final Type type, JAResultListener<Integer, T> listener) {
        // Group writes have no isLocal override; only the global flag sends them to the bus.
        if (!sLocalAPIEnabled) {
            return super.addGroup(userId, accountType, access_token, groupName, type, listener);
        }
        BusCallback callback = new BusCallback() {
            @Override
            public void onDataAvailable(int resultCode, String resultData, IOException e) {
                BaseAPI.resultCallback(resultCode, resultData, type, listener);
            }
        };
        // userId and accountType come before the token here, which differs from the other group
        // requests; the bus handler receives them in this order.
        DataBus.requestForResult(DataBus.RequestTag.ADD_GROUP, callback, userId, accountType, access_token, groupName);
        return 0;
    }

    @Override
    public <T extends BaseInfo> long deleteGroup(String access_token, String groupId, final Type type, JAResultListener<Integer, T> listener) {
        if (!sLocalAPIEnabled) {
            // Deleting a group goes to the bus only when the local API is on.
            return super.deleteGroup(access_token, groupId, type, listener);
        }
        BusCallback callback = new BusCallback() {
            @Override
            public void onDataAvailable(int resultCode, String resultData, IOException e) {
                BaseAPI.resultCallback(resultCode, resultData, type, listener);
            }
        };
        DataBus.requestForResult(DataBus.RequestTag.DELETE_GROUP, callback, access_token, groupId);
        return 0;
    }

    @Override
    public <T extends BaseInfo> long modifyGroup(String access_token, String groupId, String groupName, String groupCameras, String groupInfo, final Type type, JAResultListener<Integer, T> listener) {
        if (!sLocalAPIEnabled) {
            return super.modifyGroup(access_token, groupId, groupName, groupCameras, groupInfo, type, listener);
        }
        BusCallback callback = new BusCallback() {
            @Override
            public void onDataAvailable(int resultCode, String resultData, IOException e) {
                BaseAPI.resultCallback(resultCode, resultData, type, listener);
            }
        };
        // groupCameras and groupInfo are passed as strings in whatever format the caller built;
        // nothing here parses them.
        DataBus.requestForResult(DataBus.RequestTag.MODIFY_GROUP, callback, access_token, groupId, groupName, groupCameras, groupInfo);
        return 0;
    }

    @Override
    public <T extends BaseInfo> long getGroupList(final String access_token, final boolean enableLocal, final boolean isLocal, final Type type, JAResultListener<Integer, T> listener) {
        // Serves both cache reads below, which use slot 3 for the group list.
        BusCallback callback = new BusCallback() {
            @Override
            public void onDataAvailable(int resultCode, String resultData, IOException e) {
                BaseAPI.resultCallback(resultCode, resultData, type, listener);
            }
        };
        if (!sLocalAPIEnabled) {
            if (!isLocal) {
                return super.getGroupList(access_token, enableLocal, isLocal, type, new JAResultListener<Integer, T>() {
                    @Override
                    public void onResultBack(Integer status, T info, IOException e) {
                        // Same rule as the device list: enableLocal false sends every status
                        // straight through, and slot 3 is both read and written.
                        if (status == RESULT_FAILED && enableLocal) {
                            Log.d(TAG, "getGroupList onFailure: get from local");
                            DataBus.requestForResult(DataBus.RequestTag.GET_DATA_FROM_CACHE, callback, access_token, 3);
                        } else if (status == RESULT_SUCCESS && enableLocal) {
                            Log.d(TAG, "getGroupList onSuccess: write to local");
                            // A null result skips the write, so the previous slot 3 content stays.
                            if (info != null) {
                                DataBus.request(DataBus.RequestTag.SET_DATA_TO_CACHE, access_token, 3, info.toString());
                            }
                            listener.onResultBack(status, info, e);
                        } else {
                            listener.onResultBack(status, info, e);
                        }
                    }
                });
            } else {
                // isLocal with the local API off returns only the cached group list.
                DataBus.requestForResult(DataBus.RequestTag.GET_DATA_FROM_CACHE, callback, access_token, 3);
            }
        } else {
            // In local mode the enableLocal and isLocal flags go to the bus handler and the cache
            // is not used here.
            DataBus.requestForResult(DataBus.RequestTag.GET_GROUP_LIST, callback, access_token, enableLocal, isLocal);
        }
        return 0;
    }

    @Override
    public <T extends BaseInfo> long addGroupCamera(String access_token, String groupId, String deviceId, final Type type, JAResultListener<Integer, T> listener) {
        if (!sLocalAPIEnabled) {
            return super.addGroupCamera(access_token, groupId, deviceId, type, listener);
        }
        return 0;
    }

    @Override
    public <T extends BaseInfo> long deleteGroupCamera(String access_token, String groupId, String deviceId, final Type type, JAResultListener<Integer, T> listener) {
        if (!sLocalAPIEnabled) {
            return super.deleteGroupCamera(access_token, groupId, deviceId, type, listener);
        }
        return 0;
    }

    @Override
    public <T extends BaseInfo> long getDeviceStatus(String deviceIds, long loginname, Type type, JAResultListener<Integer, T> listener) {
        if (!sLocalAPIEnabled) {
            return super.getDeviceStatus(deviceIds, loginname, type, listener);
        }
        return 0;
    }

    @Override
    public <T extends BaseInfo> long updateGroupTutkBond(List<DeviceInfo> devices, Type type, JAResultListener<Integer, T> listener) {
        // With the local API on, the list is posted with DataBus.request, which takes no callback;
        // type and listener are unused, so the caller is not notified from here.
        if (!sLocalAPIEnabled) {
            return super.updateGroupTutkBond(devices, type, listener);
        }
        DataBus.request(DataBus.RequestTag.UPDATE_GROUP_TUTK, devices);
        return 0;
    }

    /**
     * Thumbnails always come from the bus whatever sLocalAPIEnabled says; the result reaches the
     * listener through BaseAPI.resultCallback.
     */
    @Override
    public <T extends BaseInfo> void getThumb(String uid, int cameraIndex, Type type, JAResultListener<Integer, T> listener) {
        DataBus.requestForResult(DataBus.RequestTag.GET_THUMB, new BusCallback() {
            @Override
            public void onDataAvailable(int resultCode, String resultData, IOException e) {
                BaseAPI.resultCallback(resultCode, resultData, type, listener);
            }
        }, uid, cameraIndex);
    }

    @Override
    public <T extends BaseInfo> void updateThumb(String uid, int cameraIndex, String thumb, long timestamp, boolean isLocal, int width, int height, Type type, JAResultListener<Integer, T> listener) {
        // A one-way request: all seven values are posted in this order, and type and listener are
        // not used, so the caller gets no reply from here.
        DataBus.request(DataBus.RequestTag.UPDATE_THUMB, uid, cameraIndex, thumb, timestamp, isLocal, width, height);
    }

    /**
     * Unlike updateThumb, this batch update waits for the bus result and forwards it to the
     * listener.
     */
    @Override
    public <T extends BaseInfo> void updateThumbs(ThumbListInfo thumbList, Type type, JAResultListener<Integer, T> listener) {
        DataBus.requestForResult(DataBus.RequestTag.UPDATE_THUMBS, new BusCallback() {
            @Override
            public void onDataAvailable(int resultCode, String resultData, IOException e) {
                BaseAPI.resultCallback(resultCode, resultData, type, listener);
            }
        }, thumbList);
    }

    @Override
    public <T extends BaseInfo> void putFishParam(String uid, int cameraIndex, float halfSize, float halfWidth, float halfHeight, float centerX, float centerY, float rotation, byte[] thumb, int width, int height, Type type, JAResultListener<Integer, T> listener) {
        // Posts the fish-eye geometry floats and the raw thumbnail bytes one-way, in this order;
        // no result is delivered to the listener.
        DataBus.request(DataBus.RequestTag.PUT_FISH_PARAM, uid, cameraIndex, halfSize, halfWidth, halfHeight, centerX, centerY, rotation, thumb, width, height);
    }

    @Override
    public <T extends BaseInfo> void getMessageReadCount(String uid, String deviceToken, Type type, JAResultListener<Integer, T> listener) {
        // The read count is keyed by both uid and deviceToken, so the same pair must be used when
        // updating it.
        DataBus.requestForResult(DataBus.RequestTag.GET_MSG_READ_COUNT, new BusCallback() {
            @Override
            public void onDataAvailable(int resultCode, String resultData, IOException e) {
                BaseAPI.resultCallback(resultCode, resultData, type, listener);
            }
        }, uid, deviceToken);
    }

    @Override
    public <T extends BaseInfo> void updateMessageReadCount(String uid, String deviceToken, int messageReadCount, boolean isLocal, Type type, JAResultListener<Integer, T> listener) {
        // One-way write of the count, keyed by the same uid and deviceToken pair that
        // getMessageReadCount reads.
        DataBus.request(DataBus.RequestTag.UPDATE_MSG_READ_COUNT, uid, deviceToken, messageReadCount, isLocal);
    }

    /**
     * Here the int type is the log category sent to the bus, while _type is the unused parse Type;
     * the two are easy to confuse.
     */
    @Override
    public <T extends BaseInfo> void saveLog(int type, String source, String log, Type _type, JAResultListener<Integer, T> listener) {
        DataBus.request(DataBus.RequestTag.SAVE_OSS_LOG, type, source, log);
    }

    @Override
    public <T extends BaseInfo> void readLog(Type type, JAResultListener<Integer, T> listener) {
        // No key is given, so the bus handler decides which stored logs to return.
        DataBus.requestForResult(DataBus.RequestTag.READ_OSS_LOG, new BusCallback() {
            @Override
            public void onDataAvailable(int resultCode, String resultData, IOException e) {
                BaseAPI.resultCallback(resultCode, resultData, type, listener);
            }
        });
    }

    @Override
    public <T extends BaseInfo> void removeLog(int logId, Type type, JAResultListener<Integer, T> listener) {
        // Removal is one-way by id; the listener is not called.
        DataBus.request(DataBus.RequestTag.REMOVE_OSS_LOG, logId);
    }

    @Override
    public void saveCloudVideoInfo(CloudVideoInfo info) {
        // The info object itself is posted, so its fields are read by the bus handler at whatever
        // time that handler runs.
        DataBus.request(DataBus.RequestTag.SAVE_CLOUD_VIDEO_INFO, info);
    }

    @Override
    public <T extends BaseInfo> void readCloudVideoInfo(String cameraId, JAResultListener<Integer, T> listener) {
        DataBus.requestForResult(DataBus.RequestTag.READ_CLOUD_VIDEO_INFO, new BusCallback() {
            @Override
            public void onDataAvailable(int resultCode, String resultData, IOException e) {
                // A null Type is passed, so BaseAPI.resultCallback receives no target type for
                // parsing this result.
                BaseAPI.resultCallback(resultCode, resultData, null, listener);
            }
        }, cameraId);
    }

    @Override
    public void deleteCloudVideoInfo(String cameraId) {
        // One-way delete keyed by cameraId, the same key readCloudVideoInfo uses.
        DataBus.request(DataBus.RequestTag.DEL_CLOUD_VIDEO_INFO, cameraId);
    }

    @Override
    public void saveGlobalDeviceInfo(String uid, String loginName, String loginPwd, String nickName, int vendor, String name) {
        // A trailing null is posted as a seventh value after name, so the handler for this tag
        // receives seven positional values.
        DataBus.request(DataBus.RequestTag.SAVE_GLOBAL_DEVICE_INFO, uid, loginName, loginPwd, nickName, vendor, name, null);
    }

    @Override
    public <T extends BaseInfo> void readGlobalDeviceInfo(String uid, Type type, JAResultListener<Integer, T> listener) {
        // Reads one record by uid; saveGlobalDeviceInfo and deleteGlobalDeviceInfo use the same
        // key.
        DataBus.requestForResult(DataBus.RequestTag.READ_GLOBAL_DEVICE_INFO, new BusCallback() {
            @Override
            public void onDataAvailable(int resultCode, String resultData, IOException e) {
                BaseAPI.resultCallback(resultCode, resultData, type, listener);
            }
        }, uid);
    }

    @Override
    public void deleteGlobalDeviceInfo(String uid) {
        DataBus.request(DataBus.RequestTag.DEL_GLOBAL_DEVICE_INFO, uid);
    }

    @Override
    public <T extends BaseInfo> void readAllGlobalDeviceInfo(JAResultListener<Integer, T> listener) {
        // Uses the GET_GLOBAL_DEVICE_INFO tag with no arguments, unlike READ_GLOBAL_DEVICE_INFO,
        // which takes a uid, and passes a null Type just as readCloudVideoInfo does.
        DataBus.requestForResult(DataBus.RequestTag.GET_GLOBAL_DEVICE_INFO, new BusCallback() {
            @Override
            public void onDataAvailable(int resultCode, String resultData, IOException e) {
                BaseAPI.resultCallback(resultCode, resultData, null, listener);
            }
        });
    }
}
