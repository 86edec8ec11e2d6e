/*
 * Shared constants: Bundle keys, numeric codes for source pages and device actions, and mutable
 * ODM feature switches that change behavior across the app. The switches are plain static fields,
 * not final, so they can be reassigned at run time. BaseMVPActivity reads ODM_STYLE in each
 * onCreate, so a change only affects activities created afterwards.
 */
package com.bravora.commonutils.odm;

public class ListConstants {

    /**
     * Bundle keys; the values are the literal key strings, so the writer and the reader must use
     * the same constant.
     */
    public static final String BUNDLE_UID_KEY       = "uid_key";
    public static final String BUNDLE_FROM          = "from";
    public static final String BUNDLE_CHANNEL       = "channel";
    public static final String BUNDLE_ACTION        = "action";
    public static final String BUNDLE_RESULT        = "result";
    public static final String BUNDLE_RETURN_PRE_PAGE = "return_pre_page";
    public static final String BUNDLE_TOAST_CONTENT_ID      = "toast_content_id";

    /**
     * Action codes 0 and 1; they share numeric values with FROM_START and FROM_ADD, so only the
     * key they are stored under tells them apart.
     */
    public static final int ACTION_DEV_MODIFY_PASSWORD = 0x00,
            ACTION_DEV_REBOOT               = 0x01;

    /**
     * Source codes run consecutively from 0x00 to 0x17, 24 values with no gaps, so a new code
     * would take 0x18 to keep values unique.
     */
    public static final int FROM_START              = 0x00;
    public static final int FROM_ADD                = 0x01;
    public static final int FROM_SETTING            = 0x02;
    public static final int FROM_PUSH               = 0x03;

    public static final int FROM_LIST               = 0x04;
    public static final int FROM_LIST_PLAYBACK      = 0x05;
    public static final int FROM_LIST_CLOUD         = 0x06;
    public static final int FROM_LIST_ALARM_MESSAGE = 0x07;

    public static final int FROM_SHARE              = 0x08;
    public static final int FROM_EDIT               = 0x09;
    public static final int FROM_DISPLAY            = 0x0A;
    public static final int FROM_DEMO               = 0x0B;

    public static final int FROM_PERSON             = 0x0C;
    public static final int FROM_CLOUD_RENEWAL      = 0x0D;
    public static final int FROM_CLOUD_BUY          = 0x0E;
    public static final int FROM_CLOUD_ORDER        = 0x0F;

    public static final int FROM_CLOUD_DETAIL       = 0x10;
    public static final int FROM_SUPERIOR_SETTING   = 0x11;
    public static final int FROM_CLOUD_HELP         = 0x12;
    public static final int FROM_CLOUD_REBIND       = 0x13;

    public static final int FROM_LIST_CHARGE        = 0x14;
    public static final int FROM_LIST_CLOUD_ALARM_MESSAGE   = 0x15;
    public static final int FROM_LTE_RECHARGE   = 0x16;
    public static final int FROM_TF_CARD_REPAIR = 0x17;

    /**
     * Further Bundle keys, declared apart from the group above but used the same way.
     */
    public static final String BUNDLE_KEY_MESSAGE_INFO  = "message_info";

    public static final String BUNDLE_TIMESTAMP = "timestamp";

    /**
     * odm 1:风格一样，门店服务页面、设备列表底部图标按钮颜色、高级设置标题图标，未读消息圆点为绿色
     *      0:风格默认（不一样），未读消息圆点为橘色
     */
    public static boolean               ODM_STYLE                 = false;

    /**
     * 门店服务页面、首页tab风格，"开箱即用"页面风格，加号创建按钮样式风格
     */
    public static boolean               ODM_DIFFERENT_STYLE       = false;

    /**
     * odm
     * 1:nvr使用网关逻辑
     * 0:nvr不使用网关逻辑
     */
    public static boolean               ODM_NVR_USE_AS_GW    = false;

    /**
     * odm
     * 1:网关子设备支持灯
     * 0:网关子设备不支持灯
     */
    public static boolean               ODM_GW_CHANNEL_SUPPORT_LIGHT    = true;

    /**
     * odm
     * 1:网关使用nvr逻辑
     * 0:网关使用ipc逻辑
     */
    public static boolean               ODM_GW_USE_AS_NVR    = true;

    /**
     * odm
     * 1:touch的nvr子设备使用灯
     * 0:touch的nvr子设备不使用灯
     */
    public static boolean               ODM_TOUCH_NVR_CHANNEL_SUPPORT_LIGHT    = true;

    /**
     * odm
     * 1:在APP显示 *PLAN-LTE 可切换引导用来进行LTE/wifi模式切换
     * 0:不显示
     */
    public static boolean               ODM_SHOW_LTE_CHANGE_AT_DEVICE_LIST    = false;

    /**
     * 1:支持自定义报警音
     * 0:不显示
     */
    public static boolean               ODM_SUPPORT_CUSTOM_ALARM_SOUND_VIA_SELECTED_FILE    = true;

    /**
     * 显示产品功能列表添加设备按钮
     */
    public static boolean               ODM_ADD_ITEM = false;

    /**
     * Defaults to true and, like the other ODM switches above, can be reassigned at run time.
     */
    public static boolean ODM_USE_OVER_ANDROID_Q_ADD_DEVICE_METHOD = true;

}
