/*
 * Base adapter for the device list, keeping its items in a ListInfoCollection that joins devices,
 * unrecognized items, ads and entries into one indexed sequence. Each position's view type comes
 * from the item itself, and subclasses create matching CommonViewHolder subclasses. Binding always
 * goes through handleItem, which sets the row background from the item's top priority before
 * subclass logic runs. Replacing the devices through mData.set calls this adapter's onClick(null),
 * which does nothing here and can be overridden to react; attach and click events go out through
 * OnItemChangedListener.
 */
package com.bravora.modulemain.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.support.annotation.CallSuper;
import android.support.annotation.LayoutRes;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.dalvafen.modulelist.pojo.list.ADInfo;
import com.dalvafen.modulelist.pojo.list.EntryInfo;
import com.dalvafen.modulelist.pojo.list.ListItemInfo;
import com.dalvafen.modulelist.pojo.wrapper.BaseDevWrapper;
import com.dalvafen.modulelist.pojo.wrapper.DeviceWrapper;
import com.bravora.commonutils.odm.ListConstants;
import com.bravora.modulemain.R;

import java.util.ArrayList;
import java.util.List;

public abstract class DeviceBaseRecyclerAdapter extends RecyclerView.Adapter<DeviceBaseRecyclerAdapter.CommonViewHolder> implements View.OnClickListener {

    protected Context mContext;
    protected OnItemChangedListener mOnItemChangedListener;

    /**
     * Final and built once; the collection's constructor is private, so only this adapter creates
     * one, and its listener is set to this adapter.
     */
    public final ListInfoCollection mData = new ListInfoCollection();

    public DeviceBaseRecyclerAdapter(Context context) {
        mContext = context;
        mData.listener = this;
    }

    public final void setOnItemChangedListener(OnItemChangedListener listener) {
        mOnItemChangedListener = listener;
    }

    /**
     * Uses find, so items that find cannot locate, such as those in the empty list or hidden by
     * hideOther, are not refreshed.
     */
    public final void notifyItem(ListItemInfo info) {
        int position = mData.find(info);
        if (position >= 0) {
            notifyItemChanged(position);
        }
    }

    public static class ListInfoCollection {
        /**
         * When true, only devices count toward size and get; the other lists keep their contents
         * but are not shown.
         */
        public boolean hideOther = false;
        protected List<BaseDevWrapper> devices = new ArrayList<>();
        protected List<EntryInfo> entries = new ArrayList<>();
        protected List<ADInfo> ads = new ArrayList<>();
        protected List<ListItemInfo> empty = new ArrayList<>();
        protected View.OnClickListener listener;

        private ListInfoCollection(){ }

        public int size() {
            return devices.size() + (hideOther ? 0 : (entries.size() + ads.size() + empty.size()));
        }

        /**
         * Order is devices, empty, then ads before entries under ODM_STYLE or entries before ads
         * otherwise. With 2 devices, 1 empty item, 3 entries and 1 ad, position 4 becomes 2, then
         * 1 after the empty item, which gives entries[1] without ODM_STYLE and entries[0] with it.
         */
        public ListItemInfo get(int position) {
            if (position < 0) {
                return null;
            }
            if (position < devices.size()) {
                return devices.get(position);
            } else if (!hideOther) {
                position -= devices.size();
                if (position < empty.size()) {
                    return empty.get(position);
                } else {
                    if (ListConstants.ODM_STYLE) {
                        position -= empty.size();
                        if (position >= 0 && position < ads.size()) {
                            return ads.get(position);
                        }
                        position -= ads.size();
                        if (position >= 0 && position < entries.size()){
                            return entries.get(position);
                        }
                    } else {
                        position -= empty.size();
                        if (position < entries.size()) {
                            return entries.get(position);
                        } else {
                            position -= entries.size();
                            if (position >= 0 && position < ads.size()) {
                                return ads.get(position);
                            }
                        }
                    }
                }
            }
            // Negative positions, positions past the end, and any position past the devices when
            // hideOther is set all return null.
            return null;
        }

        /**
         * 设置列表数据，支持数据重置功能
         *
         * @param data 某个 {@link BaseDevWrapper}子类型集合
         */
        public <T extends BaseDevWrapper> void set(List<T> data) {
            // Replaces only the devices and leaves entries, ads and the empty list untouched; null
            // just clears the devices.
            devices.clear();
            if (data != null) {
                devices.addAll(data);
            }
            // The listener is the owning adapter, and onClick with a null view is how it learns
            // the devices changed.
            if (listener != null) {
                listener.onClick(null);
            }
        }

        /**
         * 添加列表项，无法识别的归类到 empty
         *
         * @param info 列表项
         */
        public void add(ListItemInfo info) {
            // Checked in this order, so a BaseDevWrapper that is not a DeviceWrapper lands in the
            // empty list; add notifies neither the listener nor the adapter.
            if (info instanceof EntryInfo) {
                entries.add(((EntryInfo) info));
            } else if (info instanceof ADInfo) {
                ads.add(((ADInfo) info));
            } else if (info instanceof DeviceWrapper) {
                devices.add(((DeviceWrapper) info));
            } else {
                empty.add(info);
            }
        }

