/*
 * Lets the user choose remote or local QR pairing for a device whose DeviceSetupInfo comes in the
 * launching intent. Either button stores the choice in that object with setTemp (true for local,
 * false for remote). It then forwards the object to SelectWifiForQrPairActivity under the same
 * extra key. A link opens a bottom popup explaining the difference; while it shows, the window is
 * dimmed, and the popup's dismiss listener restores it. Fields and click handlers are wired by the
 * ButterKnife binding class when onCreate calls ButterKnife.bind.
 */
package com.dalvafen.device.activity.common;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chenenyu.router.Router;
import com.chenenyu.router.annotation.Route;
import com.dalvafen.device.activity.base.BaseActivity;
import com.dalvafen.device.pojo.DeviceSetupInfo;
import com.bravora.commonutils.utils.DisplayUtil;
import com.bravora.modulemain.R;
import com.bravora.modulesrc.SrcStringManager;

@Route(value = "com.dalvafen.device.activity.common.AddQrPairDeviceTypeActivity")
public class AddQrPairDeviceTypeActivity extends BaseActivity {

    private static final String TAG = "AddQrPairDeviceTypeActivity";
    private static final int[] IDS = new int[]{
            SrcStringManager.SRC_adddevice_remote_use, SrcStringManager.SRC_adddevice_deecription_remote_use,
            SrcStringManager.SRC_adddevice_local_use, SrcStringManager.SRC_adddevice_deecription_local_use};
    /**
     * Same key the previous screen used, so the setup info is read and forwarded under one name.
     */
    private static final String BUNDLE_DEVICE_SETUP_INFO = "bundle_device_setup_info";
    @BindView(R.id.add_local_tv)
    TextView mAddLocalTv;
    @BindView(R.id.add_remote_tv)
    TextView mAddRemoteTv;
    @BindView(R.id.show_difference_tv)
    TextView mShowDifferenceTv;
    @BindView(R.id.description_layout)
    LinearLayout mDescriptionLayout;

