/*
 * Shows a read-only list of device details: the device ID, model and firmware version, plus an
 * optional help row. The details come from a RemoteInfo JSON string and a serialized DeviceInfo
 * passed in the extras. initData sets up the adapter and an item decoration, and the decoration
 * reads per-row padding from mData, so the rows must be filled before drawing. addData builds the
 * rows, and a tap on the help row opens the usage-help page.
 */
package com.bravora.modulemain.activity.setting;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chenenyu.router.Router;
import com.chenenyu.router.annotation.Route;
import com.dalvafen.bussiness.utils.DeviceTool;
import com.bravora.commonutils.odm.JAODMConfigInfo;
import com.bravora.commonutils.odm.JAODMManager;
import com.bravora.commonutils.pojo.DeviceInfo;
import com.bravora.commonutils.pojo.RemoteInfo;
import com.bravora.commonutils.utils.JAGson;
import com.bravora.commonutils.weight.JARecyclerView;
import com.bravora.modulemain.R;
import com.bravora.modulemain.adapter.SettingItemRecyclerAdapter;
import com.bravora.modulemain.base.BaseActivity;
import com.bravora.modulemain.decoration.SettingItemDecoration;
import com.bravora.modulemain.pojo.SettingItemInfo;
import com.bravora.modulesrc.SrcStringManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Description : 设备信息页面
 **/
@Route("com.bravora.modulemain.activity.setting.DeviceInfoActivity")
public class DeviceInfoActivity extends BaseActivity implements SettingItemRecyclerAdapter.OnItemClickListener{

	@BindView(R.id.recycler_view)
	JARecyclerView mRecyclerView;

	/**
	 * Shared by the adapter and the decoration callback; the position given to enablePadding
	 * indexes this list.
	 */
	private List<SettingItemInfo> mData = new ArrayList<>();
	private SettingItemRecyclerAdapter mAdapter;

	public static final String INTENT_DEVICE_INFO = "_device_info";
	public static final String INTENT_REMOTE_INFO = "_remote_info";

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main_activity_setting_device_info);
		ButterKnife.bind(this);
		setBaseTitle(getSourceString(SrcStringManager.SRC_device_information));
		bindFinish();
		initData();
		addData();
	}

	private void initData() {
		mAdapter = new SettingItemRecyclerAdapter(this);
		mAdapter.setOnItemClickListener(this);
		mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
		// Padding follows each row's isEnablePadding flag, and every row gets a divider.
		mRecyclerView.addItemDecoration(new SettingItemDecoration(this, new SettingItemDecoration.OnPaddingListener() {
			@Override
			public boolean enablePadding(int position) {
				return mData.get(position).isEnablePadding();
			}

			@Override
			public boolean enableDivider(int position) {
				return true;
			}
		}));
		mRecyclerView.setAdapter(mAdapter);
	}

	private void addData(){
		Bundle bundle = getIntent().getExtras();
		DeviceInfo info = null;
		RemoteInfo remoteInfo = null;
		// With no extras, both objects stay null and the early return below leaves the list empty.
		if (bundle != null){
			String mRemoteInfoStr = bundle.getString(INTENT_REMOTE_INFO);
			remoteInfo = JAGson.getInstance().fromJson(mRemoteInfoStr, RemoteInfo.class);
			info = (DeviceInfo) bundle.getSerializable(INTENT_DEVICE_INFO);
		}
		mData.clear();
		// If any required part is missing, the adapter never receives data and the page shows
		// nothing.
		if (remoteInfo == null || remoteInfo.getIPCam() == null || remoteInfo.getIPCam().getDeviceInfo() == null|| info == null) return;

		//设备ID
		String DeviceId = remoteInfo.getIPCam().getDeviceInfo().getID();
		// When the connect key contains ":", the ID comes from the DeviceInfo instead of from the
		// remote info.
		if(info.getDeviceConnectKey().contains(":")){
			DeviceId = info.getDeviceEseeId();
		}
		String eseeId= DeviceId;
		// A null or empty ID skips getEseeIdFromSSID and is shown unchanged.
		if (eseeId != null && !eseeId.isEmpty()) {
			//处理品牌ID
			eseeId =
					DeviceTool.getEseeIdFromSSID(eseeId);
		}
		SettingItemInfo idInfo = SettingItemRecyclerAdapter.addItem(false, 2, getSourceString(SrcStringManager.SRC_device_id), eseeId);
		idInfo.setEnablePadding(true);
		mData.add(idInfo);

		//设备型号
		SettingItemInfo typeInfo = SettingItemRecyclerAdapter.addItem(2, getSourceString(SrcStringManager.SRC_addDevice_setting_type), remoteInfo.getIPCam().getDeviceInfo().getModel());
		typeInfo.setEnablePadding(false);
		typeInfo.setNextIcon(false);
		mData.add(typeInfo);

		//系统版本
		SettingItemInfo versionInfo = SettingItemRecyclerAdapter.addItem(2, getSourceString(SrcStringManager.SRC_device_setting_version), remoteInfo.getIPCam().getDeviceInfo().getFWVersion());
		versionInfo.setEnablePadding(true);
		versionInfo.setNextIcon(false);
		mData.add(versionInfo);

		// 添加使用帮助
		List<JAODMConfigInfo.SettingsBean> settingsList = JAODMManager.mJAODMManager.getJaodmConfigInfo().getSettings();
		for (JAODMConfigInfo.SettingsBean bean : settingsList) {
			if ("useHelp".equals(bean.getType()) && bean.isEnable()) {
				SettingItemInfo helpInfo = SettingItemRecyclerAdapter.addItem(2, getSourceString(SrcStringManager.SRC_me_help), "");
				helpInfo.setEnablePadding(true);
				mData.add(helpInfo);
			}
		}

		mAdapter.setItemData(mData);
	}

	@Override
	public void onItemClick(View v, SettingItemInfo itemInfo, int pos) {
		// The help row is found by comparing its title text, since it has no type of its own.
		if (itemInfo.getTitle().equals(getSourceString(SrcStringManager.SRC_me_help))) {
			Router.build("com.bradelor.moduleperson.activity.help.UsingHelpActivity02").go(this);
		}
	}

}
