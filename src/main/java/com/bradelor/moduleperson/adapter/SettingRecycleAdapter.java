/*
 * Drives a RecyclerView list of settings rows held as SettingItemInfo entries. Type 0 rows inflate
 * a clickable layout with a value text and an arrow. Types 1 and 2 inflate a layout with a
 * SwitchButton, and type 2 also shows a description. Callers fill the list through the add
 * methods, and row taps and switch toggles both come back through one onItemClickListener with the
 * row's SettingItemInfo. refreshClickableItem changes a value and triggers a partial rebind that
 * rewrites only the value text.
 */
package com.bradelor.moduleperson.adapter;

import android.content.Context;
import android.support.v4.text.TextUtilsCompat;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bradelor.moduleperson.R;
import com.bradelor.moduleperson.R2;
import com.bravora.commonutils.utils.DisplayUtil;
import com.bravora.commonutils.weight.SwitchButton;
import com.bravora.modulesrc.SrcStringManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class SettingRecycleAdapter extends RecyclerView.Adapter {

    public final static int SETTING_TYPE_SKIP = 0;
    public final static int SETTING_TYPE_SWITCH = 1;
    public final static int SETTING_TYPE_SWITCH2 = 2;

    /**
     * Picks the margins of the SRC_person_wechat_push row in setMarginParams. 0 gives only a 10dp
     * top margin, 1 gives 10dp top and bottom, and any other value leaves all margins at zero. It
     * is read only at bind time, so set it before rows are bound.
     */
    private int status = 0;

    private Context context;
    private List<SettingItemInfo> mItemInfoList;

    /**
     * Layout direction of the default locale, read once at construction. An RTL value makes each
     * clickable holder turn its arrow by 180 degrees.
     */
    private final int mDirection;

    private SettingRecycleAdapter.onItemClickListener mOnItemClickListener;

    /**
     * Shared by both holder kinds. A tap passes the row view, and a switch toggle passes the
     * SwitchButton, so listeners can tell the two apart by the view or by the info type.
     */
    public interface onItemClickListener {
        void onItemClick(View v, SettingItemInfo info);
    }

    public SettingRecycleAdapter(Context context) {
        this.context = context;
        mItemInfoList = new ArrayList<>();

        Locale locale = Locale.getDefault();
        mDirection = TextUtilsCompat.getLayoutDirectionFromLocale(locale);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Only type 0 gets the clickable layout; every other view type, including 1 and 2, gets
        // the switch layout.
        if (viewType == SETTING_TYPE_SKIP) { //当item被设置为0的时候 创建SettingClickableHolder
            View view = LayoutInflater.from(context).inflate(R.layout.person_item_setting_clickable, parent, false);
            return new SettingClickableHolder(view);
        } else {
            View view = LayoutInflater.from(context).inflate(R.layout.person_item_setting_unclickable, parent, false);//当item被设置为1的时候 创建SettingUnClickableHolder
            return new SettingUnClickableHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, List payloads) {
        // An empty payload list means a full rebind. A non-empty list comes from
        // refreshClickableItem, whose payload is the new value string, so only the value text is
        // replaced; this path expects a SettingClickableHolder.
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position);
        } else {
            SettingClickableHolder settingClickableHolder = (SettingClickableHolder) holder;
            settingClickableHolder.mValueTv.setText((String) payloads.get(0));
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        SettingItemInfo settingItemInfo = mItemInfoList.get(position);
        if (settingItemInfo.getInfoType() == SETTING_TYPE_SKIP) { //当类型为0的时候，正常跳转
            SettingClickableHolder settingClickableHolder = (SettingClickableHolder) holder;
            setMarginParams(settingItemInfo, settingClickableHolder);
            settingClickableHolder.mTitleTv.setText(settingItemInfo.getTitle());
            settingClickableHolder.mValueTv.setText(settingItemInfo.getValue());
            settingClickableHolder.mNextFl.setVisibility(View.VISIBLE);
        } else if (settingItemInfo.getInfoType() == SETTING_TYPE_SWITCH) { //当类型为1的时候不跳转
            SettingUnClickableHolder settingUnClickableHolder = (SettingUnClickableHolder) holder;
            settingUnClickableHolder.mTitleTv.setText(settingItemInfo.getTitle());
            settingUnClickableHolder.mSettingCb.setChecked(settingItemInfo.isCheck());
            settingUnClickableHolder.mCheckBoxFl.setVisibility(View.VISIBLE);
            settingUnClickableHolder.mDescripTv.setVisibility(View.GONE);
        } else if (settingItemInfo.getInfoType() == SETTING_TYPE_SWITCH2) {
            SettingUnClickableHolder settingUnClickableHolder = (SettingUnClickableHolder) holder;
            setMarginParams(settingItemInfo, settingUnClickableHolder);
            settingUnClickableHolder.mTitleTv.setText(settingItemInfo.getTitle());
            settingUnClickableHolder.mDescripTv.setText(settingItemInfo.getDec());
            settingUnClickableHolder.mSettingCb.setChecked(settingItemInfo.isCheck());
            settingUnClickableHolder.mCheckBoxFl.setVisibility(View.VISIBLE);
            settingUnClickableHolder.mDescripTv.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Gives the row a height of 50dp and chooses its margins by title. The SRC_person_wechat_push
     * title gets the status-based margins on mSettingItem. The SRC_person_wechat_account title
     * gets a 10dp bottom margin on mSettingItem. Any other title gets zero margins on the root
     * itemView. The first two branches cast the holder, so those titles must sit on a switch row
     * and a clickable row respectively.
     */
    private void setMarginParams(SettingItemInfo settingItemInfo, RecyclerView.ViewHolder holder) {
        if (settingItemInfo.getTitle().equals(context.getResources().getString(SrcStringManager.SRC_person_wechat_push))) {
            SettingUnClickableHolder settingUnClickableHolder = (SettingUnClickableHolder) holder;
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) DisplayUtil.dip2px(context, 50));
            if (status == 0) {
                layoutParams.setMargins(0, (int) DisplayUtil.dip2px(context, 10), 0, 0);
            } else if (status == 1) {
                layoutParams.setMargins(0, (int) DisplayUtil.dip2px(context, 10), 0, (int) DisplayUtil.dip2px(context, 10));
            }
            settingUnClickableHolder.mSettingItem.setLayoutParams(layoutParams);
        } else if (settingItemInfo.getTitle().equals(context.getResources().getString(SrcStringManager.SRC_person_wechat_account))) {
            SettingClickableHolder settingClickableHolder = (SettingClickableHolder) holder;
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) DisplayUtil.dip2px(context, 50));
            layoutParams.setMargins(0, 0, 0, (int) DisplayUtil.dip2px(context, 10));
            settingClickableHolder.mSettingItem.setLayoutParams(layoutParams);
        } else {
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) DisplayUtil.dip2px(context, 50));
            layoutParams.setMargins(0, 0, 0, 0);
            holder.itemView.setLayoutParams(layoutParams);
        }
    }

    @Override
    public int getItemCount() {
        return mItemInfoList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Returns the stored type unchanged, so a type other than 0, 1 or 2 gets the switch layout
        // but matches no bind branch.
        return mItemInfoList.get(position).getInfoType();
    }

    public void addClickableItem(int resStrId) {
        addClickableItem(context.getResources().getString(resStrId));
    }

    public void addClickableItem(String title) {
        addClickableItem(title, "");
    }

    public void addClickableItem(String title, String value) {
        SettingItemInfo info = new SettingItemInfo();
        info.setInfoType(SETTING_TYPE_SKIP);
        info.setTitle(title);
        info.setValue(value);

        // Adding only changes the list and calls no notify method, so an attached RecyclerView
        // sees the new row only after the caller notifies it.
        mItemInfoList.add(info);
    }

    public void addClickableItem(String title, String value, int position) {
        SettingItemInfo info = new SettingItemInfo();
        info.setInfoType(SETTING_TYPE_SKIP);
        info.setTitle(title);
        info.setValue(value);

        // Unlike addUnClickableItem, the position is not range-checked here, so List.add throws
        // IndexOutOfBoundsException when it is below 0 or above the current size.
        mItemInfoList.add(position,info);
    }

    /**
     * Only the two titles SRC_person_setting_previreMode and SRC_person_set_clean_cache are
     * refreshed; any other title is ignored. The first row with an equal title gets the new value,
     * and notifyItemChanged passes that value as a payload so the partial bind runs.
     */
    public void refreshClickableItem(String title, String value) {
        if (title.equals(context.getResources().getString(SrcStringManager.SRC_person_setting_previreMode))) {
            for (int i = 0; i < mItemInfoList.size(); i++) {
                SettingRecycleAdapter.SettingItemInfo info = mItemInfoList.get(i);
                String name = info.getTitle();
                if (name.equals(title)) {
                    info.setValue(value);
                    notifyItemChanged(i, value);
                    break;
                }
            }
        } else if (title.equals(context.getResources().getString(SrcStringManager.SRC_person_set_clean_cache))) {
            for (int i = 0; i < mItemInfoList.size(); i++) {
                SettingRecycleAdapter.SettingItemInfo info = mItemInfoList.get(i);
                String name = info.getTitle();
                if (name.equals(title)) {
                    info.setValue(value);
                    notifyItemChanged(i, value);
                    break;
                }
            }
        }
    }

    /**
     * Returns the index of the first row with an equal title, or -1 for a null or empty title or
     * when nothing matches.
     */
    public int findItemPosition(String title) {
        if (!TextUtils.isEmpty(title)) {
            for (int i = 0; i < mItemInfoList.size(); i++) {
                SettingItemInfo info = mItemInfoList.get(i);
                if (info.getTitle().equals(title)) {
                    return i;
                }
            }
        }
        return -1;
    }

    public void addUnClickableItem(int resStrId, boolean switchButtonState) {
        addUnClickableItem(context.getResources().getString(resStrId), switchButtonState);
    }

    public SettingItemInfo addUnClickableItem(String title, boolean switchButtonState) {
        return addUnClickableItem(title, null, switchButtonState, -1, SETTING_TYPE_SWITCH);
    }

    public SettingItemInfo addUnClickableItem(String title, String desc, boolean switchButtonState, int type) {
        return addUnClickableItem(title, desc, switchButtonState, -1, type);
    }

    /**
     * Any position outside 0 to size-1 appends instead of inserting. With 3 rows, nPosition 1
     * inserts before the current second row, while -1 or 3 adds at the end. A null desc leaves the
     * description unset. The new info is returned so the caller can keep a handle to it.
     */
    public SettingItemInfo addUnClickableItem(String title, String desc, boolean switchButtonState, int nPosition, int type) {
        SettingItemInfo info = new SettingItemInfo();
        info.setInfoType(type);
        info.setTitle(title);
        if (desc != null) {
            info.setDec(desc);
        }
        info.setCheck(switchButtonState);
        if (nPosition < 0 || nPosition >= mItemInfoList.size())
            mItemInfoList.add(info);
        else
            mItemInfoList.add(nPosition, info);

        return info;
    }

    public void removeItem(String title) {
        for (int i = 0; i < mItemInfoList.size(); i++) {
            SettingItemInfo info = mItemInfoList.get(i);
            if (info.getTitle().equals(title)) {
                mItemInfoList.remove(i);
                break;
            }
        }
    }

    /**
     * Unlike the add and remove methods, clearing also calls notifyDataSetChanged, so the view
     * drops its rows at once.
     */
    public void clearItemList() {
        mItemInfoList.clear();
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(SettingRecycleAdapter.onItemClickListener l) {
        mOnItemClickListener = l;
    }

    public void setShowStatus(int status) {
        this.status = status;
    }

    /**
     * infoType picks the layout and the bind branch. text is the title used for lookups, value is
     * shown on clickable rows, dec is shown on type 2 rows, and isCheck holds the switch state
     * written back on each toggle.
     */
    public static class SettingItemInfo {
        private String text;
        private int textId;
        private int infoType;
        private boolean isCheck;
        private String value;
        private String dec;

        public String getValue() {
            return value;
        }

        public void setValue(String value) {
            this.value = value;
        }

        public int getTitleId() {
            return textId;
        }

        public void setTitleId(int id) {
            this.textId = id;
        }

        public String getTitle() {
            return text;
        }

        public void setTitle(String text) {
            this.text = text;
        }

        public String getDec() {
            return dec;
        }

        public void setDec(String dec) {
            this.dec = dec;
        }

        public int getInfoType() {
            return infoType;
        }

        public void setInfoType(int infoType) {
            this.infoType = infoType;
        }

        public boolean isCheck() {
            return isCheck;
        }

        public void setCheck(boolean check) {
            isCheck = check;
        }
    }

    public class SettingClickableHolder extends RecyclerView.ViewHolder {
        @BindView(R2.id.setting_item_title_tv)
        TextView mTitleTv;
        @BindView(R2.id.setting_item_img_fl)
        FrameLayout mNextFl;
        @BindView(R2.id.setting_item_value_tv)
        TextView mValueTv;
        @BindView(R2.id.setting_item_ll)
        LinearLayout mSettingItem;

        public SettingClickableHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);

            if (mDirection == View.LAYOUT_DIRECTION_RTL) {
                view.findViewById(R.id.setting_item_arrow_iv).setRotation(180);
            }
        }

        @OnClick({R2.id.setting_item_ll})
        void onClickItem(View view) {
            // getAdapterPosition returns NO_POSITION (-1) when the holder is no longer tied to a
            // row, for instance during a removal, so such taps are dropped.
            int nPosition = getAdapterPosition();
            if (nPosition < 0 || nPosition >= mItemInfoList.size()) {
                return;
            }
            if (mOnItemClickListener != null) {
                mOnItemClickListener.onItemClick(view, mItemInfoList.get(nPosition));
            }
        }
    }

    public class SettingUnClickableHolder extends RecyclerView.ViewHolder implements SwitchButton.OnCheckedChangeListener {
        @BindView(R2.id.setting_item_ll)
        LinearLayout mSettingItem;
        @BindView(R2.id.setting_item_title_tv)
        TextView mTitleTv;
        @BindView(R2.id.item_description_tv)
        TextView mDescripTv;
        @BindView(R2.id.setting_item_cb_fl)
        FrameLayout mCheckBoxFl;
        @BindView(R2.id.setting_item_cb)
        SwitchButton mSettingCb;

        public SettingUnClickableHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
            mSettingCb.setOnCheckedChangeListener(this);
        }

        @Override
        public void onCheckedChanged(SwitchButton buttonView, boolean isChecked) {
            // The entry is found by the current adapter position rather than kept in the holder,
            // so a recycled holder updates the row it shows now. The state is stored before the
            // listener runs, so a later rebind shows the toggled value.
            int nPosition = getAdapterPosition();
            if (nPosition < 0 || nPosition >= mItemInfoList.size()) {
                return;
            }
            SettingItemInfo info = mItemInfoList.get(nPosition);
            info.setCheck(isChecked);
            if (mOnItemClickListener != null) {
                mOnItemClickListener.onItemClick(buttonView, info);
            }
        }
    }
}
