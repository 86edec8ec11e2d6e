/*
 * A bottom-sheet dialog that lets the user pick exactly a set number of channels of one device
 * from a four-column grid and reports the chosen channel numbers to a listener. The caller first
 * gives it the device id, the item list and the pick count through setDeviceId and setData, then
 * shows it, because initView reads the device and the count while the view is built. Taps on a
 * cell change the shared mData flags and the hasCheck counter. The adapter redraws every cell from
 * those two values, and Confirm is enabled only while the counter equals mMaxCheck.
 */
package com.bradelor.moduleperson.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalvafen.modulelist.manager.DeviceListManager;
import com.dalvafen.modulelist.pojo.wrapper.DeviceWrapper;
import com.bravora.commonutils.R;
import com.bravora.commonutils.weight.JARecyclerView;
import com.bravora.modulesrc.SrcStringManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 通道选择
 */
public class CheckChannelFragmentV2 extends DialogFragment {
    public static final String TAG = "CheckChannelFragment";
    private Context mContext;

    private ImageView mCancelIv;
    private TextView mHeaderTv;
    private TextView mDeviceNameTv;
    private TextView mDeviceIdTv;
    private TextView mselectTitleTv;
    private Button mConfirmBtn;
    private JARecyclerView mRecyclerView;

    private CheckItemRecyclerAdapter mAdapter;

