/*
 * Shows groups as cards, one row per GroupInfo, and each item's type code chooses the layout: code
 * 5 is an add row and the NVR codes pick a card with a fixed number of thumbnail slots.
 * getItemViewType returns that code, onCreateViewHolder inflates the matching holder, and
 * onBindViewHolder passes NVR cards to handleNVRItem. handleNVRItem fills the slots from the
 * group's cameras through ThumbManager and Glide. Every click in a row reaches one
 * OnItemClickListener with the row's GroupInfo, its position and a TYPE_CLICK_* code.
 */
package com.bravora.modulemain.adapter;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.dalvafen.http.manager.ThumbManager;
import com.dalvafen.http.pojo.device.ThumbInfo;
import com.bravora.commonutils.pojo.CameraInfo;
import com.bravora.commonutils.pojo.GroupInfo;
import com.bravora.commonutils.weight.JAImageView;
import com.bravora.modulemain.R;
import com.bravora.modulesrc.SrcStringManager;

import java.util.List;

public class GroupRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final String TAG = "GroupRecyclerAdapter";

    /**
     * 内容点击类型
     */
    public static final int TYPE_CLICK_CONTENT = 1;
    /**
     * "删除"事件点击类型
     */
    public static final int TYPE_CLICK_DELETE = 2;
    /**
     * "编辑"事件点击类型
     */
    public static final int TYPE_CLICK_EDIT = 3;
    /**
     * "回放"事件点击类型
     */
    public static final int TYPE_CLICK_PLAYBACK = 4;

    private Context mContext;

    /**
     * Optional; while it is null, every click handler returns without doing anything.
     */
    private OnItemClickListener mOnItemClickListener;

    /**
     * May be null until setData is called; getItemCount then reports 0.
     */
    private List<GroupInfo> mData;

    /**
     * Returns the adapter's own list, not a copy, so a caller that changes it must notify the
     * adapter itself.
     */
    public List<GroupInfo> getData() {
        return mData;
    }

    /**
     * Stores the given list by reference and redraws every row; passing null empties the list.
     */
    public void setData(List<GroupInfo> data) {
        mData = data;
        notifyDataSetChanged();
    }

    public GroupRecyclerAdapter(Context context) {
        mContext = context;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    /**
     * attachToRoot is false because RecyclerView adds the row itself; the parent is still passed
     * so the layout's LayoutParams are built for it.
     */
    private View getView(@LayoutRes int resId, ViewGroup parent) {
        return LayoutInflater.from(mContext).inflate(resId, parent, false);
    }

    /**
     * Maps each type code from getItemViewType to a layout and holder class. The same codes appear
     * in onBindViewHolder and handleNVRItem and must stay in step across all three.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;

        // 视图类型: 5 为添加项, 其余为对应路数的 NVR 卡片
        switch (viewType) {
            case 5:
                holder = new AddViewHolder(getView(R.layout.main_item_group_add_layout, parent));
                break;
            case 0:
                holder = new CardViewNVR1(getView(R.layout.main_item_group_card_nvr_1_layout, parent));
                break;
            case 6:
                holder = new CardViewNVR4(getView(R.layout.main_item_group_card_nvr_4_layout, parent));
                break;
            case 7:
                holder = new CardViewNVR6(getView(R.layout.main_item_group_card_nvr_6_layout, parent));
                break;
            case 8:
                holder = new CardViewNVR8(getView(R.layout.main_item_group_card_nvr_8_layout, parent));
                break;
            case 9:
                holder = new CardViewNVR9(getView(R.layout.main_item_group_card_nvr_9_layout, parent));
                break;
            case 12:
                holder = new CardViewNVR12(getView(R.layout.main_item_group_card_nvr_12_layout, parent));
                break;
            // Codes 11 and 12 are not slot counts: 11 builds the sixteen-slot card and 12 the
            // twelve-slot card.
            case 11:
                holder = new CardViewNVR16(getView(R.layout.main_item_group_card_nvr_16_layout, parent));
                break;
        }
        return holder;
    }

    /**
     * Only NVR cards need binding; the add row (code 5) falls through, since its label is set once
     * when its holder is created.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        GroupInfo item = mData.get(position);
        switch (item.getItemType()) {
            case 0:
            case 6:
            case 7:
            case 8:
            case 9:
            case 12:
            case 11:
                handleNVRItem((CardViewNVRHolder) holder, item);
                break;
        }
    }

    @Override
    public int getItemCount() {
        return mData == null ? 0 : mData.size();
    }

    /**
     * The item's type code doubles as the view type, so rows with equal codes share recycled
     * holders, and each holder is rebound only with items of its own code.
     */
    @Override
    public int getItemViewType(int position) {
        return mData.get(position).getItemType();
    }

    /**
     * Fills every thumbnail slot of the card, then sets the group name. Slots without a camera get
     * the default picture, so a recycled holder keeps nothing from its previous group.
     */
    private void handleNVRItem(CardViewNVRHolder holder, GroupInfo item) {
        List<JAImageView> itemThumbIvs = null;
        // Each card class declares its own itemThumbIvs field, so the list is reached through a
        // cast to the class that onCreateViewHolder built for this type code.
        switch (item.getItemType()) {
            case 0:
                itemThumbIvs = ((CardViewNVR1) holder).itemThumbIvs;
                break;
            case 6:
                itemThumbIvs = ((CardViewNVR4) holder).itemThumbIvs;
                break;
            case 7:
                itemThumbIvs = ((CardViewNVR6) holder).itemThumbIvs;
                break;
            case 8:
                itemThumbIvs = ((CardViewNVR8) holder).itemThumbIvs;
                break;
            case 9:
                itemThumbIvs = ((CardViewNVR9) holder).itemThumbIvs;
                break;
            case 12:
                itemThumbIvs = ((CardViewNVR12) holder).itemThumbIvs;
                break;
            case 11:
                itemThumbIvs = ((CardViewNVR16) holder).itemThumbIvs;
                break;
        }

        List<CameraInfo> cameraList = item.getCameraList();
        // Loops over slots, not cameras. For a four-slot card and a group with two cameras, slots
        // 0 and 1 get camera thumbnails and slots 2 and 3 the default picture; cameras beyond the
        // slot count are not shown.
        for (int i = 0; i < itemThumbIvs.size(); i++) {
            JAImageView iv = itemThumbIvs.get(i);
            // The try covers one slot, so an exception while loading it moves the loop on to the
            // next slot.
            try {
                // A null camera list is treated like an empty one: every slot gets the default
                // picture.
                if (cameraList != null && i < cameraList.size()) {
                    CameraInfo info = cameraList.get(i);
                    // Thumbnails are looked up per camera by its connect key and channel; null
                    // means none is available for that camera.
                    ThumbInfo thumbInfo = ThumbManager.getInstance().getThumb(info.getConnectKey(), info.getChannel());
                    if (thumbInfo != null) {
                        // dontAnimate shows the image without a fade, and the placeholder fills
                        // the slot while the file at the path loads.
                        Glide.with(mContext)
                                .load(thumbInfo.getPath())
                                .dontAnimate()
                                .placeholder(R.mipmap.picture_split_screen_1)
                                .into(iv);
                    } else {
                        // No thumbnail for this camera, so the slot shows the default picture,
                        // cropped to fit.
                        Glide.with(mContext)
                                .load(R.mipmap.picture_split_screen_1)
                                .centerCrop()
                                .into(iv);
                    }

                } else {
                    Glide.with(mContext)
                            .load(R.mipmap.picture_split_screen_1)
                            .centerCrop()
                            .into(iv);
                }
            } catch (Exception e) {
            }
        }

        // 设置分组名称
        holder.itemNameTv.setText(item.getName());
    }

    /**
     * Row for adding a group. Its click reports the add item itself with TYPE_CLICK_CONTENT, so
     * the listener tells it apart from a card by the item's type code.
     */
    public class AddViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.item_add_iv)
        ImageView itemAddIv;
        @BindView(R.id.item_add_tv)
        TextView itemAddTv;

        public AddViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);

            itemAddTv.setText(SrcStringManager.SRC_device_add_group);
        }

        @OnClick(R.id.item_add_ll)
        void onAddClicked(View view) {
            // getAdapterPosition is negative while the row is being removed or the data is being
            // reset, and the click is dropped then rather than reading a wrong index.
            int position = getAdapterPosition();
            if (position < 0) {
                return;
            }

            if (mOnItemClickListener != null) {
                mOnItemClickListener.onItemClick(view, mData.get(position), position, TYPE_CLICK_CONTENT);
            }
        }
    }

    /**
     * Shared base for all NVR cards: binds the card, name and the three function rows, and turns
     * clicks on them into listener calls with the matching TYPE_CLICK_* code.
     */
    public class CardViewNVRHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.item_cv)
        CardView itemCardView;
        @BindView(R.id.item_name_tv)
        TextView itemNameTv;
        @Nullable
        @BindView(R.id.item_func_1_ll)
        LinearLayout itemFunc1Ll;
        @Nullable
        @BindView(R.id.item_func_1_tv)
        TextView itemFunc1Tv;
        @Nullable
        @BindView(R.id.item_func_2_ll)
        LinearLayout itemFunc2Ll;
        @Nullable
        @BindView(R.id.item_func_2_tv)
        TextView itemFunc2Tv;
        @Nullable
        @BindView(R.id.item_func_3_ll)
        LinearLayout itemFunc3Ll;
        @Nullable
        @BindView(R.id.item_func_3_tv)
        TextView itemFunc3Tv;
        @BindView(R.id.item_play_iv)
        ImageView itemPlayIv;

        public CardViewNVRHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);

            if (null != itemFunc1Tv) {
                itemFunc1Tv.setText(SrcStringManager.SRC_delete);
            }
            if (null != itemFunc2Tv) {
                itemFunc2Tv.setText(SrcStringManager.SRC_edit);
            }
            if (null != itemFunc3Tv) {
                itemFunc3Tv.setText(SrcStringManager.SRC_devicelis_playback);
            }
        }

        /**
         * A tap on the card body reports TYPE_CLICK_CONTENT; like every handler here, it ignores
         * taps while the position is negative.
         */
        @OnClick(R.id.item_cv)
        void onItemClicked(View view) {
            int position = getAdapterPosition();
            if (position < 0) {
                return;
            }

            if (mOnItemClickListener != null) {
                mOnItemClickListener.onItemClick(view, mData.get(position), position, TYPE_CLICK_CONTENT);
            }
        }

        /**
         * Function row 1 reports TYPE_CLICK_DELETE; rows 2 and 3 below report TYPE_CLICK_EDIT and
         * TYPE_CLICK_PLAYBACK.
         */
        @OnClick(R.id.item_func_1_ll)
        void onFunction1Clicked(View view) {
            int position = getAdapterPosition();
            if (position < 0) {
                return;
            }

            if (mOnItemClickListener != null) {
                mOnItemClickListener.onItemClick(view, mData.get(position), position, TYPE_CLICK_DELETE);
            }
        }

        @OnClick(R.id.item_func_2_ll)
        void onFunction2Clicked(View view) {
            int position = getAdapterPosition();
            if (position < 0) {
                return;
            }

            if (mOnItemClickListener != null) {
                mOnItemClickListener.onItemClick(view, mData.get(position), position, TYPE_CLICK_EDIT);
            }
        }

        @OnClick(R.id.item_func_3_ll)
        void onFunction3Clicked(View view) {
            int position = getAdapterPosition();
            if (position < 0) {
                return;
            }

            if (mOnItemClickListener != null) {
                mOnItemClickListener.onItemClick(view, mData.get(position), position, TYPE_CLICK_PLAYBACK);
            }
        }
    }

    /**
     * Sixteen slots; built for type code 11.
     */
    public class CardViewNVR16 extends CardViewNVRHolder {

        /**
         * Slot order follows the ids, so list index i is item_nvr_(i+1)_iv and shows camera i of
         * the group.
         */
        @BindViews({R.id.item_nvr_01_iv, R.id.item_nvr_02_iv, R.id.item_nvr_03_iv, R.id.item_nvr_04_iv
                , R.id.item_nvr_05_iv, R.id.item_nvr_06_iv, R.id.item_nvr_07_iv, R.id.item_nvr_08_iv
                , R.id.item_nvr_09_iv, R.id.item_nvr_10_iv, R.id.item_nvr_11_iv, R.id.item_nvr_12_iv
                , R.id.item_nvr_13_iv, R.id.item_nvr_14_iv, R.id.item_nvr_15_iv, R.id.item_nvr_16_iv})
        List<JAImageView> itemThumbIvs;

        public CardViewNVR16(View itemView) {
            super(itemView);
        }
    }

    /**
     * Twelve slots; built for type code 12.
     */
    public class CardViewNVR12 extends CardViewNVRHolder {

        @BindViews({R.id.item_nvr_01_iv, R.id.item_nvr_02_iv, R.id.item_nvr_03_iv, R.id.item_nvr_04_iv
                , R.id.item_nvr_05_iv, R.id.item_nvr_06_iv, R.id.item_nvr_07_iv, R.id.item_nvr_08_iv
                , R.id.item_nvr_09_iv, R.id.item_nvr_10_iv, R.id.item_nvr_11_iv, R.id.item_nvr_12_iv
        })
        List<JAImageView> itemThumbIvs;

        public CardViewNVR12(View itemView) {
            super(itemView);
        }
    }

    /**
     * Nine slots; built for type code 9.
     */
    public class CardViewNVR9 extends CardViewNVRHolder {

        @BindViews({R.id.item_nvr_01_iv, R.id.item_nvr_02_iv, R.id.item_nvr_03_iv, R.id.item_nvr_04_iv
                , R.id.item_nvr_05_iv, R.id.item_nvr_06_iv, R.id.item_nvr_07_iv, R.id.item_nvr_08_iv
                , R.id.item_nvr_09_iv
        })
        List<JAImageView> itemThumbIvs;

        public CardViewNVR9(View itemView) {
            super(itemView);
        }
    }

    /**
     * Eight slots; built for type code 8.
     */
    public class CardViewNVR8 extends CardViewNVRHolder {

        @BindViews({R.id.item_nvr_01_iv, R.id.item_nvr_02_iv, R.id.item_nvr_03_iv, R.id.item_nvr_04_iv
                , R.id.item_nvr_05_iv, R.id.item_nvr_06_iv, R.id.item_nvr_07_iv, R.id.item_nvr_08_iv
        })
        List<JAImageView> itemThumbIvs;

        public CardViewNVR8(View itemView) {
            super(itemView);
        }
    }

    /**
     * Six slots; built for type code 7.
     */
    public class CardViewNVR6 extends CardViewNVRHolder {

        @BindViews({R.id.item_nvr_01_iv, R.id.item_nvr_02_iv, R.id.item_nvr_03_iv, R.id.item_nvr_04_iv
                , R.id.item_nvr_05_iv, R.id.item_nvr_06_iv
        })
        List<JAImageView> itemThumbIvs;

        public CardViewNVR6(View itemView) {
            super(itemView);
        }
    }

    /**
     * Four slots; built for type code 6.
     */
    public class CardViewNVR4 extends CardViewNVRHolder {

        @BindViews({R.id.item_nvr_01_iv, R.id.item_nvr_02_iv, R.id.item_nvr_03_iv, R.id.item_nvr_04_iv
        })
        List<JAImageView> itemThumbIvs;

        public CardViewNVR4(View itemView) {
            super(itemView);
        }
    }

    /**
     * One slot; built for type code 0.
     */
    public class CardViewNVR1 extends CardViewNVRHolder {

        @BindViews({R.id.item_nvr_01_iv })
        List<JAImageView> itemThumbIvs;

        public CardViewNVR1(View itemView) {
            super(itemView);
        }
    }

    /**
     * Single callback for every row click: type is one of the TYPE_CLICK_* codes, and item is the
     * GroupInfo at position when the click happened.
     */
    public interface OnItemClickListener {

        /**
         * 子项点击事件
         *
         * @param type 点击的类型
         */
        void onItemClick(View view, GroupInfo item, int position, int type);
    }
}
