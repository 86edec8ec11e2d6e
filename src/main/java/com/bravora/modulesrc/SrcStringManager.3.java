package com.bravora.modulesrc;

/*
 * Maps SRC_ keys to R.string resource ids for device, preview, cloud and add-device text.
 */
public final class SrcStringManager {

    /**
     * The devicesetting_ prefix sits in the device list group, and the id is used by name, not by
     * where it appears in this file.
     */
    public static final int SRC_devicesetting_password_network_setting = com.bravora.modulesrc.R.string.devicesetting_password_network_setting;//设备前端密码错误，请修改设备密码或将设备恢复出厂设置
    /**
     * This carries the same noted text as SRC_device_password_error further down, but it is backed
     * by a separate resource. Editing one string leaves the other unchanged, so change both if
     * they must stay identical.
     */
    public static final int SRC_devicelist_device_password_error = com.bravora.modulesrc.R.string.devicelist_device_password_error;// 设备密码错误，修改设备密码
    public static final int SRC_devicelist_get_arming_data = com.bravora.modulesrc.R.string.devicelist_get_arming_data;// 获取布防状态
    /**
     * This one and the _prompt constant below carry the same noted text but are two resources.
     * Which one a screen uses decides which translation it gets.
     */
    public static final int SRC_devicelist_close_arming = com.bravora.modulesrc.R.string.devicelist_close_arming;// 关闭布防？
    public static final int SRC_devicelist_close_arming_prompt = com.bravora.modulesrc.R.string.devicelist_close_arming_prompt;// 关闭布防？
    /**
     * This one and its _prompt partner are also paired, as with the close pair above. The two can
     * drift apart if only one is edited.
     */
    public static final int SRC_devicelist_open_arming = com.bravora.modulesrc.R.string.devicelist_open_arming;// 开启布防？
    public static final int SRC_devicelist_open_arming_prompt = com.bravora.modulesrc.R.string.devicelist_open_arming_prompt;// 开启布防？

    public static final int SRC_preview_ptz_speed_grade = com.bravora.modulesrc.R.string.preview_ptz_speed_grade;// 云台速度档位
    public static final int SRC_preview_ptz_regulation = com.bravora.modulesrc.R.string.preview_ptz_regulation;// 用档位调节速度
    public static final int SRC_preview_turn_on_auto_cruise = com.bravora.modulesrc.R.string.preview_turn_on_auto_cruise;// 打开自动巡航
    public static final int SRC_preview_turn_off_auto_cruise = com.bravora.modulesrc.R.string.preview_ptz_speed_grade;
    public static final int SRC_preview_proportion = com.bravora.modulesrc.R.string.preview_proportion;// 比例
    public static final int SRC_preview_window = com.bravora.modulesrc.R.string.preview_window;// 窗口
    public static final int SRC_preview_intercom = com.bravora.modulesrc.R.string.preview_intercom;// 对讲
    public static final int SRC_preview_ptz = com.bravora.modulesrc.R.string.preview_ptz;// 云台
    public static final int SRC_preview_sound = com.bravora.modulesrc.R.string.preview_sound;// 声音
    public static final int SRC_preview_in_the_video = com.bravora.modulesrc.R.string.preview_in_the_video;// 视频中
    public static final int SRC_preview_In_the_intercom = com.bravora.modulesrc.R.string.preview_In_the_intercom;// 对讲中

    public static final int SRC_cloud_migration_detail_prompt = com.bravora.modulesrc.R.string.cloud_migration_detail_prompt;// 云服务迁移提示信息
    public static final int SRC_cloud_migration_button = com.bravora.modulesrc.R.string.cloud_migration_button;// 迁移按钮
    public static final int SRC_cloud_migration_service_time = com.bravora.modulesrc.R.string.cloud_migration_service_time;// 服务时长
    public static final int SRC_cloud_migration_success = com.bravora.modulesrc.R.string.cloud_migration_success;// 设备迁移成功
    public static final int SRC_cloud_migration_fail_prompt = com.bravora.modulesrc.R.string.cloud_migration_fail_prompt;// 服务迁移失败提示
    public static final int SRC_cloud_migration_select_device_channel = com.bravora.modulesrc.R.string.cloud_migration_select_device_channel;// 选择设备通道
    public static final int SRC_cloud_migration_services_number = com.bravora.modulesrc.R.string.cloud_migration_services_number;// 可用服务数量
    /**
     * The noted text starts mid-phrase. It is only a fragment and not a full sentence on its own.
     */
    public static final int SRC_cloud_migration_number = com.bravora.modulesrc.R.string.cloud_migration_number;// 的云服务迁移
    public static final int SRC_devicesetting_select_alarm_time_length = com.bravora.modulesrc.R.string.devicesetting_select_alarm_time_length;// 选择报警时长
    /**
     * The spelling migaration is part of both the constant and the resource name, so any reference
     * must use it as is.
     */
    public static final int SRC_cloud_migaration_select_service = com.bravora.modulesrc.R.string.cloud_migaration_select_service;// 选择要迁移的云服务
    public static final int SRC_cloud_migration_offline_device_prompt = com.bravora.modulesrc.R.string.cloud_migration_offline_device_prompt;// 设备已离线，继续迁移？
    public static final int SRC_cloud_video_on_off_prompt = com.bravora.modulesrc.R.string.cloud_video_on_off_prompt;// 开启/关闭 云存储服务？
    public static final int SRC_cloud_deployment_off_prompt = com.bravora.modulesrc.R.string.cloud_deployment_off_prompt;// 开启/关闭 配置推送服务？

