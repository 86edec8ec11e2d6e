/*
 * Lists LAN devices for adding, but only after it has fetched the account's device list, so that
 * devices already on the account show up disabled. execTask runs the list request. Its
 * GET_DEVICE_LIST result stores the list and starts the parent's scan. Each SEARCH_DEVICE_2 result
 * is added to the adapter and checked against that list. A row tap builds one DeviceSetupInfo with
 * a serial id chosen by model and opens either the connect screen or the batch add screen. The
 * confirm action sends all checked rows to the batch add screen.
 */
package com.dalvafen.device.activity.discover;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chenenyu.router.annotation.Route;
import com.dalvafen.device.activity.connect.ConnectDeviceActivity;
import com.dalvafen.device.activity.server.AddLanDevicesActivity;
import com.dalvafen.device.dev.DeviceSetupTag;
import com.dalvafen.device.dev.DeviceSetupType;
import com.dalvafen.device.dev.DeviceType;
import com.dalvafen.device.dev.PasswordSetupType;
import com.dalvafen.device.pojo.DeviceSetupInfo;
import com.dalvafen.device.pojo.LanDeviceInfo;
import com.dalvafen.device.task.base.BaseTask;
import com.dalvafen.device.task.http.TaskRequestDeviceList;
import com.dalvafen.http.pojo.device.DeviceInfo;
import com.dalvafen.http.pojo.device.DeviceListInfo;
import com.bravora.commonutils.helper.ApplicationHelper;
import com.bravora.modulemain.R;
import com.bravora.modulesrc.SrcStringManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

@Route("com.dalvafen.device.activity.discover.AddLanDeviceActivity")
public class AddLanDeviceActivity extends AddGatewayDeviceActivity {

    @BindView(R.id.common_title_right_tv)
    TextView mCommonTitleRightTv;
    @BindView(R.id.common_title_right_fl)
    FrameLayout mCommonTitleRightFl;

    private DeviceListInfo mDeviceList;

    /**
     * Tags the add-device analytics event with add type 4.
     */
    @Override
    protected void recordAddType() {
        HashMap<String, Object> map = new HashMap<>();
        map.put("AddType", 4);
        ApplicationHelper.getLogEventListener().addData("AddDevice", map);
    }

    @Override
    protected boolean needToScanNVR() {
        return true;
    }

    private BaseTask mListTask;

    /**
     * initData must run before any execTask call, because execTask uses mListTask.
     */
    @Override
    protected void init() {
        super.init();
        initData();
        initView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mListTask.release();
    }

    /**
     * Replaces the parent's scan with the device list request. The scan starts only from
     * onTaskChanged once the list has arrived, so mDeviceList is set before any scan result is
     * compared against it.
     */
    @Override
    protected void execTask() {
        mListTask.exec(0, mAccessToken, null, true);
    }

    /**
     * Stops the parent's work and the list request, since either one may be running.
     */
    @Override
    protected void stopTask() {
        super.stopTask();
        mListTask.requestStop();
    }

    private void initData() {
        mListTask = new TaskRequestDeviceList(this, DeviceSetupTag.GET_DEVICE_LIST, 0);
        mListTask.setCallback(this);
    }

    private void initView() {
        mCommonTitleRightTv.setText(getSourceString(SrcStringManager.SRC_confirm));
    }

    /**
     * Builds one DeviceSetupInfo per checked LanDeviceInfo, skipping other item types, and sends
     * them together to the batch add screen. A null or empty checked list leaves the screen
     * unchanged.
     */
    @OnClick({2131492995})
    public void onNextClicked() {
        List<Object> datas = mAdapter.getCheckedItem();

        if (datas == null || datas.size() == 0) {
            return;
        }

        List<DeviceSetupInfo> data = new ArrayList<>();

        for (Object obj : datas) {
            if (obj instanceof LanDeviceInfo) {
                LanDeviceInfo info = (LanDeviceInfo) obj;
                DeviceSetupInfo deviceInfo = new DeviceSetupInfo();
                deviceInfo.setEseeId(info.getEseeId());
                deviceInfo.setChannelCount(info.getChannelCount());
                deviceInfo.setDeviceType(info.getDeviceType());
                deviceInfo.setDeviceId(info.getDeviceID());
                deviceInfo.setTutkIdWritten(info.getUID());
                deviceInfo.setCorseeVersion(info.getVersion());
                data.add(deviceInfo);
            }
        }

        Intent intent = new Intent(AddLanDeviceActivity.this, AddLanDevicesActivity.class);
        // The cast to ArrayList lets the list go into the intent as a Serializable extra.
        intent.putExtra("intent_devices_info", (ArrayList) data);
        startActivity(intent);
    }

