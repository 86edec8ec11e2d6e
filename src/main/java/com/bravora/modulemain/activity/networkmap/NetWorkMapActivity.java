/*
 * Drives a map screen that locates the device, loads service providers for a city from the network
 * API and shows them both as map markers and as a bottom-sheet list sorted by distance. onCreate
 * and onResume check location permission and GPS, then getMyLocation starts a one-shot location
 * request whose listener fills curCity, curCityCode and the current coordinates before
 * handleMyLocation compares them with a cached last location and picks the city to search.
 * searchServiceProviderData feeds handleServiceProviderList, which converts coordinates, adds
 * markers, sorts by distance and sizes the bottom sheet. Picking another city, or refusing
 * location, goes through handleAfterSelectCity and, for a different city, a geocode request whose
 * result triggers the same search. A separate status request sets isRegister and status, which
 * decide whether the registration bar or the edit button is shown.
 */
package com.bravora.modulemain.activity.networkmap;

import static com.bravora.modulesrc.SrcStringManager.*;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.BottomSheetBehavior;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.text.TextUtilsCompat;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeOption;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.baidu.mapapi.search.poi.PoiSearch;
import com.baidu.mapapi.utils.DistanceUtil;
import com.chenenyu.router.Router;
import com.chenenyu.router.annotation.Route;
import com.dalvafen.http.api.OpenAPIManager;
import com.dalvafen.http.cache.LocalCacheManager;
import com.dalvafen.http.cache.impl.StringCache;
import com.dalvafen.http.http.response.JAResultListener;
import com.dalvafen.http.pojo.networkmap.MapBaseInfo;
import com.dalvafen.http.pojo.networkmap.ServiceProviderInfo;
import com.dalvafen.http.pojo.networkmap.ServiceProviderListInfo;
import com.bravora.commonutils.cache.UserCache;
import com.bravora.commonutils.decoration.DefaultItemDecoration;
import com.bravora.commonutils.dialog.AlertDialog;
import com.bravora.commonutils.dialog.CommonTipDialog;
import com.bravora.commonutils.dialog.LoadingDialog;
import com.bravora.commonutils.odm.JAODMManager;
import com.bravora.commonutils.odm.ListConstants;
import com.bravora.commonutils.utils.DisplayUtil;
import com.bravora.commonutils.utils.FileUtil;
import com.bravora.commonutils.utils.GPSUtil;
import com.bravora.commonutils.utils.JAGson;
import com.bravora.commonutils.utils.PermissionUtil;
import com.bravora.commonutils.weight.JARecyclerView;
import com.bravora.modulemain.R;
import com.bravora.modulemain.R2;
import com.bravora.modulemain.adapter.ServiceProviderAdapter;
import com.bravora.modulemain.base.CommonV2Activity;
import com.bravora.modulemain.dialog.LoginAlertDialog;
import com.bravora.modulemain.helper.log.ServiceMapLogger;
import com.bravora.modulemain.utils.MapUtil;
import com.bravora.modulemain.widget.NoMapDataLayout;
import com.bravora.modulesrc.SrcStringManager;

import java.io.File;
import java.io.IOException;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

/**
 * Registered with the router under its own class name, which is how the other screens of this
 * feature reach it. The activity is its own list-item and map-marker click listener, so both paths
 * lead to the same provider detail screen.
 */
@Route("com.bravora.modulemain.activity.networkmap.NetWorkMapActivity")
public class NetWorkMapActivity extends CommonV2Activity implements ServiceProviderAdapter.OnServiceItemClickListener, BaiduMap.OnMarkerClickListener {
    private static final String TAG = "NetWorkMapActivity";
    @BindView(R2.id.back_fl)
    FrameLayout backFl;
    @BindView(R2.id.title_right_fl)
    FrameLayout titleRightFl;
    @BindView(R2.id.common_title_back_iv)
    ImageView commonTitleBackIv;

    /**
     * 定位相关
     */
    private LocationClient mLocationClient;
    /**
     * 当前定位点
     */
    private LatLng curLatLng;
    /**
     * Map centre returned by the geocoder for a chosen city; written only by the geocode result
     * listener.
     */
    private LatLng selLocation;
    private MyLocationConfiguration.LocationMode mCurrentMode;
    BitmapDescriptor mCurrentMarker;
    private MapStatus mapStatus;
    /**
     * 选择城市
     */
    public static final int REQUESTCODE = 1;

    /**
     * Message code for the handler below; it shows the same network toast as CONNECTION_EXCEPTION.
     */
    public static final int CHOOSE_CITY_FAILS = 3;
    /**
     * Message code sent to the handler when the provider search fails or a location fix arrives
     * without a city.
     */
    public static final int CONNECTION_EXCEPTION = 2;

    /**
     * Bundle keys from here down are shared with the other activities of this feature and must
     * match the keys they read.
     */
    public static final String CITY = "city";
    public static final String IS_REGISTER = "is_register";
    public static final String MARKER_INFO = "marker_info";
    public static final String SERVICE_ID = "service_id";
    public static final String IS_EDIT = "is_edit";
    public static final String SERVICE_PROVIDER_INFO = "_service_provider_info";
    public static final String SERVICE_PROVIDER_INFO_LIST_JSON = "_service_provider_list_json";
    /**
     * File name joined to FileUtil.getCacheMapDir(); saveCurLocationCache writes this path and
     * handleMyLocation reads it back.
     */
    public static final String CUR_LOCTION_CACHE_KEY = "cur_loction_cache_key";

    /**
     * Starts true, so onCreate always goes on to the permission check; the permission callback
     * sets it false on grant and true on denial.
     */
    private boolean isRequestLocPermission = true;
    @BindView(R2.id.base_display_go_regits_ll)
    LinearLayout goRegistLl;
    /**
     * Measured height of the registration bar, used by handlerBehavior to size the bottom sheet
     * and its no-data view.
     */
    private int goRegistLlHeight;
    @BindView(R2.id.base_display_go_regits_iv)
    ImageView goRegestIv;
    @BindView(R2.id.base_display_registered_iv)
    ImageView registeredIv;
    @BindView(R2.id.base_display_registered_left_tv)
    TextView registeredLeftTv;
    @BindView(R2.id.base_display_title_right_iv)
    ImageView titleRightIv;
    /**
     * 服务商被注册状态
     */
    private int isRegister = -1;
    private int mapType = 1;
    /**
     * Device coordinates from the first fix, or from a confirmed city switch; every provider
     * distance is measured from this point, so it stays at 0,0 until a fix arrives.
     */
    private double mCurrentLat = 0;
    private double mCurrentLon = 0;

