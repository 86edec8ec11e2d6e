/*
 * Lets the user draw up to four privacy-mask rectangles over a live view of one device channel,
 * then writes them back to the device as video cover areas. Two index-aligned lists hold the
 * state: mShadowRect keeps the on-screen ShadowRectView overlays and mData keeps the matching
 * PrivacyMaskInfo rows shown in the list. Overlay geometry is stored as percentages of the video
 * image area, so the frame size (mImageW/mImageH) must be known before any rectangle can be
 * placed. That size comes from the channel thumbnail or the first rendered frame, whichever
 * arrives first. When the activity finishes, saveData sends the regions to the device only if they
 * differ from the ones loaded at start.
 */
package com.bravora.modulemain.activity.setting;

import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.text.TextUtilsCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.ArrayMap;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.app.jagles.view.JAGLSurfaceView;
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
import com.dalvafen.http.manager.ThumbManager;
import com.dalvafen.http.pojo.device.ThumbInfo;
import com.dalvafen.modulelist.manager.DeviceListManager;
import com.dalvafen.modulelist.pojo.wrapper.DeviceWrapper;
import com.bravora.commonutils.dialog.AlertDialog;
import com.bravora.commonutils.dialog.CommonTipDialog;
import com.bravora.commonutils.pojo.RemoteInfo;
import com.bravora.commonutils.pojo.Size;
import com.bravora.commonutils.utils.DisplayUtil;
import com.bravora.commonutils.utils.JAGson;
import com.bravora.commonutils.weight.JARecyclerView;
import com.bravora.commonutils.weight.JAToast;
import com.bravora.commonutils.weight.ShadowRectView;
import com.bravora.modulemain.R;
import com.bravora.modulemain.R2;
import com.bravora.modulemain.adapter.PrivacyMaskAdapter;
import com.bravora.modulemain.base.BaseActivity;
import com.bravora.modulemain.pojo.PrivacyMaskInfo;
import com.bravora.modulesrc.SrcStringManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * 隐私遮挡页
 */
@Route("com.bravora.modulemain.activity.setting.PrivacyMaskActivity")
public class PrivacyMaskActivity extends BaseActivity implements SurfaceCallback, OnRenderedFirstFrameListener, OnPlayErrorListener {

    private static final String TAG ="PrivacyMask";

    @BindView(R2.id.main_privacy_mask_display)
    JAGLSurfaceView mDisplayGlv;
    @BindView(R2.id.main_privacy_mask_display_fl)
    FrameLayout mDisplayFl;
    @BindView(R2.id.main_privacy_mask_add_tv)
    TextView mPrivacyAddTv;
    @BindView(R2.id.main_privacy_mask_description_tv)
    TextView mPrivacyDescriptionTv;
    @BindView(R2.id.main_privacy_mask_add_ll)
    LinearLayout mPrivacyMaskAddLl;
    @BindView(R2.id.main_privacy_mask_first_add_ll)
    LinearLayout mMaskBottomAddLl;
    @BindView(R2.id.main_privacy_mask_color_one_bg_iv)
    ImageView mPrivacyMaskColorOneBgIv;
    @BindView(R2.id.main_privacy_mask_color_one_iv)
    ImageView mPrivacyMaskColorOneIv;
    @BindView(R2.id.main_privacy_mask_color_three_bg_iv)
    ImageView mPrivacyMaskColorThreeBgIv;
    @BindView(R2.id.main_privacy_mask_color_three_iv)
    ImageView mPrivacyMaskColorThreeIv;
    @BindView(R2.id.main_privacy_mask_color_two_bg_iv)
    ImageView mPrivacyMaskColorTwoBgIv;
    @BindView(R2.id.main_privacy_mask_color_two_iv)
    ImageView mPrivacyMaskColorTwoIv;
    @BindView(R2.id.main_privacy_mask_ll)
    LinearLayout mPrivacyMaskLl;
    @BindView(R2.id.main_privacy_mask_add)
    TextView mAddPrivacyMask;
    @BindView(R2.id.main_privacy_mask_clear)
    TextView mClearPrivacyMask;
    @BindView(R2.id.main_privacy_mask_rv)
    JARecyclerView mPrivacyMaskRv;

    /**
     * Row models for the list, index-aligned with mShadowRect. An entry is appended only inside
     * the posted layout runnable in addRect, so for a short time it can lag one behind
     * mShadowRect.
     */
    private List<PrivacyMaskInfo> mData;
    private PrivacyMaskAdapter mAdapter;

    private DevicePlayer mLivePlayer;
    private RenderPipe mRenderPipe;

    private boolean mSurfaceCreated;

    protected SetOptionSession mSetSession;
    protected DeviceWrapper mDeviceWrapper;
    protected MonitorDevice mDevice;
    protected Options mDeviceOption;

