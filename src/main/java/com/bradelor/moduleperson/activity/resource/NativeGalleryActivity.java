/*
 * Shows a pager of local photos and videos from the static photoList, starting at the injected
 * index, with the current file's name in the title bar and a delete bar at the bottom. Views are
 * bound and parameters injected before the adapter is built, so the order of calls in onCreate
 * matters. Page changes keep mCurrentIndex and the title in step. Deleting needs a confirm dialog:
 * it scrolls to a neighbouring page at a slowed speed, then after the same delay removes the item
 * and reports its index to the shared refresh listener.
 */
package com.bradelor.moduleperson.activity.resource;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.View;
import android.view.animation.Interpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chenenyu.router.Router;
import com.chenenyu.router.annotation.InjectParam;
import com.chenenyu.router.annotation.Route;
import com.bradelor.moduleperson.R;
import com.bradelor.moduleperson.adapter.GalleryPagerAdapter;
import com.bradelor.moduleperson.base.BaseActivity;
import com.bradelor.moduleperson.dialog.ShareBottomDialog;
import com.bradelor.moduleperson.event.ResourceRefreshEvent;
import com.bradelor.moduleperson.pojo.LocalResourceInfo;
import com.bradelor.moduleperson.widget.FixedSpeedScroller;
import com.bradelor.moduleperson.widget.GalleryViewPager;
import com.bravora.commonutils.dialog.AlertDialog;
import com.bravora.commonutils.utils.AnimatorUtil;
import com.bravora.commonutils.utils.DisplayUtil;
import com.bravora.commonutils.utils.FileUtil;
import com.bravora.commonutils.utils.IntentUtils;
import com.bravora.commonutils.utils.StatusBarUtils;
import com.bravora.modulesrc.SrcStringManager;

import java.io.File;
import java.lang.reflect.Field;
import java.util.List;

/**
 * 本地设备相册页面
 */
