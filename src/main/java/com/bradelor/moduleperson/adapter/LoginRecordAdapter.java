/*
 * Shows login records as a RecyclerView list with one extra footer row at the end. Records are
 * appended with ADDItem and shown after refresh() is called. Each record row binds a nested
 * RecyclerView with a LoginLogAdapter that holds one LoginLogBean built from that record. A date
 * header is shown only where a record's day differs from the record above it. The footer's look
 * follows mLoadStatus, which is static and so shared by every instance of this adapter.
 */
package com.bradelor.moduleperson.adapter;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bradelor.moduleperson.R;
import com.bradelor.moduleperson.pojo.LoginLogBean;
import com.dalvafen.http.pojo.user.LoginInfoDetail;
import com.bravora.commonutils.utils.DateUtil;
import com.bravora.modulesrc.SrcStringManager;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class LoginRecordAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context mContext;
    private OnItemClickListener listener;
    private List<LoginInfoDetail> datas;
    /**
     * The footer's type is 0 and item rows are 1; getItemViewType returns one of these.
     */
    private static final int VIEW_TYPE_FOOTER = 0;
    private static final int VIEW_TYPE_ITEM = 1;
    /**
     * Static, so setLoadStatus on any instance changes the footer for all of them. It is read only
     * when the footer is bound.
     */
    public static LoadStatus mLoadStatus = LoadStatus.CLICK_LOAD_MORE;

    public LoginRecordAdapter(Context mContext) {
        this.mContext = mContext;
        datas = new ArrayList<>();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        if (i == VIEW_TYPE_FOOTER) {
            return onCreateFooterViewHolder(viewGroup);
        } else if (i == VIEW_TYPE_ITEM) {
            return onCreateItemViewHolder(viewGroup);
        }
        return null;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int i) {
        // Positions below datas.size() are records, and the last position is the footer.
        switch (getItemViewType(i)) {
            case VIEW_TYPE_ITEM:
                onBindItemViewHolder(viewHolder, i);
                break;
            case VIEW_TYPE_FOOTER:
                onBindFooterViewHolder(viewHolder, i, mLoadStatus);
                break;
            default:
                break;
        }
    }

    @NonNull
    public RecyclerView.ViewHolder onCreateItemViewHolder(@NonNull ViewGroup parent) {
        // Passing false for attachToRoot leaves attaching the row to RecyclerView, while parent
        // still supplies the layout params.
        final View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.person_item_login_record, parent, false);
        return new LoginRecordHolder(view);
    }

    public RecyclerView.ViewHolder onCreateFooterViewHolder(ViewGroup parent) {
        final View view = LayoutInflater.from(mContext).inflate(R.layout.person_footer_layout, parent, false);
        return new FooterViewHolder(view);
    }

    public class LoginRecordHolder extends RecyclerView.ViewHolder {
        TextView tv_date;//分段日期
        RecyclerView record_view;
        LinearLayout layout_date;

        public LoginRecordHolder(@NonNull View itemView) {
            super(itemView);
            layout_date = itemView.findViewById(R.id.layout_date);
            tv_date = itemView.findViewById(R.id.tv_date);
            record_view = itemView.findViewById(R.id.record_view);
        }
    }

    class FooterViewHolder extends RecyclerView.ViewHolder {
        public RelativeLayout mLoadingLayout;
        public TextView mClickLoad;
        public ProgressBar progress;
        public RelativeLayout foot_layout;

        public FooterViewHolder(View view) {
            super(view);
            foot_layout = view.findViewById(R.id.foot_layout);
            // The footer starts hidden, and onBindFooterViewHolder decides what is shown.
            foot_layout.setVisibility(View.GONE);
            mLoadingLayout = view.findViewById(R.id.loading);
            mClickLoad = view.findViewById(R.id.click_load_txt);
            progress = view.findViewById(R.id.progress);
            // The spinner tint depends on mContext, which must therefore be set before any footer
            // is created.
            setProgressBarColor(R.color.col_ef4, progress);
            mClickLoad.setText(mContext.getResources().getString(SrcStringManager.SRC_person_login_log_one_month));
            mClickLoad.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            });

        }
    }

    private void onBindItemViewHolder(@NonNull final RecyclerView.ViewHolder viewHolder, int i) {
        final LoginRecordHolder holder = (LoginRecordHolder) viewHolder;
        // The first record always shows its header. It shows the "today" string when
        // getCompareDate matches the current day; otherwise it shows DateUtil.getDateWeek text.
        if (i == 0) {//日期
            // getCompareDate multiplies this value by 1000, so the login time is handled as
            // seconds.
            Long mTime = (long) datas.get(i).getLoginTime();
            String mTimes = DateUtil.getDateWeek(mContext, mTime);
            if (getCompareDate(mTime)) {
                holder.tv_date.setText(mContext.getResources().getString(SrcStringManager.SRC_person_alarm_selct_time_today));
            } else {
                holder.tv_date.setText(mTimes);
            }
            holder.tv_date.setVisibility(View.VISIBLE);
        } else if (i > 0 && i <= datas.size() - 1) {
            String mLastTime = "";
            String mTime = "";
            LoginInfoDetail mLast = datas.get(i - 1);
            mLastTime = DateUtil.getDateWeek(mContext, mLast.getLoginTime());
            LoginInfoDetail m = datas.get(i);
            mTime = DateUtil.getDateWeek(mContext, m.getLoginTime());
            if (mTime.equals(mLastTime)) {
                holder.tv_date.setVisibility(View.GONE);
            } else {
                holder.tv_date.setVisibility(View.VISIBLE);
                holder.tv_date.setText(mTime);
            }
        }
        // The click passes the header's current text, trimmed, so the callback gets the day label
        // shown on screen.
        if (listener != null) {
            holder.tv_date.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onItemClickSection(holder.tv_date.getText().toString().trim());
                }
            });
        }


        // A recycled holder keeps its nested adapter and layout manager, so they are created only
        // the first time a holder is bound.
        LoginLogAdapter adapter = (LoginLogAdapter) holder.record_view.getAdapter();
        if (adapter == null) {
            adapter = new LoginLogAdapter(mContext);
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
            linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            holder.record_view.setLayoutManager(linearLayoutManager);
            holder.record_view.setAdapter(adapter);
        }
        LoginInfoDetail loginInfoDetail = datas.get(i);
        String address = loginInfoDetail.getArea();
        String IP = loginInfoDetail.getIp();
        String phoneype = loginInfoDetail.getPhoneType();
        // The login time goes through a string and back to a long before DateUtil.getTime formats
        // it.
        String loginTime = DateUtil.getTime(Long.parseLong(loginInfoDetail.getLoginTime() + ""));

        // This local list hides the field of the same name. Each row gets a fresh one-element list
        // for its nested adapter.
        List<LoginLogBean> datas = new ArrayList<>();
        LoginLogBean loginLogBean = new LoginLogBean();
        loginLogBean.setAddress(address);
        loginLogBean.setPhoneType(phoneype);
        loginLogBean.setIp(IP);
        loginLogBean.setTime(loginTime);
        datas.add(loginLogBean);
        adapter.setData(datas);
        adapter.setOnitemClickLintener(new LoginLogAdapter.OnitemClick() {
            @Override
            public void onItemClick(String phone) {
            }
        });
    }


    /**
     * CLICK_LOAD_MORE hides the whole footer. LOADING_MORE shows the loading layout and hides the
     * text. LOADING_NO_MORE shows the text and hides the loading layout.
     */
    public void onBindFooterViewHolder(RecyclerView.ViewHolder viewHolder, int i, LoadStatus mLoadStatus) {
        FooterViewHolder holder = (FooterViewHolder) viewHolder;
        switch (mLoadStatus) {
            case CLICK_LOAD_MORE:
                holder.foot_layout.setVisibility(View.GONE);
                holder.mLoadingLayout.setVisibility(View.GONE);
                holder.mClickLoad.setVisibility(View.GONE);
                break;
            case LOADING_MORE:
                holder.foot_layout.setVisibility(View.VISIBLE);
                holder.mLoadingLayout.setVisibility(View.VISIBLE);
                holder.mClickLoad.setVisibility(View.GONE);
                break;
            case LOADING_NO_MORE:
                holder.foot_layout.setVisibility(View.VISIBLE);
                holder.mLoadingLayout.setVisibility(View.GONE);
                holder.mClickLoad.setVisibility(View.VISIBLE);
                break;
            default:
                holder.foot_layout.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * 刷新
     */
    public void refresh() {
        // This is needed after ADDItem or setLoadStatus, since neither of them notifies the
        // RecyclerView.
        notifyDataSetChanged();
    }


    public enum LoadStatus {
        CLICK_LOAD_MORE,
        LOADING_MORE,
        LOADING_NO_MORE,
    }

    public void setLoadStatus(LoadStatus loadStatus) {
        mLoadStatus = loadStatus;
    }

    @Override
    public int getItemCount() {
        // datas is set in the constructor, so the count always includes the footer: an empty list
        // gives 1, and three records give 4.
        if (datas == null) {
            return 0;
        } else {
            return datas.size() + 1;
        }
    }

    @Override
    public int getItemViewType(int position) {
        // With three records the count is 4, so position 3 is the footer and positions 0 to 2 are
        // records.
        if (position + 1 == getItemCount()) {
            return VIEW_TYPE_FOOTER;
        } else {
            return VIEW_TYPE_ITEM;
        }
    }

    /**
     * Appends without notifying; call refresh() to show the new rows.
     */
    public void ADDItem(LoginInfoDetail info) {
        datas.add(info);
    }

    public void setListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * Converts the seconds to milliseconds and formats both that time and now as yyyy-MM-dd in the
     * default time zone. It then strips the dashes and compares the two yyyyMMdd numbers, so only
     * the calendar day counts, not the hour.
     */
    private boolean getCompareDate(Long time) {
        boolean com_result = false;
        String firstDate = "";
        String nextDate = "";
        Date date = new Date(time * 1000);
        String all_date = new SimpleDateFormat("yyyy-MM-dd").format(date);
        nextDate = all_date.split("-")[0] + all_date.split("-")[1] + all_date.split("-")[2];
        String mDate = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        firstDate = mDate.split("-")[0] + mDate.split("-")[1] + mDate.split("-")[2];
        if (Integer.parseInt(firstDate) == Integer.parseInt(nextDate)) {
            com_result = true;//同一天
        }
        return com_result;
    }

    public interface OnItemClickListener {
        void onItemClickSection(String s);//日期
    }

    /**
     * Before Lollipop the indeterminate drawable is wrapped, tinted and unwrapped back in. From
     * Lollipop on, an SRC_IN colour filter is set on it directly.
     */
    protected void setProgressBarColor(int resId, ProgressBar progressBar) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            Drawable wrapDrawable = DrawableCompat.wrap(progressBar.getIndeterminateDrawable());
            DrawableCompat.setTint(wrapDrawable, ContextCompat.getColor(mContext, resId));
            progressBar.setIndeterminateDrawable(DrawableCompat.unwrap(wrapDrawable));
        } else {
            progressBar.getIndeterminateDrawable().setColorFilter(ContextCompat.getColor(mContext, resId), PorterDuff.Mode.SRC_IN);
        }
    }
}