        /**
         * 查找给定列表项的索引
         *
         * @param info 查找列表项
         * @return 查找到的索引，找不到返回 -1
         */
        public int find(ListItemInfo info) {
            // The offsets follow get's order: ads before entries under ODM_STYLE, entries before
            // ads otherwise.
            int index = -1;
            // With hideOther only devices can be found; every other item yields -1.
            if (hideOther) {
                index = devices.indexOf(info);
            } else {
                if (info instanceof EntryInfo) {
                    index = entries.indexOf(info);
                    if (index >= 0) {
                        // With 2 devices, 1 empty item, 3 entries and 1 ad without ODM_STYLE,
                        // entries[1] maps to 2 + 1 + 0 + 1 = 4, the same position get(4) returns
                        // it for.
                        return devices.size() + empty.size() + (ListConstants.ODM_STYLE ? ads.size() : 0) + index;
                    }
                }
                if (info instanceof ADInfo) {
                    index = ads.indexOf(info);
                    if (index >= 0) {
                        // Same sizes without ODM_STYLE: ads[0] maps to 2 + 1 + 3 + 0 = 6, matching
                        // get(6).
                        return devices.size() + empty.size() + (ListConstants.ODM_STYLE ? 0 : entries.size()) + index;
                    }
                } else if (info instanceof DeviceWrapper) {
                    // Devices come first, so their list index is already the adapter position;
                    // items held only in the empty list are never searched and give -1.
                    index = devices.indexOf(info);
                }
            }
            return index;
        }
    }

    @Override
    public final int getItemCount() {
        return mData.size();
    }

    @Override
    public final int getItemViewType(int position) {
        // The item's own type decides which view type the subclass's onCreateViewHolder receives.
        return mData.get(position).getViewType();
    }

    @Override
    public void onClick(View view) { }

    protected final View getView(@LayoutRes int layoutId, ViewGroup group) {
        return LayoutInflater.from(mContext).inflate(layoutId, group, false);
    }

    @Override
    public void onViewAttachedToWindow(CommonViewHolder holder) {
        // Skips holders whose position is -1, which happens while the row is being removed or a
        // change is not yet laid out.
        int pos = holder.getAdapterPosition();
        if (pos < 0) {
            return;
        }
        if (mOnItemChangedListener != null) {
            mOnItemChangedListener.onItemAttach(mData.get(pos), pos);
        }
    }

    @Override
    public final void onBindViewHolder(CommonViewHolder holder, int position) {
        // Final, so subclass binding logic has to live in the holder's handleItem.
        holder.handleItem(mData.get(position), position);
    }

    /**
     * 为不同功能的{@link ListItemInfo}选择合适的UI处理逻辑
     */
    public class CommonViewHolder extends RecyclerView.ViewHolder {

        public CommonViewHolder(View itemView) {
            super(itemView);
            // Binds the annotated view fields declared in subclasses of this holder.
            ButterKnife.bind(this, itemView);
        }

        /**
         * 获取需添加背景逻辑的 View
         */
        protected View getBackgroundView() {
            // Returns null by default, which leaves the row background untouched.
            return null;
        }

        /**
         * @param item 当前数据项
         */
        @CallSuper
        protected void handleItem(ListItemInfo item, int position) {
            // A top priority of -1 picks the white colors, any other value the c35 ones. A
            // CardView takes the selector as a ColorStateList so its state colors apply, while
            // other views get one plain color.
            View view = getBackgroundView();
            if (view != null) {
                if (view instanceof CardView) {
                    ColorStateList color = mContext.getResources().getColorStateList(
                            item.getSettingTopPriority() == -1 ? R.color.src_selector_item_white_bg_diff : R.color.src_selector_item_c35_bg_diff);
                    ((CardView) view).setCardBackgroundColor(color);
                } else {
                    view.setBackgroundColor(ContextCompat.getColor(view.getContext(),
                            item.getSettingTopPriority() == -1 ? R.color.src_white : R.color.src_c35));
                }
            }
        }
    }

    public interface OnItemChangedListener {
        /**
         * 列表项被点击了
         * @param view 被点击列表项
         * @param item 被点击列表项的数据
         * @param obtainType 点击项的来源区域
         * @param position 被点击列表项索引
         */
        void onItemClicked(View view, ListItemInfo item, int position, int obtainType);

        /**
         * 监听列表项的通道点击事件
         */
        void onChannelItemClicked(View view, ListItemInfo item, int channel, int position, int obtainType);

        /**
         * 抵挡删除的状态改变事件
         * @param checked 是否被选中
         */
        void onItemCheckChanged(View view, ListItemInfo item, int position, boolean checked, int obtainType);

        /**
         * 列表项视图被加载到窗口中
         * @param item 当前加载项
         * @param position 当前项索引
         */
        void onItemAttach(ListItemInfo item, int position);
    }
}
