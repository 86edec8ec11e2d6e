/*
 * Backs a RecyclerView for a personal-center list made of a user-info row, a horizontal row of
 * shortcut tiles, vertical click rows, version-update rows and system-message rows. Callers build
 * the list with the add methods, which create ItemInfo records and append them; the cloud row is
 * instead inserted at index 1. Later, the set methods change the kept ItemInfo references and call
 * notifyItemChanged with a string payload, so the payload-aware onBindViewHolder refreshes just
 * that row. onCreateViewHolder picks a layout from the view type and the isDifferentStyle flag.
 * Every holder reports taps through the single OnClickPersonItemListener, passing the row's
 * KeyType.
 */
package com.bravora.modulemain.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v4.text.TextUtilsCompat;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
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
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bravora.commonutils.cache.HabitCache;
import com.bravora.commonutils.odm.JAODMManager;
import com.bravora.commonutils.weight.HorizontalProgressBar;
import com.bravora.commonutils.weight.MultiShapeView;
import com.bravora.modulemain.R;
import com.bravora.modulemain.R2;
import com.bravora.modulemain.fragment.PersonCenterFragment02;
import com.bravora.modulesrc.SrcStringManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class PersonItemRecyclerAdapter extends RecyclerView.Adapter {
    /**
     * Payload keys sent by setTrialVersionInfo and setBit32VersionInfo. The partial bind never
     * compares them for version rows; it only needs the payload list to be non-empty, which routes
     * the call away from the full bind.
     */
    private static final String KEY_TRIAL_VERSION = "trial_version";
    private static final String KEY_BIT_32_VERSION = "bit_32_version";

    /**
     * View type codes stored in ItemInfo.type and returned by getItemViewType. onCreateViewHolder
     * and both bind methods switch on them, so a new row kind needs a case in all three places.
     */
    public static final int TYPE_PERSON_INFO = 0;
    public static final int TYPE_CLICK_ITEM_HORIZON = 1;
    public static final int TYPE_CLICK_ITEM_VERTICAL = 2;
    public static final int TYPE_VERSION_UPDATE = 3;
    public static final int TYPE_SYSTEM_MESSAGE = 4;

    /**
     * Of these payloads, only KEY_CLOUD is compared by the partial bind, for the horizontal row.
     * KEY_USER_INFO and KEY_VERSION just make the payload list non-empty so the partial path is
     * taken.
     */
    private static final String KEY_USER_INFO = "userInfo";
    private static final String KEY_CLOUD = "enableCloudStore";
    private static final String KEY_VERSION = "version";
    private Context context;
    private List<ItemInfo> mItemList;
    private OnClickPersonItemListener mOnClickPersonItemListener;
    private boolean mIsLogined = false;

    /**
     * Rows kept by reference so the set methods can change them in place and find their position
     * with indexOf. Each stays null until its add method runs, and the matching set method does
     * nothing while it is null. Calling an add method twice replaces the reference, so only the
     * newest row of that kind is updated afterwards.
     */
    private ItemInfo mUserItemInfo;
    private ItemInfo mHorizontalItemInfo;

    private ItemInfo mVersionItemInfo;
    private ItemInfo mTrialVersionItemInfo;
    private ItemInfo mBit32VersionItemInfo;
    /**
     * Layout direction of the default locale, read once here. The holder constructors compare it
     * with View.LAYOUT_DIRECTION_RTL to rotate arrow icons by 180 degrees, so a locale change
     * after construction is not reflected in this adapter.
     */
    private final int mDirection;
    private boolean isDifferentStyle;
    private JAODMManager mOdmManager;
    /**
     * Static feature flags, shared by every instance of this adapter and reread from the ODM
     * manager at the start of each bind. They are true until the first bind runs.
     */
    private static boolean isSupportHistoryDate = true;
    private static boolean isSupportHserHeaderImage = true;

    /**
     * isDifferentStyle is fixed for the adapter's lifetime. It selects the alternate layouts for
     * info, vertical and version rows, the alternate text colors of the info row and the arrow
     * handling of version rows.
     */
    public PersonItemRecyclerAdapter(Context context, boolean isDifferentStyle) {
        this.context = context;
        this.isDifferentStyle = isDifferentStyle;
        mItemList = new ArrayList<>();
        mDirection = TextUtilsCompat.getLayoutDirectionFromLocale(Locale.getDefault());
    }

    /**
     * Maps a view type to a holder and layout. Horizontal and system-message rows use one layout
     * in both styles. Any unlisted type falls back to an ItemVerticalHolder, and the full bind has
     * no default case, so such a row is inflated but never filled.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        switch (viewType) {
            case TYPE_PERSON_INFO:
                holder = isDifferentStyle ? new ItemInfoHolder(LayoutInflater.from(context).inflate(R.layout.main_item_different_type_person_info, parent, false))
                        : new ItemInfoHolder(LayoutInflater.from(context).inflate(R.layout.main_item_person_info, parent, false));
                break;
            case TYPE_CLICK_ITEM_HORIZON:
                holder = new ItemHorizontalHolder(LayoutInflater.from(context).inflate(R.layout.main_item_person_horizontal, parent, false));
                break;
            case TYPE_CLICK_ITEM_VERTICAL:
                holder = isDifferentStyle ? new ItemVerticalHolder(LayoutInflater.from(context).inflate(R.layout.main_item_different_type_person_vertical, parent, false))
                        : new ItemVerticalHolder(LayoutInflater.from(context).inflate(R.layout.main_item_person_vertical, parent, false));
                break;
            case TYPE_VERSION_UPDATE:
                holder = isDifferentStyle ? new ItemVersionHolder(LayoutInflater.from(context).inflate(R.layout.main_item_different_type_person_update, parent, false))
                        : new ItemVersionHolder(LayoutInflater.from(context).inflate(R.layout.main_item_person_update, parent, false));
                break;
            case TYPE_SYSTEM_MESSAGE:
                holder = new ItemSystemMessageHolder(LayoutInflater.from(context).inflate(R.layout.main_item_person_system_message, parent, false));
                break;
            default:
                holder = isDifferentStyle ? new ItemVerticalHolder(LayoutInflater.from(context).inflate(R.layout.main_item_different_type_person_vertical, parent, false))
                        : new ItemVerticalHolder(LayoutInflater.from(context).inflate(R.layout.main_item_person_vertical, parent, false));
                break;
        }

        return holder;
    }
    /**
     * Full bind: rereads the two feature flags, then fills every view of the row from its
     * ItemInfo. Holders are recycled, so branches set visibility in both directions; a reused view
     * would otherwise keep the state of the row it showed before.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        mOdmManager = JAODMManager.mJAODMManager;
        isSupportHistoryDate = mOdmManager.getJaMe().isHistoryDateEnable();
        isSupportHserHeaderImage = mOdmManager.getJaMe().isHserHeaderImageEnable();
        ItemInfo itemInfo = mItemList.get(position);
        int type = itemInfo.getType();
        switch (type) {
            case TYPE_PERSON_INFO:
                ItemInfoHolder itemInfoHolder = (ItemInfoHolder) holder;
                Log.d("personOdm", "onBindViewHolder: -->" + itemInfo.getImgUrl());
                // With header images enabled and a non-empty URL, Glide decodes the bitmap
                // asynchronously and sets it in onResourceReady, so the previous image stays on
                // screen until then. Otherwise the drawable resource id is set at once. A URL wins
                // over imgId whenever both are present.
                if(isSupportHserHeaderImage){
                    if (!TextUtils.isEmpty(itemInfo.getImgUrl())) {
                        Glide.with(context).load(itemInfo.getImgUrl()).asBitmap().into(new SimpleTarget<Bitmap>() {
                            @Override
                            public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                                itemInfoHolder.mThumbSv.setImageBitmap(resource);
                            }
                        });
                    } else {
                        itemInfoHolder.mThumbSv.setImageResource(itemInfo.getImgId());
                        Log.d("personOdm", "onBindViewHolder all: -->" + itemInfo.getImgId());
                    }
                }else{
                    itemInfoHolder.mThumbSv.setImageResource(itemInfo.getImgId());
                }
                Log.i("username", itemInfo.getTitle());
                itemInfoHolder.mUserNameTv.setText(itemInfo.getTitle());
                // Date and time are joined with one space. For example, lastDate "A" and lastTime
                // "B" give "A B". A value that was never set is a null String, which the
                // concatenation prints as "null".
                itemInfoHolder.mLastDateTv.setText(itemInfo.getLastDate() + " " + itemInfo.getLastTime());
                // SRC_userInfo is passed to the int overload of setText, which resolves it as a
                // string resource id, the same way the getString calls below use these constants.
                itemInfoHolder.mUserInformationTv.setText(SrcStringManager.SRC_userInfo);
                if(isSupportHistoryDate){
                    itemInfoHolder.mLastDateTv.setVisibility(View.VISIBLE);
                }else{
                    // INVISIBLE rather than GONE keeps the space of the date line, so the row's
                    // height does not change with the flag.
                    itemInfoHolder.mLastDateTv.setVisibility(View.INVISIBLE);
                }
                // Colors are only set in the alternate style. Because isDifferentStyle never
                // changes for this adapter, a recycled holder never needs them reset.
                if (isDifferentStyle) {
                    itemInfoHolder.mUserNameTv.setTextColor(context.getResources().getColor(R.color.src_black_light));
                    itemInfoHolder.mLastDateTv.setTextColor(context.getResources().getColor(R.color.src_black_light_80));
                }

                break;
            case TYPE_CLICK_ITEM_HORIZON:
                ItemHorizontalHolder itemHorizontalHolder = (ItemHorizontalHolder) holder;
                // The resource tile label is two strings joined with "/". onClickLocalSource
                // builds the same text and passes it as itemTitle.
                itemHorizontalHolder.mResourceTv.setText(context.getResources().getString(SrcStringManager.SRC_photos)
                        + "/" + context.getResources().getString(SrcStringManager.SRC_record));
                itemHorizontalHolder.mCloudTv.setText(context.getResources().getString(SrcStringManager.SRC_my_store));
                itemHorizontalHolder.mAlertTv.setText(context.getResources().getString(SrcStringManager.SRC_alarmMessage));
                itemHorizontalHolder.mRecordTv.setText(context.getResources().getString(SrcStringManager.SRC_person_Backup_video));

                // The cloud tile and its divider are shown or hidden together from
                // HabitCache.enableCloudStore(). setEnableCloudStore later reruns just this check
                // through the KEY_CLOUD payload.
                if (HabitCache.enableCloudStore()) {
                    itemHorizontalHolder.mCloudLl.setVisibility(View.VISIBLE);
                    itemHorizontalHolder.mCloudLineView.setVisibility(View.VISIBLE);
                } else {
                    itemHorizontalHolder.mCloudLl.setVisibility(View.GONE);
                    itemHorizontalHolder.mCloudLineView.setVisibility(View.GONE);
                }
                break;
            case TYPE_CLICK_ITEM_VERTICAL:
                ItemVerticalHolder itemVerticalHolder = (ItemVerticalHolder) holder;
                itemVerticalHolder.mItemIv.setImageResource(itemInfo.getImgId());
                itemVerticalHolder.mItemTv.setText(itemInfo.getTitle());
                // The red badge and the bottom divider come from the flags given to addClickItem
                // or addCloudItem. addCloudItem never sets isShowRed, so its badge stays hidden.
                itemVerticalHolder.red_tv.setVisibility(itemInfo.isShowRed() ? View.VISIBLE : View.GONE);
                itemVerticalHolder.mItemV.setVisibility(itemInfo.isShowDivider() ? View.VISIBLE : View.GONE);
                break;
            case TYPE_VERSION_UPDATE:
                ItemVersionHolder itemVersionHolder = (ItemVersionHolder) holder;
                itemVersionHolder.mItemIv.setImageResource(itemInfo.getImgId());
                // versionType 0 means "check for new version": arrow, title and value are shown on
                // separate views. 1 adds the red dot and puts title and value in one text. 2 swaps
                // the arrow for the cancel button and a progress bar showing the stored progress. Any other value
                // leaves the views as the recycled holder had them.
                if (itemInfo.getVersionType() == 0) {
                    itemVersionHolder.mArrorIv.setVisibility(View.VISIBLE);
                    itemVersionHolder.mCancelFl.setVisibility(View.GONE);
                    itemVersionHolder.mProgressBar.setVisibility(View.GONE);
                    itemVersionHolder.mRedDotIv.setVisibility(View.GONE);
                    itemVersionHolder.mVersionTextTv.setText(itemInfo.getTitle());
                    itemVersionHolder.mVersionTv.setText(itemInfo.getValue());
                } else if (itemInfo.getVersionType() == 1) {
                    itemVersionHolder.mArrorIv.setVisibility(View.VISIBLE);
                    itemVersionHolder.mCancelFl.setVisibility(View.GONE);
                    itemVersionHolder.mProgressBar.setVisibility(View.GONE);
                    itemVersionHolder.mRedDotIv.setVisibility(View.VISIBLE);
                    itemVersionHolder.mVersionTextTv.setText(itemInfo.getTitle() + " " + itemInfo.getValue());
                    itemVersionHolder.mVersionTv.setText("");
                } else if (itemInfo.getVersionType() == 2) {
                    itemVersionHolder.mArrorIv.setVisibility(View.GONE);
                    itemVersionHolder.mCancelFl.setVisibility(View.VISIBLE);
                    itemVersionHolder.mProgressBar.setVisibility(View.VISIBLE);
                    itemVersionHolder.mRedDotIv.setVisibility(View.GONE);
                    itemVersionHolder.mVersionTextTv.setText(itemInfo.getTitle() + " " + itemInfo.getValue());
                    itemVersionHolder.mVersionTv.setText("");
                    itemVersionHolder.mProgressBar.setProgressValue(itemInfo.getProgressValue());
                }
                // After the versionType branch, the arrow's visibility is set again from
                // isDifferentStyle alone: hidden in the alternate style and shown otherwise,
                // whatever the branch chose.
                itemVersionHolder.mArrorIv.setVisibility(isDifferentStyle ? View.GONE : View.VISIBLE);
                break;
            case TYPE_SYSTEM_MESSAGE:
                // A system-message row binds exactly like a vertical row, but through its own
                // holder type and layout.
                ItemSystemMessageHolder itemSystemMessageHolder = (ItemSystemMessageHolder) holder;
                itemSystemMessageHolder.mItemIv.setImageResource(itemInfo.getImgId());
                itemSystemMessageHolder.mItemTv.setText(itemInfo.getTitle());
                itemSystemMessageHolder.red_tv.setVisibility(itemInfo.isShowRed() ? View.VISIBLE : View.GONE);
                itemSystemMessageHolder.mItemV.setVisibility(itemInfo.isShowDivider() ? View.VISIBLE : View.GONE);
                break;

        }

    }

    /**
     * Receives the payloads merged from notifyItemChanged(position, payload) calls. The flags are
     * reread here too, because the partial path does not go through the full bind.
     */
    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position, List payloads) {
        mOdmManager = JAODMManager.mJAODMManager;
        isSupportHistoryDate = mOdmManager.getJaMe().isHistoryDateEnable();
        isSupportHserHeaderImage = mOdmManager.getJaMe().isHserHeaderImageEnable();
        // The list is empty when the change carried no payload, for example after
        // notifyDataSetChanged from addCloudItem. In that case the whole row is rebound.
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position);
        } else {
            int type = mItemList.get(position).getType();
            switch (type) {
                // Repeats the image, name, date and date-visibility steps of the full bind. The
                // alternate-style colors are not touched, since the full bind has already set them
                // on this holder.
                case TYPE_PERSON_INFO:
                    Log.d("", "onBindViewHolder: ");
                    final ItemInfoHolder infoHolder = (ItemInfoHolder) holder;
                    ItemInfo info = mItemList.get(position);
                    if(isSupportHserHeaderImage){
                        if (!TextUtils.isEmpty(info.getImgUrl())) {
                            Glide.with(context).load(info.getImgUrl()).asBitmap().into(new SimpleTarget<Bitmap>() {
                                @Override
                                public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                                    infoHolder.mThumbSv.setImageBitmap(resource);
                                }
                            });
                        } else {
                            infoHolder.mThumbSv.setImageResource(info.getImgId());
                            Log.d("personOdm", "onBindViewHolder: -->" + info.getImgId());
                        }
                    }else{
                        infoHolder.mThumbSv.setImageResource(info.getImgId());
                    }

                    infoHolder.mUserNameTv.setText(info.getTitle());
                    infoHolder.mLastDateTv.setText(info.getLastDate() + " " + info.getLastTime());
                    infoHolder.mUserInformationTv.setText(SrcStringManager.SRC_userInfo);
                    if(isSupportHistoryDate){
                        infoHolder.mLastDateTv.setVisibility(View.VISIBLE);
                    }else{
                        infoHolder.mLastDateTv.setVisibility(View.INVISIBLE);
                    }
                    break;
                case TYPE_CLICK_ITEM_HORIZON:
                    ItemHorizontalHolder horizontalHolder = (ItemHorizontalHolder) holder;
                    // Only payloads.get(0) is compared. A payload list whose first entry is
                    // another key leaves the cloud tile as it was.
                    if (payloads.get(0).equals(KEY_CLOUD)) {
                        if (HabitCache.enableCloudStore()) {
                            horizontalHolder.mCloudLl.setVisibility(View.VISIBLE);
                            horizontalHolder.mCloudLineView.setVisibility(View.VISIBLE);
                        } else {
                            horizontalHolder.mCloudLl.setVisibility(View.GONE);
                            horizontalHolder.mCloudLineView.setVisibility(View.GONE);
                        }
                    }
                    break;
                // Vertical rows ignore payloads; none of the set methods sends a payload for them.
                case TYPE_CLICK_ITEM_VERTICAL:
                    break;
                // Same three-state switch as the full bind, but without the isDifferentStyle
                // override of the arrow afterwards. Here the arrow follows versionType, so state 2
                // hides it in either style.
                case TYPE_VERSION_UPDATE:
                    ItemVersionHolder versionHolder = (ItemVersionHolder) holder;
                    ItemInfo itemInfo = mItemList.get(position);
                    if (itemInfo.getVersionType() == 0) {
                        versionHolder.mArrorIv.setVisibility(View.VISIBLE);
                        versionHolder.mCancelFl.setVisibility(View.GONE);
                        versionHolder.mProgressBar.setVisibility(View.GONE);
                        versionHolder.mRedDotIv.setVisibility(View.GONE);
                        versionHolder.mVersionTextTv.setText(itemInfo.getTitle());
                        versionHolder.mVersionTv.setText(itemInfo.getValue());
                    } else if (itemInfo.getVersionType() == 1) {
                        versionHolder.mArrorIv.setVisibility(View.VISIBLE);
                        versionHolder.mCancelFl.setVisibility(View.GONE);
                        versionHolder.mProgressBar.setVisibility(View.GONE);
                        versionHolder.mRedDotIv.setVisibility(View.VISIBLE);
                        versionHolder.mVersionTextTv.setText(itemInfo.getTitle() + " " + itemInfo.getValue());
                        versionHolder.mVersionTv.setText("");
                    } else if (itemInfo.getVersionType() == 2) {
                        versionHolder.mArrorIv.setVisibility(View.GONE);
                        versionHolder.mCancelFl.setVisibility(View.VISIBLE);
                        versionHolder.mProgressBar.setVisibility(View.VISIBLE);
                        versionHolder.mRedDotIv.setVisibility(View.GONE);
                        versionHolder.mVersionTextTv.setText(itemInfo.getTitle() + " " + itemInfo.getValue());
                        versionHolder.mVersionTv.setText("");
                        versionHolder.mProgressBar.setProgressValue(itemInfo.getProgressValue());
                    }
                    break;
            }
        }
    }


    @Override
    public int getItemCount() {
        return mItemList.size();
    }

    /**
     * The type is read from the item itself, so it stays matched to the row even after
     * addCloudItem shifts later rows.
     */
    @Override
    public int getItemViewType(int position) {
        return mItemList.get(position).getType();
    }

    /**
     * Appends an empty info row and keeps it as mUserItemInfo. It has no keyType, so lookups find
     * it by view type, and its content comes later from setUserInfo.
     */
    public void addInfoItem() {
        mUserItemInfo = new ItemInfo();
        mUserItemInfo.setType(TYPE_PERSON_INFO);
        mItemList.add(mUserItemInfo);
        notifyItemInserted(mItemList.size());
    }

    /**
     * Linear scan that returns the first row whose keyType is the same enum constant, or null when
     * none matches. Info and horizontal rows have a null keyType, so passing null returns the
     * first of those.
     */
    public ItemInfo getItemForKeyType(PersonCenterFragment02.KeyType keyType) {
        ItemInfo result = null;
        for (int i = 0; i < mItemList.size(); i++) {
            if (keyType == mItemList.get(i).keyType)
                return mItemList.get(i);
        }
        return result;
    }

    public void addHorizontalItem() {
        mHorizontalItemInfo = new ItemInfo();
        mHorizontalItemInfo.setType(TYPE_CLICK_ITEM_HORIZON);
        mItemList.add(mHorizontalItemInfo);
        notifyItemInserted(mItemList.size());
    }

    /**
     * Appends a vertical click row. The keyType stored here is what the holder's click handler
     * reports and what the keyType lookups search for.
     */
    public void addClickItem(int imgId, PersonCenterFragment02.KeyType keyType
            , String title, boolean isShowDivider, boolean isShowRed) {
        ItemInfo itemInfo = new ItemInfo();
        itemInfo.setImgId(imgId);
        itemInfo.setKeyType(keyType);
        itemInfo.setTitle(title);
        itemInfo.setShowRed(isShowRed);
        itemInfo.setShowDivider(isShowDivider);
        itemInfo.setType(TYPE_CLICK_ITEM_VERTICAL);
        mItemList.add(itemInfo);
        notifyItemInserted(mItemList.size());
    }

    /**
     * Same fields as addClickItem, but the row gets TYPE_SYSTEM_MESSAGE, so it is drawn by
     * ItemSystemMessageHolder with its own layout.
     */
    public void addSystemMessageItem(int imgId, PersonCenterFragment02.KeyType keyType
            , String title, boolean isShowDivider, boolean isShowRed) {
        ItemInfo itemInfo = new ItemInfo();
        itemInfo.setImgId(imgId);
        itemInfo.setKeyType(keyType);
        itemInfo.setTitle(title);
        itemInfo.setShowRed(isShowRed);
        itemInfo.setShowDivider(isShowDivider);
        itemInfo.setType(TYPE_SYSTEM_MESSAGE);
        mItemList.add(itemInfo);
        notifyItemInserted(mItemList.size());
    }

    /**
     * Shorthand for a click row with no divider and no red badge.
     */
    public void addClickItem(int imgId, PersonCenterFragment02.KeyType keyType
            , String title) {
        addClickItem(imgId, keyType, title, false, false);
    }

    /**
     * Shorthand for a click row with no divider, where only the badge is chosen.
     */
    public void addClickItem(int imgId, PersonCenterFragment02.KeyType keyType
            , String title, boolean isShowRed) {
        addClickItem(imgId, keyType, title, false, isShowRed);
    }

    /**
     * Inserts at index 1, directly after the first row, so every later row shifts down by one.
     * notifyDataSetChanged then rebinds the whole list without payloads. The list must already
     * hold at least one row, or add(1, ...) throws IndexOutOfBoundsException.
     */
    public void addCloudItem(int imgId, PersonCenterFragment02.KeyType keyType
            , String title, boolean isShowDivider) {
        ItemInfo itemInfo = new ItemInfo();
        itemInfo.setImgId(imgId);
        itemInfo.setKeyType(keyType);
        itemInfo.setTitle(title);
        itemInfo.setShowDivider(isShowDivider);
        itemInfo.setType(TYPE_CLICK_ITEM_VERTICAL);
        mItemList.add(1, itemInfo);
        notifyDataSetChanged();
    }

    /**
     * Adds the main version row in state 0 and keeps it as mVersionItemInfo, the row changed by
     * setVersionInfo.
     */
    public void addUpdateItem(int imgId, PersonCenterFragment02.KeyType keyType
            , String title, String value) {
        mVersionItemInfo = new ItemInfo();
        mVersionItemInfo.setImgId(imgId);
        mVersionItemInfo.setKeyType(keyType);
        mVersionItemInfo.setTitle(title);
        mVersionItemInfo.setValue(value);
        mVersionItemInfo.setType(TYPE_VERSION_UPDATE);
        mVersionItemInfo.setVersionType(0);
        mItemList.add(mVersionItemInfo);
        notifyItemInserted(mItemList.size());
    }

    /**
     * Adds the trial-version row in state 0. setTrialVersionInfo later changes only this row.
     */
    public void addTrialItem(int imgId, PersonCenterFragment02.KeyType keyType
            , String title, String value) {
        mTrialVersionItemInfo = new ItemInfo();
        mTrialVersionItemInfo.setImgId(imgId);
        mTrialVersionItemInfo.setKeyType(keyType);
        mTrialVersionItemInfo.setTitle(title);
        mTrialVersionItemInfo.setValue(value);
        mTrialVersionItemInfo.setType(TYPE_VERSION_UPDATE);
        mTrialVersionItemInfo.setVersionType(0);
        mItemList.add(mTrialVersionItemInfo);
        notifyItemInserted(mItemList.size());
    }

    /**
     * Adds the 32-bit version row in state 0. setBit32VersionInfo later changes only this row.
     */
    public void addBit32VersionItem(int imgId, PersonCenterFragment02.KeyType keyType
            , String title, String value) {
        mBit32VersionItemInfo = new ItemInfo();
        mBit32VersionItemInfo.setImgId(imgId);
        mBit32VersionItemInfo.setKeyType(keyType);
        mBit32VersionItemInfo.setTitle(title);
        mBit32VersionItemInfo.setValue(value);
        mBit32VersionItemInfo.setType(TYPE_VERSION_UPDATE);
        mBit32VersionItemInfo.setVersionType(0);
        mItemList.add(mBit32VersionItemInfo);
        notifyItemChanged(mItemList.size());
    }

    /**
     * Sets the drawable id but leaves any earlier imgUrl in place. With header images enabled and
     * a URL stored, the bind keeps loading the URL and this id is not shown.
     */
    public void setUserInfo(String name, int userThumb, String lastDate, String lastTime) {
        if (mUserItemInfo != null) {
            mUserItemInfo.setTitle(name);
            mUserItemInfo.setImgId(userThumb);
            Log.d("personOdm", "setUserInfo: userThumb-->" + userThumb);
            mUserItemInfo.setLastDate(lastDate);
            mUserItemInfo.setLastTime(lastTime);
            notifyItemChanged(mItemList.indexOf(mUserItemInfo), KEY_USER_INFO);
        }
    }

    /**
     * Stores the URL and leaves imgId as it was. An empty or null URL makes the bind fall back to
     * that id.
     */
    public void setUserInfo(String name, String userThumb, String lastDate, String lastTime) {
        if (mUserItemInfo != null) {
            mUserItemInfo.setTitle(name);
            mUserItemInfo.setImgUrl(userThumb);
            mUserItemInfo.setLastDate(lastDate);
            mUserItemInfo.setLastTime(lastTime);
            notifyItemChanged(mItemList.indexOf(mUserItemInfo), KEY_USER_INFO);
        }
    }

    /**
     * Changes no data. It only asks the horizontal row to re-read HabitCache.enableCloudStore()
     * through the KEY_CLOUD payload.
     */
    public void setEnableCloudStore() {
        if (mHorizontalItemInfo != null) {
            notifyItemChanged(mItemList.indexOf(mHorizontalItemInfo), KEY_CLOUD);
        }
    }

    /**
     * Example: setVersionInfo(false, 40) stores state 2 and progress 40, and the partial bind then
     * shows the cancel button and a progress bar at 40. setVersionInfo(true, 0) stores state 1,
     * the red-dot state. The progress value is passed to HorizontalProgressBar unchecked.
     */
    public void setVersionInfo(boolean isNewVersion, int progressValue) {
        Log.d("personOdm", "setVersionInfo: mVersionItemInfo == null-->" + (mVersionItemInfo == null));
        if (mVersionItemInfo != null) {
            mVersionItemInfo.setVersionType(isNewVersion ? 1 : 2);//0:显示检查新版本，1:显示有新版本标志，2:显示取消下载，进度显示
            mVersionItemInfo.setProgressValue(progressValue);

            Log.d("personOdm", "setVersionInfo: version refresh-->" + mItemList.indexOf(mVersionItemInfo));
            notifyItemChanged(mItemList.indexOf(mVersionItemInfo), KEY_VERSION);
        }
    }

    /**
     * Unlike the main version row, a true flag returns this row to state 0, the plain check state.
     * Trial rows never reach the red-dot state 1.
     */
    public void setTrialVersionInfo(boolean isNewVersion, int progressValue) {
        if (mTrialVersionItemInfo != null) {
            mTrialVersionItemInfo.setVersionType(isNewVersion ? 0 : 2);//0:显示检查新版本，1:显示有新版本标志，2:显示取消下载，进度显示
            mTrialVersionItemInfo.setProgressValue(progressValue);
            notifyItemChanged(mItemList.indexOf(mTrialVersionItemInfo), KEY_TRIAL_VERSION);
        }
    }

    /**
     * Follows the same mapping as the trial row: true gives state 0, false gives state 2 with the
     * given progress.
     */
    public void setBit32VersionInfo(boolean isNewVersion, int progressValue) {
        if (mBit32VersionItemInfo != null) {
            mBit32VersionItemInfo.setVersionType(isNewVersion ? 0 : 2);//0:显示检查新版本，1:显示有新版本标志，2:显示取消下载，进度显示
            mBit32VersionItemInfo.setProgressValue(progressValue);
            notifyItemChanged(mItemList.indexOf(mBit32VersionItemInfo), KEY_BIT_32_VERSION);
        }
    }

    /**
     * Holds one listener, replacing any earlier one. Every click handler checks for null first, so
     * passing null turns off click callbacks.
     */
    public void setOnClickPersonItemListener(OnClickPersonItemListener listener) {
        mOnClickPersonItemListener = listener;
    }

    /**
     * Mutable record behind one row. Which fields matter depends on type: lastDate and lastTime
     * are read only for the info row, value only for version rows, and isShowRed and showDivider
     * only for vertical and system-message rows.
     */
    public class ItemInfo {

        private int imgId;
        private String imgUrl;
        private String title;
        private String value;
        private PersonCenterFragment02.KeyType keyType;
        private int type; //0:TYPE_PERSON_INFO,1:TYPE_CLICK_ITEM_HORIZON,2:TYPE_CLICK_ITEM_VERTICAL
        private boolean showDivider = false;
        private boolean isShowRed;

        private String lastDate;
        private String lastTime;

        /**
         * versionType selects one of the three version-row states, 0 to 2, and progressValue is
         * shown only in state 2. A new ItemInfo starts with both fields at 0.
         */
        private int versionType;
        private int progressValue;

        public boolean isShowRed() {
            return isShowRed;
        }

        public void setShowRed(boolean showRed) {
            isShowRed = showRed;
        }

        public int getImgId() {
            return imgId;
        }

        public void setImgId(int imgId) {
            this.imgId = imgId;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getValue() {
            return value;
        }

        public void setValue(String value) {
            this.value = value;
        }

        public PersonCenterFragment02.KeyType getKeyType() {
            return keyType;
        }

        public void setKeyType(PersonCenterFragment02.KeyType keyType) {
            this.keyType = keyType;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public String getImgUrl() {
            return imgUrl;
        }

        public void setImgUrl(String imgUrl) {
            this.imgUrl = imgUrl;
        }

        public String getLastDate() {
            return lastDate;
        }

        public void setLastDate(String lastDate) {
            this.lastDate = lastDate;
        }

        public String getLastTime() {
            return lastTime;
        }

        public void setLastTime(String lastTime) {
            this.lastTime = lastTime;
        }

        public int getVersionType() {
            return versionType;
        }

        public void setVersionType(int versionType) {
            this.versionType = versionType;
        }

        public int getProgressValue() {
            return progressValue;
        }

        public void setProgressValue(int progressValue) {
            this.progressValue = progressValue;
        }

        public boolean isShowDivider() {
            return showDivider;
        }

        public void setShowDivider(boolean showDivider) {
            this.showDivider = showDivider;
        }
    }

    /**
     * In right-to-left locales, the default style rotates the info arrow by 180 degrees, while the
     * alternate style sets its rotation to 0. The arrow is looked up with findViewById instead of
     * a ButterKnife binding.
     */
    public class ItemInfoHolder extends RecyclerView.ViewHolder {

        @BindView(R2.id.person_thumb_sv)
        MultiShapeView mThumbSv;
        @BindView(R2.id.person_info_tv)
        TextView mUserNameTv;
        @BindView(R2.id.last_date_tv)
        TextView mLastDateTv;
        @BindView(R2.id.user_information_tv)
        TextView mUserInformationTv;
        @BindView(R2.id.person_info_ll)
        LinearLayout mPersonInfoLl;

        public ItemInfoHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
            if (mDirection == View.LAYOUT_DIRECTION_RTL) {
                if (!isDifferentStyle) {
                    view.findViewById(R.id.user_arrow_iv).setRotation(180);
                } else {
                    view.findViewById(R.id.user_arrow_iv).setRotation(0);
                }
            }
        }

        /**
         * A tap anywhere on the info block reports TypeInfo and an empty title, whatever keyType
         * the row's ItemInfo holds.
         */
        @OnClick(R2.id.person_info_ll)
        void onClickPersonInfo(View v) {
            if (mOnClickPersonItemListener != null)
                mOnClickPersonItemListener.onClickItem(v, getAdapterPosition(), PersonCenterFragment02.KeyType.TypeInfo, "");
        }

    }

    /**
     * Four tiles, each with its own click handler. Each handler sends a fixed KeyType and a label
     * built from the same string resources the bind shows, so the listener can tell tiles apart
     * without reading ItemInfo.
     */
    public class ItemHorizontalHolder extends RecyclerView.ViewHolder {
        @BindView(R2.id.resource_tv)
        TextView mResourceTv;
        @BindView(R2.id.cloud_tv)
        TextView mCloudTv;
        @BindView(R2.id.alert_tv)
        TextView mAlertTv;
        @BindView(R2.id.cloud_ll)
        LinearLayout mCloudLl;
        @BindView(R2.id.cloud_line_v)
        View mCloudLineView;
        @BindView(R2.id.record_tv)
        TextView mRecordTv;
        @BindView(R2.id.record_ll)
        LinearLayout mRecordLl;

        public ItemHorizontalHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }

        @OnClick(R2.id.resource_ll)
        void onClickLocalSource(View v) {
            if (mOnClickPersonItemListener != null)
                mOnClickPersonItemListener.onClickItem(v, getAdapterPosition(),
                        PersonCenterFragment02.KeyType.TypeResource
                        , context.getResources().getString(SrcStringManager.SRC_photos) + "/" + context.getResources().getString(SrcStringManager.SRC_record));
        }

        @OnClick(R2.id.cloud_ll)
        void onClickCloudStore(View v) {
            if (mOnClickPersonItemListener != null)
                mOnClickPersonItemListener.onClickItem(v, getAdapterPosition(),
                        PersonCenterFragment02.KeyType.TypeCloud
                        , context.getResources().getString(SrcStringManager.SRC_my_store));

        }

        @OnClick(R2.id.alert_ll)
        void onClickAlertMessage(View v) {
            if (mOnClickPersonItemListener != null)
                mOnClickPersonItemListener.onClickItem(v, getAdapterPosition(),
                        PersonCenterFragment02.KeyType.TypeMessage
                        , context.getResources().getString(SrcStringManager.SRC_alarmMessage));
        }

        @OnClick(R2.id.record_ll)
        void onClickRecord(View v) {
            if (mOnClickPersonItemListener != null)
                mOnClickPersonItemListener.onClickItem(v, getAdapterPosition(),
                        PersonCenterFragment02.KeyType.TypeRecord
                        , context.getResources().getString(SrcStringManager.SRC_person_Backup_video));
        }
    }

    public class ItemVerticalHolder extends RecyclerView.ViewHolder {
        @BindView(R2.id.item_iv)
        ImageView mItemIv;
        @BindView(R2.id.item_tv)
        TextView mItemTv;
        @BindView(R2.id.red_tv)
        TextView red_tv;
        @BindView(R2.id.item_v)
        View mItemV;
        @BindView(R2.id.person_item_ll)
        LinearLayout mPersonItemLl;

        /**
         * Rotates the trailing arrow by 180 degrees in right-to-left locales so it still points
         * toward the text's end.
         */
        public ItemVerticalHolder(View v) {
            super(v);
            ButterKnife.bind(this, v);
            if (mDirection == View.LAYOUT_DIRECTION_RTL){
                v.findViewById(R.id.person_arrow_iv).setRotation(180);
            }
        }

        /**
         * Reads keyType and title from the row at the holder's current adapter position, so the
         * value is correct even after addCloudItem has shifted rows.
         */
        @OnClick({R2.id.person_item_ll})
        void onClickItem(View v) {
            if (mOnClickPersonItemListener != null) {
                int adapterPosition = getAdapterPosition();
                mOnClickPersonItemListener.onClickItem(v, adapterPosition, mItemList.get(adapterPosition).getKeyType(),mItemList.get(adapterPosition).getTitle());
            }
        }
    }

    /**
     * Same bindings, RTL arrow rotation and click behavior as ItemVerticalHolder. Only the
     * inflated layout differs.
     */
    public class ItemSystemMessageHolder extends RecyclerView.ViewHolder {
        @BindView(R2.id.item_iv)
        ImageView mItemIv;
        @BindView(R2.id.item_tv)
        TextView mItemTv;
        @BindView(R2.id.red_tv)
        TextView red_tv;
        @BindView(R2.id.item_v)
        View mItemV;
        @BindView(R2.id.person_item_ll)
        LinearLayout mPersonItemLl;

        public ItemSystemMessageHolder(View v) {
            super(v);
            ButterKnife.bind(this, v);
            if (mDirection == View.LAYOUT_DIRECTION_RTL){
                v.findViewById(R.id.person_arrow_iv).setRotation(180);
            }
        }

        @OnClick({R2.id.person_item_ll})
        void onClickItem(View v) {
            if (mOnClickPersonItemListener != null) {
                int adapterPosition = getAdapterPosition();
                mOnClickPersonItemListener.onClickItem(v, adapterPosition, mItemList.get(adapterPosition).getKeyType(),mItemList.get(adapterPosition).getTitle());
            }
        }
    }

    public class ItemVersionHolder extends RecyclerView.ViewHolder {

        @BindView(R2.id.item_iv)
        ImageView mItemIv;
        @BindView(R2.id.version_text_tv)
        TextView mVersionTextTv;
        @BindView(R2.id.version_tv)
        TextView mVersionTv;
        @BindView(R2.id.red_dot_iv)
        ImageView mRedDotIv;
        @BindView(R2.id.arror_iv)
        ImageView mArrorIv;
        @BindView(R2.id.cancel_fl)
        FrameLayout mCancelFl;
        @BindView(R2.id.progress_bar)
        HorizontalProgressBar mProgressBar;

        /**
         * Only the arrow is mirrored in right-to-left locales. In the default style, the full bind
         * later sets its visibility, and the rotation stays in effect.
         */
        public ItemVersionHolder(View v) {
            super(v);
            ButterKnife.bind(this, v);
            if (mDirection == View.LAYOUT_DIRECTION_RTL){
                mArrorIv.setRotation(180);
            }
        }

        /**
         * The row tap and the cancel button below both report the row's keyType with an empty
         * title. The listener can tell them apart only by the view it receives.
         */
        @OnClick({R2.id.version_ll})
        void onClickVersion(View v) {
            if (mOnClickPersonItemListener != null) {
                int adapterPosition = getAdapterPosition();
                mOnClickPersonItemListener.onClickItem(v, adapterPosition, mItemList.get(adapterPosition).getKeyType(),"");
            }
        }

        @OnClick({R2.id.cancel_fl})
        void onClickCancel(View v) {
            if (mOnClickPersonItemListener != null) {
                int adapterPosition = getAdapterPosition();
                mOnClickPersonItemListener.onClickItem(v, adapterPosition, mItemList.get(adapterPosition).getKeyType(),"");
            }
        }
    }

    /**
     * Returns the index of the first row whose keyType matches. For TypeInfo it also accepts the
     * first TYPE_PERSON_INFO row, because addInfoItem never sets a keyType. Example: for rows
     * [info, horizontal, click(K)], TypeInfo gives 0 through the type match, K gives 2, and a key
     * that is not present gives -1. An empty list also gives -1.
     */
    public int getItemPositionByKeyType(PersonCenterFragment02.KeyType keyType) {
        if (mItemList != null && !mItemList.isEmpty()) {
            int type = -1;
            if (keyType == PersonCenterFragment02.KeyType.TypeInfo) {
                type = TYPE_PERSON_INFO;
            }
            int size = mItemList.size();
            for (int i = 0; i < size; i++) {
                ItemInfo itemInfo = mItemList.get(i);
                if (itemInfo != null) {
                    if (itemInfo.getKeyType() == keyType) {
                        return i;
                    } else if (type != -1 && itemInfo.getType() == type) {
                        return i;
                    }
                }
            }
        }

        return -1;
    }

    /**
     * pos is the holder's adapter position at the moment of the tap. itemTitle is the row title, a
     * tile label, or "" for info and version rows.
     */
    public interface OnClickPersonItemListener {
        void onClickItem(View view, int pos, PersonCenterFragment02.KeyType keyType,String itemTitle);
    }

}
