/*
 * Shows share platforms, each as an icon and a name, in a RecyclerView. Callers fill it through
 * setData, which copies entries into the adapter's own list and redraws everything. Each row's
 * click goes through the holder's onClickSharePlatform to the optional OnClickPlatformListener,
 * along with the row's adapter position. The caller then maps that position back to an entry
 * through getData.
 */
package com.bradelor.moduleperson.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bradelor.moduleperson.R;
import com.bradelor.moduleperson.R2;

import java.util.ArrayList;
import java.util.List;

public class PlatformShareRecycleAdapter extends RecyclerView.Adapter {

    private Context context;
    private List<SharePlatformInfo> mList;
    private OnClickPlatformListener mOnClickPlatformListener;

    public PlatformShareRecycleAdapter(Context context) {
        this.context = context;
        mList = new ArrayList<SharePlatformInfo>();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // This inflates with the context given to the constructor rather than the parent's
        // context.
        View view = LayoutInflater.from(context).inflate(R.layout.person_item_share, viewGroup, false);
        return new PlatformHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        PlatformHolder platformHolder = (PlatformHolder) viewHolder;
        SharePlatformInfo info = mList.get(i);
        platformHolder.mPlatformIv.setImageResource(info.getPlatformIvId());
        platformHolder.mPlatformTv.setText(info.getPlatformName());
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    /**
     * This returns the adapter's live list, not a copy. Changing it without a notify call leaves
     * the displayed rows stale.
     */
    public List<SharePlatformInfo> getData() {
        return mList;
    }

    /**
     * A null or empty list just clears the rows. Otherwise the entries are copied in, so a later
     * change to the caller's list does not affect this adapter.
     */
    public void setData(List<SharePlatformInfo> list) {
        mList.clear();
        if (list != null && list.size() > 0) {
            mList.addAll(list);
        }
        notifyDataSetChanged();
    }

    public class PlatformHolder extends RecyclerView.ViewHolder {
        @BindView(R2.id.item_platform_iv)
        ImageView mPlatformIv;
        @BindView(R2.id.item_platform_tv)
        TextView mPlatformTv;
        public PlatformHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }

        /**
         * The position is passed through without a range check. getAdapterPosition returns -1
         * (RecyclerView.NO_POSITION) while the holder has no current position.
         */
        @OnClick(R2.id.item_platform_ll)
        void onClickSharePlatform(View view){
            if (mOnClickPlatformListener != null) {
                mOnClickPlatformListener.onClickPlatform(view, getAdapterPosition());
            }
        }
    }

    public void setOnClickPlatformListener(OnClickPlatformListener listener) {
        mOnClickPlatformListener = listener;
    }

    public interface OnClickPlatformListener {
        void onClickPlatform(View view, int position);
    }

    /**
     * The adapter reads only platformIvId, which it uses as a drawable resource, and platformName.
     * The type field is stored for callers and never read here.
     */
    public static class SharePlatformInfo {
        private int type;
        private int platformIvId;
        private String platformName;

        public SharePlatformInfo() {

        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public int getPlatformIvId() {
            return platformIvId;
        }

        public void setPlatformIvId(int platformIvId) {
            this.platformIvId = platformIvId;
        }

        public String getPlatformName() {
            return platformName;
        }

        public void setPlatformName(String platformName) {
            this.platformName = platformName;
        }

    }
}
