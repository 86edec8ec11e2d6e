/*
 * Declares the contract for live playback control. IView extends IPlayView with PTZ layout, panel,
 * low battery, HLS stream, call and hangup result callbacks. Presenter extends
 * IBaseDisplayPresenter for this IView and covers play, pause, reconnect, stream switching, talk
 * and call. Bundle keys and call status codes are kept as shared constants.
 */
package com.bravora.modulemain.mvpdisplay.contact;

import com.bravora.modulemain.mvpdisplay.view.IBaseDisplayPresenter;
import com.bravora.modulemain.mvpdisplay.view.IPlayView;

public class LiveControlContact {

    public interface IView extends IPlayView {

        void showAllPTZLayout();

        void showHalfPTZLayout();

        void showPanelState(boolean isAnimation);

        void handleBatteryLowPower();

        void hlsLiveStreamStartPlay();

        void hlsLiveStreamStopPlay();

        void showBatteryReconnectTips();
        /** 视频通话、双向对讲呼出结果*/
        void showCallResult(boolean isSuccess, boolean isCall);
        /** 视频通话、双向对讲挂起结果*/
        void showHangupResult(boolean isSuccess);

        void showStreamState(int streamState);

    }

    /**
     * Typing the base presenter with this file's IView ties the display presenter to the live
     * control view.
     */
    public interface Presenter extends IBaseDisplayPresenter<IView> {

        void stopPlay();

        void onPause();

        void onResume();

        boolean startPlay();

        void reconnectAndCountDown();

        void reconnectAndPlay();

        /**
         * Takes the same int stream state that IView.showStreamState receives and returns whether
         * the switch was made.
         */
        boolean changeStream(int streamState);

        int getStreamType();

        void talk(boolean isAnswer);

        void releaseTalk();

        void call();

        void hangup();

        /** 判断是否启动hls直播流播放*/
        boolean isPlayHlsLiveStream();

        /**
         * Takes three int arrays together, so one call can update several kinds of screen state at
         * once.
         */
        void changeScreenVisibility(int[] statusArr, int[] rTypeArr, int[] bottomTypeArr);

    }

    /**
     * Bundle keys under which call state is passed between components.
     */
    public static final String BUNDLE_CALL_STATUS = "call_status";
    public static final String BUNDLE_CALLING_STATUS = "calling_status";

    /**
     * NONE is -1, outside the 0 to 2 range used by calling, called and communication, so it cannot
     * be mistaken for an active state.
     */
    public static final int CALL_STATUS_NONE = -1;
    public static final int CALL_STATUS_CALLING = 0x0;
    public static final int CALL_STATUS_CALLED = 0x1;
    public static final int CALL_STATUS_COMMUNICATION = 0x2;

}
