/*
 * Backs a RecyclerView menu with four row kinds: a user header, one row of four fixed shortcut
 * entries, plain icon-and-title entries, and version rows that show a red dot or a progress bar
 * with a cancel button. The add methods append ItemInfo records to mItemList in display order and
 * keep references to the header, shortcut and version records. The set methods change those
 * records and call notifyItemChanged with a string payload so only that row is rebound. Each bind
 * rereads two display flags from JAODMManager, and each holder forwards taps to one
 * OnClickPersonItemListener.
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
import com.bravora.modulemain.fragment.LeftMenuFragment.KeyType;
import com.bravora.modulesrc.SrcStringManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * The raw RecyclerView.Adapter type is used, so the bind methods cast each holder to its concrete
 * class. The cast is chosen by the row's stored type, which matches the holder that
 * onCreateViewHolder built for the same value from getItemViewType.
 */
public class LeftMenuItemRecyclerAdapter extends RecyclerView.Adapter{

    /**
     * Row kinds. Each ItemInfo stores one of these in its type field, getItemViewType returns it,
     * and onCreateViewHolder and both bind methods switch on it.
     */
    public static final int TYPE_PERSON_INFO = 0;
    public static final int TYPE_CLICK_ITEM_HORIZON = 1;
    public static final int TYPE_CLICK_ITEM_VERTICAL = 2;
    public static final int TYPE_VERSION_UPDATE = 3;

    /**
     * Payload tags passed to notifyItemChanged. Only KEY_CLOUD is compared in the partial bind;
     * the others just make the payload list non-empty, so the partial path runs instead of a full
     * rebind.
     */
    private static final String KEY_USER_INFO = "userInfo";
    private static final String KEY_CLOUD = "enableCloudStore";
    private static final String KEY_VERSION = "version";
    private static final String KEY_TRIAL_VERSION = "trial_version";
    private static final String KEY_BIT_32_VERSION = "bit_32_version";
    /**
     * Both flags are static, so every adapter instance shares them. Both are overwritten from
     * JAODMManager at the start of each bind, so their initial true values only last until the
     * first bind.
     */
    private static boolean isSupportHistoryDate = true;
    private static boolean isSupportHserHeaderImage = true;
    /**
     * Layout direction of the default locale, captured once per adapter by the initializer below.
     * The holders compare it with View.LAYOUT_DIRECTION_RTL to rotate their arrow icons, so a
     * locale change after construction is only picked up by a new adapter.
     */
    private final int mDirection;
    /**
     * Rows in display order. The positions used by the notify calls, getItemViewType and the click
     * handlers are indexes into this list.
     */
    private List<ItemInfo> mItemList;
    private Context context;
    private OnClickPersonItemListener mOnClickPersonItemListener;
    private JAODMManager mOdmManager;
    private boolean mIsLogined;

    {
        mDirection = TextUtilsCompat.getLayoutDirectionFromLocale(Locale.getDefault());
    }