    /**
     * Created on first use and kept, so later taps reuse the same popup and listeners.
     */
    private PopupWindow popupWindowShow;
    private DeviceSetupInfo mSetupInfo;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife.bind, which looks up the bound views and
        // throws if they are missing.
        setContentView(com.dalvafen.device.R.layout.device_activity_add_qr_pair_type);
        ButterKnife.bind(this);
        initData();
        initView();
    }

    private void initView() {
        bindBack();
        setBaseTitle(getSourceString(SrcStringManager.SRC_adddevice_select_add_mode));
        TextView tv_remote = (TextView) findViewById(com.dalvafen.device.R.id.tv_remote);
        TextView tv_remote_detail = (TextView) findViewById(com.dalvafen.device.R.id.tv_remote_detail);
        TextView tv_local = (TextView) findViewById(com.dalvafen.device.R.id.tv_local);
        TextView tv_local_detail = (TextView) findViewById(com.dalvafen.device.R.id.tv_local_detail);
        tv_remote.setText(SrcStringManager.SRC_adddevice_remote_use);
        tv_remote_detail.setText(SrcStringManager.SRC_adddevice_deecription_remote_use);
        tv_local.setText(SrcStringManager.SRC_adddevice_local_use);
        tv_local_detail.setText(SrcStringManager.SRC_adddevice_deecription_local_use);
        mShowDifferenceTv.setText(SrcStringManager.SRC_adddevice_understand_difference_add_methods);
        // Underlines the text on the view's Paint and draws it anti-aliased.
        mShowDifferenceTv.getPaint().setAntiAlias(true);
        mShowDifferenceTv.getPaint().setUnderlineText(true);
        mAddLocalTv.setText(SrcStringManager.SRC_adddevice_local_use_alone);
        mAddRemoteTv.setText(SrcStringManager.SRC_adddevice_remote_use_alone);
    }

    private void initData() {
        Intent intent = getIntent();
        // Null when the intent has no setup info under this key; onViewClicked then throws on
        // setTemp.
        mSetupInfo = (DeviceSetupInfo) intent.getSerializableExtra(BUNDLE_DEVICE_SETUP_INFO);
    }

    @OnClick({2131492892, 2131492898})
    public void onViewClicked(View v) {
        // Both buttons share this handler. Only the local button gives limit true; any other id
        // counts as remote.
        int id = v.getId();
        boolean limit = (id == com.dalvafen.device.R.id.add_local_tv);
        mSetupInfo.setTemp(limit);
        // The same object, now carrying the flag, is forwarded to the Wi-Fi selection screen.
        Router.build("com.dalvafen.device.activity.SelectWifiForQrPairActivity").with(BUNDLE_DEVICE_SETUP_INFO, mSetupInfo).go(AddQrPairDeviceTypeActivity.this);
    }

    @OnClick(R.id.show_difference_tv)
    public void onClick() {
        showPopMenu(AddQrPairDeviceTypeActivity.this, mShowDifferenceTv);
    }

    /**
     * Shows the popup at the bottom of the anchor's window; the context is used only to inflate
     * its layout.
     */
    public void showPopMenu(Context context, View anchor) {
        // Any open popup is closed first, so the show branch below always runs for an existing
        // popup.
        dismissPopupWindow();
        if (popupWindowShow == null) {
            // Height is a fixed 400 dp converted to pixels; width fills the parent.
            int popUpHeight = (int) DisplayUtil.dip2px(AddQrPairDeviceTypeActivity.this, 400);
            View contentView = LayoutInflater.from(context).inflate(com.dalvafen.device.R.layout.device_diff_popwindow, null);
            // Focusable plus outside touch lets a tap outside close the popup.
            popupWindowShow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, popUpHeight, true);
            popupWindowShow.setOutsideTouchable(true);
            //当PopupWindow消失的时候的监听
            popupWindowShow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    // Restores full opacity whichever way the popup closes, undoing the 0.5 alpha
                    // set when it was shown.
                    WindowManager.LayoutParams lp = getWindow().getAttributes();
                    lp.alpha = 1f;
                    getWindow().setAttributes(lp);
                }
            });
            TextView addStyleDiffer = (TextView) contentView.findViewById(com.dalvafen.device.R.id.add_style_differ);
            TextView showRemote = (TextView) contentView.findViewById(com.dalvafen.device.R.id.tv_show_remote);
            TextView showRemoteDetail = (TextView) contentView.findViewById(com.dalvafen.device.R.id.tv_show_remote_detail);
            TextView showLocal = (TextView) contentView.findViewById(com.dalvafen.device.R.id.tv_show_local);
            TextView showLocalDetail = (TextView) contentView.findViewById(com.dalvafen.device.R.id.tv_show_local_detail);
            TextView popKnow = (TextView) contentView.findViewById(com.dalvafen.device.R.id.tv_pop_know);
            addStyleDiffer.setText(SrcStringManager.SRC_addevice_difference_description);
            showRemote.setText(SrcStringManager.SRC_adddevice_remote_use);
            showRemoteDetail.setText(SrcStringManager.SRC_addevice_remote_use_description);
            showLocal.setText(SrcStringManager.SRC_adddevice_local_use);
            showLocalDetail.setText(SrcStringManager.SRC_addevice_direct_connection_description);
            popKnow.setText(SrcStringManager.SRC_newbie_guide_text_1);
            // This button closes the popup, which in turn runs the dismiss listener above.
            popKnow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismissPopupWindow();
                }
            });
        }
        if (!popupWindowShow.isShowing()) {
            // Dims the whole activity window to half opacity behind the popup.
            WindowManager.LayoutParams lp = getWindow().getAttributes();
            lp.alpha = 0.5f;
            getWindow().setAttributes(lp);
            popupWindowShow.showAtLocation(anchor, Gravity.BOTTOM, 0, 0);
        }
    }

    /**
     * Does nothing if the popup was never created or is already closed.
     */
    public void dismissPopupWindow() {
        if (popupWindowShow != null && popupWindowShow.isShowing()) {
            popupWindowShow.dismiss();
        }
    }

}
