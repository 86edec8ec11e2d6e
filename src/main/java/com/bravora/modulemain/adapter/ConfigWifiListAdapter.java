/*
 * Lists Wi-Fi access points by SSID and shows a check mark on the row whose SSID equals the
 * current one. The list and the current SSID are set from outside, and neither setter refreshes
 * the view. Row clicks report the position, the entry and whether it is the current network to an
 * ItemClickListener.
 */
package com.bravora.modulemain.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dalvafen.device.pojo.APHotShotInfo;
import com.bravora.modulemain.R;
import com.bravora.modulemain.activity.setting.DeviceWifiInfoActivityV2;

import java.util.List;

public class ConfigWifiListAdapter extends RecyclerView.Adapter<ConfigWifiListAdapter.ViewHolder> {

    private Context mContext;
    /**
     * Entries are read as APHotShotInfo in binding and click handling.
     */
    private List<DeviceWifiInfoActivityV2.DeviceLocalWifiInfo> mList;
    /**
     * When this is empty or null, no row is shown as checked.
     */
    private String mCurrentSSID;

    private ItemClickListener mListener;

    public ConfigWifiListAdapter(Context context) {
        mContext = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.device_item_ssid_list, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int position) {
        // A null entry is skipped, so nothing is rebound for that row.
        APHotShotInfo shotInfo = mList.get(position);
        if (shotInfo != null) {
            viewHolder.mSsidTv.setText(shotInfo.getSsid());
            // The check mark appears only on an exact, case-sensitive SSID match. With current
            // "Home", a row "home" stays hidden.
            if (!TextUtils.isEmpty(mCurrentSSID)) {
                if (mCurrentSSID.equals(shotInfo.getSsid())) {
                    viewHolder.mCheckIv.setVisibility(View.VISIBLE);
                } else {
                    viewHolder.mCheckIv.setVisibility(View.GONE);
                }
            } else {
                viewHolder.mCheckIv.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public int getItemCount() {
        // Reports zero rows until setAPList supplies a non-null list.
        return mList == null ? 0 : mList.size();
    }

    /**
     * Stores the caller's list without copying it or notifying, so the caller must trigger a
     * refresh itself.
     */
    public void setAPList(List<DeviceWifiInfoActivityV2.DeviceLocalWifiInfo> list) {
        mList = list;
    }

    public void setCurrentSSID(String ssid) {
        mCurrentSSID = ssid;
    }

    public void setItemClickListener(ItemClickListener listener) {
        mListener = listener;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.item_rl)
        RelativeLayout mItemRl;

        @BindView(R.id.ssid_tv)
        TextView mSsidTv;

        @BindView(R.id.check_iv)
        ImageView mCheckIv;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        @OnClick(R.id.item_rl)
        public void onItemClicked(View view) {
            // Rejects a holder that is no longer at a position and a position past the end of a
            // list that was replaced.
            int position = getAdapterPosition();
            if (position < 0 || position >= mList.size()) {
                return;
            }

            APHotShotInfo shotInfo = mList.get(position);
            // Uses the same SSID comparison as binding, so isCurrent matches whether the row shows
            // its check mark.
            boolean isChecked = false;
            if (!TextUtils.isEmpty(mCurrentSSID)) {
                isChecked = mCurrentSSID.equals(shotInfo.getSsid());
            }
            if (mListener != null) {
                mListener.clickedItem(position, shotInfo, isChecked);
            }
        }

    }

    public interface ItemClickListener {
        void clickedItem(int position, APHotShotInfo shotInfo, boolean isCurrent);
    }

}
