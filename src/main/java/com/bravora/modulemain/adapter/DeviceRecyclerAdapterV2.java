/*
 * Builds and binds the rows of a device list in a RecyclerView. onCreateViewHolder turns a view
 * type number into a holder and its layout, and each holder's handleItem fills its views from a
 * ListItemInfo, with the device holders passing to the base handleItem last. Single-channel cards,
 * NVR cards with 4 to 16 thumbnails and gateway rows share DeviceViewHolder's logic for the name,
 * offline panel, cloud link and bottom menu; subclasses add thumbnails, the status title and extra
 * banners. The status colours resolved in the constructor are read by handleBindTitle on every
 * bind. Click handlers never act themselves: they read the current adapter position, drop it when
 * negative, and forward the row's data with a code to mOnItemChangedListener.
 */
package com.bravora.modulemain.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.OnClick;

import com.app.jagles.activity.utils.DisplayUtil;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.dalvafen.bussiness.device.option.Options;
import com.dalvafen.http.manager.ThumbManager;
import com.dalvafen.http.pojo.device.DeviceInfo;
import com.dalvafen.http.pojo.device.ThumbInfo;
import com.dalvafen.modulelist.pojo.list.ADInfo;
import com.dalvafen.modulelist.pojo.list.ListItemInfo;
import com.dalvafen.modulelist.pojo.wrapper.DeviceWrapper;
import com.bravora.commonutils.helper.GlideRoundTransform;
import com.bravora.commonutils.odm.JAODMConfigInfo;
import com.bravora.commonutils.odm.JAODMManager;
import com.bravora.commonutils.odm.ListConstants;
import com.bravora.commonutils.odm.round2.JAIndex;
import com.bravora.commonutils.weight.JAImageView;
import com.bravora.commonutils.weight.JARecyclerView;
import com.bravora.commonutils.weight.ScrollTextView;
import com.bravora.commonutils.weight.SwitchButton;
import com.bravora.modulemain.R;
import com.bravora.modulemain.R2;
import com.bravora.modulemain.utils.SettingUtil;
import com.bravora.modulesrc.SrcStringManager;

import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;

/**
 * 设备列表 Adapter
 */
public class DeviceRecyclerAdapterV2 extends DeviceBaseRecyclerAdapter implements ScrollTextView.NeedFocusCallBack{

    /**
     * Click codes passed as the last argument of onItemClicked or onChannelItemClicked, so one
     * listener can tell which part of a row was tapped; the values must stay distinct from each
     * other.
     */
    public static final int TYPE_CLICK_CONTENT = 1;
    public static final int TYPE_CLICK_MORE = 2;
    public static final int TYPE_CLICK_CLOUD = 3;
    /**
     * Sent both by the offline help button and by the low-traffic banner in CardViewHolder, so the
     * listener needs the tapped view to tell these two apart.
     */
    public static final int TYPE_CLICK_OFFLINE = 4;
    public static final int TYPE_CLICK_SHARE = 5;
    public static final int TYPE_CLICK_ALARM = 6;
    public static final int TYPE_CLICK_PLAYBACK = 7;
    public static final int TYPE_CLICK_SETTING = 8;
    public static final int TYPE_CLICK_VIDEO_SERVICE = 9;
    public static final int TYPE_CLICK_GW_ITEM_UNPAIR = 10;
    public static final int TYPE_CLICK_GW_ITEM_OFFLINE = 11;
    public static final int TYPE_CLICK_NVR_UPDATE_AGAIN = 12;
    public static final int TYPE_CLICK_CHARGE = 13;
    public static final int TYPE_CLICK_TFCARDEX = 14;

    /**
     * When true, handleBindEntry treats every device like a restricted one and dims the share and
     * message entries; set before binding, since changing it does not refresh rows by itself.
     */
    protected boolean mIsLocalMode;

    /**
     * Only read in the restricted branch of handleBindEntry: false hides the disabled share and
     * message entries with GONE instead of leaving them dimmed at half alpha.
     */
    private boolean mShowDisableItem = true;
    /**
     * Returned through isNeed to every ScrollTextView that registered this adapter, so one flag
     * switches scrolling on or off for all rows at once.
     */
    private boolean mObtainFocus = true;

    /**
     * Minute-precision format for the offline time line; the fixed English locale keeps the digits
     * and layout the same whatever the device language.
     */
    protected SimpleDateFormat mOfflineDateFormat;

    /**
     * Text colours for the four connection states in handleBindTitle, fixed once here and shared
     * by all holders.
     */
    protected int mConnectingColor;
    protected int mOnlineColor;
    protected int mOfflineColor;
    protected int mAuthFailColor;

    public DeviceRecyclerAdapterV2(Context context) {
        super(context);

        // Defaults from resources come first so each colour has a value even when the configured
        // colours cannot be read; offline and auth failure share the same default.
        Resources resource = context.getResources();
        int cionnetingColor = resource.getColor(R.color.src_c14);
        int onlineColor = resource.getColor(R.color.src_blue);
        int offlineColor = resource.getColor(R.color.src_c11);
        int authFailColor = resource.getColor(R.color.src_c11);

        try {
            // Any getter in this chain that returns null throws a NullPointerException, which the
            // catch below absorbs, leaving the resource defaults in place.
            JAIndex.MyDeviceBean.ColorBean.DeviceStatusColorBean deviceStatusColor = JAODMManager.mJAODMManager.getJaIndex().getMyDevice().getColor().getDeviceStatusColor();

            if (deviceStatusColor != null) {
                // Color.parseColor throws on a string it cannot parse; colours parsed before the
                // failing one keep their new values, the later ones keep the defaults.
                cionnetingColor = Color.parseColor(deviceStatusColor.getConnecting());
                onlineColor = Color.parseColor(deviceStatusColor.getOnline());
                offlineColor = Color.parseColor(deviceStatusColor.getOffline());
                authFailColor = Color.parseColor(deviceStatusColor.getAuthFail());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Copying after the try block guarantees every field is set on both the success and the
        // exception path.
        mConnectingColor = cionnetingColor;
        mOnlineColor = onlineColor;
        mOfflineColor = offlineColor;
        mAuthFailColor = authFailColor;

        // A new formatter per adapter; it is reused for every offline row rather than built per
        // bind.
        mOfflineDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.ENGLISH);
    }

    /**
     * Takes effect at the next bind of each row; callers must refresh the list to see it.
     */
    public void setLocalMode(boolean localMode) {
        mIsLocalMode = localMode;
    }

    /**
     * Like setLocalMode, only read during the next bind.
     */
    public void setShowDisableItem(boolean showDisableItem) {
        mShowDisableItem = showDisableItem;
    }

    /**
     * 是否获取焦点，获取焦点后才会滚动
     */
    public void obtainFocus(boolean obtainFocus){
        // Read through isNeed by each ScrollTextView whenever it decides whether to take focus.
        mObtainFocus = obtainFocus;
    }

    /**
     * View type numbers map one to one onto layouts: 0 single card, 1/2/3/4/7/6 NVR cards with
     * 4/6/8/9/12/16 thumbnails, 8 gateway, 9 add entry, 10 advert. Any other number falls through
     * the switch and a null holder is returned.
     */
    @Override
    public CommonViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        CommonViewHolder holder = null;
        switch (viewType) {
            case 0:
                holder = new CardViewHolder(getView(R.layout.main_item_device_card_layout, parent));
                break;
            case 1:
                holder = new CardViewNVR4(getView(R.layout.main_item_device_card_nvr_4_layout, parent));
                break;
            case 2:
                holder = new CardViewNVR6(getView(R.layout.main_item_device_card_nvr_6_layout, parent));
                break;
            case 3:
                holder = new CardViewNVR8(getView(R.layout.main_item_device_card_nvr_8_layout, parent));
                break;
            case 4:
                holder = new CardViewNVR9(getView(R.layout.main_item_device_card_nvr_9_layout, parent));
                break;
            case 6:
                holder = new CardViewNVR16(getView(R.layout.main_item_device_card_nvr_16_layout, parent));
                break;
            case 7:
                holder = new CardViewNVR12(getView(R.layout.main_item_device_card_nvr_12_layout, parent));
                break;
            case 8:
                holder = new GatewayViewHolder(getView(R.layout.main_item_device_gateway_layout, parent));
                break;
            case 9:
                // ListConstants.ODM_ADD_ITEM picks between the two add-entry layouts; both holders
                // serve the same view type 9.
                holder = ListConstants.ODM_ADD_ITEM ?
                        new AddViewODMHolder(getView(R.layout.main_item_device_add_odm_layout, parent)) :
                        new AddViewHolder(getView(R.layout.main_item_device_add_layout, parent));
                break;
            case 10:
                holder = new AdViewHolder(getView(R.layout.main_item_device_ad_layout, parent));
                break;
            default:
                break;
        }

        return holder;
    }

