package com.bravora.modulesrc;

/**
 * Public constants that map source-string keys to resource IDs for cloud storage,
 * device settings and device setup screens.
 */
public final class SrcStringManager {

    /*Cloud*/
    public static final int SRC_cloud_package_promotion_join_fail = R.string.cloud_package_promotion_join_fail;
    /**
     * Every value here is an Android string resource ID, to be passed to calls such as
     * Context.getString or TextView.setText, not the text itself. Resource IDs are assigned when
     * resources are compiled and can differ between builds. Persist the key name, not one of these
     * ints, when a stored choice must survive an app update. These two preview entries sit under
     * the Cloud heading but read preview keys.
     */
    public static final int SRC_preview_ptz_data_control = R.string.preview_ptz_data_control;
    public static final int SRC_preview_playback_channel = R.string.preview_playback_channel;
    public static final int SRC_cloud_is_about_expire = R.string.cloud_is_about_expire;

    /**
     * From here on most entries come in pairs. A private SRCString_ field reads the R.string ID
     * and a public SRC_ field copies it, so both hold the same int. Callers can only reach the
     * public name. The private one can be renamed freely, but renaming the public one breaks every
     * caller. Removing or renaming the resource key stops this class from compiling.
     */
    private static final int SRCString_cloud_migration = R.string.cloud_migration;
    public static final int SRC_cloud_migration = SRCString_cloud_migration;

    private static final int SRCString_Cloud_storage_service_channel = R.string.Cloud_storage_service_channel;
    public static final int SRC_Cloud_storage_service_channel = SRCString_Cloud_storage_service_channel;

    /**
     * The constants drop the _ios suffix, but the value comes from
     * Cloud_storage_service_valid_period_ios. Edit the text under that key.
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
     * Both constant names spell "paymemt", while the key is cloud_Payment_failed with a capital P.
     * Trace the text by the key, not the constant name. Resource names are case-sensitive, so
     * cloud_payment_failed would be a separate entry.
     */
    private static final int SRCString_cloud_paymemt_failed = R.string.cloud_Payment_failed;
    public static final int SRC_cloud_paymemt_failed = SRCString_cloud_paymemt_failed;

    /**
     * The key is capitalised as cloud_Unpaid. It is a separate entry from cloud_payment_unpaid,
     * read at 166, and the two IDs differ.
     */
    private static final int SRCString_cloud_unpaid = R.string.cloud_Unpaid;
    public static final int SRC_cloud_unpaid = SRCString_cloud_unpaid;

    /**
     * This reads cloud_Pay_alipay. The constant at 182 reads cloud_payment_Alipay. They are two
     * keys with two IDs, so changing one text leaves the other as it is.
     */
    private static final int SRCString_cloud_pay_alipay = R.string.cloud_Pay_alipay;
    public static final int SRC_cloud_pay_alipay = SRCString_cloud_pay_alipay;

    private static final int SRCString_cloud_in_use = R.string.cloud_in_use;
    public static final int SRC_cloud_in_use = SRCString_cloud_in_use;

    private static final int SRCString_cloud_not_used = R.string.cloud_not_used;
    public static final int SRC_cloud_not_used = SRCString_cloud_not_used;

    private static final int SRCString_cloud_video_corrupt = R.string.cloud_Video_corrupt;
    public static final int SRC_cloud_video_corrupt = SRCString_cloud_video_corrupt;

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
     * The private name lacks the cloud_ prefix that both the public name and the key carry. The
     * same holds at 106, 118, 121 and 135. Search by the public name or the key.
     */
    private static final int SRCString_regain = R.string.cloud_regain;
    public static final int SRC_cloud_regain = SRCString_regain;

    private static final int SRCString_obtain_connect = R.string.cloud_obtain_connect;
    public static final int SRC_cloud_obtain_connect = SRCString_obtain_connect;

    private static final int SRCString_cloud_get_status_fail = R.string.cloud_get_status_fail;
    public static final int SRC_cloud_get_status_fail = SRCString_cloud_get_status_fail;

    private static final int SRCString_cloud_Open_success = R.string.cloud_Open_success;
    public static final int SRC_cloud_Open_success = SRCString_cloud_Open_success;

    private static final int SRCString_cloud_Open_failed = R.string.cloud_Open_failed;
    public static final int SRC_cloud_Open_failed = SRCString_cloud_Open_failed;

    private static final int SRCString_buy_select_device_ch = R.string.cloud_buy_select_device_ch;
    public static final int SRC_cloud_buy_select_device_ch = SRCString_buy_select_device_ch;

