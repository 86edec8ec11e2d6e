/*
 * Fills a RecyclerView with preset-point rows from a list of PresetItemInfo. An entry whose item
 * type is 1 is drawn as an add row, and every other type is drawn as a preset row with a name, a
 * snapshot and delete and move-to buttons. getItemViewType reads the type straight from the list,
 * onCreateViewHolder inflates the matching layout, and onBindViewHolder styles each row for the
 * dark (night) or light look chosen by enableDarkMode. Button taps go through the holders to the
 * single OnClickListener together with the current adapter position. addData and clearData change
 * the list without notifying the view, so callers must call a notify method afterwards; setData
 * notifies by itself.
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
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bravora.commonutils.utils.DisplayUtil;
import com.bravora.modulemain.R;
import com.bravora.modulemain.R2;
import com.bravora.modulemain.pojo.PresetItemInfo;
import com.bravora.modulesrc.SrcStringManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 预制点Adapter
 *
 */
public class PresetAdapter extends RecyclerView.Adapter {

    /**
     * Placeholder snapshot shown while a preset image loads, and shown in its place when a preset
     * has no image path.
     */
    private static final int DEFAULT_IMG_RES_ID = R.mipmap.icon_preset_photo;
    private static final int DEFAULT_ADD_IMG_RES_ID = R.mipmap.hp_add_presetposition_icon;
    private static final int DEFAULT_WHITE_ADD_IMG_RES_ID = R.mipmap.add_presetposition_icon;

    private Context mContext;

    /**
     * Backing list. setData replaces it with the caller's own list object, so later edits the
     * caller makes to that list show up here after a notify.
     */
    private List<PresetItemInfo> mPresetItemInfoList = new ArrayList<>();

    private OnClickListener mOnClickListener;

    /**
     * Read only when binding the add row in dark mode, to stretch that row to the list's measured
     * height; it may stay null.
     */
    private RecyclerView mRecyclerView;
    private int mTextColor;
    //是否是夜景模式
    private boolean mDarkMode;

    public PresetAdapter(Context context) {
        this.mContext = context;
        this.mTextColor = 0xffffffff;
    }

    public void setRecyclerView(RecyclerView recyclerView) {
        mRecyclerView = recyclerView;
    }

    /**
     * Inserts without any notify call. The position must be between 0 and the current size, or
     * List.add throws IndexOutOfBoundsException.
     */
    public void addData(int position, PresetItemInfo presetItemInfo) {
        mPresetItemInfoList.add(position, presetItemInfo);
    }

    public void setData(List<PresetItemInfo> presetItemInfoList) {
        this.mPresetItemInfoList = presetItemInfoList;
        notifyDataSetChanged();
    }

    public List<PresetItemInfo> getData() {
        return mPresetItemInfoList;
    }

    /**
     * Positions outside the list, negative ones included, return null instead of throwing.
     */
    public PresetItemInfo getData(int position) {
        if (position >= mPresetItemInfoList.size() || position < 0) {
            return null;
        } else {
            return mPresetItemInfoList.get(position);
        }
    }

    /**
     * Positions outside the list are ignored without notifying.
     */
    public void removeData(int position) {
        if (position >= mPresetItemInfoList.size() || position < 0) {
            return;
        }
        mPresetItemInfoList.remove(position);
        //类型1为添加项
        if (mPresetItemInfoList.size() == 1 &&
                mPresetItemInfoList.get(0).getItemType() == 1) {
            // When removal leaves only the add row, the whole list is rebound so onBindViewHolder
            // can run its single-add-row sizing again, which stretches that row to the
            // RecyclerView's height in dark mode. A plain notifyItemRemoved would not rebind the
            // row that remains.
            notifyDataSetChanged();
        } else {
            notifyItemRemoved(position);
        }
    }

    /**
     * 删除末尾的添加项
     */
    public void removeAddData() {
        int count = mPresetItemInfoList.size();
        if (count > 0) {
            // Only a trailing add row is removed. For example, with 4 entries where index 3 has
            // type 1, index 3 is dropped and notifyItemRemoved(3) takes it out; otherwise nothing
            // changes.
            if (mPresetItemInfoList.get(count - 1).getItemType() == 1) {
                mPresetItemInfoList.remove(count - 1);

                notifyItemRemoved(count - 1);
            }
        }
    }

