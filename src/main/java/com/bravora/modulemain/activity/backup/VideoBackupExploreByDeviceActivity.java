/*
 * Shows the mp4 recordings found under the backup directory in a four-column grid grouped by
 * parent folder, lets the user select and delete them, and opens a gallery on a tap. A background
 * scan fills mData, the per-folder lists in mGroupData and the parallel mAllData, then a
 * main-thread message shows the list and sets mLoadDone, which the edit button needs. The layout
 * helpers look each item up in mGroupData to size a folder's last cell, pad the final row and give
 * header codes to the sticky-header decoration. Edit mode moves through four status values whose
 * labels, adapter check mode, selection and bottom delete bar are all set by updateStatus;
 * deletions run on the pool and post their result back to the main thread.
 */
package com.bravora.modulemain.activity.backup;

import android.content.DialogInterface;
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
import com.bravora.commonutils.utils.DisplayUtil;
import com.bravora.commonutils.utils.FileUtil;
import com.bravora.commonutils.utils.MediaUtil;
import com.bravora.commonutils.weight.JARecyclerView;
import com.bravora.commonutils.weight.JAToast;
import com.bravora.modulemain.R;
import com.bravora.modulemain.R2;
import com.bravora.modulemain.adapter.LocalResourcesRecycleAdapter;
import com.bravora.modulemain.base.BaseActivity;
import com.bravora.modulemain.decoration.VideoBackupStickyHeaderItemDecoration;
import com.bravora.modulemain.dialog.DeleteTipDialog;
import com.bravora.modulemain.utils.FileUtilsV2;
import com.bravora.modulesrc.SrcStringManager;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Registered with the router under this path; the listener interface lets a deletion reported
 * elsewhere remove an item here through onResourceRefresh.
 */
@Route("com.bravora.modulemain.activity.VideoBackupExploreByDeviceActivity")
public class VideoBackupExploreByDeviceActivity extends BaseActivity implements ResourceRefreshEvent.OnResourceRefreshListener{

    private final String TAG = "VideoBackupExplore";
    /**
     * The four status values drive updateStatus and onClickEdit: STATUS_SELECT_ALL is edit mode
     * with nothing selected and the right button offering select-all, STATUS_SELECT_ALL_CANCEL has
     * every item selected, STATUS_CLICK_CANCEL_ALL is a partial selection reached from an item
     * click, STATUS_NORMAL is browsing.
     */
    private final int STATUS_SELECT_ALL = 10;//编辑状态 底部出现删除按钮 顶部 取消、全选、已选择 0
    private final int STATUS_SELECT_ALL_CANCEL= 11;//已经全选  底部出现删除按钮  顶部 取消、全选取消
    private final int STATUS_NORMAL = 12;//正常 显示列表 顶部 返回、编辑
    private final int STATUS_CLICK_CANCEL_ALL = 13;//取消全选 底部出现删除按钮  点击列表 顶部 取消、全选
    private int mCurrentStatus;
    /**
     * Direction codes for scrollView: DOWN hides the bottom delete bar, UP shows it.
     */
    private final int DOWN = 20;
    private final int UP = 21;

    @BindView(R2.id.common_title_back_fl)
    FrameLayout backFl;//点击返回
    @BindView(R2.id.common_title_left_fl)
    FrameLayout leftFl;//点击取消
    @BindView(R2.id.common_title_left_tv)
    TextView leftTv;
    @BindView(R2.id.common_title_right_fl)
    FrameLayout rightFl;//点击编辑或者全选
    @BindView(R2.id.common_title_right_tv)
    TextView rightTv;

    @BindView(R2.id.recycler_view)
    JARecyclerView mJARecyclerView;
    @BindView(R2.id.empty_tv)
    TextView mEmptyTv;
    private LocalResourcesRecycleAdapter mAdapter;
    /**
     * Every valid file in scan order; adapter positions index this list, and mAllData must keep
     * the same order because deleteFile and the gallery reuse the same index for both.
     */
    private List<com.bravora.modulemain.pojo.LocalResourceInfo> mData;//所有数据
    /**
     * Items currently checked in edit mode; deleteFile receives this list itself, so it is only
     * cleared after the background loop has finished, inside the posted result.
     */
    private List<com.bravora.modulemain.pojo.LocalResourceInfo> mSelectedData;//选择的数据
    /**
     * Items keyed by their parent folder name, each list in scan order; the last entry of a list
     * marks the group's final grid cell for the span and padding helpers, and emptied lists are
     * removed on delete.
     */
    private Map<String,List<com.bravora.modulemain.pojo.LocalResourceInfo>> mGroupData;

