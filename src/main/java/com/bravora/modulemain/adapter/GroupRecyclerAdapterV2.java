/*
 * Feeds the device-group list: onCreateViewHolder maps each view-type code to either an add-group
 * row or a group card whose layout holds 1, 4, 6, 8, 9, 12 or 16 camera thumbnails. Every card
 * holder shares CardViewNVRHolder, which binds the common views, fills the name and thumbnails in
 * handleItem, and turns taps into listener calls tagged with a TYPE_CLICK value. Subclasses only
 * supply their thumbnail list, which ButterKnife fills during the base constructor. Click handlers
 * read the item from mData at the holder's current adapter position.
 */
package com.bravora.modulemain.adapter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.CardView;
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
import com.dalvafen.bussiness.device.base.MonitorCamera;
import com.dalvafen.http.manager.ThumbManager;
import com.dalvafen.http.pojo.device.DeviceGroupInfo;
import com.dalvafen.http.pojo.device.ThumbInfo;
import com.dalvafen.modulelist.pojo.list.ListItemInfo;
import com.dalvafen.modulelist.pojo.wrapper.DeviceWrapper;
import com.bravora.commonutils.weight.JAImageView;
import com.bravora.modulemain.R;
import com.bravora.modulemain.R2;
import com.bravora.modulesrc.SrcStringManager;

import java.util.List;

/**
 * 描述：设备分组显示界面的adapter
 */
public class GroupRecyclerAdapterV2 extends DeviceBaseRecyclerAdapter {

    /**
     * Click kinds sent as the last argument of onItemClicked: CONTENT for a tap on a card or on
     * the add row, DELETE, EDIT and PLAYBACK for function rows 1, 2 and 3, matching the labels set
     * in the card constructor.
     */
    public static final int TYPE_CLICK_CONTENT = 1;
    public static final int TYPE_CLICK_DELETE = 2;
    public static final int TYPE_CLICK_EDIT = 3;
    public static final int TYPE_CLICK_PLAYBACK = 4;

    public GroupRecyclerAdapterV2(Context context) {
        super(context);
    }

    @Override
    public CommonViewHolder onCreateViewHolder(ViewGroup viewGroup, int type) {
        switch (type) {
            case 9: {
                return new AddViewHolder(getView(R.layout.main_item_group_add_layout, viewGroup));
            }
            case 0: {
                return new CardViewNVR1(getView(R.layout.main_item_group_card_nvr_1_layout, viewGroup));
            }
            case 1: {
                return new CardViewNVR4(getView(R.layout.main_item_group_card_nvr_4_layout, viewGroup));
            }
            case 2: {
                return new CardViewNVR6(getView(R.layout.main_item_group_card_nvr_6_layout, viewGroup));
            }
            case 3: {
                return new CardViewNVR8(getView(R.layout.main_item_group_card_nvr_8_layout, viewGroup));
            }
            case 4: {
                return new CardViewNVR9(getView(R.layout.main_item_group_card_nvr_9_layout, viewGroup));
            }
            // Codes are not in slot order: 7 gives the twelve-thumbnail card and 6 the
            // sixteen-thumbnail one.
            case 7: {
                return new CardViewNVR12(getView(R.layout.main_item_group_card_nvr_12_layout, viewGroup));
            }
            case 6: {
                return new CardViewNVR16(getView(R.layout.main_item_group_card_nvr_16_layout, viewGroup));
            }
            // Any code not listed above, such as 5, 8 or 10, returns null rather than a holder.
            default: {
                return null;
            }
        }
    }

    /**
     * Row that offers to create a new group; it shows only a label and reports its tap with the
     * row's own data item.
     */
    public class AddViewHolder extends CommonViewHolder {

        @BindView(R2.id.item_add_tv)
        TextView itemAddTv;

        public AddViewHolder(View itemView) {
            super(itemView);

            ButterKnife.bind(this, itemView);

            // The label does not depend on the item, so it is set once when the holder is created
            // instead of on each bind.
            itemAddTv.setText(SrcStringManager.SRC_device_add_group);
        }

