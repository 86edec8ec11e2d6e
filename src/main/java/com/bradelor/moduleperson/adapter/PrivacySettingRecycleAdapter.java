/*
 * Lists privacy settings as rows that each show a title, an open or closed status, a value and an
 * icon. Callers add rows with addClickableItem and look one up by title with getItemByTitle. After
 * changing the returned item's check state, they call refreshClickableItem. That posts a payload
 * update, so only the status text and color are rebound. Clicks reach onItemClickListener with the
 * row's item, after a position range check.
 */
package com.bradelor.moduleperson.adapter;

import android.content.Context;
import android.support.v4.text.TextUtilsCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bradelor.moduleperson.R;
import com.bradelor.moduleperson.R2;
import com.bravora.modulesrc.SrcStringManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class PrivacySettingRecycleAdapter extends RecyclerView.Adapter {

    private Context context;
    private List<PrivacySettingItemInfo> mItemInfoList;

    private onItemClickListener mOnItemClickListener;

    /**
     * The layout direction is read once from the default locale when the adapter is created. A
     * later locale change does not affect holders created afterward.
     */
    private final int mDirection;

    public PrivacySettingRecycleAdapter(Context context) {
        this.context = context;
        mItemInfoList = new ArrayList();
        mDirection = TextUtilsCompat.getLayoutDirectionFromLocale(Locale.getDefault());
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(context).inflate(R.layout.person_item_pricacy_setting, viewGroup, false);
        return new SettingClickableHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        PrivacySettingItemInfo itemInfo = mItemInfoList.get(i);
        SettingClickableHolder holder = (SettingClickableHolder) viewHolder;
        holder.mTitleTv.setText(itemInfo.getTitle());
        holder.mStatusTv.setText(context.getResources().getString(itemInfo.isCheck() ? SrcStringManager.SRC_play_open:SrcStringManager.SRC_play_close));
        holder.mStatusTv.setTextColor(context.getResources().getColor(itemInfo.isCheck() ? R.color.src_text_c2:R.color.src_text_c18));
        holder.mValueTv.setText(itemInfo.getValue());
        holder.mIconIv.setImageResource(itemInfo.getIconId());

        // Only the final row hides its divider, using INVISIBLE, so it keeps its space and all
        // rows keep the same height. With 3 rows, only position 2 hides the divider.
        if (i == mItemInfoList.size()-1)
            holder.mLine.setVisibility(View.INVISIBLE);
        else
            holder.mLine.setVisibility(View.VISIBLE);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, List payloads) {
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position);
        }else {
            SettingClickableHolder itemHolder = (SettingClickableHolder) holder;
            PrivacySettingItemInfo itemInfo = mItemInfoList.get(position);
            itemHolder.mStatusTv.setText(context.getResources().getString(itemInfo.isCheck() ? SrcStringManager.SRC_play_open:SrcStringManager.SRC_play_close));
            itemHolder.mStatusTv.setTextColor(context.getResources().getColor(itemInfo.isCheck() ? R.color.src_text_c2:R.color.src_text_c18));
        }
    }

    @Override
    public int getItemCount() {
        return mItemInfoList.size();
    }

    /**
     * No notify call is made, so rows added after the adapter is attached need a notify call from
     * the caller before they appear.
     */
    public void addClickableItem(String title, String value, int iconId, boolean isCheck) {
        PrivacySettingItemInfo itemInfo = new PrivacySettingItemInfo();
        itemInfo.setIconId(iconId);
        itemInfo.setTitle(title);
        itemInfo.setValue(value);
        itemInfo.setCheck(isCheck);

        mItemInfoList.add(itemInfo);
    }

    /**
     * This returns the first stored item whose title equals the argument, or null if none matches.
     * Each stored title must be non-null, because equals is called on it. The result is the live
     * item, so setting its check state changes what the next bind shows.
     */
    public PrivacySettingItemInfo getItemByTitle(String title) {
        for (int i = 0; i < mItemInfoList.size(); i++) {
            if (mItemInfoList.get(i).getTitle().equals(title)) {
                return mItemInfoList.get(i);
            }
        }

        return null;
    }

    /**
     * This refreshes only the first row whose title matches, and does nothing when none does. The
     * true payload sends the update to the partial onBindViewHolder.
     */
    public void refreshClickableItem(String title) {
        for (int i = 0; i < mItemInfoList.size(); i++) {
            if (mItemInfoList.get(i).getTitle().equals(title)) {
                notifyItemChanged(i, true);
                break;
            }
        }
    }

    public class SettingClickableHolder extends RecyclerView.ViewHolder {

        @BindView(R2.id.privacy_setting_item_title_tv)
        TextView mTitleTv;
        @BindView(R2.id.privacy_setting_item_status_tv)
        TextView mStatusTv;
        @BindView(R2.id.item_icon_iv)
        ImageView mIconIv;
        @BindView(R2.id.privacy_setting_item_value_tv)
        TextView mValueTv;
        @BindView(R2.id.divder_line)
        View mLine;
        public SettingClickableHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
            // In right-to-left locales the arrow is turned 180 degrees so it points the reading
            // way.
            if (mDirection == View.LAYOUT_DIRECTION_RTL) {
                view.findViewById(R.id.setting_item_arrow_iv).setRotation(180f);
            }
        }

        @OnClick(R2.id.privacy_setting_item_ll)
        void onClickItem(View view){
            int position = getAdapterPosition();
            // This skips positions outside the list, including -1 while the holder has no current
            // position, so the listener never receives a missing item.
            if (position >= 0 && position < mItemInfoList.size()) {
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(view, mItemInfoList.get(position));
                }
            }
        }
    }

    /**
     * The text field holds the title and is exposed through getTitle and setTitle.
     */
    public static class PrivacySettingItemInfo {
        private String text;
        private String value;
        private boolean isCheck;
        private int iconId;

        public String getValue() {
            return value;
        }

        public void setValue(String value) {
            this.value = value;
        }

        public int getIconId() {
            return iconId;
        }

        public void setIconId(int iconId) {
            this.iconId = iconId;
        }

        public String getTitle() {
            return text;
        }

        public void setTitle(String title) {
            this.text = title;
        }

        public boolean isCheck() {
            return isCheck;
        }

        public void setCheck(boolean check) {
            isCheck = check;
        }
    }

    public void setOnItemClickListener(onItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    /**
     * The listener receives the clicked row's stored item itself, not a copy.
     */
    public interface onItemClickListener {
        void onItemClick(View view, PrivacySettingItemInfo itemInfo);
    }
}