    private static final int SRCString_manually_open = R.string.cloud_manually_open;
    public static final int SRC_cloud_manually_open = SRCString_manually_open;

    private static final int SRCString_cloud_offline_device_not_buy = R.string.cloud_offline_device_not_buy;
    public static final int SRC_cloud_offline_device_not_buy = SRCString_cloud_offline_device_not_buy;

    //扫码输入
    private static final int SRCString_cloud_enter_code = R.string.cloud_enter_code;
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
     * cloud_no_match_package is not the same key as cloud_no_match_card_package at 488. Pick the
     * one matching the screen.
     */
    public static final int SRC_cloud_no_match_package = SRCString_cloud_no_match_package;

    //微信客户端
    private static final int SRCString_cloud_client_wechat = R.string.cloud_client_wechat;
    public static final int SRC_cloud_client_wechat = SRCString_cloud_client_wechat;

    private static final int SRCString_cloud_client_wechat_secure_payment = R.string.cloud_client_wechat_secure_payment;
    public static final int SRC_cloud_client_wechat_secure_payment = SRCString_cloud_client_wechat_secure_payment;

    /**
     * The two PayPal keys are paypal and paypal_platform, without the cloud_ prefix used by most
     * payment keys in this section.
     */
    private static final int SRCString_paypal= R.string.paypal;
    public static final int SRC_paypal= SRCString_paypal;

    //Paypal支付平台：
    private static final int SRCString_paypal_platform= R.string.paypal_platform;
    public static final int SRC_paypal_platform= SRCString_paypal_platform;

    //扫码状态：
    private static final int SRCString_cloud_phone_status= R.string.cloud_phone_status;
    public static final int SRC_cloud_phone_status= SRCString_cloud_phone_status;

    //待支付
    private static final int SRCString_cloud_payment_unpaid= R.string.cloud_payment_unpaid;
    /**
     * This reads cloud_payment_unpaid, not cloud_Unpaid (70). The two IDs differ.
     */
    public static final int SRC_cloud_payment_unpaid = SRCString_cloud_payment_unpaid;

    //云卡套餐
    private static final int SRCSrting_cloud_Cloud_storage_package= R.string.cloud_Cloud_storage_package;
    /**
     * The private field is spelled SRCSrting_. Only the public SRC_cloud_Cloud_storage_package is
     * visible to callers.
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
     * The key is network_anomalies with no cloud_ prefix, although both constant names have one.
     * Edit the text under network_anomalies.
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
     * The key is binding_failure. The _retry suffix exists only in the constant names.
     */
    public static final int SRC_binding_failure_retry = SRCString_binding_failure_retry;

    private static final int SRCString_device_bound_unbindAndRetry= R.string.device_bound_unbindAndRetry;
    /**
     * This key asks the user to unbind first. It is a separate ID from the plain binding failure
     * above.
     */
    public static final int SRC_device_bound_unbindAndRetry = SRCString_device_bound_unbindAndRetry;

    //开启
    private static final int SRCString_open= R.string.open_2;
    /**
     * The key is open_2. The private name drops the _2 suffix, while the public name keeps it.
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
     * day and day_plural are two R.string entries, not an R.plurals resource. The caller must
     * choose between them for a given count, for example day for 1 and day_plural for 30.
     */
    public static final int SRC_day_plural = SRCString_day_plural;

    private static final int SRCString_months= R.string.months;
    public static final int SRC_months = SRCString_months;

    private static final int SRCString_months_plural= R.string.months_plural;
    /**
     * The same singular/plural split applies to months and months_plural. Choosing by count is
     * left to the caller.
     */
    public static final int SRC_months_plural = SRCString_months_plural;

    private static final int SRCString_cloud_renewal_fee_hour= R.string.cloud_Renewal_fee_hour;
    /**
     * This is the only public constant here without the SRC_ prefix. Callers write
     * SrcStringManager.cloud_renewal_fee_hour. The key has a capital R: cloud_Renewal_fee_hour.
     */
    public static final int cloud_renewal_fee_hour = SRCString_cloud_renewal_fee_hour;

    //无法续费
    private static final int SRCString_cloud_unable_to_renew= R.string.cloud_unable_to_renew;
    public static final int SRC_cloud_unable_to_renew = SRCString_cloud_unable_to_renew;

    /**
     * Entries declared straight from R, like this one, hold the same value as the two-field form.
     * The second field adds nothing at run time.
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
    /**
     * The help tips run 1 to 9, and each constant's number matches its key's suffix. A new tip
     * needs both a resource key and a matching constant.
     */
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
     * Tip 7 is declared directly from R, without a private companion or a text note. It still
     * belongs to the same numbered series.
     */
    public static final int SRC_help_cloud_storage_textTips_7 = R.string.help_cloud_storage_textTips_7;

