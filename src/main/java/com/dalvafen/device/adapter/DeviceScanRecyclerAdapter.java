/*
 * Shows one RecyclerView list built from three scan sources: LAN devices, Bluetooth devices and
 * Wi-Fi scan results. The nested ScanData holds them and, under both branches of the
 * union-entrance flag, maps positions with LAN rows first, then Bluetooth, then Wi-Fi. The add and
 * set methods feed ScanData, which rejects duplicates and, under that flag, rejects entries
 * another source already listed and marks entries found in the stored device list as disabled. A
 * successful add or set calls the listener's onAdapterNotify and refreshes the whole list.
 * onCreateViewHolder picks the original or the v2 row from the UI level, the bind methods dispatch
 * on holder class and data type, and row clicks either toggle a LAN check or go to the listener.
 */
package com.dalvafen.device.adapter;

import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.net.wifi.ScanResult;
import android.support.v4.text.TextUtilsCompat;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dalvafen.bussiness.utils.DeviceTool;
import com.dalvafen.device.R;
import com.dalvafen.device.R2;
import com.dalvafen.device.dev.DeviceType;
import com.dalvafen.device.dev.UIUpgrade;
import com.dalvafen.device.pojo.LanDeviceInfo;
import com.dalvafen.http.pojo.device.DeviceInfo;
import com.dalvafen.http.pojo.device.DeviceListInfo;
import com.bravora.commonutils.utils.DisplayUtil;
import com.bravora.modulesrc.SrcStringManager;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

