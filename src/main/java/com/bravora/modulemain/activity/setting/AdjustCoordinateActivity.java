/*
 * Lets the user pick a lens installation mode for a device and drag or pinch one or two circles
 * over a thumbnail to set a correction center and radius. initBase loads the device, its option
 * session and the stored fix params, chooses the layout mode and the selected installation, then
 * fetches a thumbnail. When the thumbnail arrives, resetLimit fits each ImageCuter's movement
 * bounds to the drawn image and places the circles from mFixParams. Touch listeners update
 * mCurrentScale and mCurrentOffset, and refreshView converts them back to image pixels and writes
 * them into mFixParams. On finish the params are sent through the session only if they or the fix
 * mode changed; on the first run a guide overlay defers the normal selection until it is
 * dismissed.
 */
package com.bravora.modulemain.activity.setting;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.chenenyu.router.annotation.Route;
import com.google.gson.reflect.TypeToken;
import com.dalvafen.bussiness.device.base.MonitorDevice;
import com.dalvafen.bussiness.device.option.Options;
import com.dalvafen.bussiness.device.option.SetOptionSession;
import com.dalvafen.http.manager.ThumbManager;
import com.dalvafen.http.pojo.device.ThumbInfo;
import com.dalvafen.modulelist.manager.DeviceListManager;
import com.dalvafen.modulelist.pojo.wrapper.DeviceWrapper;
import com.bravora.commonutils.pojo.RemoteInfo;
import com.bravora.commonutils.utils.JAGson;
import com.bravora.commonutils.weight.ImageCuter;
import com.bravora.modulemain.R;
import com.bravora.modulemain.base.BaseActivity;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static com.bravora.modulesrc.SrcStringManager.*;

/**
 * Registered with the router under its full class path; the caller must put the device uid in the
 * intent under "uid_key", because initBase looks the device up with it.
 */
@Route("com.bravora.modulemain.activity.setting.AdjustCoordinateActivity")
public class AdjustCoordinateActivity extends BaseActivity {

    /**
     * Shows or hides the two image frames, the two parameter panels and the page indicator for the
     * given layout mode, then schedules resetLimit so the circle bounds are recomputed for the new
     * view sizes; an unknown mode changes no visibility but still calls resetLimit.
     */
    private void switchMode(int mode) {
        switch (mode) {
            case SETTING_TYPE_SINGLE:
                //设置某些组件的可见性
                mLeftImageFl.setVisibility(View.VISIBLE);
                mRightImageFl.setVisibility(View.GONE);
                mParamOneLl.setVisibility(View.VISIBLE);
                mParamTwoLl.setVisibility(View.GONE);
                mNumberLl.setVisibility(View.INVISIBLE);
                // mFirstSingleLeft is shared by SINGLE and SINGLE_LEFT, so clearBack runs once for
                // whichever comes first; the left cutter is made visible in a posted runnable,
                // after the pending layout pass.
                if (mFirstSingleLeft) {//第一次时，初始化界面，隐藏默认的画框
                    mLeftImageIc.clearBack();
                    mFirstSingleLeft = false;
                    mLeftImageIc.post(new Runnable() {
                        @Override
                        public void run() {
                            mLeftImageIc.setVisibility(View.VISIBLE);
                        }
                    });
                }
                break;
            case SETTING_TYPE_DOUBLE:
                mLeftImageFl.setVisibility(View.VISIBLE);
                mRightImageFl.setVisibility(View.VISIBLE);
                mParamOneLl.setVisibility(View.VISIBLE);
                mParamTwoLl.setVisibility(View.VISIBLE);
                mNumberLl.setVisibility(View.INVISIBLE);
                mRightImageIc.setVisibility(View.VISIBLE);
                break;
            case SETTING_TYPE_SINGLE_LEFT:
                if (mFirstSingleLeft) {
                    mLeftImageIc.clearBack();
                    mFirstSingleLeft = false;
                    mLeftImageIc.post(new Runnable() {
                        @Override
                        public void run() {
                            mLeftImageIc.setVisibility(View.VISIBLE);
                        }
                    });
                }
                mLeftImageFl.setVisibility(View.VISIBLE);
                mRightImageFl.setVisibility(View.GONE);
                mParamOneLl.setVisibility(View.VISIBLE);
                mParamTwoLl.setVisibility(View.GONE);
                mNumberLl.setVisibility(View.VISIBLE);
                mNumberTv.setText("1/2");
                break;
            case SETTING_TYPE_SINGLE_RIGHT:
                // The right cutter gets clearBack only on its first single view, and unlike the
                // left cutter its visibility is set directly below rather than posted.
                if (mFirstSingleRight) {
                    mRightImageIc.clearBack();
                    mFirstSingleRight = false;
                }
                mLeftImageFl.setVisibility(View.GONE);
                mRightImageFl.setVisibility(View.VISIBLE);
                mParamOneLl.setVisibility(View.GONE);
                mParamTwoLl.setVisibility(View.VISIBLE);
                mNumberLl.setVisibility(View.VISIBLE);
                mRightImageIc.setVisibility(View.VISIBLE);
                mNumberTv.setText("2/2");
                break;
        }
        // resetLimit posts its work to mImageLl, so it measures the views after the visibility
        // changes above have been laid out.
        resetLimit();
    }

