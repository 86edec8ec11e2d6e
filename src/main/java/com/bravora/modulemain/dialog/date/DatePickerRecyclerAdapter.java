/*
 * Draws the day cells built by DateFragment and reports taps on them. The list is usually replaced
 * as a whole with setDataAndNotify. Each cell shows its title and colour, a tinted highlight
 * drawable when it is selected, and a dot when the day has a record. Taps on a cell's background
 * go through DayViewHolder.onClickBg, which passes only clickable days to the listener.
 */
package com.bravora.modulemain.dialog.date;

import android.content.Context;
import android.graphics.PorterDuff;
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

import com.bravora.modulemain.R;
import com.bravora.modulemain.R2;

import java.util.List;

public class DatePickerRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final String TAG = "DatePickerRecyclerAdapter";

    private Context mContext;
    private List<DateDayInfo> mData;

    /**
     * Highlight tint; -1 leaves the drawable untinted.
     */
    private int mSelectedColor = -1;

    private OnDayItemClickListener mListener;

    public interface OnDayItemClickListener {
         void onDayItemClick(View itemView, DateDayInfo info, int position);
    }

    /**
     * Returns the held list itself, so callers that change its items must notify the adapter.
     */
    public List<DateDayInfo> getData() {
        return mData;
    }

    /**
     * Replaces the list without redrawing.
     */
    public void setData(List<DateDayInfo> data) {
        mData = data;
    }

    public void setDataAndNotify(List<DateDayInfo> dataAndNotify) {
        mData = dataAndNotify;
        notifyDataSetChanged();
    }

    public DatePickerRecyclerAdapter(Context context) {
        mContext = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new DayViewHolder(LayoutInflater.from(mContext).inflate(R.layout.main_item_date_picker_day, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        if (position < 0 || position >= mData.size()) {
            return;
        }

        DateDayInfo info = mData.get(position);
        if (info == null) {
            return;
        }

        DayViewHolder viewHolder = (DayViewHolder) holder;
        viewHolder.itemDayTv.setText(info.getTitle());
        viewHolder.itemDayTv.setTextColor(info.getTitleColor());

        if (info.isSelected()) {
            // A selected item must carry a valid drawable id; both places in DateFragment that
            // select a day set one.
            viewHolder.itemDayTv.setBackground(mContext.getResources().getDrawable(info.getBackgroundId()));
            if (mSelectedColor != -1) {
                // SRC_ATOP paints the tint only over the drawable's own pixels, so its shape is
                // kept.
                viewHolder.itemDayTv.getBackground().setColorFilter(mSelectedColor, PorterDuff.Mode.SRC_ATOP);
            }

        } else {
            // Unselected cells get a plain white background in place of the highlight drawable.
            viewHolder.itemDayTv.setBackgroundColor(mContext.getResources().getColor(R.color.common_utils_white));
            if (mSelectedColor != -1) {
                viewHolder.itemDayTv.getBackground().clearColorFilter();
            }
        }

        if (info.isHasDate()) {
            viewHolder.itemPointIv.setVisibility(View.VISIBLE);
        } else {
            viewHolder.itemPointIv.setVisibility(View.GONE);
        }

        // Measuring with 0, the unspecified mode, gives the text's natural size.
        viewHolder.itemDayTv.measure(0, 0);

        // 保证是正方体形的
        if (viewHolder.itemDayTv.getMeasuredWidth() != viewHolder.itemDayTv.getMeasuredHeight()) {
            // The larger side wins: a cell measured at 40 by 32 becomes 40 by 40.
            int length = Math.max(viewHolder.itemDayTv.getMeasuredWidth(), viewHolder.itemDayTv.getMeasuredHeight());
            viewHolder.itemDayTv.setWidth(length);
            viewHolder.itemDayTv.setHeight(length);
        }
    }

    public void setOnDayItemClickListener(OnDayItemClickListener listener) {
        mListener = listener;
    }

    @Override
    public int getItemCount() {
        // Returns 0 while no list is set, so binding never runs on a missing list.
        return mData == null ? 0 : mData.size();
    }

    public void setSelectedColor(int selectedColor) {
        mSelectedColor = selectedColor;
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

            // getAdapterPosition returns -1 while the layout is being updated, and the guard drops
            // that case.
            int position = getAdapterPosition();
            if (position < 0 || position >= mData.size()) {
                return;
            }

            DateDayInfo info = mData.get(position);

            // Leading and trailing days from other months are not clickable.
            if (!info.isClickable()) {
                return;
            }

            if (mListener != null) {
                mListener.onDayItemClick(v, info, position);
            }
        }

    }

}
