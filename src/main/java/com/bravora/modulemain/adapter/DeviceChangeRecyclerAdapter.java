/*
 * Turns a list of DeviceInfo entries into a RecyclerView of device cards. setData filters the
 * list, may append an ad entry and a blank spacer, and stores the result in mDate, which every
 * later call reads. getItemViewType hands each entry's item type to onCreateViewHolder, which
 * picks a holder and layout. onBindViewHolder then fills that holder through per-type helpers that
 * load thumbnails with Glide and show online, offline, traffic and video-service states. The view
 * holders bind their views with ButterKnife and pass taps to the inherited mOnItemClickListener
 * with the adapter position and an operate code.
 */
package com.bravora.modulemain.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.CardView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.app.jagles.activity.utils.DisplayUtil;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.dalvafen.http.manager.ThumbManager;
import com.dalvafen.http.pojo.device.ThumbInfo;
import com.bravora.commonutils.helper.GlideRoundTransform;
import com.bravora.commonutils.odm.JAODMConfigInfo;
import com.bravora.commonutils.odm.JAODMManager;
import com.bravora.commonutils.pojo.CameraInfo;
import com.bravora.commonutils.pojo.DeviceGWItemInfo;
import com.bravora.commonutils.pojo.DeviceInfo;
import com.bravora.commonutils.pojo.RemoteInfo;
import com.bravora.commonutils.weight.JAImageView;
import com.bravora.modulemain.R;
import com.bravora.modulemain.R2;
import com.bravora.modulemain.helper.APIDataHelper;
import com.bravora.modulesrc.SrcStringManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter that keeps its own processed copy of the device list; mContext, mOnItemClickListener,
 * mShowDisableItem, the state colours and mOfflineDateFormat are inherited from
 * DeviceRecyclerAdapter.
 */
public class DeviceChangeRecyclerAdapter extends DeviceRecyclerAdapter {

    final private static String TAG = DeviceChangeRecyclerAdapter.class.getSimpleName();

    /**
     * Both constants are null, so haveHeaderView and haveFooterView always return false and no
     * position is ever treated as a header.
     */
    final private static View VIEW_HEADER = null;
    final private static View VIEW_FOOTER = null;

    /**
     * The processed list built by removeADDData. Positions given to getItemViewType,
     * onBindViewHolder and every click handler index into this list, not into the list the caller
     * handed to setData.
     */
    private List<DeviceInfo> mDate;
    /**
     * Kept only so ifGridLayoutManager can reach the layout manager; when it is null no span
     * lookup is installed.
     */
    private RecyclerView mRecyclerView;
    private boolean hasADD = false; //有无加号
    private boolean hasAD= false; //有无广告
    /**
     * Written by setLocalMode from the caller's local-mode state.
     */
    protected boolean mIsLocalMode;
    /**
     * The RecyclerView passed here should be the one this adapter is attached to, because its
     * layout manager is the one that ifGridLayoutManager gives a span lookup.
     */
    public DeviceChangeRecyclerAdapter(Context context, RecyclerView recyclerView) {
        super(context);
        mRecyclerView = recyclerView;

    }

    @Override
    public void setData(List<DeviceInfo> data) {
        // The caller's list is not kept: removeADDData builds a new list into mDate, and
        // notifyDataSetChanged then rebinds every visible row from that new list.
        removeADDData(data);
        notifyDataSetChanged();
    }

    /**
     * 去除多余的加号
     * @param data
     */
    private void removeADDData(List<DeviceInfo> data) {
        // A new list is built on each call, so the caller's list is never changed, and entries
        // skipped here never reach mDate.
        List<DeviceInfo> infoList = new ArrayList<>();
        hasADD = false;
        hasAD = false;
        // A null or empty input gives an empty mDate, never null, with both flags false, so no ad
        // or blank entry is added.
        if(data == null || data.size() <= 0) {
            mDate = infoList;
            return;
        }
        for(DeviceInfo info : data) {
            // The hasADD and hasAD flags are fields that are cleared at the start of each call and
            // set to true here, so they describe only the list passed to the current setData.
            if(5 == info.getItemType()) {
                hasADD = true;
            }
            if (13 == info.getItemType()){
                hasAD= true;
            }
            // Entries of types 1 to 5 are dropped and every other type is kept in input order. A
            // type 5 entry still sets hasADD above before it is dropped, so input types [0, 5, 6]
            // keep [0, 6] with hasADD true.
            if (5 != info.getItemType()
                    && 1 != info.getItemType()
                    && 3 != info.getItemType()
                    && 4 != info.getItemType()
                    && 2 != info.getItemType()) {
                infoList.add(info);
            }
        }
        // A generated ad entry of type 13 is appended only when the input had a type 5 entry and
        // no type 13 entry of its own, so at most one is added. Continuing the example, [0, 6]
        // becomes [0, 6, 13].
        if (hasADD && !hasAD){
            DeviceInfo adInfo = new DeviceInfo();
            adInfo.setItemType(13);
            infoList.add(adInfo);
        }
        //处理空白
        if (infoList.size() % 2 == 0 &&isContainAD(infoList)){
            // Reached when the list size is even and it holds a type 13 entry. The type 14 blank
            // goes just before the last element, so [0, 13] becomes [0, 14, 13]. With a two-column
            // grid and the ad last, the blank fills the slot beside the card and the ad keeps its
            // full-width row. An odd-sized list such as [0, 6, 13] is left as it is.
            DeviceInfo adInfo = new DeviceInfo();
            adInfo.setItemType(14);
            infoList.add(infoList.size()-1,adInfo);
        }
        // Assigned only after filtering and padding are complete, so getItemCount and
        // getItemViewType see the final list.
        mDate = infoList;

    }

    /**
     * Linear scan that returns true on the first type 13 entry; an empty list returns false.
     */
    private boolean isContainAD(List<DeviceInfo> data) {
        for (DeviceInfo adInfo:data){
            if (13 == adInfo.getItemType()){
                return true;
            }
        }
        return false;
    }

    @Override
    public List<DeviceInfo> getData() {
        // Returns the processed list. Its length and order can differ from the list passed to
        // setData, because types 1 to 5 are removed and ad or blank entries may be added.
        return mDate;
    }

    @Override
    public void setLocalMode(boolean localState) {
        mIsLocalMode = localState;
    }

