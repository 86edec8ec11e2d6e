/*
 * Gives the app one class of named int constants for its Android string resources. Each public
 * field copies the id that the build generates in this package's R class, and callers pass that id
 * to Android's resource lookup to get text in the current locale. The class has no methods and no
 * mutable state: every field is static final and is set once when the class is initialised. Most
 * fields read R.string directly, while a block of cloud entries first stores the id in a private
 * SRCString_ field and exposes it through a public SRC_ field declared right after it. Several
 * public fields hold the same id as another field, and many names differ in spelling or case from
 * the resource they read, so text changes belong in the resource files, not here.
 */
package com.bravora.modulesrc;


/**
 * Declared final and holding only static fields, so it cannot be subclassed. Any instance made
 * through the implicit public no-argument constructor carries no state; callers reach every value
 * through the class name. The file has no imports, so each bare R below resolves to
 * com.bravora.modulesrc.R, the same class that the fully qualified references further down name.
 */
public final class SrcStringManager {


    /**
     * Each field holds only the int id of one string resource, not the text. The text is looked up
     * at display time through Android's Resources or Context.getString, so the shown language
     * follows the device configuration while the field value stays the same.
     */
    public static final int SRC_person_setting_selectPreviewMode = R.string.person_setting_selectPreviewMode;
    /**
     * Field names usually repeat the resource name with an SRC_ prefix. Where the two differ, the
     * comment on that field names the resource actually read, because renaming the field does not
     * rename the resource and renaming the resource breaks this line.
     */
    public static final int SRC_deviceSetting_videoBackup = R.string.deviceSetting_videoBackup;
    /**
     * The start and end captions are separate resources. Both fields are plain ints, so swapping
     * them at a call site would swap the captions without any compile error.
     */
    public static final int SRC_deviceSetting_videoBackup_startTime = R.string.deviceSetting_videoBackup_startTime;
    public static final int SRC_deviceSetting_videoBackup_endTime = R.string.deviceSetting_videoBackup_endTime;

    public static final int SRC_person_setting_selectPreviewMode_fluency = R.string.person_setting_selectPreviewMode_fluency;


    /**
     * The agreement text and its joining word are separate resources, so a caller that builds one
     * sentence from them controls the order and spacing itself.
     */
    public static final int SRC_register_agreement = R.string.register_agreement;
    public static final int SRC_register_agreementAnd = R.string.register_agreementAnd;
    public static final int SRC_deviceSetting_videoBackup_startTimeYY = R.string.deviceSetting_videoBackup_startTimeYY;
    /**
     * The upper-case MM field here and the lower-case mm field two lines down are distinct Java
     * names that point at distinct resources; Java is case-sensitive, so the two never collide.
     */
    public static final int SRC_deviceSetting_videoBackup_startTimeMM = R.string.deviceSetting_videoBackup_startTimeMM;

    public static final int SRC_deviceSetting_videoBackup_startTimeDD = R.string.deviceSetting_videoBackup_startTimeDD;
    public static final int SRC_deviceSetting_videoBackup_startTimeHH = R.string.deviceSetting_videoBackup_startTimeHH;

    /**
     * The field name ends in startTimemm, but it reads the resource
     * deviceSetting_videoBackup_startTimemn. A search for the field's spelling in the resource
     * files finds nothing, so edit the resource under its own name.
     */
    public static final int SRC_deviceSetting_videoBackup_startTimemm = R.string.deviceSetting_videoBackup_startTimemn;
    public static final int SRC_deviceSetting_videoBackup_startTimeSS = R.string.deviceSetting_videoBackup_startTimeSS;

    public static final int SRC_deviceSetting_videoBackup_selectVideo = R.string.deviceSetting_videoBackup_selectVideo;
    public static final int SRC_deviceSetting_videoBackup_loading = R.string.deviceSetting_videoBackup_loading;
    public static final int SRC_deviceSetting_videoBackup_cancelLoading = R.string.deviceSetting_videoBackup_cancelLoading;
    public static final int SRC_deviceSetting_videoBackup_networkRate = R.string.deviceSetting_videoBackup_networkRate;


    public static final int SRC_register_useApply = R.string.register_useApply;
    public static final int SRC_register_useApplyAgree = R.string.register_useApplyAgree;

    public static final int SRC_deviceSetting_dateFormatter = R.string.deviceSetting_dateFormatter;

    public static final int SRC_device_share_noExist = R.string.device_share_noExist;

    public static final int SRC_person_Service_terms = R.string.person_Service_terms;


    /**
     * This resource is also read by SRC_meDevice_shake_wlan_hint two lines down, so any change to
     * its text shows wherever either field is used.
     */
    public static final int SRC_meDevice_shake_wlanaid_hint = R.string.meDevice_shake_wlanaid_hint;

    /**
     * Reads meDevice_shake_wlanaid_hint, the same resource as the field above, so both fields hold
     * one id and always show identical text.
     */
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
     * Reads a resource whose own name begins with SRC_, which is unusual here.
     * SRC_src_device_playback_Total_video further down reads device_playback_Total_video instead,
     * a different resource, so the two fields are not interchangeable.
     */
    public static final int SRC_device_playback_Total_video = R.string.SRC_device_playback_Total_video;
    /**
     * The resource is spelled devicesetting_preview_Backup_channel, with a lower-case s, while the
     * field uses deviceSetting. Resource names are case-sensitive, so keep the resource's spelling
     * when searching or editing.
     */
    public static final int SRC_deviceSetting_preview_Backup_channel = R.string.devicesetting_preview_Backup_channel;
    public static final int SRC_deviceSetting_modify_AP_password_success = R.string.deviceSetting_modify_AP_password_success;

    /**
     * Reads device_setting_preview_switch_channel. Its spelling, with an underscore after device,
     * differs from the field name.
     */
    public static final int SRC_deviceSetting_preview_switch_channel = R.string.device_setting_preview_switch_channel;
    /**
     * This field and the Videobackup fields after it read resources spelled
     * devicesetting_Videobackup_ with a lower-case s, although the field names use deviceSetting.
     */
    public static final int SRC_deviceSetting_Videobackup_Set_starttime = R.string.devicesetting_Videobackup_Set_starttime;
    public static final int SRC_deviceSetting_Videobackup_Set_endtime = R.string.devicesetting_Videobackup_Set_endtime;
    public static final int SRC_deviceSetting_Videobackup_add = R.string.devicesetting_Videobackup_add;
    /**
     * Reads devSettings_schedule_error_timeComparing, the same resource as
     * SRC_devSettings_schedule_error_timeComparing near the end of the class. The two fields hold
     * one id, so the end-time error and the schedule comparison error always show the same text.
     */
    public static final int SRC_deviceSetting_Videobackup_endtime_morethan_starttime = R.string.devSettings_schedule_error_timeComparing;
    public static final int SRC_deviceSetting_Videobackup_Eliminar_video = R.string.devicesetting_Videobackup_Eliminar_video;
    public static final int SRC_deviceSetting_Videobackup_Eliminar_video_unrecover = R.string.devicesetting_Videobackup_Eliminar_video_unrecover;
    public static final int SRC_deviceSetting_Videobackup_Eliminar_success = R.string.devicesetting_Videobackup_Eliminar_success;
    public static final int SRC_deviceSetting_Videobackup_save_to_system_album = R.string.devicesetting_Videobackup_save_to_system_album;
    /**
     * Named for a videos count but reads deviceSetting_videoBackup_loadNum. Search for that
     * resource name when changing the text.
     */
    public static final int SRC_deviceSetting_Videobackup_videos = R.string.deviceSetting_videoBackup_loadNum;
    public static final int SRC_deviceSetting_Videobackup_download_failed = R.string.devicesetting_Videobackup_download_failed;
    public static final int SRC_deviceSetting_Videobackup_download_fluctuations = R.string.devicesetting_Videobackup_download_fluctuations;
    public static final int SRC_deviceSetting_Videobackup_download_again = R.string.devicesetting_Videobackup_download_again;

    public static final int SRC_deviceSetting_Alarm_Settings = R.string.deviceSetting_Alarm_Settings;
    public static final int SRC_deviceSetting_Alarm_Settings_time = R.string.deviceSetting_Alarm_Settings_time;
    public static final int SRC_deviceSetting_Alarm_Settings_select_time_period = R.string.deviceSetting_Alarm_Settings_select_time_period;
    /**
     * Sits among the device setting fields but reads a log_ resource; where a field is declared
     * here does not limit where it may be used.
     */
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
     * The field name has a double underscore, but the resource it reads,
     * gwdeviceSetting_signal_path, has a single one. The tip field further down keeps the double
     * underscore in both names.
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
     * Here the field and the resource gwdeviceSetting__signal_path_tip both carry the double
     * underscore. That differs from the signal path field above, whose resource has a single one.
     */
    public static final int SRC_gwdeviceSetting__signal_path_tip = R.string.gwdeviceSetting__signal_path_tip;

    public static final int SRC_device_view_tip = R.string.device_view_tip;
    public static final int SRC_devicelist_Doorbell_device_Push = R.string.devicelist_Doorbell_device_Push;

    public static final int SRC_devicelist_share_equipment_QR_code_prompt = R.string.devicelist_share_equipment_QR_code_prompt;
    public static final int SRC_play_PTZ_speed_grade = R.string.play_PTZ_speed_grade;
    public static final int SRC_play_level = R.string.play_level;
    public static final int SRC_deviceSetting_Alarm_voice_Custom_play = R.string.deviceSetting_Alarm_voice_Custom_play;
    /**
     * Reads devicesetting_doorbell_tone. The Alarm part of the field name does not appear in the
     * resource name.
     */
    public static final int SRC_deviceSetting_Alarm_doorbell_tone = R.string.devicesetting_doorbell_tone;


    /**
     * SRC_Playback_downloading, spelled with a capital P a few lines down, is a separate field
     * that reads a separate resource, so the two downloading texts can differ.
     */
    public static final int SRC_playback_downloading = R.string.playback_downloading;
    /**
     * The field and the resource both use the palyback spelling, so a search for playback does not
     * find this entry.
     */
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
     * Differs from SRC_playback_downloading only by its capital P, yet it reads
     * Playback_downloading_backup, a resource separate from playback_downloading.
     */
    public static final int SRC_Playback_downloading = R.string.Playback_downloading_backup;
    public static final int SRC_playback_download_again = R.string.playback_download_again;
    public static final int SRC_playback_go_to_watch = R.string.playback_go_to_watch;

    /**
     * The three preview download fields are separate resources. Pick the one whose text matches
     * what the caller formats, because an int id says nothing about whether its string takes
     * arguments.
     */
    public static final int SRC_preview_download_progress = R.string.preview_download_progress;
    public static final int SRC_preview_download_number = R.string.preview_download_number;
    public static final int SRC_preview_download_progress_number = R.string.preview_download_progress_number;


    public static final int SRC_preview_download_video_to_content = R.string.preview_download_video_to_content;
    public static final int SRC_preview_downloading = R.string.preview_downloading;

    public static final int SRC_preview_wait_download = R.string.preview_wait_download;

    public static final int SRC_preview_download_fail = R.string.preview_download_fail;
    public static final int SRC_preview_continue_download = R.string.preview_continue_download;


    /**
     * The more-help fields are named person_more_help_ but read resources from the
     * devicelist_offline_help_content_more_help family. The text_2 resource ends in _tow, so a
     * search for _two misses it.
     */
    public static final int SRC_person_more_help_title = R.string.devicelist_offline_help_content_more_help;
    public static final int SRC_person_more_help_text_1 = R.string.devicelist_offline_help_content_more_help_one;
    public static final int SRC_person_more_help_text_2 = R.string.devicelist_offline_help_content_more_help_tow;
    public static final int SRC_person_more_help_text_3 = R.string.devicelist_offline_help_content_more_help_three;
    public static final int SRC_person_more_help_text_4 = R.string.devicelist_offline_help_content_more_help_four;
    public static final int SRC_person_more_help_text_5 = R.string.devicelist_offline_help_content_more_help_five;

    /**
     * The offline-help title and texts read devicelist_offline_help and its _content_ resources.
     * Text_2 again uses the _tow spelling, and text_4 below does not follow that numbering.
     */
    public static final int SRC_person_offline_help_title = R.string.devicelist_offline_help;
    public static final int SRC_person_offline_help_text_1 = R.string.devicelist_offline_help_content_one;
    public static final int SRC_person_offline_help_text_2 = R.string.devicelist_offline_help_content_tow;
    public static final int SRC_person_offline_help_text_3 = R.string.devicelist_offline_help_content_three;
    /**
     * Reads devicelist_offline_help_content_more_help, the same id as SRC_person_more_help_title.
     * Offline help text 4 and the more-help title therefore always show the same text.
     */
    public static final int SRC_person_offline_help_text_4 = R.string.devicelist_offline_help_content_more_help;


    /**
     * The adddeevice fields that follow keep that spelling in both the field and the resource, so
     * type the names exactly as written.
     */
    public static final int SRC_adddevice_smartlink = R.string.adddevice_smartlink;
    public static final int SRC_devicelist_switch_Family_mode = R.string.devicelist_switch_Family_mode;
    public static final int SRC_adddeevice_smartlink_prompt = R.string.adddeevice_smartlink_prompt;
    /**
     * Reads adddeevice_smartlink_prompt_WIFI, with upper-case WIFI, although the field name ends
     * in lower-case wifi.
     */
    public static final int SRC_adddeevice_smartlink_prompt_wifi = R.string.adddeevice_smartlink_prompt_WIFI;
    public static final int SRC_adddeevice_WIFI_promp = R.string.adddeevice_WIFI_promp;

    public static final int SRC_addDevice_smartlink_Distribution_network = R.string.addDevice_smartlink_Distribution_network;
    public static final int SRC_addDevice_smartlink_Distribution_network_device = R.string.addDevice_smartlink_Distribution_network_device;
    public static final int SRC_smartlink_device_distribution_networking = R.string.smartlink_device_distribution_networking;

    public static final int SRC_smartlink_device_distribution_networking_time = R.string.smartlink_device_distribution_networking_time;
    /**
     * The field and the resource both use the smartlin spelling without the final k.
     */
    public static final int SRC_smartlin_distribution_network_fail = R.string.smartlin_distribution_network_fail;

    public static final int SRC_adddeevice_network_prompt_mobile = R.string.adddeevice_network_prompt_mobile;
    public static final int SRC_adddeevice_network_prompt = R.string.adddeevice_network_prompt;

    /**
     * The device grouping fields each read their own device_ resource; none of them shares an id
     * with another field.
     */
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


    /**
     * The field and the resource both use the devicelis spelling, which is separate from the
     * devicelist_ family.
     */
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





    /**
     * From here the devicesetting_ fields use a lower-case s in both field and resource, unlike
     * the deviceSetting_ fields above. The two prefixes name different resources.
     */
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
     * The today label reuses MJRefreshHeaderDateTodayText instead of a person_alarm_ resource, so
     * changing that refresh-header text also changes this label. The weekday fields below read
     * their own person_alarm_selct_time_ resources.
     */
    public static final int SRC_person_alarm_selct_time_today = R.string.MJRefreshHeaderDateTodayText;
    /**
     * The field and the resource share the selct spelling, which also appears in the other
     * day-of-week fields here.
     */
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
    /**
     * The field and the resource both use the unsxist spelling.
     */
    public static final int SRC_person_alarm_image_unsxist = R.string.person_alarm_image_unsxist;


    public static final int SRC_devicesetting_Device_signal_detection = R.string.devicesetting_Device_signal_detection;
    public static final int SRC_devicesetting_Device_signal_Start_test = R.string.devicesetting_Device_signal_Start_test;
    public static final int SRC_devicesetting_Device_signal_click = R.string.devicesetting_Device_signal_click;
    public static final int SRC_devicesetting_Device_signal_checking = R.string.devicesetting_Device_signal_checking;
    public static final int SRC_devicesetting_Device_signal_Being_tested = R.string.devicesetting_Device_signal_Being_tested;
    public static final int SRC_devicesetting_Device_signal_Test_results = R.string.devicesetting_Device_signal_Test_results;
    public static final int SRC_devicesetting_Device_signal_level = R.string.devicesetting_Device_signal_level;
    public static final int SRC_devicesetting_Device_signal_Network_bandwidth = R.string.devicesetting_Device_signal_Network_bandwidth;
    public static final int SRC_devicesetting_Device_signal_Change = R.string.devicesetting_Device_signal_Change;;
    public static final int SRC_devicesetting_Device_signal_test_again = R.string.devicesetting_Device_signal_test_again;;


    /**
     * The preview size fields read person_preview_ resources, which are separate from the preview_
     * fields further down.
     */
    public static final int SRC_person_preview_original = R.string.person_preview_original;
    public static final int SRC_person_preview_video_size = R.string.person_preview_video_size;


    /**
     * The crash-upload fields read one resource each. The filing_no and filing_failed variants are
     * separate texts from the plain success and fail ones.
     */
    public static final int SRC_person_set_Upload_crash_file = R.string.person_set_Upload_crash_file;
    public static final int SRC_person_set_Upload_crash_filing = R.string.person_set_Upload_crash_filing;
    public static final int SRC_person_set_Upload_crash_success = R.string.person_set_Upload_crash_success;
    public static final int SRC_person_set_Upload_crash_fail = R.string.person_set_Upload_crash_fail;
    public static final int SRC_person_set_Upload_crash_filing_no = R.string.person_set_Upload_crash_filing_no;
    public static final int SRC_person_set_Upload_crash_filing_failed = R.string.person_set_Upload_crash_filing_failed;


    public static final int SRC_devicelist_inhome_prompt = R.string.devicelist_inhome_prompt;
    public static final int SRC_devicelist_outhome_prompt = R.string.devicelist_outhome_prompt;


    /**
     * Reads devicesetting_Device_Alarm_tone. The Device part of the resource name is missing from
     * the field name.
     */
    public static final int SRC_devicesetting_Alarm_tone = R.string.devicesetting_Device_Alarm_tone;
    public static final int SRC_cloud_gw_upgrade = R.string.cloud_gw_upgrade;
    /**
     * The field name has nothing in common with its resource, adddevice_Wireless_add_mode_prompt.
     * The next field reads a resource with the same prefix.
     */
    public static final int SRC_device_mode_msg = R.string.adddevice_Wireless_add_mode_prompt;
    /**
     * Reads adddevice_Wireless_add_mode_confirm_connect, whose name does not match the field name.
     */
    public static final int SRC_device_connected = R.string.adddevice_Wireless_add_mode_confirm_connect;

    public static final int SRC_devicesetting_Video_center_correction = R.string.devicesetting_Video_center_correction;
    public static final int SRC_devicesetting_video_center_correction_radius = R.string.devicesetting_video_center_correction_radius;