    @BindView(R.id.main_image_ll)
    LinearLayout      mImageLl;//图片父容器
    @BindView(R.id.main_image_fl)
    FrameLayout mImageFl;

    @BindView(R.id.main_dlc_1_fl)
    FrameLayout mLeftImageFl;//左上角图片容器
    @BindView(R.id.main_image_dlc_1)
    ImageView   mLeftImageIv;//左上角背景图片
    @BindView(R.id.main_dlc_1)
    ImageCuter  mLeftImageIc;//左上角画框

    @BindView(R.id.main_dlc_2_fl)
    FrameLayout mRightImageFl;//右下角图片容器
    @BindView(R.id.main_image_dlc_2)
    ImageView   mRightImageIv;//右下角背景图片
    @BindView(R.id.main_dlc_2)
    ImageCuter  mRightImageIc;//右下角画框

    @BindView(R.id.main_param_1_ll)
    LinearLayout mParamOneLl;//第一个模式参数父容器 - 左上角 默认show
    @BindView(R.id.main_current_center_content_1)
    TextView     mOneCenterContentTv;//第一个模式中心点 x,y 值
    @BindView(R.id.main_current_radius_content_1)
    TextView     mOneRadiusContentTv;//第一个模式半径 值

    @BindView(R.id.main_param_2_ll)
    LinearLayout mParamTwoLl;//第二个模式参数父容器 - 右下角 默认dishow
    @BindView(R.id.main_current_center_content_2)
    TextView     mTwoCenterContentTv;//第二个模式中心点 x,y 值
    @BindView(R.id.main_current_radius_content_2)
    TextView     mTwoRadiusContentTv;//第二个模式半径 值

    @BindView(R.id.main_wall_ll)
    LinearLayout mModeWallLl;
    @BindView(R.id.main_wall_status_iv)
    ImageView    mModeWallStatusIv;
    @BindView(R.id.main_add_video_center_cell_url_iv)
    ImageView    mModeCellIv;
    @BindView(R.id.main_add_video_center_table_url_iv)
    ImageView    mModeTableIv;
    @BindView(R.id.main_add_video_center_meeting_url_iv)
    ImageView    mModeMeetingIv;
    @BindView(R.id.main_video_center_p720_url_iv)
    ImageView    mModeP720Iv;
    /**
     * Check icons indexed by mCurrentSelect: 0 wall, 1 cell, 2 table, 3 meeting, 4 p720; onCreate
     * fills the array after binding, in exactly this order.
     */
    private ImageView mStatus[];

    @BindView(R.id.main_add_video_center_meeting_param_ll)
    LinearLayout mModeMeetingLl;
    @BindView(R.id.main_add_video_center_meeting_param_tv)
    TextView     mModeMeetingTv;
    @BindView(R.id.main_table_ll)
    LinearLayout mModeTableLl;
    @BindView(R.id.main_table_tv)
    TextView     mModeTableTv;
    @BindView(R.id.main_ll_p720)
    LinearLayout mModeP720Ll;
    @BindView(R.id.main_add_video_center_p720_tv)
    TextView     mModeP720Tv;
    @BindView(R.id.main_cell_ll)
    LinearLayout mModeCellLl;
    @BindView(R.id.main_cell_tv)
    TextView     mModeCellTv;

    @BindView(R.id.main_wall_tv)
    TextView mModeWallTv;
    @BindView(R.id.main_current_center_tile_1)
    TextView mOneCenterTileTv;//第一个模式中心点 标题
    @BindView(R.id.main_current_radius_tile_1)
    TextView mOneRadiusTileTv;//第一个模式半径 标题
    @BindView(R.id.main_current_radius_tile_2)
    TextView mTwoRadiusTileTv;//第二个模式半径 标题
    @BindView(R.id.main_current_center_tile_2)
    TextView     mTwoCenterTileTv;//第二个模式中心点 标题
    //圆点指示器父容器
    @BindView(R.id.main_number_bottom_ll)
    LinearLayout mNumberLl;
    //圆点指示器内部标题
    @BindView(R.id.main_number)
    TextView mNumberTv;
    @BindView(R.id.main_device_mode)
    TextView mDeviceModeTv;

    public static final String BUNDLE_DEVICE_INFO = "device_info";
    public static final String BUNDLE_REMOTE_JSON = "remote_json";

    /**
     * SINGLE shows one circle without indicator, DOUBLE shows both, and SINGLE_LEFT or
     * SINGLE_RIGHT show one circle of the pair with "1/2" or "2/2" after a double tap.
     */
    private final int SETTING_TYPE_SINGLE       = 1;//单模式
    private final int SETTING_TYPE_DOUBLE       = 2;//双模式
    private final int SETTING_TYPE_SINGLE_LEFT  = 3;//单模式-左
    private final int SETTING_TYPE_SINGLE_RIGHT = 4;//单模式-右

    /**
     * Maps fix mode strings to string resource ids; only "wall" and "cell" are present, so
     * checkMode accepts only those two.
     */
    private static final Map<String, Integer> mFixModeText = new HashMap<>();
    static {
        mFixModeText.put("wall", SRC_devicesetting_video_center_correction_Wall_mounted_lens_horizontal);
        mFixModeText.put("cell", SRC_devicesetting_Video_center_correction_Ceiling_lens_down);
    }

