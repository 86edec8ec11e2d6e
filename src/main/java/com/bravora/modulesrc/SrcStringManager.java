package com.bravora.modulesrc;


/**
 * Holds Android string resource IDs under SRC_ names, not the text itself. Each value must be
 * resolved through a Context or Resources to get the localized string. Many constants point to a
 * resource whose name differs from the constant, so search by the R.string name, not the SRC_
 * name, when tracing or renaming a resource.
 */
public final class SrcStringManager {


    public static final int SRC_person_setting_selectPreviewMode = R.string.person_setting_selectPreviewMode;
    public static final int SRC_deviceSetting_videoBackup = R.string.deviceSetting_videoBackup;
    public static final int SRC_deviceSetting_videoBackup_startTime = R.string.deviceSetting_videoBackup_startTime;
    public static final int SRC_deviceSetting_videoBackup_endTime = R.string.deviceSetting_videoBackup_endTime;

    public static final int SRC_person_setting_selectPreviewMode_fluency = R.string.person_setting_selectPreviewMode_fluency;


    public static final int SRC_register_agreement = R.string.register_agreement;
    public static final int SRC_register_agreementAnd = R.string.register_agreementAnd;
    /**
     * Each of these start-time parts has its own resource, one per letter code. Pick the constant
     * by its exact suffix.
     */
    public static final int SRC_deviceSetting_videoBackup_startTimeYY = R.string.deviceSetting_videoBackup_startTimeYY;
    public static final int SRC_deviceSetting_videoBackup_startTimeMM = R.string.deviceSetting_videoBackup_startTimeMM;

    public static final int SRC_deviceSetting_videoBackup_startTimeDD = R.string.deviceSetting_videoBackup_startTimeDD;
    public static final int SRC_deviceSetting_videoBackup_startTimeHH = R.string.deviceSetting_videoBackup_startTimeHH;

    /**
     * This name and SRC_deviceSetting_videoBackup_startTimeMM differ only in letter case and point
     * to different resources. Keep the case exact when choosing between them.
     */
    public static final int SRC_deviceSetting_videoBackup_startTimemm = R.string.deviceSetting_videoBackup_startTimemn;
    public static final int SRC_deviceSetting_videoBackup_startTimeSS = R.string.deviceSetting_videoBackup_startTimeSS;

    public static final int SRC_deviceSetting_videoBackup_selectVideo = R.string.deviceSetting_videoBackup_selectVideo;
    public static final int SRC_deviceSetting_videoBackup_loading = R.string.deviceSetting_videoBackup_loading;
    public static final int SRC_deviceSetting_videoBackup_cancelLoading = R.string.deviceSetting_videoBackup_cancelLoading;
    public static final int SRC_deviceSetting_videoBackup_networkRate = R.string.deviceSetting_videoBackup_networkRate;


    public static final int SRC_register_useApply = R.string.register_useApply;
    public static final int SRC_register_useApplyAgree = R.string.register_useApplyAgree;

    /**
     * This resource is referenced by name only here. Nothing in this class shows how its text is
     * applied.
     */
    public static final int SRC_deviceSetting_dateFormatter = R.string.deviceSetting_dateFormatter;

    public static final int SRC_device_share_noExist = R.string.device_share_noExist;

    public static final int SRC_person_Service_terms = R.string.person_Service_terms;


    /**
     * SRC_meDevice_shake_wlan_hint below resolves to this same resource, so editing this string's
     * text changes both.
     */
    public static final int SRC_meDevice_shake_wlanaid_hint = R.string.meDevice_shake_wlanaid_hint;

    public static final int SRC_meDevice_shake_wlan_hint = R.string.meDevice_shake_wlanaid_hint;


    public static final int SRC_person_Backup_video = R.string.person_Backup_video;
    public static final int SRC_deviceSetting_highest = R.string.deviceSetting_highest;
    public static final int SRC_deviceSetting_lowest = R.string.deviceSetting_lowest;

    public static final int SRC_deviceSetting_mode_select = R.string.deviceSetting_mode_select;
    public static final int SRC_deviceSetting_athome = R.string.deviceSetting_athome;
    public static final int SRC_deviceSetting_offhome = R.string.deviceSetting_offhome;

