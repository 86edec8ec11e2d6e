/*
 * Shows one row for each of the location, microphone, notification, camera and album permissions,
 * with a checked state, and lets the user grant or manage each one. onCreate binds the views,
 * builds the adapter, then fills it with one row per permission keyed by its localized title.
 * onResume, onItemClick and onRequestPermissionsResult all use those title strings to find rows.
 * Tapping a row either requests the permission or, if it is already held, opens the system
 * permission page. Request results and each resume update the row checks.
 */
package com.bradelor.moduleperson.activity.privacy;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chenenyu.router.annotation.Route;
import com.bradelor.moduleperson.adapter.PrivacySettingRecycleAdapter;
import com.bradelor.moduleperson.base.BaseActivity;
import com.bravora.commonutils.utils.PermissionUtil;
import com.bravora.commonutils.weight.JARecyclerView;
import com.bravora.modulemain.R;
import com.bravora.modulesrc.SrcStringManager;

/**
 * Registered with the router under its full class name, so other modules open it by this string.
 */
@Route("com.bradelor.moduleperson.activity.privacy.PrivacySettingActivity")
public class PrivacySettingActivity extends BaseActivity implements PrivacySettingRecycleAdapter.onItemClickListener {
    @BindView(R.layout.main_activity_scroll_picker_default_item_layout)
    TextView mTitleTv;
    @BindView(2131493976)
    TextView mTipsTv;
    @BindView(2131493768)
    JARecyclerView mSettingRecyclerView;

    /**
     * Created in initView and filled in initData, so it is non-null once onCreate has finished.
     */
    private PrivacySettingRecycleAdapter mAdapter;
    private Context mContext;