    @BindView(R2.id.map_boost_iv)
    ImageView zoomInIv;
    @BindView(R2.id.map_chop_iv)
    ImageView zoomOutIv;
    @BindView(R2.id.location_iv)
    ImageView locationIv;
    @BindView(R2.id.search_city_ll)
    LinearLayout searchCityLl;
    @BindView(R2.id.cur_city_name_tv)
    TextView curCityNameTv;
    @BindView(R2.id.search_provider_iv)
    ImageView searchProviderIv;
    @BindView(R2.id.bmapView)
    MapView mBmapView;
    private BaiduMap mBaiduMap;
    /**
     * Also decides whether getMyLocation starts a new location request or only reruns
     * handleMyLocation; setMyLocation and setSwitchMyLocation clear it, and the location button
     * sets it again.
     */
    boolean isFirstLoc = true;// 是否首次定位
    private int mCurrentDirection = 0;
    @BindView(R2.id.nodata_ll)
    NoMapDataLayout nodataLl;
    @BindView(R2.id.nodata_tv)
    TextView nodataTv;
    /**
     * Holds only the most recently added marker; handleServiceProviderList clears the map's
     * overlays before adding new ones.
     */
    private Marker mMarker;
    private BitmapDescriptor serviceBitmap;
    private BitmapDescriptor repairmanBitmap;
    private LoadingDialog mLoadingDialog;
    private PoiSearch mPoiSearch = null;
    private String curCityCode;
    /**
     * Lets showNearestServiceProvider open the nearest provider's info window once per search;
     * reset by onCreate, the location button and a city change.
     */
    private boolean isFirstShowMark = true;
    private BottomSheetBehavior<RelativeLayout> behavior;
    @BindView(R2.id.bottom_sheet)
    RelativeLayout bottomSheet;
    /**
     * Last provider list received, with coordinates already converted and sorted; it is serialised
     * as JSON for the provider search screen.
     */
    private List<ServiceProviderInfo> mServiceProviderList;
    @BindView(R2.id.recyclerview)
    JARecyclerView mRecyclerView;
    private ServiceProviderAdapter mServicePointAdapter;
    /**
     * Layout params of the bottom sheet, taken once in initEvent and then edited in place by
     * handlerBehavior.
     */
    private ViewGroup.LayoutParams layoutParams;
    @BindView(R2.id.service_provider_list_ll)
    LinearLayout serviceProviderListLl;
    @BindView(R2.id.phone_totle_tv)
    TextView phoneTotleTv;
    @BindView(R2.id.phone_support_tv)
    TextView phoneSupportTv;
    @BindView(R2.id.phone_business_tv)
    TextView phoneBusinessTv;
    @BindView(R2.id.phone_totle_title_tv)
    TextView phoneTotleTitleTv;
    @BindView(R2.id.phone_support_title_tv)
    TextView phoneSupportTitleTv;
    @BindView(R2.id.phone_business_title_tv)
    TextView phoneBusinessTitleTv;
    /**
     * False after a search returned no providers; switches the bottom sheet to its no-data layout
     * and stops the map buttons from hiding when the sheet opens.
     */
    private boolean hasServiceProviderData = true;
    @BindView(R2.id.pull_iv)
    ImageView pullIv;
    @BindView(R2.id.pull_ll)
    LinearLayout pullLl;
    private int pullLlHeight;
    @BindView(R2.id.contact_tv)
    TextView contactTv;
    @BindView(R2.id.contact_sv)
    ScrollView mContactSv;
    /**
     * Read from the system dimension named status_bar_height in initEvent; it stays 0 when the
     * platform has no such resource.
     */
    private int statusBarHeight = 0;
    private ServiceProviderInfo markerInfo;
    private boolean isInChina = false;
    private TextView tipsNmaeTv;
    private TextView tipsDistanceTv;
    private ImageView tipsGoDetailIv;
    /**
     * City picked by the user, or the default city set when location is refused; once set, later
     * relocations search this city instead of curCity.
     */
    private String selCity;
    private String selCityCodeStr;
    /**
     * Provider id and review status from the status request; read only when isRegister is 1.
     */
    private int serviceId;
    private int status;
    /**
     * Collapsed height of the bottom sheet in pixels, recomputed on every provider list.
     */
    private int mPeekHeightValue = 0;
    private AlertDialog mEditServiceDialog;
    private AlertDialog mImproveDialog;
    /**
     * True between onResume and onPause; the location listener and onResume's location thread use
     * it to skip work while another screen is in front.
     */
    private boolean isFront = true;
    /**
     * City of the latest fix with everything from the first city suffix character on removed, as
     * done in onReceiveLocation.
     */
    private String curCity;
    /**
     * Set by onActivityResult when returning from city selection so the next onResume skips
     * relocating; onResume clears it again.
     */
    private boolean fromSelectCity = false;
    private AlertDialog mSwitchLoctionDialog;
    private AlertDialog mRequestPermissionDialog;
    /**
     * Gates the automatic relocation in onResume; any search response clears it, and choosing a
     * city or opening settings from the permission dialog sets it again.
     */
    private boolean askForSearchData = true;
    private GeoCoder geoCoder;
    /**
     * 地图日志相关
     */
    private ServiceMapLogger mServiceMapLogger;
    /**
     * 30 dp in pixels, subtracted per extra list row when handlerBehavior estimates the expanded
     * sheet height.
     */
    private int marginHeight;
    /**
     * 80 percent of the screen height, capping the expanded sheet; it is only set once the
     * runnable posted in initEvent has run, and is 0 before that.
     */
    private int maxHeight;
    /**
     * Makes the first status response skip handelStatusUi, so the bar icons wait until a provider
     * list has arrived.
     */
    private boolean isFirstHandleStateUi = true;
    private LatLng mCurFirstLatLng;
    /**
     * Set when the user chose to open settings from the permission dialog, so onResume shows the
     * dialog again if location is still unavailable on return.
     */
    private boolean isClickOpenPermission = false;
    private CommonTipDialog mLoginAlertDialog;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Views must be bound by ButterKnife before initView and initEvent, since both touch the
        // bound fields.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main_activity_network_map_layout);
        ButterKnife.bind(this);
        initView();
        // The custom status bar is applied only in the ODM style.
        if (ListConstants.ODM_STYLE) {
            initStatusBar();
        }
        setBaseTitle(getString(SRC_Service_map_Site_map));
        initEvent();
        // The first visit asks the system for location permission directly; later visits explain
        // the missing permission or disabled GPS with the app's own dialog instead.
        if (isRequestLocPermission) {
            if (UserCache.getInstance().isFirstRequestLocPermission()) {
                PermissionUtil.requestLocationPermission(this);
            } else {
                handlePermissionDialog();
            }
        }
        isFirstShowMark = true;
        if (mServiceMapLogger == null) {
            mServiceMapLogger = new ServiceMapLogger();
        }

        // The logger is handed a reference to itself, as its setter requires.
        mServiceMapLogger.setServiceMapLogger(mServiceMapLogger);

        if (mServiceMapLogger != null) {
            // Stay time starts here and is stopped in onPause, saved in onStop and uploaded in
            // onDestroy.
            mServiceMapLogger.startStayMapTime();
        }

