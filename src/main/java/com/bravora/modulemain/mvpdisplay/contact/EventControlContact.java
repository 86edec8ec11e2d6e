/*
 * Declares the contract for searching and replaying recorded events by date, together with the
 * Bundle keys and codes these screens exchange. The view extends IPlayView and the presenter
 * IBaseDisplayPresenter. The presenter searches a day's records, which getRecords, findEvent and
 * findEvents then read back. It also starts, pauses, stops and reconnects replay and switches the
 * replay mode. The view shows search results, record schedules, play time, TF card and cloud
 * states, and battery info.
 */
package com.bravora.modulemain.mvpdisplay.contact;

import com.dalvafen.bussiness.device.event.EventProperty;
import com.bravora.modulemain.mvpdisplay.view.IBaseDisplayPresenter;
import com.bravora.modulemain.mvpdisplay.view.IPlayView;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.List;

/**
 *  日历搜录像
 */

public class EventControlContact {

    /**
     * Bundle keys for the selected event's type, time, scale and index. Readers must use these
     * exact strings, so renaming one breaks any code that still reads the old key.
     */
    public static final String BUNDLE_EVENT_TYPE = "event_type";
    public static final String BUNDLE_EVENT_TIME = "event_time";
    public static final String BUNDLE_EVENT_SCALE = "event_scale";
    public static final String BUNDLE_SELECTED_INDEX = "event_selected_index";

    public static final String BUNDLE_DATE_CHANGED = "event_date_changed";

    /**
     * Common records are 1 and cloud records are 2. These differ from EventConfigContact's record
     * types, where cloud is 0.
     */
    public static final int EVENT_CLOUD = 2;
    public static final int EVENT_COMMON = 1;

    public static final int MSG_OF_DATE_CHANGED = 22;//日期变更

    public interface IView extends IPlayView {

        void showNoTFCard();

        void restart();

        void onSearchStart();

        void showPlayTime(long time);

        void showNoRecord();

        /**
         * 分页日历，显示当天的录像
         *
         * @param event       事件信息，参照 EVENT_COMMON/EVENT_CLOUD
         */
        void showRecordSchedule(List<EventProperty> events, int event);

        void showSearchResult(boolean scroll, List<EventProperty> event, int erro);

        void showPlayCompleted(boolean showTimeLayout);

        void sendReplayState(int state);

        void showTFCardError();

        void showLoading();

        void hideErrorPrompt();

        void showNoTFCardWithCloud();

        void showNormalTFCardLayout();

        void showNormalCloudLayout();

        void showNoTFCardWithBuyCloud();

        void showCloudDisabledWithShare();

        void showNoCloudAndBuy();

        void showCloudDisabledAndOpen();

        void showCloudCanMigration();

        void showBatteryInfo(String electricQuantityValue, int electricQuantity, boolean showIcon);

        void showBatteryReconnectTips();
    }

    public interface Presenter extends IBaseDisplayPresenter<IView> {

        void searchOnExistSession();

        /**
         * 条形日历，搜索当日录像
         *
         * @param currentTime         当前日历时间
         */
        void searchSameDayRecord(long currentTime);

        /**
         * 网格日历，搜索指定时间的录像
         */
        void searchSameDayRecord(long time, boolean jump);

        /**
         * 拿到当天所有录像
         */
        List<EventProperty> getRecords();

        /**
         * 获取设备当前时间下某一类型 的录像是否存在
         */
        boolean hasRecord(int event, boolean switchChannel);

        /**
         * 按索引拿当天录像
         */
        EventProperty findEvent(int index);

        /**
         * 拿相关类型事情的索引
         */
        List<EventProperty> findEvents(int event, int channel);

        boolean isThirdDevice(String deviceId);
        //==== Activity 生命周期对 IPCPlayer的影响

        void onResume();

        void onPause();

        boolean startPlay(int thirdChannel);

        /**
         * Overload of startPlay that adds a force flag; both overloads return a boolean.
         */
        boolean startPlay(int thirdChannel, boolean force);

        boolean stopPlay();

        /**
         * 直播切到回放，调用
         */
        boolean reconnectAndPlay(int thirdChannel);

        /**
         * 回放重连，重连成功后会接着暂停流程
         */
        void reconnectAndCountDown();

        void changeReplayMode(int mode);

        /**
         * 暂停IPC回放
         */
        boolean pausePlay();

        /**
         * 判断当前设备是不是有SD卡或者有云
         */
        boolean hasTFCardOrCloud();

        int getCurrentReplayMode();

        void loadRecordSchedule();

        void gotoTfCardSetting();
        /**
         * 清空渲染管道的loading
         */
        void dismissRenderPipeLoading();
        /**
         * 显示渲染管道的loading
         */
        void showRenderPipeLoading();

        /**
         * Source-retention annotation with no members. It is dropped at compile time, so it can
         * mark int channel values for readers but never checks them at run time.
         */
        @Retention(RetentionPolicy.SOURCE)
        @interface THIRD_CHANNEL {}
    }
}
