/*
 * Shows a list of WeekdayInfo entries, each as a check icon and a weekday label, and lets the user
 * toggle each entry's selection by tapping its icon. setData copies the given entries into the
 * adapter's own list, and getData hands that same list back. The click handler changes the entry
 * in place, calls the optional listener, and redraws only that row.
 */
package com.bravora.modulemain.adapter;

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

import com.bravora.modulemain.R;
import com.bravora.modulemain.R2;

import java.util.ArrayList;
import java.util.List;

/**
 * 星期Adapter
 */
public class WeekdayRecyclerAdapter extends RecyclerView.Adapter {

    private Context mContext;
    private List<WeekdayInfo> mData;
    /**
     * item点击事件监听
     */
    private WeekdayItemClickListener mListener;

    public WeekdayRecyclerAdapter(Context context){
        this.mContext = context;
        mData = new ArrayList<>();
    }

    /**
     * A null list keeps the current entries but still triggers a redraw.
     */
    public void setData(List<WeekdayInfo> list){
        if(list != null) {
            mData.clear();
            mData.addAll(list);
        }
        notifyDataSetChanged();
    }

    /**
     * Returns the adapter's live list, not a copy, so callers can read the toggled selection but
     * must call a notify method after changing it.
     */
    public List<WeekdayInfo> getData(){
        return mData;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.main_item_weekday_layout, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        WeekdayInfo info = mData.get(position);
        MyViewHolder myViewHolder = (MyViewHolder) holder;
        // The icon is set on every bind, because recycled holders keep whatever icon they last
        // showed.
        if(info.isSelect()){
            myViewHolder.itemIv.setImageResource(R.mipmap.icon_gw_update_check_pre);
        }else{
            myViewHolder.itemIv.setImageResource(R.mipmap.icon_gw_update_check_no);
        }
        myViewHolder.itemTv.setText(info.getWeekday());
    }

    @Override
    public int getItemCount() {
        return mData == null ? 0 : mData.size();
    }

    /**
     * 设置item点击事件监听
     */
    public void setWeekdayItemClickListener(WeekdayItemClickListener listener){
        this.mListener = listener;
    }

    class MyViewHolder extends RecyclerView.ViewHolder{

        @BindView(R2.id.item_iv)
        ImageView itemIv;
        @BindView(R2.id.item_tv)
        TextView itemTv;

        public MyViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        /**
         * item点击事件
         */
        @OnClick(R2.id.item_iv)
        void onClickItemIv(View view){
            int position = getAdapterPosition();
            // A position of -1 means the holder is no longer bound; one past the end is skipped too.
            if(position < 0 || position >= mData.size()){
                return;
            }
            WeekdayInfo info = mData.get(position);
            // The entry is changed in place, so the list from getData shows the new state
            // immediately.
            if(info.isSelect()){
                info.setSelect(false);
            }else{
                info.setSelect(true);
            }
            if(mListener != null){
                mListener.onClickWeekdayItem(view, position, info);
            }
            // Only this row is redrawn, because the toggle changes no other entry.
            notifyItemChanged(position);
        }
    }

    /**
     * item点击事件监听接口
     */
    public interface WeekdayItemClickListener{
        void onClickWeekdayItem(View view, int position, WeekdayInfo info);
    }

    public static class WeekdayInfo{
        /**
         * The day number is carried for callers. This adapter never reads it.
         */
        private int day;
        /**
         * 星期
         */
        private String weekday;
        /**
         * 当前选中状态
         */
        private boolean isSelect;

        public int getDay() {
            return day;
        }

        public void setDay(int day) {
            this.day = day;
        }

        public String getWeekday() {
            return weekday;
        }

        public void setWeekday(String weekday) {
            this.weekday = weekday;
        }

        public boolean isSelect() {
            return isSelect;
        }

        public void setSelect(boolean select) {
            isSelect = select;
        }
    }
}
