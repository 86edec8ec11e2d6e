/*
 * Feeds a RecyclerView of recording thumbnails. setData copies the caller's list and can sort it
 * by start time and resolve overlapping segments of different types, then puts a blank entry of
 * item type 1 at each end. onBindViewHolder draws each real entry with its thumbnail, type icon,
 * start time and duration, sized by orientation. Blank entries are half the screen wide, and in
 * portrait the last one can show a refresh control. Selection is tracked both by
 * mCurrentSelectedIndex and by each item's selected flag, which setSelectedItemIndex keeps in
 * step; time lookups search the list in order, and taps go to an ItemClickListener.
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
import com.bravora.commonutils.utils.DisplayUtil;
import com.bravora.commonutils.weight.RoundSelectImageView;
import com.bravora.modulemain.R;
import com.bravora.modulemain.R2;
import com.bravora.modulemain.pojo.RecordItemInfo;
import com.bravora.modulesrc.SrcStringManager;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

/**
 * 描述：横向播放器记录的缩略图
 */

public class RecordThumbnailAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final String TAG = "RecordThumbnailAdapter";

    /**
     * Controls both whether the trailing blank entry shows the refresh control and whether a
     * refresh tap is forwarded; every setData call overwrites it.
     */
    private boolean mShowRefresh = true;

    private Context mContext;

    /**
     * Formats as HH:mm:ss in GMT+0, so a start time in milliseconds is shown as UTC clock time
     * whatever the device time zone is.
     */
    private SimpleDateFormat mDateFormat;

    /**
     * Created in the constructor and only cleared and refilled afterwards; after setData with a
     * non-null list it holds the real entries between two blank entries.
     */
    private List<RecordItemInfo> mItemInfos;

    private ItemClickListener mListener;

    private boolean mPortScreen;

    /**
     * Multiplies the item width only in portrait (see getDefaultItemWidth).
     */
    private float mSpecialScale = 1.0f;

    /**
     * -1 means nothing is selected; setData resets it because the indices it pointed at are
     * rebuilt.
     */
    private int mCurrentSelectedIndex = -1;

    public RecordThumbnailAdapter(Context context, boolean isPortScreen, float scale) {
        mContext = context;
        mDateFormat = new SimpleDateFormat("HH:mm:ss", Locale.getDefault());
        mDateFormat.setTimeZone(TimeZone.getTimeZone("GMT+0:00"));
        mItemInfos = new ArrayList<>();
        mPortScreen = isPortScreen;
        mSpecialScale = scale;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType is the entry's item type from getItemViewType: 0 gives a record row, and any
        // other value, such as the type-1 blank entries, gives a blank row.
        if (viewType == 0) {
            return new ItemVH(LayoutInflater.from(mContext).inflate(R.layout.main_item_record_layout, parent, false));
        } else {
            return new EmptyItemVH(LayoutInflater.from(mContext).inflate(R.layout.main_item_empty_record_layout, parent, false));
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ItemVH) {
            RecordItemInfo data = mItemInfos.get(holder.getAdapterPosition());
            ItemVH itemVH = (ItemVH) holder;
            // defImg serves both as the Glide placeholder and as the image when there is no
            // thumbnail URL: record type 1 uses a screen icon chosen by orientation, other entries
            // use a translucent black colour that differs when selected.
            int defImg;
            if (data.getRecordType() == 1) {
                if (mPortScreen) {
                    defImg = R.mipmap.tf_vertical_screen_icon;
                } else {
                    defImg = R.mipmap.hp_tf_vertical_screen_icon;
                }
            } else {
                if (data.isSelected()) {
                    defImg = R.color.common_utils_black_40_transparent;
                } else {
                    defImg = R.color.common_utils_black_50_transparent;
                }
            }
            if (!TextUtils.isEmpty(data.getThumbnail())) {
                Glide.with(mContext)
                        .load(data.getThumbnail())
                        .placeholder(defImg)
                        .into(itemVH.mThumbnailIv);
            } else {
                itemVH.mThumbnailIv.setImageResource(defImg);
            }

            //录像类型
            if (data.getType() == 0) {
                // Type 0 uses the videotape icon pair and every other type uses the detective icon
                // pair; the check variant marks the selected entry.
                if (!data.isSelected()) {
                    itemVH.mTypeIv.setImageResource(R.mipmap.tf_videotape_icon);
                } else {
                    itemVH.mTypeIv.setImageResource(R.mipmap.tf_videotape_check_icon);
                }
            } else {
                if (!data.isSelected()) {
                    itemVH.mTypeIv.setImageResource(R.mipmap.mobile_detective_icon);
                } else {
                    itemVH.mTypeIv.setImageResource(R.mipmap.mobile_detective_check_icon);
                }

            }

            //开始时间
            itemVH.mStartTimeTv.setText(mDateFormat.format(data.getStartTime()));
            //录像时长
            long duration = data.getDuration() / 1000;
            // Durations are milliseconds shown as whole seconds; a stored duration below one
            // second falls back to end minus start, clamped at 0, e.g. start 10 000 and end 15 500
            // gives 5".
            if (duration == 0) {
                duration = (data.getEndTime() - data.getStartTime()) / 1000;
                if (duration < 0) {
                    duration = 0;
                }
            }
            itemVH.mDurationTv.setText(duration + "\"");

            //是否被选中
            if (data.isSelected()) {
                itemVH.mThumbnailIv.setSelected(true);
            } else {
                itemVH.mThumbnailIv.setSelected(false);
            }

            //根据不同的屏幕方向设置宽度和间距
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) itemVH.mContentFl.getLayoutParams();
            // Both branches set the same width and margins, because getDefaultItemWidth and
            // getItemMargin already depend on mPortScreen; only the default border setting
            // differs.
            if (mPortScreen) {
                itemVH.mThumbnailIv.setShowDefaultBorder(false);
                if (params != null) {
                    params.width = getDefaultItemWidth();
                    params.rightMargin = params.leftMargin = getItemMargin();
                }
            } else {
                itemVH.mThumbnailIv.setShowDefaultBorder(true);
                if (params != null) {
                    params.width = getDefaultItemWidth();
                    params.rightMargin = params.leftMargin = getItemMargin();
                }
            }

        } else {
            //只有竖屏下最后一个空白项才显示刷新
            boolean hideRefresh = true;
            // The leading blank entry never shows refresh; only the last position does, and only
            // in portrait with mShowRefresh set.
            if (mShowRefresh && mPortScreen && holder.getAdapterPosition() == getItemCount() - 1) {
                hideRefresh = false;
            }
            EmptyItemVH emptyItemVH = (EmptyItemVH) holder;
            ViewGroup.LayoutParams layoutParams = emptyItemVH.mRefreshRootFl.getLayoutParams();
            if (layoutParams != null) {
                // Each blank entry is half the display width in pixels, whatever the orientation.
                layoutParams.width = mContext.getResources().getDisplayMetrics().widthPixels / 2;
                emptyItemVH.mRefreshRootFl.setLayoutParams(layoutParams);
            }

            if (hideRefresh) {
                emptyItemVH.mRefreshLl.setVisibility(View.GONE);
            } else {
                emptyItemVH.mRefreshLl.setVisibility(View.VISIBLE);
                emptyItemVH.mRefreshTv.setText(SrcStringManager.SRC_devicesetting_refresh);
            }
        }
    }

    @Override
    public int getItemCount() {
        // Returns 0 rather than throwing if the list is null.
        return mItemInfos == null ? 0 : mItemInfos.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Blank entries are created with item type 1, and real entries carry their own item type,
        // which onCreateViewHolder maps to a row layout.
        return mItemInfos.get(position).getItemType();
    }

    public void setData(List<RecordItemInfo> infos) {
        // Sorting and overlap handling are on; refresh is shown only when the list has at least
        // one entry.
        setData(infos, true, infos != null && !infos.isEmpty());
    }

    public void setData(List<RecordItemInfo> infos, boolean needHandle) {
        setData(infos, needHandle, infos != null && !infos.isEmpty());
    }

    /**
     * Rebuilds the list from scratch and resets the selection. With needHandle and at least two
     * entries, it sorts them and makes one pass over neighbouring pairs, dropping, trimming or
     * splitting overlaps. Some changes end the pass early and recurse on the modified list, and
     * the recursive call fills mItemInfos itself. A null list leaves mItemInfos empty, with no
     * blank entries, and still refreshes the view.
     */
    public void setData(List<RecordItemInfo> infos, boolean needHandle, boolean showRefresh) {
        mShowRefresh = showRefresh;
        if (mItemInfos != null) {
            mItemInfos.clear();
            mCurrentSelectedIndex = -1;
            if (infos != null) {
                // The copy protects the caller's list order, but the entries are the same objects,
                // so the trimming below also changes the caller's items.
                List<RecordItemInfo> newItemList = new ArrayList<>(infos);
                if (needHandle && newItemList.size() >= 2) {
                    Collections.sort(newItemList, new Comparator<RecordItemInfo>() {
                        @Override
                        public int compare(RecordItemInfo o1, RecordItemInfo o2) {
                            // Start times are compared as longs, so large gaps keep their order.
                            int startTime = Long.compare(o1.getStartTime(), o2.getStartTime());
                            // Ties on start time go to the lower type first, so when starts match,
                            // cur never has a higher type than next, and a type-0 entry comes
                            // first.
                            return startTime == 0 ? o1.getType() - o2.getType() : startTime;
                        }
                    });

                    boolean needReHandle = false;
                    // Only neighbouring pairs are compared. Each removal is followed by j-- so
                    // that the loop's j++ compares the same index against its new neighbour; j may
                    // briefly become -1.
                    for (int j = 0; j < newItemList.size() - 1; j++) {
                        RecordItemInfo cur = newItemList.get(j);
                        RecordItemInfo next = newItemList.get(j + 1);
                        if (cur.getStartTime() == next.getStartTime() && cur.getEndTime() == next.getEndTime()) {
                            //类型一样则只取一个，类型不一样则保留类型非 0 的
                            if (next.getType() != cur.getType()) {
                                if (cur.getType() == 0) {
                                    newItemList.remove(j);
                                } else {
                                    newItemList.remove(j + 1);
                                }
                            } else {
                                newItemList.remove(j + 1);
                            }

                            j--;
                        } else if (!(cur.getStartTime() < next.getStartTime() && cur.getEndTime() == next.getEndTime())) {
                            // Next lies strictly inside cur. For example, cur 0–60 000 of type 0
                            // and next 20 000–30 000 of type 1: cur becomes 0–19 000, and a new
                            // piece 31 000–60 000 is inserted after next. A one-second gap is kept
                            // on each side of next.
                            if (cur.getStartTime() < next.getStartTime() && cur.getEndTime() > next.getEndTime()) {
                                //一个被分割成 3 部分，由于添加了新数据，必须再次遍历，否则会计算错
                                if (next.getType() == cur.getType()) {
                                    newItemList.remove(j + 1);
                                    j--;
                                } else {
                                    if (cur.getType() == 0) {
                                        // The last piece is a new entry of cur's kind that keeps
                                        // cur's end, taken before cur is trimmed to the first piece.
                                        RecordItemInfo last = new RecordItemInfo(cur.getItemType());
                                        last.setRecordType(cur.getRecordType());
                                        last.setThumbnail(cur.getThumbnail());
                                        last.setEndTime(cur.getEndTime());
                                        newItemList.get(j).setEndTime(next.getStartTime() - 1000);
                                        newItemList.get(j).setDuration(next.getStartTime() - 1000 - cur.getStartTime());

                                        last.setStartTime(next.getEndTime() + 1000);
                                        last.setDuration(last.getEndTime() - last.getStartTime());
                                        // Inserted at j + 2, right after next. The pass stops and
                                        // reruns so the list is sorted again and the new piece is
                                        // checked against its neighbours.
                                        newItemList.add(j + 2, last);
                                        needReHandle = true;
                                        break;
                                    } else {
                                        newItemList.remove(j + 1);
                                        j--;
                                    }
                                }
                            } else if (cur.getStartTime() < next.getStartTime() && cur.getEndTime() < next.getEndTime() && cur.getEndTime() >= next.getStartTime()) {
                                if (next.getType() == cur.getType()) { //类型一样，则截掉重叠部分
                                    newItemList.get(j).setEndTime(next.getStartTime() - 1000);
                                    newItemList.get(j).setDuration(next.getStartTime() - 1000 - cur.getStartTime());
                                } else {
                                    if (cur.getType() == 0) {
                                        newItemList.get(j).setEndTime(next.getStartTime() - 1000);
                                        newItemList.get(j).setDuration(next.getStartTime() - 1000 - cur.getStartTime());
                                    } else {
                                        newItemList.get(j + 1).setStartTime(cur.getEndTime() + 1000);
                                        newItemList.get(j + 1).setDuration(next.getEndTime() - (cur.getEndTime() + 1000));
                                        needReHandle = true;
                                        break;
                                    }
                                }
                            } else if (cur.getStartTime() == next.getStartTime() && cur.getEndTime() > next.getEndTime()) {
                                if (next.getType() == cur.getType()) {
                                    newItemList.remove(j + 1);
                                    j--;
                                } else {
                                    if (cur.getType() == 0) {
                                        //把类型为 0 的起始时间移到后一段结束之后
                                        newItemList.get(j).setStartTime(next.getEndTime() + 1000);
                                        newItemList.get(j).setDuration(cur.getEndTime() - (next.getEndTime() + 1000));
                                        needReHandle = true;
                                        break;
                                    } else {
                                        newItemList.remove(j + 1);
                                        j--;
                                    }
                                }
                            } else if (cur.getStartTime() == next.getStartTime() && cur.getEndTime() < next.getEndTime()) {
                                if (next.getType() == cur.getType()) {
                                    newItemList.remove(j);
                                    j--;
                                } else {
                                    if (cur.getType() == 0) {
                                        newItemList.remove(j);
                                        j--;
                                    } else {
                                        newItemList.get(j + 1).setStartTime(cur.getEndTime() + 1000);
                                        newItemList.get(j + 1).setDuration(next.getEndTime() - (cur.getEndTime() + 1000));
                                        needReHandle = true;
                                        break;
                                    }
                                }
                            }
                        } else {
                            // Cur starts earlier and both end together. With different types, a
                            // type-0 cur is trimmed to end one second before next starts; in every
                            // other case next is dropped.
                            if (next.getType() != cur.getType()) {
                                if (cur.getType() == 0) {
                                    newItemList.get(j).setEndTime(next.getStartTime() - 1000);
                                    newItemList.get(j).setDuration(next.getStartTime() - 1000 - cur.getStartTime());
                                } else {
                                    newItemList.remove(j + 1);
                                    j--;
                                }
                            } else {
                                newItemList.remove(j + 1);
                                j--;
                            }
                        }
                    }
                    if (needReHandle) {
                        // The recursive call clears and refills mItemInfos, adds the blank entries
                        // and notifies, so returning here keeps the list from being added twice.
                        setData(newItemList, true, showRefresh);
                        return;
                    }
                }
                mItemInfos.addAll(newItemList);

                // Real entries therefore start at index 1, which is why the selection and click
                // code reject index 0.
                mItemInfos.add(0, new RecordItemInfo(1));
                mItemInfos.add(new RecordItemInfo(1));
            }
        }
        notifyDataSetChanged();
    }

    public void setScreenOrientation(boolean portScreen) {
        // Rebinding every row applies the widths, margins, border and refresh visibility for the
        // new orientation.
        mPortScreen = portScreen;
        notifyDataSetChanged();
    }

    public boolean isPortScreen() {
        return mPortScreen;
    }

    public RecordItemInfo getMatchItemInfo(long time) {
        return getMatchItemInfo(time, false);
    }

    /**
     * Scans indices 0 to size−2, skipping blank entries. It returns the first entry whose
     * start–end range contains time, ends included, or, with needGetNextValue, the first that
     * starts after time. For example, with entries 10 000–20 000 and 30 000–40 000 and time 25
     * 000, the exact search returns null and the next search returns the second entry. The found
     * index is written into the item, and a time of 0 or less always returns null.
     */
    private RecordItemInfo getMatchItemInfo(long time, boolean needGetNextValue) {
        if (mItemInfos != null && !mItemInfos.isEmpty() && time > 0) {
            for (int i = 0; i < mItemInfos.size() - 1; i++) {
                RecordItemInfo itemInfo = mItemInfos.get(i);
                if (itemInfo.getItemType() != 1) { //跳过空白项，从前向后找
                    if (time >= itemInfo.getStartTime() && time <= itemInfo.getEndTime()) {
                        itemInfo.setIndex(i);
                        return itemInfo;
                    } else if (needGetNextValue && itemInfo.getStartTime() > time && itemInfo.getEndTime() > time) {
                        itemInfo.setIndex(i);
                        return itemInfo;
                    }
                }
            }
        }
        return null;
    }

    /**
     * Ignores index 0 (the leading blank entry), out-of-range positions and the current selection.
     * Otherwise it clears the old item's flag, sets the new one and rebinds every row.
     */
    public void setSelectedItemIndex(int position) {
        if (mItemInfos != null && position != mCurrentSelectedIndex) {
            if (position > 0 && mItemInfos.size() > position) {
                if (mCurrentSelectedIndex != -1 && mItemInfos.size() > mCurrentSelectedIndex) {
                    mItemInfos.get(mCurrentSelectedIndex).setSelected(false);
                }
                mItemInfos.get(position).setSelected(true);
                mCurrentSelectedIndex = position;
                notifyDataSetChanged();
            }
        }
    }

    public int getSelectedItemIndex() {
        return mCurrentSelectedIndex;
    }

    public RecordItemInfo getItem(int position) {
        // Out-of-range positions return null instead of throwing.
        if (mItemInfos != null && !mItemInfos.isEmpty() && position >= 0 && position < mItemInfos.size()) {
            return mItemInfos.get(position);
        } else {
            return null;
        }
    }

    public RecordItemInfo getCurrentSelectedItem() {
        // Returns null when nothing has been selected since the last setData.
        if (mItemInfos != null && !mItemInfos.isEmpty() && mCurrentSelectedIndex != -1) {
            return mItemInfos.get(mCurrentSelectedIndex);
        } else {
            return null;
        }
    }

    public RecordItemInfo getNearNextRecordItem(long timeStamp) {
        // Returns the entry containing timeStamp, or else the first in list order that starts
        // after it.
        return getMatchItemInfo(timeStamp, true);
    }

    public class EmptyItemVH extends RecyclerView.ViewHolder {
        @BindView(R2.id.refresh_root_fl)
        FrameLayout mRefreshRootFl;
        @BindView(R2.id.refresh_ll)
        LinearLayout mRefreshLl;
        @BindView(R2.id.refresh_iv)
        ImageView mRefreshIv;
        @BindView(R2.id.refresh_tv)
        TextView mRefreshTv;

        public EmptyItemVH(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        @OnClick(R2.id.refresh_iv)
        public void onViewClicked(View view) {
            // A tap is forwarded only while refresh is enabled, even though the icon may still be
            // on screen in a hidden row.
            if (mListener != null && mShowRefresh) {
                mListener.clickedRefresh();
            }
        }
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
        public void onViewClicked(View view) {
            // Index 0 is the leading blank entry and is rejected; the adapter position is written
            // into the item before it is handed to the listener.
            if (mListener != null && mItemInfos != null) {
                int index = getAdapterPosition();
                if (index > 0 && index < mItemInfos.size()) {
                    RecordItemInfo itemInfo = mItemInfos.get(index);
                    itemInfo.setIndex(index);
                    mListener.clickedItem(itemInfo);
                }
            }
        }
    }

    public void setItemClickListener(ItemClickListener listener) {
        mListener = listener;
    }

    public int getDefaultItemWidth() {
        // Portrait uses 89 dp scaled by mSpecialScale, and landscape uses 105 dp, both truncated
        // to whole pixels. For example, if dip2px gives 178 for 89 dp, a scale of 1.2 gives 213.
        return mPortScreen ? (int) (DisplayUtil.dip2px(mContext, 89) * mSpecialScale) : (int) DisplayUtil.dip2px(mContext, 105);
    }


    public int getItemMargin() {
        // Applied to both the left and the right margin, so the gap between neighbouring items is
        // twice this value.
        return mPortScreen ? (int) DisplayUtil.dip2px(mContext, 1) : (int) DisplayUtil.dip2px(mContext, 0.5f);
    }

    public void setShowRefresh(boolean show) {
        // Rebinds only when the value changes; the next setData call overwrites it.
        if (mShowRefresh != show) {
            mShowRefresh = show;
            notifyDataSetChanged();
        }
    }

    /**
     * clickedItem receives the tapped real entry with its index set, and clickedRefresh fires from
     * the refresh icon on a blank row.
     */
    public interface ItemClickListener {
        void clickedItem(RecordItemInfo info);

        void clickedRefresh();
    }
}
