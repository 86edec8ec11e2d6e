/*
 * Lists the backed-up MP4 recordings of one camera channel, grouped by calendar day in a
 * four-column grid, and lets the user multi-select and delete them or open one in a gallery. The
 * intent extras give the camera list and channel, and from those the device key that filters which
 * backup files belong here. A background task scans the download directory and fills mData,
 * mGroupData and mAllData, then signals mUpdateHandler to bind the adapter. The grid's span lookup
 * and item decorations all read these shared collections by adapter position, so the collections
 * must stay sorted newest-first and in step with each other. Edit mode runs as a small state
 * machine in updateStatus, which also swaps the bottom bars with slide animations.
 */
package com.bravora.modulemain.activity.backup;

import android.content.Context;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.text.TextUtilsCompat;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.CardView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chenenyu.router.Router;
import com.chenenyu.router.annotation.Route;
import com.bradelor.moduleperson.event.ResourceRefreshEvent;
import com.bradelor.moduleperson.pojo.LocalResourceInfo;
import com.bravora.commonutils.dialog.LoadingDialog;
import com.bravora.commonutils.pojo.CameraInfo;
import com.bravora.commonutils.utils.DisplayUtil;
import com.bravora.commonutils.utils.FileUtil;
import com.bravora.commonutils.utils.MediaUtil;
import com.bravora.commonutils.weight.JARecyclerView;
import com.bravora.commonutils.weight.JAToast;
import com.bravora.modulemain.R;
import com.bravora.modulemain.adapter.LocalResourcesRecycleAdapter;
import com.bravora.modulemain.base.BaseActivity;
import com.bravora.modulemain.decoration.VideoBackupStickyHeaderItemDecoration;
import com.bravora.modulemain.dialog.DeleteTipDialog;
import com.bravora.modulemain.utils.FileUtilsV2;
import com.bravora.modulesrc.SrcStringManager;

import java.io.File;
import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Routed screen that also acts as the ResourceRefreshEvent listener, so an external refresh with a
 * position deletes that recording here.
 */
@Route("com.bravora.modulemain.activity.VideoBackupExploreActivity")
public class VideoBackupExploreActivity extends BaseActivity implements ResourceRefreshEvent.OnResourceRefreshListener {
    /**
     * True when the current configuration locale's language code ends with "zh"; it picks the date
     * pattern used for group keys.
     */
    public static boolean isZh(Context context) {
        Locale locale = context.getResources().getConfiguration().locale;
        return locale.getLanguage().endsWith("zh");
    }

    @BindView(R.id.back_fl)
    FrameLayout backFl;
    @BindView(R.id.prompt)
    LinearLayout mPrompt;
    @BindView(R.id.right_fl)
    FrameLayout rightFl;
    @BindView(R.id.rv)
    JARecyclerView mJARecyclerView;
    @BindView(R.id.add_ll)
    LinearLayout bottomAddLl;
    @BindView(R.id.right_tv)
    TextView rightTv;
    @BindView(R.id.left_tv)
    TextView leftTv;
    @BindView(R.id.left_fl)
    FrameLayout leftFl;
    @BindView(R.id.tv_add)
    TextView bottomAddTv;
    @BindView(R.id.edit_cv)
    CardView bottomEditCv;
    @BindView(R.id.delete_iv)
    ImageView deleteIv;
    @BindView(R.id.tv_delete)
    TextView deleteTv;

    private DeleteTipDialog mDeleteTipDialog;
    private LoadingDialog mLoadingDialog;
    @BindView(R.id.empty)
    TextView mEmptyTv;
    private LocalResourcesRecycleAdapter mAdapter;