    /**
     * Returns false for null or empty input and otherwise true only for a key of mFixModeText, so
     * "table" or "p720" yield false.
     */
    public static boolean checkMode(String mode) {
        if (TextUtils.isEmpty(mode)) {
            return false;
        }
        return mFixModeText.containsKey(mode);
    }

    /**
     * MAX_X and MAX_Y are overwritten with the thumbnail size in getPreviewImage, while MAX_RADIUS
     * stays fixed; a scale of 0.5 therefore means a radius of 972 pixels.
     */
    private float MAX_RADIUS = 1944;
    private float MAX_X      = 2560;
    private float MAX_Y      = 2560;

    private String mSrcParams;

    private boolean mFirstSingleRight = true;
    private boolean mFirstSingleLeft  = true;

    /**
     * Index 0 holds the left or only circle and index 1 the right circle; resetLimit and
     * refreshView read both entries.
     */
    private List<RemoteInfo.FixParamClass> mFixParams = null;

    protected SetOptionSession mSetSession;
    protected MonitorDevice    mDevice;
    protected DeviceWrapper    mDeviceWrapper;
    protected Options          mDeviceOption;

    private int mCurrentMode;//当前模式
    private int mCurrentSelect;//当前选择的设备安装方式
    private float mCurrentScale[];//当前画框缩放比例 - 0:左上角 1：右下角
    private float mCurrentOffset[];//当前画框的位置 - 0,1:左上角 的x,y坐标 2,3:右下角 的x,y坐标

    /**
     * Set once the scroll hint's move animation starts; the next tap on the guide then removes it
     * instead of advancing.
     */
    private boolean mIsStart;//动画开始的标志位

    /**
     * In p720 mode with a non-square frame this becomes half the source width, the width of one
     * clipped half.
     */
    private int mImageW;//图片实际宽度
    private int mImageH;//图片实际高度

