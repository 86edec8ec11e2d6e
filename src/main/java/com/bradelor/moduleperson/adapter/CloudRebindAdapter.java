/*
 * Lists cloud orders whose services can be rebound, and lets the user choose services up to a cap
 * and how many services to take from each order. setData loads the items and the cap and resets
 * the running total hasChecked. Click listeners in ItemHolder change an ItemInfo's check flag and
 * amount together with hasChecked, redraw the whole list and report the new total to
 * OnCheckedListener. onBindViewHolder works out each row's icons and enabled buttons from the
 * item, hasChecked and mMaxCheck. getCheckedCloudId turns the selection into ids by taking the
 * first amount services of each checked item.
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
public class CloudRebindAdapter extends RecyclerView.Adapter {
    /**
     * Holds the rows in display order; adapter positions from ItemHolder index straight into it,
     * and the constructor creates it so it is never null.
     */
    private List<ItemInfo> mInfoList;
    private Context mContext;
    private int hasChecked = 0;//已经选择的数量
    private int mMaxCheck;//最多能选择的

    /**
     * One formatter is reused for every bind; it uses the default locale and time zone.
     */
    private SimpleDateFormat sdfDate = new SimpleDateFormat("yyyy-MM-dd");

    /**
     * Both lists are created here, so setData and getCheckedCloudId can clear them without null
     * checks.
     */
    public CloudRebindAdapter(Context context) {
        mContext = context;
        mInfoList = new ArrayList<>();
        mCloudIdList = new ArrayList<>();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        return new ItemHolder(LayoutInflater.from(mContext).inflate(R.layout.person_item_cloud_rebind, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int i) {
        ItemHolder holder = (ItemHolder) viewHolder;
        ItemInfo itemInfo = mInfoList.get(i);
        // starttime and endtime hold seconds, and format needs milliseconds, so 60 becomes 60000.
        String startTime = sdfDate.format(itemInfo.getStarttime() * 1000);
        String expireTime = sdfDate.format(itemInfo.getEndtime() * 1000);
        holder.mTimeTv.setText(mContext.getResources().getString(SrcStringManager.SRC_cloud_migration_service_time) + startTime + "-" + expireTime);
        holder.mOrderNameTv.setText(itemInfo.getCloud_name());
        holder.mServiceNumTv.setText(mContext.getResources().getString(SrcStringManager.SRC_cloud_migration_services_number)
                + ": " + itemInfo.getServiceInfoList().size());
        // The quantity row appears only for a checked order with more than one service, so minus
        // and plus can be reached only on those rows.
        if (itemInfo.isCheck()) {
            if (itemInfo.getServiceInfoList().size() > 1) {
                holder.mRebindNumLl.setVisibility(View.VISIBLE);
            } else {
                holder.mRebindNumLl.setVisibility(View.GONE);
            }
            holder.mCheckIv.setImageResource(R.mipmap.icon_cloud_checking);
        } else {
            // An unchecked row gets the disabled icon once the total reaches the cap, matching the
            // click listener, which ignores such a click.
            if (hasChecked == mMaxCheck) {
                holder.mRebindNumLl.setVisibility(View.GONE);
                holder.mCheckIv.setImageResource(R.mipmap.icon_cloud_disable_check);
            } else {
                holder.mRebindNumLl.setVisibility(View.GONE);
                holder.mCheckIv.setImageResource(R.mipmap.icon_cloud_uncheck);
            }
        }
        holder.mRebindNumTv.setText(mContext.getResources().getString(SrcStringManager.SRC_cloud_migration_number));
        holder.mAmountTv.setText("" + itemInfo.getAmount());

        // Minus is disabled at amount 1, so it cannot take a checked order down to zero;
        // unchecking is the only way to reach zero.
        if (itemInfo.getAmount() == 1) {
            holder.mMinusIv.setImageResource(R.mipmap.icon_cloud_disable_less);
            holder.mMinusIv.setEnabled(false);
        } else if (itemInfo.getAmount() > 1) {
            holder.mMinusIv.setImageResource(R.mipmap.icon_cloud_less);
            holder.mMinusIv.setEnabled(true);
        }
        // Plus is disabled when the order has no more services to give or the total is at the cap.
        // Example: with a cap of 3, order A at amount 2 of 4 and order B at amount 1 make
        // hasChecked 3, so every plus is disabled.
        if (itemInfo.getAmount() == itemInfo.getServiceInfoList().size() ||
                hasChecked == mMaxCheck) {
            holder.mAddIv.setImageResource(R.mipmap.icon_cloud_disable_more);
            holder.mAddIv.setEnabled(false);
        } else if (itemInfo.getAmount() < itemInfo.getServiceInfoList().size() && hasChecked < mMaxCheck) {
            holder.mAddIv.setImageResource(R.mipmap.icon_cloud_more);
            holder.mAddIv.setEnabled(true);

        }
    }

    @Override
    public int getItemCount() {
        return mInfoList == null ? 0 : mInfoList.size();
    }

    /**
     * Only the total is reset; check flags and amounts already set on incoming items are kept.
     * addAll stores the caller's ItemInfo objects, so later clicks change those same objects.
     */
    public void setData(List<ItemInfo> infoList, int maxCheck) {
        hasChecked = 0;
        mMaxCheck = maxCheck;
        mInfoList.clear();
        if (null != infoList && infoList.size() > 0) {
            mInfoList.addAll(infoList);
        }
        // A full refresh is needed because the cap and the new items affect every row.
        notifyDataSetChanged();
    }

    /**
     * The class is inner rather than static, so its listeners can read and change the adapter's
     * list, total and listener.
     */
    class ItemHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.time_tv)
        TextView mTimeTv;
        @BindView(R.id.order_name_tv)
        TextView mOrderNameTv;
        @BindView(R.id.check_iv)
        ImageView mCheckIv;
        @BindView(R.id.service_num_tv)
        TextView mServiceNumTv;

        @BindView(R.id.rebind_num_ll)
        LinearLayout mRebindNumLl;
        @BindView(R.id.rebind_num_tv)
        TextView mRebindNumTv;
        @BindView(R.id.minus_iv)
        ImageView mMinusIv;
        @BindView(R.id.amount_tv)
        TextView mAmountTv;
        @BindView(R.id.add_iv)
        ImageView mAddIv;

        public ItemHolder(@NonNull View itemView) {
            super(itemView);
            // Binding must come first, because the view fields are null until ButterKnife fills
            // them.
            ButterKnife.bind(this, itemView);
            mCheckIv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // getAdapterPosition is negative while the row is being removed or the list is
                    // waiting for a layout pass, so such clicks are dropped.
                    int layoutPosition = getAdapterPosition();
                    if (layoutPosition < 0) {
                        return;
                    }
                    // At the cap, a click can only uncheck. It returns the order's whole amount to
                    // the total and sets the amount to 0; a click on an unchecked order does
                    // nothing.
                    if (hasChecked == mMaxCheck) {
                        if (mInfoList.get(layoutPosition).isCheck()) {
                            mInfoList.get(layoutPosition).setCheck(false);
                            hasChecked -= mInfoList.get(layoutPosition).getAmount();
                            mInfoList.get(layoutPosition).setAmount(0);
                        } else {
                            return;
                        }
                    } else {
                        // Below the cap, checking adds one service, so amount goes from 0 to 1 and
                        // the total rises by one. Unchecking takes off the whole amount: amount 3
                        // with hasChecked 5 leaves hasChecked 2 and amount 0.
                        if (mInfoList.get(layoutPosition).isCheck()) {
                            mInfoList.get(layoutPosition).setCheck(false);
                            hasChecked -= mInfoList.get(layoutPosition).getAmount();
                            mInfoList.get(layoutPosition).setAmount(0);
                        } else {
                            mInfoList.get(layoutPosition).setCheck(true);
                            mInfoList.get(layoutPosition).setAmount(mInfoList.get(layoutPosition).getAmount() + 1);
                            hasChecked += 1;
                        }
                    }
                    // Every row is redrawn, because a change in the total can enable or disable
                    // icons on other rows.
                    notifyDataSetChanged();
                    if (null != mOnCheckedListener) {
                        mOnCheckedListener.onCheckClick(hasChecked);
                    }
                }
            });
            mAddIv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int layoutPosition = getAdapterPosition();
                    if (layoutPosition < 0) {
                        return;
                    }
                    // The listener checks no limits; it relies on onBindViewHolder having disabled
                    // plus at the service count or the cap.
                    mInfoList.get(layoutPosition).setAmount(mInfoList.get(layoutPosition).getAmount() + 1);
                    hasChecked = hasChecked + 1;
                    notifyDataSetChanged();
                    if (null != mOnCheckedListener) {
                        mOnCheckedListener.onCheckClick(hasChecked);
                    }
                }
            });
            mMinusIv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int layoutPosition = getAdapterPosition();
                    if (layoutPosition < 0) {
                        return;
                    }
                    // This likewise relies on minus being disabled at amount 1, which keeps a
                    // checked order at one service or more.
                    mInfoList.get(layoutPosition).setAmount(mInfoList.get(layoutPosition).getAmount() - 1);
                    hasChecked = hasChecked - 1;
                    notifyDataSetChanged();
                    if (null != mOnCheckedListener) {
                        mOnCheckedListener.onCheckClick(hasChecked);
                    }
                }
            });
        }
    }

    /**
     * Row model. check and amount are the selection state that the adapter changes; amount counts
     * services taken from the front of mServiceInfoList and is 0 while unchecked.
     */
    public static class ItemInfo {
        private long starttime;
        private long endtime;
        private String cloud_name;
        private int order_id;
        private boolean check = false;
        private int amount = 0;

        /**
         * Starts as an empty list; setServiceInfoList replaces the reference rather than copying
         * into it.
         */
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

        public int getAmount() {
            return amount;
        }

        public void setAmount(int amount) {
            this.amount = amount;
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
     * when the method is called again.
     */
    List<Integer> mCloudIdList;

    public List<Integer> getCheckedCloudId() {
        mCloudIdList.clear();
        if (null != mInfoList && mInfoList.size() > 0) {
            for (int i = 0; i < mInfoList.size(); i++) {
                if (mInfoList.get(i).isCheck()) {
                    // Takes services in list order: amount 2 over services a, b, c yields the ids
                    // of a and b.
                    for (int j = 0; j < mInfoList.get(i).getAmount(); j++) {
                        mCloudIdList.add(mInfoList.get(i).getServiceInfoList().get(j).getCloud_id());
                    }

                }
            }
        }
        return mCloudIdList;
    }

    /**
     * Called after every check, plus or minus change, with the new hasChecked total.
     */
    public interface OnCheckedListener {
        void onCheckClick(int checkSize);
    }

    private OnCheckedListener mOnCheckedListener;

    public void setOnCheckedListener(OnCheckedListener listener) {
        mOnCheckedListener = listener;
    }

}