        // The contact text scrolls inside the bottom sheet; while a finger is down the parent is
        // told not to intercept, so vertical drags scroll the text instead of moving the sheet.
        mContactSv.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    //当手指按下的时候
                    case MotionEvent.ACTION_DOWN:
                        v.getParent().requestDisallowInterceptTouchEvent(true);
                        break;
                    //当手指松开的时候
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                    case MotionEvent.ACTION_OUTSIDE:
                        v.getParent().requestDisallowInterceptTouchEvent(false);
                        break;
                }
                // Returning false leaves the event to the scroll view's own handling.
                return false;
            }

        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // The registration status is fetched again on every resume so the bar reflects changes
        // made on the registration screens.
        getServiceProviderStatus();
        isFront = true;
        //如果是从选择城市返回的，则不做任何操作
        if (!fromSelectCity) {
            // With permission and GPS both available, a stale permission dialog is dismissed and
            // locating runs off the UI thread; getMyLocation posts its UI work back itself.
            if (PermissionUtil.isHasLocationPermission(this) && GPSUtil.isEnabled(this)) {
                if (mRequestPermissionDialog != null && mRequestPermissionDialog.isShowing()) {
                    mRequestPermissionDialog.dismiss();
                }

                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        if (askForSearchData && isFront) {
                            getMyLocation();
                        }
                    }
                }).start();
            } else {
                // Only re-prompts when the user left through this screen's permission dialog and
                // came back without granting.
                if (isClickOpenPermission) {
                    handlePermissionDialog();
                }
            }
        }
        fromSelectCity = false;

        if (mBmapView != null) {
            mBmapView.onResume();
        }
    }

    /**
     * Returns true when a dialog was shown, so callers such as the location button stop there.
     * Permission is checked before GPS, so only one dialog appears at a time.
     */
    private boolean handlePermissionDialog() {
        if (!PermissionUtil.isHasLocationPermission(this)) {
            showRequestPermissionDialog(getString(SrcStringManager.SRC_service_map_location_permission), false);
            return true;
        } else if (!GPSUtil.isEnabled(this)) {
            showRequestPermissionDialog(getString(SRC_access_GPS), true);
            return true;
        }
        return false;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Cleared before the map pauses so a location fix arriving while another screen is in
        // front is ignored.
        isFront = false;
        if (mBmapView != null) {
            mBmapView.onPause();
        }

        if (mServiceMapLogger != null) {
            mServiceMapLogger.stopStayMapTime();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (mServiceMapLogger != null) {
            // The activity hash code keys the logger's saved record; onDestroy uploads with the
            // same key.
            mServiceMapLogger.save(this, hashCode());
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Map and location resources are released here: the map view, its listeners, the location
        // client and the geocoder.
        if (mBmapView != null) {
            mBmapView.onDestroy();
        }
        if (mBaiduMap != null) {
            mBaiduMap.setMyLocationEnabled(false);
            mBaiduMap.removeMarkerClickListener(this);
            mBaiduMap.setOnMapStatusChangeListener(null);
        }
        if (mLocationClient != null) {
            mLocationClient.stop();
        }
        if (mMarker != null) {
            mMarker = null;
        }
        if (geoCoder != null) {
            geoCoder.destroy();
        }

        if (mServiceMapLogger != null) {
            // Upload runs before the logger is discarded and nulled, so later callbacks that check
            // for null skip logging.
            mServiceMapLogger.upload(this, hashCode());
            mServiceMapLogger.discardFromMemory();
            mServiceMapLogger = null;
        }

        if (mLoginAlertDialog != null) {
            if (mLoginAlertDialog.isShowing()) {
                mLoginAlertDialog.dismiss();
            }
            mLoginAlertDialog = null;
        }
    }


    /**
     * Builds the list, dialog and map objects once; marker icons are decoded here and reused for
     * every marker in createMarker.
     */
    private void initView() {
        mLoadingDialog = new LoadingDialog(this);
        // Reassigns the same view ButterKnife already bound to this id.
        mRecyclerView = findViewById(R.id.recyclerview);
        mServicePointAdapter = new ServiceProviderAdapter(this);
        mServicePointAdapter.setOnItemClickListener(this);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.addItemDecoration(new DefaultItemDecoration(this, R.dimen.common_utils_divider_height, R.color.src_line_c9));
        mRecyclerView.setAdapter(mServicePointAdapter);
        commonTitleBackIv.setImageResource(R.mipmap.arrow_left);
        // In right-to-left locales the back arrow and the registration arrow are rotated 180
        // degrees to point the other way.
        if (TextUtilsCompat.getLayoutDirectionFromLocale(Locale.getDefault()) == ViewCompat.LAYOUT_DIRECTION_RTL) {
            commonTitleBackIv.setRotation(180);
            goRegestIv.setRotation(180);
        }
        nodataTv.setText(getString(SRC_Service_map_no_service_point));

        contactTv.setText(getString(SRC_Service_map_solve_your_problem));

        phoneTotleTitleTv.setText(getString(SRC_Official_Company_switchboard));
        phoneSupportTitleTv.setText(getString(SRC_Official_Technical_support));
        phoneBusinessTitleTv.setText(getString(SRC_Official_brand_recruit));
        // These number literals must match the ones dialled by the click handlers below.
        phoneTotleTv.setText("000-00000001");
        phoneSupportTv.setText("000-0000002");
        phoneBusinessTv.setText("00000000003");

        mBmapView.showZoomControls(false);

        //实例化一个地图控制器
        mBaiduMap = mBmapView.getMap();

        serviceBitmap = BitmapDescriptorFactory
                .fromResource(R.mipmap.icon_service_provider_coordinate);
        repairmanBitmap = BitmapDescriptorFactory
                .fromResource(R.mipmap.icon_repairmanr_coordinate);
        // Marker taps come back to onMarkerClick on this activity; onDestroy removes this
        // listener.
        mBaiduMap.setOnMarkerClickListener(this);
        mBaiduMap.setCompassEnable(false);
    }

    @OnClick(R2.id.title_right_fl)
    void onClickEdit() {
        // Confirming the dialog opens the registration screen in edit mode.
        showEditServiceDialog(getString(SRC_Service_map_edit_info));
    }

    @OnClick(R2.id.common_title_back_iv)
    void onClickBack() {
        finish();
    }

    @OnClick(R2.id.phone_totle_tv)
    void onClickPhoneTotle() {
        // ACTION_DIAL opens the dialler with the number filled in; it does not place the call.
        Intent intent = new Intent(Intent.ACTION_DIAL);
        Uri data = Uri.parse("tel:" + "000-00000001");
        intent.setData(data);
        startActivity(intent);
    }

    @OnClick(R2.id.phone_support_tv)
    void onClickPhoneSupport() {
        Intent intent = new Intent(Intent.ACTION_DIAL);
        Uri data = Uri.parse("tel:" + "000-0000002");
        intent.setData(data);
        startActivity(intent);
    }

    @OnClick(R2.id.phone_business_tv)
    void onClickPhoneBusiness() {
        Intent intent = new Intent(Intent.ACTION_DIAL);
        Uri data = Uri.parse("tel:" + "00000000003");
        intent.setData(data);
        startActivity(intent);
    }

    @OnClick(R2.id.base_display_go_regits_ll)
    void onClickGoRegest() {
        // In local mode the registration flow is not entered; a login prompt is shown instead.
        if (OpenAPIManager.getInstance().isLocalMode()) {
            showLoginAlertDialog();
            return;
        }
        //根据登录状态跳转到对应界面
        if (isRegister == 0) {
            Bundle mBundle = new Bundle();
            mBundle.putString(CITY, curCity);
            Router.build("com.bravora.modulemain.activity.networkmap.SelectServiceRegTypeActivity").with(mBundle).go(NetWorkMapActivity.this);
        } else if (1 == isRegister) {
            if (1 != status) {
                Bundle mBundle = new Bundle();
                mBundle.putInt(SERVICE_ID, serviceId);
                Router.build("com.bravora.modulemain.activity.networkmap.AuditRecordsActivity").with(mBundle).go(NetWorkMapActivity.this);
            }
        }
    }

    /**
     * 地图缩放级别减一
     */
    @OnClick(R2.id.map_boost_iv)
    void onClickZoomIn() {
        // Lowers the zoom level by one, which shows a wider area; for example zoom 14 becomes 13.
        mapStatus = mBaiduMap.getMapStatus();
        mBaiduMap.setMapStatus(MapStatusUpdateFactory.zoomTo(mapStatus.zoom - 1));
    }

    /**
     * 地图缩放级别加一
     */
    @OnClick(R2.id.map_chop_iv)
    void onClickZoomOut() {
        // Raises the zoom level by one, for example 14 becomes 15, showing a closer view.
        mapStatus = mBaiduMap.getMapStatus();
        mBaiduMap.setMapStatus(MapStatusUpdateFactory.zoomTo(mapStatus.zoom + 1));
    }

    /**
     * 获取当前位置
     */
    @OnClick(R2.id.location_iv)
    void onClickLocation() {
        // Stops when a permission or GPS dialog had to be shown.
        if (handlePermissionDialog()) {
            return;
        }

        if (behavior != null && behavior.getState() == BottomSheetBehavior.STATE_EXPANDED) {
            behavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
        }
        // Resetting both flags makes getMyLocation start a fresh location request and lets the
        // nearest provider's info window open again after the search.
        isFirstLoc = true;
        isFirstShowMark = true;
        getMyLocation();
    }

    /**
     * 搜索服务商
     */
    @OnClick(R2.id.search_provider_iv)
    void onSearchProviderData() {

        if (mServiceMapLogger != null) {
            mServiceMapLogger.searchMapData();
        }

        //跳转到选择服务商页面
        String listJson = JAGson.getInstance().toJson(mServiceProviderList);
        Bundle mBundle = new Bundle();
        mBundle.putString(SERVICE_PROVIDER_INFO_LIST_JSON, listJson);
        Router.build("com.bravora.modulemain.activity.networkmap.SelectServiceProviderActivity").with(mBundle).go(NetWorkMapActivity.this);
    }


    /**
     * 选择城市
     */
    @OnClick(R2.id.search_city_ll)
    void onSearchCity() {

        if (mServiceMapLogger != null) {
            mServiceMapLogger.switchCity();
        }
        // The result comes back through onActivityResult with REQUESTCODE.
        Router.build("com.bravora.modulemain.activity.networkmap.SelectCityActivity").requestCode(REQUESTCODE).go(NetWorkMapActivity.this);
    }

    /**
     * 展开收起服务商列表
     */
    @OnClick(R2.id.pull_ll)
    void onClickBehavior() {
        // Toggles the sheet; when opening with more than one provider the map buttons are hidden
        // at once rather than waiting for the state callback.
        if (behavior.getState() == BottomSheetBehavior.STATE_EXPANDED) {
            behavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
        } else {
            if (hasServiceProviderData) {
                if (mServicePointAdapter != null && mServicePointAdapter.getItemCount() > 1) {

                    isShowZoomInOutAndLocation(false);
                }
            }

            behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
        }
    }


    /**
     * 处理权限申请结果
     *
     * @param requestCode  权限请求码
     * @param permissions  权限数组
     * @param grantResults 授权结果，大于等于0表示已授权
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the first result is read, so only the first requested permission decides the
        // outcome.
        if (grantResults != null && grantResults.length > 0) {
            Log.d(TAG, "onRequestPermissionsResult: ---->" + requestCode + "\t" + grantResults[0]);
            // Only request code 102 is handled; other codes are passed to the superclass only.
            if (requestCode == 102) {
                // PERMISSION_GRANTED is 0 and PERMISSION_DENIED is -1, so a value of 0 or more
                // means granted.
                if (grantResults[0] >= 0) {
                    isRequestLocPermission = false;
                    // Either answer marks the first permission request as done, so later visits
                    // use handlePermissionDialog instead of the system prompt.
                    UserCache.getInstance().setFirstRequestLocPermission(false);
                    // Permission alone is not enough; with GPS off the screen falls back to the
                    // default city.
                    if (!GPSUtil.isEnabled(this)) {
                        handleNoLocPermission();
                    } else {
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                getMyLocation();
                            }
                        }).start();
                    }
                } else {
                    // On denial the flag stays true and the default city is searched.
                    isRequestLocPermission = true;
                    UserCache.getInstance().setFirstRequestLocPermission(false);
                    handleNoLocPermission();
                }
            }
        }
    }

    /**
     * 不允许服务地图，则显示默认城市
     */
    private void handleNoLocPermission() {
        // Uses a fixed city name and code pair; since curCity is usually null here,
        // handleAfterSelectCity geocodes the name before searching.
        handleAfterSelectCity("广州", "257");
        // Stored after the call; the geocode path reads this field only in its asynchronous result
        // callback.
        selCity = "广州";

    }

    /**
     * The dialog is created once and reused; its texts and listener are set again on every call.
     */
    private void showEditServiceDialog(String text) {
        if (mEditServiceDialog == null) {
            mEditServiceDialog = new AlertDialog(this);
        }
        mEditServiceDialog.show();
        mEditServiceDialog.contentTv.setText(text);
        mEditServiceDialog.confirmBtn.setText(getString(SRC_confirm));
        mEditServiceDialog.cancelBtn.setText(getString(SRC_cancel));
        mEditServiceDialog.confirmBtn.setTextColor(Color.parseColor(JAODMManager.mJAODMManager.getJaodmConfigInfo().getThemeColor()));
        mEditServiceDialog.setOnAlertDialogClickListener(new AlertDialog.OnAlertDialogClickListener() {
            @Override
            public void onAlertDialogClick(View view) {
                if (view.getId() == R.id.dialog_cancel_btn) {
                    mEditServiceDialog.dismiss();
                }
                if (view.getId() == R.id.dialog_confirm_btn) {
                    mEditServiceDialog.dismiss();
                    Bundle mBundle = new Bundle();
                    mBundle.putBoolean(IS_EDIT, true);
                    Router.build("com.bravora.modulemain.activity.networkmap.ServiceProviderRegestActivity").with(mBundle).go(NetWorkMapActivity.this);
                }
            }
        });
    }

    /**
     * isGPS picks the target of the confirm button: the system location settings screen when true,
     * the app permission page otherwise.
     */
    private void showRequestPermissionDialog(String text, boolean isGPS) {
        if (mRequestPermissionDialog == null) {
            mRequestPermissionDialog = new AlertDialog(this);
        }
        mRequestPermissionDialog.show();
        mRequestPermissionDialog.setCanceledOnTouchOutside(false);
        mRequestPermissionDialog.contentTv.setText(text);
        mRequestPermissionDialog.confirmBtn.setText(getString(SRC_service_map_Immediately_open));
        mRequestPermissionDialog.cancelBtn.setText(getString(SRC_cancel));
        mRequestPermissionDialog.confirmBtn.setTextColor(Color.parseColor(JAODMManager.mJAODMManager.getJaodmConfigInfo().getThemeColor()));
        mRequestPermissionDialog.setOnAlertDialogClickListener(new AlertDialog.OnAlertDialogClickListener() {
            @Override
            public void onAlertDialogClick(View view) {
                // Cancelling falls back to the default city and stops onResume from re-prompting.
                if (view.getId() == R.id.dialog_cancel_btn) {
                    mRequestPermissionDialog.dismiss();
                    handleNoLocPermission();
                    isClickOpenPermission = false;
                }
                if (view.getId() == R.id.dialog_confirm_btn) {
                    // Both flags are read by onResume when the user comes back from settings: one
                    // triggers relocation, the other re-shows this dialog if still not granted.
                    askForSearchData = true;
                    isClickOpenPermission = true;
                    if (isGPS) {
                        Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                        startActivity(intent);
                    } else {
                        PermissionUtil.gotoPermissionPage(NetWorkMapActivity.this);
                    }
                }
            }
        });
    }

    private void getServiceProviderStatus() {
        // The callback may arrive off the UI thread, so the success path posts its view updates
        // through runOnUiThread.
        OpenAPIManager.getInstance().getNetworkMapController().viewServiceProviderStatus(UserCache.getInstance().getAccessToken(), MapBaseInfo.class, new JAResultListener<Integer, MapBaseInfo>() {
            @Override
            public void onResultBack(Integer errType, MapBaseInfo data,
                                     IOException exception) {
                // errType above 0 counts as success here.
                if (errType > 0 && data != null) {
                    MapBaseInfo.DataInfo info = data.getData();
                    isRegister = info.getIs_register();
                    if (1 == isRegister) {
                        // Status and service id arrive as Double values and are truncated to int,
                        // for example 2.0 becomes 2; the service id is also stored in UserCache.
                        status = new Double((Double) info.getStatus()).intValue();
                        serviceId = new Double((Double) info.getService_id()).intValue();
                        UserCache.getInstance().setServiceId(serviceId);
                    }
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            handelStatusUiTitleTips();
                            handelImprove();
                        }
                    });
                } else {
                    // On failure the registration bar is hidden and the edit button removed,
                    // leaving isRegister unchanged.
                    goRegistLl.setVisibility(View.INVISIBLE);
                    titleRightFl.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * The improvement dialog is shown only to registered providers, and only while UserCache still
     * reports the first location permission request as pending.
     */
    private void handelImprove() {
        if (1 == isRegister && UserCache.getInstance().isFirstRequestLocPermission()) {
            showImproveDialog();
        }
    }

    /**
     * Dialog texts here are fixed literals rather than string resources; confirming opens the
     * registration screen in edit mode.
     */
    private void showImproveDialog() {
        if (mImproveDialog == null) {
            mImproveDialog = new AlertDialog(this);
        }
        mImproveDialog.show();

        mImproveDialog.titleTv.setText("网点信息更新");
        mImproveDialog.contentTv.setText("新增维修员工作简介信息功能，完善信息能增进客户对您维修服务的了解，吸引更多客户。");
        mImproveDialog.confirmBtn.setText("立即完善");
        mImproveDialog.cancelBtn.setText(getString(SRC_cancel));
        mImproveDialog.confirmBtn.setTextColor(Color.parseColor(JAODMManager.mJAODMManager.getJaodmConfigInfo().getThemeColor()));
        mImproveDialog.setOnAlertDialogClickListener(new AlertDialog.OnAlertDialogClickListener() {
            @Override
            public void onAlertDialogClick(View view) {
                if (view.getId() == R.id.dialog_cancel_btn) {
                    mImproveDialog.dismiss();
                }
                if (view.getId() == R.id.dialog_confirm_btn) {
                    mImproveDialog.dismiss();
                    Bundle mBundle = new Bundle();
                    mBundle.putBoolean(IS_EDIT, true);
                    Router.build("com.bravora.modulemain.activity.networkmap.ServiceProviderRegestActivity").with(mBundle).go(NetWorkMapActivity.this);
                }
            }
        });
    }

    private void handelStatusUiTitleTips() {
        // The first call only sets the text; icons and visibility are left to handelStatusUi,
        // which the provider list path calls.
        if (!isFirstHandleStateUi) {
            handelStatusUi();
        }
        if (isRegister == 0) {
            // Joins two strings and colours only the second; if the first has 10 characters and
            // the second 4, the span covers indices 10 to 14.
            String stE = getString(SRC_Service_map_Investment_promotion);
            String stN = getString(SRC_service_map_go_to_settle);
            String allStr = stE + stN;
            SpannableString sp = new SpannableString(allStr);
            ForegroundColorSpan styleSpan = new ForegroundColorSpan(getResources().getColor(R.color.src_text_c21));
            sp.setSpan(styleSpan, stE.length(), allStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            registeredLeftTv.setText(sp);
        } else if (1 == isRegister) {
            // Status 1 leaves the text unchanged, because handelStatusUi hides this bar for that
            // status.
            if (1 != status) {
                registeredLeftTv.setText(getString(SRC_service_map_review_progress));
            }
        }
    }

    /**
     * Posts to the UI thread because it is called from the network callback; a null or empty list
     * shows the no-data view and clears hasServiceProviderData.
     */
    private void handelServiceProviderUI(List<ServiceProviderInfo> mProviderInfo) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mProviderInfo == null || mProviderInfo.size() == 0) {
                    nodataLl.setVisibility(View.VISIBLE);
                    serviceProviderListLl.setVisibility(View.GONE);
                    hasServiceProviderData = false;
                } else {
                    hasServiceProviderData = true;
                    nodataLl.setVisibility(View.GONE);
                    serviceProviderListLl.setVisibility(View.VISIBLE);
                }
                handelStatusUi();
            }
        });
    }

    /**
     * Clearing isFirstHandleStateUi lets later status responses update the bar directly.
     * isRegister of -1 matches neither branch and changes nothing.
     */
    private void handelStatusUi() {
        isFirstHandleStateUi = false;
        if (isRegister == 0) {
            registeredIv.setImageResource(R.mipmap.icon_platform_investment);
            titleRightFl.setVisibility(View.GONE);
            goRegistLl.setVisibility(View.VISIBLE);
        } else if (1 == isRegister) {

            // Status 1 shows the edit button and hides the registration bar; any other status
            // shows the audit records entry.
            if (1 == status) {
                goRegistLl.setVisibility(View.INVISIBLE);
                titleRightFl.setVisibility(View.VISIBLE);
                titleRightIv.setImageResource(R.mipmap.edit_icon);
            } else {
                titleRightFl.setVisibility(View.GONE);
                goRegistLl.setVisibility(View.VISIBLE);
                registeredIv.setImageResource(R.mipmap.icon_audit_record);
            }
        }
    }

    private void handlerBehavior() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Peek height is 255 dp with more than one provider, 220 dp with one, and 228 dp
                // when there is no data.
                int oneHigthDp = 220;
                int oneHigthPx = (int) DisplayUtil.dip2px(NetWorkMapActivity.this, oneHigthDp);
                if (mServicePointAdapter.getItemCount() > 1) {
                    mPeekHeightValue = (int) DisplayUtil.dip2px(NetWorkMapActivity.this, 255);
                } else {
                    mPeekHeightValue = (int) DisplayUtil.dip2px(NetWorkMapActivity.this, oneHigthDp);
                }

                //无地图数据状态
                if (!hasServiceProviderData) {
                    int nullHigthDp = 228;
                    mPeekHeightValue = (int) DisplayUtil.dip2px(NetWorkMapActivity.this, nullHigthDp);
                    //设置半展开状态高度
                    layoutParams.height = mPeekHeightValue;
                    bottomSheet.setLayoutParams(layoutParams);

                    int mHeightVF = (int) (mPeekHeightValue - goRegistLlHeight - DisplayUtil.dip2px(NetWorkMapActivity.this, 5));
                    ViewGroup.LayoutParams nodataLayoutParam = nodataLl.getLayoutParams();
                    if (nodataLayoutParam != null) {
                        nodataLayoutParam.height = mHeightVF;
                        nodataLl.setLayoutParams(nodataLayoutParam);
                    }
                }
                // Set after the no-data branch so that branch's 228 dp value is the one used.
                behavior.setPeekHeight(mPeekHeightValue);
                //如果有数据则设置伸展高度相关参数
                if (hasServiceProviderData) {
                    // Estimates the expanded height as 220 dp per row, less the bar height plus
                    // margin for each row after the first; with 3 rows, 660 px per row, a 150 px
                    // bar and 90 px margin, 1980 minus 480 gives 1500, then capped by maxHeight.
                    int totalHeight = oneHigthPx * mServicePointAdapter.getItemCount() - ((goRegistLlHeight + marginHeight) * (mServicePointAdapter.getItemCount() - 1));
                    layoutParams.height = Math.min(maxHeight, totalHeight);
                    bottomSheet.setLayoutParams(layoutParams);
                } else {
                    behavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
                }
            }
        });
    }

    //根据行政区域编号查询服务商
    private void searchServiceProviderData(String curCityCode) {

        // Called from several threads and callbacks; the check avoids showing the loading dialog
        // twice.
        if (mLoadingDialog != null && !mLoadingDialog.isShowing()) {
            mLoadingDialog.show();
        }
        // Searches by the city code passed in; the empty string argument is passed as is.
        OpenAPIManager.getInstance().getNetworkMapController().searchServiceProvider(UserCache.getInstance().getAccessToken(), "", curCityCode, ServiceProviderListInfo.class, new JAResultListener<Integer, ServiceProviderListInfo>() {

            @Override
            public void onResultBack(Integer errType, ServiceProviderListInfo data,
                                     IOException exception) {
                // Any response, success or failure, stops onResume from relocating automatically.
                askForSearchData = false;
                mLoadingDialog.dismiss();

                // A successful response with null data does nothing.
                if (errType > 0) {
                    if (data != null) {
                        mServiceProviderList = data.getData();
                        handleServiceProviderList(mServiceProviderList);
                    }
                } else {
                    // Sent through the handler because this callback may run off the UI thread.
                    Message message = new Message();
                    message.what = CONNECTION_EXCEPTION;
                    handler.sendMessage(message);
                }
            }
        });
    }

    /**
     * Runs on the network callback thread; marker creation, conversion and sorting happen here,
     * and adapter and window updates are posted to the UI thread.
     */
    private void handleServiceProviderList(List<ServiceProviderInfo> mProviderInfo) {
        handelServiceProviderUI(mProviderInfo);
        if (mProviderInfo != null && mProviderInfo.size() > 0) {
            // Distances are measured from mCurrentLat and mCurrentLon, so without a fix they are
            // measured from 0,0.
            LatLng mLoc = new LatLng(mCurrentLat, mCurrentLon);
            if (mMarker != null) {
                mBaiduMap.clear();
            }
            for (ServiceProviderInfo info : mProviderInfo) {
                if (info == null) {
                    continue;
                }
                String baiduLatitude = info.getLatitude();
                String baiduLongitude = info.getLongitude();
                // Coordinates arrive as strings; a null or non-numeric value throws here.
                Double baiduLatX = Double.parseDouble(baiduLatitude.toString());
                Double baiduLongY = Double.parseDouble(baiduLongitude.toString());

                // Converts from GCJ02 to BD09 and writes the converted values back into the item,
                // so later readers such as showNearestServiceProvider and the JSON for the search
                // screen see BD09 values.
                LatLng latLng09 = MapUtil.GCJ02ToBD09(new LatLng(baiduLatX, baiduLongY));
                double latitude = latLng09.latitude;
                double longitude = latLng09.longitude;
                // Metres are divided by 10 and rounded, then by 100 below, giving kilometres
                // rounded to 10 m; 12345.6 m becomes 1235, then 12.35 km.
                float distance = (float) Math.round(DistanceUtil.getDistance(mLoc, new LatLng(latitude, longitude)) / 10);
                String latitudeStr = String.valueOf(latitude);
                String longitudeStr = String.valueOf(longitude);
                info.setLatitude(latitudeStr);
                info.setLongitude(longitudeStr);
                info.setDistance(distance / 100);
                createMarker(latitude, longitude, info.getRole_type(), info);
            }

            // Sorted ascending by distance after the markers are placed, so the first item is the
            // nearest provider.
            Collections.sort(mProviderInfo, new Comparator<ServiceProviderInfo>() {
                @Override
                public int compare(ServiceProviderInfo o1, ServiceProviderInfo o2) {
                    return Float.compare(o1.getDistance(), o2.getDistance());
                }
            });
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mServicePointAdapter.setServiceProviderData(mProviderInfo);
                    // The nearest provider is only highlighted when a real location is available,
                    // since distances are meaningless otherwise.
                    if (PermissionUtil.isHasLocationPermission(NetWorkMapActivity.this) && GPSUtil.isEnabled(NetWorkMapActivity.this))
                        showNearestServiceProvider(mProviderInfo);
                }
            });
        }
        // Runs even for an empty or null list, so the sheet switches to its no-data height.
        handlerBehavior();
    }

    /**
     * Expects a non-empty list sorted by distance, as handleServiceProviderList provides. Opens
     * the info window without moving the map, and only once until isFirstShowMark is reset.
     */
    private void showNearestServiceProvider(List<ServiceProviderInfo> mProviderInfo) {
        if (mProviderInfo == null) {
            return;
        }
        ServiceProviderInfo info = mProviderInfo.get(0);
        if (info == null) {
            return;
        }
        if (!isFirstShowMark) {
            return;
        }
        isFirstShowMark = false;
        String baiduLatitude = info.getLatitude();
        String baiduLongitude = info.getLongitude();
        // These values were already converted to BD09 by handleServiceProviderList, so no second
        // conversion is applied.
        Double baiduLatX = Double.parseDouble(baiduLatitude.toString());
        Double baiduLongY = Double.parseDouble(baiduLongitude.toString());
        LatLng latLng = new LatLng(baiduLatX, baiduLongY);

        displayInfoWindow(latLng, false, info);
    }

    private void initEvent() {
        // Measures with unspecified size so the heights are known before the first layout pass.
        int specW = View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED);
        int specH = View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED);
        goRegistLl.measure(specW, specH);
        goRegistLlHeight = goRegistLl.getMeasuredHeight();

        marginHeight = (int) DisplayUtil.dip2px(this, 30);
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);

        pullLl.measure(specW, specH);
        pullLlHeight = pullLl.getMeasuredHeight();

        // Runs after layout, so maxHeight stays 0 until then; dm has been filled above and is
        // captured by the runnable.
        searchCityLl.post(new Runnable() {
            @Override
            public void run() {

                CoordinatorLayout.LayoutParams lp = (CoordinatorLayout.LayoutParams) searchCityLl.getLayoutParams();
                //状态栏高度
                int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
                if (resourceId > 0) {
                    statusBarHeight = getResources().getDimensionPixelSize(resourceId);
                }
                // 80 percent of the screen height in pixels, for example 1920 on a 2400 px tall
                // screen.
                maxHeight = dm.heightPixels * 8 / 10;
            }
        });
        behavior = BottomSheetBehavior.from(bottomSheet);
        // 设置为false 轻扫不会隐藏component
        behavior.setHideable(false);
        layoutParams = bottomSheet.getLayoutParams();

        behavior.setBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {

            @Override
            public void onStateChanged(@NonNull View bottomSheet, int newState) {

                // Collapsing always restores the map buttons; expanding or dragging hides them
                // only when the list has more than one provider, because a single row leaves room
                // for them.
                switch (newState) {
                    case BottomSheetBehavior.STATE_COLLAPSED:
                        isShowZoomInOutAndLocation(true);
                        pullIv.setImageResource(R.mipmap.icon_map_expand);

                        break;
                    case BottomSheetBehavior.STATE_EXPANDED:
                        if (hasServiceProviderData) {
                            if (mServicePointAdapter.getItemCount() > 1) {
                                isShowZoomInOutAndLocation(false);
                                pullIv.setImageResource(R.mipmap.icon_map_collapse);
                            }
                        }
                        break;
                    case BottomSheetBehavior.STATE_DRAGGING:
                        if (hasServiceProviderData) {
                            if (mServicePointAdapter.getItemCount() > 1) {
                                isShowZoomInOutAndLocation(false);
                                pullIv.setImageResource(R.mipmap.icon_map_collapse);
                            }
                        }
                        break;
                }

            }

            @Override
            public void onSlide(@NonNull View bottomSheet, float slideOffset) {

            }
        });

        // Starts with the expand arrow, matching the collapsed initial state.
        pullIv.setImageResource(R.mipmap.icon_map_expand);
    }

    /**
     * 是否显示放大缩小及定位按钮
     *
     * @param show
     */
    private void isShowZoomInOutAndLocation(boolean show) {
        // The provider search button is shown and hidden together with the zoom and location
        // buttons.
        if (show) {
            searchProviderIv.setVisibility(View.VISIBLE);
            zoomInIv.setVisibility(View.VISIBLE);
            zoomOutIv.setVisibility(View.VISIBLE);
            locationIv.setVisibility(View.VISIBLE);
        } else {
            searchProviderIv.setVisibility(View.GONE);
            zoomInIv.setVisibility(View.GONE);
            zoomOutIv.setVisibility(View.GONE);
            locationIv.setVisibility(View.GONE);
        }
    }

    /**
     * 获取我的坐标
     */
    private void getMyLocation() {

        // May be called from a background thread, so the loading dialog is shown through the UI
        // thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mLoadingDialog.show();
            }
        });
        // A new location client is created only while isFirstLoc is true; otherwise the last known
        // city is searched again through handleMyLocation(null).
        if (isFirstLoc) {
            mBaiduMap.setMyLocationEnabled(true);
            // 定位初始化
            if (mLocationClient != null) {
                mLocationClient.stop();
            }
            mLocationClient = new LocationClient(this);
            LocationClientOption option = new LocationClientOption();
            option.setOpenGps(true);// 打开gps
            // Requests BD09 coordinates, matching the map, so fixes are used without conversion;
            // providers are converted into the same system.
            option.setCoorType("bd09ll"); // 设置坐标类型
            option.setIsNeedAddress(true);
            option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
            // Scan span 0 asks for a single fix rather than periodic updates.
            option.setScanSpan(0);
            mLocationClient.setLocOption(option);
            MyLocationListenner myListener = new MyLocationListenner();
            mLocationClient.registerLocationListener(myListener);
            mLocationClient.start();
        } else {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    handleMyLocation(null);
                }
            });
        }
    }

    /**
     * Reads the last saved location, then chooses: ask to switch when the cached city differs from
     * the current one, hide the city selector when no current city is known, otherwise search the
     * current or selected city.
     */
    private void handleMyLocation(BDLocation location) {
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            mLoadingDialog.dismiss();
        }
        searchCityLl.setVisibility(View.VISIBLE);

        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            mLoadingDialog.dismiss();
        }
        // An empty or unreadable cache leaves all four values null and the first branch is
        // skipped.
        String oldCurLocationJson = FileUtil.readFileToString(FileUtil.getCacheMapDir() + CUR_LOCTION_CACHE_KEY);
        String city = null;
        //缓存位置的城市编码
        String cacheCityCode = null;
        String latitude = null;
        String longitude = null;
        try {
            if (!TextUtils.isEmpty(oldCurLocationJson)) {
                ServiceProviderInfo serviceProviderInfo = JAGson.getInstance().fromJson(oldCurLocationJson, ServiceProviderInfo.class);
                if (serviceProviderInfo != null) {
                    city = serviceProviderInfo.getCity();
                    cacheCityCode = serviceProviderInfo.getCurCityCode();
                    latitude = serviceProviderInfo.getLatitude();
                    longitude = serviceProviderInfo.getLongitude();
                }
            }
        } catch (Exception e) {
        }

        if (city != null && !city.equals(curCity)) {
            //当新定位位置与历史缓存位置不是一个城市时，切换城市
            if (curCity != null) {
                // Assumes the cache stored coordinates together with the city, as
                // saveCurLocationCache does.
                Double baiduLatX = Double.parseDouble(latitude.toString());
                Double baiduLongY = Double.parseDouble(longitude.toString());
                showSwitchLoctionDialog(location, city, cacheCityCode, baiduLatX, baiduLongY);
            } else {
                searchCityLl.setVisibility(View.GONE);
            }
        } else {
            // On the first fix the map is centred, the current city searched and the cache
            // rewritten with it; later calls search the selected city when there is one.
            if (isFirstLoc) {
                if (location != null) {
                    setMyLocation(location.getLatitude(), location.getLongitude());
                }
                searchServiceProviderData(curCityCode);
                saveCurLocationCache(curCity, curCityCode, mCurrentLat, mCurrentLon);
                curCityNameTv.setText(curCity);
            } else {
                if (selCity == null) {
                    searchServiceProviderData(curCityCode);
                    curCityNameTv.setText(curCity);
                } else {
                    searchServiceProviderData(selCityCodeStr);
                    curCityNameTv.setText(selCity);
                }
            }

        }

    }

    /**
     * 手动移动到我的位置
     *
     * @param latitude
     * @param longitude
     */
    private void setMyLocation(double latitude, double longitude) {
        // Only the first fix moves the map; after that, calls are ignored until isFirstLoc is set
        // again.
        if (isFirstLoc) {
            // 构造定位数据
            locData = new MyLocationData.Builder()
                    .direction(mCurrentDirection)
                    .latitude(latitude).longitude(longitude).build();
            // 设置定位数据
            mBaiduMap.setMyLocationData(locData);
            isFirstLoc = false;
            curLatLng = new LatLng(latitude, longitude);
            MapStatus.Builder builder = new MapStatus.Builder();
            // Zoom 14 is the level used every time the screen centres on a location or city.
            builder.target(curLatLng).zoom(14.0f);
            mBaiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(builder
                    .build()));
        }

    }

    /**
     * 定位当前位置
     *
     * @param latitude
     * @param longitude
     */
    private void setSwitchMyLocation(double latitude, double longitude) {
        // Same as setMyLocation but without the isFirstLoc check, so a confirmed city switch
        // always moves the map.
        locData = new MyLocationData.Builder()
                .direction(mCurrentDirection)
                .latitude(latitude).longitude(longitude).build();
        // 设置定位数据
        mBaiduMap.setMyLocationData(locData);
        isFirstLoc = false;
        curLatLng = new LatLng(latitude, longitude);
        MapStatus.Builder builder = new MapStatus.Builder();
        builder.target(curLatLng).zoom(14.0f);
        mBaiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(builder
                .build()));
    }

    /**
     * 我的位置
     */
    private MyLocationData locData;

    /**
     * 定位监听
     */
    private class MyLocationListenner implements BDLocationListener {
        @Override
        public void onReceiveLocation(BDLocation location) {
            // Fixes after the first are ignored until the location button or a new request resets
            // isFirstLoc.
            if (!isFirstLoc) {
                return;
            }

            // A fix without a city still centres the map when it has coordinates, but no search
            // runs and a network toast is shown.
            if (location == null || mBmapView == null || location.getCity() == null) {
                if (location != null) {
                    setMyLocation(location.getLatitude(), location.getLongitude());
                }
                mLoadingDialog.dismiss();
                Message message = new Message();
                message.what = CONNECTION_EXCEPTION;
                handler.sendMessage(message);
                return;
            }

            // Checked after the error path, so a fix arriving in the background neither updates
            // curCity nor starts a search.
            if (!isFront) {
                //在非本地图界面则不做任何处理
                return;
            }
            String s = location.getCity();
            // Keeps the text before the first city suffix character; "X市" becomes "X", and a name
            // without that character is kept whole.
            String[] ss = s.split("市");
            curCity = ss[0];

            curCityCode = location.getCityCode();
            // Always true at this point, since the method returned early otherwise; the
            // coordinates become the origin for distance.
            if (isFirstLoc) {
                mCurrentLat = location.getLatitude();
                mCurrentLon = location.getLongitude();
            }
            handleMyLocation(location);

        }

        public void onReceivePoi(BDLocation poiLocation) {
        }
    }

    //地理编码结果监听
    OnGetGeoCoderResultListener listener = new OnGetGeoCoderResultListener() {

        // Results after the activity started finishing are dropped.
        public void onGetGeoCodeResult(GeoCodeResult result) {
            if (isFinishing())
                return;
            if (result != null && result.error == SearchResult.ERRORNO.SEARCH_SERVER_INTERNAL_ERROR) {
                mLoadingDialog.dismiss();
                Toast.makeText(NetWorkMapActivity.this, getString(SRC_network_anomalies), Toast.LENGTH_SHORT).show();
                return;
            }
            if ((result == null) || (result.getLocation() == null)) {
                mLoadingDialog.dismiss();
                Toast.makeText(NetWorkMapActivity.this, getString(SRC_network_anomalies), Toast.LENGTH_SHORT).show();
                return;
            }
            if (result != null && result.error == SearchResult.ERRORNO.NO_ERROR) {

                // Clears all markers and info windows of the previous city before the new search
                // adds its own.
                mBaiduMap.clear();

                searchCityLl.setVisibility(View.VISIBLE);
                // Shows the selCity field, which the caller has set by the time the result
                // arrives.
                curCityNameTv.setText(selCity);

                selLocation = result.getLocation();
                MapStatus mMapStatus = new MapStatus.Builder().target(selLocation).zoom(14).build();
                //定义MapStatusUpdate对象，以便描述地图状态将要发生的变化
                MapStatusUpdate mMapStatusUpdate = MapStatusUpdateFactory.newMapStatus(mMapStatus);
                mBaiduMap.setMapStatus(mMapStatusUpdate);

                //查询地图数据
                searchServiceProviderData(selCityCodeStr);

            } else {
                Toast.makeText(NetWorkMapActivity.this, getString(SRC_network_anomalies), Toast.LENGTH_SHORT).show();
                mLoadingDialog.dismiss();
            }

        }

        @Override
        public void onGetReverseGeoCodeResult(ReverseGeoCodeResult reverseGeoCodeResult) {
        }
    };

    /**
     * Offers to move from the cached city to the newly located one; both choices end in a search
     * and a new city label, but only confirming rewrites the cache.
     */
    private void showSwitchLoctionDialog(BDLocation location, String city, String cityCode, double baiduLatX, double baiduLongY) {
        if (mSwitchLoctionDialog == null) {
            mSwitchLoctionDialog = new AlertDialog(this);
        }
        mSwitchLoctionDialog.show();
        String cityStr = getSourceString(SRC_service_map_city_locate);
        try {
            // If the format fails, the unformatted resource text is shown.
            cityStr = String.format(cityStr, curCity);
        } catch (Exception e) {

        }
        mSwitchLoctionDialog.setCanceledOnTouchOutside(false);
        mSwitchLoctionDialog.contentTv.setText(cityStr);
        mSwitchLoctionDialog.confirmBtn.setText(getString(SRC_cloud_purchase_switch));
        mSwitchLoctionDialog.cancelBtn.setText(getString(SRC_cancel));
        mSwitchLoctionDialog.confirmBtn.setTextColor(Color.parseColor(JAODMManager.mJAODMManager.getJaodmConfigInfo().getThemeColor()));
        mSwitchLoctionDialog.setOnAlertDialogClickListener(new AlertDialog.OnAlertDialogClickListener() {
            @Override
            public void onAlertDialogClick(View view) {
                if (view.getId() == R.id.dialog_cancel_btn) {
                    mSwitchLoctionDialog.dismiss();

                    // Cancel keeps the cached city: the map centres on the cached coordinates
                    // while isFirstLoc is still set, and the cached code is searched.
                    setMyLocation(baiduLatX, baiduLongY);
                    searchServiceProviderData(cityCode);
                    curCityNameTv.setText(city);
                }
                if (view.getId() == R.id.dialog_confirm_btn) {
                    mSwitchLoctionDialog.dismiss();
                    if (location != null) {
                        setSwitchMyLocation(location.getLatitude(), location.getLongitude());

                        // Confirming makes the new fix the distance origin before the cache is
                        // rewritten with it.
                        mCurrentLat = location.getLatitude();
                        mCurrentLon = location.getLongitude();
                    }
                    saveCurLocationCache(curCity, curCityCode, mCurrentLat, mCurrentLon);
                    searchServiceProviderData(curCityCode);
                    curCityNameTv.setText(curCity);
                }
            }
        });
    }

    /**
     * A ServiceProviderInfo is used only as a container for city, code and coordinates, so
     * handleMyLocation can read it back with the same class.
     */
    private void saveCurLocationCache(String city, String curCityCode, double latitude, double longitude) {
        String latitudeStr = String.valueOf(latitude);
        String longitudeStr = String.valueOf(longitude);
        ServiceProviderInfo serviceProviderInfo = new ServiceProviderInfo();

        serviceProviderInfo.setCurCityCode(curCityCode);
        serviceProviderInfo.setCity(city);
        serviceProviderInfo.setLatitude(latitudeStr);
        serviceProviderInfo.setLongitude(longitudeStr);
        String curInfoJson = JAGson.getInstance().toJson(serviceProviderInfo);
        if (!TextUtils.isEmpty(CUR_LOCTION_CACHE_KEY)) {
            String jsonCacheKey = FileUtil.getCacheMapDir() + CUR_LOCTION_CACHE_KEY;
            LocalCacheManager localCacheManager1 = new LocalCacheManager.
                    Builder()
                    .setCache(new StringCache())
                    .build();
            // Any task already registered under this path is removed before the new JSON is put,
            // so only the latest location is written.
            localCacheManager1.removeTask(jsonCacheKey);
            localCacheManager1.put(new StringCache.StringSource(new File(jsonCacheKey), curInfoJson, true), jsonCacheKey, 10);
        }
    }

    @Override
    public void onItemClick(ServiceProviderInfo mServicePoint, int position) {

        // List taps and info window taps both count as viewing map data in the logger.
        if (mServiceMapLogger != null) {
            mServiceMapLogger.viewMapData();
        }

        Bundle mBundle = new Bundle();
        mBundle.putSerializable(SERVICE_PROVIDER_INFO, mServicePoint);
        Router.build("com.bravora.modulemain.activity.networkmap.ServiceProviderDetailActivity").with(mBundle).go(NetWorkMapActivity.this);
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        // Reads back the provider that createMarker stored in the marker's extra bundle under
        // MARKER_INFO.
        ServiceProviderInfo defCoord = (ServiceProviderInfo) marker.getExtraInfo().getSerializable(MARKER_INFO);
        displayInfoWindow(marker.getPosition(), true, defCoord);
        // Returning true consumes the tap, and the map is centred on the marker.
        return true;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUESTCODE) {
            if (resultCode == RESULT_OK) {
                // RESULT_OK is expected to come with data; the city name and code keys must match
                // what the city selection screen puts.
                String city = data.getStringExtra("_cur_city");
                selCityCodeStr = data.getStringExtra("_cur_city_code");
                // Defaults to true, so the onResume that follows this callback skips relocation
                // unless the other screen says otherwise.
                fromSelectCity = data.getBooleanExtra("from_select_city", true);
                selCity = city;
                handleAfterSelectCity(selCity, selCityCodeStr);
                if (behavior.getState() == BottomSheetBehavior.STATE_EXPANDED) {
                    behavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
                }
            }
        }
    }

    /**
     * 选择城市后
     *
     * @param selCity
     * @param selCityCode
     */
    private void handleAfterSelectCity(String selCity, String selCityCode) {
        // The code is stored before either branch, because the geocode result listener searches
        // with selCityCodeStr.
        this.selCityCodeStr = selCityCode;
        askForSearchData = true;
        isFirstShowMark = true;

        // When the picked name is part of the located city, the map returns to the last fix and
        // searches directly without geocoding.
        if (curCity != null && curCity.contains(selCity)) {
            mBaiduMap.clear();
            curCityNameTv.setText(selCity);
            MapStatus.Builder builder = new MapStatus.Builder();
            builder.target(curLatLng).zoom(14.0f);
            // 改变地图状态
            mBaiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(builder
                    .build()));
            searchServiceProviderData(selCityCode);
        } else {
            mLoadingDialog.show();
            new Thread(new Runnable() {
                @Override
                public void run() {
                    if (geoCoder == null) {
                        geoCoder = GeoCoder.newInstance();
                        geoCoder.setOnGetGeoCodeResultListener(listener);
                    }
                    // Geocodes the chosen city with a fixed address string on a background thread;
                    // the geocoder is created once and reused, and its result arrives in the
                    // listener field above.
                    geoCoder.geocode(new GeoCodeOption().city(selCity).address("市中心"));
                }
            }).start();
        }

    }

    // 在传过来的经纬度上创建一个marker
    private void createMarker(double latitude, double longitude, int roleType, ServiceProviderInfo defCoord) {
        // roleType 1 uses the provider icon and 2 the repairman icon; any other value leaves the
        // icon null.
        LatLng latLng = new LatLng(latitude, longitude);
        BitmapDescriptor bitmap = null;
        if (1 == roleType) {
            bitmap = serviceBitmap;
        }
        if (2 == roleType) {
            bitmap = repairmanBitmap;
        }
        Bundle mBundle = new Bundle();
        // The provider travels with the marker so onMarkerClick can open its info window.
        mBundle.putSerializable(MARKER_INFO, defCoord);
        // 通过marker添加图层
        MarkerOptions options = new MarkerOptions().position(latLng).icon(bitmap)
                .zIndex(18).extraInfo(mBundle).draggable(true);
        // Only the last created marker is kept in mMarker.
        mMarker = (Marker) mBaiduMap.addOverlay(options);


    }


    /**
     * The tips view is rendered to a bitmap, so later changes to it have no effect on the map;
     * taps reach only the info window click listener.
     */
    private void displayInfoWindow(LatLng latLng, boolean isMoveTargetCenter, ServiceProviderInfo defCoord) {

        //创建InfoWindow展示的view
        View inflate = LayoutInflater.from(this).inflate(R.layout.main_item_marker_tips,null);
        tipsNmaeTv = (TextView) inflate.findViewById(R.id.tips_name_tv);
        tipsDistanceTv = (TextView) inflate.findViewById(R.id.tips_distance_tv);
        tipsGoDetailIv = (ImageView) inflate.findViewById(R.id.tips_go_detail_iv);


        tipsNmaeTv.setText(defCoord.getName());
        if (PermissionUtil.isHasLocationPermission(this) && GPSUtil.isEnabled(this)) {
            // Distance is in kilometres; 1 km or more shows the value with a km suffix, below that
            // it is multiplied by 1000 and shown in metres. It is skipped without location, since
            // no real origin exists.
            tipsDistanceTv.setText(getString(SRC_service_map_about)+" " + (Math.floor(defCoord.getDistance()) >= 1 ? defCoord.getDistance() + "km" : defCoord.getDistance() * 1000 + "m"));
        }

        BitmapDescriptor bitmapDescriptor = BitmapDescriptorFactory.fromView(inflate);
        //创建InfoWindow，传入view， 地理坐标， y 轴偏移量
        InfoWindow.OnInfoWindowClickListener listener = new InfoWindow.OnInfoWindowClickListener() {
            public void onInfoWindowClick() {

                if (mServiceMapLogger != null) {
                    mServiceMapLogger.viewMapData();
                }

                Bundle mBundle = new Bundle();
                mBundle.putSerializable(SERVICE_PROVIDER_INFO, defCoord);
                Router.build("com.bravora.modulemain.activity.networkmap.ServiceProviderDetailActivity").with(mBundle).go(NetWorkMapActivity.this);
            }
        };

        // The window is lifted above the marker by 46 dp, or 32 dp for role type 2, whose icon
        // createMarker draws with the repairman bitmap.
        int oneHigth = (int) DisplayUtil.dip2px(this, 46);

        if (2 == defCoord.getRole_type()) {
            oneHigth = (int) DisplayUtil.dip2px(this, 32);
        }
        InfoWindow mInfoWindow = new InfoWindow(bitmapDescriptor, latLng, -oneHigth, listener);
        //显示InfoWindow
        mBaiduMap.showInfoWindow(mInfoWindow);

        // Marker taps re-centre the map on the marker; the nearest-provider window opened after a
        // search does not.
        if (isMoveTargetCenter) {
            MapStatusUpdate update = MapStatusUpdateFactory.newLatLng(latLng);
            mBaiduMap.setMapStatus(update);
        }
    }

    /**
     * 网络异常提示
     */
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            if (msg.what == CONNECTION_EXCEPTION) {
                Toast.makeText(NetWorkMapActivity.this, getString(SRC_network_anomalies), Toast.LENGTH_SHORT).show();
            }
            if (msg.what == CHOOSE_CITY_FAILS) {
                Toast.makeText(NetWorkMapActivity.this, getString(SRC_network_anomalies), Toast.LENGTH_SHORT).show();
            }
        }
    };

    /**
     * 显示登录提示弹窗
     */
    private void showLoginAlertDialog() {
        // Created once and reused; showing is skipped while it is already visible, and onDestroy
        // dismisses and releases it.
        if (mLoginAlertDialog == null) {
            mLoginAlertDialog = new LoginAlertDialog(this);
        }

        if (!mLoginAlertDialog.isShowing()) {
            mLoginAlertDialog.show();
        }
    }


}