    public static final int SRC_devicelist_defense_add_to_code = com.bravora.modulesrc.R.string.devicelist_defense_add_to_code;// 加入防区和加入联动
    /**
     * The noted texts of _help_1 and _help_2 read as one sentence split in two, with the second
     * starting mid-clause. Show them together and in that order.
     */
    public static final int SRC_devicelist_defense_add_to_code_help_1 = com.bravora.modulesrc.R.string.devicelist_defense_add_to_code_help_1;// 布防状态下，产生报警后将推送云端

    public static final int SRC_devicelist_defense_add_to_code_help_2 = com.bravora.modulesrc.R.string.devicelist_defense_add_to_code_help_2;// 且自动录像并联动传感器连接的喊话器
    /**
     * The offline help is split the same way as the add_to_code help, with _2 following _1.
     */
    public static final int SRC_devicelist_defense_offline_help_1 = com.bravora.modulesrc.R.string.devicelist_defense_offline_help_1;// 禁止报警推送云端和录像
    public static final int SRC_devicelist_defense_offline_help_2 = com.bravora.modulesrc.R.string.devicelist_defense_offline_help_2;// 且取消该防区与喊话器的联动

    public static final int SRC_devicesetting_reboot_device = com.bravora.modulesrc.R.string.devicesetting_reboot_device;// 重启设备
    public static final int SRC_devicesetting_record_setting = com.bravora.modulesrc.R.string.devicesetting_record_setting;// 录像设置
    public static final int SRC_devicesetting_firmware_upgrade_upload_fail = com.bravora.modulesrc.R.string.devicesetting_firmware_upgrade_upload_fail;// 上传升级包失败
    public static final int SRC_devicesetting_firmware_upgrade_load_fail = com.bravora.modulesrc.R.string.devicesetting_firmware_upgrade_load_fail;// 下载固件失败
    public static final int SRC_devicesetting_firmware_upgrade_battery_low = com.bravora.modulesrc.R.string.devicesetting_firmware_upgrade_battery_low;// 设备电量低，请充电后再升级
    public static final int SRC_devicesetting_firmware_upgrade_device_fail = com.bravora.modulesrc.R.string.devicesetting_firmware_upgrade_device_fail;// 设备升级失败
    public static final int SRC_cloud_purchase_reset = com.bravora.modulesrc.R.string.cloud_purchase_reset;

    public static final int SRC_devicesetting_draw_warn_line = com.bravora.modulesrc.R.string.devicesetting_draw_warn_line;// 绘制警戒线
    /**
     * Backed by a resource named just min. The noted text is the unit label, not a number.
     */
    public static final int SRC_min = com.bravora.modulesrc.R.string.min;// min
    public static final int SRC_devicesetting_motion_video_duration = com.bravora.modulesrc.R.string.devicesetting_motion_video_duration;// 录像时长
    public static final int SRC_devicesetting_select_motion_detecte_record = com.bravora.modulesrc.R.string.devicesetting_select_motion_detecte_record;// 选择移动侦测录像时长
    /**
     * The noted text states a 24 hour limit. This file only names the message, and the time limit
     * is enforced wherever the device list decides offline status.
     */
    public static final int SRC_devicelist_Offline_help_time = com.bravora.modulesrc.R.string.devicelist_Offline_help_time;//超过24小时未使用设备标记为离线