    /**
     * Callback from ScrollTextView; every function label in DeviceViewHolder registers this
     * adapter, so they all share this answer.
     */
    @Override
    public boolean isNeed() {
        return mObtainFocus;
    }

    /**
     * Shared base for every row that shows a device: it fills the name, ID, cloud link, offline
     * panel and the bottom function menu, then subclasses add their own parts before or after
     * calling it.
     */
    public class DeviceViewHolder extends CommonViewHolder {
        @BindView(R2.id.item_bg_ll)
        LinearLayout itemBgLl;
        @BindView(R2.id.item_more_tv)
        TextView itemMoreTv;
        @BindView(R2.id.item_more_fl)
        FrameLayout itemMoreFl;
        @BindView(R2.id.item_cloud_tv)
        TextView itemCloudTv;
        @BindView(R2.id.item_cloud_fl)
        FrameLayout itemCloudFl;
        @BindView(R2.id.item_offline_fl)
        FrameLayout itemOfflineFl;
        @BindView(R2.id.item_offline_time_tv)
        TextView itemOfflineTimeTv;
        @BindView(R2.id.item_offline_btn)
        Button itemOfflineBtn;
        @BindView(2131494198)
        TextView itemOfflineTv;
        @BindView(R2.id.item_name_tv)
        TextView itemNameTv;
        @BindView(R2.id.item_state_tv)
        TextView itemStateTv;
        @BindView(R2.id.item_network_tip_iv)
        ImageView itemNetworkTipIv;
        /**
         * Fields marked Nullable are missing from some of the card layouts, which is why every use
         * of them is guarded by a null check.
         */
        @Nullable
        @BindView(R2.id.item_eseeid_tv)
        TextView itemEseeId;
        @Nullable
        @BindView(R2.id.item_func1_tv)
        ScrollTextView itemFunc1Tv;
        @Nullable
        @BindView(R2.id.item_func2_tv)
        ScrollTextView itemFunc2Tv;
        @Nullable
        @BindView(R2.id.item_func2_indicate_tv)
        TextView itemFunc2IndicateTv;
        @Nullable
        @BindView(R2.id.item_func3_tv)
        ScrollTextView itemFunc3Tv;
        @Nullable
        @BindView(R2.id.item_func4_tv)
        ScrollTextView itemFunc4Tv;
        @Nullable
        @BindView(R2.id.item_func_charge_tv)
        ScrollTextView itemFuncChargeTv;

        @Nullable
        @BindView(R2.id.item_func1_ll)
        LinearLayout itemFunc1Ll;
        @Nullable
        @BindView(R2.id.item_func_charge_ll)
        LinearLayout itemFuncChargeLl;
        @Nullable
        @BindView(R2.id.item_func2_ll)
        LinearLayout itemFunc2Ll;
        @Nullable
        @BindView(R2.id.item_func3_ll)
        LinearLayout itemFunc3Ll;
        @Nullable
        @BindView(R2.id.item_func4_fl)
        FrameLayout itemFunc4Fl;

        /**
         * Icons of the bottom menu entries; they are only swapped between normal and disabled
         * images when ListConstants.ODM_STYLE is on.
         */
        @Nullable
        @BindView(R2.id.share_iv)
        ImageView share_iv;
        @Nullable
        @BindView(R2.id.charge_iv)
        ImageView charge_iv;
        @Nullable
        @BindView(R2.id.message_iv)
        ImageView message_iv;
        @Nullable
        @BindView(R2.id.playback_iv)
        ImageView playback_iv;
        @Nullable
        @BindView(R2.id.setting_iv)
        ImageView setting_iv;

        /**
         * Static labels are set once per holder here rather than on each bind, since they do not
         * depend on the device; each scrolling label is also tied to this adapter's focus flag.
         */
        public DeviceViewHolder(View itemView) {
            super(itemView);
            if (itemCloudTv != null) {
                // Draws the cloud-video label underlined and anti-aliased so it reads as a link.
                itemCloudTv.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
                itemCloudTv.getPaint().setAntiAlias(true);
                itemCloudTv.setText(SrcStringManager.SRC_devicelist_cloud_video);
            }
            if (itemFunc1Tv != null) {
                itemFunc1Tv.setText(SrcStringManager.SRC_share);
                itemFunc1Tv.setNeedFocusCallBack(DeviceRecyclerAdapterV2.this);
            }
            if (itemFuncChargeTv != null) {
                itemFuncChargeTv.setText(SrcStringManager.SRC_devicelist_recharge);
                itemFuncChargeTv.setNeedFocusCallBack(DeviceRecyclerAdapterV2.this);
            }
            if (itemFunc2Tv != null) {
                itemFunc2Tv.setText(SrcStringManager.SRC_massage);
                itemFunc2Tv.setNeedFocusCallBack(DeviceRecyclerAdapterV2.this);
            }
            if (itemFunc3Tv != null) {
                itemFunc3Tv.setText(SrcStringManager.SRC_devicelis_playback);
                itemFunc3Tv.setNeedFocusCallBack(DeviceRecyclerAdapterV2.this);
            }
            if (itemFunc4Tv != null) {
                itemFunc4Tv.setText(SrcStringManager.SRC_setting);
                itemFunc4Tv.setNeedFocusCallBack(DeviceRecyclerAdapterV2.this);
            }
            if (itemMoreTv != null) {
                itemMoreTv.setText(SrcStringManager.SRC_more);
                // itemMoreTv is declared as a plain TextView, so only layouts that use a
                // ScrollTextView there get the focus callback.
                if (itemMoreTv instanceof ScrollTextView) {
                    ((ScrollTextView) itemMoreTv).setNeedFocusCallBack(DeviceRecyclerAdapterV2.this);
                }
            }
        }

        /**
         * Gives the base holder this row's background container.
         */
        @Override
        protected View getBackgroundView() {
            return itemBgLl;
        }

