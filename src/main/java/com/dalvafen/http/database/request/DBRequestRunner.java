/*
 * Runs all database work on one worker thread fed by a FIFO queue. Any thread can call request,
 * which wraps a tag, callback and arguments in a DBRequest, enqueues it and wakes the worker. run
 * takes requests one at a time and picks the user or device database from the tag's range. It
 * keeps the same helper while requests hit one database, then dispatches to a handler by tag.
 * Failures reach the callback as -1, and an interrupt during the wait ends the loop and discards
 * pending requests.
 */
package com.dalvafen.http.database.request;

import android.content.Context;
import android.util.Log;

import com.dalvafen.bussiness.bus.BusCallback;
import com.dalvafen.bussiness.bus.DataBus;
import com.dalvafen.http.database.gen.DaoSession;
import com.dalvafen.http.database.master.CommonDaoMaster;
import com.dalvafen.http.database.master.DatabaseManager;
import com.dalvafen.http.pojo.base.BaseInfo;
import com.dalvafen.http.pojo.cloud.database.CloudVideoInfo;
import com.dalvafen.http.pojo.device.ThumbListInfo;

import java.util.ArrayDeque;
import java.util.List;
import java.util.Queue;

public class DBRequestRunner implements Runnable {

    private static final String TAG = "DBRequestRunner";

    /**
     * Only used to build open helpers through DatabaseManager.getHelper.
     */
    private Context mContext;
    /**
     * Also serves as the monitor for wait and notifyAll; every access happens while holding its
     * lock, since RequestQueue does no locking of its own.
     */
    private final RequestQueue mReqQueue;

    public DBRequestRunner(Context context) {
        mContext = context;
        mReqQueue = new RequestQueue();
    }

    /**
     * Args are stored as given and later cast by position, so their count, order and boxed types
     * must match the tag's case below. Example: request(tag, cb) with no args gives an empty
     * array, and a case reading args[0] then throws, which run reports as -1.
     */
    public <T extends BaseInfo> void request(int tag, BusCallback callback, Object... args) {

        Log.d(TAG, "request: tag = " + tag);
        DBRequest request = new DBRequest(tag);
        request.setCallback(callback);
        request.args = args;

        synchronized (mReqQueue) {
            mReqQueue.add(request);
            // Wakes the worker if it is blocked in wait inside run.
            mReqQueue.notifyAll();
        }
    }

    @Override
    public void run() {
        // Lives across loop turns so a run of requests to one database keeps a single helper and
        // session.
        CommonDaoMaster.DevOpenHelper helper = null;
        while (true) {
            DBRequest dbRequest = null;
            synchronized (mReqQueue) {
                if (mReqQueue.isEmpty()) {
                    //close last session while the queue is empty
                    if(helper != null) {
                        // Releases the database while idle; the helper stays, and its next
                        // getSession opens a new session.
                        helper.closeSession();
                    }
                    try {
                        Log.d(TAG, "run: wait");
                        // wait releases the lock so request can add. On waking, the turn ends with
                        // dbRequest null and the loop checks the queue again, which also covers
                        // spurious wakeups.
                        mReqQueue.wait();
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                        // An interrupt is the only way out of the loop.
                        break;
                    }
                } else {
                    dbRequest = mReqQueue.poll();
                }
            }
            if (dbRequest == null) {
                continue;
            }
            /*------------------------------switch database------------------------------------*/
            //close last database when switch(if need)
            if (helper != null && !helper.equalTag(getAccessDBTag(dbRequest))) {
                Log.d(TAG, "run: switch t = " + getAccessDBTag(dbRequest));
                helper.close();
                helper = null;
            }
            //get current database helper if need
            if (helper == null) {
                // Example: tags 5, 51, 6 in a row open the device helper, close it for a user
                // helper, then close that for a new device helper.
                helper = DatabaseManager.getHelper(mContext, getAccessDBTag(dbRequest));
                if (helper == null) {
                    // getHelper returns null only for tag 0, so this drops a request whose tag is
                    // in neither range without calling its callback.
                    Log.d(TAG, "run: invalid request！ " + dbRequest.getTag());
                    continue;
                }
            }
            /*------------------------------switch database end------------------------------------*/
            try {
                // Any exception from a handler, including a wrong arg cast, is logged and reported
                // to the callback as -1.
                doRequest(helper.getSession(), dbRequest);
            } catch (Exception e) {
                Log.d(TAG, "run: e = " + e);
                try {
                    // The callback itself may throw; this inner catch keeps one bad callback from
                    // ending the worker.
                    dbRequest.callback(-1, null, null);
                } catch (Exception e1) {
                    Log.d(TAG, "run: e = " + e1);
                }
            }
        }
        // Reached only after an interrupt: closes the database, then drops queued requests without
        // answering them.
        if (helper != null) {
            helper.close();
        }
        synchronized (mReqQueue) {
            mReqQueue.clear();
        }
    }