    public static final int SRC_deviceSetting_AP_password = R.string.deviceSetting_AP_password;
    public static final int SRC_deviceSetting_Equipment_WIFI = R.string.deviceSetting_Equipment_WIFI;
    public static final int SRC_deviceSetting_Change_WIFI = R.string.deviceSetting_Change_WIFI;
    public static final int SRC_deviceSetting_Change_WIFI_select = R.string.deviceSetting_Change_WIFI_select;
    public static final int SRC_deviceSetting_Change_WIFI_modified_success = R.string.deviceSetting_Change_WIFI_modified_success;

    /**
     * The resource name itself starts with SRC_, unlike every other target in this class.
     */
    public static final int SRC_device_playback_Total_video = R.string.SRC_device_playback_Total_video;
    /**
     * The resource name begins with lowercase devicesetting, so match the case exactly when
     * looking it up.
     */
    public static final int SRC_deviceSetting_preview_Backup_channel = R.string.devicesetting_preview_Backup_channel;
    public static final int SRC_deviceSetting_modify_AP_password_success = R.string.deviceSetting_modify_AP_password_success;

    /**
     * Points to a device_setting_ resource with an underscore, a different group from the
     * deviceSetting_ names around it.
     */
    public static final int SRC_deviceSetting_preview_switch_channel = R.string.device_setting_preview_switch_channel;
    /**
     * These Videobackup constants use deviceSetting_ in the constant name but a lowercase
     * devicesetting_ prefix in the resource name.
     */
    public static final int SRC_deviceSetting_Videobackup_Set_starttime = R.string.devicesetting_Videobackup_Set_starttime;
    public static final int SRC_deviceSetting_Videobackup_Set_endtime = R.string.devicesetting_Videobackup_Set_endtime;
    public static final int SRC_deviceSetting_Videobackup_add = R.string.devicesetting_Videobackup_add;
    /**
     * The constant name describes the rule, but the text comes from a devSettings_schedule
     * resource. Any other user of that resource shares the same message.
     */
    public static final int SRC_deviceSetting_Videobackup_endtime_morethan_starttime = R.string.devSettings_schedule_error_timeComparing;
    public static final int SRC_deviceSetting_Videobackup_Eliminar_video = R.string.devicesetting_Videobackup_Eliminar_video;
    public static final int SRC_deviceSetting_Videobackup_Eliminar_video_unrecover = R.string.devicesetting_Videobackup_Eliminar_video_unrecover;
    public static final int SRC_deviceSetting_Videobackup_Eliminar_success = R.string.devicesetting_Videobackup_Eliminar_success;
    public static final int SRC_deviceSetting_Videobackup_save_to_system_album = R.string.devicesetting_Videobackup_save_to_system_album;
    /**
     * Resolves to the videoBackup loadNum resource, not to a Videobackup_videos resource.
     */
    public static final int SRC_deviceSetting_Videobackup_videos = R.string.deviceSetting_videoBackup_loadNum;
    public static final int SRC_deviceSetting_Videobackup_download_failed = R.string.devicesetting_Videobackup_download_failed;
    public static final int SRC_deviceSetting_Videobackup_download_fluctuations = R.string.devicesetting_Videobackup_download_fluctuations;
    public static final int SRC_deviceSetting_Videobackup_download_again = R.string.devicesetting_Videobackup_download_again;

    public static final int SRC_deviceSetting_Alarm_Settings = R.string.deviceSetting_Alarm_Settings;
    public static final int SRC_deviceSetting_Alarm_Settings_time = R.string.deviceSetting_Alarm_Settings_time;
    public static final int SRC_deviceSetting_Alarm_Settings_select_time_period = R.string.deviceSetting_Alarm_Settings_select_time_period;
    public static final int SRC_log_make_sure_phone_number = R.string.log_make_sure_phone_number;
    public static final int SRC_devicesetting_Videobackup_time_prompt = R.string.devicesetting_Videobackup_time_prompt;
    public static final int SRC_Japanese = R.string.Japanese;


    public static final int SRC_person_setting_preview_position_between_section = R.string.person_setting_preview_position_between_section;