        /**
         * Expects a DeviceWrapper; any other ListItemInfo makes the cast throw. Steps run in the
         * order name, ID, cloud, offline panel, menu, then the base handleItem last.
         */
        @Override
        protected void handleItem(ListItemInfo item, int position) {
            DeviceWrapper device = (DeviceWrapper) item;
            DeviceInfo info = device.getInfo();

            StringBuilder nickname = new StringBuilder();
            // A shared device gets the share label in brackets before its nickname, e.g. "(" +
            // share label + ")" + "Door" for a device named Door.
            if (device.isFromShare()) {
                nickname.append("(")
                        .append(mContext.getResources().getString(SrcStringManager.SRC_share))
                        .append(")");
            }

            nickname.append(info.getNickname());

            itemNameTv.setText(nickname.toString());

            // Shows "ID:" followed by the device's eseeid, only where the layout has this view.
            if (itemEseeId != null) {
                itemEseeId.setText("ID:" + info.getEseeid());
                itemEseeId.setVisibility(View.VISIBLE);
            }

            // INVISIBLE rather than GONE keeps the cloud slot's space so the row layout does not
            // shift. Shared devices never show it; own devices show it when cloud is supported,
            // coloured normally only when findFirstBoughtChannel returns a channel 0 or above.
            if (device.isFromShare()) {
                itemCloudFl.setVisibility(View.INVISIBLE);
            } else {
                itemCloudFl.setVisibility(device.getCloud().isSupport() ? View.VISIBLE : View.INVISIBLE);
                itemCloudTv.setTextColor(mContext.getResources().getColor(device.getCloud().findFirstBoughtChannel() >= 0 ? R.color.src_c1 : R.color.src_no_cloud));
            }

            // The offline panel is filled before the menu; both read getConnectDescription, so
            // they agree on the offline state.
            handleBindOffline(device, itemOfflineFl, itemOfflineTimeTv, itemOfflineBtn);
            handleBindEntry(device, itemFunc1Ll, itemFuncChargeLl,itemFunc2Ll, itemFunc2IndicateTv, itemFunc3Ll, itemFunc4Fl, this);

            super.handleItem(item, position);
        }

        /**
         * Reports a tap on the cloud-video link with TYPE_CLICK_CLOUD.
         */
        @OnClick(R2.id.item_cloud_fl)
        void onCloudClicked(View view) {
            // getAdapterPosition returns a negative value (RecyclerView.NO_POSITION) while the
            // holder is being removed or rebound; the guard prevents indexing mData with it.
            int position = getAdapterPosition();
            if (position < 0) {
                return;
            }
            if (mOnItemChangedListener != null) {
                mOnItemChangedListener.onItemClicked(view, mData.get(position), position, TYPE_CLICK_CLOUD);
            }
        }

        /**
         * 处理绑定离线状态
         */
        private void handleBindOffline(DeviceWrapper device, FrameLayout fl, TextView timeTv, Button btn) {
            // Connection states are compared as int string resource ids, so == is correct here.
            // Offline LTE devices with a non-zero total flow show a details button with a reason;
            // others show the help button with the last offline time. When the device is not
            // offline the panel is hidden and the text cleared so a recycled row keeps no old
            // time.
            if (device.getConnectDescription() == SrcStringManager.SRC_myDevice_offline) {
                fl.setVisibility(View.VISIBLE);
                btn.setText(SrcStringManager.SRC_devicelist_Offline_help_view);
                // Later checks overwrite earlier text: e.g. left flow 0 and an expired package
                // with a positive stop time end with the expired message; left flow above 0 with
                // card status 3 shows the SRC_devicesetting_lock_card text unless the expiry check
                // then replaces it.
                if (device.getLTE().getAllFlow() > 0) {
                    btn.setText(SrcStringManager.SRC_devicesetting_see_details);
                    timeTv.setText(mContext.getResources().getString(SrcStringManager.SRC_setting_4G_device_offline));
                    if (device.getLTE().getLeftFlow() == 0) {
                        timeTv.setText(mContext.getString(SrcStringManager.SRC_devicesetting_no_traffic));
                    } else if (device.getLTE().getLeftFlow() > 0 && device.getLTE().getCardStatus() == 3) {
                        timeTv.setText(SrcStringManager.SRC_devicesetting_lock_card);
                    }
                    if (device.getLTE().getFlowStopTime() > 0 && device.getLTE().isExpired()) {
                        timeTv.setText(mContext.getResources().getString(SrcStringManager.SRC_devicesetting_4G_card_package_expired));
                    }
                } else {
                    // Formats getOfflineTime with the shared minute-precision pattern and appends
                    // it after the help-time label.
                    String timeStr = mOfflineDateFormat.format(device.getOfflineTime());
                    StringBuilder content = new StringBuilder()
                            .append(mContext.getString(SrcStringManager.SRC_devicelist_Offline_help_time))
                            .append(timeStr);
                    timeTv.setText(content.toString());
                }
            } else {
                fl.setVisibility(View.GONE);
                timeTv.setText("");
            }
        }

