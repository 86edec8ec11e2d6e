/*
 * Shows a list of DeviceTypeInfo entries in a RecyclerView, choosing each row's layout from the
 * entry's item type and passing taps on a row's text to a registered listener. getItemViewType
 * returns the entry's item type unchanged, onCreateViewHolder maps it to a layout and holder
 * class, and onBindViewHolder fills the holder according to its class. Entries enter mData only
 * through addData, and the click handler reads the same list to resolve the tapped position.
 */
package com.dalvafen.device.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dalvafen.device.R;
import com.dalvafen.device.R2;
import com.dalvafen.device.pojo.DeviceTypeInfo;

import java.util.ArrayList;
import java.util.List;

public class DeviceTypeBottomRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Item-type values, used directly as RecyclerView view types; only TYPE_RECT and TYPE_TITLE
     * select their own layout, and every other value gets the common layout.
     */
    public static final int TYPE_UNDERLINE = 0;
    public static final int TYPE_NONE = 1;
    public static final int TYPE_RECT = 3;
    public static final int TYPE_TITLE = 4;

    private Context mContext;
    private List<DeviceTypeInfo> mData;

    private OnTypeItemClickListener mOnTypeItemClickListener;

    public DeviceTypeBottomRecyclerAdapter(Context context) {
        this.mContext = context;
        this.mData = new ArrayList<>();
    }

    /**
     * Appends only non-null entries and sends no change notification.
     */
    public void addData(DeviceTypeInfo typeInfo) {
        if (typeInfo != null) {
            mData.add(typeInfo);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        switch (viewType) {
            case TYPE_RECT:
                View rectView = LayoutInflater.from(mContext)
                        .inflate(R.layout.device_item_device_bottom_rect, parent, false);
                holder = new BottomViewHolder(rectView);
                break;
            case TYPE_TITLE:
                View titleView = LayoutInflater.from(mContext)
                        .inflate(R.layout.device_item_device_bottom_title, parent, false);
                holder = new BottomTitleHolder(titleView);
                break;
            // Covers TYPE_UNDERLINE, TYPE_NONE and any unknown value; these all use
            // BottomViewHolder, so title rows are the only rows without a click handler.
            default:
                View view = LayoutInflater.from(mContext).inflate(R.layout.device_item_device_bottom_common, parent, false);
                holder = new BottomViewHolder(view);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        DeviceTypeInfo info = mData.get(position);
        if (holder instanceof BottomViewHolder) {
            BottomViewHolder bottomViewHolder = (BottomViewHolder)holder;
            bottomViewHolder.typeTv.setText(info.getTextId());
            // setFlags replaces all paint flags instead of adding one, so text stays anti-aliased
            // in both branches and only TYPE_UNDERLINE (0) rows get an underline; a TYPE_RECT (3)
            // row, for example, is drawn plain.
            if (info.getItemType() == TYPE_UNDERLINE) {
                bottomViewHolder.typeTv.getPaint().setFlags(Paint.ANTI_ALIAS_FLAG |
                        Paint.UNDERLINE_TEXT_FLAG);
            } else {
                bottomViewHolder.typeTv.getPaint().setFlags(Paint.ANTI_ALIAS_FLAG);
            }
        } else if (holder instanceof BottomTitleHolder) {
            BottomTitleHolder bottomTitleHolder = (BottomTitleHolder)holder;
            bottomTitleHolder.titleTv.setText(info.getTextId());
        }
    }

    @Override
    public int getItemViewType(int position) {
        DeviceTypeInfo info = mData.get(position);
        return info.getItemType();
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    public void setTypeItemClickListener(OnTypeItemClickListener typeItemClickListener) {
        this.mOnTypeItemClickListener = typeItemClickListener;
    }

    class BottomViewHolder extends RecyclerView.ViewHolder {

        @BindView(R2.id.type_tv)
        TextView typeTv;

        public BottomViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        @OnClick(R2.id.type_tv)
        void onClickItem(View view) {
            // getAdapterPosition is NO_POSITION (-1) while the holder is detached or its row is
            // being removed, and a stale position can lie past the end of the list; both cases
            // return before mData is indexed.
            int position = getAdapterPosition();
            if (position < 0 || position >= mData.size()) {
                return;
            }

            if (mOnTypeItemClickListener != null) {
                mOnTypeItemClickListener.onTypeClicked(view, position, mData.get(position));
            }
        }
    }

    /**
     * Title rows only show text; no click is bound for them.
     */
    class BottomTitleHolder extends RecyclerView.ViewHolder {

        @BindView(R2.id.title_tv)
        TextView titleTv;

        public BottomTitleHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Receives the tapped view, the row position and the entry at that position in mData.
     */
    public interface OnTypeItemClickListener {
        void onTypeClicked(View v, int position, DeviceTypeInfo typeInfo);
    }
}