    public static final int SRC_preview_record_completed = com.bravora.modulesrc.R.string.preview_record_completed;//录像完成
    public static final int SRC_devicesetting_network_set = com.bravora.modulesrc.R.string.devicesetting_network_set;//网络设置
    public static final int SRC_preview_release_listen_other_voice = com.bravora.modulesrc.R.string.preview_release_listen_other_voice;//松开后可以听到其他人的声音
    public static final int SRC_preview_no_video_fail = com.bravora.modulesrc.R.string.preview_no_video_fail;//视频失败
    public static final int SRC_preview_no_video_playback_fail = com.bravora.modulesrc.R.string.preview_no_video_playback_fail;//播放失败
    public static final int SRC_preview_no_video_detect_network_status = com.bravora.modulesrc.R.string.preview_no_video_detect_network_status;//查看是否能检测到2.4GHz的网络
    public static final int SRC_preview_no_video_refer_to_internet = com.bravora.modulesrc.R.string.preview_no_video_refer_to_internet;//您可以参考下面解决方案自行判断断网原因

    public static final int SRC_preview_no_video_check_wireless_network = com.bravora.modulesrc.R.string.preview_no_video_check_wireless_network;//检查手机的无线网络是否有多个频率的网络。
    public static final int SRC_preview_no_video_check_mobile_data = com.bravora.modulesrc.R.string.preview_no_video_check_mobile_data;//检查手机的流量是否已用完
    public static final int SRC_preview_no_video_connect_wireless_LAN = com.bravora.modulesrc.R.string.preview_no_video_connect_wireless_LAN;//连接无线局域网
    public static final int SRC_preview_no_video_wireless_LAN_detail = com.bravora.modulesrc.R.string.preview_no_video_wireless_LAN_detail;//因手机连接无线局域网后，通道最多只能给一个设备开启传输服务
    public static final int SRC_preview_no_video_channel_open_fail = com.bravora.modulesrc.R.string.preview_no_video_channel_open_fail;//通道开启服务失败
    public static final int SRC_preview_no_video_channel_open_fail_detail = com.bravora.modulesrc.R.string.preview_no_video_channel_open_fail_detail;//设备通道已达服务通道数量上限，无法同时给多个设备分配通道。
    public static final int SRC_preview_no_video_open_service = com.bravora.modulesrc.R.string.preview_no_video_open_service;//通道已开启服务
    public static final int SRC_preview_no_video_open_service_detail = com.bravora.modulesrc.R.string.preview_no_video_open_service_detail;//通道已经有其他设备在使用，因此无法打开。
    public static final int SRC_preview_help_4 = com.bravora.modulesrc.R.string.preview_help_4;//没有存储服务或存储设备
    public static final int SRC_preview_help_4_detail = com.bravora.modulesrc.R.string.preview_help_4_detail;// 请开通云存储服务或将SD卡插入设备使用。
    public static final int SRC_preview_no_video_service_off = com.bravora.modulesrc.R.string.preview_no_video_service_off;//云传输服务已关闭
    public static final int SRC_preview_no_video_network_interruption = com.bravora.modulesrc.R.string.preview_no_video_network_interruption;//8.网络中断
    public static final int SRC_preview_no_video_network_is_weakness = com.bravora.modulesrc.R.string.preview_no_video_network_is_weakness;//检查手机的网络是否波动或信号弱




    public static final int SRC_me_photo_album_save = com.bravora.modulesrc.R.string.me_photo_album_save;// 保存到相册成功
    public static final int SRC_newbie_guide_text_1 = com.bravora.modulesrc.R.string.newbie_guide_text_1;// 按住此处可以说话

    public static final int SRC_devicesetting_device_model = com.bravora.modulesrc.R.string.devicesetting_device_model;//设备型号
    public static final int SRC_devicelist_update_completed = com.bravora.modulesrc.R.string.devicelist_update_completed;//固件更新完成
    public static final int SRC_devicelist_update_firmware = com.bravora.modulesrc.R.string.devicelist_update_firmware;//正在更新固件
    public static final int SRC_devicesetting_restart_device_prompt = com.bravora.modulesrc.R.string.devicesetting_restart_device_prompt;
    public static final int SRC_devicelist_view_preview = com.bravora.modulesrc.R.string.devicelist_view_preview;//无法获取预览，请稍候重试
    public static final int SRC_addDevice_already_exists = com.bravora.modulesrc.R.string.addDevice_already_exists;// 该设备已存在，是否继续添加？