    @Override
    public void setShowDisableItem(boolean showDisableItem) {
        mShowDisableItem = showDisableItem;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType is the DeviceInfo item type returned by getItemViewType. Each case here must
        // match a case in onBindViewHolder that casts to the same holder class. The switch handles
        // types 0, 6 to 12, 13, 14 and 21.
        RecyclerView.ViewHolder holder = null;
        LayoutInflater inflater = LayoutInflater.from(mContext);
        switch (viewType) {
            case 0:  // 安全帽
                // Type 0 gets CardViewHolder, whose bindings are all required. ButterKnife fails
                // if a required view is absent, so this layout must contain every id that class
                // binds.
                holder = new CardViewHolder(inflater.inflate(R.layout.main_item_device_card_change_layout,parent,false));
                break;

            case 6:
            case 7:
            case 8:
            case 9:
            case 10:
            case 11:
            case 12://普通nvr
                // Types 6 through 12 share one four-tile layout and CardViewNVR4, so each of them
                // shows four thumbnails whatever its type.
                holder = new CardViewNVR4(inflater.inflate(R.layout.main_item_nvr_4_change_layout,parent,false));
                break;
            case 13://添加设备广告
                holder = new AdViewHolder(inflater.inflate(R.layout.main_item_device_ad_change_layout,parent,false));
                break;
            case 14:
                // Type 14 is the spacer that removeADDData inserts; its holder binds no views of
                // its own.
                holder = new BlankHolder(inflater.inflate(R.layout.main_item_blankview_change_layout,parent,false));
                break;

            case 21:
                // The gateway type reuses the four-tile layout, so that layout must also hold the
                // status buttons and status frames that GatewayViewHolder binds.
                holder = new GatewayViewHolder(inflater.inflate(R.layout.main_item_nvr_4_change_layout,parent,false));
                break;
        }
        return holder;
    }



    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Looks up the entry in mDate by position and switches on its item type again, casting the
        // holder to the class that onCreateViewHolder created for that type.
        DeviceInfo info = mDate.get(position);
        switch (info.getItemType()) {
            case 0:// 安全帽
                handleItemCard((CardViewHolder) holder,info);
                break;
            //普通nvr
            case 6:
            case 7:
            case 8:
            case 9:
            case 10:
            case 11:
            case 12:
                // Each of the four tiles is filled with the thumbnail for the channel equal to its
                // index.
                handleNVRItemHelper((CardViewNVR4) holder,info,position);
                break;

            case 13://添加设备广告
                if (holder instanceof AdViewHolder){
                    // When APIDataHelper.isItemODMAdd is true, only the text is set and its
                    // visibility is left as it was. Otherwise the text is shown only when the
                    // JAODMManager config lists at least one demo video.
                    if (APIDataHelper.isItemODMAdd){
                        ((AdViewHolder)holder).itemTeachTv.setText(mContext.getResources().getString(SrcStringManager.SRC_help_teach_video));
                    }else {
                        ((AdViewHolder)holder).itemTeachTv.setText(mContext.getResources().getString(SrcStringManager.SRC_help_teach_video));
                        // Reads the demo video list from the shared JAODMManager instance. A null
                        // or empty list hides the teach text with GONE, so it takes no space.
                        List<JAODMConfigInfo.DemoVideoBean> demoVideo = JAODMManager.mJAODMManager.getJaodmConfigInfo().getDemoVideo();
                        if (demoVideo != null && demoVideo.size() >= 1){
                            ((AdViewHolder)holder).itemTeachTv.setVisibility(View.VISIBLE);
                        }else {
                            ((AdViewHolder)holder).itemTeachTv.setVisibility(View.GONE);
                        }
                    }

                    // Loads the ad image or collapses the image view, depending on the entry's ad
                    // URL.
                    handleItemAd((AdViewHolder) holder,info);

                }
                // Runs on every bind of an ad row and replaces the grid's span lookup each time;
                // see ifGridLayoutManager.
                ifGridLayoutManager();
                break;

            case 21:
                handleItemGateway((GatewayViewHolder) holder,info,position);
                break;
        }
        // Ad rows skip this step. Every other bound row tints itemBgLl through setViewBackground,
        // which returns early when the layout has no item_bg_ll view.
        if (info.getItemType() != 13 && info.getItemType() != 5){
            setViewBackground(((CommonViewHolder) holder).itemBgLl,info.getSettingTopPriority());
        }
    }

    /**
     * 处理广告视图
     * @param holder
     * @param info
     */
    private void handleItemAd(final AdViewHolder holder, DeviceInfo info) {
        // Glide loads the ad as a Bitmap with rounded corners and caches it on disk. The view's
        // size is then set from the bitmap's own proportions in setAdImage.
        String adImageUrl = info.getAdImageUrl();

        // The Glide request below runs only when TextUtils reports the URL as non-empty. When the
        // URL is empty, the image is collapsed instead.
        if (TextUtils.isEmpty(adImageUrl)){
            holder.hideAdImage();
        }else {
            // The listener runs before Glide hands the result to itemAdIv, so the view is resized
            // or collapsed first.
            Glide.with(mContext).load(adImageUrl).asBitmap().transform(new GlideRoundTransform(mContext)).diskCacheStrategy(DiskCacheStrategy.ALL).listener(new RequestListener<String, Bitmap>() {
                @Override
                public boolean onException(Exception e, String model, Target<Bitmap> target, boolean isFirstResource) {
                    holder.hideAdImage();
                    // Returning false lets Glide go on with its normal failure handling after the
                    // image has been collapsed.
                    return false;
                }

                @Override
                public boolean onResourceReady(Bitmap resource, String model, Target<Bitmap> target, boolean isFromMemoryCache, boolean isFirstResource) {
                    // setAdImage resizes the view to the bitmap's aspect ratio. Returning false
                    // still lets Glide set the bitmap into itemAdIv.
                    holder.setAdImage(resource);
                    return false;
                }
            }).into(holder.itemAdIv);
        }
    }

    /**
     * 安全帽
     *
     * @param holder
     * @param info
     */
    private void handleItemCard(final CardViewHolder holder, final DeviceInfo info) {

        // Adds the share label before the name when shareID parses to a non-zero number; see
        // itemNickNameHelper.
        holder.setNameTv.setText(itemNickNameHelper(info.getDeviceName(),
                info.getShareID()));
        holder.itemStateTv.setText(info.getConnectDescription());

        //通过图片工具类获取到正确的地址
        ThumbInfo thumb;
        // The thumbnail key is the numeric device id turned into a string when the entry has a
        // non-empty port. Otherwise it is the connect key. The entry's current channel is used in
        // both cases.
        if (!TextUtils.isEmpty(info.getPort())){
            thumb = ThumbManager.getInstance().getThumb(String.valueOf(info.getDeviceID()), info.getCurrentChannel());
        }else {
            thumb = ThumbManager.getInstance().getThumb(info.getDeviceConnectKey(), info.getCurrentChannel());
        }

        // With a stored thumbnail, its file path is loaded and the device's default image is the
        // placeholder. Without one, the default image itself is loaded and center-cropped.
        if (null != thumb) {
            Glide.with(mContext)
                    .load(thumb.getPath())
                    .dontAnimate()
                    .placeholder(info.getThumbResourceId())
                    .into(holder.itemThumbIv);
        } else {
            Glide.with(mContext)
                    .load(info.getThumbResourceId())
                    .centerCrop()
                    .into(holder.itemThumbIv);
        }
        // The play icon is hidden before the helpers run. itemTitleHelper and
        // itemVideoServiceHelper only ever set it to INVISIBLE or GONE, so it stays hidden on a
        // card.
        holder.itemPlayIv.setVisibility(View.GONE);

        if (info.getCameraList() != null) {
            for (int i = 0; i < info.getCameraList().size(); i++) {
                if (info.getCameraList().get(i).getCloudId() > 0) {
                    break;
                }
            }
        }

        // The id line always reads "ID:" followed by the device's id and is made visible, because
        // a recycled holder may have hidden it.
        if (holder.setIdTv != null) {
            holder.setIdTv.setText("ID:" + info.getDeviceEseeId());
            holder.setIdTv.setVisibility(View.VISIBLE);
        }

        //item中头像右下角字
        itemTitleHelper(info, info.getConnectDescription(),
                holder.itemPlayIv, holder.itemNetworkTipIv, holder.itemStateTv, holder.setNameTv);

        /**
         * 离线覆盖层初始化，有些设备没有
         */
        itemOfflineHelper(info,
                holder.itemOfflineFl, holder.itemOfflineTv, holder.itemOfflineTimeTv, holder.itemOfflineBtn);

        /**
         *视频服务处理，有些设备没有
         */
        itemVideoServiceHelper(info,holder);

        // The tip is hidden first so a recycled holder does not keep the tip from an earlier row.
        // It is shown again only for an online device with usage data.
        if (holder.noFlowTipLl != null) {
            holder.noFlowTipLl.setVisibility(View.GONE);
        }
        if (holder.noFlowTipLl != null && info.getConnectDescription().equals(mContext.getResources().getString(SrcStringManager.SRC_myDevice_online))) {
            // A negative used amount or a zero total skips the tip. The remaining amount is total
            // minus used, clamped at zero. With a total of 500, a used amount of 450 leaves 50,
            // which is at most 100, so the low-traffic text is shown. A used amount of 600 gives
            // -100, clamped to 0, so the out-of-traffic text is shown. A remainder above 100
            // leaves the tip hidden.
            if (info.getFlow() >= 0 && info.getAllFlow() > 0) {
                float leftFlow = info.getAllFlow() - info.getFlow();
                if (leftFlow < 0f) {
                    leftFlow = 0f;
                }
                if (leftFlow == 0f) {
                    holder.noFlowTipLl.setVisibility(View.VISIBLE);
                    holder.noFlowTipTv.setText(SrcStringManager.SRC_devicelist_Insufficient_traffic_out);
                } else if (leftFlow <= 100) {
                    holder.noFlowTipLl.setVisibility(View.VISIBLE);
                    holder.noFlowTipTv.setText(SrcStringManager.SRC_devicelist_Insufficient_traffic_less_100);
                }
            }
        }
    }

    /**
     * Static, so it needs no adapter state; a null view is ignored.
     */
    public static void setViewBackground(View view, int settingTopPriority) {
        if(view == null) {
            return;
        }
        // Any settingTopPriority other than -1 gets colour src_c35, and -1 gets white. Both cases
        // set a colour, so a recycled row never keeps the background of an earlier entry.
        if(-1 != settingTopPriority) {
            view.setBackgroundColor(ContextCompat.getColor(view.getContext(), R.color.src_c35));
        }else {
            view.setBackgroundColor(ContextCompat.getColor(view.getContext(), R.color.src_white));
        }
    }

    /**
     * NVR通用帮助类
     *
     * @param holder
     * @param info
     */
    private void handleNVRItemHelper(final CardViewNVR4 holder, final DeviceInfo info, int ii) {
        // Follows the same steps as handleItemCard for the four-tile holder, but it null-checks
        // every view. Each tile loads the thumbnail for the channel equal to its index 0 to 3,
        // instead of the current channel.
        if (holder.setNameTv != null) {
            holder.setNameTv.setText(itemNickNameHelper(info.getDeviceName(), info.getShareID()));
        }

        if (holder.itemStateTv != null) {
            holder.itemStateTv.setText(info.getConnectDescription());
        }

        if (holder.setIdTv != null) {
            holder.setIdTv.setText("ID:" + info.getDeviceEseeId());
            holder.setIdTv.setVisibility(View.VISIBLE);
        }

        //item中nvr4大图
        List<JAImageView> mImageViews = holder.itemThumbIvs;
        if (mImageViews != null) {
            // Loops over however many tiles were bound, and uses the tile index as the channel
            // passed to ThumbManager.
            for (int i = 0; i < mImageViews.size(); i++) {

                //获取到图片工具类中正确地址
                ThumbInfo thumb;

                // The key is chosen as in handleItemCard: the device id when a port is set,
                // otherwise the connect key.
                if (!TextUtils.isEmpty(info.getPort())){
                    thumb = ThumbManager.getInstance().getThumb(String.valueOf(info.getDeviceID()), i);
                }else {
                    thumb = ThumbManager.getInstance().getThumb(info.getDeviceConnectKey(), i);
                }

                if (null != thumb) {
                    Glide.with(mContext)
                            .load(thumb.getPath())
                            .dontAnimate()
                            .placeholder(info.getThumbResourceId())
                            .into(mImageViews.get(i));
                } else {
                    Glide.with(mContext)
                            .load(info.getThumbResourceId())
                            .centerCrop()
                            .into(mImageViews.get(i));
                }
            }
        }
        // Uses the same hide-then-show traffic tip rule and thresholds as handleItemCard.
        if (holder.noFlowTipLl != null) {
            holder.noFlowTipLl.setVisibility(View.GONE);
        }
        if (holder.noFlowTipLl != null && info.getConnectDescription().equals(mContext.getResources().getString(SrcStringManager.SRC_myDevice_online))) {
            if (info.getFlow() >= 0 && info.getAllFlow() > 0) {
                float leftFlow = info.getAllFlow() - info.getFlow();
                if (leftFlow < 0f) {
                    leftFlow = 0f;
                }
                if (leftFlow == 0f) {
                    holder.noFlowTipLl.setVisibility(View.VISIBLE);
                    holder.noFlowTipTv.setText(SrcStringManager.SRC_devicelist_Insufficient_traffic_out);
                } else if (leftFlow <= 100) {
                    holder.noFlowTipLl.setVisibility(View.VISIBLE);
                    holder.noFlowTipTv.setText(SrcStringManager.SRC_devicelist_Insufficient_traffic_less_100);
                }
            }
        }

        /**
         * 离线覆盖层初始化
         */
        itemOfflineHelper(info,
                holder.itemOfflineFl, holder.itemOfflineTv, holder.itemOfflineTimeTv, holder.itemOfflineBtn);

        //item中头像右下角字
        itemTitleHelper(info, info.getConnectDescription(),
                holder.itemPlayIv1, holder.itemNetworkTipIv, holder.itemStateTv, holder.setNameTv);
    }

    /**
     * Binds the gateway card in this order: shows all four play icons; sets name, state and id;
     * loads one thumbnail per sub-item; applies the traffic tip; sets each tile's play icon and
     * status overlay from the remote channel status; then runs the offline and title helpers.
     */
    private void handleItemGateway(final GatewayViewHolder holder, final DeviceInfo info, int ii) {
        // All four icons start visible so a recycled holder starts from the same state. The loop
        // further down may hide each one again.
        holder.itemPlayIv1.setVisibility(View.VISIBLE);
        holder.itemPlayIv2.setVisibility(View.VISIBLE);
        holder.itemPlayIv3.setVisibility(View.VISIBLE);
        holder.itemPlayIv4.setVisibility(View.VISIBLE);
        if (holder.setNameTv != null) {
            holder.setNameTv.setText(itemNickNameHelper(info.getDeviceName(), info.getShareID()));
        }

        if (holder.itemStateTv != null) {
            holder.itemStateTv.setText(info.getConnectDescription());
        }

        if (holder.setIdTv != null) {
            holder.setIdTv.setText("ID:" + info.getDeviceEseeId());
            holder.setIdTv.setVisibility(View.VISIBLE);
        }


        //item中nvr4大图
        List<JAImageView> mImageViews = holder.itemThumbIvs;
        List<DeviceGWItemInfo> gwItemInfos = info.getGwItemInfos();
        // Thumbnails are loaded only when the entry has exactly four sub-items; with any other
        // count the tiles keep the images they already had. Tile i uses the channel and default
        // image of sub-item i. The key is always the connect key, with no port check.
        if (mImageViews != null && gwItemInfos.size() == 4) {
            for (int i = 0; i < mImageViews.size(); i++) {

                //获取到图片工具类中正确地址
                ThumbInfo thumb= ThumbManager.getInstance().getThumb(info.getDeviceConnectKey(), gwItemInfos.get(i).getChannel());

                if (null != thumb) {
                    Glide.with(mContext)
                            .load(thumb.getPath())
                            .dontAnimate()
                            .placeholder(gwItemInfos.get(i).getThumbId())
                            .into(mImageViews.get(i));
                } else {
                    // Without a stored thumbnail, the sub-item's default image is loaded without
                    // centerCrop, unlike the other card types.
                    Glide.with(mContext)
                            .load(gwItemInfos.get(i).getThumbId())
                            .into(mImageViews.get(i));
                }
            }
        }
        if (holder.noFlowTipLl != null) {
            holder.noFlowTipLl.setVisibility(View.GONE);
        }
        if (holder.noFlowTipLl != null && info.getConnectDescription().equals(mContext.getResources().getString(SrcStringManager.SRC_myDevice_online))) {
            if (info.getFlow() >= 0 && info.getAllFlow() > 0) {
                float leftFlow = info.getAllFlow() - info.getFlow();
                if (leftFlow < 0f) {
                    leftFlow = 0f;
                }
                if (leftFlow == 0f) {
                    holder.noFlowTipLl.setVisibility(View.VISIBLE);
                    holder.noFlowTipTv.setText(SrcStringManager.SRC_devicelist_Insufficient_traffic_out);
                } else if (leftFlow <= 100) {
                    holder.noFlowTipLl.setVisibility(View.VISIBLE);
                    holder.noFlowTipTv.setText(SrcStringManager.SRC_devicelist_Insufficient_traffic_less_100);
                }
            }
        }

        ImageView mImageView;
        // preIvs, statusBtns and statusfls are all bound in tile order, so index i in each list
        // refers to the same tile.
        for (int i = 0; i < holder.preIvs.size(); i++) {
            final int index = i;
            mImageView = holder.preIvs.get(i);
            // Any state other than online hides every play icon with INVISIBLE and leaves the
            // status overlays unchanged.
            if ( mContext.getResources().getString(SrcStringManager.SRC_myDevice_online).equals(info.getConnectDescription())) {
                // While a pre-connect is pending, the icon is shown and the status overlays are
                // left as they were.
                if (info.isNeedPreConnect()) {
                    mImageView.setVisibility(View.VISIBLE);
                } else {
                    // With remote info, the icon is shown first. It may be hidden again below when
                    // tile i has a null channel status entry.
                    if (info.getRemoteInfo() != null) {
                        mImageView.setVisibility(View.VISIBLE);
                        if (info.getRemoteInfo().getIPCam() != null) {
                            List<RemoteInfo.ChannelStatusClass> channelStatusClasses = info.getRemoteInfo().getIPCam().getChannelStatus();
                            if (channelStatusClasses != null && channelStatusClasses.size() > 0) {
                                // Tile i reads channel status entry i, so the status list is
                                // expected to hold one entry for each of the four tiles.
                                RemoteInfo.ChannelStatusClass channelStatusClass = channelStatusClasses.get(i);
                                if (holder.statusBtns != null && holder.statusfls != null) {
                                    if (channelStatusClass != null) {
                                        // Status 0 shows the overlay with the unpaired text and
                                        // tags the button 10. Status 2 shows the overlay with the
                                        // offline text and tags it 11. Statuses 1 and 3 hide the
                                        // overlay, and any other status leaves it as it was. The
                                        // status button click handlers pass this tag as their last
                                        // argument.
                                        if (channelStatusClass.getStatus() == 0) { //未配对
                                            holder.statusfls.get(index).setVisibility(View.VISIBLE);
                                            holder.statusBtns.get(index).setText(SrcStringManager.SRC_devicelist_Unpaired);
                                            holder.statusBtns.get(index).setTag(10);

                                        } else if (channelStatusClass.getStatus() == 1|| channelStatusClass.getStatus()==3) // 配对 在线
                                            holder.statusfls.get(index).setVisibility(View.GONE);
                                        else if (channelStatusClass.getStatus() == 2) {
                                            holder.statusfls.get(index).setVisibility(View.VISIBLE);
                                            holder.statusBtns.get(index).setText(SrcStringManager.SRC_myDevice_offline);
                                            holder.statusBtns.get(index).setTag(11);
                                        }
                                    } else {
                                        // A null status entry for this tile hides its play icon
                                        // but keeps its space with INVISIBLE.
                                        mImageView.setVisibility(View.INVISIBLE);
                                    }
                                }
                            }
                        }
                    }
                }
            } else {
                mImageView.setVisibility(View.INVISIBLE);
            }

        }

        /**
         * 离线覆盖层初始化
         */
        itemOfflineHelper(info,
                holder.itemOfflineFl, holder.itemOfflineTv, holder.itemOfflineTimeTv, holder.itemOfflineBtn);

        //item中头像右下角字
        itemTitleHelper(info, info.getConnectDescription(),
                null, holder.itemNetworkTipIv, holder.itemStateTv, holder.setNameTv);
    }


    /**
     * Puts the share label in parentheses before the name: shareID "12" turns "Door" into
     * "(label)Door", and "0" leaves the name as it is. A null or non-numeric shareID throws inside
     * the try; the stack trace is printed and the name is returned unchanged.
     */
    private String itemNickNameHelper(String realDeviceName, String shareID) {
        try {
            if (Long.parseLong(shareID) != 0) {
                realDeviceName = "(" + mContext.getResources().getString(SrcStringManager.SRC_share) + ")" + realDeviceName;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return realDeviceName;
    }

    /**
     * Parses shareID as a long and returns 0 when it is null or not a number, so a bad value is
     * treated the same as an unshared device.
     */
    private long handleShareID(String shareID) {
        try {
            return Long.parseLong(shareID);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * item视频服务覆盖层初始化
     *
     * @param info
     */
    private void itemVideoServiceHelper(DeviceInfo info, final CardViewHolder holder) {
        // Only an online card can show the video service overlay; every other state hides it. On
        // both online paths the play icon is made INVISIBLE.
        if (info.getConnectDescription().equals(mContext.getResources().getString(SrcStringManager.SRC_myDevice_online))) {
            // Any value other than -1 counts as the service being on, and the overlay is hidden.
            if (info.getVideoService() != -1) {
                holder.itemPlayIv.setVisibility(View.INVISIBLE);
                holder.itemVideoServiceLl.setVisibility(View.GONE);
            } else {
                holder.itemPlayIv.setVisibility(View.INVISIBLE);
                holder.itemVideoServiceLl.setVisibility(View.VISIBLE);
                // 接收到的videoservice为-1，再判断是否为分享设备，然后处理分享设备。
                if (handleShareID(info.getShareID()) != 0
                        && info.getShareState() != 0
                        && !mSharePermissionManager.isAllow(8)) {
                    // Chosen when shareID parses non-zero, the share state is non-zero and
                    // mSharePermissionManager rejects permission 8. The overlay then shows the
                    // turned-off message and the sub text, with the open button hidden.
                    holder.itemVideoServiceTv.setText(SrcStringManager.SRC_preview_device_video_turn_off);
                    holder.itemVideoServiceSubTv.setText(SrcStringManager.SRC_devicelist_view_preview);
                    holder.itemVideoServiceBtn.setVisibility(View.GONE);
                    holder.itemVideoServiceSubTv.setVisibility(View.VISIBLE);
                } else {
                    // In every other -1 case, the overlay shows the prompt and the open button,
                    // whose tap the card holder reports with operate code 9.
                    holder.itemVideoServiceTv.setText(SrcStringManager.SRC_devicelist_video_off_prompt);
                    holder.itemVideoServiceBtn.setText(SrcStringManager.SRC_devicelist_open_video_button);
                    holder.itemVideoServiceSubTv.setVisibility(View.GONE);
                    holder.itemVideoServiceBtn.setVisibility(View.VISIBLE);
                }
            }
        } else {
            holder.itemVideoServiceLl.setVisibility(View.GONE);
        }
    }

    /**
     * 离线覆盖层初始化
     *
     * @param info
     * @param itemOfflineFl
     * @param itemOfflineTv
     * @param itemOfflineTimeTv
     * @param itemOfflineBtn
     */
    private void itemOfflineHelper(DeviceInfo info,
                                   FrameLayout itemOfflineFl, TextView itemOfflineTv,
                                   TextView itemOfflineTimeTv, Button itemOfflineBtn) {
        // The state is decided by comparing the display string with the localized offline text,
        // not by a status code. In the offline branch, all four views must be non-null.
        if (info.getConnectDescription().equals(mContext.getResources().getString(SrcStringManager.SRC_myDevice_offline))) {
            itemOfflineTv.setText(info.getOfflineDescription());
            itemOfflineFl.setVisibility(View.VISIBLE);
            itemOfflineBtn.setText(SrcStringManager.SRC_devicelist_Offline_help_view);
            // Formatted before the branch, but shown only for devices without a positive traffic
            // total.
            String offlineTimeStr = mOfflineDateFormat.format(info.getOfflineTime());
            // A positive traffic total takes this path, and the time line is written up to three
            // times with the last write winning. The first write is the general offline text. The
            // no-traffic text follows when total minus used is zero or less. The expired text
            // follows when the current time is past stopTime times 1000, computed in long. For
            // example, stopTime 1000 gives 1,000,000 ms, which the current clock passes, so the
            // expired text is shown.
            if (info.getAllFlow() > 0) { //4G设备
                itemOfflineTimeTv.setText(mContext.getResources().getString(SrcStringManager.SRC_setting_4G_device_offline));
                if (info.getAllFlow() - info.getFlow() <= 0) {  //没有流量
                    itemOfflineTimeTv.setText(mContext.getString(SrcStringManager.SRC_devicesetting_no_traffic));
                }
                if (System.currentTimeMillis() > info.getStopTime() * 1000L) { //套餐到期
                    itemOfflineTimeTv.setText(mContext.getResources().getString(SrcStringManager.SRC_devicesetting_4G_card_package_expired));

                }
                // Devices with a traffic total get the details label on the button, replacing the
                // offline help label set above.
                itemOfflineBtn.setText(SrcStringManager.SRC_devicesetting_see_details);
            } else {
                // Devices without a traffic total show the help text, with the formatted offline
                // time on a second line.
                itemOfflineTimeTv.setText(mContext.getString(SrcStringManager.SRC_devicelist_Offline_help_time) + "\n" + offlineTimeStr);
            }
        } else {
            // When the device is not offline, the time text is cleared and the overlay hidden.
            // Here the views may be null and are checked.
            if (itemOfflineTimeTv != null) {
                itemOfflineTimeTv.setText("");
            }
            if (itemOfflineFl != null) {
                itemOfflineFl.setVisibility(View.GONE);
            }
        }
    }

    /**
     * item右下角字初始化
     *
     * @param info
     * @param itemStateTv
     * @param setNameTv
     */
    private void itemTitleHelper(DeviceInfo info,
                                 String description,
                                 ImageView cloudIv, ImageView itemNetworkIv, TextView itemStateTv, TextView setNameTv) {
        // Temporary devices get name colour src_text_c5 and all others get src_text_c1. The colour
        // is set on every bind, so recycled rows are reset.
        if (info.isTemp()) {
            setNameTv.setTextColor(mContext.getResources().getColor(R.color.src_text_c5));
        } else {
            setNameTv.setTextColor(mContext.getResources().getColor(R.color.src_text_c1));
        }

        // The description is compared with each localized state string in turn. A description that
        // matches none leaves the state colour, state text and network icon untouched.
        if (description.equals(mContext.getResources().getString(SrcStringManager.SRC_myDevice_online))) {
            // A device waiting for pre-connect shows the online colour and the plain add-sign
            // icon.
            if (info.isNeedPreConnect()) {
                if (cloudIv != null) {
                    cloudIv.setVisibility(View.INVISIBLE);
                }
                itemStateTv.setTextColor(mOnlineColor);
                itemNetworkIv.setImageResource(R.mipmap.icon_add_sign);
            } else if (info.getBaseDeviceType() != DeviceInfo.BaseDeviceType.NVR
                    && info.getRemoteInfo() == null
                    && (info.getPort() == null ||
                    !info.getPort().equals("80"))) { //尚无远程信息时显示连接中
                // Reached for an online device that is not of base type NVR, has no remote info
                // yet, and has no port or a port other than "80". The state text is replaced by
                // the connecting text even though the description says online.
                if (cloudIv != null) {
                    cloudIv.setVisibility(View.INVISIBLE);
                }
                itemStateTv.setTextColor(mConnectingColor);
                itemStateTv.setText(mContext.getResources().getString(SrcStringManager.SRC_myDevice_connection));
                itemNetworkIv.setImageResource(R.mipmap.icon_add_sign_connection);
            } else {
                // Any other online device, for example one with remote info or port "80", shows
                // the online colour and the plain icon.
                if (cloudIv != null) {
                    cloudIv.setVisibility(View.INVISIBLE);
                }
                itemStateTv.setTextColor(mOnlineColor);
                itemNetworkIv.setImageResource(R.mipmap.icon_add_sign);
            }
        } else if (description.equals(mContext.getResources().getString(SrcStringManager.SRC_myDevice_connection))) {
            // A connecting description gets the connecting colour and the connecting icon.
            if (cloudIv != null) {
                cloudIv.setVisibility(View.INVISIBLE);
            }
            itemStateTv.setTextColor(mConnectingColor);
            itemNetworkIv.setImageResource(R.mipmap.icon_add_sign_connection);

        } else if (description.equals(mContext.getResources().getString(SrcStringManager.SRC_myDevice_offline))) {
            // Offline and wrong user name or password share the offline icon and differ only in
            // the state colour.
            if (cloudIv != null) {
                cloudIv.setVisibility(View.INVISIBLE);
            }
            itemStateTv.setTextColor(mOfflineColor);
            itemNetworkIv.setImageResource(R.mipmap.icon_add_sign_offline);
        } else if (description.equals(mContext.getResources().getString(SrcStringManager.SRC_devicelist_wrong_user_name_password))) {
            if (cloudIv != null) {
                cloudIv.setVisibility(View.INVISIBLE);
            }
            itemStateTv.setTextColor(mAuthFailColor);
            itemNetworkIv.setImageResource(R.mipmap.icon_add_sign_offline);
        }
        // For every item type except 21, the cloud view ends up GONE, overriding the INVISIBLE set
        // above. The gateway caller passes null, so this method never touches the gateway's play
        // icons.
        if (info.getItemType() != 21) {
            if (cloudIv != null) {
                cloudIv.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public int getItemCount() {
        // Returns 0 before the first setData; after that, mDate is never null.
        return mDate == null ? 0 : mDate.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Returns the raw item type, which onCreateViewHolder switches on directly to choose the
        // holder.
        return mDate.get(position).getItemType();
    }

    private void ifGridLayoutManager() {
        if (mRecyclerView == null)
            return;
        // Only a GridLayoutManager gets a span lookup; any other layout manager is left as it is.
        RecyclerView.LayoutManager layoutManager = mRecyclerView.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {
            final GridLayoutManager gridLayoutManager = (GridLayoutManager) layoutManager;
            gridLayoutManager.getSpanSizeLookup();

            ((GridLayoutManager) layoutManager).setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                // A new lookup replaces any earlier one each time an ad row is bound.
                @Override
                public int getSpanSize(int position) {
                    // Because there is no header, the last position gets the full span count and
                    // every other position gets one span. With span count 2 and mDate [0, 14, 13],
                    // positions 0 and 1 share a row and the ad at position 2 fills the next row.
                    return (isHeaderView(position) || isFooterView(position)) ? gridLayoutManager.getSpanCount() : 1;
                }
            });
        }

    }

    private boolean haveHeaderView() {
        return VIEW_HEADER != null;
    }

    public boolean haveFooterView() {
        return VIEW_FOOTER != null;
    }

    private boolean isHeaderView(int position) {
        // Always false, because VIEW_HEADER is null.
        return (haveHeaderView() && (position == 0));
    }

    private boolean isFooterView(int position) {
        // Depends only on the item count, so whatever entry is last in mDate spans the full row,
        // whether or not it is an ad.
        return position == getItemCount() - 1;
    }

    /**
     * Has only onItemClick. The holders call the inherited mOnItemClickListener, which also
     * accepts onItemItemClick for per-tile taps.
     */
    public interface OnItemClickListener {
        void onItemClick(View view, DeviceInfo info, int position, int operate);
    }



    /**
     * 常见item
     */
    public class CommonViewHolder extends RecyclerView.ViewHolder {
        LinearLayout itemBgLl;
        public CommonViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // Found with plain findViewById, so it is null for layouts without item_bg_ll;
            // setViewBackground checks for that.
            itemBgLl = (LinearLayout) itemView.findViewById(R.id.item_bg_ll);
        }
    }

    /**
     * Reports taps on item_bg_ll with operate code 1.
     */
    public class DeveloperViewHolder extends CommonViewHolder {
        @BindView(R2.id.item_name_tv)
        TextView itemNameTv;
        @BindView(R2.id.item_state_tv)
        TextView itemStateTv;
        @BindView(R2.id.item_thumb_iv)
        ImageView itemThumbIv;

        public DeveloperViewHolder(View itemView) {
            super(itemView);
        }

        @OnClick(R2.id.item_bg_ll)
        void onClickBg(View view) {
            // getAdapterPosition is negative when the row has been removed or the data changed
            // since the last layout. The tap is then dropped instead of indexing mDate with it.
            int position = getAdapterPosition();
            if (position < 0) {
                return;
            }
            if (mOnItemClickListener != null) {
                mOnItemClickListener.onItemClick(view, mDate.get(position), position, 1);
            }
        }
    }

    /**
     * Reports taps on item_bg_ll with operate code 1, after the same position check.
     */
    public class StaggeredViewHolder extends CommonViewHolder {
        @BindView(R2.id.item_name_tv)
        TextView itemNameTv;
        @BindView(R2.id.item_thumb_iv)
        ImageView itemThumbIv;

        public StaggeredViewHolder(View itemView) {
            super(itemView);
        }

        @OnClick(R2.id.item_bg_ll)
        void onClickBg(View view) {
            int position = getAdapterPosition();
            if (position < 0) {
                return;
            }
            if (mOnItemClickListener != null) {
                mOnItemClickListener.onItemClick(view, mDate.get(position), position, 1);
            }
        }
    }

    /**
     * 添加item
     */
    public class AddViewHolder extends CommonViewHolder {
        /**
         * The add image and the teach text both report operate code 1, so the listener tells them
         * apart by the view passed in.
         */
        @BindView(R2.id.item_add_iv)
        ImageView itemAddIv;
        @BindView(R2.id.item_teach_tv)
        TextView itemTeachTv;

        public AddViewHolder(View itemView) {
            super(itemView);
        }

        @OnClick(R2.id.item_add_iv)
        void onClickAdd(View view) {
            int position = getAdapterPosition();
            if (position < 0) {
                return;
            }
            if (mOnItemClickListener != null) {
                mOnItemClickListener.onItemClick(view, mDate.get(position), position, 1);
            }
        }

        @OnClick(R2.id.item_teach_tv)
        void onClickTeach(View view) {
            int position = getAdapterPosition();
            if (position < 0) {
                return;
            }
            if (mOnItemClickListener != null) {
                mOnItemClickListener.onItemClick(view, mDate.get(position), position, 1);
            }

        }
    }

    /**
     * 广告item
     */
    public class AdViewHolder extends CommonViewHolder {
        /**
         * Holder created for type 13 entries, including the ad that removeADDData generates.
         */
        @BindView(R2.id.item_ad_iv)
        ImageView itemAdIv;
        @BindView(R2.id.item_teach_tv)
        TextView itemTeachTv;

        public AdViewHolder(View itemView) {
            super(itemView);
        }

        /**
         * Taps on the image and on the teach text both send operate code 1 with the ad entry from
         * mDate.
         */
        @OnClick(R2.id.item_ad_iv)
        void onClickAdd(View view) {
            int position = getAdapterPosition();
            if (position < 0) {
                return;
            }
            if (mOnItemClickListener != null) {
                mOnItemClickListener.onItemClick(view, mDate.get(position), position, 1);
            }
        }

        @OnClick(R2.id.item_teach_tv)
        void onClickTeach(View view) {
            int position = getAdapterPosition();
            if (position < 0) {
                return;
            }
            if (mOnItemClickListener != null) {
                mOnItemClickListener.onItemClick(view, mDate.get(position), position, 1);
            }

        }

        /**
         * A null bitmap collapses the view instead of resizing it.
         */
        public void setAdImage(Bitmap bitmap) {
            if(bitmap == null){
                hideAdImage();
                return;
            }
            int width = bitmap.getWidth();
            int height = bitmap.getHeight();
            int viewWidth = itemAdIv.getWidth();
            // Scales the height to keep the bitmap's aspect ratio at the view's current width,
            // using integer maths with the multiply done first. A 600 by 300 bitmap in a 900 pixel
            // wide view gives 300 * 900 / 600 = 450. A view not yet laid out has width 0, which
            // gives height 0.
            int viewHeight = height * viewWidth / width;
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) itemAdIv.getLayoutParams();
            // Converts 10 dp to pixels for the screen density before using it as the top margin.
            layoutParams.topMargin = (int) DisplayUtil.dp2px(mContext,10);
            layoutParams.height = viewHeight;
            layoutParams.width = viewWidth;
            itemAdIv.setLayoutParams(layoutParams);
            itemAdIv.setImageBitmap(bitmap);
        }

        /**
         * Collapses the image to 1 pixel high with no top margin and keeps its width.
         */
        public void hideAdImage() {
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) itemAdIv.getLayoutParams();
            layoutParams.height = 1;
            layoutParams.topMargin = 0;
            itemAdIv.setLayoutParams(layoutParams);
        }
    }

    /**
     * The connect and LAN taps pass their own R2 container ids as the operate code, and the teach
     * tap passes 1.
     */
    public class AddViewODMHolder extends CommonViewHolder {
        @BindView(R2.id.item_connect_tv)
        TextView itemConneectTv;
        @BindView(R2.id.item_lan_tv)
        TextView itemLanTv;
        @BindView(R2.id.item_teach_tv)
        TextView itemTeachTv;

        public AddViewODMHolder(View itemView) {
            super(itemView);
        }

        @OnClick(R2.id.item_connect_ll)
        public void clickConnect(View view) {
            int position = getAdapterPosition();
            if (position < 0) {
                return;
            }
            if (mOnItemClickListener != null) {
                // Passing the id lets the listener compare the operate code with
                // R2.id.item_connect_ll.
                mOnItemClickListener.onItemClick(view, mDate.get(position), position, R2.id.item_connect_ll);
            }
        }

        @OnClick(R2.id.item_lan_ll)
        public void clickLan(View view) {
            int position = getAdapterPosition();
            if (position < 0) {
                return;
            }
            if (mOnItemClickListener != null) {
                mOnItemClickListener.onItemClick(view, mDate.get(position), position, R2.id.item_lan_ll);
            }
        }

        @OnClick(R2.id.item_teach_tv)
        void onClickTeach(View view) {
            int position = getAdapterPosition();
            if (position < 0) {
                return;
            }
            if (mOnItemClickListener != null) {
                mOnItemClickListener.onItemClick(view, mDate.get(position), position, 1);
            }
        }

    }

    /**
     * Reports taps on item_bg_ll with operate code 1.
     */
    public class LinearViewHolder extends CommonViewHolder {
        @BindView(R2.id.item_card_view)
        CardView itemCardView;
        @BindView(R2.id.item_name_tv)
        TextView itemNameTv;
        @BindView(R2.id.item_state_tv)
        TextView itemStateTv;
        @BindView(R2.id.item_thumb_iv)
        ImageView itemThumbIv;

        public LinearViewHolder(View itemView) {
            super(itemView);
        }

        @OnClick(R2.id.item_bg_ll)
        void onClickBg(View view) {
            int position = getAdapterPosition();
            if (position < 0) {
                return;
            }
            if (mOnItemClickListener != null) {
                mOnItemClickListener.onItemClick(view, mDate.get(position), position, 1);
            }
        }
    }



    /**
     * 安全帽item
     */
    public class CardViewHolder extends CommonViewHolder {
        @BindView(R2.id.item_card_view)
        CardView itemCardView;
        @BindView(R2.id.item_play_iv)
        ImageView itemPlayIv;
        @BindView(R2.id.more_iv)
        ImageView moreIv;
        @BindView(R2.id.set_name_tv)
        TextView setNameTv;
        @BindView(R2.id.item_state_tv)
        TextView itemStateTv;
        @BindView(R2.id.item_network_iv)
        ImageView itemNetworkTipIv;
        @BindView(R2.id.item_thumb_iv)
        JAImageView itemThumbIv;
        @BindView(R2.id.item_offline_fl)
        FrameLayout itemOfflineFl;
        @BindView(R2.id.item_offline_tv)
        TextView itemOfflineTv;
        @BindView(R2.id.item_offline_time_tv)
        TextView itemOfflineTimeTv;
        @BindView(R2.id.item_offline_btn)
        Button itemOfflineBtn;
        @BindView(R2.id.item_video_service_tv)
        TextView itemVideoServiceTv;
        @BindView(R2.id.item_video_service_subtv)
        TextView itemVideoServiceSubTv;
        @BindView(R2.id.item_video_service_btn)
        Button itemVideoServiceBtn;
        @BindView(R2.id.item_video_service_ll)
        LinearLayout itemVideoServiceLl;
        @BindView(R2.id.more_function_fl)
        FrameLayout more_function_fl;
        @BindView(R2.id.no_flow_tip_ll)
        LinearLayout noFlowTipLl;
        @BindView(R2.id.no_flow_tip_tv)
        TextView noFlowTipTv;
        @BindView(R2.id.set_id_tv)
        TextView setIdTv;
        @BindView(R2.id.item_name_id_rl)
        RelativeLayout item_name_id_rl;

        public CardViewHolder(View itemView) {
            super(itemView);
        }

        /**
         * Operate codes sent by this holder: card 1, more button 13, offline help 4, traffic tip
         * 4, video service 9. The name and id area sends nothing.
         */
        @OnClick(R2.id.item_card_view)
        void onClickBg(View view) {
            int position = getAdapterPosition();
            if (position < 0) {
                return;
            }
            if (mOnItemClickListener != null) {
                mOnItemClickListener.onItemClick(view, mDate.get(position), position, 1);
            }
        }

        @OnClick(R2.id.more_function_fl)
        void onClickMore(View view) {
            int position = getAdapterPosition();
            if (position < 0) {
                return;
            }
            if (mOnItemClickListener != null) {
                mOnItemClickListener.onItemClick(view, mDate.get(position), position, 13);
            }
        }

        @OnClick(R2.id.item_offline_btn)
        void onClickOfflineHelp(View view) {
            int position = getAdapterPosition();
            if (position < 0) {
                return;
            }
            if (mOnItemClickListener != null) {
                mOnItemClickListener.onItemClick(view, mDate.get(position), position, 4);
            }
        }

        @OnClick(R2.id.no_flow_tip_ll)
        void onCLickNoFlow(View view) {
            int position = getAdapterPosition();
            if (position < 0) {
                return;
            }
            if (mOnItemClickListener != null) {
                mOnItemClickListener.onItemClick(view, mDate.get(position), position, 4);
            }
        }

        @OnClick(R2.id.item_video_service_btn)
        void onClickVideoService(View view) {
            int position = getAdapterPosition();
            if (position < 0) {
                return;
            }
            if (mOnItemClickListener != null) {
                mOnItemClickListener.onItemClick(view, mDate.get(position), position, 9);
            }
        }

        /**
         * Registered so this area has its own click listener, which does nothing.
         */
        @OnClick(R2.id.item_name_id_rl)
        void onClickCloud(View view) {
            // 点击不做处理
        }

    }

    /**
     * Holder for type 21. Groups of four views are also bound as lists (thumbnails, play icons,
     * status buttons, status frames) so handleItemGateway can index them by tile.
     */
    public class GatewayViewHolder extends CommonViewHolder {

        @BindView(R2.id.item_card_view)
        RelativeLayout itemCardView;
        @BindView(R2.id.item_nvr_01_iv)
        JAImageView itemNvr01Iv;
        @BindView(R2.id.item_nvr_02_iv)
        JAImageView itemNvr02Iv;
        @BindView(R2.id.item_nvr_03_iv)
        JAImageView itemNvr03Iv;
        @BindView(R2.id.item_nvr_04_iv)
        JAImageView itemNvr04Iv;
        @BindViews({R2.id.item_nvr_01_iv, R2.id.item_nvr_02_iv, R2.id.item_nvr_03_iv, R2.id.item_nvr_04_iv})
        List<JAImageView> itemThumbIvs;
        @BindView(R2.id.item_play_iv_1)
        ImageView itemPlayIv1;
        @BindView(R2.id.item_play_iv_2)
        ImageView itemPlayIv2;
        @BindView(R2.id.item_play_iv_3)
        ImageView itemPlayIv3;
        @BindView(R2.id.item_play_iv_4)
        ImageView itemPlayIv4;
        @BindViews({R2.id.item_play_iv_1, R2.id.item_play_iv_2, R2.id.item_play_iv_3, R2.id.item_play_iv_4})
        List<ImageView> preIvs;
        @BindView(R2.id.more_iv)
        ImageView moreIv;
        @BindView(R2.id.set_name_tv)
        TextView setNameTv;
        @BindView(R2.id.set_id_tv)
        TextView setIdTv;
        @BindView(R2.id.item_state_tv)
        TextView itemStateTv;
        @BindView(R2.id.item_network_iv)
        ImageView itemNetworkTipIv;
        @BindView(R2.id.item_offline_fl)
        FrameLayout itemOfflineFl;
        @BindView(R2.id.item_offline_tv)
        TextView itemOfflineTv;
        @BindView(R2.id.item_offline_time_tv)
        TextView itemOfflineTimeTv;
        @BindView(R2.id.item_offline_btn)
        Button itemOfflineBtn;
        @BindView(R2.id.item_name_id_rl)
        RelativeLayout itemNameIdRl;
        @BindView(R2.id.more_function_fl)
        FrameLayout moreFunctionFl;
        @BindView(R2.id.no_flow_tip_ll)
        LinearLayout noFlowTipLl;
        @BindView(R2.id.no_flow_tip_tv)
        TextView noFlowTipTv;
        @BindView(R2.id.item_video_service_tv)
        TextView itemVideoServiceTv;
        @BindView(R2.id.item_video_service_subtv)
        TextView itemVideoServiceSubTv;
        @BindView(R2.id.item_video_service_btn)
        Button itemVideoServiceBtn;
        @BindView(R2.id.item_video_service_ll)
        LinearLayout itemVideoServiceLl;
        @BindView(R2.id.view_stu)
        View viewStu;
        @BindView(R2.id.item_status_btn1)
        Button itemStatusBtn1;
        @BindView(R2.id.item_status_btn2)
        Button itemStatusBtn2;
        @BindView(R2.id.item_status_btn3)
        Button itemStatusBtn3;
        @BindView(R2.id.item_status_btn4)
        Button itemStatusBtn4;
        /**
         * Buttons 1 to 4 in tile order, matching the statusfls frames below.
         */
        @BindViews({R2.id.item_status_btn1,R2.id.item_status_btn2,R2.id.item_status_btn3,R2.id.item_status_btn4})
        List<Button> statusBtns;
        @BindView(R2.id.item_status_btn_fl1)
        FrameLayout itemStatusBtnFl1;
        @BindView(R2.id.item_status_btn_fl2)
        FrameLayout itemStatusBtnFl2;
        @BindView(R2.id.item_status_btn_fl3)
        FrameLayout itemStatusBtnFl3;
        @BindView(R2.id.item_status_btn_fl4)
        FrameLayout itemStatusBtnFl4;
        @BindViews({R2.id.item_status_btn_fl1,R2.id.item_status_btn_fl2,R2.id.item_status_btn_fl3,R2.id.item_status_btn_fl4})
        List<FrameLayout> statusfls;
        @BindView(R2.id.nvr1_fl)
        FrameLayout nvr1Fl;
        @BindView(R2.id.nvr2_fl)
        FrameLayout nvr2Fl;
        @BindView(R2.id.nvr3_fl)
        FrameLayout nvr3Fl;
        @BindView(R2.id.nvr4_fl)
        FrameLayout nvr4Fl;

        public GatewayViewHolder(View itemView) {
            super(itemView);
        }

        /**
         * Operate codes sent by this holder: offline help 4, more button 13, traffic tip 4, video
         * service 9.
         */
        @OnClick(R2.id.item_offline_btn)
        void onClickOfflineHelp(View view) {
            int position = getAdapterPosition();
            if (position < 0) {
                return;
            }
            if (mOnItemClickListener != null) {
                mOnItemClickListener.onItemClick(view, mDate.get(position), position, 4);
            }
        }
        /**
         * Tile frame taps go through onItemItemClick with the tile index; the comment in this
         * handler covers the argument rule.
         */
        @OnClick(R2.id.nvr1_fl)
        void onClickgw1(View view) {
            int position = getAdapterPosition();
            // These tile handlers make the same position and listener checks as the other handlers.
            // The fourth argument is the tile index from 0 to 3, and the last argument is 1.
            if (position < 0 || mOnItemClickListener == null) {
                return;
            }
            mOnItemClickListener.onItemItemClick(view, mDate.get(position), position, 0,1);
        }
        @OnClick(R2.id.nvr2_fl)
        void onClickgw2(View view) {
            int position = getAdapterPosition();
            if (position < 0 || mOnItemClickListener == null) {
                return;
            }
            mOnItemClickListener.onItemItemClick(view, mDate.get(position), position, 1,1);
        }
        @OnClick(R2.id.nvr3_fl)
        void onClickgw3(View view) {
            int position = getAdapterPosition();
            if (position < 0 || mOnItemClickListener == null) {
                return;
            }
            mOnItemClickListener.onItemItemClick(view, mDate.get(position), position, 2,1);
        }
        @OnClick(R2.id.nvr4_fl)
        void onClickgw4(View view) {
            int position = getAdapterPosition();
            if (position < 0 || mOnItemClickListener == null) {
                return;
            }
            mOnItemClickListener.onItemItemClick(view, mDate.get(position), position, 3,1);
        }
        @OnClick(R2.id.more_function_fl)
        void onClickMore(View view) {
            int position = getAdapterPosition();
            if (position < 0) {
                return;
            }
            if (mOnItemClickListener != null) {
                mOnItemClickListener.onItemClick(view, mDate.get(position), position, 13);
            }
        }

        @OnClick(R2.id.no_flow_tip_ll)
        void onCLickNoFlow(View view) {
            int position = getAdapterPosition();
            if (position < 0) {
                return;
            }
            if (mOnItemClickListener != null) {
                mOnItemClickListener.onItemClick(view, mDate.get(position), position, 4);
            }
        }

        @OnClick(R2.id.item_video_service_btn)
        void onClickVideoService(View view) {
            int position = getAdapterPosition();
            if (position < 0) {
                return;
            }
            if (mOnItemClickListener != null) {
                mOnItemClickListener.onItemClick(view, mDate.get(position), position, 9);
            }
        }

        /**
         * The last argument is the button's tag, 10 or 11, set in handleItemGateway, and (int)
         * unboxes it. A button that was never tagged reports nothing.
         */
        @OnClick(R2.id.item_status_btn1)
        void onClickitemStatusBtn1(View view) {
            int position = getAdapterPosition();
            Object tag = view.getTag();
            if (tag != null) {
                mOnItemClickListener.onItemItemClick(view, mDate.get(position), position, 0, (int) tag);
            }
        }

        @OnClick(R2.id.item_status_btn2)
        void onClickitemStatusBtn2(View view) {
            int position = getAdapterPosition();
            Object tag = view.getTag();
            if (tag != null) {
                mOnItemClickListener.onItemItemClick(view, mDate.get(position), position, 1, (int) tag);
            }
        }

        @OnClick(R2.id.item_status_btn3)
        void onClickitemStatusBtn3(View view) {
            int position = getAdapterPosition();
            Object tag = view.getTag();
            if (tag != null) {
                mOnItemClickListener.onItemItemClick(view, mDate.get(position), position, 2, (int) tag);
            }
        }
        @OnClick(R2.id.item_status_btn4)
        void onClickitemStatusBtn4(View view) {
            int position = getAdapterPosition();
            Object tag = view.getTag();
            if (tag != null) {
                mOnItemClickListener.onItemItemClick(view, mDate.get(position), position, 3, (int) tag);
            }
        }
    }

    /**
     * Holder for sixteen tiles built on CardViewNVRHelper. ButterKnife binds this list together
     * with the helper's views, so its layout needs all sixteen ids plus the helper's required
     * ones.
     */
    public class CardViewNVR16 extends CardViewNVRHelper {
        @BindViews({R2.id.item_nvr_01_iv, R2.id.item_nvr_02_iv, R2.id.item_nvr_03_iv, R2.id.item_nvr_04_iv,
                R2.id.item_nvr_05_iv,R2.id.item_nvr_06_iv,R2.id.item_nvr_07_iv,R2.id.item_nvr_08_iv,
                R2.id.item_nvr_09_iv,R2.id.item_nvr_10_iv,R2.id.item_nvr_11_iv,R2.id.item_nvr_12_iv,
                R2.id.item_nvr_13_iv,R2.id.item_nvr_14_iv,R2.id.item_nvr_15_iv,R2.id.item_nvr_16_iv})
        List<JAImageView> itemThumbIvs;

        public CardViewNVR16(View itemView) {
            super(itemView);
        }
    }


    /**
     * Twelve-tile variant of the same pattern, with ids 01 to 12 in tile order.
     */
    public class CardViewNVR12 extends CardViewNVRHelper {
        @BindViews({R2.id.item_nvr_01_iv, R2.id.item_nvr_02_iv, R2.id.item_nvr_03_iv, R2.id.item_nvr_04_iv,
                R2.id.item_nvr_05_iv,R2.id.item_nvr_06_iv,R2.id.item_nvr_07_iv,R2.id.item_nvr_08_iv,
                R2.id.item_nvr_09_iv,R2.id.item_nvr_10_iv,R2.id.item_nvr_11_iv,R2.id.item_nvr_12_iv})
        List<JAImageView> itemThumbIvs;

        public CardViewNVR12(View itemView) {
            super(itemView);
        }
    }

    /**
     * Nine-tile variant, with ids 01 to 09 in tile order.
     */
    public class CardViewNVR9 extends CardViewNVRHelper {
        @BindViews({R2.id.item_nvr_01_iv, R2.id.item_nvr_02_iv, R2.id.item_nvr_03_iv, R2.id.item_nvr_04_iv,
                R2.id.item_nvr_05_iv,R2.id.item_nvr_06_iv,R2.id.item_nvr_07_iv,R2.id.item_nvr_08_iv,
                R2.id.item_nvr_09_iv})
        List<JAImageView> itemThumbIvs;

        public CardViewNVR9(View itemView) {
            super(itemView);
        }
    }

    /**
     * Eight-tile variant, with ids 01 to 08 in tile order.
     */
    public class CardViewNVR8 extends CardViewNVRHelper {
        @BindViews({R2.id.item_nvr_01_iv, R2.id.item_nvr_02_iv, R2.id.item_nvr_03_iv, R2.id.item_nvr_04_iv,
                R2.id.item_nvr_05_iv,R2.id.item_nvr_06_iv,R2.id.item_nvr_07_iv,R2.id.item_nvr_08_iv})
        List<JAImageView> itemThumbIvs;

        public CardViewNVR8(View itemView) {
            super(itemView);
        }
    }

    /**
     * Six-tile variant, with ids 01 to 06 in tile order.
     */
    public class CardViewNVR6 extends CardViewNVRHelper {
        @BindViews({R2.id.item_nvr_01_iv, R2.id.item_nvr_02_iv, R2.id.item_nvr_03_iv, R2.id.item_nvr_04_iv,
                R2.id.item_nvr_05_iv,R2.id.item_nvr_06_iv})
        List<JAImageView> itemThumbIvs;

        public CardViewNVR6(View itemView) {
            super(itemView);
        }
    }
    /**
     * NVR四宫格item
     */
    public class CardViewNVR4 extends CommonViewHolder {
        /**
         * Holder for types 6 to 12, inflated from the four-tile layout. Taps report operate code 1
         * for the card, 13 for the more button and 4 for offline help.
         */
        @BindView(R2.id.item_card_view)
        RelativeLayout itemCardView;
        @BindView(R2.id.item_nvr_01_iv)
        JAImageView itemNvr01Iv;
        @BindView(R2.id.item_nvr_02_iv)
        JAImageView itemNvr02Iv;
        @BindView(R2.id.item_nvr_03_iv)
        JAImageView itemNvr03Iv;
        @BindView(R2.id.item_nvr_04_iv)
        JAImageView itemNvr04Iv;
        @BindView(R2.id.more_iv)
        ImageView moreIv;
        @BindView(R2.id.set_name_tv)
        TextView setNameTv;
        @BindView(R2.id.set_id_tv)
        TextView setIdTv;
        @BindView(R2.id.item_state_tv)
        TextView itemStateTv;
        @BindView(R2.id.item_network_iv)
        ImageView itemNetworkTipIv;
        @BindView(R2.id.item_offline_fl)
        FrameLayout itemOfflineFl;
        @BindView(R2.id.item_offline_tv)
        TextView itemOfflineTv;
        @BindView(R2.id.item_offline_time_tv)
        TextView itemOfflineTimeTv;
        @BindView(R2.id.item_offline_btn)
        Button itemOfflineBtn;
        @BindView(R2.id.item_name_id_rl)
        RelativeLayout itemNameIdRl;
        @BindView(R2.id.more_function_fl)
        FrameLayout moreFunctionFl;
        @BindView(R2.id.no_flow_tip_ll)
        LinearLayout noFlowTipLl;
        @BindView(R2.id.no_flow_tip_tv)
        TextView noFlowTipTv;
        @BindView(R2.id.item_video_service_tv)
        TextView itemVideoServiceTv;
        @BindView(R2.id.item_video_service_subtv)
        TextView itemVideoServiceSubTv;
        @BindView(R2.id.item_video_service_btn)
        Button itemVideoServiceBtn;
        @BindView(R2.id.item_video_service_ll)
        LinearLayout itemVideoServiceLl;
        @BindView(R2.id.view_stu)
        View viewStu;
        /**
         * The same four tiles as the single fields above, listed in order so handleNVRItemHelper
         * can pair tile i with channel i.
         */
        @BindViews({R2.id.item_nvr_01_iv, R2.id.item_nvr_02_iv, R2.id.item_nvr_03_iv, R2.id.item_nvr_04_iv})
        List<JAImageView> itemThumbIvs;
        @BindView(R2.id.item_play_iv_1)
        ImageView itemPlayIv1;
        @BindView(R2.id.item_play_iv_2)
        ImageView itemPlayIv2;
        @BindView(R2.id.item_play_iv_3)
        ImageView itemPlayIv3;
        @BindView(R2.id.item_play_iv_4)
        ImageView itemPlayIv4;
        @BindView(R2.id.nvr1_fl)
        FrameLayout nvr1Fl;
        @BindView(R2.id.nvr2_fl)
        FrameLayout nvr2Fl;
        @BindView(R2.id.nvr3_fl)
        FrameLayout nvr3Fl;
        @BindView(R2.id.nvr4_fl)
        FrameLayout nvr4Fl;
        public CardViewNVR4(View itemView) {
            super(itemView);
        }

        @OnClick(R2.id.item_card_view)
        void onClickBg(View view) {
            int position = getAdapterPosition();
            if (position < 0) {
                return;
            }
            if (mOnItemClickListener != null) {
                mOnItemClickListener.onItemClick(view, mDate.get(position), position, 1);
            }
        }

        @OnClick(R2.id.more_function_fl)
        void onClickMore(View view) {
            int position = getAdapterPosition();
            if (position < 0) {
                return;
            }
            if (mOnItemClickListener != null) {
                mOnItemClickListener.onItemClick(view, mDate.get(position), position, 13);
            }
        }

        @OnClick(R2.id.item_offline_btn)
        void onClickOfflineHelp(View view) {
            int position = getAdapterPosition();
            if (position < 0) {
                return;
            }
            if (mOnItemClickListener != null) {
                mOnItemClickListener.onItemClick(view, mDate.get(position), position, 4);
            }
        }
    }

    /**
     * Base holder for the six- to sixteen-tile variants. Only item_eseeid_tv is optional; every
     * other view here must be in the layout.
     */
    public class CardViewNVRHelper extends CommonViewHolder {
        @BindView(R2.id.item_card_view)
        CardView itemCardView;
        @BindView(R2.id.item_play_iv)
        ImageView itemPlayIv;
        @BindView(R2.id.item_name_tv)
        TextView itemNameTv;
        @Nullable
        @BindView(R2.id.item_eseeid_tv)
        TextView itemEseeidName;
        @BindView(R2.id.item_state_tv)
        TextView itemStateTv;
        @BindView(R2.id.item_network_iv)
        ImageView itemNetworkTipIv;
        @BindView(R2.id.item_offline_fl)
        FrameLayout itemOfflineFl;


        @BindView(R2.id.item_offline_tv)
        TextView itemOfflineTv;
        @BindView(R2.id.item_offline_time_tv)
        TextView itemOfflineTimeTv;
        @BindView(R2.id.item_offline_btn)
        Button itemOfflineBtn;

        @BindView(R2.id.item_cloud_fl)
        FrameLayout itemCloudFl;
        @BindView(R2.id.item_cloud_tv)
        TextView itemCloudTv;
        @BindView(R2.id.update_fail_ll)
        LinearLayout updateFailLayout;
        @BindView(R2.id.update_fail_tv)
        TextView updateFailTv;


        public CardViewNVRHelper(View itemView) {
            super(itemView);
            // By this point the superclass constructor has already bound itemCloudTv, so its text
            // and paint can be set here.
            if (itemCloudTv != null) {
                // setFlags replaces every paint flag with the underline flag, which also clears
                // anti-aliasing, so the next line turns anti-aliasing back on.
                itemCloudTv.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
                itemCloudTv.getPaint().setAntiAlias(true);
                itemCloudTv.setText(SrcStringManager.SRC_devicelist_cloud_video);
            }
        }

        @OnClick(R2.id.item_card_view)
        void onClickBg(View view) {
            int position = getAdapterPosition();
            if (position < 0) {
                return;
            }
            if (mOnItemClickListener != null) {
                mOnItemClickListener.onItemClick(view, mDate.get(position), position, 1);
            }
        }

        @OnClick(R2.id.item_offline_btn)
        void onClickOfflineHelp(View view) {
            int position = getAdapterPosition();
            if (position < 0) {
                return;
            }
            if (mOnItemClickListener != null) {
                mOnItemClickListener.onItemClick(view, mDate.get(position), position, 4);
            }
        }

        @OnClick(R2.id.update_fail_ll)
        void onClickUpdateFailIv(View view) {
            int position = getAdapterPosition();
            if (position < 0) {
                return;
            }
            if (mOnItemClickListener != null) {
                // Taps on the update-failure area report operate code 12.
                mOnItemClickListener.onItemClick(view, mDate.get(position), position, 12);
            }
        }
    }

    /**
     * Spacer holder for type 14, which removeADDData inserts to even out a grid row.
     */
    public class BlankHolder extends CommonViewHolder {
        //空白视图
        public BlankHolder(View itemView) {
            super(itemView);
        }
    }
}