    public static final int SRC_person_setting_preview_Preset_setting = R.string.person_setting_preview_Preset_setting;
    public static final int SRC_person_setting_preview_enterpreset = R.string.person_setting_preview_enterpreset;
    public static final int SRC_person_setting_preview_transfer = R.string.person_setting_preview_transfer;
    public static final int SRC_person_setting_preview_Clear = R.string.person_setting_preview_Clear;
    public static final int SRC_person_setting_preview_Clear_success = R.string.person_setting_preview_Clear_success;
    public static final int SRC_gwdeviceSetting_set_signal_path = R.string.gwdeviceSetting_set_signal_path;
    public static final int SRC_gwdeviceSetting_choose_signal_path = R.string.gwdeviceSetting_choose_signal_path;

    /**
     * The double underscore appears only in the constant name. The resource has a single
     * underscore, while the _tip constant further down keeps the double underscore in its resource
     * name too.
     */
    public static final int SRC_gwdeviceSetting__signal_path = R.string.gwdeviceSetting_signal_path;

    public static final int SRC_devicelist_Offline_help_view = R.string.devicelist_Offline_help_view;
    public static final int SRC_devicelist_switch_inhome = R.string.devicelist_switch_inhome;
    public static final int SRC_devicelist_switch_inhome_success = R.string.devicelist_switch_inhome_success;
    public static final int SRC_devicelist_switch_outhome = R.string.devicelist_switch_outhome;
    public static final int SRC_devicelist_switch_outhome_success = R.string.devicelist_switch_outhome_success;
    public static final int SRC_devicelist_share_equipment_rights = R.string.devicelist_share_equipment_rights;
    public static final int SRC_devicelist_share_equipment_Video_preview = R.string.devicelist_share_equipment_Video_preview;
    public static final int SRC_devicelist_share_equipment_Video_playback = R.string.devicelist_share_equipment_Video_playback;
    public static final int SRC_devicelist_share_equipment_Video_download = R.string.devicelist_share_equipment_Video_download;
    public static final int SRC_devicelist_share_equipment_QR_code = R.string.devicelist_share_equipment_QR_code;
    public static final int SRC_devicelist_share_equipment_Always_effective = R.string.devicelist_share_equipment_Always_effective;
    public static final int SRC_devicelist_share_equipment_Custom_time = R.string.devicelist_share_equipment_Custom_time;
    public static final int SRC_devicelist_share_equipment_valid_time = R.string.devicelist_share_equipment_valid_time;


    /**
     * Here the resource name keeps the double underscore, unlike SRC_gwdeviceSetting__signal_path.
     */
    public static final int SRC_gwdeviceSetting__signal_path_tip = R.string.gwdeviceSetting__signal_path_tip;

    public static final int SRC_device_view_tip = R.string.device_view_tip;
    public static final int SRC_devicelist_Doorbell_device_Push = R.string.devicelist_Doorbell_device_Push;

    public static final int SRC_devicelist_share_equipment_QR_code_prompt = R.string.devicelist_share_equipment_QR_code_prompt;
    public static final int SRC_play_PTZ_speed_grade = R.string.play_PTZ_speed_grade;
    public static final int SRC_play_level = R.string.play_level;
    public static final int SRC_deviceSetting_Alarm_voice_Custom_play = R.string.deviceSetting_Alarm_voice_Custom_play;
    /**
     * Named as an Alarm setting, but the resource is devicesetting_doorbell_tone.
     */
    public static final int SRC_deviceSetting_Alarm_doorbell_tone = R.string.devicesetting_doorbell_tone;