public class DeviceScanRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context mContext;
    /**
     * Single source for binding, clicks and item count, so a position from getAdapterPosition
     * indexes straight into it.
     */
    private ScanData mDataCollection;
    /**
     * Indexed by getLevelIndex: index 0 for the weakest signal, 2 for the strongest.
     */
    private static final int[] WIFI_IMG_LIST = {R.mipmap.icon_add_wifi_1, R.mipmap.icon_add_wifi_2,
            R.mipmap.icon_add_wifi_3};
    /**
     * While true, LAN rows show a checkbox icon and row clicks toggle that check instead of
     * reaching the listener.
     */
    private boolean mCheckEnabled;
    /**
     * Read only in onCreateViewHolder: Origin selects the original row layout, and any other value
     * selects the v2 layout with an add button.
     */
    private UIUpgrade mUIUpgradeLevel = UIUpgrade.Origin;
    private OnDeviceItemChangedListener mOnDeviceItemChangedListener;

    public DeviceScanRecyclerAdapter(Context context) {
        mContext = context;
        mDataCollection = new ScanData();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        // viewType is not used, so every row in one list uses the same layout, chosen by the UI
        // level.
        if (mUIUpgradeLevel.is(UIUpgrade.Origin)) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.device_item_device_scan, null);
            holder = new DeviceItemHolder(view);
        } else {
            View view = LayoutInflater.from(mContext).inflate(R.layout.device_item_device_scan_v2, null);
            holder = new DeviceItemV2Holder(view);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // get returns null for a position outside the three lists, and such a row is left as it
        // was.
        Object object = mDataCollection.get(position);
        if (object == null) {
            return;
        }
        if (holder instanceof DeviceItemHolder) {
            DeviceItemHolder deviceItemHolder = (DeviceItemHolder) holder;
            bindDeviceItem(object, deviceItemHolder);
        } else if (holder instanceof DeviceItemV2Holder) {
            DeviceItemV2Holder v2Holder = (DeviceItemV2Holder) holder;
            bindDeviceItemV2(object, v2Holder);
        }
    }

    @Override
    public int getItemCount() {
        return mDataCollection.size();
    }

    public boolean isEmpty() {
        return mDataCollection.size() == 0;
    }

    public void setUIUpgradeLevel(UIUpgrade level) {
        mUIUpgradeLevel = level;
    }

    /**
     * Anything that is neither Wi-Fi nor Bluetooth data is cast to LanDeviceInfo, since ScanData
     * only produces those three types.
     */
    private void bindDeviceItem(Object object, DeviceItemHolder deviceItemHolder) {
        if (object instanceof ScanData.WifiData) {
            bindWifiData(object, deviceItemHolder);
        } else if (object instanceof ScanData.BTData) {
            bindBTData(object, deviceItemHolder);
        } else {
            bindLanData(object, deviceItemHolder);
        }
    }

    private void bindDeviceItemV2(Object object, DeviceItemV2Holder v2Holder) {
        if (object instanceof ScanData.WifiData) {
            bindWifiData(object, v2Holder);
        } else if (object instanceof ScanData.BTData) {
            bindBTData(object, v2Holder);
        } else if (object instanceof LanDeviceInfo) {
            bindLanData(object, v2Holder);
        }
    }

    private void bindWifiData(Object object, RecyclerView.ViewHolder deviceItemHolder) {
        ScanData.WifiData data = (ScanData.WifiData) object;
        ScanResult result = data.getResult();
        // Despite its name, ssid holds ScanResult.level, the signal strength in dBm; for example
        // -70 has magnitude 70, which getLevelIndex maps to icon index 1.
        int ssid = result.level;
        int level = getLevelIndex(ssid);
        if (deviceItemHolder instanceof DeviceItemHolder) {
            DeviceItemHolder deviceItem = (DeviceItemHolder) deviceItemHolder;
            deviceItem.iconIv.setVisibility(View.VISIBLE);
            deviceItem.nextIv.setVisibility(View.VISIBLE);
            deviceItem.iconIv.setImageResource(WIFI_IMG_LIST[level]);
            deviceItem.contentTv.setText(data.getEseeId());
        } else {
            DeviceItemV2Holder v2Holder = (DeviceItemV2Holder) deviceItemHolder;
            v2Holder.iconIv.setImageResource(R.mipmap.icon_add_device_scan_list);
            v2Holder.contentTv.setText(mContext.getResources().getString(SrcStringManager.SRC_devicelist_device) + " " + data.getEseeId());
            // Only under this flag does setWifiList mark Wi-Fi entries as disabled, and such
            // entries are drawn at half opacity.
            if (DisplayUtil.USE_UNION_ENTRANCE) {
                if (data.isEnable()) {
                    v2Holder.contentTv.setAlpha(1f);
                } else {
                    v2Holder.contentTv.setAlpha(0.5f);
                }
            }
        }
    }

    /**
     * Original-layout Bluetooth rows always show the Bluetooth icon and the arrow, and they show
     * no enabled state.
     */
    private void bindBTData(Object object, DeviceItemHolder deviceItemHolder) {
        ScanData.BTData data = (ScanData.BTData) object;
        deviceItemHolder.iconIv.setVisibility(View.VISIBLE);
        deviceItemHolder.nextIv.setVisibility(View.VISIBLE);
        deviceItemHolder.iconIv.setImageResource(R.mipmap.device_icon_bluetooth);
        deviceItemHolder.contentTv.setText(data.getEseeId());
    }

    /**
     * Rows are recycled, so every view property set for one state is also reset for the other:
     * text colour, arrow, icon and second line.
     */
    private void bindLanData(Object object, DeviceItemHolder deviceItemHolder) {
        LanDeviceInfo info = (LanDeviceInfo) object;
        if (info.isEnabled()) {
            deviceItemHolder.contentTv.setTextColor(mContext.getResources().getColor(R.color.common_utils_black_80_transparent));
        } else {
            deviceItemHolder.contentTv.setTextColor(mContext.getResources().getColor(R.color.common_utils_black_20_transparent));
        }
        // In check mode, the icon shows the checkbox state and the wired check below is skipped.
        if (mCheckEnabled) {
            deviceItemHolder.nextIv.setVisibility(View.INVISIBLE);
            deviceItemHolder.iconIv.setImageResource(info.isChecked() ? R.mipmap.icon_profile_elect : R.mipmap.icon_profile_choose_2);
        } else {
            deviceItemHolder.nextIv.setVisibility(View.VISIBLE);
            deviceItemHolder.iconIv.setVisibility(View.GONE);
        }
        deviceItemHolder.contentTv.setText(info.getEseeId());
        // Only NVR models get a second line showing the model name. Other rows hide it so a
        // recycled row does not keep text from its previous item.
        if (info.getModel() != null && info.getModel().equals(DeviceType.NVR.getName())) {
            deviceItemHolder.content2Tv.setVisibility(View.VISIBLE);
            deviceItemHolder.content2Tv.setText(info.getModel());
        } else {
            deviceItemHolder.content2Tv.setVisibility(View.GONE);
        }
        // This final visibility step overrides the earlier one. In check mode it reveals the
        // checkbox icon chosen above. Otherwise a wired value of 1 shows the strongest Wi-Fi icon,
        // and any other value hides the icon.
        if (mCheckEnabled) {
            deviceItemHolder.iconIv.setVisibility(View.VISIBLE);
        } else if (info.getWired() == 1) {
            deviceItemHolder.iconIv.setVisibility(View.VISIBLE);
            deviceItemHolder.iconIv.setImageResource(R.mipmap.icon_add_wifi_3);
        } else {
            deviceItemHolder.iconIv.setVisibility(View.GONE);
        }
    }

    /**
     * v2 LAN rows share the generic device icon and the translated device label before the ID.
     */
    private void bindLanData(Object object, DeviceItemV2Holder deviceItemHolder) {
        LanDeviceInfo info = (LanDeviceInfo) object;
        deviceItemHolder.iconIv.setImageResource(R.mipmap.icon_add_device_scan_list);
        deviceItemHolder.contentTv.setText(mContext.getResources().getString(SrcStringManager.SRC_devicelist_device) + " " + info.getEseeId());
        if (DisplayUtil.USE_UNION_ENTRANCE) {
            if (info.isEnabled()) {
                deviceItemHolder.contentTv.setAlpha(1f);
            } else {
                deviceItemHolder.contentTv.setAlpha(0.5f);
            }
        }
    }

    private void bindBTData(Object object, DeviceItemV2Holder v2Holder) {
        ScanData.BTData data = (ScanData.BTData) object;
        v2Holder.iconIv.setImageResource(R.mipmap.icon_add_device_scan_list);
        v2Holder.contentTv.setText(mContext.getResources().getString(SrcStringManager.SRC_devicelist_device) + " " + data.getEseeId());
        if (DisplayUtil.USE_UNION_ENTRANCE) {
            if (data.isEnable()) {
                v2Holder.contentTv.setAlpha(1f);
            } else {
                v2Holder.contentTv.setAlpha(0.5f);
            }
        }
    }

    /**
     * Only sets the flag; rows that are already bound keep their icons until they are bound again.
     */
    public void setCheckEnabled(boolean enabled) {
        mCheckEnabled = enabled;
    }

    /**
     * Returns checked LAN entries only while check mode is on; otherwise the list is empty even if
     * entries are still marked checked.
     */
    public List<Object> getCheckedItem() {
        List<Object> list = new ArrayList<>();
        if (mCheckEnabled) {
            List<LanDeviceInfo> dataList = mDataCollection.getLanList();
            for (LanDeviceInfo info : dataList) {
                if (info != null && info.isChecked()) {
                    list.add(info);
                }
            }
        }
        return list;
    }

    /**
     * Returns false for a null or duplicate device, and then nothing is refreshed. After a
     * successful add the size is at least 1, so a registered listener is notified.
     */
    public boolean addData(BluetoothDevice device) {
        boolean result = mDataCollection.addBTData(device);
        if (result) {
            if (mDataCollection.size() > 0 && mOnDeviceItemChangedListener != null) {
                mOnDeviceItemChangedListener.onAdapterNotify();
            }
            notifyDataSetChanged();
        }
        return result;
    }

    /**
     * Returns the entry's index in the LAN list, which equals its adapter position because LAN
     * rows come first, or -1 if the entry was rejected.
     */
    public int addData(LanDeviceInfo info) {
        int index = mDataCollection.addLanData(info);
        if (index >= 0) {
            if (mDataCollection.size() > 0 && mOnDeviceItemChangedListener != null) {
                mOnDeviceItemChangedListener.onAdapterNotify();
            }
            notifyDataSetChanged();
        }
        return index;
    }

    /**
     * Replaces the whole Wi-Fi section. It returns false only for a null list, with no refresh. An
     * empty list clears the Wi-Fi rows and returns true.
     */
    public boolean setData(List<ScanResult> list) {
        boolean result = mDataCollection.setWifiList(list);
        if (result) {
            if (mDataCollection.size() > 0 && mOnDeviceItemChangedListener != null) {
                mOnDeviceItemChangedListener.onAdapterNotify();
            }
            notifyDataSetChanged();
        }
        return result;
    }

    /**
     * Searches only LAN rows and returns the first one whose ID matches, or null. addLanData never
     * stores an entry without an ID.
     */
    public Object findData(String eseeId) {
        for (int index = 0; index < mDataCollection.size(); index++) {
            Object object = mDataCollection.get(index);
            if (object instanceof LanDeviceInfo) {
                LanDeviceInfo lanInfo = (LanDeviceInfo) object;
                if (lanInfo.getEseeId().equals(eseeId)) {
                    return object;
                }
            }
        }
        return null;
    }

    /**
     * Counts only the Wi-Fi results that were kept, so results dropped as duplicates of LAN or
     * Bluetooth rows do not count.
     */
    public boolean isEmptyWifi() {
        return mDataCollection.getWifiList().size() == 0;
    }

    /**
     * Works on the magnitude of the dBm value: above 80 gives 0, above 60 gives 1, and the rest
     * give 2. For example, -85 becomes 85 and gives index 0; -50 gives 2.
     */
    private int getLevelIndex(int ssid) {
        int level = 2;
        ssid = Math.abs(ssid);
        if (ssid > 80) {
            level = 0;
        } else if (ssid > 60) {
            level = 1;
        }
        return level;
    }

    public void setOnDeviceItemChangedListener(OnDeviceItemChangedListener listener) {
        mOnDeviceItemChangedListener = listener;
    }

    public DeviceListInfo getDeviceList() {
        if (mDataCollection != null) {
            return mDataCollection.getDeviceList();
        }
        return null;
    }

    /**
     * The device list is consulted only when entries are added, so entries already in the list
     * keep their enabled flags when it changes.
     */
    public void setDeviceList(DeviceListInfo deviceList) {
        if (mDataCollection != null) {
            mDataCollection.setDeviceList(deviceList);
        }
    }

    /**
     * Keeps the stored device list and does not call onAdapterNotify; only the three scan lists
     * are emptied.
     */
    public void clearData() {
        if (mDataCollection != null) {
            mDataCollection.clearAll();
            notifyDataSetChanged();
        }
    }

    /**
     * Holds the three scan lists behind one flat position index. Before adding an entry it checks
     * for duplicates across the lists and checks the entry against the known device list.
     */
    private static class ScanData {

        /**
         * Known devices: under the union-entrance flag, scanned entries whose ID appears here are
         * kept but marked disabled.
         */
        private DeviceListInfo mDeviceList;
        private List<WifiData> wifiList = new ArrayList<>();
        private List<BTData> btList = new ArrayList<>();
        private List<LanDeviceInfo> lanList = new ArrayList<>();

        public void clearAll() {
            wifiList.clear();
            btList.clear();
            lanList.clear();
        }

        public int size() {
            return btList.size() + wifiList.size() + lanList.size();
        }

        /**
         * Example with 2 LAN, 1 Bluetooth and 3 Wi-Fi entries: position 4 minus 2 gives 2, which
         * is past the Bluetooth list, and 2 minus 1 gives Wi-Fi index 1. Out-of-range positions
         * give null.
         */
        private Object get(int position) {
            Object result = null;
            if (position >= 0 && position < size()) {
                if (DisplayUtil.USE_UNION_ENTRANCE) {
                    if (position < lanList.size()) {
                        result = lanList.get(position);
                    } else {
                        position -= lanList.size();
                        if (position >= 0 && position < btList.size()) {
                            result = btList.get(position);
                        } else {
                            position -= btList.size();
                            if (position >= 0 && position < wifiList.size()) {
                                result = wifiList.get(position);
                            }
                        }
                    }
                } else {
                    // Without the union entrance, the order is also LAN, then Bluetooth, then
                    // Wi-Fi.
                    if (position < lanList.size()) {
                        result = lanList.get(position);
                    } else if (position - lanList.size() < btList.size()) { // Bluetooth is higher than Wi-Fi
                        result = btList.get(position - lanList.size());
                    } else {
                        position -= lanList.size() + btList.size();
                        if (position >= 0 && position < wifiList.size()) {
                            result = wifiList.get(position);
                        }
                    }
                }
            }
            return result;
        }

        private List<WifiData> getWifiList() {
            return wifiList;
        }

        private List<LanDeviceInfo> getLanList() {
            return lanList;
        }

        /**
         * Rejects a device whose address is already listed. It also rejects a device with the same
         * name as a listed one when the types match or the new device reports dual mode.
         */
        private boolean addBTData(BluetoothDevice device) {
            if (device == null) {
                return false;
            }
            String eseeId = DeviceTool.getEseeIdFromSSID(device.getName());

            for (BTData data : btList) {
                BluetoothDevice bt = data.getBt();
                if (bt.getAddress().equals(device.getAddress())) {
                    return false;
                } else if (bt.getName() != null && bt.getName().equals(device.getName())) {
                    if (bt.getType() == device.getType()
                            || device.getType() == BluetoothDevice.DEVICE_TYPE_DUAL) {
                        return false;
                    }
                }
            }


            // Under the union-entrance flag the device is rejected if its derived ID is already a
            // Wi-Fi or LAN row, and it is kept but disabled if the ID is in the device list.
            boolean isEnable = true;
            if (DisplayUtil.USE_UNION_ENTRANCE) {
                for (WifiData data : wifiList) {
                    if (data.getEseeId().equals(eseeId)) {
                        return false;
                    }
                }

                for (LanDeviceInfo lan : lanList) {
                    if (lan.getEseeId().equals(eseeId)) {
                        return false;
                    }
                }

                if (mDeviceList != null && mDeviceList.getList() != null && !mDeviceList.getList().isEmpty()) {
                    for (DeviceInfo del : mDeviceList.getList()) {
                        // The emptiness check means a device with no derived ID is never marked
                        // disabled.
                        if (!TextUtils.isEmpty(eseeId) && eseeId.equals(del.getEseeid())) {
                            isEnable = false;
                            break;
                        }
                    }
                }
            }
            BTData data = new BTData();
            data.setEseeId(eseeId);
            data.setBt(device);
            data.setEnable(isEnable);
            btList.add(data);
            return true;
        }

        /**
         * Rebuilds the Wi-Fi list from scratch on each call. Under the union-entrance flag,
         * results whose ID is already a LAN or Bluetooth row are dropped, while device-list
         * matches are kept as disabled rows.
         */
        private boolean setWifiList(List<ScanResult> list) {
            if (list == null) {
                return false;
            }
            wifiList.clear();
            boolean isEnable;
            boolean isWifiEnabled;
            for (ScanResult result : list) {
                String eseeId = DeviceTool.getEseeIdFromSSID(result.SSID);
                isEnable = true;
                isWifiEnabled = true;
                if (DisplayUtil.USE_UNION_ENTRANCE) {
                    for (LanDeviceInfo lan : lanList) {
                        if (lan.getEseeId().equals(eseeId)) {
                            isWifiEnabled = false;
                            break;
                        }
                    }

                    for (BTData data : btList) {
                        // Bluetooth IDs come from device names and can be null, hence the null
                        // check before comparing.
                        if (data.getEseeId() != null && data.getEseeId().equals(eseeId)) {
                            isWifiEnabled = false;
                            break;
                        }
                    }

                    if (mDeviceList != null && mDeviceList.getList() != null && !mDeviceList.getList().isEmpty()) {
                        for (DeviceInfo del : mDeviceList.getList()) {
                            if (!TextUtils.isEmpty(eseeId) && eseeId.equals(del.getEseeid())) {
                                isEnable = false;
                                break;
                            }
                        }
                    }
                }

                if (isWifiEnabled) {
                    WifiData data = new WifiData();
                    data.setEseeId(eseeId);
                    data.setResult(result);
                    data.setEnable(isEnable);
                    wifiList.add(data);
                }
            }
            return true;
        }

        /**
         * If the item has no ID, it derives one from the device ID and writes it back into the
         * item. It then rejects items that have no ID or repeat a LAN ID, and under the
         * union-entrance flag also items that repeat a Wi-Fi or Bluetooth ID.
         */
        private int addLanData(LanDeviceInfo item) {
            if (item == null) {
                return -1;
            }
            if (item.getEseeId() == null) {
                String eseeId = DeviceTool.getEseeIdFromSSID(item.getDeviceID());
                if (eseeId == null) {
                    return -1;
                }
                item.setEseeId(eseeId);
            }
            for (LanDeviceInfo lan : lanList) {
                if (lan.getEseeId().equals(item.getEseeId())) {
                    return -1;
                }
            }
            if (DisplayUtil.USE_UNION_ENTRANCE) {
                for (WifiData data : wifiList) {
                    if (data.getEseeId().equals(item.getEseeId())) {
                        return -1;
                    }
                }

                for (BTData bt : btList) {
                    if (item.getEseeId().equals(bt.getEseeId())) {
                        return -1;
                    }
                }

                if (mDeviceList != null && mDeviceList.getList() != null && !mDeviceList.getList().isEmpty()) {
                    for (DeviceInfo del : mDeviceList.getList()) {
                        if (item.getEseeId().equals(del.getEseeid())) {
                            // Only disables the item; an item already disabled elsewhere is never
                            // re-enabled here.
                            item.setEnabled(false);
                            break;
                        }
                    }
                }
            }
            lanList.add(item);
            return lanList.size() - 1;
        }

        public DeviceListInfo getDeviceList() {
            return mDeviceList;
        }

        public void setDeviceList(DeviceListInfo deviceList) {
            mDeviceList = deviceList;
        }

        /**
         * One kept Wi-Fi result with its derived ID; enable stays true unless setWifiList finds
         * the ID in the device list.
         */
        private static class WifiData {

            private String eseeId;
            private ScanResult result;
            private boolean enable = true;

            public WifiData() {
            }

            public String getEseeId() {
                return eseeId;
            }

            public void setEseeId(String eseeId) {
                this.eseeId = eseeId;
            }

            public ScanResult getResult() {
                return result;
            }

            public void setResult(ScanResult result) {
                this.result = result;
            }

            public boolean isEnable() {
                return enable;
            }

            public void setEnable(boolean enable) {
                this.enable = enable;
            }
        }

        /**
         * One kept Bluetooth device with its name-derived ID; enable follows the same device-list
         * rule as Wi-Fi.
         */
        private static class BTData {

            private String eseeId;
            private BluetoothDevice bt;
            private boolean enable = true;

            public BTData() {
            }

            public String getEseeId() {
                return eseeId;
            }

            public void setEseeId(String eseeId) {
                this.eseeId = eseeId;
            }

            public BluetoothDevice getBt() {
                return bt;
            }

            public void setBt(BluetoothDevice bt) {
                this.bt = bt;
            }

            public boolean isEnable() {
                return enable;
            }

            public void setEnable(boolean enable) {
                this.enable = enable;
            }
        }
    }

    /**
     * Tapping the add button does the same as tapping the row.
     */
    public class DeviceItemV2Holder extends BaseDeviceItemHolder {

        @BindView(R2.id.add_btn)
        Button addBtn;

        public DeviceItemV2Holder(View view) {
            super(view);

            // SRC_add is passed as a string resource id, so the button shows the translated text.
            addBtn.setText(SrcStringManager.SRC_add);
        }

        @OnClick(R2.id.add_btn)
        void onAddClicked(View view){
            super.onItemClicked(view);
        }
    }

    /**
     * Original row, which adds a second text line for the model and an arrow icon.
     */
    public class DeviceItemHolder extends BaseDeviceItemHolder {

        @BindView(R2.id.content_2_tv)
        TextView content2Tv;

        @BindView(R2.id.next_iv)
        ImageView nextIv;

        public DeviceItemHolder(View view) {
            super(view);
            // Turns the arrow around for right-to-left locales so it still points forward.
            if (TextUtilsCompat.getLayoutDirectionFromLocale(Locale.getDefault()) == View.LAYOUT_DIRECTION_RTL) {
                nextIv.setRotation(180);
            }
        }
    }

    /**
     * An inner class so click handling can read the adapter's data, check mode and listener.
     */
    public class BaseDeviceItemHolder extends RecyclerView.ViewHolder {

        @BindView(R2.id.icon_iv)
        ImageView iconIv;

        @BindView(R2.id.content_tv)
        TextView contentTv;

        @BindView(R2.id.item_rl)
        RelativeLayout itemRl;

        public BaseDeviceItemHolder(View view) {
            super(view);
            // Binding runs in the base constructor, and subclass constructors call it first, so
            // their bound fields are ready before they use them.
            ButterKnife.bind(this, view);
        }

        @OnClick(R2.id.item_rl)
        public void onItemClicked(View view) {
            // The position can be RecyclerView.NO_POSITION while a row is being removed; get
            // returns null for it, so the click is ignored.
            int position = getAdapterPosition();
            Object object = mDataCollection.get(position);
            if (object == null) {
                return;
            }

            // In check mode only enabled LAN rows toggle, and only that row is redrawn; clicks on
            // other rows are consumed without action.
            if (mCheckEnabled) {
                if (object instanceof LanDeviceInfo) {
                    LanDeviceInfo info = (LanDeviceInfo) object;
                    if (info.isEnabled()) {
                        info.setChecked(!info.isChecked());
                        notifyItemChanged(position);
                    }
                }
                return;
            }

            String eseeId = null;
            Object param = null;
            boolean isEnable = true;
            if (object instanceof ScanData.WifiData) {
                ScanData.WifiData data = (ScanData.WifiData) object;
                isEnable = data.isEnable();
                // Without the union-entrance flag a disabled row ignores the click. With it, the
                // listener gets the click along with isEnable and decides what to do.
                if (!DisplayUtil.USE_UNION_ENTRANCE) {
                    if (!data.isEnable()) {
                        return;
                    }
                }
                eseeId = data.getEseeId();
                param = data.getResult();
            } else if (object instanceof ScanData.BTData) {
                ScanData.BTData data = (ScanData.BTData) object;
                isEnable = data.isEnable();
                if (!DisplayUtil.USE_UNION_ENTRANCE) {
                    if (!data.isEnable()) {
                        return;
                    }
                }
                eseeId = data.getEseeId();
                param = data.getBt();
            } else {
                LanDeviceInfo info = (LanDeviceInfo) object;
                isEnable = info.isEnabled();
                if (!DisplayUtil.USE_UNION_ENTRANCE) {
                    if (!info.isEnabled()) {
                        return;
                    }
                }
                param = info;
                eseeId = info.getEseeId();
            }

            if (mOnDeviceItemChangedListener != null) {
                mOnDeviceItemChangedListener.onDeviceItemClicked(view, eseeId, param, isEnable);
            }
        }
    }

    /**
     * param is the ScanResult for Wi-Fi, the BluetoothDevice for Bluetooth, or the LanDeviceInfo
     * for LAN rows; onAdapterNotify follows each successful add or set.
     */
    public interface OnDeviceItemChangedListener {

        void onDeviceItemClicked(View view, String eseeId, Object param, boolean isEnable);

        void onAdapterNotify();
    }
}
