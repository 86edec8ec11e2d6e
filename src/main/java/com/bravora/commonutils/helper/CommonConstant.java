/*
 * Holds shared constants: int codes for cloud state, flags, install modes, add-device types,
 * network types, login modes, order, payment and result outcomes, plus string module names and
 * field keys for statistics log records. Everything is static and, apart from one mutable boolean,
 * final, so each int and string constant is inlined into the code that reads it, and changing a
 * value needs that code rebuilt. Several keys share one string value and so name the same log
 * field.
 */
package com.bravora.commonutils.helper;

public class CommonConstant {

    /**
     * Mutable static flag, false until other code assigns it; being non-final it is read at run
     * time rather than inlined, and every reader in the process sees the same value.
     */
    public static boolean ODM_USE_APP_PRIVARE_STORAGE_DIR;

    /**
     * Cloud state codes run 0 disabled, 1 enabled, 2 unknown; unknown sits above both known
     * states, so test with == rather than by order, since a check such as value > 0 would count
     * unknown as enabled.
     */
    public static final int CLOUD_UNKNOWN = 2;
    public static final int CLOUD_ENABLED = 1;
    public static final int CLOUD_DISABLED = 0;
    /**
     * Generic on/off flag, 1 on and 0 off, the same numbers as the cloud enabled and disabled
     * codes.
     */
    public static final int FLAG_ENABLE = 1;
    public static final int FLAG_DISABLE = 0;
    /**
     * Install modes 0 to 3 are declared on one line; INSTALL_MODE_NONE is 3, not 0, so an int left
     * at its zero default reads as wall mode.
     */
    public static final int INSTALL_MODE_WALL = 0, INSTALL_MODE_CEILING = 1, INSTALL_MODE_DESKTOP = 2,INSTALL_MODE_NONE = 3;
    /**
     * Add-device types run 0 to 5 without gaps, with ADD_TYPE_COMMON as the zero default.
     */
    public static final int ADD_TYPE_COMMON = 0, ADD_TYPE_BLE = 1, ADD_TYPE_INTERNET = 2,
            ADD_TYPE_MINI_NVR = 3, ADD_TYPE_LOCAL_NET = 4, ADD_TYPE_SHARE = 5;
    /**
     * Prefix and 32-character limit for local Wi-Fi names; both are plain values and nothing in
     * this class enforces them.
     */
    public static final String LOCAL_WIFI_PREFIX = "IPC-";
    public static final int LOCAL_WIFI_MAX_LENGTH = 32;
    /**
     * Serial prefix named for battery devices.
     */
    public static final String BATTERY_DEV_SERIAL_PREFIX = "JAB";

    /**
     * Field names for ad log records: type, position, show, click and URL.
     */
    public static final String AD_TYPE = "Type";
    public static final String AD_POSITION = "Position";
    public static final String AD_SHOW = "Show";
    public static final String AD_CLICK = "Click";
    public static final String AD_URL = "URL";

    /**
     * Network type codes 0 none, 1 mobile, 2 Wi-Fi; none being 0 makes it the value of an unset
     * int.
     */
    public static final int NET_TYPE_NONE = 0;
    public static final int NET_TYPE_MOBILE = 1;
    public static final int NET_TYPE_WIFI = 2;

    /**
     * Login mode codes 0 to 5, with 0 the native mode and one code for each other sign-in route.
     */
    public static final int LOGIN_MODE_NATIVE = 0;
    public static final int LOGIN_MODE_ACCOUNT = 1;
    public static final int LOGIN_MODE_EMAIL = 2;
    public static final int LOGIN_MODE_PHONE = 3;
    public static final int LOGIN_MODE_WECHAT = 4;
    public static final int LOGIN_MODE_GOOGLE = 5;

    /**
     * Order outcome codes 0 finished, 1 cancelled, 2 back.
     */
    public static final int ORDER_FINISH = 0;
    public static final int ORDER_CANCEL = 1;
    public static final int ORDER_BACK = 2;

    /**
     * Payment outcome uses 0 for success and 1 for failure, the reverse of RESULT_SUCCESS = 1 and
     * RESULT_FAIL = 0, so the two code sets must not be mixed.
     */
    public static final int PAY_SUCCESS = 0;
    public static final int PAY_FAILED = 1;

