/*
 * Renders the detail entries of one system message. Each entry gets a bracketed title, time,
 * content, and a link label whose text and visibility come from the push type and link target.
 * Data arrives through setData, which replaces the list and redraws. Clicks on an entry's layout
 * reach the listener set with setOnItemClickListener, along with the entry and its position.
 */
package com.bradelor.moduleperson.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.text.TextUtilsCompat;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bradelor.moduleperson.R;
import com.bradelor.moduleperson.pojo.SystemMsgDetailInfo;
import com.bravora.modulesrc.SrcStringManager;

import java.util.List;
import java.util.Locale;

public class SystemMsgItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context mContext;
    private OnItemClickListener mOnItemClickListener;
    /**
     * Null until setData is called, and getItemCount reports 0 until then.
     */
    public List<SystemMsgDetailInfo> mData;

    public SystemMsgItemAdapter(Context context) {
        this.mContext = context;
    }

    /**
     * Replaces the list reference, without copying it, then redraws every entry.
     */
    public void setData(List<SystemMsgDetailInfo> list) {
        this.mData = list;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.person_activity_item_system_message, viewGroup, false);

        MyViewHolder vh = new MyViewHolder(view);
        return vh;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int i) {
        final MyViewHolder holder = (MyViewHolder) viewHolder;

        final SystemMsgDetailInfo bean = mData.get(i);

        if (bean.getSystemMsgTitle() == null) {
            holder.systemMessageTitle.setText("");
        } else {
            // A title without 【 is wrapped in 【】, so "Notice" becomes "【Notice】", while a title
            // that already contains 【 is shown unchanged.
            holder.systemMessageTitle.setText(bean.getSystemMsgTitle().contains("【") ? bean.getSystemMsgTitle() : "【" + bean.getSystemMsgTitle() + "】");
        }
        holder.systemMessageTime.setText(bean.getCreatTime());
        holder.systemMessageContent.setText(bean.getSystemMsgContent());

        String goParamUrl = bean.getGoParamUrl();
        String pushType = bean.getPushType();
        // The label defaults to see-details. Push type "3" keeps it whatever the link is;
        // otherwise "cloudstore" and "iotstore" pick the renewal and recharge labels, and any
        // other target keeps the default.
        String text = mContext.getResources().getString(SrcStringManager.SRC_devicesetting_see_details);
        if ("3".equals(pushType)){
            text = mContext.getResources().getString(SrcStringManager.SRC_devicesetting_see_details);
        }else {
            if ("cloudstore".equals(goParamUrl)){
                text = mContext.getResources().getString(SrcStringManager.SRC_cloud_immediately_renewal);
            }else if ("iotstore".equals(goParamUrl)){
                text = mContext.getResources().getString(SrcStringManager.SRC_devicesetting_4G_card_sim_card_recharge_now);
            }
        }
        holder.goDetailTv.setText(text);
        // goParamUrl为空时隐藏查看详情入口
        holder.goDetailIv.setVisibility(TextUtils.isEmpty(goParamUrl) ? View.GONE : View.VISIBLE);
        holder.goDetailTv.setVisibility(TextUtils.isEmpty(goParamUrl) ? View.GONE : View.VISIBLE);
    }

    @Override
    public int getItemCount() {
        if (mData == null) {
            return 0;
        }
        return mData.size();
    }


    class MyViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.is_overdue_tv)
        TextView isOverdueTv;
        @BindView(R.id.system_message_title)
        TextView systemMessageTitle;
        @BindView(R.id.system_message_time)
        TextView systemMessageTime;
        @BindView(R.id.red_tv)
        TextView redTv;
        @BindView(R.id.system_message_content)
        TextView systemMessageContent;
        @BindView(R.id.go_detail_tv)
        TextView goDetailTv;
        @BindView(R.id.system_message_item_ll)
        LinearLayout systemMessageItemLl;
        @BindView(R.id.go_detail_iv)
        ImageView goDetailIv;

        public MyViewHolder(View view) {
            super(view);
            // Binding fills the annotated fields first, so goDetailIv exists for the direction
            // check. In right-to-left locales the arrow icon is turned 180 degrees to point the
            // other way.
            ButterKnife.bind(this, view);
            if (TextUtilsCompat.getLayoutDirectionFromLocale(Locale.getDefault())
                    == ViewCompat.LAYOUT_DIRECTION_RTL){
                goDetailIv.setRotation(180.0F);
            }
        }

        @OnClick(R.id.system_message_item_ll)
        void onClickItemProvider(View view) {
            if (mOnItemClickListener != null) {
                final int position = getAdapterPosition();
                // getAdapterPosition is negative while the adapter is updating, and such clicks
                // are ignored, as are positions past the end of mData.
                if (position < 0 || position >= mData.size()) {
                    return;
                }
                // Passes the entry at the holder's current adapter position, not the position it
                // was first bound at.
                mOnItemClickListener.onItemClick(mData.get(position), position);
            }
        }

    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    public interface OnItemClickListener {
        void onItemClick(SystemMsgDetailInfo info, int position);
    }
}