    /**
     * See SRC_Playback_downloading below. The two names differ only in letter case and resolve to
     * different strings.
     */
    public static final int SRC_playback_downloading = R.string.playback_downloading;
    public static final int SRC_palyback_interrupt_download = R.string.palyback_interrupt_download;
    public static final int SRC_playback_tf_card_download = R.string.playback_tf_card_download;
    public static final int SRC_playback_cloud_video_download = R.string.playback_cloud_video_download;
    public static final int SRC_playback_view_download = R.string.playback_view_download;
    public static final int SRC_playback_break_download = R.string.playback_break_download;
    public static final int SRC_playback_download_traffic = R.string.playback_download_traffic;
    public static final int SRC_playback_download_success = R.string.playback_download_success;
    public static final int SRC_playback_downloaded = R.string.playback_downloaded;
    public static final int SRC_deviceSetting_videoBackup_continueLoading = R.string.deviceSetting_videoBackup_continueLoading;
    /**
     * Differs from SRC_playback_downloading only by the capital P, yet it points to a different
     * resource whose name carries a _backup suffix. Check the exact case before using either one.
     */
    public static final int SRC_Playback_downloading = R.string.Playback_downloading_backup;
    public static final int SRC_playback_download_again = R.string.playback_download_again;
    public static final int SRC_playback_go_to_watch = R.string.playback_go_to_watch;

    public static final int SRC_preview_download_progress = R.string.preview_download_progress;
    public static final int SRC_preview_download_number = R.string.preview_download_number;
    public static final int SRC_preview_download_progress_number = R.string.preview_download_progress_number;


    public static final int SRC_preview_download_video_to_content = R.string.preview_download_video_to_content;
    public static final int SRC_preview_downloading = R.string.preview_downloading;

    public static final int SRC_preview_wait_download = R.string.preview_wait_download;

    public static final int SRC_preview_download_fail = R.string.preview_download_fail;
    public static final int SRC_preview_continue_download = R.string.preview_continue_download;


    /**
     * The more-help title and entries live under devicelist_offline_help resource names even
     * though the constants use the person_ prefix. Entry two's resource is spelled _tow and must
     * be referenced as written.
     */
    public static final int SRC_person_more_help_title = R.string.devicelist_offline_help_content_more_help;
    public static final int SRC_person_more_help_text_1 = R.string.devicelist_offline_help_content_more_help_one;
    public static final int SRC_person_more_help_text_2 = R.string.devicelist_offline_help_content_more_help_tow;
    public static final int SRC_person_more_help_text_3 = R.string.devicelist_offline_help_content_more_help_three;
    public static final int SRC_person_more_help_text_4 = R.string.devicelist_offline_help_content_more_help_four;
    public static final int SRC_person_more_help_text_5 = R.string.devicelist_offline_help_content_more_help_five;

    /**
     * The offline-help title and entries also come from devicelist_offline_help resources. Entry
     * two's resource is spelled _tow, as in the more-help group above.
     */
    public static final int SRC_person_offline_help_title = R.string.devicelist_offline_help;
    public static final int SRC_person_offline_help_text_1 = R.string.devicelist_offline_help_content_one;
    public static final int SRC_person_offline_help_text_2 = R.string.devicelist_offline_help_content_tow;
    public static final int SRC_person_offline_help_text_3 = R.string.devicelist_offline_help_content_three;
    /**
     * Shares its resource with SRC_person_more_help_title. Editing that string changes both the
     * last offline-help entry and the more-help title.
     */
    public static final int SRC_person_offline_help_text_4 = R.string.devicelist_offline_help_content_more_help;


    public static final int SRC_adddevice_smartlink = R.string.adddevice_smartlink;
    public static final int SRC_devicelist_switch_Family_mode = R.string.devicelist_switch_Family_mode;
    public static final int SRC_adddeevice_smartlink_prompt = R.string.adddeevice_smartlink_prompt;
    /**
     * The resource name ends in uppercase WIFI while the constant ends in lowercase wifi.
     */
    public static final int SRC_adddeevice_smartlink_prompt_wifi = R.string.adddeevice_smartlink_prompt_WIFI;
    public static final int SRC_adddeevice_WIFI_promp = R.string.adddeevice_WIFI_promp;

    public static final int SRC_addDevice_smartlink_Distribution_network = R.string.addDevice_smartlink_Distribution_network;
    public static final int SRC_addDevice_smartlink_Distribution_network_device = R.string.addDevice_smartlink_Distribution_network_device;
    public static final int SRC_smartlink_device_distribution_networking = R.string.smartlink_device_distribution_networking;

    public static final int SRC_smartlink_device_distribution_networking_time = R.string.smartlink_device_distribution_networking_time;
    public static final int SRC_smartlin_distribution_network_fail = R.string.smartlin_distribution_network_fail;

