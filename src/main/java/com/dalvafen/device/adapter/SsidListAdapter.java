/*
 * Lists Wi-Fi names from one of two sources, device hotspot entries or system scan results, and
 * marks the entry that equals the current SSID. The source follows whichever list setter ran last,
 * and binding and clicks both read that same list. A click passes the position, the raw entry
 * object and whether it is the current SSID to ItemClickListener.
 */
package com.dalvafen.device.adapter;

import android.content.Context;
import android.net.wifi.ScanResult;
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

import com.dalvafen.device.R;
import com.dalvafen.device.R2;
import com.dalvafen.device.pojo.APHotShotInfo;

import java.util.List;

public class SsidListAdapter extends RecyclerView.Adapter<SsidListAdapter.ViewHolder> {
    /**
     * Selects the source list, true for mApList and false for mWifiList; only the two list setters
     * change it.
     */
    private boolean mUseAp = false;
    private List<APHotShotInfo> mApList;
    private List<ScanResult> mWifiList;
    private String mCurrentSSID;
    private Context mContext;
    private ItemClickListener mListener;

    public SsidListAdapter(Context context) {
        mContext = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(mContext).inflate(R.layout.device_item_ssid_list, parent, false);
        return new ViewHolder(inflate);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // A null entry is skipped, so that row keeps whatever text and check state it last showed.
        if (mUseAp) {
            APHotShotInfo apHotShotInfo = mApList.get(position);
            if (null != apHotShotInfo) {
                handleSSID(holder, apHotShotInfo.getSsid());
            }
        } else {
            ScanResult scanResult = mWifiList.get(position);
            if (null != scanResult) {
                handleSSID(holder, scanResult.SSID);
            }
        }
    }

    private void handleSSID(ViewHolder holder, String ssid) {
        holder.mSsidTv.setText(ssid);
        // Example: with current SSID "Home", the row "Home" shows the check mark and "Office"
        // hides it; with no current SSID every mark is hidden.
        if (!TextUtils.isEmpty(mCurrentSSID)) {
            if (mCurrentSSID.equals(ssid)) {
                holder.mCheckIv.setVisibility(View.VISIBLE);
            } else {
                holder.mCheckIv.setVisibility(View.GONE);
            }
        } else {
            holder.mCheckIv.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        // A null list for the active source counts as empty, so no rows show before a setter runs.
        if (mUseAp) {
            if (null != mApList) {
                return mApList.size();
            } else {
                return 0;
            }
        } else {
            if (null != mWifiList) {
                return mWifiList.size();
            } else {
                return 0;
            }
        }
    }

    /**
     * Neither list setter nor setCurrentSSID calls notify, so the list redraws only after a notify
     * call on this adapter.
     */
    public void setAPList(List<APHotShotInfo> apList) {
        mApList = apList;
        mUseAp = true;
    }

    public void setWifiList(List<ScanResult> scanResults) {
        mWifiList = scanResults;
        mUseAp = false;
    }

    public void setCurrentSSID(String ssid) {
        mCurrentSSID = ssid;
    }

    public void setItemClickListener(ItemClickListener listener) {
        mListener = listener;
    }

    public interface ItemClickListener {

        /**
         * info is an APHotShotInfo or a ScanResult, depending on the active source; hasSelect says
         * whether the entry equals the current SSID.
         */
        void clickedItem(int index, Object info, boolean hasSelect);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R2.id.item_rl)
        RelativeLayout mItemRl;
        @BindView(R2.id.ssid_tv)
        TextView mSsidTv;
        @BindView(R2.id.check_iv)
        ImageView mCheckIv;

        public ViewHolder(View itemView) {
            super(itemView);

            ButterKnife.bind(this, itemView);
        }

        @OnClick(R2.id.item_rl)
        public void onItemClicked(View view) {
            // The -1 returned during layout changes is caught by the range checks below.
            int index = getAdapterPosition();
            if (mUseAp) {
                if (index < 0 || index >= mApList.size()) {
                    return;
                }

                APHotShotInfo info = mApList.get(index);
                boolean hasSelect = false;
                // A null or empty current SSID means nothing is selected, so hasSelect stays
                // false.
                if (!TextUtils.isEmpty(mCurrentSSID)) {
                    hasSelect = mCurrentSSID.equals(info.getSsid());
                }

                if (null != mListener) {
                    mListener.clickedItem(index, info, hasSelect);
                }
            } else {
                if (index < 0 || index >= mWifiList.size()) {
                    return;
                }

                ScanResult scanResult = mWifiList.get(index);
                boolean hasSelect = false;
                if (!TextUtils.isEmpty(mCurrentSSID)) {
                    hasSelect = mCurrentSSID.equals(scanResult.SSID);
                }

                if (null != mListener) {
                    mListener.clickedItem(index, scanResult, hasSelect);
                }
            }
        }
    }
}
