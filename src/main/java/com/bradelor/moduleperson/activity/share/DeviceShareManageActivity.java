/*
 * Lists the devices the signed-in user has shared out, lets the user check whole devices or single
 * share recipients, and removes those shares through the share API. The list is fetched once in
 * onCreate and handed to DeviceShareRecycleAdapter, which owns the check state, the edit mode and
 * a second-stage detail view. The activity reads those adapter flags to drive the title-bar
 * button, a bottom delete PopupWindow and back navigation, while mEditStatus decides what the
 * title-bar button does next. Deleting goes through a confirmation dialog, after which confirm()
 * either removes shares directly or, for devices whose wrapper reports isLvDevice, first unbinds
 * the user through ThirdServiceManager. mHttpTag holds the pending request so onDestroy can drop
 * it.
 */
package com.bradelor.moduleperson.activity.share;

import android.animation.ValueAnimator;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.text.TextUtilsCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chenenyu.router.annotation.Route;
import com.bradelor.moduleperson.R;
import com.bradelor.moduleperson.R2;
import com.bradelor.moduleperson.adapter.DeviceShareRecycleAdapter;
import com.bradelor.moduleperson.base.BaseActivity;
import com.bradelor.moduleperson.decoration.CommonItemDecoration;
import com.bradelor.moduleperson.pojo.LvShareInfo;
import com.bradelor.moduleperson.pojo.LvShareListInfo;
import com.dalvafen.bussiness.thirdService.ThirdServiceManager;
import com.dalvafen.bussiness.thirdService.listener.BindDeviceCallback;
import com.dalvafen.http.api.OpenAPIManager;
import com.dalvafen.http.http.JAHttpManager;
import com.dalvafen.http.http.response.JAResultListener;
import com.dalvafen.http.manager.ThumbManager;
import com.dalvafen.http.pojo.device.CameraInfo;
import com.dalvafen.http.pojo.device.DeviceInfo;
import com.dalvafen.http.pojo.device.DeviceListInfo;
import com.dalvafen.http.pojo.device.ThumbInfo;
import com.dalvafen.http.pojo.share.ShareRemoveInfo;
import com.dalvafen.http.pojo.share.ShareUserInfo;
import com.dalvafen.modulelist.manager.DeviceListManager;
import com.dalvafen.modulelist.pojo.wrapper.DeviceWrapper;
import com.bravora.commonutils.cache.UserCache;
import com.bravora.commonutils.dialog.CommonTipDialog;
import com.bravora.commonutils.odm.ListConstants;
import com.bravora.commonutils.utils.AnimatorUtil;
import com.bravora.commonutils.utils.JAGson;
import com.bravora.commonutils.weight.JARecyclerView;
import com.bravora.modulesrc.SrcStringManager;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;

/**
 * 管理页面
 */
