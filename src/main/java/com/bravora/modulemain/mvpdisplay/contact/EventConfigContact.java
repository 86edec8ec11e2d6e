/*
 * Declares the contract for the event playback configuration panel. Through configFunction,
 * channel selection and download configuration, the presenter has the view bind or unbind features
 * such as channel change, download, panorama, cruise, aspect, install mode and cloud service. It
 * also updates the record type title, event block colours, the play mode switch and the aspect.
 * The presenter returns the cloud service Bundle and can go to cloud migration or the cloud store.
 */
package com.bravora.modulemain.mvpdisplay.contact;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;

import com.bravora.commonutils.mvpbase.IBasePresenter;
import com.bravora.commonutils.mvpbase.IBaseView;

public class EventConfigContact {

  /**
   * Record source codes: cloud is 0 and TF card is 1.
   */
  public static final int TYPE_RECORD_CLOUD = 0;
  public static final int TYPE_RECORD_TF_CARD = 1;

  public interface IView extends IBaseView {
    void bindChangeChannelFunction();

    void bindDownloadVideoFunction();

    void unbindDownloadVideoFunction();

    void bindCloudServiceFunction();

    void bindPanoramaFunction();

    void unbindPanoramaFunction();

    void bindCruiseFunction();

    void unbindCruiseFunction();

    void bindAspectFunction();

    void unbindInstallModeFunction();

    void changeRecordTypeTitle(@StringRes int stringRes);

    void unbindCloudServiceFunction();

    void setEventBlockColor(int color, int type);

    void updatePlayModeSwitch(boolean showSwitch, int disabledStrategy, int strategy);

    void updateAspect(float aspect);
  }

  public interface Presenter extends IBasePresenter<IView> {
    void configFunction();

    void setArguments(@Nullable Bundle arguments);

    void configDownloadFunction(boolean force);

    void selectChannel(int channel);

    void gotoDownloadPage(boolean intelligent, long recordTime);

    Bundle getCloudServiceBundle();

    void gotoCloudMigrateIfCan();

    void gotoCloudStoreIfCan();

  }
}