    /**
     * Example: tag 20 gives DEVICE_DB (2), tag 52 gives USER_DB (1), and tag 40 gives 0.
     */
    private int getAccessDBTag(DBRequest dbRequest) {
        int tag = dbRequest.getTag();
        int dbTag = 0;
        if (isDeviceRequest(tag)) {
            dbTag = DatabaseManager.DEVICE_DB;
        } else if (isUserRequest(tag)) {
            dbTag = DatabaseManager.USER_DB;
        }
        return dbTag;
    }

    private <T extends BaseInfo> void doRequest(DaoSession session, DBRequest dbRequest) {
        // A null session comes from getSession hitting a locked database; the request is answered
        // with -1 and not retried.
        if (session == null) {
            dbRequest.callback(-1, null, null);
            return;
        }
        int tag = dbRequest.getTag();
        Log.d(TAG, "doRequest: tag = " + tag);
        if (isDeviceRequest(tag)) {
            requestDevice(tag, dbRequest, session);
        } else if (isUserRequest(tag)) {
            requestUser(tag, dbRequest, session);
        } else {
            dbRequest.callback(-1, null, null);
        }
    }

    //request for user
    private <T extends BaseInfo> void requestUser(int tag, DBRequest dbRequest, DaoSession session) {
        // Each case casts args by position; a tag in the user range with no case below does
        // nothing and gets no callback.
        Object[] args = dbRequest.args;
        switch (tag) {
            case DataBus.RequestTag.ADD_LOGIN_USER: {
                UserDBDataServer.addLoginUser(
                        (String) args[0], (String) args[1], (Integer) args[2], dbRequest, session);
            }
            break;
            case DataBus.RequestTag.REMOVE_LOGIN_USER: {
                UserDBDataServer.removeLoginUser((String) args[0], dbRequest, session);
            }
            break;
            case DataBus.RequestTag.GET_LOGIN_USER: {
                UserDBDataServer.getUsualLoginUsers(dbRequest, session);
            }
            break;
            case DataBus.RequestTag.READ_SETTING_TOP_CACHE: {
                UserDBDataServer.getSettingTopList((Boolean) args[0], (String) args[1],
                        dbRequest, session);
            }
            break;
            case DataBus.RequestTag.SET_SETTING_TOP: {
                // SET_SETTING_TOP and CANCEL_SETTING_TOP get no DBRequest, so their callback only
                // fires when a handler throws and run reports -1.
                UserDBDataServer.setSettingTop((Boolean) args[0], (String) args[1],
                        (String) args[2], (Integer) args[3], session);
            }
            break;
            case DataBus.RequestTag.CANCEL_SETTING_TOP: {
                UserDBDataServer.cancelSettingTop((Boolean) args[0], (String) args[1],
                        (String) args[2], session);
            }
            break;
        }
    }

