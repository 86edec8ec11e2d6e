/*
 * Declares the contract a display presenter offers its view on top of IBasePresenter: enable
 * state, channel selection, cruising, capture and recording, sound, arguments and orientation.
 * Implementations supply all behaviour, and the interface fixes no call order.
 */
package com.bravora.modulemain.mvpdisplay.view;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.bravora.commonutils.mvpbase.IBasePresenter;
import com.bravora.commonutils.mvpbase.IBaseView;

public interface IBaseDisplayPresenter<V extends IBaseView> extends IBasePresenter<V> {

    boolean isEnabled();
    /**
     * Like enableSound, this takes a sync flag beside the new value; what the flag does is left to
     * implementations.
     */
    void setEnabled(boolean enable, boolean sync);

    void initFirstPlay();
    void selectChannel(int channel);
    int getCurrentChannel();

    boolean startCruise();
    void stopCruise();
    boolean isCruising();

    void capture();
    void captureThumb(int channel);
    void startRecord();
    void stopRecord(boolean cloud);
    boolean isRecording(int channel);
    void stopAllRecord();
    boolean checkRecording(String sn);

    void enableSound(boolean enable, boolean sync);

    void setArguments(@Nullable Bundle args);
    void screenOrientationChange(int orientation);
}