    /**
     * From here the fields use the modifier order final static. Java treats that exactly like
     * static final, so these fields behave the same as those above.
     */
    public final static int SRC_devicesetting_video_center_correction_Center = R.string.devicesetting_video_center_correction_Center;
    public final static int SRC_devicesetting_video_center_correction_Installation_mode = R.string.devicesetting_video_center_correction_Installation_mode;
    public final static int SRC_devicesetting_video_center_correction_Wall_mounted_lens_horizontal = R.string.devicesetting_video_center_correction_Wall_mounted_lens_horizontal;
    public final static int SRC_devicesetting_Video_center_correction_Ceiling_lens_down = R.string.devicesetting_Video_center_correction_Ceiling_lens_down;
    public final static int SRC_devicesetting_Video_center_correction_panorama = R.string.devicesetting_Video_center_correction_panorama;
    /**
     * The radius and center fields ending in _tow read resources that also end in _tow. They are
     * separate from the plain radius and Center resources above.
     */
    public final static int SRC_devicesetting_Video_center_correction_radius_tow = R.string.devicesetting_Video_center_correction_radius_tow;
    public final static int SRC_devicesetting_Video_center_correction_center_tow = R.string.devicesetting_Video_center_correction_center_tow;
    public final static int SRC_devicesetting_privacy_set = R.string.devicesetting_privacy_set;
    public final static int SRC_devicesetting_privacy_Description = R.string.devicesetting_privacy_Description;
    public final static int SRC_devicesetting_new_zone = R.string.devicesetting_new_zone;
    public final static int SRC_devicesetting_privacy_area_number = R.string.devicesetting_privacy_area_number;
    public final static int SRC_devicesetting_area_coordinates = R.string.devicesetting_area_coordinates;
    public final static int SRC_devicesetting_area_height = R.string.devicesetting_area_height;
    public final static int SRC_devicesetting_area_width = R.string.devicesetting_area_width;
    public final static int SRC_devicesetting_delete_area = R.string.devicesetting_delete_area;
    public final static int SRC_devicesetting_privacy_area_Upper_limit = R.string.devicesetting_privacy_area_Upper_limit;
    public final static int SRC_devicesetting_motion_area_set = R.string.devicesetting_motion_area_set;
    public final static int SRC_devicesetting_motion_area_description = R.string.devicesetting_motion_area_description;
    public final static int SRC_devicesetting_Save_inquiry = R.string.devicesetting_Save_inquiry;
    public final static int SRC_devicesetting_motion_area_Upper_limit = R.string.devicesetting_motion_area_Upper_limit;
    public final static int SRC_devicesetting_area_number = R.string.devicesetting_area_number;
    /**
     * The double underscore is only in the field name; the resource is devicesetting_area_Zoom.
     * The next field follows the same pattern with devicesetting_area_motion.
     */
    public final static int SRC_devicesetting__area_Zoom = R.string.devicesetting_area_Zoom;
    public final static int SRC_devicesetting__area_motion = R.string.devicesetting_area_motion;
    public final static int SRC_adddevice_Wireless_add_connect_failed = R.string.adddevice_Wireless_add_connect_failed;
    public final static int SRC_adddevice_Wireless_add_not_support = R.string.adddevice_Wireless_add_not_support;
    public final static int SRC_adddevice_Wireless_add_mode_wired_device_password = R.string.adddevice_Wireless_add_mode_wired_device_password;
    public final static int SRC_person_alarm_selct_time_news = R.string.person_alarm_selct_time_news;
    public final static int SRC_devicesetting_Device_signal_Test_results_failed = R.string.devicesetting_Device_signal_Test_results_failed;
    /**
     * This resource is also read by SRC_deviceSetting_custom_tone_record_tip further down, so the
     * record label and that tip always show the same text.
     */
    public final static int SRC_deviceSetting_custom_tone_record = R.string.deviceSetting_custom_tone_record;
    public final static int SRC_devicesetting_Update = R.string.devicesetting_Update;
    public final static int SRC_devicesetting_alarm_copy = R.string.devicesetting_alarm_copy;
    public final static int SRC_devicesetting_alarm_Select_copy_date = R.string.devicesetting_alarm_Select_copy_date;
    public final static int SRC_devicesetting_screen_inversion = R.string.devicesetting_screen_inversion;
    public final static int SRC_devicesetting_selcet_type = R.string.devicesetting_selcet_type;
    public final static int SRC_devicesetting_reversal_left_right = R.string.devicesetting_reversal_left_right;
    public final static int SRC_devicesetting_reversal_up_down = R.string.devicesetting_reversal_up_down;
    public final static int SRC_devicesetting_alarm_time_translate = R.string.devicesetting_alarm_time_translate;
    public final static int SRC_person_password_not_same = R.string.person_password_not_same;
    public final static int SRC_adddevice_set_device_name = R.string.adddevice_set_device_name;
    public final static int SRC_adddevice_set_device_name_speed = R.string.adddevice_set_device_name_speed;
    public final static int SRC_device_group_add = R.string.device_group_add;
    public final static int SRC_devicelist_add_device = R.string.devicelist_add_device;
    public final static int SRC_devicelist_push_prompt = R.string.devicelist_push_prompt;
    public final static int SRC_preview_speak_hang_up = R.string.preview_speak_hang_up;
    public final static int SRC_preview_hold_intercom = R.string.preview_hold_intercom;
    public final static int SRC_preview_intercom_fail = R.string.preview_intercom_fail;
    public final static int SRC_preview_speak_prompt = R.string.preview_speak_prompt;
    public final static int SRC_preview_intercom_initiat = R.string.preview_intercom_initiat;
    public final static int SRC_devicesetting_time_select = R.string.devicesetting_time_select;
    public final static int SRC_preview_light_control_fail = R.string.preview_light_control_fail;
    public final static int SRC_preview_doorbell_intercoming = R.string.preview_doorbell_intercoming;
    public final static int SRC_preview_doorbell_intercom_success = R.string.preview_doorbell_intercom_success;
    /**
     * The field and the resource both use the permiddion spelling.
     */
    public final static int SRC_preview_APP_record_permiddion = R.string.preview_APP_record_permiddion;
    public final static int SRC_preview_allow_audio_permission = R.string.preview_allow_audio_permission;
    public final static int SRC_devicesetting_alarm_set_video_delay = R.string.devicesetting_alarm_set_video_delay;
    public final static int SRC_devicesetting_alarm_set_video_delay_duration = R.string.devicesetting_alarm_set_video_delay_duration;
    public final static int SRC_preview_backup_cancel_down_prompt = R.string.preview_backup_cancel_down_prompt;
    public final static int SRC_devicelist_person_Equipment_time = R.string.devicelist_person_Equipment_time;
    public final static int SRC_login_Remember_Password = R.string.login_Remember_Password;
    /**
     * SRC_devicesetting_Humanoid_detection1 near the end reads a separate resource with a trailing
     * 1, so the two humanoid detection labels can differ.
     */
    public final static int SRC_devicesetting_Humanoid_detection = R.string.devicesetting_Humanoid_detection;
    public final static int SRC_devicelist_group_without_device = R.string.devicelist_group_without_device;
    public final static int SRC_person_alarm_tf_abnormal = R.string.person_alarm_tf_abnormal;
    public final static int SRC_person_alarm_not_exist = R.string.person_alarm_not_exist;
    /**
     * Reads deviceSetting_custom_tone_record, not a _tip resource, so it holds the same id as
     * SRC_deviceSetting_custom_tone_record above.
     */
    public final static int SRC_deviceSetting_custom_tone_record_tip = R.string.deviceSetting_custom_tone_record;
    public final static int SRC_deviceSetting_custom_tone_record_select_phone_decide = R.string.deviceSetting_custom_tone_record_select_phone_decide;
    public final static int SRC_install_Wechat = R.string.install_Wechat;

    public final static int SRC_login_password_without_special_charcters = R.string.login_password_without_special_charcters;
    public final static int SRC_login_password_contains_unsupportrd_character = R.string.login_password_contains_unsupportrd_character;

    public final static int SRC_preview_Preset = R.string.preview_Preset;
    public final static int SRC_preview_delete_preset = R.string.preview_delete_preset;
    public final static int SRC_preview_preset_name = R.string.preview_preset_name;
    public final static int SRC_preview_preset_description = R.string.preview_preset_description;
    public final static int SRC_preview_preset_help_1 = R.string.preview_preset_help_1;
    public final static int SRC_preview_preset_help_2 = R.string.preview_preset_help_2;
    public final static int SRC_preview_preset_help_3 = R.string.preview_preset_help_3;
    public final static int SRC_preview_preset_help_4 = R.string.preview_preset_help_4;
    public final static int SRC_preview_preset_help_5 = R.string.preview_preset_help_5;
    public final static int SRC_devicesetting_area_color = R.string.devicesetting_area_color;
    public final static int SRC_adddevice_scan_time_prompt = R.string.adddevice_scan_time_prompt;
    /**
     * The add-device fields with a capital D, such as this one, name different resources from the
     * adddevice_ fields with a lower-case d around them.
     */
    public final static int SRC_addDevice_cannot_repeatedly = R.string.addDevice_cannot_repeatedly;
    /**
     * The resources use upper-case WIFI (addDevice_phone_no_WIFI, and
     * addDevice_connect_the_same_WIFI on the next line) while both fields use lower-case wifi.
     */
    public final static int SRC_addDevice_phone_no_wifi = R.string.addDevice_phone_no_WIFI;
    public final static int SRC_addDevice_connect_the_same_wifi = R.string.addDevice_connect_the_same_WIFI;
    public final static int SRC_addDevice_add_help = R.string.addDevice_add_help;
    public final static int SRC_devicesetting_operate_mode = R.string.devicesetting_operate_mode;
    public final static int SRC_devicesetting_power_mode = R.string.devicesetting_power_mode;
    public final static int SRC_devicesetting_battery_low_power = R.string.devicesetting_battery_low_power;
    public final static int SRC_devicesetting_Power_saving_mode = R.string.devicesetting_Power_saving_mode;
    public final static int SRC_devicesetting_operate_mode_prompt = R.string.devicesetting_operate_mode_prompt;
    public final static int SRC_devicesetting_restart_camera = R.string.devicesetting_restart_camera;
    public final static int SRC_devicelist_topping_device = R.string.devicelist_topping_device;
    public final static int SRC_devicelist_unpin = R.string.devicelist_unpin;
    public final static int SRC_devicelist_Unpaired = R.string.devicelist_Unpaired;
    public final static int SRC_devicesetting_restart_camera_prompt = R.string.devicesetting_restart_camera_prompt;
    public final static int SRC_preset_current_location = R.string.preset_current_location;
    public final static int SRC_preset_current_location_fail = R.string.preset_current_location_fail;
    /**
     * The field and the resource both use the cnanot spelling.
     */
    public final static int SRC_preset_name_cnanot_empty = R.string.preset_name_cnanot_empty;
    public final static int SRC_preset_add_new = R.string.preset_add_new;
    public final static int SRC_preset_not_save = R.string.preset_not_save;
    public final static int SRC_preview_set_preset = R.string.preview_set_preset;
    public final static int SRC_person_trial_version_download = R.string.person_trial_version_download;
    public final static int SRC_person_trial_prompt = R.string.person_trial_prompt;
    public final static int SRC_person_trial_latest_trial_version = R.string.person_trial_latest_trial_version;
    public final static int SRC_person_trial_latest_trial_version_fail = R.string.person_trial_latest_trial_version_fail;
    public final static int SRC_devicesetting_select_system_sound = R.string.devicesetting_select_system_sound;
    public final static int SRC_devicesetting_press_and_hold_to_record = R.string.devicesetting_press_and_hold_to_record;
    public final static int SRC_login_wechat = R.string.login_wechat;
    public final static int SRC_login_google = R.string.login_google;
    public final static int SRC_devicelist_pir = R.string.devicelist_pir;
    public final static int SRC_adddevice_rescan = R.string.adddevice_rescan;
    /**
     * SRC_adddevice_device_password_can_be_empty near the end reads the opposite-named resource.
     * The two are separate texts, so check which one a check should show.
     */
    public final static int SRC_adddevice_device_password_cannot_be_empty = R.string.adddevice_device_password_cannot_be_empty;
    public final static int SRC_preview_preset_normal_mode = R.string.preview_preset_normal_mode;
    public final static int SRC_preview_preset_shortcut_mode = R.string.preview_preset_shortcut_mode;
    public final static int SRC_preview_preset_help_6 = R.string.preview_preset_help_6;
    public final static int SRC_preview_preset_help_7 = R.string.preview_preset_help_7;
    public final static int SRC_devicesetting_device_volume = R.string.devicesetting_device_volume;
    public final static int SRC_devicesetting_device_volume_prompt = R.string.devicesetting_device_volume_prompt;
    public final static int SRC_devicesetting_device_receive_volume = R.string.devicesetting_device_receive_volume;

    public final static int SRC_devicesetting_device_emitted_volume = R.string.devicesetting_device_emitted_volume;
    public final static int SRC_adddevice_not_find_QR_code = R.string.adddevice_not_find_QR_code;
    public final static int SRC_adddevice_not_find_other = R.string.adddevice_not_find_other;
    public final static int SRC_adddevice_flashlight = R.string.adddevice_flashlight;
    public final static int SRC_adddevice_scan_code_prompt = R.string.adddevice_scan_code_prompt;
    public final static int SRC_adddevice_switch_4G_wifi = R.string.adddevice_switch_4G_wifi;
    public final static int SRC_adddevice_choose_wifi = R.string.adddevice_choose_wifi;
    public final static int SRC_adddevice_set_name = R.string.adddevice_set_name;
    public final static int SRC_adddevice_direct_select = R.string.adddevice_direct_select;
    public final static int SRC_adddevice_set_device_password = R.string.adddevice_set_device_password;
    public final static int SRC_adddevice_for_security_password = R.string.adddevice_for_security_password;
    public final static int SRC_adddevice_give_device_name = R.string.adddevice_give_device_name;
    public final static int SRC_adddevice_wifi_click_arrow = R.string.adddevice_wifi_click_arrow;
    public final static int SRC_adddevice_search_wifi = R.string.adddevice_search_wifi;
    public final static int SRC_adddevice_input_wifi_password = R.string.adddevice_input_wifi_password;
    public final static int SRC_adddevice_distance_prompt = R.string.adddevice_distance_prompt;
    /**
     * Named for 2.4G but reads adddevice_network_4G_prompt. SRC_adddevice_network_4G_prompt
     * further down reads the same resource, so both fields hold one id.
     */
    public final static int SRC_adddevice_network_2_4G_prompt = R.string.adddevice_network_4G_prompt;
    /**
     * Not declared with 2_4G in its name like the field above, and it reads its own 5G resource,
     * so the two network prompts stay separate texts.
     */
    public final static int SRC_adddevice_input_wifi_5G_prompt= R.string.adddevice_input_wifi_5G_prompt;
    public final static int SRC_adddevice_connect_device = R.string.adddevice_connect_device;
    public final static int SRC_adddevice_ready_configure = R.string.adddevice_ready_configure;
    public final static int SRC_adddevice_configure_indicator_blink = R.string.adddevice_configure_indicator_blink;
    public final static int SRC_adddevice_connect_network_prompt = R.string.adddevice_connect_network_prompt;
    public final static int SRC_adddevice_device_light_blinking = R.string.adddevice_device_light_blinking;
    public final static int SRC_adddevice_question_help = R.string.adddevice_question_help;
    public final static int SRC_adddevice_start_configuration_prompt = R.string.adddevice_start_configuration_prompt;
    public final static int SRC_adddevice_turn_on_power = R.string.adddevice_turn_on_power;
    public final static int SRC_adddevice_check_device_light = R.string.adddevice_check_device_light;
    public final static int SRC_adddevice_hear_tone_prompt = R.string.adddevice_hear_tone_prompt;
    public final static int SRC_adddevice_help_prompt = R.string.adddevice_help_prompt;
    public final static int SRC_adddevice_start_configuration = R.string.adddevice_start_configuration;
    public final static int SRC_adddevice_connect_result = R.string.adddevice_connect_result;
    public final static int SRC_connection_timeout = R.string.connection_timeout;
    public final static int SRC_adddevice_connect_fail_reason = R.string.adddevice_connect_fail_reason;
    public final static int SRC_adddevice_add_configuration_help = R.string.adddevice_add_configuration_help;
    public final static int SRC_adddevice_check_device = R.string.adddevice_check_device;
    public final static int SRC_adddevice_check_device_prompt = R.string.adddevice_check_device_prompt;
    public final static int SRC_adddevice_distance_requir = R.string.adddevice_distance_requir;
    public final static int SRC_adddevice_distance_requir_prompt = R.string.adddevice_distance_requir_prompt;
    public final static int SRC_adddevice_distance_requidistance_network_require = R.string.adddevice_distance_requidistance_network_require;
    public final static int SRC_adddevice_distance_requidistance_network_require_prompt = R.string.adddevice_distance_requidistance_network_require_prompt;
    public final static int SRC_adddevice_environmental_requir = R.string.adddevice_environmental_requir;
    public final static int SRC_adddevice_environmental_requir_detail = R.string.adddevice_environmental_requir_detail;
    public final static int SRC_adddevice_connect_fail_reason_3 = R.string.adddevice_connect_fail_reason_3;
    public final static int SRC_adddevice_open_wifi_assistant = R.string.adddevice_open_wifi_assistant;
    public final static int SRC_adddevice_open_wifi_assistant_detail= R.string.adddevice_open_wifi_assistant_detail;
    public final static int SRC_adddevice_signal_unstable = R.string.adddevice_signal_unstable;
    public final static int SRC_adddevice_network_error = R.string.adddevice_network_error;
    public final static int SRC_adddevice_network_error_detail = R.string.adddevice_network_error_detail;
    public final static int SRC_adddevice_open_4G= R.string.adddevice_open_4G;
    public final static int SRC_adddevice_open_4G_detail = R.string.adddevice_open_4G_detail;
    /**
     * The connect-failure reasons are numbered 1, 2 and 3 across separate fields declared in
     * different places here. All three read their own resources.
     */
    public final static int SRC_adddevice_connect_fail_reason_1 = R.string.adddevice_connect_fail_reason_1;
    public final static int SRC_adddevice_connect_fail_reason_2 = R.string.adddevice_connect_fail_reason_2;
    public final static int SRC_adddevice_re_add = R.string.adddevice_re_add;
    public final static int SRC_adddevice_connect_fail_other_reason = R.string.adddevice_connect_fail_other_reason;
    public final static int SRC_adddevice_connect_fail_password_fail = R.string.adddevice_connect_fail_password_fail;
    /**
     * The reset steps in the fields around this one are separate resources. An on-screen sequence
     * built from them depends on the order in which the caller uses them, not on their order in
     * this class.
     */
    public final static int SRC_adddevice_press_reset_5_sec = R.string.adddevice_press_reset_5_sec;
    public final static int SRC_adddevice_until_device_issues_tone = R.string.adddevice_until_device_issues_tone;
    public final static int SRC_adddevice_light_flash = R.string.adddevice_light_flash;
    public final static int SRC_adddevice_hear_tone = R.string.adddevice_hear_tone;
    public final static int SRC_adddevice_search_device = R.string.adddevice_search_device;
    public final static int SRC_adddevice_scan_success = R.string.adddevice_scan_success;
    public final static int SRC_adddevice_connecting_patient = R.string.adddevice_connecting_patient;
    public final static int SRC_adddevice_distance_close_prompt = R.string.adddevice_distance_close_prompt;
    public final static int SRC_adddevice_add_success = R.string.adddevice_add_success;
    public final static int SRC_adddevice_add_success_prompt = R.string.adddevice_add_success_prompt;
    public final static int SRC_adddevice_reset_configuration_prompt = R.string.adddevice_reset_configuration_prompt;
    public final static int SRC_adddevice_first_step_turn_on_power = R.string.adddevice_first_step_turn_on_power;
    public final static int SRC_adddevice_press_reset_until_light_flash = R.string.adddevice_press_reset_until_light_flash;
    public final static int SRC_adddevice_configure_lamp_blink = R.string.adddevice_configure_lamp_blink;
    public final static int SRC_adddevice_device_ID = R.string.adddevice_device_ID;

    /**
     * The cloud help and feedback fields that start here read their own resources. None of them
     * shares an id with the payment fields in the cloud block further down.
     */
    public final static int SRC_Cloud_storage_service_install_alipay = R.string.Cloud_storage_service_install_alipay;
    public final static int SRC_cloud_help_feedback = R.string.cloud_help_feedback;
    public final static int SRC_cloud_help_problem_detail = R.string.cloud_help_problem_detail;
    public final static int SRC_cloud_help_what_want_to_say = R.string.cloud_help_what_want_to_say;
    public final static int SRC_cloud_help_Contact_type = R.string.cloud_help_Contact_type;
    public final static int SRC_ContactInformation = R.string.ContactInformation;
    public final static int SRC_cloud_submitFeedback = R.string.cloud_submitFeedback;
    public final static int SRC_appealsError = R.string.appealsError;

    /**
     * The video service and warn-line fields below each read one resource. None of them is an
     * alias of another field.
     */
    public final static int SRC_devicesetting_video_service = R.string.devicesetting_video_service;
    public final static int SRC_devicesetting_video_service_prompt = R.string.devicesetting_video_service_prompt;
    public final static int SRC_devicesetting_motion_detection_track = R.string.devicesetting_motion_detection_track;
    public final static int SRC_devicelist_video_off_prompt = R.string.devicelist_video_off_prompt;
    public final static int SRC_devicelist_open_video_button = R.string.devicelist_open_video_button;
    public final static int SRC_preview_device_video_turn_off = R.string.preview_device_video_turn_off;
    public final static int SRC_devicesetting_warn_line = R.string.devicesetting_warn_line;
    public final static int SRC_devicesetting_motion_detection_mode = R.string.devicesetting_motion_detection_mode;
    public final static int SRC_devicesetting_no_motion_detection_area = R.string.devicesetting_no_motion_detection_area;
    public final static int SRC_devicesetting_up_to_4_warn_line = R.string.devicesetting_up_to_4_warn_line;
    public final static int SRC_devicesetting_delete_warn_line_prompt = R.string.devicesetting_delete_warn_line_prompt;
    public final static int SRC_devicesetting_add_warn_line = R.string.devicesetting_add_warn_line;
    public final static int SRC_devicesetting_add_warn_line_detail = R.string.devicesetting_add_warn_line_detail;
    public final static int SRC_devicesetting_delete_warn_line = R.string.devicesetting_delete_warn_line;
    public final static int SRC_devicesetting_delete_warn_line_detail = R.string.devicesetting_delete_warn_line_detail;
    public final static int SRC_devicesetting_warn_line_number = R.string.devicesetting_warn_line_number;
    public final static int SRC_devicesetting_warn_line_number_detail = R.string.devicesetting_warn_line_number_detail;
    public final static int SRC_devicesetting_warn_line_help = R.string.devicesetting_warn_line_help;
    public final static int SRC_devicesetting_basic_settings = R.string.devicesetting_basic_settings;
    public final static int SRC_devicesetting_time_set = R.string.devicesetting_time_set;


    /**
     * From here the resources are named with the fully qualified com.bravora.modulesrc.R. With no
     * imports this is the same class as the bare R used elsewhere, so both forms give identical
     * ids.
     */
    public static final int SRC_devicesetting_password_network_setting = com.bravora.modulesrc.R.string.devicesetting_password_network_setting;//设备前端密码错误，请修改设备密码或将设备恢复出厂设置
    public static final int SRC_devicelist_device_password_error = com.bravora.modulesrc.R.string.devicelist_device_password_error;// 设备密码错误，修改设备密码
    public static final int SRC_devicelist_get_arming_data = com.bravora.modulesrc.R.string.devicelist_get_arming_data;// 获取布防状态
    public static final int SRC_devicelist_close_arming = com.bravora.modulesrc.R.string.devicelist_close_arming;// 关闭布防？
    /**
     * The close prompt has its own resource, separate from the close title on the line above, even
     * though their trailing notes read alike.
     */
    public static final int SRC_devicelist_close_arming_prompt = com.bravora.modulesrc.R.string.devicelist_close_arming_prompt;// 关闭布防？
    public static final int SRC_devicelist_open_arming = com.bravora.modulesrc.R.string.devicelist_open_arming;// 开启布防？
    /**
     * The open prompt has its own resource, separate from the open title on the line above.
     */
    public static final int SRC_devicelist_open_arming_prompt = com.bravora.modulesrc.R.string.devicelist_open_arming_prompt;// 开启布防？

