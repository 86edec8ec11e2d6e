package com.bravora.modulesrc;

// Maps source string keys to their resource ids.
public final class SrcStringManager {

    /**
     * Each field copies an id from the generated R.string class, so renaming or deleting a string
     * resource stops this class from compiling until the matching field is changed too. The values
     * are resource ids, not text. Look them up through Context.getString or Resources when they
     * are used, and do not store them on disk or send them anywhere, because the ids are
     * regenerated on each build and can differ between builds. Where R.string fields are not
     * compile-time constants, as in Android library modules, these fields are not either: they are
     * set when the class initialises, so they cannot serve as switch case labels or annotation
     * values.
     */
    public final static int SRC_devicesetting_video_center_correction_Center = R.string.devicesetting_video_center_correction_Center;
    public final static int SRC_devicesetting_video_center_correction_Installation_mode = R.string.devicesetting_video_center_correction_Installation_mode;
    public final static int SRC_devicesetting_video_center_correction_Wall_mounted_lens_horizontal = R.string.devicesetting_video_center_correction_Wall_mounted_lens_horizontal;
    /**
     * Video is capitalised in both the constant and the resource name here and in the next three
     * entries. These are separate resources from the lower-case devicesetting_video_ entries
     * above, and the capital letter must stay in both places.
     */
    public final static int SRC_devicesetting_Video_center_correction_Ceiling_lens_down = R.string.devicesetting_Video_center_correction_Ceiling_lens_down;
    public final static int SRC_devicesetting_Video_center_correction_panorama = R.string.devicesetting_Video_center_correction_panorama;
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
     * The constant has a double underscore after devicesetting but the resource has a single one,
     * as in the next constant. Find the resource by its name on the right-hand side, not by
     * stripping SRC_ from the constant name.
     */
    public final static int SRC_devicesetting__area_Zoom = R.string.devicesetting_area_Zoom;
    public final static int SRC_devicesetting__area_motion = R.string.devicesetting_area_motion;
    public final static int SRC_adddevice_Wireless_add_connect_failed = R.string.adddevice_Wireless_add_connect_failed;
    public final static int SRC_adddevice_Wireless_add_not_support = R.string.adddevice_Wireless_add_not_support;
    public final static int SRC_adddevice_Wireless_add_mode_wired_device_password = R.string.adddevice_Wireless_add_mode_wired_device_password;
    public final static int SRC_person_alarm_selct_time_news = R.string.person_alarm_selct_time_news;
    public final static int SRC_devicesetting_Device_signal_Test_results_failed = R.string.devicesetting_Device_signal_Test_results_failed;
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
    public final static int SRC_preview_APP_record_permiddion = R.string.preview_APP_record_permiddion;
    public final static int SRC_preview_allow_audio_permission = R.string.preview_allow_audio_permission;
    public final static int SRC_devicesetting_alarm_set_video_delay = R.string.devicesetting_alarm_set_video_delay;
    public final static int SRC_devicesetting_alarm_set_video_delay_duration = R.string.devicesetting_alarm_set_video_delay_duration;
    public final static int SRC_preview_backup_cancel_down_prompt = R.string.preview_backup_cancel_down_prompt;
    public final static int SRC_devicelist_person_Equipment_time = R.string.devicelist_person_Equipment_time;
    public final static int SRC_login_Remember_Password = R.string.login_Remember_Password;
    public final static int SRC_devicesetting_Humanoid_detection = R.string.devicesetting_Humanoid_detection;
    public final static int SRC_devicelist_group_without_device = R.string.devicelist_group_without_device;
    public final static int SRC_person_alarm_tf_abnormal = R.string.person_alarm_tf_abnormal;
    public final static int SRC_person_alarm_not_exist = R.string.person_alarm_not_exist;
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
    public final static int SRC_addDevice_cannot_repeatedly = R.string.addDevice_cannot_repeatedly;
    /**
     * Resource names are case-sensitive. This constant and the next spell wifi in lower case while
     * their resources spell it WIFI, so the lower-case form would not compile as a resource name.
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
    public final static int SRC_adddevice_network_2_4G_prompt = R.string.adddevice_network_4G_prompt;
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
    public final static int SRC_adddevice_connect_fail_reason_1 = R.string.adddevice_connect_fail_reason_1;
    public final static int SRC_adddevice_connect_fail_reason_2 = R.string.adddevice_connect_fail_reason_2;
    public final static int SRC_adddevice_re_add = R.string.adddevice_re_add;
    public final static int SRC_adddevice_connect_fail_other_reason = R.string.adddevice_connect_fail_other_reason;
    public final static int SRC_adddevice_connect_fail_password_fail = R.string.adddevice_connect_fail_password_fail;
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

    public final static int SRC_Cloud_storage_service_install_alipay = R.string.Cloud_storage_service_install_alipay;
    public final static int SRC_cloud_help_feedback = R.string.cloud_help_feedback;
    public final static int SRC_cloud_help_problem_detail = R.string.cloud_help_problem_detail;
    public final static int SRC_cloud_help_what_want_to_say = R.string.cloud_help_what_want_to_say;
    public final static int SRC_cloud_help_Contact_type = R.string.cloud_help_Contact_type;
    public final static int SRC_ContactInformation = R.string.ContactInformation;
    public final static int SRC_cloud_submitFeedback = R.string.cloud_submitFeedback;
    public final static int SRC_appealsError = R.string.appealsError;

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
}
