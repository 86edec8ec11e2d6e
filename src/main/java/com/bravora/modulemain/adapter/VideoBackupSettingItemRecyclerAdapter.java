/*
 * Shows a list of setting rows built from VideoBackupSettingItemInfo entries, where each entry's
 * item type also serves as the RecyclerView view type. Type 0 rows show only a title; type 2 rows
 * show title, content, an optional description, arrow and tip icons, and report clicks through
 * OnItemClickListener. The static addItem factories build entries whose fields depend on the type,
 * while the instance methods edit the adapter's own list and send the matching change notice. Rows
 * flagged as unchecked are greyed and ignore clicks.
 */
package com.bravora.modulemain.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.support.v4.text.TextUtilsCompat;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bravora.modulemain.R;
import com.bravora.modulemain.R2;
import com.bravora.modulemain.pojo.VideoBackupSettingItemInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class VideoBackupSettingItemRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final String TAG = "SettingItemAdapter";

    /**
     * Owned by the adapter, created empty and never replaced, so getData and every edit share one
     * list.
     */
    private List<VideoBackupSettingItemInfo> mItemData;
    private Context mContext;
    private OnItemClickListener mOnItemClickListener;
    private OnCheckBoxChangeListener mOnCheckBoxChangeListener;

    public VideoBackupSettingItemRecyclerAdapter(Context context) {
        mItemData = new ArrayList<>();
        mContext = context;
    }

    /**
     * Same as the four-argument form with the arrow shown; at least one string must follow title,
     * or contentAndDescription[0] throws.
     */
    public static VideoBackupSettingItemInfo addItem(int itemType, String title, String... contentAndDescription) {
        return addItem(true, itemType, title, contentAndDescription);
    }

    /**
     * contentAndDescription holds the content first and an optional description second; any
     * further values are ignored. Example: addItem(false, 2, t, "c", "d") gives content "c",
     * description "d" and no arrow. Type 1 also copies the first string into the edit and hint
     * content, types 3 and 5 set the description but leave the arrow flag untouched, and other
     * types keep only title and content.
     */
    public static VideoBackupSettingItemInfo addItem(boolean isShowNextIcon, int itemType, String title, String... contentAndDescription) {
        VideoBackupSettingItemInfo itemInfo = new VideoBackupSettingItemInfo();
        itemInfo.setItemType(itemType);
        itemInfo.setTitle(title);
        itemInfo.setContent(contentAndDescription[0]);
        switch (itemType) {
            case 2:
                itemInfo.setNextIcon(isShowNextIcon);
                if (contentAndDescription.length > 1) {
                    itemInfo.setDescription(contentAndDescription[1]);
                }
                break;
            case 5:
                itemInfo.setTitle(title);
                itemInfo.setContent(contentAndDescription[0]);
                if (contentAndDescription.length > 1) {
                    itemInfo.setDescription(contentAndDescription[1]);
                }
                break;
            case 1:
                itemInfo.setEditContent(contentAndDescription[0]);
                itemInfo.setHintContent(contentAndDescription[0]);
                break;
            case 3:
                itemInfo.setContent(contentAndDescription[0]);
                if (contentAndDescription.length > 1) {
                    itemInfo.setDescription(contentAndDescription[1]);
                }
                break;
            default:
                break;
        }
        return itemInfo;
    }

    /**
     * Copies data into the adapter's own list, so later changes to the caller's list do not reach
     * the adapter; a null data makes addAll throw.
     */
    public void setItemData(List<VideoBackupSettingItemInfo> data) {
        mItemData.clear();
        mItemData.addAll(data);
        notifyDataSetChanged();
    }

    /**
     * Returns the live internal list; changes made through it are not announced to the
     * RecyclerView.
     */
    public List<VideoBackupSettingItemInfo> getData() {
        return mItemData;
    }

    /**
     * position may range from 0 to the current size inclusive; notifyItemInserted updates only the
     * new row instead of rebinding all.
     */
    public void addItem(VideoBackupSettingItemInfo itemInfo, int position) {
        mItemData.add(position, itemInfo);
        notifyItemInserted(position);
    }

    /**
     * Removes by index; notifyItemRemoved lets the RecyclerView shift the later rows without a
     * full rebind.
     */
    public void removeItem(int position) {
        mItemData.remove(position);
        notifyItemRemoved(position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Only item types 0 and 2 have a layout here, so the list should contain only those types.
        switch (viewType) {
            case 0:
                return new TipsViewHolder(LayoutInflater.from(mContext).inflate(R.layout.video_backup_item_setting_tips_layout, parent, false));
            case 2:
                return new OnlyContentViewHolder(LayoutInflater.from(mContext).inflate(R.layout.video_backup_settting_only_content_layout, parent, false));
        }
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        VideoBackupSettingItemInfo itemInfo = mItemData.get(position);
        // The casts rely on getItemViewType having returned this same type, so the holder created
        // for this position is of the matching class.
        switch (itemInfo.getItemType()) {
            case 0:
                handleTipsHolder((TipsViewHolder) holder, itemInfo);
                break;
            case 2:
                handleOnlyContentHolder((OnlyContentViewHolder) holder, itemInfo);
                break;
        }
    }

    private void handleTipsHolder(TipsViewHolder holder, VideoBackupSettingItemInfo itemInfo) {
        holder.itemTitleTv.setText(itemInfo.getTitle());
    }

    private void handleOnlyContentHolder(OnlyContentViewHolder holder, VideoBackupSettingItemInfo itemInfo) {
        holder.itemTitleTv.setText(itemInfo.getTitle());
        holder.itemContentTv.setText(itemInfo.getContent());
        holder.itemNextIv.setVisibility(itemInfo.isNextIcon() ? View.VISIBLE : View.GONE);
        holder.itemTipIv.setVisibility(itemInfo.isRedIcon() ? View.VISIBLE : View.GONE);
        holder.itemDescriptionTv.setText(itemInfo.getDescription());
        // A null or empty description hides the view so it takes no space.
        holder.itemDescriptionTv.setVisibility(TextUtils.isEmpty(itemInfo.getDescription()) ? View.GONE : View.VISIBLE);
        // Unchecked rows get the greyed title colour and the layout's original background; other
        // rows get the original title colour and the white selector.
        if (itemInfo.isUnCheckStatus()) {
            holder.itemTitleTv.setTextColor(mContext.getResources().getColor(R.color.src_c5));
            holder.itemBgLl.setBackground(holder.defaultBg);
        } else {
            holder.itemTitleTv.setTextColor(holder.defaultTitleColors);
            holder.itemBgLl.setBackground(mContext.getResources().getDrawable(R.drawable.src_selector_item_white_bg));
        }
    }

    /**
     * The entry's item type doubles as the view type, which keeps onCreateViewHolder and
     * onBindViewHolder in step.
     */
    @Override
    public int getItemViewType(int position) {
        return mItemData.get(position).getItemType();
    }

    @Override
    public int getItemCount() {
        Log.i(TAG, "getItemCount: ---------->" + mItemData.size());
        return mItemData.size();
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    public void setOnCheckBoxChangeListener(OnCheckBoxChangeListener onCheckBoxChangeListener) {
        mOnCheckBoxChangeListener = onCheckBoxChangeListener;
    }

    public class OnlyContentViewHolder extends RecyclerView.ViewHolder {

        @BindView(R2.id.item_title_tv)
        TextView itemTitleTv;

        @BindView(R2.id.item_content_tv)
        TextView itemContentTv;

        @BindView(R2.id.item_description_tv)
        TextView itemDescriptionTv;

        @BindView(R2.id.item_next_iv)
        ImageView itemNextIv;

        @BindView(R2.id.item_tip_iv)
        ImageView itemTipIv;

        @BindView(R2.id.item_bg_ll)
        LinearLayout itemBgLl;

        /**
         * Read from the layout before any bind, so a row greyed by an earlier bind can get its
         * original title colours back.
         */
        ColorStateList defaultTitleColors;

        /**
         * The layout's own background, put back on unchecked rows in place of the white selector.
         */
        Drawable defaultBg;

        public OnlyContentViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            defaultTitleColors = itemTitleTv.getTextColors();
            defaultBg = itemBgLl.getBackground();
            // In right-to-left locales the arrow is turned 180 degrees so it points the other way.
            if (TextUtilsCompat.getLayoutDirectionFromLocale(Locale.getDefault()) == View.LAYOUT_DIRECTION_RTL) {
                itemNextIv.setRotation(180);
            }
        }

        @OnClick(R2.id.item_bg_ll)
        void onClickItemBg(View view) {
            // Clicks on unchecked rows are ignored, as are clicks while getAdapterPosition is
            // NO_POSITION (-1) during layout changes.
            int position = getAdapterPosition();
            if (mOnItemClickListener != null && position != RecyclerView.NO_POSITION && !mItemData.get(position).isUnCheckStatus()) {
                mOnItemClickListener.onItemClick(view, mItemData.get(position), position);
            }
        }

    }

    public class TipsViewHolder extends RecyclerView.ViewHolder {

        @BindView(R2.id.item_title_tv)
        TextView itemTitleTv;

        public TipsViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Receives the clicked view, its entry and its adapter position; only clicks on rows that are
     * not unchecked arrive here.
     */
    public interface OnItemClickListener {
        void onItemClick(View view, VideoBackupSettingItemInfo itemInfo, int position);
    }

    public interface OnCheckBoxChangeListener {
        void onCheckBoxChange(View view, VideoBackupSettingItemInfo itemInfo, int position);
    }

}