        /**
         * 处理底下的菜单栏
         */
        private void handleBindEntry(DeviceWrapper device, LinearLayout func1, LinearLayout funcChargeLl,LinearLayout func2, TextView indicate, LinearLayout func3, FrameLayout func4, DeviceViewHolder holder) {
            // Rows are recycled, so every entry is first reset to enabled, full alpha and visible
            // settings before the device's rules dim or hide some of them again.
            if (func1 != null) {
                func1.setEnabled(true);
                func1.setAlpha(1f);
            }
            if (funcChargeLl != null) {
                funcChargeLl.setEnabled(true);
                funcChargeLl.setAlpha(1f);
            }
            if (func2 != null) {
                func2.setEnabled(true);
                func2.setAlpha(1f);
            }
            if (func3 != null) {
                func3.setEnabled(true);
                func3.setAlpha(1f);
            }
            if (func4 != null) {
                func4.setEnabled(true);
                func4.setAlpha(1f);
                //恢复状态
                func4.setVisibility(View.VISIBLE);
            }
            
            // Remembers that the settings entry was hidden for a multi-channel device, so the LTE
            // branch further down does not make it visible again.
            boolean hideSetting = false;
            // Local mode, a port of 0 or above, shared, tutk or temporary devices lose the share
            // entry; the message entry stays usable only for a shared device whose share allows
            // 16.
            if (mIsLocalMode || device.getPort() >= 0 || device.isFromShare() || device.isTutkDev() || device.isTemporaryDev()) {
                if (func1 != null) {
                    func1.setEnabled(false);
                    func1.setAlpha(0.5f);
                    if (!mShowDisableItem) {
                        func1.setVisibility(View.GONE);
                    }
                }
                if (func2 != null) {
                    boolean enable = device.isFromShare() && device.getShare().isAllow(16);
                    if (enable) {
                        func2.setEnabled(true);
                        func2.setAlpha(1f);
                    } else {
                        func2.setEnabled(false);
                        func2.setAlpha(0.5f);
                    }
                    if (!mShowDisableItem) {
                        func2.setVisibility(View.GONE);
                    }
                }
            }
            // A device that has never connected gets a dimmed message entry even if the earlier
            // branch enabled it.
            if (!device.hasConnectedBefore()) {
                func2.setEnabled(false);
                func2.setAlpha(0.5f);
            }
            // An offline device has settings, share and playback dimmed; the message entry keeps
            // whatever the checks above decided.
            if (device.getConnectDescription() == SrcStringManager.SRC_myDevice_offline) {
                func4.setEnabled(false);
                func4.setAlpha(0.5f);

                func1.setEnabled(false);
                func1.setAlpha(0.5f);

                func3.setEnabled(false);
                func3.setAlpha(0.5f);
            } else if (device.isFromShare()) {
                boolean enable = device.getShare().isAllow(2);
                if (func3 != null) {
                    func3.setEnabled(enable);
                    func3.setAlpha(enable ? 1f : 0.5f);
                }

                enable = device.getShare().isAllow(8);
                if (func4 != null) {
                    func4.setEnabled(enable);
                    func4.setAlpha(enable ? 1f : 0.5f);
                }
            }


            // NVRs, and devices with more than one channel that are neither touch NVRs nor
            // gateways, have no settings entry in the menu.
            if (device.isNVR() || (device.getChannelCount() > 1 && !device.isTouchNVR() && !device.isGateway())) {
                hideSetting = true;
                if (func4 != null) {
                    func4.setEnabled(false);
                    func4.setAlpha(0.5f);
                    func4.setVisibility(View.GONE);
                }
            }

            // The badge over the message entry shows the unread alarm count text and is hidden
            // when the count is 0 or less.
            if (device.getAlarm().getUnreadCount() > 0) {
                indicate.setVisibility(View.VISIBLE);
                indicate.setText(device.getAlarm().getUnreadCountString());
            } else {
                indicate.setVisibility(View.GONE);
            }

            //4G充值，需要判断设备是否有4G
            if (!ListConstants.ODM_STYLE && !ListConstants.ODM_SHOW_LTE_CHANGE_AT_DEVICE_LIST) {
                return;
            }

            if (funcChargeLl != null) {
                // The charge entry appears only for an LTE-capable device with a non-empty ICCID,
                // and either options not yet fetched or options that carry a non-empty LTE ICCID.
                if (device.getLTE() != null && device.getLTE().isSupport() && !TextUtils.isEmpty(device.getLTE().getICCID()) && (!device.getDevice().getOptions().isGot() || !TextUtils.isEmpty(device.getDevice().getOptions().getLTEICCID()))) {
                    funcChargeLl.setVisibility(View.VISIBLE);
                    funcChargeLl.setEnabled(true);
                    funcChargeLl.setAlpha(1f);
                    // With ODM_SHOW_LTE_CHANGE_AT_DEVICE_LIST on, the charge entry takes the place
                    // of the settings entry.
                    if (func4 != null && ListConstants.ODM_SHOW_LTE_CHANGE_AT_DEVICE_LIST) {
                        func4.setVisibility(View.GONE);
                    }
                } else {
                    funcChargeLl.setVisibility(View.GONE);
                    if (func4 != null && ListConstants.ODM_SHOW_LTE_CHANGE_AT_DEVICE_LIST) {
                        // Settings come back only if the multi-channel rule above did not hide
                        // them.
                        if (!hideSetting) {
                            func4.setVisibility(View.VISIBLE);
                        }
                    }
                }
            }

            // From here on, alpha acts as the enabled marker: any alpha other than 1 picks the
            // disabled icon, so dimming must keep using a value below 1.
            if (!ListConstants.ODM_STYLE) {
                return;
            }
            if (func1.getAlpha() != 1) {
                holder.share_iv.setImageResource(R.mipmap.share_disble_icon);
            } else {
                holder.share_iv.setImageResource(R.mipmap.share_icon_style);
            }
            if (funcChargeLl.getAlpha() != 1) {
                holder.charge_iv.setImageResource(R.mipmap.flow_dible_icon);
            } else {
                holder.charge_iv.setImageResource(R.mipmap.flow_icon);
            }
            if (func2.getAlpha() != 1) {
                holder.message_iv.setImageResource(R.mipmap.new_disble_icon);
            } else {
                holder.message_iv.setImageResource(R.mipmap.new_icon);
            }
            if (func4.getAlpha() != 1) {
                holder.setting_iv.setImageResource(R.mipmap.set_disble_icon);
            } else {
                holder.setting_iv.setImageResource(R.mipmap.set_icon_style);
            }
            if (func3.getAlpha() != 1) {
                holder.playback_iv.setImageResource(R.mipmap.replay_disble_icon);
            } else {
                holder.playback_iv.setImageResource(R.mipmap.replay_icon);
            }

        }

        /**
         * 处理标题栏的连接状态
         */
        protected void handleBindTitle(DeviceWrapper device, ImageView playIv, ImageView networkTipIv, TextView stateTv, TextView nameTv) {
            if (playIv != null) {
                playIv.setVisibility(View.INVISIBLE);
            }
            nameTv.setTextColor(mContext.getResources().getColor(device.isTemporaryDev() ? R.color.src_text_c5 : R.color.src_text_c1));
            stateTv.setText(device.getConnectDescription());
            // Dormancy is drawn exactly like online: play icon shown and the online colour.
            if (device.getConnectDescription() == SrcStringManager.SRC_myDevice_online || device.getConnectDescription() == SrcStringManager.SRC_devicelist_dormancy) {
                if (playIv != null) {
                    playIv.setVisibility(View.VISIBLE);
                }
                stateTv.setTextColor(mOnlineColor);
                if (!ListConstants.ODM_STYLE) {
                    networkTipIv.setImageResource(R.mipmap.icon_add_sign);
                } else {
                    networkTipIv.setImageResource(R.drawable.circle_green_bg);
                }
            } else if (device.getConnectDescription() == SrcStringManager.SRC_myDevice_connection) {
                if (playIv != null) {
                    playIv.setVisibility(View.INVISIBLE);
                }
                stateTv.setTextColor(mConnectingColor);
                if (!ListConstants.ODM_STYLE) {
                    networkTipIv.setImageResource(R.mipmap.icon_add_sign_connection);
                } else {
                    networkTipIv.setImageResource(R.drawable.circle_org_bg);
                }
            } else if (device.getConnectDescription() == SrcStringManager.SRC_myDevice_offline) {
                if (playIv != null) {
                    playIv.setVisibility(View.INVISIBLE);
                }
                stateTv.setTextColor(mOfflineColor);
                if (!ListConstants.ODM_STYLE) {
                    networkTipIv.setImageResource(R.mipmap.icon_add_sign_offline);
                } else {
                    networkTipIv.setImageResource(R.drawable.circle_red_bg);
                }
            } else if (device.getConnectDescription() == SrcStringManager.SRC_devicelist_wrong_user_name_password) {
                if (playIv != null) {
                    playIv.setVisibility(View.INVISIBLE);
                }
                stateTv.setTextColor(mAuthFailColor);
                if (!ListConstants.ODM_STYLE) {
                    networkTipIv.setImageResource(R.mipmap.icon_add_sign_offline);
                } else {
                    networkTipIv.setImageResource(R.drawable.circle_red_bg);
                }
            }
        }

        /**
         * 处理存储卡异常
         */
        protected void hindTfCardStautsError(LinearLayout tfCardExLl, TextView itemTfCardExTv, ImageView iv, DeviceWrapper device) {
            // Shows the storage-card banner only when options are fetched, a TF status exists and
            // SettingUtil maps it to the same text as the TF exception string; the comparison is
            // between localized strings, so both sides come from the same resources.
            if (tfCardExLl != null) {
                Options options = device.getDevice().getOptions();
                String tfException = mContext.getResources().getString(SrcStringManager.SRC_alarm_tf_exception);
                if (options.isGot() && options.getTFCardStatus() != null && SettingUtil.getTFStateValue(mContext, options.getTFCardStatus()).equals(tfException)) {
                    tfCardExLl.setVisibility(View.VISIBLE);
                    itemTfCardExTv.setText(SrcStringManager.SRC_devicelist_TF_card_need_formatte);
                    iv.setColorFilter(mContext.getResources().getColor(R.color.src_c81));
                } else {
                    tfCardExLl.setVisibility(View.GONE);
                }
            }
        }