    public static final int SRC_devicesetting_hd = com.bravora.modulesrc.R.string.devicesetting_hd;
    public static final int SRC_devicesetting_sd = com.bravora.modulesrc.R.string.devicesetting_sd;
    public static final int SRC_preview_fail_to_play_channel_full = com.bravora.modulesrc.R.string.preview_fail_to_play_channel_full;
    /**
     * The constant name says scale, but the id is play_ptz_focus. Search by the resource name, not
     * the constant name, when tracing where this text comes from. Renaming either side does not
     * rename the other.
     */
    public static final int SRC_play_ptz_scale = com.bravora.modulesrc.R.string.play_ptz_focus;// 云台聚焦
    public static final int SRC_devicesetting_alarm_time_set = com.bravora.modulesrc.R.string.devicesetting_alarm_time_set;// 报警时长
    /**
     * Resource names in this group start with a capital letter, unlike the rest of the file.
     * Lookups are case-sensitive.
     */
    public static final int SRC_United_States= com.bravora.modulesrc.R.string.United_States;// 美国
    public static final int SRC_Australia = com.bravora.modulesrc.R.string.Australia;// 澳洲
    public static final int SRC_playback_select_channel = com.bravora.modulesrc.R.string.playback_select_channel;// 选择通道
    public static final int SRC_preview_ptz_optical_zoom = com.bravora.modulesrc.R.string.preview_ptz_optical_zoom;// 光学变倍
    public static final int SRC_preview_ptz_manual_focus = com.bravora.modulesrc.R.string.preview_ptz_manual_focus;// 手动聚焦
    public static final int SRC_preview_ptz_electronic_zoom = com.bravora.modulesrc.R.string.preview_ptz_electronic_zoom;// 电子变倍

    public static final int SRC_password_errorAndRetry_again = com.bravora.modulesrc.R.string.password_errorAndRetry_again;// 密码错误，请重新输入
    /**
     * This is a separate resource from SRC_devicelist_device_password_error, even though the noted
     * text is the same.
     */
    public static final int SRC_device_password_error = com.bravora.modulesrc.R.string.device_password_error;// 设备密码错误，修改设备密码
    public static final int SRC_preview_preset_name_unsame = com.bravora.modulesrc.R.string.preview_preset_name_unsame;// 预置点名不能相同

    public static final int SRC_adddevice_suit_connect_the_device_to_network = com.bravora.modulesrc.R.string.adddevice_suit_connect_the_device_to_network;// 摄像机连接网络
    public static final int SRC_adddevice_suit_type_1 = com.bravora.modulesrc.R.string.adddevice_suit_type_1;// 类型一
    public static final int SRC_adddevice_suit_type_1_detail = com.bravora.modulesrc.R.string.adddevice_suit_type_1_detail;// 内部热点 Wi-Fi 热点名称与设备 ID 相同
    public static final int SRC_adddevice_suit_type_2 = com.bravora.modulesrc.R.string.adddevice_suit_type_2;// 类型二
    public static final int SRC_adddevice_suit_type_2_detail = com.bravora.modulesrc.R.string.adddevice_suit_type_2_detail;// 设备局域网 外部设置的 Wi-Fi 热点名称
    public static final int SRC_adddevice_suit_connecet_network = com.bravora.modulesrc.R.string.adddevice_suit_connecet_network;// 已连接到网络的设备
    public static final int SRC_adddevice_suit_step_3 = com.bravora.modulesrc.R.string.adddevice_suit_step_3;// 该步仅支持类型一设备操作
    public static final int SRC_adddevice_suit_start_add = com.bravora.modulesrc.R.string.adddevice_suit_start_add;// 开始添加
    /**
     * The constant is named add_explain but points to adddevice_suit_description. The noted text
     * covers both device types, type one through hotspot search and type two through LAN search.
     * Keep it in step with the type texts above.
     */
    public static final int SRC_adddevice_suit_add_explain = com.bravora.modulesrc.R.string.adddevice_suit_description;// 搜索热点支持类型一设备操作 搜索局域网支持类型二设备

    /**
     * The constant says not_found_id, while the resource is addevice_unfind_ID with that spelling.
     * The resource name must match the strings file exactly or the build fails.
     */
    public static final int SRC_adddevice_not_found_id = com.bravora.modulesrc.R.string.addevice_unfind_ID; //似乎仍未找到设备，请核实输入信息是否正确
    /**
     * This is the IP counterpart of the line above, backed by addevice_unfind_IP. The noted text
     * blames the device's network, not the entered ID.
     */
    public static final int SRC_adddevice_not_found_ip = com.bravora.modulesrc.R.string.addevice_unfind_IP; //该设备似乎无法连接到互联网，或者已连接至专用局域网
    public static final int SRC_addevice_ID_location = com.bravora.modulesrc.R.string.addevice_ID_location;// ID位置
    public static final int SRC_addevice_IP_location = com.bravora.modulesrc.R.string.addevice_IP_location;// IP位置
    public static final int SRC_addevice_ID_location_device_body = com.bravora.modulesrc.R.string.addevice_ID_location_device_body;// 设备本体/设备包装盒上
    public static final int SRC_addevice_IP_location_computer_system = com.bravora.modulesrc.R.string.addevice_IP_location_computer_system;// 电脑系统 道闸DDNS 收集

