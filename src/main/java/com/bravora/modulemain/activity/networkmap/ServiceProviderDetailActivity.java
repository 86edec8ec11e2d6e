/*
 * Shows the details of one service provider entry on the service map and lets the user navigate to
 * it or dial its phone number. onCreate binds the views. initData then reads up to two
 * serializable records from the intent extras, and setServiceProvider fills the screen from them
 * and saves the coordinates, address and phone in fields. initView then sets the fixed labels. The
 * click handlers on the address and phone rows later read those saved fields, and both report to a
 * ServiceMapLogger obtained at the end of onCreate whenever one is available.
 */
package com.bravora.modulemain.activity.networkmap;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.text.TextUtilsCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.baidu.mapapi.model.LatLng;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.chenenyu.router.annotation.Route;
import com.dalvafen.http.pojo.networkmap.MapBaseInfo.DataInfo;
import com.dalvafen.http.pojo.networkmap.ServiceProviderInfo;
import com.bravora.commonutils.dialog.ListDialogFragment;
import com.bravora.modulemain.R;
import com.bravora.modulemain.R2;
import com.bravora.modulemain.base.CommonV2Activity;
import com.bravora.modulemain.helper.log.ServiceMapLogger;
import com.bravora.modulemain.utils.MapUtil;

import java.util.List;
import java.util.Locale;

import static com.bravora.commonutils.odm.ListConstants.ODM_STYLE;
import static com.bravora.modulesrc.SrcStringManager.*;

/**
 * Registered under its full class name so the router can open this screen by that string.
 */
@Route("com.bravora.modulemain.activity.networkmap.ServiceProviderDetailActivity")
public class ServiceProviderDetailActivity extends CommonV2Activity {
    private static final String TAG = "ServiceProviderDetailActivity";
    /**
     * Fields with R2 ids and fields with R ids are all filled by ButterKnife.bind in onCreate, and
     * none may be used before that call.
     */
    @BindView(R2.id.name_tv)
    TextView nameTv;
    @BindView(R2.id.remark_ll)
    LinearLayout remarkLl;
    @BindView(R2.id.work_year_tv)
    TextView workYearTv;
    @BindView(R2.id.work_time_tv)
    TextView workTimeTv;
    @BindView(R2.id.address_tv)
    TextView addressTv;
    @BindView(R2.id.phone_tv)
    TextView phoneTv;
    @BindView(R2.id.description_tv)
    TextView descriptionTv;
    @BindView(R2.id.remark_tv)
    TextView remarkTv;
    @BindView(R.id.common_title_back_fl)
    FrameLayout backFl;
    @BindView(R.id.common_title_back_iv)
    ImageView commonTitleBackIv;
    @BindView(R.id.type_image_iv)
    ImageView typeImageIv;
    @BindView(R.id.type_small_image_iv)
    ImageView typeSmallImageIv;
    @BindView(R.id.work_time_title_tv)
    TextView workTimeTitleTv;
    @BindView(R.id.address_li)
    LinearLayout addressLi;
    @BindView(R.id.phone_li)
    LinearLayout phoneLi;
    @BindView(R2.id.phone_title_tv)
    TextView phoneTitleTv;
    @BindView(R2.id.address_title_tv)
    TextView addressTitleTv;
    @BindView(R2.id.description_title_tv)
    TextView descriptionTitleTv;
    @BindView(R2.id.gohere_tv)
    TextView gohereTv;
    @BindView(R2.id.gocall_tv)
    TextView gocallTv;
    @BindView(R2.id.remark_title_tv)
    TextView remarkTitleTv;

    /**
     * Each record is set from its own extras key in initData, and either may be null. When both
     * are present, the audit record is applied second, so its values win.
     */
    private ServiceProviderInfo mInfoFromNetWork;
    private DataInfo mInfoFromAuditRecord;
    /**
     * Copied from whichever record was applied last. They are kept as strings and parsed only when
     * a navigation item is chosen.
     */
    private String latitudeStr;
    private String longitudeStr;
    private String address;
    /**
     * Used as-is to build the tel: URI in onClickCallPhone.
     */
    private String mobile;