        /**
         * Reports a tap on the more button with TYPE_CLICK_MORE.
         */
        @OnClick(R2.id.item_more_fl)
        void onMoreClicked(View view) {
            int position = getAdapterPosition();
            if (position < 0) {
                return;
            }
            if (mOnItemChangedListener != null) {
                mOnItemChangedListener.onItemClicked(view, mData.get(position), position, TYPE_CLICK_MORE);
            }
        }

        /**
         * Reports a tap on the offline help or details button with TYPE_CLICK_OFFLINE.
         */
        @OnClick(R2.id.item_offline_btn)
        void onOfflineHelpClicked(View view) {
            int position = getAdapterPosition();
            if (position < 0) {
                return;
            }
            if (mOnItemChangedListener != null) {
                mOnItemChangedListener.onItemClicked(view, mData.get(position), position, TYPE_CLICK_OFFLINE);
            }
        }

        /**
         * Reports the share entry with TYPE_CLICK_SHARE; entries set disabled in handleBindEntry
         * do not deliver clicks, so dimmed entries never reach this handler.
         */
        @OnClick(R2.id.item_func1_ll)
        void onFunction1Clicked(View view) {
            int position = getAdapterPosition();
            if (position < 0) {
                return;
            }
            if (mOnItemChangedListener != null) {
                mOnItemChangedListener.onItemClicked(view, mData.get(position), position, TYPE_CLICK_SHARE);
            }
        }

        /**
         * Reports the LTE charge entry with TYPE_CLICK_CHARGE.
         */
        @OnClick(R2.id.item_func_charge_ll)
        void onFunctionChargeClicked(View view){
            int position = getAdapterPosition();
            if (position < 0) {
                return;
            }
            if (mOnItemChangedListener != null) {
                mOnItemChangedListener.onItemClicked(view, mData.get(position), position, TYPE_CLICK_CHARGE);
            }
        }

        /**
         * Reports the message entry with TYPE_CLICK_ALARM.
         */
        @OnClick(R2.id.item_func2_ll)
        void onFunction2Clicked(View view) {
            int position = getAdapterPosition();
            if (position < 0) {
                return;
            }
            if (mOnItemChangedListener != null) {
                mOnItemChangedListener.onItemClicked(view, mData.get(position), position, TYPE_CLICK_ALARM);
            }
        }

        /**
         * Reports the playback entry with TYPE_CLICK_PLAYBACK.
         */
        @OnClick(R2.id.item_func3_ll)
        void onFunction3Clicked(View view) {
            int position = getAdapterPosition();
            if (position < 0) {
                return;
            }
            if (mOnItemChangedListener != null) {
                mOnItemChangedListener.onItemClicked(view, mData.get(position), position, TYPE_CLICK_PLAYBACK);
            }
        }

        /**
         * Reports the settings entry with TYPE_CLICK_SETTING.
         */
        @OnClick(R2.id.item_func4_fl)
        void onFunction4Clicked(View view) {
            int position = getAdapterPosition();
            if (position < 0) {
                return;
            }
            if (mOnItemChangedListener != null) {
                mOnItemChangedListener.onItemClicked(view, mData.get(position), position, TYPE_CLICK_SETTING);
            }
        }


    }

    /**
     * Card for a single-channel device: one thumbnail, the status title, a motion switch, an
     * access-point icon, a video-off panel, a low-traffic banner and a storage-card banner, all
     * set before the base class fills the shared parts.
     */
    public class CardViewHolder extends DeviceViewHolder {
        @BindView(R2.id.ap_iv)
        @Nullable
        ImageView itemApIv;
        @BindView(2131494254)
        JAImageView itemThumbIv;
        @BindView(2131494203)
        ImageView itemPlayIv;
        @BindView(2131494773)
        LinearLayout itemPIRLl;
        @BindView(2131494772)
        SwitchButton itemPIRSwitch;
        @BindView(2131494284)
        LinearLayout itemVsLl;
        @BindView(2131494286)
        TextView itemVsTv;
        @BindView(2131494285)
        TextView itemVsSubTv;
        @BindView(2131494283)
        Button itemVsBtn;
        @Nullable
        @BindView(R2.id.item_no_flow)
        LinearLayout itemNoFlowLl;
        @Nullable
        @BindView(R2.id.item_no_flow_tv)
        TextView itemNoFlowTv;
        @Nullable
        @BindView(R2.id.item_tfcard_ex_tv)
        TextView itemTfCardExTv;
        @BindView(R2.id.iv_tfcard_ex)
        ImageView itemTfCardExiv;
        @Nullable
        @BindView(R2.id.item_tfcard_ex_ll)
        LinearLayout itemTfCardExLl;

        public CardViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        protected void handleItem(ListItemInfo item, int position) {
            DeviceWrapper device = (DeviceWrapper) item;
            DeviceInfo info = device.getInfo();

            // Thumbnails are keyed by the device id for IP/DDNS devices and by UID otherwise,
            // always channel 0 here; without a stored thumbnail the device's default image is
            // loaded instead.
            ThumbInfo thumb = ThumbManager.getInstance().getThumb(device.isIPDDNSDev() ? String.valueOf(info.getDevice_id()) : device.getUID(), 0);
            if (thumb != null) {
                Glide.with(mContext)
                        .load(thumb.getPath())
                        .dontAnimate()
                        .placeholder(device.getDefaultThumbId())
                        .into(itemThumbIv);
            } else {
                Glide.with(mContext)
                        .load(device.getDefaultThumbId())
                        .centerCrop()
                        .into(itemThumbIv);
            }

            // handleBindTitle runs before itemVideoServiceHelper because the helper may override
            // the play icon visibility it sets.
            handleBindTitle(device, itemPlayIv, itemNetworkTipIv, itemStateTv, itemNameTv);

            itemVideoServiceHelper(device);

            // The motion switch starts hidden on every bind and is shown only for serial IDs
            // starting with "JAB" whose motion option is known.
            if (itemPIRLl != null) {
                itemPIRLl.setVisibility(View.GONE);
                String serialID = device.getSerialID();
                if (!TextUtils.isEmpty(serialID) && serialID.startsWith("JAB")) {
                    // A null result means the option is unknown, which keeps the switch hidden;
                    // when offline the switch is shown but dimmed and disabled.
                    Boolean isMotionEnable = device.getDevice().getOptions().isMotionEnabled(false);

                    if (isMotionEnable != null) {
                        itemPIRLl.setVisibility(View.VISIBLE);
                        itemPIRSwitch.setChecked(isMotionEnable);
                        if (device.getConnectDescription() == SrcStringManager.SRC_myDevice_offline) {
                            itemPIRLl.setEnabled(false);
                            itemPIRLl.setAlpha(0.5f);
                            itemPIRSwitch.setEnabled(false);
                        } else {
                            itemPIRLl.setEnabled(true);
                            itemPIRLl.setAlpha(1.0f);
                            itemPIRSwitch.setEnabled((true));
                        }
                    } else {
                        itemPIRLl.setVisibility(View.GONE);
                    }
                }
            }

            if (itemApIv != null) {
                itemApIv.setVisibility(View.GONE);

                // When the access-point icon shows, the motion switch gets a 40dp end margin so
                // the two do not overlap; otherwise the margin goes back to 0, and layout params
                // are only reapplied when they actually change.
                if (device.getAp().isEnable()) {
                    itemApIv.setVisibility(View.VISIBLE);

                    if (itemPIRLl != null) {
                        FrameLayout.LayoutParams param = (FrameLayout.LayoutParams) itemPIRLl.getLayoutParams();
                        param.setMarginEnd(DisplayUtil.dp2px(mContext, 40));
                        itemPIRLl.setLayoutParams(param);
                    }
                } else {
                    itemApIv.setVisibility(View.GONE);

                    if (itemPIRLl != null) {
                        FrameLayout.LayoutParams param = (FrameLayout.LayoutParams) itemPIRLl.getLayoutParams();

                        if (param.getMarginEnd() != 0) {
                            param.setMarginEnd(0);
                            itemPIRLl.setLayoutParams(param);
                        }
                    }
                }
            }

            // Online LTE devices with used flow 0 or more and total flow above 0 get a traffic
            // warning: left flow 0 shows the out-of-traffic text, e.g. left 250 shows the
            // low-traffic text, and above 300 the banner stays hidden.
            if (itemNoFlowLl != null) {
                itemNoFlowLl.setVisibility(View.GONE);

                if (device.getConnectDescription() == SrcStringManager.SRC_myDevice_online && device.getLTE().getUsedFlow() >= 0 && device.getLTE().getAllFlow() > 0) {
                    float left = device.getLTE().getLeftFlow();
                    if (left == 0) {
                        itemNoFlowLl.setVisibility(View.VISIBLE);
                        if (itemNoFlowTv != null) {
                            itemNoFlowTv.setText(SrcStringManager.SRC_devicelist_Insufficient_traffic_out);
                        }
                    } else if (left <= 300) {
                        itemNoFlowLl.setVisibility(View.VISIBLE);
                        if (itemNoFlowTv != null) {
                            itemNoFlowTv.setText(SrcStringManager.SRC_devicelist_Insufficient_traffic_less_100);
                        }
                    }
                }
            }

            // Same storage-card check as the gateway row, using this card's own banner views.
            hindTfCardStautsError(itemTfCardExLl,itemTfCardExTv, itemTfCardExiv,device);

            super.handleItem(item, position);
        }