    /**
     * Each permission has two constants, a title and a matching _instructions text. Add or remove
     * them as a pair.
     */
    public static final int SRC_person_privacy_set = com.bravora.modulesrc.R.string.person_privacy_set;// 隐私权限设置
    public static final int SRC_person_privacy_set_instructions = com.bravora.modulesrc.R.string.person_privacy_set_instructions;// 隐私设置
    public static final int SRC_person_location_permission = com.bravora.modulesrc.R.string.person_location_permission;// 定位权限
    public static final int SRC_person_location_permission_instructions = com.bravora.modulesrc.R.string.person_location_permission_instructions;// 设备配网时配置 Wi-Fi 时，允许应用程序随时访问位置信息
    public static final int SRC_person_microphone_permssions = com.bravora.modulesrc.R.string.person_microphone_permssions;// 麦克风权限
    public static final int SRC_person_microphone_permssions_instructions = com.bravora.modulesrc.R.string.person_microphone_permssions_instructions;// 允许应用程序在需要使用麦克风时访问麦克风
    public static final int SRC_person_Notification_permission = com.bravora.modulesrc.R.string.person_Notification_permission;// 通知权限
    public static final int SRC_person_Notification_permission_instructions = com.bravora.modulesrc.R.string.person_Notification_permission_instructions;// 允许应用程序在需要启用通知权限时显示消息通知
    public static final int SRC_person_Camera_permissions = com.bravora.modulesrc.R.string.person_Camera_permissions;// 摄像头权限
    public static final int SRC_person_Camera_permissions_instructions = com.bravora.modulesrc.R.string.person_Camera_permissions_instructions;// 允许应用程序在需要使用相机或录制视频时使用相机
    public static final int SRC_person_Album_permissions = com.bravora.modulesrc.R.string.person_Album_permissions;// 相册存储权限
    public static final int SRC_person_Album_permissions_instructions = com.bravora.modulesrc.R.string.person_Album_permissions_instructions;// 允许应用程序在需要使用照片或视频时访问照片
    public static final int SRC_person_Bluetooth_permissions = com.bravora.modulesrc.R.string.person_Bluetooth_permissions;// 蓝牙权限
    public static final int SRC_person_Bluetooth_permissions_instructions = com.bravora.modulesrc.R.string.person_Bluetooth_permissions_instructions;// 配网时使用扫码入网或者门锁配网时使用
    public static final int SRC_person_Wireless_data_permission = com.bravora.modulesrc.R.string.person_Wireless_data_permission;// 无线数据权限
    public static final int SRC_person_Wireless_data_permission_instructions = com.bravora.modulesrc.R.string.person_Wireless_data_permission_instructions;// 允许应用程序在需要接入互联网或者4G流量内容时访问互联网


    public static final int SRC_adddevice_turn_on_gps = com.bravora.modulesrc.R.string.adddevice_turn_on_gps;// 开启定位服务
    public static final int SRC_adddevice_turn_on_gps_prompt = com.bravora.modulesrc.R.string.adddevice_turn_on_gps_prompt;// 定位服务已经关闭，请确认开启定位后，重新添加设备

    public static final int SRC_adddevice_select_device = com.bravora.modulesrc.R.string.adddevice_select_device;// 选择类型
    public static final int SRC_adddevice_configure_mode = com.bravora.modulesrc.R.string.adddevice_configure_mode;// 配置模式

    public static final int SRC_adddevice_unable_find_device = com.bravora.modulesrc.R.string.adddevice_unable_find_device;// 未搜索到设备

    public static final int SRC_adddevice_turn_on_wifi_2 = com.bravora.modulesrc.R.string.adddevice_turn_on_wifi_2;// 开启WIFI
    public static final int SRC_adddevice_turn_on_wifi_prompt = com.bravora.modulesrc.R.string.adddevice_turn_on_wifi_prompt;// 请确认开启WIFI，重新添加设备

    public static final int SRC_adddevice_configure_network_success = com.bravora.modulesrc.R.string.adddevice_configure_network_success;// 配网成功

    /**
     * The noted text describes a rule that a password must not be empty and must be at least 8
     * characters. No check is made here, so whatever validates the password has to match this
     * wording.
     */
    public static final int SRC_adddevice_password_WiFi_limit = com.bravora.modulesrc.R.string.adddevice_password_WiFi_limit;// Wi-Fi密码为空或字符小于8
    public static final int SRC_adddevice_Confirm_device_powered = com.bravora.modulesrc.R.string.adddevice_Confirm_device_powered;// 确认设备已通电