    public LeftMenuItemRecyclerAdapter(Context context) {
        this.context = context;
        mItemList = new ArrayList<>();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        switch (viewType) {
            case TYPE_PERSON_INFO:
                holder = new ItemInfoHolder(LayoutInflater.from(context).inflate(R.layout.main_item_person_v2_info, parent, false));
                break;
            case TYPE_CLICK_ITEM_HORIZON:
                holder = new ItemHorizontalHolder(LayoutInflater.from(context).inflate(R.layout.main_item_person_horizontal, parent, false));
                break;
            case TYPE_CLICK_ITEM_VERTICAL:
                holder = new ItemVerticalHolder(LayoutInflater.from(context).inflate(R.layout.main_item_person_vertical, parent, false));
                break;

            case TYPE_VERSION_UPDATE:
                holder = new ItemVersionHolder(LayoutInflater.from(context).inflate(R.layout.main_item_person_update, parent, false));
                break;
            default:
                holder = new ItemVerticalHolder(LayoutInflater.from(context).inflate(R.layout.main_item_person_vertical, parent, false));
                break;
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The singleton is read on every bind, so it must already be set; a null manager or a null
        // getJaMe() result throws here before any view is touched. Because the flags are reread
        // here, a change to either one shows up on the next bind without rebuilding the adapter.
        mOdmManager = JAODMManager.mJAODMManager;
        isSupportHistoryDate = mOdmManager.getJaMe().isHistoryDateEnable();
        isSupportHserHeaderImage = mOdmManager.getJaMe().isHserHeaderImageEnable();

        ItemInfo item = mItemList.get(position);
        int type = item.getType();
        switch (type) {
            case TYPE_PERSON_INFO:
                ItemInfoHolder itemInfoHolder = (ItemInfoHolder) holder;
                Log.d("personOdm", "onBindViewHolder: -->" + item.getImgUrl());
                // With header images enabled, a non-empty URL wins over the resource id. Glide
                // loads it as a bitmap asynchronously, and the SimpleTarget sets it on the
                // MultiShapeView once it is ready. An empty or null URL falls back to imgId.
                if (isSupportHserHeaderImage) {
                    if (!TextUtils.isEmpty(item.getImgUrl())) {
                        Glide.with(context).load(item.getImgUrl()).asBitmap().into(new SimpleTarget<Bitmap>() {
                            @Override
                            public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                                itemInfoHolder.mThumbSv.setImageBitmap(resource);
                            }
                        });
                    } else {
                        itemInfoHolder.mThumbSv.setImageResource(item.getImgId());
                        Log.d("personOdm", "onBindViewHolder all: -->" + item.getImgId());
                    }
                } else {
                    itemInfoHolder.mThumbSv.setImageResource(item.getImgId());
                }
                itemInfoHolder.mUserNameTv.setText(item.getTitle());

                itemInfoHolder.mLastDateTv.setText(item.getLastDate());
                itemInfoHolder.mLastTimeTv.setText(item.getLastTime());
                // INVISIBLE rather than GONE keeps the space of both text views, so the header
                // keeps the same size whether or not the history date is shown.
                if (isSupportHistoryDate) {
                    itemInfoHolder.mLastDateTv.setVisibility(View.VISIBLE);
                    itemInfoHolder.mLastTimeTv.setVisibility(View.VISIBLE);
                } else {
                    itemInfoHolder.mLastDateTv.setVisibility(View.INVISIBLE);
                    itemInfoHolder.mLastTimeTv.setVisibility(View.INVISIBLE);
                }
                break;
            case TYPE_CLICK_ITEM_HORIZON:
                ItemHorizontalHolder horizontalHolder = (ItemHorizontalHolder) holder;
                // This row takes its four labels from string resources, not from ItemInfo. The
                // click handlers in ItemHorizontalHolder send the same strings to the listener.
                horizontalHolder.mResourceTv.setText(context.getResources().getString(SrcStringManager.SRC_photos) + "/" + context.getResources().getString(SrcStringManager.SRC_record));
                horizontalHolder.mCloudTv.setText(context.getResources().getString(SrcStringManager.SRC_my_store));
                horizontalHolder.mAlertTv.setText(context.getResources().getString(SrcStringManager.SRC_alarmMessage));
                horizontalHolder.mRecordTv.setText(context.getResources().getString(SrcStringManager.SRC_person_Backup_video));
                // HabitCache is read at bind time. After the cloud setting changes,
                // setEnableCloudStore or a rebind is what makes the entry and its divider appear
                // or vanish.
                if (HabitCache.enableCloudStore()) {
                    horizontalHolder.mCloudLl.setVisibility(View.VISIBLE);
                    horizontalHolder.mCloudLineView.setVisibility(View.VISIBLE);
                } else {
                    horizontalHolder.mCloudLl.setVisibility(View.GONE);
                    horizontalHolder.mCloudLineView.setVisibility(View.GONE);
                }
                break;
            case TYPE_CLICK_ITEM_VERTICAL:
                ItemVerticalHolder verticalHolder = (ItemVerticalHolder) holder;
                // Vertical rows are filled entirely from the record made by addClickItem or
                // addCloudItem. showDivider toggles the separator view under the entry.
                verticalHolder.mItemIv.setImageResource(item.getImgId());
                verticalHolder.mItemTv.setText(item.getTitle());
                verticalHolder.mItemV.setVisibility(item.isShowDivider() ? View.VISIBLE : View.GONE);
                break;
            case TYPE_VERSION_UPDATE:
                ItemVersionHolder versionHolder = (ItemVersionHolder) holder;
                versionHolder.mItemIv.setImageResource(item.getImgId());
                // Three states are drawn. State 0 shows the arrow with title and value in separate
                // views, 1 adds the red dot and joins title and value in one view, and 2 swaps the
                // arrow for the cancel button and progress bar. Any other value sets nothing, so a
                // recycled holder keeps the views of the row it last showed. Example: title
                // Version, value 2.1 and state 1 give the text Version 2.1 with an empty second
                // view.
                if (item.getVersionType() == 0) {
                    versionHolder.mArrorIv.setVisibility(View.VISIBLE);
                    versionHolder.mCancelFl.setVisibility(View.GONE);
                    versionHolder.mProgressBar.setVisibility(View.GONE);
                    versionHolder.mRedDotIv.setVisibility(View.GONE);
                    versionHolder.mVersionTextTv.setText(item.getTitle());
                    versionHolder.mVersionTv.setText(item.getValue());
                } else if (item.getVersionType() == 1) {
                    versionHolder.mArrorIv.setVisibility(View.VISIBLE);
                    versionHolder.mCancelFl.setVisibility(View.GONE);
                    versionHolder.mProgressBar.setVisibility(View.GONE);
                    versionHolder.mRedDotIv.setVisibility(View.VISIBLE);
                    versionHolder.mVersionTextTv.setText(item.getTitle() + " " + item.getValue());
                    versionHolder.mVersionTv.setText("");
                } else if (item.getVersionType() == 2) {
                    versionHolder.mArrorIv.setVisibility(View.GONE);
                    versionHolder.mCancelFl.setVisibility(View.VISIBLE);
                    versionHolder.mProgressBar.setVisibility(View.VISIBLE);
                    versionHolder.mRedDotIv.setVisibility(View.GONE);
                    versionHolder.mVersionTextTv.setText(item.getTitle() + " " + item.getValue());
                    versionHolder.mVersionTv.setText("");
                    // A full bind restores the progress stored in the row. The partial bind also
                    // applies it, when setVersionInfo and the other setters raise a payload.
                    versionHolder.mProgressBar.setProgressValue(item.getProgressValue());
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, List payloads) {
        // The flags are refreshed here as well because the partial path never enters the
        // two-argument method. On the full path the same values are read again there.
        mOdmManager = JAODMManager.mJAODMManager;
        isSupportHistoryDate = mOdmManager.getJaMe().isHistoryDateEnable();
        isSupportHserHeaderImage = mOdmManager.getJaMe().isHserHeaderImageEnable();
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position);
        } else {
            // Vertical rows have no case here, so a payload aimed at one would leave it unchanged.
            // None of the set methods sends a payload to such a row.
            int type = mItemList.get(position).getType();
            switch (type) {
                case TYPE_PERSON_INFO:
                    Log.d("", "onBindViewHolder: ");
                    ItemInfoHolder infoHolder = (ItemInfoHolder) holder;
                    ItemInfo item = mItemList.get(position);
                    // This uses the same image rule as the full bind. The int overload of
                    // setUserInfo leaves imgUrl untouched, so a URL set earlier by the String
                    // overload still takes priority while header images are enabled.
                    if (isSupportHserHeaderImage) {
                        if (!TextUtils.isEmpty(item.getImgUrl())) {
                            Glide.with(context).load(item.getImgUrl()).asBitmap().into(new SimpleTarget<Bitmap>() {
                                @Override
                                public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                                    infoHolder.mThumbSv.setImageBitmap(resource);
                                }
                            });
                        } else {
                            infoHolder.mThumbSv.setImageResource(item.getImgId());
                            Log.d("personOdm", "onBindViewHolder: -->" + item.getImgId());
                        }
                    } else {
                        infoHolder.mThumbSv.setImageResource(item.getImgId());
                    }

                    infoHolder.mUserNameTv.setText(item.getTitle());
                    infoHolder.mLastDateTv.setText(item.getLastDate());
                    infoHolder.mLastTimeTv.setText(item.getLastTime());
                    if (isSupportHistoryDate) {
                        infoHolder.mLastDateTv.setVisibility(View.VISIBLE);
                        infoHolder.mLastTimeTv.setVisibility(View.VISIBLE);
                    } else {
                        infoHolder.mLastDateTv.setVisibility(View.INVISIBLE);
                        infoHolder.mLastTimeTv.setVisibility(View.INVISIBLE);
                    }
                    break;
                case TYPE_CLICK_ITEM_HORIZON:
                    ItemHorizontalHolder horizontalHolder = (ItemHorizontalHolder) holder;
                    // Only the first entry of the payload list is compared with KEY_CLOUD.
                    // setEnableCloudStore is the one method that sends a payload to this row.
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
                case TYPE_VERSION_UPDATE:
                    // The payload value is not inspected. KEY_VERSION, KEY_TRIAL_VERSION and
                    // KEY_BIT_32_VERSION all lead to the same redraw from the record's versionType
                    // and progressValue, matching the full bind.
                    ItemVersionHolder versionHolder = (ItemVersionHolder) holder;
                    ItemInfo infoItem = mItemList.get(position);
                    if (infoItem.getVersionType() == 0) {
                        versionHolder.mArrorIv.setVisibility(View.VISIBLE);
                        versionHolder.mCancelFl.setVisibility(View.GONE);
                        versionHolder.mProgressBar.setVisibility(View.GONE);
                        versionHolder.mRedDotIv.setVisibility(View.GONE);
                        versionHolder.mVersionTextTv.setText(infoItem.getTitle());
                        versionHolder.mVersionTv.setText(infoItem.getValue());
                    } else if (infoItem.getVersionType() == 1) {
                        versionHolder.mArrorIv.setVisibility(View.VISIBLE);
                        versionHolder.mCancelFl.setVisibility(View.GONE);
                        versionHolder.mProgressBar.setVisibility(View.GONE);
                        versionHolder.mRedDotIv.setVisibility(View.VISIBLE);
                        versionHolder.mVersionTextTv.setText(infoItem.getTitle() + " " + infoItem.getValue());
                        versionHolder.mVersionTv.setText("");
                    } else if (infoItem.getVersionType() == 2) {
                        versionHolder.mArrorIv.setVisibility(View.GONE);
                        versionHolder.mCancelFl.setVisibility(View.VISIBLE);
                        versionHolder.mProgressBar.setVisibility(View.VISIBLE);
                        versionHolder.mRedDotIv.setVisibility(View.GONE);
                        versionHolder.mVersionTextTv.setText(infoItem.getTitle() + " " + infoItem.getValue());
                        versionHolder.mVersionTv.setText("");
                        versionHolder.mProgressBar.setProgressValue(infoItem.getProgressValue());
                    }
                    break;
            }
        }
    }


    @Override
    public int getItemCount() {
        return mItemList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The stored type doubles as the view type, so rows of one kind share recycled holders.
        return mItemList.get(position).getType();
    }

    /**
     * Appends the header row and keeps its record so setUserInfo can update it. The record has no
     * title, image or dates until setUserInfo is called. Calling this again points mUserItemInfo
     * at the new row and leaves the old one in the list, where it is no longer updated.
     */
    public void addInfoItem() {
        mUserItemInfo = new ItemInfo();
        mUserItemInfo.setType(TYPE_PERSON_INFO);
        mItemList.add(mUserItemInfo);
        notifyItemInserted(mItemList.size() - 1);
    }

    /**
     * Appends the shortcut row. Its record carries only the type, since the labels come from
     * resources, and the kept reference is what setEnableCloudStore looks up.
     */
    public void addHorizontalItem() {
        mHorizontalItemInfo = new ItemInfo();
        mHorizontalItemInfo.setType(TYPE_CLICK_ITEM_HORIZON);
        mItemList.add(mHorizontalItemInfo);
        notifyItemInserted(mItemList.size() - 1);
    }

    /**
     * Appends a plain entry whose KeyType and title are what ItemVerticalHolder reports when it is
     * tapped. Example: after addInfoItem and addHorizontalItem, the first call lands at position 2
     * and notifyItemInserted(2) animates it in.
     */
    public void addClickItem(int imgId, KeyType key, String title, boolean isShowDivider) {
        ItemInfo item = new ItemInfo();
        item.setImgId(imgId);
        item.setKeyType(key);
        item.setTitle(title);
        item.setShowDivider(isShowDivider);
        item.setType(TYPE_CLICK_ITEM_VERTICAL);
        mItemList.add(item);
        notifyItemInserted(mItemList.size() - 1);
    }

    /**
     * Shorthand for an entry without a divider.
     */
    public void addClickItem(int imgId, KeyType key, String title) {
        addClickItem(imgId, key, title, false);
    }

    /**
     * Unlike addClickItem, this inserts the entry at index 1, so every later row shifts down by
     * one, and it refreshes the whole list instead of one insertion. With the header at 0, the new
     * entry sits between it and whatever was at 1. The list must already hold at least one row, or
     * add(1, ...) throws IndexOutOfBoundsException.
     */
    public void addCloudItem(int imgId, KeyType key, String title, boolean isShowDivider) {
        ItemInfo item = new ItemInfo();
        item.setImgId(imgId);
        item.setKeyType(key);
        item.setTitle(title);
        item.setShowDivider(isShowDivider);
        item.setType(TYPE_CLICK_ITEM_VERTICAL);
        mItemList.add(1, item);
        notifyDataSetChanged();
    }


    /**
     * References to the rows the set methods update. They are found again with indexOf, so
     * positions stay right even after addCloudItem shifts the list. Each one is null until its add
     * method runs, and its set method does nothing while it is null.
     */
    private ItemInfo mUserItemInfo;
    private ItemInfo mHorizontalItemInfo;
    private ItemInfo mVersionItemInfo;
    private ItemInfo mTrialVersionItemInfo;
    private ItemInfo mBit32VersionItemInfo;

    //添加version item
    public void addUpdateItem(int imgId, KeyType key, String title, String value) {
        // Version rows start in state 0, showing the title and value side by side with the arrow.
        // setVersionInfo later moves this row to state 1 or 2.
        mVersionItemInfo = new ItemInfo();
        mVersionItemInfo.setImgId(imgId);
        mVersionItemInfo.setKeyType(key);
        mVersionItemInfo.setTitle(title);
        mVersionItemInfo.setValue(value);
        mVersionItemInfo.setType(TYPE_VERSION_UPDATE);
        mVersionItemInfo.setVersionType(0);
        mItemList.add(mVersionItemInfo);
        notifyItemInserted(mItemList.size() - 1);
    }

    //添加trial version item
    public void addTrialItem(int imgId, KeyType key, String title, String value) {
        // Uses the same row layout as the main version row but keeps its own field, so
        // setTrialVersionInfo changes only this record.
        mTrialVersionItemInfo = new ItemInfo();
        mTrialVersionItemInfo.setImgId(imgId);
        mTrialVersionItemInfo.setKeyType(key);
        mTrialVersionItemInfo.setTitle(title);
        mTrialVersionItemInfo.setValue(value);
        mTrialVersionItemInfo.setType(TYPE_VERSION_UPDATE);
        mTrialVersionItemInfo.setVersionType(0);
        mItemList.add(mTrialVersionItemInfo);
        notifyItemInserted(mItemList.size() - 1);
    }

    //添加32位应用版本item
    public void addBit32VersionItem(int imgId, KeyType key, String title, String value) {
        // A third independent version row, driven by setBit32VersionInfo.
        mBit32VersionItemInfo = new ItemInfo();
        mBit32VersionItemInfo.setImgId(imgId);
        mBit32VersionItemInfo.setKeyType(key);
        mBit32VersionItemInfo.setTitle(title);
        mBit32VersionItemInfo.setValue(value);
        mBit32VersionItemInfo.setType(TYPE_VERSION_UPDATE);
        mBit32VersionItemInfo.setVersionType(0);
        mItemList.add(mBit32VersionItemInfo);
        notifyItemInserted(mItemList.size() - 1);
    }


    /**
     * Updates the header record in place and asks for a partial rebind of its position. This
     * overload changes imgId but leaves imgUrl as it was, so the picture only changes when no URL
     * is stored or header images are disabled.
     */
    public void setUserInfo(String name, int imgId, String lastDate, String lastTime) {
        if (mUserItemInfo != null) {
            mUserItemInfo.setTitle(name);
            mUserItemInfo.setImgId(imgId);
            Log.d("personOdm", "setUserInfo: userThumb-->" + imgId);
            mUserItemInfo.setLastDate(lastDate);
            mUserItemInfo.setLastTime(lastTime);
            notifyItemChanged(mItemList.indexOf(mUserItemInfo), KEY_USER_INFO);
        }
    }
    /**
     * Stores the URL without touching imgId, which stays as the fallback image if the URL is empty
     * or header images are disabled.
     */
    public void setUserInfo(String name, String imgUrl, String lastDate, String lastTime) {
        if (mUserItemInfo != null) {
            mUserItemInfo.setTitle(name);
            mUserItemInfo.setImgUrl(imgUrl);
            mUserItemInfo.setLastDate(lastDate);
            mUserItemInfo.setLastTime(lastTime);
            notifyItemChanged(mItemList.indexOf(mUserItemInfo), KEY_USER_INFO);
        }
    }

    /**
     * Changes no data. It only tells the shortcut row to reread HabitCache through the KEY_CLOUD
     * branch of the partial bind.
     */
    public void setEnableCloudStore() {
        if (mHorizontalItemInfo != null) {
            notifyItemChanged(mItemList.indexOf(mHorizontalItemInfo), KEY_CLOUD);
        }
    }

    /**
     * true selects the red-dot state and false the progress state. Example: setVersionInfo(false,
     * 40) stores state 2 and progress 40, and the partial bind shows the bar at 40 with the title
     * and value joined in one text view. The progress is stored in both cases but only drawn in
     * state 2.
     */
    public void setVersionInfo(boolean isUpdate, int progress) {
        Log.d("personOdm", "setVersionInfo: mVersionItemInfo == null-->" + (mVersionItemInfo == null));
        if (mVersionItemInfo != null) {
            // 1: update available, 2: downloading
            int versionType = isUpdate ? 1 : 2;
            mVersionItemInfo.setVersionType(versionType);
            mVersionItemInfo.setProgressValue(progress);
            Log.d("personOdm", "setVersionInfo: version refresh-->" + mItemList.indexOf(mVersionItemInfo));
            notifyItemChanged(mItemList.indexOf(mVersionItemInfo), KEY_VERSION);
        }
    }

    //设置trial version接口
    public void setTrialVersionInfo(boolean isUpdate, int progress) {
        if (mTrialVersionItemInfo != null) {
            // Unlike setVersionInfo, true returns this row to state 0 instead of 1, so a trial row
            // never shows the red dot; false shows the given progress in state 2.
            int versionType = isUpdate ? 0 : 2;
            mTrialVersionItemInfo.setVersionType(versionType);
            mTrialVersionItemInfo.setProgressValue(progress);
            notifyItemChanged(mItemList.indexOf(mTrialVersionItemInfo), KEY_TRIAL_VERSION);
        }
    }

    //设置32位应用版本接口
    public void setBit32VersionInfo(boolean isUpdate, int progress) {
        if (mBit32VersionItemInfo != null) {
            // Same mapping as the trial row: true goes back to state 0, and false goes to the
            // progress state with the given value.
            int versionType = isUpdate ? 0 : 2;
            mBit32VersionItemInfo.setVersionType(versionType);
            mBit32VersionItemInfo.setProgressValue(progress);
            notifyItemChanged(mItemList.indexOf(mBit32VersionItemInfo), KEY_BIT_32_VERSION);
        }
    }

    /**
     * Only one listener is held. A later call replaces it, and null turns off every click
     * callback.
     */
    public void setOnClickPersonItemListener(OnClickPersonItemListener listener) {
        mOnClickPersonItemListener = listener;
    }

    /**
     * Finds a row by KeyType with a linear scan and returns its position, or -1 when none matches.
     * TypeInfo also matches the header by its row type, since addInfoItem never sets a key on that
     * record. Example: with the header at 0, a TypeInfo call finds a null key there, then matches
     * type 0 and returns 0. Shortcut keys such as TypeCloud only match a vertical entry added with
     * that key, because the shortcut record carries none.
     */
    public int getItemPositionByKeyType(KeyType keyType) {
        int needType = -1;
        if (mItemList == null || mItemList.isEmpty()) {
            return -1;
        }
        if (keyType == KeyType.TypeInfo) {
            needType = TYPE_PERSON_INFO;
        }
        int size = mItemList.size();
        for (int i = 0; i < size; i++) {
            ItemInfo info = mItemList.get(i);
            if (null == info) {
                continue;
            }
            // Both tests run on each row in order, so the first row that passes either one is
            // returned.
            if (info.getKeyType() == keyType) {
                return i;
            }
            if (needType != -1 && info.getType() == needType) {
                return i;
            }
        }
        return -1;

    }


    /**
     * Mutable record behind one row, and which fields matter depends on type. Header rows use
     * title, imgId, imgUrl and the two date strings; vertical rows use imgId, title, keyType and
     * showDivider; version rows add value, versionType and progressValue.
     */
    private class ItemInfo{
        private int imgId;
        private String title;
        private String value;
        private String imgUrl;
        private KeyType keyType;
        private String lastDate;
        private String lastTime;
        private int type;
        // 0: up to date, 1: update available, 2: downloading
        private int versionType;
        /**
         * Passed to HorizontalProgressBar.setProgressValue as stored. The setter keeps whatever
         * value it is given.
         */
        private int progressValue;
        private boolean showDivider = false;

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

        public KeyType getKeyType() {
            return keyType;
        }

        public void setKeyType(KeyType keyType) {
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

    public class ItemInfoHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.person_info_ll)
        LinearLayout mPersonInfoLl;
        @BindView(R.id.user_last_date_tv)
        TextView mLastDateTv;
        @BindView(R.id.user_thumb_sv)
        MultiShapeView mThumbSv;
        @BindView(R.id.user_last_time_tv)
        TextView mLastTimeTv;

        @BindView(R.id.user_name_tv)
        TextView mUserNameTv;

        public ItemInfoHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // Under RTL the header arrow's rotation is set to 0, while the vertical and version
            // holders rotate theirs to 180. Under LTR every arrow keeps the rotation its layout
            // defines.
            if (mDirection == View.LAYOUT_DIRECTION_RTL) {
                itemView.findViewById(R.id.user_arrow_iv).setRotation(0);
            }
        }

        /**
         * Reports TypeInfo with an empty title whatever the record holds.
         */
        @OnClick(R.id.person_info_ll)
        void onClickPersonInfo(View view) {
            if (mOnClickPersonItemListener != null) {
                mOnClickPersonItemListener.onClickItem(view, getAdapterPosition(), KeyType.TypeInfo, "");
            }
        }
    }

    public class ItemVerticalHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.person_item_ll)
        LinearLayout mPersonItemLl;
        @BindView(R.id.item_iv)
        ImageView mItemIv;
        @BindView(R.id.item_tv)
        TextView mItemTv;
        @BindView(R.id.item_v)
        View mItemV;

        public ItemVerticalHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            if (mDirection == View.LAYOUT_DIRECTION_RTL) {
                itemView.findViewById(R.id.person_arrow_iv).setRotation(180);
            }
        }

        /**
         * Reads the key and title of the tapped row at its current adapter position, so an entry
         * shifted by addCloudItem still reports its own data.
         */
        @OnClick(R.id.person_item_ll)
        void onClickItem(View view) {
            if (mOnClickPersonItemListener != null) {
                int position = getAdapterPosition();
                mOnClickPersonItemListener.onClickItem(view, position, mItemList.get(position).getKeyType(), mItemList.get(position).getTitle());
            }

        }
    }

    public class ItemHorizontalHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.resource_tv)
        TextView mResourceTv;
        @BindView(R.id.cloud_ll)
        LinearLayout mCloudLl;
        @BindView(R.id.alert_tv)
        TextView mAlertTv;
        @BindView(R.id.record_ll)
        LinearLayout mRecordLl;
        @BindView(R.id.record_tv)
        TextView mRecordTv;
        @BindView(R.id.cloud_tv)
        TextView mCloudTv;
        @BindView(R.id.cloud_line_view)
        View mCloudLineView;

        public ItemHorizontalHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        /**
         * Each shortcut handler reports a fixed KeyType and rebuilds the label from resources. The
         * position passed on is the shortcut row's own.
         */
        @OnClick(R.id.resource_ll)
        void onClickLocalSource(View v) {
            if (mOnClickPersonItemListener != null) {
                int position = getAdapterPosition();
                mOnClickPersonItemListener.onClickItem(v, position, KeyType.TypeResource, context.getResources().getString(SrcStringManager.SRC_photos) + "/" + context.getResources().getString(SrcStringManager.SRC_record));
            }
        }

        /**
         * Runs only while the cloud entry is visible, since a GONE view receives no taps.
         */
        @OnClick(R.id.cloud_ll)
        void onClickCloudStore(View v) {
            if (mOnClickPersonItemListener != null) {
                int position = getAdapterPosition();
                mOnClickPersonItemListener.onClickItem(v, position, KeyType.TypeCloud, context.getResources().getString(SrcStringManager.SRC_my_store));

            }
        }

        @OnClick(R.id.alert_ll)
        void onClickAlertMessage(View v) {
            if (mOnClickPersonItemListener != null) {
                int position = getAdapterPosition();
                mOnClickPersonItemListener.onClickItem(v, position, KeyType.TypeMessage, context.getResources().getString(SrcStringManager.SRC_alarmMessage));

            }
        }

        @OnClick(R.id.record_ll)
        void onClickRecord(View v) {
            if (mOnClickPersonItemListener != null) {
                int position = getAdapterPosition();
                mOnClickPersonItemListener.onClickItem(v, position, KeyType.TypeRecord, context.getResources().getString(SrcStringManager.SRC_person_Backup_video));

            }
        }
    }


    public class ItemVersionHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.item_iv)
        ImageView mItemIv;
        @BindView(R.id.version_text_tv)
        TextView mVersionTextTv;
        @BindView(R.id.version_tv)
        TextView mVersionTv;
        @BindView(R.id.arrow_iv)
        ImageView mArrorIv;
        @BindView(R.id.red_dot_iv)
        ImageView mRedDotIv;
        @BindView(R.id.cancel_fl)
        FrameLayout mCancelFl;
        @BindView(R.id.progress_bar)
        HorizontalProgressBar mProgressBar;


        public ItemVersionHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            if (mDirection == View.LAYOUT_DIRECTION_RTL) {
                mArrorIv.setRotation(180);
            }
        }

        /**
         * The whole row and the cancel button both report the row's KeyType with an empty title.
         * The listener gets the same arguments for either tap and can tell them apart only by the
         * View passed in.
         */
        @OnClick(R.id.item_ll)
        void onClickVersion(View v) {
            if (mOnClickPersonItemListener != null) {
                int position = getAdapterPosition();
                mOnClickPersonItemListener.onClickItem(v, position, mItemList.get(position).getKeyType(), "");

            }
        }

        /**
         * The cancel button is only visible in state 2, so this handler only fires while the
         * progress bar is shown.
         */
        @OnClick(R.id.cancel_fl)
        void onClickCancel(View view) {
            if (mOnClickPersonItemListener != null) {
                int position = getAdapterPosition();
                mOnClickPersonItemListener.onClickItem(view, position, mItemList.get(position).getKeyType(), "");
            }
        }
    }

    /**
     * One callback for every clickable part of the list. v is the tapped view, position the
     * adapter position, and key identifies the entry; title is the shown label, or an empty string
     * for the header and version rows.
     */
    public interface OnClickPersonItemListener {
        void onClickItem(View v, int position, KeyType key, String title);
    }
}
