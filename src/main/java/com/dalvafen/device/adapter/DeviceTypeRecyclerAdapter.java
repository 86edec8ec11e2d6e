/*
 * Lists DeviceTypeInfo entries either as a grid of fixed-height cells or as linear rows, and
 * forwards taps to a registered listener with the tapped entry. The constructor fixes the mode and
 * the cell height from the screen width and the column count. onCreateViewHolder then inflates one
 * layout per mode, onBindViewHolder fills text and image according to the holder class, and the
 * holders' click handlers look up the tapped position in mData.
 */
package com.dalvafen.device.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dalvafen.device.R;
import com.dalvafen.device.R2;
import com.dalvafen.device.pojo.DeviceTypeInfo;

import java.util.ArrayList;
import java.util.List;

public class DeviceTypeRecyclerAdapter extends RecyclerView.Adapter {

    private static final int LAYOUT_TYPE_LINNEAR = 1;
    private static final int LAYOUT_TYPE_GRID = 1;

    private Context mContext;
    private List<DeviceTypeInfo> mData;
    /**
     * True when more than one column was requested; it does not change after construction.
     */
    private boolean mIsGrid;
    private int mColumn;
    /**
     * Height in pixels given to each grid cell, taken from the screen width in the constructor.
     */
    private int mItemSize;

    private OnTypeItemClickListener mOnTypeItemClickListener;

    /**
     * context must be an Activity, because its window manager is read for the display width; any
     * other Context type fails the cast.
     */
    public DeviceTypeRecyclerAdapter(Context context, int column, int space) {
        this.mContext = context;
        this.mData = new ArrayList<>();
        this.mIsGrid = column > 1;
        this.mColumn = column;
        DisplayMetrics displayMetrics = new DisplayMetrics();
        ((Activity)context).getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        // Example: a display 1080 pixels wide with 4 columns gives 1080 / 4 = 270 when space is 0,
        // and (1080 - 3 * 12) / 4 = 261 when space is 12, which leaves room for the three gaps
        // between columns.
        if (space <= 0) {
            this.mItemSize = displayMetrics.widthPixels / mColumn;
        } else {
            this.mItemSize = (int)((displayMetrics.widthPixels - (mColumn - 1) * space)
                    * 1.0f / mColumn);
        }
    }

    /**
     * Adds only non-null entries and does not notify the RecyclerView.
     */
    public void addData(DeviceTypeInfo typeInfo) {
        if (typeInfo != null) {
            mData.add(typeInfo);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Every position returns the same value because mIsGrid is fixed at construction;
        // onCreateViewHolder branches on mIsGrid and ignores viewType.
        return mIsGrid ? LAYOUT_TYPE_GRID : LAYOUT_TYPE_LINNEAR;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        if (mIsGrid) {
            View gridView = LayoutInflater.from(mContext).inflate(R.layout.device_item_device_type,
                    parent, false);
            // Only the height is overridden, and the width stays as the layout sets it;
            // getLayoutParams is non-null because inflate was given the parent.
            ViewGroup.LayoutParams layoutParams = gridView.getLayoutParams();
            layoutParams.height = mItemSize;
            gridView.setLayoutParams(layoutParams);
            holder = new GridViewHolder(gridView);
        } else {
            View linnearView = LayoutInflater.from(mContext).inflate(R.layout.device_item_device_type2,
                    parent, false);
            holder = new MyViewHolder(linnearView);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof MyViewHolder) {
            MyViewHolder myViewHolder = (MyViewHolder)holder;
            DeviceTypeInfo info = mData.get(position);
            // An id of 0 or less clears the view's text or image.
            if (info.getTextId() > 0) {
                myViewHolder.typeTv.setText(info.getTextId());
            } else {
                myViewHolder.typeTv.setText(null);
            }
            if (info.getImgId() > 0) {
                myViewHolder.typeIv.setImageResource(info.getImgId());
            } else {
                myViewHolder.typeIv.setImageDrawable(null);
            }
        } else if (holder instanceof GridViewHolder) {
            GridViewHolder gridViewHolder = (GridViewHolder)holder;
            DeviceTypeInfo info = mData.get(position);
            // Clearing the view when the id is not positive stops a recycled holder from showing
            // the previous entry's text or image.
            if (info.getTextId() > 0) {
                gridViewHolder.typeTv.setText(info.getTextId());
            } else {
                gridViewHolder.typeTv.setText(null);
            }
            if (info.getImgId() > 0) {
                gridViewHolder.typeIv.setImageResource(info.getImgId());
            } else {
                gridViewHolder.typeIv.setImageDrawable(null);
            }
        }
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    public void setTypeItemClickListener(OnTypeItemClickListener typeItemClickListener) {
        this.mOnTypeItemClickListener = typeItemClickListener;
    }

    class MyViewHolder extends RecyclerView.ViewHolder {

        @BindView(R2.id.type_ll)
        LinearLayout typeRl;
        @BindView(R2.id.type_iv)
        ImageView typeIv;
        @BindView(R2.id.type_tv)
        TextView typeTv;

        @OnClick(R2.id.type_ll)
        void onClickItem(View view) {
            // NO_POSITION (-1) or a position past the end of mData means the row is no longer in
            // the list, so the tap is dropped.
            int position = getAdapterPosition();
            if (position < 0 || position >= mData.size()) {
                return;
            }

            if (mOnTypeItemClickListener != null) {
                mOnTypeItemClickListener.onTypeClicked(view, position, mData.get(position));
            }
        }

        public MyViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    class GridViewHolder extends RecyclerView.ViewHolder {

        @BindView(R2.id.type_iv)
        ImageView typeIv;
        @BindView(R2.id.type_tv)
        TextView typeTv;

        public GridViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        /**
         * Same position check as MyViewHolder.onClickItem; here the tap target is the type_rl
         * view, which has no field of its own.
         */
        @OnClick(R2.id.type_rl)
        public void onItemClick(View view) {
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
     * Called with the tapped view, its adapter position and the entry at that position.
     */
    public interface OnTypeItemClickListener {
        void onTypeClicked(View v, int position, DeviceTypeInfo typeInfo);
    }
}
