/*
 * Lets the user mark the area a device watches for motion on top of its live video, either as grid
 * cells or as drawn lines, and writes the choice back to the device's options. onCreate binds the
 * views, then initBase picks the device by the intent's uid, opens a live player on the GL surface
 * and reads the saved mode, and initView sizes the video area to the screen. The first rendered
 * frame sets up the grid dimensions and loads the saved cells and lines into JAGridView. Leaving
 * through onBack or the warning dialog calls updateData, which turns the grid and lines back into
 * JSON on mSetSession before finishing with RESULT_OK.
 */
package com.bravora.modulemain.activity.setting;

import android.content.SharedPreferences;
import android.graphics.PointF;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.Nullable;
import android.util.ArrayMap;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.app.jagles.view.JAGLSurfaceView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.chenenyu.router.Router;
import com.chenenyu.router.annotation.Route;
import com.google.gson.reflect.TypeToken;
import com.dalvafen.bussiness.device.base.MonitorDevice;
import com.dalvafen.bussiness.device.option.Options;
import com.dalvafen.bussiness.device.option.SetOptionSession;
import com.dalvafen.bussiness.player.DevicePlayer;
import com.dalvafen.bussiness.player.RenderPipe;
import com.dalvafen.bussiness.player.listener.OnPlayErrorListener;
import com.dalvafen.bussiness.player.listener.OnRenderedFirstFrameListener;
import com.dalvafen.bussiness.player.listener.SurfaceCallback;
import com.dalvafen.modulelist.manager.DeviceListManager;
import com.dalvafen.modulelist.pojo.wrapper.DeviceWrapper;
import com.bravora.commonutils.dialog.CommonTipDialog;
import com.bravora.commonutils.pojo.RemoteInfo;
import com.bravora.commonutils.utils.JAGson;
import com.bravora.commonutils.weight.JAGridView;
import com.bravora.modulemain.R;
import com.bravora.modulemain.R2;
import com.bravora.modulemain.base.BaseActivity;
import com.bravora.modulemain.dialog.DeleteLineTipDialog;
import com.bravora.modulesrc.SrcStringManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

@Route("com.bravora.modulemain.activity.setting.CordonSettingActivity")
public class CordonSettingActivity extends BaseActivity implements SurfaceCallback, OnPlayErrorListener, OnRenderedFirstFrameListener {

    /**
     * Tag built from the class's simple name.
     */
    private final String TAG = CordonSettingActivity.class.getSimpleName();
    /**
     * Public key name for a bundle extra.
     */
    public static final String BUNDLE_REMOTE_INFO = "remote_info";

    /**
     * Grid-cell mode; it is the default for both mode fields until initBase finds the saved type
     * is "line".
     */
    public static final int CORDON_MODE_RECT = 1;
    public static final int CORDON_MODE_LINE = 2;

    /**
     * Motion type strings written to mSetSession by updateData and compared with the device's
     * saved motion type in initBase.
     */
    private final String REGION_MODE = "region";
    private final String LINE_MODE = "line";

    /**
     * 移动侦测去防区模式
     */
    private int mOriginMode = CORDON_MODE_RECT;
    /**
     * Mode shown now; switched by onChangeMode and used by updateView, updateData, the reset
     * dialog and onBack to pick between cells and lines.
     */
    private int mCurrentMode = CORDON_MODE_RECT;
    /**
     * Becomes true 500 ms after the first rendered frame; until then onBack saves and leaves
     * without the empty-area warning.
     */
    private boolean mInitGridView = false;

