package com.bravora.modulemain.mvpdisplay.fragment;

import android.animation.ValueAnimator;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.NinePatchDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.support.v4.text.TextUtilsCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.app.jagles.util.Memory;
import com.chenenyu.router.Router;
import com.dalvafen.bussiness.bus.ContactBridge;
import com.dalvafen.bussiness.device.event.EventProperty;
import com.dalvafen.bussiness.player.RenderPipe;
import com.dalvafen.modulelist.manager.DeviceListManager;
import com.bravora.commonutils.odm.ListConstants;
import com.bravora.commonutils.pojo.Size;
import com.bravora.commonutils.utils.DateUtil;
import com.bravora.commonutils.utils.DisplayUtil;
import com.bravora.commonutils.utils.PermissionUtil;
import com.bravora.commonutils.weight.JARecyclerView;
import com.bravora.commonutils.weight.TimeLineSeekBar;
import com.bravora.commonutils.weight.calendarview.Calendar;
import com.bravora.commonutils.weight.calendarview.CalendarView;
import com.bravora.modulemain.R;
import com.bravora.modulemain.R2;
import com.bravora.modulemain.adapter.DisplayFunctionRecyclerAdapter;
import com.bravora.modulemain.adapter.RecordThumbnailAdapterV2;
import com.bravora.modulemain.dialog.DatePickerDialog;
import com.bravora.modulemain.dialog.JATimePickerDialog;
import com.bravora.modulemain.dialog.MultiItemWrapperWindow;
import com.bravora.modulemain.dialog.PlayBackHelpPopupWindow;
import com.bravora.modulemain.dialog.TimeLineSeekPopupWindow;
import com.bravora.modulemain.listenner.OnMultiItemClickListener;
import com.bravora.modulemain.mvpdisplay.contact.EventConfigContact;
import com.bravora.modulemain.mvpdisplay.contact.EventControlContact;
import com.bravora.modulemain.mvpdisplay.presenter.CloudEventControlPresenter;
import com.bravora.modulemain.mvpdisplay.presenter.CommonEventControlPresenter;
import com.bravora.modulemain.mvpdisplay.presenter.EventConfigPresenter;
import com.bravora.modulemain.pojo.FunctionViewInfo;
import com.bravora.modulemain.pojo.MultiItemData;
import com.bravora.modulemain.pojo.RecordItemInfoV2;
import com.bravora.modulemain.widget.DateTimeBarViewV3;
import com.bravora.modulemain.widget.PressedImageView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import static com.bravora.modulesrc.SrcStringManager.*;

/**
 * Serves several roles at once: view for the config and control presenters, a ContactBridge
 * endpoint tagged "event", and the listener for function-button touches, function-button clicks
 * and the record-type radio group.
 */