    public static final int SRC_adddevice_Wireless_flash_status = com.bravora.modulesrc.R.string.adddevice_Wireless_flash_status;// 少部分机型的无线灯见下图闪烁状态
    public static final int SRC_adddevice_Wireless_flash_always_on = com.bravora.modulesrc.R.string.adddevice_Wireless_flash_always_on;// 常亮的袖珍小机型的无线灯见下图闪烁状态
    public static final int SRC_adddevice_Wireless_flash_flicker = com.bravora.modulesrc.R.string.adddevice_Wireless_flash_flicker;// (袖珍小机型) 配网前后灯的状态一般为闪烁

    public static final int SRC_adddevice_confirm_suit_network_status = com.bravora.modulesrc.R.string.adddevice_confirm_suit_network_status;// 确认设备已连接网络,可选其中一种方法操作
    public static final int SRC_adddevice_wireless_nvr_device = com.bravora.modulesrc.R.string.adddevice_wireless_nvr_device;// 如果是无线NVR下面带的无线摄像机, 连接无线NVR
    public static final int SRC_adddevice_internet_cable_device = com.bravora.modulesrc.R.string.adddevice_internet_cable_device;// 如果是局网下搜到的设备, 需要设备与配置手机连接同一Wi-Fi或同一网段
    public static final int SRC_adddevice_searching = com.bravora.modulesrc.R.string.adddevice_searching;// 搜索中
    public static final int SRC_adddevice_Search_again = com.bravora.modulesrc.R.string.adddevice_Search_again;// 重新搜索
    public static final int SRC_adddevice_no_equipment = com.bravora.modulesrc.R.string.adddevice_no_equipment;// 以上方法都不存在
    public static final int SRC_devicesetting_please_enter = com.bravora.modulesrc.R.string.devicesetting_please_enter;// 请输入指定内容


    public static final int SRC_add_share_device_success = com.bravora.modulesrc.R.string.add_share_device_success;// 添加分享设备成功
    public static final int SRC_adddevice_confirm_add = com.bravora.modulesrc.R.string.adddevice_confirm_add;// 确定添加
    public static final int SRC_adddevice_share_device = com.bravora.modulesrc.R.string.adddevice_share_device;// 分享设备
    public static final int SRC_adddevice_scan_confirm_add = com.bravora.modulesrc.R.string.adddevice_scan_confirm_add;// 扫一扫，确定添加
    public static final int SRC_adddevice_add_succed = com.bravora.modulesrc.R.string.adddevice_add_succed;// 该设备已添加，观看网站

    public static final int SRC_adddevice_need_wait = com.bravora.modulesrc.R.string.adddevice_need_wait;// 因设备返回过快，需要等待当前设备配置网络完成
    public static final int SRC_adddevice_added = com.bravora.modulesrc.R.string.adddevice_added;// 已添加
    public static final int SRC_adddevice_configure_network_succed = com.bravora.modulesrc.R.string.adddevice_configure_network_succed;// 配置网络成功

    public static final int SRC_addDevice_ID_addition = com.bravora.modulesrc.R.string.addDevice_ID_addition;//ID添加
    public static final int SRC_addDevice_process_IP_DDNS_add = com.bravora.modulesrc.R.string.addDevice_process_IP_DDNS_add;//IP/DDNS添加
    public static final int SRC_adddevice_fail_view_help = com.bravora.modulesrc.R.string.adddevice_fail_view_help;// 查看帮助
    public static final int SRC_adddevice_add_device_ID = com.bravora.modulesrc.R.string.adddevice_add_device_ID;// 添加设备ID

    public static final int SRC_devicesetting_firmware_upgrade_prompt = com.bravora.modulesrc.R.string.devicesetting_firmware_upgrade_prompt;// 确认升级固件？

    /**
     * These 4G card ids are grouped by the devicesetting_4G_card_ prefix. The two setting_4G_ ones
     * further down use a different prefix for related package texts.
     */
    public static final int SRC_devicesetting_4G_card_package_available = com.bravora.modulesrc.R.string.devicesetting_4G_card_package_available;// 套餐可用
    public static final int SRC_devicesetting_4G_card_package_unavailable = com.bravora.modulesrc.R.string.devicesetting_4G_card_package_unavailable;// 套餐不可用
    public static final int SRC_devicesetting_4G_card_view_package = com.bravora.modulesrc.R.string.devicesetting_4G_card_view_package;// 查看套餐
    public static final int SRC_devicesetting_4G_card_Traffic_recharge = com.bravora.modulesrc.R.string.devicesetting_4G_card_Traffic_recharge;// 流量充值
    public static final int SRC_devicesetting_4G_card_package_unused = com.bravora.modulesrc.R.string.devicesetting_4G_card_package_unused;// 套餐性能不足
    public static final int SRC_devicesetting_4G_card_package_using = com.bravora.modulesrc.R.string.devicesetting_4G_card_package_using;// 该卡已经绑定到使用中的套餐，请先解绑套餐后再尝试绑定
    public static final int SRC_adddevice_network_configure_fail = com.bravora.modulesrc.R.string.adddevice_network_configure_fail;// 配置失败
    public static final int SRC_adddevice_Currently_connect_wifi = com.bravora.modulesrc.R.string.adddevice_Currently_connect_wifi;// 当前连接Wi-Fi
    public static final int SRC_adddevice_wifi_password = com.bravora.modulesrc.R.string.adddevice_wifi_password;// Wi-Fi密码
    public static final int SRC_adddevice_configure_network = com.bravora.modulesrc.R.string.adddevice_configure_network;// 配置网络
    public static final int SRC_adddevice_phone_connect_device_wifi = com.bravora.modulesrc.R.string.adddevice_phone_connect_device_wifi;// 手机连接设备WIFI
    public static final int SRC_adddevice_Add_directly = com.bravora.modulesrc.R.string.adddevice_Add_directly;// 直接添加


