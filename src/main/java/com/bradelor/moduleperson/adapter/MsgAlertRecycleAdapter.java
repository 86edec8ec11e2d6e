/*
 * Binds a list of alert messages into RecyclerView rows. Each row shows a name, a type icon and a
 * coloured type label, an optional thumbnail, the device ID, a time of day and a channel number,
 * plus an unread marker. The add, set and clear methods change the list and refresh every row.
 * onBindViewHolder matches the type code to an icon and colour, and gets the label through
 * getCNString. getCNString finds the code's index in mTypeENList and reads the label at the same
 * index in mTypeStringList; the constructor builds both, and the baby-bed flag decides their
 * contents. One shared SimpleDateFormat has its time zone set on every bind, so a zone given
 * through setFormatTimeZone lasts only until the next row is bound. Taps go from the holder to the
 * ItemClickListener with the tapped position and message.
 */
package com.bradelor.moduleperson.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.bradelor.moduleperson.R;
import com.bradelor.moduleperson.R2;
import com.dalvafen.http.cache.LocalCacheManager;
import com.dalvafen.http.cache.impl.BitmapCache;
import com.dalvafen.http.pojo.message.AlertMessageInfo;
import com.bravora.commonutils.odm.JAODMManager;
import com.bravora.commonutils.odm.round2.JAGeneral;
import com.bravora.commonutils.utils.FileUtil;
import com.bravora.commonutils.utils.encryption.EncryptionUtil;
import com.bravora.modulesrc.SrcStringManager;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.TimeZone;

