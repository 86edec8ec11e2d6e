/*
 * Lists cloud orders with their expiry date, one checkbox per order, and works in two modes set by
 * mMaxCheck. With 1, choosing a row unchecks the row chosen before it, like a radio group. With
 * any other value, rows toggle one at a time until hasChecked reaches the cap. A tap on the whole
 * row changes the state, redraws the list and reports the total to OnCheckedListener.
 * getCheckedCloudId gives the first service id of each checked order.
 */
package com.bradelor.moduleperson.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bradelor.moduleperson.R;
import com.dalvafen.http.pojo.cloud.CloudServiceInfo;
import com.bravora.modulesrc.SrcStringManager;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * 可换绑的云服务
 */
public class CloudRebindAdapterV2 extends RecyclerView.Adapter {
    private List<ItemInfo> mInfoList;
    private Context mContext;
    private int hasChecked = 0;//已经选择的数量
    /**
     * Used only in single select mode to clear the previous choice; setData resets it to -1.
     */
    private int mLastCheckPosition = -1;//上次选中的位置
    private int mMaxCheck;//最多能选择的

    private SimpleDateFormat sdfDate = new SimpleDateFormat("yyyy-MM-dd");

    public CloudRebindAdapterV2(Context context) {
        mContext = context;
        mInfoList = new ArrayList<>();
        mCloudIdList = new ArrayList<>();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        return new ItemHolder(LayoutInflater.from(mContext).inflate(R.layout.person_item_cloud_rebindv2, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int i) {
        ItemHolder holder = (ItemHolder) viewHolder;
        ItemInfo itemInfo = mInfoList.get(i);
        // endtime holds seconds, so it is multiplied by 1000 before formatting; the date then
        // fills the placeholder in the localized string.
        String expireTime = sdfDate.format(itemInfo.getEndtime() * 1000);
        holder.mTimeTv.setText(mContext.getString(SrcStringManager.SRC_cloud_will_expire,expireTime));
        holder.mOrderNameTv.setText(itemInfo.getCloud_name());
        // In single mode only the checked row shows its icon. INVISIBLE keeps the icon's space so
        // the rows stay aligned.
        if (mMaxCheck == 1) {//只能选中一个
            if (itemInfo.isCheck()) {
                holder.mCheckIv.setImageResource(R.mipmap.icon_check_cloud_service_single);
                holder.mCheckIv.setVisibility(View.VISIBLE);
            } else {
                holder.mCheckIv.setVisibility(View.INVISIBLE);
            }
        } else {
            holder.mCheckIv.setVisibility(View.VISIBLE);
            if (itemInfo.isCheck()) {
                holder.mCheckIv.setImageResource(R.mipmap.icon_check_cloud_service_many);
            } else {
                // In multi mode an unchecked row shows the unavailable icon once the cap is
                // reached, matching the listener, which ignores that click.
                if (hasChecked == mMaxCheck) {
                    holder.mCheckIv.setImageResource(R.mipmap.icon_check_cloud_service_many_no);
                } else {
                    holder.mCheckIv.setImageResource(R.mipmap.icon_check_cloud_service_many_select);
                }
            }
        }
    }

    @Override
    public int getItemCount() {
        return mInfoList == null ? 0 : mInfoList.size();
    }

    /**
     * Clears the count and mLastCheckPosition, and keeps any check flags already set on
     * incoming items.
     */
    public void setData(List<ItemInfo> infoList, int maxCheck) {
        hasChecked = 0;
        mLastCheckPosition = -1;
        mMaxCheck = maxCheck;
        mInfoList.clear();
        if (null != infoList && infoList.size() > 0) {
            mInfoList.addAll(infoList);
        }
        notifyDataSetChanged();
    }

    /**
     * The class is inner, so its listener can change the adapter's list, total and last position.
     */
    class ItemHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.item_ll)
        LinearLayout mItemLl;
        @BindView(R.id.time_tv)
        TextView mTimeTv;
        @BindView(R.id.order_name_tv)
        TextView mOrderNameTv;
        @BindView(R.id.check_iv)
        ImageView mCheckIv;

        public ItemHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // The listener sits on the whole row layout, so a tap anywhere on the item toggles it.
            mItemLl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int layoutPosition = getAdapterPosition();
                    if (layoutPosition < 0) {
                        return;
                    }
                    // Tapping the checked row unchecks it but leaves mLastCheckPosition as it is.
                    // A later pick then unchecks that row again, which does no harm. Example: pick
                    // row 2, then row 5: row 2 is unchecked, mLastCheckPosition becomes 5 and
                    // hasChecked stays 1.
                    if (mMaxCheck == 1) {//只能选中一个
                        if (mInfoList.get(layoutPosition).isCheck()) {
                            mInfoList.get(layoutPosition).setCheck(false);
                            hasChecked = 0;
                        } else {
                            mInfoList.get(layoutPosition).setCheck(true);
                            hasChecked = 1;
                            if (mLastCheckPosition != -1 && mLastCheckPosition != layoutPosition) {
                                //之前选中的取消选中
                                mInfoList.get(mLastCheckPosition).setCheck(false);
                            }
                            mLastCheckPosition = layoutPosition;
                        }
                    } else {
                        // In multi mode each order counts as one, unlike amounts in
                        // CloudRebindAdapter.
                        if (hasChecked == mMaxCheck) {
                            if (mInfoList.get(layoutPosition).isCheck()) {
                                mInfoList.get(layoutPosition).setCheck(false);
                                hasChecked -= 1;
                            } else {
                                return;
                            }
                        } else {
                            if (mInfoList.get(layoutPosition).isCheck()) {
                                mInfoList.get(layoutPosition).setCheck(false);
                                hasChecked -= 1;
                            } else {
                                mInfoList.get(layoutPosition).setCheck(true);
                                hasChecked += 1;
                            }
                        }
                    }
                    // Every row is redrawn, because a change in the total or in the single choice
                    // alters icons on other rows.
                    notifyDataSetChanged();
                    if (null != mOnCheckedListener) {
                        mOnCheckedListener.onCheckClick(hasChecked);
                    }
                }
            });
        }
    }

    /**
     * Row model; check is the only selection state.
     */
    public static class ItemInfo {
        private long starttime;
        private long endtime;
        private String cloud_name;
        private int order_id;
        private boolean check = false;

        private List<CloudServiceInfo> mServiceInfoList = new ArrayList<>();

        public int getOrder_id() {
            return order_id;
        }

        public void setOrder_id(int order_id) {
            this.order_id = order_id;
        }

        public long getStarttime() {
            return starttime;
        }

        public void setStarttime(long starttime) {
            this.starttime = starttime;
        }

        public long getEndtime() {
            return endtime;
        }

        public void setEndtime(long endtime) {
            this.endtime = endtime;
        }

        public String getCloud_name() {
            return cloud_name;
        }

        public void setCloud_name(String cloud_name) {
            this.cloud_name = cloud_name;
        }

        public boolean isCheck() {
            return check;
        }

        public void setCheck(boolean check) {
            this.check = check;
        }

        public List<CloudServiceInfo> getServiceInfoList() {
            return mServiceInfoList;
        }

        public void setServiceInfoList(List<CloudServiceInfo> serviceInfoList) {
            mServiceInfoList = serviceInfoList;
        }
    }

    /**
     * The same instance is cleared and refilled on each call, so a list returned earlier changes
     * too.
     */
    List<Integer> mCloudIdList;

    public List<Integer> getCheckedCloudId() {
        mCloudIdList.clear();
        if (null != mInfoList && mInfoList.size() > 0) {
            for (int i = 0; i < mInfoList.size(); i++) {
                if (mInfoList.get(i).isCheck()) {
                    // Each checked order must have at least one service, because only index 0 is
                    // read.
                    mCloudIdList.add(mInfoList.get(i).getServiceInfoList().get(0).getCloud_id());
                }
            }
        }
        return mCloudIdList;
    }

    /**
     * Gets the number of checked orders after each tap that changes the selection.
     */
    public interface OnCheckedListener {
        void onCheckClick(int checkSize);
    }

    private OnCheckedListener mOnCheckedListener;

    public void setOnCheckedListener(OnCheckedListener listener) {
        mOnCheckedListener = listener;
    }

}