    public static final int SRC_preview_ptz_speed_grade = com.bravora.modulesrc.R.string.preview_ptz_speed_grade;// 云台速度档位
    public static final int SRC_preview_ptz_regulation = com.bravora.modulesrc.R.string.preview_ptz_regulation;// 用档位调节速度
    public static final int SRC_preview_turn_on_auto_cruise = com.bravora.modulesrc.R.string.preview_turn_on_auto_cruise;// 打开自动巡航
    /**
     * Has no trailing note, unlike the turn-on field above it. It still reads its own resource,
     * preview_turn_off_auto_cruise.
     */
    public static final int SRC_preview_turn_off_auto_cruise = com.bravora.modulesrc.R.string.preview_turn_off_auto_cruise;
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
    public static final int SRC_cloud_migration_number = com.bravora.modulesrc.R.string.cloud_migration_number;// 的云服务迁移
    public static final int SRC_devicesetting_select_alarm_time_length = com.bravora.modulesrc.R.string.devicesetting_select_alarm_time_length;// 选择报警时长
    /**
     * The field and the resource both use the migaration spelling, unlike the cloud_migration_
     * fields around them.
     */
    public static final int SRC_cloud_migaration_select_service = com.bravora.modulesrc.R.string.cloud_migaration_select_service;// 选择要迁移的云服务
    public static final int SRC_cloud_migration_offline_device_prompt = com.bravora.modulesrc.R.string.cloud_migration_offline_device_prompt;// 设备已离线，继续迁移？
    public static final int SRC_cloud_video_on_off_prompt = com.bravora.modulesrc.R.string.cloud_video_on_off_prompt;// 开启/关闭 云存储服务？
    public static final int SRC_cloud_deployment_off_prompt = com.bravora.modulesrc.R.string.cloud_deployment_off_prompt;// 开启/关闭 配置推送服务？

    public static final int SRC_devicelist_defense_add_to_code = com.bravora.modulesrc.R.string.devicelist_defense_add_to_code;// 加入防区和加入联动
    public static final int SRC_devicelist_defense_add_to_code_help_1 = com.bravora.modulesrc.R.string.devicelist_defense_add_to_code_help_1;// 布防状态下，产生报警后将推送云端

    public static final int SRC_devicelist_defense_add_to_code_help_2 = com.bravora.modulesrc.R.string.devicelist_defense_add_to_code_help_2;// 且自动录像并联动传感器连接的喊话器
    public static final int SRC_devicelist_defense_offline_help_1 = com.bravora.modulesrc.R.string.devicelist_defense_offline_help_1;// 禁止报警推送云端和录像
    public static final int SRC_devicelist_defense_offline_help_2 = com.bravora.modulesrc.R.string.devicelist_defense_offline_help_2;// 且取消该防区与喊话器的联动

    public static final int SRC_devicesetting_reboot_device = com.bravora.modulesrc.R.string.devicesetting_reboot_device;// 重启设备
    public static final int SRC_devicesetting_record_setting = com.bravora.modulesrc.R.string.devicesetting_record_setting;// 录像设置
    public static final int SRC_devicesetting_firmware_upgrade_upload_fail = com.bravora.modulesrc.R.string.devicesetting_firmware_upgrade_upload_fail;// 上传升级包失败
    public static final int SRC_devicesetting_firmware_upgrade_load_fail = com.bravora.modulesrc.R.string.devicesetting_firmware_upgrade_load_fail;// 下载固件失败
    public static final int SRC_devicesetting_firmware_upgrade_battery_low = com.bravora.modulesrc.R.string.devicesetting_firmware_upgrade_battery_low;// 设备电量低，请充电后再升级
    public static final int SRC_devicesetting_firmware_upgrade_device_fail = com.bravora.modulesrc.R.string.devicesetting_firmware_upgrade_device_fail;// 设备升级失败
    /**
     * Reads cloud_purchase_reset, in the middle of the firmware fields. Its position here has no
     * effect on how the id is used.
     */
    public static final int SRC_cloud_purchase_reset = com.bravora.modulesrc.R.string.cloud_purchase_reset;

    public static final int SRC_devicesetting_draw_warn_line = com.bravora.modulesrc.R.string.devicesetting_draw_warn_line;// 绘制警戒线
    /**
     * Reads the resource named min. The trailing note gives no more than that name.
     */
    public static final int SRC_min = com.bravora.modulesrc.R.string.min;// min
    public static final int SRC_devicesetting_motion_video_duration = com.bravora.modulesrc.R.string.devicesetting_motion_video_duration;// 录像时长
    public static final int SRC_devicesetting_select_motion_detecte_record = com.bravora.modulesrc.R.string.devicesetting_select_motion_detecte_record;// 选择移动侦测录像时长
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
    /**
     * Separate from SRC_devicesetting_restart_camera_prompt above: the device and camera restart
     * prompts read different resources.
     */
    public static final int SRC_devicesetting_restart_device_prompt = com.bravora.modulesrc.R.string.devicesetting_restart_device_prompt;
    public static final int SRC_devicelist_view_preview = com.bravora.modulesrc.R.string.devicelist_view_preview;//无法获取预览，请稍候重试
    public static final int SRC_addDevice_already_exists = com.bravora.modulesrc.R.string.addDevice_already_exists;// 该设备已存在，是否继续添加？

    /**
     * devicesetting_hd and, on the next line, devicesetting_sd are separate from the HD and SD
     * resources read by SRC_HD and SRC_SD near the end.
     */
    public static final int SRC_devicesetting_hd = com.bravora.modulesrc.R.string.devicesetting_hd;
    public static final int SRC_devicesetting_sd = com.bravora.modulesrc.R.string.devicesetting_sd;
    public static final int SRC_preview_fail_to_play_channel_full = com.bravora.modulesrc.R.string.preview_fail_to_play_channel_full;
    /**
     * Named scale but reads play_ptz_focus, the same resource as SRC_play_ptz_focus near the end,
     * so both fields hold one id.
     */
    public static final int SRC_play_ptz_scale = com.bravora.modulesrc.R.string.play_ptz_focus;// 云台聚焦
    public static final int SRC_devicesetting_alarm_time_set = com.bravora.modulesrc.R.string.devicesetting_alarm_time_set;// 报警时长
    public static final int SRC_United_States= com.bravora.modulesrc.R.string.United_States;// 美国
    public static final int SRC_Australia = com.bravora.modulesrc.R.string.Australia;// 澳洲
    public static final int SRC_playback_select_channel = com.bravora.modulesrc.R.string.playback_select_channel;// 选择通道
    public static final int SRC_preview_ptz_optical_zoom = com.bravora.modulesrc.R.string.preview_ptz_optical_zoom;// 光学变倍
    public static final int SRC_preview_ptz_manual_focus = com.bravora.modulesrc.R.string.preview_ptz_manual_focus;// 手动聚焦
    public static final int SRC_preview_ptz_electronic_zoom = com.bravora.modulesrc.R.string.preview_ptz_electronic_zoom;// 电子变倍

    public static final int SRC_password_errorAndRetry_again = com.bravora.modulesrc.R.string.password_errorAndRetry_again;// 密码错误，请重新输入
    /**
     * Reads device_password_error, a resource separate from devicelist_device_password_error
     * above, even though their trailing notes match.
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
     * Named add_explain but reads adddevice_suit_description, the same resource as
     * SRC_adddevice_suit_description further down, so both fields hold one id.
     */
    public static final int SRC_adddevice_suit_add_explain = com.bravora.modulesrc.R.string.adddevice_suit_description;// 搜索热点支持类型一设备操作 搜索局域网支持类型二设备

    /**
     * Reads addevice_unfind_ID, the same resource as SRC_addevice_unfind_ID further down. The two
     * fields are interchangeable.
     */
    public static final int SRC_adddevice_not_found_id = com.bravora.modulesrc.R.string.addevice_unfind_ID; //似乎仍未找到设备，请核实输入信息是否正确
    /**
     * Reads addevice_unfind_IP, the same resource as SRC_addevice_unfind_IP further down, so both
     * fields hold one id.
     */
    public static final int SRC_adddevice_not_found_ip = com.bravora.modulesrc.R.string.addevice_unfind_IP; //该设备似乎无法连接到互联网，或者已连接至专用局域网
    /**
     * The addevice_ fields, spelled with a single d, form their own family of resources, separate
     * from adddevice_ with three d's.
     */
    public static final int SRC_addevice_ID_location = com.bravora.modulesrc.R.string.addevice_ID_location;// ID位置
    public static final int SRC_addevice_IP_location = com.bravora.modulesrc.R.string.addevice_IP_location;// IP位置
    public static final int SRC_addevice_ID_location_device_body = com.bravora.modulesrc.R.string.addevice_ID_location_device_body;// 设备本体/设备包装盒上
    public static final int SRC_addevice_IP_location_computer_system = com.bravora.modulesrc.R.string.addevice_IP_location_computer_system;// 电脑系统 道闸DDNS 收集

    public static final int SRC_person_privacy_set = com.bravora.modulesrc.R.string.person_privacy_set;// 隐私权限设置
    public static final int SRC_person_privacy_set_instructions = com.bravora.modulesrc.R.string.person_privacy_set_instructions;// 隐私设置
    public static final int SRC_person_location_permission = com.bravora.modulesrc.R.string.person_location_permission;// 定位权限
    public static final int SRC_person_location_permission_instructions = com.bravora.modulesrc.R.string.person_location_permission_instructions;// 设备配网时配置 Wi-Fi 时，允许应用程序随时访问位置信息
    /**
     * The field and the resource both use the permssions spelling for the microphone entries; the
     * camera and album entries below spell permissions normally.
     */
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

    /**
     * Reads adddevice_turn_on_wifi_2; the _2 suffix belongs to the resource name.
     */
    public static final int SRC_adddevice_turn_on_wifi_2 = com.bravora.modulesrc.R.string.adddevice_turn_on_wifi_2;// 开启WIFI
    public static final int SRC_adddevice_turn_on_wifi_prompt = com.bravora.modulesrc.R.string.adddevice_turn_on_wifi_prompt;// 请确认开启WIFI，重新添加设备

    /**
     * Separate from SRC_adddevice_configure_network_succed and
     * SRC_adddevice_network_configure_success further down. All three success texts read different
     * resources.
     */
    public static final int SRC_adddevice_configure_network_success = com.bravora.modulesrc.R.string.adddevice_configure_network_success;// 配网成功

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
    /**
     * The field and the resource both use the succed spelling. The resource is separate from the
     * _success resources.
     */
    public static final int SRC_adddevice_add_succed = com.bravora.modulesrc.R.string.adddevice_add_succed;// 该设备已添加，观看网站

    public static final int SRC_adddevice_need_wait = com.bravora.modulesrc.R.string.adddevice_need_wait;// 因设备返回过快，需要等待当前设备配置网络完成
    public static final int SRC_adddevice_added = com.bravora.modulesrc.R.string.adddevice_added;// 已添加
    public static final int SRC_adddevice_configure_network_succed = com.bravora.modulesrc.R.string.adddevice_configure_network_succed;// 配置网络成功

    public static final int SRC_addDevice_ID_addition = com.bravora.modulesrc.R.string.addDevice_ID_addition;//ID添加
    public static final int SRC_addDevice_process_IP_DDNS_add = com.bravora.modulesrc.R.string.addDevice_process_IP_DDNS_add;//IP/DDNS添加
    public static final int SRC_adddevice_fail_view_help = com.bravora.modulesrc.R.string.adddevice_fail_view_help;// 查看帮助
    public static final int SRC_adddevice_add_device_ID = com.bravora.modulesrc.R.string.adddevice_add_device_ID;// 添加设备ID

    /**
     * This firmware prompt is separate from the devicelist prompts declared further down, so a
     * change to one of them leaves the others unchanged.
     */
    public static final int SRC_devicesetting_firmware_upgrade_prompt = com.bravora.modulesrc.R.string.devicesetting_firmware_upgrade_prompt;// 确认升级固件？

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
    /**
     * Separate from SRC_cloud_device_password_incorrect in the cloud block; the add-device and
     * cloud password errors read different resources.
     */
    public static final int SRC_adddevice_device_password_incorrect = com.bravora.modulesrc.R.string.adddevice_device_password_incorrect; //设备密码错误，请重新输入
    public static final int SRC_devicesetting_record_schedule_up_8 = com.bravora.modulesrc.R.string.devicesetting_record_schedule_up_8;// 选择范围已大于8段，超出部分将自动删除长度最短的时间段
    public static final int SRC_playback_tf_card_record = com.bravora.modulesrc.R.string.playback_tf_card_record;//TF卡录像
    public static final int SRC_playback_go_buy_cloud = com.bravora.modulesrc.R.string.playback_go_buy_cloud;//购买云
    /**
     * Reads device_playback_Total_video, while SRC_device_playback_Total_video near the top reads
     * a resource whose own name starts with SRC_. The extra src_ in this field's name keeps the
     * two Java names apart.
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
    /**
     * The field and the resource both use the sucess spelling, as does the fail_sucess entry on
     * the next line.
     */
    public static final int SRC_devicelist_firmware_update_all_sucess_prompt = com.bravora.modulesrc.R.string.devicelist_firmware_update_all_sucess_prompt;// 您的设备固件已是最新状态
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
    /**
     * Separate from SRC_devicelist_firmware_update_prompt above, although the two trailing notes
     * read alike. Each field reads its own resource.
     */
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


    /*Cloud*/
    public static final int SRC_cloud_package_promotion_join_fail = R.string.cloud_package_promotion_join_fail;
    /**
     * The cloud block goes back to the bare R, which names com.bravora.modulesrc.R just as the
     * qualified form above does.
     */
    public static final int SRC_preview_ptz_data_control = R.string.preview_ptz_data_control;
    public static final int SRC_preview_playback_channel = R.string.preview_playback_channel;
    public static final int SRC_cloud_is_about_expire = R.string.cloud_is_about_expire;

    /**
     * From here most entries come in pairs: a private SRCString_ field reads R, and the public
     * SRC_ field below copies it. The private field must stay above its partner, because Java
     * rejects an initializer that reads a static field by simple name before that field is
     * declared.
     */
    private static final int SRCString_cloud_migration = R.string.cloud_migration;
    /**
     * Copies the private field above, so callers get the id of cloud_migration. The private name
     * cannot be reached from outside the class.
     */
    public static final int SRC_cloud_migration = SRCString_cloud_migration;

    private static final int SRCString_Cloud_storage_service_channel = R.string.Cloud_storage_service_channel;
    public static final int SRC_Cloud_storage_service_channel = SRCString_Cloud_storage_service_channel;

    /**
     * Reads Cloud_storage_service_valid_period_ios. The _ios suffix belongs to the resource name,
     * and the public field drops it.
     */
    private static final int SRCString_Cloud_storage_service_valid_period = R.string.Cloud_storage_service_valid_period_ios;
    public static final int SRC_Cloud_storage_service_valid_period = SRCString_Cloud_storage_service_valid_period;

    private static final int SRCString_Cloud_storage_service_video_switch = R.string.Cloud_storage_service_video_switch;
    public static final int SRC_Cloud_storage_service_video_switch = SRCString_Cloud_storage_service_video_switch;

    private static final int SRCString_Cloud_storage_service_video_switch_prompt = R.string.Cloud_storage_service_video_switch_prompt;
    public static final int SRC_Cloud_storage_service_video_switch_prompt = SRCString_Cloud_storage_service_video_switch_prompt;

    private static final int SRCString_Cloud_storage_service_service_time = R.string.Cloud_storage_service_service_time;
    public static final int SRC_Cloud_storage_service_service_time = SRCString_Cloud_storage_service_service_time;

    private static final int SRCString_Cloud_storage_service_to = R.string.Cloud_storage_service_to;
    public static final int SRC_Cloud_storage_service_to = SRCString_Cloud_storage_service_to;

    private static final int SRCString_Cloud_storage_service_order_record = R.string.Cloud_storage_service_order_record;
    public static final int SRC_Cloud_storage_service_order_record = SRCString_Cloud_storage_service_order_record;

    private static final int SRCString_Cloud_storage_service_order_record_prompt = R.string.Cloud_storage_service_order_record_prompt;
    public static final int SRC_Cloud_storage_service_order_record_prompt = SRCString_Cloud_storage_service_order_record_prompt;

    private static final int SRCString_Cloud_storage_service_channel_purchase_prompt = R.string.Cloud_storage_service_channel_purchase_prompt;
    public static final int SRC_Cloud_storage_service_channel_purchase_prompt = SRCString_Cloud_storage_service_channel_purchase_prompt;

    private static final int SRCString_Cloud_storage_service_select_channel = R.string.Cloud_storage_service_select_channel;
    public static final int SRC_Cloud_storage_service_select_channel = SRCString_Cloud_storage_service_select_channel;

    private static final int SRCString_cloud_storage_details_what_is_cloud = R.string.cloud_storage_details_what_is_cloud;
    public static final int SRC_cloud_storage_details_what_is_cloud = SRCString_cloud_storage_details_what_is_cloud;

    private static final int SRCString_cloud_help_purchase_exchange = R.string.cloud_help_purchase_exchange;
    public static final int SRC_cloud_help_purchase_exchange = SRCString_cloud_help_purchase_exchange;

    private static final int SRCString_cloud_help_video_introduce = R.string.cloud_help_video_introduce;
    public static final int SRC_cloud_help_video_introduce = SRCString_cloud_help_video_introduce;

    private static final int SRCString_cloud_help_retention_period = R.string.cloud_help_retention_period;
    public static final int SRC_cloud_help_retention_period = SRCString_cloud_help_retention_period;

    private static final int SRCString_cloud_renewal = R.string.cloud_renewal;
    public static final int SRC_cloud_renewal = SRCString_cloud_renewal;

    private static final int SRCString_cloud_deposit_days = R.string.cloud_deposit_days;
    public static final int SRC_cloud_deposit_days = SRCString_cloud_deposit_days;

    /**
     * The field keeps the paymemt spelling, while the resource is cloud_Payment_failed with a
     * capital P. SRC_payment_failed near the end reads a different resource, payment_failed.
     */
    private static final int SRCString_cloud_paymemt_failed = R.string.cloud_Payment_failed;
    public static final int SRC_cloud_paymemt_failed = SRCString_cloud_paymemt_failed;

    /**
     * The resource is cloud_Unpaid with a capital U. SRC_cloud_payment_unpaid further down reads
     * cloud_payment_unpaid, a separate resource.
     */
    private static final int SRCString_cloud_unpaid = R.string.cloud_Unpaid;
    public static final int SRC_cloud_unpaid = SRCString_cloud_unpaid;

    /**
     * The resource is cloud_Pay_alipay with a capital P. SRC_cloud_payment_Alipay further down
     * reads cloud_payment_Alipay, a different resource.
     */
    private static final int SRCString_cloud_pay_alipay = R.string.cloud_Pay_alipay;
    public static final int SRC_cloud_pay_alipay = SRCString_cloud_pay_alipay;

    private static final int SRCString_cloud_in_use = R.string.cloud_in_use;
    public static final int SRC_cloud_in_use = SRCString_cloud_in_use;

    private static final int SRCString_cloud_not_used = R.string.cloud_not_used;
    public static final int SRC_cloud_not_used = SRCString_cloud_not_used;

    /**
     * The resource is cloud_Video_corrupt with a capital V, although both Java names use lower
     * case.
     */
    private static final int SRCString_cloud_video_corrupt = R.string.cloud_Video_corrupt;
    public static final int SRC_cloud_video_corrupt = SRCString_cloud_video_corrupt;

    /**
     * The resource is cloud_Order_paid with a capital O. SRC_cloud_payment_paid near the end reads
     * a separate resource.
     */
    private static final int SRCString_cloud_order_paid = R.string.cloud_Order_paid;
    public static final int SRC_cloud_order_paid = SRCString_cloud_order_paid;

    private static final int SRCString_cloud_video_play_over = R.string.cloud_video_play_over;
    public static final int SRC_cloud_video_play_over = SRCString_cloud_video_play_over;

    private static final int SRCString_cloud_Cloud_storage_device = R.string.cloud_Cloud_storage_device;
    public static final int SRC_cloud_Cloud_storage_device = SRCString_cloud_Cloud_storage_device;

    private static final int SRCString_devicelist_cloud_success_prompt = R.string.devicelist_cloud_success_prompt;
    public static final int SRC_devicelist_cloud_success_prompt = SRCString_devicelist_cloud_success_prompt;

    private static final int SRCString_devicelist_cloud_failed_channel_prompt = R.string.devicelist_cloud_failed_channel_prompt;
    public static final int SRC_devicelist_cloud_failed_channel_prompt = SRCString_devicelist_cloud_failed_channel_prompt;

    private static final int SRCString_devicelist_cloud_video = R.string.devicelist_cloud_video;
    public static final int SRC_devicelist_cloud_video = SRCString_devicelist_cloud_video;

    /**
     * The private name drops the cloud_ prefix, but the resource it reads is cloud_regain.
     * SRC_regain near the end reads the plain regain resource, so the two are separate texts.
     */
    private static final int SRCString_regain = R.string.cloud_regain;
    public static final int SRC_cloud_regain = SRCString_regain;

    /**
     * As with the field above, the private name drops cloud_, while the resource and the public
     * field keep it.
     */
    private static final int SRCString_obtain_connect = R.string.cloud_obtain_connect;
    public static final int SRC_cloud_obtain_connect = SRCString_obtain_connect;

    private static final int SRCString_cloud_get_status_fail = R.string.cloud_get_status_fail;
    public static final int SRC_cloud_get_status_fail = SRCString_cloud_get_status_fail;

    private static final int SRCString_cloud_Open_success = R.string.cloud_Open_success;
    public static final int SRC_cloud_Open_success = SRCString_cloud_Open_success;

    private static final int SRCString_cloud_Open_failed = R.string.cloud_Open_failed;
    public static final int SRC_cloud_Open_failed = SRCString_cloud_Open_failed;

    /**
     * The private name drops cloud_, while the resource and the public field keep it; only the
     * public name matters to callers.
     */
    private static final int SRCString_buy_select_device_ch = R.string.cloud_buy_select_device_ch;
    public static final int SRC_cloud_buy_select_device_ch = SRCString_buy_select_device_ch;

    /**
     * The private name drops cloud_, while the resource cloud_manually_open and the public field
     * keep it.
     */
    private static final int SRCString_manually_open = R.string.cloud_manually_open;
    public static final int SRC_cloud_manually_open = SRCString_manually_open;

    private static final int SRCString_cloud_offline_device_not_buy = R.string.cloud_offline_device_not_buy;
    public static final int SRC_cloud_offline_device_not_buy = SRCString_cloud_offline_device_not_buy;

