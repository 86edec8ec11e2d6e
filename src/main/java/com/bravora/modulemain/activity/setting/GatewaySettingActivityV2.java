/*
 * Builds the settings screen for a gateway device on top of DeviceSettingActivity. handleListData
 * fills the basic list only with rows whose device option reports a value, and swaps the advanced
 * group for a per-channel group. Taps are dispatched by comparing a row's title with localized
 * strings. Each handler opens a dialog or routes to another screen, several with request codes
 * that onActivityResult uses to refresh the matching row. initCommunication, run from initView,
 * fixes how many signal paths the selection dialog offers, and a local broadcast receiver renames
 * channel rows while the activity lives.
 */
package com.bravora.modulemain.activity.setting;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.XmlResourceParser;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.chenenyu.router.Router;
import com.chenenyu.router.annotation.Route;
import com.dalvafen.modulelogin.R;
import com.bravora.commonutils.dialog.ListDialogFragment;
import com.bravora.commonutils.weight.JAToast;
import com.bravora.modulemain.adapter.SettingItemRecyclerAdapter;
import com.bravora.modulemain.dialog.SelectChannelDialog;
import com.bravora.modulemain.pojo.SettingItemInfo;
import com.bravora.modulemain.utils.SettingUtil;
import com.bravora.modulesrc.SrcStringManager;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.TimeZone;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

@Route(value = "com.bravora.modulemain.activity.setting.GatewaySettingActivityV2")
public class GatewaySettingActivityV2 extends DeviceSettingActivity implements SelectChannelDialog.OnChannelItemListener {

    /**
     * Header row kept at index 0 of mChannelSettingData, so channel n sits at index n + 1 in that
     * list.
     */
    protected SettingItemInfo mChannelSettingTitle;
    /**
     * Group of rows holding the header plus one row per channel; handleListData rebuilds it and
     * puts it into mTypeData in place of the advanced group.
     */
    private List<SettingItemInfo> mChannelSettingData;
    private static final int REQUEST_CHANNEL_CODE = 44678;// 支持跳转到通道信息设置界面的请求码

    /**
     * One list dialog reused for the prompt language choice; handleLanguage clears it before every
     * show so entries do not pile up.
     */
    private ListDialogFragment mDialogFragment;
    private SettingItemInfo mCommunicationInfo;
    /**
     * Created lazily on first use by showCommunicationChannelDialog and reused after that.
     */
    private SelectChannelDialog mDialogCommunicationChannel;
    /**
     * Registered with LocalBroadcastManager in onCreate and unregistered and cleared in onDestroy,
     * so it only updates rows while the activity exists.
     */
    private BroadcastReceiver mChannelNameChangeReceiver;

    private SettingItemInfo mLanguageInfo;
    private List<String> mTypeOption;
    private SettingItemInfo mAlarmDoorInfo;
    private SettingItemInfo mAlarmVoiceInfo;
    /**
     * Number of signal paths the selection dialog lists, from 1 up to this value; 0 means
     * initCommunication has not chosen one yet.
     */
    private int mMaxSignalIndex = 0;