    /**
     * Caps the number of rectangles addRect accepts, and is also written to the device as the
     * setting's maximum region count.
     */
    private static final int MAX_RECT = 4;

    private int[] mColor;
    private ImageView[] mColorItem;
    private ImageView[] mColorItemBg;

    private int mCurrentChannel;
    private Handler mHandler;

    /**
     * Source frame width and height in pixels. They stay 0 until a thumbnail or the first rendered
     * frame supplies them, and add() does nothing while either is 0.
     */
    private int mImageW;
    private int mImageH;

    /**
     * Cover-area settings parsed from the device options in initBase. They are the baseline that
     * restoreData redraws and that compareWhetherSameOrNot compares against.
     */
    List<RemoteInfo.DevCoverSetting> mDevCoverSettings = null;

    /**
     * On-screen overlays in creation order. The position of a view in this list is its label
     * number minus one and its row index in mData.
     */
    private List<ShadowRectView> mShadowRect = new ArrayList<>();
    /**
     * Index into mColor of the colour chosen for every rectangle, or -1 when none is chosen yet.
     * addRect sets it from the first rectangle's colour.
     */
    private int mCurrentIndex = -1;

    /**
     * Set by restoreData so the device regions are drawn only once, even though both the thumbnail
     * callback and the first-frame callback can trigger it.
     */
    private boolean mIsRestore;
    private CommonTipDialog mCheckAlertDialog;
    private AlertDialog mDeleteTipDialog;

    /**
     * Allows exactly one delayed retry of onRenderedFirstFrame when no frame size is available
     * yet.
     */
    private boolean mRetryGetFrameSize = true;

    /**
     * Turns overlay gestures into changes to the matching mData row and list item. The row is
     * found by comparing object identity against mShadowRect.
     */
    final ShadowRectView.OnTouchEventListener mTouchListener = new ShadowRectView.OnTouchEventListener() {
        @Override
        public void onRectChange(ShadowRectView shadowRectView) {
            // Converts pixel geometry into percentages of the image area. Example: with maxWidth
            // 400, minOffsetX 20 and offsetX 120, x = (120 - 20) * 100 / 400 = 25.
            float offsetX = shadowRectView.getOffsetX() - shadowRectView.getMinOffsetX();
            float offsetY = shadowRectView.getOffsetY() - shadowRectView.getMinOffsetY();
            //这个最大宽高和最小宽高是相对于百分比
            float x = offsetX * 100 / shadowRectView.getMaxWidth();
            float y = offsetY * 100 / shadowRectView.getMaxHeight();

            // The rectangle's scale factors are taken as fractions of the image area, so a scale
            // of 0.2 is stored as 20.
            float w = shadowRectView.getRectScaleX() * 100;
            float h =shadowRectView.getRectScaleY() * 100;

            for (int i = 0; i < mShadowRect.size(); i++) {
                if (mShadowRect.get(i) == shadowRectView) {
                    // The matching mData row may not exist yet while its addRect layout runnable
                    // is still pending, so the update is skipped in that case.
                    if(mData.size() > i){
                        mData.get(i).setCenterX(x);
                        mData.get(i).setCenterY(y);
                        mData.get(i).setRectW(w);
                        mData.get(i).setRectH(h);
                        mAdapter.notifyItemChanged(i);
                    }
                    break;
                }
            }
        }

        @Override
        public void onClickEdit(ShadowRectView shadowRectView) {
            // 状态 1: 编辑, 2: 拖动
            if (shadowRectView.getCurrentStatus() == 1) {
                // A tap in edit status moves the overlay to drag status and mirrors the change in
                // the row. A tap in any other status asks whether to delete the rectangle.
                shadowRectView.switchStatus(2);
                int position = 0;
                for (int i = 0; i < mShadowRect.size(); i++) {
                    if (shadowRectView == mShadowRect.get(i)) {
                        position = i;
                        break;
                    }
                }
                // Position falls back to 0 if the view is not found in mShadowRect.
                mData.get(position).setStatus(2);
                mAdapter.notifyItemChanged(position);
            } else {
                showDeleteTipDialog(shadowRectView);
            }
        }
    };

