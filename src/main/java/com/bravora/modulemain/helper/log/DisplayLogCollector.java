/*
 * Declares the event hooks a live-view and playback session logger receives: feature-use counters,
 * mode and state setters, paired timing calls for connection, first frame, live and playback, and
 * battery sleep and wake signals.
 */
package com.bravora.modulemain.helper.log;

import com.dalvafen.bussiness.LogCollector;

public interface DisplayLogCollector extends LogCollector {

    void id(String id);

    void talk();

    void capture();

    void record();

    void lightCtrl();

    void ptzControl();

    void oob(int mode);

    void spilt(int len);

    void install(int mode);

    void soundOn(boolean isOn);

    /**
     * connect and connectFinish bracket the connection time.
     */
    void connect();

    void connectFinish();

    void startLive();

    void stopLive();

    /**
     * startStream and streamSuccess bracket the time to the first frame.
     */
    void startStream();

    void streamSuccess();

    void startPlayback();

    void stopPlayback();

    void fromGroup(boolean fromGroup);

    void battery(int battery);

    void lteSignal(int signal);

    void batterySleep();

    void batteryWake();

    void batteryAWake();

    void setCodec(boolean state);

    void setTfCardStatus(String tfCardStatus);

    void recordFound(boolean recordFound);

}
