/*
 * Lists login records, one row per LoginLogBean. Each row shows the device type with its IP, the
 * login time, and the location prefixed by a localized label. setData stores the caller's list
 * reference and refreshes everything, and a tap on a row reports that record's IP through
 * OnitemClick.
 */
package com.bradelor.moduleperson.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bradelor.moduleperson.R;
import com.bradelor.moduleperson.pojo.LoginLogBean;
import com.bravora.modulesrc.SrcStringManager;

import java.util.List;

public class LoginLogAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context mContext;
    private OnitemClick onitemClick;
    /**
     * Null until setData is called; getItemCount treats null as an empty list, so nothing is bound
     * before then.
     */
    public List<LoginLogBean> mData;

    public LoginLogAdapter(Context context) {
        this.mContext = context;
    }

    public void setData(List<LoginLogBean> data) {
        // The list isn't copied, so later changes the caller makes to it show up only after
        // another notify.
        this.mData = data;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.person_item_login_log, viewGroup, false);
        LoginLogHolder holder = new LoginLogHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int i) {
        LoginLogHolder holder = (LoginLogHolder) viewHolder;
        final LoginLogBean bean = mData.get(i);
        holder.account_show.setText(mContext.getResources().getString(SrcStringManager.SRC_person_login_log_account));
        holder.ip_account.setText(bean.getPhoneType() + " (IP: " + bean.getIp() + ")");
        holder.login_time.setText(bean.getTime());
        holder.ip_address.setText(mContext.getResources().getString(SrcStringManager.SRC_person_login_log_IP) + bean.getAddress());

        // The row listener is attached only when a callback is already set at bind time. Rows
        // bound before setOnitemClickLintener have no click handler until they are bound again.
        if (onitemClick != null) {
            holder.log_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // bean is final and captured per bind, so the tap reports the IP of the record
                    // bound at that time.
                    onitemClick.onItemClick(bean.getIp());
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return mData == null ? 0 : mData.size();
    }

    public class LoginLogHolder extends RecyclerView.ViewHolder {
        LinearLayout log_layout;
        TextView ip_account, account_show, login_time, ip_address;

        public LoginLogHolder(@NonNull View itemView) {
            super(itemView);
            log_layout = itemView.findViewById(R.id.log_layout);
            account_show = itemView.findViewById(R.id.account_show);
            ip_account = itemView.findViewById(R.id.ip_account);
            login_time = itemView.findViewById(R.id.login_time);
            ip_address = itemView.findViewById(R.id.ip_address);
        }
    }

    public void setOnitemClickLintener(OnitemClick onitemClick) {
        this.onitemClick = onitemClick;
    }

    public interface OnitemClick {
        void onItemClick(String IP);
    }
}
