/*
 * Declares the contract between the live configuration view and its presenter, with no state or
 * logic of its own. IView is what a presenter drives: it binds or unbinds function entries,
 * reports play errors, shows battery and LTE values, sets aspect and split mode, and hands out its
 * log collector. Presenter is what the view calls: it takes arguments, configures the play
 * channel, functions and split options, and answers questions about channel and device features.
 */
package com.bravora.modulemain.mvpdisplay.contact;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.dalvafen.bussiness.player.RenderPipe;
import com.bravora.commonutils.mvpbase.IBasePresenter;
import com.bravora.commonutils.mvpbase.IBaseView;
import com.bravora.modulemain.helper.log.DisplayLogCollector;

import java.util.Map;

public class LiveConfigContact {

    public interface IView extends IBaseView {

        /** 配置播放通道*/
        void initPlayChannel(int channel);

        /**
         * Unlike the bind and unbind calls, this returns a boolean, so callers can act on the
         * outcome of switching the stream for a channel.
         */
        boolean changeStream(int channel);

        /** 绑定PTZ功能*/
        void bindPTZFunction();

        /** 解绑PTZ功能*/
        void unbindPTZFunction();

        /** 绑定全景功能*/
        void bindPanoramaFunction();

        /** 解绑全景功能*/
        void unbindPanoramaFunction();

        /** 绑定巡航功能*/
        void bindCruiseFunction();

        /** 解绑巡航功能*/
        void unbindCruiseFunction();

        /** 绑定回放功能*/
        void bindPlaybackFunction();
        /** 绑定分割功能*/
        void bindSplitFunction();

        /** 绑定切换通道功能*/
        void bindChangeChannelFunction();

        /** 绑定补光灯功能*/
        void bindLightFunction();

        /** 解绑补光灯功能*/
        void unbindLightFunction();

        /** 解绑安装模式功能*/
        void unbindInstallModeFunction();

        /** 空白填補*/
        void bindEmptyFunctionInMinor();

        /** 绑定双向通话按钮*/
        void bindCommunicationFunction();

        void bindCallFunction();

        /** 绑定画面比例功能*/
        void bindAspectFunction();

        /** 绑定流畅/高清切换功能*/
        void bindDefinitionFunction();

        void unbindDefinitionFunction();

        /** 播放错误回调*/
        void showPlayError(int errorCode, int msgId);

        /** 设置view状态*/
        void setDisplayAspect(float ratio);
        void setDisplaySplitMode(int splitMode);

        void showLTEInfo(float value);
        /**
         * The device uid comes with the level, so a view showing several devices can tell which
         * one the reading belongs to.
         */
        void showBatteryInfo(String deviceUid, int level, boolean fromNotify);
        void showLowPowerBatteryDialog(String uid, int level);
        void hidePowerLowError();
        void installModeChange(int installMode);
        /**
         * The map is keyed and valued by Integer, which fits the int split mode passed to
         * setDisplaySplitMode.
         */
        void updateSplitDialog(Map<Integer, Integer> dataList);

        /**
         * Exposes the view's DisplayLogCollector so a presenter holding only IView can log through
         * it.
         */
        DisplayLogCollector getLogger();
    }

    public interface Presenter extends IBasePresenter<IView> {

        void setArguments(@Nullable Bundle arguments);

        void configPlayChannel();

        /**
         * Takes the RenderPipe together with a flag, so a single method both turns a render status
         * on and off.
         */
        void configRenderStatus(RenderPipe pipe, boolean value);

        /**
         * Returns the same int channel index that selectChannel takes and initPlayChannel
         * receives.
         */
        int getCurrentChannel();

        void selectChannel(int channel);

        /**
         * 配置功能标签
         */
        void configFunction();

        void configSplitOption();

        void changeScreenVisibility(int visibility);

        void pageChange(int visibleItem);

        boolean isSupportTwoWayTalk();

        /** 是否双光*/
        boolean supportDoubleLight();

        /** 是否多通道设备*/
        boolean isMultiChannelDevice();
    }
}