    @BindView(R2.id.bottom_edit_cv)
    CardView bottomEditCv;
    @BindView(R2.id.delete_iv)
    ImageView deleteIv;
    @BindView(R2.id.delete_tv)
    TextView deleteTv;

    private DeleteTipDialog mDeleteTipDialog;
    @BindView(R2.id.prompt_ll)
    LinearLayout mPrompt;

    private LoadingDialog mLoadingDialog;

    /**
     * Grid width shared by the layout manager, adapter and sticky header; getItemColumn and
     * isLastRow use a literal 4, so changing this value alone breaks their row math.
     */
    private final int mSpanCount = 4;

    //线程池
    private ExecutorService mCachedThreadPool = Executors.newCachedThreadPool();

    /**
     * Main-thread handler that deleteFile uses to hand its result back to the UI.
     */
    private Handler mTaskHandler = new Handler(Looper.getMainLooper());


    /**
     * initView starts the background scan before the status is set; the initial STATUS_NORMAL also
     * sets the title and clears the still empty selection.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.video_backup_explore_by_device_activity_layout);
        ButterKnife.bind(this);
        initView();
        updateStatus(STATUS_NORMAL);
    }

    /**
     * In any edit status Back only returns to browsing and clears the selection; only from
     * STATUS_NORMAL does it leave the screen.
     */
    @Override
    public void onBackPressed() {
        if (mCurrentStatus == STATUS_NORMAL){
            super.onBackPressed();
        }else {
            updateStatus(STATUS_NORMAL);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops new scans or deletions from being submitted; tasks already submitted still run,
        // and the refresh listener is detached from the shared event.
        mCachedThreadPool.shutdown();
        ResourceRefreshEvent.getInstance().setOnResourceRefreshListener(null);
    }

    private void initView() {
        // In right-to-left locales the back arrow is flipped to point the other way.
        if (TextUtilsCompat.getLayoutDirectionFromLocale(Locale.getDefault()) == ViewCompat.LAYOUT_DIRECTION_RTL){
            backFl.setRotation(180.0f);
        }

        setBaseTitle(getSourceString(SrcStringManager.SRC_deviceSetting_videoBackup));

        mEmptyTv.setText(getSourceString(SrcStringManager.SRC_me_nothing));

        rightFl.setVisibility(View.VISIBLE);

        mAdapter = new LocalResourcesRecycleAdapter(this,mSpanCount);

        // All lists are created before the adapter is given mData and before initData starts the
        // scan that fills them.
        mData = new ArrayList<>();
        mSelectedData = new ArrayList<>();
        mGroupData = new HashMap<>();
        mAllData = new ArrayList<>();
        mLoadingDialog = new LoadingDialog(this);

        //初始化长度是4的GridLayoutManager
        GridLayoutManager manager = new GridLayoutManager(this,mSpanCount);
        //根据position返回该item占据的格子，如果是一组的最后一个，返回占据没有填满的格子
        manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            // Every cell spans 1 except a group's last item, which stretches to fill the rest of
            // its row so the next group starts on a fresh row.
            @Override
            public int getSpanSize(int position) {
                // getGroupSize is non-zero only for the last item of a group, so the isGroupEnd
                // check below repeats the same test.
                int size = getGroupSize(position);
                if (size == 0){
                    return 1;
                }else if (!isGroupEnd(position)){
                    return 1;
                }

                // Example with 4 columns: a group of 6 leaves 2 in its last row, so item 6 spans 1
                // + (4 - 2) = 3 and together with item 5 fills 4 cells; a group of 8 ends on a
                // full row and keeps span 1.
                if (getGroupSize(position) % mSpanCount == 0){
                    return 1;
                }

                //在最后一行会返回指定的
                return 1 + (mSpanCount - (getGroupSize(position) % mSpanCount));
            }
        });

