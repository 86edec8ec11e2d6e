/*
 * Shows local media grouped by date as a vertical list. Each row holds a date label and its own
 * four-column grid, backed by a fresh ItemLocalResourceRecycleAdapter. The group list is owned by
 * this adapter: setData replaces its contents and recounts the total, while setEditMode,
 * setAllChecked and deleteFileGroup change the LocalResourceInfo objects in place and refresh the
 * list. A click inside a row's grid is passed up to OnClickGroupListener as a group position plus
 * a child position.
 */
package com.bradelor.moduleperson.adapter;

import android.content.Context;
import android.os.Handler;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bradelor.moduleperson.R;
import com.bradelor.moduleperson.decoration.GridItemDecoration;
import com.bradelor.moduleperson.pojo.LocalResourceGroupInfo;
import com.bradelor.moduleperson.pojo.LocalResourceInfo;
import com.bravora.commonutils.weight.JARecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * desc:本地相册RecyclerView适配器
 */
public class LocalResourcesRecycleAdapter02 extends RecyclerView.Adapter {

    private static final String TAG = "LocalResourcesRecycleAd";

    private static final int UPDATE_DATALIST = 0;
    /**
     * Created with no Looper argument, so it posts to the Looper of the thread that constructs the
     * adapter; deleteFileGroup uses it to defer its refresh.
     */
    private Handler mHandler = new Handler();
    private Context mContext;
    private List<LocalResourceGroupInfo> mResourceGroupList;
    private boolean mIsEditMode = false;//是否为编辑模式
    private OnClickGroupListener mOnClickGroupListener;
    /**
     * Total number of items across all groups. calAmount recomputes it after setData and
     * deleteFileGroup only, so changes made through the list returned by getGroupData are not
     * counted until one of those runs.
     */
    private int mAmount = 0;

    public LocalResourcesRecycleAdapter02(Context context) {
        this.mContext = context;
        this.mResourceGroupList = new ArrayList<>();
    }

    @Override
    public ResourceItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(mContext).inflate(R.layout.person_item_native_resources_list, parent, false);
        return new ResourceItemHolder(itemView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        ResourceItemHolder itemHolder = (ResourceItemHolder) holder;
        LocalResourceGroupInfo groupInfo = this.mResourceGroupList.get(position);
        itemHolder.mItemDateTv.setText(groupInfo.getGroupDate());

        // A new child adapter is built on each bind, so the grid reflects the current edit mode
        // and the group at this position rather than what the recycled holder showed before.
        ItemLocalResourceRecycleAdapter itemAdapter = new ItemLocalResourceRecycleAdapter(this.mContext);
        itemAdapter.setEditMode(this.mIsEditMode);
        itemAdapter.setOnClickItemListener(new ItemLocalResourceRecycleAdapter.OnClickItemSelectListener() {
            @Override
            public void onClickItem(View v, int childPosition) {
                if (LocalResourcesRecycleAdapter02.this.mOnClickGroupListener != null) {
                    // position is the value captured at bind time and is passed as the group index
                    // together with the grid's child index.
                    LocalResourcesRecycleAdapter02.this.mOnClickGroupListener.onClickGroupItem(v, position, childPosition);
                }
            }
        });
        itemHolder.mItemRecyclerView.setAdapter(itemAdapter);
        itemAdapter.setData(this.mResourceGroupList.get(position).getListInfo());
    }

    @Override
    public int getItemCount() {
        return this.mResourceGroupList.size();
    }

    /**
     * 设置数据源
     */
    public void setData(List<LocalResourceGroupInfo> resourceGroupList) {
        this.mResourceGroupList.clear();
        // A null or empty argument leaves the list empty instead of throwing.
        if (resourceGroupList != null && resourceGroupList.size() != 0) {
            this.mResourceGroupList.addAll(resourceGroupList);
        }
        calAmount();
        notifyDataSetChanged();
    }