    public static final int SRC_adddeevice_network_prompt_mobile = R.string.adddeevice_network_prompt_mobile;
    public static final int SRC_adddeevice_network_prompt = R.string.adddeevice_network_prompt;

    public static final int SRC_device_grouping = R.string.device_grouping;
    public static final int SRC_device_add_group = R.string.device_add_group;
    public static final int SRC_device_Select_video_channel = R.string.device_Select_video_channel;
    public static final int SRC_device_group_name = R.string.device_group_name;
    public static final int SRC_device_group_give_name = R.string.device_group_give_name;
    public static final int SRC_device_group_name_already_exist = R.string.device_group_name_already_exist;
    public static final int SRC_device_group_Upper_limit = R.string.device_group_Upper_limit;
    public static final int SRC_device_change_group_name = R.string.device_change_group_name;


    public static final int SRC_device_manage_group = R.string.device_manage_group;
    public static final int SRC_addDevice_point = R.string.addDevice_point;
    public static final int SRC_adddevice_add_manully = R.string.adddevice_add_manully;


    public static final int SRC_devicelis_playback = R.string.devicelis_playback;
    public static final int SRC_device_grouping_add_success = R.string.device_grouping_add_success;
    public static final int SRC_device_grouping_edit_success = R.string.device_grouping_edit_success;
    public static final int SRC_device_grouping_delete = R.string.device_grouping_delete;
    public static final int SRC_device_group_unexist = R.string.device_group_unexist;

    public static final int SRC_device_group_unempty = R.string.device_group_unempty;
    public static final int SRC_device_group_least_one_camera = R.string.device_group_least_one_camera;

    public static final int SRC_devicelist_device = R.string.devicelist_device;
    public static final int SRC_devicesetting_time_synchronization = R.string.devicesetting_time_synchronization;


    public static final int SRC_deviceSetting_tone_Settings_Custom = R.string.deviceSetting_tone_Settings_Custom;

    public static final int SRC_deviceSetting_tone_Settings_default = R.string.deviceSetting_tone_Settings_default;

    public static final int SRC_deviceSetting_time_length = R.string.deviceSetting_time_length;

    public static final int SRC_deviceSetting_time_too_short_prompt = R.string.deviceSetting_time_too_short_prompt;

    public static final int SRC_deviceSetting_time_too_long_prompt = R.string.deviceSetting_time_too_long_prompt;

    public static final int SRC_deviceSetting_custom_tone_set = R.string.deviceSetting_custom_tone_set;


    public static final int SRC_smartlink_device_number_prompt = R.string.smartlink_device_number_prompt;





    public static final int SRC_devicesetting_tf_abnormal_prompt = R.string.devicesetting_tf_abnormal_prompt;
    public static final int SRC_devicesetting_advanced_settings = R.string.devicesetting_advanced_settings;
    public static final int SRC_devicesetting_Motion_detection_management = R.string.devicesetting_Motion_detection_management;


    public static final int SRC_devicesetting_Video_image_settings = R.string.devicesetting_Video_image_settings;

    public static final int SRC_devicesetting_Time_recording_management = R.string.devicesetting_Time_recording_management;

    public static final int SRC_devicesetting_Set_recording_schedule = R.string.devicesetting_Set_recording_schedule;

    public static final int SRC_devicesetting_set_csc = R.string.devicesetting_set_csc;


    public static final int SRC_devicesetting_Choose_daylight_saving_time = R.string.devicesetting_Choose_daylight_saving_time;

    public static final int SRC_devicesetting_device_alert_tone = R.string.devicesetting_device_alert_tone;


    public static final int SRC_devicelist_wrong_user_name_password = R.string.devicelist_wrong_user_name_password;



