/*
 * Turns a list of EventProperty recordings into thumbnail rows showing start time, duration and a
 * type icon, with one padding entry at each end that can carry a refresh button. setData wraps
 * each event in a RecordItemInfoV2 and then adds the two padding entries. getItemViewType returns
 * each entry's own item type, so type 0 inflates a record row and any other type inflates a
 * padding row. Selection lives both in each item's selected flag and in mCurrentSelectedIndex;
 * setSelectedItemIndex keeps the two in step and setData resets it to -1. Orientation and the
 * scale factor set item width and margins, and taps reach the caller through OnItemClickListener.
 */
package com.bravora.modulemain.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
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
import com.dalvafen.bussiness.device.event.EventProperty;
import com.bravora.commonutils.utils.DisplayUtil;
import com.bravora.commonutils.weight.RoundSelectImageView;
import com.bravora.modulemain.R;
import com.bravora.modulemain.R2;
import com.bravora.modulemain.pojo.RecordItemInfoV2;
import com.bravora.modulesrc.SrcStringManager;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

public class RecordThumbnailAdapterV2 extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final String TAG = "RecordThumbnailAdapter";

    private Context mContext;
    private List<RecordItemInfoV2> mItems;
    /**
     * Formats start times as hours:minutes:seconds. Its zone is fixed to GMT in the constructor,
     * so no device offset is added. For example, a start time of 3725 s, multiplied by 1000 to get
     * milliseconds, shows as 01:02:05.
     */
    private SimpleDateFormat mDateFormat;
    private OnItemClickListener mListener;
    /**
     * Controls whether the last padding row may show the refresh control; it also gates onRefresh
     * clicks.
     */
    private boolean mShowRefresh = true;
    private boolean mPortScreen;
    /**
     * Multiplies the portrait item width only; the landscape width ignores it.
     */
    private float mSpecialScale = 1;

    /**
     * Position in mItems of the selected entry, counting the leading padding entry; -1 means
     * nothing is selected.
     */
    private int mCurrentSelectedIndex = -1;

    public RecordThumbnailAdapterV2(Context mContext, boolean isPort, float scale) {
        this.mContext = mContext;
        mDateFormat = new SimpleDateFormat("HH:mm:ss", Locale.getDefault());
        mDateFormat.setTimeZone(TimeZone.getTimeZone("GMT+0:00"));
        mItems = new ArrayList<>();
        mPortScreen = isPort;
        mSpecialScale=scale;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // view type 0 is a record item, anything else is an empty padding item
        if(viewType == 0) {
            ItemVH vh = new ItemVH(LayoutInflater.from(mContext).inflate(R.layout.main_item_record_layout, parent, false));
            return vh;
        } else {
            EmptyItemVH vh  = new EmptyItemVH(LayoutInflater.from(mContext).inflate(R.layout.main_item_empty_record_layout, parent, false));
            return vh;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int pos) {
        if(holder instanceof ItemVH){
            RecordItemInfoV2 item = mItems.get(holder.getAdapterPosition());
            ItemVH itemVH = (ItemVH) holder;

            // Selected items use the 40% black colour and others the 50% one. This colour is the
            // Glide placeholder while loading, and it is the whole image when there is no
            // thumbnail path.
            int defaultPic = item.isSelected() ? R.color.common_utils_black_40_transparent : R.color.common_utils_black_50_transparent;

            if(!TextUtils.isEmpty(item.getThumbnail())) {
                Glide.with(mContext).load(item.getThumbnail()).placeholder(defaultPic).into(itemVH.mThumbnailIv);
            } else {
                itemVH.mThumbnailIv.setImageResource(defaultPic);
            }

            // Type 1 gets the videotape icon and any other type the detective icon, each with a
            // checked variant when the item is selected.
            if(item.getType() == 1) {
                itemVH.mTypeIv.setImageResource(item.isSelected() ? R.mipmap.tf_videotape_check_icon : R.mipmap.tf_videotape_icon);
            } else {
                itemVH.mTypeIv.setImageResource(item.isSelected() ? R.mipmap.mobile_detective_check_icon : R.mipmap.mobile_detective_icon);
            }

            //显示item中的时间到秒
            itemVH.mStartTimeTv.setText(mDateFormat.format(item.getStartTime() * 1000L));
            // Duration is in seconds; for example, 125 is shown as 2'5".
            itemVH.mDurationTv.setText(getDurationStr(item.getDuration()));
            itemVH.mThumbnailIv.setSelected(item.isSelected());
            // The default border is drawn only in landscape.
            itemVH.mThumbnailIv.setShowDefaultBorder(!mPortScreen);

            ViewGroup.MarginLayoutParams params =
                    (ViewGroup.MarginLayoutParams) itemVH.mContentFl.getLayoutParams();

            // Width and side margins follow the orientation. The params object is changed in
            // place, without a setLayoutParams call.
            if(params != null) {
                params.width = getDefaultItemWidth();
                params.leftMargin = params.rightMargin = getItemMargin();
            }
        } else {
            // the refresh button only shows on the last empty item in portrait mode
            boolean isHide = true;
            // The control is visible only when mShowRefresh is true, the screen is portrait and
            // this holder sits at the last position. Landscape, any other position, or
            // mShowRefresh false all keep it hidden.
            if (mShowRefresh) {
                isHide = !(mPortScreen && holder.getAdapterPosition() == getItemCount() - 1);
            }
            EmptyItemVH vh = (EmptyItemVH) holder;
            ViewGroup.LayoutParams lp = vh.mRefreshRootFl.getLayoutParams();
            if (lp != null) {
                // Every padding row is half the screen width, whether or not it shows the refresh
                // control.
                lp.width = mContext.getResources().getDisplayMetrics().widthPixels / 2;
                vh.mRefreshRootFl.setLayoutParams(lp);
            }
            if (isHide) {
                vh.mRefreshLl.setVisibility(View.GONE);
            } else {
                vh.mRefreshLl.setVisibility(View.VISIBLE);
                vh.mRefreshTv.setText(SrcStringManager.SRC_devicesetting_refresh);
            }
        }
    }

    /**
     * Splits seconds into minutes (') and seconds (") and drops a zero part: 45 gives 45", 120
     * gives 2', 125 gives 2'5". Seconds are not zero-padded, and 0 gives 0".
     */
    private String getDurationStr(int duration) {
        StringBuffer formatStringBuffer = new StringBuffer();

        int minutes = duration / 60;
        int seconds = (duration % 60);
        String durationStr;
        if (minutes == 0) {
            durationStr = String.format(formatStringBuffer.append("%1$d\"").toString(), seconds);
        } else {
            if (seconds == 0) {
                durationStr = String.format(formatStringBuffer.append("%1$d'").toString(), minutes);
            } else {
                durationStr = String.format(formatStringBuffer.append("%1$d'%2$d\"").toString(), minutes, seconds);
            }
        }
        return durationStr;
    }

    @Override
    public int getItemCount() {
        return mItems == null ? 0 : mItems.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The value comes from the item itself. The padding entries made by setData are built as
        // RecordItemInfoV2(1), and onCreateViewHolder inflates a padding row for any type other
        // than 0.
        return mItems.get(position).getItemType();
    }

    public void setData(List<EventProperty> items) {
        // Refresh is offered only when there is at least one event; a null or empty list hides it.
        boolean show = items != null && !items.isEmpty();
        setData(items, show);
    }

    /**
     * A null list leaves mItems empty with no padding, so nothing is shown. An empty list yields
     * only the two padding entries. Any previous selection is dropped, because the old entries are
     * discarded.
     */
    public void setData(List<EventProperty> items, boolean showRefresh){
        List<RecordItemInfoV2> list = null;
        if(items != null){
            list = new ArrayList<>();
            for(EventProperty item : items) {
                RecordItemInfoV2 recordItemInfo = new RecordItemInfoV2(item);
                list.add(recordItemInfo);
            }
        }
        mShowRefresh = showRefresh;
        if(mItems != null) {
            mItems.clear();
            mCurrentSelectedIndex = -1;
            if (list != null) {
                mItems.addAll(list);
                // empty padding items at both ends
                mItems.add(0, new RecordItemInfoV2(1));
                mItems.add(new RecordItemInfoV2(1));
            }
        }
        notifyDataSetChanged();
    }

    public void setScreenOrientation(boolean port){
        mPortScreen = port;
        notifyDataSetChanged();
    }

    public boolean isPortScreen() {
        return mPortScreen;
    }

    public RecordItemInfoV2 getMatchItemInfo(long seconds){
        return getMatchItemInfo(seconds, false);
    }

    /**
     * Scans entries in list order and returns the first whose start..end range holds seconds,
     * inclusive at both ends. It skips entries of item type 1 and the last entry. With
     * isToFindNext it also accepts the first entry that starts after seconds. For example, with
     * entries 100–160 and 200–260, a value of 180 matches nothing, or the 200–260 entry when
     * finding the next one. Zero or negative seconds always return null.
     */
    private RecordItemInfoV2 getMatchItemInfo(long seconds, boolean isToFindNext){
        if(mItems != null && !mItems.isEmpty() && seconds > 0) {
            for(int i=0; i<mItems.size()- 1; i++) {
                RecordItemInfoV2 item = mItems.get(i);
                if (item.getItemType() == 1) {
                    continue;
                }
                if(seconds >= item.getStartTime() && seconds <= item.getEndTime()) {
                    return item;
                }
                if (isToFindNext && item.getStartTime() > seconds && item.getEndTime() > seconds) {
                    return item;
                }
            }
        }
        return null;
    }

    /**
     * Moves the selection: clears the old item's flag, sets the new one, records the index and
     * redraws every row. Re-selecting the current index returns its item without redrawing.
     */
    public RecordItemInfoV2 setSelectedItemIndex(int index) {
        if(mItems == null) {
            return null;
        }
        if(index == mCurrentSelectedIndex && index != -1) {
            return mItems.get(index);
        }
        // Index 0, the leading padding entry, and any index past the end return null and leave the
        // selection as it was.
        if(index <= 0 || mItems.size() <= index) {
            return null;
        }
        if(mCurrentSelectedIndex != -1 && mItems.size() > mCurrentSelectedIndex) {
            RecordItemInfoV2 beforeItem = mItems.get(mCurrentSelectedIndex);
            beforeItem.setSelected(false);
        }
        RecordItemInfoV2 item = mItems.get(index);
        item.setSelected(true);
        mCurrentSelectedIndex = index;
        notifyDataSetChanged();
        return item;
    }

    public int getSelectedItemIndex() {
        return mCurrentSelectedIndex;
    }

    public RecordItemInfoV2 getItem(int position) {
        if (mItems == null || mItems.isEmpty() || position < 0 || position >= mItems.size()) {
            return null;
        }
        return mItems.get(position);
    }

    public RecordItemInfoV2 getCurrentSelectedItem() {
        if (mItems == null || mItems.isEmpty() || mCurrentSelectedIndex == -1) {
            return null;
        }
        return mItems.get(mCurrentSelectedIndex);
    }

    public RecordItemInfoV2 getNearNextRecordItem(long seconds) {
        return getMatchItemInfo(seconds, true);
    }

    public void setItemClickListener(OnItemClickListener listener) {
        mListener = listener;
    }

    /**
     * Pixel width of a record item: 89dp times mSpecialScale in portrait, or 105dp in landscape.
     * For example, a scale of 1.2 gives the pixels of 106.8dp, truncated to an int.
     */
    public int getDefaultItemWidth() {
        return mPortScreen ? (int)(DisplayUtil.dip2px(mContext, 89) * mSpecialScale) : (int)DisplayUtil.dip2px(mContext, 105);
    }

    /**
     * Margin applied on both sides of each record item: 1dp in portrait, 0.5dp in landscape.
     */
    public int getItemMargin() {
        return mPortScreen ? (int)DisplayUtil.dip2px(mContext, 1) : (int)DisplayUtil.dip2px(mContext, 0.5F);
    }

    /**
     * Redraws only when the flag actually changes.
     */
    public void setShowRefresh(boolean showRefresh) {
        if (mShowRefresh != showRefresh) {
            mShowRefresh = showRefresh;
            notifyDataSetChanged();
        }
    }

    /**
     * onItemClicked receives the record entry and its adapter position. onRefresh fires from the
     * refresh icon on a padding row.
     */
    public interface OnItemClickListener {
        void onItemClicked(RecordItemInfoV2 item, int pos);

        void onRefresh();
    }

    public class ItemVH extends RecyclerView.ViewHolder {
        @BindView(R2.id.record_item_thumbnail_iv)
        RoundSelectImageView mThumbnailIv;
        @BindView(R2.id.record_item_type_iv)
        ImageView mTypeIv;
        @BindView(R2.id.record_item_start_time_tv)
        TextView mStartTimeTv;
        @BindView(R2.id.record_item_duration_tv)
        TextView mDurationTv;
        @BindView(R2.id.record_item_content_fl)
        FrameLayout mContentFl;

        public ItemVH(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        @OnClick(R2.id.record_item_content_fl)
        public void onViewClicked(View view)
        {
            // Taps do nothing until both a listener and the list exist.
            if(mListener == null || mItems == null) {
                return;
            }
            int pos = getAdapterPosition();
            // Position 0 is the leading padding entry and never reaches the listener. The -1 that
            // RecyclerView reports for a detached holder, and positions past the end, are dropped
            // too.
            if(pos <= 0 || pos >= mItems.size()) {
                return;
            }
            RecordItemInfoV2 item = mItems.get(pos);
            mListener.onItemClicked(item, pos);
        }
    }

    public class EmptyItemVH extends RecyclerView.ViewHolder {
        @BindView(R2.id.refresh_iv)
        ImageView mRefreshIv;
        @BindView(R2.id.refresh_tv)
        TextView mRefreshTv;
        @BindView(R2.id.refresh_ll)
        LinearLayout mRefreshLl;
        @BindView(R2.id.refresh_root_fl)
        FrameLayout mRefreshRootFl;

        public EmptyItemVH(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        @OnClick(R2.id.refresh_iv)
        public void onViewClicked(View view) {
            // Taps on the icon are ignored while mShowRefresh is false.
            if(mListener == null || !mShowRefresh) {
                return;
            }
            mListener.onRefresh();
        }
    }
}
