/*
 * The constructor copies each field of a found device's setup info into a new instance. It then
 * fills defaults for the user, the password and the channel count, and builds the ordered rows the
 * add form shows. Afterwards, rows are looked up by tag, added once or removed through the methods
 * below. The panorama row is always built but is listed only for a one-channel device, so a caller
 * can put it back later.
 */
package com.dalvafen.device.pojo;

import com.bravora.modulesrc.SrcStringManager;
import com.talrebex.zosicloud.R;

import java.util.ArrayList;
import java.util.List;

/**
 * A LAN device being added from the list of found devices: its setup info plus the form rows
 * (id, name, user, password, channels and, for one channel, the panorama switch) shown for it.
 */
public class LanDeviceSetupInfo extends DeviceSetupInfo {

    /**
     * The list is final and getData() hands it out directly, so callers share it and can change
     * it. Its order is the display order: id, name, user, password, channels, then panorama.
     */
    private final List<DeviceAddItemInfo> mData = new ArrayList<>();
    private final DeviceAddItemInfo mPanoramaItem;

    /**
     * Takes over the found device's setup info and builds its rows from it.
     */
    public LanDeviceSetupInfo(DeviceSetupInfo origin) {
        // Each inherited field is copied by hand, so a field later added to DeviceSetupInfo is not
        // carried over unless a line is added here.
        setEseeId(origin.getEseeId());
        setTutkId(origin.getTutkId());
        setTutkIdWritten(origin.getTutkIdWritten());
        setTutkIdBond(origin.getTutkIdBond());
        setSerialId(origin.getSerialId());
        setDeviceId(origin.getDeviceId());
        setDeviceAddress(origin.getDeviceAddress());
        setDeviceUser(origin.getDeviceUser());
        setDevicePassword(origin.getDevicePassword());
        setDeviceNick(origin.getDeviceNick());
        setDeviceType(origin.getDeviceType());
        setChannelCount(origin.getChannelCount());
        setType(origin.getType());
        setlDeviceId(origin.getlDeviceId());
        setShareId(origin.getShareId());
        setDetail(origin.getDetail());
        setCode(origin.getCode());
        setCodeExtra(origin.getCodeExtra());
        setConnectId(origin.getConnectId());
        setCorseeVersion(origin.getCorseeVersion());
        setDeviceAP(origin.getDeviceAP());
        setUserWifi(origin.getUserWifi());
        setDeviceList(origin.getDeviceList());
        setPrivateInfo(origin.getPrivateInfo());
        setThirdDeviceInfo(origin.getThirdDeviceInfo());
        setVconInfo(origin.getVconInfo());
        setPasswordNeedToSet(origin.getPasswordNeedToSet());
        setTemp(origin.isTemp());

        // A null user becomes "admin" and a null password becomes the empty string. Both are
        // written back so that the fields and the rows start from the same values. A user that is
        // empty but not null is kept as it is.
        String user = getDeviceUser() == null ? "admin" : getDeviceUser();
        setDeviceUser(user);
        String password = getDevicePassword() == null ? "" : getDevicePassword();
        setDevicePassword(password);

        // The flag after the hint is true only when the found device brought no id, that is, when
        // it is null or empty.
        mData.add(new DeviceAddItemInfo("item_dev_id", SrcStringManager.SRC_cloud_ID, getEseeId(),
                SrcStringManager.SRC_cloud_ID, getEseeId() == null || getEseeId().isEmpty(), false,
                R.mipmap.icon_other_add_way_scan, 0));
        DeviceAddItemInfo nameItem = new DeviceAddItemInfo("item_dev_name", SrcStringManager.SRC_addDevice_name,
                getDeviceNick(), DeviceSetupInfo.defaultNick, true);
        // Caps the length of the name row's content at 25.
        nameItem.setContentMaxLength(25);
        mData.add(nameItem);
        mData.add(new DeviceAddItemInfo("item_dev_user", SrcStringManager.SRC_addDevice_user_name, user,
                SrcStringManager.SRC_addDecice_user_input, true));
        DeviceAddItemInfo pswItem = new DeviceAddItemInfo("item_dev_psw", SrcStringManager.SRC_password, password,
                SrcStringManager.SRC_addDevice_enter_password, true, true,
                R.mipmap.device_icon_add_hide, R.mipmap.device_icon_add_show);
        pswItem.setForceFocusable(true);
        mData.add(pswItem);
        // A channel count of zero or less becomes 1 and is stored back. For example, 0 gives 1 and
        // 4 stays 4, so the channel row never shows 0.
        int channel = getChannelCount() > 0 ? getChannelCount() : 1;
        setChannelCount(channel);
        mData.add(new DeviceAddItemInfo("item_dev_channel", SrcStringManager.SRC_addDevice_choose_channel,
                String.valueOf(channel), true, R.mipmap.icon_arrow_right));
        // The switch starts on only when there is one channel and the device type is above zero.
        // For example, channel 1 with type 2 gives on, while channel 4 gives off and the row is
        // kept out of the list.
        mPanoramaItem = new DeviceAddItemInfo("item_dev_sw", SrcStringManager.SRC_addDevice_choose_panorama,
                channel == 1 && getDeviceType() > 0, true);
        if (channel == 1) {
            mData.add(mPanoramaItem);
        }
    }

    public List<DeviceAddItemInfo> getData() {
        return mData;
    }

    /**
     * @return the row with the tag, null when there is none
     */
    public DeviceAddItemInfo getData(String tag) {
        // A linear search that returns the first row whose tag equals the argument. Because the
        // row's tag is the receiver of equals, a null argument simply finds nothing.
        for (DeviceAddItemInfo info : mData) {
            if (info.getTag().equals(tag)) {
                return info;
            }
        }
        return null;
    }

    /** Adds the row at the end, once. */
    public void addData(DeviceAddItemInfo info) {
        // Null is ignored, and duplicates are judged by contains, which uses the row's equals.
        if (info != null && !mData.contains(info)) {
            mData.add(info);
        }
    }

    public void removeData(DeviceAddItemInfo info) {
        // Removing a row that is not in the list changes nothing.
        mData.remove(info);
    }

    /** the panorama switch, kept while it is off the list */
    public DeviceAddItemInfo getPanoramaItem() {
        // This is the same object the constructor may have listed, so a change made through either
        // reference is seen in both.
        return mPanoramaItem;
    }
}