    public static final int SRC_devicesetting_flow_alarm_push = com.bravora.modulesrc.R.string.devicesetting_flow_alarm_push;// 流量预警推送
    /**
     * The prefix is setting_4G_, not devicesetting_4G_card_, even though this is the same package
     * topic.
     */
    public static final int SRC_setting_4G_package_expire = com.bravora.modulesrc.R.string.setting_4G_package_expire;// 套餐即将过期
    public static final int SRC_setting_4G_device_offline = com.bravora.modulesrc.R.string.setting_4G_device_offline;// 套餐到期后该设备将离
    public static final int SRC_devicesetting_4G_card_package_expired = com.bravora.modulesrc.R.string.devicesetting_4G_card_package_expired;// 套餐已过期
    public static final int SRC_adddevice_used = com.bravora.modulesrc.R.string.adddevice_used;// 已使用
    public static final int SRC_adddevice_query_data_fail = com.bravora.modulesrc.R.string.adddevice_query_data_fail;// 查询数据失败
    public static final int SRC_devicesetting_4G_card_management_purchase_time = com.bravora.modulesrc.R.string.devicesetting_4G_card_management_purchase_time;// 购买时长


    public static final int SRC_adddevice_scan_code_add = com.bravora.modulesrc.R.string.adddevice_scan_code_add;// 扫码添加

    public static final int SRC_search_device_name_ID = com.bravora.modulesrc.R.string.search_device_name_ID;//设备名称/ID
    public static final int SRC_search_no_relate_content = com.bravora.modulesrc.R.string.search_no_relate_content;// 无相关内容！


    public static final int SRC_adddevice_re_enter_password = com.bravora.modulesrc.R.string.adddevice_re_enter_password;//请重新输入
    public static final int SRC_adddevice_fail_network_cause = com.bravora.modulesrc.R.string.adddevice_fail_network_cause;//配网失败，请检查配网网络或设备连接网络是否通畅
    public static final int SRC_adddevice_device_password_incorrect = com.bravora.modulesrc.R.string.adddevice_device_password_incorrect; //设备密码错误，请重新输入
    /**
     * The noted text promises at most 8 schedule segments, with the shortest removed when there
     * are more. That trimming is not done in this class.
     */
    public static final int SRC_devicesetting_record_schedule_up_8 = com.bravora.modulesrc.R.string.devicesetting_record_schedule_up_8;// 选择范围已大于8段，超出部分将自动删除长度最短的时间段
    public static final int SRC_playback_tf_card_record = com.bravora.modulesrc.R.string.playback_tf_card_record;//TF卡录像
    public static final int SRC_playback_go_buy_cloud = com.bravora.modulesrc.R.string.playback_go_buy_cloud;//购买云
    /**
     * Both the SRC_ prefix and a src_ infix are in the constant name, while the resource is
     * device_playback_Total_video. Use the constant name exactly as written.
     */
    public static final int SRC_src_device_playback_Total_video = com.bravora.modulesrc.R.string.device_playback_Total_video;//视频总时长

    public static final int SRC_device_wifi_connect = com.bravora.modulesrc.R.string.device_wifi_connect;// 设备WIFI连接
    public static final int SRC_share_device_set_password = com.bravora.modulesrc.R.string.share_device_set_password;//设置播放密码
    public static final int SRC_share_device_NVR_set_password = com.bravora.modulesrc.R.string.share_device_NVR_set_password;//传感器密码
    public static final int SRC_share_device_friend_device = com.bravora.modulesrc.R.string.share_device_friend_device;//朋友分享的设备
    public static final int SRC_adddevice_network_configuration = com.bravora.modulesrc.R.string.adddevice_network_configuration;// 网络配置

