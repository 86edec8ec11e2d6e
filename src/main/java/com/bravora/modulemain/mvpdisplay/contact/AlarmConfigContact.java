/*
 * Declares the view and presenter contract for configuring alarm playback. The presenter takes
 * Bundle arguments and is configured with a RenderPipe once the surface exists. It drives title,
 * playback-permission and cloud-source updates on the view, and can open the complete video for an
 * NVR channel.
 */
package com.bravora.modulemain.mvpdisplay.contact;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.dalvafen.bussiness.player.RenderPipe;
import com.bravora.commonutils.mvpbase.IBasePresenter;
import com.bravora.commonutils.mvpbase.IBaseView;

public class AlarmConfigContact {

  public interface IView extends IBaseView {

    void showTitle(String time);

    void handlePlayBackPermissionUi(boolean showNoPermissionTips);

    void enableCloudSources();
  }

  public interface Presenter extends IBasePresenter<IView> {

    void setArguments(@Nullable Bundle arguments);

    void configAfterSurfaceCreate(RenderPipe renderPipe);

    int getParam4PanoramaDoubleTap();

    void gotoCompleteVideo(int nvrChannel, boolean needScale);
  }
}