        @OnClick(R2.id.item_add_ll)
        void onAddClicked(View view) {
            // getAdapterPosition returns -1 (RecyclerView.NO_POSITION) while the holder is
            // detached or its item is being removed; mData.get(-1) would throw, so such taps are
            // dropped.
            int adapterPosition = getAdapterPosition();
            if (adapterPosition < 0) {
                return;
            }

            if (null != mOnItemChangedListener) {
                // Uses TYPE_CLICK_CONTENT, the same value as a card tap, so the type alone does
                // not separate it from a card tap.
                mOnItemChangedListener.onItemClicked(view, mData.get(adapterPosition), adapterPosition, TYPE_CLICK_CONTENT);
            }
        }
    }

    /**
     * Base of all group cards: holds the views every card layout shares and the click handlers,
     * and leaves only the thumbnail list to subclasses.
     */
    public abstract class CardViewNVRHolder extends CommonViewHolder {

        @BindView(R2.id.item_card_view)
        CardView itemCardView;
        @BindView(R2.id.item_name_tv)
        TextView itemNameTv;
        @BindView(R2.id.item_play_iv)
        ImageView itemPlayIv;
        /**
         * These may be null after binding, so the constructor checks each before setting its text.
         */
        @BindView(R2.id.item_function_1_tv)
        @Nullable
        TextView itemFunc1Tv;
        @BindView(R2.id.item_function_1_ll)
        @Nullable
        LinearLayout itemFunc1Ll;
        @BindView(R2.id.item_function_2_tv)
        @Nullable
        TextView itemFunc2Tv;
        @BindView(R2.id.item_function_2_ll)
        @Nullable
        LinearLayout itemFunc2Ll;
        @BindView(R2.id.item_function_3_tv)
        @Nullable
        TextView itemFunc3Tv;
        @BindView(R2.id.item_function_3_ll)
        @Nullable
        LinearLayout itemFunc3Ll;