    /**
     * The serial id depends on the advertised model. TABLENVR gives "JAT" plus eseeId, and NVR
     * gives "JAN" plus eseeId. GATEWAY gives "JA" plus the device id when that id contains the
     * eseeId, and "JAG" plus eseeId otherwise. With no model it is "JA" plus the device id. For
     * example, a gateway with eseeId "123" and device id "X123" gets "JAX123", while device id
     * "X9" gets "JAG123". An unmatched model, an empty gateway device id or a null device id
     * leaves the serial id unset.
     */
    @Override
    public void onDeviceItemClicked(View v, String eseeId, Object data, boolean isEnable) {
        LanDeviceInfo info = (LanDeviceInfo) data;
        DeviceSetupInfo setupInfo = new DeviceSetupInfo();
        setupInfo.setEseeId(eseeId);
        setupInfo.setChannelCount(info.getChannelCount());
        setupInfo.setDeviceType(info.getDeviceType());
        setupInfo.setDeviceId(info.getDeviceID());
        setupInfo.setTutkIdWritten(info.getUID());
        setupInfo.setCorseeVersion(info.getVersion());
        if(info.getModel()!= null){
            if(info.getModel().equals(DeviceType.TABLENVR.getName()))
                setupInfo.setSerialId("JAT" + eseeId);
            else if(info.getModel().equals(DeviceType.GATEWAY.getName())){
                String deviceid = info.getDeviceID();
                if(!TextUtils.isEmpty(deviceid)){
                    if(deviceid.contains(eseeId))
                        setupInfo.setSerialId("JA" + info.getDeviceID());
                    else
                        setupInfo.setSerialId("JAG" + eseeId);
                }
            }else if(info.getModel().equals(DeviceType.NVR.getName()))
                setupInfo.setSerialId("JAN" + info.getEseeId());
        }else{
            if(info.getDeviceID() != null)
                setupInfo.setSerialId("JA" + info.getDeviceID());
        }

        // Under forced random passwords the device goes straight to the connect screen as a
        // gateway setup. Otherwise it goes to the batch add screen as a one-item list.
        if (DeviceSetupInfo.passwordSetupType == PasswordSetupType.FORCE_RANDOM) {
            setupInfo.setType(DeviceSetupType.GATEWAY);
            Intent intent = new Intent(AddLanDeviceActivity.this, ConnectDeviceActivity.class);
            intent.putExtra("INTENT_SETUP_INFO", setupInfo);
            startActivity(intent);
        } else {
            List<DeviceSetupInfo> deviceList = new ArrayList<>();
            deviceList.add(setupInfo);
            Intent intent = new Intent(this, AddLanDevicesActivity.class);
            intent.putExtra("intent_devices_info", (ArrayList) deviceList);
            startActivity(intent);
        }

    }

    @Override
    public void onTaskChanged(DeviceSetupTag tag, Object data, boolean hasMore) {
        switch (tag) {
            case SEARCH_DEVICE_2:
                LanDeviceInfo deviceInfo = convertToLanDeviceInfo(data);
                if (deviceInfo == null) {
                    return;
                }
                // A negative position means the adapter did not add the item, so no account check
                // is made.
                int position = mAdapter.addData(deviceInfo);
                if (position >= 0) {
                    List<DeviceInfo> deviceList = mDeviceList.getList();
                    if (deviceList == null) return;
                    // A scan hit whose eseeId matches a device already in the account list is
                    // disabled and its row redrawn; the first match ends the handling. A null
                    // account list leaves every hit enabled.
                    for (DeviceInfo device : deviceList) {
                        if (device.getEseeid().equals(deviceInfo.getEseeId())) {
                            deviceInfo.setEnabled(false);
                            mAdapter.notifyItemChanged(position);
                            return;
                        }
                    }
                }
                break;
            case GET_DEVICE_LIST:
                // Only a result with hasMore true stores the list and starts the scan; otherwise
                // no scan is started from here.
                if (hasMore) {
                    mDeviceList = (DeviceListInfo) data;
                    super.execTask();
                }
                break;
            default:
                super.onTaskChanged(tag, data, hasMore);
                break;
        }
    }
}