        /**
         * Only when online and both Options values are non-null and false does the card replace
         * the play icon with the video-off panel. A shared device whose share does not allow 8
         * gets a text-only notice; everyone else gets the button to turn video back on. Any other
         * online case shows the play icon; offline just hides the panel.
         */
        private void itemVideoServiceHelper(DeviceWrapper device) {
            if (device.getConnectDescription() == SrcStringManager.SRC_myDevice_online) {
                Boolean isPlayBackOff = device.getDevice().getOptions().isPlaybackFeatureEnabled(false);
                Boolean isPreOff = device.getDevice().getOptions().isLiveFeatureEnabled(false);

                if (isPlayBackOff != null && isPreOff != null &&
                        !isPlayBackOff && !isPreOff) {
                    itemPlayIv.setVisibility(View.INVISIBLE);
                    itemVsLl.setVisibility(View.VISIBLE);
                    if (device.isFromShare() && !device.getShare().isAllow(8)) {
                        itemVsTv.setText(SrcStringManager.SRC_preview_device_video_turn_off);
                        itemVsSubTv.setText(SrcStringManager.SRC_devicelist_view_preview);
                        itemVsSubTv.setVisibility(View.VISIBLE);
                        itemVsBtn.setVisibility(View.GONE);
                    } else {
                        itemVsTv.setText(SrcStringManager.SRC_devicelist_video_off_prompt);
                        itemVsSubTv.setVisibility(View.GONE);
                        itemVsBtn.setText(SrcStringManager.SRC_devicelist_open_video_button);
                        itemVsBtn.setVisibility(View.VISIBLE);
                    }
                } else {
                    itemPlayIv.setVisibility(View.VISIBLE);
                    itemVsLl.setVisibility(View.GONE);
                }
            } else {
                itemVsLl.setVisibility(View.GONE);
            }
        }

        /**
         * A tap on the card body reports TYPE_CLICK_CONTENT.
         */
        @OnClick({2131494088})
        void onBgClicked(View view) {
            int position = getAdapterPosition();
            if (position < 0) {
                return;
            }
            if (mOnItemChangedListener != null) {
                mOnItemChangedListener.onItemClicked(view, mData.get(position), position, TYPE_CLICK_CONTENT);
            }
        }

        /**
         * The low-traffic banner reuses TYPE_CLICK_OFFLINE.
         */
        @OnClick(R2.id.item_no_flow)
        void onNoFlowClicked(View view) {
            int position = getAdapterPosition();
            if (position < 0) {
                return;
            }
            if (mOnItemChangedListener != null) {
                mOnItemChangedListener.onItemClicked(view, mData.get(position), position, TYPE_CLICK_OFFLINE);
            }
        }

        /**
         * Reports the storage-card banner with TYPE_CLICK_TFCARDEX.
         */
        @OnClick(R2.id.item_tfcard_ex_ll)
        void onTfCardExClicked(View view){
            int position = getAdapterPosition();
            if (position < 0) {
                return;
            }
            if (mOnItemChangedListener != null) {
                mOnItemChangedListener.onItemClicked(view, mData.get(position), position, TYPE_CLICK_TFCARDEX);
            }
        }

        /**
         * The button in the video-off panel reports TYPE_CLICK_VIDEO_SERVICE.
         */
        @OnClick(2131494283)
        void onVideoServiceClicked(View view) {
            int position = getAdapterPosition();
            if (position < 0) {
                return;
            }
            if (mOnItemChangedListener != null) {
                mOnItemChangedListener.onItemClicked(view, mData.get(position), position, TYPE_CLICK_VIDEO_SERVICE);
            }
        }

        /**
         * Sends the switch's checked state as a check change for channel 0 instead of a click
         * code.
         */
        @OnClick(2131494772)
        void onPIRClicked(View view) {
            int position = getAdapterPosition();

            if (position < 0) {
                return;
            }

            if (mOnItemChangedListener != null) {
                SwitchButton switchButton = (SwitchButton) view;

                mOnItemChangedListener.onItemCheckChanged(view, mData.get(position), 0, switchButton.isChecked(), position);
            }
        }

    }

    /**
     * Shared logic for NVR cards: subclasses only supply the list of thumbnail views, and
     * thumbnail i shows channel i.
     */
    public abstract class CardViewNVRHolder extends DeviceViewHolder {
        @BindView(2131494203)
        ImageView itemPlayIv;

        @BindView(2131495429)
        LinearLayout updateFailLayout;
        @BindView(2131495430)
        TextView updateFailTv;

        public CardViewNVRHolder(View itemView) {
            super(itemView);
        }

        @Override
        protected void handleItem(ListItemInfo item, int position) {
            DeviceWrapper device = (DeviceWrapper) item;
            DeviceInfo info = device.getInfo();

            List<JAImageView> thumbIvs = getThumbIvList();
            // The loop runs over the views the layout has, so e.g. a 4-thumbnail card only ever
            // loads channels 0 to 3 whatever the device's channel count.
            for (int i = 0; i < thumbIvs.size(); i++) {
                ThumbInfo thumb = ThumbManager.getInstance().getThumb(device.isIPDDNSDev() ? String.valueOf(info.getDevice_id()) : device.getUID(), i);
                if (thumb != null) {
                    Glide.with(mContext)
                            .load(thumb.getPath())
                            .dontAnimate()
                            .placeholder(device.getDefaultThumbId())
                            .into(thumbIvs.get(i));
                } else {
                    Glide.with(mContext)
                            .load(device.getDefaultThumbId())
                            .centerCrop()
                            .into(thumbIvs.get(i));
                }
            }

            handleBindTitle(device, itemPlayIv, itemNetworkTipIv, itemStateTv, itemNameTv);
            // A failed firmware fix shows the retry banner; it is hidden otherwise so recycled
            // cards do not keep it.
            if (device.isNVRFixFailed()) {
                updateFailLayout.setVisibility(View.VISIBLE);
                updateFailTv.setText(SrcStringManager.SRC_devicelist_firmware_fail_again);
            } else {
                updateFailLayout.setVisibility(View.GONE);
            }

            super.handleItem(item, position);
        }