public class MsgAlertRecycleAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final String TAG = MsgAlertRecycleAdapter.class.getSimpleName();

    /**
     * 门铃
     */
    private static final String MESSAGE_TYPE_DOOR_BELL = "dk";
    /**
     * 低功耗电池告警
     */
    private static final String MESSAGE_TYPE_BC_LOWPOWER = "bc_lowpower";
    /**
     * 低功耗电池告警，带电池电量的
     */
    private static final String MESSAGE_TYPE_BC_LOWPOWER2 = "bc_lowpower2";
    /**
     * 移动侦测告警
     */
    private static final String MESSAGE_TYPE_MOTION_DETECT = "md";

    /**
     * TF卡未插入
     */
    private static final String MESSAGE_TYPE_TF_NOT_EXIST = "tf_not_exist";

    /**
     * TF卡异常
     */
    private static final String MESSAGE_TYPE_TF_ERROR = "tf_error";

    /**
     * 云存即将过期
     */
    private static final String MESSAGE_TYPE_CLOUD_PAST_DUE = "osscloud";

    /**
     * 云存流量不足
     */
    private static final String MESSAGE_TYPE_NOFLOW = "noflow";

    /**
     * 4G云存套餐过期
     */
    private static final String MESSAGE_TYPE_PACKAGE = "ppackageexpired";


    /**
     * 云存人体检测告警
     */
    private static final String MESSAGE_TYPE_HUMANOID_DETECTION = "hd";

    /**
     * 云存人脸检测告警
     */
    private static final String MESSAGE_TYPE_FACE_DETECTION = "fd";

    /**
     * 视频丢失
     */
    private static final String MESSAGE_TYPE_VIDEO_LOST = "lv";

    /**
     * 硬盘未找到
     */
    private static final String MESSAGE_TYPE_HARD_DISK_NONE = "nd";

    /**
     * 硬盘掉线
     */
    private static final String MESSAGE_TYPE_HARD_DISK_FALL = "de";

    /**
     * 硬盘空间不足
     */
    private static final String MESSAGE_TYPE_HARD_DISK_SPANCE = "db";

    /**
     * 手表低血氧报警
     */
    private static final String MESSAGE_TYPE_YWBO = "ywbo";

    /**
     * 手表心率报警
     */
    private static final String MESSAGE_TYPE_YWBH = "ywbh";

    /**
     * 宝宝跌落小床
     */
    private static final String MESSAGE_TYPE_YWBD = "ywbd";

    /**
     * 宝宝发烧
     */
    private static final String MESSAGE_TYPE_YWBF = "ywbf";

    /**
     * 手表电量低
     */
    private static final String MESSAGE_TYPE_YWBB = "ywbb";

    /**
     * app端显示的告警名称List
     */
    private int[] mTypeList = {
            SrcStringManager.SRC_alarmMessage_msgType_md,
            SrcStringManager.SRC_aperson_alarm_Doorbell_push,
            SrcStringManager.SRC_person_alarm_Low_battery_alarm,
            SrcStringManager.SRC_person_alarm_Low_battery_alarm,
            SrcStringManager.SRC_play_video_loss,
            SrcStringManager.SRC_play_video_keepOut,
            SrcStringManager.SRC_play_video_cover,
            SrcStringManager.SRC_devSetting_hardDisk_cannotFind,
            SrcStringManager.SRC_devSetting_hardDisk_error,
            SrcStringManager.SRC_devSetting_hardDisk_insufficient,
            SrcStringManager.SRC_devPlay_video_error,
            SrcStringManager.SRC_magnetic_door,
            SrcStringManager.SRC_infrared,
            SrcStringManager.SRC_smoke,
            SrcStringManager.SRC_voice_control,
            SrcStringManager.SRC_remote_control,
            SrcStringManager.SRC_alarmMessage_msgType_bi,
            SrcStringManager.SRC_person_alarm_tf_abnormal,
            SrcStringManager.SRC_person_alarm_not_exist,
            SrcStringManager.SRC_cloud_is_about_expire,
            SrcStringManager.SRC_devicesetting_flow_alarm_push,
            SrcStringManager.SRC_setting_4G_package_expire,
            SrcStringManager.SRC_devicesetting_Humanoid_detection1,
            SrcStringManager.SRC_devicesetting_face_detection};


    /**
     * Labels resolved from mTypeList in order: 24 entries, or 29 when the baby-bed flag appends
     * five more. Index i must describe the same alert as mTypeENList[i], because getCNString pairs
     * the two by position.
     */
    private List<String> mTypeStringList;

    /**
     * Type codes loaded from ENCODE or ENCODE2 in the constructor. A code's position here picks
     * its label in mTypeStringList.
     */
    private String[] mTypeENList;
    /**
     * 告警类型英文表数组资源id
     */
    private static final int ENCODE = R.array.alert_type_en_code_list;
    /**
     * 告警类型英文表数组资源id（支持宝宝床告警时使用）
     */
    private static final int ENCODE2 = R.array.alert_type_en_code_list2;

    /**
     * Text colours for the type label. The low-power and cloud colours point to the same resource,
     * so those rows look alike.
     */
    private static final int COLOR_DOOR_BELL = R.color.src_c22;
    private static final int COLOR_MOTION_DETECT = R.color.src_blue;
    private static final int COLOR_LOW_POWER = R.color.src_c23;
    private static final int COLOR_GENERAL = R.color.src_c24;
    private static final int COLOR_CLOUD = R.color.src_c23;
    private static final int DEFAULT_IMAGE_LOW_POWER = R.mipmap.icon_photo_low_power;
    /**
     * Placeholder that Glide shows while a row's thumbnail loads.
     */
    private static final int DEFAULT_IMAGE_GENERAL = R.mipmap.icon_photo_unloading_list;

    private static final int TYPE_HUMANOID_DETECTION = R.mipmap.icon_humanoid_detection;
    private static final int TYPE_FACE_DETECTION = R.mipmap.icon_face_detection;

    /**
     * Icons for the type ImageView; TYPE_IMAGE_OTHER is the fallback for any code the bind chain
     * does not match.
     */
    private static final int TYPE_IMAGE_MOTION_DETECT = R.mipmap.icon_alert_mobile_detective;
    private static final int TYPE_IMAGE_DOOR_BELL = R.mipmap.icon_alert_alarm_push_doorbell;
    private static final int TYPE_IMAGE_LOW_POWER = R.mipmap.icon_alert_low_power;
    private static final int TYPE_IMAGE_OTHER = R.mipmap.icon_alert_other;

    private static final int TYPE_TFCARD_ABNORMAL = R.mipmap.icon_alert_tf_exception;
    private static final int TYPE_NO_TFCARD = R.mipmap.icon_alert_tf_none;

    private static final int TYPE_CLOUD_PAST_DUE = R.mipmap.icon_alert_cloud;
    private static final int TYPE_CLOUD_ALERT_FLOW = R.mipmap.icon_alert_flow;
    private static final int TYPE_CLOUD_ALERT_HARD_DISK_FALL = R.mipmap.icon_alert_hard_disk_fall;
    private static final int TYPE_CLOUD_ALERT_HARD_DISK_NONE = R.mipmap.icon_alert_hard_disk_none;
    private static final int TYPE_CLOUD_ALERT_HARD_DISK_SPANCE = R.mipmap.icon_alert_hard_disk_spance;
    private static final int TYPE_CLOUD_ALERT_HUMAN_FACE = R.mipmap.icon_alert_human_face;
    private static final int TYPE_CLOUD_ALERT_PEDESTRIAN = R.mipmap.icon_alert_pedestrian;
    private static final int TYPE_CLOUD_ALERT_VIDEO_LOST = R.mipmap.icon_alert_video_lost;

    /**
     * 宝宝跌落床
     */
    private static final int TYPE_YWBD = R.mipmap.icon_baby_bracelet_fall;
    /**
     * 宝宝发烧
     */
    private static final int TYPE_YWBF = R.mipmap.icon_baby_fever;
    /**
     * 手表电量低
     */
    private static final int TYPE_YWBB = R.mipmap.icon_bracelet_low_battery;
    /**
     * 血氧告警
     */
    private static final int TYPE_YWBO = R.mipmap.blood_oxygen_icon;
    /**
     * 心跳告警
     */
    private static final int TYPE_YWBH = R.mipmap.heart_rate_icon;


    private Context mContext;
    private List<AlertMessageInfo> mAlertMsgList;
    private ItemClickListener mListener;
    /**
     * A single formatter for all rows, showing the time of day only. Every bind sets its time zone
     * before formatting.
     */
    private SimpleDateFormat mSDF;
    /**
     * 是否支持宝宝床告警显示，false 表示不支持,true 表示支持
     */
    private boolean supportBabyBedDisplay = false;

    /**
     * The flag must be read before initData, because initData appends the baby labels only when it
     * is true. If no JAGeneral is available, the flag stays false and the shorter code array is
     * used.
     */
    public MsgAlertRecycleAdapter(Context context) {
        mContext = context;
        mAlertMsgList = new ArrayList<>();
        mSDF = new SimpleDateFormat("HH:mm:ss");
        JAGeneral jaGeneral = JAODMManager.mJAODMManager.getJaGeneral();
        if(jaGeneral != null)
            supportBabyBedDisplay = jaGeneral.isSupportBabyBedDisplay();
        initData();

        if(supportBabyBedDisplay){
            mTypeENList = mContext.getResources().getStringArray(ENCODE2);
        }else{
            mTypeENList = mContext.getResources().getStringArray(ENCODE);
        }
    }

    /**
     * 加载文字资源
     */
    private void initData() {
        // Rebuilds the label list from scratch. Its length must match the code array chosen in the
        // constructor for lookups to line up.
        mTypeStringList = new ArrayList<>();
        for(int type : mTypeList){
            mTypeStringList.add(mContext.getResources().getString(type));
        }

        if(supportBabyBedDisplay){
            //加入5个新的告警类型
            mTypeStringList.add(mContext.getResources().getString(SrcStringManager.SRC_alarm_baby_bracelet_fall));
            mTypeStringList.add(mContext.getResources().getString(SrcStringManager.SRC_alarm_baby_fever_warning));
            mTypeStringList.add(mContext.getResources().getString(SrcStringManager.SRC_alarm_bracelet_power_low));
            mTypeStringList.add(mContext.getResources().getString(SrcStringManager.SRC_alarm_baby_ox_blood));
            mTypeStringList.add(mContext.getResources().getString(SrcStringManager.SRC_alarm_baby_heart));
        }
    }

    /**
     * Appends to the end of the list.
     */
    public void addAlertMsgList(List<AlertMessageInfo> alertMsgList) {
        addAlertMsgList(alertMsgList, false);
    }

    /**
     * A null or empty list is ignored, and no refresh happens. With top set, the new items go
     * before the existing ones in their given order. Either way every row is rebound.
     */
    public void addAlertMsgList(List<AlertMessageInfo> alertMsgList, boolean top) {
        if (alertMsgList == null || alertMsgList.isEmpty()) return;
        if (top) {
            mAlertMsgList.addAll(0, alertMsgList);
        } else {
            mAlertMsgList.addAll(alertMsgList);
        }
        notifyDataSetChanged();
    }

    /**
     * Returns the adapter's own list, not a copy. Edits made through it show up on the next bind,
     * but they do not trigger a refresh by themselves.
     */
    public List<AlertMessageInfo> getAlertMsgList() {
        return mAlertMsgList;
    }

    /**
     * Copies the elements into the adapter's own list, so later changes to the argument do not
     * affect the rows.
     */
    public void setAlertMsgList(List<AlertMessageInfo> alertMsgList) {
        mAlertMsgList.clear();
        mAlertMsgList.addAll(alertMsgList);
        notifyDataSetChanged();
    }

    public void clear() {
        mAlertMsgList.clear();
        notifyDataSetChanged();
    }

    /**
     * Linear search for the code. If it matches at index 3, the label is mTypeStringList.get(3).
     * With no match the loop leaves i equal to the array length, and the generic "other" string is
     * returned.
     */
    private String getCNString(String type) {
        int i = 0;
        for (; i < mTypeENList.length; i++) {
            if (type.equals(mTypeENList[i]))  break;
        }
        if (i >= mTypeENList.length) {
            return mContext.getResources().getString(SrcStringManager.SRC_other);
        }
        String string = mTypeStringList.get(i);
        return string;
    }

    /**
     * An ID that TimeZone cannot parse gives GMT. Any zone set here is replaced on the next bind.
     */
    public void setFormatTimeZone(String timezone) {
        mSDF.setTimeZone(TimeZone.getTimeZone(timezone));
    }

    /**
     * There is only one row type, so viewType is not used.
     */
    @Override
    public MsgAlertHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.person_item_message_alert, parent, false);
        return new MsgAlertHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // This cast holds because onCreateViewHolder only ever creates MsgAlertHolder.
        MsgAlertHolder msgAlertHolder = (MsgAlertHolder) holder;
        final AlertMessageInfo msgInfo = mAlertMsgList.get(position);

        String name = msgInfo.getName();
        // Visibility is set in both branches because recycled holders keep whatever state the
        // previous row left behind.
        if (TextUtils.isEmpty(name)) {
            msgAlertHolder.mNameTv.setVisibility(View.GONE);
        } else {
            msgAlertHolder.mNameTv.setVisibility(View.VISIBLE);
            msgAlertHolder.mNameTv.setText(name);
        }

        String type = msgInfo.getType();

        //ImageView showing different image for differentAlert type.
        int typeColor = COLOR_GENERAL;
        // Defaults for any code that none of the comparisons below match.
        int typeImage = TYPE_IMAGE_OTHER;

        // Both low-power codes get the same icon and colour; they differ only in the label suffix
        // added further down.
        if (MESSAGE_TYPE_BC_LOWPOWER2.equals(type)) {
            typeColor = COLOR_LOW_POWER;
            typeImage = TYPE_IMAGE_LOW_POWER;
        } else if (MESSAGE_TYPE_BC_LOWPOWER.equals(type)) {
            typeColor = COLOR_LOW_POWER;
            typeImage = TYPE_IMAGE_LOW_POWER;
        } else if (MESSAGE_TYPE_DOOR_BELL.equals(type)) {
            typeColor = COLOR_DOOR_BELL;
            typeImage = TYPE_IMAGE_DOOR_BELL;
        } else if (MESSAGE_TYPE_MOTION_DETECT.equals(type)) {
            typeColor = COLOR_MOTION_DETECT;
            typeImage = TYPE_IMAGE_MOTION_DETECT;
        } else if (MESSAGE_TYPE_TF_NOT_EXIST.equals(type)) {
            typeColor = COLOR_LOW_POWER;
            typeImage = TYPE_NO_TFCARD;
        } else if (MESSAGE_TYPE_TF_ERROR.equals(type)) {
            typeColor = COLOR_LOW_POWER;
            typeImage = TYPE_TFCARD_ABNORMAL;
        } else if (MESSAGE_TYPE_CLOUD_PAST_DUE.equals(type)) {
            typeColor = COLOR_CLOUD;
            typeImage = TYPE_CLOUD_PAST_DUE;
        } else if (MESSAGE_TYPE_NOFLOW.equals(type)) {
            typeColor = COLOR_CLOUD;
            typeImage = TYPE_CLOUD_ALERT_FLOW;
        } else if (MESSAGE_TYPE_PACKAGE.equals(type)) {
            typeColor = COLOR_CLOUD;
            typeImage = TYPE_CLOUD_PAST_DUE;
        } else if (MESSAGE_TYPE_HUMANOID_DETECTION.equals(type)) {
            typeColor = COLOR_MOTION_DETECT;
            typeImage = TYPE_CLOUD_ALERT_PEDESTRIAN;
        } else if (MESSAGE_TYPE_FACE_DETECTION.equals(type)) {
            typeColor = COLOR_MOTION_DETECT;
            typeImage = TYPE_CLOUD_ALERT_HUMAN_FACE;
        } else if (MESSAGE_TYPE_VIDEO_LOST.equals(type)) {
            typeColor = COLOR_LOW_POWER;
            typeImage = TYPE_CLOUD_ALERT_VIDEO_LOST;
        } else if (MESSAGE_TYPE_HARD_DISK_NONE.equals(type)) {
            typeColor = COLOR_LOW_POWER;
            typeImage = TYPE_CLOUD_ALERT_HARD_DISK_NONE;
        } else if (MESSAGE_TYPE_HARD_DISK_FALL.equals(type)) {
            typeColor = COLOR_LOW_POWER;
            typeImage = TYPE_CLOUD_ALERT_HARD_DISK_FALL;
        } else if (MESSAGE_TYPE_HARD_DISK_SPANCE.equals(type)) {
            typeColor = COLOR_LOW_POWER;
            typeImage = TYPE_CLOUD_ALERT_HARD_DISK_SPANCE;
        }

        // The wristband and baby codes are checked only when the flag is set; otherwise they keep
        // the defaults. None of them matches the chain above, so this block never overwrites a
        // value already chosen.
        if(supportBabyBedDisplay){

            if (MESSAGE_TYPE_YWBD.equals(type)) {
                typeColor = COLOR_LOW_POWER;
                typeImage = TYPE_YWBD;
            } else if (MESSAGE_TYPE_YWBF.equals(type)) {
                typeColor = COLOR_LOW_POWER;
                typeImage = TYPE_YWBF;
            } else if (MESSAGE_TYPE_YWBB.equals(type)) {
                typeColor = COLOR_LOW_POWER;
                typeImage = TYPE_YWBB;
            } else if (MESSAGE_TYPE_YWBO.equals(type)) {
                typeColor = COLOR_LOW_POWER;
                typeImage = TYPE_YWBO;
            } else if (MESSAGE_TYPE_YWBH.equals(type)) {
                typeColor = COLOR_LOW_POWER;
                typeImage = TYPE_YWBH;
            }
        }

        // The icon and colour are always applied, including the defaults, so a recycled row does
        // not keep the previous type's look.
        msgAlertHolder.mPushTypeIv.setImageResource(typeImage);
        msgAlertHolder.mTypeTv.setTextColor(mContext.getResources().getColor(typeColor));

        // An empty or null URL hides the thumbnail view entirely.
        String imgUrl = msgInfo.getOssImageUrl();
        if (!TextUtils.isEmpty(imgUrl)) {

            // 本地缓存文件名由去掉参数后的地址生成
            int queryIndex = imgUrl.indexOf("?");
            // For example, "a/b.jpg?x=1" and "a/b.jpg?x=2" both become "a/b.jpg", so they share
            // one cache file.
            String keyUrl = queryIndex >= 0 ? imgUrl.substring(0, queryIndex) : imgUrl;
            // If this key is empty, the row never checks for a local file, and the load listener
            // never writes one.
            String imageKey = EncryptionUtil.encode(keyUrl.getBytes());
            String localPath = null;
            if (!TextUtils.isEmpty(imageKey)) {
                File file = new File(FileUtil.getCacheMessageDir() + imageKey);
                if (file.exists()) {
                    localPath = file.getAbsolutePath();
                }
            }
            // The view is made visible again because a recycled holder may have hidden it for an
            // earlier row without an image.
            msgAlertHolder.mMessageIv.setVisibility(View.VISIBLE);
            // This is a final copy so the anonymous listener below can read the key.
            final String key = imageKey;
            // An existing cache file is loaded from disk; otherwise the remote URL is fetched. The
            // result is decoded as a Bitmap so the listener can save it.
            Glide.with(mContext)
                    .load(TextUtils.isEmpty(localPath) ? imgUrl : localPath)
                    .asBitmap()
                    .placeholder(DEFAULT_IMAGE_GENERAL)
                    .dontAnimate()
                    .listener(new RequestListener<String, Bitmap>() {
                        @Override
                        public boolean onException(Exception e, String model, Target<Bitmap> target, boolean isFirstResource) {
                            // The failure is recorded on the message itself. Returning false
                            // leaves Glide to handle the failed load as usual.
                            msgInfo.setLoadImageException(true);
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Bitmap resource, String model, Target<Bitmap> target, boolean isFromMemoryCache, boolean isFirstResource) {
                            // A null bitmap counts as a failure. Any other result clears a flag
                            // that an earlier failure may have set.
                            if (resource == null) {
                                msgInfo.setLoadImageException(true);
                            } else {
                                msgInfo.setLoadImageException(false);
                                if (key != null && !TextUtils.isEmpty(key)){

                                    String filePath = FileUtil.getCacheMessageDir() + key;
                                    File bmpFile = new File(filePath);
                                    // The file is written only if it is not already there, so a
                                    // load from the local file does not rewrite it.
                                    if (!bmpFile.exists()) {

                                        // The maximum duration is 3 × 24 × 60 × 60 × 1000 =
                                        // 259,200,000 ms, which is three days and fits in an int.
                                        LocalCacheManager cacheManager = new LocalCacheManager.Builder()
                                                .setCache(new BitmapCache()) // 设置缓存的实现方式
                                                .setMaxDuration(3 * 24 * 60 * 60 * 1000) // 设置总的有效缓存时间
                                                .build();
                                        cacheManager.put(new BitmapCache.BitmapSource(bmpFile, resource), filePath, 11);

                                    }

                                }

                            }
                            return false;
                        }
                    })
                    .into(msgAlertHolder.mMessageIv);
        } else {
            msgAlertHolder.mMessageIv.setVisibility(View.GONE);
        }

        // The label comes from resources, followed by ": " and the device ID.
        String eseeId = mContext.getResources().getString(SrcStringManager.SRC_text_ID) + ": " + msgInfo.getEseeid();
        msgAlertHolder.mDeviceIdTv.setText(eseeId);



        // All the time values are seconds; they are multiplied by 1000 before formatting as
        // milliseconds.
        long dev_time = msgInfo.getDev_time();
        // A dev_time of zero or below counts as missing, and the platform time is shown in the
        // phone's zone.
        if(dev_time<=0){
            mSDF.setTimeZone(TimeZone.getDefault());
            //设备时间无效时，使用平台上报的时间来转换，避免显示成 1970-01-01 之类的时间
            msgAlertHolder.mTimeTv.setText(mSDF.format(Long.valueOf(msgInfo.getTime()) * 1000));

        }else{
            String deviceTimeZone = msgInfo.getTimezone();
            if(TextUtils.isEmpty(deviceTimeZone)){
                //告警没有时区信息，通过平台上报的时间和设备时间做对比


                if(Math.abs(msgInfo.getDev_time() - msgInfo.getTime()) >=3000){
                    //两者相差3000及以上，设备时间按 GMT0 格式化

                    mSDF.setTimeZone(TimeZone.getTimeZone("GMT0:00"));

                    msgAlertHolder.mTimeTv.setText(mSDF.format(Long.valueOf(msgInfo.getDev_time()) * 1000));


                }else{
                    //两者相差3000以内，使用当前时区

                    mSDF.setTimeZone(TimeZone.getDefault());

                    msgAlertHolder.mTimeTv.setText(mSDF.format(Long.valueOf(msgInfo.getDev_time()) * 1000));
                }





            }
            else{
                long  alertTime = msgInfo.getDev_time();
                // The device zone is appended after "GMT". For example, "+08:00" gives
                // "GMT+08:00", so a dev_time of 0 shows 08:00:00. A zone string that cannot be
                // parsed falls back to GMT.
                mSDF.setTimeZone(TimeZone.getTimeZone("GMT"+deviceTimeZone));

                // The offset is in minutes and is turned into seconds here; an offset of 60 adds
                // 3600 s and shows one hour later. The 60L keeps the sum in long arithmetic.
                if(msgInfo.getIsDST()==1){
                    //夏令时，告警时间需要加上夏令时偏移
                    alertTime +=msgInfo.getDSTOffset()*60L;
                }
                msgAlertHolder.mTimeTv.setText(mSDF.format(Long.valueOf(alertTime) * 1000));
            }


        }

        // The extra data may be missing, in which case both keys stay null.
        AlertMessageInfo.extraParam extParam = msgInfo.getExtraParam();
        String ywkey = null;
        String bckey = null;

        if(extParam!=null){
            ywkey = extParam.getYwkey();
            bckey = extParam.getBckey();
        }

        // The label lookup runs for every row. The branches below add a bracketed value for codes
        // that carry one.
        StringBuilder typeInfo = new StringBuilder(getCNString(type));

        // The value from ywkey is shown in brackets; for example, ywkey "X" produces "<label>(X)".
        // These suffixes are added whether or not the baby-bed flag is set.
        if (MESSAGE_TYPE_YWBF.equals(type) || MESSAGE_TYPE_YWBB.equals(type) || MESSAGE_TYPE_YWBO.equals(type)) {
            typeInfo.append("(").append(ywkey).append(")");
            msgAlertHolder.mTypeTv.setText(typeInfo.toString());
        } else if (MESSAGE_TYPE_YWBH.equals(type)) {
            typeInfo.append("(").append(ywkey)
                    .append(mContext.getResources().getString(SrcStringManager.SRC_alarm_heart_rate_times_min)).append(")");
            msgAlertHolder.mTypeTv.setText(typeInfo.toString());
        }else{
            // Only the second low-power code carries a battery value in bckey; the plain one shows
            // the label alone.
            if(MESSAGE_TYPE_BC_LOWPOWER2.equals(type)){
                //低功耗电量告警，带电池电量
                typeInfo.append("(").append(bckey).append(")");
                msgAlertHolder.mTypeTv.setText(typeInfo.toString());
            }else{
                msgAlertHolder.mTypeTv.setText(typeInfo.toString());
            }
        }
        // Channels are stored from 0 and shown from 1, so channel 0 is displayed as the label
        // followed directly by "1", with no separator.
        String channel = mContext.getResources().getString(SrcStringManager.SRC_channel)
                + (msgInfo.getChannel() + 1);
        msgAlertHolder.mChannelTv.setText(channel);
        // INVISIBLE rather than GONE keeps the marker's space, so read and unread rows line up.
        msgAlertHolder.mItemReadIndicateV.setVisibility(msgInfo.isRead() ? View.INVISIBLE : View.VISIBLE);
    }

    @Override
    public int getItemCount() {
        return mAlertMsgList.size();
    }

    /**
     * Called with the tapped position and the message at that position.
     */
    public interface ItemClickListener {
        void onItemClick(int position, AlertMessageInfo msgInfo);
    }

    public ItemClickListener getItemClickListener() {
        return mListener;
    }

    public void setItemClickListener(ItemClickListener listener) {
        mListener = listener;
    }

    /**
     * This holder is an inner class so its click handler can read the adapter's list and listener.
     */
    public class MsgAlertHolder extends RecyclerView.ViewHolder {

        @BindView(R2.id.item_channel_tv)
        TextView mChannelTv;
        @BindView(R2.id.item_device_id_tv)
        TextView mDeviceIdTv;
        @BindView(R2.id.item_alert_message_iv)
        ImageView mMessageIv;
        @BindView(R2.id.item_name_tv)
        TextView mNameTv;
        @BindView(R2.id.item_push_type_iv)
        ImageView mPushTypeIv;
        @BindView(R2.id.item_time_tv)
        TextView mTimeTv;
        @BindView(R2.id.item_type_tv)
        TextView mTypeTv;
        @BindView(R2.id.item_read_indicate_v)
        View mItemReadIndicateV;
        @BindView(R2.id.item_bg_ll)
        LinearLayout mItemBgLl;

        public MsgAlertHolder(View itemView) {
            super(itemView);
            // Binds the annotated fields and the click handler using the R2 IDs.
            ButterKnife.bind(this, itemView);
        }

        @OnClick(R2.id.item_bg_ll)
        void onClickItemBg() {
            // getAdapterPosition gives -1 while an update is pending or after the row has been
            // removed. The range check drops such taps, and a tap with no listener set does
            // nothing.
            int position = getAdapterPosition();
            if (position < 0 || position >= mAlertMsgList.size()) return;
            if (mListener != null) {
                mListener.onItemClick(position, mAlertMsgList.get(position));
            }
        }
    }

}