    public static final int RESULT_FAIL = 0;
    public static final int RESULT_SUCCESS = 1;

    //统计日志
    /**
     * 统计日志模块名
     * */
    public static final String LOG_MODULE_JNI_CRASH = "JNICrash";
    /**
     * Each module name is a distinct string, so records from different modules never share a
     * module value.
     */
    public static final String LOG_MODULE_NATIVE_CRASH = "NativeCrash";
    public static final String LOG_MODULE_CRASH = "Crash";
    public static final String LOG_MODULE_USER = "User";
    public static final String LOG_MODULE_ADD_DEVICE = "AddDevice";
    public static final String LOG_MODULE_DEVICE_SETTINGS = "DeviceSettings";
    public static final String LOG_MODULE_LIVE_PLAYBACK = "LivePlayback";
    public static final String LOG_MODULE_AD = "AD";


    /**
     * Counter names ending in Cnt, one for each help, feedback, detail, package, order, exchange
     * and IOT page, each a separate counter.
     */
    public static final String LOG_FEEDBACK_CAT = "FeedbackCnt";
    public static final String LOG_DETAIL_PAGE_CNT = "DetailPageCnt";
    public static final String LOG_FBRECORD_CAT = "FBRecordCnt";
    public static final String LOG_FB_PAGE_CNT = "FBPageCnt";
    public static final String LOG_PACKAGE_PAGE_CNT = "PackagePageCnt";
    public static final String LOG_ORDER_PAGE_CNT = "OrderPageCnt";
    public static final String LOG_EXCHANGE_PAGE_CNT = "ExchangePageCnt";
    public static final String LOG_IOT_PAGE_CNT = "IOTPageCnt";

    public static final String LOG_HELP_CAT = "HelpCnt";
    /**
     * The app version and user name keys are short and lowercase, unlike the capitalised counter
     * names; the exact case is part of each key.
     */
    public static final String LOG_KEY_APP_VERSION = "appv";
    public static final String LOG_KEY_USER_NAME = "user";

    public static final String LOG_SUGGEST_CAT = "SuggestCnt";
    public static final String LOG_VIEWRECORDS_CAT = "ViewRecordsCnt";
    public static final String LOG_DOFEEDBACK_CAT = "DoFeedbackCnt";
    public static final String LOG_DOSUGGEST_CAT = "DoSuggestCnt";
    public static final String LOG_DESC_PAGE_CNT = "DescPageCnt";

    /**
     * Device activity keys for signal, channel count, wake, sleep, alive duration and time zone;
     * WakeCnt and AWakeCnt differ by one letter and are separate keys.
     */
    public static final String LOG_KEY_SIGNAL = "Signal";
    public static final String LOG_KEY_CHANNEL_COUNT = "ChannelCnt";
    public static final String LOG_KEY_WAKECNT = "WakeCnt";
    public static final String LOG_KEY_AWAKECNT = "AWakeCnt";
    public static final String LOG_KEY_SLEEPCNT = "SleepCnt";
    public static final String LOG_KEY_ALIVEDUR = "AliveDur";
    public static final String LOG_KEY_TIME_ZONE = "Timezone";


    /* ***************message config cat*****************************/
    public static final String LOG_CHANNEL = "Channel";
    /**
     * LOG_ORDER_ID is OrderID while LOG_KEY_ORDER_ID below is OrderId, and since keys compare by
     * exact string these are two different fields; the result and pay keys here match their
     * LOG_KEY_ twins.
     */
    public static final String LOG_DEVICE_ID = "DeviceID";
    public static final String LOG_ORDER_ID = "OrderID";
    public static final String LOG_ORDER_RESULT = "OrderResult";
    public static final String LOG_PAY_RESULT ="PayResult";
    public static final String LOG_PAY_DETAIL ="PayDetail";
    /**
     * Starts lowercase, unlike TFCardFormat and TFCardSchedule further down, so it is a different
     * spelling from those keys.
     */
    public static final String LOG_KEY_TFCARD_STATUS = "tfCardStatus";

