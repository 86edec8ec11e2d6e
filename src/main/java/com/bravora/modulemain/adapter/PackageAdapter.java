/*
 * Shows a list of package entries where each entry's own type picks either a title row or a
 * content row. updateList copies the given entries into an internal list and redraws.
 * getItemViewType and onBindViewHolder both read that list by position. Content rows show the
 * package name, a purchase-date line and a colored status. Taps on the content area are passed to
 * the ItemClickListener with the tapped entry.
 */
package com.bravora.modulemain.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dalvafen.http.pojo.device.PackageListInfo;
import com.bravora.modulemain.R;
import com.bravora.modulemain.R2;
import com.bravora.modulesrc.SrcStringManager;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

public class PackageAdapter extends RecyclerView.Adapter {

    /**
     * A single formatter shared by all content rows. It formats only the date part, as
     * year-month-day.
     */
    private SimpleDateFormat dateFormat;
    private Context mContext;
    private List<PackageListInfo.DataBean> mInfos;
    /**
     * These values must match what DataBean.getType returns. Any type other than TYPE_TITLE
     * produces a content row.
     */
    public static final int TYPE_CONTENT = 0X00;
    public static final int TYPE_TITLE = 0X01;

    private ItemClickListener mListener;

    public PackageAdapter(Context context){
        mContext = context;
        mInfos = new ArrayList<>();
        dateFormat = new SimpleDateFormat("yyyy-MM-dd");
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if(viewType == TYPE_TITLE){
            return new TitleVH(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.main_item_package_title, parent, false));
        }else{
            return new PackageVH(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.main_item_package_content, parent, false));
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        PackageListInfo.DataBean info = mInfos.get(position);
        //静态视图数据初始化
        if(holder instanceof TitleVH){
            TitleVH vh = (TitleVH) holder;
            // Title rows always hide their text. The entry bound to a title row is fetched but its
            // fields are not shown.
            vh.mTitle.setVisibility(View.GONE);
        }else{
            PackageVH vh = (PackageVH) holder;
            vh.mPackage.setText(info.getPackageName());

            String.format(mContext.getResources().getString(SrcStringManager.SRC_devicesetting_remaining), "0G");
            // A zero or negative buy time shows the failure string. SimpleDateFormat.format reads
            // a Number as milliseconds, so the stored value is multiplied by 1000 to convert
            // seconds to milliseconds before formatting.
            if(info.getBuyTime() <= 0){
                vh.mFlow.setText(mContext.getResources().getString(SrcStringManager.SRC_devicesetting_purchase_time_fail));
            }else{
                vh.mFlow.setText(mContext.getResources().getString(SrcStringManager.SRC_devicesetting_4G_card_management_purchase_time)+ dateFormat.format(info.getBuyTime() * 1000));
            }
            //状态, 0初始化， 1使用中， 2已失效
            switch (info.getStatus()){
                // Status codes are 0 unused, 1 in use and 2 expired, each with its own color. Any
                // other code leaves the text and color from this holder's previous binding.
                case 0:
                    vh.mStatus.setText(SrcStringManager.SRC_devicesetting_4G_card_package_unused);
                    vh.mStatus.setTextColor(mContext.getResources().getColor(R.color.src_c46));
                    break;
                case 1:
                    vh.mStatus.setText(SrcStringManager.SRC_devicesetting_4G_card_package_using);
                    vh.mStatus.setTextColor(mContext.getResources().getColor(R.color.src_c1));
                    break;
                case 2:
                    vh.mStatus.setText(mContext.getResources().getString(SrcStringManager.SRC_adddevice_used));
                    vh.mStatus.setTextColor(mContext.getResources().getColor(R.color.src_tab_c1));
                    break;
            }

        }
    }

    @Override
    public int getItemCount() {
        return mInfos == null ? 0 : mInfos.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The row kind comes straight from the data entry, so the position must be within the
        // current list.
        PackageListInfo.DataBean info = mInfos.get(position);
        return info.getType();
    }

    /**
     * A null argument is ignored and the current list is kept. Otherwise the entries are copied,
     * so later changes to the caller's list do not reach the adapter until the next updateList
     * call.
     */
    public void updateList(List<PackageListInfo.DataBean> infos){
        if(infos != null){
            mInfos.clear();
            mInfos.addAll(infos);
            notifyDataSetChanged();
        }
    }

    public void setItemClickListener(ItemClickListener listener){
        mListener = listener;
    }
    public interface ItemClickListener{
        void clickedItem(PackageListInfo.DataBean info);
    }

    public class PackageVH extends RecyclerView.ViewHolder{

        @BindView(R2.id.package_tv)
        TextView mPackage;
        @BindView(R2.id.status_tv)
        TextView mStatus;
        @BindView(R2.id.flow_tv)
        TextView mFlow;

        public PackageVH(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        @OnClick(R2.id.content_rl)
        public void clickItem(View view){
            if(mInfos == null) return;

            // The position is -1 when the holder is detached from the data, and the range check
            // drops taps on such rows and on stale positions.
            int position = getAdapterPosition();
            if(position >= 0 && position < mInfos.size()){
                if(mListener != null){
                    PackageListInfo.DataBean info = mInfos.get(position);
                    mListener.clickedItem(info);
                }
            }

        }
    }

    public class TitleVH extends RecyclerView.ViewHolder{

        @BindView(R2.id.title_tv)
        TextView mTitle;

        /**
         * ButterKnife fills mTitle from the row view here, and onBindViewHolder depends on that
         * field.
         */
        public TitleVH(View itemView){
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
