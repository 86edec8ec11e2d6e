/*
 * Shows the cloud management screen for a device with an explanation entry, a migration entry and
 * a buy button. initData resolves the device wrapper from the intent's uid before initView styles
 * the title bar, and every click handler relies on that wrapper. Both buying and migrating first
 * ask the device's cloud object whether a purchase is allowed. On a yes, the buy path opens the
 * cloud store, and the migrate path picks a rebind screen from the idle services and the other
 * offline devices. Refusals and errors are reported through toasts. The activity stays registered
 * with ApplicationHelper from onCreate until onDestroy.
 */
package com.bradelor.moduleperson.activity.cloud;

import android.os.Bundle;
import android.support.v4.text.TextUtilsCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chenenyu.router.Router;
import com.chenenyu.router.annotation.Route;
import com.dalvafen.http.http.response.JAResultListener;
import com.dalvafen.http.pojo.cloud.CloudServiceInfo;
import com.dalvafen.modulelist.manager.DeviceListManager;
import com.dalvafen.modulelist.pojo.wrapper.DeviceWrapper;
import com.bravora.commonutils.helper.ApplicationHelper;
import com.bravora.commonutils.odm.ListConstants;
import com.bravora.commonutils.utils.ServerErrorCodeToString;
import com.bravora.commonutils.utils.StatusBarUtils;
import com.bravora.commonutils.weight.JAIconToast;
import com.bravora.commonutils.weight.JAToast;
import com.bravora.modulemain.R;
import com.bravora.modulesrc.SrcStringManager;

import java.io.IOException;
import java.util.List;
import java.util.Locale;

@Route("com.bradelor.moduleperson.activity.cloud.CloudServiceNotBuyActivity")
public class CloudServiceNotBuyActivity extends AppCompatActivity {

    @BindView(com.bradelor.moduleperson.R.id.cloud_service_rebind_iv)
    ImageView mCloudServiceRebindIv;
    @BindView(com.bradelor.moduleperson.R.id.cloud_service_rebind_rl)
    RelativeLayout mCloudServiceRebindRl;
    @BindView(com.bradelor.moduleperson.R.id.cloud_service_rebind_tv)
    TextView mCloudServiceRebindTv;
    @BindView(com.bradelor.moduleperson.R.id.cloud_service_explain_iv)
    ImageView mCloudServiceExplainIv ;
    @BindView(com.bradelor.moduleperson.R.id.cloud_service_explain_rl)
    RelativeLayout mCloudServiceExplainRl;
    @BindView(com.bradelor.moduleperson.R.id.cloud_service_explain_tv)
    TextView mCloudServiceExplainTv;
    @BindView(com.bradelor.moduleperson.R.id.common_title_tv)
    TextView mTitleTv;
    @BindView(com.bradelor.moduleperson.R.id.buy_btn)
    Button mBuyBtn;

