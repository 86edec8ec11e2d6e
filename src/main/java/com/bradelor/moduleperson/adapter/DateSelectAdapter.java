/*
 * Lists selectable dates, shows a check mark on the chosen one, and reports taps with the item's
 * Date and position. addItem appends rows without notifying the view. Binding reads each item's
 * selected flag and records a selected row in mCurrentSelectedPos. A tap clears that row, marks
 * the tapped one, redraws both and calls the listener. isFromAlertMessage decides whether a tap on
 * the already selected row is ignored or reported again.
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

import com.bradelor.moduleperson.R;
import com.bradelor.moduleperson.R2;
import com.bradelor.moduleperson.pojo.DateItemInfo;
import com.bravora.modulesrc.SrcStringManager;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class DateSelectAdapter extends RecyclerView.Adapter {
    private List<DateItemInfo> mItemInfoList;
    /**
     * Set while binding a selected row; -1 until a selected item has been bound.
     */
    private int mCurrentSelectedPos = -1;
    private OnDateItemClickListener mOnDateItemClickListener;
    private Context mContext;
    /**
     * When true, tapping the selected row again still runs the reselect-and-report path.
     */
    private boolean isFromAlertMessage;
    public DateSelectAdapter(Context context,boolean isFromAlertMessage) {
        mContext = context;
        mItemInfoList = new ArrayList<>();
        this.isFromAlertMessage = isFromAlertMessage;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.person_item_date_select,parent,false);
        return new DateSelectItemHolder(itemView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final DateItemInfo dateItemInfo = mItemInfoList.get(position);
        if(dateItemInfo == null){
            return;
        }
        final DateSelectItemHolder dateSelectItemHolder = (DateSelectItemHolder)holder;
        final boolean isSelect = dateItemInfo.isSelected();
        // The first row always shows the "today" string in place of its stored time text.
        dateSelectItemHolder.mDateTv.setText(position == 0 ? mContext.getResources().getString(SrcStringManager.SRC_person_alarm_selct_time_today) : dateItemInfo.getTime());
        dateSelectItemHolder.mWeekDayTv.setText(dateItemInfo.getWeekday());
        dateSelectItemHolder.mCheckIv.setVisibility(isSelect ? View.VISIBLE : View.INVISIBLE);
        if (isSelect) {
            mCurrentSelectedPos = position;
        }
        // The click handler captures the position from bind time; it is set again on every bind,
        // so it follows recycling.
        dateSelectItemHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Outside the alert-message case, a repeat tap on the current row does nothing and
                // no callback fires.
                if(!isFromAlertMessage && mCurrentSelectedPos == position){
                    return;
                }
                // The -1 start value skips clearing when no selected row has been bound or tapped
                // yet.
                if (mCurrentSelectedPos >= 0) {
                    mItemInfoList.get(mCurrentSelectedPos).setSelected(false);
                    notifyItemChanged(mCurrentSelectedPos);
                }
                mCurrentSelectedPos = position;
                DateItemInfo dateItemInfo = mItemInfoList.get(mCurrentSelectedPos);
                dateItemInfo.setSelected(true);
                notifyItemChanged(mCurrentSelectedPos);

                if(mOnDateItemClickListener != null){
                    mOnDateItemClickListener.onDateItemClick(dateItemInfo.getDate(),position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mItemInfoList.size();
    }

    /**
     * Appends one row and leaves notification to the caller; several rows marked selected would
     * each claim mCurrentSelectedPos as they bind.
     */
    public void addItem(Date date,String time,String weekday,boolean isSelected){
        DateItemInfo dateItemInfo = new DateItemInfo();
        dateItemInfo.setDate(date);
        dateItemInfo.setTime(time);
        dateItemInfo.setWeekday(weekday);
        dateItemInfo.setSelected(isSelected);
        mItemInfoList.add(dateItemInfo);
    }

    /**
     * ButterKnife.bind fills these fields through the matching _ViewBinding class.
     */
    class DateSelectItemHolder extends RecyclerView.ViewHolder{
       @BindView(R2.id.person_alarm_date_tv)
       TextView mDateTv;
        @BindView(R2.id.person_alarm_week_day_tv)
        TextView mWeekDayTv;
        @BindView(R2.id.person_alarm_check_iv)
        ImageView mCheckIv;

        public DateSelectItemHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);
        }
    }

    public interface OnDateItemClickListener{
        void onDateItemClick(Date date,int position);
    }

    public void setOnItemClickListener(OnDateItemClickListener onDateItemClickListener) {
        mOnDateItemClickListener = onDateItemClickListener;
    }
}
