/*
 * Collects the string actions and the extra key used when device changes are broadcast, plus plain
 * int option codes, so senders and receivers share the same literal values; each action string
 * equals its constant name without the ACTION_ prefix.
 */
package com.bravora.commonutils.pojo;

/**
 * @apiNote 用于广播的常量池
 *          与广播相关的常量统一放在一处，并以前缀的方式代表常量对应的功能
 */
public class BroadcastConstants {

	/** 设备信息常量 */
	public static final String ACTION_DEVICE_INFO_CHANGED = "DEVICE_INFO_CHANGED";
	public static final String EXTRA_OPTION_TYPE = "OPTION_TYPE";
	public static final String ACTION_GROUP_THUMB_CHANGED = "GROUP_THUMB_CHANGED";
	public static final String ACTION_DEVICE_OPTION_CHANGED = "DEVICE_OPTION_CHANGED";
	public static final String ACTION_CLOUD_STATE_CHANGED = "CLOUD_STATE_CHANGED";
	public static final String ACTION_DEVICE_REMOVED = "DEVICE_REMOVED";
	public static final String ACTION_LIST_THUMB_CHANGED = "LIST_THUMB_CHANGED";
	public static final String ACTION_DEVICE_WIFI_CHANGED = "DEVICE_WIFI_CHANGED";
	public static final String ACTION_START_CHANGING_HOME = "START_CHANGING_HOME";

	/**
	 * Option codes are plain ints with no range check, and they are not listed in ascending order.
	 */
	public static final int OPTION_PASSWORD = 1;
	public static final int OPTION_VIDEO_SERVICE = 2;
	public static final int OPTION_TIME_SET = 5;
	public static final int OPTION_PIR = 4;
	public static final int OPTION_CHANNEL_NAME = 5;
}
