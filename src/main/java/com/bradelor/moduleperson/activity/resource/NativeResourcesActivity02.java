/*
 * Shows the photos and recordings saved on the device in a three-column grid, grouped under sticky
 * date headers, and lets the user select and delete them. onCreate binds views and reads the
 * device id filter. onResume then waits 500 ms, builds the grid, checks storage permission and
 * scans the download folders on a worker thread. The scan fills mResourceList newest first and
 * mLastPosList with the last index of each date group, and the span lookup, header callback and
 * both delete paths all read mLastPosList. Every removal from the adapter must therefore shift or
 * drop its entries to keep them in step.
 */
package com.bradelor.moduleperson.activity.resource;

import android.animation.ValueAnimator;
import android.content.res.Configuration;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.Nullable;
import android.support.v4.text.TextUtilsCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.chenenyu.router.Router;
import com.chenenyu.router.annotation.Route;
import com.bradelor.moduleperson.R;
import com.bradelor.moduleperson.R2;
import com.bradelor.moduleperson.adapter.LocalResourcesRecycleAdapter03;
import com.bradelor.moduleperson.base.BaseActivity;
import com.bradelor.moduleperson.decoration.StickyHeaderItemDecoration;
import com.bradelor.moduleperson.event.ResourceRefreshEvent;
import com.bradelor.moduleperson.pojo.LocalResourceInfo;
import com.bravora.commonutils.dialog.AlertDialog;
import com.bravora.commonutils.dialog.CommonDialog;
import com.bravora.commonutils.helper.CommonConstant;
import com.bravora.commonutils.odm.ListConstants;
import com.bravora.commonutils.utils.AnimatorUtil;
import com.bravora.commonutils.utils.FileUtil;
import com.bravora.commonutils.utils.MediaUtil;
import com.bravora.commonutils.utils.PermissionUtil;
import com.bravora.commonutils.utils.StatusBarUtils;
import com.bravora.commonutils.weight.JARecyclerView;
import com.bravora.modulesrc.SrcStringManager;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Routed screen that also receives item taps from the grid adapter, clicks from the delete confirm
 * dialog, and single-file deletions reported through the shared ResourceRefreshEvent.
 */
@Route("com.bradelor.moduleperson.activity.resource.nativeResourcesActivity")
public class NativeResourcesActivity02 extends BaseActivity implements LocalResourcesRecycleAdapter03.OnItemClickListener, AlertDialog.OnAlertDialogClickListener, ResourceRefreshEvent.OnResourceRefreshListener {
    private static final String TAG = "NativeResourcesActivity";
    /**
     * Bound to the main looper so the delayed setup posted in onResume runs on the UI thread and
     * onConfigurationChanged can cancel it.
     */
    private Handler mHandler;
    @BindView(R2.id.common_title_back_fl)
    FrameLayout mTitleBarBackFl;
    @BindView(R2.id.common_title_back_iv)
    ImageView mTitleBarBackIv;
    @BindView(R2.id.common_title_cancel_iv)
    ImageView mTitleCancelIv;
    @BindView(R2.id.common_title_edit_fl)
    FrameLayout mEditFl;
    @BindView(R2.id.common_title_edit_tv)
    TextView mEditTv;
    @BindView(R2.id.tv_empty)
    TextView mEmptyTv;
    @BindView(R2.id.ll_list)
    LinearLayout mResourceLl;
    @BindView(R2.id.recyclerView)
    JARecyclerView mResourceRecyclerView;
    @BindView(R2.id.common_title_cancel_fl)
    FrameLayout mTitleCancleFl;
    @BindView(R2.id.common_title_cancel_tv)
    TextView mCancelTv;
    @BindView(R2.id.fl_cancel)
    FrameLayout mCancelFl;
    @BindView(R2.id.ll_prompt)
    LinearLayout mPromptLl;

    /**
     * Every shown item, sorted newest first by the scan and then handed to the adapter; the delete
     * methods remove entries through mAdapter.getData().
     */
    private List<LocalResourceInfo> mResourceList;
    /**
     * Ascending list indices that end each date group: with 7 items where 0-3 share one day and
     * 4-6 another, it holds [3, 6]. After a scan the last entry is always the final list index.
     */
    private List<Integer> mLastPosList;

    private LocalResourcesRecycleAdapter03 mAdapter;
    private AlertDialog  mAlertDialog;
    private PopupWindow mDeleteWindow;
    private DeleteHolder mDeleteHolder;
    private StickyHeaderItemDecoration mHeaderDecoration;

    /**
     * Height animations on mResourceLl that shrink the list when the delete popup appears and grow
     * it back when the popup is dismissed.
     */
    private ValueAnimator mVpAnimDeleteWindowShow;
    private ValueAnimator mVpAnimDeleteWindowDismiss;

    /**
     * Title-button states: STATUS_EDIT is plain browsing, STATUS_CHECK_ALL is edit mode with the
     * button offering select all, and STATUS_CHECK_NOR is edit mode with everything chosen and the
     * button offering cancel.
     */
    private static final int STATUS_EDIT = 1;
    private static final int STATUS_CHECK_ALL = 2;
    private static final int STATUS_CHECK_NOR = 3;

    private static final int COL_RED = R.color.src_text_c5;
    private static final int COL_GREY = R.color.src_text_c3;
    private static final int DIMEN_TEXT_SIZE = R.dimen.src_font_14;

    /**
     * Index 0 of colorIds and mipmapIds styles the delete button while it is enabled, index 1
     * while it is greyed out.
     */
    private static final int[] colorIds = new int[]{R.color.common_utils_black_80_transparent, R.color.common_utils_black_20_transparent};
    private static final int[] mipmapIds = new int[]{R.mipmap.person_icon_profile_delete, R.mipmap.person_icon_profile_delete_gray};