    /**
     * Handles actions from the list rows. Each handler uses the same position for both mData and
     * mShadowRect.
     */
    PrivacyMaskAdapter.OnEditListener mEditListener = new PrivacyMaskAdapter.OnEditListener() {
        @Override
        public void onEdit(int position) {
            // Puts both the row and its overlay into status 1, so the list and the video overlay
            // stay in the same mode.
            mData.get(position).setStatus(1);
            mAdapter.notifyItemChanged(position);
            mShadowRect.get(position).switchStatus(1);
        }

        @Override
        public void onColorChange(int position, int index) {
            // Colours only this one rectangle. A later swatch click through updateRectColor
            // recolours every rectangle and overrides this.
            mData.get(position).setColorIndex(index);
            mAdapter.notifyItemChanged(position);
            // The overlay gets a see-through version of the palette colour from addAlpha, while
            // the stored colour index still refers to the opaque entry.
            mShadowRect.get(position).setBackgroundColor(addAlpha(mColor[index]));
            mShadowRect.get(position).setBorderColor(addAlpha(mColor[index]));
        }
    };

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main_activity_privacy_mask_layout);
        // Views must be bound before the colour arrays are built from them and before initBase
        // hands mDisplayGlv to the player.
        ButterKnife.bind(this);
        // These three palette colours are the only values a region colour can take. Saved regions
        // store the hex form of one of them, and parseColorIndex maps them back.
        mColor = new int[]{getResources().getColor(R.color.src_c26),getResources().getColor(R.color.src_c27),getResources().getColor(R.color.src_c28)};
        mColorItem = new ImageView[]{mPrivacyMaskColorOneIv,mPrivacyMaskColorTwoIv,mPrivacyMaskColorThreeIv};
        mColorItemBg = new ImageView[]{mPrivacyMaskColorOneBgIv,mPrivacyMaskColorTwoBgIv,mPrivacyMaskColorThreeBgIv};
        // initBase has to run first, because initView uses mRenderPipe and mDevCoverSettings, both
        // of which initBase creates.
        initBase();
        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The player is started here only after the surface exists. On the first launch,
        // onSurfaceCreated starts it instead.
        if (mSurfaceCreated && mLivePlayer != null) {
            mLivePlayer.start();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mLivePlayer != null) {
            mLivePlayer.stop();
        }
    }

    @Override
    public void onBackPressed() {
        onClickBack(null);
    }

    @Override
    public void finish() {
        // Every way of leaving the screen goes through finish, so changed regions are always
        // pushed to the option session before the activity closes.
        saveData();
        super.finish();
    }

    @Override
    protected void onDestroy() {
        if (mLivePlayer != null) {
            mLivePlayer.release();
        }
        if (mHandler != null) {
            // Drops a pending delayed finish, a retry of onRenderedFirstFrame and any queued
            // restore posts. Clearing mHandler also turns later back presses into no-ops.
            mHandler.removeCallbacksAndMessages(null);
            mHandler = null;
        }
        mSurfaceCreated = false;
        super.onDestroy();
    }

    /**
     * Waits 180 ms before finishing. Once onDestroy has cleared mHandler, nothing happens.
     */
    @OnClick(R2.id.common_title_back_fl)
    void onClickBack(View v) {
        if (mHandler != null) {
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    finish();
                }
            }, 180);
        }
    }

    @OnClick({R2.id.main_privacy_mask_color_one_iv, R2.id.main_privacy_mask_color_two_iv, R2.id.main_privacy_mask_color_three_iv})
    public void onChangeColor(View view) {
        int index = 0;
        // Maps the tapped swatch to its palette index. The order matches mColor and mColorItem:
        // one, two, three.
        if (view == mPrivacyMaskColorOneIv) {
            index = 0;
        } else if (view == mPrivacyMaskColorTwoIv) {
            index = 1;
        } else if (view == mPrivacyMaskColorThreeIv) {
            index = 2;
        }
        mCurrentIndex = index;
        updateRectColor();
    }

    private void initView() {
        setBaseTitle(getSourceString(SrcStringManager.SRC_devicesetting_privacy_set));
        // Consumes every touch on the video view, so it does not react to gestures that are meant
        // for the overlays placed on top of it.
        mDisplayGlv.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });
        mDisplayGlv.setViewAspect(1F);
        mRenderPipe.enableScroll(false);
        mRenderPipe.setSplit(0);
        initAdapter();
        mPrivacyDescriptionTv.setText(getSourceString(SrcStringManager.SRC_devicesetting_privacy_Description));
        mPrivacyAddTv.setText(getSourceString(SrcStringManager.SRC_devicesetting_new_zone));
        mAddPrivacyMask.setText(getSourceString(SrcStringManager.SRC_devicesetting_new_zone));
        mClearPrivacyMask.setText(getSourceString(SrcStringManager.SRC_devicesetting_onclick_clearance));
        // When the device already has regions for the first setting, the compact add bar is shown
        // in place of the large first-add prompt.
        if (mDevCoverSettings != null && !mDevCoverSettings.isEmpty()) {
            if (mDevCoverSettings.get(0).getRegions() != null && mDevCoverSettings.get(0).getRegions().size() > 0){
                mMaskBottomAddLl.setVisibility(View.GONE);
                mPrivacyMaskAddLl.setVisibility(View.VISIBLE);
            }
        }

        // 获取通道截图宽高比
        String thumbKey = getDeviceMediaKey(mCurrentChannel);
        // The thumbnail's source size is one way to learn the image aspect. Whichever of this
        // callback and onRenderedFirstFrame arrives first with a valid size triggers restoreData,
        // and mIsRestore blocks the other.
        ThumbManager.getInstance().getThumb(thumbKey, mCurrentChannel, new ThumbManager.OnThumbCallback() {
            @Override
            public void onThumb(ThumbInfo info) {
                if(!mIsRestore && info!=null){
                    if (info.getSourceWidth() > 0 && info.getSourceHeight() > 0){
                        mImageW = info.getSourceWidth();
                        mImageH = info.getSourceHeight();
                        //初始化回显数据
                        restoreData();
                    }
                }
            }
        });

        // In right-to-left locales the back button is turned 180 degrees so that its arrow points
        // the right way.
        if (TextUtilsCompat.getLayoutDirectionFromLocale(Locale.getDefault()) == View.LAYOUT_DIRECTION_RTL) {
            View v = findViewById(R.id.common_title_back_fl);
            if (v != null) {
                v.setRotation(180);
            }
        }
    }

    private void initAdapter() {
        mData = new ArrayList<>();
        mAdapter = new PrivacyMaskAdapter(this, mData);
        mPrivacyMaskRv.setLayoutManager(new LinearLayoutManager(this));
        mPrivacyMaskRv.setAdapter(mAdapter);
        mPrivacyMaskRv.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                int position = parent.getChildAdapterPosition(view);
                // The last row gets 58 dp of bottom space instead of 8 dp, leaving room below the
                // list.
                if (position == (mData.size() - 1)) {
                    outRect.bottom = (int) DisplayUtil.dip2px(PrivacyMaskActivity.this, 58);
                } else {
                    outRect.bottom = (int) DisplayUtil.dip2px(PrivacyMaskActivity.this, 8);
                }
            }
        });
        mAdapter.setListener(mEditListener);
    }

    private void initBase() {
        // Expects the device uid under "uid_key" and the channel under "channel", which defaults
        // to 0. The wrapper found for the uid is used without a null check.
        String mDevUid = getIntent().getStringExtra("uid_key");
        mDeviceWrapper = DeviceListManager.getDefault().findDevice(mDevUid);
        mDevice = mDeviceWrapper.getDevice();
        mDeviceOption = mDevice.getOptions();
        mSetSession = mDeviceOption.restoreSession();
        mCurrentChannel = getIntent().getIntExtra("channel", 0);
        mHandler = new Handler();
        // The device's current cover areas arrive as JSON and are parsed into a list of
        // DevCoverSetting.
        String json = mDeviceOption.getVideoCoverAreas(true);
        mDevCoverSettings = JAGson.getInstance().fromJson(json, new TypeToken<List<RemoteInfo.DevCoverSetting>>() {}.getType());

        // The player is keyed by the GL view's hash code and bound to that view. The activity
        // listens for surface creation, the first frame and play errors.
        mLivePlayer = (DevicePlayer) mDevice.createLivePlayer(mDisplayGlv.hashCode());
        mRenderPipe = mLivePlayer.bindSurfaceView(mDisplayGlv);
        mRenderPipe.setSurfaceCallback(this);
        mLivePlayer.setOnRenderedFirstFrameListener(this);
        mLivePlayer.setOnPlayErrorListener(this);

        // Enables only the current channel's stream, with stream type 0, in one committed property
        // change.
        Map<Integer,Boolean> map = new ArrayMap<>();
        map.put(mCurrentChannel,true);

        mLivePlayer.getProperty()
                .put("PROP_STREAM_STATE", map)
                .put("PROP_STREAM_TYPE", 0)
                .commit();
    }

    private void updateRectColor() {
        // Does nothing until a colour is chosen and at least one rectangle exists, so the swatch
        // highlight stays unchanged on an empty screen.
        if (mCurrentIndex < 0 || mData.size() == 0) {
            return;
        }
        // The selected swatch grows from 16 dp to 18 dp and shows its background ring, and every
        // other swatch goes back to 16 dp with no ring.
        for (int i = 0; i < mColorItem.length; i++) {
            ViewGroup.LayoutParams params = mColorItem[i].getLayoutParams();
            int size = (int) DisplayUtil.dip2px(this, 16);
            if (i == mCurrentIndex) {
                size = (int) DisplayUtil.dip2px(this, 18);
                mColorItemBg[i].setVisibility(View.VISIBLE);
            } else {
                mColorItemBg[i].setVisibility(View.GONE);
            }
            params.height = size;
            params.width = size;
            mColorItem[i].setLayoutParams(params);
        }
        // Applies the chosen colour to every rectangle, so all masks share one colour after a
        // swatch click.
        for (int i = 0; i < mData.size(); i++) {
            mData.get(i).setColorIndex(mCurrentIndex);
            mShadowRect.get(i).setBackgroundColor(addAlpha(mColor[mCurrentIndex]));
            mShadowRect.get(i).setBorderColor(addAlpha(mColor[mCurrentIndex]));
            mShadowRect.get(i).invalidate();
        }
    }

    /**
     * Builds one region per row from the percentage geometry and colour. Only when they differ
     * from the loaded settings is a single setting for the current channel written to the session.
     */
    private void saveData() {
        List<RemoteInfo.Regions> regions = new ArrayList<>();
        for (int i = 0; i < mData.size(); i++) {
            RemoteInfo.Regions region = new RemoteInfo.Regions();
            PrivacyMaskInfo info = mData.get(i);
            region.setRegionX(info.getCenterX());
            region.setRegionY(info.getCenterY());
            region.setRegionW(info.getRectW());
            region.setRegionH(info.getRectH());
            int color = mColor[info.getColorIndex()];
            // toHexString of an opaque colour has eight digits, so substring(2) drops the alpha
            // byte. For example, 0xFFAABBCC becomes "ffaabbcc" and then "aabbcc".
            region.setRegionColor(Integer.toHexString(color).substring(2));
            regions.add(region);
        }

        // When nothing changed, no setting is written.
        if (compareWhetherSameOrNot(regions)) return;
        RemoteInfo.DevCoverSetting setting = new RemoteInfo.DevCoverSetting();
        setting.setChannelNum(mCurrentChannel);
        setting.setMaxRegion(MAX_RECT);

        // A setting with no regions is still sent, with enabled set to false, which is how
        // clearing every mask reaches the device.
        boolean hasRegion = !regions.isEmpty();
        setting.setEnabled(hasRegion);
        setting.setRegions(regions);

        List<RemoteInfo.DevCoverSetting> list = new ArrayList<>();
        list.add(setting);
        String jsonCoverAreas = JAGson.getInstance().toJson(list);
        mSetSession.setVideoCoverAreas(jsonCoverAreas);
    }

    /**
     * 比较该区域是否修改过
     */
    private boolean compareWhetherSameOrNot(List<RemoteInfo.Regions> regions) {
        // Returns true when the new regions count as unchanged. Only the first stored setting is
        // compared, using Regions.equals.
        if (mDevCoverSettings != null && !mDevCoverSettings.isEmpty() && mDevCoverSettings.get(0).getRegions() != null) {
            List<RemoteInfo.Regions> list = mDevCoverSettings.get(0).getRegions();
            // With equal counts, each stored region only needs some equal region in the new list.
            // Order is ignored, and one new region can match several stored ones.
            if (list.size() == regions.size()) {
                boolean hasSame;
                for (RemoteInfo.Regions region : list) {
                    hasSame = false;
                    for (RemoteInfo.Regions cur : regions) {
                        if (region.equals(cur)) {
                            hasSame = true;
                        }
                    }
                    if (!hasSame) {
                        return false;
                    }
                }
                return true;
            }
        }else{
            // With no stored regions to compare against, an empty list counts as unchanged, so
            // nothing is written.
            if (regions.isEmpty()){
                return true;
            }
        }
        return false;
    }

    private void addRect(boolean isAdd, final float x, final float y, final float w, final float h, final int color) {
        // The limit is checked against mShadowRect, which gains its entry right away, unlike
        // mData, which waits for the posted layout runnable.
        if (mShadowRect.size() >= MAX_RECT) {
            JAToast.show(this, getSourceString(SrcStringManager.SRC_devicesetting_privacy_area_Upper_limit));
            return;
        }
        // Each overlay fills the whole display frame. Status 1 is used for a new rectangle and
        // status 2 for a restored one.
        final ShadowRectView rectView = new ShadowRectView(this);
        rectView.setBackgroundColor(addAlpha(mColor[color]));
        rectView.setBorderColor(addAlpha(mColor[color]));
        rectView.switchStatus(isAdd ? 1 : 2);
        // Posted so the overlay has been measured before its usable area is worked out from the
        // image aspect.
        rectView.post(new Runnable() {
            @Override
            public void run() {
                float rectIvWidth = rectView.getMeasuredWidth();
                float rectIvHeight = rectView.getMeasuredHeight();
                // The runnable stops here if the image size or the measured view size is still 0.
                // That avoids a division by zero further down.
                if (mImageW == 0 || mImageH == 0 || rectIvWidth == 0 || rectIvHeight == 0) {
                    return;
                }

                float maxRectIvW;
                float maxRectIvH;
                // Compares the two aspect ratios by cross-multiplying. Example: image 1920x1080 in
                // a 1000x1000 view gives 1,920,000 > 1,080,000, so the width is filled and maxH =
                // 1,080,000 / 1920 = 562.5.
                float mapWH = mImageW * rectIvHeight;
                float mapWH1 = mImageH * rectIvWidth;
                if (mapWH < mapWH1) {
                    // 按高撑满
                    maxRectIvW = mapWH / mImageH;
                    maxRectIvH = rectIvHeight;
                } else if (mapWH > mapWH1) {
                    // 按宽撑满
                    maxRectIvW = rectIvWidth;
                    maxRectIvH = mapWH1 / mImageW;
                } else {
                    // 宽高相等,准备铺满控件
                    maxRectIvW = rectIvWidth;
                    maxRectIvH = rectIvHeight;
                }

                rectView.setMaxWidth(maxRectIvW);
                rectView.setMaxHeight(maxRectIvH);

                // A rectangle's minimum size is 20% of the image area's width and 15% of its
                // height.
                rectView.setMinWidth(rectView.getMaxWidth() * 0.2f);
                rectView.setMinHeight(rectView.getMaxHeight() * 0.15f);

                // Centres the image area in the view. In the 1000x1000 example, offsetY = 500 -
                // 281.25 = 218.75 and offsetX = 0.
                float offsetX = rectIvWidth / 2 - maxRectIvW / 2;
                float offsetY = rectIvHeight / 2 - maxRectIvH / 2;
                rectView.setMinOffsetX(offsetX);
                rectView.setMinOffsetY(offsetY);

                // The defaults place a minimum-size rectangle at the image area's top-left corner.
                // A non-negative x, y, w or h from a restored region overrides the matching
                // default.
                PrivacyMaskInfo info = new PrivacyMaskInfo();
                info.setCenterX(rectView.getMinOffsetX());
                info.setCenterY(rectView.getMinOffsetY());
                info.setRectW(rectView.getMinWidth());
                info.setRectH(rectView.getMinHeight());
                info.setColorIndex(color);
                info.setStatus(isAdd ? 1 : 2);

                // 保存的百分比坐标转换成绝对值坐标
                if (x >= 0) {
                    // Turns a stored percentage back into pixels. Example: x = 25 with maxWidth
                    // 1000 and minOffsetX 0 gives 250.
                    float value = x / 100 * rectView.getMaxWidth() + rectView.getMinOffsetX();
                    rectView.setOffsetX(value);
                    info.setCenterX(value);
                }
                if (y >= 0) {
                    float value = y / 100 * rectView.getMaxHeight() + rectView.getMinOffsetY();
                    rectView.setOffsetY(value);
                    info.setCenterY(value);
                }
                if (w >= 0) {
                    float value = w / 100 * rectView.getMaxWidth();
                    rectView.setRectWidth(value);
                    info.setRectW(value);
                }
                if (h >= 0) {
                    float value = h / 100 * rectView.getMaxHeight();
                    rectView.setRectHeight(value);
                    info.setRectH(value);
                }

                // The row is added only after its geometry is known, and the views are shown and
                // refreshed after that.
                mData.add(info);
                mPrivacyMaskLl.setVisibility(View.VISIBLE);
                mAdapter.notifyDataSetChanged();
                rectView.resetRect();
                // The first rectangle added sets the shared colour choice, which then recolours
                // everything through updateRectColor.
                if (mCurrentIndex < 0) {
                    mCurrentIndex = color;
                    updateRectColor();
                }
            }
        });
        rectView.setListener(mTouchListener);
        // The view is registered and numbered right away, before its row exists. Its label is its
        // 1-based position in mShadowRect.
        mShadowRect.add(rectView);
        rectView.setContent(mShadowRect.size() + "");
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        mDisplayFl.addView(rectView, params);
        // Adding the first rectangle swaps the large prompt for the compact add bar.
        if (mMaskBottomAddLl.getVisibility()==View.VISIBLE){
            mMaskBottomAddLl.setVisibility(View.GONE);
            mPrivacyMaskAddLl.setVisibility(View.VISIBLE);
        }
    }

    public void deleteRect(int position) {
        // Removes the row and its overlay at the same index, so the two lists stay aligned.
        mData.remove(position);
        mAdapter.notifyItemRemoved(position);
        mAdapter.notifyDataSetChanged();
        if (mData.size() == 0) {
            mPrivacyMaskLl.setVisibility(View.GONE);
            mMaskBottomAddLl.setVisibility(View.VISIBLE);
            mPrivacyMaskAddLl.setVisibility(View.GONE);
        }

        // Once the view is removed, the remaining overlays are renumbered from 1 so that their
        // labels match their new positions.
        ShadowRectView rectView = mShadowRect.remove(position);
        for (int i = 0; i < mShadowRect.size(); i++) {
            mShadowRect.get(i).setContent((i + 1) + "");
        }
        // The listener is detached before the view leaves the frame, so it can no longer call back
        // into the lists.
        rectView.setListener(null);
        mDisplayFl.removeView(rectView);
    }

    public void deleteAllRect() {
        mData.clear();
        mAdapter.notifyDataSetChanged();
        mPrivacyMaskLl.setVisibility(View.GONE);
        mMaskBottomAddLl.setVisibility(View.VISIBLE);
        mPrivacyMaskAddLl.setVisibility(View.GONE);
        // Detaches and removes every overlay, then clears the list. The cleared mData later makes
        // saveData send an empty, disabled setting.
        for (int i = 0; i < mShadowRect.size(); i++) {
            ShadowRectView view = mShadowRect.get(i);
            view.setListener(null);
            mDisplayFl.removeView(view);
        }
        mShadowRect.clear();
    }

    @OnClick({R2.id.main_privacy_mask_add, R2.id.main_privacy_mask_add_tv})
    public void add() {
        // Until a frame size is known, the overlay area cannot be computed, so the click does
        // nothing.
        if (mImageW == 0 || mImageH == 0) {
            return;
        }
        // -1 for every geometry value means "use the defaults". The colour is the current choice,
        // or palette entry 0 if none is chosen yet.
        addRect(true, -1, -1, -1, -1, mCurrentIndex < 0 ? 0 : mCurrentIndex);
    }

    @OnClick(R2.id.main_privacy_mask_clear)
    public void clear() {
        // With no rectangles there is nothing to clear, so no dialog is shown.
        if (mData.size() == 0) {
            return;
        }
        showConfirmDialog();
    }

    private void showConfirmDialog() {
        // The dialog is built and wired only once and is just shown again on later calls. It is
        // shown before its texts are set, and confirming clears every rectangle.
        if (mCheckAlertDialog == null) {
            mCheckAlertDialog = new CommonTipDialog(this);
            mCheckAlertDialog.show();
            mCheckAlertDialog.mConfirmBtn.setText(getSourceString(SrcStringManager.SRC_person_setting_preview_Clear));
            mCheckAlertDialog.mConfirmBtn.setTextColor(getResources().getColor(R.color.src_text_c34));
            mCheckAlertDialog.mCancelBtn.setText(getSourceString(SrcStringManager.SRC_cancel));
            mCheckAlertDialog.mContentTv.setText(getSourceString(SrcStringManager.SRC_devicesetting_clear_all_privacy_zone));
            mCheckAlertDialog.setContentMargins(LinearLayout.LayoutParams.MATCH_PARENT,40,LinearLayout.LayoutParams.MATCH_PARENT,46);
            mCheckAlertDialog.setClickListener(new CommonTipDialog.ClickListener() {
                @Override
                public void confirm(View v) {
                    deleteAllRect();
                }

                @Override
                public void cancel(View v) {
                    mCheckAlertDialog.dismiss();
                }

                @Override
                public void dismiss(boolean nextTips) {
                }
            });
        } else
            mCheckAlertDialog.show();
    }

    private void showDeleteTipDialog(final ShadowRectView rectView) {
        if (mDeleteTipDialog == null) {
            mDeleteTipDialog = new AlertDialog(this);
        }
        // The listener is replaced on every call so that it captures the overlay that was just
        // tapped.
        mDeleteTipDialog.setOnAlertDialogClickListener(new AlertDialog.OnAlertDialogClickListener() {
            @Override
            public void onAlertDialogClick(View view) {
                if (view == mDeleteTipDialog.confirmBtn) {
                    int position = 0;
                    // The position is looked up at confirm time, because earlier deletions may
                    // have moved the view. It falls back to 0 if the view is not found.
                    for (int i = 0; i < mShadowRect.size(); i++) {
                        if (rectView == mShadowRect.get(i)) {
                            position = i;
                            break;
                        }
                    }
                    deleteRect(position);
                }
            }
        });
        mDeleteTipDialog.show();
        mDeleteTipDialog.cancelBtn.setText(getSourceString(SrcStringManager.SRC_cancel));
        mDeleteTipDialog.confirmBtn.setText(getSourceString(SrcStringManager.SRC_delete));
        mDeleteTipDialog.contentTv.setText(getSourceString(SrcStringManager.SRC_devicesetting_delete_area));
        mDeleteTipDialog.confirmBtn.setTextColor(getResources().getColor(R.color.src_c29));
    }

    /**
     * 回显设备区域
     */
    private void restoreData() {
        // Set before anything else so that a later thumbnail or first-frame callback does not
        // restore the regions a second time.
        mIsRestore = true;
        if (mDevCoverSettings != null && !mDevCoverSettings.isEmpty()) {
            // Only the first setting that has any regions is drawn. The break after its loop skips
            // all later settings.
            for (RemoteInfo.DevCoverSetting setting : mDevCoverSettings) {
                List<RemoteInfo.Regions> regions = setting.getRegions();
                if (regions == null || regions.size() == 0) {
                    continue;
                }
                for (int i = 0; i < regions.size(); i++) {
                    final PrivacyMaskInfo maskInfo = new PrivacyMaskInfo();
                    maskInfo.setCenterX(regions.get(i).getRegionX());
                    maskInfo.setCenterY(regions.get(i).getRegionY());
                    maskInfo.setColorIndex(parseColorIndex(regions.get(i).getRegionColor()));
                    maskInfo.setRectW(regions.get(i).getRegionW());
                    maskInfo.setRectH(regions.get(i).getRegionH());
                    // Each region is added through a handler post, so it is drawn with the
                    // percentage geometry it was saved with. Nothing is posted if the activity has
                    // already been destroyed.
                    if (mHandler != null) {
                        mHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                addRect(false, maskInfo.getCenterX(), maskInfo.getCenterY(), maskInfo.getRectW(), maskInfo.getRectH(), maskInfo.getColorIndex());
                            }
                        });
                    }
                }
                // Stops after the first setting that had regions.
                break;
            }
        }
    }

    private int parseColorIndex(String color) {
        if (!TextUtils.isEmpty(color)) {
            for (int i = 0; i < mColor.length; i++) {
                // Matches the saved hex text against the full hex form of each palette colour,
                // ignoring case. A saved "aabbcc" matches a palette entry of 0xFFAABBCC. An empty
                // or unknown colour falls back to index 0.
                String col = Integer.toHexString(mColor[i]).toUpperCase();
                if (col.contains(color.toUpperCase())) {
                    return i;
                }
            }
        }
        return 0;
    }

    @Override
    public void onSurfaceCreated(int w, int h) {
        // Marks the surface as ready so that onResume may start the player, then sets up the
        // render view for the current channel.
        mSurfaceCreated = true;

        mRenderPipe.setBorderColor(0);
        mRenderPipe.enableKeepAspect(true, mCurrentChannel);
        mRenderPipe.showLoading(mCurrentChannel);
        if (mCurrentChannel > 0) {
            mRenderPipe.selectScreen(mCurrentChannel);
        }
        if (mLivePlayer != null) {
            mLivePlayer.start();
        }

        // Connects only when the channel is neither connected nor connecting, so no second
        // connection attempt is started.
        if (!mDevice.isConnected(mCurrentChannel) && !mDevice.isConnecting(mCurrentChannel)) {
            mDevice.connect(mCurrentChannel);
        }
    }

    @Override
    public void onRenderedFirstFrame(final MonitorDevice dev, final int chnNumber) {
        // The image size is taken from the first frame only if restoreData has not already run
        // from the thumbnail callback.
        if (!mIsRestore) {
            // 获取通道截图宽高比
            Size frameSize = mRenderPipe.getFrameSize(chnNumber);
            if (frameSize == null) {
                frameSize = mLivePlayer.getFrameSize(chnNumber);
            }
            if (frameSize == null) {
                // With no size yet, the method retries itself once after 800 ms. If the size is
                // still missing then, it gives up and the loading indicator stays up.
                if (mRetryGetFrameSize) {
                    mRetryGetFrameSize = false;
                    if (mHandler != null) {
                        mHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                onRenderedFirstFrame(dev, chnNumber);
                            }
                        }, 800);
                    }
                }
                return;
            }

            mImageW = frameSize.getWidth();
            mImageH = frameSize.getHeight();

            //初始化回显数据
            restoreData();

            // The loading indicator is hidden only after the frame size is known and the regions
            // are restored.
            mRenderPipe.dismissLoading(chnNumber);
        } else {
            mRenderPipe.dismissLoading(chnNumber);
        }
    }

    @Override
    public void onPlayError(MonitorDevice dev, int cmd, int code) {
        // Command 10 hides the loading indicator. Command 6 shows it again and restarts the
        // player. Other commands are ignored.
        if (cmd == 10) {
            mRenderPipe.dismissLoading(mCurrentChannel);
        } else if (cmd == 6) {
            mRenderPipe.showLoading(mCurrentChannel);
            if (mLivePlayer != null) {
                mLivePlayer.start();
            }
        }
    }

    private String getDeviceMediaKey(int channel) {
        String mThumbKey;
        // The thumbnail key is the numeric device id for IP/DDNS devices and the eseeid for all
        // others.
        if (mDeviceWrapper.isIPDDNSDev()) {
            mThumbKey = String.valueOf(mDeviceWrapper.getInfo().getDevice_id());
        } else {
            mThumbKey = mDeviceWrapper.getInfo().getEseeid();
        }
        return mThumbKey;
    }

    private int addAlpha(int color) {
        // Keeps the RGB bits and ANDs the alpha byte with 0x7B, so an opaque colour gets alpha
        // 0x7B (123 of 255) and lets the video show through.
        return color & 0x7BFFFFFF;
    }

}