    /***************add device cat**********************/
    public static final String LOG_KEY_SOURCE = "Source";
    public static final String LOG_KEY_MODE = "Mode";
    public static final String LOG_KEY_SOUND_ON = "SoundOn";
    public static final String LOG_KEY_FEATURE = "Feature";
    public static final String LOG_KEY_LIVE_DUR = "LiveDur";
    public static final String LOG_KEY_PLAYBACK_DUR = "PlaybackDur";
    /**
     * Same string as LOG_KEY_PLAYBACK_DUR, so the two constants name one field.
     */
    public static final String LOG_KEY_CLOUD_PLAYBACK_DUR = "PlaybackDur";
    public static final String LOG_KEY_CLOUD_RECORD = "CloudRecord";
    public static final String LOG_KEY_LIGHT_CTRL_NUM = "LightCtrlNum";
    public static final String LOG_KEY_PTZ_CTRL_NUM = "PTZCtrlNum";
    public static final String LOG_KEY_TALKBACK_NUM = "TalkbackNum";
    public static final String LOG_KEY_SCREEN_SHOT_NUM = "ScreenShotNum";
    public static final String LOG_KEY_NORMAL_PLAY_CNT = "NormalPlayCnt";
    public static final String LOG_KEY_SPEED_PLAY_CNT = "SpeedPlayCnt";
    public static final String LOG_KEY_RECORD_NUM = "RecordNum";

