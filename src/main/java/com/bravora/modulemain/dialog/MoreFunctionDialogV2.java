/*
 * Builds a bottom sheet of actions for one DeviceWrapper. handleIsEnable turns the device's type,
 * share and cloud flags into the show/enable fields. initData then turns those fields into an
 * ordered MoreFunctionInfo list whose ids match the constants MASSAGE to ALARM, and hands it to
 * MoreFunctionAdapterV2. Clicks come back from the adapter and go on to the OnMoreFunctionClickV2
 * listener. The alarm push switch may be refreshed later by an asynchronous mapping check through
 * updateSwitchItem.
 */
package com.bravora.modulemain.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.dalvafen.bussiness.listener.CommandResultListener;
import com.dalvafen.http.api.OpenAPIManager;
import com.dalvafen.modulelist.pojo.wrapper.DeviceWrapper;
import com.bravora.commonutils.data.MoreFunctionInfo;
import com.bravora.commonutils.decoration.MyItemDecorationV2;
import com.bravora.commonutils.utils.DisplayUtil;
import com.bravora.modulemain.R;
import com.bravora.modulemain.adapter.MoreFunctionAdapterV2;
import com.bravora.modulesrc.SrcStringManager;

import java.util.ArrayList;
import java.util.List;

public class MoreFunctionDialogV2 extends Dialog {
    private DeviceWrapper mWrapper;

    private RecyclerView mRecyclerView;
    private MoreFunctionAdapterV2 mFunctionAdapterV2;
    private Button mBtnCancel;

    /**
     * 该界面需要展示出来的View项默认都设置为true或者false
     *
     * 若是分享或者IPDDNS设备则不显示该View项
     */
    private boolean mViewSettingEnabled = true;
    private boolean mShareViewIsShow = true;
    private boolean mMessageViewIsShow = true;
    private boolean mIsEnableCloudRecord = false;


    /**
     * Item ids 1 to 8 in display order; initData passes the same literal numbers to
     * MoreFunctionInfo, so the two must stay in step, and click callbacks report these values as
     * position.
     */
    public final static int MASSAGE = 1;
    public final static int PLAYBACK = MASSAGE + 1;
    public final static int CLOUD_VIDEO = PLAYBACK + 1;
    public final static int SETTING = CLOUD_VIDEO + 1;
    public final static int SHARE = SETTING + 1;
    public final static int EDIT1 = SHARE + 1;
    public final static int DELETE = EDIT1 + 1;
    public final static int ALARM = DELETE + 1;

    /**
     * Adapter index of the first item after the divider; it stays -1 until initData sets it, and
     * only that item gets a top gap instead of the normal border.
     */
    private int mDividerPosition = -1;


    private OnMoreFunctionClickV2 mOnMoreFunctionClick;

    /**
     * Kept as a Context but cast to Activity in the mapping callback, so the dialog must be
     * created with an Activity.
     */
    private Context mContext;

    public MoreFunctionDialogV2(@NonNull Context context, DeviceWrapper wrapper) {
        super(context);
        this.mContext = context;
        this.mWrapper = wrapper;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main_dialog_morefunction_layout_v2);
        // The order matters: views are found before initData attaches the adapter,
        // handleIsEnable's flags decide which items initData adds, and initListener needs the
        // adapter that initData creates.
        initView();
        handleIsEnable();
        initData();
        initListener();

        getWindow().setGravity(Gravity.BOTTOM);

