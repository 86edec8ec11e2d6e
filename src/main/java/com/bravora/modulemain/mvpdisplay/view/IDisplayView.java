/*
 * Declares what a display screen must expose to its presenter: the GL surface and a render-pipe
 * hook, screen size and landscape queries, and setters for display mode, install mode and aspect.
 * It also covers show and hide calls for the play button, channel and aspect dialogs, the
 * display-mode window, record status and capture results, plus two log collectors the presenter
 * can write to.
 */
package com.bravora.modulemain.mvpdisplay.view;

import android.view.View;

import com.dalvafen.bussiness.player.RenderPipe;
import com.bravora.commonutils.mvpbase.IBaseView;
import com.bravora.commonutils.pojo.Size;
import com.bravora.commonutils.weight.GLSurfaceViewOrg;
import com.bravora.modulemain.helper.log.CloudLogCollector;
import com.bravora.modulemain.helper.log.DisplayLogCollector;

public interface IDisplayView extends IBaseView {

    GLSurfaceViewOrg getGLSurfaceView();

    void onRenderInit(RenderPipe pipe);

    Size getScreenSize();

    void setDisplayMode(int displayMode);

    void setInstallMode(int installMode);

    void setDisplayAspect(float aspect);

    int getChannel();

    boolean isSurfaceCreated();

    boolean isLandscapeDisplay();

    void showChannelDialog();

    void showPlayButton();

    void hidePlayButton();

    boolean isPlayButtonShowing();

    void showDisplayModeWindow(View anchorView);

    void dismissDisplayModeWindow();

    void showAspectDialog();

    void showRecordStatus(int time);

    void hideRecordStatus();

    void showCaptureResult(boolean result, String path, boolean needToast);

    void showThumbCaptureResult();

    DisplayLogCollector getLogger();

    CloudLogCollector getCloudLogger();

}
