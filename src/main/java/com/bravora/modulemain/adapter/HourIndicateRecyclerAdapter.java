/*
 * Shows the 24 hours of a day as toggleable cells, with one Boolean per hour in mData and index i
 * meaning hour i. setData unpacks a bit mask into the list, and toIntegerValue packs it back using
 * the same bit order. Each cell is sized to one sixth of the parent width given through
 * setParentWidth. A click toggles a cell only when the registered listener accepts the change.
 * isAllChecked reports the result of the most recent toIntegerValue call.
 */
package com.bravora.modulemain.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bravora.modulemain.R;

import java.util.ArrayList;
import java.util.List;

/**
 * @说明: 小时指示适配器
 */
public class HourIndicateRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Six cells fit across the parent, so the 24 hours fill four rows when laid out in a
     * six-column grid.
     */
    public static final int COLUMN_COUNT = 6;

    private Context mContext;
    /**
     * The list always holds exactly 24 entries. setData and changeItemTo replace entries but never
     * add or remove any.
     */
    private List<Boolean> mData;
    private OnHourItemChangeListener mOnHourItemChangeListener;
    private int mParentWidth;

    /**
     * This flag is updated only inside toIntegerValue and is false until that method first runs.
     */
    private boolean mIsAllChecked;

    public HourIndicateRecyclerAdapter(Context context) {
        mContext = context;
        mData = new ArrayList<>();
        for (int i = 0; i < 24; i++) {
            mData.add(false);
        }
    }

    @Override
    public HourHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with the parent and attachToRoot false gives the item LayoutParams, which the
        // width code below relies on.
        View itemView = LayoutInflater.from(mContext).inflate(R.layout.main_item_setting_pir_schedule_hour_layout, parent, false);
        if (mParentWidth > 0) {
            ViewGroup.LayoutParams layoutParams = itemView.getLayoutParams();
            // Integer division applies here; for example, a parent width of 722 gives each cell
            // 120 pixels and leaves 2 pixels unused.
            layoutParams.width = mParentWidth / COLUMN_COUNT;
            itemView.setLayoutParams(layoutParams);
        }
        return new HourHolder(itemView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        HourHolder hourHolder = ((HourHolder) holder);

        hourHolder.hourTv.setText(position + "h");

        if (mParentWidth > 0) {
            ViewGroup.LayoutParams layoutParams = hourHolder.itemView.getLayoutParams();
            // Recycled holders may have been created before setParentWidth was called. Their width
            // is corrected here, and setLayoutParams is skipped when the width already matches.
            if (layoutParams.width != mParentWidth / COLUMN_COUNT) {
                layoutParams.width = mParentWidth / COLUMN_COUNT;
                hourHolder.itemView.setLayoutParams(layoutParams);
            }
        }

        // Checked hours show the icon with white text; unchecked hours hide the icon and use
        // src_text_c2.
        if (mData.get(position)) {
            hourHolder.hourIv.setVisibility(View.VISIBLE);
            hourHolder.hourTv.setTextColor(mContext.getResources().getColor(R.color.common_utils_white));
        } else {
            hourHolder.hourIv.setVisibility(View.GONE);
            hourHolder.hourTv.setTextColor(mContext.getResources().getColor(R.color.src_text_c2));
        }
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    /**
     * 设置依赖父视图宽度
     *
     * @param parentWidth
     */
    public void setParentWidth(int parentWidth) {
        mParentWidth = parentWidth;
        // All items are rebound so that existing cells take the new width.
        notifyDataSetChanged();
    }

    /**
     * 设置数值
     * <p>
     * 如0x00FF 表示前八个小时为选中状态
     *
     * @param value
     */
    public void setData(int value) {
        int temp = value;
        // Only the low 24 bits are read; higher bits are ignored. For example, 0x00FF sets hours 0
        // to 7 and clears the rest.
        for (int i = 0; i < 24; i++) {
            if (((temp & 1) > 0)) {
                mData.set(i, true);
            } else {
                mData.set(i, false);
            }
            // Shifting the copy right brings the next hour's bit down to position 0.
            temp = temp >> 1;
        }
        notifyDataSetChanged();
    }

    /**
     * 当小时项点变化时回调
     *
     * @param onHourItemChangeListener 当该回调返回true，则切换该item的状态，否则停留在这个状态
     */
    public void setHourItemChangeListener(OnHourItemChangeListener onHourItemChangeListener) {
        mOnHourItemChangeListener = onHourItemChangeListener;
    }

    /**
     * 获取数据
     *
     * @return
     */
    public List<Boolean> getData() {
        // The live list is returned, so any change made by the caller alters the adapter's state
        // without a refresh.
        return mData;
    }

    /**
     * 获取指定项的值
     */
    public boolean getItemVal(int position) {
        Boolean itemVal = mData.get(position);
        return itemVal != null ? itemVal : false;
    }

    /**
     * 改变指定项的值
     *
     * @param position
     * @param value
     */
    public void changeItemTo(int position, boolean value) {
        // Out-of-range positions are ignored. No notify call is made, so the caller must refresh
        // the view.
        if (position < 0 || position >= mData.size()) return;
        mData.set(position, value);
    }

    /**
     * 是否全选
     *
     * @return
     */
    public boolean isAllChecked() {
        return mIsAllChecked;
    }

    public class HourHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.item_hour_rl)
        RelativeLayout hourLl;
        @BindView(R.id.item_hour_tv)
        TextView hourTv;
        @BindView(R.id.item_hour_iv)
        ImageView hourIv;

        public HourHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        /**
         * 小时项点击, 由回调决定是否切换状态
         */
        @OnClick(R.id.item_hour_rl)
        void onItemClicked() {
            int adapterPosition = getAdapterPosition();
            // A negative position, for example when the holder is no longer bound, ends the click
            // with no change.
            if (adapterPosition < 0 || adapterPosition >= mData.size()) return;
            boolean newValue = !mData.get(adapterPosition);
            // With no listener set, or when the listener returns false, the state stays as it was.
            final boolean isConsumed = mOnHourItemChangeListener != null && mOnHourItemChangeListener.onHourItemChanged(newValue, adapterPosition);
            if (isConsumed) {
                mData.set(adapterPosition, newValue);
                notifyItemChanged(adapterPosition);
            }
        }

    }

    /**
     * 转换为int
     *
     * @return
     */
    public int toIntegerValue() {
        int ret = 0;
        final int size = mData.size();
        mIsAllChecked = true;
        // Going from hour 23 down to hour 0 and shifting after every hour except the last puts
        // hour i at bit i. For example, only hours 0 and 2 checked returns 0b101, which is 5.
        for (int i = size - 1; i >= 0; i--) {
            if (mData.get(i)) {
                ret |= 1;
            } else {
                mIsAllChecked = false;
            }
            if (i != 0) {
                ret <<= 1;
            }
        }
        return ret;
    }

    /**
     * 小时改变回调
     */
    public interface OnHourItemChangeListener {
        /**
         * Receives the proposed new state and the hour index. Returning true applies the toggle
         * and redraws that cell.
         */
        boolean onHourItemChanged(boolean isChecked, int position);
    }

}