@Route("com.bradelor.moduleperson.activity.resource.NativeGalleryActivity")
public class NativeGalleryActivity extends BaseActivity implements GalleryPagerAdapter.GestureListener,
        ViewPager.OnPageChangeListener, AlertDialog.OnAlertDialogClickListener {
    private static final String TAG = "NativeGalleryActivity";

    /**
     * The caller must assign this list before the activity starts, because initData hands it to
     * the adapter and initView indexes into it. onDestroy clears it.
     */
    public static List<LocalResourceInfo> photoList;
    public static final String INTENT_FILE_INDEX = "INTENT_FILE_INDEX";
    public static final String INTENT_FILE_LIST = "INTENT_FILE_LIST";
    public static final String INTENT_GROUP_INDEX = "INTENT_GROUP_LIST";
    public static final String INTENT_NAME_BY_TIMESTAMP = "INTENT_NAME_BY_TIMESTAMP";

    /**
     * Scroll durations in milliseconds for the replaced scroller. The delete duration is also the
     * delay in deleteDelay, so the removal runs once the scroll has had time to finish.
     */
    private static final int SCROLL_SPEED_NORMAL = 500;
    private static final int SCROLL_SPEED_DELETE = 1200;

    /**
     * 标题栏
     */
    @BindView(R.id.common_title_bg_fl)
    FrameLayout mTitleBarLayout;
    @BindView(R.id.common_title_back_iv)
    ImageView mTitleBarBackIv;
    @BindView(R.id.common_title_tv)
    TextView mTitleBarThemeTv;
    @BindView(R.id.common_title_right2_fl)
    FrameLayout mTitleBarFuncFl;
    @BindView(R.id.common_title_right_iv)
    ImageView mTitleBarFuncIv;
    @BindView(R.id.title_line_v)
    View mTitleLineV;
    /**
     * 删除
     */
    @BindView(R.id.gallery_delete_ll)
    LinearLayout mDeleteLl;
    @BindView(R.id.delete_iv)
    ImageView mDeleteIv;
    @BindView(R.id.delete_tv)
    TextView mDeleteTv;
    /**
     * 相册
     */
    @BindView(R.id.gallery_vp)
    GalleryViewPager mGalleryVp;

    private FixedSpeedScroller mSpeedScroller;
    private Handler mHandler = new Handler();

    private GalleryPagerAdapter mAdapter;

    /**
     * The injector fills this from INTENT_FILE_INDEX, and onPageSelected keeps it equal to the
     * pager's selected position.
     */
    @InjectParam(key = INTENT_FILE_INDEX)
    int mCurrentIndex;
    /**
     * When true, titles come from FileUtil.getVideoFileName on the file path. Otherwise they come
     * from the adapter's getFileName.
     */
    @InjectParam(key = INTENT_NAME_BY_TIMESTAMP)
    boolean mByTimestamp;

    private AlertDialog mAlertDialog;
    private ShareBottomDialog mShareDialog;

    /**
     * 删除框动画
     */
    private ValueAnimator mAniDeleteWindowAppear;
    private ValueAnimator mAniDeleteWindowDisAppear;

    private static final int DIMEN_BAR_HEIGHT = R.dimen.common_utils_title_bar_height;
    private static final int COL_RED = R.color.src_text_c5;
    private static final int COL_GREY = R.color.src_text_c3;
    private static final int DIMEN_TEXT_SIZE = R.dimen.src_font_14;

    /**
     * 标题栏
     */
    private static final int BLACK = R.color.common_utils_black_80_transparent;
    private static final int DELETE = R.mipmap.person_icon_profile_delete;
    private static final int BLACK_BACK = R.mipmap.arrow_left;
    private static final int SHARE = R.mipmap.icon_share_black;

    /**
     * Quintic ease-out, (t-1)^5 + 1. For example, t=0 gives 0, t=0.5 gives 0.96875 and t=1 gives
     * 1, so most of the movement happens early.
     */
    private static final Interpolator sInterpolator = new Interpolator() {
        @Override
        public float getInterpolation(float t) {
            t -= 1.0f;
            return t * t * t * t * t + 1.0f;
        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.person_activity_native_gallery);

        // Views must be bound and parameters injected first, because initData reads mGalleryVp and
        // mCurrentIndex.
        ButterKnife.bind(this);
        Router.injectParams(this);
        bindBack();

        // initData must run before initView, which reads the adapter for the first title.
        initData();
        initView();
        initAnimator();
        addListener();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        photoList = null;
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
            mHandler = null;
        }
    }

    private void initData() {
        mAdapter = new GalleryPagerAdapter(this);
        mAdapter.setData(photoList);
        mAdapter.setGestureListener(this);
        try {
            // Swaps the pager's private scroller for a FixedSpeedScroller so that deleteFile can
            // change the scroll duration. If the field lookup throws, mSpeedScroller stays null,
            // and every later use checks for that.
            Field field = ViewPager.class.getDeclaredField("mScroller");
            field.setAccessible(true);
            mSpeedScroller = new FixedSpeedScroller(this, sInterpolator);
            field.set(mGalleryVp, mSpeedScroller);
        } catch (Exception e) {
            e.printStackTrace();
        }
        mGalleryVp.setAdapter(mAdapter);
        // The page listener is attached after this jump, so onPageSelected does not fire for the
        // first page; initView sets the first title instead.
        mGalleryVp.setCurrentItem(mCurrentIndex);
        mGalleryVp.setOnPageChangeListener(this);
    }

    private void initView() {
        mAlertDialog = new AlertDialog(this);
        mAlertDialog.setOnAlertDialogClickListener(this);
        initStatusBar();
        mTitleBarThemeTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        // Chooses the title source for the start page by the same rule as onPageSelected.
        if (mByTimestamp) {
            mTitleBarThemeTv.setText(FileUtil.getVideoFileName(this, photoList.get(mCurrentIndex).getFilePath()));
        } else {
            mTitleBarThemeTv.setText(mAdapter.getFileName(mCurrentIndex));
        }
        mTitleBarLayout.setVisibility(View.VISIBLE);
        mTitleBarLayout.setAlpha(1.0f);
        mTitleBarLayout.setBackgroundColor(Color.WHITE);
        mTitleBarThemeTv.setTextColor(getResources().getColor(R.color.src_text_c1));
        mTitleBarBackIv.setImageResource(BLACK_BACK);
        mTitleBarFuncFl.setVisibility(View.VISIBLE);
        mTitleBarFuncIv.setImageResource(SHARE);
        // The bar starts INVISIBLE; initAnimator plays the appear animation after 500 ms.
        mDeleteLl.setVisibility(View.INVISIBLE);
        mDeleteIv.setImageResource(DELETE);
        mDeleteTv.setText(getSourceString(SrcStringManager.SRC_delete));
        mDeleteTv.setTextColor(getResources().getColor(BLACK));
    }

    private void initStatusBar() {
        if (!StatusBarUtils.isStatusBarEnable(this)) {
            return;
        }
        StatusBarUtils.setRootViewFitsSystemWindows(this, true);
        StatusBarUtils.setTranslucentStatus(this);
        StatusBarUtils.setStatusBarColor(this, Color.WHITE);
        StatusBarUtils.setStatusBarDarkTheme(this, true);
    }

    private void initAnimator() {
        int titleBarHeight = getResources().getDimensionPixelSize(DIMEN_BAR_HEIGHT);
        // Both animators run between 0 and 50 dp in pixels, one in each direction, and share the
        // same 500 argument.
        int dipPx = (int) DisplayUtil.dip2px(this, 50.0f);
        mAniDeleteWindowAppear = AnimatorUtil.getHeightTransactionAni(0, dipPx, 500, mDeleteLl);
        mAniDeleteWindowDisAppear = AnimatorUtil.getHeightTransactionAni(dipPx, 0, 500, mDeleteLl);
        // The bar becomes visible as soon as the appear animation starts, and GONE only when the
        // disappear animation ends. onSingleTap relies on that GONE state.
        mAniDeleteWindowAppear.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                mDeleteLl.setVisibility(View.VISIBLE);
            }
        });
        mAniDeleteWindowDisAppear.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                mDeleteLl.setVisibility(View.GONE);
            }
        });
        // Delays the first reveal of the delete bar by 500 ms. onDestroy removes this callback if
        // the activity closes first.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                mAniDeleteWindowAppear.start();
            }
        }, 500);
    }

    private void addListener() {
        // Takes the refresh listener from the ResourceRefreshEvent singleton; showDeleteResult
        // notifies it when a file is deleted.
        listener = ResourceRefreshEvent.getInstance().getOnResourceRefreshListener();
    }

    @Override
    public void onSingleTap() {
        // Only a fully hidden (GONE) bar is revealed. Any other state, including the starting
        // INVISIBLE, plays the disappear animation.
        if (mDeleteLl.getVisibility() == View.GONE) {
            mAniDeleteWindowAppear.start();
        } else {
            mAniDeleteWindowDisAppear.start();
        }
    }

    @Override
    public void onClickPlay() {
        Intent intent = new Intent(this, NativePlayActivity.class);
        // The shown title is passed on as the file name, so it follows the same
        // timestamp-or-adapter rule.
        String intentFileName = mTitleBarThemeTv.getText().toString();
        intent.putExtra("INTENT_FILE_PATH",
                mAdapter.getData().get(mCurrentIndex).getFilePath());
        intent.putExtra("INTENT_FILENAME", intentFileName);
        startActivity(intent);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // Also updates the index that share, play and delete act on.
        mCurrentIndex = position;
        if (mByTimestamp) {
            mTitleBarThemeTv.setText(FileUtil.getVideoFileName(this, mAdapter.getData().get(mCurrentIndex).getFilePath()));
        } else {
            mTitleBarThemeTv.setText(mAdapter.getFileName(mCurrentIndex));
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    private void showConfirmDialog() {
        // Recreated only when null; otherwise the dialog built in initView is reused.
        if (mAlertDialog == null) {
            mAlertDialog = new AlertDialog(this);
            mAlertDialog.setOnAlertDialogClickListener(this);
        }
        // Texts and styles are set only when the dialog is first shown, after show(). The cancel
        // button is grey, the confirm button is red, and both use the 14 font dimension in pixels.
        if (!mAlertDialog.isShowing()) {
            mAlertDialog.show();
            mAlertDialog.contentTv.setText(getSourceString(SrcStringManager.SRC_confirm_to_delete_selected_files));
            mAlertDialog.cancelBtn.setText(getSourceString(SrcStringManager.SRC_cancel));
            mAlertDialog.cancelBtn.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(DIMEN_TEXT_SIZE));
            mAlertDialog.cancelBtn.setTextColor(getResources().getColor(COL_GREY));
            mAlertDialog.confirmBtn.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(DIMEN_TEXT_SIZE));
            mAlertDialog.confirmBtn.setTextColor(getResources().getColor(COL_RED));
            mAlertDialog.confirmBtn.setText(getSourceString(SrcStringManager.SRC_delete));
        }
    }

    ResourceRefreshEvent.OnResourceRefreshListener listener;

    private void deleteFile() {
        List<LocalResourceInfo> files = mAdapter.getData();
        // Example with 5 items: index 2 scrolls forward to 3, index 4 scrolls back to 3, and a
        // single item skips scrolling.
        int adapterCount = mAdapter.getCount();

        int lastCount = adapterCount - 1;
        if (lastCount != mCurrentIndex) {
            // Scroll to the next page, then remove the current one
            int index = mCurrentIndex;
            // The title is switched to the neighbour before the scroll starts, using the index the
            // pager is heading for.
            if (mByTimestamp) {
                mTitleBarThemeTv.setText(FileUtil.getVideoFileName(this, files.get(mCurrentIndex + 1).getFilePath()));
            } else {
                mTitleBarThemeTv.setText(mAdapter.getFileName(mCurrentIndex + 1));
            }
            if (mSpeedScroller != null) {
                mSpeedScroller.setDuration(SCROLL_SPEED_DELETE);
            }
            mGalleryVp.setCurrentItem(mCurrentIndex + 1, true);
            // The index is captured before the scroll, because onPageSelected changes
            // mCurrentIndex during it.
            deleteDelay(index, false);
        } else if (adapterCount != 1) {
            // Last page: scroll back to the previous one, then remove it
            int index = mCurrentIndex;
            if (mByTimestamp) {
                mTitleBarThemeTv.setText(FileUtil.getVideoFileName(this, files.get(mCurrentIndex - 1).getFilePath()));
            } else {
                mTitleBarThemeTv.setText(mAdapter.getFileName(mCurrentIndex - 1));
            }
            if (mSpeedScroller != null) {
                mSpeedScroller.setDuration(SCROLL_SPEED_DELETE);
            }
            mGalleryVp.setCurrentItem(mCurrentIndex - 1, true);
            deleteDelay(index, true);
        } else {
            // With one item left, the listener and toast run and the activity closes without
            // removing the item from the adapter.
            showDeleteResult(mCurrentIndex);
            finish();
        }
    }

    private void deleteDelay(final int index, final boolean before) {
        if (mHandler != null) {
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // nextIndex is the page deleteFile scrolled to: index + 1 forward, index - 1
                    // on the last page.
                    int nextIndex = index + 1;
                    if (before) {
                        nextIndex = index - 1;
                    }
                    // Removes the item only if the pager is at or past that page. For example,
                    // after a forward delete of index 2, the removal is skipped if the user has
                    // swiped back to 2.
                    if (nextIndex <= mCurrentIndex) {
                        showDeleteResult(index);
                        mAdapter.getData().remove(index);
                        mAdapter.notifyDataSetChanged();
                        // After removal the page that followed moves down to position index.
                        // Jumping there without animation keeps the same content on screen; for
                        // example, old page 3 becomes position 2.
                        if (nextIndex == mCurrentIndex) {
                            mGalleryVp.setCurrentItem(index,false);
                        }
                    }
                    // The normal speed is restored even when no item was removed.
                    if (mSpeedScroller != null) {
                        mSpeedScroller.setDuration(SCROLL_SPEED_NORMAL);
                    }
                }
            }, SCROLL_SPEED_DELETE);
        }
    }

    private void showDeleteResult(int index) {
        // The index passed to the listener is the position in the adapter's list before removal.
        if (listener != null){
            listener.onResourceRefresh(index);
        }
        Toast.makeText(this, getSourceString(SrcStringManager.SRC_delete_success), Toast.LENGTH_SHORT).show();
    }

    @OnClick(R.id.common_title_right2_fl)
    void onShareClicked(View view) {
        // Returns when the index is past the end of the list, so get() below stays in range.
        if (mAdapter.getCount() <= mCurrentIndex) {
            return;
        }
        LocalResourceInfo info = mAdapter.getData().get(mCurrentIndex);
        IntentUtils.shareFile(this, new File(info.getFilePath()),info.isImage() ? "image/*" : "video/*", "");
    }

    @OnClick(R.id.gallery_delete_ll)
    void onDeleteClicked(View view) {
        showConfirmDialog();
    }

    @Override
    public void onAlertDialogClick(View btn) {
        // Only the confirm button deletes; any other button just lets the dialog close.
        switch (btn.getId()) {
            case R.id.dialog_confirm_btn:
                deleteFile();
                break;
            default:

                break;
        }
    }
}
