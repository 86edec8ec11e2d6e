/*
 * Feeds a RecyclerView with rows of title, description and icon for one registration role. Callers
 * build it with a role code and hand it content through setRegTypeContentList. Each bind pairs the
 * item at a position with the icon at the same position in the array that the role code picks.
 */
package com.bravora.modulemain.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dalvafen.http.pojo.networkmap.ProviderRegContentInfo;
import com.bravora.modulemain.R;
import com.bravora.modulemain.R2;

import java.util.ArrayList;
import java.util.List;

public class SelectServiceRegTypeContentAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context mContext;
    /**
     * Indexed by adapter position in onBindViewHolder, so the order here is the order in which
     * icons appear; with four entries, positions 0 to 3 each have an icon for role 1.
     */
    private int[] providerImages = {R.mipmap.icon_agent, R.mipmap.icon_exposure_rate, R.mipmap.icon_more_income, R.mipmap.icon_new_info};
    private int[] maintainerImages = {R.mipmap.icon_order_rate, R.mipmap.icon_more_income, R.mipmap.icon_low_price, R.mipmap.icon_training};
    private List<ProviderRegContentInfo> mProviderRegContentList;
    private int roleType; //1: 服务商， 2：维修员

    public SelectServiceRegTypeContentAdapter(Context context, int roleType){
        this.mContext = context;
        this.roleType = roleType;
        // Starts empty, so getItemCount returns 0 until content arrives.
        this.mProviderRegContentList = new ArrayList<>();

    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        return new MyViewHolder(LayoutInflater.from(mContext).inflate(R.layout.main_item_service_type_content, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int i) {
        MyViewHolder myViewHolder = (MyViewHolder) holder;
        ProviderRegContentInfo providerRegContentInfo = mProviderRegContentList.get(i);
        // Role codes other than 1 and 2 set no icon, so the row keeps whatever the layout or a
        // recycled row already shows.
        if (1 == roleType){
            myViewHolder.contentIconIv.setImageResource(providerImages[i]);
        }
        if (2 == roleType){
            myViewHolder.contentIconIv.setImageResource(maintainerImages[i]);
        }
        myViewHolder.contentTitleTv.setText(providerRegContentInfo.getRegContentTitle());
        myViewHolder.contentDespTv.setText(providerRegContentInfo.getRegContentDesp());
    }

    @Override
    public int getItemCount() {
        return mProviderRegContentList.size();
    }

    public void setRegTypeContentList(List<ProviderRegContentInfo> regContentList){
        // Null or empty input keeps the current rows; any other list replaces the contents rather
        // than appending to them.
        if (regContentList != null && regContentList.size() > 0){
            mProviderRegContentList.clear();
            mProviderRegContentList.addAll(regContentList);
        }
    }

    class MyViewHolder extends RecyclerView.ViewHolder{

        @BindView(R2.id.type_content_icon_iv)
        ImageView contentIconIv;
        @BindView(R2.id.type_content_title_tv)
        TextView contentTitleTv;
        @BindView(R2.id.type_content_desp_tv)
        TextView contentDespTv;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            // Fills the three @BindView fields through the matching binding class; the fields are
            // null until this runs.
            ButterKnife.bind(this, itemView);
        }
    }
}
