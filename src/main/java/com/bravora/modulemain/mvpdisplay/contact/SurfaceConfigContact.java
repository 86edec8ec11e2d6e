/*
 * Declares the contract for setting up the display surface and its options. IView extends
 * IDisplayView with switching between live and playback, single screen marking, channel, display
 * mode and aspect dialogs, settings entry and title. Presenter takes arguments, configures work
 * before and after the surface exists, and handles channel, display mode, aspect and install mode
 * per channel index.
 */
package com.bravora.modulemain.mvpdisplay.contact;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.dalvafen.bussiness.player.RenderPipe;
import com.bravora.commonutils.mvpbase.IBasePresenter;
import com.bravora.modulemain.mvpdisplay.view.IDisplayView;
import com.bravora.modulemain.pojo.MultiItemData;

import java.util.List;
import java.util.Map;

public class SurfaceConfigContact {

    public interface IView extends IDisplayView {

        void change2Live();

        void markSingleScreen(boolean isSingleScreen);

        void change2Playback();

        @Override
        void setDisplayAspect(float ratio);

        void updateChannelDialog(int channelIndex);

        void updateDisplayModeDialog(List<MultiItemData> dataList, int selectPosition);

        /**
         * Aspect options come as a String to Integer map plus the index of the selected entry.
         */
        void updateAspectDialog(Map<String, Integer> dataList, int selectPosition);

        void setDisplaySplitMode(int splitMode);

        void goSettings(String path, Bundle bundle);

        void showSettingEntry(boolean isShow);

        void showTitle(String title);

        void showNotSupportDialog();
    }

    public interface Presenter extends IBasePresenter<IView> {

        void setArguments(@Nullable Bundle arguments);

        void configBeforeSurfaceCreate();

        /**
         * Of the two configuration steps, only this one receives the RenderPipe.
         */
        void configAfterSurfaceCreate(RenderPipe pipe);

        void configChannelOption();

        void configDisplayMode(int channelIndex);

        /**
         * Varargs float, so callers may pass no ratio, one ratio or several for the given channel.
         */
        void configDisplayAspect(int channelIndex, float ...aspect);

        void updateDisplayAspect(int channelIndex, float ratio);

        void configAspectOption(boolean isPanorama);

        void selectChannel(int channelIndex);

        void configInstallMode(int channelIndex);

        void configDisplayOption(boolean isPanorama);

        int getParam4PanoramaDoubleTap();

        void configSettingPath();

        int getChannel();

        void configTitle();
    }
}