    private View mRootView;
    /**
     * Number of items currently marked checked. Each cell tap in the view holder raises or lowers
     * it by one, and setData resets it to 0.
     */
    private int hasCheck = 0;
    /**
     * Exact number of channels that must be picked before Confirm turns on. It also fills the
     * placeholder in the selection title.
     */
    private int mMaxCheck;
    /**
     * Backing list for the adapter and for the Confirm scan. setData copies the caller's items
     * into it, so clearing or replacing the caller's list later leaves this one unchanged.
     */
    private List<CheckItemInfo> mData = new ArrayList<CheckItemInfo>();
    /**
     * Reused result list: each Confirm click clears and refills this same instance before handing
     * it to the listener.
     */
    private List<Integer> CheckChannelList = new ArrayList<Integer>();
    /**
     * Looked up by setDeviceId. initView shows its nickname and id only when the lookup has
     * found a device before the view is created.
     */
    private DeviceWrapper mDeviceWrapper;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Uses the bottom animation style from the common module so the dialog slides in from the
        // bottom edge.
        getDialog().getWindow().getAttributes().windowAnimations = R.style.common_dialog_fragment_bottom_default;
        mContext = getActivity();
        mRootView = LayoutInflater.from(mContext).inflate(com.bradelor.moduleperson.R.layout.person_dialong_fragment_listv2, null);
        initView();
        return mRootView;
    }

    @Override
    public void onStart() {
        super.onStart();

        // The window is sized here rather than in onCreateView, so these settings are applied each
        // time the dialog starts.
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = Gravity.BOTTOM;
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        window.setAttributes(params);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    private void initView() {
        mConfirmBtn = mRootView.findViewById(com.bradelor.moduleperson.R.id.dialog_confirm_btn);
        mHeaderTv = mRootView.findViewById(com.bradelor.moduleperson.R.id.dialog_header_tv);
        mCancelIv = mRootView.findViewById(com.bradelor.moduleperson.R.id.dialog_cancel_iv);
        mDeviceNameTv = mRootView.findViewById(com.bradelor.moduleperson.R.id.device_name_tv);
        mDeviceIdTv = mRootView.findViewById(com.bradelor.moduleperson.R.id.device_id_tv);
        mselectTitleTv = mRootView.findViewById(com.bradelor.moduleperson.R.id.select_title_tv);
        mRecyclerView = mRootView.findViewById(com.bradelor.moduleperson.R.id.recycler_view);

        mConfirmBtn.setText(SrcStringManager.SRC_confirm);
        mHeaderTv.setText(SrcStringManager.SRC_cloud_newly_add_migrate);
        // mMaxCheck has to be set through setData before this point, or the title shows 0.
        mselectTitleTv.setText(getString(SrcStringManager.SRC_cloud_select_device_channel,String.valueOf(mMaxCheck)));
        if (mDeviceWrapper != null) {
            mDeviceNameTv.setText(mDeviceWrapper.getInfo().getNickname());
            mDeviceIdTv.setText(mDeviceWrapper.getInfo().getEseeid());
        }
        // Confirm starts dimmed and disabled; only the cell click handler turns it on, once
        // hasCheck equals mMaxCheck.
        mConfirmBtn.setAlpha(0.5f);
        mConfirmBtn.setEnabled(false);
        mAdapter = new CheckItemRecyclerAdapter();
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.setLayoutManager(new GridLayoutManager(mContext,4));

        mCancelIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        // Collects the channel numbers of all checked items in list order and passes them to the
        // listener if one is set. The dialog then closes either way.
        mConfirmBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CheckChannelList.clear();
                for(int i=0;i<mData.size();i++){
                    if(mData.get(i).isCheck()){
                        CheckChannelList.add(mData.get(i).getChannel());
                    }
                }
                if(mOnRebindClickListener != null){
                    mOnRebindClickListener.onConfirmClick(CheckChannelList);
                }
                dismiss();
            }
        });
    }

    /**
     * Replaces the items and the pick count. A null list leaves mData empty. The counter goes back
     * to 0 no matter what check flags the new items carry.
     */
    public void setData(List<CheckItemInfo> data,int maxCheck) {
        mData.clear();
        if (data != null) {
            mData.addAll(data);
        }
        mMaxCheck = maxCheck;
        hasCheck = 0;
    }

    /**
     * Resolves the device through the shared device list manager, keyed by the given id.
     */
    public void setDeviceId(String deviceId){
        mDeviceWrapper = DeviceListManager.getDefault().findDevice(deviceId);
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        try {
            FragmentTransaction ft = manager.beginTransaction();
            ft.remove(this).commit();
            super.show(manager, tag);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setOnRebindClickListener(OnRebindClickListener mOnRebindClickListener) {
        this.mOnRebindClickListener = mOnRebindClickListener;
    }

    private OnRebindClickListener mOnRebindClickListener;

    /**
     * One grid cell: channel is what Confirm reports, content is the label shown, check is the
     * current selection, and hasCloud marks a cell that is drawn as disabled.
     */
    public static class CheckItemInfo {
        private int channel;
        private String content;
        private boolean check;
        private boolean hasCloud;

        public int getChannel() {
            return channel;
        }

        public void setChannel(int channel) {
            this.channel = channel;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public boolean isCheck() {
            return check;
        }

        public void setCheck(boolean check) {
            this.check = check;
        }

        public boolean isHasCloud() {
            return hasCloud;
        }

        public void setHasCloud(boolean hasCloud) {
            this.hasCloud = hasCloud;
        }
    }

    /**
     * Receives the checked channel numbers when Confirm is pressed.
     */
    public interface OnRebindClickListener {
        void onConfirmClick(List<Integer> channelList);
    }
    /**
     * Reads mData, hasCheck and mMaxCheck straight from the outer dialog. Because every tap calls
     * notifyDataSetChanged, each cell's look is recomputed from those shared values.
     */
    private class CheckItemRecyclerAdapter extends RecyclerView.Adapter {

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new CheckItemViewHolder(LayoutInflater.from(mContext).inflate(com.bradelor.moduleperson.R.layout.person_item_check_channel_fragmentv2, parent, false));
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            CheckItemInfo info = mData.get(position);
            CheckItemViewHolder viewHolder = (CheckItemViewHolder) holder;
            viewHolder.itemContentTv.setText(info.getContent());
            // Cloud cells have their container disabled, so its click listener does not fire. They
            // are drawn at half alpha with no background, whatever their check flag.
            if(info.isHasCloud()){
                viewHolder.itemContentTv.setBackground(null);
                viewHolder.itemBgLl.setEnabled(false);
                viewHolder.itemContentTv.setAlpha(0.5f);
                viewHolder.itemContentTv.setTextColor(getResources().getColor(com.bradelor.moduleperson.R.color.src_text_c1));
            }else {
                viewHolder.itemBgLl.setEnabled(true);
                viewHolder.itemContentTv.setAlpha(1f);
                // A checked cell gets the filled button background and white text.
                if(info.isCheck()){
                    viewHolder.itemContentTv.setBackground(getResources().getDrawable(com.bradelor.moduleperson.R.drawable.cloud_service_btn_gb));
                    viewHolder.itemContentTv.setTextColor(getResources().getColor(com.bradelor.moduleperson.R.color.common_utils_white));
                }else {
                    // Unchecked cells look normal while picks remain. Once the limit is reached
                    // they are drawn at half alpha. For example, with mMaxCheck 2 and hasCheck 2,
                    // every unchecked cell dims.
                    if(hasCheck < mMaxCheck){
                        viewHolder.itemContentTv.setBackground(null);
                        viewHolder.itemContentTv.setTextColor(getResources().getColor(com.bradelor.moduleperson.R.color.src_text_c1));
                    }else {
                        viewHolder.itemContentTv.setBackground(null);
                        viewHolder.itemContentTv.setAlpha(0.5f);
                        viewHolder.itemContentTv.setTextColor(getResources().getColor(com.bradelor.moduleperson.R.color.src_text_c1));
                    }
                }
            }
        }

        @Override
        public int getItemCount() {
            // mData is never reassigned, so the null branch cannot occur in practice; the count is
            // simply the list size.
            return mData == null ? 0 : mData.size();
        }

        private class CheckItemViewHolder extends RecyclerView.ViewHolder {
            public TextView itemContentTv;
            public LinearLayout itemBgLl;
            public CheckItemViewHolder(View itemView) {
                super(itemView);
                itemBgLl = itemView.findViewById(com.bradelor.moduleperson.R.id.check_item_bg_ll);
                itemContentTv = itemView.findViewById(com.bradelor.moduleperson.R.id.check_item_content_tv);
                itemBgLl.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // getAdapterPosition returns a negative value while the holder is not
                        // bound to a valid position, for example during a data change, so the tap
                        // is ignored.
                        int position = getAdapterPosition();
                        if (position < 0){
                            return;
                        }
                        // At the limit, only unchecking is allowed. With mMaxCheck 2 and hasCheck
                        // 2, tapping a checked cell sets hasCheck to 1, while tapping an unchecked
                        // cell returns with no change.
                        if(hasCheck == mMaxCheck){
                            if (mData.get(position).isCheck()){
                                mData.get(position).setCheck(false);
                                hasCheck--;
                            }else {
                                return;
                            }
                        }else {
                            // Below the limit, the tap toggles the cell and moves the counter by
                            // one in the same direction.
                            if (mData.get(position).isCheck()){
                                mData.get(position).setCheck(false);
                                hasCheck--;
                            }else {
                                mData.get(position).setCheck(true);
                                hasCheck++;
                            }
                        }
                        // Rebinds every cell rather than just the tapped one, because crossing the
                        // limit changes the dimming of all unchecked cells.
                        notifyDataSetChanged();
                        // Confirm is enabled only at exactly mMaxCheck picks. Dropping from 2 to 1
                        // of 2 disables it again.
                        if(hasCheck == mMaxCheck){
                            mConfirmBtn.setAlpha(1f);
                            mConfirmBtn.setEnabled(true);
                        }else {
                            mConfirmBtn.setAlpha(0.5f);
                            mConfirmBtn.setEnabled(false);
                        }
                    }
                });
            }
        }
    }
}
