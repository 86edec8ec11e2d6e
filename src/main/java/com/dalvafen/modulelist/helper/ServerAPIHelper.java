/*
 * Uses the device controller of OpenAPIManager for device status and push settings, and reports
 * each outcome to a CommandResultListener as (id, status, 0). Online status needs two chained
 * asynchronous requests: the first finds the server that holds the device, and the second asks
 * that server for the status. Each stage retries itself once when the reply has no entries and the
 * request type is -1; otherwise it reports -1. Mapping, unmapping and the mapping check send the
 * user's access token from UserCache.
 */
package com.dalvafen.modulelist.helper;

import com.dalvafen.bussiness.api.ServerAPI;
import com.dalvafen.bussiness.listener.CommandResultListener;
import com.dalvafen.http.api.OpenAPIManager;
import com.dalvafen.http.http.response.JAResultListener;
import com.dalvafen.http.pojo.base.BaseInfo;
import com.dalvafen.http.pojo.device.DeviceInfo;
import com.dalvafen.http.pojo.device.DeviceListInfo;
import com.dalvafen.http.pojo.device.DeviceServerInfo;
import com.dalvafen.http.pojo.device.DeviceServerListInfo;
import com.bravora.commonutils.cache.UserCache;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ServerAPIHelper implements ServerAPI{

    /**
     * times counts attempts for this uid. Callers start it at 0, so at most one retry is made.
     */
    private void getDeviceServer(String uid, int times, CommandResultListener listener) {
        List<String> list = new ArrayList<>();
        list.add(uid);

        // The request takes a list, which here holds only uid, and only the server of the first
        // returned entry is used.
        OpenAPIManager.getInstance().getDeviceController().getDeviceListServer(list, DeviceServerListInfo.class, new JAResultListener<Integer, DeviceServerListInfo>() {
            @Override
            public void onResultBack(Integer requestType, DeviceServerListInfo deviceServerListInfo, IOException e) {
                boolean isNeedReset = false;
                if (null != deviceServerListInfo) {
                    List<DeviceServerInfo> deviceServerInfoList = deviceServerListInfo.getList();
                    if (null != deviceServerInfoList && !deviceServerInfoList.isEmpty()) {
                        String server = deviceServerInfoList.get(0).getSvr();
                        // On success the chain moves on with a fresh retry count, and the listener
                        // is called from the second stage, not from this one.
                        getOnlineStatusFromServer(list, server, 0, listener);
                    } else {
                        isNeedReset = true;
                    }
                } else {
                    isNeedReset = true;
                }

                if (isNeedReset) {
                    // A retry needs both a -1 request type and a first attempt. For example, a -1
                    // reply with times 1 reports -1 to the listener.
                    if (requestType == -1 && times == 0) {
                        getDeviceServer(uid, times + 1, listener);
                    } else {
                        listener.onCommandResult(uid, -1, 0);
                    }
                }
            }
        });
    }

    private void getOnlineStatusFromServer(List<String> list, final String server, int times, final CommandResultListener listener) {
        OpenAPIManager.getInstance().getDeviceController().getDeviceListStatus(server, list, DeviceListInfo.class, new JAResultListener<Integer, DeviceListInfo>() {
            @Override
            public void onResultBack(Integer requestType, DeviceListInfo deviceListInfo, IOException e) {

                boolean isNeedMapping = false;
                if (null != deviceListInfo) {
                    List<DeviceInfo> deviceInfoList = deviceListInfo.getList();
                    if (null != deviceInfoList && !deviceInfoList.isEmpty()) {
                        DeviceInfo deviceInfo = deviceInfoList.get(0);
                        int status = deviceInfo.getStatus();
                        // A sleeping device (sleep status 1) that reports status 0 is passed on as
                        // status 1; any other status is reported unchanged.
                        if (deviceInfo.getSleep_status() == 1) {
                            if (status == 0) {
                                status = 1;
                            }
                        }
                        // Reports under the id the server returned, not the id that was asked for.
                        listener.onCommandResult(deviceInfo.getEseeid(), status, 0);
                    } else {
                        isNeedMapping = true;
                    }
                } else {
                    isNeedMapping = true;
                }

                if (isNeedMapping) {
                    if (requestType == -1 && times == 0) {
                        getOnlineStatusFromServer(list, server, times + 1, listener);
                    } else {
                        // Failure is reported under the requested id, which is the only element of
                        // list.
                        listener.onCommandResult(list.get(0), -1, 0);
                    }
                }
            }
        });
    }

    @Override
    public void getDeviceServerOnlineStatus(String serverAddr, String bareUID, CommandResultListener resultListener) {
        getDeviceServer(bareUID, 0, resultListener);
    }

    @Override
    public void mapping(final String UID, final int mapType, final CommandResultListener resultListener) {
        // Turns push on for UID; the request type from the reply is passed on as the status value.
        OpenAPIManager.getInstance().getDeviceController().enablePush(UserCache.getInstance().getAccessToken(), UID, true, BaseInfo.class, new JAResultListener<Integer, BaseInfo>() {
            @Override
            public void onResultBack(Integer i, BaseInfo baseInfo, IOException e) {
                resultListener.onCommandResult(UID, i, 0);
            }
        });
    }

    @Override
    public void unMapping(final String UID, final CommandResultListener resultListener) {
        // Works like mapping but turns push off.
        OpenAPIManager.getInstance().getDeviceController().enablePush(UserCache.getInstance().getAccessToken(), UID, false, BaseInfo.class, new JAResultListener<Integer, BaseInfo>() {
            @Override
            public void onResultBack(Integer i, BaseInfo baseInfo, IOException e) {
                resultListener.onCommandResult(UID, i, 0);
            }
        });
    }

    @Override
    public void checkMappingStatus(final String UID, final CommandResultListener resultListener) {
        // The id list is sent as JSON array text holding one id, for example ["abc"].
        OpenAPIManager.getInstance().getDeviceController().getPushStatus(UserCache.getInstance().getAccessToken(), "[\"" + UID + "\"]", BaseInfo.class, new JAResultListener<Integer, BaseInfo>() {
            @Override
            public void onResultBack(Integer requestType, BaseInfo baseInfo, IOException e) {
                if (requestType == 1 && baseInfo != null) {
                    try {
                        // The reply object is parsed again from its string form. The first element
                        // of its data array supplies the id and status, and a missing key throws
                        // JSONException, which is reported as -1.
                        JSONObject jsonObject = new JSONObject(baseInfo.toString());
                        JSONObject dataObject = jsonObject.getJSONArray("data").getJSONObject(0);
                        String eseeid = dataObject.getString("eseeid");
                        int status = dataObject.getInt("status");
                        // Nothing is reported when the returned eseeid differs from UID, so the
                        // listener may never be called.
                        if (eseeid.equals(UID))
                            resultListener.onCommandResult(UID, status, 0);
                    } catch (JSONException e1) {
                        resultListener.onCommandResult(UID, -1, 0);
                    }
                } else {
                    // Any request type other than 1, or a null reply, is reported as -1.
                    resultListener.onCommandResult(UID, -1, 0);
                }
            }
        });
    }
}
