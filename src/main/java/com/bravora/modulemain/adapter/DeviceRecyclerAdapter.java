/*
 * Binds a list of DeviceInfo records to RecyclerView rows, where each record's getItemType value
 * picks both the row layout in onCreateViewHolder and the binding routine in onBindViewHolder.
 * Camera cards, multi-thumbnail NVR cards and gateway cards share helper routines that set title
 * colours, the offline panel, the four function entries and the cloud label from the device's
 * connection text, share ID and share state. Thumbnails come from ThumbManager when a cached one
 * exists and otherwise from the device's resource image, loaded through Glide. Clicks inside the
 * holders are reported to the one OnItemClickListener with the row's DeviceInfo, its adapter
 * position and a TYPE_CLICK constant.
 */
package com.bravora.modulemain.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.CardView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.bravora.commonutils.odm.round2.JAIndex;
import com.bravora.commonutils.pojo.CameraInfo;
import com.bravora.commonutils.pojo.DeviceGWItemInfo;
import com.bravora.commonutils.pojo.DeviceInfo;
import com.bravora.commonutils.weight.JAImageView;
import com.bravora.commonutils.weight.JARecyclerView;
import com.bravora.commonutils.weight.ScrollTextView;
import com.bravora.commonutils.weight.SwitchButton;
import com.bravora.modulemain.R;
import com.bravora.modulemain.helper.APIDataHelper;
import com.bravora.modulemain.utils.DeviceSharePermissionManager;
import com.bravora.modulesrc.SrcStringManager;

import java.text.SimpleDateFormat;
import java.util.List;

/**
 * 设备列表 RecyclerView adapter
 *
 */
public class DeviceRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements ScrollTextView.NeedFocusCallBack{
    private static final String TAG = "DeviceRecyclerAdapter";
    
    /**
     * Context used for inflating rows, starting Glide requests and resolving every string and
     * colour resource, so it must stay valid while the adapter is attached.
     */
    protected Context mContext;
    /**
     * Row data exactly as handed to setData; the reference is stored without copying, so later
     * edits to the caller's list show up only after a notify call. Click handlers read the clicked
     * record back from this list by adapter position.
     */
    private List<DeviceInfo> mDate;
    /**
     * Single click receiver for all holders; it may be null, and each handler checks it before
     * calling, so clicks are simply dropped until a listener is set.
     */
    protected OnItemClickListener mOnItemClickListener;
    /**
     * In the shown code its only effect is in itemEntryHelper, where it disables the share and
     * alarm entries the same way a port, temporary or TUTK device does.
     */
    protected boolean mIsLocalMode;
    /**
     * One permission manager reused for every row. Each use first calls setPermission with that
     * row's share state and then isAllow, so an isAllow call without the preceding setPermission
     * would answer for whichever row was bound last.
     */
    protected DeviceSharePermissionManager mSharePermissionManager;

    /**
     * Defaults to true. When false, share and alarm entries that itemEntryHelper disables in the
     * local, port, temporary or TUTK branch are removed with GONE instead of being shown at half
     * opacity.
     */
    protected boolean mShowDisableItem = true;
    /**
     * Returned by isNeed to each ScrollTextView that registers this adapter as its focus callback;
     * defaults to true.
     */
    protected boolean isNeedFocus = true;

    /**
     * Status text colours read by itemTitleHelper. The constructor fills them from resources and
     * then tries to replace them with ODM configuration values.
     */
    protected int mConnectingColor;
    protected int mOnlineColor;
    protected int mOfflineColor;
    protected int mAuthFailColor;

    /**
     * 离线时间格式化
     */
    protected SimpleDateFormat mOfflineDateFormat;