    //扫码输入
    private static final int SRCString_cloud_enter_code = R.string.cloud_enter_code;
    /**
     * Follows the private-then-public pattern; the private field on the line above must stay
     * declared before this one.
     */
    public static final int SRC_cloud_enter_code = SRCString_cloud_enter_code;

    //扫码
    private static final int SRCString_cloud_scan_code = R.string.cloud_scan_code;
    public static final int SRC_cloud_scan_code = SRCString_cloud_scan_code;

    private static final int SRCString_put_in_scan_box = R.string.cloud_put_in_scan_box;
    public static final int SRC_cloud_put_in_scan_box = SRCString_put_in_scan_box;

    //通道续费提示：
    private static final int SRCString_cloud_ch_renewal_prompt = R.string.cloud_ch_renewal_prompt;
    public static final int SRC_cloud_ch_renewal_prompt = SRCString_cloud_ch_renewal_prompt;

    //没有云卡套餐:
    private static final int SRCString_cloud_no_match_package = R.string.cloud_no_match_package;
    /**
     * Separate from SRC_cloud_no_match_card_package further down: the package and card-package
     * messages read different resources.
     */
    public static final int SRC_cloud_no_match_package = SRCString_cloud_no_match_package;

    //微信客户端
    private static final int SRCString_cloud_client_wechat = R.string.cloud_client_wechat;
    public static final int SRC_cloud_client_wechat = SRCString_cloud_client_wechat;

    private static final int SRCString_cloud_client_wechat_secure_payment = R.string.cloud_client_wechat_secure_payment;
    public static final int SRC_cloud_client_wechat_secure_payment = SRCString_cloud_client_wechat_secure_payment;

    private static final int SRCString_paypal= R.string.paypal;
    /**
     * Reads the resource named paypal. The next pair reads paypal_platform, a separate resource.
     */
    public static final int SRC_paypal= SRCString_paypal;

    //Paypal支付平台：
    private static final int SRCString_paypal_platform= R.string.paypal_platform;
    public static final int SRC_paypal_platform= SRCString_paypal_platform;

    //扫码状态：
    private static final int SRCString_cloud_phone_status= R.string.cloud_phone_status;
    public static final int SRC_cloud_phone_status= SRCString_cloud_phone_status;

    //待支付
    private static final int SRCString_cloud_payment_unpaid= R.string.cloud_payment_unpaid;
    public static final int SRC_cloud_payment_unpaid = SRCString_cloud_payment_unpaid;

    //云卡套餐
    private static final int SRCSrting_cloud_Cloud_storage_package= R.string.cloud_Cloud_storage_package;
    /**
     * Copies the private field declared just above, whose prefix is spelled SRCSrting, unlike the
     * other SRCString_ fields. Renaming that private field means changing both lines.
     */
    public static final int SRC_cloud_Cloud_storage_package= SRCSrting_cloud_Cloud_storage_package;

    //Stripe
    private static final int SRCString_cloud_pay_stripe = R.string.cloud_pay_stripe;
    public static final int SRC_cloud_pay_stripe = SRCString_cloud_pay_stripe;

    //Stripe支付提示
    private static final int SRCString_cloud_pay_stripe_prompt= R.string.cloud_pay_stripe_prompt;
    public static final int SRC_cloud_pay_stripe_prompt = SRCString_cloud_pay_stripe_prompt;

    //支付宝
    private static final int SRCString_cloud_payment_Alipay= R.string.cloud_payment_Alipay;
    public static final int SRC_cloud_payment_Alipay = SRCString_cloud_payment_Alipay;

    //信息
    private static final int SRCString_cloud_infoormation= R.string.cloud_infoormation;
    /**
     * The field and the resource both use the infoormation spelling.
     */
    public static final int SRC_cloud_infoormation = SRCString_cloud_infoormation;

    //不足
    private static final int SRCString_cloud_insufficient= R.string.cloud_insufficient;
    public static final int SRC_cloud_insufficient = SRCString_cloud_insufficient;

    //移除
    private static final int SRCString_cloud_removed= R.string.cloud_removed;
    public static final int SRC_cloud_removed = SRCString_cloud_removed;

    //续费失败
    private static final int SRCString_cloud_renewal_forFailure= R.string.cloud_renewal_forFailure;
    public static final int SRC_cloud_renewal_forFailure = SRCString_cloud_renewal_forFailure;

    //订单失败
    private static final int SRCString_cloud_order_fail= R.string.cloud_order_fail;
    public static final int SRC_cloud_order_fail = SRCString_cloud_order_fail;

    //网络异常
    private static final int SRCString_cloud_network_anomalies= R.string.network_anomalies;
    /**
     * The private name points to the cloud block, but it reads the shared network_anomalies
     * resource, the same id as SRC_network_anomalies near the end.
     */
    public static final int SRC_cloud_network_anomalies = SRCString_cloud_network_anomalies;

    //刷新页面
    private static final int SRCString_cloud_reload_page= R.string.cloud_reload_page;
    public static final int SRC_cloud_reload_page = SRCString_cloud_reload_page;

    //重新进入
    private static final int SRCString_enter_again= R.string.enter_again;
    public static final int SRC_enter_again = SRCString_enter_again;

    //立即安装
    private static final int SRCString_cloud_install_now= R.string.cloud_install_now;
    public static final int SRC_cloud_install_now = SRCString_cloud_install_now;

    //视频
    private static final int SRCString_cloud_video= R.string.cloud_video;
    public static final int SRC_cloud_video = SRCString_cloud_video;

    //当日无视频文件
    private static final int SRCString_cloud_no_videoFiles= R.string.cloud_no_videoFiles;
    /**
     * Separate from SRC_cloud_no_video_current_date declared next, which reads another resource,
     * so the two no-video messages can differ.
     */
    public static final int SRC_cloud_no_videoFiles = SRCString_cloud_no_videoFiles;

    //当日无视频
    public static final int SRC_cloud_no_video_current_date = R.string.meDevice_playback_no_video_thisDay;

    //选择视频
    private static final int SRCString_select_video= R.string.select_video;
    public static final int SRC_select_video = SRCString_select_video;

    //获取视频失败
    private static final int SRCString_get_video_failed= R.string.get_video_failed;
    public static final int SRC_get_video_failed = SRCString_get_video_failed;

    //获取视频列表失败
    private static final int SRCString_get_videoList_failed= R.string.get_videoList_failed;
    public static final int SRC_get_videoList_failed = SRCString_get_videoList_failed;

    //获取服务列表失败
    private static final int SRCString_get_serviceList_failed= R.string.get_serviceList_failed;
    public static final int SRC_get_serviceList_failed = SRCString_get_serviceList_failed;

    //绑定失败重试
    private static final int SRCString_binding_failure_retry= R.string.binding_failure;
    /**
     * Reads binding_failure, the same id as SRC_binding_failure near the end, even though the
     * field name ends in _retry.
     */
    public static final int SRC_binding_failure_retry = SRCString_binding_failure_retry;

    private static final int SRCString_device_bound_unbindAndRetry= R.string.device_bound_unbindAndRetry;
    public static final int SRC_device_bound_unbindAndRetry = SRCString_device_bound_unbindAndRetry;

    //开启
    private static final int SRCString_open= R.string.open_2;
    /**
     * Reads open_2, not the plain open resource used by SRC_open near the end, so the two open
     * labels can differ.
     */
    public static final int SRC_open_2 = SRCString_open;

    //套餐详情
    private static final int SRCString_cloud_details= R.string.cloud_details;
    public static final int SRC_cloud_details = SRCString_cloud_details;

    //天
    private static final int SRCString_day= R.string.day;
    public static final int SRC_day = SRCString_day;


    private static final int SRCString_day_plural= R.string.day_plural;
    /**
     * day and day_plural are two ordinary resources read from R.string, not one Android plurals
     * resource. Choosing the singular or plural id for a given count is left to the caller.
     */
    public static final int SRC_day_plural = SRCString_day_plural;

    private static final int SRCString_months= R.string.months;
    public static final int SRC_months = SRCString_months;

    private static final int SRCString_months_plural= R.string.months_plural;
    /**
     * The same holds for months and months_plural: two plain string ids, with the choice by count
     * left to the caller.
     */
    public static final int SRC_months_plural = SRCString_months_plural;

    private static final int SRCString_cloud_renewal_fee_hour= R.string.cloud_Renewal_fee_hour;
    /**
     * Unlike the public fields around it, this one has no SRC_ prefix, so callers must use the
     * name cloud_renewal_fee_hour as written. The resource itself is cloud_Renewal_fee_hour with a
     * capital R.
     */
    public static final int cloud_renewal_fee_hour = SRCString_cloud_renewal_fee_hour;

    //无法续费
    private static final int SRCString_cloud_unable_to_renew= R.string.cloud_unable_to_renew;
    public static final int SRC_cloud_unable_to_renew = SRCString_cloud_unable_to_renew;

    /**
     * Declared directly, without a private partner, as several cloud fields from here on are. Both
     * forms give callers the same kind of int id.
     */
    public static final int SRC_cloud_immediately_renewal = R.string.cloud_immediately_renewal;

    private static final int SRCString_cloud_unable_upload_videos_offline= R.string.cloud_unable_upload_videos_offline;
    public static final int SRC_cloud_unable_upload_videos_offline = SRCString_cloud_unable_upload_videos_offline;

    //连接失败，无法上传视频。
    private static final int SRCString_cloud_connection_failed_upload_video= R.string.cloud_connection_failed_upload_video;
    public static final int SRC_cloud_connection_failed_upload_video = SRCString_cloud_connection_failed_upload_video;

    //停止
    private static final int SRCString_cloud_stop= R.string.cloud_stop;
    public static final int SRC_cloud_stop = SRCString_cloud_stop;

    //自动上传失败。
    private static final int SRCString_cloud_auto_upload_failure= R.string.cloud_auto_upload_failure;
    public static final int SRC_cloud_auto_upload_failure = SRCString_cloud_auto_upload_failure;

    //已暂停自动上传视频。
    private static final int SRCString_cloud_suspended_auto_upload_video= R.string.cloud_suspended_auto_upload_video;
    public static final int SRC_cloud_suspended_auto_upload_video = SRCString_cloud_suspended_auto_upload_video;

    //已暂停自动上传视频，关闭开关后再试。
    private static final int SRCString_cloud_suspended_auto_upload_video_try_again= R.string.cloud_suspended_auto_upload_video_try_again;
    public static final int SRC_cloud_suspended_auto_upload_video_try_again = SRCString_cloud_suspended_auto_upload_video_try_again;

    //获取失败
    private static final int SRCString_cloud_obtain_failed= R.string.cloud_obtain_failed;
    public static final int SRC_cloud_obtain_failed = SRCString_cloud_obtain_failed;

    //务的有效期不同，一个有效期还在使用时，另一个会停用。
    private static final int SRCString_help_cloud_storage_textTips_1= R.string.help_cloud_storage_textTips_1;
    public static final int SRC_help_cloud_storage_textTips_1 = SRCString_help_cloud_storage_textTips_1;

    //通道服用只能选择无服务通道
    private static final int SRCString_help_cloud_storage_textTips_2= R.string.help_cloud_storage_textTips_2;
    public static final int SRC_help_cloud_storage_textTips_2 = SRCString_help_cloud_storage_textTips_2;

    //下列为不同套餐的有效期示例。这里为了不浪费流量，默认是不播放的，点击图片右上角的播放才会播放。
    private static final int SRCString_help_cloud_storage_textTips_3= R.string.help_cloud_storage_textTips_3;
    public static final int SRC_help_cloud_storage_textTips_3 = SRCString_help_cloud_storage_textTips_3;

    //在使用的云视频可以根据实际需要进行切换。默认情况下，多个视频同时开启时，将按照视频的有效期较短的开始使用。
    private static final int SRCString_help_cloud_storage_textTips_4= R.string.help_cloud_storage_textTips_4;
    public static final int SRC_help_cloud_storage_textTips_4 = SRCString_help_cloud_storage_textTips_4;

    //避免续费混乱，在一次提交数多次支付请选同一手机端支付方式，支付流程跳转网页时请用浏览器打开。
    private static final int SRCString_help_cloud_storage_textTips_5= R.string.help_cloud_storage_textTips_5;
    public static final int SRC_help_cloud_storage_textTips_5 = SRCString_help_cloud_storage_textTips_5;

    //通道中开启了云视频功能后，必须保证摄像头处于在线状态，不然视频将会停止录制。
    private static final int SRCString_help_cloud_storage_textTips_6= R.string.help_cloud_storage_textTips_6;
    public static final int SRC_help_cloud_storage_textTips_6 = SRCString_help_cloud_storage_textTips_6;

    /**
     * textTips_7 has no private partner, unlike tips 1 to 6, 8 and 9. That changes only how it is
     * declared, not the id it holds.
     */
    public static final int SRC_help_cloud_storage_textTips_7 = R.string.help_cloud_storage_textTips_7;

    //不需要配网  可以不隶属于单一设备。在通道之间进行使用和切换。
    private static final int SRCString_help_cloud_storage_textTips_8= R.string.help_cloud_storage_textTips_8;
    public static final int SRC_help_cloud_storage_textTips_8 = SRCString_help_cloud_storage_textTips_8;

    //套餐包为多个的时候可以根据通道选择切换。点击云视频列表可以选择为“所属设备”和“关联通道”。
    private static final int SRCString_help_cloud_storage_textTips_9= R.string.help_cloud_storage_textTips_9;
    public static final int SRC_help_cloud_storage_textTips_9 = SRCString_help_cloud_storage_textTips_9;

    /**
     * Reads help_cloud_storage_function directly. It is separate from the numbered textTips
     * resources above.
     */
    public static final int SRC_help_cloud_storage_function = R.string.help_cloud_storage_function;

    public static final int SRC_valid_until = R.string.valid_until;
    public static final int SRC_cloud_video_open = R.string.cloud_video_open;
    public static final int SRC_cloud_video_stop = R.string.cloud_video_stop;

    /**
     * The cloud_tips_text fields here are numbered 3, 4, 5, 8, 9 and 10. Tips 1 and 2 are declared
     * a little further down.
     */
    public static final int SRC_cloud_tips_text_3 = R.string.cloud_tips_text_3;
    public static final int SRC_cloud_tips_text_4 = R.string.cloud_tips_text_4;
    public static final int SRC_cloud_tips_text_5 = R.string.cloud_tips_text_5;
    public static final int SRC_cloud_tips_text_8 = R.string.cloud_tips_text_8;
    public static final int SRC_cloud_tips_text_9 = R.string.cloud_tips_text_9;
    public static final int SRC_cloud_tips_text_10 = R.string.cloud_tips_text_10;

    //绑定成功
    public static final int SRC_binding_success = R.string.binding_success;

    //云服务
    public static final int SRC_cloud_service = R.string.cloud_service;

    //云存储服务
    public static final int SRC_cloud_storage_service = R.string.cloud_storage_service;

    //合计
    public static final int SRC_combined = R.string.combined;

    //支付
    public static final int SRC_payment = R.string.payment;

    //订单详情
    public static final int SRC_details_order = R.string.details_order;

    //订单参考
    public static final int SRC_order_reference = R.string.order_reference;

    //支付时间
    public static final int SRC_payment_time = R.string.payment_time;

    //订单价格
    public static final int SRC_order_price = R.string.order_price;

    //云服务期限
    public static final int SRC_cloud_service_period = R.string.cloud_service_period;

    //云存储时长
    public static final int SRC_cloud_video_duration = R.string.cloud_video_duration;

    //产品名称
    public static final int SRC_product_name = R.string.product_name;

    //设备绑定
    public static final int SRC_equipment_binding = R.string.equipment_binding;

    //取消订单
    public static final int SRC_order_cancel = R.string.order_cancel;

    //立即支付
    public static final int SRC_pay_now = R.string.pay_now;

    //云存储区域
    public static final int SRC_cloud_storage_area = R.string.cloud_storage_area;

    /**
     * These two complete the lower numbers of the cloud_tips_text set declared above; each reads
     * its own resource.
     */
    public static final int SRC_cloud_tips_text_1 = R.string.cloud_tips_text_1;
    public static final int SRC_cloud_tips_text_2 = R.string.cloud_tips_text_2;

    public static final int SRC_remaining_days_service = R.string.remaining_days_service;

    public static final int SRC_cloud_channel_record_off = R.string.cloud_channel_record_off;

    public static final int SRC_cloud_store = R.string.cloud_store;

    /**
     * Separate from SRC_adddevice_device_password_incorrect in the add-device block; the cloud and
     * add-device password errors read different resources.
     */
    public static final int SRC_cloud_device_password_incorrect = R.string.cloud_device_password_incorrect;

    //关机
    public static final int SRC_person_feedback_shut_down = R.string.person_feedback_shut_down;

    //4G卡信息
    public static final int SRC_devicesetting_4G_card_management = R.string.devicesetting_4G_card_management;

    //信号强度
    public static final int SRC_devicesetting_signal_strength = R.string.devicesetting_signal_strength;

    //卡号
    public static final int SRC_devicesetting_number = R.string.devicesetting_number;

    //运营商
    public static final int SRC_devicesetting_Carrier_information = R.string.devicesetting_Carrier_information;

    //刷新
    public static final int SRC_devicesetting_refresh = R.string.devicesetting_refresh;

    //暂无流量包信息
    public static final int SRC_devicesetting_no_traffic = R.string.devicesetting_no_traffic;

    //查看明细
    public static final int SRC_devicesetting_see_details = R.string.devicesetting_see_details;

    //无
    public static final int SRC_devicesetting_no = R.string.devicesetting_no;

    //预警设置
    public static final int SRC_devicesetting_early_warning = R.string.devicesetting_early_warning;

    //反馈状态
    public static final int SRC_cloud_feedback_status = R.string.cloud_feedback_status;

    //刷新成功
    public static final int SRC_cloud_refresh_success = R.string.cloud_refresh_success;

    //刷新失败
    public static final int SRC_cloud_refresh_fail = R.string.cloud_refresh_fail;

    //流量总量
    public static final int SRC_devicesetting_total_traffic = R.string.devicesetting_total_traffic;

    //流量剩余量
    public static final int SRC_devicesetting_remaining = R.string.devicesetting_remaining;

    //剩余流量小于100M，请及时充值续费。
    public static final int SRC_devicelist_Insufficient_traffic_less_100 = R.string.devicelist_Insufficient_traffic_less_100;

    //SD录像模式切换成功，稍后恢复录像，请勿反复切换。
    public static final int SRC_preview_sd_mode_switch_success = R.string.preview_sd_mode_switch_success;

    //流量已耗尽，无法进行云服务，请及时充值续费。
    public static final int SRC_devicelist_Insufficient_traffic_out = R.string.devicelist_Insufficient_traffic_out;



    //如果设备不可用，请下载最新版。
    public static final int SRC_devicelist_download_compatible_version_detail = R.string.devicelist_download_compatible_version_detail;

    public static final int SRC_playback_cloud_video_purchase = R.string.playback_cloud_video_purchase;

    public static final int SRC_cloud_unknow = R.string.cloud_unknow;

    /**
     * playback_not_found_TFcard and playback_tf_card_not_found on the next line are two separate
     * resources with similar names, so a caller must pick the one whose text fits the screen.
     */
    public static final int SRC_playback_not_found_TFcard = R.string.playback_not_found_TFcard;

    public static final int SRC_playback_tf_card_not_found = R.string.playback_tf_card_not_found;

    //云卡服务
    public static final int SRC_cloud_card = R.string.cloud_card;

    /**
     * Separate from SRC_cloud_no_match_package in the cloud pairs above; the card-package and
     * package messages read different resources.
     */
    public static final int SRC_cloud_no_match_card_package = R.string.cloud_no_match_card_package;

    //视频开关
    public static final int SRC_devicelist_cloud_motion_prompt = R.string.devicelist_cloud_motion_prompt;

    //侦测位置
    public static final int SRC_devicelist_cloud_detecte_prompt = R.string.devicelist_cloud_detecte_prompt;

    //请开启通道侦测位置，打开关联通道位置。
    public static final int SRC_devicelist_cloud_channel_detecte_prompt = R.string.devicelist_cloud_channel_detecte_prompt;

    //请开启设备侦测位置。
    public static final int SRC_devicelist_cloud_device_detecte_prompt = R.string.devicelist_cloud_device_detecte_prompt;

    public static final int SRC_cloud_recording_expired = R.string.cloud_recording_expired;

    /**
     * The three person_32 fields read their own resources; the download and get-last entries are
     * separate texts.
     */
    public static final int SRC_person_32_compatible_download = R.string.person_32_compatible_download;
    public static final int SRC_person_get_last_32_bit = R.string.person_get_last_32_bit;
    public static final int SRC_person_get_last_32_bit_detail = R.string.person_get_last_32_bit_detail;

    public static final int SRC_cloud_payment_be_completed = R.string.cloud_payment_be_completed;

    //无套餐
    public static final int SRC_CLOUD_NO_PURCHASE = R.string.cloud_no_purchase;

    /**
     * The unbundle fields each read one resource. Their success and fail texts are separate from
     * SRC_person_Unbundling_failure near the end.
     */
    public static final int SRC_person_unbundle_phone_number = R.string.person_unbundle_phone_number;

    public static final int SRC_person_unbundle_phone_number_description = R.string.person_unbundle_phone_number_description;

    public static final int SRC_person_unbundle = R.string.person_unbundle;

    public static final int SRC_person_unbundle_success = R.string.person_unbundle_success;

    public static final int SRC_person_unbundle_fail = R.string.person_unbundle_fail;