        public CardViewNVRHolder(View itemView) {
            super(itemView);

            // ButterKnife.bind picks the binding for the object's runtime class, so when a
            // subclass is being built this call already fills its itemThumbIvs, before the
            // subclass constructor body runs.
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

        @Override
        protected void handleItem(ListItemInfo itemInfo, int position) {
            // Calls super first, then assumes the item is a DeviceWrapper; any other ListItemInfo
            // type fails the cast.
            super.handleItem(itemInfo, position);
            DeviceWrapper deviceWrapper = (DeviceWrapper) itemInfo;
            DeviceGroupInfo groupInfo = deviceWrapper.getGroupInfo();
            itemNameTv.setText(groupInfo.getName());

            // Slots beyond the group's camera count show the default thumbnail
            List<JAImageView> imageViewList = getThumbIvList();
            // Example: camera_count 3 on a four-slot card tries camera thumbnails for indexes 0 to
            // 2 and gives index 3 the default; with camera_count 20 on the same card only cameras
            // 0 to 3 are drawn, since the loop stops at the list size.
            for (int index = 0; index < imageViewList.size(); index++) {
                JAImageView imageView = imageViewList.get(index);
                if (index >= groupInfo.getCamera_count()) {
                    Glide.with(mContext).load(deviceWrapper.getDefaultThumbId()).centerCrop().into(imageView);
                } else {
                    // The camera at the slot's own index is used; a null camera or no cached thumb
                    // falls back to the default image.
                    MonitorCamera monitorCamera = deviceWrapper.getDevice().getCamera(index);
                    ThumbInfo thumbInfo = null;
                    if (null != monitorCamera) {
                        thumbInfo = ThumbManager.getInstance().getThumb(monitorCamera.getConnectKey(), monitorCamera.getChannel());
                    }
                    if (null != thumbInfo) {
                        // The saved thumbnail path is loaded without Glide's fade, with the
                        // default image shown until it arrives; unlike the fallback branches it is
                        // not center-cropped.
                        Glide.with(mContext).load(thumbInfo.getPath()).dontAnimate().placeholder(deviceWrapper.getDefaultThumbId()).into(imageView);
                    } else {
                        Glide.with(mContext).load(deviceWrapper.getDefaultThumbId()).centerCrop().into(imageView);
                    }
                }

            }
        }

        /**
         * Each subclass returns its bound thumbnail views in slot order; handleItem takes the list
         * size as the slot count, so the list must be non-null when an item is bound.
         */
        protected abstract List<JAImageView> getThumbIvList();

        /**
         * Same position guard as the add row; a tap anywhere on the card reports
         * TYPE_CLICK_CONTENT.
         */
        @OnClick(R2.id.item_card_view)
        void onItemClicked(View view) {
            int adapterPosition = getAdapterPosition();
            if (adapterPosition < 0) {
                return;
            }

            if (null != mOnItemChangedListener) {
                mOnItemChangedListener.onItemClicked(view, mData.get(adapterPosition), adapterPosition, TYPE_CLICK_CONTENT);
            }
        }

        /**
         * Function row 1, labelled delete, reports TYPE_CLICK_DELETE.
         */
        @OnClick(R2.id.item_function_1_ll)
        void onFunction1Clicked(View view) {
            int adapterPosition = getAdapterPosition();
            if (adapterPosition < 0) {
                return;
            }

            if (null != mOnItemChangedListener) {
                mOnItemChangedListener.onItemClicked(view, mData.get(adapterPosition), adapterPosition, TYPE_CLICK_DELETE);
            }
        }

        /**
         * Function row 2, labelled edit, reports TYPE_CLICK_EDIT.
         */
        @OnClick(R2.id.item_function_2_ll)
        void onFunction2Clicked(View view) {
            int adapterPosition = getAdapterPosition();
            if (adapterPosition < 0) {
                return;
            }

            if (null != mOnItemChangedListener) {
                mOnItemChangedListener.onItemClicked(view, mData.get(adapterPosition), adapterPosition, TYPE_CLICK_EDIT);
            }
        }

        /**
         * Function row 3, labelled playback, reports TYPE_CLICK_PLAYBACK.
         */
        @OnClick(R2.id.item_function_3_ll)
        void onFunction3Clicked(View view) {
            int adapterPosition = getAdapterPosition();
            if (adapterPosition < 0) {
                return;
            }

            if (null != mOnItemChangedListener) {
                mOnItemChangedListener.onItemClicked(view, mData.get(adapterPosition), adapterPosition, TYPE_CLICK_PLAYBACK);
            }
        }
    }

    /**
     * One-thumbnail card for view type 0; the list still has one entry so the shared loop in
     * handleItem applies.
     */
    public class CardViewNVR1 extends CardViewNVRHolder {

        /**
         * Must stay without an initializer: subclass field initializers run after the super
         * constructor, so even = null would erase the list ButterKnife bound there.
         */
        @BindViews({R2.id.item_nvr_01_iv})
        List<JAImageView> itemThumbIvs;

        public CardViewNVR1(View itemView) {
            super(itemView);
        }

        @Override
        protected List<JAImageView> getThumbIvList() {
            return itemThumbIvs;
        }
    }

    /**
     * Four-thumbnail card, created for view type 1.
     */
    public class CardViewNVR4 extends CardViewNVRHolder {

        @BindViews({R2.id.item_nvr_01_iv, R2.id.item_nvr_02_iv, R2.id.item_nvr_03_iv, R2.id.item_nvr_04_iv})
        List<JAImageView> itemThumbIvs;

        public CardViewNVR4(View itemView) {
            super(itemView);
        }

        @Override
        protected List<JAImageView> getThumbIvList() {
            return itemThumbIvs;
        }
    }

    /**
     * Six-thumbnail card, created for view type 2.
     */
    public class CardViewNVR6 extends CardViewNVRHolder {