    /**
     * Created once in initView and reused for every tap on the address row.
     */
    private ListDialogFragment mDialogFragment;
    private ServiceMapLogger mServiceMapLogger;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main_activity_service_provider_detail_layout);
        // Binding must come before initData and initView, because both write to the bound views.
        ButterKnife.bind(this);
        setBaseTitle(getString(SRC_Service_map_Service_outlets));

        initData();
        initView();

        if (ODM_STYLE){
            initStatusBar();  // ODM用户判断沉浸式状态栏 (要放在设置页面之后)
        }

        // Each use below is null-checked, so if no logger is available, navigation and dialing
        // still work without logging.
        mServiceMapLogger = ServiceMapLogger.restoreFromMemory();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    private void initData() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // getSerializable returns null for an absent key, and the matching block in
            // setServiceProvider is then skipped.
            mInfoFromNetWork = (ServiceProviderInfo) bundle.getSerializable("_service_provider_info");
            mInfoFromAuditRecord = (DataInfo) bundle.getSerializable("_service_provider_info_from_audit");
        }
        // Runs even without extras. If both records are null, it leaves the views at their layout
        // defaults and the saved fields null.
        setServiceProvider();
    }

    private void initView() {
        mDialogFragment = new ListDialogFragment();
        commonTitleBackIv.setImageResource(R.mipmap.arrow_left);
        addressTitleTv.setText(getString(SRC_Service_map_Addresss));
        gohereTv.setText(getString(SRC_Service_map_Go_to_here));
        phoneTitleTv.setText(getString(SRC_Service_map_Telephone));
        gocallTv.setText(getString(SRC_Service_map_make_a_reservation));
        descriptionTitleTv.setText(getString(SRC_Service_map_Service_Content));
        //将返回按钮旋转 实现适配
        if (TextUtilsCompat.getLayoutDirectionFromLocale(Locale.getDefault()) == 1) {
            backFl.setRotation(180);
        }
    }

    private void setServiceProvider() {
        // This block and the one below differ only in their source record. They fill the same
        // views, so the second overwrites the first when both records exist.
        if (mInfoFromNetWork != null) {
            nameTv.setText(mInfoFromNetWork.getName());
            String work_year = String.valueOf(mInfoFromNetWork.getWork_year());
            // Default text for the years row: a work year of 5 becomes "5" and is formatted into
            // this string. Role type 1 replaces it with another format below.
            String work_year_str = String.format(getSourceString(SRC_service_map_year_experience),work_year);    // 从业xx年
            // A remark that is empty, null, or the literal text null hides the whole remark
            // section. remarkTv is still set to that value further down.
            if (TextUtils.isEmpty(mInfoFromNetWork.getRemark()) || "null".equals(mInfoFromNetWork.getRemark())) {
                remarkLl.setVisibility(View.GONE);
            } else {
                remarkLl.setVisibility(View.VISIBLE);
            }

            // 营业时间  或者是 运维时间
            workTimeTv.setText(mInfoFromNetWork.getOperate_time());
            addressTv.setText(mInfoFromNetWork.getAddress());
            phoneTv.setText(mInfoFromNetWork.getMobile());
            descriptionTv.setText(mInfoFromNetWork.getDescription());

            // Only 1 and 2 are handled. Any other value keeps the default years text and leaves
            // the small icon and both titles unchanged.
            int role_type = mInfoFromNetWork.getRole_type();// 1商家 2个人

            // 商家
            if (1 == role_type) { // 安防商： xx年安防经验
                work_year_str = String.format(getSourceString(SRC_service_map_security_experience_number),work_year);
                typeSmallImageIv.setImageResource(R.mipmap.icon_security_experience);
                workTimeTitleTv.setText(getString(SRC_Service_map_Business_hours));
                remarkTitleTv.setText("服务商简介");
            }
            // 个人
            if (2 == role_type) {   // 维修工： 运维工作时间：cccc,简介：dddd
                typeSmallImageIv.setImageResource(R.mipmap.icon_repair_experience);
                workTimeTitleTv.setText(getString(SRC_Service_map_Operating_hours));
                remarkTitleTv.setText("维修工工作简介");
            }
            workYearTv.setText(work_year_str);
            remarkTv.setText(mInfoFromNetWork.getRemark());
            // Saved for the click handlers, which read these fields rather than the record.
            latitudeStr = mInfoFromNetWork.getLatitude();
            longitudeStr = mInfoFromNetWork.getLongitude();
            address = mInfoFromNetWork.getAddress();
            mobile = mInfoFromNetWork.getMobile();

            // Only the first URL is shown, and it is loaded without disk caching. With no usable
            // URL, a role-specific placeholder is used instead, and for other role types the image
            // is left unchanged.
            List<String> urlList = mInfoFromNetWork.getImage_url();
            if (urlList != null && urlList.size() > 0 && !TextUtils.isEmpty(urlList.get(0))) {
                Glide.with(this).load(urlList.get(0)).diskCacheStrategy(DiskCacheStrategy.NONE).into(typeImageIv);
            } else if(1 == role_type) {
                typeImageIv.setImageResource(R.mipmap.icon_stores_wit_pictures);
            } else if(2 == role_type){
                typeImageIv.setImageResource(R.mipmap.icon_repairman_with_pictures);
            }

        }
        // Audit-record copy of the block above. Because it runs second, its values replace the
        // network record's when both are set.
        if (mInfoFromAuditRecord != null) {
            nameTv.setText(mInfoFromAuditRecord.getName());
            String work_year = String.valueOf(mInfoFromAuditRecord.getWork_year());
            String work_year_str = String.format(getSourceString(SRC_service_map_year_experience),work_year);   //从业xx年
            if (TextUtils.isEmpty(mInfoFromAuditRecord.getRemark()) || "null".equals(mInfoFromAuditRecord.getRemark())) {
                remarkLl.setVisibility(View.GONE);
            } else {
                remarkLl.setVisibility(View.VISIBLE);
            }

            // 营业时间  或者是 运维时间
            workTimeTv.setText(mInfoFromAuditRecord.getOperate_time());
            addressTv.setText(mInfoFromAuditRecord.getAddress());
            phoneTv.setText(mInfoFromAuditRecord.getMobile());
            descriptionTv.setText(mInfoFromAuditRecord.getDescription());

            int role_type = mInfoFromAuditRecord.getRole_type();// 1商家 2个人

            // 商家
            if (1 == role_type) {
                work_year_str = String.format(getSourceString(SRC_service_map_security_experience_number),work_year);   // xx年安防经验
                typeSmallImageIv.setImageResource(R.mipmap.icon_security_experience);
                workTimeTitleTv.setText(getString(SRC_Service_map_Business_hours));
                remarkTitleTv.setText("服务商简介");
            }
            // 个人
            if (2 == role_type) {
                typeSmallImageIv.setImageResource(R.mipmap.icon_repair_experience);
                workTimeTitleTv.setText(getString(SRC_Service_map_Operating_hours));
                remarkTitleTv.setText("维修工工作简介");
            }
            workYearTv.setText(work_year_str);
            remarkTv.setText(mInfoFromAuditRecord.getRemark());
            latitudeStr = mInfoFromAuditRecord.getLatitude();
            longitudeStr = mInfoFromAuditRecord.getLongitude();
            address = mInfoFromAuditRecord.getAddress();
            mobile = mInfoFromAuditRecord.getMobile();

            List<String> urlList = mInfoFromAuditRecord.getImage_url();
            if (urlList != null && urlList.size() > 0 && !TextUtils.isEmpty(urlList.get(0))) {
                Glide.with(this).load(urlList.get(0)).diskCacheStrategy(DiskCacheStrategy.NONE).into(typeImageIv);
            } else if(1 == role_type) {
                typeImageIv.setImageResource(R.mipmap.icon_stores_wit_pictures);
            } else if(2 == role_type){
                typeImageIv.setImageResource(R.mipmap.icon_repairman_with_pictures);
            }
        }
    }

    @OnClick(R2.id.address_li)
    void onClickGoMap() {
        // Clearing first keeps repeated taps from adding the two map entries again and again.
        mDialogFragment.clearAdapter();
        mDialogFragment.addContentItem(getSourceString(SRC_service_map_baidu));
        mDialogFragment.addContentItem(getSourceString(SRC_service_map_gaode));
        mDialogFragment.setOnItemClickListener(new ListDialogFragment.OnItemDialogFragmentListener() {
            @Override
            public void onItemDialogFragment(View itemView, ListDialogFragment.ItemInfo info, int position) {
                // The chosen item is identified by comparing its key with the same localized
                // labels added above, so those labels and these checks must stay in step.
                String itemKey = info.getItemKey();
                if(getSourceString(SRC_service_map_baidu).equals(itemKey)){
                    // Navigation is logged as soon as the app is found to be installed, before the
                    // coordinates are checked.
                    if (MapUtil.isBaiduMapInstalled()) {
                        if (mServiceMapLogger != null) {
                            mServiceMapLogger.navigate();
                        }
                        double latitude;
                        double longitude;
                        // Double.valueOf throws NullPointerException on a null string and
                        // NumberFormatException on unparsable text. In either case the selection
                        // ends silently, with no navigation and no message.
                        try {
                            latitude = Double.valueOf(latitudeStr);
                            longitude = Double.valueOf(longitudeStr);
                        } catch (NumberFormatException | NullPointerException e) {
                            return;
                        }
                        // The stored coordinates pass through MapUtil.BD09ToGCJ02 before
                        // navigation. The start point is given as 0.0, 0.0 with a null fourth
                        // argument, and address labels the destination.
                        LatLng endPointLatLng = MapUtil.BD09ToGCJ02(new LatLng(latitude, longitude));
                        latitude = endPointLatLng.latitude;
                        longitude = endPointLatLng.longitude;
                        double startLatitude = 0.0;
                        double startLongitude = 0.0;
                        MapUtil.openBaiDuNavi(ServiceProviderDetailActivity.this, startLatitude, startLongitude, null, latitude, longitude, address);
                    } else {
                        Toast.makeText(ServiceProviderDetailActivity.this, getSourceString(SRC_service_map_baidu_not_install), Toast.LENGTH_SHORT).show();
                    }
                }
                // Same flow as the entry above: an install check via isGdMapInstalled, the same
                // parsing, conversion and start values, then openGaoDeNavi.
                if(getSourceString(SRC_service_map_gaode).equals(itemKey)){
                    if (MapUtil.isGdMapInstalled()) {
                        if (mServiceMapLogger != null) {
                            mServiceMapLogger.navigate();
                        }

                        double latitude;
                        double longitude;
                        try {
                            latitude = Double.valueOf(latitudeStr);
                            longitude = Double.valueOf(longitudeStr);
                        } catch (NumberFormatException | NullPointerException e) {
                            return;
                        }
                        LatLng endPointLatLng = MapUtil.BD09ToGCJ02(new LatLng(latitude, longitude));
                        latitude = endPointLatLng.latitude;
                        longitude = endPointLatLng.longitude;
                        double startLatitude = 0.0;
                        double startLongitude = 0.0;
                        MapUtil.openGaoDeNavi(ServiceProviderDetailActivity.this, startLatitude, startLongitude, null, latitude, longitude, address);
                    } else {
                        Toast.makeText(ServiceProviderDetailActivity.this, getSourceString(SRC_service_map_gaode_not_install), Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
        // TAG serves as the fragment tag.
        mDialogFragment.show(getSupportFragmentManager(),TAG);
    }

    @OnClick(R2.id.phone_li)
    void onClickCallPhone() {
        // Logged before the dialer opens, whether or not the user goes on to call.
        if (mServiceMapLogger != null) {
            mServiceMapLogger.reserve();
        }
        // ACTION_DIAL opens the dialer with the number filled in. It needs no call permission and
        // does not place the call itself.
        Intent intent = new Intent(Intent.ACTION_DIAL);
        // mobile holds the number saved by setServiceProvider, concatenated directly after the
        // tel: scheme.
        Uri data = Uri.parse("tel:" + mobile);
        intent.setData(data);
        startActivity(intent);
    }

    @OnClick(R.id.common_title_back_fl)
    void onClickBack() {
        // Ends only this screen, so the previous one in the back stack is shown again.
        finish();
    }
}