    //无法找到该设备ID,请重新输入
    public static final int SRC_addevice_unfind_ID = R.string.addevice_unfind_ID;
    //未能搜索到该IP的设备
    public static final int SRC_addevice_unfind_IP = R.string.addevice_unfind_IP;
    //本功能适合全系列IPC，请注意仔细确认您使用的是否为该产品
    public static final int SRC_adddevice_suit_description = R.string.adddevice_suit_description;
    //请仔细确认你需要配置的设备网络！
    public static final int SRC_adddevice_check_network = R.string.adddevice_check_network;
    //准备添加该设备？
    public static final int SRC_adddevice_ready = R.string.adddevice_ready;
    //接通电源 (建议直接插线使用,若无法插线,则放入电池。灯将显示橙黄色常亮色)
    public static final int SRC_adddevice_step_1 = R.string.adddevice_step_1;
    //进入系统 (IPC开机时间约需20秒,信号灯将会显示绿色常亮)
    public static final int SRC_adddevice_step_2 = R.string.adddevice_step_2;
    //重置设备Wi-Fi(按重置键并持续8秒,信号灯将会显示绿色闪烁)
    public static final int SRC_adddevice_step_3 = R.string.adddevice_step_3;
    //连接成功(Wi-Fi连接成功后,信号灯将会再次绿色常亮)
    public static final int SRC_adddevice_prompt = R.string.adddevice_prompt;
    //请直接通过手机连接您在查询IP中输入的IP设备Wi_Fi进行配置,配网完成后会自
    //动跳出连接列表
    public static final int SRC_adddevice_deecription = R.string.adddevice_deecription;
    //请确认你的手机处于开启4G网络的状态！
    public static final int SRC_adddevice_network_4G_prompt = R.string.adddevice_network_4G_prompt;
    //不支持5G，如绑定设备，请关闭WLAN连接！
    public static final int SRC_adddecvice_not_support_5G = R.string.adddecvice_not_support_5G;
    //请选择手机5G路由器名字
    public static final int SRC_adddevice_select_router_name = R.string.adddevice_select_router_name;
    //请打开手机热点
    public static final int SRC_adddevice_turn_on_mobile_WiFi = R.string.adddevice_turn_on_mobile_WiFi;
    //选择手机热点
    public static final int SRC_adddevice_mobile_WiFi_list = R.string.adddevice_mobile_WiFi_list;
    //请设置手机的无线网络为2.4GHz频段的热点，并给热点设置上密码,密码为八位数
    public static final int SRC_adddevice_note_network = R.string.adddevice_note_network;
    //如需IPC在本地使用,可无需连接热点。用手机连接上IPC的AP后,在手机上直接使用应用连接
    public static final int SRC_adddevice_deecription_local_use = R.string.adddevice_deecription_local_use;
    //远程查看需使用手机热点,配置IPC连接手机热点的网络。请按照下一步指引,给IPC供电后,前往手机WLAN中配网即可
    public static final int SRC_adddevice_deecription_remote_use = R.string.adddevice_deecription_remote_use;
    //我需要远程查看(点击下一步)
    public static final int SRC_adddevice_remote_use = R.string.adddevice_remote_use;
    //我不需要远程查看(点击下一步)
    public static final int SRC_adddevice_local_use = R.string.adddevice_local_use;
    //接通电源
    public static final int SRC_adddevice_power_device = R.string.adddevice_power_device;
    //检查设备网络
    public static final int SRC_adddevice_check_device_network = R.string.adddevice_check_device_network;
    //设备指示灯开启
    public static final int SRC_adddevice_device_indicator_light_on = R.string.adddevice_device_indicator_light_on;
    //点击下一步后设备等待配网模式
    public static final int SRC_adddevice_click_configure_mode = R.string.adddevice_click_configure_mode;
    //设备指示灯伴随提示音闪烁
    public static final int SRC_adddevice_device_light_flahing = R.string.adddevice_device_light_flahing;
    //设备未重置
    public static final int SRC_adddevice_reset_device = R.string.adddevice_reset_device;
    //密码存在错误
    public static final int SRC_adddevice_check_WiFi_correct = R.string.adddevice_check_WiFi_correct;
    //请确保你已连接至正确的设备网络
    public static final int SRC_adddevice_make_sure_connect_network_detail = R.string.adddevice_make_sure_connect_network_detail;
    //远程配网失败
    public static final int SRC_adddevice_remote_configuration_fail = R.string.adddevice_remote_configuration_fail;
    //IPC灯会闪烁
    public static final int SRC_adddevice_return_APP_battery_appear = R.string.adddevice_return_APP_battery_appear;
    //请返回到 手机桌面->应用列表->设置->WLAN
    public static final int SRC_adddevice_return_APP_icon = R.string.adddevice_return_APP_icon;
    //前往手机WIFI列表
    public static final int SRC_adddevice_go_to_set = R.string.adddevice_go_to_set;
    //已设置Wi-Fi后不可用此方式添加
    public static final int SRC_adddevice_has_set_password = R.string.adddevice_has_set_password;
    //重置帮助
    public static final int SRC_adddevice_reset_help = R.string.adddevice_reset_help;
    //知道了，按键并持有按键8秒
    public static final int SRC_adddevice_step_press_reset = R.string.adddevice_step_press_reset;
    //成功重置设备
    public static final int SRC_adddevice_reseted_success = R.string.adddevice_reseted_success;
    //密码重置
    public static final int SRC_adddevice_password_reset = R.string.adddevice_password_reset;
    //远程配网成功
    public static final int SRC_adddevice_remote_configuration_success = R.string.adddevice_remote_configuration_success;
    //更多
    public static final int SRC_more = R.string.more;
    //选择IPC中2.4GHz的Wi_Fi连接
    public static final int SRC_adddevice_WiFi_select_IPC = R.string.adddevice_WiFi_select_IPC;
    //当前Wi-Fi为非重置Wi-Fi
    public static final int SRC_adddevice_prompt_step_1 = R.string.adddevice_prompt_step_1;
    //当前Wi-Fi为已配网Wi-Fi
    public static final int SRC_adddevice_prompt_step_2 = R.string.adddevice_prompt_step_2;
    //若您更换IPC初始Wi-Fi，则需要先点按设备的重置按钮进行重置
    public static final int SRC_adddevice_check_device_reset = R.string.adddevice_check_device_reset;
    //未识别到IDIP格式
    public static final int SRC_adddevice_cloud_IDIP = R.string.adddevice_cloud_IDIP;
    //隔离设备
    public static final int SRC_adddevice_Isolation_equipment = R.string.adddevice_Isolation_equipment;
    //该设备已配网忽略后使用当前模式
    public static final int SRC_adddevice_has_been_set_retry = R.string.adddevice_has_been_set_retry;
    //请确认当前网络是否存在网络问题
    public static final int SRC_adddevice_need_network = R.string.adddevice_need_network;
    //输入参数有误，检查您的输入
    public static final int SRC_addevice_input = R.string.addevice_input;
    //不支持5GHz的Wi-Fi
    public static final int SRC_addevice_tip_5G = R.string.addevice_tip_5G;
    //输入路由器Wi-Fi密码
    public static final int SRC_addevice_input_router_WiFi = R.string.addevice_input_router_WiFi;
    //选择路由器WiFi
    public static final int SRC_addevice_select_router_WiFi = R.string.addevice_select_router_WiFi;
    //如何配网成功？
    public static final int SRC_devicelist_add_guide = R.string.devicelist_add_guide;
    // 升级消息已发送至设备
    public static final int SRC_devicelist_firmware_update_send_agreement = R.string.devicelist_firmware_update_send_agreement;
    //设备暂无响应，请仔细确认设备和二维码的正确性
    public static final int SRC_devicelist_firmware_update_no_respond = R.string.devicelist_firmware_update_no_respond;
    //当前IPC版本
    public static final int SRC_devicelist_firmware_update_IPC = R.string.devicelist_firmware_update_IPC;
    //数据加载中
    public static final int SRC_devicelist_firmware_update_wait = R.string.devicelist_firmware_update_wait;
    //输入手机热点名称和密码
    public static final int SRC_addevice_input_phone_set = R.string.addevice_input_phone_set;
    //无线网络
    public static final int SRC_addevice_wireless_network = R.string.addevice_wireless_network;

    //暂无IPC，无法进行解锁
    public static final int SRC_devicesetting_unlock_question = R.string.devicesetting_unlock_question;

    //申请解锁
    public static final int SRC_devicesetting_unloack = R.string.devicesetting_unloack;

    //云控上已经申请解锁
    public static final int SRC_devicesetting_unlock_success = R.string.devicesetting_unlock_success;

    //申请时间
    public static final int SRC_devicesetting_unlock_time = R.string.devicesetting_unlock_time;

    /**
     * The last field declared outside the alphabetical list that follows; it reads its own
     * resource.
     */
    public static final int SRC_devicelist_alarm_push_channel_Renewal_fee = R.string.devicelist_alarm_push_channel_Renewal_fee;

