/*
 * Forwards numbered data requests to one DataAdapter that is installed through initialize. request
 * passes a code and its arguments on and returns nothing. requestForResult also passes a
 * BusCallback, and the adapter decides how and when to call it. Every call needs initialize first,
 * since sAdapter starts as null and calling a method on it throws NullPointerException. RequestTag
 * holds the int codes the adapter interprets.
 */
package com.dalvafen.bussiness.bus;

public class DataBus {
    /**
     * volatile makes an adapter stored on one thread visible to callers on other threads.
     */
    private static volatile DataAdapter sAdapter;

    /**
     * The first non-null adapter wins, and later calls are ignored. A null argument leaves the
     * field empty, so a later call can still set it.
     */
    public static void initialize(DataAdapter adapter) {
        if (sAdapter == null) {
            sAdapter = adapter;
        }
    }

    /**
     * The varargs reach the adapter as one Object array, whose element order must match what the
     * adapter expects for requestCode.
     */
    public static void request(int requestCode, Object... param) {
        sAdapter.doRequest(requestCode, param);
    }

    /**
     * The result comes back only through callback, because this method returns nothing itself.
     */
    public static void requestForResult(int requestCode, BusCallback callback, Object... param) {
        sAdapter.doRequestForResult(requestCode, callback, param);
    }

    /**
     * Codes are plain ints that are not contiguous: 28 and 37 through 49 are unused. They must not
     * be used as array indices, and each new code needs a value that no other code here already
     * has.
     */
    public static class RequestTag {
        /**
         * 添加设备
         */
        public static final int ADD_DEVICE_WITH_TYPE = 0;

        /**
         * 添加设备到组
         */
        public static final int ADD_GROUP_DEVICES = 1;

        /**
         * 删除设备
         */
        public static final int DELETE_DEVICE = 2;

        /**
         * 获取设备列表
         */
        public static final int GET_DEVICE_LIST = 3;

        /**
         * 获取temp group中的设备列表
         */
        public static final int GET_TEMP_DEVICE_LIST = 4;

        /**
         * 修改设备信息
         */
        public static final int MODIFY_DEVICE = 5;

        /**
         * 修改摄像机信息
         */
        public static final int MODIFY_CAMERA = 6;

        /**
         * 保存私有数据
         */
        public static final int SET_PRIVATE_STORE = 7;

        /**
         * 获取私有数据
         */
        public static final int GET_PRIVATE_STORE = 8;

        /**
         * 创建组
         */
        public static final int ADD_GROUP = 9;

        /**
         * 删除组
         */
        public static final int DELETE_GROUP = 10;

        /**
         * 修改组
         */
        public static final int MODIFY_GROUP = 11;

        /**
         * 获取组列表
         */
        public static final int GET_GROUP_LIST = 12;

        /**
         * 更新Tutk组数据
         */
        public static final int UPDATE_GROUP_TUTK = 13;

        /**
         * 从缓存获取数据
         */
        public static final int GET_DATA_FROM_CACHE = 14;

        /**
         * 设置数据到缓存
         */
        public static final int SET_DATA_TO_CACHE = 15;

        /**
         * 获取设备缩略图
         */
        public static final int GET_THUMB = 16;

        /**
         * 更新缩略图数据
         */
        public static final int UPDATE_THUMB = 17;

        /**
         * 更新多个缩略图数据
         */
        public static final int UPDATE_THUMBS = 18;

        /**
         * 设置Fish参数
         */
        public static final int PUT_FISH_PARAM = 19;

        /**
         * 获取消息已读条数
         */
        public static final int GET_MSG_READ_COUNT = 20;

        /**
         * 更新消息已读条数
         */
        public static final int UPDATE_MSG_READ_COUNT = 21;

        /**
         * OSS日志的保存、读取和删除
         */
        public static final int SAVE_OSS_LOG = 22;
        /**
         * Shares the OSS log comment above with the save and remove codes.
         */
        public static final int READ_OSS_LOG = 23;
        public static final int REMOVE_OSS_LOG = 24;

        /**
         * 保存预置点缓存
         */
        public static final int SAVE_PRESET_CACHE = 25;

        /**
         * 读取预置点缓存
         */
        public static final int READ_PRESET_CACHE = 26;

        /**
         * 删除预置点缓存
         */
        public static final int DEL_PRESET_CACHE = 27;

        /**
         * 保存云录像信息
         */
        public static final int SAVE_CLOUD_VIDEO_INFO = 29;

        /**
         * 读取云录像信息
         */
        public static final int READ_CLOUD_VIDEO_INFO = 30;

        /**
         * 删除云录像信息
         */
        public static final int DEL_CLOUD_VIDEO_INFO = 31;

        /**
         * 设备全局信息的保存、读取、删除和获取
         */
        public static final int SAVE_GLOBAL_DEVICE_INFO = 32;
        /**
         * These three codes and GET_GLOBAL_DEVICE_INFO share the device-wide info comment above.
         */
        public static final int READ_GLOBAL_DEVICE_INFO = 33;
        public static final int DEL_GLOBAL_DEVICE_INFO = 34;
        public static final int GET_GLOBAL_DEVICE_INFO = 35;

        /**
         * 判断设备是否已存在
         */
        public static final int HAS_ID_OR_IP_DEVICES = 36;

        /**
         * 登录账户的添加、获取和删除
         */
        public static final int ADD_LOGIN_USER = 50;
        /**
         * The login user codes restart at 50 after the gap.
         */
        public static final int GET_LOGIN_USER = 51;
        public static final int REMOVE_LOGIN_USER = 52;

        /**
         * 置顶设置相关
         */
        public static final int READ_SETTING_TOP_CACHE = 53;
        public static final int SET_SETTING_TOP = 54;
        /**
         * 55 is the highest code in use, so the next free value after it is 56.
         */
        public static final int CANCEL_SETTING_TOP = 55;
    }
}