    //request for device
    private <T extends BaseInfo> void requestDevice(int tag, DBRequest dbRequest, DaoSession session) {
        // Some write cases, such as SET_DATA_TO_CACHE, SAVE_PRESET_CACHE and
        // DEL_GLOBAL_DEVICE_INFO, pass only the session, so their callback only fires as -1 after
        // a throw.
        Object[] args = dbRequest.args;
        switch (tag) {
            case DataBus.RequestTag.ADD_DEVICE_WITH_TYPE: {
                // Expects fourteen args in this exact order and type; a mismatch throws
                // ClassCastException, which run() logs and reports as -1.
                DeviceDBDataServer.addDeviceWithType(
                        (String) args[0], (String) args[1], (String) args[2], (String) args[3],
                        (String) args[4], (String) args[5],
                        (Integer) args[6], (Integer) args[7],
                        (String) args[8], (String) args[9], (Integer) args[10],
                        (String) args[11], (Boolean) args[12], (String) args[13],
                        dbRequest, session);
            }
            break;
            case DataBus.RequestTag.ADD_GROUP_DEVICES: {
                // The cast checks only that args[0] is a List, not the type of its elements.
                DeviceDBDataServer.addGroupDevices((List) args[0],
                        dbRequest, session);
            }
            break;
            case DataBus.RequestTag.DELETE_DEVICE: {
                // args[1] must be a boxed Long; an int such as 5 boxes to Integer and fails this
                // cast.
                DeviceDBDataServer.deleteDevice((String) args[0], (Long) args[1], dbRequest, session);
            }
            break;
            case DataBus.RequestTag.GET_DEVICE_LIST: {
                DeviceDBDataServer.getDeviceList((String) args[0], (String) args[1], (Integer) args[2],
                        (Boolean) args[3], (Boolean) args[4], dbRequest, session);
            }
            break;
            case DataBus.RequestTag.GET_TEMP_DEVICE_LIST: {
                DeviceDBDataServer.getTempDeviceList((String) args[0], (String) args[1],
                        dbRequest, session);
            }
            break;
            case DataBus.RequestTag.MODIFY_DEVICE: {
                DeviceDBDataServer.modifyDevice((String) args[0], (Long) args[1],
                        (String) args[2], (String) args[3], (String) args[4], (String) args[5],
                        (Integer) args[6], (Integer) args[7], (String) args[8],
                        dbRequest, session);
            }
            break;
            case DataBus.RequestTag.MODIFY_CAMERA: {
                DeviceDBDataServer.modifyCamera((String) args[0], (Integer) args[1],
                        (String) args[2], (String) args[3], dbRequest, session);
            }
            break;
            case DataBus.RequestTag.SET_PRIVATE_STORE: {
                DeviceDBDataServer.setPrivateStore((String) args[0], (String) args[1],
                        dbRequest, session);
            }
            break;
            case DataBus.RequestTag.GET_PRIVATE_STORE: {
                DeviceDBDataServer.getPrivateStore((String) args[0], (Boolean) args[1],
                        dbRequest, session);
            }
            break;
            case DataBus.RequestTag.ADD_GROUP: {
                DeviceDBDataServer.addGroup((String) args[0], (String) args[1],
                        (String) args[2], (String) args[3], dbRequest, session);
            }
            break;
            case DataBus.RequestTag.DELETE_GROUP: {
                DeviceDBDataServer.deleteGroup((String) args[0], (String) args[1],
                        dbRequest, session);
            }
            break;
            case DataBus.RequestTag.MODIFY_GROUP: {
                DeviceDBDataServer.modifyGroup((String) args[0], (String) args[1],
                        (String) args[2], (String) args[3], (String) args[4], dbRequest, session);
            }
            break;
            case DataBus.RequestTag.GET_GROUP_LIST: {
                DeviceDBDataServer.getGroupList((String) args[0],
                        (Boolean) args[1], (Boolean) args[2], dbRequest, session);
            }
            break;
            case DataBus.RequestTag.UPDATE_GROUP_TUTK: {
                DeviceDBDataServer.updateGroupTutkBond((List) args[0],
                        dbRequest, session);
            }
            break;
            case DataBus.RequestTag.GET_DATA_FROM_CACHE: {
                DeviceDBDataServer.getLocalData((String) args[0], (Integer) args[1],
                        dbRequest, session);
            }
            break;
            case DataBus.RequestTag.SET_DATA_TO_CACHE: {
                DeviceDBDataServer.setLocalData((String) args[0], (Integer) args[1],
                        (String) args[2], session);
            }
            break;
            case DataBus.RequestTag.GET_THUMB: {
                DeviceDBDataServer.getThumb((String) args[0], (Integer) args[1],
                        dbRequest, session);
            }
            break;
            case DataBus.RequestTag.UPDATE_THUMB: {
                DeviceDBDataServer.updateThumb((String) args[0], (Integer) args[1],
                        (String) args[2], (Long) args[3], (Boolean) args[4],
                        (Integer) args[5], (Integer) args[6], dbRequest, session);
            }
            break;
            case DataBus.RequestTag.UPDATE_THUMBS: {
                // Takes a ThumbListInfo object built by the caller rather than separate fields.
                DeviceDBDataServer.updateThumbs((ThumbListInfo) args[0], dbRequest, session);
            }
            break;
            case DataBus.RequestTag.PUT_FISH_PARAM: {
                // The six values after the Integer must be Float, so a double such as 1.0 fails
                // the cast; args[8] must be a byte array.
                DeviceDBDataServer.putFishParam((String) args[0], (Integer) args[1],
                        (Float) args[2], (Float) args[3], (Float) args[4], (Float) args[5],
                        (Float) args[6], (Float) args[7], (byte[]) args[8],
                        (Integer) args[9], (Integer) args[10], dbRequest, session);
            }
            break;
            case DataBus.RequestTag.GET_MSG_READ_COUNT: {
                DeviceDBDataServer.getMessageReadCount((String) args[0], (String) args[1],
                        dbRequest, session);
            }
            break;
            case DataBus.RequestTag.UPDATE_MSG_READ_COUNT: {
                DeviceDBDataServer.updateMessageReadCount((String) args[0], (String) args[1],
                        (Integer) args[2], (Boolean) args[3], dbRequest, session);
            }
            break;
            case DataBus.RequestTag.SAVE_OSS_LOG: {
                DeviceDBDataServer.saveLog((Integer) args[0], (String) args[1], (String) args[2],
                        dbRequest, session);
            }
            break;
            case DataBus.RequestTag.READ_OSS_LOG: {
                // Takes no args, so an empty array works here.
                DeviceDBDataServer.readLog(dbRequest, session);
            }
            break;
            case DataBus.RequestTag.REMOVE_OSS_LOG: {
                DeviceDBDataServer.removeLog((Integer) args[0], dbRequest, session);
            }
            break;
            case DataBus.RequestTag.SAVE_PRESET_CACHE: {
                DeviceDBDataServer.savePresetCache((String) args[0], (Integer) args[1],
                        (Integer) args[2], (String) args[3], session);
            }
            break;
            case DataBus.RequestTag.READ_PRESET_CACHE: {
                DeviceDBDataServer.readPresetCache((String) args[0], dbRequest, session);
            }
            break;
            case DataBus.RequestTag.DEL_PRESET_CACHE: {
                DeviceDBDataServer.delPresetCache((String) args[0], (Integer) args[1], session);
            }
            break;
            case DataBus.RequestTag.SAVE_CLOUD_VIDEO_INFO: {
                // args[0] must already be a CloudVideoInfo object, not its separate fields.
                DeviceDBDataServer.saveCloudVideoCacheInfo((CloudVideoInfo) args[0], session);
            }
            break;
            case DataBus.RequestTag.READ_CLOUD_VIDEO_INFO: {
                DeviceDBDataServer.readCloudVideoCacheInfo((String) args[0], dbRequest, session);
            }
            break;
            case DataBus.RequestTag.DEL_CLOUD_VIDEO_INFO: {
                DeviceDBDataServer.deleteCloudVideoCacheInfo((String) args[0], session);
            }
            break;
            case DataBus.RequestTag.SAVE_GLOBAL_DEVICE_INFO: {
                // Seven args, with args[4] an Integer and args[6] a Boolean; no DBRequest is
                // passed, so no result is reported.
                DeviceDBDataServer.saveGlobalDeviceInfo((String) args[0], (String) args[1], (String) args[2],
                        (String) args[3], (Integer) args[4], (String) args[5], (Boolean) args[6], session);
            }
            break;
            case DataBus.RequestTag.READ_GLOBAL_DEVICE_INFO: {
                DeviceDBDataServer.readGlobalDeviceInfo((String) args[0], dbRequest, session);
            }
            break;
            case DataBus.RequestTag.DEL_GLOBAL_DEVICE_INFO: {
                DeviceDBDataServer.deleteGlobalDeviceInfo((String) args[0], session);
            }
            break;
            case DataBus.RequestTag.GET_GLOBAL_DEVICE_INFO: {
                DeviceDBDataServer.readAllGlobalDeviceInfo(dbRequest, session);
            }
            break;
            case DataBus.RequestTag.HAS_ID_OR_IP_DEVICES: {
                DeviceDBDataServer.queryIdOrIpDevices(dbRequest, session);
            }
            break;
        }
    }

    //is device request
    private static boolean isDeviceRequest(int tag) {
        // Tags 0 to 36 inclusive go to the device database; a device case label outside this range
        // is never dispatched, because run routes by range first.
        return tag >= 0
                && tag <= 36;
    }

    //is user request
    private static boolean isUserRequest(int tag) {
        // Tags 50 to 55 inclusive go to the user database; 37 to 49 and anything else belong to
        // neither.
        return tag >= 50
                && tag <= 55;
    }

    /**
     * Thin FIFO wrapper with no locking of its own; callers hold its monitor. ArrayDeque rejects
     * null elements, but request never adds null.
     */
    private static class RequestQueue {
        Queue<DBRequest> queue;

        public RequestQueue() {
            queue = new ArrayDeque<>();
        }

        public void add(DBRequest request) {
            queue.add(request);
        }

        public DBRequest poll() {
            // Returns null when empty, though run only polls after checking isEmpty.
            return queue.poll();
        }

        public boolean isEmpty() {
            return queue.isEmpty();
        }

        public void clear() {
            queue.clear();
        }

    }

}