    // Keys the callers use that no piece held: each names the string resource of the same name.
    public static final int SRC_AlarmMessage_alarm_type = R.string.AlarmMessage_alarm_type;
    /**
     * The entries from here to SRC_yes are in ASCII order of name, so upper-case names sort before
     * lower-case ones and an underscore sorts after capital letters. Keeping that order makes it
     * possible to check for an existing name before adding a duplicate.
     */
    public static final int SRC_AlarmMessage_all_type = R.string.AlarmMessage_all_type;
    public static final int SRC_AlarmMessage_select_time = R.string.AlarmMessage_select_time;
    public static final int SRC_AlarmMessage_time_range = R.string.AlarmMessage_time_range;
    /**
     * Reads the resource named BD. The comment above the list covers the name, and nothing more
     * about this field is shown.
     */
    public static final int SRC_BD = R.string.BD;
    public static final int SRC_China = R.string.China;
    public static final int SRC_Chinese = R.string.Chinese;
    public static final int SRC_Cloud_not_buy_autoRenewal = R.string.Cloud_not_buy_autoRenewal;
    public static final int SRC_Devicelist_turn_off_alarm_push_description = R.string.Devicelist_turn_off_alarm_push_description;
    public static final int SRC_English = R.string.English;
    public static final int SRC_Friday = R.string.Friday;
    public static final int SRC_GPS_openAndFind = R.string.GPS_openAndFind;
    public static final int SRC_German = R.string.German;
    /**
     * SRC_HD and SRC_SD read the bare HD and SD resources, which are separate from
     * devicesetting_hd and devicesetting_sd read further up.
     */
    public static final int SRC_HD = R.string.HD;
    public static final int SRC_Korean = R.string.Korean;
    public static final int SRC_MJRefreshBackFooterNoMoreDataText = R.string.MJRefreshBackFooterNoMoreDataText;
    public static final int SRC_Monday = R.string.Monday;
    public static final int SRC_Official_Company_switchboard = R.string.Official_Company_switchboard;
    public static final int SRC_Official_Technical_support = R.string.Official_Technical_support;
    public static final int SRC_Official_brand_recruit = R.string.Official_brand_recruit;
    public static final int SRC_Portuguese = R.string.Portuguese;
    public static final int SRC_Registered_password_strength = R.string.Registered_password_strength;
    public static final int SRC_Russian = R.string.Russian;
    public static final int SRC_SD = R.string.SD;
    public static final int SRC_Saturday = R.string.Saturday;
    /**
     * The resource name keeps the Addresss spelling, and the field repeats it.
     */
    public static final int SRC_Service_map_Addresss = R.string.Service_map_Addresss;
    public static final int SRC_Service_map_Auditing_record = R.string.Service_map_Auditing_record;
    public static final int SRC_Service_map_Business_hours = R.string.Service_map_Business_hours;
    public static final int SRC_Service_map_Enter_store_name = R.string.Service_map_Enter_store_name;
    public static final int SRC_Service_map_Equipment_Repair = R.string.Service_map_Equipment_Repair;
    public static final int SRC_Service_map_Example = R.string.Service_map_Example;
    public static final int SRC_Service_map_Get_more_revenue = R.string.Service_map_Get_more_revenue;
    public static final int SRC_Service_map_Increase_exposure_rate = R.string.Service_map_Increase_exposure_rate;
    public static final int SRC_Service_map_Join_as_an_agent = R.string.Service_map_Join_as_an_agent;
    public static final int SRC_Service_map_On_site_installation = R.string.Service_map_On_site_installation;
    public static final int SRC_Service_map_Operating_hours = R.string.Service_map_Operating_hours;
    public static final int SRC_Service_map_Repairman = R.string.Service_map_Repairman;
    public static final int SRC_Service_map_Repairman_registration = R.string.Service_map_Repairman_registration;
    public static final int SRC_Service_map_Retail_experience = R.string.Service_map_Retail_experience;
    public static final int SRC_Service_map_Search_outlets = R.string.Service_map_Search_outlets;
    public static final int SRC_Service_map_Select_registration_type = R.string.Service_map_Select_registration_type;
    public static final int SRC_Service_map_Service_Content = R.string.Service_map_Service_Content;
    public static final int SRC_Service_map_Service_provider = R.string.Service_map_Service_provider;
    public static final int SRC_Service_map_Service_provider_registration = R.string.Service_map_Service_provider_registration;
    public static final int SRC_Service_map_Sign_up_now = R.string.Service_map_Sign_up_now;
    public static final int SRC_Service_map_Site_map = R.string.Service_map_Site_map;
    public static final int SRC_Service_map_Store_Address = R.string.Service_map_Store_Address;
    public static final int SRC_Service_map_Store_name = R.string.Service_map_Store_name;
    public static final int SRC_Service_map_Technical_users = R.string.Service_map_Technical_users;
    public static final int SRC_Service_map_Telephone = R.string.Service_map_Telephone;
    public static final int SRC_Service_map_Under_review = R.string.Service_map_Under_review;
    public static final int SRC_Service_map_Users_with_physical_stores = R.string.Service_map_Users_with_physical_stores;
    public static final int SRC_Service_map_View_store_info = R.string.Service_map_View_store_info;
    public static final int SRC_Service_map_agreement = R.string.Service_map_agreement;
    public static final int SRC_Service_map_displayed_store = R.string.Service_map_displayed_store;
    public static final int SRC_Service_map_get_what_provider = R.string.Service_map_get_what_provider;
    public static final int SRC_Service_map_get_what_repairman = R.string.Service_map_get_what_repairman;
    public static final int SRC_Service_map_go_to_edit = R.string.Service_map_go_to_edit;
    public static final int SRC_Service_map_latest_industry_news = R.string.Service_map_latest_industry_news;
    public static final int SRC_Service_map_local_agent = R.string.Service_map_local_agent;
    public static final int SRC_Service_map_name = R.string.Service_map_name;
    public static final int SRC_Service_map_no_service_point_here = R.string.Service_map_no_service_point_here;
    public static final int SRC_Service_map_not_pass = R.string.Service_map_not_pass;
    public static final int SRC_Service_map_not_support_map_function = R.string.Service_map_not_support_map_function;
    public static final int SRC_Service_map_pass = R.string.Service_map_pass;
    public static final int SRC_Service_map_promise = R.string.Service_map_promise;
    public static final int SRC_Service_map_provide_installation = R.string.Service_map_provide_installation;
    public static final int SRC_Service_map_push_information = R.string.Service_map_push_information;
    public static final int SRC_Service_map_security_experience = R.string.Service_map_security_experience;
    public static final int SRC_Service_map_select_a_registration_type = R.string.Service_map_select_a_registration_type;
    public static final int SRC_Service_map_select_address = R.string.Service_map_select_address;
    public static final int SRC_Service_map_select_security_industry = R.string.Service_map_select_security_industry;
    public static final int SRC_Service_map_select_service_content = R.string.Service_map_select_service_content;
    public static final int SRC_Service_map_select_store_address = R.string.Service_map_select_store_address;
    public static final int SRC_Service_map_select_work_time = R.string.Service_map_select_work_time;
    public static final int SRC_Service_map_select_years = R.string.Service_map_select_years;
    public static final int SRC_Service_map_solve_question = R.string.Service_map_solve_question;
    public static final int SRC_Service_map_time_demand = R.string.Service_map_time_demand;
    public static final int SRC_Service_map_type_your_phone_number = R.string.Service_map_type_your_phone_number;
    public static final int SRC_Service_map_wait_Auditing = R.string.Service_map_wait_Auditing;
    public static final int SRC_Spanish = R.string.Spanish;
    public static final int SRC_Sunday = R.string.Sunday;
    public static final int SRC_Thursday = R.string.Thursday;
    public static final int SRC_Tuesday = R.string.Tuesday;
    public static final int SRC_Wednesday = R.string.Wednesday;
    public static final int SRC_access_GPS = R.string.access_GPS;
    public static final int SRC_access_GPS_allowed = R.string.access_GPS_allowed;
    public static final int SRC_access_GPS_need = R.string.access_GPS_need;
    public static final int SRC_access_WIFI = R.string.access_WIFI;
    public static final int SRC_access_WIFI_allow = R.string.access_WIFI_allow;
    public static final int SRC_access_bluetooth = R.string.access_bluetooth;
    public static final int SRC_access_readAndWrite = R.string.access_readAndWrite;
    public static final int SRC_access_readAndWrite_toWatch = R.string.access_readAndWrite_toWatch;
    public static final int SRC_acquisition_frequency = R.string.acquisition_frequency;
    public static final int SRC_add = R.string.add;
    /**
     * The field and the resource both use the addDecice spelling, which is separate from the
     * addDevice_ entries that follow.
     */
    public static final int SRC_addDecice_user_input = R.string.addDecice_user_input;
    /**
     * The field and the resource both use the addDevcie spelling.
     */
    public static final int SRC_addDevcie_hot_add = R.string.addDevcie_hot_add;
    public static final int SRC_addDevice = R.string.addDevice;
    public static final int SRC_addDevice_IP_existed = R.string.addDevice_IP_existed;
    public static final int SRC_addDevice_IP_formatFail = R.string.addDevice_IP_formatFail;
    public static final int SRC_addDevice_Operation_instructions = R.string.addDevice_Operation_instructions;
    public static final int SRC_addDevice_WIFI = R.string.addDevice_WIFI;
    public static final int SRC_addDevice_WIFI_name_input = R.string.addDevice_WIFI_name_input;
    public static final int SRC_addDevice_WIFI_password_input = R.string.addDevice_WIFI_password_input;
    public static final int SRC_addDevice_WiFi_name = R.string.addDevice_WiFi_name;
    public static final int SRC_addDevice_WiFi_password_empty = R.string.addDevice_WiFi_password_empty;
    public static final int SRC_addDevice_WiFi_rule = R.string.addDevice_WiFi_rule;
    public static final int SRC_addDevice_access_camera = R.string.addDevice_access_camera;
    public static final int SRC_addDevice_add_failure = R.string.addDevice_add_failure;
    public static final int SRC_addDevice_allow_access_camera = R.string.addDevice_allow_access_camera;
    public static final int SRC_addDevice_allow_bluetooth = R.string.addDevice_allow_bluetooth;
    public static final int SRC_addDevice_bluetooth_connnectionFail = R.string.addDevice_bluetooth_connnectionFail;
    public static final int SRC_addDevice_bluetooth_data_failed = R.string.addDevice_bluetooth_data_failed;
    public static final int SRC_addDevice_choose = R.string.addDevice_choose;
    public static final int SRC_addDevice_choose_channel = R.string.addDevice_choose_channel;
    public static final int SRC_addDevice_choose_panorama = R.string.addDevice_choose_panorama;
    public static final int SRC_addDevice_connect_work_WiFi = R.string.addDevice_connect_work_WiFi;
    public static final int SRC_addDevice_connecting_help_1 = R.string.addDevice_connecting_help_1;
    public static final int SRC_addDevice_connecting_help_2 = R.string.addDevice_connecting_help_2;
    public static final int SRC_addDevice_connecting_wifi = R.string.addDevice_connecting_wifi;
    public static final int SRC_addDevice_connectionFail_passwordError = R.string.addDevice_connectionFail_passwordError;
    public static final int SRC_addDevice_connectionFail_timeOut = R.string.addDevice_connectionFail_timeOut;
    public static final int SRC_addDevice_connection_WIFI = R.string.addDevice_connection_WIFI;
    public static final int SRC_addDevice_connection_holdOn = R.string.addDevice_connection_holdOn;
    public static final int SRC_addDevice_cover = R.string.addDevice_cover;
    public static final int SRC_addDevice_cover_tips = R.string.addDevice_cover_tips;
    public static final int SRC_addDevice_device_connect = R.string.addDevice_device_connect;
    public static final int SRC_addDevice_device_connect_WiFi = R.string.addDevice_device_connect_WiFi;
    public static final int SRC_addDevice_device_sacn_steps = R.string.addDevice_device_sacn_steps;
    public static final int SRC_addDevice_device_scan_code = R.string.addDevice_device_scan_code;
    public static final int SRC_addDevice_enter_manually = R.string.addDevice_enter_manually;
    public static final int SRC_addDevice_enter_password = R.string.addDevice_enter_password;
    public static final int SRC_addDevice_error_qrcodeInvalid = R.string.addDevice_error_qrcodeInvalid;
    public static final int SRC_addDevice_existing_list = R.string.addDevice_existing_list;
    public static final int SRC_addDevice_fails_qrcodeInvalid = R.string.addDevice_fails_qrcodeInvalid;
    public static final int SRC_addDevice_guideReset_configuration = R.string.addDevice_guideReset_configuration;
    public static final int SRC_addDevice_help_text12 = R.string.addDevice_help_text12;
    public static final int SRC_addDevice_help_text13 = R.string.addDevice_help_text13;
    public static final int SRC_addDevice_help_text2 = R.string.addDevice_help_text2;
    public static final int SRC_addDevice_hotspot_conectionFail = R.string.addDevice_hotspot_conectionFail;
    public static final int SRC_addDevice_initial_password = R.string.addDevice_initial_password;
    public static final int SRC_addDevice_into_WIFI = R.string.addDevice_into_WIFI;
    public static final int SRC_addDevice_name = R.string.addDevice_name;
    public static final int SRC_addDevice_nameExample_device = R.string.addDevice_nameExample_device;
    public static final int SRC_addDevice_nameExample_masterBedRoom = R.string.addDevice_nameExample_masterBedRoom;
    public static final int SRC_addDevice_nameExample_office = R.string.addDevice_nameExample_office;
    public static final int SRC_addDevice_nameExample_parlor = R.string.addDevice_nameExample_parlor;
    public static final int SRC_addDevice_nameExample_study = R.string.addDevice_nameExample_study;
    public static final int SRC_addDevice_network_failure = R.string.addDevice_network_failure;
    public static final int SRC_addDevice_networked = R.string.addDevice_networked;
    public static final int SRC_addDevice_nickname_error = R.string.addDevice_nickname_error;
    public static final int SRC_addDevice_no_sound = R.string.addDevice_no_sound;
    public static final int SRC_addDevice_no_sound_help_1 = R.string.addDevice_no_sound_help_1;
    public static final int SRC_addDevice_no_sound_help_2 = R.string.addDevice_no_sound_help_2;
    public static final int SRC_addDevice_openThePhone_setting = R.string.addDevice_openThePhone_setting;
    public static final int SRC_addDevice_other_add = R.string.addDevice_other_add;
    public static final int SRC_addDevice_port_not_support = R.string.addDevice_port_not_support;
    public static final int SRC_addDevice_port_number = R.string.addDevice_port_number;
    public static final int SRC_addDevice_process_IP_DDNS = R.string.addDevice_process_IP_DDNS;
    public static final int SRC_addDevice_qr_code_distance = R.string.addDevice_qr_code_distance;
    public static final int SRC_addDevice_regist_cloud_service = R.string.addDevice_regist_cloud_service;
    public static final int SRC_addDevice_reset_success = R.string.addDevice_reset_success;
    public static final int SRC_addDevice_scan_code_success_prompt = R.string.addDevice_scan_code_success_prompt;
    public static final int SRC_addDevice_scan_once = R.string.addDevice_scan_once;
    public static final int SRC_addDevice_scan_success_sound = R.string.addDevice_scan_success_sound;
    public static final int SRC_addDevice_select_IPC = R.string.addDevice_select_IPC;
    public static final int SRC_addDevice_send_bluetooth_fail_disconneted = R.string.addDevice_send_bluetooth_fail_disconneted;
    public static final int SRC_addDevice_send_bluetooth_fail_noResponse = R.string.addDevice_send_bluetooth_fail_noResponse;
    public static final int SRC_addDevice_settingFail_passwordError = R.string.addDevice_settingFail_passwordError;
    public static final int SRC_addDevice_settingFail_prompt = R.string.addDevice_settingFail_prompt;
    public static final int SRC_addDevice_settingFail_timeOut = R.string.addDevice_settingFail_timeOut;
    public static final int SRC_addDevice_setting_password = R.string.addDevice_setting_password;
    public static final int SRC_addDevice_setting_password_tips_plural = R.string.addDevice_setting_password_tips_plural;
    public static final int SRC_addDevice_setting_password_tips_singular = R.string.addDevice_setting_password_tips_singular;
    public static final int SRC_addDevice_setting_tips_advice = R.string.addDevice_setting_tips_advice;
    public static final int SRC_addDevice_setting_type = R.string.addDevice_setting_type;
    public static final int SRC_addDevice_setting_wifiToPhone = R.string.addDevice_setting_wifiToPhone;
    public static final int SRC_addDevice_success = R.string.addDevice_success;
    /**
     * This field and SRC_addDevice_switch_wifi on the next line differ only in the case of WiFi,
     * and they read two separate resources. Neither is an alias of the other.
     */
    public static final int SRC_addDevice_switch_WiFi = R.string.addDevice_switch_WiFi;
    public static final int SRC_addDevice_switch_wifi = R.string.addDevice_switch_wifi;
    public static final int SRC_addDevice_to_connect = R.string.addDevice_to_connect;
    public static final int SRC_addDevice_unavailable_netword = R.string.addDevice_unavailable_netword;
    public static final int SRC_addDevice_undiscovered = R.string.addDevice_undiscovered;
    public static final int SRC_addDevice_unfinished = R.string.addDevice_unfinished;
    public static final int SRC_addDevice_unsearchable = R.string.addDevice_unsearchable;
    public static final int SRC_addDevice_update_network = R.string.addDevice_update_network;
    public static final int SRC_addDevice_use_other_method = R.string.addDevice_use_other_method;
    public static final int SRC_addDevice_userName_error = R.string.addDevice_userName_error;
    public static final int SRC_addDevice_user_name = R.string.addDevice_user_name;
    public static final int SRC_addDevice_waittingAndBack_APP = R.string.addDevice_waittingAndBack_APP;
    public static final int SRC_addSetting_tips = R.string.addSetting_tips;
    public static final int SRC_adddevice_5G_prompt = R.string.adddevice_5G_prompt;
    public static final int SRC_adddevice_QR_code_load_fail = R.string.adddevice_QR_code_load_fail;
    public static final int SRC_adddevice_backlight_environment = R.string.adddevice_backlight_environment;
    public static final int SRC_adddevice_battey_prompt_3 = R.string.adddevice_battey_prompt_3;
    public static final int SRC_adddevice_check_device_reset_fail = R.string.adddevice_check_device_reset_fail;
    public static final int SRC_adddevice_check_indicator = R.string.adddevice_check_indicator;
    public static final int SRC_adddevice_connec_device_wifi_return_watch = R.string.adddevice_connec_device_wifi_return_watch;
    public static final int SRC_adddevice_connect_device_hotspot = R.string.adddevice_connect_device_hotspot;
    public static final int SRC_adddevice_connect_mobile_device_hotspot = R.string.adddevice_connect_mobile_device_hotspot;
    public static final int SRC_adddevice_connect_quit_prompt = R.string.adddevice_connect_quit_prompt;
    public static final int SRC_adddevice_device_initial = R.string.adddevice_device_initial;
    public static final int SRC_adddevice_device_not_support_direct_connect = R.string.adddevice_device_not_support_direct_connect;
    public static final int SRC_adddevice_even_hotspot_nav = R.string.adddevice_even_hotspot_nav;
    public static final int SRC_adddevice_face_device_lens = R.string.adddevice_face_device_lens;
    public static final int SRC_adddevice_initial_device = R.string.adddevice_initial_device;
    public static final int SRC_adddevice_linkvisual_device = R.string.adddevice_linkvisual_device;
    public static final int SRC_adddevice_local_use_alone = R.string.adddevice_local_use_alone;
    public static final int SRC_adddevice_remote_use_alone = R.string.adddevice_remote_use_alone;
    public static final int SRC_adddevice_reset_help_2 = R.string.adddevice_reset_help_2;
    public static final int SRC_adddevice_router_password_8_to_128 = R.string.adddevice_router_password_8_to_128;
    public static final int SRC_adddevice_scan_code_nav = R.string.adddevice_scan_code_nav;
    public static final int SRC_adddevice_select_add_mode = R.string.adddevice_select_add_mode;
    public static final int SRC_adddevice_select_add_nav = R.string.adddevice_select_add_nav;
    public static final int SRC_adddevice_set_device_wifi_password = R.string.adddevice_set_device_wifi_password;
    public static final int SRC_adddevice_set_wifi_password = R.string.adddevice_set_wifi_password;
    public static final int SRC_adddevice_understand_difference_add_methods = R.string.adddevice_understand_difference_add_methods;
    public static final int SRC_addevice_Backlight_environment = R.string.addevice_Backlight_environment;
    public static final int SRC_addevice_Backlight_environment_description = R.string.addevice_Backlight_environment_description;
    public static final int SRC_addevice_QR_code_expired = R.string.addevice_QR_code_expired;
    public static final int SRC_addevice_connect_device_wifi = R.string.addevice_connect_device_wifi;
    public static final int SRC_addevice_connect_hotspot_password = R.string.addevice_connect_hotspot_password;
    public static final int SRC_addevice_connect_success_return = R.string.addevice_connect_success_return;
    public static final int SRC_addevice_current_network = R.string.addevice_current_network;
    public static final int SRC_addevice_difference_description = R.string.addevice_difference_description;
    public static final int SRC_addevice_direct_connection_description = R.string.addevice_direct_connection_description;
    public static final int SRC_addevice_disconnect_hotspot = R.string.addevice_disconnect_hotspot;
    public static final int SRC_addevice_forget_password_method = R.string.addevice_forget_password_method;
    public static final int SRC_addevice_get_wifi_list_fail = R.string.addevice_get_wifi_list_fail;
    public static final int SRC_addevice_open_Wlan = R.string.addevice_open_Wlan;
    public static final int SRC_addevice_remote_use_description = R.string.addevice_remote_use_description;
    public static final int SRC_addevice_return_APP_4 = R.string.addevice_return_APP_4;
    public static final int SRC_addevice_return_app = R.string.addevice_return_app;
    public static final int SRC_addevice_select_IPC_wlan = R.string.addevice_select_IPC_wlan;
    public static final int SRC_addevice_select_hotspot = R.string.addevice_select_hotspot;
    public static final int SRC_addevice_select_wifi = R.string.addevice_select_wifi;
    public static final int SRC_addevice_set_password_less_than_8 = R.string.addevice_set_password_less_than_8;
    public static final int SRC_addevice_set_wifi_password_description = R.string.addevice_set_wifi_password_description;
    public static final int SRC_addevice_to_reset = R.string.addevice_to_reset;
    public static final int SRC_afternoon = R.string.afternoon;
    public static final int SRC_alarmMessage = R.string.alarmMessage;
    public static final int SRC_alarmMessage_messagePush = R.string.alarmMessage_messagePush;
    public static final int SRC_alarmMessage_msgType_bi = R.string.alarmMessage_msgType_bi;
    public static final int SRC_alarmMessage_msgType_md = R.string.alarmMessage_msgType_md;
    public static final int SRC_alarmMessage_msgType_sensitivity = R.string.alarmMessage_msgType_sensitivity;
    public static final int SRC_alarmMessage_selecteDate = R.string.alarmMessage_selecteDate;
    public static final int SRC_alarm_baby_bracelet_fall = R.string.alarm_baby_bracelet_fall;
    public static final int SRC_alarm_baby_fever_warning = R.string.alarm_baby_fever_warning;
    public static final int SRC_alarm_baby_heart = R.string.alarm_baby_heart;
    public static final int SRC_alarm_baby_ox_blood = R.string.alarm_baby_ox_blood;
    public static final int SRC_alarm_battery_low = R.string.alarm_battery_low;
    public static final int SRC_alarm_battery_run_out = R.string.alarm_battery_run_out;
    public static final int SRC_alarm_battery_too_low = R.string.alarm_battery_too_low;
    public static final int SRC_alarm_bracelet_power_low = R.string.alarm_bracelet_power_low;
    public static final int SRC_alarm_heart_rate_times_min = R.string.alarm_heart_rate_times_min;
    public static final int SRC_alarm_no_message_period = R.string.alarm_no_message_period;
    public static final int SRC_alarm_no_such_type = R.string.alarm_no_such_type;
    public static final int SRC_alarm_tf_exception = R.string.alarm_tf_exception;
    public static final int SRC_an_unknown_error = R.string.an_unknown_error;
    /**
     * The field and the resource both begin with aperson, which sorts it into the a group instead
     * of among the person_ entries.
     */
    public static final int SRC_aperson_alarm_Doorbell_push = R.string.aperson_alarm_Doorbell_push;
    public static final int SRC_authorization_fail = R.string.authorization_fail;
    public static final int SRC_auto = R.string.auto;
    /**
     * This resource is also read by SRC_binding_failure_retry in the cloud block, so both fields
     * hold one id.
     */
    public static final int SRC_binding_failure = R.string.binding_failure;
    public static final int SRC_binding_mobile_phone = R.string.binding_mobile_phone;
    public static final int SRC_bright = R.string.bright;
    public static final int SRC_buy_now = R.string.buy_now;
    public static final int SRC_cancel = R.string.cancel;
    public static final int SRC_cannot_contain_chinese = R.string.cannot_contain_chinese;
    public static final int SRC_centre = R.string.centre;
    public static final int SRC_channel = R.string.channel;
    public static final int SRC_channel_choose = R.string.channel_choose;
    public static final int SRC_channel_name_be_empty = R.string.channel_name_be_empty;
    public static final int SRC_chosen_number = R.string.chosen_number;
    public static final int SRC_clarity = R.string.clarity;
    public static final int SRC_clarity_content = R.string.clarity_content;
    public static final int SRC_clear = R.string.clear;
    public static final int SRC_click_install = R.string.click_install;
    public static final int SRC_cloud_ID = R.string.cloud_ID;
    public static final int SRC_cloud_ID_be_empty = R.string.cloud_ID_be_empty;
    public static final int SRC_cloud_ID_illegal = R.string.cloud_ID_illegal;
    public static final int SRC_cloud_cloud_service_management = R.string.cloud_cloud_service_management;
    public static final int SRC_cloud_confirm_wechat_pay_question = R.string.cloud_confirm_wechat_pay_question;
    public static final int SRC_cloud_device_delete = R.string.cloud_device_delete;
    public static final int SRC_cloud_error_tips_1 = R.string.cloud_error_tips_1;
    public static final int SRC_cloud_error_tips_drop = R.string.cloud_error_tips_drop;
    public static final int SRC_cloud_expire_pop = R.string.cloud_expire_pop;
    public static final int SRC_cloud_expire_renew_pop = R.string.cloud_expire_renew_pop;
    public static final int SRC_cloud_fail_to_get = R.string.cloud_fail_to_get;
    public static final int SRC_cloud_free_experience_traffic = R.string.cloud_free_experience_traffic;
    public static final int SRC_cloud_id_inexistence = R.string.cloud_id_inexistence;
    public static final int SRC_cloud_manage_package_data = R.string.cloud_manage_package_data;
    public static final int SRC_cloud_migarate_one_at_a_time = R.string.cloud_migarate_one_at_a_time;
    public static final int SRC_cloud_network_weakness_prompt = R.string.cloud_network_weakness_prompt;
    public static final int SRC_cloud_newly_add_migrate = R.string.cloud_newly_add_migrate;
    public static final int SRC_cloud_payment_paid = R.string.cloud_payment_paid;
    public static final int SRC_cloud_recording_service_description = R.string.cloud_recording_service_description;
    public static final int SRC_cloud_remain_time = R.string.cloud_remain_time;
    public static final int SRC_cloud_select_device_channel = R.string.cloud_select_device_channel;
    public static final int SRC_cloud_service_day = R.string.cloud_service_day;
    public static final int SRC_cloud_storage = R.string.cloud_storage;
    public static final int SRC_cloud_tips_cozy = R.string.cloud_tips_cozy;
    public static final int SRC_cloud_validity_descriptinon = R.string.cloud_validity_descriptinon;
    public static final int SRC_cloud_video_cycle = R.string.cloud_video_cycle;
    public static final int SRC_cloud_will_expire = R.string.cloud_will_expire;
    public static final int SRC_code = R.string.code;
    public static final int SRC_color_full = R.string.color_full;
    public static final int SRC_completion = R.string.completion;
    public static final int SRC_confirm = R.string.confirm;
    public static final int SRC_confirm_to_delete_selected_files = R.string.confirm_to_delete_selected_files;
    public static final int SRC_connetion_WIFI = R.string.connetion_WIFI;
    public static final int SRC_contain_space = R.string.contain_space;
    public static final int SRC_current_date_have_no_alarm_message = R.string.current_date_have_no_alarm_message;
    public static final int SRC_delete = R.string.delete;
    public static final int SRC_delete_success = R.string.delete_success;
    public static final int SRC_devPlay_video_error = R.string.devPlay_video_error;
    public static final int SRC_devSetting_Brazil = R.string.devSetting_Brazil;
    public static final int SRC_devSetting_Germany = R.string.devSetting_Germany;
    public static final int SRC_devSetting_Iran = R.string.devSetting_Iran;
    public static final int SRC_devSetting_Israel = R.string.devSetting_Israel;
    public static final int SRC_devSetting_Netherlands = R.string.devSetting_Netherlands;
    public static final int SRC_devSetting_Poland = R.string.devSetting_Poland;
    public static final int SRC_devSetting_acquisition = R.string.devSetting_acquisition;
    public static final int SRC_devSetting_add_ask = R.string.devSetting_add_ask;
    public static final int SRC_devSetting_daylightTime = R.string.devSetting_daylightTime;
    public static final int SRC_devSetting_delete_ask = R.string.devSetting_delete_ask;
    public static final int SRC_devSetting_delete_channelDevcive = R.string.devSetting_delete_channelDevcive;
    public static final int SRC_devSetting_delete_channelDevice_success = R.string.devSetting_delete_channelDevice_success;
    public static final int SRC_devSetting_delete_failure = R.string.devSetting_delete_failure;
    public static final int SRC_devSetting_delete_toFail = R.string.devSetting_delete_toFail;
    public static final int SRC_devSetting_deviceUpdate_tips_1 = R.string.devSetting_deviceUpdate_tips_1;
    public static final int SRC_devSetting_deviceUpdate_tips_2 = R.string.devSetting_deviceUpdate_tips_2;
    public static final int SRC_devSetting_edit_success = R.string.devSetting_edit_success;
    public static final int SRC_devSetting_firmware_version = R.string.devSetting_firmware_version;
    public static final int SRC_devSetting_hardDisk_cannotFind = R.string.devSetting_hardDisk_cannotFind;
    public static final int SRC_devSetting_hardDisk_error = R.string.devSetting_hardDisk_error;
    public static final int SRC_devSetting_hardDisk_insufficient = R.string.devSetting_hardDisk_insufficient;
    public static final int SRC_devSetting_motion_tips = R.string.devSetting_motion_tips;
    public static final int SRC_devSetting_name_length_not_more_than_15 = R.string.devSetting_name_length_not_more_than_15;
    public static final int SRC_devSetting_timeVideo = R.string.devSetting_timeVideo;
    public static final int SRC_devSettings_deviceStorage = R.string.devSettings_deviceStorage;
    public static final int SRC_devSettings_deviceUpdate = R.string.devSettings_deviceUpdate;
    public static final int SRC_devSettings_motionDetection_record = R.string.devSettings_motionDetection_record;
    public static final int SRC_devSettings_schedule_error_exist = R.string.devSettings_schedule_error_exist;
    /**
     * This resource is also read by SRC_deviceSetting_Videobackup_endtime_morethan_starttime near
     * the top, so both fields show the same text.
     */
    public static final int SRC_devSettings_schedule_error_timeComparing = R.string.devSettings_schedule_error_timeComparing;
    public static final int SRC_devSettings_schedule_from = R.string.devSettings_schedule_from;
    public static final int SRC_devSettings_schedule_to = R.string.devSettings_schedule_to;
    public static final int SRC_deviceSetting_setupFail = R.string.deviceSetting_setupFail;
    public static final int SRC_deviceSetting_setupTimeout = R.string.deviceSetting_setupTimeout;
    public static final int SRC_deviceSettings_voice = R.string.deviceSettings_voice;
    public static final int SRC_device_connectSuccess = R.string.device_connectSuccess;
    public static final int SRC_device_connect_LAN = R.string.device_connect_LAN;
    public static final int SRC_device_id = R.string.device_id;
    public static final int SRC_device_information = R.string.device_information;
    public static final int SRC_device_monopolized_other = R.string.device_monopolized_other;
    public static final int SRC_device_new = R.string.device_new;
    public static final int SRC_device_nick_designation = R.string.device_nick_designation;
    public static final int SRC_device_nick_name = R.string.device_nick_name;
    public static final int SRC_device_record = R.string.device_record;
    public static final int SRC_device_setting = R.string.device_setting;
    public static final int SRC_device_setting_version = R.string.device_setting_version;
    public static final int SRC_device_share_delete_failure = R.string.device_share_delete_failure;
    public static final int SRC_device_share_for_failure = R.string.device_share_for_failure;
    public static final int SRC_devicelisit_not_built_in_4G_prompt = R.string.devicelisit_not_built_in_4G_prompt;
    public static final int SRC_devicelist_TF_card_need_formatte = R.string.devicelist_TF_card_need_formatte;
    public static final int SRC_devicelist_alarm_push = R.string.devicelist_alarm_push;
    public static final int SRC_devicelist_connecting_device_pop = R.string.devicelist_connecting_device_pop;
    public static final int SRC_devicelist_dormancy = R.string.devicelist_dormancy;
    public static final int SRC_devicelist_go_to_open = R.string.devicelist_go_to_open;
    public static final int SRC_devicelist_migrate_cloud_ask = R.string.devicelist_migrate_cloud_ask;
    public static final int SRC_devicelist_my_camera = R.string.devicelist_my_camera;
    public static final int SRC_devicelist_pop_4G_traffic = R.string.devicelist_pop_4G_traffic;
    public static final int SRC_devicelist_recharge = R.string.devicelist_recharge;
    public static final int SRC_devicesetting_4G_card_multi_use_package = R.string.devicesetting_4G_card_multi_use_package;
    public static final int SRC_devicesetting_4G_card_sim_card_activated_fail = R.string.devicesetting_4G_card_sim_card_activated_fail;
    public static final int SRC_devicesetting_4G_card_sim_card_activated_success = R.string.devicesetting_4G_card_sim_card_activated_success;
    public static final int SRC_devicesetting_4G_card_sim_card_all_package = R.string.devicesetting_4G_card_sim_card_all_package;
    public static final int SRC_devicesetting_4G_card_sim_card_battery_low = R.string.devicesetting_4G_card_sim_card_battery_low;
    public static final int SRC_devicesetting_4G_card_sim_card_current_package = R.string.devicesetting_4G_card_sim_card_current_package;
    public static final int SRC_devicesetting_4G_card_sim_card_data = R.string.devicesetting_4G_card_sim_card_data;
    public static final int SRC_devicesetting_4G_card_sim_card_device_has_electricity = R.string.devicesetting_4G_card_sim_card_device_has_electricity;
    public static final int SRC_devicesetting_4G_card_sim_card_device_has_signal = R.string.devicesetting_4G_card_sim_card_device_has_signal;
    public static final int SRC_devicesetting_4G_card_sim_card_device_no_electricity = R.string.devicesetting_4G_card_sim_card_device_no_electricity;
    public static final int SRC_devicesetting_4G_card_sim_card_expire_date = R.string.devicesetting_4G_card_sim_card_expire_date;
    public static final int SRC_devicesetting_4G_card_sim_card_flow = R.string.devicesetting_4G_card_sim_card_flow;
    public static final int SRC_devicesetting_4G_card_sim_card_how_to_unlock = R.string.devicesetting_4G_card_sim_card_how_to_unlock;
    public static final int SRC_devicesetting_4G_card_sim_card_info = R.string.devicesetting_4G_card_sim_card_info;
    public static final int SRC_devicesetting_4G_card_sim_card_locked = R.string.devicesetting_4G_card_sim_card_locked;
    public static final int SRC_devicesetting_4G_card_sim_card_no_flow = R.string.devicesetting_4G_card_sim_card_no_flow;
    public static final int SRC_devicesetting_4G_card_sim_card_no_flow_unlock = R.string.devicesetting_4G_card_sim_card_no_flow_unlock;
    public static final int SRC_devicesetting_4G_card_sim_card_no_signal = R.string.devicesetting_4G_card_sim_card_no_signal;
    public static final int SRC_devicesetting_4G_card_sim_card_normal = R.string.devicesetting_4G_card_sim_card_normal;
    public static final int SRC_devicesetting_4G_card_sim_card_not_unlock_reason = R.string.devicesetting_4G_card_sim_card_not_unlock_reason;
    public static final int SRC_devicesetting_4G_card_sim_card_offline = R.string.devicesetting_4G_card_sim_card_offline;
    public static final int SRC_devicesetting_4G_card_sim_card_on_off_status = R.string.devicesetting_4G_card_sim_card_on_off_status;
    public static final int SRC_devicesetting_4G_card_sim_card_online = R.string.devicesetting_4G_card_sim_card_online;
    public static final int SRC_devicesetting_4G_card_sim_card_online_status = R.string.devicesetting_4G_card_sim_card_online_status;
    public static final int SRC_devicesetting_4G_card_sim_card_recharge_now = R.string.devicesetting_4G_card_sim_card_recharge_now;
    public static final int SRC_devicesetting_4G_card_sim_card_recharge_now_page = R.string.devicesetting_4G_card_sim_card_recharge_now_page;
    public static final int SRC_devicesetting_4G_card_sim_card_status = R.string.devicesetting_4G_card_sim_card_status;
    public static final int SRC_devicesetting_4G_card_sim_card_unlock_fail_detail = R.string.devicesetting_4G_card_sim_card_unlock_fail_detail;
    public static final int SRC_devicesetting_4G_card_sim_card_unlock_time = R.string.devicesetting_4G_card_sim_card_unlock_time;
    public static final int SRC_devicesetting_4G_card_sim_card_unlock_way = R.string.devicesetting_4G_card_sim_card_unlock_way;
    public static final int SRC_devicesetting_4G_device_Activability = R.string.devicesetting_4G_device_Activability;
    public static final int SRC_devicesetting_4G_device_can_be_activated = R.string.devicesetting_4G_device_can_be_activated;
    public static final int SRC_devicesetting_4G_device_invalid = R.string.devicesetting_4G_device_invalid;
    public static final int SRC_devicesetting_4G_device_sim_car_invalid = R.string.devicesetting_4G_device_sim_car_invalid;
    public static final int SRC_devicesetting_4G_device_sim_card_testable = R.string.devicesetting_4G_device_sim_card_testable;
    public static final int SRC_devicesetting_4G_device_sim_card_unknown = R.string.devicesetting_4G_device_sim_card_unknown;
    public static final int SRC_devicesetting_4G_device_testable = R.string.devicesetting_4G_device_testable;
    public static final int SRC_devicesetting_4G_device_unknown = R.string.devicesetting_4G_device_unknown;
    public static final int SRC_devicesetting_4G_no_signal = R.string.devicesetting_4G_no_signal;
    public static final int SRC_devicesetting_4G_traffic = R.string.devicesetting_4G_traffic;
    public static final int SRC_devicesetting_5M_test_flow = R.string.devicesetting_5M_test_flow;
    public static final int SRC_devicesetting_Camera_horizontal_360_shot = R.string.devicesetting_Camera_horizontal_360_shot;
    /**
     * The trailing 1 is part of the resource name. This resource is separate from
     * devicesetting_Humanoid_detection read further up.
     */
    public static final int SRC_devicesetting_Humanoid_detection1 = R.string.devicesetting_Humanoid_detection1;
    public static final int SRC_devicesetting_Panoramic_cruise = R.string.devicesetting_Panoramic_cruise;
    public static final int SRC_devicesetting_TF_card_need_formatte_prompt = R.string.devicesetting_TF_card_need_formatte_prompt;
    public static final int SRC_devicesetting_TF_card_storage = R.string.devicesetting_TF_card_storage;
    public static final int SRC_devicesetting_alarm_and_prompt_set = R.string.devicesetting_alarm_and_prompt_set;
    public static final int SRC_devicesetting_alarm_flash_time = R.string.devicesetting_alarm_flash_time;
    public static final int SRC_devicesetting_alarm_prompt = R.string.devicesetting_alarm_prompt;
    public static final int SRC_devicesetting_calling = R.string.devicesetting_calling;
    public static final int SRC_devicesetting_camera_calibration = R.string.devicesetting_camera_calibration;
    public static final int SRC_devicesetting_can_set_area_or_cordon = R.string.devicesetting_can_set_area_or_cordon;
    public static final int SRC_devicesetting_clear_all_cordon = R.string.devicesetting_clear_all_cordon;
    public static final int SRC_devicesetting_clear_all_detection_area = R.string.devicesetting_clear_all_detection_area;
    public static final int SRC_devicesetting_clear_all_privacy_zone = R.string.devicesetting_clear_all_privacy_zone;
    public static final int SRC_devicesetting_cordon_empty_prompt = R.string.devicesetting_cordon_empty_prompt;
    public static final int SRC_devicesetting_face_detection = R.string.devicesetting_face_detection;
    public static final int SRC_devicesetting_face_detection_prompt = R.string.devicesetting_face_detection_prompt;
    public static final int SRC_devicesetting_face_frame = R.string.devicesetting_face_frame;
    public static final int SRC_devicesetting_face_set = R.string.devicesetting_face_set;
    public static final int SRC_devicesetting_face_set_prompt = R.string.devicesetting_face_set_prompt;
    public static final int SRC_devicesetting_fixed_point = R.string.devicesetting_fixed_point;
    public static final int SRC_devicesetting_flash_alarm_purpose = R.string.devicesetting_flash_alarm_purpose;
    public static final int SRC_devicesetting_human_alarm = R.string.devicesetting_human_alarm;
    public static final int SRC_devicesetting_human_figure_prompt = R.string.devicesetting_human_figure_prompt;
    public static final int SRC_devicesetting_human_sensitivity = R.string.devicesetting_human_sensitivity;
    public static final int SRC_devicesetting_humanoid_detection_prompt = R.string.devicesetting_humanoid_detection_prompt;
    public static final int SRC_devicesetting_humanoid_picture = R.string.devicesetting_humanoid_picture;
    public static final int SRC_devicesetting_humanoid_set = R.string.devicesetting_humanoid_set;
    public static final int SRC_devicesetting_humanoid_set_prompt = R.string.devicesetting_humanoid_set_prompt;
    public static final int SRC_devicesetting_indoor = R.string.devicesetting_indoor;
    public static final int SRC_devicesetting_lock_card = R.string.devicesetting_lock_card;
    public static final int SRC_devicesetting_locking = R.string.devicesetting_locking;
    public static final int SRC_devicesetting_motion_detection_area_empty_prompt = R.string.devicesetting_motion_detection_area_empty_prompt;
    public static final int SRC_devicesetting_need_set_preset = R.string.devicesetting_need_set_preset;
    public static final int SRC_devicesetting_onclick_clearance = R.string.devicesetting_onclick_clearance;
    public static final int SRC_devicesetting_outdoor = R.string.devicesetting_outdoor;
    public static final int SRC_devicesetting_preset_position = R.string.devicesetting_preset_position;
    public static final int SRC_devicesetting_purchase_time_fail = R.string.devicesetting_purchase_time_fail;
    public static final int SRC_devicesetting_record_and_detection_set = R.string.devicesetting_record_and_detection_set;
    public static final int SRC_devicesetting_remain_available_capacity = R.string.devicesetting_remain_available_capacity;
    public static final int SRC_devicesetting_select_cruise_mode = R.string.devicesetting_select_cruise_mode;
    public static final int SRC_devicesetting_set_flash_time = R.string.devicesetting_set_flash_time;
    public static final int SRC_devicesetting_single_flash_time = R.string.devicesetting_single_flash_time;
    public static final int SRC_devicesetting_still_to_quit = R.string.devicesetting_still_to_quit;
    public static final int SRC_devicesetting_timed_recording = R.string.devicesetting_timed_recording;
    public static final int SRC_devicesetting_timing_cruise = R.string.devicesetting_timing_cruise;
    public static final int SRC_devicesetting_turn_off_cruise_4 = R.string.devicesetting_turn_off_cruise_4;
    public static final int SRC_devicesetting_turn_on_timer_video_prompt = R.string.devicesetting_turn_on_timer_video_prompt;
    public static final int SRC_devicesetting_usage_scenarios = R.string.devicesetting_usage_scenarios;
    public static final int SRC_devicesetting_white_light_alarm = R.string.devicesetting_white_light_alarm;
    public static final int SRC_do_not_tip_always = R.string.do_not_tip_always;
    public static final int SRC_download_complete = R.string.download_complete;
    public static final int SRC_edit = R.string.edit;
    public static final int SRC_edit_device = R.string.edit_device;
    public static final int SRC_electricity = R.string.electricity;
    public static final int SRC_email = R.string.email;
    public static final int SRC_email_address = R.string.email_address;
    public static final int SRC_email_error_tips = R.string.email_error_tips;
    public static final int SRC_enter_verify_code = R.string.enter_verify_code;
    public static final int SRC_enter_your_email_number = R.string.enter_your_email_number;
    public static final int SRC_enter_your_password = R.string.enter_your_password;
    public static final int SRC_error_code = R.string.error_code;
    public static final int SRC_existing_account_now_login = R.string.existing_account_now_login;
    public static final int SRC_failed_to_get_alarm_message = R.string.failed_to_get_alarm_message;
    public static final int SRC_forgot_password = R.string.forgot_password;
    public static final int SRC_format = R.string.format;
    public static final int SRC_formatting = R.string.formatting;
    public static final int SRC_gorgeous = R.string.gorgeous;
    public static final int SRC_help = R.string.help;
    public static final int SRC_help_addDevice = R.string.help_addDevice;
    public static final int SRC_help_addDevice_textTips_1 = R.string.help_addDevice_textTips_1;
    public static final int SRC_help_addDevice_textTips_10 = R.string.help_addDevice_textTips_10;
    public static final int SRC_help_addDevice_textTips_11 = R.string.help_addDevice_textTips_11;
    public static final int SRC_help_addDevice_textTips_12 = R.string.help_addDevice_textTips_12;
    public static final int SRC_help_addDevice_textTips_13 = R.string.help_addDevice_textTips_13;
    public static final int SRC_help_addDevice_textTips_14 = R.string.help_addDevice_textTips_14;
    public static final int SRC_help_addDevice_textTips_15 = R.string.help_addDevice_textTips_15;
    public static final int SRC_help_addDevice_textTips_16 = R.string.help_addDevice_textTips_16;
    public static final int SRC_help_addDevice_textTips_17 = R.string.help_addDevice_textTips_17;
    public static final int SRC_help_addDevice_textTips_18 = R.string.help_addDevice_textTips_18;
    public static final int SRC_help_addDevice_textTips_19 = R.string.help_addDevice_textTips_19;
    public static final int SRC_help_addDevice_textTips_2 = R.string.help_addDevice_textTips_2;
    public static final int SRC_help_addDevice_textTips_20 = R.string.help_addDevice_textTips_20;
    public static final int SRC_help_addDevice_textTips_21 = R.string.help_addDevice_textTips_21;
    public static final int SRC_help_addDevice_textTips_22 = R.string.help_addDevice_textTips_22;
    public static final int SRC_help_addDevice_textTips_23 = R.string.help_addDevice_textTips_23;
    public static final int SRC_help_addDevice_textTips_24 = R.string.help_addDevice_textTips_24;
    public static final int SRC_help_addDevice_textTips_25 = R.string.help_addDevice_textTips_25;
    public static final int SRC_help_addDevice_textTips_3 = R.string.help_addDevice_textTips_3;
    public static final int SRC_help_addDevice_textTips_4 = R.string.help_addDevice_textTips_4;
    public static final int SRC_help_addDevice_textTips_5 = R.string.help_addDevice_textTips_5;
    public static final int SRC_help_addDevice_textTips_6 = R.string.help_addDevice_textTips_6;
    public static final int SRC_help_addDevice_textTips_7 = R.string.help_addDevice_textTips_7;
    public static final int SRC_help_addDevice_textTips_8 = R.string.help_addDevice_textTips_8;
    public static final int SRC_help_addDevice_textTips_9 = R.string.help_addDevice_textTips_9;
    public static final int SRC_help_generalDevice_preview = R.string.help_generalDevice_preview;
    public static final int SRC_help_normal_problem = R.string.help_normal_problem;
    public static final int SRC_help_normal_problem_text_1 = R.string.help_normal_problem_text_1;
    public static final int SRC_help_normal_problem_text_10 = R.string.help_normal_problem_text_10;
    public static final int SRC_help_normal_problem_text_11 = R.string.help_normal_problem_text_11;
    public static final int SRC_help_normal_problem_text_12 = R.string.help_normal_problem_text_12;
    public static final int SRC_help_normal_problem_text_13 = R.string.help_normal_problem_text_13;
    public static final int SRC_help_normal_problem_text_2 = R.string.help_normal_problem_text_2;
    public static final int SRC_help_normal_problem_text_3 = R.string.help_normal_problem_text_3;
    public static final int SRC_help_normal_problem_text_4 = R.string.help_normal_problem_text_4;
    public static final int SRC_help_normal_problem_text_5 = R.string.help_normal_problem_text_5;
    public static final int SRC_help_normal_problem_text_6 = R.string.help_normal_problem_text_6;
    public static final int SRC_help_normal_problem_text_7 = R.string.help_normal_problem_text_7;
    public static final int SRC_help_normal_problem_text_8 = R.string.help_normal_problem_text_8;
    public static final int SRC_help_normal_problem_text_9 = R.string.help_normal_problem_text_9;
    public static final int SRC_help_preview_ttextTips_1 = R.string.help_preview_ttextTips_1;
    public static final int SRC_help_preview_ttextTips_10 = R.string.help_preview_ttextTips_10;
    public static final int SRC_help_preview_ttextTips_11 = R.string.help_preview_ttextTips_11;
    public static final int SRC_help_preview_ttextTips_12 = R.string.help_preview_ttextTips_12;
    public static final int SRC_help_preview_ttextTips_13 = R.string.help_preview_ttextTips_13;
    public static final int SRC_help_preview_ttextTips_14 = R.string.help_preview_ttextTips_14;
    public static final int SRC_help_preview_ttextTips_15 = R.string.help_preview_ttextTips_15;
    public static final int SRC_help_preview_ttextTips_16 = R.string.help_preview_ttextTips_16;
    public static final int SRC_help_preview_ttextTips_17 = R.string.help_preview_ttextTips_17;
    public static final int SRC_help_preview_ttextTips_2 = R.string.help_preview_ttextTips_2;
    public static final int SRC_help_preview_ttextTips_3 = R.string.help_preview_ttextTips_3;
    public static final int SRC_help_preview_ttextTips_4 = R.string.help_preview_ttextTips_4;
    public static final int SRC_help_preview_ttextTips_5 = R.string.help_preview_ttextTips_5;
    public static final int SRC_help_preview_ttextTips_6 = R.string.help_preview_ttextTips_6;
    public static final int SRC_help_preview_ttextTips_7 = R.string.help_preview_ttextTips_7;
    public static final int SRC_help_preview_ttextTips_8 = R.string.help_preview_ttextTips_8;
    public static final int SRC_help_preview_ttextTips_9 = R.string.help_preview_ttextTips_9;
    public static final int SRC_help_teach_video = R.string.help_teach_video;
    public static final int SRC_high = R.string.high;
    public static final int SRC_history_total_data = R.string.history_total_data;
    public static final int SRC_image_style = R.string.image_style;
    public static final int SRC_infrared = R.string.infrared;
    public static final int SRC_input_number_get_code = R.string.input_number_get_code;
    public static final int SRC_interface_continue = R.string.interface_continue;
    public static final int SRC_invalid_format_emailAndNumber = R.string.invalid_format_emailAndNumber;
    public static final int SRC_loading = R.string.loading;
    public static final int SRC_local_does_not_support_share = R.string.local_does_not_support_share;
    public static final int SRC_local_mode_tips = R.string.local_mode_tips;
    public static final int SRC_local_mode_tips_login = R.string.local_mode_tips_login;
    public static final int SRC_login = R.string.login;
    public static final int SRC_login_error_wechat_fail = R.string.login_error_wechat_fail;
    public static final int SRC_login_experience = R.string.login_experience;
    public static final int SRC_login_other_ways = R.string.login_other_ways;
    public static final int SRC_login_user_does_not_exist = R.string.login_user_does_not_exist;
    public static final int SRC_login_user_registered = R.string.login_user_registered;
    public static final int SRC_login_wrong_password_abnormal = R.string.login_wrong_password_abnormal;
    public static final int SRC_login_wrong_password_enter = R.string.login_wrong_password_enter;
    public static final int SRC_low = R.string.low;
    public static final int SRC_magnetic_door = R.string.magnetic_door;
    public static final int SRC_massage = R.string.massage;
    public static final int SRC_me = R.string.me;
    public static final int SRC_meDevice_need_WIFI = R.string.meDevice_need_WIFI;
    public static final int SRC_meDevice_open_GPS_tips = R.string.meDevice_open_GPS_tips;
    /**
     * This resource is also read by SRC_cloud_no_video_current_date in the cloud block, so both
     * fields hold one id.
     */
    public static final int SRC_meDevice_playback_no_video_thisDay = R.string.meDevice_playback_no_video_thisDay;
    public static final int SRC_meDevice_shake = R.string.meDevice_shake;
    public static final int SRC_meDevice_shake_failure = R.string.meDevice_shake_failure;
    public static final int SRC_me_anonymous_users = R.string.me_anonymous_users;
    public static final int SRC_me_cloudStore_error_network = R.string.me_cloudStore_error_network;
    public static final int SRC_me_cloudStore_reload = R.string.me_cloudStore_reload;
    public static final int SRC_me_device_share = R.string.me_device_share;
    public static final int SRC_me_device_share_cancel = R.string.me_device_share_cancel;
    public static final int SRC_me_help = R.string.me_help;
    public static final int SRC_me_lastAccwssTime = R.string.me_lastAccwssTime;
    public static final int SRC_me_no_access_information = R.string.me_no_access_information;
    public static final int SRC_me_nothing = R.string.me_nothing;
    public static final int SRC_me_share_number = R.string.me_share_number;
    public static final int SRC_me_share_tips = R.string.me_share_tips;
    public static final int SRC_me_temporary = R.string.me_temporary;
    public static final int SRC_me_version_discover_new = R.string.me_version_discover_new;
    public static final int SRC_me_version_download_now = R.string.me_version_download_now;
    public static final int SRC_me_version_downloadedAndInstall = R.string.me_version_downloadedAndInstall;
    public static final int SRC_me_version_failure = R.string.me_version_failure;
    public static final int SRC_me_version_getting = R.string.me_version_getting;
    public static final int SRC_me_version_latest = R.string.me_version_latest;
    public static final int SRC_mode = R.string.mode;
    public static final int SRC_morning = R.string.morning;
    public static final int SRC_motion_detection_alarm = R.string.motion_detection_alarm;
    public static final int SRC_myDevice_connection = R.string.myDevice_connection;
    public static final int SRC_myDevice_deviceStatus_authFail = R.string.myDevice_deviceStatus_authFail;
    public static final int SRC_myDevice_mobileNetworkAlert = R.string.myDevice_mobileNetworkAlert;
    public static final int SRC_myDevice_needDeviceConnected = R.string.myDevice_needDeviceConnected;
    public static final int SRC_myDevice_networkAlert = R.string.myDevice_networkAlert;
    public static final int SRC_myDevice_offline = R.string.myDevice_offline;
    public static final int SRC_myDevice_online = R.string.myDevice_online;
    public static final int SRC_my_device = R.string.my_device;
    public static final int SRC_my_store = R.string.my_store;
    /**
     * This resource is also read by SRC_cloud_network_anomalies in the cloud block through its
     * private partner, so both fields hold one id.
     */
    public static final int SRC_network_anomalies = R.string.network_anomalies;
    public static final int SRC_next = R.string.next;
    public static final int SRC_night = R.string.night;
    public static final int SRC_no = R.string.no;
    public static final int SRC_no_more_alarm_message = R.string.no_more_alarm_message;
    public static final int SRC_obtain_code = R.string.obtain_code;
    public static final int SRC_often = R.string.often;
    /**
     * Reads the plain open resource, not open_2, which SRC_open_2 in the cloud block uses.
     */
    public static final int SRC_open = R.string.open;
    public static final int SRC_other = R.string.other;
    public static final int SRC_password = R.string.password;
    public static final int SRC_password_again = R.string.password_again;
    public static final int SRC_password_bindingAndReset = R.string.password_bindingAndReset;
    public static final int SRC_password_bindingFailed_email = R.string.password_bindingFailed_email;
    public static final int SRC_password_bindingFailed_phone = R.string.password_bindingFailed_phone;
    public static final int SRC_password_cannot_special_characters = R.string.password_cannot_special_characters;
    public static final int SRC_password_change_failure = R.string.password_change_failure;
    public static final int SRC_password_format_wrong = R.string.password_format_wrong;
    public static final int SRC_password_new_input = R.string.password_new_input;
    public static final int SRC_password_not_agree = R.string.password_not_agree;
    public static final int SRC_password_not_bindingFailed_email = R.string.password_not_bindingFailed_email;
    public static final int SRC_password_not_bindingFailed_phone = R.string.password_not_bindingFailed_phone;
    public static final int SRC_password_not_match = R.string.password_not_match;
    public static final int SRC_password_old_error_tips = R.string.password_old_error_tips;
    public static final int SRC_password_reset_success = R.string.password_reset_success;
    public static final int SRC_password_tips_length = R.string.password_tips_length;
    public static final int SRC_payment_determine = R.string.payment_determine;
    public static final int SRC_pdevicesetting_automatic_record_video_description = R.string.pdevicesetting_automatic_record_video_description;
    public static final int SRC_person_Announcement_message = R.string.person_Announcement_message;
    public static final int SRC_person_Personal_push = R.string.person_Personal_push;
    public static final int SRC_person_Unbundling_failure = R.string.person_Unbundling_failure;
    public static final int SRC_person_about = R.string.person_about;
    public static final int SRC_person_alarm_Low_battery_alarm = R.string.person_alarm_Low_battery_alarm;
    public static final int SRC_person_already_follow_official_account = R.string.person_already_follow_official_account;
    public static final int SRC_person_bind_wechat = R.string.person_bind_wechat;
    public static final int SRC_person_bind_wechat_account = R.string.person_bind_wechat_account;
    public static final int SRC_person_bind_wechat_steps = R.string.person_bind_wechat_steps;
    public static final int SRC_person_change_wechat_account = R.string.person_change_wechat_account;
    public static final int SRC_person_companyInfo = R.string.person_companyInfo;
    public static final int SRC_person_feedback_replay = R.string.person_feedback_replay;
    public static final int SRC_person_feedback_submit_button = R.string.person_feedback_submit_button;
    public static final int SRC_person_follow_prompt = R.string.person_follow_prompt;
    public static final int SRC_person_follow_public_account = R.string.person_follow_public_account;
    public static final int SRC_person_line_bind = R.string.person_line_bind;
    public static final int SRC_person_linkvisual_share_prompt = R.string.person_linkvisual_share_prompt;
    public static final int SRC_person_login_log = R.string.person_login_log;
    public static final int SRC_person_login_log_IP = R.string.person_login_log_IP;
    public static final int SRC_person_login_log_account = R.string.person_login_log_account;
    public static final int SRC_person_login_log_change_password = R.string.person_login_log_change_password;
    public static final int SRC_person_login_log_one_month = R.string.person_login_log_one_month;
    public static final int SRC_person_login_log_prompt = R.string.person_login_log_prompt;
    public static final int SRC_person_no_login_log = R.string.person_no_login_log;
    public static final int SRC_person_no_push_message = R.string.person_no_push_message;
    public static final int SRC_person_picture_video = R.string.person_picture_video;
    public static final int SRC_person_privacyPolicy = R.string.person_privacyPolicy;
    public static final int SRC_person_receive_push = R.string.person_receive_push;
    public static final int SRC_person_replace = R.string.person_replace;
    public static final int SRC_person_replace_wechat_ask = R.string.person_replace_wechat_ask;
    public static final int SRC_person_save_open_wechat_scan_code = R.string.person_save_open_wechat_scan_code;
    public static final int SRC_person_save_qr_code_to_local = R.string.person_save_qr_code_to_local;
    public static final int SRC_person_save_qr_code_to_phone = R.string.person_save_qr_code_to_phone;
    public static final int SRC_person_set_clean_cache = R.string.person_set_clean_cache;
    public static final int SRC_person_set_clean_cache_immediately = R.string.person_set_clean_cache_immediately;
    public static final int SRC_person_set_clean_cache_influences = R.string.person_set_clean_cache_influences;
    public static final int SRC_person_set_cleaning_cache = R.string.person_set_cleaning_cache;
    public static final int SRC_person_set_copy_account = R.string.person_set_copy_account;
    public static final int SRC_person_setting_previreMode = R.string.person_setting_previreMode;
    public static final int SRC_person_share_device_delete = R.string.person_share_device_delete;
    public static final int SRC_person_system_message = R.string.person_system_message;
    public static final int SRC_person_to_use_function_properly = R.string.person_to_use_function_properly;
    public static final int SRC_person_userPolicy = R.string.person_userPolicy;
    public static final int SRC_person_wechat_account = R.string.person_wechat_account;
    public static final int SRC_person_wechat_authorization_success = R.string.person_wechat_authorization_success;
    public static final int SRC_person_wechat_push = R.string.person_wechat_push;
    public static final int SRC_phone_number = R.string.phone_number;
    public static final int SRC_photo_album = R.string.photo_album;
    public static final int SRC_photos = R.string.photos;
    public static final int SRC_play_changeHD_alert = R.string.play_changeHD_alert;
    public static final int SRC_play_close = R.string.play_close;
    public static final int SRC_play_error_tips_1 = R.string.play_error_tips_1;
    public static final int SRC_play_error_tips_2 = R.string.play_error_tips_2;
    public static final int SRC_play_error_tips_3 = R.string.play_error_tips_3;
    public static final int SRC_play_error_tips_4 = R.string.play_error_tips_4;
    public static final int SRC_play_lamp_brightness = R.string.play_lamp_brightness;
    public static final int SRC_play_lamp_control = R.string.play_lamp_control;
    public static final int SRC_play_lamp_forFailure = R.string.play_lamp_forFailure;
    public static final int SRC_play_open = R.string.play_open;
    /**
     * This resource is also read by SRC_play_ptz_scale further up, so both fields hold one id.
     */
    public static final int SRC_play_ptz_focus = R.string.play_ptz_focus;
    public static final int SRC_play_ptz_zoom = R.string.play_ptz_zoom;
    public static final int SRC_play_realTime = R.string.play_realTime;
    public static final int SRC_play_screenRecord_end = R.string.play_screenRecord_end;
    public static final int SRC_play_screenRecording = R.string.play_screenRecording;
    public static final int SRC_play_screenshot_fail = R.string.play_screenshot_fail;
    public static final int SRC_play_screenshot_success = R.string.play_screenshot_success;
    public static final int SRC_play_video_cover = R.string.play_video_cover;
    public static final int SRC_play_video_keepOut = R.string.play_video_keepOut;
    public static final int SRC_play_video_loss = R.string.play_video_loss;
    public static final int SRC_playback = R.string.playback;
    public static final int SRC_playback_Migrate_now = R.string.playback_Migrate_now;
    public static final int SRC_playback_alarm_message_total = R.string.playback_alarm_message_total;
    public static final int SRC_playback_camera_dormant = R.string.playback_camera_dormant;
    public static final int SRC_playback_cloud_service_no_enable = R.string.playback_cloud_service_no_enable;
    public static final int SRC_playback_cloudless_video = R.string.playback_cloudless_video;
    public static final int SRC_playback_device_storage = R.string.playback_device_storage;
    public static final int SRC_playback_go_to_open = R.string.playback_go_to_open;
    public static final int SRC_playback_motion_detection_record = R.string.playback_motion_detection_record;
    public static final int SRC_playback_no_record = R.string.playback_no_record;
    public static final int SRC_playback_no_services_can_migrate = R.string.playback_no_services_can_migrate;
    public static final int SRC_playback_no_video = R.string.playback_no_video;
    public static final int SRC_playback_not_yet_purchase = R.string.playback_not_yet_purchase;
    public static final int SRC_playback_share_device_video = R.string.playback_share_device_video;
    public static final int SRC_playback_timed_record = R.string.playback_timed_record;
    public static final int SRC_playback_timeline_color_meaning = R.string.playback_timeline_color_meaning;
    public static final int SRC_playback_unable_to_watch = R.string.playback_unable_to_watch;
    public static final int SRC_playback_video_time_point = R.string.playback_video_time_point;
    public static final int SRC_playbcak_go_to_now = R.string.playbcak_go_to_now;
    public static final int SRC_plural = R.string.plural;
    public static final int SRC_port_number_error = R.string.port_number_error;
    public static final int SRC_preview_Initiating_call = R.string.preview_Initiating_call;
    public static final int SRC_preview_call = R.string.preview_call;
    public static final int SRC_preview_call_ended = R.string.preview_call_ended;
    public static final int SRC_preview_call_fail = R.string.preview_call_fail;
    public static final int SRC_preview_call_success = R.string.preview_call_success;
    public static final int SRC_preview_does_not_support_cruise = R.string.preview_does_not_support_cruise;
    public static final int SRC_preview_frequently_viewed_Description = R.string.preview_frequently_viewed_Description;
    public static final int SRC_preview_go_to_view = R.string.preview_go_to_view;
    public static final int SRC_preview_no_TF_view_cloud_video = R.string.preview_no_TF_view_cloud_video;
    public static final int SRC_preview_playback_no_video = R.string.preview_playback_no_video;
    public static final int SRC_preview_ptz_adjustment = R.string.preview_ptz_adjustment;
    public static final int SRC_preview_ptz_control_network_prompt = R.string.preview_ptz_control_network_prompt;
    public static final int SRC_preview_video_stop = R.string.preview_video_stop;
    public static final int SRC_preview_wait_tips = R.string.preview_wait_tips;
    public static final int SRC_preview_wake_camera_prompt = R.string.preview_wake_camera_prompt;
    public static final int SRC_prompt_sounds = R.string.prompt_sounds;
    public static final int SRC_prompt_sounds_content = R.string.prompt_sounds_content;
    public static final int SRC_prompt_sounds_text = R.string.prompt_sounds_text;
    public static final int SRC_push = R.string.push;
    public static final int SRC_record = R.string.record;
    /**
     * Reads the plain regain resource, separate from cloud_regain, which SRC_cloud_regain uses.
     */
    public static final int SRC_regain = R.string.regain;
    public static final int SRC_register = R.string.register;
    public static final int SRC_register_error_numberFormatFail = R.string.register_error_numberFormatFail;
    public static final int SRC_register_password_tips = R.string.register_password_tips;
    public static final int SRC_remote_control = R.string.remote_control;
    public static final int SRC_reset_password = R.string.reset_password;
    public static final int SRC_retry = R.string.retry;
    public static final int SRC_save_success = R.string.save_success;
    public static final int SRC_saving = R.string.saving;
    public static final int SRC_scan_LAN = R.string.scan_LAN;
    public static final int SRC_scan_results = R.string.scan_results;
    public static final int SRC_search = R.string.search;
    public static final int SRC_selectAll = R.string.selectAll;
    public static final int SRC_selectAll_cancel = R.string.selectAll_cancel;
    public static final int SRC_select_the_language_content = R.string.select_the_language_content;
    public static final int SRC_selection_time = R.string.selection_time;
    public static final int SRC_send_email_failure = R.string.send_email_failure;
    public static final int SRC_send_verify_fail = R.string.send_verify_fail;
    public static final int SRC_service_increase_order = R.string.service_increase_order;
    public static final int SRC_service_map_Immediately_open = R.string.service_map_Immediately_open;
    public static final int SRC_service_map_about = R.string.service_map_about;
    public static final int SRC_service_map_city_locate = R.string.service_map_city_locate;
    public static final int SRC_service_map_contact_phone_number = R.string.service_map_contact_phone_number;
    public static final int SRC_service_map_contact_sales = R.string.service_map_contact_sales;
    public static final int SRC_service_map_display_info = R.string.service_map_display_info;
    public static final int SRC_service_map_improve = R.string.service_map_improve;
    public static final int SRC_service_map_location_permission = R.string.service_map_location_permission;
    public static final int SRC_service_map_lowest_price = R.string.service_map_lowest_price;
    public static final int SRC_service_map_modify_outlet_info = R.string.service_map_modify_outlet_info;
    public static final int SRC_service_map_review_progress = R.string.service_map_review_progress;
    public static final int SRC_service_map_train = R.string.service_map_train;
    public static final int SRC_set_video_color = R.string.set_video_color;
    public static final int SRC_set_video_color_style = R.string.set_video_color_style;
    public static final int SRC_setting = R.string.setting;
    public static final int SRC_setting_password_module = R.string.setting_password_module;
    public static final int SRC_setting_save_failed = R.string.setting_save_failed;
    public static final int SRC_setting_select_time = R.string.setting_select_time;
    public static final int SRC_setting_select_timeOfVideo = R.string.setting_select_timeOfVideo;
    public static final int SRC_setting_time_zone = R.string.setting_time_zone;
    public static final int SRC_setting_tips = R.string.setting_tips;
    public static final int SRC_setting_tips_save = R.string.setting_tips_save;
    public static final int SRC_share = R.string.share;
    public static final int SRC_signal = R.string.signal;
    public static final int SRC_smart = R.string.smart;
    public static final int SRC_smoke = R.string.smoke;
    public static final int SRC_splash_skip = R.string.splash_skip;
    public static final int SRC_square = R.string.square;
    public static final int SRC_standard = R.string.standard;
    public static final int SRC_strong = R.string.strong;
    public static final int SRC_sunlight = R.string.sunlight;
    public static final int SRC_synchronous_device_phone = R.string.synchronous_device_phone;
    public static final int SRC_synchronous_time = R.string.synchronous_time;
    public static final int SRC_synchronous_time_success = R.string.synchronous_time_success;
    public static final int SRC_test_noInstallation_Wechat = R.string.test_noInstallation_Wechat;
    public static final int SRC_text_Hello = R.string.text_Hello;
    public static final int SRC_text_ID = R.string.text_ID;
    public static final int SRC_text_IMG = R.string.text_IMG;
    public static final int SRC_text_VIDEO = R.string.text_VIDEO;
    public static final int SRC_tfCard_already_for_mat = R.string.tfCard_already_for_mat;
    public static final int SRC_tfCard_format_alert = R.string.tfCard_format_alert;
    public static final int SRC_tfCard_format_alert_tips = R.string.tfCard_format_alert_tips;
    public static final int SRC_tfCard_format_fail = R.string.tfCard_format_fail;
    public static final int SRC_tfCard_noFormat = R.string.tfCard_noFormat;
    public static final int SRC_tfCard_normal = R.string.tfCard_normal;
    public static final int SRC_tfCard_nothing = R.string.tfCard_nothing;
    public static final int SRC_tfCard_status = R.string.tfCard_status;
    public static final int SRC_total = R.string.total;
    public static final int SRC_traffic_statistics_KB = R.string.traffic_statistics_KB;
    public static final int SRC_traffic_statistics_MB = R.string.traffic_statistics_MB;
    public static final int SRC_userInfo = R.string.userInfo;
    public static final int SRC_userInfo_change_password = R.string.userInfo_change_password;
    public static final int SRC_userInfo_no_binding_emailAndPhone = R.string.userInfo_no_binding_emailAndPhone;
    public static final int SRC_userInfo_password_determine = R.string.userInfo_password_determine;
    public static final int SRC_userInfo_password_new = R.string.userInfo_password_new;
    public static final int SRC_userInfo_password_original = R.string.userInfo_password_original;
    public static final int SRC_userInfo_password_original_enter = R.string.userInfo_password_original_enter;
    public static final int SRC_userInfo_password_tips_text_2 = R.string.userInfo_password_tips_text_2;
    public static final int SRC_userInfo_tips_text_1 = R.string.userInfo_tips_text_1;
    public static final int SRC_userInfo_tips_text_2 = R.string.userInfo_tips_text_2;
    public static final int SRC_userSettings_mobileData_trafficStat = R.string.userSettings_mobileData_trafficStat;
    public static final int SRC_userSettings_mobileData_trafficStat_thisTime = R.string.userSettings_mobileData_trafficStat_thisTime;
    /**
     * The field and the resource both use the molileData and Sata spellings, which also appear in
     * the entries that follow.
     */
    public static final int SRC_userSettings_molileData_trafficSata_clearAlern = R.string.userSettings_molileData_trafficSata_clearAlern;
    public static final int SRC_userSettings_molileData_trafficSata_clearData = R.string.userSettings_molileData_trafficSata_clearData;
    public static final int SRC_userSettings_molileData_trafficStat_thisDay = R.string.userSettings_molileData_trafficStat_thisDay;
    public static final int SRC_userSettings_molileData_trafficStat_thisMonth = R.string.userSettings_molileData_trafficStat_thisMonth;
    public static final int SRC_verify_code_error = R.string.verify_code_error;
    public static final int SRC_verify_code_sentAndChect = R.string.verify_code_sentAndChect;
    public static final int SRC_verify_error_caseSensitive = R.string.verify_error_caseSensitive;
    public static final int SRC_verify_overdue = R.string.verify_overdue;
    public static final int SRC_version = R.string.version;
    public static final int SRC_version_downloadedAndInstalled_tips = R.string.version_downloadedAndInstalled_tips;
    public static final int SRC_version_updateFailed = R.string.version_updateFailed;
    public static final int SRC_video_plays = R.string.video_plays;
    public static final int SRC_video_schedule = R.string.video_schedule;
    public static final int SRC_voice_control = R.string.voice_control;
    public static final int SRC_weak = R.string.weak;
    /**
     * This ends the alphabetical run begun after the note above the list. The three entries that
     * follow sit outside that order.
     */
    public static final int SRC_yes = R.string.yes;
    /**
     * This field and the two after it trail the sorted list and are not in name order; look here
     * as well as in the sorted run before adding one of these names again.
     */
    public static final int SRC_setting_password = R.string.setting_password;
    public static final int SRC_verify_obtain_again = R.string.verify_obtain_again;
    public static final int SRC_enter_password_confirm = R.string.enter_password_confirm;
    /**
     * A second run sorted by name begins here and continues to the end of the class, so a name
     * missing from the first run may be in this one.
     */
    public static final int SRC_Service_map_Go_to_here = R.string.Service_map_Go_to_here;
    public static final int SRC_Service_map_Investment_promotion = R.string.Service_map_Investment_promotion;
    public static final int SRC_Service_map_Service_outlets = R.string.Service_map_Service_outlets;
    public static final int SRC_Service_map_edit_info = R.string.Service_map_edit_info;
    public static final int SRC_Service_map_make_a_reservation = R.string.Service_map_make_a_reservation;
    public static final int SRC_Service_map_no_service_point = R.string.Service_map_no_service_point;
    public static final int SRC_Service_map_solve_your_problem = R.string.Service_map_solve_your_problem;
    public static final int SRC_adddevice_add_to_device_list = R.string.adddevice_add_to_device_list;
    /**
     * The resource says can_be_empty and is separate from
     * adddevice_device_password_cannot_be_empty further up, so the two messages are independent
     * texts.
     */
    public static final int SRC_adddevice_device_password_can_be_empty = R.string.adddevice_device_password_can_be_empty;
    /**
     * Separate from SRC_adddevice_configure_network_success and
     * SRC_adddevice_configure_network_succed further up; all three success messages read different
     * resources.
     */
    public static final int SRC_adddevice_network_configure_success = R.string.adddevice_network_configure_success;
    public static final int SRC_adddevice_the_store = R.string.adddevice_the_store;
    public static final int SRC_cloud_purchase_switch = R.string.cloud_purchase_switch;
    public static final int SRC_device_share = R.string.device_share;
    public static final int SRC_devicelist_share_linkvisual = R.string.devicelist_share_linkvisual;
    public static final int SRC_me_setting_discover_device = R.string.me_setting_discover_device;
    public static final int SRC_me_setting_shake_tips = R.string.me_setting_shake_tips;
    public static final int SRC_motion_detection_alarm_content = R.string.motion_detection_alarm_content;
    public static final int SRC_order_cancel_failedAndRetry = R.string.order_cancel_failedAndRetry;
    public static final int SRC_order_cancel_success = R.string.order_cancel_success;
    public static final int SRC_password_bindingFailed_wechat = R.string.password_bindingFailed_wechat;
    /**
     * Reads the plain payment_failed resource, separate from cloud_Payment_failed, which
     * SRC_cloud_paymemt_failed uses in the cloud block.
     */
    public static final int SRC_payment_failed = R.string.payment_failed;
    public static final int SRC_person_set_how_to_follow = R.string.person_set_how_to_follow;
    public static final int SRC_person_set_how_to_follow_prompt = R.string.person_set_how_to_follow_prompt;
    public static final int SRC_person_wechat_push_description = R.string.person_wechat_push_description;
    public static final int SRC_playback_TF_card_repair = R.string.playback_TF_card_repair;
    public static final int SRC_playback_fast_forward = R.string.playback_fast_forward;
    public static final int SRC_playback_fast_forward_does_not_open_sound = R.string.playback_fast_forward_does_not_open_sound;
    public static final int SRC_playback_have_cloud_can_migrate = R.string.playback_have_cloud_can_migrate;
    public static final int SRC_playback_no_tf_card_prompt = R.string.playback_no_tf_card_prompt;
    public static final int SRC_playback_no_video_this_time = R.string.playback_no_video_this_time;
    public static final int SRC_playback_times_the_speed = R.string.playback_times_the_speed;
    /**
     * The baidu and gaode entries come in pairs: one resource names the choice and another is the
     * not-installed message. Each of the four fields reads its own resource.
     */
    public static final int SRC_service_map_baidu = R.string.service_map_baidu;
    public static final int SRC_service_map_baidu_not_install = R.string.service_map_baidu_not_install;
    public static final int SRC_service_map_gaode = R.string.service_map_gaode;
    public static final int SRC_service_map_gaode_not_install = R.string.service_map_gaode_not_install;
    public static final int SRC_service_map_go_to_settle = R.string.service_map_go_to_settle;
    public static final int SRC_service_map_security_experience_number = R.string.service_map_security_experience_number;
    public static final int SRC_service_map_year_experience = R.string.service_map_year_experience;
    public static final int SRC_userInfo_alern = R.string.userInfo_alern;
    public static final int SRC_userInfo_logout = R.string.userInfo_logout;
    /**
     * The last two entries continue the second sorted run; a new entry should go in name order
     * within that run to keep it searchable.
     */
    public static final int SRC_userSettings_hard_decoded = R.string.userSettings_hard_decoded;
    public static final int SRC_userSettings_network_remind = R.string.userSettings_network_remind;
}
