/*
 * Builds the grid of function tiles for one device from a list of MoreFunctionInfo entries and a
 * single DeviceInfo. Each bind first resets the tile to its normal look. It then fills the badge
 * area, which holds an unread count for the message entry and a purchase label for the cloud video
 * entry. After that it greys out and disables tiles by id, depending on whether the device is
 * offline, local or P2P, or shared with limited permissions. Later checks only ever disable more
 * tiles and never re-enable one. Taps go through handleItemClick, which passes the device and the
 * tile id to the registered listener.
 */
package com.bravora.modulemain.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalvafen.http.api.OpenAPIManager;
import com.bravora.commonutils.data.MoreFunctionInfo;
import com.bravora.commonutils.pojo.CameraInfo;
import com.bravora.commonutils.pojo.DeviceInfo;
import com.bravora.modulemain.R;
import com.bravora.modulemain.utils.DeviceSharePermissionManager;
import com.bravora.modulesrc.SrcStringManager;

import java.util.List;

public class MoreFunctionAadpter extends RecyclerView.Adapter<MoreFunctionAadpter.MoreFunctionHolder> {

    private Context mContext;
    private List<MoreFunctionInfo> mMoreFunctionInfos;
    private OnMoreFunctionItemClickListener mOnMoreFunctionItemClickListener;
    private DeviceInfo mInfo;
    /**
     * Scratch result of the latest permission check, rewritten during each shared-device bind; it
     * does not carry state between rows.
     */
    boolean viewEnabled = false;
    /**
     * A single manager is reused across all rows, and setPermission is called with the device's
     * share state before each pair of isAllow checks.
     */
    private DeviceSharePermissionManager mSharePermissionManager;
    //记录是否是本地模式
    protected boolean mIsLocalMode = OpenAPIManager.getInstance().isLocalMode();

    /**
     * The list and the device are stored as given, and getItemCount tolerates a null list.
     */
    public MoreFunctionAadpter(Context context, List<MoreFunctionInfo> moreFunctionInfo,DeviceInfo info){
        mContext = context;
        mMoreFunctionInfos = moreFunctionInfo;
        mInfo = info;
        mSharePermissionManager = new DeviceSharePermissionManager();
    }