    /**
     * Localized row titles loaded in initData. They also serve as the adapter's lookup keys, so
     * each must be distinct for a lookup to reach the right row.
     */
    private String titleLocation;
    private String titleMicroPhone;
    private String titleNotification;
    private String titleCamera;
    private String titleAlbum;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.bradelor.moduleperson.R.layout.person_activity_privacy_setting);
        // Binding has to follow setContentView so the annotated fields resolve against this
        // layout.
        ButterKnife.bind(this);
        mContext = this;
        // initView must run first because initData adds rows to the adapter it creates.
        initView();
        initData();
    }

    /**
     * Re-reads every permission on each resume, which picks up changes the user made in system
     * settings while away, then redraws the whole list.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (mAdapter != null) {
            mAdapter.getItemByTitle(titleNotification).setCheck(PermissionUtil.isNotificationEnabled(mContext));
            mAdapter.getItemByTitle(titleLocation).setCheck(PermissionUtil.isHasLocationPermission(mContext));
            mAdapter.getItemByTitle(titleMicroPhone).setCheck(PermissionUtil.isHasRecordPermission(mContext));
            mAdapter.getItemByTitle(titleCamera).setCheck(PermissionUtil.isHasCameraPermission(mContext));
            mAdapter.getItemByTitle(titleAlbum).setCheck(PermissionUtil.isHasSDCardWritePermission(mContext));
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    private void initView() {
        bindBack();
        setThemeTitle(SrcStringManager.SRC_person_privacy_set);
        mTipsTv.setText(SrcStringManager.SRC_person_privacy_set_instructions);
        mAdapter = new PrivacySettingRecycleAdapter(this);
        // Registers this activity as the row click listener; the rows themselves are added later
        // in initData.
        mAdapter.setOnItemClickListener(this);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
        mSettingRecyclerView.setAdapter(mAdapter);
        mSettingRecyclerView.setLayoutManager(mLayoutManager);
    }

    /**
     * The titles must be loaded before the rows are added because addClickableItem receives them
     * as row keys. Each row starts checked or unchecked according to the current permission state.
     */
    private void initData() {
        titleLocation = getString(SrcStringManager.SRC_person_location_permission);
        titleMicroPhone = getString(SrcStringManager.SRC_person_microphone_permssions);
        titleNotification = getString(SrcStringManager.SRC_person_Notification_permission);
        titleCamera = getString(SrcStringManager.SRC_person_Camera_permissions);
        titleAlbum = getString(SrcStringManager.SRC_person_Album_permissions);

        mAdapter.addClickableItem(titleLocation, getString(SrcStringManager.SRC_person_location_permission_instructions), com.bradelor.moduleperson.R.mipmap.icon_location_permission,
                PermissionUtil.isHasLocationPermission(mContext));
        mAdapter.addClickableItem(titleMicroPhone, getString(SrcStringManager.SRC_person_microphone_permssions_instructions), com.bradelor.moduleperson.R.mipmap.icon_microphone_permission,
                PermissionUtil.isHasRecordPermission(mContext));
        mAdapter.addClickableItem(titleNotification, getString(SrcStringManager.SRC_person_Notification_permission_instructions), com.bradelor.moduleperson.R.mipmap.icon_notification_permission,
                PermissionUtil.isNotificationEnabled(mContext));
        mAdapter.addClickableItem(titleCamera, getString(SrcStringManager.SRC_person_Camera_permissions_instructions), com.bradelor.moduleperson.R.mipmap.icon_camera_permissions,
                PermissionUtil.isHasCameraPermission(mContext));
        mAdapter.addClickableItem(titleAlbum, getString(SrcStringManager.SRC_person_Album_permissions_instructions), com.bradelor.moduleperson.R.mipmap.icon_album_permissions,
                PermissionUtil.isHasSDCardWritePermission(mContext));
    }

    /**
     * Dispatches on the row title. For location, microphone, camera and album, a permission
     * already held can only be revoked in system settings, so the permission page opens. Otherwise
     * a runtime request is made, and its result arrives in onRequestPermissionsResult.
     * Notification has no runtime request here and always opens app settings. A title that matches
     * none does nothing.
     */
    @Override
    public void onItemClick(View view, PrivacySettingRecycleAdapter.PrivacySettingItemInfo item) {
        String title =item.getTitle();
        if (title.equals(titleLocation)) {
            if (PermissionUtil.isHasLocationPermission(mContext)) {
                PermissionUtil.gotoPermissionPage(mContext);
            } else {
                PermissionUtil.requestLocationPermission(mContext);
            }
        } else if (title.equals(titleMicroPhone)) {
            if (PermissionUtil.isHasRecordPermission(mContext)) {
                PermissionUtil.gotoPermissionPage(mContext);
            } else {
                PermissionUtil.requestRecordPermission(mContext);
            }
        } else if (title.equals(titleNotification)) {
            gotoNotifcationSetting();
        } else if (title.equals(titleCamera)) {
            if (PermissionUtil.isHasCameraPermission(mContext)) {
                PermissionUtil.gotoPermissionPage(mContext);
            } else {
                PermissionUtil.requestCameraPermission(mContext);
            }
        } else if (title.equals(titleAlbum)) {
            if (PermissionUtil.isHasSDCardWritePermission(mContext)) {
                PermissionUtil.gotoPermissionPage(mContext);
            } else {
                PermissionUtil.requestSDCardWrite(mContext);
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the first result is checked, so each request is treated as a single permission. On
        // a grant, the request code picks the row: 102 location, 104 microphone, 103 camera, 101
        // album; any other code changes nothing. For example, a grant with code 104 checks the
        // microphone row and refreshes only that row.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            switch (requestCode) {
                case PermissionUtil.REQUEST_CODE_LOCATION:
                    mAdapter.getItemByTitle(titleLocation).setCheck(true);
                    mAdapter.refreshClickableItem(titleLocation);
                    break;
                case PermissionUtil.REQUEST_CODE_RECORD:
                    mAdapter.getItemByTitle(titleMicroPhone).setCheck(true);
                    mAdapter.refreshClickableItem(titleMicroPhone);
                    break;
                case PermissionUtil.REQUEST_CODE_CAMERA:
                    mAdapter.getItemByTitle(titleCamera).setCheck(true);
                    mAdapter.refreshClickableItem(titleCamera);
                    break;
                case PermissionUtil.REQUEST_CODE_SDCARD_WRITE:
                    mAdapter.getItemByTitle(titleAlbum).setCheck(true);
                    mAdapter.refreshClickableItem(titleAlbum);
                    break;
            }
        } else if (permissions.length > 0 && !ActivityCompat.shouldShowRequestPermissionRationale(this, permissions[0])) {
            PermissionUtil.gotoPermissionPage(mContext);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Opens the system app-details screen for this package, not a notification-specific screen;
     * FLAG_ACTIVITY_NEW_TASK starts it as its own task. When the user comes back, onResume
     * re-reads the notification state.
     */
    public void gotoNotifcationSetting() {
        Intent intent = new Intent();
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
        intent.setData(Uri.fromParts("package", getPackageName(), null));
        startActivity(intent);
    }
}