    @BindView(R2.id.motion_area_tv)
    TextView mMotionAreaTv;
    @BindView(R2.id.no_motion_area_tv)
    TextView mNoMotionAreaTv;
    @BindView(R2.id.gl_video_display)
    JAGLSurfaceView mGLVideoDisplay;
    @BindView(R2.id.jaGridView)
    JAGridView mGridView;
    @BindView(R2.id.cordon_help_tv)
    TextView mCordonHelpTv;
    @BindView(R2.id.cordon_select_all_tv)
    TextView mCordonSelectAllTv;
    @BindView(R2.id.cordon_select_all_fl)
    FrameLayout mCordonSelectAllFl;
    @BindView(R2.id.cordon_reset_tv)
    TextView mCordonResetTv;
    @BindView(R2.id.contentFl)
    FrameLayout mContentViewFl;

    @BindView(R2.id.guide_iv)
    ImageView mGuideIv;
    @BindView(R2.id.guide_rl)
    RelativeLayout mGuideRl;
    @BindView(R2.id.guide_tips_tv)
    TextView mGuideTipTv;

    @BindView(R2.id.change_rect_mode_tv)
    TextView mChangeRectModeTv;
    @BindView(R2.id.change_line_mode_tv)
    TextView mChangeLineModeTv;
    @BindView(R2.id.changeRectModeIv)
    ImageView mChangeRectModeIv;
    @BindView(R2.id.changeLineModeIv)
    ImageView mChangeLineModeIv;

    /**
     * Video size from the device options, used only to scale the video area's height in initView.
     */
    private int mVideoWidth;
    private int mVideoHeight;

    private DeleteLineTipDialog mDeleteTipDialog;
    private CommonTipDialog mTipsDialog;
    private CommonTipDialog mCheckAlertDialog;