    @Override
    public MoreFunctionHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = View.inflate(mContext, R.layout.main_more_function_layout,null);
        MoreFunctionHolder holder = new MoreFunctionHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(final MoreFunctionHolder holder, int position) {
        //UI展示
        final  MoreFunctionInfo moreFunctionInfo = mMoreFunctionInfos.get(position);
        // The icon is reset from the entry on every bind, which also undoes a disabled icon left
        // by an earlier row.
        holder.more_function_icon_iv.setBackgroundResource(moreFunctionInfo.getFunciotn_icon());
        holder.more_function_name_tv.setText(moreFunctionInfo.getFunction_name());
        holder.more_function_name_tv.setTextColor(holder.defaultNameColors);
        holder.itemView.setEnabled(true);
        
        // Only the message and cloud video entries use the badge texts. Every other entry keeps
        // the frame visible but hides both texts.
        if(moreFunctionInfo.getFunction_name() == SrcStringManager.SRC_massage
            || moreFunctionInfo.getFunction_name() == SrcStringManager.SRC_devicelist_cloud_video){
                holder.cloud_message_fl.setVisibility(View.VISIBLE);
                if(moreFunctionInfo.getFunction_name() == SrcStringManager.SRC_massage){
                    // show unread message count while the message item.
                    holder.more_function_cloud_tv.setVisibility(View.GONE);

                    // Counts above 999 are capped, so 1000 shows 999+. A count of 0 or less hides
                    // the badge.
                    if(mInfo.getMessageCount()>0 ){
                        holder.more_function_message_tv.setVisibility(View.VISIBLE);

                        if(mInfo.getMessageCount()>999){
                            holder.more_function_message_tv.setText("999+");
                        } else {
                            holder.more_function_message_tv.setText(mInfo.getMessageCount() + "");
                        }
                    } else {
                        holder.more_function_message_tv.setVisibility(View.GONE);
                    }
                } else {
					// The cloud label appears only when cloud recording or cloud card is enabled
					// on the device.
					if(mInfo.isEnableCloudRecord() || mInfo.isEnableCloudCard()){
                        holder.more_function_cloud_tv.setVisibility(View.VISIBLE);
                        holder.more_function_message_tv.setVisibility(View.GONE);

                        // any camera with a cloud id counts as purchased
                        int cloudId = 0;
                        // A null camera list counts as no purchase.
                        if (mInfo.getCameraList() != null) {
                            for (int i = 0; i < mInfo.getCameraList().size(); i++) {
                                if (mInfo.getCameraList().get(i).getCloudId() > 0) {
                                    // Once one camera has a cloud id, cloudId takes the camera
                                    // count, which is at least 1, so only its sign matters below.
                                    cloudId = mInfo.getCameraList().size();
                                    break;
                                }
                            }
                        }

                        if (cloudId > 0){
                            holder.more_function_cloud_tv.setBackgroundColor(mContext.getResources().getColor(R.color.src_c1));
                        }else {
                            holder.more_function_cloud_tv.setBackgroundColor(mContext.getResources().getColor(R.color.src_no_cloud));
                        }

                        // setBackgroundResource replaces the colour set just above, so the
                        // drawable decides the final background.
                        if (cloudId > 0) {
                            holder.more_function_cloud_tv.setBackgroundResource(R.drawable.common_utils_cloud_tv_bg);
                            holder.more_function_cloud_tv.setText(SrcStringManager.SRC_tfCard_normal);
                            holder.more_function_cloud_tv.setTextColor(mContext.getResources().getColor(R.color.src_blue));
                        } else {
                            holder.more_function_cloud_tv.setBackgroundResource(R.drawable.common_utils_cloud_red_tv_bg);
                            holder.more_function_cloud_tv.setTextColor(mContext.getResources().getColor(R.color.src_no_cloud));
                            holder.more_function_cloud_tv.setText(SrcStringManager.SRC_CLOUD_NO_PURCHASE);
                        }
                    }else{
                        holder.more_function_cloud_tv.setVisibility(View.GONE);
                        holder.more_function_message_tv.setVisibility(View.GONE);
                    }
                }
        }else{
            holder.cloud_message_fl.setVisibility(View.VISIBLE);
            holder.more_function_cloud_tv.setVisibility(View.GONE);
            holder.more_function_message_tv.setVisibility(View.GONE);
        }
        // 设备离线时禁用回放、设置、分享
        if(mInfo.getConnectDescription().equals(mContext.getString(SrcStringManager.SRC_myDevice_offline))){
            switch (moreFunctionInfo.getId()){
                case 4:
                    holder.more_function_icon_iv.setBackgroundResource(R.mipmap.disble_set_icon);
                    holder.more_function_name_tv.setTextColor(mContext.getResources().getColor(R.color.src_gray_2));
                    // Views are recycled; each bind first restores the text colour and enabled
                    // state, so a holder disabled once does not stay grey for later items.
                    holder.itemView.setEnabled(false);
                    break;
                case 5:
                    holder.more_function_icon_iv.setBackgroundResource(R.mipmap.disble_share_icon);
                    holder.more_function_name_tv.setTextColor(mContext.getResources().getColor(R.color.src_gray_2));
                    holder.itemView.setEnabled(false);
                    break;
                case 2:
                    holder.more_function_icon_iv.setBackgroundResource(R.mipmap.disble_playback_icon);
                    holder.more_function_name_tv.setTextColor(mContext.getResources().getColor(R.color.src_gray_2));
                    holder.itemView.setEnabled(false);
                    break;
            }
        }
        // 隐藏 P2P 设备消息栏
        long shard = handleShareID(mInfo.getShareID());
        // Local mode, a device with a port, a temporary device, or one whose affiliation equals
        // the literal checked here disables ids 1 and 5.
        if(mIsLocalMode || mInfo.getPort() != null || mInfo.isTemp()
                || (mInfo.getDeviceAffiliation() != null && mInfo.getDeviceAffiliation().equals("TUTK"))){
            switch (moreFunctionInfo.getId()){
                case 1:
                    holder.more_function_icon_iv.setBackgroundResource(R.mipmap.disble_message_icon);
                    holder.more_function_name_tv.setTextColor(mContext.getResources().getColor(R.color.src_gray_2));
                    holder.itemView.setEnabled(false);
                    break;
                case 5:
                    holder.more_function_icon_iv.setBackgroundResource(R.mipmap.disble_share_icon);
                    holder.more_function_name_tv.setTextColor(mContext.getResources().getColor(R.color.src_gray_2));
                    holder.itemView.setEnabled(false);
                    break;
            }
        }
        // Shared handling needs both a non-zero share id and a non-zero share state. Such devices
        // always lose ids 1 and 5, and ids 2 and 4 follow the playback and setting permissions.
        if (shard != 0 && mInfo.getShareState() != 0) {
            switch (moreFunctionInfo.getId()){
                case 1:
                    holder.more_function_icon_iv.setBackgroundResource(R.mipmap.disble_message_icon);
                    holder.more_function_name_tv.setTextColor(mContext.getResources().getColor(R.color.src_gray_2));
                    holder.itemView.setEnabled(false);
                    break;
                case 5:
                    holder.more_function_icon_iv.setBackgroundResource(R.mipmap.disble_share_icon);
                    holder.more_function_name_tv.setTextColor(mContext.getResources().getColor(R.color.src_gray_2));
                    holder.itemView.setEnabled(false);
                    break;
            }
            //根据权限控制ui
            mSharePermissionManager.setPermission(mInfo.getShareState());
            viewEnabled = mSharePermissionManager.isAllow(DeviceSharePermissionManager.SHARE_PLAYBACK);
            // Playback, id 2, is disabled when the share permission lacks it; the offline check
            // may already have disabled it.
            if(viewEnabled == false && moreFunctionInfo.getId() == 2){
                holder.more_function_icon_iv.setBackgroundResource(R.mipmap.disble_playback_icon);
                holder.more_function_name_tv.setTextColor(mContext.getResources().getColor(R.color.src_gray_2));
                holder.itemView.setEnabled(false);
            }
            viewEnabled = mSharePermissionManager.isAllow(DeviceSharePermissionManager.SHARE_SETTING);
            if(viewEnabled == false && moreFunctionInfo.getId() == 4) {
                holder.more_function_icon_iv.setBackgroundResource(R.mipmap.disble_set_icon);
                holder.more_function_name_tv.setTextColor(mContext.getResources().getColor(R.color.src_gray_2));
                holder.itemView.setEnabled(false);
            }
        }
        //点击事件
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handleItemClick(holder,moreFunctionInfo);
            }
        });

    }

    private void handleItemClick(MoreFunctionHolder holder, MoreFunctionInfo moreFunctionInfo) {
        // Ids 1 to 7 are forwarded unchanged together with the device. Any other id is ignored,
        // and nothing happens when no listener is registered.
        switch (moreFunctionInfo.getId()) {
            case 2:
                if(mOnMoreFunctionItemClickListener!=null) {
                    mOnMoreFunctionItemClickListener.onMoreFunctionItem(mInfo,2);
                }
                break;
            // Hiding the badge on tap changes only the view; a later rebind reads the message
            // count from mInfo again.
            case 1:
                if(mOnMoreFunctionItemClickListener!=null) {
                    mOnMoreFunctionItemClickListener.onMoreFunctionItem(mInfo,1);
                    // hide the unread message count
                    holder.more_function_message_tv.setVisibility(View.GONE);
                }
                break;
            case 3:
                if(mOnMoreFunctionItemClickListener!=null) {
                    mOnMoreFunctionItemClickListener.onMoreFunctionItem(mInfo,3);
                }
                break;
            case 4:
                if(mOnMoreFunctionItemClickListener!=null) {
                    mOnMoreFunctionItemClickListener.onMoreFunctionItem(mInfo,4);
                }
                break;
            case 5:
                if(mOnMoreFunctionItemClickListener!=null) {
                    mOnMoreFunctionItemClickListener.onMoreFunctionItem(mInfo,5);
                }
                break;
            case 6:
                if(mOnMoreFunctionItemClickListener!=null) {
                    mOnMoreFunctionItemClickListener.onMoreFunctionItem(mInfo,6);
                }
                break;
            case 7:
                if(mOnMoreFunctionItemClickListener!=null) {
                    mOnMoreFunctionItemClickListener.onMoreFunctionItem(mInfo,7);
                }
                break;
        }
    }

    @Override
    public int getItemCount() {
        // A null list gives no rows instead of failing.
        return mMoreFunctionInfos==null?0: mMoreFunctionInfos.size();
    }

    public interface OnMoreFunctionItemClickListener{
        /**
         * 更多功能点击监听
         *
         * @param deviceInfo 设备信息
         * @param menuId     具体功能 ID
         */
        void onMoreFunctionItem(DeviceInfo deviceInfo, int menuId);
    }

    public void setmOnMoreFunctionItemClickListener(OnMoreFunctionItemClickListener mOnMoreFunctionItemClickListener) {
        this.mOnMoreFunctionItemClickListener = mOnMoreFunctionItemClickListener;
    }

    /**
     * Any parse failure, including a null id, is printed and turned into 0.
     */
    private long handleShareID(String mShareID){
        try{
            return  Long.parseLong(mShareID);
        }catch (Exception e){
            e.printStackTrace();
        }
        return 0;
    }


    /**
     * Keeps direct references to the tile's views, looked up once per inflated layout so binds
     * avoid repeated lookups.
     */
    static class MoreFunctionHolder extends RecyclerView.ViewHolder{

        private ImageView more_function_icon_iv;
        private TextView more_function_name_tv;
        private FrameLayout cloud_message_fl;
        private TextView more_function_cloud_tv,more_function_message_tv;
        private ColorStateList defaultNameColors;

        public MoreFunctionHolder(View itemView) {
            super(itemView);
            more_function_icon_iv = itemView.findViewById(R.id.more_function_icon_iv);
            more_function_name_tv = itemView.findViewById(R.id.more_function_name_tv);
            // Captured before any bind changes the text, so it holds the layout's own colours for
            // later binds to restore.
            defaultNameColors = more_function_name_tv.getTextColors();
            cloud_message_fl = itemView.findViewById(R.id.cloud_message_fl);
            more_function_cloud_tv = itemView.findViewById(R.id.more_function_cloud_tv);
            more_function_message_tv = itemView.findViewById(R.id.more_function_message_tv);
        }
    }
    }
