package com.dalvafen.bussiness.device.option;

/**
 * A session that reads option groups from a device: append the groups wanted, set how to run
 * (password, timeout, close when done), add a listener, then commit. commit returns 0 when the
 * request was sent; the listener gets the result. Values read are then found through Options.
 */
public interface GetOptionSession {

    GetOptionSession addListener(OptionSessionCallback callback);

    GetOptionSession appendAlarmSetting();

    GetOptionSession appendCapabilitySet();

    GetOptionSession appendChannelInfo();

    GetOptionSession appendChannelManager();

    GetOptionSession appendChannelManager(int channel);

    GetOptionSession appendChannelStatus();

    GetOptionSession appendChnCapabilitySet();

    GetOptionSession appendCoverSetting();

    GetOptionSession appendDeviceInfo();

    GetOptionSession appendFeature();

    GetOptionSession appendFisheyeSetting();

    GetOptionSession appendFrequencyMode();

    GetOptionSession appendLTE();

    GetOptionSession appendLedPwm();

    GetOptionSession appendModeSetting();

    GetOptionSession appendModeSettingWithIRCutMode();

    GetOptionSession appendOSSCloudSetting();

    GetOptionSession appendPromptSounds();

    GetOptionSession appendPtzManager();

    GetOptionSession appendRecordInfo(int channel, int startTime, int endTime);

    GetOptionSession appendRecordManager();

    GetOptionSession appendSystemOperation(boolean enable);

    GetOptionSession appendSystemOperation(boolean enable, boolean second);

    GetOptionSession appendTFCardManager(boolean enable);

    GetOptionSession appendVideoManager();

    GetOptionSession appendWirelessCheck();

    GetOptionSession appendWirelessManager();

    GetOptionSession appendWirelessStation();

    GetOptionSession appendWorkMode();

    void close();

    GetOptionSession closeAfterFinish();

    int commit();

    GetOptionSession setTimeout(int value);

    GetOptionSession usePassword();

}