        /**
         * A tap on the NVR card body reports TYPE_CLICK_CONTENT.
         */
        @OnClick({2131494088})
        void onBgClicked(View view) {
            int position = getAdapterPosition();
            if (position < 0) {
                return;
            }
            if (mOnItemChangedListener != null) {
                mOnItemChangedListener.onItemClicked(view, mData.get(position), position, TYPE_CLICK_CONTENT);
            }
        }

        /**
         * The firmware retry banner reports TYPE_CLICK_NVR_UPDATE_AGAIN.
         */
        @OnClick(2131495429)
        void onUpdateFailClicked(View view) {
            int position = getAdapterPosition();
            if (position < 0) {
                return;
            }
            if (mOnItemChangedListener != null) {
                mOnItemChangedListener.onItemClicked(view, mData.get(position), position, TYPE_CLICK_NVR_UPDATE_AGAIN);
            }
        }

        /**
         * Must return the bound views in channel order, since the list index is used as the
         * channel number.
         */
        protected abstract List<JAImageView> getThumbIvList();
    }

    /**
     * Sixteen thumbnail views for view type 6.
     */
    public class CardViewNVR16 extends CardViewNVRHolder {
        @BindViews({2131494179, 2131494180, 2131494181, 2131494182,
                2131494183, 2131494184, 2131494185, 2131494186,
                2131494187, 2131494188, 2131494189, 2131494190,
                2131494191, 2131494192, 2131494193, 2131494194})
        List<JAImageView> itemThumbIvs;

        public CardViewNVR16(View itemView) {
            super(itemView);
        }

        @Override
        protected List<JAImageView> getThumbIvList() {
            return itemThumbIvs;
        }
    }

    /**
     * Twelve thumbnail views for view type 7.
     */
    public class CardViewNVR12 extends CardViewNVRHolder {
        @BindViews({2131494179, 2131494180, 2131494181, 2131494182,
                2131494183, 2131494184, 2131494185, 2131494186,
                2131494187, 2131494188, 2131494189, 2131494190})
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
     * Nine thumbnail views for view type 4.
     */
    public class CardViewNVR9 extends CardViewNVRHolder {
        @BindViews({2131494179, 2131494180, 2131494181, 2131494182,
                2131494183, 2131494184, 2131494185, 2131494186,
                2131494187})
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
     * Eight thumbnail views for view type 3.
     */
    public class CardViewNVR8 extends CardViewNVRHolder {
        @BindViews({2131494179, 2131494180, 2131494181, 2131494182,
                2131494183, 2131494184, 2131494185, 2131494186})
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
     * Six thumbnail views for view type 2.
     */
    public class CardViewNVR6 extends CardViewNVRHolder {
        @BindViews({2131494179, 2131494180, 2131494181, 2131494182,
                2131494183, 2131494184})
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
     * Four thumbnail views for view type 1.
     */
    public class CardViewNVR4 extends CardViewNVRHolder {
        @BindViews({2131494179, 2131494180, 2131494181, 2131494182})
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
     * Gateway row: the title and storage-card banner come from the shared helpers, and the
     * gateway's channels are drawn by a nested horizontal list whose clicks come back through
     * onChannelItemClicked.
     */
    public class GatewayViewHolder extends DeviceViewHolder
            implements DeviceChannelItemRecyclerAdapter.OnChannelItemClickListener {
        @BindView(2131494087)
        JARecyclerView itemRecyclerView;
        @BindView(R2.id.iv_tfcard_ex)
        ImageView itemTfCardExiv;
        @Nullable
        @BindView(R2.id.item_tfcard_ex_tv)
        TextView itemTfCardExTv;
        @Nullable
        @BindView(R2.id.item_tfcard_ex_ll)
        LinearLayout itemTfCardExLl;

        public DeviceChannelItemRecyclerAdapter channelItemAdapter;

        public GatewayViewHolder(View itemView) {
            super(itemView);

            // One channel adapter per holder, created once and reused; each bind just points it at
            // the new device.
            channelItemAdapter = new DeviceChannelItemRecyclerAdapter(mContext);

            channelItemAdapter.setOnChannelItemClickListener(this);

            LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
            layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);

            itemRecyclerView.setLayoutManager(layoutManager);
            itemRecyclerView.setAdapter(channelItemAdapter);
        }

        @Override
        protected void handleItem(ListItemInfo item, int position) {
            DeviceWrapper device = (DeviceWrapper) item;

            // Passing null for the play icon leaves the title without one.
            handleBindTitle(device, null, itemNetworkTipIv, itemStateTv, itemNameTv);

            hindTfCardStautsError(itemTfCardExLl,itemTfCardExTv, itemTfCardExiv,device);

            // bindDevice alone does not redraw the nested list; notifyDataSetChanged is needed to
            // refresh all channel rows.
            channelItemAdapter.bindDevice(device);
            channelItemAdapter.notifyDataSetChanged();

            super.handleItem(item, position);
        }

        /**
         * item is the channel index inside the gateway. The tapped view's id chooses the event:
         * the PIR switch gives a check change, the settings area TYPE_CLICK_MORE, the offline
         * button the Integer code stored in its tag (skipped when there is no tag), and anything
         * else TYPE_CLICK_CONTENT.
         */
        @Override
        public void onChannelItemClicked(View v, int item) {
            int position = getAdapterPosition();

            if (mOnItemChangedListener == null || position < 0) {
                return;
            }

            if (v.getId() == R.id.pir_checkbox_cb) {
                SwitchButton switchButton = (SwitchButton) v;

                mOnItemChangedListener.onItemCheckChanged(v,
                        mData.get(position), item,
                        switchButton.isChecked(), position);
            } else if (v.getId() == R.id.item_item_setting_ll) {
                mOnItemChangedListener.onChannelItemClicked(v,
                        mData.get(position), position, item, TYPE_CLICK_MORE);
            } else if (v.getId() == R.id.item_offline_btn) {
                Object itemObj = v.getTag();
                if (itemObj != null) {
                    mOnItemChangedListener.onChannelItemClicked(v,
                            mData.get(position), position, item, (Integer) itemObj);
                }
            } else {
                mOnItemChangedListener.onChannelItemClicked(v,
                        mData.get(position), position, item, TYPE_CLICK_CONTENT);
            }
        }
    }

    /**
     * Advert row: loads the image from its URL and sizes the view to the image's aspect ratio, or
     * collapses the view when there is no image.
     */
    public class AdViewHolder extends CommonViewHolder {
        @BindView(R2.id.item_ad_iv)
        ImageView itemAdIv;

