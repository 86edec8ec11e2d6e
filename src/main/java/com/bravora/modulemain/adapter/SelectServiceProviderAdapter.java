/*
 * Shows a list of service providers, each row with a name, an address, a role icon and a trailing
 * arrow. Taps on a row are reported to an OnServiceItemClickListener with the provider and its
 * position. setServiceProviderData replaces the whole list, and every row uses a single view type.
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
import com.bravora.commonutils.utils.GPSUtil;
import com.bravora.commonutils.utils.PermissionUtil;
import com.bravora.modulemain.R;
import com.bravora.modulemain.R2;
import com.bravora.modulesrc.SrcStringManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class SelectServiceProviderAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public Context mContext;
    /**
     * The adapter's own list, refilled by setServiceProviderData; the caller's list object is
     * never stored.
     */
    private List<ServiceProviderInfo> mProviderList;
    private OnServiceItemClickListener mOnItemClickListener;

    public SelectServiceProviderAdapter(Context context) {
        this.mContext = context;
        mProviderList = new ArrayList<>();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyViewHolder(LayoutInflater.from(mContext).inflate(R.layout.main_item_selcet_service_provider, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        MyViewHolder viewHolder = (MyViewHolder) holder;
        ServiceProviderInfo providerInfo = mProviderList.get(position);


        viewHolder.nameTv.setText(providerInfo.getName());

        // The distance is appended only when location permission is granted and GPS is on;
        // otherwise only the address is shown.
        if (PermissionUtil.isHasLocationPermission(mContext) && GPSUtil.isEnabled(mContext)) {
            // Distances with a whole part of 1 or more print as kilometres, and smaller ones,
            // times 1000, as metres. The number is concatenated unformatted, so 2.5 gives 2.5km
            // and 0.5 gives 500.0m.
            viewHolder.addressTv.setText(providerInfo.getAddress() + "(" + mContext.getString(SrcStringManager.SRC_service_map_about) + " " + (Math.floor(providerInfo.getDistance()) >= 1 ? providerInfo.getDistance() + "km" : providerInfo.getDistance() * 1000 + "m") + ")");
        } else {
            viewHolder.addressTv.setText(providerInfo.getAddress());
        }

        // Role 1 gets the merchant icon and role 2 the repairman icon; other values leave the
        // icon empty.
        int role_type = providerInfo.getRole_type();
        viewHolder.typeImageIv.setImageDrawable(null);
        if (1 == role_type){
            viewHolder.typeImageIv.setImageResource(R.mipmap.icon_merchant_list);
        }
        if (2 == role_type){
            viewHolder.typeImageIv.setImageResource(R.mipmap.icon_repairman_list);
        }

    }

    @Override
    public int getItemCount() {
        return mProviderList.size();
    }


    public void setServiceProviderData(List<ServiceProviderInfo> providerList) {
        // A null list is ignored, and the current rows stay.
        if (providerList != null) {
            mProviderList.clear();
            mProviderList.addAll(providerList);
            notifyDataSetChanged();
        }
    }

    class MyViewHolder extends RecyclerView.ViewHolder {

        @BindView(R2.id.name_tv)
        TextView nameTv;
        @BindView(R2.id.type_image_iv)
        ImageView typeImageIv;
        @BindView(R2.id.address_tv)
        TextView addressTv;
        @BindView(R2.id.arrow_iv)
        ImageView arrowIv;
        @BindView(R2.id.service_provider_item_ll)
        LinearLayout serviceItremLl;

        public MyViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);

            // In right-to-left locales the arrow is turned 180 degrees so that it points along the
            // reading direction. This is checked once, when the holder is created.
            if (TextUtilsCompat.getLayoutDirectionFromLocale(Locale.getDefault()) == ViewCompat.LAYOUT_DIRECTION_RTL) {
                arrowIv.setRotation(180f);
            }
        }

        @OnClick(R2.id.service_provider_item_ll)
        void onClickItemProvider(View view) {
            // Taps are ignored until a listener is set.
            if (null != mOnItemClickListener) {
                int position = getAdapterPosition();
                if (position == RecyclerView.NO_POSITION) {
                    return;
                }
                mOnItemClickListener.onItemClick(mProviderList.get(position), position);
            }
        }
    }

    /**
     * 设置item点击事件
     */
    public void setOnItemClickListener(OnServiceItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    /**
     * item点击事件
     */
    public interface OnServiceItemClickListener {

        void onItemClick(ServiceProviderInfo providerInfo, int postion);
    }
}