    /**
     * 获取数据源
     */
    public List<LocalResourceGroupInfo> getGroupData() {
        // Returns the live list, not a copy.
        return this.mResourceGroupList;
    }

    public int getTotalAmount() {
        return this.mAmount;
    }

    /**
     * 设置编辑模式
     *
     */
    public void setEditMode(boolean isEnable) {
        this.mIsEditMode = isEnable;
        for (LocalResourceGroupInfo groupInfo : this.mResourceGroupList) {
            for (LocalResourceInfo resourceInfo : groupInfo.getListInfo()) {
                resourceInfo.setSelectMode(isEnable);
                // Only leaving edit mode clears the checked flags; entering it keeps whatever was
                // checked before.
                if (!this.mIsEditMode) {
                    resourceInfo.setChecked(false);
                }
            }
        }
        notifyDataSetChanged();
    }

    public void setAllChecked(boolean isChecked) {
        // Outside edit mode the call does nothing, so checks can only be set while selection is
        // active.
        if (!this.mIsEditMode) {
            return;
        }

        for (LocalResourceGroupInfo groupInfo : this.mResourceGroupList) {
            for (LocalResourceInfo resourceInfo : groupInfo.getListInfo()) {
                resourceInfo.setChecked(isChecked);
            }
        }
        notifyDataSetChanged();
    }

    private void calAmount() {
        this.mAmount = 0;
        for (LocalResourceGroupInfo groupInfo : this.mResourceGroupList) {
            this.mAmount += groupInfo.getListInfo().size();
        }
    }

    public void deleteFileGroup() {
        for (int i = 0; i < this.mResourceGroupList.size(); i++) {
            for (int j = 0; j < this.mResourceGroupList.get(i).getListInfo().size(); j++) {
                LocalResourceInfo info = this.mResourceGroupList.get(i).getListInfo().get(j);
                if (info.isChecked()) {
                    // After index j is removed, the next item shifts into j, so j-- makes the loop
                    // re-examine that slot. For [a checked, b checked, c] it removes a, then b,
                    // and keeps c.
                    this.mResourceGroupList.get(i).getListInfo().remove(j);//删除文件子项
                    j--;
                }
            }

            if (this.mResourceGroupList.get(i).getListInfo().size() == 0) {
                // A group left empty is dropped, and i-- revisits the group that moved into its
                // place.
                this.mResourceGroupList.remove(i);//删除文件组项
                i--;
            }
        }
        // The refresh is posted rather than called directly, so it runs later on the handler's
        // Looper. calAmount below has already updated getTotalAmount by the time this method
        // returns.
        this.mHandler.post(new Runnable() {
            @Override
            public void run() {
                LocalResourcesRecycleAdapter02.this.notifyDataSetChanged();
            }
        });
        calAmount();
    }

    /**
     * ViewHolder
     */
    public class ResourceItemHolder extends RecyclerView.ViewHolder {
        @BindView(com.bravora.modulemain.R.layout.person_item_date)
        TextView mItemDateTv;
        @BindView(com.bravora.modulemain.R.layout.person_item_device_child)
        JARecyclerView mItemRecyclerView;

        /**
         * The layout manager and decoration are attached once, in the constructor, so rebinding a
         * recycled holder doesn't stack another decoration on the grid.
         */
        GridLayoutManager gridLayoutManager = new GridLayoutManager(LocalResourcesRecycleAdapter02.this.mContext, 4);
        GridItemDecoration decoration = new GridItemDecoration(LocalResourcesRecycleAdapter02.this.mContext);

        public ResourceItemHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);

            this.mItemRecyclerView.setLayoutManager(this.gridLayoutManager);
            this.mItemRecyclerView.addItemDecoration(this.decoration);
        }
    }

    /**
     * 设置点击监听接口
     */
    public void setOnClickGroupListener(OnClickGroupListener listener) {
        this.mOnClickGroupListener = listener;
    }

    public interface OnClickGroupListener {
        void onClickGroupItem(View v, int groupPosition, int childPosition);
    }
}