    @Override
    protected void initView() {
        super.initView();
        // These objects must exist before handleListData runs, because it clears and refills them
        // rather than creating them.
        mChannelSettingData = new ArrayList<>();
        mChannelSettingTitle = new SettingItemInfo();
        mChannelSettingTitle.setTitle(getSourceString(SrcStringManager.SRC_channel_choose));
        mChannelSettingTitle.setItemType(8);
        // Retitles the password group header that the parent class owns.
        mPasswordSettingTitle.setTitle(getSourceString(SrcStringManager.SRC_setting_password_module));
        mDialogFragment = new ListDialogFragment();
        // Runs once per view setup, so the signal path count reflects the locale at that time.
        initCommunication();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Acts only on option type 5 for this device's UID, and updates just the row title; other
        // option changes are ignored here.
        mChannelNameChangeReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if ("DEVICE_OPTION_CHANGED".equals(intent.getAction())) {
                    int optionType = intent.getIntExtra("OPTION_TYPE", 0);
                    if (optionType == 5) {
                        String uid = intent.getStringExtra("uid_key");
                        // 仅处理修改通道名
                        if (!TextUtils.isEmpty(uid) && uid.equals(mDeviceWrapper.getUID())) {
                            int channel = intent.getIntExtra("channel", -1);
                            if (channel >= 0 && channel + 1 < mChannelSettingData.size()) {
                                // Channel numbers are zero based while index 0 holds the header,
                                // hence the plus one: channel 2 maps to list index 3.
                                SettingItemInfo modify = mChannelSettingData.get(channel + 1);
                                modify.setTitle(mDeviceWrapper.getCameraInfo(channel).getName());
                                // The row is looked up in the adapter's flat data by identity, so
                                // only that single row is redrawn.
                                mAdapter.notifyItemChanged(mAdapter.getData().indexOf(modify));
                            }
                        }
                    }
                }
            }
        };
        IntentFilter filter = new IntentFilter("DEVICE_OPTION_CHANGED");
        LocalBroadcastManager.getInstance(this).registerReceiver(mChannelNameChangeReceiver, filter);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        if (null != mChannelNameChangeReceiver) {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(mChannelNameChangeReceiver);
            mChannelNameChangeReceiver = null;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results leave every row as it was.
        if (resultCode != RESULT_OK) {
            return;
        }

        switch (requestCode) {
            // handleAlarmDoorbell's request; the row is refreshed from the device option after the
            // custom alarm screen returns.
            case REQUEST_CODE_ALERT_VOICE_TYPE://门铃类型
                mAlarmDoorInfo.setContent(SettingUtil.getSwitchState(this, mDeviceOption.isDoorbellRingEnabled(true)));
                mAdapter.notifyItemChanged(mAdapter.getData().indexOf(mAlarmDoorInfo));
                break;
            // handleAlarmMotion's request.
            case REQUEST_CODE_ALERT_MOTION_TYPE:
                mAlarmVoiceInfo.setContent(SettingUtil.getSwitchState(this, mDeviceOption.isGatewayMotionRingEnabled(true)));
                mAdapter.notifyItemChanged(mAdapter.getData().indexOf(mAlarmVoiceInfo));
                break;
            // Sent by handleChannelItem; the returned channel extra picks the row, and a missing
            // extra gives -1, which the range check skips.
            case REQUEST_CHANNEL_CODE:// 通道设置执行成功
                if (null != mChannelSettingData && null != data) {
                    int channel = data.getIntExtra("channel", -1);
                    if (channel >= 0 && channel < mChannelSettingData.size()) {
                        SettingItemInfo modify = mChannelSettingData.get(channel + 1);
                        // Marks the channel row with the unchecked status after the channel screen
                        // reports success.
                        modify.setUnCheckStatus(true);
                        mAdapter.notifyItemChanged(mAdapter.getData().indexOf(modify));
                    }
                }
                break;
            // Request codes 12 and 13 from the storage and firmware screens get no handling in
            // this switch.
            default:
        }
    }

    /**
     * Sets mMaxSignalIndex from two sources: any country_info entry with id DE sets 13, then the
     * default time zone can override it with 13 or 11, and 14 is used when neither matched.
     */
    private void initCommunication() {
        List<CountryInfo> countryInfoList = new ArrayList<>();
        XmlResourceParser xml = getResources().getXml(R.xml.country);
        try {
            /*判断当前事件是否是文档结束事件*/
            while (xml.getEventType() != XmlResourceParser.END_DOCUMENT) {
                switch (xml.getEventType()) {
                    case XmlPullParser.START_DOCUMENT:
                        break;
                    case XmlPullParser.START_TAG:
                        /*判断标签名是否为country_info*/
                        if (xml.getName().equals("country_info")) {
                            CountryInfo info = new CountryInfo();
                            // Attribute 1 must contain a dot; only the text before it is kept and
                            // prefixed with a plus, so "86.0" becomes "+86".
                            String idNumber = xml.getAttributeValue(1);
                            String number = "+" + idNumber.substring(0, idNumber.indexOf("."));
                            // Attribute 0 is stored as the id that the loop below compares with
                            // "DE".
                            info.setId(xml.getAttributeValue(0));
                            info.setNumber(number);
                            countryInfoList.add(info);
                        }
                        break;
                    case XmlPullParser.END_TAG:
                        break;
                }
                /*如果xml没有结束，则导航到下一个节点*/
                xml.next();
            }
        } catch (XmlPullParserException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            xml.close();
        }

        for (CountryInfo info : countryInfoList) {
            if (info.getId().equals("DE")) {
                mMaxSignalIndex = 13;
            }
        }

        // getRawOffset is in milliseconds, so dividing by 36000 gives hours times 100: UTC+9:30 is
        // 34200000 ms, which becomes 950, and UTC-5 becomes -500.
        int timeZone = TimeZone.getDefault().getRawOffset() / (3600 * 10);
        Log.i("DeviceSettingActivity", "initCommunication: --------> timeZone = " + timeZone);
        // This check runs after the country loop, so a matching offset replaces the value the loop
        // set.
        if (timeZone == 0 || timeZone == 950 || timeZone == 1000) {
            mMaxSignalIndex = 13;
        } else if (timeZone == -500 || timeZone == -1000) {
            mMaxSignalIndex = 11;
        }

        // Zero here means no rule above matched.
        if(mMaxSignalIndex == 0){
            mMaxSignalIndex = 14;
        }
    }

    @Override
    protected void handleListData() {
        // 丢入数据
        for (int i = 1; i < mBasicSettingData.size(); i++) {
            mBasicSettingData.remove(i);
            i--;
        }
        mChannelSettingData.clear();
        // The header goes in first so channel rows follow it at index channel + 1, which the
        // receiver and onActivityResult depend on.
        mChannelSettingData.add(mChannelSettingTitle);
        for (int i = 1; i < mChannelSettingData.size(); i++) {
            mChannelSettingData.remove(i);
            i--;
        }

        SettingItemInfo info = null;

        // The 4G card row appears only when the device reports an ICCID.
        if (!TextUtils.isEmpty(mDeviceOption.getLTEICCID())) {
            info = SettingItemRecyclerAdapter.addItem(2, getSourceString(SrcStringManager.SRC_devicesetting_4G_card_management), "");
            info.setEnablePadding(true);
            mBasicSettingData.add(info);

            mDeviceWrapper.getLTE().trySaveData();
            // A total flow of -1 triggers a traffic query.
            if (mDeviceWrapper.getLTE().getAllFlow() == -1) {
                mDeviceWrapper.getLTE().checkMobileTraffic(null, false);
            }
        }

        // 语音开关
        Boolean open = mDeviceOption.isAudioEnabled(false);
        if (null != open) {
            info = SettingItemRecyclerAdapter.addItem(3, getSourceString(SrcStringManager.SRC_deviceSettings_voice), "");
            info.setEnablePadding(true);
            info.setCheckBoxEnable(open);
            mBasicSettingData.add(info);
        }

        // Kept in a field because handleLanguage builds its choices from the same list later.
        mTypeOption = mDeviceOption.getPromptLanguages();
        // 语言设置
        if (mTypeOption != null) {
            // Field kept so the language dialog callback can update this row's content in place.
            mLanguageInfo = SettingItemRecyclerAdapter.addItem(2
                    , getSourceString(SrcStringManager.SRC_prompt_sounds_text)
                    , SettingUtil.getLanguageValue(this, mDeviceOption.getPromptLanguage(false))
                    , getSourceString(SrcStringManager.SRC_select_the_language_content));
            mLanguageInfo.setEnablePadding(true);
            mBasicSettingData.add(mLanguageInfo);
        }

        // 设备音量
        if (null != mDeviceOption.getInputVolume(false) || null != mDeviceOption.getOutputVolume(false)) {
            info = SettingItemRecyclerAdapter.addItem(2, getSourceString(SrcStringManager.SRC_devicesetting_device_volume), "", getSourceString(SrcStringManager.SRC_devicesetting_device_volume_prompt));
            info.setEnablePadding(true);
            mBasicSettingData.add(info);
        }

        // 报警门铃
        Boolean bell = mDeviceOption.isDoorbellRingEnabled(false);
        if (null != bell) {
            mAlarmDoorInfo = SettingItemRecyclerAdapter.addItem(2, getSourceString(SrcStringManager.SRC_deviceSetting_Alarm_doorbell_tone), SettingUtil.getSwitchState(this, bell));
            mAlarmDoorInfo.setEnablePadding(true);
            mBasicSettingData.add(mAlarmDoorInfo);
        }

        // 报警移动
        Boolean motion = mDeviceOption.isGatewayMotionRingEnabled(false);
        if (null != motion) {
            mAlarmVoiceInfo = SettingItemRecyclerAdapter.addItem(2, getSourceString(SrcStringManager.SRC_devSetting_motion_tips), SettingUtil.getSwitchState(this, motion));
            mAlarmVoiceInfo.setEnablePadding(true);
            mBasicSettingData.add(mAlarmVoiceInfo);
        }

        // 设备TF卡
        info = SettingItemRecyclerAdapter.addItem(2, getSourceString(SrcStringManager.SRC_devSettings_deviceStorage), "");
        mBasicSettingData.add(info);

        // 设备升级
        info = SettingItemRecyclerAdapter.addItem(2, getSourceString(SrcStringManager.SRC_devSettings_deviceUpdate), "");
        mBasicSettingData.add(info);

        // 信号设置
        Integer getWirelessChannel = mDeviceOption.getWirelessChannel(false);
        if (null != getWirelessChannel) {
            mCommunicationInfo = SettingItemRecyclerAdapter.addItem(2
                    , getSourceString(SrcStringManager.SRC_gwdeviceSetting_set_signal_path)
                    , getSourceString(SrcStringManager.SRC_gwdeviceSetting__signal_path) + " " + getWirelessChannel
                    , getSourceString(SrcStringManager.SRC_gwdeviceSetting__signal_path_tip));
            mBasicSettingData.add(mCommunicationInfo);
        }

        // 通道设置
        if (mDeviceOption.isSupportChannelSetting()) {
            for (int i = 0; i < mDeviceOption.getMaxChannel(); i++) {
                // Channel rows are titled with the camera name, which handleChannelItem later
                // matches against to find the tapped channel.
                info = SettingItemRecyclerAdapter.addItem(2, mDeviceWrapper.getCameraInfo(i).getName(), "");
                info.setEnablePadding(true);
                info.setChannel(i);
                // 设置通道启用状态
                if (mDeviceWrapper.isGateway()) {
                    Integer channelStatus = mDeviceOption.getChannelStatus(i);
                    if (channelStatus == null || channelStatus == 0) {
                        info.setUnCheckStatus(true);
                    }
                } else {
                    Boolean channelEnabled = mDeviceOption.isChannelEnabled(i);
                    if (channelEnabled == null || !channelEnabled.booleanValue()) {
                        info.setUnCheckStatus(true);
                    }
                }
                mChannelSettingData.add(info);
            }
        }

        // Swaps the advanced group for the channel group; removal happens before add so a rebuild
        // does not leave both.
        mTypeData.remove(mAdvancedSettingData);
        mTypeData.add(mChannelSettingData);
    }

    @Override
    protected void updateRecyclerView() {
        super.updateRecyclerView();
        // Only relabels the reset text when the parent left it visible.
        if (mRestTv.getVisibility() == View.VISIBLE) {
            mRestTv.setText(SrcStringManager.SRC_devicesetting_reboot_device);
        }
    }

    @Override
    public void onChannelItemSelected(View view, int num, SelectChannelDialog.ItemInfo item, int index) {
        // Dialog positions start at 0 while path numbers start at 1, so position 5 sends and shows
        // path 6.
        mSetSession.setWirelessChannel(index + 1);
        mCommunicationInfo.setContent(getSourceString(SrcStringManager.SRC_gwdeviceSetting__signal_path) + " " + (index + 1));
        mAdapter.notifyItemChanged(mAdapter.getData().indexOf(mCommunicationInfo));
    }

    @Override
    public void onItemClick(View v, SettingItemInfo type, int position) {
        // The parent gets the tap first; the title comparisons below then pick this screen's
        // handler.
        super.onItemClick(v, type, position);

        if (type.getTitle().equals(getSourceString(SrcStringManager.SRC_prompt_sounds_text))) {
            handleLanguage();
        } else if (type.getTitle().equals(getSourceString(SrcStringManager.SRC_devicesetting_device_volume))) {
            handleDeviceVolume();
        } else if (type.getTitle().equals(getSourceString(SrcStringManager.SRC_devSettings_deviceStorage))) {
            handleDeviceStorage();
        } else if (type.getTitle().equals(getSourceString(SrcStringManager.SRC_devSettings_deviceUpdate))) {
            handleFirmwareUpdate();
        } else if (type.getTitle().equals(getSourceString(SrcStringManager.SRC_gwdeviceSetting_set_signal_path))) {
            handleSignalSetting();
        } else if (type.getTitle().equals(getSourceString(SrcStringManager.SRC_deviceSetting_Alarm_doorbell_tone))) {
            handleAlarmDoorbell();
        } else if (type.getTitle().equals(getSourceString(SrcStringManager.SRC_devSetting_motion_tips))) {
            handleAlarmMotion();
        } else if (type.getTitle().equals(getSourceString(SrcStringManager.SRC_devicesetting_4G_card_management))) {
            handleLTEManager();
        } else {
            handleChannelItem(type);
        }
    }

    private void handleLTEManager() {
        Bundle bundle = new Bundle();
        bundle.putString("uid_key", mDeviceWrapper.getUID());
        // Value 2 is passed under "from" for the LTE screen.
        bundle.putInt("from", 2);
        Router.build("com.bravora.modulemain.activity.lte.LTEManagerActivity").with(bundle).go(this);
    }

    @Override
    public void onCheckBoxChange(View v, SettingItemInfo type, int position) {
        // Only forwards to the parent; no extra handling here.
        super.onCheckBoxChange(v, type, position);
    }

    private void handleLanguage() {
        mDialogFragment.clearAdapter();
        // Falls back to two fixed choices when the device gave no language list.
        if (mTypeOption != null) {
            for (String type : mTypeOption) {
                mDialogFragment.addContentItem(SettingUtil.getLanguageValue(this, type), type);
            }
        } else {
            mDialogFragment.addContentItem(SettingUtil.getLanguageValue(this, "chinese"), "chinese");
            mDialogFragment.addContentItem(SettingUtil.getLanguageValue(this, "english"), "english");
        }
        // The device's current language is preselected in the list.
        mDialogFragment.setSelectItem(mDeviceOption.getPromptLanguage(true));
        mDialogFragment.setOnItemClickListener(new ListDialogFragment.OnItemDialogFragmentListener() {
            @Override
            public void onItemDialogFragment(View view, ListDialogFragment.ItemInfo item, int position) {
                // The item key is the raw language value; it is sent to the device, logged, and
                // shown through getLanguageValue.
                String language = item.getItemKey();
                mSetSession.setPromptSoundLanguage(language);
                mSettingLogger.setPromptLanguage(language);
                mLanguageInfo.setContent(SettingUtil.getLanguageValue(GatewaySettingActivityV2.this, language));
                mAdapter.notifyItemChanged(mAdapter.getData().indexOf(mLanguageInfo));
            }
        });
        mDialogFragment.show(getSupportFragmentManager(), "DeviceSettingActivity");
    }

    private void handleDeviceVolume() {
        Router.build("com.bravora.modulemain.activity.setting.AudioVolumeActivity").with("uid_key", mDeviceWrapper.getInfo().getEseeid()).go(this);
    }

    private void handleDeviceStorage() {
        // Request code 12 comes back to onActivityResult but has no case there.
        Router.build("com.bravora.modulemain.activity.setting.TFCardSettingActivity").with("uid_key", mDeviceWrapper.getInfo().getEseeid()).requestCode(REQUEST_CODE_TFCARD_FORMAT).go(this);
    }

    private void handleFirmwareUpdate() {
        Router.build("com.bravora.modulemain.activity.setting.GateWayFirmwareUpgradeActivity").with("uid_key", mDeviceWrapper.getUID()).requestCode(REQUEST_CODE_FIRMWARE_UPDATE_FORMAT).go(this);
    }

    private void handleSignalSetting() {
        // While the setup step equals 3, a toast is shown and the signal dialog stays closed.
        if (mSettingSetup == SETTING_SETUP_TIMESYNC) {
            JAToast.show(this, getSourceString(SrcStringManager.SRC_devicesetting_time_synchronization));
            return;
        }

        showCommunicationChannelDialog();
    }

    private void handleAlarmDoorbell() {
        // Request code 14 and f_type 105 match the doorbell refresh case in onActivityResult.
        Router.build("com.bravora.modulemain.activity.setting.AlarmVoiceCustomActivity").with("uid_key", mDeviceWrapper.getInfo().getEseeid()).with("f_type", Integer.valueOf(105)).requestCode(REQUEST_CODE_ALERT_VOICE_TYPE).go(this);
    }

    private void handleAlarmMotion() {
        // Request code 22 and f_type 5 match the motion refresh case in onActivityResult.
        Router.build("com.bravora.modulemain.activity.setting.AlarmVoiceCustomActivity").requestCode(REQUEST_CODE_ALERT_MOTION_TYPE).with("uid_key", mDeviceWrapper.getInfo().getEseeid()).with("f_type", Integer.valueOf(5)).go(this);
    }

    /**
     * Finds the channel by comparing the row title with each camera name in order, so the first
     * camera with that name wins; a title matching no camera does nothing.
     */
    private void handleChannelItem(SettingItemInfo info) {
        if (mDeviceOption.isSupportChannelSetting()) {
            int maxChannel = mDeviceOption.getMaxChannel();
            for (int i = 0; i < maxChannel; i++) {
                if (info.getTitle().equals(mDeviceWrapper.getCameraInfo(i).getName())) {
                    Router.build("com.bravora.modulemain.activity.setting.GatewayChannelSettingActivityV2")
                            .with("uid_key", mDeviceWrapper.getUID())
                            .with("channel", info.getChannel())
                            .with("from", Integer.valueOf(17))
                            .requestCode(REQUEST_CHANNEL_CODE)
                            .go(this);
                    break;
                }
            }
        }
    }

    @Override
    protected void handleReset() {
        // Reset on this screen reboots the device after the restart prompt.
        handleRebootDevice(getSourceString(SrcStringManager.SRC_devicesetting_restart_device_prompt));
    }

    private void showCommunicationChannelDialog() {
        if (mDialogCommunicationChannel == null) {
            mDialogCommunicationChannel = new SelectChannelDialog(this);
            mDialogCommunicationChannel.setOnChannelItemListener(this);
        }
        mDialogCommunicationChannel.show();
        // The dialog's line, title and confirm color are set again on every show.
        mDialogCommunicationChannel.mSelectLine.setVisibility(View.VISIBLE);
        mDialogCommunicationChannel.mSelectTv.setText(getSourceString(SrcStringManager.SRC_gwdeviceSetting_choose_signal_path));
        mDialogCommunicationChannel.mConfirmTv.setTextColor(getResources().getColor(com.bravora.modulemain.R.color.src_c1));
        List<SelectChannelDialog.ItemInfo> itemInfos = new ArrayList<>();
        // The current path is read fresh each time so the highlight and scroll position match the
        // device.
        Integer getWirelessChannel = mDeviceOption.getWirelessChannel(true);
        // Lists paths 1 to mMaxSignalIndex inclusive; with 13 the dialog shows paths 1 through 13.
        for (int i = 1; i < mMaxSignalIndex + 1; i++) {
            SelectChannelDialog.ItemInfo info = new SelectChannelDialog.ItemInfo();
            info.setTitle(getSourceString(SrcStringManager.SRC_gwdeviceSetting__signal_path) + " " + i);
            // Compares an int with the Integer, so the current path gets the accent color and all
            // others the plain color.
            if (i == getWirelessChannel) {
                info.setTitleColor(getResources().getColor(com.bravora.modulemain.R.color.src_c1));
            } else {
                info.setTitleColor(getResources().getColor(com.bravora.modulemain.R.color.src_text_c3));
            }

            itemInfos.add(info);
        }

        mDialogCommunicationChannel.setData(itemInfos);
        // Path numbers are one based and list positions zero based, so path 6 scrolls to and
        // selects position 5.
        mDialogCommunicationChannel.onScrollItem(getWirelessChannel - 1);
        mDialogCommunicationChannel.setPosition(getWirelessChannel - 1);
        mDialogCommunicationChannel.setUnClickItemColor(getResources().getColor(com.bravora.modulemain.R.color.src_text_c3));
    }

    /************************************************************************
     **[说明]: 用于解析xml的国家类
     ************************************************************************/
    private static class CountryInfo {

        /**
         * Taken from attribute 0 of a country_info tag.
         */
        private String id;
        /**
         * The plus-prefixed text taken before the first dot of attribute 1.
         */
        private String number;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getNumber() {
            return number;
        }

        public void setNumber(String sNumber) {
            this.number = sNumber;
        }
    }
}