    /**
     * Device setting keys, one for each setting area, from image capture and codec through date,
     * daylight time, network and install mode.
     */
    public static final String LOG_KEY_IMAGE_ACQUISITION = "ImageAcquisition";
    public static final String LOG_KEY_CODEC = "Codec";
    public static final String LOG_KEY_VIDEO_DEFINITION = "VideoDefinition";
    public static final String LOG_KEY_CAMERA_CHANNEL = "CameraChannel";
    public static final String LOG_KEY_MOTION_SENSITIVITY = "MotionSensitivity";
    public static final String LOG_KEY_IMAGE_STYLE = "ImageStyle";
    public static final String LOG_KEY_DATE_FORMAT = "DateFormat";
    public static final String LOG_KEY_SCREEN_SPLIT = "ScreenSplit";
    public static final String LOG_KEY_DAY_LIGHT_TIME = "DayLightTime";
    public static final String LOG_KEY_DAY_LIGHT_TIME_COUNTRY = "DayLightTimeCountry";
    public static final String LOG_KEY_NET_TYPE = "NetType";
    public static final String LOG_KEY_INSTALL_MODE = "InstallMode";
    public static final String LOG_KEY_CHANGE_STATUS = "ChangeStatus";
    public static final String LOG_KEY_CHANGE_WIFI = "ChangeWiFi";
    public static final String LOG_KEY_TOPIC = "Topic";
    public static final String LOG_KEY_RECORD_DATE = "RecordDate";
    public static final String LOG_KEY_INVALID_RECORD_NUM = "InvalidRecordNum";
    public static final String LOG_KEY_UID = "UID";
    public static final String LOG_KEY_DEVICE_FIRMWARE = "DeviceFirmware";
    public static final String LOG_KEY_DEVICE_CAMERA_FIRMWARE = "DeviceCameraFirmware";
    /**
     * These six keys end in a space that is part of the value, so any lookup or comparison must
     * include it.
     */
    public static final String LOG_KEY_CONNECT_DEV = "ConnectDev ";
    public static final String LOG_KEY_CONFIG_RESULT = "ConfigResult ";
    public static final String LOG_KEY_WIFI_CONFIG = "WiFiConfig ";
    public static final String LOG_KEY_CONNECT_AP_DUR = "ConnectAPDur ";
    public static final String LOG_KEY_SET_DEV_PWD = "SetDevPwd ";
    public static final String LOG_KEY_SET_DEV_INFO = "SetDevInfo ";
    /**
     * Same string as LOG_CLOUD_PAY at the end of the class.
     */
    public static final String LOG_KEY_ORDER_PAY = "OrderPay";
    public static final String LOG_KEY_CLOUD_SERVIES = "CloudServices";
    public static final String LOG_KEY_ORDER_RESULT ="OrderResult";
    public static final String LOG_KEY_PAY_DETAIL ="PayDetail";
    public static final String LOG_KEY_PAY_RESULT ="PayResult";
    public static final String LOG_KEY_ORDER_ID ="OrderId";
    public static final String LOG_KEY_SWITCH_NUM = "SwitchNum";
    public static final String LOG_KEY_PIR_RECORD_DUR = "PIRRecordDur";
    public static final String LOG_KEY_PIR_SCHEDULE = "PIRSchedule";
    /**
     * Short lowercase keys such as this one, and later apprb, sysn, sysb, sysv, pmod, nett and
     * netp, are kept exactly as spelled since the spelling is the key.
     */
    public static final String LOG_KEY_MAC_ADDR = "pma";
    public static final String LOG_KEY_PIR_RECORD_DELAY = "PIRRecordDelay";
    public static final String LOG_KEY_AUDIO_ENABLE = "AudioEnable";
    public static final String LOG_KEY_MOTION_RECORD_ENABLE = "MotionRecordEnable";
    public static final String LOG_KEY_TIME_RECORD_ENABLE = "TimeRecordEnable";
    public static final String LOG_KEY_DATA_TRAFFIC = "DataTraffic";
    public static final String LOG_KEY_TFCARD_FORMAT = "TFCardFormat";
    public static final String LOG_KEY_TFCARD_SCHEDULE = "TFCardSchedule";
    public static final String LOG_KEY_TIME_SYNC = "TimeSync";
    public static final String LOG_KEY_OOB = "OOB";
    public static final String LOG_KEY_PROMPT_ENABLE = "PromptEnable";
    public static final String LOG_KEY_PROMPT_LANGUAGE = "PromptLanguage";
    public static final String LOG_KEY_REAL_BUNDLE = "apprb";
    public static final String LOG_KEY_SYSTEM_NAME = "sysn";
    public static final String LOG_KEY_SYSTEM_BRAND = "sysb";
    public static final String LOG_KEY_PHONE_OS_VERSION = "sysv";
    public static final String LOG_KEY_PHONE_MODEL = "pmod";
    public static final String LOG_KEY_ADD_TYPE = "AddType";
    public static final String LOG_KEY_CONNECT_DUR = "ConnectDur";
    /**
     * Same string as LOG_CHANNEL, so the two constants name one field.
     */
    public static final String LOG_KEY_DEVICE_CHANNEL = "Channel";
    public static final String LOG_KEY_USER_LOGIN_MODE = "UserLoginMode";
    public static final String LOG_KEY_SCAN_ADD_TYPE = "ScanAddType";
    public static final String LOG_KEY_CONVENIENT = "Convenient";
    public static final String LOG_KEY_NET_T = "nett";
    public static final String LOG_KEY_NET_P = "netp";
    public static final String LOG_KEY_CORSEE_VERSION = "CorseeVersion";
    public static final String LOG_KEY_RECORD_FOUND = "RecordFound";
    public static final String LOG_KEY_FIRST_FRAME_DUR = "FirstFrameDur";
    public static final String LOG_KEY_RESULT_FAIL_COUNT = "ResultFailCnt";
    public static final String LOG_KEY_MOTION_PUSH_ENABLE = "MotionPushEnable";
    public static final String LOG_KEY_RESULT_DESC = "ResultDesc";
    public static final String LOG_KEY_CLOUD_MIGRATE = "CloudMigrate";
    public static final String LOG_KEY_MIGRATE_CHANNEL = "MigrateChannel";
    public static final String LOG_KEY_MIGRATE_INFO = "MigrateInfo";
    public static final String LOG_KEY_FIRMWARE_UPDATE = "FirmwareUpdate";
    public static final String LOG_KEY_STATUS = "Status";
    public static final String LOG_KEY_BATTERY = "Battery";
    public static final String LOG_KEY_FROM_GROUP = "FromGroup";

    /**
     * Same value as LOG_DEVICE_ID above.
     */
    public static final String LOG_KEY_DEVICE_ID = "DeviceID";

    /**
     * Names for cloud store, renew and cloud pay entries; LOG_CLOUD_PAY equals LOG_KEY_ORDER_PAY.
     */
    public static final String LOG_CLOUD_STORE = "CloudStore";
    public static final String LOG_RENEW = "Renew";
    public static final String LOG_CLOUD_PAY = "OrderPay";
}