    /**
     * Empties the list without notifying the RecyclerView.
     */
    public void clearData() {
        mPresetItemInfoList.clear();
    }

    public void setTextColor(int color) {
        this.mTextColor = color;
    }

    public void enableDarkMode(boolean darkMode) {
        this.mDarkMode = darkMode;
    }

    /**
     * Returns -1 when adapterPosition is outside the list, the same value onBindViewHolder treats
     * as a preset without a valid position.
     */
    public int getPresetPosition(int adapterPosition) {
        try {
            return mPresetItemInfoList.get(adapterPosition).getPresetPosition();
        } catch (IndexOutOfBoundsException e) {
            return -1;
        }
    }

    /**
     * Returns null for a position outside the list; otherwise it returns whatever path the item
     * holds, which may itself be empty or null.
     */
    public String getPresetImage(int position) {
        try {
            return mPresetItemInfoList.get(position).getImagePath();
        } catch (IndexOutOfBoundsException e) {
            return null;
        }
    }

    public void setOnClickListener(OnClickListener onClickListener) {
        this.mOnClickListener = onClickListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // View type 1 comes from getItemViewType and selects the add-row layout; any other value
        // gets the preset-row layout.
        if (viewType == 1) {
            return new AddPresetItemHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.main_item_preset_position_add, parent, false));
        } else {
            return new PresetItemHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.main_item_preset_position, parent, false));
        }
    }

    @Override
    public int getItemViewType(int position) {
        return mPresetItemInfoList.get(position).getItemType();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Dispatch goes by holder class, which onCreateViewHolder chose from the item type.
        if (holder instanceof AddPresetItemHolder) {
            AddPresetItemHolder addHolder = (AddPresetItemHolder) holder;

            Glide.with(mContext).load(R.mipmap.icon_add_position).centerCrop()
                    .into(addHolder.mAddIv);

            addHolder.mAddTv.setTextColor(mContext.getResources().getColor(R.color.src_text_c2));
            addHolder.mAddTv.setText(mContext.getResources().getString(SrcStringManager.SRC_preset_add_new));
            // params is edited in place below and set back at the end so the new height takes
            // effect. If the frame has no LayoutParams yet, only the padding changes.
            ViewGroup.LayoutParams params = addHolder.mAddFl.getLayoutParams();
            if (mDarkMode) {
                int padding = (int) DisplayUtil.dip2px(mContext, 2.5f);
                addHolder.mAddFl.setPaddingRelative(0, padding, 0, padding);
                if (params != null) {
                    params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                }
                // When the add row is the only entry, it takes the RecyclerView's measured height
                // and overrides the WRAP_CONTENT set just above; with no RecyclerView set, it
                // keeps wrapping.
                if (getItemCount() == 1 && getItemViewType(0) == 1) {
                    if (mRecyclerView != null && params != null) {
                        params.height = mRecyclerView.getMeasuredHeight();
                    }
                }
            } else {
                addHolder.mAddFl.setPaddingRelative(0, 0, 0, 0);
                if (params != null) {
                    // Light mode uses a fixed row height of 80dp, converted to pixels for the
                    // current density.
                    params.height = (int) DisplayUtil.dip2px(mContext, 80);
                }
            }

            if (params != null) {
                addHolder.mAddFl.setLayoutParams(params);
            }
        } else {
            final PresetItemHolder presetItemHolder = (PresetItemHolder) holder;

            PresetItemInfo presetItemInfo = mPresetItemInfoList.get(position);

            // A null entry, or a type-1 entry that reaches a preset holder, returns early and
            // leaves the recycled views as they were.
            if (presetItemInfo == null || presetItemInfo.getItemType() == 1) {
                return;
            }
            // When presetPosition is -1, the button texts and styling are skipped, so a recycled
            // holder keeps what its previous item set.
            int presetPosition = presetItemInfo.getPresetPosition();
            //预制点位置有效时才设置删除和移至按钮
            if (presetPosition != -1) {
                //设置删除按钮
                String deleteText = mContext.getResources().getString(SrcStringManager.SRC_delete);
                setText(presetItemHolder.mDelPresetTv, deleteText);
                // Posted so that the frame has been measured before the width is read. The delete
                // label is then capped at half the frame width minus 10dp: a 300px frame at
                // density 2 gives (300 - 20) / 2 = 140px. A result of zero or less, as from an
                // unmeasured frame, leaves the cap unchanged.
                presetItemHolder.mPresetFl.post(new Runnable() {
                    @Override
                    public void run() {
                        int mMaxTextLength = (int) ((presetItemHolder.mPresetFl.getMeasuredWidth() - DisplayUtil.dip2px(mContext, 10)) / 2);
                        if (mMaxTextLength > 0) {
                            presetItemHolder.mDelPresetTv.setMaxWidth(mMaxTextLength);
                        }
                    }
                });
                //设置移至按钮
                String transferText = mContext.getResources().getString(SrcStringManager.SRC_person_setting_preview_transfer);
                setText(presetItemHolder.mCallPresetTv, transferText);
            }

            // Dark mode uses 5dp vertical padding on a transparent background. Light mode uses
            // 10dp on all four sides with a rounded gray background.
            int paddingTopBottom;
            if (mDarkMode) {
                paddingTopBottom = (int) DisplayUtil.dip2px(mContext, 5);
            } else {
                paddingTopBottom = (int) DisplayUtil.dip2px(mContext, 10);
            }

            if (mDarkMode) {
                presetItemHolder.mPresetLl.setPaddingRelative(0, paddingTopBottom, 0, paddingTopBottom);
                presetItemHolder.mPresetLl.setBackgroundColor(mContext.getResources().getColor(R.color.common_utils_transparent));
            } else {
                presetItemHolder.mPresetLl.setPaddingRelative(paddingTopBottom, paddingTopBottom, paddingTopBottom, paddingTopBottom);
                presetItemHolder.mPresetLl.setBackgroundResource(R.drawable.shape_gray_round_rect);
            }

            presetItemHolder.mPresetTv.setText(presetItemInfo.getPresetName());
            // The name text uses color src_text_c1 in light mode and opaque white in dark mode.
            presetItemHolder.mPresetTv.setTextColor(!mDarkMode ? mContext.getResources().getColor(R.color.src_text_c1) : 0xffffffff);
            String imagePath = presetItemInfo.getImagePath();
            if (!TextUtils.isEmpty(imagePath)) {
                // Skipping both Glide caches makes each bind read the file at imagePath again, so
                // a snapshot rewritten under the same path shows fresh; the default image stands
                // in while it loads.
                Glide.with(mContext).load(imagePath).skipMemoryCache(true)
                        .diskCacheStrategy(DiskCacheStrategy.NONE).placeholder(DEFAULT_IMG_RES_ID)
                        .into(presetItemHolder.mPresetIv);
            } else {
                Glide.with(mContext).load(DEFAULT_IMG_RES_ID).into(presetItemHolder.mPresetIv);
            }

            // Clears any row-level listener so that only the delete and move-to buttons react to
            // taps.
            holder.itemView.setOnClickListener(null);
        }
    }


    /**
     * Styles a row button for the current mode. Dark mode gives a 37dp minimum width, 4dp vertical
     * padding, white text and selector_preset_btn_bg. Light mode gives a 67dp minimum width, 6dp
     * vertical padding, a text color state list and selector_preset_btn_vertical_bg.
     */
    private void setText(TextView textView,String text){
        textView.setText(text);
        if (mDarkMode){
            textView.setMinWidth((int)DisplayUtil.dip2px(mContext, 37));
            int paddingTopBottom = (int) DisplayUtil.dip2px(mContext, 4);
            textView.setPaddingRelative(0,paddingTopBottom,0,paddingTopBottom);
            textView.setTextColor(mContext.getResources().getColor(R.color.src_white));
            textView.setBackgroundResource(R.drawable.selector_preset_btn_bg);
        } else {
            textView.setMinWidth((int)DisplayUtil.dip2px(mContext, 67));
            int paddingTopBottom = (int) DisplayUtil.dip2px(mContext, 6);
            textView.setPaddingRelative(0,paddingTopBottom,0,paddingTopBottom);
            textView.setTextColor(mContext.getResources().getColorStateList(R.drawable.selector_preset_btn_text_color));
            textView.setBackgroundResource(R.drawable.selector_preset_btn_vertical_bg);
        }
    }

    @Override
    public int getItemCount() {
        return mPresetItemInfoList.size();
    }

    /**
     * Receives row taps. position is the holder's adapter position at the moment of the tap, and
     * the PresetItemInfo passed is the list entry at that position.
     */
    public interface OnClickListener {

        void onClickDel(int position, PresetItemInfo presetItemInfo);

        /**
         * The add row calls this too, reporting only its position.
         */
        void onClickSetting(int position);

        void onClickCall(int position, PresetItemInfo presetItemInfo);

    }

    /**
     * Holder for the add row; ButterKnife.bind in the constructor fills its fields from the item
     * view.
     */
    public class AddPresetItemHolder extends RecyclerView.ViewHolder {

        @BindView(R2.id.preset_position_add_fl)
        FrameLayout mAddFl;
        @BindView(R2.id.preset_position_add_ll)
        LinearLayout mAddLl;
        @BindView(R2.id.preset_position_add_iv)
        ImageView mAddIv;
        @BindView(R2.id.preset_position_add_tv)
        TextView mAddTv;

        private AddPresetItemHolder(View itemView) {
            super(itemView);

            ButterKnife.bind(this, itemView);
        }

        @OnClick(R2.id.preset_position_add_ll)
        void onClickCall() {
            // A negative position, such as NO_POSITION (-1) while the holder is being removed,
            // means the holder is no longer tied to an item, so the tap is dropped.
            int adapterPosition = getAdapterPosition();
            if (adapterPosition < 0) {
                return;
            }

            if (mOnClickListener != null) {
                mOnClickListener.onClickSetting(adapterPosition);
            }
        }

    }

    /**
     * Holder for a preset row; its delete and move-to buttons both go through handleClick with one
     * of the event codes below.
     */
    public class PresetItemHolder extends RecyclerView.ViewHolder {

        private static final int EVENT_CLICK_DEL = 1;
        private static final int EVENT_CLICK_SETTING = 2;
        private static final int EVENT_CLICK_CALL = 3;

        @BindView(R2.id.display_item_preset_ll)
        LinearLayout mPresetLl;
        @BindView(R2.id.display_item_preset_tv)
        TextView mPresetTv;
        @BindView(R2.id.display_item_del_preset_tv)
        TextView mDelPresetTv;
        @BindView(R2.id.display_item_call_preset_tv)
        TextView mCallPresetTv;
        @BindView(R2.id.display_item_preset_iv)
        ImageView mPresetIv;
        @BindView(R2.id.display_item_preset_fl)
        FrameLayout mPresetFl;

        private PresetItemHolder(View itemView) {
            super(itemView);

            ButterKnife.bind(this, itemView);
        }

        @OnClick(R2.id.display_item_del_preset_tv)
        void onClickDel() {
            handleClick(EVENT_CLICK_DEL);
        }

        @OnClick(R2.id.display_item_call_preset_tv)
        void onClickCall() {
            handleClick(EVENT_CLICK_CALL);
        }

        /**
         * A tap is dropped when no listener is set or the holder has no adapter position.
         * Otherwise the entry at that position is read from the list and passed along with the
         * position.
         */
        private void handleClick(int event) {
            if (mOnClickListener == null) {
                return;
            }

            int adapterPosition = getAdapterPosition();
            if (adapterPosition < 0) {
                return;
            }

            switch (event) {
                case EVENT_CLICK_DEL:
                    mOnClickListener.onClickDel(adapterPosition, mPresetItemInfoList.get(adapterPosition));
                    break;
                case EVENT_CLICK_SETTING:
                    mOnClickListener.onClickSetting(adapterPosition);
                    break;
                case EVENT_CLICK_CALL:
                    mOnClickListener.onClickCall(adapterPosition, mPresetItemInfoList.get(adapterPosition));
                    break;
                default:
                    break;
            }
        }
    }

}