    /**
     * Builds the shared helpers once per adapter: the permission manager, the offline date
     * formatter and the four status colours.
     */
    public DeviceRecyclerAdapter(Context context) {
        mContext = context;

        mSharePermissionManager = new DeviceSharePermissionManager();

        // Year-first, minute-precision pattern used by itemOfflineHelper for the offline
        // timestamp; one instance is shared by all rows, which is fine as long as binding happens
        // on the UI thread only.
        mOfflineDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");


        // Resource colours are set first so that every colour field holds a valid value even when
        // the ODM lookup below fails. Connecting, online and offline each get their own resource,
        // while auth-fail reuses the offline colour.
        Resources res = context.getResources();
        mConnectingColor = res.getColor(R.color.src_c14);
        mOnlineColor = res.getColor(R.color.src_blue);
        mOfflineColor = res.getColor(R.color.src_c11);
        mAuthFailColor = res.getColor(R.color.src_c11);
        // Any exception in the ODM getter chain or from Color.parseColor on a malformed string
        // lands in the catch. Colours parsed before the failing call keep their ODM value and the
        // rest keep the resource default; for example a bad offline string leaves connecting and
        // online overridden but offline and auth-fail unchanged.
        try {
            JAIndex.MyDeviceBean.ColorBean.DeviceStatusColorBean deviceStatusColor = JAODMManager.mJAODMManager.getJaIndex().getMyDevice().getColor().getDeviceStatusColor();
            if (deviceStatusColor != null) {
                mConnectingColor = Color.parseColor(deviceStatusColor.getConnecting());
                mOnlineColor = Color.parseColor(deviceStatusColor.getOnline());
                mOfflineColor = Color.parseColor(deviceStatusColor.getOffline());
                mAuthFailColor = Color.parseColor(deviceStatusColor.getAuthFail());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    /**
     * Replaces the whole data set and redraws every row. Passing null is accepted, since
     * getItemCount then reports zero rows.
     */
    public void setData(List<DeviceInfo> data) {
        mDate = data;
        notifyDataSetChanged();
    }

    /**
     * Returns the same list reference held by the adapter, so changes made through it affect the
     * rows on the next bind.
     */
    public List<DeviceInfo> getData(){
        return mDate;
    }

    /**
     * Only stores the flag; rows already on screen keep their entry states until they are bound
     * again, so callers that need an immediate change must also refresh the data.
     */
    public void setLocalMode(boolean isLocalMode) {
        mIsLocalMode = isLocalMode;
    }

    /**
     * Replaces the single listener; the holders read the field at click time, so a new listener
     * takes effect without rebinding.
     */
    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    /**
     * 是否显示禁用按钮项
     *
     * @param isShowDisable 是否显示禁用项
     */
    public void setShowDisableItem(boolean isShowDisable) {
        mShowDisableItem = isShowDisable;
    }

    /**
     * Stores the value that isNeed hands back to the ScrollTextViews; like setLocalMode it
     * triggers no redraw.
     */
    public void setNeedFocus(boolean needFocus) {
        isNeedFocus = needFocus;
    }
    
    /**
     * Implementation of ScrollTextView.NeedFocusCallBack; the function-entry text views registered
     * in the bind routines query it and get the adapter-wide isNeedFocus flag.
     */
    @Override
    public boolean isNeed() {
        return isNeedFocus;
    }

    /**
     * viewType is the item type returned by getItemViewType. NVR types map by thumbnail count: 6,
     * 7, 8, 9 and 12 give 4, 6, 8, 9 and 12 thumbnails, while 11 gives the 16-thumbnail card. A
     * type not listed here, such as 2 or 10, leaves holder null.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        LayoutInflater inflater = LayoutInflater.from(mContext);
        switch (viewType) {
            case 0:
                holder = new CardViewHolder(inflater.inflate(R.layout.main_item_device_card_layout, parent, false));
                break;
            case 1:
                holder = new LinearViewHolder(inflater.inflate(R.layout.main_item_device_linear_layout, parent, false));
                break;
            case 3:
                holder = new StaggeredViewHolder(inflater.inflate(R.layout.main_item_device_staggered_layout, parent, false));
                break;
            case 4:
                holder = new DeveloperViewHolder(inflater.inflate(R.layout.main_item_device_developer_layout, parent, false));
                break;
            case 6:
                holder = new CardViewNVR4(inflater.inflate(R.layout.main_item_device_card_nvr_4_layout, parent, false));
                break;
            case 7:
                holder = new CardViewNVR6(inflater.inflate(R.layout.main_item_device_card_nvr_6_layout, parent, false));
                break;
            case 8:
                holder = new CardViewNVR8(inflater.inflate(R.layout.main_item_device_card_nvr_8_layout, parent, false));
                break;
            case 9:
                holder = new CardViewNVR9(inflater.inflate(R.layout.main_item_device_card_nvr_9_layout, parent, false));
                break;
            case 11:
                holder = new CardViewNVR16(inflater.inflate(R.layout.main_item_device_card_nvr_16_layout, parent, false));
                break;
            case 12:
                holder = new CardViewNVR12(inflater.inflate(R.layout.main_item_device_card_nvr_12_layout, parent, false));
                break;
            case 21:
                holder = new GatewayViewHolder(inflater.inflate(R.layout.main_item_device_gateway_layout, parent, false));
                break;
            case 13:
                holder = new AdViewHolder(inflater.inflate(R.layout.main_item_device_ad_layout, parent, false));
                break;
            // Type 5 picks its layout from the static APIDataHelper.isItemODMAdd flag, and
            // onBindViewHolder reads the same flag to choose its cast, so the flag has to keep the
            // same value between creating and binding a holder.
            case 5:
                if (APIDataHelper.isItemODMAdd) {
                    holder = new AddViewODMHolder(inflater.inflate(R.layout.main_item_device_add_odm_layout, parent, false));
                } else {
                    holder = new AddViewHolder(inflater.inflate(R.layout.main_item_device_add_layout, parent, false));
                }
                break;
            default:
                break;
        }
        return holder;
    }

    /**
     * Dispatches on the record's item type, which is the same number getItemViewType returned, so
     * each cast below matches the holder class that onCreateViewHolder built for that number.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        DeviceInfo device = mDate.get(position);

        switch (device.getItemType()) {
            case 0:
                handleItemCard((CardViewHolder) holder, device);
                break;
            case 1:
                handleItemLinear((LinearViewHolder) holder, device);
                break;
            case 3:
                handleItemStaggered((StaggeredViewHolder) holder, device, position);
                break;
            case 4:
                handleItemDeveloper((DeveloperViewHolder) holder, device, position);
                break;
            // All six NVR card variants share one routine through their common base class
            // CardViewNVRHelper; the routine picks the thumbnail list by item type itself.
            case 6:
            case 7:
            case 8:
            case 9:
            case 11:
            case 12:
                handleNVRItemHelper((CardViewNVRHelper) holder, device, position);
                break;
            case 21:
                handleItemGateway((GatewayViewHolder) holder, device, position);
                break;
            case 13:
                // The ad branch alone checks the holder class before casting, so a mismatched
                // holder for type 13 is skipped instead of failing.
                if (holder instanceof AdViewHolder) {
                    handleItemAd((AdViewHolder) holder, device);
                }
                break;
            case 5:
                if (APIDataHelper.isItemODMAdd) {
                    handItemOdmAdd((AddViewODMHolder) holder, device, position);
                } else {
                    handleItemAdd((AddViewHolder) holder, device, position);
                }
                break;
        }

        // Background tint runs for every type except add (5) and ad (13). itemBgLl is looked up
        // with findViewById and may be null, in which case setViewBackground returns without doing
        // anything.
        if (5 != device.getItemType() && 13 != device.getItemType()) {
            setViewBackground(((CommonViewHolder) holder).itemBgLl, device.getSettingTopPriority());
        }
    }

    /**
     * An empty or null ad URL collapses the ad image at once; otherwise Glide loads a rounded
     * bitmap and the listener either resizes the view to the bitmap's aspect ratio or collapses it
     * on error.
     */
    private void handleItemAd(final AdViewHolder holder, DeviceInfo device) {
        String adImageUrl = device.getAdImageUrl();
        if (TextUtils.isEmpty(adImageUrl)) {
            holder.hideAdImage();
        } else {
            // Both listener methods return false, which lets Glide continue its normal handling:
            // on success the bitmap is still delivered into itemAdIv, after setAdImage has already
            // set the matching height.
            Glide.with(mContext).load(adImageUrl).asBitmap()
                    .transform(new GlideRoundTransform(mContext))
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .listener(new RequestListener<String, Bitmap>() {
                        @Override
                        public boolean onException(Exception e, String model, Target<Bitmap> target, boolean isFirstResource) {
                            holder.hideAdImage();
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Bitmap resource, String model, Target<Bitmap> target, boolean isFromMemoryCache, boolean isFirstResource) {
                            holder.setAdImage(resource);
                            return false;
                        }
                    }).into(holder.itemAdIv);
        }
    }

    /**
     * Fills a single-camera card: name with share prefix, connection text, thumbnail for the
     * current channel, cloud label, ID label, PIR switch, then the shared title, offline, entry
     * and video-service helpers, and finally the traffic warning.
     */
    private void handleItemCard(final CardViewHolder holder, DeviceInfo itemData) {
        if (null != holder.itemFunc1Tv) {
            holder.itemFunc1Tv.setNeedFocusCallBack(this);
        }
        if (null != holder.itemFunc2Tv) {
            holder.itemFunc2Tv.setNeedFocusCallBack(this);
        }
        if (null != holder.itemFunc3Tv) {
            holder.itemFunc3Tv.setNeedFocusCallBack(this);
        }
        if (null != holder.itemFunc4Tv) {
            holder.itemFunc4Tv.setNeedFocusCallBack(this);
        }
        // A share ID of 0 (including an unparsable or null one) marks the user's own device; any
        // other value marks a device shared to the user and drives the name prefix and the cloud
        // label.
        long shareID = handleShareID(itemData.getShareID());
        holder.itemNameTv.setText(itemNickNameHelper(itemData.getDeviceName(), shareID));
        holder.itemStateTv.setText(itemData.getConnectDescription());
        Log.d(TAG, "handleItemCard: ----->" + itemData.getThumbPath());
        ThumbInfo thumb = null;
        //兼容端口 不为空即为端口模式
        if (!TextUtils.isEmpty(itemData.getPort())) {
            // Port-mode devices are looked up by their numeric device ID as a string, others by
            // the connect key; both use the device's current channel, so the two modes keep
            // separate cached thumbnails.
            thumb = ThumbManager.getInstance().getThumb(String.valueOf(itemData.getDeviceID()), itemData.getCurrentChannel());
        } else {
            thumb = ThumbManager.getInstance().getThumb(itemData.getDeviceConnectKey(), itemData.getCurrentChannel());
        }
        // With a cached thumbnail the file path is loaded over the resource placeholder without
        // fade animation; without one the resource image itself is loaded center-cropped.
        if (null != thumb) {
            Glide.with(mContext)
                    .load(thumb.getPath())
                    .dontAnimate()
                    .placeholder(itemData.getThumbResourceId())
                    .into(holder.itemThumbIv);
        } else {
            Glide.with(mContext)
                    .load(itemData.getThumbResourceId())
                    .centerCrop()
                    .into(holder.itemThumbIv);
        }
        // The play icon starts hidden on each bind; itemTitleHelper may then show it for an online
        // device and itemVideoServiceHelper may hide it again when video service is off, so those
        // two calls must keep their order below.
        holder.itemPlayIv.setVisibility(View.INVISIBLE);
        // The cloud label appears only on the user's own devices that have cloud recording or
        // cloud card enabled; shared devices and devices with neither option get INVISIBLE,
        // keeping the layout space.
        if (shareID == 0 && (itemData.isEnableCloudRecord() || itemData.isEnableCloudCard())) {
            holder.itemCloudFl.setVisibility(View.VISIBLE);
            boolean isHaveCloud = false;
            // The label colour reports whether any camera already has a cloud ID above 0: a list
            // with cloud IDs 0, 0, 17 stops at the third camera and uses src_c1, while an empty or
            // null list keeps src_no_cloud.
            if (null != itemData.getCameraList()) {
                for (int i = 0; i < itemData.getCameraList().size(); i++) {
                    CameraInfo cameraInfo = itemData.getCameraList().get(i);
                    if (cameraInfo.getCloudId() > 0) {
                        isHaveCloud = true;
                        break;
                    }
                }
            }
            holder.itemCloudTv.setTextColor(mContext.getResources().getColor(isHaveCloud ? R.color.src_c1 : R.color.src_no_cloud));
        } else {
            holder.itemCloudFl.setVisibility(View.INVISIBLE);
        }
        // The ID label exists only in some card layouts, hence the null check; when present it
        // always shows "ID:" followed by the device's ID value.
        if (null != holder.itemEseeidName) {
            holder.itemEseeidName.setText("ID:" + itemData.getDeviceEseeId());
            holder.itemEseeidName.setVisibility(View.VISIBLE);
        }

        // pir item
        if (null != holder.llPir) {
            // The PIR row is shown only when the remote info contains IPCam device info and the
            // serial ID starts with "JAB"; the switch is then set from the motion-detection
            // enabled flag when that setting is present.
            if (itemData.getRemoteInfo() != null && itemData.getRemoteInfo().getIPCam() != null && itemData.getRemoteInfo().getIPCam().getDeviceInfo() != null) {
                if (TextUtils.isEmpty(itemData.getSerialID()) || !itemData.getSerialID().startsWith("JAB")) {
                    holder.llPir.setVisibility(View.GONE);
                } else {
                    holder.llPir.setVisibility(View.VISIBLE);
                    if (itemData.getRemoteInfo().getIPCam().getAlarmSetting() != null && itemData.getRemoteInfo().getIPCam().getAlarmSetting().getMotionDetection() != null) {
                        boolean checked = itemData.getRemoteInfo().getIPCam().getAlarmSetting().getMotionDetection().isEnabled();
                        holder.itemSwitchButton.setChecked(checked);
                    }
                }
            }
            // Enabled state and opacity are reset before the offline check because holders are
            // recycled and may carry the disabled look of a previous offline device.
            holder.llPir.setEnabled(true);
            holder.itemSwitchButton.setEnabled(true);
            holder.llPir.setAlpha(1);
            // Offline state is detected by comparing the connection text to the localized offline
            // string, so it depends on both sides coming from the same resource and locale.
            if (itemData.getConnectDescription().equals(mContext.getString(SrcStringManager.SRC_myDevice_offline))) {
                holder.llPir.setEnabled(false);
                holder.llPir.setAlpha(0.5f);
                holder.itemSwitchButton.setEnabled(false);
            }
        }
        // Shared helpers run after the card-specific fields so they can override them, for example
        // itemTitleHelper replacing the state text with the connecting string.
        itemTitleHelper(itemData, itemData.getConnectDescription(), holder.itemPlayIv, holder.itemNetworkTipIv, holder.itemStateTv, holder.itemNameTv);
        itemOfflineHelper(itemData, holder.itemOfflineFl, holder.itemOfflineTv, holder.itemOfflineTimeTv, holder.itemOfflineBtn);
        itemEntryHelper(itemData, holder.itemFunc1Ll, holder.itemFunc2Ll, holder.itemFunc2IndicateTv, holder.itemFunc3Ll, holder.itemFunc4Fl);
        itemVideoServiceHelper(itemData, holder);
        // The traffic warning is hidden first and only turned back on for an online device with a
        // known traffic allowance, so recycled holders lose any old warning.
        if (holder.itemNoFlowLl != null) {
            holder.itemNoFlowLl.setVisibility(View.GONE);
        }
        // The warning needs an online device, a non-negative used amount and a positive total; a
        // device without a traffic plan reports a total of 0 and never reaches this block.
        if (holder.itemNoFlowLl != null && itemData.getConnectDescription().equals(mContext.getResources().getString(SrcStringManager.SRC_myDevice_online))
                && itemData.getFlow() >= 0 && itemData.getAllFlow() > 0) {
            // Remaining traffic is total minus used, clamped at 0. A total of 500 with 450 used
            // leaves 50 and shows the below-100 text; 500 with 600 used gives −100, clamped to 0,
            // and shows the exhausted text; 500 with 300 used leaves 200 and keeps the warning
            // hidden.
            float restFlow = itemData.getAllFlow() - itemData.getFlow();
            if (restFlow < 0) {
                restFlow = 0;
            }
            if (restFlow == 0) {
                holder.itemNoFlowLl.setVisibility(View.VISIBLE);
                if (holder.itemNoFlowTv != null) {
                    holder.itemNoFlowTv.setText(SrcStringManager.SRC_devicelist_Insufficient_traffic_out);
                }
            } else if (restFlow <= 100) {
                holder.itemNoFlowLl.setVisibility(View.VISIBLE);
                if (holder.itemNoFlowTv != null) {
                    holder.itemNoFlowTv.setText(SrcStringManager.SRC_devicelist_Insufficient_traffic_less_100);
                }
            }
        }
    }

    /**
     * Public and static so other screens can reuse it. Any priority other than −1 gets the src_c35
     * tint, and −1 gets plain white; a null view is ignored.
     */
    public static void setViewBackground(View view ,int settingTopPriority){
        if (view == null) {
            return;
        }
        if(-1 != settingTopPriority){
            view.setBackgroundColor(ContextCompat.getColor(view.getContext(),
                    R.color.src_c35));
        }else{
            view.setBackgroundColor(ContextCompat.getColor(view.getContext(),
                    R.color.src_white));
        }
    }

    /**
     * Plain row: name, raw connection text and the thumbnail loaded directly from the device's
     * thumb path, with no ThumbManager lookup. Any exception thrown while building the Glide
     * request is swallowed and leaves the image view as it was.
     */
    private void handleItemLinear(LinearViewHolder holder, DeviceInfo itemData) {
        holder.itemNameTv.setText(itemData.getDeviceName());
        holder.itemStateTv.setText(itemData.getConnectDescription());
        try {
            Glide.with(mContext)
                    .load(itemData.getThumbPath())
                    .into(holder.itemThumbIv);
        } catch (Exception e) {

        }


    }

    /**
     * Staggered row binds only the name and the thumb-path image; as in the linear row, failures
     * while starting the Glide load are ignored.
     */
    private void handleItemStaggered(StaggeredViewHolder holder, DeviceInfo itemData, int position) {
        holder.itemNameTv.setText(itemData.getDeviceName());
        try {
            Glide.with(mContext)
                    .load(itemData.getThumbPath())
                    .into(holder.itemThumbIv);
        } catch (Exception e) {

        }
        ViewGroup.LayoutParams layoutParams = holder.itemView.getLayoutParams();
    }

    /**
     * Developer row binds name and thumb-path image the same way as the staggered row; its state
     * text view is bound by ButterKnife but not filled here.
     */
    private void handleItemDeveloper(DeveloperViewHolder holder, DeviceInfo itemData, int position) {
        holder.itemNameTv.setText(itemData.getDeviceName());
        try {
            Glide.with(mContext)
                    .load(itemData.getThumbPath())
                    .into(holder.itemThumbIv);
        } catch (Exception e) {
        }
    }

    /**
     * NVR card: picks the thumbnail view list matching the holder's item type, fills one thumbnail
     * per channel, then applies the same name, cloud, ID, title, offline and entry logic as the
     * camera card plus the firmware-update failure banner.
     */
    private void handleNVRItemHelper(CardViewNVRHelper holder, DeviceInfo itemData, int position) {
        List<JAImageView> itemThumbIvs = null;
        switch (itemData.getItemType()) {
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
            case 11:
                itemThumbIvs = ((CardViewNVR16) holder).itemThumbIvs;
                break;
            case 12:
                itemThumbIvs = ((CardViewNVR12) holder).itemThumbIvs;
                break;
            default:
                break;
        }
        // Slot index doubles as channel number: a 6-thumbnail card (type 7) asks ThumbManager for
        // channels 0 to 5, each falling back to the device's resource image when no thumbnail is
        // cached.
        for (int i = 0; i < itemThumbIvs.size(); i++) {
            ThumbInfo thumb = null;
            //兼容端口 不为空即为端口模式
            if (!TextUtils.isEmpty(itemData.getPort())) {
                thumb = ThumbManager.getInstance().getThumb(String.valueOf(itemData.getDeviceID()), i);
            } else {
                thumb = ThumbManager.getInstance().getThumb(itemData.getDeviceConnectKey(), i);
            }
            if (null != thumb) {
                Glide.with(mContext)
                        .load(thumb.getPath())
                        .dontAnimate()
                        .placeholder(itemData.getThumbResourceId())
                        .into(itemThumbIvs.get(i));
            } else {
                Glide.with(mContext)
                        .load(itemData.getThumbResourceId())
                        .centerCrop()
                        .into(itemThumbIvs.get(i));
            }
        }
        // The ScrollTextViews may be missing from a layout, so each is registered for the focus
        // callback only when bound.
        if (null != holder.itemFunc1Tv) {
            holder.itemFunc1Tv.setNeedFocusCallBack(this);
        }
        if (null != holder.itemFunc2Tv) {
            holder.itemFunc2Tv.setNeedFocusCallBack(this);
        }
        if (null != holder.itemFunc3Tv) {
            holder.itemFunc3Tv.setNeedFocusCallBack(this);
        }
        if (null != holder.itemFunc4Tv) {
            holder.itemFunc4Tv.setNeedFocusCallBack(this);
        }
        long shareID = handleShareID(itemData.getShareID());
        holder.itemNameTv.setText(itemNickNameHelper(itemData.getDeviceName(), shareID));
        holder.itemStateTv.setText(itemData.getConnectDescription());
        Log.d(TAG, "handleItemCard: ----->" + itemData.getThumbPath());


        // Same cloud-label and play-icon logic as handleItemCard; unlike the camera card, the NVR
        // card has no PIR row, traffic warning or video-service overlay.
        holder.itemPlayIv.setVisibility(View.INVISIBLE);
        if (shareID == 0 && (itemData.isEnableCloudRecord() || itemData.isEnableCloudCard())) {
            holder.itemCloudFl.setVisibility(View.VISIBLE);
            boolean isHaveCloud = false;
            if (null != itemData.getCameraList()) {
                for (int i = 0; i < itemData.getCameraList().size(); i++) {
                    CameraInfo cameraInfo = itemData.getCameraList().get(i);
                    if (cameraInfo.getCloudId() > 0) {
                        isHaveCloud = true;
                        break;
                    }
                }
            }
            holder.itemCloudTv.setTextColor(mContext.getResources().getColor(isHaveCloud ? R.color.src_c1 : R.color.src_no_cloud));
        } else {
            holder.itemCloudFl.setVisibility(View.INVISIBLE);
        }
        if (null != holder.itemEseeidName) {
            holder.itemEseeidName.setText("ID:" + itemData.getDeviceEseeId());
            holder.itemEseeidName.setVisibility(View.VISIBLE);
        }
        itemTitleHelper(itemData, itemData.getConnectDescription(), holder.itemPlayIv, holder.itemNetworkTipIv, holder.itemStateTv, holder.itemNameTv);
        itemOfflineHelper(itemData, holder.itemOfflineFl, holder.itemOfflineTv, holder.itemOfflineTimeTv, holder.itemOfflineBtn);
        itemEntryHelper(itemData, holder.itemFunc1Ll, holder.itemFunc2Ll, holder.itemFunc2IndicateTv, holder.itemFunc3Ll, holder.itemFunc4Fl);

        //if nvr failed update ,should show .
        if (itemData.isNvrFixFailed()) {
            // The banner's click handler reports TYPE_CLICK_NVR_UPDATE_AGAIN, letting the listener
            // start the update again.
            holder.updateFailLayout.setVisibility(View.VISIBLE);
            holder.updateFailTv.setText(SrcStringManager.SRC_devicelist_firmware_fail_again);
        } else {
            holder.updateFailLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Gateway card: fills the header like a camera card without a play icon, passes share flags
     * down to every sub-device record and hands the whole DeviceInfo to the nested horizontal
     * adapter before applying offline and entry rules.
     */
    private void handleItemGateway(GatewayViewHolder holder, DeviceInfo itemData, int position) {
        long shareID = handleShareID(itemData.getShareID());
        holder.itemNameTv.setText(itemNickNameHelper(itemData.getDeviceName(), shareID));
        holder.itemStateTv.setText(itemData.getConnectDescription());
        if (shareID == 0 && (itemData.isEnableCloudRecord() || itemData.isEnableCloudCard())) {
            holder.itemCloudFl.setVisibility(View.VISIBLE);
            boolean isHaveCloud = false;
            if (null != itemData.getCameraList()) {
                for (int i = 0; i < itemData.getCameraList().size(); i++) {
                    CameraInfo cameraInfo = itemData.getCameraList().get(i);
                    if (cameraInfo.getCloudId() > 0) {
                        isHaveCloud = true;
                        break;
                    }
                }
            }
            holder.itemCloudTv.setTextColor(mContext.getResources().getColor(isHaveCloud ? R.color.src_c1 : R.color.src_no_cloud));
        } else {
            holder.itemCloudFl.setVisibility(View.INVISIBLE);
        }
        if (null != holder.itemEseeidName) {
            holder.itemEseeidName.setText("ID:" + itemData.getDeviceEseeId());
            holder.itemEseeidName.setVisibility(View.VISIBLE);
        }
        // The gateway layout has no play icon, so null is passed; itemTitleHelper checks playIv
        // for null in each branch.
        itemTitleHelper(itemData, itemData.getConnectDescription(), null, holder.itemNetworkTipIv, holder.itemStateTv, holder.itemNameTv);

        Log.d(TAG, "handleItemGateway: ---->" + itemData.getBaseDeviceType() + "\t" + itemData.getGwItemInfos());

        // Setting permission stays false for the user's own gateway and for shared ones with share
        // state 0; only a shared gateway with a non-zero state asks the permission manager.
        boolean isShareSettingAllowed = false;
        if (shareID != 0L && itemData.getShareState() != 0) {
            mSharePermissionManager.setPermission(itemData.getShareState());
            isShareSettingAllowed = mSharePermissionManager.isAllow(DeviceSharePermissionManager.SHARE_SETTING);
        }
        // Each sub-item record gets the parent's share ID and setting permission before
        // updateData, so the nested adapter binds with this parent's current values rather than
        // those from an earlier bind.
        for (DeviceGWItemInfo ginfo :
                itemData.getGwItemInfos()) {
            ginfo.setIsShare(shareID);
            ginfo.setShareSetting(isShareSettingAllowed);
        }
        holder.itemGWAdapter.updateData(itemData);
        itemOfflineHelper(itemData, holder.itemOfflineFl, holder.itemOfflineTv, holder.itemOfflineTimeTv, holder.itemOfflineBtn);
        itemEntryHelper(itemData, holder.itemFunc1Ll, holder.itemFunc2Ll, holder.itemFunc2IndicateTv, holder.itemFunc3Ll, holder.itemFunc4Fl);

        // Focus callbacks are registered last here, unlike the card routines, but since they only
        // set a callback the order does not change what is shown.
        if (null != holder.itemFunc1Tv) {
            holder.itemFunc1Tv.setNeedFocusCallBack(this);
        }
        if (null != holder.itemFunc2Tv) {
            holder.itemFunc2Tv.setNeedFocusCallBack(this);
        }
        if (null != holder.itemFunc3Tv) {
            holder.itemFunc3Tv.setNeedFocusCallBack(this);
        }
        if (null != holder.itemFunc4Tv) {
            holder.itemFunc4Tv.setNeedFocusCallBack(this);
        }

    }

    /**
     * A non-zero share ID prefixes the name with the localized share word in parentheses, for
     * example "(Share)Front door"; a zero ID returns the name unchanged, including null.
     */
    private String itemNickNameHelper(String nickName, long shareID) {
        if (shareID != 0L) {
            return "(" + mContext.getResources().getString(SrcStringManager.SRC_share) + ")" + nickName;
        } else {
            return nickName;
        }
    }

    /**
     * Parses the share ID text into a long. Null, empty or non-numeric text makes Long.parseLong
     * throw, which is caught and yields 0, so such devices are treated as the user's own; "12345"
     * gives 12345.
     */
    private long handleShareID(String shareID) {
        long shareIDLong = 0;
        try {
            shareIDLong = Long.parseLong(shareID);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return shareIDLong;
    }

    /**
     * handle offline
     */
    private void itemOfflineHelper(DeviceInfo itemData, FrameLayout offlineFl, TextView offlineTv, TextView offlineTimeTv, Button offlineBtn) {
        // Offline panel appears only when the connection text equals the localized offline string;
        // otherwise it is hidden and its time text cleared so recycled holders show nothing stale.
        if (itemData.getConnectDescription().equals(mContext.getResources().getString(SrcStringManager.SRC_myDevice_offline))) {
            offlineTv.setText(itemData.getOfflineDescription());
            offlineFl.setVisibility(View.VISIBLE);
            // The offline timestamp is formatted on every offline bind but used only in the
            // non-traffic branch.
            String timeFormat = mOfflineDateFormat.format(itemData.getOfflineTime());
            offlineBtn.setText(SrcStringManager.SRC_devicelist_Offline_help_view);
            // A positive traffic total marks a cellular device. Its messages overwrite one another
            // in order, so the last true condition wins: generic 4G offline text, then no traffic
            // when remaining is 0 or less, then package expired. With total 100, used 100 and a
            // stop time already past, expired is shown.
            if (itemData.getAllFlow() > 0) {
                offlineTimeTv.setText(mContext.getResources().getString(SrcStringManager.SRC_setting_4G_device_offline));
                if ((itemData.getAllFlow() - itemData.getFlow()) <= 0) {//流量用完了
                    offlineTimeTv.setText(mContext.getString(SrcStringManager.SRC_devicesetting_no_traffic));
                }
                // Stop time is compared in milliseconds by multiplying by 1000, so the stored
                // value is in seconds; a stop time of 0 always counts as expired.
                if (System.currentTimeMillis() > (itemData.getStopTime() * 1000L)) {//流量包到期了
                    offlineTimeTv.setText(mContext.getResources().getString(SrcStringManager.SRC_devicesetting_4G_card_package_expired));
                }
                offlineBtn.setText(SrcStringManager.SRC_devicesetting_see_details);
            } else {
                offlineTimeTv.setText(mContext.getString(SrcStringManager.SRC_devicelist_Offline_help_time) + timeFormat);
            }
            // Card state 3 is checked last, so its text and the details button replace any message
            // set above, for cellular and other devices alike.
            if (itemData.getCardState() == 3) {//卡被锁定
                offlineTimeTv.setText(SrcStringManager.SRC_devicesetting_lock_card);
                offlineBtn.setText(SrcStringManager.SRC_devicesetting_see_details);
            }
        } else {
            // Clearing the time text here matters because a recycled holder could otherwise keep
            // the previous device's offline message.
            offlineTimeTv.setText("");
            offlineFl.setVisibility(View.GONE);
        }
    }

    /**
     * 处理功能项(分享/消息/回放/设置)
     */
    private void itemEntryHelper(DeviceInfo itemData, LinearLayout func1Ll, LinearLayout func2Ll, TextView func2IndicateTv, LinearLayout func3Ll, FrameLayout func4Fl) {
        // All four entries are first reset to enabled, opaque and (for share, alarm and setting) visible,
        // because recycled holders keep whatever state the previous device left. Every rule below
        // then only narrows from this baseline.
        if (null != func1Ll) {
            func1Ll.setEnabled(true);
            func1Ll.setAlpha(1);
            func1Ll.setVisibility(View.VISIBLE);
        }
        if (null != func2Ll) {
            func2Ll.setEnabled(true);
            func2Ll.setAlpha(1);
            func2Ll.setVisibility(View.VISIBLE);
        }
        if (null != func3Ll) {
            func3Ll.setEnabled(true);
            func3Ll.setAlpha(1);
        }
        if (null != func4Fl) {
            func4Fl.setEnabled(true);
            func4Fl.setAlpha(1);
            func4Fl.setVisibility(View.VISIBLE);
        }

        // Starts false; only the shared-device branch and the NVR block below assign it, and only
        // the NVR block uses it to hide the setting entry.
        boolean isSettingEntryEnabled = false;

        long shareID = handleShareID(itemData.getShareID());
        
        // Local mode, a non-null port (an empty port string counts too, unlike the thumbnail
        // lookup), a temporary device or TUTK affiliation all disable share and alarm; playback
        // and setting stay as reset.
        if (mIsLocalMode || itemData.getPort() != null || itemData.isTemp() || (itemData.getDeviceAffiliation() != null && itemData.getDeviceAffiliation().equals("TUTK"))) {
            if (null != func1Ll) {//分享功能禁用
                func1Ll.setEnabled(false);
                func1Ll.setAlpha(0.5f);
                if (!mShowDisableItem) {
                    func1Ll.setVisibility(View.GONE);
                }
            }
            if (null != func2Ll) {//告警功能禁用
                func2Ll.setEnabled(false);
                func2Ll.setAlpha(0.5f);
                if (!mShowDisableItem) {
                    func2Ll.setVisibility(View.GONE);
                }
            }
        } else {
            // A shared device with non-zero share state loses share and alarm outright, while
            // playback and setting follow the share permissions; a shared device with state 0
            // keeps all four entries enabled.
            if (shareID != 0L && itemData.getShareState() != 0) {
                if (null != func1Ll) {//分享功能禁用
                    func1Ll.setEnabled(false);
                    func1Ll.setAlpha(0.5f);
                }
                if (null != func2Ll) {//告警功能禁用
                    func2Ll.setEnabled(false);
                    func2Ll.setAlpha(0.5f);
                }

                // The permission must be set before both isAllow calls, because the manager
                // instance is shared with other rows and other helpers.
                mSharePermissionManager.setPermission(itemData.getShareState());
                boolean isSharePlayback = mSharePermissionManager.isAllow(DeviceSharePermissionManager.SHARE_PLAYBACK);
                if (null != func3Ll) {
                    func3Ll.setEnabled(isSharePlayback);
                    func3Ll.setAlpha(isSharePlayback ? 1 : 0.5f);
                }

                isSettingEntryEnabled = mSharePermissionManager.isAllow(DeviceSharePermissionManager.SHARE_SETTING);
                if (null != func4Fl) {//分享设置功能禁用
                    func4Fl.setEnabled(isSettingEntryEnabled);
                    func4Fl.setAlpha(isSettingEntryEnabled ? 1 : 0.5f);
                }
            }
        }
        // An offline device loses setting and share; playback stays usable only when cloud
        // recording is enabled, which here overrides any playback decision made above. These three
        // views are used without null checks, unlike the earlier steps.
        if (itemData.getConnectDescription().equals(mContext.getString(SrcStringManager.SRC_myDevice_offline))) {
            func4Fl.setEnabled(false);
            func4Fl.setAlpha(0.5f);
            func1Ll.setEnabled(false);
            func1Ll.setAlpha(0.5f);
            if (itemData.isEnableCloudRecord() == false) {
                func3Ll.setEnabled(false);
                func3Ll.setAlpha(0.5f);
            } else {
                func3Ll.setEnabled(true);
                func3Ll.setAlpha(1f);
            }
        }

        // This NVR block runs after the offline rule, so it rewrites the setting entry's enabled
        // state and opacity for offline NVRs as well.
        if (itemData.getBaseDeviceType() == DeviceInfo.BaseDeviceType.NVR) {
            if (itemData.getSerialID() != null) {
                // Gateway-style serials "JAG" and "JAR" get the setting entry when the ODM flag is
                // on; if the device is shared with a non-zero state, the SHARE_SETTING permission
                // decides instead.
                if (APIDataHelper.isGatewayODM2NVR &&
                        (itemData.getSerialID().startsWith("JAG") || itemData.getSerialID().startsWith("JAR"))) {//开启权限控制
                    isSettingEntryEnabled = true;
                    if (itemData.getShareState() != 0 && shareID != 0L) {//被分享设备分情况
                        // A fresh manager is used here, so this check leaves the shared
                        // mSharePermissionManager untouched.
                        DeviceSharePermissionManager permissionManager = new DeviceSharePermissionManager();
                        permissionManager.setPermission(itemData.getShareState());
                        isSettingEntryEnabled = permissionManager.isAllow(DeviceSharePermissionManager.SHARE_SETTING);
                    }
                }
                // A "JAT" serial on the user's own NVR always enables setting, regardless of the
                // ODM flag.
                if (itemData.getSerialID().startsWith("JAT") && shareID == 0L) {//开启权限控制
                    isSettingEntryEnabled = true;
                }
            }

            // A disabled setting entry on an NVR is removed with GONE; for example an own NVR
            // whose serial has none of the listed prefixes keeps false and loses the entry, while
            // the VISIBLE reset at the top restores it on the next bind.
            if (null != func4Fl) {//分享设置功能禁用
                if (!isSettingEntryEnabled) {
                    func4Fl.setVisibility(View.GONE);
                }
                func4Fl.setEnabled(isSettingEntryEnabled);
                func4Fl.setAlpha(isSettingEntryEnabled ? 1 : 0.5f);
            }

        }

        // Unread badge: 7 messages show "7", 150 show "99+", and 0 or a negative count hides the
        // badge. func2IndicateTv is used without a null check.
        if (itemData.getMessageCount() > 0) {//消息数量
            func2IndicateTv.setVisibility(View.VISIBLE);
            if(itemData.getMessageCount() > 99){
                func2IndicateTv.setText("99+");
            }else{
                func2IndicateTv.setText("" + itemData.getMessageCount());
            }
        } else {
            func2IndicateTv.setVisibility(View.GONE);
        }
    }

    /**
     * Sets the name colour by temporary flag, then the state text colour, play icon and network
     * tip icon by matching the status text against four localized strings; a status matching none
     * of them leaves those views unchanged.
     */
    private void itemTitleHelper(DeviceInfo itemData, String status, ImageView playIv, ImageView networkTipIv, TextView stateTv, TextView nameTv) {

        if (itemData.isTemp()) {
            nameTv.setTextColor(mContext.getResources().getColor(R.color.src_text_c5));
        } else {
            nameTv.setTextColor(mContext.getResources().getColor(R.color.src_text_c1));
        }
        // An online status is trusted only for devices needing pre-connect, NVRs, devices with
        // remote info or port "80"; other online devices are shown as still connecting, with the
        // state text replaced by the connecting string.
        if (status.equals(mContext.getResources().getString(SrcStringManager.SRC_myDevice_online))) {
            if (itemData.isNeedPreConnect()) {
                if (null != playIv) {
                    playIv.setVisibility(View.VISIBLE);
                }
                stateTv.setTextColor(mOnlineColor);
                networkTipIv.setImageResource(R.mipmap.icon_add_sign);
            } else if (DeviceInfo.BaseDeviceType.NVR == itemData.getBaseDeviceType() || itemData.getRemoteInfo() != null || "80".equals(itemData.getPort())) {
                if (null != playIv) {
                    playIv.setVisibility(View.VISIBLE);
                }
                stateTv.setTextColor(mOnlineColor);
                networkTipIv.setImageResource(R.mipmap.icon_add_sign);
            } else {
                if (null != playIv) {
                    playIv.setVisibility(View.INVISIBLE);
                }
                stateTv.setTextColor(mConnectingColor);
                stateTv.setText(mContext.getResources().getString(SrcStringManager.SRC_myDevice_connection));
                networkTipIv.setImageResource(R.mipmap.icon_add_sign_connection);
            }
        } else if (status.equals(mContext.getResources().getString(SrcStringManager.SRC_myDevice_connection))) {
            if (null != playIv) {
                playIv.setVisibility(View.INVISIBLE);
            }
            stateTv.setTextColor(mConnectingColor);
            networkTipIv.setImageResource(R.mipmap.icon_add_sign_connection);
        } else if (status.equals(mContext.getResources().getString(SrcStringManager.SRC_myDevice_offline))) {
            if (null != playIv) {
                playIv.setVisibility(View.INVISIBLE);
            }
            stateTv.setTextColor(mOfflineColor);
            networkTipIv.setImageResource(R.mipmap.icon_add_sign_offline);
        } else if (status.equals(mContext.getResources().getString(SrcStringManager.SRC_devicelist_wrong_user_name_password))) {
            //用户名或密码错误
            if (null != playIv) {
                playIv.setVisibility(View.INVISIBLE);
            }
            stateTv.setTextColor(mAuthFailColor);
            networkTipIv.setImageResource(R.mipmap.icon_add_sign_offline);
        }
    }

    /**
     * ODM add row only sets three localized labels; clicks on its connect and LAN entries pass the
     * view ID to the listener.
     */
    private void handItemOdmAdd(AddViewODMHolder odmHolder, DeviceInfo itemData, int position) {
        odmHolder.itemConneectTv.setText(mContext.getResources().getString(SrcStringManager.SRC_addDevice_networked));
        odmHolder.itemLanTv.setText(mContext.getResources().getString(SrcStringManager.SRC_scan_LAN));
        odmHolder.itemTeachTv.setText(mContext.getResources().getString(SrcStringManager.SRC_help_teach_video));
    }

    /**
     * Standard add row: the teaching-video link is shown only when the ODM configuration lists at
     * least one demo video.
     */
    private void handleItemAdd(AddViewHolder addHolder, DeviceInfo itemData, int position) {
        addHolder.itemAddTv.setText(SrcStringManager.SRC_addDevice);
        addHolder.itemTeachTv.setText(mContext.getResources().getString(SrcStringManager.SRC_help_teach_video));
        // getJaodmConfigInfo is dereferenced directly, so this bind relies on the ODM
        // configuration being loaded before add rows appear.
        List<JAODMConfigInfo.DemoVideoBean> demoVideoBeans = JAODMManager.mJAODMManager.getJaodmConfigInfo().getDemoVideo();
        if (demoVideoBeans != null && demoVideoBeans.size() >= 1) {
            addHolder.itemTeachTv.setVisibility(View.VISIBLE);
        } else {
            addHolder.itemTeachTv.setVisibility(View.GONE);
        }
    }

    /**
     * 处理视频服务状态
     */
    private void itemVideoServiceHelper(DeviceInfo deviceInfo, CardViewHolder carHolder) {
        // Runs only for card holders and only changes anything for online devices; a video service
        // value of −1 covers the thumbnail with the video-service panel and hides the play icon
        // shown by itemTitleHelper.
        if (deviceInfo.getConnectDescription().equals(mContext.getResources().getString(SrcStringManager.SRC_myDevice_online))) {
            if (deviceInfo.getVideoService() == -1) {//视频服务未开启
                carHolder.itemPlayIv.setVisibility(View.INVISIBLE);
                carHolder.itemVsLl.setVisibility(View.VISIBLE);
                //分享设备视频服务已关闭 或 无查看权限
                mSharePermissionManager.setPermission(deviceInfo.getShareState());
                // A shared device with non-zero state and no SHARE_SETTING permission gets a
                // text-only notice with no button, since the viewer cannot turn the service on;
                // everyone else gets the prompt with the open-video button, whose click reports
                // TYPE_CLICK_VIDEO_SERVICE.
                if (handleShareID(deviceInfo.getShareID()) != 0L && deviceInfo.getShareState() != 0 && !mSharePermissionManager.isAllow(DeviceSharePermissionManager.SHARE_SETTING)) {
                    carHolder.itemVsTv.setText(SrcStringManager.SRC_preview_device_video_turn_off);
                    carHolder.itemVsSubTv.setText(SrcStringManager.SRC_devicelist_view_preview);
                    carHolder.itemVsBtn.setVisibility(View.GONE);
                    carHolder.itemVsSubTv.setVisibility(View.VISIBLE);
                } else {
                    carHolder.itemVsTv.setText(SrcStringManager.SRC_devicelist_video_off_prompt);
                    carHolder.itemVsBtn.setText(SrcStringManager.SRC_devicelist_open_video_button);
                    carHolder.itemVsSubTv.setVisibility(View.GONE);
                    carHolder.itemVsBtn.setVisibility(View.VISIBLE);
                }
            } else {
                // Any video service value other than −1 counts as on: play icon shown, panel
                // hidden.
                carHolder.itemPlayIv.setVisibility(View.VISIBLE);
                carHolder.itemVsLl.setVisibility(View.GONE);
            }
        } else {
            // For devices that are not online only the panel is hidden; the play icon keeps
            // whatever itemTitleHelper set.
            carHolder.itemVsLl.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, which also keeps getItemViewType and onBindViewHolder from
        // being called on it.
        return mDate == null ? 0 : mDate.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Returns the record's own item type, so the type numbers used in onCreateViewHolder and
        // onBindViewHolder must match the values DeviceInfo carries.
        return mDate.get(position).getItemType();
    }

    /**
     * Base of all holders: binds the subclass's annotated fields and looks up the optional
     * background container tinted by setViewBackground.
     */
    public class CommonViewHolder extends RecyclerView.ViewHolder {
        LinearLayout itemBgLl;

        public CommonViewHolder(View itemView) {
            super(itemView);
            // ButterKnife binds against the runtime class of this holder, so subclass fields are
            // filled here, before the subclass constructor body runs and sets its labels.
            ButterKnife.bind(this, itemView);
            // Looked up without ButterKnife so a layout without this view just yields null, which
            // setViewBackground tolerates.
            itemBgLl = itemView.findViewById(R.id.item_bg_ll);
        }
    }

    /**
     * Single-camera card. Fields marked Nullable may be absent from the inflated layout and are
     * checked before use; the others must exist, or ButterKnife fails while binding.
     */
    public class CardViewHolder extends CommonViewHolder {
        @BindView(R.id.item_enter_cv)
        CardView itemCardView;
        @BindView(R.id.item_more_fl)
        FrameLayout itemMoreFl;
        @BindView(R.id.item_more_tv)
        TextView itemMoreTv;
        @BindView(R.id.item_thumb_iv)
        JAImageView itemThumbIv;
        @BindView(R.id.item_play_iv)
        ImageView itemPlayIv;
        @BindView(R.id.item_network_tip_iv)
        ImageView itemNetworkTipIv;
        @BindView(R.id.item_name_tv)
        TextView itemNameTv;
        @BindView(R.id.item_state_tv)
        TextView itemStateTv;
        @BindView(R.id.item_cloud_tv)
        TextView itemCloudTv;
        @BindView(R.id.item_cloud_fl)
        FrameLayout itemCloudFl;
        @BindView(R.id.item_func1_ll)
        @Nullable
        LinearLayout itemFunc1Ll;
        @BindView(R.id.item_func1_tv)
        @Nullable
        ScrollTextView itemFunc1Tv;
        @BindView(R.id.item_func2_ll)
        @Nullable
        LinearLayout itemFunc2Ll;
        @BindView(R.id.item_func2_tv)
        @Nullable
        ScrollTextView itemFunc2Tv;
        @BindView(R.id.item_func2_indicate_tv)
        @Nullable
        TextView itemFunc2IndicateTv;
        @BindView(R.id.item_func3_ll)
        @Nullable
        LinearLayout itemFunc3Ll;
        @BindView(R.id.item_func3_tv)
        @Nullable
        ScrollTextView itemFunc3Tv;
        @BindView(R.id.item_func4_fl)
        @Nullable
        FrameLayout itemFunc4Fl;
        @BindView(R.id.item_func4_tv)
        @Nullable
        ScrollTextView itemFunc4Tv;
        @BindView(R.id.item_eseeid_name)
        @Nullable
        TextView itemEseeidName;
        @BindView(R.id.item_offline_fl)
        FrameLayout itemOfflineFl;
        @BindView(R.id.item_offline_tv)
        TextView itemOfflineTv;
        @BindView(R.id.item_offline_time_tv)
        TextView itemOfflineTimeTv;
        @BindView(R.id.item_offline_btn)
        Button itemOfflineBtn;
        @BindView(R.id.item_vs_ll)
        LinearLayout itemVsLl;
        @BindView(R.id.item_vs_btn)
        Button itemVsBtn;
        @BindView(R.id.item_vs_sub_tv)
        TextView itemVsSubTv;
        @BindView(R.id.item_vs_tv)
        TextView itemVsTv;
        @BindView(R.id.ll_pir)
        LinearLayout llPir;
        @BindView(R.id.itemSwitchButton)
        SwitchButton itemSwitchButton;
        //流量预警
        @BindView(R.id.item_no_flow_ll)
        @Nullable
        LinearLayout itemNoFlowLl;
        @Nullable
        @BindView(R.id.item_no_flow_tv)
        TextView itemNoFlowTv;

        /**
         * Fixed labels that do not depend on the device are set once per holder here rather than
         * on each bind.
         */
        public CardViewHolder(View itemView) {
            super(itemView);
            itemMoreTv.setText(SrcStringManager.SRC_more);
            if (null != itemFunc1Tv) {
                itemFunc1Tv.setText(SrcStringManager.SRC_share);
            }
            if (null != itemFunc2Tv) {
                itemFunc2Tv.setText(SrcStringManager.SRC_massage);
            }
            if (null != itemFunc3Tv) {
                itemFunc3Tv.setText(SrcStringManager.SRC_devicelis_playback);
            }
            if (null != itemFunc4Tv) {
                itemFunc4Tv.setText(SrcStringManager.SRC_setting);
            }

            if (null != itemCloudTv) {
                // setFlags replaces the paint's existing flags with underline only, so
                // anti-aliasing is switched back on in the next call.
                itemCloudTv.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
                itemCloudTv.getPaint().setAntiAlias(true);
                itemCloudTv.setText(SrcStringManager.SRC_devicelist_cloud_video);
            }
        }

        /**
         * getAdapterPosition returns a negative value while the row is being removed or not yet
         * laid out; such clicks are dropped so mDate.get is never called with an invalid index.
         */
        @OnClick(R.id.item_enter_cv)
        void onClickBg(View view) {
            int position = getAdapterPosition();
            if (position < 0) {
                return;
            }
            if (null != mOnItemClickListener) {
                mOnItemClickListener.onItemClick(view, mDate.get(position), position, TYPE_CLICK_CONTENT);
            }
        }

        @OnClick(R.id.item_more_fl)
        void onClickMore(View view) {
            int position = getAdapterPosition();
            if (position < 0) {
                return;
            }
            if (null != mOnItemClickListener) {
                mOnItemClickListener.onItemClick(view, mDate.get(position), position, TYPE_CLICK_MORE);
            }
        }

        @OnClick(R.id.item_cloud_fl)
        void onClickCloud(View view) {
            int position = getAdapterPosition();
            if (position < 0) {
                return;
            }
            if (null != mOnItemClickListener) {
                mOnItemClickListener.onItemClick(view, mDate.get(position), position, TYPE_CLICK_CLOUD);
            }
        }

        @OnClick(R.id.item_offline_btn)
        void onClickOfflineHelp(View view) {
            int position = getAdapterPosition();
            if (position < 0) {
                return;
            }
            if (null != mOnItemClickListener) {
                mOnItemClickListener.onItemClick(view, mDate.get(position), position, TYPE_CLICK_OFFLINE);
            }
        }

        @OnClick(R.id.item_func1_ll)
        void onClickFunction1(View view) {
            int position = getAdapterPosition();
            if (position < 0) {
                return;
            }
            if (null != mOnItemClickListener) {
                mOnItemClickListener.onItemClick(view, mDate.get(position), position, TYPE_CLICK_SHARE);
            }
        }

        @OnClick(R.id.item_func2_ll)
        void onClickFunction2(View view) {
            int position = getAdapterPosition();
            if (position < 0) {
                return;
            }
            if (null != mOnItemClickListener) {
                mOnItemClickListener.onItemClick(view, mDate.get(position), position, TYPE_CLICK_ALARM);
            }
        }

        @OnClick(R.id.item_func3_ll)
        void onClickFunction3(View view) {
            int position = getAdapterPosition();
            if (position < 0) {
                return;
            }
            if (null != mOnItemClickListener) {
                mOnItemClickListener.onItemClick(view, mDate.get(position), position, TYPE_CLICK_PLAYBACK);
            }
        }

        @OnClick(R.id.item_func4_fl)
        void onClickFunction4(View view) {
            int position = getAdapterPosition();
            if (position < 0) {
                return;
            }
            if (null != mOnItemClickListener) {
                mOnItemClickListener.onItemClick(view, mDate.get(position), position, TYPE_CLICK_SETTING);
            }
        }

        @OnClick(R.id.item_vs_btn)
        void onClickVideoService(View view) {
            int position = getAdapterPosition();
            if (position < 0) {
                return;
            }
            if (null != mOnItemClickListener) {
                mOnItemClickListener.onItemClick(view, mDate.get(position), position, TYPE_CLICK_VIDEO_SERVICE);
            }
        }

        /**
         * The PIR switch reports through onItemCheck with sub-item position 0 and the switch's
         * state after the click.
         */
        @OnClick(R.id.itemSwitchButton)
        void onClickPirCheckBox(View view) {
            int position = getAdapterPosition();
            if (position < 0) {
                return;
            }
            if (null != mOnItemClickListener) {
                SwitchButton button = (SwitchButton) view;
                mOnItemClickListener.onItemCheck(view, mDate.get(position), 0, button.isChecked(), position);
            }
        }

        /**
         * The traffic warning reuses TYPE_CLICK_OFFLINE, so the listener handles it like the
         * offline help button.
         */
        @OnClick(R.id.item_no_flow_ll)
        void onCLickNoFlow(View view) {
            int position = getAdapterPosition();
            if (position < 0) {
                return;
            }
            if (null != mOnItemClickListener) {
                mOnItemClickListener.onItemClick(view, mDate.get(position), position, TYPE_CLICK_OFFLINE);
            }
        }
    }

    /**
     * Minimal list row with card, thumbnail, name and state; its only click reports
     * TYPE_CLICK_CONTENT.
     */
    public class LinearViewHolder extends CommonViewHolder {
        @BindView(R.id.item_enter_cv)
        CardView itemCardView;
        @BindView(R.id.item_thumb_iv)
        ImageView itemThumbIv;
        @BindView(R.id.item_name_tv)
        TextView itemNameTv;
        @BindView(R.id.item_state_tv)
        TextView itemStateTv;

        public LinearViewHolder(View itemView) {
            super(itemView);
        }

        /**
         * Reports a content click for this row, guarded by the same position check as the other
         * handlers.
         */
        @OnClick(2131494085)
        void onClickBg(View view) {
            int position = getAdapterPosition();
            if (position < 0) {
                return;
            }
            if (null != mOnItemClickListener) {
                mOnItemClickListener.onItemClick(view, mDate.get(position), position, TYPE_CLICK_CONTENT);
            }
        }
    }

    /**
     * Staggered row with only thumbnail and name; clicks report TYPE_CLICK_CONTENT.
     */
    public class StaggeredViewHolder extends CommonViewHolder {
        @BindView(R.id.item_thumb_iv)
        ImageView itemThumbIv;
        @BindView(R.id.item_name_tv)
        TextView itemNameTv;

        public StaggeredViewHolder(View itemView) {
            super(itemView);
        }

        @OnClick(2131494085)
        void onClickBg(View view) {
            int position = getAdapterPosition();
            if (position < 0) {
                return;
            }
            if (null != mOnItemClickListener) {
                mOnItemClickListener.onItemClick(view, mDate.get(position), position, TYPE_CLICK_CONTENT);
            }
        }
    }

    /**
     * Holder with only the shared background lookup and no fields or clicks of its own.
     */
    public class GridViewHolder extends CommonViewHolder {
        public GridViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Both the add icon and the teaching link report TYPE_CLICK_CONTENT, so the listener tells
     * them apart by the clicked view.
     */
    public class AddViewHolder extends CommonViewHolder {
        @BindView(R.id.item_add_iv)
        ImageView itemAddIv;
        @BindView(R.id.item_add_tv)
        TextView itemAddTv;
        @BindView(R.id.item_teach_tv)
        TextView itemTeachTv;

        public AddViewHolder(View itemView) {
            super(itemView);
        }

        @OnClick(R.id.item_add_iv)
        void onClickAdd(View view) {
            int position = getAdapterPosition();
            if (position < 0) {
                return;
            }
            if (null != mOnItemClickListener) {
                mOnItemClickListener.onItemClick(view, mDate.get(position), position, TYPE_CLICK_CONTENT);
            }
        }

        @OnClick(R.id.item_teach_tv)
        void onClickTeach(View view) {
            int position = getAdapterPosition();
            if (position < 0) {
                return;
            }
            if (null != mOnItemClickListener) {
                mOnItemClickListener.onItemClick(view, mDate.get(position), position, TYPE_CLICK_CONTENT);
            }
        }
    }

    /**
     * ODM add row; its connect and LAN handlers pass view.getId() as the type argument instead of
     * a TYPE_CLICK constant, so the listener must compare against view IDs.
     */
    public class AddViewODMHolder extends CommonViewHolder {
        @BindView(R.id.item_connect_tv)
        TextView itemConneectTv;
        @BindView(R.id.item_lan_tv)
        TextView itemLanTv;
        @BindView(R.id.item_teach_tv)
        TextView itemTeachTv;

        public AddViewODMHolder(View itemView) {
            super(itemView);
        }

        /**
         * Connect entry click; the type passed on is the clicked view's ID.
         */
        @OnClick(2131494102)
        public void clickConnect(View view) {
            int position = getAdapterPosition();
            if (position < 0) {
                return;
            }
            if (null != mOnItemClickListener) {
                mOnItemClickListener.onItemClick(view, mDate.get(position), position, view.getId());
            }
        }

        /**
         * LAN entry click; like the connect entry it passes the view ID as type.
         */
        @OnClick(2131494158)
        public void clickLan(View view) {
            int position = getAdapterPosition();
            if (position < 0) {
                return;
            }
            if (null != mOnItemClickListener) {
                mOnItemClickListener.onItemClick(view, mDate.get(position), position, view.getId());
            }
        }

        /**
         * Teaching link click, reported as TYPE_CLICK_CONTENT like the standard add row.
         */
        @OnClick(R.id.item_teach_tv)
        void onClickTeach(View view) {
            int position = getAdapterPosition();
            if (position < 0) {
                return;
            }
            if (null != mOnItemClickListener) {
                mOnItemClickListener.onItemClick(view, mDate.get(position), position, TYPE_CLICK_CONTENT);
            }
        }
    }

    /**
     * for adImage
     */
    public class AdViewHolder extends CommonViewHolder {
        /**
         * Image view sized by setAdImage to the bitmap's aspect ratio and collapsed by
         * hideAdImage.
         */
        @BindView(R.id.ad_iv)
        ImageView itemAdIv;

        public AdViewHolder(View itemView) {
            super(itemView);
        }

        /**
         * Clicking the ad reports TYPE_CLICK_CONTENT for this row.
         */
        @OnClick(R.id.ad_iv)
        void onClickAdd(View view) {
            int position = getAdapterPosition();
            if (position < 0) {
                return;
            }
            if (null != mOnItemClickListener) {
                mOnItemClickListener.onItemClick(view, mDate.get(position), position, TYPE_CLICK_CONTENT);
            }
        }

        /**
         * A null bitmap collapses the view instead. Otherwise the height follows the bitmap's
         * aspect ratio at the view's current width, with a 10 dp top margin.
         */
        public void setAdImage(Bitmap bitmap) {
            if (bitmap == null) {
                hideAdImage();
                return;
            }
            int imgW = bitmap.getWidth();
            int imgH = bitmap.getHeight();

            int parentW = itemAdIv.getWidth();
            // Integer scaling: a 1080×360 bitmap in a view 720 px wide gives 360 × 720 / 1080 =
            // 240 px of height.
            int realPrentHeight = (imgH * parentW) / imgW;

            LinearLayout.LayoutParams fp = (LinearLayout.LayoutParams) itemAdIv.getLayoutParams();
            // dp2px converts the 10 dp margin to pixels for the device's screen density.
            fp.topMargin = DisplayUtil.dp2px(mContext, 10);
            fp.height = realPrentHeight;
            fp.width = parentW;
            itemAdIv.setLayoutParams(fp);

            itemAdIv.setImageBitmap(bitmap);
        }

        /**
         * Height 1 px with no top margin effectively hides the ad while keeping the view in the
         * layout, so a later successful load can resize it again.
         */
        public void hideAdImage() {
            LinearLayout.LayoutParams fp = (LinearLayout.LayoutParams) itemAdIv.getLayoutParams();
            fp.height = 1;
            fp.topMargin = 0;
            itemAdIv.setLayoutParams(fp);
        }
    }

    /**
     * Developer row with thumbnail, name and state views; clicks report TYPE_CLICK_CONTENT.
     */
    public class DeveloperViewHolder extends CommonViewHolder {
        @BindView(R.id.item_thumb_iv)
        ImageView itemThumbIv;
        @BindView(R.id.item_name_tv)
        TextView itemNameTv;
        @BindView(R.id.item_state_tv)
        TextView itemStateTv;

        public DeveloperViewHolder(View itemView) {
            super(itemView);
        }

        @OnClick(2131494085)
        void onClickBg(View view) {
            int position = getAdapterPosition();
            if (position < 0) {
                return;
            }
            if (null != mOnItemClickListener) {
                mOnItemClickListener.onItemClick(view, mDate.get(position), position, TYPE_CLICK_CONTENT);
            }
        }
    }

    /**
     * Shared base of the NVR cards: holds everything except the thumbnail list, which each
     * subclass binds with its own number of image IDs.
     */
    public class CardViewNVRHelper extends CommonViewHolder {
        @BindView(R.id.item_enter_cv)
        CardView itemCardView;
        @BindView(R.id.item_more_fl)
        FrameLayout itemMoreFl;
        @BindView(R.id.item_more_tv)
        TextView itemMoreTv;
        @BindView(R.id.item_play_iv)
        ImageView itemPlayIv;
        @BindView(R.id.item_network_tip_iv)
        ImageView itemNetworkTipIv;
        @BindView(R.id.item_name_tv)
        TextView itemNameTv;
        @BindView(R.id.item_state_tv)
        TextView itemStateTv;
        @BindView(R.id.item_cloud_tv)
        TextView itemCloudTv;
        @BindView(R.id.item_cloud_fl)
        FrameLayout itemCloudFl;
        @BindView(R.id.item_func1_ll)
        @Nullable
        LinearLayout itemFunc1Ll;
        @BindView(R.id.item_func1_tv)
        @Nullable
        ScrollTextView itemFunc1Tv;
        @BindView(R.id.item_func2_ll)
        @Nullable
        LinearLayout itemFunc2Ll;
        @BindView(R.id.item_func2_tv)
        @Nullable
        ScrollTextView itemFunc2Tv;
        @BindView(R.id.item_func2_indicate_tv)
        @Nullable
        TextView itemFunc2IndicateTv;
        @BindView(R.id.item_func3_ll)
        @Nullable
        LinearLayout itemFunc3Ll;
        @BindView(R.id.item_func3_tv)
        @Nullable
        ScrollTextView itemFunc3Tv;
        @BindView(R.id.item_func4_fl)
        @Nullable
        FrameLayout itemFunc4Fl;
        @BindView(R.id.item_func4_tv)
        @Nullable
        ScrollTextView itemFunc4Tv;
        @BindView(R.id.item_eseeid_name)
        @Nullable
        TextView itemEseeidName;
        @BindView(R.id.item_offline_fl)
        FrameLayout itemOfflineFl;
        @BindView(R.id.item_offline_tv)
        TextView itemOfflineTv;
        @BindView(R.id.item_offline_time_tv)
        TextView itemOfflineTimeTv;
        @BindView(R.id.item_offline_btn)
        Button itemOfflineBtn;

        /**
         * Banner shown by handleNVRItemHelper when the NVR's firmware fix failed.
         */
        @BindView(R.id.update_fail_layout)
        LinearLayout updateFailLayout;
        @BindView(R.id.update_fail_text)
        TextView updateFailTv;

        public CardViewNVRHelper(View itemView) {
            super(itemView);
            itemMoreTv.setText(SrcStringManager.SRC_more);
            if (null != itemFunc1Tv) {
                itemFunc1Tv.setText(SrcStringManager.SRC_share);
            }
            if (null != itemFunc2Tv) {
                itemFunc2Tv.setText(SrcStringManager.SRC_massage);
            }
            if (null != itemFunc3Tv) {
                itemFunc3Tv.setText(SrcStringManager.SRC_devicelis_playback);
            }
            if (null != itemFunc4Tv) {
                itemFunc4Tv.setText(SrcStringManager.SRC_setting);
            }

            if (null != itemCloudTv) {
                itemCloudTv.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
                itemCloudTv.getPaint().setAntiAlias(true);
                itemCloudTv.setText(SrcStringManager.SRC_devicelist_cloud_video);
            }
        }

        @OnClick(R.id.item_enter_cv)
        void onClickBg(View view) {
            int position = getAdapterPosition();
            if (position < 0) {
                return;
            }
            if (null != mOnItemClickListener) {
                mOnItemClickListener.onItemClick(view, mDate.get(position), position, TYPE_CLICK_CONTENT);
            }
        }

        @OnClick(R.id.item_more_fl)
        void onClickMore(View view) {
            int position = getAdapterPosition();
            if (position < 0) {
                return;
            }
            if (null != mOnItemClickListener) {
                mOnItemClickListener.onItemClick(view, mDate.get(position), position, TYPE_CLICK_MORE);
            }
        }

        @OnClick(R.id.item_cloud_fl)
        void onClickCloud(View view) {
            int position = getAdapterPosition();
            if (position < 0) {
                return;
            }
            if (null != mOnItemClickListener) {
                mOnItemClickListener.onItemClick(view, mDate.get(position), position, TYPE_CLICK_CLOUD);
            }
        }

        @OnClick(R.id.item_offline_btn)
        void onClickOfflineHelp(View view) {
            int position = getAdapterPosition();
            if (position < 0) {
                return;
            }
            if (null != mOnItemClickListener) {
                mOnItemClickListener.onItemClick(view, mDate.get(position), position, TYPE_CLICK_OFFLINE);
            }
        }

        @OnClick(R.id.item_func1_ll)
        void onClickFunction1(View view) {
            int position = getAdapterPosition();
            if (position < 0) {
                return;
            }
            if (null != mOnItemClickListener) {
                mOnItemClickListener.onItemClick(view, mDate.get(position), position, TYPE_CLICK_SHARE);
            }
        }

        @OnClick(R.id.item_func2_ll)
        void onClickFunction2(View view) {
            int position = getAdapterPosition();
            if (position < 0) {
                return;
            }
            if (null != mOnItemClickListener) {
                mOnItemClickListener.onItemClick(view, mDate.get(position), position, TYPE_CLICK_ALARM);
            }
        }

        @OnClick(R.id.item_func3_ll)
        void onClickFunction3(View view) {
            int position = getAdapterPosition();
            if (position < 0) {
                return;
            }
            if (null != mOnItemClickListener) {
                mOnItemClickListener.onItemClick(view, mDate.get(position), position, TYPE_CLICK_PLAYBACK);
            }
        }

        @OnClick(R.id.item_func4_fl)
        void onClickFunction4(View view) {
            int position = getAdapterPosition();
            if (position < 0) {
                return;
            }
            if (null != mOnItemClickListener) {
                mOnItemClickListener.onItemClick(view, mDate.get(position), position, TYPE_CLICK_SETTING);
            }
        }

        /**
         * Reports TYPE_CLICK_NVR_UPDATE_AGAIN so the listener can retry the firmware update for
         * this NVR.
         */
        @OnClick(R.id.update_fail_layout)
        void onClickUpdateFailIv(View view) {
            int position = getAdapterPosition();
            if (position < 0) {
                return;
            }
            if (null != mOnItemClickListener) {
                mOnItemClickListener.onItemClick(view, mDate.get(position), position, DeviceRecyclerAdapter.TYPE_CLICK_NVR_UPDATE_AGAIN);
            }
        }
    }

    /**
     * Four-thumbnail NVR card for item type 6; list order defines channel order 0 to 3.
     */
    public class CardViewNVR4 extends CardViewNVRHelper {
        @BindViews({R.id.item_thumb_iv0, R.id.item_thumb_iv1, R.id.item_thumb_iv2, R.id.item_thumb_iv3})
        List<JAImageView> itemThumbIvs;

        public CardViewNVR4(View itemView) {
            super(itemView);
        }
    }

    /**
     * Six-thumbnail NVR card for item type 7.
     */
    public class CardViewNVR6 extends CardViewNVRHelper {
        @BindViews({R.id.item_thumb_iv0, R.id.item_thumb_iv1, R.id.item_thumb_iv2, R.id.item_thumb_iv3, R.id.item_thumb_iv4, R.id.item_thumb_iv5})
        List<JAImageView> itemThumbIvs;

        public CardViewNVR6(View itemView) {
            super(itemView);
        }
    }

    /**
     * Eight-thumbnail NVR card for item type 8.
     */
    public class CardViewNVR8 extends CardViewNVRHelper {
        @BindViews({R.id.item_thumb_iv0, R.id.item_thumb_iv1, R.id.item_thumb_iv2, R.id.item_thumb_iv3, R.id.item_thumb_iv4, R.id.item_thumb_iv5, R.id.item_thumb_iv6, R.id.item_thumb_iv7})
        List<JAImageView> itemThumbIvs;

        public CardViewNVR8(View itemView) {
            super(itemView);
        }
    }

    /**
     * Nine-thumbnail NVR card for item type 9.
     */
    public class CardViewNVR9 extends CardViewNVRHelper {
        @BindViews({R.id.item_thumb_iv0, R.id.item_thumb_iv1, R.id.item_thumb_iv2, R.id.item_thumb_iv3, R.id.item_thumb_iv4, R.id.item_thumb_iv5, R.id.item_thumb_iv6, R.id.item_thumb_iv7, R.id.item_thumb_iv8})
        List<JAImageView> itemThumbIvs;

        public CardViewNVR9(View itemView) {
            super(itemView);
        }
    }

    /**
     * Twelve-thumbnail NVR card for item type 12.
     */
    public class CardViewNVR12 extends CardViewNVRHelper {
        @BindViews({R.id.item_thumb_iv0, R.id.item_thumb_iv1, R.id.item_thumb_iv2, R.id.item_thumb_iv3,
                R.id.item_thumb_iv4, R.id.item_thumb_iv5, R.id.item_thumb_iv6, R.id.item_thumb_iv7,
                R.id.item_thumb_iv8, R.id.item_thumb_iv9, R.id.item_thumb_iv10, R.id.item_thumb_iv11})
        List<JAImageView> itemThumbIvs;

        public CardViewNVR12(View itemView) {
            super(itemView);
        }
    }

    /**
     * Sixteen-thumbnail NVR card, created and bound for item type 11.
     */
    public class CardViewNVR16 extends CardViewNVRHelper {
        @BindViews({R.id.item_thumb_iv0, R.id.item_thumb_iv1, R.id.item_thumb_iv2, R.id.item_thumb_iv3,
                R.id.item_thumb_iv4, R.id.item_thumb_iv5, R.id.item_thumb_iv6, R.id.item_thumb_iv7,
                R.id.item_thumb_iv8, R.id.item_thumb_iv9, R.id.item_thumb_iv10, R.id.item_thumb_iv11,
                R.id.item_thumb_iv12, R.id.item_thumb_iv13, R.id.item_thumb_iv14, R.id.item_thumb_iv15})
        List<JAImageView> itemThumbIvs;

        public CardViewNVR16(View itemView) {
            super(itemView);
        }
    }

    /**
     * Gateway card: header views like a camera card plus a horizontal nested list of sub-devices,
     * whose clicks arrive through onGWItemClick.
     */
    public class GatewayViewHolder extends CommonViewHolder implements DeviceGWItemRecyclerAdapter.OnGWItemClickListener {
        @BindView(R.id.item_recycler_view)
        JARecyclerView itemRecyclerView;
        @BindView(R.id.item_more_fl)
        FrameLayout itemMoreFl;
        @BindView(R.id.item_more_tv)
        TextView itemMoreTv;
        @BindView(R.id.item_network_tip_iv)
        ImageView itemNetworkTipIv;
        @BindView(R.id.item_name_tv)
        TextView itemNameTv;
        @BindView(R.id.item_state_tv)
        TextView itemStateTv;
        @BindView(R.id.item_cloud_tv)
        TextView itemCloudTv;
        @BindView(R.id.item_cloud_fl)
        FrameLayout itemCloudFl;
        @BindView(R.id.item_func1_ll)
        @Nullable
        LinearLayout itemFunc1Ll;
        @BindView(R.id.item_func1_tv)
        @Nullable
        ScrollTextView itemFunc1Tv;
        @BindView(R.id.item_func2_ll)
        @Nullable
        LinearLayout itemFunc2Ll;
        @BindView(R.id.item_func2_tv)
        @Nullable
        ScrollTextView itemFunc2Tv;
        @BindView(R.id.item_func2_indicate_tv)
        @Nullable
        TextView itemFunc2IndicateTv;
        @BindView(R.id.item_func3_ll)
        @Nullable
        LinearLayout itemFunc3Ll;
        @BindView(R.id.item_func3_tv)
        @Nullable
        ScrollTextView itemFunc3Tv;
        @BindView(R.id.item_func4_fl)
        @Nullable
        FrameLayout itemFunc4Fl;
        @BindView(R.id.item_func4_tv)
        @Nullable
        ScrollTextView itemFunc4Tv;
        @BindView(R.id.item_eseeid_name)
        @Nullable
        TextView itemEseeidName;
        @BindView(R.id.item_offline_fl)
        FrameLayout itemOfflineFl;
        @BindView(R.id.item_offline_tv)
        TextView itemOfflineTv;
        @BindView(R.id.item_offline_time_tv)
        TextView itemOfflineTimeTv;
        @BindView(R.id.item_offline_btn)
        Button itemOfflineBtn;


        /**
         * Each gateway holder owns its nested adapter; handleItemGateway refills it with
         * updateData on every bind.
         */
        public DeviceGWItemRecyclerAdapter itemGWAdapter;

        public GatewayViewHolder(View itemView) {
            super(itemView);
            itemMoreTv.setText(SrcStringManager.SRC_more);
            if (null != itemFunc1Tv) {
                itemFunc1Tv.setText(SrcStringManager.SRC_share);
            }
            if (null != itemFunc2Tv) {
                itemFunc2Tv.setText(SrcStringManager.SRC_massage);
            }
            if (null != itemFunc3Tv) {
                itemFunc3Tv.setText(SrcStringManager.SRC_devicelis_playback);
            }
            if (null != itemFunc4Tv) {
                itemFunc4Tv.setText(SrcStringManager.SRC_setting);
            }

            if (null != itemCloudTv) {
                itemCloudTv.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
                itemCloudTv.getPaint().setAntiAlias(true);
                itemCloudTv.setText(SrcStringManager.SRC_devicelist_cloud_video);
            }

            // The nested adapter and its horizontal layout manager are created once per holder, so
            // a recycled gateway holder keeps its list and only receives new data.
            itemGWAdapter = new DeviceGWItemRecyclerAdapter(mContext);
            itemGWAdapter.setOnGWItemClickListener(this);
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
            linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            itemRecyclerView.setLayoutManager(linearLayoutManager);
            itemRecyclerView.setAdapter(itemGWAdapter);
        }

        @OnClick(R.id.item_more_fl)
        void onClickMore(View view) {
            int position = getAdapterPosition();
            if (position < 0) {
                return;
            }
            if (null != mOnItemClickListener) {
                mOnItemClickListener.onItemClick(view, mDate.get(position), position, TYPE_CLICK_MORE);
            }
        }

        @OnClick(R.id.item_cloud_fl)
        void onClickCloud(View view) {
            int position = getAdapterPosition();
            if (position < 0) {
                return;
            }
            if (null != mOnItemClickListener) {
                mOnItemClickListener.onItemClick(view, mDate.get(position), position, TYPE_CLICK_CLOUD);
            }
        }

        @OnClick(R.id.item_offline_btn)
        void onClickOfflineHelp(View view) {
            int position = getAdapterPosition();
            if (position < 0) {
                return;
            }
            if (null != mOnItemClickListener) {
                mOnItemClickListener.onItemClick(view, mDate.get(position), position, TYPE_CLICK_OFFLINE);
            }
        }

        @Override
        public void onGWItemClick(View view, int position) {
            //view is one of the gateway sub item views
            int parentPosition = getAdapterPosition();
            // Sub-item clicks are dropped when no listener is set or the parent row has no valid
            // position; position here is the sub-item's index within the gateway.
            if (null == mOnItemClickListener || parentPosition < 0) {
                return;
            }
            // The sub-item PIR switch reports through onItemCheck with the sub-item index and the
            // parent position last.
            if (view.getId() == R.id.pir_checkbox_cb) {
                SwitchButton button = (SwitchButton) view;
                mOnItemClickListener.onItemCheck(view, mDate.get(parentPosition), position, button.isChecked(), parentPosition);
            } else if (view.getId() == R.id.item_item_setting_ll) {
                mOnItemClickListener.onItemItemClick(view, mDate.get(parentPosition), parentPosition, position, 2);
            } else if (view.getId() == R.id.item_offline_btn) {
                // The sub-item offline button carries its type as an Integer tag; without a tag
                // the click is ignored, and a non-Integer tag would fail the cast.
                Object tag = view.getTag();
                if (tag != null) {
                    mOnItemClickListener.onItemItemClick(view, mDate.get(parentPosition), parentPosition, position, (int) tag);
                }
            } else {
                // Any other sub-item view reports type 1.
                mOnItemClickListener.onItemItemClick(view, mDate.get(parentPosition), parentPosition, position, 1);
            }
        }

        @OnClick(R.id.item_func1_ll)
        void onClickFunction1(View view) {
            int position = getAdapterPosition();
            if (position < 0) {
                return;
            }
            if (null != mOnItemClickListener) {
                mOnItemClickListener.onItemClick(view, mDate.get(position), position, TYPE_CLICK_SHARE);
            }
        }

        @OnClick(R.id.item_func2_ll)
        void onClickFunction2(View view) {
            int position = getAdapterPosition();
            if (position < 0) {
                return;
            }
            if (null != mOnItemClickListener) {
                mOnItemClickListener.onItemClick(view, mDate.get(position), position, TYPE_CLICK_ALARM);
            }
        }

        @OnClick(R.id.item_func3_ll)
        void onClickFunction3(View view) {
            int position = getAdapterPosition();
            if (position < 0) {
                return;
            }
            if (null != mOnItemClickListener) {
                mOnItemClickListener.onItemClick(view, mDate.get(position), position, TYPE_CLICK_PLAYBACK);
            }
        }

        @OnClick(R.id.item_func4_fl)
        void onClickFunction4(View view) {
            int position = getAdapterPosition();
            if (position < 0) {
                return;
            }
            if (null != mOnItemClickListener) {
                mOnItemClickListener.onItemClick(view, mDate.get(position), position, TYPE_CLICK_SETTING);
            }
        }
    }

    /**
     * Receiver of all row clicks. Note the differing parameter order: onItemItemClick takes the
     * parent position before the sub-item index, while onItemCheck takes the sub-item index first
     * and the parent position last.
     */
    public interface OnItemClickListener {
        /**
         * 按项点击
         */
        void onItemClick(View view, DeviceInfo info, int itemPosition, int type);

        /**
         * 子项点击
         */
        void onItemItemClick(View view, DeviceInfo info, int itemPosition, int item_itemPosition, int type);

        /**
         * check点击
         */
        void onItemCheck(View view, DeviceInfo info, int item_itemPosition, boolean ischeck, int itemPosition);
    }

    /**
     * Type codes passed as the last argument of onItemClick; the holders map each clickable area
     * of a row to one of them.
     */
    public static final int TYPE_CLICK_CONTENT = 1;
    public static final int TYPE_CLICK_MORE = 2;
    public static final int TYPE_CLICK_CLOUD = 3;
    public static final int TYPE_CLICK_OFFLINE = 4;
    public static final int TYPE_CLICK_SHARE = 5;
    public static final int TYPE_CLICK_ALARM = 6;
    public static final int TYPE_CLICK_PLAYBACK = 7;
    public static final int TYPE_CLICK_SETTING = 8;
    public static final int TYPE_CLICK_VIDEO_SERVICE = 9;
    public static final int TYPE_CLICK_GW_ITEM_UNPAIR = 10;
    public static final int TYPE_CLICK_GW_ITEM_OFFLINE = 11;
    public static final int TYPE_CLICK_NVR_UPDATE_AGAIN = 12;
    public static final int TYPE_CLICK_CHANG_MORE = 13;
}
