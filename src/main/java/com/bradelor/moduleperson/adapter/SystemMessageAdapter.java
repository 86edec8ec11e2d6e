/*
 * Shows system messages in a RecyclerView, with one row layout per SystemMessageInfo in mInfoList.
 * Row taps go to a registered OnSystemMessageItemClickListener together with the message and its
 * adapter position. The list starts empty, and every view type gets the same MyViewHolder.
 */
package com.bradelor.moduleperson.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bradelor.moduleperson.R;
import com.bradelor.moduleperson.R2;
import com.bradelor.moduleperson.pojo.SystemMessageInfo;

import java.util.ArrayList;
import java.util.List;

public class SystemMessageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<SystemMessageInfo> mInfoList;
    private Context mContext;

    private OnSystemMessageItemClickListener mOnItemClickListener;

    public SystemMessageAdapter(Context context) {
        mContext = context;
        mInfoList = new ArrayList<>();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyViewHolder(LayoutInflater.from(mContext).inflate(R.layout.person_activity_item_system_message, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        MyViewHolder myViewHolder = (MyViewHolder)holder;
        SystemMessageInfo info = mInfoList.get(position);
    }

    @Override
    public int getItemCount() {
        return mInfoList.size();
    }

    public void setOnItemClickListener(OnSystemMessageItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }

    /**
     * Receives the tapped message and its current adapter position, and is called only after the
     * position check in onClickItemProvider passes.
     */
    public interface OnSystemMessageItemClickListener {
        void onItemClick(SystemMessageInfo info, int position);
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        @BindView(R2.id.is_overdue_tv)
        TextView isOverdueTv;
        @BindView(R2.id.system_message_title)
        TextView systemMessageTitle;
        @BindView(R2.id.system_message_time)
        TextView systemMessageTime;
        @BindView(R2.id.red_tv)
        TextView redTv;
        @BindView(R2.id.system_message_content)
        TextView systemMessageContent;
        @BindView(R2.id.go_detail_tv)
        TextView goDetailTv;
        @BindView(R2.id.system_message_item_ll)
        LinearLayout systemMessageItemLl;

        public MyViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }

        @OnClick({R2.id.system_message_item_ll})
        void onClickItemProvider(View view) {
            // Without a listener the tap is ignored and the position is never read.
            if (mOnItemClickListener != null) {
                // getAdapterPosition is NO_POSITION (-1) when the holder has been detached from
                // its row, for instance while its item is being removed, so such taps return
                // early.
                int nPosition = getAdapterPosition();
                if (nPosition < 0 || nPosition > mInfoList.size()) {
                    return;
                }
                mOnItemClickListener.onItemClick(mInfoList.get(nPosition), nPosition);
            }
        }
    }
}