    /**
     * Channel from the intent, 0 when the extra is absent; it is passed on to the cloud store.
     */
    protected int mChannel;
    /**
     * Device found by uid in initData; the rebind and buy handlers call into its cloud object.
     */
    protected DeviceWrapper mWrapper;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.bradelor.moduleperson.R.layout.activity_cloud_service_not_buy);
        ButterKnife.bind(this);
        initData();
        initView();
        // Paired with removeActivity in onDestroy.
        ApplicationHelper.getInstance().addActivity(this);
    }

    private void initData() {
        final String uid = getIntent().getStringExtra("uid_key");
        mChannel = getIntent().getIntExtra("channel", 0);
        mWrapper = DeviceListManager.getDefault().findDevice(uid);
    }

    private void initView() {
        bindBack();
        findViewById(com.bradelor.moduleperson.R.id.common_title_bottom_line).setVisibility(View.VISIBLE);
        ImageView img_left = (ImageView) findViewById(com.bradelor.moduleperson.R.id.common_title_back_iv);
        img_left.setImageResource(com.bradelor.moduleperson.R.mipmap.arrow_left);
        // In right-to-left locales the two row arrow icons are mirrored so they point the way the
        // layout reads.
        if(TextUtilsCompat.getLayoutDirectionFromLocale(Locale.getDefault()) == View.LAYOUT_DIRECTION_RTL){
            mCloudServiceExplainIv.setRotationY(180);
            mCloudServiceRebindIv.setRotationY(180);
        }
        mTitleTv.setText(SrcStringManager.SRC_cloud_cloud_service_management);
        // The title colour depends on the ODM style flag.
        if(!ListConstants.ODM_STYLE) {
            mTitleTv.setTextColor(getResources().getColor(com.bradelor.moduleperson.R.color.src_text_c1));
        }else{
            mTitleTv.setTextColor(getResources().getColor(com.bradelor.moduleperson.R.color.src_titlebar_txcolor));
        }
        mCloudServiceExplainTv.setText(SrcStringManager.SRC_cloud_recording_service_description);
        mCloudServiceRebindTv.setText(SrcStringManager.SRC_cloud_migration);
        mBuyBtn.setText(SrcStringManager.SRC_buy_now);

        // Status bar styling is skipped entirely when it is disabled. Otherwise the root fits
        // system windows, and the status bar turns translucent and opaque white with dark icons.
        if((!StatusBarUtils.isStatusBarEnable(this))){
            return;
        }
        StatusBarUtils.setRootViewFitsSystemWindows(this,true);
        StatusBarUtils.setTranslucentStatus(this);
        StatusBarUtils.setStatusBarColor(this,0xffffffff);
        StatusBarUtils.setStatusBarDarkTheme(this,true);
    }

    public void bindBack(){
        this.findViewById(com.bravora.commonutils.R.id.common_title_back_fl).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Returns RESULT_OK with no data to the caller before closing.
                setResult(RESULT_OK, null);
                finish();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Undoes the addActivity call made in onCreate.
        ApplicationHelper.getInstance().removeActivity(this);
    }

    @OnClick(com.bradelor.moduleperson.R.id.cloud_service_explain_rl)
    void onExplanationClicked(View view) {
        Bundle bundle = new Bundle();
        // Opens the cloud store with only "from" set to 18, passing no device id or channel.
        bundle.putInt("from",18);
        Router.build("com.bravora.modulemain.mvpdisplay.activity.CloudStoreActivity03").with(bundle).go(CloudServiceNotBuyActivity.this);
    }

    @OnClick(com.bradelor.moduleperson.R.id.cloud_service_rebind_rl)
    void onRebindClicked(View view) {
        // Before migrating, a permission check runs. On result 1, data is a Boolean saying whether
        // purchase is allowed; on -2 it is an Integer server error code; any other result is
        // reported as a network problem.
        mWrapper.getCloud().checkWhetherCanBuyOrNot(new JAResultListener<Integer, Object>() {
            @Override
            public void onResultBack(Integer result, Object data, IOException e) {
                // The callback may arrive after the screen has closed, and then nothing is shown.
                if (isFinishing()) {
                    return;
                }
                if (result == 1) {
                    if ((boolean) data) {
                        List<CloudServiceInfo> idleServices = mWrapper.getCloud().getIdleServices();
                        // With no idle service to migrate, the offline rebind screen opens only if
                        // some listed device counts as offline with bought cloud and this device
                        // is not an LV device; otherwise a toast says nothing can be migrated.
                        if (idleServices == null || idleServices.isEmpty()) {
                            if (isOfflineCloudDeviceExist() && !mWrapper.isLvDevice()) {
                                Router.build("com.bradelor.moduleperson.activity.cloud.CloudOfflineRebindActivityV2")
                                        .with("uid_key", mWrapper.getUID())
                                        .go(CloudServiceNotBuyActivity.this);
                            } else {
                                JAIconToast.show(CloudServiceNotBuyActivity.this, 0,
                                        SrcStringManager.SRC_playback_no_services_can_migrate,
                                        0, com.bradelor.moduleperson.R.drawable.common_utils_tra50_border10_bg);
                            }
                        } else {
                            // Idle services exist, so the regular rebind screen opens with the
                            // device uid.
                            Bundle bundle = new Bundle();
                            bundle.putString("uid_key", mWrapper.getUID());
                            Router.build("com.bradelor.moduleperson.activity.cloud.CloudRebindActivityV2").with(bundle).go(CloudServiceNotBuyActivity.this);
                        }
                    } else {
                        // Purchase is not allowed, so the user is told to unbind and try again.
                        JAToast.show(CloudServiceNotBuyActivity.this,
                                SrcStringManager.SRC_device_bound_unbindAndRetry);
                    }
                } else if (result == -2) {
                    // The Integer error code in data is turned into readable text.
                    JAToast.show(CloudServiceNotBuyActivity.this,
                            ServerErrorCodeToString.getBackString(CloudServiceNotBuyActivity.this,
                                    ((Integer) data)));
                } else {
                    JAToast.show(CloudServiceNotBuyActivity.this,
                            SrcStringManager.SRC_cloud_network_anomalies);
                }
            }
        });
    }

    @OnClick(com.bradelor.moduleperson.R.id.buy_btn)
    void onBuyClicked(View view) {
        gotoCloudStoreIfCan();
    }

    /**
     * 进入云商城之前，请求能否购买云
     */
    public void gotoCloudStoreIfCan() {
        // Uses the same check and error handling as onRebindClicked, but a yes goes straight to
        // the cloud store.
        mWrapper.getCloud().checkWhetherCanBuyOrNot(new JAResultListener<Integer, Object>() {
            @Override
            public void onResultBack(Integer result, Object data, IOException e) {
                if (isFinishing()) {
                    return;
                }
                if (result == 1) {
                    if ((boolean) data) {
                        gotoCloudStore();
                    } else {
                        JAToast.show(CloudServiceNotBuyActivity.this,
                                SrcStringManager.SRC_device_bound_unbindAndRetry);
                    }
                } else if (result == -2) {
                    JAToast.show(CloudServiceNotBuyActivity.this, ServerErrorCodeToString.
                            getBackString(CloudServiceNotBuyActivity.this, ((Integer) data)));
                } else {
                    JAToast.show(CloudServiceNotBuyActivity.this,
                            SrcStringManager.SRC_cloud_network_anomalies);
                }
            }
        });
    }

    private void gotoCloudStore() {
        Bundle bundle = new Bundle();
        // The store opens for this device and channel with "from" set to 10, unlike the
        // explanation entry, which sends 18.
        bundle.putString("uid_key",mWrapper.getUID());
        bundle.putInt("channel",mChannel);
        bundle.putInt("from",10);
        Router.build("com.bravora.modulemain.mvpdisplay.activity.CloudStoreActivity03").with(bundle).go(CloudServiceNotBuyActivity.this);
    }

    /**
     * 判断设备列表里面是否存在非TUTK、非IP/DDNS、已购云并且视为离线的设备
     */
    private boolean isOfflineCloudDeviceExist() {
        // Scans the whole device list and returns true at the first device that is neither TUTK
        // nor IP/DDNS, has a non-empty bought-channel string and counts as offline; an empty list
        // yields false.
        List<DeviceWrapper> list = DeviceListManager.getDefault().getList();
        for (DeviceWrapper deviceWrapper : list) {
            if (!deviceWrapper.isTutkDev() && !deviceWrapper.isIPDDNSDev() && deviceWrapper.getCloud().getBoughtChannel(false).length() > 0 && deviceWrapper.isLookAsOffline()) {
                return true;
            }
        }
        return false;
    }
}