    private final String TAG = "VideoBackupExplore";
    /**
     * Edit-mode states: SELECT_ALL is edit mode with nothing selected, SELECT_ALL_CANCEL is
     * everything selected, CLICK_CANCEL_ALL is a partial selection reached by unchecking an item.
     */
    private final int STATUS_SELECT_ALL = 10;
    private final int STATUS_SELECT_ALL_CANCEL = 11;
    private final int STATUS_NORMAL = 12;
    private final int STATUS_CLICK_CANCEL_ALL = 13;
    /**
     * Directions for scrollView; any other value makes it do nothing.
     */
    private final int DOWN = 20;
    private final int UP = 21;
    /**
     * Column count shared by the adapter, the GridLayoutManager and the span and row arithmetic
     * below.
     */
    private final int mSpanCount = 4;
    /**
     * Holds one of the STATUS_* values and is only changed through updateStatus or onClickEdit.
     */
    private int mCurrentStatus;
    private int mCurrentChannel;
    /**
     * Runs the directory scan, deletion and copying off the main thread; it is shut down in
     * onDestroy.
     */
    private ExecutorService mCachedThreadPool = Executors.newCachedThreadPool();
    /**
     * Animation control Handler
     */
    private Handler mAnimationHandler = new Handler(Looper.getMainLooper());
    /**
     * Brings results of background delete and copy work back to the main thread.
     */
    private Handler mTaskHandler = new Handler(Looper.getMainLooper());
    private List<com.bravora.modulemain.pojo.LocalResourceInfo> mData; //local video resource data list
    private Map<String, List<com.bravora.modulemain.pojo.LocalResourceInfo>> mGroupData; //time group data map
    private List<com.bravora.modulemain.pojo.LocalResourceInfo> mSelectedData; //The selected data list
    private List<LocalResourceInfo> mAllData; //local video all data
    /**
     * Stays 0 until a valid timestamp is found, so 0 means no recordings; isLastGroup derives the
     * oldest group key from it.
     */
    private long mMinTime = 0; //the most early video time millisecond
    private List<CameraInfo> mCameraInfoList;
    private CameraInfo mCameraInfo;
    private String mDeviceKey;
    private SimpleDateFormat mDateFormat;
    /**
     * Set only after a load produced at least one item; onClickEdit ignores taps while it is
     * false.
     */
    private boolean mLoadDone = false;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Views must be bound by ButterKnife before initBase and initView touch them, and
        // updateStatus needs the adapter initView creates.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.video_backup_explore_activity_layout);
        ButterKnife.bind(this);
        initBase();
        initView();
        updateStatus(STATUS_NORMAL);
    }

    @Override
    public void onBackPressed() {
        // In any edit state Back leaves edit mode instead of closing the screen.
        if (mCurrentStatus == STATUS_NORMAL) {
            super.onBackPressed();
        } else {
            updateStatus(STATUS_NORMAL);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the pool from taking new tasks, unregisters this listener and drops pending
        // bottom-bar animations so no delayed runnable touches views after destroy.
        mCachedThreadPool.shutdown();
        ResourceRefreshEvent.getInstance().setOnResourceRefreshListener(null);
        if (mAnimationHandler != null) {
            mAnimationHandler.removeCallbacksAndMessages(null);
        }
    }

    private void initBase() {
        // Expects the extras to carry a serializable camera list and a channel index that is valid
        // in it; the channel defaults to 0.
        Bundle bundle = getIntent().getExtras();
        mCameraInfoList = (List<CameraInfo>) bundle.getSerializable("_camera_info_list");
        mCurrentChannel = bundle.getInt("search_channel", 0);
        mCameraInfo = mCameraInfoList.get(mCurrentChannel);
        ResourceRefreshEvent.getInstance().setOnResourceRefreshListener(this);
    }

    private void initView() {
        // In right-to-left locales the back arrow is turned around.
        if (TextUtilsCompat.getLayoutDirectionFromLocale(Locale.getDefault()) == ViewCompat.LAYOUT_DIRECTION_RTL){
            backFl.setRotation(180F);
        }
        setBaseTitle(getSourceString(SrcStringManager.SRC_deviceSetting_videoBackup));
        mEmptyTv.setText(getSourceString(SrcStringManager.SRC_me_nothing));
        rightFl.setVisibility(View.VISIBLE);
        bottomAddTv.setText(getSourceString(SrcStringManager.SRC_deviceSetting_Videobackup_add));
        // mData is handed to the adapter once here; the loader and deleteFile mutate this same
        // list and rebind it later.
        mAdapter = new LocalResourcesRecycleAdapter(this, mSpanCount);
        mData = new ArrayList<>();
        mSelectedData = new ArrayList<>();
        mGroupData = new HashMap<>();
        mAllData = new ArrayList<>();
        mLoadingDialog = new LoadingDialog(this);
        final GridLayoutManager manager = new GridLayoutManager(this, mSpanCount);
        manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // getGroupSize is nonzero only for the last item of a day group, which, because
                // groups are sorted newest-first, is its oldest recording.
                int groupSize = getGroupSize(position);
                if (groupSize != 0 && isGroupEnd(position)) { //最后一个（最先录制的）才显示title
                    // The group's last item stretches to fill the rest of its row. With 6 items,
                    // remainder is 2 and it gets span 3: four items fill row one, then item five
                    // (1) plus the last item (3) fill row two. A single-item group gets span 4; a
                    // group of 8 has remainder 0 and every item keeps span 1.
                    int remainder = getGroupSize(position) % mSpanCount;
                    return remainder != 0 ? mSpanCount - remainder + 1 : 1;
                }

                return 1;
            }
        });
        mAdapter.setData(mData);
        mJARecyclerView.setLayoutManager(manager);
        mJARecyclerView.setAdapter(mAdapter);
        mJARecyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                // Items in the final row of the oldest day group get a 50dp bottom offset; every
                // other item keeps the default offsets.
                int position = parent.getChildAdapterPosition(view);
                if (isLastGroup(position) && isLastRow(position)) {
                    outRect.bottom = (int) DisplayUtil.dip2px(VideoBackupExploreActivity.this,50F);
                } else {
                    super.getItemOffsets(outRect, view, parent, state);
                }
            }
        });
        // The header decoration reads each item's group title, its column code from getItemColumn
        // and its last-row flag; the literal 4 equals mSpanCount.
        mJARecyclerView.addItemDecoration(new VideoBackupStickyHeaderItemDecoration(this, 4, new VideoBackupStickyHeaderItemDecoration.Callback() {
            @Override
            public String getDate(int position) {
                // NO_POSITION yields an empty title rather than indexing mData.
                if (position != RecyclerView.NO_POSITION) {
                    return mData.get(position).getGroupTitle();
                }
                return "";
            }

            @Override
            public int getPosCode(int position) {
                return getItemColumn(position);
            }

            @Override
            public boolean isLastRow(int position) {
                return VideoBackupExploreActivity.this.isLastRow(position);
            }
        }));
        mAdapter.setOnItemClickListener(mOnItemClickListener);
        // A camera without a port uses its connect key as device key; otherwise the parent device
        // ID is used, as a string.
        mDeviceKey = TextUtils.isEmpty(mCameraInfo.getPort()) ? mCameraInfo.getConnectKey() : "" + mCameraInfo.getParent().getDeviceID();
        initData(null);
    }

    private void initData(String date) {
        // Group keys and titles are day strings, a Chinese year-month-day pattern or a US "yyyy
        // MMM d" one, formatted in GMT so every item of one day maps to one key.
        mDateFormat = isZh(this) ? new SimpleDateFormat("yyyy\u5e74 MM\u6708dd\u65e5") :
                new SimpleDateFormat("yyyy MMM d", Locale.US);
        mDateFormat.setTimeZone(TimeZone.getTimeZone("GMT"));
        final String downloadDir = FileUtil.getDownloadDir(null);
        File dir = new File(downloadDir);
        // When the download directory is missing or empty nothing is loaded, no loading dialog is
        // shown and mLoadDone stays false.
        final File[] fileList = dir.listFiles();
        if (fileList != null && fileList.length != 0) {
            mLoadingDialog.show();

            mCachedThreadPool.execute(new Runnable() {
                @Override
                public void run() {
                    File[] files = null;
                    // Only a child directory named exactly "backup" is searched; its entries are
                    // filtered to this device by getValidFiles.
                    for (File item : fileList) {
                        if (item.isDirectory() && item.getName().equals("backup")) {
                            File[] file = item.listFiles();
                            //过滤去掉不属于本设备的录像
                            files = getValidFiles(file);
                        }
                    }
                    // Without any matching backup files the screen routes straight to the backup
                    // configuration screen with the same camera list and channel, then closes
                    // itself.
                    if (files == null || files.length == 0) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                mLoadingDialog.dismiss();

                                Bundle bundle = new Bundle();
                                bundle.putSerializable("_camera_info_list", (Serializable) mCameraInfoList);
                                bundle.putSerializable("search_channel", mCurrentChannel);
                                Router.build("com.bravora.modulemain.activity.VideoBackupConfigActivity").with(bundle).go(VideoBackupExploreActivity.this);
                                finish();
                            }
                        });
                        return;
                    }
                    final List<com.bravora.modulemain.pojo.LocalResourceInfo> data = new ArrayList<>();
                    final Map<String, List<com.bravora.modulemain.pojo.LocalResourceInfo>> groupData = new HashMap<>();
                    final List<LocalResourceInfo> allData = new ArrayList<>();
                    for (int i = 0; i < files.length; i++) {
                        // Entries under 1024 bytes and names not ending in ".mp4" are skipped
                        // before any timestamp parsing.
                        if (files[i].length() < 1024) {
                            continue;
                        }
                        if(!files[i].getName().endsWith(".mp4")){
                            continue;
                        }
                        long fileTimeStamp = getFileTimeStamp(files[i]);
                        // A timestamp of -1 means the name gave no usable time, so the file is
                        // left out of every list.
                        if (fileTimeStamp != -1) {
                            if (mMinTime == 0) {
                                mMinTime = fileTimeStamp;
                            } else if (fileTimeStamp < mMinTime) {
                                mMinTime = fileTimeStamp;
                            }
                            long validDuration = MediaUtil.getVideoTrackDuration(files[i].getAbsolutePath());
                            // Each recording gets two records: the modulemain one for the grid and
                            // day groups, and a moduleperson one in mAllData that is handed to the
                            // gallery.
                            com.bravora.modulemain.pojo.LocalResourceInfo localResourceInfo = new com.bravora.modulemain.pojo.LocalResourceInfo();
                            localResourceInfo.setImage(false);
                            localResourceInfo.setVideoDuration(validDuration);
                            localResourceInfo.setFilePath(files[i].getAbsolutePath());
                            localResourceInfo.setTimeMillis(fileTimeStamp);
                            String dateFormat = mDateFormat.format(fileTimeStamp);
                            localResourceInfo.setGroupKey(dateFormat);
                            localResourceInfo.setGroupTitle(dateFormat);

                            List<com.bravora.modulemain.pojo.LocalResourceInfo> temp = null;
                            // Appends to the day's list, creating it on first use; re-putting an
                            // existing list is harmless.
                            if (groupData.containsKey(dateFormat)) {
                                temp = groupData.get(dateFormat);
                            } else {
                                temp = new ArrayList<>();
                            }
                            temp.add(localResourceInfo);
                            groupData.put(dateFormat, temp);
                            data.add(localResourceInfo);
                            //all data
                            LocalResourceInfo all = new LocalResourceInfo();
                            all.setChecked(false);
                            all.setFilePath(files[i].getAbsolutePath());
                            all.setVideoDuration(validDuration);
                            all.setTimeMillis(fileTimeStamp);
                            all.setImage(false);
                            allData.add(all);
                        }
                    }
                    //Sort by date
                    Collections.sort(data, new Comparator<com.bravora.modulemain.pojo.LocalResourceInfo>() {
                        @Override
                        public int compare(com.bravora.modulemain.pojo.LocalResourceInfo o1, com.bravora.modulemain.pojo.LocalResourceInfo o2) {
                            return Long.compare(o2.getTimeMillis(), o1.getTimeMillis());
                        }
                    });
                    Collections.sort(allData, new Comparator<LocalResourceInfo>() {
                        @Override
                        public int compare(LocalResourceInfo o1, LocalResourceInfo o2) {
                            return Long.compare(o2.getTimeMillis(), o1.getTimeMillis());
                        }
                    });
                    //Sort by date in group data
                    for (String key : groupData.keySet()) {
                        List<com.bravora.modulemain.pojo.LocalResourceInfo> r = groupData.get(key);
                        Collections.sort(r, new Comparator<com.bravora.modulemain.pojo.LocalResourceInfo>() {
                            @Override
                            public int compare(com.bravora.modulemain.pojo.LocalResourceInfo o1, com.bravora.modulemain.pojo.LocalResourceInfo o2) {
                                return Long.compare(o2.getTimeMillis(), o1.getTimeMillis());
                            }
                        });
                    }
                    // Hands off to mUpdateHandler on the main thread, which binds the adapter or
                    // shows the empty prompt.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            mData.addAll(data);
                            mGroupData.putAll(groupData);
                            mAllData.addAll(allData);
                            mUpdateHandler.handleMessage(mUpdateHandler.obtainMessage(1));
                        }
                    });
                }
            });
        }else{
            Log.d(TAG,"dirList is null");
        }
    }

    /**
     * Collects candidate files for mDeviceKey from the backup directory's entries. A directory
     * whose name's first underscore part equals the key contributes all its children; if it has
     * none it is deleted instead. A plain file counts only when its name splits into exactly five
     * parts and the third part, cut at its first '.', equals the key.
     */
    private File[] getValidFiles(File[] file) {
        List<File> files = new ArrayList<>();
        for (File item : file) {
            String[] videoInfo = item.getName().split("_");
            //if item is directory
            if(item.isDirectory()){
                if(videoInfo.length > 0){
                    if (mDeviceKey.equals(videoInfo[0])) {
                        File[] f = item.listFiles();
                        // Empty matching directories are removed from disk as a side effect of the
                        // scan.
                        if (f.length == 0) {
                            item.delete();
                        }else{
                            for (File it : f) {
                                files.add(it);
                            }
                        }
                    }
                }else{
                    //is dir
                    File[] f = item.listFiles();
                    if (f.length == 0) {
                        item.delete();
                    }else{
                        for(File it : f){
                            files.add(it);
                        }
                    }
                }
            }else{
                //if item is file
                if (videoInfo.length == 5) {
                    // For a name of five parts such as "123_a_KEY.x_b_c", deviceStr is "KEY.x" and
                    // the compared key becomes "KEY".
                    String deviceStr = videoInfo[2];
                    int i = deviceStr.indexOf('.');
                    String deviceKey = i == -1 ? deviceStr : deviceStr.substring(0, i);
                    if (mDeviceKey.equals(deviceKey)) {
                        files.add(item);
                    }
                }
            }
        }
        // The list is copied into an array of the same size and order.
        File[] f = new File[files.size()];
        for (int i = 0; i < f.length; i++) {
            f[i] = files.get(i);
        }
        return f;
    }

    /**
     * Deletes the given items from disk and from every in-memory collection in the background,
     * then refreshes the UI. Returns at once for null or empty input.
     */
    private void deleteFile(final List<com.bravora.modulemain.pojo.LocalResourceInfo> data) {
        if (data == null || data.size() == 0) {
            return;
        }
        final List<com.bravora.modulemain.pojo.LocalResourceInfo> items = new ArrayList<>(data);
        mCachedThreadPool.execute(new Runnable() {
            @Override
            public void run() {
                // Files are removed from disk first; the collections are updated afterwards
                // regardless of each file's deletion result.
                for (int i = 0; i < items.size(); i++) {
                    FileUtilsV2.deleteFile(items.get(i).getFilePath());
                }

                mTaskHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        for (int i = 0; i < items.size(); i++) {
                            com.bravora.modulemain.pojo.LocalResourceInfo item = items.get(i);
                            //get index by mData
                            int index = mData.indexOf(item);
                            if (index < 0) {
                                continue;
                            }
                            //remove by index
                            mData.remove(index);
                            mAllData.remove(index);
                            //assign the data by group
                            String groupKey = item.getGroupKey();
                            if (mGroupData.containsKey(groupKey)) {
                                List<com.bravora.modulemain.pojo.LocalResourceInfo> list = mGroupData.get(groupKey);
                                list.remove(item);
                                // A day whose list becomes empty is dropped, so later group lookups never
                                // see an empty list.
                                if (mGroupData.get(groupKey).size() == 0) {
                                    mGroupData.remove(groupKey);
                                }
                            }
                        }
                        //Update the minimum time for the whole group data
                        mMinTime = 0;
                        for (int i = 0; i < mData.size(); i++) {
                            if(mMinTime == 0){
                                mMinTime = mData.get(i).getTimeMillis();
                            }else if (mData.get(i).getTimeMillis() < mMinTime) {
                                mMinTime = mData.get(i).getTimeMillis();
                            }
                        }
                        // Runs on the main thread: the selection is cleared after the deletion
                        // consumed it, the adapter is rebound, and with no items left the empty
                        // prompt shows and edit mode is left.
                        mSelectedData.clear();
                        mAdapter.setData(mData);
                        mLoadingDialog.dismiss();
                        //if data is empty, show the empty prompt
                        if (mData.size() == 0) {
                            mPrompt.setVisibility(View.VISIBLE);
                            mLoadDone = false;
                            updateStatus(STATUS_NORMAL);
                        }
                        updateBottomStatus();
                        JAToast.show(VideoBackupExploreActivity.this, getSourceString(SrcStringManager.SRC_deviceSetting_Videobackup_Eliminar_success));
                    }
                });
            }
        });
    }

    /**
     * Copies each given recording into the system video directory under its file name plus ".mp4",
     * then on the main thread notifies the media store for that directory and shows a toast.
     */
    private void copyFile(final List<com.bravora.modulemain.pojo.LocalResourceInfo> data) {
        if (data == null || data.size() == 0) {
            return;
        }
        mLoadingDialog.show();
        mCachedThreadPool.execute(new Runnable() {
            @Override
            public void run() {
                // The target directory is prepared once before any copy runs.
                FileUtilsV2.checkVideoDir();
                for (int i = 0; i < data.size(); i++) {
                    FileUtilsV2.copyFile(data.get(i).getFilePath(), FileUtilsV2.getSystemVideoPath(FileUtilsV2.getFileName(data.get(i).getFilePath()) + ".mp4"));
                }
                mTaskHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        FileUtilsV2.notifyMediaChange(VideoBackupExploreActivity.this, FileUtilsV2.getSystemVideoPath(""), "video/*");
                        mLoadingDialog.dismiss();
                        JAToast.show(VideoBackupExploreActivity.this, getSourceString(SrcStringManager.SRC_deviceSetting_Videobackup_save_to_system_album));
                    }
                });
            }
        });
    }

    @OnClick(R.id.right_tv)
    public void onClickEdit(View view) {
        if(!mLoadDone){
            return;
        }
        // The right button cycles: normal enters edit with nothing selected, nothing-selected
        // becomes all-selected, all-selected clears the selection, and a partial selection becomes
        // all-selected.
        switch (mCurrentStatus) {
            case STATUS_SELECT_ALL:
                mCurrentStatus = STATUS_SELECT_ALL_CANCEL;
                break;
            case STATUS_SELECT_ALL_CANCEL:
                mCurrentStatus = STATUS_SELECT_ALL;
                break;
            case STATUS_NORMAL:
                mCurrentStatus = STATUS_SELECT_ALL;
                break;
            case STATUS_CLICK_CANCEL_ALL:
                mCurrentStatus = STATUS_SELECT_ALL_CANCEL;
                break;
        }
        updateStatus(mCurrentStatus);
    }

    @OnClick(R.id.right_fl)
    public void onDelete(View view) {
        // Does nothing when no item is selected, since showDeleteTipDialog returns early.
        showDeleteTipDialog();
    }

    @OnClick(R.id.tv_add)
    public void addVideo(View view) {
        // Adding a backup opens the configuration screen with the same camera and channel and
        // closes this one, so returning means a fresh load.
        Bundle bundle = new Bundle();
        bundle.putSerializable("_camera_info_list", (Serializable) mCameraInfoList);
        bundle.putSerializable("search_channel", mCurrentChannel);
        Router.build("com.bravora.modulemain.activity.VideoBackupConfigActivity").with(bundle).go(this);
        finish();
    }

    @OnClick(R.id.left_fl)
    public void onExitEdit(View view) {
        updateStatus(STATUS_NORMAL);
    }

    @OnClick(R.id.back_fl)
    public void onClickBack() {
        finish();
    }

    private void showDeleteTipDialog() {
        if(mSelectedData.size() == 0){
            return;
        }
        // The dialog is created once and reused; its texts and listener are reset on every show.
        if (mDeleteTipDialog == null) {
            mDeleteTipDialog = new DeleteTipDialog(this);
        }
        mDeleteTipDialog.show();
        mDeleteTipDialog.tipTitleTv.setText(getSourceString(SrcStringManager.SRC_deviceSetting_Videobackup_Eliminar_video));
        mDeleteTipDialog.tipContentTv.setText(getSourceString(SrcStringManager.SRC_deviceSetting_Videobackup_Eliminar_video_unrecover));
        mDeleteTipDialog.setListener(new DeleteTipDialog.OnItemClickListener() {
            @Override
            public void onClick(int which) {
                // Only the button reported as -1 confirms; it shows the loading dialog that
                // deleteFile dismisses when it finishes.
                if (which == -1) {
                    mDeleteTipDialog.dismiss();
                    mLoadingDialog.show();
                    deleteFile(mSelectedData);
                }
            }
        });
    }

    private void updateStatus(int status) {
        this.mCurrentStatus = status;
        // switchBottom reads mCurrentStatus, so the new status must be stored before the bottom
        // bars are swapped.
        switchBottom();
        switch (status) {
            case STATUS_SELECT_ALL:
                backFl.setVisibility(View.GONE);
                leftFl.setVisibility(View.VISIBLE);
                leftTv.setText(getSourceString(SrcStringManager.SRC_cancel));
                rightTv.setText(getSourceString(SrcStringManager.SRC_selectAll));
                mAdapter.setMode(true);
                //cancel all choose item
                selectNone();
                setBaseTitle(String.format(getSourceString(SrcStringManager.SRC_chosen_number), 0));
                break;
            case STATUS_SELECT_ALL_CANCEL:
                backFl.setVisibility(View.GONE);
                leftFl.setVisibility(View.VISIBLE);
                leftTv.setText(getSourceString(SrcStringManager.SRC_cancel));
                rightTv.setText(getSourceString(SrcStringManager.SRC_selectAll_cancel));
                mAdapter.setMode(true);
                // Selecting everything fills mSelectedData from mData; the title shows the count
                // returned by the adapter.
                int size = selectAll();
                setBaseTitle(String.format(getSourceString(SrcStringManager.SRC_chosen_number), size));
                break;
            case STATUS_NORMAL:
                backFl.setVisibility(View.VISIBLE);
                leftFl.setVisibility(View.GONE);
                rightTv.setText(getSourceString(SrcStringManager.SRC_edit));
                mAdapter.setMode(false);
                selectNone();
                setBaseTitle(getSourceString(SrcStringManager.SRC_deviceSetting_videoBackup));
                break;
            // The partial-selection state only relabels the buttons; the adapter mode and the
            // current selection stay as they are.
            case STATUS_CLICK_CANCEL_ALL:
                backFl.setVisibility(View.GONE);
                leftFl.setVisibility(View.VISIBLE);
                leftTv.setText(getSourceString(SrcStringManager.SRC_cancel));
                rightTv.setText(getSourceString(SrcStringManager.SRC_selectAll));
                break;
        }
    }

    private void switchBottom() {
        // Normal mode shows the add bar and edit modes show the delete card. The swap only runs
        // when the current visibility pair is the opposite one, so moving between edit states
        // never re-animates.
        if (mCurrentStatus == STATUS_NORMAL) {
            if (bottomAddLl.getVisibility() == View.GONE && bottomEditCv.getVisibility() == View.VISIBLE) {
                scrollView(bottomEditCv, DOWN);
                // The incoming bar starts 300ms later, matching the outgoing slide's duration, so
                // the two bars do not overlap.
                mAnimationHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        scrollView(bottomAddLl, UP);
                    }
                }, 300);
            }
        } else {
            if (bottomAddLl.getVisibility() == View.VISIBLE && bottomEditCv.getVisibility() == View.GONE) {
                scrollView(bottomAddLl, DOWN);
                mAnimationHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        scrollView(bottomEditCv, UP);
                    }
                }, 300);
            }
        }
    }

    private void scrollView(final View view, int direction) {
        switch (direction) {
            case UP:
                // The view is made visible first and slides up from 1.5 times its own height below
                // its place to its final position over 300ms.
                view.setVisibility(View.VISIBLE);
                TranslateAnimation up = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 1.5F, Animation.RELATIVE_TO_SELF, 0);
                up.setDuration(300);
                view.setAnimation(up);
                break;
            case DOWN:
                // Slides the view down by 1.5 times its own height over 300ms and sets it GONE
                // only when the animation ends.
                TranslateAnimation down = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 1.5F);
                down.setDuration(300);
                down.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        view.setVisibility(View.GONE);
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });
                view.setAnimation(down);
                break;
        }
    }

    private int selectAll() {
        mSelectedData.clear();
        // mSelectedData mirrors every item in mData, which is what the delete dialog passes on.
        mSelectedData.addAll(mData);
        updateBottomStatus();
        return mAdapter.setAllCheck(true);
    }

    private void selectNone() {
        // Clears the adapter's check flags as well as the list, so the grid and mSelectedData
        // agree.
        mAdapter.setAllCheck(false);
        mSelectedData.clear();
        updateBottomStatus();
    }

    private void updateBottomStatus() {
        // The delete control is enabled at full opacity with a selection and disabled at 0.6 alpha
        // without one.
        deleteTv.setText(getSourceString(SrcStringManager.SRC_delete));
        deleteIv.setImageResource(R.mipmap.icon_videobackup_delete);
        if (mSelectedData.size() > 0) {
            deleteIv.setEnabled(true);
            bottomEditCv.setAlpha(1);
        } else {
            deleteIv.setEnabled(false);
            bottomEditCv.setAlpha(0.6F);
        }
    }

    @Override
    public void onResourceRefresh(int position) {
        com.bravora.modulemain.pojo.LocalResourceInfo data = mData.get(position);
        mSelectedData.clear();
        mSelectedData.add(data);
        deleteFile(mSelectedData);
    }

    /**
     * Checks whether the item at the position is the last one of its group.
     *
     * @param position current position
     * @return check is end
     */
    private boolean isGroupEnd(int position) {
        com.bravora.modulemain.pojo.LocalResourceInfo file = mData.get(position);
        List<com.bravora.modulemain.pojo.LocalResourceInfo> list = mGroupData.get(file.getGroupKey());
        // The match is by identity against the last element of the day list, which is the day's
        // oldest item after sorting.
        if (list != null && list.size() > 0 && list.get(list.size() - 1) == file) {
            return true;
        }
        return false;
    }

    /**
     * Gives a column code for the header decoration from the item's index i within its day list.
     * Index 0 gives 0, 1 to 3 give i+11 (for example 12), index 4 falls through to 10, and past
     * that a multiple of 4 gives 2 while others give i%4+31 (index 5 gives 32). An item not found
     * in its list also gives 10.
     */
    private int getItemColumn(int position) {
        com.bravora.modulemain.pojo.LocalResourceInfo file = mData.get(position);
        List<com.bravora.modulemain.pojo.LocalResourceInfo> list = mGroupData.get(file.getGroupKey());
        if (list != null) {
            for (int i = 0; i < list.size(); i++) {
                if (file == list.get(i)) {
                    if (i == 0) {
                        return 0;
                    } else if (i < mSpanCount) {
                        return i + 11;
                    } else if (i >= mSpanCount) {
                        int order = i % mSpanCount;
                        if (order == 0) {
                            return 2;
                        } else {
                            return order + 31;
                        }
                    }
                    break;
                }
            }
        }
        return 10;
    }

    /**
     * check item is last row in current group
     *
     * @param position position of current item,index on the list
     * @return result
     */
    private boolean isLastRow(int position) {
        com.bravora.modulemain.pojo.LocalResourceInfo file = mData.get(position);
        List<com.bravora.modulemain.pojo.LocalResourceInfo> list = mGroupData.get(file.getGroupKey());
        for (int i = 0; i < list.size(); i++) {
            if (file == list.get(i)) {
                // True when the item lies within the trailing remainder of its group. With 6 items
                // the remainder is 2, so indexes 4 and 5 qualify; when the size is a multiple of 4
                // the remainder is 0 and no item qualifies.
                if (list.size() - i <= list.size() % mSpanCount) {
                    Log.d(TAG, "group:" + file.getGroupKey() + " isLastRow:" + i);
                    return true;
                }
            }
        }
        return false;
    }

    private boolean isLastGroup(int position) {
        com.bravora.modulemain.pojo.LocalResourceInfo file = mData.get(position);
        // The oldest group's key is rebuilt by formatting mMinTime with the current day
        // format; only an item whose group key equals it counts as the last group.
        String groupKey = mDateFormat.format(mMinTime);
        if (file.getGroupKey().equals(groupKey)) {
            Log.d(TAG, " is last group:" + file.getGroupKey());
            return true;
        }
        return false;
    }

    private int getGroupSize(int position) {
        // Returns the group's size only for its last item and 0 for every other item, so span
        // stretching applies once per group.
        com.bravora.modulemain.pojo.LocalResourceInfo file = mData.get(position);
        List<com.bravora.modulemain.pojo.LocalResourceInfo> list = mGroupData.get(file.getGroupKey());
        if (list != null && list.size() > 0 && list.get(list.size() - 1) == file) {
            return list.size();
        }
        return 0;
    }

    final LocalResourcesRecycleAdapter.OnItemClickListener mOnItemClickListener = new LocalResourcesRecycleAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(View view, int position, int viewType) {
            // In every edit state a tap updates the selection from the item's checked flag:
            // checked adds it, unchecked removes it.
            if (mCurrentStatus == STATUS_SELECT_ALL || mCurrentStatus == STATUS_SELECT_ALL_CANCEL || mCurrentStatus == STATUS_CLICK_CANCEL_ALL) {
                if (mData.get(position).isChecked()) {
                    mSelectedData.add(mData.get(position));

                    // Checking the last unselected item switches to the all-selected state, whose
                    // selectAll rebuilds the selection from mData.
                    if (mSelectedData.size() == mData.size()) {
                        updateStatus(STATUS_SELECT_ALL_CANCEL);
                    }
                } else {
                    mSelectedData.remove(mData.get(position));
                    // Any uncheck leaves a partial selection, which moves to the state whose
                    // button reads select all.
                    if (mSelectedData.size() < mData.size()) {
                        updateStatus(STATUS_CLICK_CANCEL_ALL);
                    }
                }
                updateBottomStatus();
                setBaseTitle(String.format(getSourceString(SrcStringManager.SRC_chosen_number), mSelectedData.size()));
            } else {
                Bundle bundle = new Bundle();
                // In normal mode the gallery gets the whole of mAllData with the tapped position
                // as start index, valid because mAllData is sorted in the same order as mData.
                bundle.putSerializable("INTENT_FILE_LIST", (ArrayList) mAllData);
                bundle.putInt("INTENT_FILE_INDEX", position);
                Router.build("com.bradelor.moduleperson.activity.resource.NativeGalleryActivity").with(bundle).go(VideoBackupExploreActivity.this);
            }
        }
    };

    private long getFileTimeStamp(File file) {
        String fileName = file.getName();
        if (!TextUtils.isEmpty(fileName)) {
            try {
                String[] split = fileName.split("_");

                // Names of two or four underscore parts take the file's last-modified time. Names
                // of five parts use the first part as a number, unless it contains a letter, which
                // gives -1. For "123_a_b_c_d" the result is 123; any other part count, or a parse
                // error, gives -1.
                if (split.length == 2 || split.length == 4) {
                    return file.lastModified();
                } else if (split.length == 5) {
                    int index = fileName.indexOf("_");
                    if (index > -1 && index < fileName.length()) {
                        String deviceStr = fileName.substring(0, index);
                        // Names whose first part contains letters carry no timestamp
                        String validCheckRegex = ".*[a-zA-Z]+.*";
                        Pattern pattern = Pattern.compile(validCheckRegex);
                        Matcher matcher = pattern.matcher(deviceStr);
                        if (matcher.matches()) {
                            return -1;
                        } else {
                            //The timestamp is the part before the first underscore
                            return Long.parseLong(fileName.substring(0, index));
                        }
                    }
                }

            } catch (Exception e) {
                // A failed parse is logged and falls through to -1, so the file is skipped rather
                // than aborting the scan.
                e.printStackTrace();
            }
        }
        return -1;
    }

    /**
     * Receives message 1 from the loader on the main thread; any other message is ignored.
     */
    final Handler mUpdateHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                mLoadingDialog.dismiss();
                // The adapter is rebound and editing is allowed only when the scan produced items;
                // otherwise the empty prompt shows.
                if (mData.size() > 0) {
                    mAdapter.setData(mData);
                    mLoadDone = true;
                } else {
                    mPrompt.setVisibility(View.VISIBLE);
                    mLoadDone = false;
                }
            }
        }
    };
}