    public static final int SRC_devicelist_nvr_firmware_update = com.bravora.modulesrc.R.string.devicelist_nvr_firmware_update;// 固件升级
    public static final int SRC_devicelist_firmware_update_prompt = com.bravora.modulesrc.R.string.devicelist_firmware_update_prompt;// 确定升级固件？
    public static final int SRC_devicelist_firmware_updating = com.bravora.modulesrc.R.string.devicelist_firmware_updating;// 正在上传固件
    public static final int SRC_devicelist_firmware_update_success = com.bravora.modulesrc.R.string.devicelist_firmware_update_success;// 固件升级成功
    public static final int SRC_devicelist_firmware_update_failure = com.bravora.modulesrc.R.string.devicelist_firmware_update_failure;// 固件升级失败
    public static final int SRC_devicelist_firmware_update_all_sucess_prompt = com.bravora.modulesrc.R.string.devicelist_firmware_update_all_sucess_prompt;// 您的设备固件已是最新状态
    /**
     * The noted text refers to a channel name. Any name must be supplied where the string is
     * shown, because this id carries none.
     */
    public static final int SRC_devicelist_firmware_update_fail_sucess_prompt = com.bravora.modulesrc.R.string.devicelist_firmware_update_fail_sucess_prompt;// 以通道名称更新失败
    public static final int SRC_devicelist_firmware_update_all_fail_prompt = com.bravora.modulesrc.R.string.devicelist_firmware_update_all_fail_prompt;// 升级失败
    public static final int SRC_devicelist_setting_help = com.bravora.modulesrc.R.string.devicelist_setting_help;// 设置指引
    public static final int SRC_devicelist_fail_help = com.bravora.modulesrc.R.string.devicelist_fail_help;// 失败指引
    public static final int SRC_devicelist_firmware_fail_again = com.bravora.modulesrc.R.string.devicelist_firmware_fail_again;// 失败重试
    public static final int SRC_devicelist_firmware_close_update_prompt = com.bravora.modulesrc.R.string.devicelist_firmware_close_update_prompt;// 多个设备固件升级提示
    public static final int SRC_devicelist_firmware_fail_copy = com.bravora.modulesrc.R.string.devicelist_firmware_fail_copy;// 复制失败指引
    public static final int SRC_devicelist_firmware_fail_copy_prompt = com.bravora.modulesrc.R.string.devicelist_firmware_fail_copy_prompt;// 点击复制后您可以到邮箱查看具体问题解决步骤
    public static final int SRC_copy_success = com.bravora.modulesrc.R.string.copy_success;// 内容复制成功
    public static final int SRC_devicelist_upgrade = com.bravora.modulesrc.R.string.devicelist_upgrade;// 确定升级
    public static final int SRC_devicelist_firmware_upgrade = com.bravora.modulesrc.R.string.devicelist_firmware_upgrade;// 确认升级固件？

    public static final int SRC_devicesetting_4G_card_operator_not_dock = com.bravora.modulesrc.R.string.devicesetting_4G_card_operator_not_dock;// 对接失败，运营商网络暂不存在
    public static final int SRC_me_cloudStore = com.bravora.modulesrc.R.string.me_cloudStore;// 云存储
    public static final int SRC_cloud_purchase_video_open_fail = com.bravora.modulesrc.R.string.cloud_purchase_video_open_fail;// 您有未完成的云存储开通订单，请前往查看
    public static final int SRC_cloud_purchase_go_to = com.bravora.modulesrc.R.string.cloud_purchase_go_to;// 前往
    public static final int SRC_cloud_purchase_cloud_video_open_success = com.bravora.modulesrc.R.string.cloud_purchase_cloud_video_open_success;// 云存储开通成功
    public static final int SRC_cloud_purchase_payment_fail_network = com.bravora.modulesrc.R.string.cloud_purchase_payment_fail_network;// 支付失败，网络不在线！
    public static final int SRC_deviceSetting_videoBackup_download = com.bravora.modulesrc.R.string.deviceSetting_videoBackup_download;//下载

    public static final int SRC_cloud_migration_cannot_promotion_package = com.bravora.modulesrc.R.string.cloud_migration_cannot_promotion_package;//免费套餐
    public static final int SRC_cloud_package_promotion = com.bravora.modulesrc.R.string.cloud_package_promotion;//限时促销
    public static final int SRC_cloud_package_promotion_condition = com.bravora.modulesrc.R.string.cloud_package_promotion_condition;//购买限制
    public static final int SRC_cloud_package_promotion_join_success = com.bravora.modulesrc.R.string.cloud_package_promotion_join_success;//促销商品加入购物车成功！
}