    private int spanCount;
    private int mEditStatus;
    /**
     * Totals shown in the sticky header text; files from backup folders are counted as videos, and
     * both totals are lowered again when a matching path is deleted.
     */
    private int imageSize;
    private int videoSize;
    /**
     * Device id taken from the "uid_key" extra; null means files from every device are listed.
     */
    private String mIDFilter;

    /**
     * Set once the permission check passes and scanning starts, so later onResume calls skip
     * setup; while permission is missing it stays false and every return to the screen retries.
     */
    private boolean mInitResource;
    /**
     * Becomes true after any deletion; leaving through the back button or back key then reports
     * RESULT_OK to the caller.
     */
    private boolean isHasDelete;
    private AlertDialog mSDWriteDialog;
    public static final String INTENT_DEVICE_ID = "intent_device_id";


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.person_activity_native_resources);
        ButterKnife.bind(this);

        final View mBackFlView = findViewById(R.id.common_title_back_fl);
        mBackFlView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tells the caller that files were removed so it can refresh its own view of them.
                if (isHasDelete) {
                    setResult(RESULT_OK);
                }

                NativeResourcesActivity02.this.finish();
            }
        });

        // In right-to-left locales the back arrow is turned around so it points the other way.
        if (TextUtilsCompat.getLayoutDirectionFromLocale(Locale.getDefault()) == View.LAYOUT_DIRECTION_RTL) {
            mBackFlView.setRotation(180);
        }

        setThemeTitle(getSourceString(SrcStringManager.SRC_photos) + "/" + getSourceString(SrcStringManager.SRC_record));

        mHandler = new Handler(Looper.getMainLooper());

        // Only in-memory setup happens here; views and file scanning wait for onResume.
        initData();
    }

    @Override
    public void setODMColor(View rootView) {
        // With the ODM style flag off, this screen paints its own title bar and status bar;
        // otherwise the base class styling is used.
        boolean isODMStyle= ListConstants.ODM_STYLE;
        if (isODMStyle == false){
            TextView pptTitleTv = (TextView) rootView.findViewById(R.id.common_title_tv);
            pptTitleTv.setTextColor(getResources().getColor(R.color.src_white));
            findViewById(R.id.common_title_bottom_line).setVisibility(View.VISIBLE);
            rootView.setBackgroundColor(getResources().getColor(R.color.src_c1));
            // The status bar colour is changed only when StatusBarUtils reports that it can be;
            // the title-bar colours above apply either way.
            if (!StatusBarUtils.isStatusBarEnable(this)) {
                return;
            } else {
                StatusBarUtils.setRootViewFitsSystemWindows(this, true);
                StatusBarUtils.setTranslucentStatus(this);
                StatusBarUtils.setStatusBarColor(this, getResources().getColor(R.color.src_c1));
                StatusBarUtils.setStatusBarDarkTheme(this, false);
            }
        }else{
            super.setODMColor(rootView);//继承父类setODMColor()
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        // Drops the delayed setup posted by onResume, if it is still pending, so the rebuild below
        // is not followed by a second one.
        mHandler.removeCallbacksAndMessages(null);

        mResourceList = new ArrayList<>();
        mLastPosList = new ArrayList<>();
        imageSize = 0;
        videoSize = 0;
        initView();
        getResourceList();
        addListener();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The 500 ms delay lets the activity finish showing before the grid is built and the
        // folders are scanned.
        if (!mInitResource) {
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    initView();
                    getResourceList();
                    addListener();
                }
            }, 500);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mHandler.removeCallbacksAndMessages(null);
        // Unregisters from the shared event instance so later single-file deletions no longer call
        // into this finished activity.
        ResourceRefreshEvent.getInstance().setOnResourceRefreshListener(null);
        if (mEditFl != null) {
            mEditFl.setVisibility(View.GONE);
        }
        if (mSDWriteDialog != null) {
            if (mSDWriteDialog.isShowing()) {
                mSDWriteDialog.dismiss();
            }
            mSDWriteDialog = null;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        //在editMode时退出editMode
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // The cancel frame is visible only in edit mode, so its visibility tells which case
            // applies.
            if (mTitleCancleFl.getVisibility() != View.VISIBLE) {
                // With no deletions the key falls through to the default handling, which closes
                // the screen without a result.
                if (isHasDelete) {
                    setResult(RESULT_OK);
                    finish();
                    return true;
                }
            } else {
                setNormalMode();//Esc编辑模式
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    private void initData() {
        mResourceList = new ArrayList<>();
        mLastPosList = new ArrayList<>();
        // Three columns; the span lookup, the adapter and the header decoration all use this
        // value, so it must be set before initView runs.
        spanCount = 3;
        mEditStatus = STATUS_EDIT;
        mIDFilter = getIntent().getStringExtra("uid_key");
    }

    private void initView() {
        mEditFl.setVisibility(View.VISIBLE);
        if (ListConstants.ODM_STYLE){
            mEditTv.setTextColor(getResources().getColor(R.color.src_titlebar_txcolor));
            mTitleCancelIv.setImageResource(R.mipmap.icon_cancel_edit);
        }
        mEditTv.setText(getSourceString(SrcStringManager.SRC_edit));
        mTitleCancleFl.setVisibility(View.GONE);

        mEmptyTv.setText(getSourceString(SrcStringManager.SRC_me_nothing));
        // A new confirm dialog is built each time initView runs, replacing any earlier one.
        mAlertDialog = new AlertDialog(this);
        mAlertDialog.setOnAlertDialogClickListener(this);

        GridLayoutManager glm = new GridLayoutManager(this, spanCount);
        // Gives the last cell of each date group the leftover spans of its row, so the next group
        // always starts on a fresh row under its own header.
        glm.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Any item that does not end a date group takes one span.
                int index = mLastPosList.indexOf(position);
                if (index == -1) {
                    return 1;
                } else {
                    if (index == 0) {
                        // In the first group the list index is also the offset within the group:
                        // with spanCount 3, a last item at index 4 sits in column 1 and gets 3 - 1
                        // = 2 spans, while a lone item at index 0 fills all 3.
                        return position == 0 ? spanCount : spanCount - position % spanCount;
                    } else {
                        // Later groups use their size instead. A group of 2 gives its last item 3
                        // - 2 + 1 = 2 spans and a group of 1 gives 3. A group of 3 computes 4,
                        // which is above spanCount, so it falls back to 1 because that row is
                        // already full.
                        int currentRowPosCount = mLastPosList.get(index) - mLastPosList.get(index - 1);
                        int lastRowPos = (spanCount - currentRowPosCount % spanCount + 1);
                        return lastRowPos > spanCount ? 1 : lastRowPos;
                    }
                }
            }
        });
        mAdapter = new LocalResourcesRecycleAdapter03(this, spanCount);
        mAdapter.setOnItemClickListener(this);
        mResourceRecyclerView.setLayoutManager(glm);
        mResourceRecyclerView.setAdapter(mAdapter);
        // Pauses Glide loading while a fling settles and resumes it once scrolling stops, so fast
        // scrolling does not start loads for cells that only pass by; dragging leaves the current
        // state as it is.
        mResourceRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                switch (newState) {
                    case RecyclerView.SCROLL_STATE_IDLE: {
                        // Glide.with throws IllegalArgumentException for an activity that has
                        // already been destroyed; here that case is only logged.
                        try {
                            Glide.with(NativeResourcesActivity02.this).resumeRequests();
                        } catch (IllegalArgumentException e) {
                            e.printStackTrace();
                        }
                        break;
                    }
                    case RecyclerView.SCROLL_STATE_DRAGGING: {
                        break;
                    }
                    case RecyclerView.SCROLL_STATE_SETTLING: {
                        try {
                            Glide.with(NativeResourcesActivity02.this).pauseRequests();
                        } catch (IllegalArgumentException e) {
                            e.printStackTrace();
                        }
                        break;
                    }
                    default: {
                        break;
                    }
                }
            }
        });
    }

    private void addListener() {
        // Registers this activity with the shared event instance, which later reports single-file
        // deletions to onResourceRefresh.
        ResourceRefreshEvent.getInstance().setOnResourceRefreshListener(this);
    }

    //Get the picture and video files inside
    private void getResourceList() {

        // Without write permission nothing is scanned; the dialog either sends the user to the
        // permission settings or shows the empty prompt.
        boolean hasSDWrite = PermissionUtil.isHasSDCardWritePermission(this);
        if (!hasSDWrite) {
            showSDWriteDialog();
            return;
        }

        mPromptLl.setVisibility(View.GONE);
        mResourceRecyclerView.setVisibility(View.VISIBLE);
        showLoading();
        mInitResource = true;
        // Dates are formatted as month and day in GMT, so two files land in the same group when
        // their timestamps fall on the same GMT calendar day, whatever the device time zone.
        final SimpleDateFormat mDateFormat = new SimpleDateFormat("MM-dd", Locale.getDefault());
        mDateFormat.setTimeZone(TimeZone.getTimeZone("GMT"));    //Get GMT time
        final String filePath = FileUtil.getDownloadDir(null);
        final String saHePath = FileUtil.getExternalDownloadDir(null);
        final String[] dirList = new File(filePath).list();
        // The second folder is not read at all when the app keeps its files in private storage.
        final String[] saHeList = CommonConstant.ODM_USE_APP_PRIVARE_STORAGE_DIR ? null : new File(saHePath).list();
        // When neither folder has entries the method returns here, so no worker thread starts and
        // the grid receives no data.
        if ((dirList == null || dirList.length == 0) && (saHeList == null || saHeList.length == 0)) {
            Log.d(TAG, "dirList is null");
            dismissLoading();
            mResourceRecyclerView.setVisibility(View.GONE);
            mPromptLl.setVisibility(View.VISIBLE);
            return;
        }
        // Listing files and reading video durations runs off the UI thread; the results are handed
        // back through runOnUiThread below.
        new Thread(new Runnable() {
            @Override
            public void run() {
                if (dirList != null && dirList.length > 0) {
                    for (String dir : dirList) {
                        Log.d(TAG, "run: dir-->" + dir);
                        // Only these three subfolders are read: files from image become picture
                        // items, and files from video and backup both become video items with a
                        // duration.
                        if (dir.equals("image") || dir.equals("video") || dir.equals("backup")) {
                            File[] files = new File(filePath + "/" + dir).listFiles();
                            if (files == null) continue;

                            boolean isBackupDir = dir.equals("backup");
                            // A backup folder holds one subfolder per device, and
                            // getBackupDirFiles first flattens these into a single file array.
                            if (isBackupDir) files = getBackupDirFiles(mIDFilter, files);
                            for (File file : files) {
                                //Skip files smaller than 1K
                                if (file.length() < 1024) {
                                    continue;
                                }
                                // Backup files take their timestamp from their own naming scheme
                                // and other files from the name itself; a result of -1 from either
                                // means the file did not match the filter or could not be parsed,
                                // so it is skipped.
                                long timestamp;
                                if (isBackupDir) {
                                    timestamp = getBackupFileTimestamp(mIDFilter, file);
                                } else {
                                    timestamp = getFileTimestamp(mIDFilter, file.getName());
                                }
                                if (timestamp == -1) continue;

                                LocalResourceInfo info = new LocalResourceInfo();
                                info.setFilePath(file.getAbsolutePath());
                                info.setTimeMillis(timestamp);
                                if (dir.equals("image")) {
                                    imageSize++;
                                    info.setImage(true);
                                } else {
                                    videoSize++;
                                    // Each video's duration is read from its track here, on the
                                    // worker thread.
                                    long duration = MediaUtil.getVideoTrackDuration(info.getFilePath());
                                    info.setImage(false);
                                    info.setVideoDuration(duration);
                                }
                                mResourceList.add(info);
                            }
                        }
                    }
                }
                // Same walk as above for the external download folder; items from both folders end
                // up in one list before sorting.
                if (saHeList != null && saHeList.length > 0) {
                    for (String dir : saHeList) {
                        Log.d(TAG, "run: sahedir-->" + dir);
                        if (dir.equals("image") || dir.equals("video") || dir.equals("backup")) {
                            File[] files = new File(saHePath + "/" + dir).listFiles();
                            if (files == null) continue;

                            boolean isBackupDir = dir.equals("backup");
                            if (isBackupDir) files = getBackupDirFiles(mIDFilter, files);
                            for (File file : files) {
                                //Skip files smaller than 1K
                                if (file.length() < 1024) {
                                    continue;
                                }
                                long timestamp;
                                if (isBackupDir) {
                                    timestamp = getBackupFileTimestamp(mIDFilter, file);
                                } else {
                                    timestamp = getFileTimestamp(mIDFilter, file.getName());
                                }
                                if (timestamp == -1) continue;

                                LocalResourceInfo info = new LocalResourceInfo();
                                info.setFilePath(file.getAbsolutePath());
                                info.setTimeMillis(timestamp);
                                if (dir.equals("image")) {
                                    imageSize++;
                                    info.setImage(true);
                                } else {
                                    videoSize++;
                                    long duration = MediaUtil.getVideoTrackDuration(info.getFilePath());
                                    info.setImage(false);
                                    info.setVideoDuration(duration);
                                }
                                mResourceList.add(info);
                            }
                        }
                    }
                }
                // Sorting must come before grouping, because groups are found by comparing
                // neighbouring items.
                sortList(mResourceList);

                // Walks adjacent pairs and records i whenever items i and i + 1 format to
                // different dates: with dates A, A, B, B, B this adds 1, and the line below adds
                // 4, giving [1, 4].
                for (int i = 0; i < mResourceList.size() - 1; i++) {
                    String current;
                    current = mDateFormat.format(mResourceList.get(i).getTimeMillis());
                    if (!current.equals(mDateFormat.format(mResourceList.get(i + 1).getTimeMillis()))) {
                        mLastPosList.add(i);
                    }
                }
                // Always closes the final group. For an empty list this stores -1, and the UI step
                // below shows the empty prompt instead of the grid.
                mLastPosList.add(mResourceList.size() - 1);

                dismissLoading();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // When no file matched, the grid is hidden and the empty prompt is shown
                        // instead.
                        if (mResourceList.size() == 0) {
                            mResourceRecyclerView.setVisibility(View.GONE);
                            mPromptLl.setVisibility(View.VISIBLE);
                            return;
                        }
                        mAdapter.setData(mResourceList);
                        // The sticky header decoration asks this callback for each cell's date
                        // text, its place within its date group, whether it is in the group's last
                        // row, and the summary text.
                        StickyHeaderItemDecoration.Callback callback = new StickyHeaderItemDecoration.Callback() {
                            @Override
                            public String getDate(int pos) {
                                // -1 stands for no position and yields an empty date.
                                if (pos != -1) {
                                    return mDateFormat.format(mAdapter.getData().get(pos).getTimeMillis());
                                } else {
                                    return "";
                                }
                            }

                            @Override
                            public int getPosCode(int pos) {
                                // Codes: 0 first item of a date group, 1x first row, 2 first column, 3x other cells
                                //In the first set of dates
                                if (pos <= mLastPosList.get(0)) {
                                    // With spanCount 3 in the first group, index 0 gives 0,
                                    // indices 1 and 2 give 12 and 13, index 3 gives 2, and index 4
                                    // gives 1 + 30 + 1 = 32.
                                    if (pos == 0) {
                                        return 0;
                                    } else {
                                        //In the first row
                                        if (pos < spanCount) {
                                            return pos % spanCount + 10 + 1;
                                        } else {
                                            //First column: 2, other columns: 3x
                                            if (pos % spanCount == 0) {
                                                return 2;
                                            } else {
                                                return pos % spanCount + 30 + 1;
                                            }
                                        }
                                    }
                                } else {
                                    //The following sets of images and videos
                                    for (int i = 0; i < mLastPosList.size() - 1; i++) {
                                        //Determine which set
                                        if (pos > mLastPosList.get(i) && pos <= mLastPosList.get(i + 1)) {
                                            //First item of the set
                                            if (pos == mLastPosList.get(i) + 1) {
                                                return 0;
                                            } else {
                                                //First row of the set
                                                if (pos <= mLastPosList.get(i) + spanCount) {
                                                    // In later groups the offset is pos minus the
                                                    // previous boundary minus 1. With boundaries [3, 8],
                                                    // pos 4 starts the group and gives 0, pos 6 has
                                                    // offset 2 and gives 13, pos 7 has offset 3 and
                                                    // gives 2, and pos 8 has offset 4 and gives 32.
                                                    return (pos - mLastPosList.get(i) - 1) % spanCount + 10 + 1;
                                                } else {
                                                    if ((pos - mLastPosList.get(i) - 1) % spanCount == 0) {
                                                        //First column
                                                        return 2;
                                                    } else {
                                                        //Other columns
                                                        return (pos - mLastPosList.get(i) - 1) % spanCount + 30 + 1;
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                                //Backup plan
                                return 3;
                            }

                            @Override
                            public boolean isLastRow(int pos) {
                                //In the first set of dates
                                if (pos <= mLastPosList.get(0)) {
                                    // Works out the row index of the group's last row. For 4
                                    // items, 4 / 3 = 1, so indices 3 and up are in the last row.
                                    // For 6 items the quotient 2 is lowered to 1 because that row
                                    // is full, so indices 3 to 5 are in it.
                                    int totalPos = mLastPosList.get(0) + 1;
                                    int totalRow = totalPos / spanCount;
                                    if (totalPos % spanCount == 0) {
                                        totalRow--;
                                    }
                                    //In the last row
                                    return pos >= (totalRow) * spanCount;
                                } else {
                                    //Next set
                                    for (int i = 1; i < mLastPosList.size(); i++) {
                                        if (pos <= mLastPosList.get(i)) {
                                            // Same rule, using the group's size and the previous
                                            // boundary as the base. With boundaries [3, 8] the
                                            // second group has 5 items and last-row index 1, so
                                            // positions above 3 + 3 = 6, that is 7 and 8, are in
                                            // its last row.
                                            int totalPos = mLastPosList.get(i) - mLastPosList.get(i - 1);
                                            int totalRow = totalPos / spanCount;
                                            if (totalPos % spanCount == 0) {
                                                totalRow--;
                                            }
                                            //In the last row
                                            return pos > mLastPosList.get(i - 1) + totalRow * spanCount;
                                        }
                                    }
                                }
                                // Positions past the final boundary are never treated as being in
                                // a last row.
                                return false;
                            }

                            @Override
                            public String getResourseSize(int pos) {
                                if (pos != -1) {
                                    try {
                                        // Every header shows the same picture and video totals,
                                        // filled into the localized template; if the template
                                        // cannot take the two numbers, the text is empty.
                                        String imageSum = String.format(getSourceString(SrcStringManager.SRC_person_picture_video), imageSize, videoSize);
                                        return imageSum;
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                    return "";
                                } else {
                                    return "";
                                }
                            }
                        };
                        if (mHeaderDecoration != null) {
                            mResourceRecyclerView.removeItemDecoration(mHeaderDecoration);
                        }
                        mHeaderDecoration = new StickyHeaderItemDecoration(NativeResourcesActivity02.this, spanCount, callback);
                        mResourceRecyclerView.addItemDecoration(mHeaderDecoration);
                    }
                });
            }
        }).start();
    }

    private void sortList(List<LocalResourceInfo> list) {
        try {
            // Newest first: a timestamp of 2000 sorts before 1000, and equal timestamps compare as
            // 0. The comparator compares the longs rather than subtracting them, so large
            // differences cannot overflow an int.
            Collections.sort(list, new Comparator<LocalResourceInfo>() {
                @Override
                public int compare(LocalResourceInfo o1, LocalResourceInfo o2) {
                    return (o1.getTimeMillis() > o2.getTimeMillis() ? -1 : (o1.getTimeMillis() == o2.getTimeMillis() ? 0 : 1));
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /***
     * Parses the timestamp from a file name, optionally prefixed by a device id
     * @param backupIdFilter device id to match, or null for all
     * @param fileName
     * @return the timestamp, or -1 if it does not match or cannot be parsed
     */
    private long getFileTimestamp(String backupIdFilter, String fileName) {
        // A null or empty name returns -1 straight away.
        if (!TextUtils.isEmpty(fileName)) {
            try {
                String backupDeviceName = null;
                // A name with exactly one underscore is read as a device id and a file part:
                // "cam1_1500.jpg" gives id "cam1" and parses "1500.jpg". A name with two or more
                // underscores keeps its whole text, which then fails to parse and gives -1.
                if (fileName.contains("_")) {
                    String[] backupFileNames = fileName.split("_");
                    if (backupFileNames.length == 2) {
                        backupDeviceName = backupFileNames[0];
                        fileName = backupFileNames[1];
                    }
                }

                // With a filter set, names without a device part never match; with no filter,
                // every name passes.
                boolean fit = backupIdFilter == null || backupDeviceName != null && backupDeviceName.equals(backupIdFilter);
                if (!fit) {
                    return -1;
                }

                int dotIndex = fileName.lastIndexOf(".");

                // Takes the text before the last dot, so "1500.jpg" yields 1500; a name with no
                // dot yields -1, and a non-numeric stem throws NumberFormatException, which is
                // caught below and also ends in -1.
                return (dotIndex > -1 && dotIndex < fileName.length()) ? Long.parseLong(fileName.substring(0, dotIndex)) : -1;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return -1;
    }

    private long getBackupFileTimestamp(String idFilter, File file) {
        // Backup names are told apart by how many underscore-separated parts they have.
        String[] filters = file.getName().split("_");
        // Two- and four-part names carry no timestamp in the name, so the file's modification time
        // is used and the device filter is not applied.
        if (filters.length == 2 || filters.length == 4) {
            return file.lastModified();
        } else if (filters.length == 5) {
            boolean fit = true;
            if (idFilter != null) {
                String filter = filters[2];
                int dotIndex = filter.indexOf('.');
                if (dotIndex != -1) filter = filter.substring(0, dotIndex);
                fit = filter.equals(idFilter);
            }

            if (fit) {
                try {
                    return Long.parseLong(filters[0]);
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            }
        }
        return -1;
    }

    /**
     * Flattens one level only: files lying directly in the backup folder are kept as they are, and
     * each subfolder adds its own entries without any deeper recursion.
     */
    private File[] getBackupDirFiles(String idFilter, File[] files) {
        List<File> list = new ArrayList<>();
        for (File file : files) {
            if (file.isDirectory()) {
                // Subfolders whose name before the first underscore (or whose whole name) is not
                // the device id are skipped; with no filter, every subfolder is read.
                if (idFilter != null) {
                    String[] names = file.getName().split("_");
                    if (names.length > 0 && !idFilter.equals(names[0])) continue;
                }

                File[] temp = file.listFiles();
                // Empty subfolders are deleted from disk here instead of being listed.
                if (temp.length == 0) {
                    file.delete();
                    continue;
                }

                for (File t : temp) {
                    list.add(t);
                }
            } else {
                list.add(file);
            }
        }

        // Copies the list into an array of the same length, keeping the order in which the entries
        // were found.
        File[] filesArray = new File[list.size()];
        for (int i = 0; i < filesArray.length; i++) {
            filesArray[i] = list.get(i);
        }
        return filesArray;
    }

    /**
     * Enters edit mode: the title shows a count of 0, the button offers select all, the delete
     * popup rises with its button disabled, and the adapter switches to selection display.
     * showDeleteWindow creates mDeleteHolder on first use, so it exists when it is updated below.
     */
    private void setEditMode() {
        /**
         * adjust view
         */
        mEditTv.setText(getSourceString(SrcStringManager.SRC_selectAll));
        mEditStatus = STATUS_CHECK_ALL;

        mTitleBarBackIv.setVisibility(View.VISIBLE);
        mTitleCancleFl.setVisibility(View.VISIBLE);
        mTitleBarBackFl.setVisibility(View.GONE);

        // If the localized template cannot take the number, the title falls back to the bare
        // count.
        String checked = getSourceString(SrcStringManager.SRC_chosen_number);
        String title = null;
        try {
            title = String.format(checked, 0);
        } catch (Exception e) {
            title = "0";
            e.printStackTrace();
        }
        setThemeTitle(title);
        showDeleteWindow(mEditTv);
        if (mDeleteHolder != null) {
            mDeleteHolder.updateDeleteView(false);
        }
        mAdapter.setMode(true);
    }

    /**
     * Leaves edit mode. It restores the normal title and back button, hides the cancel frames and
     * turns off selection display. It also drops the delete popup, whose dismiss listener starts
     * the list's grow-back animation.
     */
    private void setNormalMode() {
        mEditTv.setText(getSourceString(SrcStringManager.SRC_edit));
        mEditStatus = STATUS_EDIT;

        mTitleBarBackFl.setVisibility(View.VISIBLE);
        if (!ListConstants.ODM_STYLE) {
            mTitleBarBackIv.setImageResource(R.drawable.common_utils_selector_title_back);
        }
        mCancelFl.setVisibility(View.GONE);
        mTitleCancleFl.setVisibility(View.GONE);
        setThemeTitle(getSourceString(SrcStringManager.SRC_photos) + "/" + getSourceString(SrcStringManager.SRC_record));
        dismissDeleteWindow();
        mAdapter.setMode(false);

    }

    /**
     * toAll selects every item and switches the button to cancel; false clears every item and
     * switches it back to select all. The value setAllCheck returns is shown as the chosen count,
     * and the delete button is enabled only when toAll is true.
     */
    private void setCheckChange(boolean toAll) {
        if (toAll) {
            mEditStatus = STATUS_CHECK_NOR;
            mEditTv.setText(getSourceString(SrcStringManager.SRC_cancel));
            String checked = getSourceString(SrcStringManager.SRC_chosen_number);
            String title = null;
            try {
                title = String.format(checked, mAdapter.setAllCheck(true));
            } catch (Exception e) {
                title = "" + mAdapter.setAllCheck(true);
                e.printStackTrace();
            }
            setThemeTitle(title);
        } else {
            mEditStatus = STATUS_CHECK_ALL;
            mEditTv.setText(getSourceString(SrcStringManager.SRC_selectAll));
            String checked = getSourceString(SrcStringManager.SRC_chosen_number);
            String title = null;
            try {
                title = String.format(checked, mAdapter.setAllCheck(false));
            } catch (Exception e) {
                title = "" + mAdapter.setAllCheck(false);
                e.printStackTrace();
            }
            setThemeTitle(title);
        }
        if (mDeleteHolder != null) {
            mDeleteHolder.updateDeleteView(toAll);
        }
    }

    /**
     * Runs after a multi-item delete that left items behind. It clears selection state in the
     * adapter, returns to the select-all state with the count from setAllCheck(false), and
     * disables the delete button.
     */
    private void resetEdit() {
        mAdapter.resetEdit();
        mEditStatus = STATUS_CHECK_ALL;
        mEditTv.setText(getSourceString(SrcStringManager.SRC_selectAll));
        String checked = getSourceString(SrcStringManager.SRC_chosen_number);
        String title = null;
        try {
            title = String.format(checked, mAdapter.setAllCheck(false));
        } catch (Exception e) {
            title = "" + mAdapter.setAllCheck(false);
            e.printStackTrace();
        }
        setThemeTitle(title);
        if (mDeleteHolder != null) {
            mDeleteHolder.updateDeleteView(false);
        }
    }

    @Override
    public void onItemClick(View view, int position, int status) {
        // Outside edit mode a tap opens the gallery at that position, passing the current list
        // through a static field on NativeGalleryActivity.
        if (mEditStatus == STATUS_EDIT) {
            Bundle bundle = new Bundle();
            NativeGalleryActivity.photoList = mAdapter.getData();
            bundle.putInt("INTENT_FILE_INDEX", position);
            Router.build("com.bradelor.moduleperson.activity.resource.NativeGalleryActivity")
                    .with(bundle)
                    .go(this);
        } else {
            // In edit mode, status is used as the number of checked items. It becomes the title
            // count and enables delete when non-zero, and when it equals the list size the button
            // flips to cancel.
            String checked = getSourceString(SrcStringManager.SRC_chosen_number);
            String title = null;
            try {
                title = String.format(checked, status);
            } catch (Exception e) {
                title = "" + status;
                e.printStackTrace();
            }
            setThemeTitle(title);
            mDeleteHolder.updateDeleteView(status != 0);
            if (status == mAdapter.getData().size()) {
                mEditStatus = STATUS_CHECK_NOR;
                mEditTv.setText(getSourceString(SrcStringManager.SRC_cancel));
            } else {
                if (mEditStatus != STATUS_CHECK_ALL) {
                    mEditStatus = STATUS_CHECK_ALL;
                    mEditTv.setText(getSourceString(SrcStringManager.SRC_selectAll));
                }
            }
        }
    }

    /**
     * Builds the popup on first use; if it is already showing nothing happens, so the shrink
     * animation does not run twice.
     */
    private void showDeleteWindow(View anchor) {
        if (mDeleteWindow != null) {
            if (mDeleteWindow.isShowing()) {
                return;
            }
        } else {
            initWindow();
        }
        // The popup sits at the bottom of the window while the list above it shrinks by the
        // popup's height.
        mDeleteWindow.showAtLocation(anchor, Gravity.BOTTOM, 0, 0);
        mVpAnimDeleteWindowShow.start();
    }

    private void dismissDeleteWindow() {
        if (mDeleteWindow != null) {
            if (mDeleteWindow.isShowing()) {
                mDeleteWindow.dismiss();
            }
        }
    }

    private void initWindow() {
        View listView = LayoutInflater.from(this).inflate(R.layout.person_popup_bottom_dialog, null);
        mDeleteHolder = new DeleteHolder(listView);
        // Measured with an unspecified size so its height is known before it is ever shown.
        int spec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        listView.measure(spec, spec);
        int height = listView.getMeasuredHeight();
        int height_ll_list = mResourceLl.getHeight();
        Log.d(TAG, "height is " + height_ll_list + ", and view height is " + height);
        // The animation runs between the list's current height and that height minus the popup's.
        // initAnim builds the animators only once, so these heights are fixed at the first show.
        initAnim(height_ll_list, height_ll_list - height);

        mDeleteWindow = new PopupWindow(listView,
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mDeleteWindow.setBackgroundDrawable(new BitmapDrawable());
        mDeleteWindow.setOutsideTouchable(true);
        mDeleteWindow.setTouchable(true);
        mDeleteWindow.setAnimationStyle(R.style.common_dialog_fragment_bottom_default);
        mDeleteWindow.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Touches outside the popup are consumed here, so the popup's own outside handling
                // does not dismiss it and tapping cells in the grid leaves the popup up.
                if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
                    return true;
                }
                return false;
            }
        });
        mDeleteWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Every dismissal, including the one from setNormalMode, grows the list back to
                // its earlier height.
                mVpAnimDeleteWindowDismiss.start();
            }
        });
    }

    private void initAnim(int oriHeight, int desHeight) {
        if (mVpAnimDeleteWindowShow != null) {
            return;
        }
        mVpAnimDeleteWindowShow = AnimatorUtil.getHeightTransactionAni(oriHeight, desHeight, 200, mResourceLl);
        mVpAnimDeleteWindowDismiss = AnimatorUtil.getHeightTransactionAni(desHeight, oriHeight, 200, mResourceLl);
    }

    @Override
    public void onAlertDialogClick(View v) {
        // Only the confirm button acts here; any other button id is ignored.
        final int viewId = v.getId();
        if (viewId == R.id.dialog_confirm_btn) {
            showLoading();
            // deleteFile returns how many items remain. 0 shows the empty prompt and leaves edit
            // mode; any other count stays in edit mode with the selection cleared.
            int remainCount = deleteFile();
            if (remainCount == 0) {
                mPromptLl.setVisibility(View.VISIBLE);
                mResourceRecyclerView.setVisibility(View.GONE);
                setNormalMode();
            } else {
                resetEdit();
            }
            dismissLoading();
            isHasDelete = true;
        }
    }

    /**
     * Deletes the file at the given adapter position, as reported through ResourceRefreshEvent,
     * and swaps the grid for the empty prompt when nothing is left.
     */
    @Override
    public void onResourceRefresh(int position) {
        int remainCount = deleteFile(position);
        if (remainCount == 0) {
            mPromptLl.setVisibility(View.VISIBLE);
            mResourceRecyclerView.setVisibility(View.GONE);
        }
        isHasDelete = true;
    }

    /**
     * The dialog's texts and styling are reapplied after show on every open; confirm uses COL_RED
     * and cancel uses COL_GREY.
     */
    private void showConfirmDialog() {
        if (mAlertDialog == null) {
            mAlertDialog = new AlertDialog(this);
            mAlertDialog.setOnAlertDialogClickListener(this);
        }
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

    private int deleteFile() {  //Deletes the checked files, returns the remaining count
        // Loops over the adapter's own list. A deleted entry is removed in place and i steps back,
        // so the item that slides into slot i is still checked.
        int count = mAdapter.getData().size();
        for (int i = 0; i < mAdapter.getData().size(); i++) {
            LocalResourceInfo info = mAdapter.getData().get(i);
            //If it is selected by checkmark
            if (info.isChecked()) {
                String path = info.getFilePath();
                if (!TextUtils.isEmpty(path)) {
                    File file = new File(path);
                    // Files that are already gone are skipped, and their entries stay in both the
                    // list and the count.
                    if (!file.exists()) {
                        continue;
                    }
                    if (file.delete()) {
                        //Delete from the first set
                        if (i <= mLastPosList.get(0)) {
                            for (int index = 0; index < mLastPosList.size(); index++) {
                                mLastPosList.set(index, mLastPosList.get(index) - 1);
                            }
                        } else {  //Delete from a later set
                            // For a later group only boundaries at or after i move down. When a
                            // boundary becomes equal to the one before it, that group is empty and
                            // its entry is dropped: with [3, 6, 7], deleting index 7 gives [3, 6,
                            // 6] and then [3, 6].
                            for (int index = 1; index < mLastPosList.size(); index++) {
                                if (i <= mLastPosList.get(index)) {
                                    mLastPosList.set(index, mLastPosList.get(index) - 1);
                                    if (mLastPosList.get(index).compareTo(mLastPosList.get(index - 1)) == 0) {
                                        mLastPosList.remove(index);
                                        index--;
                                    }
                                }
                            }
                        }
                        // The counters follow the folder names in the path, matching how items
                        // were classed during the scan.
                        if (info.getFilePath().contains("image")) {
                            imageSize--;
                        }
                        if (info.getFilePath().contains("video") || info.getFilePath().contains("backup")) {
                            videoSize--;
                        }
                        // The item is removed from the adapter data and only that row is
                        // announced, so the rest of the grid is not rebound.
                        mAdapter.getData().remove(i);
                        mAdapter.notifyItemRemoved(i);
                        i--;
                        count--;
                    }
                }
            }
        }

        return count;
    }

    /**
     * Single-item form used by onResourceRefresh. It returns the list size unchanged when the path
     * is empty or the file no longer exists; otherwise it deletes the file and returns the new
     * size.
     */
    private int deleteFile(int pos) {
        int count = mAdapter.getData().size();
        LocalResourceInfo info = mAdapter.getData().get(pos);
        String path = info.getFilePath();
        if (TextUtils.isEmpty(path)) {
            return count;
        }
        File file = new File(path);
        if (!file.exists()) {
            return count;
        }
        if (file.delete()) {
            Log.d(TAG, "testDelete: 删除成功");
            // Boundaries at or after pos move down by one; past the first group, a boundary that
            // meets the one before it marks an emptied group and is removed, as in the multi-item
            // delete.
            for (int index = 0; index < mLastPosList.size(); index++) {
                if (pos == -1) {
                    return 0;
                } else {
                    if (pos <= mLastPosList.get(index)) {
                        int temp = mLastPosList.get(0);
                        mLastPosList.set(index, mLastPosList.get(index) - 1);
                        if (pos > temp) {
                            if (mLastPosList.get(index).compareTo(mLastPosList.get(index - 1)) == 0) {
                                mLastPosList.remove(index);
                                index--;
                            }
                        }
                    }
                }
            }

            if (info.getFilePath().contains("image")) {
                imageSize--;
            }
            if (info.getFilePath().contains("video") || info.getFilePath().contains("backup")) {
                videoSize--;
            }
            mAdapter.getData().remove(pos);
            mAdapter.notifyItemRemoved(pos);
            count--;
        }
        return count;
    }


    @OnClick(R2.id.common_title_edit_fl)
    void onClickMode(View v) {
        if (mAdapter.getData().size() == 0) {
            return;
        }
        if (mEditStatus == STATUS_EDIT) {
            setEditMode();
        } else {
            setCheckChange(mEditStatus == STATUS_CHECK_ALL);
        }
    }

    @OnClick(R2.id.common_title_cancel_fl)
    void OnClickCancel(View v) {
        setNormalMode();
    }

    public void notifyDelete(int pos) {
    }

    /**
     * Views of the bottom delete popup, bound to the inflated popup layout rather than to the
     * activity.
     */
    public class DeleteHolder {
        @BindView(R2.id.ll_delete)
        LinearLayout mDeleteLl;
        @BindView(R2.id.iv_delete)
        ImageView mDeleteIv;
        @BindView(R2.id.tv_delete)
        TextView mDeleteTv;

        DeleteHolder(View v) {
            ButterKnife.bind(this, v);
            mDeleteTv.setText(getSourceString(SrcStringManager.SRC_delete));
        }

        /**
         * Opens the confirm dialog; the actual deletion happens in onAlertDialogClick.
         */
        @OnClick(R2.id.ll_delete)
        public void onClickDelete(View v) {
            //delete
            showConfirmDialog();
        }

        //Update delete button status
        public void updateDeleteView(boolean isClick) {
            if (isClick) {
                mDeleteIv.setImageResource(mipmapIds[0]);
                mDeleteTv.setTextColor(getResources().getColor(colorIds[0]));
            } else {
                mDeleteIv.setImageResource(mipmapIds[1]);
                mDeleteTv.setTextColor(getResources().getColor(colorIds[1]));
            }

            // The delete row takes clicks only while enabled, so nothing can be deleted while no
            // item is checked.
            mDeleteLl.setEnabled(isClick);
        }

        /**
         * Reports whether the delete row is currently enabled.
         */
        public boolean getDeleteViewStatus() {
            return mDeleteLl.isEnabled();
        }
    }

    private void showSDWriteDialog() {
        // The dialog is built and shown only once; later calls just reshow it if it was closed.
        if (mSDWriteDialog == null) {
            mSDWriteDialog = new AlertDialog(NativeResourcesActivity02.this);
            mSDWriteDialog.show();
            mSDWriteDialog.titleTv.setVisibility(View.VISIBLE);
            mSDWriteDialog.titleTv.setText(getSourceString(SrcStringManager.SRC_access_readAndWrite));
            mSDWriteDialog.contentTv.setText(getSourceString(SrcStringManager.SRC_person_to_use_function_properly));
            mSDWriteDialog.contentTv.setTextColor(getResources().getColor(R.color.common_utils_black_40_transparent));
            mSDWriteDialog.contentTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.src_font_13));
            mSDWriteDialog.confirmBtn.setText(getSourceString(SrcStringManager.SRC_confirm));
            mSDWriteDialog.confirmBtn.setTextColor(getResources().getColor(R.color.src_c1));
            mSDWriteDialog.cancelBtn.setText(getSourceString(SrcStringManager.SRC_cancel));
            mSDWriteDialog.cancelBtn.setTextColor(getResources().getColor(R.color.common_utils_black_20_transparent));
            // Confirm opens the system permission page, and the next onResume retries setup
            // because mInitResource is still false. Any other button shows the empty prompt.
            mSDWriteDialog.setOnAlertDialogClickListener(new AlertDialog.OnAlertDialogClickListener() {
                @Override
                public void onAlertDialogClick(View v) {
                    if (v.getId() == CommonDialog.POSITIVE_ID) {
                        PermissionUtil.gotoPermissionPage(NativeResourcesActivity02.this);
                    } else {
                        mPromptLl.setVisibility(View.VISIBLE);
                        mResourceRecyclerView.setVisibility(View.GONE);
                    }
                }
            });
            // Neither outside taps nor the back key close the dialog, so one of its buttons must
            // be chosen.
            mSDWriteDialog.setCanceledOnTouchOutside(false);
            mSDWriteDialog.setCancelable(false);
        }
        if (!mSDWriteDialog.isShowing()) {
            mSDWriteDialog.show();
        }
    }
}
