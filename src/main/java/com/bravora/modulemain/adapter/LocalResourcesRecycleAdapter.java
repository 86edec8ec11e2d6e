/*
 * Shows local photos and videos as square grid tiles and tracks a multi-select edit mode over
 * them. setData copies the items in, and the full bind draws a tile through Glide. Any
 * notifyItemChanged that carries a payload takes the partial bind, which only redraws the check
 * icon. setMode, setAllCheck and taps in a holder all change flags on the shared LocalResourceInfo
 * objects and keep mCount in step with them; taps then report that count to the
 * OnItemClickListener. The tile size is fixed once in the constructor from the screen size and
 * spanCount.
 */
package com.bravora.modulemain.adapter;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bravora.modulemain.R;
import com.bravora.modulemain.R2;
import com.bravora.modulemain.pojo.LocalResourceInfo;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class LocalResourcesRecycleAdapter extends RecyclerView.Adapter {

    private static final int DIMEN_ITEM_PADDING = R.dimen.video_backup_resource_item_padding;
    private static final int MIP_CHECK = R.mipmap.person_choose_checked;
    private static final int MIP_CHECK_NOR = R.mipmap.person_choose_nor;

    private Context context;
    private List<LocalResourceInfo> mResourceList;//资源集合
    // 长按勾选，编辑模式
    private boolean mIsEditMode;
    // 当前选中的个数
    private int mCount;
    // 每个item间的 padding
    private int mItemPadding;
    /**
     * Side length in pixels for every tile's frame. It is computed once in the constructor and
     * applied by each new holder.
     */
    private int itemWidth;

    public LocalResourcesRecycleAdapter(Context context, int spanCount) {
        this.context = context;
        mResourceList = new ArrayList<>();
        mIsEditMode = false;
        mCount = 0;
        mItemPadding = context.getResources().getDimensionPixelSize(DIMEN_ITEM_PADDING);

        Resources resources = context.getResources();
        DisplayMetrics dm = resources.getDisplayMetrics();
        if (resources.getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            // Takes the screen size minus spanCount + 1 gaps and splits it evenly with integer
            // division. For example, a 1080 px side, spanCount 4 and 10 px padding give (1080 -
            // 50) / 4 = 257. In landscape the height is used in place of the width, and spanCount
            // must be above zero or the division throws.
            itemWidth = (dm.heightPixels - (spanCount + 1) * mItemPadding) / spanCount;
        } else {
            itemWidth = (dm.widthPixels - (spanCount + 1) * mItemPadding) / spanCount;
        }
    }


    /**
     * Returns the live list itself, so callers see the checked flags the adapter changes.
     */
    public List<LocalResourceInfo> getData() {
        return mResourceList;
    }

    /**
     * 设置Adapter资源数据
     *
     * @param resourcesData 本地资源数据集合
     */
    public void setData(List<LocalResourceInfo> resourcesData) {
        // A null argument is ignored and keeps the current items, while an empty list clears them.
        if(resourcesData != null) {
            mResourceList.clear();
            mResourceList.addAll(resourcesData);
            notifyDataSetChanged();
        }
    }

    /**
     * 设置选择模式
     *
     * @param isSelect 是否选择模式
     */
    public void setMode(boolean isSelect) {
        mIsEditMode = isSelect;
        // Switching in either direction starts with no selection counted.
        mCount = 0;

        // 通知修改选择模式
        for (int i = 0; i < mResourceList.size(); i++) {
            LocalResourceInfo info = mResourceList.get(i);
            info.setSelectMode(mIsEditMode);

            // Checks are cleared only on entering edit mode. Leaving it keeps each item's checked
            // flag, but select mode false hides the icon in the partial bind.
            if(mIsEditMode) {
                info.setChecked(false);
            }

            // The non-empty payload sends each row to the partial bind, so the images are not
            // reloaded.
            notifyItemChanged(i, "tahlia");
        }
    }

    /**
     * 全选或反选
     *
     * @param isAllSelect 是否全选
     * @return 当前选中的个数
     */
    public int setAllCheck(boolean isAllSelect) {
        // Outside edit mode nothing changes and 0 is returned.
        if (!mIsEditMode) {
            return 0;
        }

        for (int i = 0; i < mResourceList.size(); i++) {
            LocalResourceInfo info = mResourceList.get(i);
            info.setSelectMode(mIsEditMode);
            info.setChecked(isAllSelect);

            notifyItemChanged(i, "tahlia");
        }

        // The count is set directly rather than summed; for example, 12 items all selected gives
        // 12.
        mCount = isAllSelect ? mResourceList.size() : 0;
        return mCount;
    }

    /**
     * 重置选中个数
     */
    public void resetEdit() {
        // Only the counter is reset; the items' checked flags stay as they are.
        mCount = 0;
    }

    @Override
    public ResourceHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.video_backup_item_local_resource, parent, false);
        return new ResourceHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ResourceHolder resourceHolder = (ResourceHolder) holder;
        LocalResourceInfo info = mResourceList.get(position);

        // load background picture
        Glide.with(context)
                .load(info.getFilePath())
                .error(R.color.video_backup_color_gray)
                .placeholder(R.color.video_backup_color_gray)
                .centerCrop()
                .into(resourceHolder.mMipBgIv);

        // load edit mode picture
        resourceHolder.mEditIv.setVisibility(mIsEditMode ? View.VISIBLE : View.GONE);
        // The full bind reads the adapter-wide mIsEditMode, whereas the payload bind below reads
        // each item's own select mode.
        resourceHolder.mEditIv.setImageResource(info.isChecked() ? MIP_CHECK : MIP_CHECK_NOR);

        // If you load the video, show the duration. Otherwise, hide the duration.
        if (info.isImage()) {
            resourceHolder.mVideoMsgLl.setVisibility(View.GONE);
        } else {
            resourceHolder.mVideoMsgLl.setVisibility(View.VISIBLE);
            // Videos show their duration as mm:ss, or as hh:mm:ss from one hour on.
            resourceHolder.mDurationTv.setText( duration2String(info.getVideoDuration()));
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, List payloads) {
        // An empty payload list means a plain notify, so the full bind runs.
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position);
        } else {
            ResourceHolder resourceHolder = (ResourceHolder) holder;

            LocalResourceInfo resourceInfo = mResourceList.get(position);
            if (resourceInfo.isSelectMode()) {
                resourceHolder.mEditIv.setVisibility(View.VISIBLE);
                resourceHolder.mEditIv.setImageResource(resourceInfo.isChecked() ? MIP_CHECK : MIP_CHECK_NOR);
            } else {
                resourceHolder.mEditIv.setVisibility(View.GONE);
            }
        }
    }



    @Override
    public int getItemCount() {
        return mResourceList.size();
    }

    public class ResourceHolder extends RecyclerView.ViewHolder {

        @BindView(R2.id.item_resource_fl)
        FrameLayout mBgFl;
        @BindView(R2.id.item_resource_iv)
        ImageView mMipBgIv;
        @BindView(R2.id.item_edit_iv)
        ImageView mEditIv;
        @BindView(R2.id.item_video_msg_ll)
        LinearLayout mVideoMsgLl;
        @BindView(R2.id.item_video_duration_tv)
        TextView mDurationTv;

        public ResourceHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // Forces each tile to be square at itemWidth, overriding the layout's own size.
            // ButterKnife.bind must run first, because mBgFl is null before it.
            ViewGroup.LayoutParams layoutParams = mBgFl.getLayoutParams();
            layoutParams.width = itemWidth;
            layoutParams.height = itemWidth;
            mBgFl.setLayoutParams(layoutParams);
        }

        @OnClick(R2.id.item_resource_fl)
        void onItemClick(View view) {
            // A tap can arrive after the holder's item is gone. NO_POSITION then skips both the
            // toggle and the callback.
            if (getAdapterPosition() == RecyclerView.NO_POSITION) {
                return;
            }
            if (mIsEditMode) {// Select mode
                boolean isChecked = mResourceList.get(getAdapterPosition()).isChecked();
                mResourceList.get(getAdapterPosition()).setChecked(!isChecked);
                notifyItemChanged(getAdapterPosition(), "tahlia");

                // The count moves by one in the direction of the toggle: an unchecked item becomes
                // checked and adds 1, and a checked item subtracts 1.
                mCount += isChecked ? -1 : 1;
            }

            // Outside edit mode the listener is still called, with the count unchanged.
            if (mOnItemClickListener != null) {
                mOnItemClickListener.onItemClick(view, getAdapterPosition(), mCount);
            }
        }
    }

    /**
     * 格式化视频时长
     */
    private String duration2String(long duration) {
        // The duration is in milliseconds and is truncated to whole seconds. For example, 3725000
        // gives 3725 s, which is 62 minutes and 5 s and prints as 01:02:05, while 65000 prints as
        // 01:05. The 00 pattern pads each part to two digits.
        DecimalFormat format = new DecimalFormat("00");
        long second = duration / 1000;
        int minute = (int) (second / 60);
        int sec = (int) (second % 60);

        // video time of 1 hour or longer
        if (minute >= 60) {
            int hour = minute / 60;
            minute = minute % 60;
            return format.format(hour) + ":" + format.format(minute) + ":" + format.format(sec);
        }
        return format.format(minute) + ":" + format.format(sec);
    }

    public interface OnItemClickListener {
        /**
         * count is the selection total after this tap's toggle.
         */
        void onItemClick(View view, int positon, int count);
    }

    private OnItemClickListener mOnItemClickListener;

    public void setOnItemClickListener(OnItemClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }


}
