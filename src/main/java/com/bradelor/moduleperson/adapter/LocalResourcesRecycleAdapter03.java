/*
 * Shows a flat grid of local photos and videos, sized from a column count, with an edit mode in
 * which tapping a tile toggles its check mark. The adapter keeps its own list plus mCount, the
 * number of tiles checked through this adapter. Taps, setAllCheck, setMode and resetEdit update
 * that count, and taps report it to OnItemClickListener. Edit-mode changes are sent as partial
 * updates with a payload, which the three-argument onBindViewHolder handles by redrawing only the
 * check icon instead of reloading the thumbnail.
 */
package com.bradelor.moduleperson.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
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
import com.bradelor.moduleperson.R;
import com.bradelor.moduleperson.pojo.LocalResourceInfo;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class LocalResourcesRecycleAdapter03 extends RecyclerView.Adapter {

    private Context context;
    private List<LocalResourceInfo> mResourceList;
    /**
     * Tile width in pixels: the available width minus one padding before, between and after the
     * columns, split across the columns with integer division. With 1080 px, 10 px padding and 4
     * columns it is (1080 - 50) / 4 = 257.
     */
    private int itemWidth;
    private boolean mIsEditMode;//是否为编辑模式
    private OnItemClickListener mOnItemClickListener;
    /**
     * Number of tiles currently checked, as tracked by taps and setAllCheck. It isn't recomputed
     * from the list, so setData leaves it unchanged.
     */
    private int mCount;
    private int mItemPadding;
    private static final int DIMEN_ITEM_PADDING = R.dimen.resource_item_padding;

    private static final int MIP_CHECK = R.mipmap.tick_check_icon;
    private static final int MIP_CHECK_NOR = R.mipmap.person_choose_nor;

    public LocalResourcesRecycleAdapter03(Context context, int column) {
        this.context = context;
        this.mResourceList = new ArrayList<>();
        this.mIsEditMode = false;
        this.mCount = 0;
        this.mItemPadding = context.getResources().getDimensionPixelSize(DIMEN_ITEM_PADDING);
        this.itemWidth = (context.getResources().getDisplayMetrics().widthPixels - mItemPadding * (column + 1)) / column;
    }

    public LocalResourcesRecycleAdapter03(Context context, int column, int width) {
        this.context = context;
        this.mResourceList = new ArrayList<>();
        this.mIsEditMode = false;
        this.mCount = 0;
        this.mItemPadding = context.getResources().getDimensionPixelSize(DIMEN_ITEM_PADDING);
        this.itemWidth = (width - mItemPadding * (column + 1)) / column;
    }

    public List<LocalResourceInfo> getData() {
        return this.mResourceList;
    }

    /**
     * 设置数据源
     */
    public void setData(List<LocalResourceInfo> list) {
        // A null list keeps the old contents, and no change notification is sent here.
        if (list != null) {
            this.mResourceList.clear();
            this.mResourceList.addAll(list);
        }
    }

    /**
     * 设置模式
     */
    public void setMode(boolean isEditMode) {
        this.mIsEditMode = isEditMode;
        this.mCount = 0;
        for (int i = 0; i < this.mResourceList.size(); i++) {
            LocalResourceInfo info = mResourceList.get(i);
            info.setSelectMode(mIsEditMode);
            // Entering edit mode starts with nothing checked, matching mCount reset to 0 above.
            // Leaving it keeps the flags but hides the icons through isSelectMode.
            if (mIsEditMode) {
                info.setChecked(false);
            }
            // Each row gets a non-empty payload, so only its check icon is redrawn, by the payload
            // overload of onBindViewHolder.
            notifyItemChanged(i, "marvek");
        }
    }

    /**
     * 全选或取消全选
     *
     * @return 全选挑选的数量
     */
    public int setAllCheck(boolean isChecked) {
        if (!this.mIsEditMode) {
            return 0;
        }
        for (int i = 0; i < this.mResourceList.size(); i++) {
            LocalResourceInfo info = mResourceList.get(i);
            info.setSelectMode(mIsEditMode);
            info.setChecked(isChecked);
            notifyItemChanged(i, "marvek");
        }
        // The count is set directly rather than summed, since every tile now has the same state.
        this.mCount = isChecked ? this.mResourceList.size() : 0;
        return this.mCount;
    }

    /**
     * 重置编辑记录
     */
    public void resetEdit() {
        // Only zeros the counter; the checked flags on the items stay as they are.
        this.mCount = 0;
    }


    @Override
    public ResourceHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(this.context).inflate(R.layout.person_item_local_resource, parent, false);
        return new ResourceHolder(itemView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ResourceHolder resourceHolder = (ResourceHolder) holder;
        LocalResourceInfo info = this.mResourceList.get(position);

        Glide.with(this.context).load(info.getFilePath()).error(R.color.person_color_gray).placeholder(R.color.person_color_gray).centerCrop().into(resourceHolder.mMipBgIv);
        // A full bind uses the adapter's mIsEditMode for visibility, while the payload bind below
        // uses each item's isSelectMode; setMode and setAllCheck keep the two in step.
        resourceHolder.mEditIv.setVisibility(this.mIsEditMode ? View.VISIBLE : View.GONE);
        resourceHolder.mEditIv.setImageResource(info.isChecked() ? MIP_CHECK : MIP_CHECK_NOR);

        if (info.isImage()) {
            resourceHolder.mVideoMsgLl.setVisibility(View.GONE);
        } else {
            resourceHolder.mVideoMsgLl.setVisibility(View.VISIBLE);
            resourceHolder.mDurationTv.setText(duration2String(info.getVideoDuration()));
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, List payloads) {
        if (payloads.isEmpty()) {
            this.onBindViewHolder(holder, position);
        } else {
            ResourceHolder resourceHolder = (ResourceHolder) holder;
            LocalResourceInfo info = this.mResourceList.get(position);
            if (info.isSelectMode()) {
                resourceHolder.mEditIv.setVisibility(View.VISIBLE);
                resourceHolder.mEditIv.setImageResource(info.isChecked() ? MIP_CHECK : MIP_CHECK_NOR);
            } else {
                resourceHolder.mEditIv.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public int getItemCount() {
        return this.mResourceList.size();
    }

    private String duration2String(long duration) {
        DecimalFormat df = new DecimalFormat("00");
        // Milliseconds become whole seconds, then hours, minutes and seconds, each padded to two
        // digits. For example, 3,725,000 ms gives 3725 s, then 62 min 5 s, and finally "01:02:05".
        long time = duration / 1000;
        int min = (int) (time / 60);
        int sec = (int) (time % 60);
        int h = min / 60;
        min = min % 60;
        String str = df.format(h) + ":" + df.format(min) + ":" + df.format(sec);
        return str;
    }

    public class ResourceHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.item_resource_iv)
        ImageView mMipBgIv;
        @BindView(R.id.item_resource_fl)
        FrameLayout mBgFl;
        @BindView(R.id.item_edit_iv)
        ImageView mEditIv;
        @BindView(R.id.item_video_msg_ll)
        LinearLayout mVideoMsgLl;
        @BindView(R.id.item_video_duration_tv)
        TextView mDurationTv;

        public ResourceHolder(View itemView) {
            super(itemView);

            ButterKnife.bind(this, itemView);
            ViewGroup.LayoutParams params = this.mBgFl.getLayoutParams();
            params.width = itemWidth;
            // Tiles are 4:3; a 257 px width gives a height of 257 * 3 / 4 = 192 with integer
            // division.
            params.height = itemWidth * 3 / 4;
            this.mBgFl.setLayoutParams(params);
        }

        @OnClick(R.id.item_resource_fl)
        void onItemClick(View view) {
            if (mIsEditMode) {
                // The old state is read before toggling so mCount moves by one in the right
                // direction: an unchecked tile becomes checked and adds 1.
                boolean isChecked = LocalResourcesRecycleAdapter03.this.mResourceList.get(getAdapterPosition()).isChecked();
                LocalResourcesRecycleAdapter03.this.mResourceList.get(getAdapterPosition()).setChecked(!isChecked);
                notifyItemChanged(getAdapterPosition(), "marvek");
                mCount += isChecked ? -1 : 1;
            }
            // The listener fires on every tap, in or out of edit mode; outside edit mode mCount is
            // passed unchanged.
            if (null != mOnItemClickListener)
                mOnItemClickListener.onItemClick(view, getAdapterPosition(), mCount);
        }
    }

    /**
     * 设置点击监听器
     */
    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    public interface OnItemClickListener {
        void onItemClick(View v, int position, int count);
    }
}