    //不需要配网  可以不隶属于单一设备。在通道之间进行使用和切换。
    private static final int SRCString_help_cloud_storage_textTips_8= R.string.help_cloud_storage_textTips_8;
    public static final int SRC_help_cloud_storage_textTips_8 = SRCString_help_cloud_storage_textTips_8;

    //套餐包为多个的时候可以根据通道选择切换。点击云视频列表可以选择为“所属设备”和“关联通道”。
    private static final int SRCString_help_cloud_storage_textTips_9= R.string.help_cloud_storage_textTips_9;
    public static final int SRC_help_cloud_storage_textTips_9 = SRCString_help_cloud_storage_textTips_9;

    /**
     * help_cloud_storage_function is separate from the numbered help_cloud_storage_textTips_ keys.
     */
    public static final int SRC_help_cloud_storage_function = R.string.help_cloud_storage_function;

    /**
     * valid_until has no cloud_ prefix. It appears alongside the cloud video open and stop texts.
     */
    public static final int SRC_valid_until = R.string.valid_until;
    public static final int SRC_cloud_video_open = R.string.cloud_video_open;
    public static final int SRC_cloud_video_stop = R.string.cloud_video_stop;

    /**
     * The cloud_tips_text constants in this class cover 3, 4, 5, 8, 9 and 10 here, with 1 and 2 at
     * 407 and 408. Each number equals the key's suffix.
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
     * These complete the cloud_tips_text series started at 352, numbers 1 and 2.
     */
    public static final int SRC_cloud_tips_text_1 = R.string.cloud_tips_text_1;
    public static final int SRC_cloud_tips_text_2 = R.string.cloud_tips_text_2;

    public static final int SRC_remaining_days_service = R.string.remaining_days_service;

    public static final int SRC_cloud_channel_record_off = R.string.cloud_channel_record_off;

    public static final int SRC_cloud_store = R.string.cloud_store;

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

    /**
     * This is one of the few playback_ keys in this class. It reads playback_cloud_video_purchase.
     */
    public static final int SRC_playback_cloud_video_purchase = R.string.playback_cloud_video_purchase;

    public static final int SRC_cloud_unknow = R.string.cloud_unknow;

    /**
     * Two keys exist for the same idea with different word order: playback_not_found_TFcard here
     * and playback_tf_card_not_found at 483. They have distinct IDs, so editing one text does not
     * change the other.
     */
    public static final int SRC_playback_not_found_TFcard = R.string.playback_not_found_TFcard;

    /**
     * This is the second TF card key. See 481. Callers decide which one a screen shows.
     */
    public static final int SRC_playback_tf_card_not_found = R.string.playback_tf_card_not_found;

    //云卡服务
    public static final int SRC_cloud_card = R.string.cloud_card;

    /**
     * This reads cloud_no_match_card_package, which is different from cloud_no_match_package at
     * 144.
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

    /**
     * cloud_recording_expired is a single key. It is not tied to any of the renewal constants
     * above.
     */
    public static final int SRC_cloud_recording_expired = R.string.cloud_recording_expired;

    /**
     * These three person_ keys relate to a 32-bit download. 505 and 506 are a title and detail
     * pair.
     */
    public static final int SRC_person_32_compatible_download = R.string.person_32_compatible_download;
    public static final int SRC_person_get_last_32_bit = R.string.person_get_last_32_bit;
    public static final int SRC_person_get_last_32_bit_detail = R.string.person_get_last_32_bit_detail;

    /**
     * cloud_payment_be_completed is a separate key from cloud_Order_paid (85) and
     * cloud_payment_unpaid (166).
     */
    public static final int SRC_cloud_payment_be_completed = R.string.cloud_payment_be_completed;

    //无套餐
    public static final int SRC_CLOUD_NO_PURCHASE = R.string.cloud_no_purchase;

    /**
     * The person_unbundle group runs from 513 to 521. It holds a title, a description, the action
     * text, and separate success and failure texts, each with its own ID.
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
     * This key sits under the device setup section but reads
     * devicelist_alarm_push_channel_Renewal_fee, with a capital R in Renewal. The lowercase form
     * would be a different resource.
     */
    public static final int SRC_devicelist_alarm_push_channel_Renewal_fee = R.string.devicelist_alarm_push_channel_Renewal_fee;
}