        @BindViews({R2.id.item_nvr_01_iv, R2.id.item_nvr_02_iv, R2.id.item_nvr_03_iv, R2.id.item_nvr_04_iv,
                R2.id.item_nvr_05_iv, R2.id.item_nvr_06_iv})
        List<JAImageView> itemThumbIvs;

        public CardViewNVR6(View itemView) {
            super(itemView);
        }

        @Override
        protected List<JAImageView> getThumbIvList() {
            return itemThumbIvs;
        }
    }

    /**
     * Eight-thumbnail card, created for view type 3.
     */
    public class CardViewNVR8 extends CardViewNVRHolder {

        @BindViews({R2.id.item_nvr_01_iv, R2.id.item_nvr_02_iv, R2.id.item_nvr_03_iv, R2.id.item_nvr_04_iv,
                R2.id.item_nvr_05_iv, R2.id.item_nvr_06_iv, R2.id.item_nvr_07_iv, R2.id.item_nvr_08_iv})
        List<JAImageView> itemThumbIvs;

        public CardViewNVR8(View itemView) {
            super(itemView);
        }

        @Override
        protected List<JAImageView> getThumbIvList() {
            return itemThumbIvs;
        }
    }

    /**
     * Nine-thumbnail card, created for view type 4.
     */
    public class CardViewNVR9 extends CardViewNVRHolder {

        @BindViews({R2.id.item_nvr_01_iv, R2.id.item_nvr_02_iv, R2.id.item_nvr_03_iv, R2.id.item_nvr_04_iv,
                R2.id.item_nvr_05_iv, R2.id.item_nvr_06_iv, R2.id.item_nvr_07_iv, R2.id.item_nvr_08_iv,
                R2.id.item_nvr_09_iv})
        List<JAImageView> itemThumbIvs;

        public CardViewNVR9(View itemView) {
            super(itemView);
        }

        @Override
        protected List<JAImageView> getThumbIvList() {
            return itemThumbIvs;
        }
    }

    /**
     * Twelve-thumbnail card, created for view type 7.
     */
    public class CardViewNVR12 extends CardViewNVRHolder {

        @BindViews({R2.id.item_nvr_01_iv, R2.id.item_nvr_02_iv, R2.id.item_nvr_03_iv, R2.id.item_nvr_04_iv,
                R2.id.item_nvr_05_iv, R2.id.item_nvr_06_iv, R2.id.item_nvr_07_iv, R2.id.item_nvr_08_iv,
                R2.id.item_nvr_09_iv, R2.id.item_nvr_10_iv, R2.id.item_nvr_11_iv, R2.id.item_nvr_12_iv})
        List<JAImageView> itemThumbIvs;

        public CardViewNVR12(View itemView) {
            super(itemView);
        }

        @Override
        protected List<JAImageView> getThumbIvList() {
            return itemThumbIvs;
        }
    }

    /**
     * Sixteen-thumbnail card, created for view type 6; id order in the list gives index 15 to
     * item_nvr_16_iv.
     */
    public class CardViewNVR16 extends CardViewNVRHolder {

        @BindViews({R2.id.item_nvr_01_iv, R2.id.item_nvr_02_iv, R2.id.item_nvr_03_iv, R2.id.item_nvr_04_iv,
                R2.id.item_nvr_05_iv, R2.id.item_nvr_06_iv, R2.id.item_nvr_07_iv, R2.id.item_nvr_08_iv,
                R2.id.item_nvr_09_iv, R2.id.item_nvr_10_iv, R2.id.item_nvr_11_iv, R2.id.item_nvr_12_iv,
                R2.id.item_nvr_13_iv, R2.id.item_nvr_14_iv, R2.id.item_nvr_15_iv, R2.id.item_nvr_16_iv})
        List<JAImageView> itemThumbIvs;

        public CardViewNVR16(View itemView) {
            super(itemView);
        }

        @Override
        protected List<JAImageView> getThumbIvList() {
            return itemThumbIvs;
        }
    }

}
