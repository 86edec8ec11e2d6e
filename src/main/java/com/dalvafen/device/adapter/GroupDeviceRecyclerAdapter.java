/*
 * Shows a list of device groups. Each row has a name, an arrow and a nested three-column grid of
 * channels driven by its own GroupChannelRecyclerAdapter. Tapping an enabled row flips its expand
 * flag, rebinds that row and reports the new state to the listener set through setListener.
 * Channel clicks in any nested grid go to the same listener, carrying the checked count summed
 * over all groups. setData fills a private copy of the group list, getData hands out that live
 * list, and getCameraIdList gathers checked channel ids across groups.
 */
package com.dalvafen.device.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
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

import com.dalvafen.device.R;
import com.dalvafen.device.R2;
import com.dalvafen.device.decoration.GroupChannelDecoration;
import com.dalvafen.device.pojo.GroupChannelInfo;
import com.dalvafen.device.pojo.GroupDeviceInfo;
import com.bravora.commonutils.utils.DisplayUtil;
import com.bravora.commonutils.weight.JARecyclerView;

import java.util.ArrayList;
import java.util.List;

public class GroupDeviceRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Shared by the nested grid's layout manager and its decoration, so the spacing matches the
     * column count.
     */
    private static final int COLUMN = 3;

    private Context mContext;
    /**
     * Never null: created in the constructor, then only cleared and refilled by setData.
     */
    private List<GroupDeviceInfo> mData;

    /**
     * Shared by every holder; each holder also implements this type to receive events from its
     * nested channel adapter.
     */
    private GroupChannelRecyclerAdapter.OnGroupItemChangedListener mListener;

    public GroupDeviceRecyclerAdapter(Context context) {
        mContext = context;
        mData = new ArrayList<>();
    }

    @NonNull
    @Override
    public GroupDeviceHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // Inflated against the parent without attaching, so the RecyclerView attaches the view
        // itself.
        View itemView = LayoutInflater.from(mContext).inflate(R.layout.device_item_group_device, viewGroup,false);
        return new GroupDeviceHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder creates only GroupDeviceHolder, whatever the
        // view type.
        GroupDeviceHolder groupDeviceHolder = (GroupDeviceHolder) holder;

        GroupDeviceInfo itemInfo = mData.get(position);
        /**
         * 设置组信息
         */
        groupDeviceHolder.itemDeviceTv.setText(itemInfo.getName());
        /**
         * 判断是否需要显示通道列表，并设置显示样式
         */
        if (itemInfo.isExpand()){
            // Expanded rows turn the arrow to 270 degrees and load this group's channels into the
            // holder's own nested adapter.
            groupDeviceHolder.itemNextIv.setRotation(270F);
            groupDeviceHolder.itemRecyclerView.setVisibility(View.VISIBLE);
            groupDeviceHolder.adapter.setData(itemInfo.getChannelList());
            groupDeviceHolder.itemDeviceTv.setTextColor(mContext.getResources().getColor(R.color.src_text_c1));
        } else {
            // Collapsed rows only hide the grid and leave the nested adapter's data as it was.
            groupDeviceHolder.itemNextIv.setRotation(90F);
            groupDeviceHolder.itemRecyclerView.setVisibility(View.GONE);
            // When collapsed, a checked group's name is highlighted with src_c1; otherwise it uses
            // the normal text color.
            int color = itemInfo.isChecked() ? mContext.getResources().getColor(R.color.src_c1) : mContext.getResources().getColor(R.color.src_text_c1);
            groupDeviceHolder.itemDeviceTv.setTextColor(color);
        }
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    /**
     * Returns the live backing list, so edits by callers change what is shown without notifying
     * the adapter.
     */
    public List<GroupDeviceInfo> getData() {
        return mData;
    }

    /**
     * Copies the elements into the existing list, so later changes to the caller's list are not
     * seen; null leaves the adapter empty.
     */
    public void setData(List<GroupDeviceInfo> data) {
        mData.clear();

        if (data != null) {
            mData.addAll(data);
        }

        notifyDataSetChanged();
    }

    /**
     * Returns null rather than an empty list when no group gives a checked-id list; for example,
     * groups giving [1,2], null and [5] yield [1,2,5].
     */
    public List<Long> getCameraIdList(){
        List<Long> result = null;
        List<Long> temp;
        for (GroupDeviceInfo info : mData){
            temp = info.getCheckedChannelIdList();
            if (temp != null){
                if (result == null){
                    result = new ArrayList<>();
                }

                result.addAll(temp);
            }
        }

        return result;
    }

    public void setListener(GroupChannelRecyclerAdapter.OnGroupItemChangedListener listener) {
        mListener = listener;
    }

    public class GroupDeviceHolder extends RecyclerView.ViewHolder implements GroupChannelRecyclerAdapter.OnGroupItemChangedListener {
        @BindView(R2.id.item_device_ll)
        LinearLayout itemDeviceLl;
        @BindView(R2.id.item_next_iv)
        ImageView itemNextIv;
        @BindView(R2.id.item_device_tv)
        TextView itemDeviceTv;
        @BindView(R2.id.item_recycler_view)
        JARecyclerView itemRecyclerView;

        /**
         * Each holder owns one nested channel adapter, which is reused when the holder is rebound
         * to another group.
         */
        public GroupChannelRecyclerAdapter adapter;

        GroupDeviceHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);

            adapter = new GroupChannelRecyclerAdapter(mContext);
            // The holder takes channel clicks so it can attach the all-group checked total before
            // passing them on.
            adapter.setOnGroupChannelItemClickListener(this);

            itemRecyclerView.setLayoutManager(new GridLayoutManager(mContext, COLUMN));
            // The decoration gets the column count, the default padding resource, and 10dp
            // converted to pixels.
            itemRecyclerView.addItemDecoration(new GroupChannelDecoration(COLUMN, mContext.getResources().getDimensionPixelSize(R.dimen.common_utils_default_padding), (int) DisplayUtil.dip2px(mContext, 10)));
            itemRecyclerView.setAdapter(adapter);
        }

        @OnClick(R2.id.item_device_ll)
        void onItemClicked(View v){
            // The position can be out of range, such as -1 while the row is being removed or after
            // the data changed, so those clicks are ignored.
            int current = getAdapterPosition();

            if(current < 0 || current >= mData.size()){
                return;
            }

            GroupDeviceInfo itemInfo = mData.get(current);
            // Disabled groups can be neither expanded nor collapsed.
            if (!itemInfo.isEnabled()){
                return;
            }

            itemInfo.setExpand(!itemInfo.isExpand());
            // Rebinding this row applies the new arrow rotation, grid visibility and text color
            // through onBindViewHolder.
            notifyItemChanged(current);

            if (mListener != null){
                // The second argument is the new expand state of the group.
                mListener.onGroupItemVisibilityChanged(current, itemInfo.isExpand());
            }
        }

        /**
         * Visibility events from nested channel adapters are ignored here; only channel clicks are
         * forwarded.
         */
        @Override
        public void onGroupItemVisibilityChanged(int groupIndex, boolean visible) {

        }

        @Override
        public boolean onGroupChannelItemClicked(View view, GroupChannelInfo groupChannelInfo, int clickCount) {
            if (mListener != null){
                // The total is recomputed over every group on each click and replaces the nested
                // adapter's own count; for example, groups with 2 and 1 checked channels pass 3.
                int total = 0;
                for (GroupDeviceInfo deviceInfo : mData){
                    total += deviceInfo.getCheckedCount();
                }

                return mListener.onGroupChannelItemClicked(view, groupChannelInfo, total);
            }

            // With no listener set, false goes back to the nested adapter.
            return false;
        }
    }
}