@Route("com.bradelor.moduleperson.activity.share.DeviceShareManageActivity")
public class DeviceShareManageActivity extends BaseActivity implements
        DeviceShareRecycleAdapter.OnClickChooseListener,
        CommonTipDialog.ClickListener{

    private final static String TAG = "DeviceShareManageActivity";

    private static final int COL_DIVIDER = R.color.src_line_c9;//分割线颜色
    private static final int DIMEN_DIVIDER_HEIGHT = R.dimen.common_utils_divider_height;//分割线高度
    private static final int DIMEN_PADDING_LEFT = R.dimen.common_utils_padding_left;//分割线左间距
    private static final int DIMEN_PADDING_NULL = R.dimen.padding_0;
    @BindView(com.talrebex.zosicloud.R.layout.main_activity_display_v2)//取消
    FrameLayout mCancelFl;
    @BindView(com.talrebex.zosicloud.R.layout.main_activity_display_v3)//取消
    TextView mCancelTv;
    @BindView(com.talrebex.zosicloud.R.layout.main_activity_overlay)//编辑
    FrameLayout mEditFl;
    @BindView(com.talrebex.zosicloud.R.layout.main_activity_preset_usage)//编辑
    TextView mEditTv;
    @BindView(com.talrebex.zosicloud.R.layout.main_activity_changing_layout)//返回
    FrameLayout mTitleBarBackFl;
    @BindView(R2.id.share_recyclerview)//分享列表
    JARecyclerView mShareRecyclerView;
    @BindView(R2.id.common_layout_prompt_ll)//分享列表为空的布局
    LinearLayout mPromptLl;
    @BindView(com.bravora.modulemain.R.layout.main_include_base_display_bottom_mode_layout)//分享列表为空的布局的文字
    TextView mEmptyTv;
    /**
     * Index 0 is used while deletion is enabled and index 1 while it is disabled; updateDeleteView
     * applies the same rule to mipmapIds and shareMipmapIds.
     */
    private static final int[] colorIds = {//颜色
            R.color.common_utils_black_80_transparent,
            R.color.common_utils_black_20_transparent
    };
    private static final int[] mipmapIds = {//删除图标
            R.mipmap.person_icon_profile_delete,
            R.mipmap.person_icon_profile_delete_gray
    };
    /**
     * Used instead of mipmapIds while the adapter shows its second stage, where the action cancels
     * a share for single users rather than deleting devices.
     */
    private static final int[] shareMipmapIds = {//取消图标
            R.mipmap.icon_share_cancel,
            R.mipmap.icon_share_cancel_no
    };

    /**
     * States of the title-bar button: STATUS_EDIT enters edit mode, STATUS_CHECK_ALL checks every
     * item, and STATUS_CHECK_ALL_NOT clears all checks.
     */
    private static final int STATUS_EDIT = 1;//进入编辑状态
    private static final int STATUS_CHECK_ALL = 2;//勾选中所有设备
    private static final int STATUS_CHECK_ALL_NOT = 3;//取消全选
    /**
     * Starts at STATUS_EDIT so the first tap enters edit mode, and setNormalMode always returns it
     * here.
     */
    private int mEditStatus = STATUS_EDIT;//编辑状态

    private List<DeviceInfo> mShareDeviceList;//分享列表的数据
    private DeviceShareRecycleAdapter mAdapter;

    /**
     * Created lazily by initWindow on the first showDeleteWindow, together with mDeleteHolder, so
     * mDeleteHolder stays null until edit mode has been entered once.
     */
    private PopupWindow mDeleteWindow;      // 删除分享用户列表PopupWindow

    /**
     * Both animators are built once in initAnim and animate mShareRecyclerView's height: the show
     * animator shrinks the list and the dismiss animator restores it.
     */
    private ValueAnimator mVpAnimDeleteWindowShow;
    private ValueAnimator mVpAnimDeleteWindowDismiss;

    private DeleteHolder mDeleteHolder;

    private CommonTipDialog mTipDialog;
    private CommonTipDialog mRemindDialog;
    private CommonTipDialog mWarningDialog;
    /**
     * Zero means no request is in flight; getShareDeviceList and deleteShareList set it, and their
     * callbacks and onDestroy clear it.
     */
    private long mHttpTag;//当前http请求tag

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.person_activity_device_share_manage);
        ButterKnife.bind(this);
        bindBack();//重写此方法后，需要自己处理fragement的回退，以及后第一个退出页面
        setThemeTitle(getSourceString(SrcStringManager.SRC_me_device_share));
        // initData must run before initView because initView attaches mAdapter to the list, and
        // the fetch comes last because its callback fills that adapter.
        initData();
        initView();
        getShareDeviceList();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        dismissDeleteWindow();
        // Drops the request still tracked by mHttpTag, since the activity's views are going away.
        if (mHttpTag != 0L) {
            JAHttpManager.getInstance().removeCall(mHttpTag);
            mHttpTag = 0L;
        }
        // Each dialog is dismissed and then released, and its show method recreates it when the
        // field is null.
        if (null != mTipDialog) {
            if (mTipDialog.isShowing()) {
                mTipDialog.dismiss();
            }
            mTipDialog = null;
        }
        if (null != mRemindDialog) {
            if (mRemindDialog.isShowing()) {
                mRemindDialog.dismiss();
            }
            mRemindDialog = null;
        }
        if (null != mWarningDialog) {
            if (mWarningDialog.isShowing()) {
                mWarningDialog.dismiss();
            }
            mWarningDialog = null;
        }
    }

    private void initData() {
        mShareDeviceList = new ArrayList<>();
        mAdapter = new DeviceShareRecycleAdapter(this);
        // The adapter reports checkbox changes back through onAllClickChange.
        mAdapter.setOnClickChooseListener(this);
    }

    private void initView() {
        //解决RTL左右倒置的问题，右方向的图标旋转180度即可
        if (TextUtilsCompat.getLayoutDirectionFromLocale(Locale.getDefault()) == 1) {
            mTitleBarBackFl.setRotation(180.0F);
        }
        mCancelTv.setText(getSourceString(SrcStringManager.SRC_cancel));
        // ODM_STYLE only changes the colour of the cancel text.
        if (ListConstants.ODM_STYLE) {
            mCancelTv.setTextColor(getResources().getColor(R.color.src_titlebar_txcolor));
        }
        mEditTv.setText(getSourceString(SrcStringManager.SRC_edit));
        mEmptyTv.setText(getSourceString(SrcStringManager.SRC_me_nothing));
        mShareRecyclerView.setAdapter(mAdapter);
        mShareRecyclerView.addItemDecoration(new CommonItemDecoration(this,
                COL_DIVIDER,
                DIMEN_DIVIDER_HEIGHT, DIMEN_PADDING_LEFT,
                DIMEN_PADDING_NULL));
        mShareRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The list starts visible and the empty prompt hidden; the load callback swaps them when
        // nothing usable comes back.
        mShareRecyclerView.setVisibility(View.VISIBLE);
        mPromptLl.setVisibility(View.GONE);
    }

    /**
     * Created while the activity is constructed on the main thread, so Runnables posted here run
     * on the UI thread; the network callbacks use it to reach views.
     */
    private Handler mHandler = new Handler();

    /**
     * 获取分享列表相关数据
     */
    private void getShareDeviceList() {
        showLoading();
        // The returned tag is kept so onDestroy can drop the request.
        mHttpTag = OpenAPIManager.getInstance().getShareController().getDeviceList(
                UserCache.getInstance().getAccessToken(),
                DeviceListInfo.class,
                new JAResultListener<Integer, DeviceListInfo>() {
                    @Override
                    public void onResultBack(final Integer resultCode, final DeviceListInfo deviceListInfo, IOException e) {
                        // Cleared first because the request has finished, whichever branch runs
                        // next.
                        mHttpTag = 0L;
                        mHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                // Only result code 1 with a non-null list and a positive count
                                // fills the adapter. For example, code 1 with count 0 shows the
                                // empty prompt without a toast, and code -1 shows the empty prompt
                                // plus a failure toast.
                                if (resultCode == 1 && deviceListInfo.getList() != null && deviceListInfo.getCount() > 0) {
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            // The edit button is revealed only when there is data
                                            // to manage.
                                            mEditFl.setVisibility(View.VISIBLE);
                                            mAdapter.setData(deviceListInfo.getList());
                                            dismissLoading();
                                        }
                                    });
                                } else {
                                    // 请求失败时toast提示
                                    if (!isFinishing() && resultCode == -1) {
                                        // The toast appears only for code -1 and only while the
                                        // activity is not finishing; other failure codes just show
                                        // the empty layout.
                                        Toast.makeText(DeviceShareManageActivity.this, getSourceString(SrcStringManager.SRC_device_share_for_failure),
                                                Toast.LENGTH_SHORT).show();
                                    }
                                    dismissLoading();
                                    mPromptLl.setVisibility(View.VISIBLE);
                                    mShareRecyclerView.setVisibility(View.GONE);
                                }
                            }
                        });
                    }
                });
    }

    private void handleShareList(final List<DeviceInfo> infoList) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                for (DeviceInfo deviceInfo : infoList) {
                    String eseeId = deviceInfo.getEseeid();
                    if (!TextUtils.isEmpty(deviceInfo.getTutkid())) {
                        eseeId = deviceInfo.getTutkid();
                    }
                    ThumbInfo thumb = ThumbManager.getInstance().getThumb(eseeId, 0);
                    if (null != thumb) {
                        deviceInfo.setImgurl(thumb.getPath());
                    }
                }
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mEditFl.setVisibility(View.VISIBLE);
                        mAdapter.setData(infoList);
                        dismissLoading();
                    }
                });
            }
        }).start();

    }

    private void testData() {
        List<DeviceInfo> devicelist = new ArrayList<>();
        for (int i = 0; i < 7; i++) {
            DeviceInfo deviceInfo = new DeviceInfo();
            deviceInfo.setNickname("test" + i);
            List<ShareUserInfo> tempList_tUser = new ArrayList<>();
            for (int j = 0; j < i + 3; j++) {
                ShareUserInfo tempUser = new ShareUserInfo();
                tempUser.setChecked(false);
                tempUser.setUsername(i + "----" + j);
                tempUser.setShare_id(100 + j);
                tempList_tUser.add(tempUser);
            }
            deviceInfo.setTarget_user(tempList_tUser);
            List<CameraInfo> tempList_camera = new ArrayList<>();
            CameraInfo cameraInfo = new CameraInfo();
            cameraInfo.setChannel(i);
            tempList_camera.add(cameraInfo);
            deviceInfo.setCameralist(tempList_camera);
            devicelist.add(deviceInfo);
        }

        mAdapter.setData(devicelist);
        mEditFl.setVisibility(View.VISIBLE);
    }

    private void testDelete(String str) {
        Log.d(TAG, "testDelete: " + str);

        int remainCount;
        remainCount = mAdapter.deleteCheckedDevice();
        if (null != mDeleteHolder) {
            mDeleteHolder.updateDeleteView(false);
        }
        if (0 == remainCount) {
            setNormalMode();
        }
        if (mAdapter.isEmpty()) {
            mShareRecyclerView.setVisibility(View.GONE);
            mPromptLl.setVisibility(View.VISIBLE);
            mEditFl.setVisibility(View.GONE);
        }
    }

    /**
     * 删除并且刷新
     */
    private void deleteShareList(String shareIds) {
        // shareIds is a JSON array string of share ids, coming either from
        // getCheckedDeviceShareIdsStr or from the one-element array built in getBindingDevInfo.
        showLoading();
        // The tag is replaced by this request's tag so onDestroy can drop it.
        mHttpTag = OpenAPIManager.getInstance().getShareController().deleteDevice(UserCache.getInstance().getAccessToken(),
                shareIds,
                1,
                ShareRemoveInfo.class,
                new JAResultListener<Integer, ShareRemoveInfo>() {
                    @Override
                    public void onResultBack(final Integer result, ShareRemoveInfo shareRemoveInfo, IOException e) {
                        mHttpTag = 0L;
                        // Skips all UI work when the activity is already finishing.
                        if (isFinishing()) {
                            return;
                        }
                        mHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                dismissLoading();
                                if (result == 1) {
                                    int remainCount;
                                    // Checked entries are removed locally only after the server
                                    // accepts, so a failed request leaves the list and its checks
                                    // untouched for a retry.
                                    remainCount = mAdapter.deleteCheckedDevice();
                                    if (null != mDeleteHolder) {
                                        // Nothing is checked after the removal, so the delete
                                        // button goes back to disabled.
                                        mDeleteHolder.updateDeleteView(false);
                                    }
                                    if (0 == remainCount) {//说明全部选中了，要退出管理模式
                                        setNormalMode();
                                    }
                                    // When the last device is removed, the empty prompt replaces
                                    // the list and Edit is hidden. onClickEdit also ignores taps
                                    // while the list is gone.
                                    if (mAdapter.isEmpty()) {
                                        mShareRecyclerView.setVisibility(View.GONE);
                                        mPromptLl.setVisibility(View.VISIBLE);
                                        mEditFl.setVisibility(View.GONE);
                                    }
                                } else {
                                    // On failure edit mode and the current checks stay as they
                                    // were.
                                    Toast.makeText(DeviceShareManageActivity.this,
                                            getSourceString(SrcStringManager.SRC_device_share_delete_failure),
                                            Toast.LENGTH_SHORT).show();
                                }
                            }
                        });
                    }
                });
    }

    @Override
    public void bindBack() {
        // 绑定标题栏返回事件
        findViewById(R.id.common_title_back_fl).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mAdapter.isEditMode()) {
                    setNormalMode();
                } else if (mAdapter.isShowingSecondStage()) {
                    mAdapter.showSecondStage(false);
                } else {
                    finish();
                }
            }
        });
    }

    @Override
    public void onBackPressed() {
        // For example, in edit mode inside the second stage, the first back press leaves edit
        // mode, the second closes the second stage and the third leaves the screen.
        if (mAdapter.isEditMode()) {
            setNormalMode();
        } else if (mAdapter.isShowingSecondStage()) {
            mAdapter.showSecondStage(false);
        } else {
            super.onBackPressed();
        }
    }

    private void setNormalMode() {
        // Expects mDeleteHolder to exist, which holds once edit mode has been entered through
        // onClickEdit.
        mDeleteHolder.updateDeleteView(false);
        // Dismissing the popup fires its dismiss listener, which plays the animation that restores
        // the list height.
        dismissDeleteWindow();
        mAdapter.setEditMode(false);
        mCancelFl.setVisibility(View.INVISIBLE);
        mTitleBarBackFl.setVisibility(View.VISIBLE);
        mEditTv.setText(getSourceString(SrcStringManager.SRC_edit));
        mEditStatus = STATUS_EDIT;
    }

    @Override
    public void onAllClickChange(View v, boolean isChecked, int currentChooseCount) {
        // Keeps mEditStatus in step with checks made row by row: when everything is checked the
        // button offers deselect-all, otherwise it offers select-all.
        if (isChecked) {
            mEditTv.setText(getSourceString(SrcStringManager.SRC_selectAll_cancel));
            mEditStatus = STATUS_CHECK_ALL_NOT;
        } else {
            mEditTv.setText(getSourceString(SrcStringManager.SRC_selectAll));
            mEditStatus = STATUS_CHECK_ALL;
        }

        if (null != mDeleteHolder) {
            // Delete is enabled only while at least one item is checked; a count of 0 disables it.
            mDeleteHolder.updateDeleteView(currentChooseCount > 0);
        }
    }

    @OnClick(R2.id.id_common_title_right_tv)
    void onClickEdit(View clickedView) {
        if (mShareRecyclerView.getVisibility() == View.GONE) {//没有分享时点击编辑没反应
            return;
        }
        // Cycle: STATUS_EDIT enters edit mode, shows the popup and moves to STATUS_CHECK_ALL;
        // STATUS_CHECK_ALL checks everything and moves to STATUS_CHECK_ALL_NOT;
        // STATUS_CHECK_ALL_NOT clears the checks and moves back to STATUS_CHECK_ALL.
        switch (mEditStatus) {
            case STATUS_EDIT:
                mAdapter.setEditMode(true);
                showDeleteWindow(mEditTv);
                mTitleBarBackFl.setVisibility(View.INVISIBLE);
                mCancelFl.setVisibility(View.VISIBLE);
                mEditTv.setText(getSourceString(SrcStringManager.SRC_selectAll));
                mEditStatus = STATUS_CHECK_ALL;
                break;
            case STATUS_CHECK_ALL:
                // The state advances only when setAllChecked reports true; otherwise the button
                // stays on select-all and delete stays as it was.
                if (mAdapter.setAllChecked(true)) {
                    mDeleteHolder.updateDeleteView(true);
                    mEditTv.setText(getSourceString(SrcStringManager.SRC_selectAll_cancel));
                    mEditStatus = STATUS_CHECK_ALL_NOT;
                }
                break;
            case STATUS_CHECK_ALL_NOT:
                mAdapter.setAllChecked(false);
                mDeleteHolder.updateDeleteView(false);
                mEditTv.setText(getSourceString(SrcStringManager.SRC_selectAll));
                mEditStatus = STATUS_CHECK_ALL;
                break;
        }
    }

    @OnClick(R2.id.id_common_title_back_tv)//点击取消，退出管理
    void OnClickCancel(View clickedView){
        // Cancel acts only after edit mode was entered; in STATUS_EDIT there is nothing to leave.
        if (mEditStatus != STATUS_EDIT){
            setNormalMode();
        }
    }

    /**
     * 从底部弹出删除按钮
     */
    private void showDeleteWindow(View view) {
        // Stops a second show from restarting the shrink animation while the popup is already up.
        if (null != mDeleteWindow && mDeleteWindow.isShowing()) {
            return;
        }

        if (mDeleteWindow == null) {
            initWindow();
        }
        // Shown at the bottom of the anchor's window, with delete disabled because nothing is
        // checked yet.
        mDeleteWindow.showAtLocation(view, Gravity.BOTTOM, 0, 0);
        mDeleteHolder.updateDeleteView(false);

        // Shrinks the list by the popup's height so its last rows stay above the delete bar.
        mVpAnimDeleteWindowShow.start();
    }

    private void dismissDeleteWindow() {
        if (null != mDeleteWindow && mDeleteWindow.isShowing()) {
            mDeleteWindow.dismiss();
        }
    }

    private void initWindow() {
        View view = LayoutInflater.from(this).inflate(R.layout.person_popup_bottom_dialog, null);
        mDeleteHolder = new DeleteHolder(view);
        // An UNSPECIFIED spec of size 0 lets the unattached view report its natural height, which
        // the height animation needs before the popup is ever laid out.
        int spec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        view.measure(spec, spec);
        final int tempMeasuredHeight = view.getMeasuredHeight();

        // For example, a 1600 px list and a 150 px popup animate between 1600 and 1450. The
        // current height is read only once, because initAnim ignores later calls.
        int start = mShareRecyclerView.getHeight();
        initAnim(start, start - tempMeasuredHeight);


        mDeleteWindow = new PopupWindow(view, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        // A non-null background is what lets setOutsideTouchable take effect on older Android
        // versions.
        mDeleteWindow.setBackgroundDrawable(new BitmapDrawable());
        mDeleteWindow.setOutsideTouchable(true);
        mDeleteWindow.setTouchable(true);
        mDeleteWindow.setAnimationStyle(R.style.common_dialog_fragment_bottom_default);
        mDeleteWindow.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning true for ACTION_OUTSIDE consumes touches outside the popup before its
                // default handling, so tapping the list leaves the delete bar showing.
                return event.getAction() == MotionEvent.ACTION_OUTSIDE;
            }
        });

        mDeleteWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Any dismissal, including the one in setNormalMode, restores the list height.
                mVpAnimDeleteWindowDismiss.start();
            }
        });
    }

    private void initAnim(int start, int end) {
        // The animators are built only once, on the first initWindow.
        if (null != mVpAnimDeleteWindowShow) {
            return;
        }

        // Shrinking takes 500 ms and restoring takes 200 ms, both on mShareRecyclerView's height.
        mVpAnimDeleteWindowShow = AnimatorUtil.getHeightTransactionAni(start, end, 500, mShareRecyclerView);
        mVpAnimDeleteWindowDismiss = AnimatorUtil.getHeightTransactionAni(end, start, 200, mShareRecyclerView);
    }

    /**
     * Holds the views of the bottom delete bar, and the bar's enabled state decides whether a
     * deletion can be started.
     */
    public class DeleteHolder {

        @BindView(com.talrebex.zosicloud.R.layout.main_activity_sim_card_status)
        TextView mDeleteTv;
        @BindView(com.talrebex.zosicloud.R.layout.main_activity_setting_timezone)
        ImageView mDeleteIv;
        @BindView(com.talrebex.zosicloud.R.layout.main_activity_setting_work_mode)
        LinearLayout mDeleteLl;

        DeleteHolder(View parent) {
            // Binds to the inflated popup view rather than to the activity's own layout.
            ButterKnife.bind(this, parent);
            mDeleteTv.setText(getSourceString(SrcStringManager.SRC_delete));
        }

        @OnClick(R2.id.select_delete_ll)
        public void onClickDelete(View view) {
            // Only opens the confirmation; the actual removal starts in confirm().
            showConfirmDialog();
        }

        /**
         * Chooses icon, label and colour from two inputs: whether anything is checked, and whether
         * the adapter shows the second stage, where the label reads as cancelling a share.
         */
        public void updateDeleteView(boolean delete) {
            if (delete) {
                if (mAdapter.isShowingSecondStage()) {
                    mDeleteIv.setImageResource(shareMipmapIds[0]);
                    mDeleteTv.setText(getSourceString(SrcStringManager.SRC_me_device_share_cancel));
                } else {
                    mDeleteIv.setImageResource(mipmapIds[0]);
                    mDeleteTv.setText(getSourceString(SrcStringManager.SRC_delete));
                }

                mDeleteTv.setTextColor(getResources().getColor(colorIds[0]));
            } else {
                if (mAdapter.isShowingSecondStage()) {
                    mDeleteIv.setImageResource(shareMipmapIds[1]);
                    mDeleteTv.setText(getSourceString(SrcStringManager.SRC_me_device_share_cancel));
                } else {
                    mDeleteIv.setImageResource(mipmapIds[1]);
                    mDeleteTv.setText(getSourceString(SrcStringManager.SRC_delete));
                }
                mDeleteTv.setTextColor(getResources().getColor(colorIds[1]));
            }
            // A disabled row does not fire its click, so the confirmation cannot open while
            // nothing is checked.
            mDeleteLl.setEnabled(delete);
        }

        public boolean getDeleteViewStatus() {
            return mDeleteLl.isEnabled();
        }
    }

    private void getBindingDevInfo(final DeviceWrapper deviceWrapper, final ShareUserInfo user) {
        showLoading();
        // The iotId comes from the device's third-party properties, and the bindings listed for it
        // are matched against the share user below.
        ThirdServiceManager.getInstance().listBindingByDev((String) deviceWrapper.getDevice().getProperty().getThirdProperty().get("iotId"), new BindDeviceCallback() {
            @Override
            public void onFailure() {
                // A failed lookup only hides the loading indicator; nothing is deleted.
                dismissLoading();
            }

            @Override
            public void onResponseSuccess(int responseCode, String responseBodyStr) {
                // A one-element JSON array of this user's share id, used by the share removal on
                // either path.
                JSONArray shareArray = new JSONArray();
                shareArray.put(user.getShare_id());
                final String shareids = shareArray.toString();
                // Without data the loop is skipped and only the plain share removal runs.
                LvShareListInfo shareListInfo = JAGson.getInstance().fromJson(responseBodyStr, LvShareListInfo.class);
                List<LvShareInfo> data = shareListInfo.getData();
                if (data != null) {
                    for (LvShareInfo shareInfo : data) {
                        // A binding matches when its identity alias equals the share user's name.
                        // The first match is unbound before the share is removed; with no match
                        // the code falls through to the plain removal below.
                        if (user.getUsername().equals(shareInfo.getIdentityAlias())) {
                            deleteDevOfShareOut((String) deviceWrapper.getDevice().getProperty().getThirdProperty().get("iotId"), shareInfo.getIdentityId(), shareids);
                            // Returns so that deleteShareList runs only from deleteDevOfShareOut's
                            // callback, after the unbinding has succeeded.
                            return;
                        }
                    }
                }
                deleteShareList(shareids);
            }

            @Override
            public void onResponseFail(int responseCode, String responseBodyStr) {
                dismissLoading();
            }
        });
    }

    private void deleteDevOfShareOut(String iotId, String shareUser, final String shareids) {
        showLoading();
        // Unbinds shareUser from the device through the third-party service, the first of two
        // steps.
        ThirdServiceManager.getInstance().deleteDevOfShareOut(iotId, shareUser, new BindDeviceCallback() {
            @Override
            public void onFailure() {
                dismissLoading();
            }

            @Override
            public void onResponseSuccess(int responseCode, String responseBodyStr) {
                // The share record is removed only after the unbinding succeeds; either failure
                // callback ends the chain with the share still in place.
                deleteShareList(shareids);
            }

            @Override
            public void onResponseFail(int responseCode, String responseBodyStr) {
                dismissLoading();
            }
        });
    }

    private void showConfirmDialog() {
        //第一次弹出才初始化
        if (null == mTipDialog) {
            mTipDialog = new CommonTipDialog(this);
            // The first call both shows and configures the dialog; later calls only re-show the
            // same instance, so its texts are set once.
            mTipDialog.show();
            // The activity is the click listener, so the confirm button leads to confirm().
            mTipDialog.setClickListener(this);
            mTipDialog.mContentTv.setText(SrcStringManager.SRC_me_share_tips);

            mTipDialog.mConfirmBtn.setText(SrcStringManager.SRC_me_device_share_cancel);
            mTipDialog.mConfirmBtn.setTextColor(getResources().getColor(R.color.src_c32));
            mTipDialog.mCancelBtn.setText(SrcStringManager.SRC_cancel);
            mTipDialog.mCancelBtn.setTextColor(getResources().getColor(R.color.src_c33));
            mTipDialog.setContentMargins(18.0f, 27.0f, 18.0f, 21.0f);
        }

        if (!mTipDialog.isShowing()) {
            mTipDialog.show();
        }
    }

    @Override
    public void cancel(View tag) {

    }

    @Override
    public void dismiss(boolean isDismiss) {

    }

    @Override
    public void confirm(View tag) {
        // Routes the deletion by stage. In the second stage the first checked device is the one
        // being detailed and its checked users are removed; in the first stage whole devices are
        // removed.
        List<DeviceInfo> deviceInfos = mAdapter.getCheckedDevice();
        int size = deviceInfos.size();
        if (mAdapter.isShowingSecondStage()) {//第二步，分享详情
            DeviceInfo info = deviceInfos.get(0);
            DeviceWrapper deviceWrapper = DeviceListManager.getDefault().findDevice(info.getEseeid());
            // For a device that reports isLvDevice, more than one checked user only shows a
            // reminder and deletes nothing; exactly one goes through the binding lookup. For
            // example, 3 checked users lead to showRemindDialog(3).
            if (deviceWrapper.isLvDevice()) {
                List<ShareUserInfo> userInfos = mAdapter.getCheckedUser();
                if (userInfos.size() > 1) {
                    showRemindDialog(userInfos.size());
                } else {
                    ShareUserInfo shareUserInfo = userInfos.get(0);
                    getBindingDevInfo(deviceWrapper, shareUserInfo);

                }
                // Returns so the batch removal at the end is skipped for this device.
                return;
            }
        } else {
            // If several devices are checked and any of them reports isLvDevice, the whole
            // deletion stops with a warning naming that device. A single such device is handled
            // through its share users, in the same way as the second stage.
            for (DeviceInfo info : deviceInfos) {
                DeviceWrapper deviceWrapper = DeviceListManager.getDefault().findDevice(info.getEseeid());
                if (deviceWrapper.isLvDevice()) {
                    if (size > 1) {
                        showWarningDialog(deviceWrapper.getInfo().getNickname());
                        return;
                    } else {
                        List<ShareUserInfo> target_user = info.getTarget_user();
                        if (target_user.size() > 1) {
                            showRemindDialog(target_user.size());
                        } else {
                            ShareUserInfo shareUserInfo = target_user.get(0);
                            getBindingDevInfo(deviceWrapper, shareUserInfo);

                        }
                        return;
                    }
                }
            }
        }
        // Every other selection, including a second stage for a device that does not report
        // isLvDevice, ends in one batch request carrying all checked share ids.
        String checkedDeviceShareIdsStr = mAdapter.getCheckedDeviceShareIdsStr().toString();
        deleteShareList(checkedDeviceShareIdsStr);
    }

    private void showRemindDialog(int count) {
        if (mRemindDialog == null) {
            mRemindDialog = new CommonTipDialog(this);
            mRemindDialog.show();
            // The reminder is only an acknowledgement, so it has no cancel button.
            mRemindDialog.hideCancelBtn();

            mRemindDialog.mConfirmBtn.setText(SrcStringManager.SRC_newbie_guide_text_1);
            mRemindDialog.setContentMargins(14.0f, 27.0f, 14.0f, 21.0f);
        }
        String message = getString(SrcStringManager.SRC_person_linkvisual_share_prompt);
        try {
            // Puts the count into the prompt's placeholder; a format failure is caught and the
            // unformatted text is shown instead.
            message = String.format(message, "" + count);
        } catch (Exception e) {
            e.printStackTrace();
        }
        mRemindDialog.mContentTv.setText(message);

        if (!mRemindDialog.isShowing()) {
            mRemindDialog.show();

        }
    }

    private void showWarningDialog(String nickName) {
        if (null == mWarningDialog) {
            mWarningDialog = new CommonTipDialog(this);
            mWarningDialog.show();
            mWarningDialog.hideCancelBtn();

            mWarningDialog.mConfirmBtn.setText(SrcStringManager.SRC_newbie_guide_text_1);
            mWarningDialog.setContentMargins(25.0f, 36.0f, 25.0f, 33.0f);
        }
        // Like the reminder, this text is rebuilt on every call so it names the device that
        // blocked the deletion.
        String message = getString(SrcStringManager.SRC_person_share_device_delete);
        try {
            message = String.format(message, nickName);
        } catch (Exception e) {
            e.printStackTrace();
        }
        mWarningDialog.mContentTv.setText(message);

        if (!mWarningDialog.isShowing()) {
            mWarningDialog.show();

        }
    }
}