        mAdapter.setData(mData);
        mJARecyclerView.setLayoutManager(manager);

        mJARecyclerView.setAdapter(mAdapter);

        mJARecyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                // Adapter position of the child; the helpers below index mData with it.
                int position = parent.getChildAdapterPosition(view);

                // Only cells in the final row of the last group get 50dp of extra bottom space;
                // every other cell keeps the default offsets.
                if (isLastGroup(position) && isLastRow(position)){
                    outRect.bottom = (int) DisplayUtil.dip2px(VideoBackupExploreByDeviceActivity.this,50);
                }else {
                    super.getItemOffsets(outRect, view, parent, state);
                }
            }
        });

        // The sticky header decoration asks back for a position's group title, its column code
        // from getItemColumn and whether it sits in the group's last row; position -1 yields an
        // empty title.
        mJARecyclerView.addItemDecoration(new VideoBackupStickyHeaderItemDecoration(
                this,mSpanCount,new VideoBackupStickyHeaderItemDecoration.Callback() {

            @Override
            public String getDate(int position) {
                if (position != -1){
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
                return VideoBackupExploreByDeviceActivity.this.isLastRow(position);
            }
        }));

        mAdapter.setOnItemClickListener(mOnItemClickListener);

        // Registers on the shared singleton so a deletion reported elsewhere calls
        // onResourceRefresh; onDestroy clears it again.
        ResourceRefreshEvent.getInstance().setOnResourceRefreshListener(this);

        // Starts the scan; until it reports data, mLoadDone stays false and the edit button does
        // nothing.
        initData(FileUtil.getBackupDir());
    }

    /**
     * 传入拉远录像文件根路径
     * @param rootDir
     */
    private void initData(final String rootDir){
        File rootFile = new File(rootDir);
        File[] files = rootFile.listFiles();
        // An empty or unreadable root shows the empty prompt and returns before the loading
        // dialog is shown, so mLoadDone stays false.
        if (files == null || files.length == 0){
            Log.d(TAG,"dir is null");
            mPrompt.setVisibility(View.VISIBLE);
            return;
        }

        mLoadingDialog.show();

        mCachedThreadPool.execute(new Runnable() {
            @Override
            public void run() {
                // The whole tree is scanned off the main thread; recursionFile also fills
                // mGroupData and mAllData as it goes, and the result is added to mData on the
                // main thread before message 1 to mUpdateHandler shows it.
                final List<com.bravora.modulemain.pojo.LocalResourceInfo> result = recursionFile(rootDir);
                mUpdateHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        mData.addAll(result);
                        mUpdateHandler.sendEmptyMessage(1);
                    }
                });
            }
        });
    }

    /**
     * Parallel copy of mData in the person-module type, handed to the gallery; entries are
     * appended and removed at the same index as in mData.
     */
    private List<LocalResourceInfo> mAllData;
    /**
     * 遍历拉远录像目录，找出有效的mp4文件
     * @param rootDir 文件目录根路径
     * @return
     */
    public List<com.bravora.modulemain.pojo.LocalResourceInfo> recursionFile(String rootDir){
        File rootFile = new File(rootDir);
        List<com.bravora.modulemain.pojo.LocalResourceInfo> list = new ArrayList<>();
        // Entries are taken in the order listFiles returns them, and that order becomes the order
        // of mData, mAllData and each group list.
        File[] files = rootFile.listFiles();
        if (files == null || files.length == 0){
            Log.d(TAG,"dir is null");
            return list;
        }

        for (int i = 0; i < files.length; i++) {
            // Any entry whose length() is under 1024 bytes is skipped, directories included,
            // before checking whether it is a folder or an mp4 file.
            if (files[i].length() >= 1024){
                if (files[i].isDirectory()){
                    // Subfolders are scanned depth-first and their items appended in place, so the
                    // items of one subfolder appear together in the result.
                    list.addAll(recursionFile(files[i].getAbsolutePath()));
                }else if (files[i].getName().endsWith(".mp4") ){
                    // Only mp4 files whose name starts with a numeric timestamp before the first
                    // underscore are kept; getFileTimeStamp returns -1 otherwise.
                    long time = getFileTimeStamp(files[i].getName());
                    if (time != -1){

                        //如果文件合格的话的将存储数据存储起来
                        long duration = MediaUtil.getVideoTrackDuration(files[i].getAbsolutePath());
                        // The displayed record takes its group title from the parent folder name
                        // after its first underscore and uses the full folder name as its group
                        // key.
                        com.bravora.modulemain.pojo.LocalResourceInfo info = new com.bravora.modulemain.pojo.LocalResourceInfo();
                        info.setImage(false);
                        info.setVideoDuration(duration);
                        info.setFilePath(files[i].getAbsolutePath());
                        info.setTimeMillis(time);
                        String fileParnetName = files[i].getParentFile().getName();
                        info.setGroupTitle(getGroupTitle(files[i].getParentFile().getName()));
                        info.setGroupKey(files[i].getParentFile().getName());

                        List<com.bravora.modulemain.pojo.LocalResourceInfo> dataList = null;
                        // The group list is created on first use and stored back below, so files
                        // in folders with the same name share one group.
                        if (mGroupData.containsKey(fileParnetName)){
                            dataList = mGroupData.get(fileParnetName);
                        }else {
                            dataList = new ArrayList<>();
                        }
                        dataList.add(info);

                        // A second, unchecked record with the same path, duration and time is
                        // appended to mAllData in step with the returned list, keeping the two
                        // indexes aligned.
                        LocalResourceInfo allDataInfo = new LocalResourceInfo();
                        allDataInfo.setChecked(false);
                        allDataInfo.setFilePath(files[i].getAbsolutePath());
                        allDataInfo.setVideoDuration(duration);
                        allDataInfo.setTimeMillis(time);
                        allDataInfo.setImage(false);
                        mAllData.add(allDataInfo);

                        mGroupData.put(fileParnetName,dataList);

                        list.add(info);
                    }
                }
            }
        }
        return list;
    }

    //刷新列表
    private final Handler mUpdateHandler = new Handler(Looper.getMainLooper()){
        @Override
        public void handleMessage(Message msg) {
            // Message 1 is the only one sent, after the scan; it runs on the main thread so it may
            // touch views.
            if (msg.what == 1){
                mLoadingDialog.dismiss();
                // With data the list is refreshed and editing enabled; with none the empty prompt
                // is shown and mLoadDone stays false, so the edit button stays inert.
                if (mData.size() > 0){
                    mAdapter.setData(mData);
                    mLoadDone = true;
                }else {
                    mPrompt.setVisibility(View.VISIBLE);
                    mLoadDone = false;
                }
            }
        }
    };

    /**
     * 根据传入的集合删除指定的文件，同时把列表内的数据也删除
     * @param list
     */
    private void deleteFile(final List<com.bravora.modulemain.pojo.LocalResourceInfo> list){
        if (list == null || list.size() == 0){
            return;
        }

        // Files are deleted on a pool thread; the lists and the UI only change in the Runnable
        // posted to mTaskHandler at the end.
        mCachedThreadPool.execute(new Runnable() {
            @Override
            public void run() {
                //先删除存储文件
                for (int i = 0; i < list.size(); i++) {
                    // All files are removed from storage first, before any list entry is touched.
                    FileUtilsV2.deleteFile(list.get(i).getFilePath());
                }

                mTaskHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        //然后把列表数据删除
                        for (int i = 0; i < list.size(); i++) {
                            com.bravora.modulemain.pojo.LocalResourceInfo localResourceInfo = list.get(i);
                            // indexOf finds the item in mData and the same index is removed from mAllData,
                            // which relies on both lists sharing one order.
                            int position = mData.indexOf(localResourceInfo);
                            mData.remove(position);
                            mAllData.remove(position);
                            String fileParnetName = localResourceInfo.getGroupKey();

                            // The item is also dropped from its folder group, and a group left empty is
                            // removed so the span and header helpers no longer see it.
                            if (mGroupData.containsKey(fileParnetName)){
                                mGroupData.get(fileParnetName).remove(localResourceInfo);
                                if (mGroupData.get(fileParnetName).size() == 0){
                                    mGroupData.remove(fileParnetName);
                                }
                            }
                        }

                        // Back on the main thread the selection is cleared only now that the loop
                        // is done with it, the adapter gets the trimmed list and the loading
                        // dialog closes.
                        mSelectedData.clear();
                        mAdapter.setData(mData);
                        mLoadingDialog.dismiss();

                        // Deleting the last item shows the empty prompt, disables editing and
                        // returns to browsing.
                        if (mData.size() == 0){
                            mPrompt.setVisibility(View.VISIBLE);
                            mLoadDone = false;
                            updateStatus(STATUS_NORMAL);
                        }

                        // Refreshes the delete bar for the now empty selection, then reports
                        // success after every run.
                        updateBottomStatus();
                        JAToast.show(VideoBackupExploreByDeviceActivity.this,getSourceString(SrcStringManager.SRC_deviceSetting_Videobackup_Eliminar_success));
                    }
                });
            }
        });
    }

    /**
     * The right button cycles the edit status and needs a finished, non-empty scan: from browsing
     * it enters edit mode with nothing selected, from nothing selected it selects all, from all
     * selected it clears all, and from a partial selection it selects all.
     */
    @OnClick(R2.id.common_title_right_fl)
    public void onClickEdit(View view){
        if (!mLoadDone){
            return;
        }
        switch (mCurrentStatus){
            case STATUS_SELECT_ALL://全选 切换到 取消全选，用来处理点击右侧全选的切换
                mCurrentStatus = STATUS_SELECT_ALL_CANCEL;
                break;
            case STATUS_SELECT_ALL_CANCEL://取消全选切换到全选，用来处理点击右侧取消全选
                mCurrentStatus = STATUS_SELECT_ALL;
                break;
            case STATUS_NORMAL: //由正常状态进入编辑状态，用来处理点击右侧编辑
                mCurrentStatus = STATUS_SELECT_ALL;
                break;
            case STATUS_CLICK_CANCEL_ALL://全选取消切换回全选
                mCurrentStatus = STATUS_SELECT_ALL_CANCEL;
                break;
        }
        updateStatus(mCurrentStatus);
    }

    /**
     * The left Cancel button always returns to browsing, which clears the selection and hides the
     * delete bar.
     */
    @OnClick(R2.id.common_title_left_fl)
    public void onExitEdit(View view){
        updateStatus(STATUS_NORMAL);
    }

    @OnClick(R2.id.bottom_edit_cv)
    public void onDelete(View view){
        showDeleteTipDialog();
    }

    private void showDeleteTipDialog(){
        // Nothing happens with an empty selection, so a tap on the dimmed delete bar does not open
        // the dialog.
        if (mSelectedData.size() == 0){
            return;
        }
        // The dialog is built once and reused; its texts and listener are set again on every show.
        if (mDeleteTipDialog == null){
            mDeleteTipDialog = new DeleteTipDialog(this);
        }

        mDeleteTipDialog.show();
        mDeleteTipDialog.tipTitleTv.setText(getSourceString(SrcStringManager.SRC_deviceSetting_Videobackup_Eliminar_video));
        mDeleteTipDialog.tipContentTv.setText(getSourceString(SrcStringManager.SRC_deviceSetting_Videobackup_Eliminar_video_unrecover));
        mDeleteTipDialog.setListener(new DeleteTipDialog.OnItemClickListener() {
            @Override
            public void onClick(int which) {
                // Only the positive button deletes; the loading dialog stays up until deleteFile's
                // posted result closes it.
                if (which == DialogInterface.BUTTON_POSITIVE){
                    mDeleteTipDialog.dismiss();
                    mLoadingDialog.show();
                    deleteFile(mSelectedData);
                }
            }
        });
    }

    /*
    是否数据加载完成
     */
    private boolean mLoadDone = false;

    /**
     * 切换状态 底部 -> 是否显示删除按钮 顶部 -> 布局样式
     * @param status
     */
    private void updateStatus(int status){
        // The status is stored before switchBottom runs, because switchBottom reads mCurrentStatus
        // to decide whether to show or hide the delete bar.
        this.mCurrentStatus = status;
        switchBottom();

        switch (status){
            case STATUS_SELECT_ALL:

                backFl.setVisibility(View.GONE);
                leftFl.setVisibility(View.VISIBLE);
                leftTv.setText(getSourceString(SrcStringManager.SRC_cancel));
                rightTv.setText(getSourceString(SrcStringManager.SRC_selectAll));

                mAdapter.setMode(true);
                // Entering edit mode starts with nothing checked and the title showing 0 chosen.
                selectNone();
                setBaseTitle(String.format(getSourceString(SrcStringManager.SRC_chosen_number),0));
                break;

            case STATUS_SELECT_ALL_CANCEL:

                backFl.setVisibility(View.GONE);
                leftFl.setVisibility(View.VISIBLE);
                leftTv.setText(getSourceString(SrcStringManager.SRC_cancel));
                rightTv.setText(getSourceString(SrcStringManager.SRC_selectAll_cancel));

                mAdapter.setMode(true);
                // selectAll fills mSelectedData from mData and the count the adapter returns goes
                // into the title.
                setBaseTitle(String.format(getSourceString(SrcStringManager.SRC_chosen_number),selectAll()));
                break;

            // Reached from an item click with a partial selection, so only the button labels
            // change and the current checks are left as they are.
            case STATUS_CLICK_CANCEL_ALL:

                backFl.setVisibility(View.GONE);
                leftFl.setVisibility(View.VISIBLE);
                leftTv.setText(getSourceString(SrcStringManager.SRC_cancel));
                rightTv.setText(getSourceString(SrcStringManager.SRC_selectAll));

                break;
            case STATUS_NORMAL:

                backFl.setVisibility(View.VISIBLE);
                leftFl.setVisibility(View.GONE);
                rightTv.setText(getSourceString(SrcStringManager.SRC_edit));

                // Leaving edit mode turns off the adapter's check mode and drops any selection.
                mAdapter.setMode(false);
                selectNone();
                setBaseTitle(getSourceString(SrcStringManager.SRC_deviceSetting_videoBackup));
                break;
        }
    }

    /**
     * 切换底部编辑布局的显示/隐藏
     */
    private void switchBottom(){
        if (mCurrentStatus == STATUS_NORMAL){
            // Each branch animates only when the bar's visibility differs from the target, so
            // repeated status changes do not replay the slide.
            if (bottomEditCv.getVisibility() == View.VISIBLE){
                scrollView(bottomEditCv,DOWN);
            }
        }else {
            if (bottomEditCv.getVisibility() == View.GONE){
                scrollView(bottomEditCv,UP);
            }
        }
    }

    /**
     * 底部编辑布局由下到上或者由上到下的动画
     * @param view
     * @param type
     */
    private void scrollView(final View view, int type){
        switch (type){
            case DOWN:
                // Slides the view down by one and a half times its own height over 300 ms, then
                // sets it GONE when the animation ends; that visibility change is what
                // switchBottom checks next time.
                TranslateAnimation animation = new TranslateAnimation(
                        Animation.RELATIVE_TO_SELF,0f,Animation.RELATIVE_TO_SELF,0f,Animation.RELATIVE_TO_SELF,0f,  Animation.RELATIVE_TO_SELF,1.5f);
                animation.setDuration(300);

                animation.setAnimationListener(new Animation.AnimationListener() {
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

                view.startAnimation(animation);
                break;

            case UP:
                // The view is made VISIBLE first, then slides up from one and a half heights below
                // into its resting place.
                view.setVisibility(View.VISIBLE);
                TranslateAnimation translateAnimation = new TranslateAnimation(
                        Animation.RELATIVE_TO_SELF,0f,Animation.RELATIVE_TO_SELF,0f,Animation.RELATIVE_TO_SELF,1.5f,  Animation.RELATIVE_TO_SELF,0f
                );
                translateAnimation.setDuration(300);
                view.setAnimation(translateAnimation);
                break;
        }
    }

    /**
     * 列表里面点击事件
     */
    final LocalResourcesRecycleAdapter.OnItemClickListener mOnItemClickListener = new LocalResourcesRecycleAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(View view, int position, int status) {
            // In any edit status a tap changes the selection; in browsing it opens the gallery.
            if (mCurrentStatus == STATUS_SELECT_ALL || mCurrentStatus == STATUS_SELECT_ALL_CANCEL || mCurrentStatus == STATUS_CLICK_CANCEL_ALL){
                // The item's checked flag is read as the result of this tap: checked adds it to
                // the selection, unchecked removes it.
                if (mData.get(position).isChecked()){
                    mSelectedData.add(mData.get(position));
                    // Once every item is checked the status becomes all-selected, and updateStatus
                    // rebuilds mSelectedData from mData through selectAll.
                    if (mSelectedData.size() == mData.size()){
                        updateStatus(STATUS_SELECT_ALL_CANCEL);
                    }
                }else {
                    mSelectedData.remove(mData.get(position));
                    // After a removal fewer than all remain, so the right button goes back to
                    // offering select-all without clearing the other checks.
                    if (mSelectedData.size() < mData.size()){
                        updateStatus(STATUS_CLICK_CANCEL_ALL);
                    }
                }
                updateBottomStatus();
                // The title shows the selection size after this tap, e.g. 3 chosen after checking
                // a third item.
                setBaseTitle(String.format(getSourceString(SrcStringManager.SRC_chosen_number),mSelectedData.size()));
            }else {
                Bundle bundle = new Bundle();
                // The gallery receives the whole mAllData list and this position, which match
                // because mAllData keeps mData's order.
                bundle.putSerializable("INTENT_FILE_LIST", (ArrayList<LocalResourceInfo>) mAllData);
                bundle.putInt("INTENT_FILE_INDEX", position);
                Router.build("com.bradelor.moduleperson.activity.resource.NativeGalleryActivity").with(bundle).go(VideoBackupExploreByDeviceActivity.this);
            }
        }
    };

    /**
     * Selects every item in mData, refreshes the delete bar and returns the count the adapter
     * reports after checking all of them, which becomes the title count.
     */
    private int selectAll(){
        mSelectedData.clear();
        mSelectedData.addAll(mData);
        updateBottomStatus();
        return mAdapter.setAllCheck(true);
    }

    private void selectNone(){
        mAdapter.setAllCheck(false);
        mSelectedData.clear();
        updateBottomStatus();
    }

    /**
     * 更新底部的删除按钮状态
     */
    private void updateBottomStatus(){
        deleteTv.setText(getSourceString(SrcStringManager.SRC_delete));
        deleteIv.setImageResource(R.mipmap.icon_videobackup_delete);
        // With a selection the delete icon is enabled and the bar fully opaque; with none the icon
        // is disabled and the bar dimmed to 0.6.
        if (mSelectedData.size() > 0){
            deleteIv.setEnabled(true);
            bottomEditCv.setAlpha(1.0f);
        }else {
            deleteIv.setEnabled(false);
            bottomEditCv.setAlpha(0.6f);
        }
    }

    @OnClick(R2.id.common_title_back_fl)
    public void onClickBack(){
        finish();
    }

    /**
     * 删除指定位置资源的回调事件
     * @param position
     */
    @Override
    public void onResourceRefresh(int position) {
        // Replaces the current selection with the single item at this mData position and deletes
        // it through the same path as the dialog, so any earlier selection is discarded.
        com.bravora.modulemain.pojo.LocalResourceInfo info =  mData.get(position);
        mSelectedData.clear();
        mSelectedData.add(info);
        deleteFile(mSelectedData);
    }





    /**
     * True only when the item is the very last entry of its folder group, compared by reference.
     */
    private boolean isGroupEnd(int position){
        com.bravora.modulemain.pojo.LocalResourceInfo localInfo = mData.get(position);
        List<com.bravora.modulemain.pojo.LocalResourceInfo> list = mGroupData.get(localInfo.getGroupKey());
        if (list != null && list.size() > 0 && list.get(list.size() - 1) == localInfo){
            return true;
        }
        return false;
    }

    /**
     * Returns a code from the item's index i in its group for the sticky header: 0 for i = 0, 10 +
     * i + 1 for i from 1 to 3 (12 to 14), 2 when i is 4 or above and a multiple of 4, 31 + i % 4
     * for other i above 4 (i = 5 gives 32), and 10 otherwise.
     */
    private int getItemColumn(int position){
        com.bravora.modulemain.pojo.LocalResourceInfo info = mData.get(position);
        List<com.bravora.modulemain.pojo.LocalResourceInfo> sourceList = mGroupData.get(info.getGroupKey());
        if (sourceList != null){
            for (int i = 0; i < sourceList.size(); i++) {
                if (info == sourceList.get(i)){
                    if (i == 0){
                        return 0;
                    }else if (i < 4){
                        return 10 + i + 1;
                    }else if (i >= 4){
                        if (i % 4 == 0){
                            return 2;
                        }else{
                            return 30 + 1 + i % 4;
                        }
                    }
                    break;
                }
            }
        }
        return 10;
    }

    private boolean isLastRow(int position){
        com.bravora.modulemain.pojo.LocalResourceInfo info = mData.get(position);
        List<com.bravora.modulemain.pojo.LocalResourceInfo> sourceList = mGroupData.get(info.getGroupKey());
        for (int i = 0; i < sourceList.size(); i++) {
            if (info == sourceList.get(i)){
                // Counts from the end: with n items, index i is in the last row when n - i <= n %
                // 4; for n = 6 indexes 4 and 5 qualify, and when n is a multiple of 4 nothing
                // qualifies, so a full last row gets no extra padding.
                if (sourceList.size() - i <= sourceList.size() % 4){
                    Log.d(TAG,"group:" + info.getGroupKey() + " isLastRow:" + i);
                    return true;
                }
            }
        }
        return false;
    }

    private boolean isLastGroup(int position){
        com.bravora.modulemain.pojo.LocalResourceInfo localInfo = mData.get(position);
        com.bravora.modulemain.pojo.LocalResourceInfo lastInfo = mData.get(mData.size() - 1);

        // Compares group keys with the last item in mData, so every item sharing that folder name
        // counts as the last group.
        if (localInfo.getGroupKey().equals(lastInfo.getGroupKey())){
            return true;
        }
        return false;
    }

    private int getGroupSize(int position){
        com.bravora.modulemain.pojo.LocalResourceInfo localInfo = mData.get(position);
        List<com.bravora.modulemain.pojo.LocalResourceInfo> list = mGroupData.get(localInfo.getGroupKey());
        // Returns the group size only for the group's last item and 0 for all others, which is how
        // getSpanSize picks the cell that fills the row.
        if (list != null && list.size() > 0 && list.get(list.size() - 1) == localInfo){
            return list.size();
        }
        return 0;
    }

    //从文件名中获取时间戳
    private long getFileTimeStamp(String fileName){
        long time = -1;
        if (TextUtils.isEmpty(fileName)){
            return time;
        }
        try{
            // The timestamp is the part before the first underscore, e.g. 123_a.mp4 gives 123; a
            // name without an underscore gives -1.
            int index = fileName.indexOf("_");
            if (index > -1 && index < fileName.length()){
                String stream = fileName.substring(0,index);
                // A prefix containing any letter is rejected before parsing.
                Pattern pattern = Pattern.compile(".*[a-zA-Z]+.*");
                Matcher matcher = pattern.matcher(stream);
                if (matcher.matches()){
                    return time;
                }
                // Other non-numeric prefixes, including an empty one from a leading underscore,
                // make parseLong throw, and the catch leaves -1.
                time = Long.parseLong(stream);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return time;
    }

    private String getGroupTitle(String fileName){
        if (!TextUtils.isEmpty(fileName)){
            // Returns the folder name after its first underscore, e.g. abc_def gives def; a name
            // without one, or an empty one, comes back unchanged.
            int index = fileName.indexOf("_");
            if (index > -1 && index < fileName.length()){
                return fileName.substring(index + 1,fileName.length());
            }
        }
        return fileName;
    }

}
