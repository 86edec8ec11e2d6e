/*
 * Shows a list of Wi-Fi entries whose items may be plain SSID strings, `ScanResult` objects or
 * `APHotShotInfo` objects, all shown by their SSID text. The adapter tracks at most one selected
 * row in `mSelectIndex` and highlights it. It can also mark the row whose SSID equals
 * `mCurrentSSID`. A row click goes to `WifiItemHolder.onItemClicked`, which stores the new index,
 * hands the row's data object to the listener, then rebinds every row. `setData` and `clear`
 * replace or empty the list; `cancelSelect` only drops the highlight.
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
import com.bravora.commonutils.utils.DisplayUtil;

import java.util.ArrayList;
import java.util.List;

public class WifiListRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private OnWifiItemClickListener mOnWifiItemClickListener;

    private Context mContext;
    /**
     * Items are kept as plain `Object`s, so `onBindViewHolder` and `getResult` choose behaviour by
     * the runtime type of each item.
     */
    private List<Object> mData;
    /**
     * -1 means no row is selected, and no position can equal it.
     */
    private int mSelectIndex;
    private String mCurrentSSID;

    public WifiListRecyclerAdapter(Context context) {
        this.mContext = context;
        mSelectIndex = -1;
        mData = new ArrayList<>();
    }

    @Override
    public WifiItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(mContext).inflate(R.layout.device_item_wifi_list, parent, false);
        WifiItemHolder holder = new WifiItemHolder(itemView);
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        WifiItemHolder itemHolder = (WifiItemHolder) holder;

        Object obj = mData.get(position);
        if (obj instanceof String) {
            itemHolder.SSIDTv.setText((String) obj);
        } else if (obj instanceof ScanResult){
            ScanResult result = (ScanResult) obj;
            itemHolder.SSIDTv.setText(result.SSID);
        } else if (obj instanceof APHotShotInfo) {
            APHotShotInfo info = (APHotShotInfo) obj;
            itemHolder.SSIDTv.setText(info.getSsid());
        }

        // The check mark and frequency views are switched only when the flag is on and a current
        // SSID is set. Otherwise this method leaves their visibility untouched.
        if (DisplayUtil.USE_UNION_ENTRANCE && !TextUtils.isEmpty(mCurrentSSID)) {
            // The comparison uses the text just shown, so all three item types are matched by
            // their displayed SSID.
            if (mCurrentSSID.equals(itemHolder.SSIDTv.getText().toString())) {
                itemHolder.mCheckIv.setVisibility(View.VISIBLE);
                itemHolder.frequencyTv.setVisibility(View.GONE);
            } else {
                itemHolder.mCheckIv.setVisibility(View.GONE);
                itemHolder.frequencyTv.setVisibility(View.VISIBLE);

            }
        }

        // The selected row gets a solid colour; all other rows get the selector background back,
        // which clears a highlight left on a recycled view.
        if (mSelectIndex == position) {

            itemHolder.itemRl.setBackgroundColor(mContext.getResources().getColor(R.color.src_c7));
        } else {
            itemHolder.itemRl.setBackground(mContext.getResources().getDrawable(R.drawable.common_utils_selector_item_white_bg));

        }
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    public class WifiItemHolder extends RecyclerView.ViewHolder {

        @BindView(R2.id.item_rl)
        RelativeLayout itemRl;
        @BindView(R2.id.ssid_tv)
        TextView SSIDTv;
        @BindView(R2.id.frequency_tv)
        TextView frequencyTv;
        @BindView(R2.id.check_iv)
        ImageView mCheckIv;


        public WifiItemHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }

        @OnClick(R2.id.item_rl)
        public void onItemClicked(View view) {
            // A position of -1 (no position) or one outside the list is ignored. So is a click on
            // the row that is already selected, which sends no second callback.
            int index = getAdapterPosition();
            if (index < 0 || index >= mData.size() || index == mSelectIndex){
                return;
            }
            // The index is stored before the listener runs. `notifyDataSetChanged` then rebinds
            // all rows, which moves the highlight from the old row to the new one.
            mSelectIndex = index;
            if (null != mOnWifiItemClickListener) {
                mOnWifiItemClickListener.OnWifiItemClick(view, mData.get(mSelectIndex));
            }
            notifyDataSetChanged();
        }
    }

    public void clear() {
        mSelectIndex = -1;
        mData.clear();
        notifyDataSetChanged();
    }

    public void cancelSelect(){
        mSelectIndex = -1;
        notifyDataSetChanged();
    }

    /**
     * `obj` must be a `List` or null. Null just empties the adapter. `mSelectIndex` is not reset
     * here, so an old index stays on the same position in the new data.
     */
    public void setData(Object obj){
        mData.clear();
        if (null != obj) {
            List list = (List) obj;
            mData.addAll(list);
        }
        notifyDataSetChanged();
    }

    /**
     * Only `ScanResult` items are searched. The first one whose SSID equals `ssid` is returned, or
     * null if none matches.
     */
    public ScanResult getResult(String ssid) {
        for(Object obj : mData){
            if (obj instanceof ScanResult){
                ScanResult result = (ScanResult)obj;
                if (result.SSID.equals(ssid)){
                    return result;
                }
            }
        }
        return null;
    }

    /**
     * This does not refresh the list; the new value shows on the next bind.
     */
    public void setCurrentSSID (String ssid) {
        mCurrentSSID = ssid;
    }

    public void setOnWifiItemClickListener(OnWifiItemClickListener listener) {
        mOnWifiItemClickListener = listener;
    }

    public interface OnWifiItemClickListener {
        void OnWifiItemClick(View v, Object obj);
    }
}
