/*
 * Renders a list of DateDayInfo as day cells. Each cell shows its title in its own colour and a
 * dot when the day has records. The selected cell gets a tinted background drawable and the others
 * a white one, and the text view is sized square. A tap on a cell's frame is passed, with the
 * cell's info and adapter position, to the listener set by setOnDayItemClickListener. setData
 * swaps the list without notifying, so the caller must notify, as DateFragment does.
 */
package com.bradelor.moduleperson.dialog.date;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bradelor.moduleperson.R;
import com.bradelor.moduleperson.R2;

import java.util.List;

public class DatePickerRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context mContext;
    private List<DateDayInfo> mData;

    public OnDayItemClickListener mListener;
    /**
     * -1 means no tint is applied.
     */
    private int mSelectedColor = -1;

    public DatePickerRecyclerAdapter(Context context) {
        mContext = context;
    }

    /**
     * No notification here; callers refresh the view themselves.
     */
    public void setData(List<DateDayInfo> data) {
        mData = data;
    }

    public void setDataAndNotify(List<DateDayInfo> data) {
        mData = data;
        notifyDataSetChanged();
    }

    public List<DateDayInfo> getData() {
        return mData;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new DayViewHolder(LayoutInflater.from(mContext).inflate(R.layout.person_item_date_picker_day, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Skips positions that no longer fit the current list.
        if (position < 0 || position >= mData.size()) return;
        DateDayInfo info = mData.get(position);
        if (info == null) return;
        DayViewHolder dayViewHolder = (DayViewHolder) holder;
        dayViewHolder.itemDayTv.setText(info.getTitle());
        dayViewHolder.itemDayTv.setTextColor(info.getTitleColor());
        if (info.isSelected()) {
            // A selected cell must carry a real drawable id; DateFragment sets the id and the
            // selected flag together.
            dayViewHolder.itemDayTv.setBackground(mContext.getResources().getDrawable(info.getBackgroundId()));
            if (mSelectedColor != -1) {
                Drawable bg = dayViewHolder.itemDayTv.getBackground();
                // SRC_ATOP paints mSelectedColor over the drawable's visible pixels, keeping its
                // shape.
                bg.setColorFilter(mSelectedColor, PorterDuff.Mode.SRC_ATOP);
            }

        } else {
            dayViewHolder.itemDayTv.setBackgroundColor(mContext.getResources().getColor(R.color.common_utils_white));
            if (mSelectedColor != -1) {
                Drawable bg = dayViewHolder.itemDayTv.getBackground();
                // Clears any tint the recycled view may carry from an earlier selected cell.
                bg.clearColorFilter();
            }
        }
        if (info.isHasDate()) {
            dayViewHolder.itemPointIv.setVisibility(View.VISIBLE);
        } else {
            dayViewHolder.itemPointIv.setVisibility(View.GONE);
        }

        // 设置其高度与宽度一致
        dayViewHolder.itemDayTv.measure(0, 0);
        if (dayViewHolder.itemDayTv.getMeasuredWidth() != dayViewHolder.itemDayTv.getMeasuredHeight()) {
            int dip = Math.max(dayViewHolder.itemDayTv.getMeasuredWidth(), dayViewHolder.itemDayTv.getMeasuredHeight());
            dayViewHolder.itemDayTv.setWidth(dip);
            dayViewHolder.itemDayTv.setHeight(dip);
        }

    }

    public void setOnDayItemClickListener(OnDayItemClickListener listener) {
        mListener = listener;
    }

    @Override
    public int getItemCount() {
        // No list yet means an empty grid.
        return mData == null ? 0 : mData.size();
    }

    public interface OnDayItemClickListener {
        void onDayItemClick(View v, DateDayInfo dayInfo, int position);
    }

    public class DayViewHolder extends RecyclerView.ViewHolder {

        @BindView(R2.id.item_day_tv)
        TextView itemDayTv;

        @BindView(R2.id.item_day_point_iv)
        ImageView itemPointIv;

        @BindView(R2.id.item_bg_fl)
        FrameLayout itemBgFl;

        public DayViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        @OnClick(R2.id.item_bg_fl)
        void onClickBg(View v) {
            int position = getAdapterPosition();
            // getAdapterPosition is -1 while the holder's position is pending, and such clicks are
            // dropped.
            if (mListener != null && position >= 0) {
                mListener.onDayItemClick(v, mData.get(position), position);
            }
        }

    }

    public void setSelectedColor(int color) {
        mSelectedColor = color;
    }
}
