/*
 * Shows system messages as date-grouped rows followed by one footer row whose look follows a load
 * status. Callers append messages with ADDItem, then call refresh, and set the footer through
 * setLoadStatus; getItemCount and getItemViewType keep the last position for the footer. Each
 * message row shows a date header only when its day differs from the row above. Each row also
 * holds a nested RecyclerView whose SystemMsgItemAdapter receives a one-entry list built from that
 * message. Clicks in the nested list are passed on to the OnItemClickListener given through
 * setListener.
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
import com.bradelor.moduleperson.pojo.SystemMessageInfo;
import com.bradelor.moduleperson.pojo.SystemMsgDetailInfo;
import com.bravora.commonutils.utils.DateUtil;
import com.bravora.modulesrc.SrcStringManager;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class SystemMsgAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context mContext;
    private static final int VIEW_TYPE_FOOTER = 0;
    private static final int VIEW_TYPE_ITEM = 1;
    /**
     * Static, so every instance of this adapter reads and writes the same status. setLoadStatus
     * changes it without notifying, so the footer only changes when it is next bound.
     */
    public static LoadStatus mLoadStatus = LoadStatus.CLICK_LOAD_MORE;
    /**
     * Messages in display order; the footer sits after the last of them, at index size().
     */
    private List<SystemMessageInfo.DataBean.ListBean> mSysMsgLists;
    SystemMsgItemAdapter adapter;
    private OnItemClickListener listener;

    public SystemMsgAdapter(Context context) {
        this.mContext = context;
        this.mSysMsgLists = new ArrayList<>();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == VIEW_TYPE_FOOTER) {
            return onCreateFooterViewHolder(parent);
        } else if (viewType == VIEW_TYPE_ITEM) {
            return onCreateItemViewHolder(parent);
        }
        // getItemViewType only yields the footer or item type, so the adapter itself never reaches
        // this null return.
        return null;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        switch (getItemViewType(position)) {
            case VIEW_TYPE_FOOTER:
                onBindFooterViewHolder(holder, position, mLoadStatus);
                break;
            case VIEW_TYPE_ITEM:
                onBindItemViewHolder(holder, position);
            case 2:
                break;
        }
    }

    @NonNull
    public RecyclerView.ViewHolder onCreateItemViewHolder(@NonNull ViewGroup parent) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View itemView = inflater.inflate(R.layout.person_item_system_msg, parent, false);
        final SysMsgHolder viewHolder = new SysMsgHolder(itemView);
        return viewHolder;
    }

    public RecyclerView.ViewHolder onCreateFooterViewHolder(ViewGroup parent) {
        final View footer = LayoutInflater.from(mContext).inflate(R.layout.person_footer_layout, parent, false);

        final FooterViewHolder viewHolder = new FooterViewHolder(footer);
        return viewHolder;
    }

    private void onBindItemViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        SysMsgHolder mHolder = (SysMsgHolder) holder;

        // The first row always gets a date header. It shows the localized word for today when
        // getCompareDate matches the current day, and DateUtil's day-and-week string otherwise.
        if (position == 0) {
            int createTime = mSysMsgLists.get(position).getCreateTime();
            String curDate = DateUtil.getDateWeek(mContext, (long) createTime);
            if (getCompareDate((long) createTime)) {//判断是否为今天
                mHolder.tv_date.setText(mContext.getResources().getString(SrcStringManager.SRC_person_alarm_selct_time_today));

            } else {
                mHolder.tv_date.setText(curDate);
            }
            mHolder.tv_date.setVisibility(View.VISIBLE);
        } else if (position > 0 && position <= mSysMsgLists.size() - 1) {//与上一条日期不同时才显示日期
            SystemMessageInfo.DataBean.ListBean item = mSysMsgLists.get(position - 1);
            SystemMessageInfo.DataBean.ListBean curItem = mSysMsgLists.get(position);
            String lastDate = DateUtil.getDateWeek(mContext, (long) item.getCreateTime());
            String curDate = DateUtil.getDateWeek(mContext, (long) curItem.getCreateTime());
            if (curDate.equals(lastDate)) {
                mHolder.tv_date.setVisibility(View.GONE);
            } else {
                mHolder.tv_date.setVisibility(View.VISIBLE);
                mHolder.tv_date.setText(curDate);
            }
        }

        // The nested list's adapter and layout manager are created once per holder; a recycled
        // holder keeps them, so only its data is replaced below.
        SystemMsgItemAdapter adaper = (SystemMsgItemAdapter) mHolder.record_view.getAdapter();
        if (adaper == null) {
            adaper = new SystemMsgItemAdapter(mContext);
            LinearLayoutManager mlayoutManager = new LinearLayoutManager(mContext);
            mlayoutManager.setOrientation(RecyclerView.VERTICAL);
            mHolder.record_view.setLayoutManager(mlayoutManager);
            mHolder.record_view.setAdapter(adaper);
        }
        SystemMessageInfo.DataBean.ListBean item1 = mSysMsgLists.get(position);

       String systemMsgTitle = null;
       String systemMsgContent = null;
       String creatTime = null;
       String goParamUrl = null;
       String pushType = null;
       String eseeid = null;
       // Defaults used when the message has no goInterface or no goParam: goType 1, channel -1,
       // and a null link and title.
       int goType = 1;
       int channel = -1;
       SystemMessageInfo.DataBean.ListBean.GoInterfaceBean goInterface = null;

        eseeid = item1.getEseeid();
        goInterface = item1.getGoInterface();
        if (goInterface != null) {
            goType = goInterface.getGoType();
            goParamUrl = goInterface.getGoUri();
            if (goInterface.getGoParam() != null) {
                systemMsgTitle = goInterface.getGoParam().getTitle();
                channel = goInterface.getGoParam().getChannel();
            }
        }
        // The title stored in the detail is always the message's own title, because it is assigned
        // after the goParam lookup.
        pushType = item1.getPushType();
        systemMsgTitle = item1.getMessageTitle();
        systemMsgContent = item1.getMessageContent();
        // createTime is widened to long before formatting, as in the date header above.
        creatTime = DateUtil.getTime((long) item1.getCreateTime());

        // Each outer row feeds its nested list exactly one detail entry.
        List<SystemMsgDetailInfo> mSysLists = new ArrayList<>();
        SystemMsgDetailInfo detail = new SystemMsgDetailInfo();
        detail.setSystemMsgTitle(systemMsgTitle);
        detail.setSystemMsgContent(systemMsgContent);
        detail.setCreatTime(creatTime);
        detail.setEseeid(eseeid);
        detail.setChannel(channel);
        detail.setGoType(goType);
        detail.setGoParamUrl(goParamUrl);
        detail.setPushType(pushType);
        mSysLists.add(detail);

        adaper.setData(mSysLists);

        // The forwarding listener is attached only if setListener was called before this bind. The
        // position it passes on is the index in the one-entry nested list, so it is 0 rather than
        // the outer row.
        if (adaper != null && listener != null) {
            adaper.setOnItemClickListener(new SystemMsgItemAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(SystemMsgDetailInfo info, int position) {
                    listener.onItemClickSection(info, position);
                }
            });
        }
    }

    /**
     * Maps the status to footer visibility: LOADING_MORE shows the loading layout, LOADING_NO_MORE
     * shows the text view instead, and CLICK_LOAD_MORE hides the whole footer. The position
     * argument is not used.
     */
    public void onBindFooterViewHolder(RecyclerView.ViewHolder holder, final int position, LoadStatus status) {
        final FooterViewHolder footerHolder = (FooterViewHolder) holder;
        switch (status) {
            case LOADING_MORE:
                footerHolder.foot_layout.setVisibility(View.VISIBLE);
                footerHolder.mLoadingLayout.setVisibility(View.VISIBLE);
                footerHolder.mClickLoad.setVisibility(View.GONE);
                break;
            case LOADING_NO_MORE:
                footerHolder.foot_layout.setVisibility(View.VISIBLE);
                footerHolder.mLoadingLayout.setVisibility(View.GONE);
                footerHolder.mClickLoad.setVisibility(View.VISIBLE);
                break;
            case CLICK_LOAD_MORE:
                footerHolder.foot_layout.setVisibility(View.GONE);
                footerHolder.mLoadingLayout.setVisibility(View.GONE);
                footerHolder.mClickLoad.setVisibility(View.GONE);
                break;
            default:
                footerHolder.foot_layout.setVisibility(View.GONE);
                break;
        }
    }

    public enum LoadStatus {
        CLICK_LOAD_MORE,
        LOADING_MORE,
        LOADING_NO_MORE
    }

    public void refresh() {
        notifyDataSetChanged();
    }

    /**
     * Empties the list in place and notifies, which leaves only the footer row.
     */
    public void clearData() {
        if (mSysMsgLists != null) {
            mSysMsgLists.clear();
        }
        notifyDataSetChanged();
    }

    public void setLoadStatus(LoadStatus loadStatus) {
        this.mLoadStatus = loadStatus;
    }

    @Override
    public int getItemCount() {
        if (mSysMsgLists == null)
            return 0;
        // One extra slot for the footer, so an empty list still yields a count of 1.
        return (mSysMsgLists.size() + 1);
    }

    @Override
    public int getItemViewType(int position) {
        // The last position is the footer: with three messages the count is 4, positions 0 to 2
        // are items and position 3 is the footer.
        if (position + 1 == getItemCount()) {
            return VIEW_TYPE_FOOTER;
        } else {
            return VIEW_TYPE_ITEM;
        }
    }

    /**
     * Appends without notifying RecyclerView; call refresh afterwards so the new row and the
     * shifted footer are laid out.
     */
    public void ADDItem(SystemMessageInfo.DataBean.ListBean mSysMsgLists) {
        this.mSysMsgLists.add(mSysMsgLists);
    }

    public void setListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public interface OnItemClickListener {
        void onItemClickSection(SystemMsgDetailInfo info, int position);
    }

    public class SysMsgHolder extends RecyclerView.ViewHolder {
        LinearLayout layout_date;
        TextView tv_date;
        RecyclerView record_view;

        public SysMsgHolder(@NonNull View itemView) {
            super(itemView);
            layout_date = (LinearLayout) itemView.findViewById(R.id.layout_date);
            tv_date = (TextView) itemView.findViewById(R.id.tv_date);
            record_view = (RecyclerView) itemView.findViewById(R.id.record_view);
        }
    }

    /**
     * Footer row. It starts hidden and its spinner is tinted with col_ef4 on creation, before
     * onBindFooterViewHolder applies the status-driven visibility.
     */
    class FooterViewHolder extends RecyclerView.ViewHolder {
        public TextView mClickLoad;
        public RelativeLayout mLoadingLayout;
        public RelativeLayout foot_layout;
        public ProgressBar progress;

        public FooterViewHolder(View itemView) {
            super(itemView);
            foot_layout = (RelativeLayout) itemView.findViewById(R.id.foot_layout);
            foot_layout.setVisibility(View.GONE);
            mLoadingLayout = (RelativeLayout) itemView.findViewById(R.id.loading);
            mClickLoad = (TextView) itemView.findViewById(R.id.click_load_txt);
            progress = (ProgressBar) itemView.findViewById(R.id.progress);
            setProgressBarColor(R.color.col_ef4, progress);

            mClickLoad.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });

        }
    }

    /**
     * Treats timeStamp as seconds and multiplies by 1000 in long arithmetic, so large int
     * timestamps do not overflow; for example, 60 becomes 60000 ms. Both dates are formatted as
     * yyyy-MM-dd in the default time zone and compared as strings, so only the calendar day
     * matters.
     */
    private boolean getCompareDate(Long timeStamp) {
        boolean isToday = false;
        Date mDate = new Date(timeStamp * 1000);
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        String time1 = sdf.format(mDate);
        String time2 = sdf.format(new Date());
        if (time1.equals(time2)) {
            isToday = true;
        }
        return isToday;
    }

    /**
     * Before Lollipop the indeterminate drawable is wrapped with DrawableCompat, tinted, and
     * unwrapped back onto the bar; from Lollipop on, a SRC_IN color filter recolors it directly.
     * colorId is a color resource resolved through mContext.
     */
    protected void setProgressBarColor(int colorId, ProgressBar progressBar) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            Drawable wrapDrawable = DrawableCompat.wrap(progressBar.getIndeterminateDrawable());
            DrawableCompat.setTint(wrapDrawable, ContextCompat.getColor(mContext, colorId));
            progressBar.setIndeterminateDrawable(DrawableCompat.unwrap(wrapDrawable));
        } else {//android版本5.0之后可以使用setColorFilter方法设置
            progressBar.getIndeterminateDrawable().setColorFilter(
                    ContextCompat.getColor(mContext, colorId), PorterDuff.Mode.SRC_IN);
        }
    }
}
