/*
 * Shows a row of day labels, starting with Sunday, with one selected day. The selected day is
 * drawn in the accent color with a visible underline. Once the parent width is known, each cell is
 * sized to one seventh of it. Tapping a different day moves the selection, informs the listener
 * and redraws every cell.
 */
package com.bravora.modulemain.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bravora.modulemain.R;
import com.bravora.modulesrc.SrcStringManager;

import java.util.ArrayList;
import java.util.List;

public class DayIndicateRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Cell width is the parent width divided by this with integer division. For example, 1080 / 7
     * gives 154 per cell, leaving 2 px unused.
     */
    public static final int COLUMN_COUNT = 7;
    /**
     * Order defines the index: 0 is Sunday and 6 is Saturday, and mSelectedIndex refers to these
     * positions.
     */
    private static final int[] CONTENT_LIST = {
            SrcStringManager.SRC_Sunday,
            SrcStringManager.SRC_Monday,
            SrcStringManager.SRC_Tuesday,
            SrcStringManager.SRC_Wednesday,
            SrcStringManager.SRC_Thursday,
            SrcStringManager.SRC_Friday,
            SrcStringManager.SRC_Saturday,
    };
    private Context mContext;
    private List<String> mData;
    /**
     * Defaults to 0, so the first label is selected until a different cell is tapped.
     */
    private int mSelectedIndex;
    /**
     * Stays 0 until setParentWidth is called, and while it is 0 cells keep the width from their
     * layout.
     */
    private int mParentWidth;
    private OnDayItemClickListener mOnDayItemClickListener;

    public DayIndicateRecyclerAdapter(Context context) {
        mContext = context;
        mSelectedIndex = 0;
        mData = new ArrayList<>();

        Resources resources = context.getResources();
        for (int id : CONTENT_LIST) {
            mData.add(resources.getString(id));
        }
    }

    @Override
    public DayHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View itemView = LayoutInflater.from(mContext)
                .inflate(R.layout.main_item_setting_pir_schedule_day_layout, viewGroup, false);

        if (mParentWidth > 0) {
            ViewGroup.LayoutParams layoutParams = itemView.getLayoutParams();
            // For example, a parent width of 700 gives each cell 100.
            layoutParams.width = mParentWidth / COLUMN_COUNT;
            itemView.setLayoutParams(layoutParams);
        }

        return new DayHolder(itemView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        DayHolder holder = (DayHolder) viewHolder;
        holder.dayTv.setText(mData.get(i));

        // The unselected underline is INVISIBLE rather than GONE, so it still takes space and
        // labels stay in place when the selection moves.
        if (mSelectedIndex == i) {
            holder.dayTv.setTextColor(mContext.getResources().getColor(R.color.src_c1));
            holder.lineV.setVisibility(View.VISIBLE);
        } else {
            holder.dayTv.setTextColor(mContext.getResources().getColor(R.color.src_text_c2));
            holder.lineV.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    public int getSelectedDayIndex() {
        return mSelectedIndex;
    }

    /**
     * Triggers a full refresh after the width is stored.
     */
    public void setParentWidth(int parentWidth) {
        this.mParentWidth = parentWidth;

        notifyDataSetChanged();
    }

    /**
     * Copies the entries into the adapter's own list, so later changes to the argument do not
     * affect it. A null argument leaves no days.
     */
    public void setData(List<String> data) {
        mData.clear();
        if (data != null) {
            mData.addAll(data);
        }
        notifyDataSetChanged();
    }

    public void setDayItemClickListener(OnDayItemClickListener listener) {
        this.mOnDayItemClickListener = listener;
    }

    public class DayHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.item_day_rl)
        RelativeLayout dayRl;

        @BindView(R.id.item_day_tv)
        TextView dayTv;

        @BindView(R.id.item_line_v)
        View lineV;

        public DayHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        @OnClick(R.id.item_day_rl)
        void onItemClicked() {
            int position = getAdapterPosition();
            if (position < 0 || position >= mData.size()) {
                return;
            }

            // Tapping the day that is already selected does nothing, and the listener is not
            // called.
            if (mSelectedIndex == position) {
                return;
            }

            // The index is updated before the callback, so a listener calling getSelectedDayIndex
            // sees the new day.
            mSelectedIndex = position;
            if (mOnDayItemClickListener != null) {
                mOnDayItemClickListener.onDayItemClicked(position);
            }

            // Both the old and the new cell change appearance, so every cell is rebound.
            notifyDataSetChanged();
        }

    }

    public interface OnDayItemClickListener {
        void onDayItemClicked(int index);
    }

}
