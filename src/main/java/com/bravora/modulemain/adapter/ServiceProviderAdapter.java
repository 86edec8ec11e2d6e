/*
 * Shows a list of service providers, one row each with name, address, phone, a role icon,
 * description chips and an optional distance. setServiceProviderData swaps in the list and redraws
 * it, and onBindViewHolder fills a recycled row from the item at its position. A click on a row
 * goes through the holder to the listener set with setOnItemClickListener, which receives that
 * item and its position. The height of each newly inflated row is recorded when the row is created
 * and read back through getItemHight.
 */
package com.bravora.modulemain.adapter;

import android.content.Context;
import android.support.v4.text.TextUtilsCompat;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dalvafen.http.pojo.networkmap.ServiceProviderInfo;
import com.bravora.commonutils.utils.DisplayUtil;
import com.bravora.commonutils.utils.GPSUtil;
import com.bravora.commonutils.utils.PermissionUtil;
import com.bravora.modulemain.R;
import com.bravora.modulemain.R2;
import com.bravora.modulesrc.SrcStringManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class ServiceProviderAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public Context mContext;
    private List<ServiceProviderInfo> mProviderList;
    private OnServiceItemClickListener mOnItemClickListener;
    private int mItemHight; // item的高度


    public ServiceProviderAdapter(Context context){
        this.mContext = context;
        this.mProviderList = new ArrayList<>();

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        MyViewHolder viewHolder = new MyViewHolder(LayoutInflater.from(mContext).inflate(R.layout.main_item_service_provider, viewGroup, false));
        // Measuring with spec 0, which is UNSPECIFIED with size 0, lets the row take its natural
        // height before it is attached. Every new holder overwrites the value, so it reflects the
        // last row inflated.
        viewHolder.itemView.measure(0, 0);
        mItemHight = viewHolder.itemView.getMeasuredHeight();
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        MyViewHolder holder = (MyViewHolder) viewHolder;
        ServiceProviderInfo info = mProviderList.get(i);
        holder.nameTv.setText(info.getName());
        holder.addressTv.setText(info.getAddress());
        String servideType = info.getDescription();
        try {
            // The description is split on the ideographic comma and each part becomes a chip. A
            // null description makes split throw before the container is cleared, and the empty
            // catch then leaves the chips from the previous binding in place.
            String[] servideTypes = servideType.split("、");
            // Recycled rows still hold chips from their last item, so those are removed before new
            // ones are added.
            holder.descriptionLl.removeAllViews();
            for (int j = 0; j < servideTypes.length; j++){
                TextView textView = new TextView(mContext);
                textView.setText(servideTypes[j]);
                textView.setTextSize(15);
                textView.setTextColor(mContext.getResources().getColor(R.color.src_text_c2));
                textView.setBackground(mContext.getResources().getDrawable(R.drawable.circle_item_bg));
                // Converted from dp each time, so chip padding and margins scale with screen
                // density.
                int padding = (int) DisplayUtil.dip2px(mContext, 5f);
                textView.setPadding(padding, (int) DisplayUtil.dip2px(mContext, 2f), padding, (int) DisplayUtil.dip2px(mContext, 2f));
                LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                linearParams.setMargins((int)DisplayUtil.dip2px(mContext,4), (int)DisplayUtil.dip2px(mContext,8), (int)DisplayUtil.dip2px(mContext,4),(int)DisplayUtil.dip2px(mContext,8));
                textView.setLayoutParams(linearParams);
                holder.descriptionLl.addView(textView);
            }
        }catch (Exception e){

        }

        holder.mobileTv.setText(info.getMobile());
        //角色类型 1:服务商，2:维修员
        int roleType = info.getRole_type();
        // Role 1 and role 2 pick the icon; any other role shows none.
        holder.typeImageIv.setImageDrawable(null);
        if (1 == roleType){
            holder.typeImageIv.setImageResource(R.mipmap.icon_merchant_list);
        }
        if (2 == roleType){
            holder.typeImageIv.setImageResource(R.mipmap.icon_repairman_list);
        }

        //有定位权限且GPS已开启时显示距离
        if (PermissionUtil.isHasLocationPermission(mContext) && GPSUtil.isEnabled(mContext)){
            // Distance is in km: 2.5 prints "2.5km", while 0.5 has a floor of 0 and prints
            // "500.0m". Both come after the localized prefix and a space.
            holder.distanceTv.setText(mContext.getString(SrcStringManager.SRC_service_map_about)+ " " +(Math.floor(info.getDistance()) >= 1 ?  info.getDistance() +"km" : info.getDistance() *1000 + "m"));

        }else {
            // Without permission or GPS the text is blanked, so a recycled row shows no stale
            // distance.
            holder.distanceTv.setText("");
        }
    }

    @Override
    public int getItemCount() {
        return  mProviderList.size();
    }

    public void setServiceProviderData(List<ServiceProviderInfo> serviceProviderInfos){
        // The caller's list is kept by reference, not copied; passing null makes getItemCount
        // throw on the next layout.
        this.mProviderList = serviceProviderInfos;
        notifyDataSetChanged();
    }


    class MyViewHolder extends RecyclerView.ViewHolder{
        @BindView(R2.id.type_image_iv)
        ImageView typeImageIv;
        @BindView(R2.id.name_tv)
        TextView nameTv;
        @BindView(R2.id.address_tv)
        TextView addressTv;
        @BindView(R2.id.next_iv)
        ImageView mNextIv;
        @BindView(R2.id.description_ll)
        LinearLayout descriptionLl;
        @BindView(R2.id.mobile_tv)
        TextView mobileTv;
        @BindView(R2.id.service_provider_item_ll)
        LinearLayout serviceItremLl;
        @BindView(R2.id.distance_tv)
        TextView distanceTv;

        public MyViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // In right-to-left locales the arrow image is turned around once, when the holder is
            // built.
            if (TextUtilsCompat.getLayoutDirectionFromLocale(Locale.getDefault()) == ViewCompat.LAYOUT_DIRECTION_RTL) {
                mNextIv.setRotation(180f);
            }
        }

        @OnClick(R2.id.service_provider_item_ll)
        void onClickItemProvider(View view){

            if (mOnItemClickListener != null){
                int position = getAdapterPosition();
                // getAdapterPosition returns -1 (NO_POSITION) while the row is being removed or
                // its data is waiting for a layout pass, so such clicks are ignored.
                if (position > -1)
                {
                    mOnItemClickListener.onItemClick(mProviderList.get(position), position);
                }
            }
        }

    }


    public interface OnServiceItemClickListener{
        void onItemClick(ServiceProviderInfo serviceProviderInfo,int position);
    }

    public void setOnItemClickListener(OnServiceItemClickListener onItemClickListener){
        mOnItemClickListener = onItemClickListener;
    }

    /**
     * Returns 0 until the first holder is created.
     */
    public int getItemHight(){
        return mItemHight;
    }
}