        public AdViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        protected void handleItem(ListItemInfo item, int position) {
            // Here the base handleItem runs first, unlike the device holders.
            super.handleItem(item, position);

            ADInfo adInfo = (ADInfo) item;

            // An empty or null URL collapses the view right away without starting a load.
            if (TextUtils.isEmpty(adInfo.getADImageUrl())) {
                hideAdImage();
            } else {
                // Loads as a bitmap with rounded corners and caches both source and result on
                // disk; the listener resizes the view before Glide sets the image.
                Glide.with(mContext)
                        .load(adInfo.getADImageUrl())
                        .asBitmap()
                        .transform(new GlideRoundTransform(mContext))
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .listener(new RequestListener<String, Bitmap>() {
                            @Override
                            public boolean onException(Exception e, String model, Target<Bitmap> target, boolean isFirstResource) {
                                hideAdImage();
                                // Returning false lets Glide continue its normal failure handling
                                // on the target after the view is collapsed.
                                return false;
                            }

                            @Override
                            public boolean onResourceReady(Bitmap resource, String model, Target<Bitmap> target, boolean isFromMemoryCache, boolean isFirstResource) {
                                setAdImage(resource);
                                // Returning false lets Glide also put the bitmap into itemAdIv
                                // after setAdImage has resized it.
                                return false;
                            }
                        })
                        .into(itemAdIv);
            }
        }

        @OnClick(R2.id.item_ad_iv)
        void onAdClicked(View view) {
            int position = getAdapterPosition();
            if (position < 0) {
                return;
            }
            if (mOnItemChangedListener != null) {
                mOnItemChangedListener.onItemClicked(view, mData.get(position), position, TYPE_CLICK_CONTENT);
            }
        }

        /**
         * A null bitmap collapses the view; otherwise the view keeps its current width and takes a
         * height in the image's proportions, plus a 10dp top margin.
         */
        public void setAdImage(Bitmap resource) {
            if (resource == null) {
                hideAdImage();
            } else {
                int bitmapWidth = resource.getWidth();
                int bitmapHeight = resource.getHeight();

                // 按控件宽度等比计算图片显示高度
                int width = itemAdIv.getWidth();
                // Integer math truncates: a view 1000 px wide and a 750×300 image give
                // 1000*300/750 = 400 px; a view not yet laid out has width 0 and so gets height 0.
                int height = width * bitmapHeight / bitmapWidth;

                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) itemAdIv.getLayoutParams();
                params.topMargin = DisplayUtil.dp2px(mContext, 10);
                params.height = height;
                params.width = width;
                itemAdIv.setLayoutParams(params);

                itemAdIv.setImageBitmap(resource);
            }
        }

        /**
         * A height of 1 px and no margin keep the view in the layout but make it effectively
         * vanish; setAdImage restores a real size on a later successful load.
         */
        public void hideAdImage() {
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) itemAdIv.getLayoutParams();
            params.height = 1;
            params.topMargin = 0;
            itemAdIv.setLayoutParams(params);
        }
    }

    /**
     * Add-device entry: the add label and an optional tutorial link, both fixed at construction
     * since they do not depend on the row's data.
     */
    public class AddViewHolder extends CommonViewHolder {
        @BindView(R2.id.item_add_tv)
        TextView itemAddTv;
        @BindView(R2.id.item_teach_tv)
        TextView itemTeachTv;

        public AddViewHolder(View itemView) {
            super(itemView);

            itemTeachTv.setText(SrcStringManager.SRC_help_teach_video);
            // The tutorial link shows only when the config lists at least one demo video; a null
            // or empty list hides it.
            List<JAODMConfigInfo.DemoVideoBean> demoVideo = JAODMManager.mJAODMManager.getJaodmConfigInfo().getDemoVideo();
            itemTeachTv.setVisibility(demoVideo != null && !demoVideo.isEmpty() ? View.VISIBLE : View.GONE);
            // In ODM_STYLE the tutorial text is drawn underlined to look like a link.
            if (ListConstants.ODM_STYLE) {
                itemTeachTv.getPaint().setUnderlineText(true);
                itemTeachTv.getPaint().setAntiAlias(true);
                itemTeachTv.getPaint().setDither(true);
            }

            itemAddTv.setText(SrcStringManager.SRC_addDevice);
        }

        /**
         * A tap on the whole add area reports TYPE_CLICK_CONTENT.
         */
        @OnClick(R2.id.item_add_fl)
        void onAddClicked(View view) {
            int position = getAdapterPosition();
            if (position < 0) {
                return;
            }
            if (mOnItemChangedListener != null) {
                mOnItemChangedListener.onItemClicked(view, mData.get(position), position, TYPE_CLICK_CONTENT);
            }
        }

        /**
         * A tap on the add text is only forwarded in ODM_STYLE; otherwise it is dropped here.
         */
        @OnClick(R2.id.item_add_tv)
        void onAddTvClicked(View view) {
            int position = getAdapterPosition();
            if (position < 0) {
                return;
            }
            if (!ListConstants.ODM_STYLE) {
                return;
            }
            if (mOnItemChangedListener != null) {
                mOnItemChangedListener.onItemClicked(view, mData.get(position), position, TYPE_CLICK_CONTENT);
            }
        }

        /**
         * The tutorial link also reports TYPE_CLICK_CONTENT, so the listener tells it apart by the
         * view it receives.
         */
        @OnClick(R2.id.item_teach_tv)
        void onTeachClicked(View view) {
            int position = getAdapterPosition();
            if (position < 0) {
                return;
            }
            if (mOnItemChangedListener != null) {
                mOnItemChangedListener.onItemClicked(view, mData.get(position), position, TYPE_CLICK_CONTENT);
            }
        }

    }

    /**
     * Alternate add entry with separate networked-add, LAN scan and tutorial actions; its labels
     * are set once in the constructor.
     */
    public class AddViewODMHolder extends CommonViewHolder{
        @BindView(2131494103)
        TextView itemConnectTv;
        @BindView(2131494159)
        TextView itemLanTv;
        @BindView(R2.id.item_teach_tv)
        TextView itemTeachTv;

        /**
         * Nothing row-specific to bind; only the base handling runs.
         */
        @Override
        protected void handleItem(ListItemInfo item, int position) {
            super.handleItem(item, position);
        }

        public AddViewODMHolder(View itemView) {
            super(itemView);

            itemConnectTv.setText(SrcStringManager.SRC_addDevice_networked);
            itemLanTv.setText(SrcStringManager.SRC_scan_LAN);
            itemTeachTv.setText(SrcStringManager.SRC_help_teach_video);
        }

        /**
         * Unlike the other holders, this passes the tapped view's id as the click code instead of
         * a TYPE_CLICK constant, so the listener must compare against that id.
         */
        @OnClick(2131494102)
        public void onConnectClicked(View view) {
            int position = getAdapterPosition();
            if (position < 0) {
                return;
            }
            if (mOnItemChangedListener != null) {
                mOnItemChangedListener.onItemClicked(view, mData.get(position), position, 2131494102);
            }
        }

        /**
         * Also passes the view id as the click code, as onConnectClicked does.
         */
        @OnClick(2131494158)
        public void onLanClicked(View view) {
            int position = getAdapterPosition();
            if (position < 0) {
                return;
            }
            if (mOnItemChangedListener != null) {
                mOnItemChangedListener.onItemClicked(view, mData.get(position), position, 2131494158);
            }
        }

        /**
         * The tutorial link reports TYPE_CLICK_CONTENT, as in AddViewHolder.
         */
        @OnClick(R2.id.item_teach_tv)
        void onTeachClicked(View view) {
            int position = getAdapterPosition();
            if (position < 0) {
                return;
            }
            if (mOnItemChangedListener != null) {
                mOnItemChangedListener.onItemClicked(view, mData.get(position), position, TYPE_CLICK_CONTENT);
            }
        }
    }
}