public class EventControlFragment extends DisplayFragment implements EventConfigContact.IView, EventControlContact.IView
        , ContactBridge.Bridge, DisplayFunctionRecyclerAdapter.FunctionViewStateListener, RadioGroup.OnCheckedChangeListener {
    /**
     * Seconds in one day, 86400; the previous-day and next-day arrows shift the time bar by this
     * amount.
     */
    private static final int DAY_TIME_IN_SECOND = 24 * 3600;
    /**
     * Request code attached when routing to the cloud service page, both from the overlay's error
     * type 4 and from function key 87.
     */
    private static final int REQUEST_CLOUD_STATUS = 2;

    /**
     * Value of the "from" argument; back() skips its go-to-live shortcut when it is 5, 6, 7 or 21.
     */
    private int mFromType;
    /**
     * Requested playback point in seconds from the "timestamp" argument. When it is positive,
     * start() searches around it instead of the current time, and the first successful search
     * plays it and resets it to 0.
     */
    private int mPlayTimeInSec;
    private TimeLineSeekPopupWindow mTimeLineWindow;
    private PlayBackHelpPopupWindow helpPopupWindow;
    private DatePickerDialog mDatePickerDialog;
    private JATimePickerDialog mTimePickerDialog;
    private RecordThumbnailAdapterV2 mThumbnailAdapter;
    private LinearLayoutManager mThumbnailLayoutManager;
    private RecordThumbnailAdapterV2.OnItemClickListener mOnItemClickListener;
    /**
     * mFunctionAdapter is whichever of the usual or cloud-usual adapters onCheckedChanged last
     * attached to the top row; the playback adapter always backs the bottom row.
     */
    private DisplayFunctionRecyclerAdapter mFunctionAdapter, mUsualFunctionAdapter, mCloudUsualFunctionAdapter, mPlaybackFunctionAdapter;
    private EventConfigContact.Presenter mEventConfigPresenter = new EventConfigPresenter();
    private final EventControlContact.Presenter mCommonEventControlPresenter = new CommonEventControlPresenter();
    private final EventControlContact.Presenter mCloudEventControlPresenter = new CloudEventControlPresenter();
    /**
     * Active presenter. It is null until onCheckedChanged first runs, then always one of the two
     * final presenters above, and equals checks against them decide cloud versus TF-card behaviour
     * throughout.
     */
    private EventControlContact.Presenter mEventControlPresenter;
    /**
     * Top-row buttons for TF-card mode and for cloud mode; both start with key 66, and the
     * bind/unbind callbacks add or remove keys.
     */
    protected final List<FunctionViewInfo> mUsualFunctionList = new ArrayList<>();
    protected final List<FunctionViewInfo> mCloudUsualFunctionList = new ArrayList<>();
    /**
     * Bottom-row buttons, filled with keys 75, 78, 81 and 84 in initAdapter.
     */
    private final List<FunctionViewInfo> mPlaybackFunctionList = new ArrayList<>();

    /**
     * Both formats use GMT because the time values are already shifted to local wall time (start()
     * adds the zone's raw offset), so GMT formatting prints that wall time unchanged.
     */
    protected SimpleDateFormat mDateFormatOSD, mTimeFormat;
    /**
     * Set true whenever a day is searched or found. It is sent with the landscape hand-off so the
     * receiver redraws the search results, and reset to false afterwards.
     */
    private boolean mHasDateChanged = true;
    /**
     * Render pipe handed in by onRenderInit; start(long, boolean) dereferences it, so rendering
     * has to be initialised before the first search starts.
     */
    private RenderPipe mRenderPipe;

    @BindView(R2.id.playback_help_iv)
    PressedImageView mPlayBackHelpIv;
    @BindView(R2.id.display_function_playback_previous_iv)
    ImageView mDisplayFunctionPlaybackPreviousIv;
    @BindView(R2.id.display_function_playback_next_iv)
    ImageView mDisplayFunctionPlaybackNextIv;
    @BindView(R2.id.display_function_playback_date_iv)
    ImageView mDisplayFunctionPlaybackDateIv;
    @BindView(R2.id.display_function_playback_date_tv)
    TextView mDisplayFunctionPlaybackDateTv;
    @BindView(R2.id.display_function_playback_time_tv)
    TextView mDisplayFunctionPlaybackTimeTv;
    @BindView(R2.id.track_display_function_rv)
    JARecyclerView mDisplayFunctionControlRv;
    @BindView(R2.id.playback_bottom_rv)
    JARecyclerView mPlaybackBottomRv;
    @BindView(R2.id.playback_cloud_record_rb)
    RadioButton mPlaybackCloudRecordRb;
    @BindView(R2.id.playback_tf_record_rb)
    RadioButton mPlaybackTfRecordRb;
    @BindView(R2.id.playback_record_type_rg)
    RadioGroup mPlaybackRecordTypeRg;
    @BindView(R2.id.playback_time_layout_fl)
    FrameLayout mPlaybackTimeLayoutFl;
    @BindView(R2.id.playback_timezone_rl)
    RelativeLayout mPlaybackTimezoneRl;
    @BindView(R2.id.playback_time_seek_iv)
    ImageView mPlaybackTimeSeekIv;
    @BindView(R2.id.playback_record_thumbnail_rv)
    JARecyclerView mPlaybackRecordThumbnailRv;
    @BindView(R2.id.playback_record_duration_tv)
    TextView mPlaybackRecordDurationTv;
    @BindView(R2.id.right_function_ll)
    LinearLayout mPlaybackFunctionLl;
    @BindView(R2.id.playback_video_thumbnail_fl)
    FrameLayout mPlaybackVideoThumbnailFl;
    @BindView(R2.id.playback_kime_date_rl)
    RelativeLayout mPlaybackDateTimeRl;
    @BindView(R2.id.playback_date_time_bar)
    DateTimeBarViewV3 mDateTimeBar;

    @BindView(R2.id.playback_buy_tv)
    TextView mPlaybackBuyTv;
    @BindView(R2.id.playback_description_iv)
    ImageView mPlaybackDescriptionIv;
    @BindView(R2.id.playback_description_tv)
    TextView mPlaybackDescriptionTv;
    @BindView(R2.id.playback_tip_ll)
    LinearLayout mPlaybackTipLl;
    @BindView(R2.id.playback_no_data_tip_tv)
    TextView mPlaybackNodataTip;
    @BindView(R2.id.playback_no_data_tip_lv)
    LinearLayout mPlaybackNodataTipLv;
    @BindView(R2.id.playback_loading_iv)
    ImageView mPlaybackLoadingIv;
    @BindView(R2.id.playback_loading_tv)
    TextView mPlaybackLoadingTv;
    @BindView(R2.id.playback_loading_ll)
    LinearLayout mPlaybackLoadingLl;
    @BindView(R2.id.playback_title_tv)
    TextView mPlaybackTitleTv;

    /**
     * Endpoint for the floating overlay. The fragment sends prompt and state Bundles to it, and
     * its onContactAvailable handles the overlay's button requests, doing nothing while this
     * fragment is not the user-visible page.
     */
    private final ContactBridge.Bridge mFloatViewBridge = new ContactBridge.Bridge() {
        @Override
        public Object onContactAvailable(Bundle parameter) {
            if (!getUserVisibleHint()) {
                return null;
            }

            Object response = null;
            // Play/pause toggle from the overlay, resuming at the bar's current second. The reply
            // is true only for the cloud presenter and null otherwise.
            if (parameter.containsKey("play_action")) {
                if (parameter.getBoolean("play_action")) {
                    mEventControlPresenter.startPlay(mDateTimeBar.getCurrentTimeInSecond());
                } else {
                    mEventControlPresenter.pausePlay();
                }
                response = mEventControlPresenter.equals(mCloudEventControlPresenter) ? true : null;
            }

            // Cruise toggle; the toast appears only when startCruise reports success.
            if (parameter.containsKey("cruise_opt")) {
                if (parameter.getBoolean("cruise_opt")) {
                    if (mEventControlPresenter.startCruise()) {
                        showToast(SRC_preview_turn_on_auto_cruise);
                    }
                } else {
                    mEventControlPresenter.stopCruise();
                }
            }

            // Reconnect request: clears the overlay prompt, then reconnects, resumes at the bar's
            // current second and restarts the countdown.
            if (parameter.containsKey("play_prompt_conn") && parameter.getBoolean("play_prompt_conn")) {
                showPlayPromptOnFloat(null);
                mEventControlPresenter.reconnectAndPlay(mDateTimeBar.getCurrentTimeInSecond());
                mEventControlPresenter.reconnectAndCountDown();
            }

            //处理TF卡安装错误提示
            if(parameter.containsKey("bundle_show_tfcard_or_cloud_error_click")){
                // Codes match the errorType that showPlayPromptOnFloatWithButton put into the
                // prompt: 1 comes from showTFCardError, 2 from showCloudCanMigration, 3 from
                // showNoCloudAndBuy and 4 from showCloudDisabledAndOpen.
                switch (parameter.getInt("bundle_show_tfcard_or_cloud_error_click")) {
                    //TF卡 错误安装提示
                    case 1:mEventControlPresenter.gotoTfCardSetting();
                        break;
                    //有云存储可切换
                    case 2:
                        mEventConfigPresenter.gotoCloudMigrateIfCan();
                        break;
                     //无云存储，进入购买页面
                    case 3:mEventConfigPresenter.gotoCloudStoreIfCan();
                        break;
                    case 4 : //跳转到云存储设置页;
                        // Takes the uid and channel from the config presenter's cloud bundle and
                        // routes to the cloud service page with REQUEST_CLOUD_STATUS.
                        Bundle cloudServiceBundle = mEventConfigPresenter.getCloudServiceBundle();
                        final String uid = cloudServiceBundle.getString("uid_key");
                        final int channel = cloudServiceBundle.getInt("channel");
                        Router.build("com.bravora.modulemain.mvpdisplay.activity.CloudServiceActivityV2").with("uid_key", uid).with("channel", channel).requestCode(REQUEST_CLOUD_STATUS).go(getContext());
                        break;

                }
            }
            return response;
        }

        @Override
        public String bridgeTag() {
            return "float";
        }
    };
    /**
     * Main-thread handler whose only message, what 0x16, carries a second in arg1 posted by the
     * time bar. It searches that moment again without reloading the schedule and stops recording.
     * onDestroyView nulls this field, so the time-bar listeners check for null before posting.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(@NonNull Message msg) {
            if (msg.what == 0x16) {
                int second = msg.arg1;
                start(second * 1000L, false);
                mEventControlPresenter.stopRecord(false);
                return;
            }
        }
    };

    /**
     * Reads the source type and requested timestamp. The arguments are passed to all three
     * presenters only while no control presenter has been selected, so later calls leave the
     * running presenters untouched.
     */
    @Override
    public void setArguments(@Nullable Bundle args) {
        super.setArguments(args);

        mFromType = args.getInt("from", 0);
        mPlayTimeInSec = args.getInt("timestamp", 0);

        if (mEventControlPresenter == null) {
            mEventConfigPresenter.setArguments(args);
            mCommonEventControlPresenter.setArguments(args);
            mCloudEventControlPresenter.setArguments(args);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.main_fragment_event_ctrl_layout;
    }

    /**
     * Hands all three presenters, active or not, to the base class.
     */
    @Override
    protected void addPresenters() {
        addToPresenters(mEventConfigPresenter);
        addToPresenters(mCommonEventControlPresenter);
        addToPresenters(mCloudEventControlPresenter);
    }

    @Override
    protected void init() {
        // initData registers the bridges and formats before initView builds the adapters.
        // configFunction runs after both, so any bind or unbind callback it leads to finds the
        // lists and adapters already in place.
        initData();
        initView();

        mEventConfigPresenter.configFunction();

        // When the render surface already exists, everything is reset for the current channel
        // right away instead of waiting for a screen change.
        if (isSurfaceCreated()) {
            onSelectScreenChanged(false, 0, getChannel());
        }

        mViewHelper.bindAdapter2View(mUsualFunctionAdapter);
        mViewHelper.bindAdapter2View(mCloudUsualFunctionAdapter);
        mViewHelper.bindAdapter2View(mPlaybackFunctionAdapter);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Lifecycle events are forwarded only for the visible page and only after a presenter has
        // been selected.
        if (!getUserVisibleHint()) {
            return;
        }

        if (mEventControlPresenter != null) {
            mEventControlPresenter.onResume();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (!getUserVisibleHint()) {
            return;
        }

        if (mEventControlPresenter != null) {
            mEventControlPresenter.onPause();

            // Recordings are stopped only when pausePlay returns true. In that case TF-card mode
            // shows the stopped state and mutes, while cloud mode only shows the play button.
            if (mEventControlPresenter.pausePlay()) {
                mEventControlPresenter.stopAllRecord();

                if (mEventControlPresenter.equals(mCommonEventControlPresenter)) {
                    showStopPlayState();
                    mEventControlPresenter.enableSound(false, true);
                } else {
                    showPlayButton();
                }
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (!getUserVisibleHint()) {
            return;
        }

        // Only the cloud presenter is stopped when the fragment is destroyed.
        if (mEventControlPresenter != null && mEventControlPresenter.equals(mCloudEventControlPresenter)) {
            mEventControlPresenter.stopPlay();
        }
    }

    @Override
    public void onDestroyView() {
        // Undoes both registrations made in initData.
        ContactBridge.unregister(this);
        ContactBridge.unregister(mFloatViewBridge);

        // Drops pending re-search messages and nulls the handler, which the time-bar listeners
        // check before posting.
        mHandler.removeCallbacksAndMessages(null);
        mHandler = null;

        super.onDestroyView();
    }

    private void initData() {
        mDateFormatOSD = new SimpleDateFormat("MM-dd", Locale.ENGLISH);
        mTimeFormat = new SimpleDateFormat("HH:mm:ss", Locale.ENGLISH);
        mDateFormatOSD.setTimeZone(TimeZone.getTimeZone("GMT"));
        mTimeFormat.setTimeZone(TimeZone.getTimeZone("GMT"));

        // Registers this fragment under "event" and the overlay endpoint under "float".
        ContactBridge.register(this);
        ContactBridge.register(mFloatViewBridge);
    }

    private void initView() {

        initAdapter();
        mDisplayFunctionControlRv.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        mDisplayFunctionControlRv.setAdapter(mUsualFunctionAdapter);

        mPlaybackBottomRv.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        mPlaybackBottomRv.setAdapter(mPlaybackFunctionAdapter);

        // In right-to-left locales the arrow icons swap, so the previous-day arrow shows the
        // right-pointing icon.
        if (TextUtilsCompat.getLayoutDirectionFromLocale(Locale.getDefault()) == View.LAYOUT_DIRECTION_RTL) {
            mDisplayFunctionPlaybackPreviousIv.setImageResource(R.mipmap.turn_right_icon);
            mDisplayFunctionPlaybackNextIv.setImageResource(R.mipmap.turn_left_icon);
        } else {
            mDisplayFunctionPlaybackPreviousIv.setImageResource(R.mipmap.turn_left_icon);
            mDisplayFunctionPlaybackNextIv.setImageResource(R.mipmap.turn_right_icon);
        }
        mDisplayFunctionPlaybackDateIv.setImageResource(R.mipmap.calendar_icon);
        // Drop-down icon after the time text. Bounds of (0, 2dp, 10dp, 12dp) give a 10dp square
        // shifted down 2dp, and updateDateText reserves the same 10dp when sizing the time field.
        Drawable drawable = requireContext().getDrawable(R.mipmap.icon_preview_down_pre);
        int right = (int) DisplayUtil.dip2px(requireContext(), 10);
        int top = (int) DisplayUtil.dip2px(requireContext(), 2);
        drawable.setBounds(0, top, right, right + top);
        mDisplayFunctionPlaybackTimeTv.setCompoundDrawablesRelative(null, null, drawable, null);

        mDateTimeBar.setOnTimeChangedListener(new DateTimeBarViewV3.OnTimeChangedListener() {
            // Called when the bar settles on a second: posts message 0x16 with a 1000 ms delay.
            // onTimeBarMove removes that message, so a new move within the second cancels the
            // pending search and only the final resting point is searched.
            @Override
            public void onDateChanged(final int second) {
                if (mHandler == null) {
                    return;
                }

                Message message = new Message();
                message.what = 0x16;
                message.arg1 = second;
                mHandler.sendMessageDelayed(message, 1000);
            }
        });
        mDateTimeBar.setOnTimeBarMoveListener(new DateTimeBarViewV3.OnTimeBarMoveListener() {
            @Override
            public void onTimeBarMove(int second) {
                // Cancels any pending 0x16 search as soon as the bar moves again.
                if (mHandler != null) {
                    mHandler.removeMessages(0x16);
                }

                // Shows the stopped state only when records exist and the play button is not
                // already up.
                List<EventProperty> records = mEventControlPresenter.getRecords();
                if (records != null && !records.isEmpty()) {
                    if (!isPlayButtonShowing()) {
                        showStopPlayState();
                    }
                }

                // 只要拖动播放头停止当前的播放
                if (mEventControlPresenter.equals(mCommonEventControlPresenter) && mEventControlPresenter.isThirdDevice("2")) {
                    // The common presenter on a device where isThirdDevice("2") holds is always
                    // stopped, with prompts cleared. In every other case the stopped state appears
                    // only when stopPlay returns true, and the top row is then refreshed with the
                    // list for the active mode.
                    mEventControlPresenter.stopPlay();
                    hideErrorPrompt();
                    showStopPlayState();

                    mViewHelper.updateAdapterData(mUsualFunctionAdapter, mUsualFunctionList, true);
                } else if (mEventControlPresenter.stopPlay()) {
                    showStopPlayState();

                    mViewHelper.updateAdapterData(mUsualFunctionAdapter, mEventControlPresenter.equals(mCommonEventControlPresenter) ? mUsualFunctionList : mCloudUsualFunctionList, true);
                }

                // TF-card mode turns sound off on every move.
                if (mEventControlPresenter.equals(mCommonEventControlPresenter)) {
                    mEventControlPresenter.enableSound(false, false);
                }

                // Date and time text follow the bar while it moves, even though playback is
                // stopped.
                updateDateText(second * 1000L);
            }

            @Override
            public void onTimeBarMoveStop() {
                // Only cloud mode with an existing thumbnail strip re-centres the thumbnails when
                // a drag ends.
                if (mThumbnailAdapter == null
                        || mThumbnailLayoutManager == null
                        || !mEventControlPresenter.equals(mCloudEventControlPresenter)) {
                    return;
                }

                // Scroll offset that puts the chosen thumbnail's leading edge at half the screen
                // width minus one item margin.
                int center = getScreenSize().getWidth() / 2 - mThumbnailAdapter.getItemMargin();

                int position;
                // Thumbnail positions are the event index + 1, because the strip holds a refresh
                // item before and after the segments. With no event at this second, the last
                // segment at itemCount - 2 is chosen. Example: 5 segments give 7 items, so no
                // match selects position 5 and event index 2 selects position 3.
                EventProperty property = mEventControlPresenter.findEvent(mDateTimeBar.getCurrentTimeInSecond());
                if (property == null) {
                    int itemCount = mThumbnailAdapter.getItemCount();
                    if (itemCount <= 0) {
                        return;
                    }

                    position = itemCount - 2;
                } else {
                    position = property.getIndex() + 1;
                }
                // The strip scrolls and the shown time changes only when setSelectedItemIndex
                // returns an item.
                RecordItemInfoV2 item = mThumbnailAdapter.setSelectedItemIndex(position);
                if (item != null) {
                    mThumbnailLayoutManager.scrollToPositionWithOffset(position, center);

                    showPlayTime(item.getStartTime() * 1000L);
                }
            }

            @Override
            public void onTimeBarScale(int scale, boolean fitView) {
            }
        });

        mPlaybackDescriptionIv.setImageResource(R.mipmap.icon_tf_not_found);
        mPlaybackCloudRecordRb.setText(SRC_devicelist_cloud_video);
        mPlaybackTfRecordRb.setText(SRC_playback_tf_card_record);

        // In right-to-left locales the two radio buttons exchange their backgrounds.
        if (TextUtilsCompat.getLayoutDirectionFromLocale(Locale.getDefault()) == View.LAYOUT_DIRECTION_RTL) {
            Drawable cloudDrawable = mPlaybackCloudRecordRb.getBackground();
            mPlaybackCloudRecordRb.setBackground(mPlaybackTfRecordRb.getBackground());
            mPlaybackTfRecordRb.setBackground(cloudDrawable);
        }

        mPlaybackRecordTypeRg.setOnCheckedChangeListener(this);
    }

    private void initAdapter() {
        // Screen width lets each adapter size its cells through setAutoLayout.
        int screenWidth = mIDisplayView.getScreenSize().getWidth();
        // Both top rows begin with key 66; other top-row keys arrive later through the bind
        // callbacks.
        mUsualFunctionList.add(mViewHelper.getFunctionView(66));

        mCloudUsualFunctionList.add(mViewHelper.getFunctionView(66));

        mPlaybackFunctionList.add(mViewHelper.getFunctionView(75));
        mPlaybackFunctionList.add(mViewHelper.getFunctionView(78));
        mPlaybackFunctionList.add(mViewHelper.getFunctionView(81));
        mPlaybackFunctionList.add(mViewHelper.getFunctionView(84));

        // ODM_STYLE changes only the pressed text colour of the bottom-row buttons.
        if (ListConstants.ODM_STYLE) {
            for (FunctionViewInfo origin : mPlaybackFunctionList) {
                origin.setPressedContentColorResId(R.color.src_text_c21);
            }
        }

        // Top-row adapters use view type 1 and the bottom row uses type 4; all three report
        // touches and clicks back to this fragment.
        mUsualFunctionAdapter = new DisplayFunctionRecyclerAdapter(getContext());
        mUsualFunctionAdapter.setViewType(1);
        mUsualFunctionAdapter.setAutoLayout(1, screenWidth);
        mUsualFunctionAdapter.setFunctionViewStateListener(this);
        mUsualFunctionAdapter.setData(mUsualFunctionList);

        mCloudUsualFunctionAdapter = new DisplayFunctionRecyclerAdapter(getContext());
        mCloudUsualFunctionAdapter.setViewType(1);
        mCloudUsualFunctionAdapter.setAutoLayout(1, screenWidth);
        mCloudUsualFunctionAdapter.setFunctionViewStateListener(this);
        mCloudUsualFunctionAdapter.setData(mCloudUsualFunctionList);

        mPlaybackFunctionAdapter = new DisplayFunctionRecyclerAdapter(getContext());
        mPlaybackFunctionAdapter.setAutoLayout(1, screenWidth);
        mPlaybackFunctionAdapter.setViewType(4);
        mPlaybackFunctionAdapter.setFunctionViewStateListener(this);
        mPlaybackFunctionAdapter.setData(mPlaybackFunctionList);
    }

    private void initThumbnailAdapter() {
        // Built once, on the first cloud search result, and reused afterwards.
        if (mThumbnailAdapter != null) {
            return;
        }

        Size screenSize = getScreenSize();
        // 录像缩略图的视图属性应该根据屏幕大小动态设置
        float aspect = screenSize.getHeight() * 1.0f / screenSize.getWidth();
        // Screens taller than 16:9 enlarge the thumbnail frame by aspect / (16/9). For example,
        // 2340 x 1080 gives an aspect of 2.17 and a scale of about 1.22, while 1920 x 1080 keeps a
        // scale of 1; the same scale goes to the adapter.
        float scale = aspect > 16.f / 9 ? aspect / (16.f / 9) : 1;
        if (scale > 1) {
            ViewGroup.LayoutParams layoutParams = mPlaybackVideoThumbnailFl.getLayoutParams();
            if (layoutParams != null) {
                layoutParams.height *= scale;
                mPlaybackVideoThumbnailFl.setLayoutParams(layoutParams);
            }
        }
        mThumbnailAdapter = new RecordThumbnailAdapterV2(getContext(), true, scale);
        mOnItemClickListener = new RecordThumbnailAdapterV2.OnItemClickListener() {
            @Override
            public void onItemClicked(RecordItemInfoV2 item, int position) {
                // autoPlayNext uses this path too. It selects and centres the item, shows its
                // start time, stops the current session, starts playing from the item's start
                // second, and tells the overlay that playback is on.
                int offset = getScreenSize().getWidth() / 2 - mThumbnailAdapter.getItemMargin();

                // 由于会触发播放责任链的开启，所以此处先关闭播放浮层
                showPlayPromptOnFloat(null);
                mThumbnailAdapter.setSelectedItemIndex(position);
                mThumbnailLayoutManager.scrollToPositionWithOffset(position, offset);

                // 由于此处会触发播放责任链，所以此处放在后面更新
                showPlayTime(item.getStartTime() * 1000L);

                mEventControlPresenter.stopPlay();
                mEventControlPresenter.startPlay(item.getStartTime());

                Bundle bundle = new Bundle();
                bundle.putBoolean("play_state", true);
                ContactBridge.send(mFloatViewBridge, bundle);
            }

            @Override
            public void onRefresh() {
                // Refresh item: stops playback and searches the bar's current second again without
                // reloading the schedule.
                mEventControlPresenter.stopPlay();
                start(mDateTimeBar.getCurrentTimeInSecond() * 1000L, false);
            }
        };
        mThumbnailAdapter.setItemClickListener(mOnItemClickListener);
        mThumbnailLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
        mPlaybackRecordThumbnailRv.setLayoutManager(mThumbnailLayoutManager);
        mPlaybackRecordThumbnailRv.setAdapter(mThumbnailAdapter);
        mPlaybackRecordThumbnailRv.addOnScrollListener(new RecyclerView.OnScrollListener() {
            /** 是否拖动 */
            private boolean mDragging;
            // Reused rectangle for hit-testing visible thumbnails.
            private Rect mRect = new Rect();

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

                // A drag sets mDragging, but only when items exist, and stops playback. The idle
                // state after a drag snaps the strip and updates the time; programmatic scrolls
                // leave mDragging false and are ignored.
                switch (newState) {
                    case RecyclerView.SCROLL_STATE_IDLE:
                        if (mDragging) {
                            mDragging = false;
                            computeThumbnailBarPosition();
                        }
                        break;
                    case RecyclerView.SCROLL_STATE_DRAGGING:
                        if (mEventControlPresenter.stopPlay()) {
                            showStopPlayState();

                            mViewHelper.updateAdapterData(mUsualFunctionAdapter, mCloudUsualFunctionList, true);
                        }

                        if (!mDragging) {
                            if (mThumbnailAdapter != null && mThumbnailAdapter.getItemCount() > 0) {
                                mDragging = true;
                            }
                        }
                        break;
                }
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                // While dragging, the highlight follows whichever thumbnail crosses the centre
                // line.
                if (mDragging) {
                    computeSelectPosition();
                }
            }

            // Hit-tests visible thumbnails against the centre line, widening each one by one item
            // margin on both sides. A type-1 item at the last position moves the selection back
            // one; at position 0 it moves forward one, but only when another item is visible. This
            // method only highlights; it neither scrolls nor seeks.
            private void computeSelectPosition() {
                if (mThumbnailLayoutManager == null || mThumbnailAdapter == null) {
                    return;
                }

                int start = mThumbnailLayoutManager.findFirstVisibleItemPosition();
                int end = mThumbnailLayoutManager.findLastVisibleItemPosition();
                int center = getScreenSize().getWidth() / 2 - mThumbnailAdapter.getItemMargin();
                for (int position = start; position <= end; position++) {
                    View view = mThumbnailLayoutManager.findViewByPosition(position);
                    if (view == null) {
                        continue;
                    }

                    RecordItemInfoV2 item = mThumbnailAdapter.getItem(position);
                    if (item == null) {
                        continue;
                    }

                    view.getGlobalVisibleRect(mRect);
                    int offset = mThumbnailAdapter.getItemMargin();
                    if (center >= mRect.left - offset && center <= mRect.right + offset) {
                        int visibleWidth = view.getWidth();
                        // A view without width ends the search without selecting anything.
                        if (visibleWidth <= 0) {
                            return;
                        }

                        if (position == mThumbnailAdapter.getItemCount() - 1) {
                            if (item.getItemType() == 1) {
                                position -= 1;
                            }
                        } else if (position == 0 && position < end && item.getItemType() == 1) {
                            position += 1;
                        }
                        mThumbnailAdapter.setSelectedItemIndex(position);
                        return;
                    }
                }
            }

            // Same hit test as computeSelectPosition, but it also snaps. A type-1 last item moves
            // to its predecessor and scrolls there, a type-1 first item only reselects its
            // successor, and any other hit scrolls itself to the centre. The chosen item's start
            // time is then shown, which moves the time bar too.
            private void computeThumbnailBarPosition() {
                if (mThumbnailLayoutManager == null || mThumbnailAdapter == null) {
                    return;
                }

                int start = mThumbnailLayoutManager.findFirstVisibleItemPosition();
                int end = mThumbnailLayoutManager.findLastVisibleItemPosition();
                int center = getScreenSize().getWidth() / 2 - mThumbnailAdapter.getItemMargin();
                for (int pos = start; pos <= end; pos++) {
                    View view = mThumbnailLayoutManager.findViewByPosition(pos);
                    if (view == null) {
                        continue;
                    }

                    RecordItemInfoV2 item = mThumbnailAdapter.getItem(pos);
                    if (item == null) {
                        continue;
                    }

                    view.getGlobalVisibleRect(mRect);
                    int offset = mThumbnailAdapter.getItemMargin();
                    if (center >= mRect.left - offset && center <= mRect.right + offset) {
                        int visibleWidth = view.getWidth();
                        if (visibleWidth <= 0) {
                            return;
                        }

                        if (pos == mThumbnailAdapter.getItemCount() - 1 && item.getItemType() == 1) {
                            pos -= 1;
                            item = mThumbnailAdapter.getItem(pos);
                            mThumbnailAdapter.setSelectedItemIndex(pos);
                            mThumbnailLayoutManager.scrollToPositionWithOffset(pos, center);
                        } else if (pos == 0 && pos < end && item.getItemType() == 1) {
                            pos += 1;
                            item = mThumbnailAdapter.getItem(pos);
                            mThumbnailAdapter.setSelectedItemIndex(pos);
                        } else {
                            mThumbnailLayoutManager.scrollToPositionWithOffset(pos, center);
                            mThumbnailAdapter.setSelectedItemIndex(pos);
                        }

                        showPlayTime(item.getStartTime() * 1000L);
                        return;
                    }
                }
            }
        });
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        // Going landscape hands the state over: dialogs and popups are dismissed, and a sticky
        // Bundle on the "event" tag carries the presenter type (1 for TF-card, 2 for cloud), the
        // bar second, the bar scale, the date-changed flag and the selected thumbnail. The overlay
        // receives a sticky cruise_show2 of false.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            if (getUserVisibleHint()) {
                if (mDatePickerDialog != null && mDatePickerDialog.isShowing()) {
                    mDatePickerDialog.dismiss();
                }

                if (helpPopupWindow != null && helpPopupWindow.isShowing()) {
                    helpPopupWindow.dismiss();
                }

                if (mTimeLineWindow != null && mTimeLineWindow.isShowing()) {
                    mTimeLineWindow.dismiss();
                }

                if (mTimePickerDialog != null && mTimePickerDialog.isShowing()) {
                    mTimePickerDialog.dismiss();
                }

                Bundle bundle = new Bundle();
                bundle.putInt("event_type", mEventControlPresenter.equals(mCommonEventControlPresenter) ? 1 : 2);
                bundle.putInt("event_time", mDateTimeBar.getCurrentTimeInSecond());
                bundle.putInt("event_scale", mDateTimeBar.getProgress());
                bundle.putBoolean("event_date_changed", mHasDateChanged);
                if (mThumbnailAdapter != null) {
                    bundle.putInt("event_selected_index", mThumbnailAdapter.getSelectedItemIndex());
                }
                ContactBridge.sendByStick(this, bundle);

                bundle = new Bundle();
                bundle.putBoolean("cruise_show2", false);
                ContactBridge.sendByStick(mFloatViewBridge, bundle);
            }
            // Reset even when the page is not visible, so the next hand-off asks for a redraw only
            // after another search.
            mHasDateChanged = false;

            if (mReplayModeWindow != null && mReplayModeWindow.isShowing()) {
                mReplayModeWindow.dismiss();
            }
        }

        // Every orientation change, not only a change to landscape, reaches the presenter while
        // the page is visible.
        if (getUserVisibleHint()) {
            mEventControlPresenter.screenOrientationChange(newConfig.orientation);
        }
    }

    @Override
    public Object onContactAvailable(Bundle param) {
        // Receives the hand-off sent by onConfigurationChanged. A default of -1 means the key is
        // absent, and each part is restored only when present.
        int value = param.getInt("event_time", -1);
        if (value >= 0) {
            showPlayTime(value * 1000L);
            mDateTimeBar.markCurrentDate();

            int index = param.getInt("event_selected_index", -1);
            if (index > -1 && mThumbnailAdapter != null) {
                mThumbnailAdapter.setSelectedItemIndex(index);
                // ignoreEqual true lets the strip scroll even when the time equals the selected
                // item's start exactly.
                updateThumbPosition(value, true);
            }
        }
        value = param.getInt("event_scale", -1);
        if (value >= 0) {
            mDateTimeBar.setProgress(value);
        }
        // Redraws blocks and thumbnails from the presenter's cached records without searching
        // again.
        if (param.containsKey("event_date_changed") && param.getBoolean("event_date_changed")) {
            showSearchResult(mEventControlPresenter.getRecords());
        }
        return null;
    }

    /**
     * Base class first, then the presenter. Enabling with a screen switch shows the overlay play
     * button and starts a search if the surface exists, and every enable hides cruise. Disabling
     * with a switch clears the overlay prompt and error and hides the play button, and every
     * disable closes the time-line popup.
     */
    @Override
    public void setEnabled(boolean enabled, boolean switchScreen) {
        super.setEnabled(enabled, switchScreen);
        if (mEventControlPresenter != null) {
            mEventControlPresenter.setEnabled(enabled, switchScreen);
        }

        if (enabled) {
            if (switchScreen) {
                Bundle bundle = new Bundle();
                bundle.putBoolean("play_btn", true);
                ContactBridge.send(mFloatViewBridge, bundle);

                if (isSurfaceCreated()) {
                    start();
                }
            }

            unbindCruiseFunction();
        } else {
            if (switchScreen) {
                Bundle bundle = new Bundle();
                bundle.putString("play_prompt", null);
                bundle.putString("play_error", null);
                bundle.putBoolean("play_btn", false);
                ContactBridge.send(mFloatViewBridge, bundle);

                hidePlayButton();
            }

            if (mTimeLineWindow != null && mTimeLineWindow.isShowing()) {
                mTimeLineWindow.dismiss();
            }
        }
    }

    @Override
    public void start() {
        // 有指定的播放时间戳则使用该时间戳，否则使用当前时间
        final long timeInMs;
        if (mPlayTimeInSec > 0) {
            timeInMs = mPlayTimeInSec * 1000L;
        } else {
            // getRawOffset ignores daylight saving. In a UTC+8 zone it adds 28,800,000 ms, so GMT
            // formatting shows the local clock time.
            timeInMs = System.currentTimeMillis() + TimeZone.getDefault().getRawOffset();
        }
        // The thread named "main" is treated as the UI thread; any other thread hops to the UI
        // thread through the activity.
        if (Thread.currentThread().getName().equals("main")) {
            start(timeInMs, true);
        } else {
            // 回到主线程再进行查询
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    start(timeInMs, true);
                }
            });
        }
    }

    /**
     * The first parameter is in milliseconds despite its name, since it feeds showPlayTime and
     * searchSameDayRecord directly. needClear is true only when called from start(), where it also
     * resets a single-view render layout and reloads the record schedule; the day arrows, date
     * picks, refresh items and time-bar settles pass false.
     */
    public void start(long second, boolean needClear) {
        showPlayTime(second);
        mDateTimeBar.markCurrentDate();

        // The UI goes to the stopped state, and the top row is refreshed, before the presenter
        // stops and searches.
        showStopPlayState();
        hidePlayButton();

        mViewHelper.updateAdapterData(mUsualFunctionAdapter, mEventControlPresenter.equals(mCommonEventControlPresenter) ? mUsualFunctionList : mCloudUsualFunctionList, true);

        // Display mode 0 gets split 0, scrolling on and double-click off; other display modes keep
        // their layout.
        if (needClear && mRenderPipe.getDisplayMode() == 0) {
            mRenderPipe.setSplit(0);
            mRenderPipe.enableScroll(true);
            mRenderPipe.enableDoubleClick(false);
        }

        // Marks the date as changed, so a later landscape hand-off asks for a redraw.
        mHasDateChanged = true;
        mEventControlPresenter.stopPlay();
        mEventControlPresenter.searchSameDayRecord(second);
        if (needClear) {
            // 重新进入或者更换时间的情况都不需要重新拉取时间轴的数据
            mEventControlPresenter.loadRecordSchedule();
        }
    }

    @Override
    public boolean back(boolean force) {
        // An open help popup takes the back press: it is dismissed, dropped and false is returned.
        if (helpPopupWindow != null && helpPopupWindow.isShowing()) {
            helpPopupWindow.dismiss();
            helpPopupWindow = null;
            return false;
        }

        if (!getUserVisibleHint()) {
            return super.back(force);
        }

        // 使用直接回直播的标记变量，减少对标题栏是否可见的判定
        boolean backLive = false;
        // Unless the press is forced or the screen was entered with type 5, 6, 7 or 21, back goes
        // to live whenever key 66 is enabled.
        if (!force && mFromType != 5
                && mFromType != 6
                && mFromType != 7
                && mFromType != 21) {
            FunctionViewInfo info = mViewHelper.getFunctionView(66);
            backLive = info.isEnabled();
        }

        // An active recording can block leaving; the prompt text depends on whether back would go
        // to live.
        if (mEventControlPresenter != null && !mEventControlPresenter.checkRecording(getSourceString(backLive ? SRC_play_screenRecording : SRC_preview_video_stop))) {
            return false;
        }

        if (backLive) {
            mIDisplayView.change2Live();
            return false;
        }
        return super.back(force);
    }

    /**
     * Gate used before any action that leaves the current playback. It returns false if the
     * presenter's recording check refuses; otherwise it resets the overlay's fast-play flag
     * through sendReplayState(0).
     */
    @Override
    public boolean leave() {
        if (mEventControlPresenter != null && !mEventControlPresenter.checkRecording(getSourceString(SRC_play_screenRecording))) {
            return false;
        }
        sendReplayState(0);

        return super.leave();
    }

    /**
     * A quiet exit stops every recording; any other exit does nothing here.
     */
    @Override
    public void exit(boolean quite) {
        if (quite) {
            mEventControlPresenter.stopAllRecord();
        }
    }

    /**
     * Stores the pipe before the base class handles it; start(long, boolean) reads it later.
     */
    @Override
    public void onRenderInit(RenderPipe phone) {
        mRenderPipe = phone;
        super.onRenderInit(phone);
    }

    /**
     * A channel switch resets the views tied to the old channel, moves all three presenters to the
     * new channel and relabels key 72 with the 1-based channel number, so channel 0 shows the
     * channel string followed by 1.
     */
    @Override
    public void onSelectScreenChanged(boolean isPlaying, int currentPosition, int channel) {
        if (mDateTimeBar != null) {
            mDateTimeBar.clearBlock();
        }
        if (mThumbnailAdapter != null) {
            mThumbnailAdapter.setData(null);
        }
        hideErrorPrompt();
        showPowerLowPromptOnFloat(null);
        dismissLoadingView();
        showRecordDuration(0);

        mCommonEventControlPresenter.selectChannel(channel);
        mCloudEventControlPresenter.selectChannel(channel);
        mEventConfigPresenter.selectChannel(channel);

        mViewHelper.setContent(72, false, getSourceString(SRC_channel) + (channel + 1));
        mViewHelper.setEnableStatus(mViewHelper.getFunctionView(66));
        mViewHelper.setEnableStatus(mViewHelper.getFunctionView(72));
        mViewHelper.setEnableStatus(mViewHelper.getFunctionView(87));
        if (mDatePickerDialog != null) {
            mDatePickerDialog.loadRecordSchedule(null);
        }
    }

    /**
     * Cruise controls live in the overlay; bind and unbind only toggle its cruise_show flag.
     */
    @Override
    public void bindCruiseFunction() {
        Bundle bundle = new Bundle();
        bundle.putBoolean("cruise_show", true);
        ContactBridge.send(mFloatViewBridge, bundle);
    }

    @Override
    public void unbindCruiseFunction() {
        Bundle bundle = new Bundle();
        bundle.putBoolean("cruise_show", false);
        ContactBridge.send(mFloatViewBridge, bundle);
    }

    /**
     * Key 6 is added to both top rows, guarded only by membership in the TF-card list.
     */
    @Override
    public void bindAspectFunction() {
        FunctionViewInfo functionViewInfo = mViewHelper.getFunctionView(6);
        if (!mUsualFunctionList.contains(functionViewInfo)) {
            mUsualFunctionList.add(mViewHelper.getFunctionView(6));
            mCloudUsualFunctionList.add(mViewHelper.getFunctionView(6));
        }
    }

    /**
     * Keys 39 and 42 go into the TF-card row. In the cloud row they get the index of key 87 and
     * the next index as positions when 87 is present, and use the plain overload otherwise.
     */
    @Override
    public void bindPanoramaFunction() {
        FunctionViewInfo info = mViewHelper.getFunctionView(39);
        if (!mUsualFunctionList.contains(info)) {
            mViewHelper.bindView(39, mUsualFunctionList, mUsualFunctionAdapter);
            mViewHelper.bindView(42, mUsualFunctionList, mUsualFunctionAdapter);

            int index = mCloudUsualFunctionList.indexOf(mViewHelper.getFunctionView(87));
            if (index != -1) {
                mViewHelper.bindView(39, mCloudUsualFunctionList, index, false, mCloudUsualFunctionAdapter);
                mViewHelper.bindView(42, mCloudUsualFunctionList, index + 1, false, mCloudUsualFunctionAdapter);
            } else {
                mViewHelper.bindView(39, mCloudUsualFunctionList, mCloudUsualFunctionAdapter);
                mViewHelper.bindView(42, mCloudUsualFunctionList, mCloudUsualFunctionAdapter);
            }
        }
    }

    /**
     * Removes keys 39 and 42 from both top rows; unbindInstallModeFunction below removes only key
     * 39.
     */
    @Override
    public void unbindPanoramaFunction() {
        mViewHelper.unbindView(39, mUsualFunctionList);
        mViewHelper.unbindView(42, mUsualFunctionList);
        mViewHelper.unbindView(39, mCloudUsualFunctionList);
        mViewHelper.unbindView(42, mCloudUsualFunctionList);
    }

    @Override
    public void unbindInstallModeFunction() {
        mViewHelper.unbindView(39, mUsualFunctionList);
        mViewHelper.unbindView(39, mCloudUsualFunctionList);
    }

    @Override
    public void bindChangeChannelFunction() {
        FunctionViewInfo functionViewInfo = mViewHelper.getFunctionView(72);
        if (!mUsualFunctionList.contains(functionViewInfo)) {
            mViewHelper.bindView(72, mUsualFunctionList, mUsualFunctionAdapter);
            mViewHelper.bindView(72, mCloudUsualFunctionList, mCloudUsualFunctionAdapter);
        }
    }

    /**
     * Keys 87 and 90 go only into the cloud row, bound with position -1.
     */
    @Override
    public void bindCloudServiceFunction() {
        FunctionViewInfo info = mViewHelper.getFunctionView(87);
        if (!mCloudUsualFunctionList.contains(info)) {
            mViewHelper.bindView(87, mCloudUsualFunctionList, -1, false, mCloudUsualFunctionAdapter);
            mViewHelper.bindView(90, mCloudUsualFunctionList, -1, false, mCloudUsualFunctionAdapter);
        }
    }

    @Override
    public void unbindCloudServiceFunction() {
        mViewHelper.unbindView(87, mCloudUsualFunctionList);
        mViewHelper.unbindView(90, mCloudUsualFunctionList);
    }

    /**
     * Download, key 84, lives in the bottom row.
     */
    @Override
    public void unbindDownloadVideoFunction() {
        mViewHelper.unbindView(84, mPlaybackFunctionList);
    }

    @Override
    public void bindDownloadVideoFunction() {
        mViewHelper.bindView(84, mPlaybackFunctionList, mPlaybackFunctionAdapter);
    }

    /**
     * Colour used by the time bar for blocks of the given event type.
     */
    @Override
    public void setEventBlockColor(int type, int color) {
        mDateTimeBar.putBlockColor(type, color);
    }

    /**
     * Only key 81 has touch feedback. On press, its icon and text take the pressed look chosen
     * from its current state; on release, cancel or outside touch, they return to the info's
     * current image and the normal text colour. Always returns false.
     */
    @Override
    public boolean onFunctionViewTouch(View view, FunctionViewInfo info, int position, MotionEvent event) {
        switch (info.getKey()) {
            case 81:
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        // 按下的时候显示按下的效果
                        int resId = info.isPressed() ? R.mipmap.on_voice_click_icon : R.mipmap.close_voice_click_icon;
                        ViewGroup root = (ViewGroup) view;
                        ((ImageView) root.getChildAt(0)).setImageResource(resId);
                        int colorRes = R.color.src_text_c15;
                        if (ListConstants.ODM_STYLE) {
                            colorRes = R.color.src_text_c21;
                        }
                        ((TextView) root.getChildAt(1)).setTextColor(getResources().getColor(colorRes));
                        break;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                    case MotionEvent.ACTION_OUTSIDE:
                        // 抬起的时候需要处理离开的效果，即回到实际的状态
                        root = (ViewGroup) view;
                        ((ImageView) root.getChildAt(0)).setImageResource(info.getCurrentImageResId());
                        ((TextView) root.getChildAt(1)).setTextColor(getResources().getColor(R.color.src_text_c19));
                        break;
                }
                break;
        }
        return false;
    }

    /**
     * Keys 66, 72, 84 and 87 call leave() first and return true without acting if it refuses. Keys
     * 78 and 39 return false after acting, and every other key returns true.
     */
    @Override
    public boolean onFunctionViewClicked(View view, FunctionViewInfo info, int position) {
        switch (info.getKey()) {
            case 66:
                if (!leave()) {
                    return true;
                }
                hideErrorPrompt();
                showPowerLowPromptOnFloat(null);
                mEventControlPresenter.enableSound(false, false);
                mIDisplayView.change2Live();
                break;
            case 78:
                // Recording is toggled against the key's current pressed state.
                record(!info.isPressed());
                return false;
            case 81:
                // Sound is toggled against key 81's state, and keys 27 and 28 are set to the same
                // new state.
                mEventControlPresenter.enableSound(!info.isPressed(), false);
                mViewHelper.setPressStatus(27, !info.isPressed(), false);
                mViewHelper.setPressStatus(28, !info.isPressed(), false);
                break;
            case 6:
                showAspectDialog();
                break;
            case 75:
                capture();
                break;
            case 72:
                if (!leave()) {
                    return true;
                }
                showChannelDialog();
                break;
            case 84:
                if (!leave()) {
                    return true;
                }
                // Opens the download page for the active source at the bar's current time in
                // milliseconds.
                mEventConfigPresenter.gotoDownloadPage(mEventControlPresenter.equals(mCloudEventControlPresenter), mDateTimeBar.getCurrentTimeInSecond() * 1000L);
                break;
            case 39:
                // Toggles the install mode: wall mode switches to 0, any other mode to 1.
                setInstallMode(mRenderPipe.isWallMode() ? 0 : 1);
                return false;
            case 42:
                showDisplayModeWindow(view);
                break;
            case 87: {
                if (!leave()) {
                    return true;
                }
                Bundle bundle = mEventConfigPresenter.getCloudServiceBundle();
                final String uid = bundle.getString("uid_key");
                final int channel = bundle.getInt("channel");
                // 此处判断是否购买过云服务，没有购买过不让进云存储设置
                boolean buy = DeviceListManager.getDefault().findDevice(uid).getCloud().hasBought(channel);
                if (buy) {
                    // 跳转到云存储设置页;
                    Router.build("com.bravora.modulemain.mvpdisplay.activity.CloudServiceActivityV2").requestCode(REQUEST_CLOUD_STATUS).with(bundle).go(this);
                } else {
                    //进入无云存储购买页面;
                    Router.build("com.bradelor.moduleperson.activity.cloud.CloudServiceNotBuyActivity").with(bundle).go(this);
                }
                break;
            }
            case 90:
                showReplayModeWindow(view);
                break;
            default:
                break;
        }
        return true;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // The cloud button maps to the cloud presenter; any other id maps to the common one.
        final EventControlContact.Presenter presenter = checkedId == R.id.playback_cloud_record_rb ? mCloudEventControlPresenter : mCommonEventControlPresenter;
        // Rechecking the active source does nothing; this check also ends the re-entry caused by
        // the revert below.
        if (presenter.equals(mEventControlPresenter)) {
            return;
        }

        // If leaving is refused, the other button is checked again. That fires this listener with
        // the still-active presenter, which returns at the check above.
        if (!leave()) {
            // 取消选择
            mPlaybackRecordTypeRg.check(checkedId == R.id.playback_cloud_record_rb ? R.id.playback_tf_record_rb : R.id.playback_cloud_record_rb);
            return;
        }

        // Clears state belonging to the previous source before the adapters are swapped.
        if (mDatePickerDialog != null) {
            mDatePickerDialog.loadRecordSchedule(null);
        }

        showRecordDuration(0);
        dismissLoadingView();
        hideErrorPrompt();
        showPowerLowPromptOnFloat(null);
        // Cloud mode shows the thumbnail strip and the cloud download option, clears the blocks,
        // resets the cloud layout, enables key 87 and mutes. TF-card mode hides the strip with
        // INVISIBLE, so it keeps its space, and restores the TF-card layout.
        if (checkedId == R.id.playback_cloud_record_rb) {
            mFunctionAdapter = mCloudUsualFunctionAdapter;
            mPlaybackRecordThumbnailRv.setVisibility(View.VISIBLE);
            mEventConfigPresenter.configDownloadFunction(true);
            mDateTimeBar.clearBlock();

            showNormalCloudLayout();
            mViewHelper.setEnableStatus(mViewHelper.getFunctionView(87),true);
            if (mEventControlPresenter != null) {
                mEventControlPresenter.enableSound(false, false);
            }
        } else {
            mFunctionAdapter = mUsualFunctionAdapter;
            mPlaybackRecordThumbnailRv.setVisibility(View.INVISIBLE);
            mEventConfigPresenter.configDownloadFunction(false);
            mDateTimeBar.clearBlock();
            showNormalTFCardLayout();
        }
        mDisplayFunctionControlRv.setAdapter(mFunctionAdapter);
        mFunctionAdapter.notifyDataSetChanged();

        // When the page is visible, the outgoing presenter is disabled before the swap (on the
        // first switch, the other presenter is disabled instead), and setEnabled(true, true) then
        // starts a search with the new presenter. When hidden, only the reference changes.
        if (getUserVisibleHint()) {
            if (mEventControlPresenter != null) {
                mEventControlPresenter.setEnabled(false, true);
            } else if (presenter.equals(mCommonEventControlPresenter)) {
                mCloudEventControlPresenter.setEnabled(false, true);
            } else {
                mCommonEventControlPresenter.setEnabled(false, true);
            }

            mEventControlPresenter = presenter;
            setEnabled(true, true);
        } else {
            mEventControlPresenter = presenter;
        }
    }

    /**
     * The switch is shown only when needChange is true. Mode 1 selects TF-card and any other mode
     * selects cloud; if the wrong button is checked, checking the right one triggers
     * onCheckedChanged and the method returns. Otherwise a visible page restarts, and
     * onCheckedChanged is called directly: it performs the first selection when none exists and
     * returns at once when the presenter already matches.
     */
    @Override
    public void updatePlayModeSwitch(boolean needChange, int mode, int defaultMode) {
        mPlaybackRecordTypeRg.setVisibility(needChange ? View.VISIBLE : View.GONE);

        // 如果选中状态与mode不一致，那么就需要刷新界面
        int checkedId = mPlaybackRecordTypeRg.getCheckedRadioButtonId();
        if (mode == 1) {
            if (checkedId != R.id.playback_tf_record_rb) {
                mPlaybackTfRecordRb.setChecked(true);
                return;
            }

            checkedId = R.id.playback_tf_record_rb;
        } else {
            if (checkedId != R.id.playback_cloud_record_rb) {
                mPlaybackCloudRecordRb.setChecked(true);
                return;
            }

            checkedId = R.id.playback_cloud_record_rb;
        }
        if (checkedId == mPlaybackRecordTypeRg.getCheckedRadioButtonId()
                && getUserVisibleHint()) {
            restart();
        }

        onCheckedChanged(mPlaybackRecordTypeRg, checkedId);
    }

    /**
     * Cloud prompts with a button pass error types 2 and 4 here and 3 below, which
     * mFloatViewBridge maps back to migration, cloud settings and purchase; the shared-device
     * prompt has no button.
     */
    @Override
    public void showCloudCanMigration() {
        showPlayPromptOnFloatWithButton(getSourceString(SRC_playback_have_cloud_can_migrate), R.mipmap.icon_playback_cloud, 2);
        handleNoCloud();
    }

    @Override
    public void showNoCloudAndBuy() {
        showPlayPromptOnFloatWithButton(getSourceString(SRC_playback_cloud_video_purchase), R.mipmap.icon_playback_cloud, 3);
        handleNoCloud();
    }

    @Override
    public void showCloudDisabledWithShare() {
        showPlayPromptOnFloat(getSourceString(SRC_playback_share_device_video), R.mipmap.icon_video_package);
        handleNoCloud();
    }

    @Override
    public void showCloudDisabledAndOpen() {
        showPlayPromptOnFloatWithButton(getSourceString(SRC_playback_cloud_service_no_enable), R.mipmap.icon_playback_cloud, 4);
        handleNoCloud();
    }

    /**
     * Hides the tip area and the inline button, empties the thumbnails and clears the overlay
     * prompt.
     */
    @Override
    public void showNormalCloudLayout() {
        mPlaybackTipLl.setVisibility(View.GONE);
        mPlaybackTimezoneRl.setVisibility(View.VISIBLE);

        mPlaybackDescriptionIv.setVisibility(View.GONE);
        mPlaybackBuyTv.setVisibility(View.GONE);
        mPlaybackBuyTv.setOnClickListener(null);

        if (mThumbnailAdapter != null) {
            mThumbnailAdapter.setData(null);
        }
        showPlayPromptOnFloat(null);
    }

    private void handleNoCloud() {
        // Without cloud video, the screen is locked to portrait and keys 66, 72 and 87 have their
        // enabled state re-evaluated.
        getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        mViewHelper.setEnableStatus(mViewHelper.getFunctionView(66));
        mViewHelper.setEnableStatus(mViewHelper.getFunctionView(72));
        mViewHelper.setEnableStatus(mViewHelper.getFunctionView(87));
    }

    /**
     * TF-card prompts: the error variant below carries button type 1, which opens TF-card settings
     * through mFloatViewBridge.
     */
    @Override
    public void showNoTFCard() {
        handleNoTFCard();
        showPlayPromptOnFloat(getSourceString(SRC_playback_no_tf_card_prompt), R.mipmap.icon_alert_tf_none);
    }

    @Override
    public void showTFCardError() {
        handleNoTFCard();
        showPlayPromptOnFloatWithButton(getSourceString(SRC_playback_TF_card_repair), R.mipmap.icon_alert_tf_exception, 1 ) ;
    }

    @Override
    public void showNoTFCardWithCloud() {
        handleNoTFCard();

        mPlaybackDescriptionTv.setText(SRC_preview_no_TF_view_cloud_video);
        mPlaybackBuyTv.setVisibility(View.VISIBLE);
        mPlaybackBuyTv.setText(SRC_preview_go_to_view);
        // The inline button switches to cloud by checking the cloud radio button, which runs
        // onCheckedChanged.
        mPlaybackBuyTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPlaybackCloudRecordRb.setChecked(true);
            }
        });

        showPlayPromptOnFloat(getSourceString(SRC_playback_no_video));
    }

    @Override
    public void showNoTFCardWithBuyCloud() {
        handleNoTFCard();

        mPlaybackDescriptionTv.setText(SRC_playback_not_found_TFcard);
        mPlaybackBuyTv.setVisibility(View.VISIBLE);
        mPlaybackBuyTv.setText(SRC_playback_go_buy_cloud);
        // Same layout as above, but the inline button opens the cloud purchase flow.
        mPlaybackBuyTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //跳转云存储购买页面
                mEventConfigPresenter.gotoCloudStoreIfCan();
            }
        });

        showPlayPromptOnFloat(getSourceString(SRC_playback_no_video));
    }

    @Override
    public void showNormalTFCardLayout() {
        mPlaybackTipLl.setVisibility(View.GONE);
        mPlaybackTimezoneRl.setVisibility(View.VISIBLE);

        mPlaybackDescriptionIv.setVisibility(View.GONE);
        mPlaybackBuyTv.setVisibility(View.GONE);
        mPlaybackBuyTv.setOnClickListener(null);

        showPlayPromptOnFloat(null);
    }

    private void handleNoTFCard() {
        // Locks portrait, removes the inline button, and leaves the player stopped with neither
        // play button nor loader.
        getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        mPlaybackBuyTv.setVisibility(View.GONE);
        mPlaybackBuyTv.setOnClickListener(null);

        showStopPlayState();
        hidePlayButton();
        dismissLoadingView();

    }

    /**
     * Overlay prompt used when the chosen moment has no recording.
     */
    @Override
    public void showNoRecord() {
        String tip = getSourceString(SRC_playback_no_video_this_time);
        showPlayPromptOnFloat(tip);
    }

    @Override
    public void showLoading() {
        showLoadingView();
    }

    private void showLoadingView() {
        // Spins the loader icon about its centre from 0 to 359 degrees every 1500 ms, repeating
        // until dismissLoadingView clears the animation.
        RotateAnimation animation = new RotateAnimation(0, 359, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        animation.setDuration(1500);
        animation.setRepeatMode(ValueAnimator.RESTART);
        animation.setRepeatCount(ValueAnimator.INFINITE);

        mPlaybackLoadingLl.setVisibility(View.VISIBLE);
        mPlaybackLoadingIv.setAnimation(animation);
        mPlaybackLoadingTv.setText(SRC_loading);
        animation.start();
    }

    private void dismissLoadingView() {
        mPlaybackLoadingLl.setVisibility(View.GONE);
        mPlaybackLoadingIv.clearAnimation();
    }

    /**
     * Restart is a full start(), so a requested timestamp still takes priority over the current
     * time.
     */
    @Override
    public void restart() {
        start();
    }

    /**
     * A search begins: loader on, total duration reset to 0, blocks and error prompts cleared.
     */
    @Override
    public void onSearchStart() {
        showLoading();
        showRecordDuration(0);
        mDateTimeBar.clearBlock();

        hideErrorPrompt();
    }

    /**
     * A successful, non-empty result lifts the orientation lock and draws the results. A pending
     * requested time is played once and then cleared; otherwise the final start point of the last
     * listed segment is played. A failed or empty search locks portrait, shows the no-video prompt
     * and re-evaluates keys 66 and 72.
     */
    @Override
    public void showSearchResult(boolean isQuerySuccess, List<EventProperty> list, int totalTime) {
        dismissLoadingView();
        showRecordDuration(totalTime);

        if (isQuerySuccess && list != null && !list.isEmpty()) {
            getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
            mHasDateChanged = true;
            // In cloud mode this call also snaps mPlayTimeInSec to the start of the matching
            // segment (or of the last one), so the startPlay below begins there.
            showSearchResult(list);
            if (mPlayTimeInSec > 0) {
                mEventControlPresenter.startPlay(mPlayTimeInSec);
                mPlayTimeInSec = 0;
            } else {
                if (mEventControlPresenter.equals(mCloudEventControlPresenter)) {
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("play_state", true);
                    ContactBridge.send(mFloatViewBridge, bundle);
                }
                // The last listed segment is the one played by default, which matches the strip
                // selecting its newest segment.
                int startTimePoint = list.get(list.size() - 1).getFinalStartTimePoint();
                showPlayTime(startTimePoint * 1000L);
                mEventControlPresenter.startPlay(startTimePoint);
            }
        } else {
            getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            Bundle bundle = new Bundle();
            bundle.putString("play_prompt", getSourceString(SRC_playback_no_video));
            ContactBridge.send(mFloatViewBridge, bundle);

            mViewHelper.setEnableStatus(mViewHelper.getFunctionView(66));
            mViewHelper.setEnableStatus(mViewHelper.getFunctionView(72));
        }
    }

    private void showSearchResult(List<EventProperty> list) {
        // Blocks are drawn for every mode; the thumbnail part runs only in cloud mode.
        if (list != null && !list.isEmpty()) {
            dismissLoadingView();

            int position = 0;
            mDateTimeBar.setBlock(list);
            if (mEventControlPresenter.equals(mCloudEventControlPresenter)) {
                // 此处只处理云存储使用到的录像缩略图
                // 此时的mPlayTimeInSec表示当前需要进行播放的时间
                if (mPlayTimeInSec > 0) {
                    EventProperty property = mEventControlPresenter.findEvent(mPlayTimeInSec);
                    if (property == null) {
                        property = list.get(list.size() - 1);
                    }
                    if (property != null) {
                        mPlayTimeInSec = property.getStartTime();
                        // 因为是从右边往左边填充数据的，所以播放的录像需要根据实际拿到的片段的个数排行计算相对正确的位置，不能直接使用对应的下标
                        position = list.size() - 1 - property.getIndex();
                    }
                }

                initThumbnailAdapter();
                // Refresh items are enabled only when the first segment falls on today's GMT date.
                mThumbnailAdapter.setData(list, shouldShowThumbRefresh(list.get(0).getStartTime() * 1000L));

                // 云存储时，时间轴会保留头部刷新和尾部刷新的统一样式，索引需要重置
                // 始终保证录像时间轴和第一个录像片段开始时间一致，需要去掉头部和尾部的索引数量，即总数量 = 录像片段个数 + 2（刷新的数量）
                // 因此需要始终默认选中最新的一个录像
                position = mThumbnailAdapter.getItemCount() - 2 - position;

                // Worked example: with 4 segments and a requested event of index 1, position is 4
                // - 1 - 1 = 2, then 6 items - 2 - 2 = 2, which is the index + 1. Without a
                // requested time, position stays 0 and becomes 4, the last segment.
                int offset = getScreenSize().getWidth() / 2 - mThumbnailAdapter.getItemMargin();
                mThumbnailAdapter.setSelectedItemIndex(position);
                mThumbnailLayoutManager.scrollToPositionWithOffset(position, offset);

                // 如果播放过同一天的录像，那么就可以隐藏错误提示
                hideErrorPrompt();
            }
        }
    }

    /**
     * Only feeds the date picker; nothing is kept if the picker has not been created yet.
     */
    @Override
    public void showRecordSchedule(List<EventProperty> recordSegments, int status) {
        if (mDatePickerDialog != null) {
            mDatePickerDialog.loadRecordSchedule(recordSegments);
        }
    }

    /**
     * On the first frame, if controls were disabled by an error, the prompts are cleared and all
     * controls are enabled again, with keys 81 and 28 held off in replay mode 1. Sound then
     * follows key 81's pressed state.
     */
    @Override
    public void show4FirstFrame(int errorCode) {
        // 如果当前已经显示错误的播放浮层，那么就需要进行恢复
        if (!mViewHelper.isSetEnable()) {
            showErrorPromptOnFloat(null);
            showPlayPromptOnFloat(null);

            mViewHelper.setEnableStatus(true);
            // 刚进入录像回放时，功能按钮会统一开启，但实际可用性还是要看当前开启的模式，如果是快进，那么必然是不能设置的
            if (mEventControlPresenter.getCurrentReplayMode() == 1) {
                mViewHelper.setEnableStatus(mViewHelper.getFunctionView(81), false);
                mViewHelper.setEnableStatus(mViewHelper.getFunctionView(28), false);
            }
            hidePlayButton();
        }
        FunctionViewInfo sound = mViewHelper.getFunctionView(81);
        mEventControlPresenter.enableSound(sound.isPressed(), false);
    }

    /**
     * Truncates to whole seconds and does nothing once the bar view is gone. In cloud mode the
     * thumbnail strip follows the time, with ignoreEqual false.
     */
    @Override
    public void showPlayTime(long millis) {
        int second = (int) (millis / 1000);
        // 如果Adapter、布局都回收了，那么就不做任何刷新操作了
        if (mDateTimeBar == null) {
            return;
        }

        mDateTimeBar.setCurrentTime(second);
        updateDateText(millis);

        if (mEventControlPresenter.equals(mCloudEventControlPresenter)) {
            updateThumbPosition(second, false);
        }
    }

    /**
     * At the end of cloud playback: stopped state, a toast, recording stopped when the recording
     * check fails, and the replay-mode popup closed. Other sources advance to the next thumbnail
     * through autoPlayNext.
     */
    @Override
    public void showPlayCompleted(boolean isCloud) {
        if (isCloud) {
            showStopPlayState();

            showToast(SRC_cloud_video_play_over);
            if (!mEventControlPresenter.checkRecording(null)) {
                mEventControlPresenter.stopRecord(false);
            }

            if (mReplayModeWindow != null && mReplayModeWindow.isShowing()) {
                mReplayModeWindow.dismiss();
            }
        } else {
            autoPlayNext();
        }
    }

    /**
     * Errors for another channel are ignored. -70 and -100 show a toast and skip to the next
     * segment without touching the controls. -60 shows a clickable dormant prompt, -80 and -90
     * only a battery prompt, and any other code an error prompt; afterwards all controls are
     * disabled, recordings stopped, and keys 66, 63, 72 and 6 re-evaluated.
     */
    @Override
    public void showPlayError(int errorCode, int requestChannel) {
        // 如果请求回来的信息不是当前通道的信息，直接忽略掉
        if (mEventControlPresenter.getCurrentChannel() != requestChannel) {
            return;
        }

        if (errorCode == -70) {
            showToast(SRC_cloud_video_corrupt);
            autoPlayNext();
            return;
        } else if (errorCode == -100) {
            showToast(SRC_cloud_recording_expired);
            autoPlayNext();
            return;
        }

        if (errorCode == -60) {
            showErrorPromptOnFloat(null);
            showPowerLowPromptOnFloat(null);
            hidePlayButton();
            showPlayPromptOnFloat(getSourceString(SRC_playback_camera_dormant), R.mipmap.icon_view_dormant, true);
        } else if (errorCode == -80) {
            showPowerLowPromptOnFloat(getSourceString(SRC_alarm_battery_low));
        } else if (errorCode == -90) {
            showPowerLowPromptOnFloat(getSourceString(SRC_alarm_battery_run_out));
        } else {
            String errorTips;
            switch (errorCode) {
                case -40:        // 设备离线
                    errorTips = getSourceString(SRC_preview_no_video_service_off);
                    break;
                case -30:  // 超过最大连接数
                    errorTips = getSourceString(SRC_preview_fail_to_play_channel_full);
                    break;
                case -20:        // 密码错误
                    errorTips = getSourceString(SRC_play_error_tips_2);
                    break;
                default:           // 其他错误
                    errorTips = getSourceString(SRC_preview_no_video_playback_fail);
                    break;
            }
            showErrorPromptOnFloat(errorTips);
        }

        dismissLoadingView();

        mViewHelper.setEnableStatus(false);

        mEventControlPresenter.stopAllRecord();

        mViewHelper.setEnableStatus(mViewHelper.getFunctionView(66));
        mViewHelper.setEnableStatus(mViewHelper.getFunctionView(63));
        mViewHelper.setEnableStatus(mViewHelper.getFunctionView(72));
        mViewHelper.setEnableStatus(mViewHelper.getFunctionView(6));
    }

    @Override
    public void hideErrorPrompt() {
        showErrorPromptOnFloat(null);
        showPlayPromptOnFloat(null);
    }

    private void autoPlayNext() {
        // Stops at the last real segment, itemCount - 2, because the final item is a refresh
        // entry. With 7 items, a selection of 5 stays put, while a selection of 3 plays item 4
        // through the same click path as a tap.
        if (mThumbnailAdapter == null || mThumbnailAdapter.getItemCount() <= 0) {
            return;
        }

        int position = mThumbnailAdapter.getSelectedItemIndex();
        if (position == mThumbnailAdapter.getItemCount() - 2) {
            return;
        }

        position += 1;
        RecordItemInfoV2 item = mThumbnailAdapter.getItem(position);
        if (mOnItemClickListener != null && item != null) {
            mOnItemClickListener.onItemClicked(item, position);
        }
    }

    private void showStopPlayState() {
        showPlayButton();

        mViewHelper.setEnableStatus(false,
                66,
                72,
                6,
                87);
    }

    private void updateThumbPosition(int second, boolean ignoreEqual) {
        // Scrolls the selected thumbnail so that playback progress maps to pixels: one item plus
        // two margins spans the item's duration. Example: 100 px items, 10 px margins and a 60 s
        // item give 2 px per second; 15 s in on a 1080 px screen, the offset is 540 - 30 - 2 =
        // 508.
        if (mThumbnailAdapter == null
                || mThumbnailLayoutManager == null
                || mThumbnailAdapter.getItemCount() <= 0) {
            return;
        }

        int itemPixel = mThumbnailAdapter.getDefaultItemWidth();
        if (itemPixel <= 0) {
            return;

        } else if (!mEventControlPresenter.equals(mCloudEventControlPresenter)) {
            return;
        }

        RecordItemInfoV2 item = mThumbnailAdapter.getCurrentSelectedItem();
        if (item == null) {
            return;
        }

        // 如果当前的时间戳小于起始时间戳，那么就无需处理，避免踩坑录像缩略图无故移动的现象
        int diff = second - item.getStartTime();
        // Times before the item's start never scroll the strip; an exact start scrolls it only
        // when ignoreEqual is true.
        if (diff <= 0 && (!ignoreEqual || diff < 0)) {
            return;
        }

        // 当前显示缩略图的中间位置
        int center = getScreenSize().getWidth() / 2;
        float itemSpace = itemPixel + mThumbnailAdapter.getItemMargin() * 2;
        float durationSpace = itemSpace / item.getDuration();
        int playBackOffset = (int) (center - diff * durationSpace - durationSpace);
        mThumbnailLayoutManager.scrollToPositionWithOffset(mThumbnailAdapter.getSelectedItemIndex(), playBackOffset);
    }

    /**
     * Both day arrows share the leave() gate and shift the bar by one day without reloading the
     * schedule.
     */
    @OnClick(R2.id.display_function_playback_previous_iv)
    void onPreviousDayClicked(View view) {
        if (!leave()) {
            return;
        }

        playTimeOffset(-DAY_TIME_IN_SECOND);
    }

    @OnClick(R2.id.display_function_playback_next_iv)
    void onNextDayClicked(View view) {
        if (!leave()) {
            return;
        }

        playTimeOffset(DAY_TIME_IN_SECOND);
    }

    @OnClick(R2.id.playback_help_iv)
    void onPlayBackHelpClick() {
        popWindowShow();
    }

    @OnClick({R2.id.display_function_playback_date_iv, R2.id.display_function_playback_date_tv})
    void onDateClicked(View view) {
        if (!leave()) {
            return;
        }

        showDatePickerDialog();
    }

    @OnClick(R2.id.playback_time_seek_iv)
    protected final void onTimebarSeekerClicked(View view) {
        // The popup and the bar count scale in opposite directions: the popup value is 3 - bar
        // progress, and the listener maps back with 3 - progress, so bar progress 1 opens the
        // popup at 2.
        showTimeLineSeekWindow(view, 3 - mDateTimeBar.getProgress());
    }

    @OnClick(R2.id.display_function_playback_time_tv)
    void onTimeClicked(View view) {
        showTimePickerDialog();
    }

    private void popWindowShow() {
        // Created lazily; back() dismisses it and drops it.
        if (null == helpPopupWindow) {
            helpPopupWindow = new PlayBackHelpPopupWindow(getActivity());
        }


        helpPopupWindow.show(getView());
    }

    /**
     * Builds the toast from the duration in whole seconds: hours appear only when nonzero, minutes
     * whenever minutes or hours are nonzero (so a zero minute still shows after an hour), and
     * seconds always.
     */
    @Override
    public void showRecordingResult(boolean result, long duration) {
        int sec = (int) (duration / 1000);
        int s = DateUtil.parseSecond(sec);
        int m = DateUtil.parseMinute(sec);
        int h = DateUtil.parseHour(sec);
        String tip = getSourceString(SRC_preview_record_completed);
        if (h > 0) {
            tip += String.format(getSourceString(cloud_renewal_fee_hour), h);
        }
        if (m > 0 || h > 0) {
            tip += String.format(getSourceString(SRC_min), m);
        }
        tip += s + getSourceString(SRC_deviceSetting_videoBackup_startTimeSS);
        showToast(tip);
    }

    private void capture() {
        // Without write permission, a permission request is made and this capture is abandoned.
        if (!PermissionUtil.isHasSDCardWritePermission(getContext())) {
            PermissionUtil.requestSDCardWrite(getContext());
            return;
        }
        // Captures only when Memory.hasEnoughMemory accepts this threshold; otherwise a failure
        // toast is shown.
        if (!Memory.hasEnoughMemory(52428800)) {
            showToast(SRC_play_screenshot_fail);
            return;
        }

        mEventControlPresenter.capture();
    }

    private void record(boolean record) {
        if (!PermissionUtil.isHasSDCardWritePermission(getContext())) {
            PermissionUtil.requestSDCardWrite(getContext());
            return;
        }

        if (record) {
            mEventControlPresenter.startRecord();
        } else {
            mEventControlPresenter.stopRecord(true);
        }
    }

    private void playTimeOffset(int second) {
        // Example: with the bar at 90,000 s and an offset of +86,400, this calls start(176,400,000
        // ms, false).
        start((mDateTimeBar.getCurrentTimeInSecond() + second) * 1000L, false);
    }

    private void updateDateText(long millis) {
        // The text is left unchanged in landscape. Minimum widths only grow, so the fields never
        // shrink as digits change, and the time field adds 10 dp for the drop-down icon; measuring
        // failures are ignored.
        if (isLandscapeDisplay()) {
            return;
        }

        String date = mDateFormatOSD.format(millis) + " ";
        String time = mTimeFormat.format(millis);

        mDisplayFunctionPlaybackDateTv.setText(date);
        mDisplayFunctionPlaybackTimeTv.setText(time);
        Paint p;
        int width;
        try {
            p = mDisplayFunctionPlaybackDateTv.getPaint();
            width = (int) (p.measureText(date) + .5f);
            if (mDisplayFunctionPlaybackDateTv.getMinWidth() < width) {
                mDisplayFunctionPlaybackDateTv.setMinWidth(width);
            }

            p = mDisplayFunctionPlaybackTimeTv.getPaint();
            int offset = (int) DisplayUtil.dip2px(requireContext(), 10);
            width = (int) (p.measureText(time) + .5f) + offset;
            if (mDisplayFunctionPlaybackTimeTv.getMinWidth() < width) {
                mDisplayFunctionPlaybackTimeTv.setMinWidth(width);
            }
        } catch (Exception e) {
            // do nothing
        }
    }

    /**
     * Recording state is mirrored onto keys 31 and 78.
     */
    @Override
    public void showRecordStatus(int position) {
        super.showRecordStatus(position);

        mViewHelper.setPressStatus(31, true, false);
        mViewHelper.setPressStatus(78, true, false);
    }

    @Override
    public void hideRecordStatus() {
        super.hideRecordStatus();

        mViewHelper.setPressStatus(31, false, false);
        mViewHelper.setPressStatus(78, false, false);
    }

    @Override
    public void onFunctionViewLayout(View view, FunctionViewInfo info, int position) {

    }

    /**
     * Marks this display as playback for the base class.
     */
    @Override
    public boolean isPlayback() {
        return true;
    }

    private void showRecordDuration(final int duration) {
        // Formats the total in seconds: 0 or less gives 0, 45 gives 45", 120 gives 2', and 125
        // gives 2'5".
        StringBuilder builder = new StringBuilder(getSourceString(SRC_src_device_playback_Total_video));
        if (duration <= 0) {
            mPlaybackRecordDurationTv.setText(builder.append("0").toString());
            return;
        }

        int minute = duration / 60;
        int second = duration % 60;
        if (minute == 0) {
            mPlaybackRecordDurationTv.setText(String.format(builder.append("%1$d\"").toString(), second));
        } else {
            if (second == 0) {
                mPlaybackRecordDurationTv.setText(String.format(builder.append("%1$d'").toString(), minute));
            } else {
                mPlaybackRecordDurationTv.setText(String.format(builder.append("%1$d'%2$d\"").toString(), minute, second));
            }
        }
    }

    private void showTimeLineSeekWindow(View view, int second) {
        // Created once and made non-focusable, with its seek listener writing 3 - progress back to
        // the bar.
        if (null == mTimeLineWindow) {
            mTimeLineWindow = new TimeLineSeekPopupWindow(getContext());
            mTimeLineWindow.setFocusable(false);
            mTimeLineWindow.setSeekBarListener(new TimeLineSeekBar.SeekBarListener() {
                @Override
                public void onTimeLineSeekProgress(int progress) {
                    mDateTimeBar.setProgress(3 - progress);
                }
            });
        }
        mTimeLineWindow.show(view, second);
    }

    private void showDatePickerDialog() {
        // Built once, and the record schedule is requested only at creation; later schedules
        // arrive through showRecordSchedule. A clicked date closes the dialog and searches that
        // date with needClear false, and each opening passes the bar's current second.
        if (mDatePickerDialog == null) {
            mDatePickerDialog = new DatePickerDialog();
            mDatePickerDialog.setOnCalendarSelectListener(new CalendarView.OnCalendarSelectListener() {
                @Override
                public void onCalendarOutOfRange(Calendar calendar) {

                }

                @Override
                public void onCalendarSelect(Calendar calendar, boolean isClick) {
                    if (isClick) {
                        mDatePickerDialog.dismiss();
                        start(calendar.getTimeInMillis(), false);
                    }
                }
            });

            mEventControlPresenter.loadRecordSchedule();
        }

        Bundle bundle = new Bundle();
        bundle.putInt("key_time_selected", mDateTimeBar.getCurrentTimeInSecond());
        mDatePickerDialog.setArguments(bundle);
        mDatePickerDialog.setCurrentTime(mDateTimeBar.getCurrentTimeInSecond());
        mDatePickerDialog.show(getChildFragmentManager(), "ZDatePickerDialog");
    }

    private void showTimePickerDialog() {
        // The first opening builds, shows and wires the dialog; later openings only show it. Both
        // then set the wheels from the bar's current time, so 13:05:09 selects items 13, 5 and 9.
        if (mTimePickerDialog == null) {
            final SimpleDateFormat dataFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
            dataFormat.setTimeZone(TimeZone.getTimeZone("GMT"));

            mTimePickerDialog = new JATimePickerDialog(requireContext());
            mTimePickerDialog.show();
            mTimePickerDialog.getBtnCancel().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mTimePickerDialog.dismiss();
                }
            });
            mTimePickerDialog.getBtnConfirm().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Without a TF card or cloud, confirming only closes the dialog.
                    if (!mEventControlPresenter.hasTFCardOrCloud()) {
                        mTimePickerDialog.dismiss();
                        return;
                    }

                    String h = mTimePickerDialog.getHour();
                    String m = mTimePickerDialog.getMin();
                    String s = mTimePickerDialog.getSec();

                    // Keeps the bar's date and swaps in the picked time. Splitting on dashes and
                    // whitespace gives year, month, day and the old time, of which only the first
                    // three are reused, and the string is parsed back in GMT into seconds.
                    String date = dataFormat.format(mDateTimeBar.getCurrentTimeInSecond() * 1000L);
                    String tmp[] = date.split("[-\\s]");
                    String targetStr = String.format("%s-%s-%s %s:%s:%s", tmp[0], tmp[1], tmp[2], h, m, s);
                    try {
                        int timeSeconds = (int) (dataFormat.parse(targetStr).getTime() / 1000);
                        mDateTimeBar.setCurrentTime(timeSeconds);
                        mEventControlPresenter.stopPlay();
                        updateDateText(timeSeconds * 1000L);

                        if (mEventControlPresenter.equals(mCloudEventControlPresenter)) {
                            moveThumb();
                        }

                        // If a recording exists at that second, the loader shows and playback
                        // starts 2000 ms later; otherwise the no-record prompt appears.
                        if (mEventControlPresenter.hasRecord(timeSeconds, false)) {
                            showPlayPromptOnFloat(null);
                            mEventControlPresenter.showRenderPipeLoading();
                            mHandler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    mEventControlPresenter.dismissRenderPipeLoading();

                                    mEventControlPresenter.startPlay(timeSeconds, false);
                                }
                            }, 2000);
                        } else {
                            showNoRecord();
                        }
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }

                    mTimePickerDialog.dismiss();
                }
            });
        } else {
            mTimePickerDialog.show();
        }

        long time = mDateTimeBar.getCurrentTimeInSecond() * 1000L;
        String s = mTimeFormat.format(time);
        if (s == null) {
            return;
        }

        String[] tmp = s.split(":");
        if (tmp.length != 3) {
            return;
        }
        mTimePickerDialog.getWheelView1().setCurrentItem(Integer.parseInt(tmp[0]));
        mTimePickerDialog.getWheelView2().setCurrentItem(Integer.parseInt(tmp[1]));
        mTimePickerDialog.getWheelView3().setCurrentItem(Integer.parseInt(tmp[2]));
    }

    /**
     * A null message clears the overlay prompt; the prompt uses icon 0 and no button.
     */
    public void showPlayPromptOnFloat(String message) {
        showPlayPromptOnFloat(message, 0);
    }


    /**
     * Sends prompt text, icon and clickability to the overlay. When a message is shown while the
     * device is physically upright (rotation 0 or 180) but the activity is not requested as
     * portrait, portrait is requested.
     */
    private void showPlayPromptOnFloat(String message, int Icon, boolean clickable) {
        Bundle bundle = new Bundle();
        bundle.putString("play_prompt", message);
        bundle.putInt("play_prompt_iv", Icon);
        bundle.putBoolean("play_prompt_btn", clickable);

        ContactBridge.send(mFloatViewBridge, bundle);
        //此处处理Dialog的方向问题
        if (!TextUtils.isEmpty(message) && getActivity() != null) {
            int screenOrientation = getActivity().getWindowManager().getDefaultDisplay().getRotation();
            //屏幕竖向
            final boolean isScreenPortrait =
                    screenOrientation == Surface.ROTATION_0 || screenOrientation == Surface.ROTATION_180;
            //屏幕竖向状态且Activity横向，切换
            if (isScreenPortrait && (getActivity().getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)) {
                getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }
        }

    }
    /**
     * Same as above, but the prompt carries an error type instead of a clickable flag;
     * mFloatViewBridge receives that type back when the button is clicked.
     */
    private void showPlayPromptOnFloatWithButton(String message,int Icon ,int errorType) {
        Bundle bundle = new Bundle();
        bundle.putString("play_prompt", message);
        bundle.putInt("play_prompt_iv", Icon);
        bundle.putInt("bundle_show_tfcard_or_cloud_error_type",errorType);

    ContactBridge.send(mFloatViewBridge,bundle );
        //此处处理Dialog的方向问题
        if (!TextUtils.isEmpty(message) && getActivity() != null) {
            int screenOrientation = getActivity().getWindowManager().getDefaultDisplay().getRotation();
            //屏幕竖向
            final boolean isScreenPortrait =
                    screenOrientation == Surface.ROTATION_0 || screenOrientation == Surface.ROTATION_180;
            //屏幕竖向状态且Activity横向，切换
            if (isScreenPortrait && (getActivity().getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)) {
                getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }
        }
    }

    private void showPlayPromptOnFloat(String message, int icon) {
        showPlayPromptOnFloat(message, icon, false);
    }

    /**
     * Battery prompt; it follows the same orientation rule as the other prompts, and null clears
     * it.
     */
    private void showPowerLowPromptOnFloat(String message) {
        Bundle bundle = new Bundle();
        bundle.putString("bundle_show_battery_power_low_prompt", message);
        ContactBridge.send(mFloatViewBridge, bundle);

        //此处处理Dialog的方向问题
        if (!TextUtils.isEmpty(message) && getActivity() != null) {
            int screenOrientation = getActivity().getWindowManager().getDefaultDisplay().getRotation();
            //屏幕竖向
            final boolean isScreenPortrait = screenOrientation == Surface.ROTATION_0 || screenOrientation == Surface.ROTATION_180;
            //屏幕竖向状态且Activity横向，切换
            if (isScreenPortrait && (getActivity().getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)) {
                getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }
        }
    }

    /**
     * Error prompt; null clears it, and a non-empty message follows the same orientation rule.
     */
    private void showErrorPromptOnFloat(String message) {
        Bundle bundle = new Bundle();
        bundle.putString("play_error", message);
        ContactBridge.send(mFloatViewBridge, bundle);

        //此处处理Dialog的方向问题
        if (!TextUtils.isEmpty(message) && getActivity() != null) {
            int screenOrientation = getActivity().getWindowManager().getDefaultDisplay().getRotation();
            //屏幕竖向
            final boolean isScreenPortrait =
                    screenOrientation == Surface.ROTATION_0 || screenOrientation == Surface.ROTATION_180;
            //屏幕竖向状态且Activity横向，切换
            if (isScreenPortrait && (getActivity().getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)) {
                getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }
        }
    }

    private void showBatteryOnFloat(String level, int batVal, boolean charging) {
        Bundle bundle = new Bundle();
        bundle.putString("bat_status", level);
        bundle.putInt("bat_val", batVal);
        bundle.putBoolean("bat_charging", charging);
        ContactBridge.send(mFloatViewBridge, bundle);
    }

    /**
     * True when the given time falls on the same GMT calendar day as now; false before the
     * thumbnail adapter exists.
     */
    private boolean shouldShowThumbRefresh(long millis) {
        if (mThumbnailAdapter == null) {
            return false;
        }

        // 判断是否与今天是同一天
        java.util.Calendar calendar = java.util.Calendar.getInstance();
        calendar.setTimeZone(TimeZone.getTimeZone("GMT"));
        int year = calendar.get(java.util.Calendar.YEAR);
        int month = calendar.get(java.util.Calendar.MONTH);
        int day = calendar.get(java.util.Calendar.DAY_OF_MONTH);
        calendar.setTimeInMillis(millis);
        return year == calendar.get(java.util.Calendar.YEAR)
                && month == calendar.get(java.util.Calendar.MONTH)
                && day == calendar.get(java.util.Calendar.DAY_OF_MONTH);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void updateAspect(float ratio) {
        super.updateAspect(ratio);

        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) mPlaybackDateTimeRl.getLayoutParams();
        if (layoutParams == null || getContext() == null) {
            return;
        }

        // Exactly 4:3 gets a 3 dp bottom margin under the date-time row; any other ratio gets 13
        // dp.
        if (ratio == 4.f / 3) {
            layoutParams.bottomMargin = (int) DisplayUtil.dip2px(getContext(), 3);
        } else {
            layoutParams.bottomMargin = (int) DisplayUtil.dip2px(getContext(), 13);
        }
        mPlaybackDateTimeRl.setLayoutParams(layoutParams);
    }

    @Override
    public void changeRecordTypeTitle(@StringRes int resId) {
        if (mPlaybackTfRecordRb != null) {
            mPlaybackTfRecordRb.setText(resId);
        }
    }

    @Override
    public void showBatteryInfo(String level, int battery, boolean charging) {
        showBatteryOnFloat(level, battery, charging);
    }

    @Override
    public void showBatteryReconnectTips() {
        showToast(getSourceString(SRC_preview_wake_camera_prompt), true);
    }

    @Override
    public void sendReplayState(int mode) {
        Bundle bundle = new Bundle();
        // Only mode 1 counts as fast play for the overlay.
        bundle.putBoolean("play_fast", mode == 1);
        ContactBridge.send(mFloatViewBridge, bundle);
    }

    /**
     * Normal/fast replay popup, built on first use.
     */
    private MultiItemWrapperWindow mReplayModeWindow;

    private void showReplayModeWindow(View view) {
        if (getContext() == null) {
            return;
        }
        if (mReplayModeWindow == null) {
            mReplayModeWindow = new MultiItemWrapperWindow(getContext(), 116);
            mReplayModeWindow.setTextType();
            mReplayModeWindow.showSelectLine(true);
            mReplayModeWindow.setSelectedTextColor(getResources().getColor(R.color.src_c1));
            mReplayModeWindow.setUnselectedTextColor(getResources().getColor(R.color.src_white));
            mReplayModeWindow.setSelectedBackgroundColor(getResources().getColor(R.color.src_trans));
            mReplayModeWindow.setWidth(WindowManager.LayoutParams.WRAP_CONTENT);
            int value = (int) DisplayUtil.dip2px(getContext(), 6);
            mReplayModeWindow.setPadding(value, 0, value, 0);
            value = (int) DisplayUtil.dip2px(getContext(), 11);
            mReplayModeWindow.addHeight(value);
            // The background is a nine-patch built from the bitmap's own chunk with zero padding.
            Bitmap bitmap = BitmapFactory.decodeResource(getResources(), com.bravora.modulesrc.R.mipmap.icon_window_select);
            byte[] chunk = bitmap.getNinePatchChunk();
            NinePatchDrawable drawable = new NinePatchDrawable(getResources(), bitmap, chunk, new Rect(), null);
            mReplayModeWindow.setBackground(drawable);

            // Two entries, with values 0 for normal and 1 for fast forward; the chosen value is
            // what changeReplayMode receives.
            List<MultiItemData> list = new ArrayList<>();
            MultiItemData data = new MultiItemData();
            data.setValue(0);
            data.setTitle(getSourceString(SRC_tfCard_normal));
            list.add(data);
            data = new MultiItemData();
            data.setValue(1);
            data.setTitle(getSourceString(SRC_playback_fast_forward));
            list.add(data);

            mReplayModeWindow.setData(list);
            mReplayModeWindow.setMultiItemClickListener(new OnMultiItemClickListener() {
                @Override
                public boolean onMultiItemClicked(int position, MultiItemData data, int value) {
                    Bundle bundle = new Bundle();
                    boolean fast = data.getValue() == 1;
                    // Fast forward forces sound off with a toast, disables keys 81 and 28, and
                    // relabels key 90. Normal speed re-enables keys 81 and 28 only while the
                    // controls are globally enabled.
                    if (fast) {
                        FunctionViewInfo sound = mViewHelper.getFunctionView(81);
                        if (sound.isPressed()) {
                            mEventControlPresenter.enableSound(false, false);
                            mViewHelper.setPressStatus(81, false, false);
                            mViewHelper.setPressStatus(28, false, false);
                            showToast(getSourceString(SRC_playback_fast_forward_does_not_open_sound));
                        }
                        mViewHelper.setEnableStatus(mViewHelper.getFunctionView(81), false);
                        mViewHelper.setEnableStatus(mViewHelper.getFunctionView(28), false);
                        mViewHelper.setContent(90, false, getSourceString(SRC_playback_fast_forward));
                    } else {
                        if (mViewHelper.isSetEnable()) {
                            mViewHelper.setEnableStatus(mViewHelper.getFunctionView(81), true);
                            mViewHelper.setEnableStatus(mViewHelper.getFunctionView(28), true);
                        }
                        mViewHelper.setContent(90, false, getSourceString(SRC_playback_times_the_speed));
                    }

                    bundle.putBoolean("play_fast", fast);
                    ContactBridge.send(mFloatViewBridge, bundle);

                    mEventControlPresenter.changeReplayMode(data.getValue());

                    return false;
                }
            });
        }

        // Opens with the presenter's current mode selected, raised by half the anchor's height.
        mReplayModeWindow.setPositionViaValue(mEventControlPresenter.getCurrentReplayMode());
        mReplayModeWindow.show(view, 0, -view.getHeight() / 2);
    }

    private void moveThumb() {
        // Same position mapping as onTimeBarMoveStop (the event index + 1, or itemCount - 2 with
        // no match), but without updating the shown time.
        if (mThumbnailLayoutManager == null || mThumbnailAdapter == null) {
            return;
        }

        int center = getScreenSize().getWidth() / 2 - mThumbnailAdapter.getItemMargin();
        int position;
        EventProperty property = mEventControlPresenter.findEvent(mDateTimeBar.getCurrentTimeInSecond());
        if (property == null) {
            int itemCount = mThumbnailAdapter.getItemCount();
            if (itemCount <= 0) {
                return;
            }

            position = itemCount - 2;
        } else {
            position = property.getIndex() + 1;
        }
        mThumbnailAdapter.setSelectedItemIndex(position);
        mThumbnailLayoutManager.scrollToPositionWithOffset(position, center);
    }

    /**
     * Tag under which onConfigurationChanged sends the hand-off state and onContactAvailable
     * receives it.
     */
    @Override
    public String bridgeTag() {
        return "event";
    }
}