        // A ColorDrawable with no color is transparent, so only the layout's own background shows;
        // with bottom gravity, full width and the input-method animation, the panel slides up from
        // the bottom edge.
        getWindow().setBackgroundDrawable(new ColorDrawable());
        getWindow().getAttributes().width = ViewGroup.LayoutParams.MATCH_PARENT;
        getWindow().setWindowAnimations(android.R.style.Animation_InputMethod);
    }

    private void handleIsEnable(){
        if (mWrapper.isIPDDNSDev() || mWrapper.isTemporaryDev() || mWrapper.isTutkDev()) {
            mShareViewIsShow = false;
            mMessageViewIsShow = false;
        }

        if (mWrapper.isFromShare()) {
            // For a shared device the share's isAllow(8) result decides whether settings are
            // offered; the NVR check below runs afterwards and overrides it.
            mViewSettingEnabled = mWrapper.getShare().isAllow(8);
        }

        // NVR 主设备屏蔽更多icon的[设置]按钮
        if (mWrapper.isNVR()) {
            mViewSettingEnabled = false;
        }

        /*
            云录像逻辑逻辑
                1、该设备支持云录像；
                2、不为分享设备
         */
        boolean cloudRecordSupportStatus = mWrapper.getCloud().isSupport();
        mIsEnableCloudRecord = cloudRecordSupportStatus && !mWrapper.isFromShare();
    }

    private void initView() {
        mRecyclerView = (RecyclerView) findViewById(R.id.recycler_view_function);
        mBtnCancel = (Button) findViewById(R.id.btn_cancel);
    }

    private void initData() {
        List<MoreFunctionInfo> dataList = new ArrayList<>();

        if (mMessageViewIsShow) {
            dataList.add(new MoreFunctionInfo(SrcStringManager.SRC_massage, R.mipmap.message_icon, 1));
        }
        dataList.add(new MoreFunctionInfo(SrcStringManager.SRC_devicelis_playback,R.mipmap.playback_chang_icon,2));
        if (mIsEnableCloudRecord) {
            dataList.add(new MoreFunctionInfo(SrcStringManager.SRC_devicelist_cloud_video, R.mipmap.cloud_video_icon, 3));
        }
        if (mViewSettingEnabled) {
            dataList.add(new MoreFunctionInfo(SrcStringManager.SRC_setting, R.mipmap.set_icon, 4));
        }
        if (!dataList.isEmpty()) {
            // Records the size of the first group, which is the index the next item will get. For
            // example, with message hidden, cloud off and setting on, the list holds playback and
            // setting, so mDividerPosition is 2 and share, or edit if share is hidden, starts the
            // second group.
            mDividerPosition = dataList.size();
        }
        if (mShareViewIsShow) {
            dataList.add(new MoreFunctionInfo(SrcStringManager.SRC_share,R.mipmap.share_icon,5));
        }
        dataList.add(new MoreFunctionInfo(SrcStringManager.SRC_edit,R.mipmap.edit_icon,6));
        dataList.add(new MoreFunctionInfo(SrcStringManager.SRC_delete,R.mipmap.delete_icon,7));
        // The alarm push switch appears only outside local mode, for a device that has connected
        // before and is not IPDDNS, temporary or shared.
        if (!OpenAPIManager.getInstance().isLocalMode()
                && mWrapper.hasConnectedBefore()
                && !mWrapper.isIPDDNSDev()
                && !mWrapper.isTemporaryDev()
                && !mWrapper.isFromShare()) {
            Boolean isMapped = mWrapper.isMapped();
            // An unknown mapping state is shown as on for now while a status query runs; its
            // callback refreshes the switch only if the dialog is still showing, posting to the UI
            // thread so the adapter is changed there.
            if (isMapped == null) {
                isMapped = true;
                mWrapper.checkMappingStatus(new CommandResultListener() {
                    @Override
                    public void onCommandResult(String key, int responseValue, int errorCode) {
                        if (isShowing()) {
                            ((Activity)MoreFunctionDialogV2.this.mContext).runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    updateSwitchItem(ALARM, mWrapper.isMapped());
                                }
                            });
                        }
                    }
                });
            }
            dataList.add(new MoreFunctionInfo(SrcStringManager.SRC_devicelist_alarm_push,isMapped.booleanValue(), 8));
        }
        mFunctionAdapterV2 = new MoreFunctionAdapterV2(mContext,dataList,mWrapper);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mRecyclerView.addItemDecoration(new MyItemDecorationV2(mContext){
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                // The divider item gets a top gap of the common_utils_default_padding_8 dimension
                // and zero on the other sides; every other item keeps the base decoration's
                // offsets.
                int childPosition = parent.getChildAdapterPosition(view);
                if (childPosition == mDividerPosition) {
                    outRect.set(0,(int)mContext.getResources().getDimension(R.dimen.common_utils_default_padding_8),0,0);
                } else {
                    super.getItemOffsets(outRect, view, parent, state);
                }
            }

            @Override
            public void getBroaderWith(Rect rect, int borderWith) {
                // Ignores borderWith and uses 0.5 dp on all four sides, converted to pixels and
                // truncated to an int.
                int defaultBorder = (int)DisplayUtil.dip2px(mContext,0.5f);
                rect.set(defaultBorder,defaultBorder,defaultBorder,defaultBorder);
            }
        });
        mRecyclerView.setAdapter(mFunctionAdapterV2);

        mBtnCancel.setText(SrcStringManager.SRC_cancel);

    }

    /**
     * Forwards to the adapter; the mapping callback passes ALARM here, and calling this before
     * onCreate fails because the adapter does not exist yet.
     */
    public void updateSwitchItem(int position, boolean isEnable) {
        mFunctionAdapterV2.updateSwitchItem(position, isEnable);
    }

    private void initListener() {
        mBtnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        mFunctionAdapterV2.setOnMoreFunctionItemClickListenerV2(new MoreFunctionAdapterV2.OnMoreFunctionItemClickListenerV2() {
            @Override
            public void onMoreFunctionItem(DeviceWrapper wrapper, boolean isPng, int position) {
                // Every other item closes the dialog before the listener runs; alarm leaves it
                // open, keeping its switch on screen.
                if (position != ALARM) {
                    dismiss();
                }
                if (mOnMoreFunctionClick != null) {
                    mOnMoreFunctionClick.onMoreFunctionClick(wrapper, isPng, position);
                }
            }
        });
    }

    public void setOnMoreFunctionClickListenerV2(OnMoreFunctionClickV2 onMoreFunctionClick) {
        this.mOnMoreFunctionClick = onMoreFunctionClick;
    }

    public interface OnMoreFunctionClickV2 {
        // The dialog stays open when the ALARM item is clicked
        void onMoreFunctionClick(DeviceWrapper deviceWrapper, boolean isPng, int position);
    }

}
