/*
 * Declares the contract for the live view configuration panel. Through configFunction, the
 * presenter has the view bind or unbind light, definition, panorama and PTZ features; call and
 * communication have only bind methods. The presenter also reports double-light, multi-channel and
 * two-way talk support, and gets and selects the current channel.
 */
package com.bravora.modulemain.mvpdisplay.contact;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.bravora.commonutils.mvpbase.IBasePresenter;
import com.bravora.commonutils.mvpbase.IBaseView;

public class LiveConfig4LandContact {

  public interface IView extends IBaseView {

    void bindLightFunction();

    void unbindLightFunction();

    void bindDefinitionFunction();

    void unbindDefinitionFunction();

    void bindPanoramaFunction();

    void unbindPanoramaFunction();

    void bindPTZFunction();

    void unbindPTZFunction();

    void bindCallFunction();

    void bindCommunicationFunction();
  }

  public interface Presenter extends IBasePresenter<IView> {

    void configFunction();

    void setArguments(@Nullable Bundle arguments);

    boolean supportDoubleLight();

    boolean isMultiChannelDevice();

    int getCurrentChannel();

    void selectChannel(int currentChannel);

    boolean isSupportTwoWayTalk();
  }
}