    /**
     * While true, the thumbnail callback skips resetLimit; removeGuide runs it after the overlay
     * is gone.
     */
    private boolean mShowingGuide;
    /**
     * True for the p720 installation; it enables writing back the second circle and mirroring
     * pinch scale between the cutters.
     */
    private boolean mIs720;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main_activity_adjust_coordinate_layout);
        ButterKnife.bind(this);
        //绑定需要按照顺序
        mStatus = new ImageView[]{mModeWallStatusIv, mModeCellIv, mModeTableIv, mModeMeetingIv, mModeP720Iv};
        // initBase must run after mStatus is built because switchSelect indexes it; initView then
        // calls refreshView(false), which reads the mFixParams that initBase parsed.
        initBase();
        initView();
    }

    /**
     * Sets localized titles and labels, attaches the two touch listeners and shows the stored
     * parameter values without converting anything.
     */
    private void initView() {
        setBaseTitle(getSourceString(SRC_devicesetting_Video_center_correction));
        mLeftImageIc.setTouchListener(mLeftCuterListener);
        mRightImageIc.setTouchListener(mRightCuterListener);
        //View数据初始化
        mOneCenterTileTv.setText(getSourceString(SRC_devicesetting_video_center_correction_Center));
        mOneRadiusTileTv.setText(getSourceString(SRC_devicesetting_video_center_correction_radius));
        mTwoRadiusTileTv.setText(getSourceString(SRC_devicesetting_Video_center_correction_radius_tow));
        mTwoCenterTileTv.setText(getSourceString(SRC_devicesetting_Video_center_correction_center_tow));
        mDeviceModeTv.setText(getSourceString(SRC_devicesetting_video_center_correction_Installation_mode));
        mModeWallTv.setText(getSourceString(SRC_devicesetting_video_center_correction_Wall_mounted_lens_horizontal));
        mModeCellTv.setText(getSourceString(SRC_devicesetting_Video_center_correction_Ceiling_lens_down));
        mModeP720Tv.setText(getSourceString(SRC_devicesetting_Video_center_correction_panorama));
        mModeTableTv.setText(getSourceString(SRC_devicesetting_Video_center_correction_panorama));
        refreshView(false);
    }


    private void initBase() {
        // The device found by this uid supplies the options object, which gives both the session
        // used to send changes and the current fix params and mode.
        String devUid = getIntent().getStringExtra("uid_key");
        mDeviceWrapper = DeviceListManager.getDefault().findDevice(devUid);
        mDevice = mDeviceWrapper.getDevice();
        mDeviceOption = mDevice.getOptions();
        mSetSession = mDeviceOption.restoreSession();
        mCurrentScale = new float[2];
        mCurrentOffset = new float[4];
        // The params arrive as a JSON list; mSrcParams is re-serialized from the parsed list with
        // the same Gson instance, so finish compares text produced the same way.
        String fixParams = mDeviceOption.getFixParams(true);
        mFixParams = JAGson.getInstance().fromJson(fixParams, new TypeToken<List<RemoteInfo.FixParamClass>>() {
        }.getType());
        if (null != mFixParams) {
            mSrcParams = JAGson.getInstance().toJson(mFixParams);
        }
        // p720 starts in double layout with two circles, every other mode in single layout; the
        // selection index below follows the mStatus order.
        String fixMode = mDeviceOption.getFixMode(true);
        if (fixMode.equals("p720")) {
            mIs720 = true;
            mCurrentMode = SETTING_TYPE_DOUBLE;
        } else {
            mCurrentMode = SETTING_TYPE_SINGLE;
        }
        if ("wall".equals(fixMode)) {
            mCurrentSelect = 0;
        } else if ("cell".equals(fixMode)) {
            mCurrentSelect = 1;
        } else if ("table".equals(fixMode)) {
            mCurrentSelect = 2;
        } else if ("meeting".equals(fixMode)) {
            mCurrentSelect = 3;
        } else if ("p720".equals(fixMode)) {
            mCurrentSelect = 4;
        }
        // On the first run checkGuide shows the guide and returns true, so switchSelect is
        // deferred to removeGuide.
        if (!checkGuide()) {
            switchSelect(mCurrentSelect);
        }
        getPreviewImage();
    }

    @OnClick({R.id.main_add_device_back_btn})
    void onClickBack(View view) {
        finish();
    }

    /**
     * Sends the params only when their JSON differs from the snapshot or, failing that, when
     * getFixMode(false) and getFixMode(true) differ; a missing snapshot leaves only the mode
     * check.
     */
    @Override
    public void finish() {
        String json = JAGson.getInstance().toJson(mFixParams);
        boolean changed = false;
        if (null != json && null != mSrcParams) {
            changed = !json.equals(mSrcParams);
        }
        if (!changed) {
            changed = !mDeviceOption.getFixMode(false).equals(mDeviceOption.getFixMode(true));
        }
        if (changed) { //仅在配置发生变更后，保存配置到返回列表时
            //发送给设备修改设备配置
            mSetSession.setFixParam(json);
        }
        super.finish();
    }

    /**
     * The thumbnail callback runs on a worker thread, so all view and field updates are posted to
     * the UI thread before the circle limits and defaults are applied.
     */
    private void getPreviewImage() {
        ThumbManager.getInstance().getThumb(mDevice.getConnectKey(), 0, new ThumbManager.OnThumbCallback() {
            @Override
            public void onThumb(final ThumbInfo thumbInfo) {
                //当前线程为工作线程，需要切换到主线程，更新UI
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (!isDestroyed()) {
                            if (null != thumbInfo) {
                                mImageW = thumbInfo.getSourceWidth();
                                mImageH = thumbInfo.getSourceHeight();
                                // Falls back to the thumbnail's own width and height when the
                                // source size is reported as zero.
                                if (mImageW == 0 || mImageH == 0) {
                                    mImageW = thumbInfo.getWidth();
                                    mImageH = thumbInfo.getHeight();
                                }
                                // The pixel bounds take the full frame size before the width is
                                // halved below, so pixel coordinates are mapped over the whole
                                // frame width.
                                MAX_X = mImageW;
                                MAX_Y = mImageH;
                                // For a non-square p720 frame the bitmap is split into left and
                                // right halves, one per view; for example a 2560x1280 source gives
                                // mImageW 1280 and two 1280-wide strips. Square frames load the
                                // same image into both views.
                                if (mIs720 && mImageW != mImageH) {
                                    mImageW = mImageW / 2;
                                    Glide.with(AdjustCoordinateActivity.this).load(thumbInfo.getPath()).asBitmap()
                                            .into(new SimpleTarget<Bitmap>() {
                                                @Override
                                                public void onResourceReady(Bitmap bitmap, GlideAnimation<? super Bitmap> animation) {
                                                    mLeftImageIv.setImageBitmap(clipBitmap(bitmap, 0, bitmap.getWidth() / 2));
                                                    mRightImageIv.setImageBitmap(clipBitmap(bitmap, bitmap.getWidth() / 2, bitmap.getWidth() / 2));
                                                }
                                            });
                                } else {
                                    Glide.with(AdjustCoordinateActivity.this).load(thumbInfo.getPath()).into(mLeftImageIv);
                                    Glide.with(AdjustCoordinateActivity.this).load(thumbInfo.getPath()).into(mRightImageIv);
                                }

                                if (!mShowingGuide) {
                                    resetLimit();
                                }
                            }

                        }
                        // Runs even when the activity is destroyed or thumbInfo is null, so
                        // missing coordinates still receive defaults.
                        initDefaultCoordinate(mIs720);
                    }
                });
            }
        });
    }


    /**
     * Posted so measured sizes are valid; it computes the rectangle that the image occupies inside
     * the left ImageView when scaled to fit and centered, and clamps the cutter to it. Example: a
     * 1000x500 view and a 1280x960 image give a drawn width of 1280*500/960 ≈ 666.7, so X ranges
     * over 166.7 to 833.3 and Y over 0 to 500.
     */
    private void resetLimit() {
        mImageLl.post(new Runnable() {
            @Override
            public void run() {
                //第一个图片的初始化
                float leftWidth = mLeftImageIv.getMeasuredWidth();
                float leftHeight = mLeftImageIv.getMeasuredHeight();
                // Returns without effect until both the thumbnail size and the layout are known; a
                // later call from the thumbnail, switchMode or removeGuide completes the work.
                if (mImageW == 0 || mImageH == 0 || leftWidth == 0 || leftHeight == 0) {
                    return;
                }
                float realLeftWidth = mImageW;
                float realLeftHeight = mImageH;
                float tempLeftWidth = leftWidth;
                float tempLeftHeight = leftHeight;
                // Cross-multiplication compares the image and view aspect ratios without division,
                // then shrinks whichever side is letterboxed.
                if (realLeftWidth * tempLeftHeight < realLeftHeight * tempLeftWidth) {
                    tempLeftWidth = realLeftWidth * tempLeftHeight / realLeftHeight;
                } else if (realLeftWidth * tempLeftHeight > realLeftHeight * tempLeftWidth) {
                    tempLeftHeight = realLeftHeight * tempLeftWidth / realLeftWidth;
                }

                mLeftImageIc.setMinOffsetX(leftWidth / 2f - tempLeftWidth / 2f);
                mLeftImageIc.setMinOffsetY(leftHeight / 2f - tempLeftHeight / 2f);
                mLeftImageIc.setMaxOffsetX(leftWidth / 2f + tempLeftWidth / 2f);
                mLeftImageIc.setMaxOffsetY(leftHeight / 2f + tempLeftHeight / 2f);
                // The largest circle is twice MAX_RADIUS in image pixels, scaled by drawn height
                // over real height; with the example above, 3888/960*500 = 2025.
                mLeftImageIc.setMaxDiameter(MAX_RADIUS * 2 / realLeftHeight * tempLeftHeight);
                // Scale is the radius as a fraction of MAX_RADIUS, and offsets come from
                // getOffset, so these lines need the bounds set just above.
                mCurrentScale[0] = (float) mFixParams.get(0).getRadius() / MAX_RADIUS;
                mCurrentOffset[0] = getOffset(mFixParams.get(0).getCenterCoordinateX(), false, mLeftImageIc);
                mCurrentOffset[1] = getOffset(mFixParams.get(0).getCenterCoordinateY(), true, mLeftImageIc);
                mLeftImageIc.setScale(mCurrentScale[0]);
                mLeftImageIc.setOffsetX(mCurrentOffset[0]);
                mLeftImageIc.setOffsetY(mCurrentOffset[1]);

                //第二个图片的初始化，沿用第一个图片的显示尺寸
                float rightWidth = mRightImageIc.getMeasuredWidth();
                float rightHeight = mRightImageIc.getMeasuredHeight();
                // A GONE right cutter measures zero, so it borrows the left cutter's size when the
                // left frame is visible, otherwise the whole container's.
                if (rightWidth == 0 || rightHeight == 0) {
                    rightWidth = mLeftImageFl.getVisibility() == View.VISIBLE ? mLeftImageIc.getMeasuredWidth() : mImageLl.getMeasuredWidth();
                    rightHeight = mLeftImageFl.getVisibility() == View.VISIBLE ? mLeftImageIc.getMeasuredHeight() : mImageLl.getMeasuredHeight();
                }

                // The right cutter reuses the left image's drawn size, so both halves are clamped
                // to the same displayed rectangle centered in their own view.
                mRightImageIc.setMinOffsetX(rightWidth / 2f - tempLeftWidth / 2f);
                mRightImageIc.setMinOffsetY(rightHeight / 2f - tempLeftHeight / 2f);
                mRightImageIc.setMaxOffsetX(rightWidth / 2f + tempLeftWidth / 2f);
                mRightImageIc.setMaxOffsetY(rightHeight / 2f + tempLeftHeight / 2f);
                mRightImageIc.setMaxDiameter(MAX_RADIUS * 2 / realLeftHeight * tempLeftHeight);
                mCurrentScale[1] = (float) mFixParams.get(1).getRadius() / MAX_RADIUS;
                mCurrentOffset[2] = getOffset(mFixParams.get(1).getCenterCoordinateX(), false, mRightImageIc);
                mCurrentOffset[3] = getOffset(mFixParams.get(1).getCenterCoordinateY(), true, mRightImageIc);
                mRightImageIc.setScale(mCurrentScale[1]);
                mRightImageIc.setOffsetX(mCurrentOffset[2]);
                mRightImageIc.setOffsetY(mCurrentOffset[3]);
                // Converts the freshly placed circles back to pixels, so stored values are rounded
                // to what the cutters can show.
                refreshView(true);
            }
        });
    }


    /**
     * Returns a full-height vertical strip of the given width starting at column x.
     */
    private Bitmap clipBitmap(Bitmap source, int x, int width) {
        Bitmap result = Bitmap.createBitmap(source, x, 0, width, source.getHeight());
        return result;
    }

    /**
     * 检查引导界面
     *
     * @return true，第一次显示；false非第一次显示
     */
    private boolean checkGuide() {
        // The flag is written false before the guide appears, so the guide shows only once even if
        // the user leaves early; commit writes synchronously.
        SharedPreferences preferences = getSharedPreferences("adjust_coordinate", MODE_PRIVATE);
        boolean first = preferences.getBoolean("isFirst", true);
        preferences.edit().putBoolean("isFirst", false).commit();
        if (first) {
            showGuide();
            return true;
        }
        return false;
    }

    /**
     * 显示引导界面
     */
    private void showGuide() {
        // Hides the real left cutter while the overlay covers it, then adds a disabled demo circle
        // and animated hints to mImageFl.
        mLeftImageIc.setVisibility(View.GONE);
        mShowingGuide = true;
        final View guideRoot = LayoutInflater.from(this).inflate(R.layout.main_item_adjust_coordinate_guide_layout, null);
        final ImageCuter cuter = guideRoot.findViewById(R.id.guide_ic);
        final TextView scaleTv = guideRoot.findViewById(R.id.guide_scale_tv);
        final TextView scrollTv = guideRoot.findViewById(R.id.guide_scroll_tv);
        final ImageView scaleIv = guideRoot.findViewById(R.id.guide_scale_iv);
        final ImageView scrollIv = guideRoot.findViewById(R.id.guide_scroll_iv);
        scaleTv.setText(getSourceString(SRC_devicesetting__area_Zoom));
        scrollTv.setText(getSourceString(SRC_devicesetting__area_motion));
        //初始化引导画框
        guideRoot.post(new Runnable() {
            @Override
            public void run() {
                cuter.post(new Runnable() {
                    @Override
                    public void run() {
                        cuter.setDrawCenter(false);
                        cuter.setScale(1);
                        cuter.setEnabled(false);
                        cuter.setMaxDiameter(guideRoot.getMeasuredHeight());
                        cuter.setMinOffsetX(guideRoot.getMeasuredWidth() / 2 - cuter.getMeasuredWidth() / 2);
                        cuter.setMaxOffsetX(guideRoot.getMeasuredWidth() / 2 + cuter.getMeasuredWidth() / 2);
                        cuter.setMinOffsetY(0);
                        cuter.setMaxOffsetY(guideRoot.getMeasuredHeight());
                        cuter.setOffsetX(guideRoot.getMeasuredWidth() / 2);
                        cuter.setOffsetY(guideRoot.getMeasuredHeight() / 2);
                    }
                });
            }
        });
        mImageFl.addView(guideRoot);
        // The scale hint fades in and its icon starts sliding after 400 ms; the first tap fades
        // the scale hint out, fades the scroll hint in and starts its slide, and once that slide
        // starts the next tap removes the guide.
        final AnimatorSet scaleShow = new AnimatorSet();
        final AnimatorSet scaleScroll = new AnimatorSet();
        final AnimatorSet scrollShow = new AnimatorSet();
        final Animator scaleMoveAnimator = createAnimator(scaleIv, 1);
        final Animator scrollMoveAnimator = createAnimator(scrollIv, 1);
        //放大缩小
        scaleShow.play(createAnimator(scaleIv, 0)).with(createAnimator(scaleTv, 0));
        scaleScroll.setStartDelay(400);  //缩放图标移动
        scaleScroll.play(scaleMoveAnimator);
        //移动动画
        scrollShow.play(createAnimator(scrollTv, 0)).with(createAnimator(scrollIv, 0));
        scrollMoveAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                mIsStart = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {

            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }

            @Override
            public void onAnimationStart(Animator animation, boolean isReverse) {
                mIsStart = true;
            }
        });
        guideRoot.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                scaleShow.cancel();
                scaleScroll.cancel();
                scrollShow.cancel();
                scrollMoveAnimator.cancel();
            }
        });
        // Taps before the scroll slide has started advance to the second hint, and taps after it
        // has started dismiss the overlay.
        guideRoot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mIsStart) {
                    removeGuide(guideRoot);
                } else {
                    scrollTv.setVisibility(View.VISIBLE);
                    scrollIv.setVisibility(View.VISIBLE);
                    scrollTv.setAlpha(0.0f);
                    scrollIv.setAlpha(0.0f);
                    scrollShow.start();  //显示移动提示
                    scaleShow.cancel(); //停止缩放动画
                    AnimatorSet hideSet = new AnimatorSet();
                    hideSet.play(createAnimator(scaleIv, 2)).with(createAnimator(scaleTv, 2));
                    hideSet.start();      //隐藏缩放提示
                    scrollMoveAnimator.setStartDelay(400);
                    scrollMoveAnimator.start(); //开始移动
                }
            }
        });
        scaleShow.start();
        scaleScroll.start();
    }

    /**
     * Brings back the left cutter and, after its next layout, recomputes the limits and applies
     * the selection that initBase skipped while the guide was showing.
     */
    private void removeGuide(View view) {
        mImageFl.removeView(view);
        mLeftImageIc.setVisibility(View.VISIBLE);
        mLeftImageIc.post(new Runnable() {
            @Override
            public void run() {
                resetLimit();
                switchSelect(mCurrentSelect);
            }
        });
    }

    /**
     * 动画
     *
     * @param target 目标
     * @param type   0显现，1动画，2隐藏
     * @return animator
     */
    private Animator createAnimator(View target, int type) {
        // Type 1 slides 50 px left and back over one second with linear timing and repeats 100
        // times, about 101 seconds in all; a type other than 0, 1 or 2 returns null.
        ObjectAnimator animator = null;
        if (type == 0) {
            animator = ObjectAnimator.ofFloat(target, "alpha", 0f, 0.5f, 1f);
            animator.setDuration(1000);
        } else if (type == 1) {
            animator = ObjectAnimator.ofFloat(target, "TranslationX", 0, -50, 0);
            animator.setDuration(1000);
            animator.setRepeatCount(100);
            animator.setInterpolator(new LinearInterpolator());
        } else if (type == 2) {
            animator = ObjectAnimator.ofFloat(target, "alpha", 1f, 0.5f, 0f);
            animator.setDuration(1000);
        }
        return animator;
    }

    /**
     * Updates the check icons and layout for the tapped row and records the matching mode string
     * in the session, which finish later checks through getFixMode.
     */
    @OnClick({R.id.main_wall_ll, R.id.main_cell_ll, R.id.main_table_ll, R.id.main_ll_p720, R.id.main_add_video_center_meeting_param_ll})
    public void onChangeFixMode(View view) {
        if (view == mModeWallLl) {
            switchSelect(0);
            mSetSession.setFixMode("wall");
        } else if (view == mModeCellLl) {
            switchSelect(1);
            mSetSession.setFixMode("cell");
        } else if (view == mModeTableLl) {
            switchSelect(2);
            mSetSession.setFixMode("table");
        } else if (view == mModeP720Ll) {
            switchSelect(4);
            mSetSession.setFixMode("p720");
        } else if (view == mModeMeetingLl) {
            switchSelect(3);
            mSetSession.setFixMode("meeting");
        }
    }

    /**
     * Clears the previously selected icon before marking the new one; p720 switches to the double
     * layout and, after layout, copies the left circle's scale to the right so both start the same
     * size.
     */
    private void switchSelect(int type) {
        mStatus[mCurrentSelect].setImageResource(R.mipmap.icon_add_pitch);
        mStatus[type].setImageResource(R.mipmap.icon_add_pitch_on);
        mCurrentSelect = type;
        if (type == 4) {
            mIs720 = true;
            mCurrentMode = SETTING_TYPE_DOUBLE;
            switchMode(mCurrentMode);
            mRightImageIc.post(new Runnable() {
                @Override
                public void run() {
                    mRightImageIc.setScale(mLeftImageIc.getScale());
                }
            });
        } else {
            mIs720 = false;
            mCurrentMode = SETTING_TYPE_SINGLE;
            switchMode(mCurrentMode);
        }
    }

    /**
     * 获取默认坐标
     */
    private void initDefaultCoordinate(boolean hasRight) {
        // A radius of 0 means no coordinates were reported; the default is then the image center
        // with a radius of half the width, so 1920x1080 gives radius 960 at (960,540), and 640,480
        // with radius 480 when the size is unknown.
        RemoteInfo.FixParamClass leftClass = mFixParams.get(0);
        if (leftClass.getRadius() == 0) { //设备未上报坐标的场合，则展示图中心，半径为图的一半
            int defaultRadius = 480, defaultCenterX = 640, defaultCenterY = 480;
            if (mImageW > 0) {
                defaultRadius = mImageW / 2;
                defaultCenterX = mImageW / 2;
            }
            if (mImageH > 0) {
                defaultCenterY = mImageH / 2;
            }
            leftClass.setRadius(defaultRadius);
            leftClass.setCenterCoordinateX(defaultCenterX);
            leftClass.setCenterCoordinateY(defaultCenterY);
        }
        // The right circle, when there is one, copies the left circle's values if it also has no
        // radius.
        if (hasRight) {
            RemoteInfo.FixParamClass rightClass = mFixParams.get(1);
            if (rightClass.getRadius() == 0) {
                rightClass.setRadius(leftClass.getRadius());
                rightClass.setCenterCoordinateX(leftClass.getCenterCoordinateX());
                rightClass.setCenterCoordinateY(leftClass.getCenterCoordinateY());
            }
        }
        refreshView(false);
    }

    /**
     * onScale stores the left scale and, in p720 mode when fromScale is set, mirrors it to the
     * right cutter; onScroll reads the offsets back from the cutter rather than from its
     * arguments.
     */
    final ImageCuter.OnTouchEventListener mLeftCuterListener = new ImageCuter.OnTouchEventListener() {
        @Override
        public void onScale(float scale, boolean fromScale) {
            mCurrentScale[0] = scale;
            if (mIs720 && fromScale) {
                mRightImageIc.setScale(scale);
            }
            refreshView(true);
        }

        @Override
        public void onScroll(float x, float y) {
            mCurrentOffset[0] = mLeftImageIc.getOffsetX();
            mCurrentOffset[1] = mLeftImageIc.getOffsetY();
            refreshView(true);
        }

        @Override
        public void onDoubleTab() {
            // A double tap toggles between the double layout and showing only the left circle; in
            // the plain single layout it does nothing.
            if (mCurrentMode == SETTING_TYPE_DOUBLE) {
                mCurrentMode = SETTING_TYPE_SINGLE_LEFT;
                switchMode(mCurrentMode);
            } else if (mCurrentMode == SETTING_TYPE_SINGLE_LEFT) {
                mCurrentMode = SETTING_TYPE_DOUBLE;
                switchMode(mCurrentMode);
            }
        }
    };
    /**
     * Mirrors the left listener for index 1 and offsets 2 and 3, linking scale back to the left
     * cutter in p720 mode.
     */
    final ImageCuter.OnTouchEventListener mRightCuterListener = new ImageCuter.OnTouchEventListener() {
        @Override
        public void onScale(float scale, boolean fromScale) {
            mCurrentScale[1] = scale;
            if (mIs720 && fromScale) {
                mLeftImageIc.setScale(scale);
            }
            refreshView(true);
        }

        @Override
        public void onScroll(float x, float y) {
            mCurrentOffset[2] = mRightImageIc.getOffsetX();
            mCurrentOffset[3] = mRightImageIc.getOffsetY();
            refreshView(true);
        }

        @Override
        public void onDoubleTab() {
            // Toggles between the double layout and showing only the right circle.
            if (mCurrentMode == SETTING_TYPE_DOUBLE) {
                mCurrentMode = SETTING_TYPE_SINGLE_RIGHT;
                switchMode(mCurrentMode);
            } else if (mCurrentMode == SETTING_TYPE_SINGLE_RIGHT) {
                mCurrentMode = SETTING_TYPE_DOUBLE;
                switchMode(mCurrentMode);
            }
        }
    };

    /**
     * With isNet true it waits for layout, converts the cutter offsets to pixel coordinates, sets
     * the radius to scale times MAX_RADIUS, truncates everything to int, shows it and writes it
     * into mFixParams, the second circle only in p720 mode. With false it only displays the stored
     * values.
     */
    private void refreshView(boolean isNet) {
        if (isNet) {
            mImageLl.post(new Runnable() {
                @Override
                public void run() {
                    // Example: offset 500 with bounds 166.7 to 833.3 and MAX_X 1280 gives
                    // (333.3/666.7)*1280 = 640.
                    float oneX = (int) getLocation(mCurrentOffset[0], false, mLeftImageIc);
                    float oneY = (int) getLocation(mCurrentOffset[1], true, mLeftImageIc);
                    mOneCenterContentTv.setText("(" + (int) oneX + "," + (int) oneY + ")");
                    float oneR = (int) (mCurrentScale[0] * MAX_RADIUS);
                    mOneRadiusContentTv.setText("" + (int) oneR);
                    mFixParams.get(0).setRadius((int) oneR);
                    mFixParams.get(0).setCenterCoordinateX((int) oneX);
                    mFixParams.get(0).setCenterCoordinateY((int) oneY);
                    if (mIs720) {
                        float twoX = (int) getLocation(mCurrentOffset[2], false, mRightImageIc);
                        float twoY = (int) getLocation(mCurrentOffset[3], true, mRightImageIc);
                        mTwoCenterContentTv.setText("(" + (int) twoX + "," + (int) twoY + ")");
                        float twoR = (int) (mCurrentScale[1] * MAX_RADIUS);
                        mTwoRadiusContentTv.setText("" + (int) twoR);
                        mFixParams.get(1).setRadius((int) twoR);
                        mFixParams.get(1).setCenterCoordinateX((int) twoX);
                        mFixParams.get(1).setCenterCoordinateY((int) twoY);
                    }
                }
            });
        } else {
            if (!mFixParams.isEmpty()) {
                float oneX = (int) mFixParams.get(0).getCenterCoordinateX();
                float oneY = (int) mFixParams.get(0).getCenterCoordinateY();
                float oneR = mFixParams.get(0).getRadius();
                mOneCenterContentTv.setText("(" + (int) oneX + "," + (int) oneY + ")");
                mOneRadiusContentTv.setText("" + (int) oneR);
            }
            if (!mFixParams.isEmpty()) {
                float twoX = (int) mFixParams.get(1).getCenterCoordinateX();
                float twoY = (int) mFixParams.get(1).getCenterCoordinateY();
                float twoR = mFixParams.get(1).getRadius();
                mTwoCenterContentTv.setText("(" + (int) twoX + "," + (int) twoY + ")");
                mTwoRadiusContentTv.setText("" + (int) twoR);
            }
        }
    }

    /**
     * 图片像素坐标转画框偏移
     *
     * @param num    像素值
     * @param yOrX   是否计算y值
     * @param cuter  画框对象
     * @return 画框偏移值
     */
    private float getOffset(float num, boolean yOrX, ImageCuter cuter) {
        // Maps a pixel value linearly from 0..MAX_X (or MAX_Y) onto the cutter's min..max offset;
        // x = 640 with MAX_X 1280 and bounds 166.7 to 833.3 gives 500, and getLocation reverses
        // this.
        if (yOrX) {
            return num / MAX_Y * (cuter.getMaxOffsetY() - cuter.getMinOffsetY()) + cuter.getMinOffsetY();
        }
        return num / MAX_X * (cuter.getMaxOffsetX() - cuter.getMinOffsetX()) + cuter.getMinOffsetX();
    }


    /**
     * 画框偏移转图片像素坐标
     *
     * @param num    画框偏移值
     * @param yOrX   是否计算y值
     * @param cuter  画框对象
     * @return 像素值   yOrX  true y  false x
     */
    private float getLocation(float num, boolean yOrX, ImageCuter cuter) {
        // Inverse of getOffset: the offset's fraction of the bound range times the pixel maximum,
        // so the minimum bound maps to 0 and the maximum to MAX_X or MAX_Y.
        if (yOrX) {
            return (num - cuter.getMinOffsetY()) / (cuter.getMaxOffsetY() - cuter.getMinOffsetY()) * MAX_Y;
        } else {
            return (num - cuter.getMinOffsetX()) / (cuter.getMaxOffsetX() - cuter.getMinOffsetX()) * MAX_X;
        }
    }
}