    /**
     * Unlike the rest of this weekday group, "today" is not a person_alarm resource. It reuses the
     * resource named MJRefreshHeaderDateTodayText, so any other user of that resource sees the
     * same text.
     */
    public static final int SRC_person_alarm_selct_time_today = R.string.MJRefreshHeaderDateTodayText;
    public static final int SRC_person_alarm_selct_time_monday = R.string.person_alarm_selct_time_monday;
    public static final int SRC_person_alarm_selct_time_tuesday = R.string.person_alarm_selct_time_tuesday;
    public static final int SRC_person_alarm_selct_time_wed = R.string.person_alarm_selct_time_wed;
    public static final int SRC_person_alarm_selct_time_thur = R.string.person_alarm_selct_time_thur;
    public static final int SRC_person_alarm_selct_time_fri = R.string.person_alarm_selct_time_fri;
    public static final int SRC_person_alarm_selct_time_sat = R.string.person_alarm_selct_time_sat;
    public static final int SRC_person_alarm_selct_time_sun = R.string.person_alarm_selct_time_sun;
    public static final int SRC_person_alarm_filter = R.string.person_alarm_filter;
    public static final int SRC_person_save_success = R.string.person_save_success;
    public static final int SRC_person_save_fail = R.string.person_save_fail;

    public static final int SRC_person_alarm_share_fail = R.string.person_alarm_share_fail;
    public static final int SRC_person_alarm_image_unsxist = R.string.person_alarm_image_unsxist;


    public static final int SRC_devicesetting_Device_signal_detection = R.string.devicesetting_Device_signal_detection;
    public static final int SRC_devicesetting_Device_signal_Start_test = R.string.devicesetting_Device_signal_Start_test;
    public static final int SRC_devicesetting_Device_signal_click = R.string.devicesetting_Device_signal_click;
    public static final int SRC_devicesetting_Device_signal_checking = R.string.devicesetting_Device_signal_checking;
    public static final int SRC_devicesetting_Device_signal_Being_tested = R.string.devicesetting_Device_signal_Being_tested;
    public static final int SRC_devicesetting_Device_signal_Test_results = R.string.devicesetting_Device_signal_Test_results;
    public static final int SRC_devicesetting_Device_signal_level = R.string.devicesetting_Device_signal_level;
    public static final int SRC_devicesetting_Device_signal_Network_bandwidth = R.string.devicesetting_Device_signal_Network_bandwidth;
    /**
     * These two lines end with an extra semicolon, which Java accepts as an empty declaration. The
     * constants' values are unaffected.
     */
    public static final int SRC_devicesetting_Device_signal_Change = R.string.devicesetting_Device_signal_Change;;
    public static final int SRC_devicesetting_Device_signal_test_again = R.string.devicesetting_Device_signal_test_again;;


    public static final int SRC_person_preview_original = R.string.person_preview_original;
    public static final int SRC_person_preview_video_size = R.string.person_preview_video_size;


    public static final int SRC_person_set_Upload_crash_file = R.string.person_set_Upload_crash_file;
    public static final int SRC_person_set_Upload_crash_filing = R.string.person_set_Upload_crash_filing;
    public static final int SRC_person_set_Upload_crash_success = R.string.person_set_Upload_crash_success;
    public static final int SRC_person_set_Upload_crash_fail = R.string.person_set_Upload_crash_fail;
    public static final int SRC_person_set_Upload_crash_filing_no = R.string.person_set_Upload_crash_filing_no;
    public static final int SRC_person_set_Upload_crash_filing_failed = R.string.person_set_Upload_crash_filing_failed;


    public static final int SRC_devicelist_inhome_prompt = R.string.devicelist_inhome_prompt;
    public static final int SRC_devicelist_outhome_prompt = R.string.devicelist_outhome_prompt;


    /**
     * Resolves to a resource named Device_Alarm_tone, while the constant name omits Device.
     */
    public static final int SRC_devicesetting_Alarm_tone = R.string.devicesetting_Device_Alarm_tone;
    public static final int SRC_cloud_gw_upgrade = R.string.cloud_gw_upgrade;
    /**
     * Both device-mode constants map to adddevice_Wireless_add_mode resources, so their text
     * belongs to the wireless add-mode flow.
     */
    public static final int SRC_device_mode_msg = R.string.adddevice_Wireless_add_mode_prompt;
    public static final int SRC_device_connected = R.string.adddevice_Wireless_add_mode_confirm_connect;

    public static final int SRC_devicesetting_Video_center_correction = R.string.devicesetting_Video_center_correction;
    public static final int SRC_devicesetting_video_center_correction_radius = R.string.devicesetting_video_center_correction_radius;
}