    protected DevicePlayer mLivePlayer;
    protected Options mDeviceOption;
    protected MonitorDevice mDevice;
    protected DeviceWrapper mDeviceWrapper;
    protected RenderPipe mRenderPipe;
    protected SetOptionSession mSetSession;
    /**
     * Main-thread handler for the grid start-up delay and the guide auto-hide; created in initView
     * before the video size is read.
     */
    private Handler mHandler;
    /**
     * Set once the surface exists, so onResume restarts playback only when there is a surface to
     * render on.
     */
    private boolean mSurfaceCreated;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main_activity_setting_cordon_layout);
        ButterKnife.bind(this);
        initBase();
        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // On first launch the surface does not exist yet, so playback starts in onSurfaceCreated
        // rather than here.
        if (mSurfaceCreated && null != mLivePlayer) {
            mLivePlayer.start();
        }
    }

    @Override
    protected void onPause() {
        // Playback stops on every pause and is restarted by onResume.
        if (null != mLivePlayer) {
            mLivePlayer.stop();
        }
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        if (null != mLivePlayer) {
            mLivePlayer.release();
        }
        // Drops the pending grid start-up and guide auto-hide runnables so none runs after the
        // activity is gone.
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // Back key follows the same path as the back button, so edits are saved or the empty-area
        // warning shows.
        onBack();
    }

    /**
     * 获取基础数据
     */
    private void initBase() {
        // The device is looked up by the uid passed in the intent; the calls below chain off the
        // result without a null check.
        String mUid = getIntent().getStringExtra("uid_key");
        mDeviceWrapper = DeviceListManager.getDefault().findDevice(mUid);
        mDevice = mDeviceWrapper.getDevice();
        mDeviceOption = mDevice.getOptions();
        // Edits are collected in this session and written through it by updateData and by the
        // reset dialog.
        mSetSession = mDeviceOption.restoreSession();
        // The player is keyed by the surface view's hash code and bound to that view, which
        // returns the RenderPipe used for loading, aspect and split control.
        mLivePlayer = (DevicePlayer) mDevice.createLivePlayer(mGLVideoDisplay.hashCode());

        mRenderPipe = mLivePlayer.bindSurfaceView(mGLVideoDisplay);
        mRenderPipe.setSurfaceCallback(this);
        mLivePlayer.setOnRenderedFirstFrameListener(this);
        mLivePlayer.setOnPlayErrorListener(this);

        // Stream settings are built as a map and committed in one chained call on the player's
        // property object.
        Map<Integer, Object> param = new ArrayMap<>();
        param.put(0, true);
        mLivePlayer.getProperty()
                .put("PROP_STREAM_STATE", param)
                .put("PROP_STREAM_TYPE", 0)
                .commit();

        // The saved motion type picks the start mode; any value other than "line" leaves grid-cell
        // mode.
        if (LINE_MODE.equals(mDeviceOption.getMotionType(true))) {
            mOriginMode = CORDON_MODE_LINE;
            mCurrentMode = CORDON_MODE_LINE;
        }
    }

    /**
     * 初始化布局信息
     */
    private void initView() {
        setBaseTitle(getSourceString(SrcStringManager.SRC_devicesetting_motion_detection_mode));
        mMotionAreaTv.setText(getSourceString(SrcStringManager.SRC_devicesetting_motion_area_set));
        mNoMotionAreaTv.setText(getSourceString(SrcStringManager.SRC_devicesetting_no_motion_detection_area));
        mCordonHelpTv.setText(getSourceString(SrcStringManager.SRC_devicelist_Offline_help_view));
        mCordonResetTv.setText(getSourceString(SrcStringManager.SRC_devicesetting_onclick_clearance));
        mCordonSelectAllTv.setText(getSourceString(SrcStringManager.SRC_selectAll));

        setButtonEnable(false);

        // The listener consumes every touch and does nothing, so touches on the video surface do
        // not reach it.
        mGLVideoDisplay.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });

        mRenderPipe.enableScroll(false);
        mHandler = new Handler(Looper.getMainLooper());

        Integer[] videoRes = mDeviceOption.getVideoResolution();
        // Without a valid resolution the method stops here, skipping the video sizing, the grid
        // callback and the first view update.
        if (videoRes == null) {
            return;
        }

        mVideoWidth = videoRes[0];
        mVideoHeight = videoRes[1];

        if (mVideoWidth <= 0 || mVideoHeight <= 0) {
            return;
        }

        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        int screenWidth = displayMetrics.widthPixels;

        // 显示播放画面
        int surfaceViewHeight = (int) ((screenWidth / (float) mVideoWidth) * mVideoHeight);
        LinearLayout.LayoutParams surfaceParams = (LinearLayout.LayoutParams) mContentViewFl.getLayoutParams();
        surfaceParams.width = screenWidth;
        surfaceParams.height = surfaceViewHeight;
        mContentViewFl.setLayoutParams(surfaceParams);
        mGLVideoDisplay.setViewAspect(1.0f);
        mRenderPipe.enableScroll(false);
        mRenderPipe.setSplit(0);

        mChangeRectModeTv.setText(getSourceString(SrcStringManager.SRC_devicesetting_motion_area_set));
        mChangeLineModeTv.setText(getSourceString(SrcStringManager.SRC_devicesetting_warn_line));

        mGridView.setCallback(mGridViewCallback);
        updateView();
        // In grid-cell mode the grid's item status is synced right after the first view update.
        if (mCurrentMode == CORDON_MODE_RECT) {
            mGridView.syncGridItemStatus();
        }
    }

    /**
     * Writes the current edits into mSetSession: the motion type always, and the grid cells and
     * lines only once the grid has a measured size.
     */
    private void updateData() {
        if (mCurrentMode == CORDON_MODE_LINE) {
            mSetSession.setMotionType(LINE_MODE);
        } else {
            mSetSession.setMotionType(REGION_MODE);
        }

        // An unmeasured grid has no cell or pixel layout to convert, so only the motion type is
        // saved.
        if (mGridView.getMeasuredHeight() == 0 || mGridView.getMeasuredWidth() == 0) {
            return;
        }

        /*更新网格*/
        Integer[] motionAreaRect = mDeviceOption.getMotionAreaRect();
        List<Long> rectList = new ArrayList<>();
        List<JAGridView.GridItem> gridItems = mGridView.getGridItem();
        //横向按行
        int index = 0;
        // motionAreaRect[0] is the row count and motionAreaRect[1] the column count, matching
        // setGridNumY and setGridNumX in onRenderedFirstFrame.
        for (int y = 0; y < motionAreaRect[0]; y++) {
            long totalX = 0;
            for (int x = 0; x < motionAreaRect[1]; x++) {
                if (gridItems.get(index).getStatus() == JAGridView.GridItem.STATUS_TOUCHED) {
                    // Only status 11 sets a bit; with 4 columns and cells 0 and 2 set, the row is
                    // 8 + 2 = 10.
                    totalX += (long) 1 << (motionAreaRect[1] - 1 - x);
                }
                index++;
            }
            rectList.add(totalX);
        }
        String gridJson = JAGson.getInstance().toJson(rectList);
        mSetSession.setMotionAreaGrid(gridJson);

        /*更新线*/
        List<RemoteInfo.LineClass> lineClassList = new ArrayList<>();

        // Lines are collected only in line mode, so saving in grid-cell mode writes an empty line
        // array.
        if (mCurrentMode == CORDON_MODE_LINE) {
            for (JAGridView.LineItem item : mGridView.getLineItem()) {
                RemoteInfo.LineClass lineClass = new RemoteInfo.LineClass();
                // Pixel points are stored as percentages of the grid size; a start x of 540 on a
                // 1080-pixel-wide grid becomes 540 * 100 / 1080 = 50.
                lineClass.setBeginX(item.getStartPoint().x * 100 / mGridView.getMeasuredWidth());
                lineClass.setBeginY(item.getStartPoint().y * 100 / mGridView.getMeasuredHeight());
                lineClass.setEndX(item.getEndPoint().x * 100 / mGridView.getMeasuredWidth());
                lineClass.setEndY(item.getEndPoint().y * 100 / mGridView.getMeasuredHeight());
                lineClassList.add(lineClass);
            }
        }
        String lineJson = JAGson.getInstance().toJson(lineClassList);
        mSetSession.setMotionAreaLine(lineJson);
    }

    /**
     * Loads the saved cells at once, then waits for the grid to be measured before placing the
     * saved lines, because lines need pixel sizes.
     */
    private void initData() {
        initMotionArea();
        mGridView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Layout passes before the grid has a size are skipped and the listener stays
                // registered for the next pass.
                if (mGridView.getMeasuredWidth() <= 0 || mGridView.getMeasuredHeight() <= 0) {
                    return;
                }

                List<JAGridView.LineItem> lineItems = mGridView.getLineItem();

                // Saved lines are JSON percentages; a null parse result ends this pass with the
                // listener still registered.
                String remoteInfo = mDeviceOption.getMotionAreaLine(true);
                List<RemoteInfo.LineClass> lineList = JAGson.getInstance().fromJson(remoteInfo,
                        new TypeToken<List<RemoteInfo.LineClass>>() {
                        }.getType());
                if (lineList == null) {
                    return;
                }

                for (int index = 0; index < lineList.size(); index++) {
                    JAGridView.LineItem lineItem = new JAGridView.LineItem();
                    RemoteInfo.LineClass item = lineList.get(index);
                    // Percentages are scaled back to pixels of the measured grid, the reverse of
                    // updateData.
                    lineItem.setStartPoint(new PointF(
                            item.getBeginX() / 100 * mGridView.getMeasuredWidth(),
                            item.getBeginY() / 100 * mGridView.getMeasuredHeight()));
                    lineItem.setEndPoint(new PointF(
                            item.getEndX() / 100 * mGridView.getMeasuredWidth(),
                            item.getEndY() / 100 * mGridView.getMeasuredHeight()));
                    // New items are appended to the list the grid returns from getLineItem.
                    lineItems.add(lineItem);
                }

                if (mCurrentMode == CORDON_MODE_LINE) {
                    mGridView.enableCordonMode(true);
                }

                // The listener removes itself after the lines are loaded, so they are added only
                // once.
                mGridView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });
        mGridView.invalidate();
    }

    /**
     * 初始化移动侦测区域
     */
    private void initMotionArea() {
        List<JAGridView.GridItem> gridItems = mGridView.getGridItem();

        // An empty grid means the grid has not been built yet, so there is nothing to fill.
        if (gridItems.size() == 0) {
            return;
        }

        Integer[] motionAreaRect = mDeviceOption.getMotionAreaRect();
        List<Long> rectList = mDeviceOption.getMotionAreaGrid(true);
        //横向按行
        int index = 0;
        for (int y = 0; y < motionAreaRect[0]; y++) {
            long totalX = rectList.get(y);
            for (int x = 0; x < motionAreaRect[1]; x++) {
                // A set bit gives status 11 and a clear bit 10; for a row value of 10 with 4
                // columns, cells 0 and 2 get 11 and cells 1 and 3 get 10.
                if (((totalX >> (motionAreaRect[1] - 1 - x)) & 1) == 1) {
                    gridItems.get(index).setStatus(JAGridView.GridItem.STATUS_TOUCHED);
                } else {
                    gridItems.get(index).setStatus(JAGridView.GridItem.STATUS_UNTOUCHED);
                }
                index++;
            }
        }
        mGridView.invalidate();
    }

    /**
     * Shows the marker icon, grid mode, help text and select-all control that fit mCurrentMode;
     * cordon drawing on the grid is on only in line mode.
     */
    private void updateView() {

        if (mCurrentMode == CORDON_MODE_RECT) {
            mChangeRectModeIv.setVisibility(View.VISIBLE);
            mChangeLineModeIv.setVisibility(View.GONE);

            mGridView.enableCordonMode(false);
            mCordonHelpTv.setVisibility(View.GONE);
            mCordonSelectAllFl.setVisibility(View.VISIBLE);
        } else {
            mChangeRectModeIv.setVisibility(View.GONE);
            mChangeLineModeIv.setVisibility(View.VISIBLE);

            mGridView.enableCordonMode(true);
            mCordonHelpTv.setVisibility(View.VISIBLE);
            mCordonSelectAllFl.setVisibility(View.GONE);
        }
    }

    /**
     * Grid events keep the reset button's enabled state in step with whether anything is drawn;
     * onBack reads that state as the empty check.
     */
    private final JAGridView.JAGridViewCallback mGridViewCallback = new JAGridView.JAGridViewCallback() {
        @Override
        public void onGridStatusChange(JAGridView.GridItem item, boolean isEverything) {

        }

        @Override
        public void onGirdStateChange(boolean isEverything) {
            setButtonEnable(isEverything);
        }

        @Override
        public boolean onLineWillChange(int currentNum) {
            if (currentNum >= mDeviceOption.getMotionAreaMaxLine()) {
                String target = getSourceString(SrcStringManager.SRC_devicesetting_up_to_4_warn_line);
                Toast.makeText(CordonSettingActivity.this, String.format(target, mDeviceOption.getMotionAreaMaxLine()), Toast.LENGTH_SHORT).show();
                return false;
            }
            return true;
        }

        @Override
        public void onDeleteLine(final JAGridView.LineItem item) {
            // One dialog is reused; its listener is replaced on each call so it acts on the line
            // just passed in.
            if(mDeleteTipDialog == null){
                mDeleteTipDialog = new DeleteLineTipDialog(CordonSettingActivity.this);
            }
            mDeleteTipDialog.setListener(new DeleteLineTipDialog.OnItemClickListener() {
                @Override
                public void onClick(int ret) {
                    // Only result -1 deletes the line, after which the reset button tracks whether
                    // any lines are left.
                    if(ret == -1){
                        mDeleteTipDialog.dismiss();
                        mGridView.deleteLine(item);
                        setButtonEnable(isLineNotEmpty());
                    }
                }
            });
            mDeleteTipDialog.show();
        }

        @Override
        public void onAddLine() {
            // The first line added turns the reset button on; later additions leave it as it is.
            if(mGridView.getLineItem().size() == 1){
                setButtonEnable(true);
            }
        }
    };

    /**
     * The reset button doubles as the "something is drawn" flag: enabled at full opacity, disabled
     * at half.
     */
    private void setButtonEnable(boolean enable) {
        mCordonResetTv.setAlpha(enable ? 1.0f : 0.5f);
        mCordonResetTv.setEnabled(enable);
    }

    @OnClick(R2.id.img_btn_back)
    void onBack() {
        // After start-up, a disabled reset button means no cell or line is set, so a warning
        // dialog opens instead of saving; before start-up or with content, edits are saved and the
        // screen closes.
        if (mInitGridView && !mCordonResetTv.isEnabled()) {
            if (mCurrentMode == CORDON_MODE_RECT) {
                showMonitorBackDialog(getSourceString(SrcStringManager.SRC_cloud_tips_cozy), getSourceString(SrcStringManager.SRC_devicesetting_motion_detection_area_empty_prompt));
            } else {
                showMonitorBackDialog(getSourceString(SrcStringManager.SRC_cloud_tips_cozy), getSourceString(SrcStringManager.SRC_devicesetting_cordon_empty_prompt));
            }
        } else {
            updateData();
            setResult(RESULT_OK);
            finish();
        }
    }

    /**
     * Switching only acts when the mode really changes; tapping the current mode does nothing.
     */
    @OnClick({R2.id.change_rect_mode_ll, R2.id.change_line_mode_ll})
    public void onChangeMode(View v) {
        if (v.getId() == R.id.change_rect_mode_ll) {
            if (mCurrentMode == CORDON_MODE_LINE) {
                mCurrentMode = CORDON_MODE_RECT;
                updateView();
                showGuide(false);
                // Leaving line mode hides the guide and recomputes the reset button from the
                // selected cells.
                setButtonEnable(isRectNotEmpty());
            }
        } else {
            if (mCurrentMode == CORDON_MODE_RECT) {
                // Grid status is synced before the mode flips to lines.
                mGridView.syncGridItemStatus();
                mCurrentMode = CORDON_MODE_LINE;

                // 判断是否需要引导
                checkGuide();

                updateView();
                setButtonEnable(isLineNotEmpty());
            }
        }
    }

    @OnClick(R2.id.cordon_help_tv)
    public void onHelp() {
        Router.build("com.bravora.modulemain.activity.setting.CordonHelpActivity").with("max_line", mDeviceOption.getMotionAreaMaxLine()).go(this);
    }

    @OnClick(R2.id.cordon_reset_tv)
    public void onReset() {
        showConfirmDialog();
    }

    @OnClick(R2.id.cordon_select_all_tv)
    public void onSelectAll() {

        // Selecting all is ignored until the grid has cells.
        if (mGridView.getGridItem().size() == 0) {
            return;
        }

        mGridView.selectAllRect();
        setButtonEnable(true);
    }

    /**
     * @return 判断移动侦测框是否存在
     */
    private boolean isRectNotEmpty() {
        List<JAGridView.GridItem> gridItems = mGridView.getGridItem();
        if (gridItems.size() == 0) {
            return false;
        }

        Integer[] motionAreaRect = mDeviceOption.getMotionAreaRect();
        int index = 0;
        for (int y = 0; y < motionAreaRect[0]; y++) {
            for (int x = 0; x < motionAreaRect[1]; x++) {

                if (gridItems.get(index).getStatus() == JAGridView.GridItem.STATUS_TOUCHED) {
                    return true;
                }
                index++;
            }
        }

        return false;
    }

    private boolean isLineNotEmpty() {
        return mGridView.getLineItem() != null && mGridView.getLineItem().size() != 0;
    }

    /**
     * The dialog is built and styled only on first use; later calls just show it again with text
     * for the current mode.
     */
    private void showConfirmDialog() {
        if (mCheckAlertDialog == null) {
            mCheckAlertDialog = new CommonTipDialog(this);
            mCheckAlertDialog.show();
            mCheckAlertDialog.mContentTv.setText(mCurrentMode == CORDON_MODE_RECT ? getSourceString(SrcStringManager.SRC_devicesetting_clear_all_detection_area) : getSourceString(SrcStringManager.SRC_devicesetting_clear_all_cordon));
            mCheckAlertDialog.mConfirmBtn.setText(getSourceString(SrcStringManager.SRC_person_setting_preview_Clear));
            mCheckAlertDialog.mConfirmBtn.setTextColor(getResources().getColor(R.color.src_text_c34));
            mCheckAlertDialog.mCancelBtn.setText(getSourceString(SrcStringManager.SRC_cancel));
            mCheckAlertDialog.setContentMargins(-1.0f, 40.0f, -1.0f, 46.0f);
            mCheckAlertDialog.setClickListener(new CommonTipDialog.ClickListener() {
                @Override
                public void confirm(View v) {
                    // In grid-cell mode clearing also writes an empty grid to the session at once;
                    // in line mode only the drawn lines are removed.
                    if (mCurrentMode == CORDON_MODE_RECT) {
                        mSetSession.setMotionAreaGrid("[]");
                        mGridView.reset();
                    } else {
                        mGridView.deleteAllLine();
                    }
                    // After clearing nothing is drawn, so the reset button turns off and onBack
                    // will warn.
                    setButtonEnable(false);
                }

                @Override
                public void cancel(View v) {
                    mCheckAlertDialog.dismiss();
                }

                @Override
                public void dismiss(boolean isCancel) {

                }
            });
        } else {
            mCheckAlertDialog.show();
            mCheckAlertDialog.mContentTv.setText(mCurrentMode == CORDON_MODE_RECT ? getSourceString(SrcStringManager.SRC_devicesetting_clear_all_detection_area) : getSourceString(SrcStringManager.SRC_devicesetting_clear_all_cordon));
        }

    }

    @OnClick(R2.id.guide_iv)
    public void onClickGuide() {
        showGuide(false);
    }

    /**
     * The "isFirst" flag is cleared on the first read, so the guide shows once for this app's
     * stored preferences and the method returns false on every later call.
     */
    private boolean checkGuide() {

        SharedPreferences preferences = getSharedPreferences("cordon_setting", MODE_PRIVATE);
        boolean isExist = preferences.getBoolean("isFirst", true);
        preferences.edit().putBoolean("isFirst", false).apply();

        if (isExist) {
            showGuide(true);
            return true;
        }

        return false;
    }

    /**
     * Hiding also removes every pending callback on mHandler, including the delayed auto-hide.
     */
    private void showGuide(boolean isShow) {
        if (!isShow) {
            mGuideRl.setVisibility(View.GONE);
            mHandler.removeCallbacksAndMessages(null);
            return;
        }

        mGuideRl.setVisibility(View.VISIBLE);
        mGuideTipTv.setText(getSourceString(SrcStringManager.SRC_devicesetting_draw_warn_line));

        Glide.with(this).load(R.mipmap.icon_warn_line_guide).listener(new RequestListener<Integer, GlideDrawable>() {
            @Override
            public boolean onException(Exception e, Integer model, Target<GlideDrawable> target,
                                       boolean b) {
                return false;
            }

            @Override
            public boolean onResourceReady(GlideDrawable res, Integer model,
                                           Target<GlideDrawable> target, boolean b, boolean b2) {
                // Only an animated result gets the loop limit and a hide scheduled 9000 ms later;
                // returning false lets Glide put the image in the view as usual.
                if (res instanceof GifDrawable) {
                    ((GifDrawable) res).setLoopCount(3);
                    mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            showGuide(false);
                        }
                    }, 9000);
                }

                return false;
            }
        }).into(mGuideIv);
    }

    @Override
    public void onSurfaceCreated(int width, int height) {
        mSurfaceCreated = true;

        mRenderPipe.enableKeepAspect(true, 0);
        mRenderPipe.showLoading(0);
        mRenderPipe.setBorderColor(0);

        mLivePlayer.start();
        // Channel 0 is connected only when it is neither connected nor already connecting, so
        // repeated surface creation does not start a second connect.
        if (!mDevice.isConnected(0) && !mDevice.isConnecting(0)) {
            mDevice.connect(0);
        }
    }

    @Override
    public void onRenderedFirstFrame(MonitorDevice device, int chnIndex) {
        if (!mInitGridView) {
            Integer[] motionAreaRect = mDeviceOption.getMotionAreaRect();
            // Column count comes from index 1 and row count from index 0 of the motion area.
            mGridView.setGridNumX(motionAreaRect[1]);
            mGridView.setGridNumY(motionAreaRect[0]);
            if (mCurrentMode == CORDON_MODE_LINE) {
                checkGuide();
            }
            initData();
            mGridView.setVisibility(View.VISIBLE);

            // The reset button and mInitGridView are set 500 ms later, leaving time for the layout
            // listener from initData to place the saved lines.
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (mCurrentMode == CORDON_MODE_RECT) {
                        setButtonEnable(isRectNotEmpty());
                    } else {
                        setButtonEnable(isLineNotEmpty());
                    }
                    mInitGridView = true;
                }
            }, 500);
        }
    }

    @Override
    public void onPlayError(MonitorDevice device, int errorCode, int chnIndex) {
        // Error code 10 hides the loading indicator on that channel and 6 shows it; other codes
        // are ignored.
        if (errorCode == 10) {
            mRenderPipe.dismissLoading(chnIndex);
        } else if (errorCode == 6) {
            mRenderPipe.showLoading(chnIndex);
        }
    }

    /**
     * The dialog is styled once; each call sets the new text and replaces the confirm listener
     * before showing it if hidden.
     */
    private void showMonitorBackDialog(String title, String content) {
        if (mTipsDialog == null) {
            mTipsDialog = new CommonTipDialog(this);
            mTipsDialog.show();
            mTipsDialog.mTitleTv.setVisibility(View.VISIBLE);
            mTipsDialog.mTitleTv.setText(title);
            mTipsDialog.mTitleTv.setTextSize(16);
            mTipsDialog.mTitleTv.setTextColor(getResources().getColor(com.dalvafen.device.R.color.src_text_c12));
            mTipsDialog.setTitleTopMargin(14);
            mTipsDialog.setCanceledOnTouchOutside(false);
            mTipsDialog.mContentTv.setTextColor(getResources().getColor(com.dalvafen.device.R.color.src_text_c12));
            mTipsDialog.mContentTv.setTextSize(16);
            mTipsDialog.setContentMargins(10, 15, 10, 15);
            mTipsDialog.mCancelBtn.setText(SrcStringManager.SRC_cancel);
            mTipsDialog.mCancelBtn.setTextColor(getResources().getColor(R.color.share_dialog_text2));
            mTipsDialog.mConfirmBtn.setText(SrcStringManager.SRC_devicesetting_still_to_quit);
            mTipsDialog.mConfirmBtn.setTextColor(getResources().getColor(R.color.src_text_c34));
        }
        mTipsDialog.mContentTv.setText(content);

        mTipsDialog.mConfirmBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Confirm saves through updateData and closes with RESULT_OK, the same exit as a
                // non-empty onBack.
                if (mTipsDialog.isShowing()) {
                    mTipsDialog.dismiss();
                    updateData();
                    setResult(RESULT_OK);
                    finish();
                }
            }
        });
        if (!mTipsDialog.isShowing()) {
            mTipsDialog.show();
        }
    }
}
