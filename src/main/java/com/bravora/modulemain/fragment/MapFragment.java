/*
 * Shows service providers near the user on a Baidu map, with a draggable bottom-sheet list and a
 * bar for registering as a provider or viewing audit records. Each time the fragment becomes
 * visible it builds the views once, checks location permission, fetches the user's registration
 * status and starts locating on a worker thread that posts its map work to the UI thread. Each
 * location fix updates curCity and the current coordinates. handleMyLocation then compares them
 * with the city cached on disk and either asks whether to switch or loads that city's providers.
 * searchServiceProviderData feeds handleServiceProviderList, which places markers, sorts the list
 * by distance, fills the adapter and pops up the nearest provider. Choosing another city returns
 * through onActivityResult, which either recenters on the current fix or geocodes the chosen city.
 */
package com.bravora.modulemain.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.design.widget.BottomSheetBehavior;
import android.support.v7.widget.LinearLayoutManager;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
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
import com.bravora.commonutils.dialog.LoadingDialog;
import com.bravora.commonutils.odm.JAODMManager;
import com.bravora.commonutils.utils.DisplayUtil;
import com.bravora.commonutils.utils.FileUtil;
import com.bravora.commonutils.utils.JAGson;
import com.bravora.commonutils.utils.PermissionUtil;
import com.bravora.commonutils.weight.JARecyclerView;
import com.bravora.modulemain.R;
import com.bravora.modulemain.R2;
import com.bravora.modulemain.adapter.ServiceProviderAdapter;
import com.bravora.modulemain.base.BaseFragment;
import com.bravora.modulemain.utils.MapUtil;
import com.bravora.modulesrc.SrcStringManager;

import java.io.File;
import java.io.IOException;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * The fragment listens to its own list rows and map markers. A row click opens the provider detail
 * page. A marker click shows that provider's info window.
 */
public class MapFragment extends BaseFragment implements ServiceProviderAdapter.OnServiceItemClickListener, BaiduMap.OnMarkerClickListener {

    private final static String TAG = "MapFragment";
    @BindView(R2.id.title_back_iv)
    FrameLayout backFl;
    @BindView(R2.id.commontitle_tv)
    TextView commonTitleTv;

    @BindView(R2.id.title_right_iv)
    ImageView titleRightIv;
    @BindView(R2.id.title_right_fl)
    FrameLayout titleRightFl;

    @BindView(R2.id.cur_city_name_tv)
    TextView curCityNameTv;

    @BindView(R2.id.pull_ll)
    LinearLayout pullLl;
    @BindView(R2.id.pull_iv)
    ImageView pullIv;

    @BindView(R2.id.search_provider_iv)
    ImageView searchProviderIv;
    @BindView(R2.id.nodata_ll)
    LinearLayout nodataLl;

    @BindView(R2.id.go_regist_iv)
    ImageView goRegestIv;
    @BindView(R2.id.go_regist_ll)
    LinearLayout goRegistLl;

    @BindView(R2.id.zoom_in_iv)
    ImageView zoomInIv;
    @BindView(R2.id.zoom_out_iv)
    ImageView zoomOutIv;
    @BindView(R2.id.location_iv)
    ImageView locationIv;
    @BindView(R2.id.search_city_ll)
    LinearLayout searchCityLl;//点击切换城市的按钮

    @BindView(R2.id.service_provider_list_ll)
    LinearLayout serviceProviderListLl;

    @BindView(R2.id.activity_baidumap)
    MapView mBmapView;//百度地图

    @BindView(R2.id.bottom_sheet)
    RelativeLayout bottomSheet;
    @BindView(R2.id.service_provider_rv)
    JARecyclerView mRecyclerView;//服务商搜索列表

    @BindView(R2.id.registered_iv)
    ImageView registeredIv;
    @BindView(R2.id.registered_left_tv)
    TextView registeredLeftTv;

    /**
     * Marker icons loaded once in initView; createMarker picks one by the provider's role type.
     */
    private BitmapDescriptor repairmanBitmap;
    private BitmapDescriptor serviceBitmap;

    /**
     * Views inside the most recent info window; displayInfoWindow reassigns them on every call.
     */
    private ImageView tipsGoDetailIv;
    private TextView tipsNmaeTv, tipsDistanceTv;

    /**
     * Dialogs are created on first use and reused, but each show call installs a fresh click
     * listener.
     */
    private AlertDialog mRequestPermissionDialog, mEditServiceDialog, mSwitchLoctionDialog;

    public static final String IS_EDIT = "is_edit";
    public static final String IS_REGISTER = "is_register";
    public static final String SERVICE_ID = "service_id";
    /**
     * Bundle key for the current provider list as JSON, passed to the provider search page.
     */
    public static final String SERVICE_PROVIDER_INFO_LIST_JSON = "_service_provider_list_json";
    public static final String SERVICE_PROVIDER_INFO = "_service_provider_info";
    //拿到选择的城市名字
    public static final String CITY = "city";
    //缓存当前定位信息
    public static final String CUR_LOCTION_CACHE_KEY = "cur_loction_cache_key";
    //服务商信息
    public static final String MARKER_INFO = "marker_info";


    /**
     * Request code for the city picker; onActivityResult only acts on this code with RESULT_OK.
     */
    public static final int REQUESTCODE = 1;
    /**
     * While true, each visibility change repeats the permission check or the permission prompt; a
     * granted result clears it.
     */
    private boolean isRequestLocPermission = true;

    private View layout_2;

    BitmapDescriptor mCurrentMarker;
    private BaiduMap mBaiduMap;
    private MapStatus mapStatus;

    //地图类型
    private int mapType = 1;

    /**
     * Latest fix coordinates, set by the location listener; they stay 0.0 until a fix arrives, and
     * provider distances are measured from them.
     */
    private double mCurrentLat = 0.0;
    private double mCurrentLon = 0.0;
    private float mCurrentAccracy;
    private ServiceProviderInfo markerInfo;

    private LocationClient mLocationClient;
    private MyLocationData locData;
    /**
     * True until setMyLocation runs once; it decides whether getMyLocation builds a new
     * LocationClient or only reloads data, and whether handleMyLocation treats the fix as the
     * first one.
     */
    boolean isFirstLoc = true;
    /**
     * Set only by setMyLocation; the locate button and a same-city selection recenter on it.
     */
    private LatLng curLatLng;// 当前经纬度点

    //当前方向参数
    private int mCurrentDirection = 0;

    private LatLng selLocation;

    /**
     * Holds only the marker added last, because each createMarker call overwrites it.
     */
    private Marker mMarker;

    /**
     * Created lazily by handleAfterSelectCity and destroyed in onDestroy.
     */
    private GeoCoder geoCoder;

    private PoiSearch mPoiSearch = null;
    private float mDistance;

    private int isRegister;//0未注册，1已注册
    /**
     * Audit status copied from the status request, where 1 counts as approved; it is read only
     * when isRegister is 1.
     */
    private int status;
    private boolean isFirstShowMark = true;
    private String curCity;
    private String selCity;
    /**
     * Provider id from the status request; opening the audit records page passes it along.
     */
    private int serviceId;
    /**
     * Last bottom-sheet state reported by the callback; onActivityResult uses it to collapse an
     * expanded sheet.
     */
    private int behaviorState;
    private MyLocationConfiguration.LocationMode mCurrentMode;
    /**
     * Set by handelServiceProviderStatusUI; the sheet callbacks use it to decide between list
     * sizing and no-data sizing.
     */
    private boolean hasServiceProviderData = true;

    /**
     * Last list returned by the server; handleServiceProviderList converts its coordinates and
     * sorts it in place.
     */
    private List<ServiceProviderInfo> mServiceProviderList;
    private List<ServiceProviderInfo> mServiceProviderList1;
    private BottomSheetBehavior<RelativeLayout> behavior;
    private ServiceProviderAdapter mServicePointAdapter;
    private LoadingDialog mLoadingDialog;

    /**
     * Any non-negative requestCode counts as permission granted, and locating starts on a worker
     * thread because getMyLocation posts its own UI work. A negative code records that the first
     * permission request has already happened and falls back to a hard-coded default city.
     */
    public void handleRequestPermissionsResult(int requestCode) {
        if (requestCode >= 0) {
            isRequestLocPermission = false;
            new Thread(new Runnable() {
                @Override
                public void run() {
                    getMyLocation();
                }
            }).start();
        } else {
            isRequestLocPermission = true;
            UserCache.getInstance().setFirstRequestLocPermission(false);
            curCityNameTv.setText("北京");
            searchServiceProviderData("北京");
        }
    }

    /**
     * Shows toasts for the message codes below; searchServiceProviderData posts
     * CONNECTION_EXCEPTION here when a provider request fails.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == CONNECTION_EXCEPTION) {
                Toast.makeText(getActivity(), "服务器连接异常", Toast.LENGTH_LONG).show();
            }
            if (msg.what == CHOOSE_CITY_FAILS) {
                Toast.makeText(getActivity(), "切换城市失败，请重试!", Toast.LENGTH_LONG).show();
            }
        }
    };
    public static final int CONNECTION_EXCEPTION = 2;
    public static final int CHOOSE_CITY_FAILS = 3;
    private boolean isFirstVisible = true;

    /**
     * Receives the forward-geocoding result started by handleAfterSelectCity for a city other than
     * the located one.
     */
    OnGetGeoCoderResultListener listener = new OnGetGeoCoderResultListener() {
        @Override
        public void onGetGeoCodeResult(GeoCodeResult result) {
            // A missing result, a missing location or any SDK error each shows the same retry
            // toast and leaves the map unchanged.
            if (result == null || result.getLocation() == null) {
                Toast.makeText(getActivity(), "切换城市失败，请重试!", Toast.LENGTH_LONG).show();
                return;
            }
            if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR) {
                Toast.makeText(getActivity(), "切换城市失败，请重试!", Toast.LENGTH_LONG).show();
                return;
            }
            //获取到地址，并设置定位到地址上
            mBaiduMap.clear();
            curCityNameTv.setText(selCity);
            selLocation = result.getLocation();
            // Centers the chosen city at zoom 14, the same level used by the locate button and by
            // the first fix.
            MapStatus mapStatus = new MapStatus.Builder()
                    .target(selLocation)
                    .zoom(14)
                    .build();
            mBaiduMap.setMapStatus(MapStatusUpdateFactory.newMapStatus(mapStatus));
            searchServiceProviderData(selCity);
        }

        @Override
        public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {

        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The inflated root also serves as a flag: setUserVisibleHint ignores calls until it
        // exists.
        layout_2 = inflater.inflate(R.layout.main_fragment_network_map_layout, container, false);
        ButterKnife.bind(this, layout_2);
        return layout_2;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // A pager can call setUserVisibleHint before onCreateView; the ButterKnife-bound views are
        // still null then.
        if (layout_2 == null) {
            return;
        }
        onFragmentVisibleChange(isVisibleToUser);
    }

    /**
     * Runs on both visibility hints and lifecycle resume and pause, so everything here must
     * tolerate repeats. Views are built only the first time. Permission, status and location work
     * repeat on every show, and hiding only pauses the map view.
     */
    protected void onFragmentVisibleChange(boolean isVisible) {
        if (isVisible) {
            if (isFirstVisible) {
                initMapView();
            }

            // The system permission request goes out only the first time. Later shows without
            // permission open the explanation dialog instead.
            if (isRequestLocPermission) {
                if (UserCache.getInstance().isFirstRequestLocPermission()) {
                    PermissionUtil.requestLocationPermission(getActivity());
                } else {
                    if (!PermissionUtil.isHasLocationPermission(getActivity())) {
                        showRequestPermissionDialog("您还没有开启位置权限，开启后才能定位显示附近的服务网点。");
                    }
                }
            }

            //获取当前的状态
            getServiceProviderStatus();

            // getMyLocation posts its work back to the UI thread, so starting it from a plain
            // thread is enough.
            if (PermissionUtil.isHasLocationPermission(getActivity())) {
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        getMyLocation();
                    }
                }).start();
            }

            if (mBmapView != null) {
                mBmapView.onResume();
            }
            // Re-arms the automatic info window so the nearest provider pops up again after the
            // next list load.
            isFirstShowMark = true;
        } else {
            if (mBmapView != null) {
                mBmapView.onPause();
            }
        }
    }

    private void initMapView() {
        initView();
        initEvent();
        isFirstVisible = false;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Forwards lifecycle events only for the page the user can see, so a hidden pager page
        // does not resume its map.
        if (getUserVisibleHint()) {
            onFragmentVisibleChange(true);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (getUserVisibleHint()) {
            onFragmentVisibleChange(false);
        }
    }

    /**
     * Tears down the map view, location layer, marker and map-status listeners, the location
     * client and the geocoder. Every step is null-checked because the map may never have been
     * initialized if the fragment was never visible.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mBmapView != null) {
            mBmapView.onDestroy();
        }
        if(mBaiduMap != null){
            mBaiduMap.setMyLocationEnabled(false);
            //清理百度地图点击事件
            mBaiduMap.removeMarkerClickListener(this);
            //清理百度地图移动事件
            mBaiduMap.setOnMapStatusChangeListener(null);
        }

        if (mLocationClient != null) {
            mLocationClient.stop();
        }
        if (mMarker != null) {
            mMarker = null;
        }
        if (null != geoCoder) {
            geoCoder.destroy();
        }

    }

    @OnClick(R2.id.edit_fl)
    void onClickEdit() {
        // Confirming the dialog opens the registration page in edit mode; the message warns that
        // edits need a new review.
        showEditServiceDialog("网点信息修改后需重新提交审核，审\n核通过前，用户将看不到您的网点地\n址，是否确定修改？");
    }

    //去注册或者查看审核记录状态
    @OnClick(R2.id.go_regist_ll)
    void onClickGoRegest() {
        // Unregistered users go to the registration type picker with the current city. Registered
        // users whose status is not 1 open their audit records. Approved users get no action here.
        if (isRegister == 0) {//没有注册
            Bundle bundle = new Bundle();
            bundle.putString(CITY, curCity);
            Router.build("com.bravora.modulemain.activity.networkmap.SelectServiceRegTypeActivity").with(bundle).go(getActivity());
        } else {
            if ( 1 != status) {

                Bundle bundle = new Bundle();
                bundle.putInt(SERVICE_ID, serviceId);
                Router.build("com.bravora.modulemain.activity.networkmap.AuditRecordsActivity").with(bundle).go(getActivity());
            }
        }
    }

    @OnClick(R2.id.zoom_in_iv)
    void onClickZoomIn() {

        // Lowers the zoom level by one on each tap, showing a wider area. For example, 14 becomes
        // 13.
        mapStatus = mBaiduMap.getMapStatus();
        mBaiduMap.setMapStatus(MapStatusUpdateFactory.zoomTo(mapStatus.zoom - 1));
    }

    @OnClick(R2.id.zoom_out_iv)
    void onClickZoomOut() {
        // Raises the zoom level by one on each tap. For example, 14 becomes 15.
        mapStatus = mBaiduMap.getMapStatus();
        mBaiduMap.setMapStatus(MapStatusUpdateFactory.zoomTo(mapStatus.zoom + 1));
    }

    @OnClick(R2.id.location_iv)
    void onClickLocation() {
        // Needs both a fix and a located city; before the first fix either can be null, so a
        // failure toast is shown instead.
        if (curLatLng != null && curCity != null) {
            MapStatus.Builder builder = new MapStatus.Builder();
            builder.target(curLatLng).zoom(14.0f);
            mBaiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(builder.build()));
            curCityNameTv.setText(curCity);
            searchServiceProviderData(curCity);
        } else {
            Toast.makeText(getActivity(), "定位失败", Toast.LENGTH_LONG).show();
        }

    }

    @OnClick(R2.id.search_provider_iv)
    void onSearchProviderData() {
        // Passes the current list as JSON so the search page can filter it without another
        // request.
        String toJson = JAGson.getInstance().toJson(mServiceProviderList);
        Bundle bundle = new Bundle();
        bundle.putString(SERVICE_PROVIDER_INFO_LIST_JSON, toJson);
        Router.build("com.bravora.modulemain.activity.networkmap.SelectServiceProviderActivity").with(bundle).go(this);
    }

    //切换城市
    @OnClick(R2.id.search_city_ll)
    void onSearchCity() {
        // Started from the fragment with REQUESTCODE so the chosen city comes back through this
        // fragment's onActivityResult.
        Router.build("com.bravora.modulemain.activity.networkmap.SelectCityActivity").requestCode(REQUESTCODE).go(this);
    }

    //抽屉背景动作
    @OnClick(R2.id.pull_iv)
    void onClickBehavior() {
        // Any state other than expanded, including dragging or settling, is treated as collapsed
        // and expands the sheet.
        if (behavior.getState() == BottomSheetBehavior.STATE_EXPANDED) {
            behavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
        } else {
            behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
        }
    }

    private void showEditServiceDialog(String message) {
        if (mEditServiceDialog == null) {
            mEditServiceDialog = new AlertDialog(getActivity());
        }

        mEditServiceDialog.show();
        mEditServiceDialog.contentTv.setText(message);
        mEditServiceDialog.confirmBtn.setText("确定");
        mEditServiceDialog.cancelBtn.setText("取消");
        // The confirm button takes the app's theme color from the configuration manager.
        mEditServiceDialog.confirmBtn.setTextColor(Color.parseColor(JAODMManager.mJAODMManager.getJaodmConfigInfo().getThemeColor()));
        mEditServiceDialog.setOnAlertDialogClickListener(new AlertDialog.OnAlertDialogClickListener() {
            @Override
            public void onAlertDialogClick(View v) {
                if (v.getId() == R.id.dialog_cancel_btn) {
                    mEditServiceDialog.dismiss();
                }
                if (v.getId() == R.id.dialog_confirm_btn) {

                    mEditServiceDialog.dismiss();
                    Bundle bundle = new Bundle();
                    bundle.putBoolean(IS_EDIT, true);
                    Router.build("com.bravora.modulemain.activity.networkmap.ServiceProviderRegestActivity").with(bundle).go(getActivity());
                }
            }
        });
    }

    /**
     * One-time setup run from initMapView: title, loading dialog, map handle, list adapter with
     * divider, marker icons and marker click routing.
     */
    private void initView() {
        backFl.setVisibility(View.GONE);
        commonTitleTv.setText("服务商网点地图");
        mLoadingDialog = new LoadingDialog(getActivity());
        mBmapView.showZoomControls(false);
        mBaiduMap = mBmapView.getMap();

        mServicePointAdapter = new ServiceProviderAdapter(getActivity());
        mServicePointAdapter.setOnItemClickListener(this);
        mRecyclerView.setLayoutManager((new LinearLayoutManager(getActivity())));
        mRecyclerView.addItemDecoration(new DefaultItemDecoration(getActivity(), R.dimen.common_utils_divider_height, R.color.src_line_c9));
        mRecyclerView.setAdapter(mServicePointAdapter);

        /**
         * 设置定位图标
         */
        serviceBitmap = BitmapDescriptorFactory.fromResource(R.mipmap.icon_service_provider_coordinate);
        repairmanBitmap = BitmapDescriptorFactory.fromResource(R.mipmap.icon_repairmanr_coordinate);
        mBaiduMap.setOnMarkerClickListener(this);
    }

    private void initEvent() {

        // UNSPECIFIED specs measure each bar at its natural size before layout, since the sheet's
        // slide callback needs these heights.
        int widthSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int heightSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        goRegistLl.measure(widthSpec, heightSpec);
        final int goRegistLlHeight = goRegistLl.getMeasuredHeight();

        // A fixed 20dp gap included in both sheet-height formulas.
        final int marginHeight = (int) com.bravora.commonutils.utils.DisplayUtil.dip2px(getActivity(), 20);
        final DisplayMetrics metrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);

        nodataLl.measure(widthSpec, heightSpec);
        final int nodataLlHeight = nodataLl.getMeasuredHeight();

        curCityNameTv.measure(widthSpec, heightSpec);
        int measuredHeight = curCityNameTv.getMeasuredHeight();
        Log.d("lyw", "curCityNameTv-->" + curCityNameTv.getTop() + "----" + curCityNameTv.getY() + "--measuredHeight-->" + measuredHeight);
        pullLl.measure(widthSpec, heightSpec);
        final int pullLlHeight = pullLl.getMeasuredHeight();

        // The sheet cannot be hidden and rests at a 210dp peek height.
        behavior = BottomSheetBehavior.from(bottomSheet);
        behavior.setHideable(false);
        behavior.setPeekHeight((int) com.bravora.commonutils.utils.DisplayUtil.dip2px(getActivity(), 210));
        behavior.setBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {

            @Override
            public void onStateChanged(@NonNull View bottomSheet, int newState) {
                // Stored so onActivityResult can tell whether the sheet was expanded.
                behaviorState = newState;
                switch (newState) {
                    case BottomSheetBehavior.STATE_COLLAPSED:
                        //收起

                        searchProviderIv.setVisibility(View.VISIBLE);
                        zoomInIv.setVisibility(View.VISIBLE);
                        zoomOutIv.setVisibility(View.VISIBLE);
                        locationIv.setVisibility(View.VISIBLE);
                        pullIv.setImageResource(R.mipmap.icon_cloud_less);
                        break;

                    case BottomSheetBehavior.STATE_EXPANDED:
                    case BottomSheetBehavior.STATE_DRAGGING:
                        //展开或拖动
                        if(hasServiceProviderData && mServicePointAdapter.getItemCount()>1){
                            searchProviderIv.setVisibility(View.GONE);
                            zoomInIv.setVisibility(View.GONE);
                            zoomOutIv.setVisibility(View.GONE);
                            locationIv.setVisibility(View.GONE);
                        }
                        pullIv.setImageResource(R.mipmap.icon_arrow_down);
                        break;
                }
            }

            @Override
            public void onSlide(@NonNull View bottomSheet, float slideOffset) {
                Log.d("lyw", "v--->" + slideOffset);
                ViewGroup.LayoutParams layoutParams = bottomSheet.getLayoutParams();
                if(hasServiceProviderData){
                    int height = metrics.heightPixels - behavior.getPeekHeight();
                    int listHeight =  mServicePointAdapter.getItemHight()*mServicePointAdapter.getItemCount() + goRegistLlHeight +marginHeight+ pullLlHeight;
                    layoutParams.height = height>listHeight?listHeight:height;
                }else{
                    layoutParams.height = nodataLlHeight + goRegistLlHeight +marginHeight;
                }
                bottomSheet.setLayoutParams(layoutParams);
            }
        });
        // Starts with the collapsed-state arrow, matching the sheet's initial peek position.
        pullIv.setImageResource(R.mipmap.icon_cloud_less);
    }

    /**
     * 弹框提示打开本地权限
     */

    private void showRequestPermissionDialog(String message) {
        if (mRequestPermissionDialog == null) {
            mRequestPermissionDialog = new AlertDialog(getActivity());
        }
        mRequestPermissionDialog.show();
        mRequestPermissionDialog.contentTv.setText(message);
        mRequestPermissionDialog.confirmBtn.setText(SrcStringManager.SRC_service_map_Immediately_open);
        mRequestPermissionDialog.cancelBtn.setText(SrcStringManager.SRC_cancel);
        mRequestPermissionDialog.confirmBtn.setTextColor(Color.parseColor(JAODMManager.mJAODMManager.getJaodmConfigInfo().getThemeColor()));
        mRequestPermissionDialog.setOnAlertDialogClickListener(new AlertDialog.OnAlertDialogClickListener() {
            @Override
            public void onAlertDialogClick(View v) {

                if (v.getId() == R.id.dialog_cancel_btn) {
                    mRequestPermissionDialog.dismiss();
                    curCityNameTv.setText("北京");
                    MapFragment.this.searchServiceProviderData("北京");
                }
                if (v.getId() == R.id.dialog_confirm_btn) {

                    mRequestPermissionDialog.dismiss();
                    PermissionUtil.gotoPermissionPage(getActivity());
                }
            }
        });
    }

    /**
     * 获取状态
     */
    private void getServiceProviderStatus() {
        OpenAPIManager.getInstance().getNetworkMapController().viewServiceProviderStatus(UserCache.getInstance().getAccessToken(),
                MapBaseInfo.class, new JAResultListener<Integer, MapBaseInfo>() {
                    @Override
                    public void onResultBack(Integer requestCode, MapBaseInfo mapBaseInfo, IOException exception) {
                        if (requestCode > 0 && mapBaseInfo != null) {
                            MapBaseInfo.DataInfo data = mapBaseInfo.getData();
                            int register = data.getIs_register();
                            isRegister = register;
                            if (1 == isRegister) {
                                // JSON numbers in these loosely typed fields arrive as Double and
                                // are truncated to int, so 1.0 becomes status 1. The service id is
                                // also cached in UserCache.
                                Double status1 = (Double) data.getStatus();
                                double a = status1;
                                status = new Double(a).intValue();
                                Double service_id1 = (Double) data.getService_id();
                                double b = service_id1;
                                serviceId = new Double(b).intValue();
                                UserCache.getInstance().setServiceId(serviceId);
                            }
                        } else {
                            Log.d("lyw", "回调失败" + exception);
                        }
                    }
                });
    }

    //开始定位动作
    private void getMyLocation() {
        // Called from worker threads. Both blocks are posted to the UI thread, so the loading
        // dialog is queued before any map work.
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mLoadingDialog.show();
            }
        });
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
        // 开启定位图层
        if (isFirstLoc) {
            mBaiduMap.setMyLocationEnabled(true);

            // 定位初始化
            if (mLocationClient != null) {
                mLocationClient.stop();
            }
            mLocationClient = new LocationClient(getActivity());

            LocationClientOption option = new LocationClientOption();
            option.setOpenGps(true);// 打开GPS
            // Fixes come back in bd09ll coordinates; the address option fills in the city, which
            // the listener requires before it uses a fix.
            option.setCoorType("bd09ll"); // 设置坐标类型
            option.setIsNeedAddress(true);
            option.setScanSpan(5);
            mLocationClient.setLocOption(option);

            MyLocationListenner myLocationListenner = new MyLocationListenner();
            mLocationClient.registerLocationListener(myLocationListenner);

            mLocationClient.start();
            //初始化
            mCurrentMode = MyLocationConfiguration.LocationMode.FOLLOWING;
            mBaiduMap
                    .setMyLocationConfiguration(new MyLocationConfiguration(
                            mCurrentMode, true, mCurrentMarker));

            MapStatus.Builder builder = new MapStatus.Builder();
            // Resets the tilt to a flat, top-down view.
            builder.overlook(0.0f);
            mBaiduMap.animateMapStatus(MapStatusUpdateFactory
                    .newMapStatus(builder.build()));
        } else {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    handleMyLocation(null);
                }
            });
        }
            }
        });
    }

    /**
     * Reads the last saved city and coordinates from the cache file; unreadable JSON is ignored
     * and leaves findCity null. If a saved city differs from the fixed city, the user chooses
     * between them. Otherwise the first fix centers the map, loads providers and saves the cache,
     * and later calls reload data for selCity if one was chosen, or for curCity.
     */
    private void handleMyLocation(BDLocation location) {

        final String path = FileUtil.getCacheMapDir() + CUR_LOCTION_CACHE_KEY;
        String curCityJson = FileUtil.readFileToString(path);
        String findCity = null;
        String latitude = null;
        String longitude = null;
        if (!TextUtils.isEmpty(curCityJson)) {
            try {
                ServiceProviderInfo serviceProviderInfo = JAGson.getInstance().fromJson(curCityJson, ServiceProviderInfo.class);
                if(serviceProviderInfo != null){
                    findCity = serviceProviderInfo.getCity();
                    latitude = serviceProviderInfo.getLatitude();
                    longitude = serviceProviderInfo.getLongitude();
                }

            } catch (Exception e) {

            }
        }
        //有本地定位经纬度才会弹框,不是第一次定位
        if (findCity != null && !findCity.equals(curCity)) {
            Double aDouble = Double.parseDouble(latitude.toString());
            Double bDouble = Double.parseDouble(longitude.toString());
            showSwitchLoctionDialog(location, findCity, aDouble, bDouble);

        } else {
            //第一次进来
            if (isFirstLoc) {
                // First fix: centers on it, loads the city's providers and caches the city with
                // the fix coordinates for the next launch.
                setMyLocation(location.getLatitude(), location.getLongitude());
                searchServiceProviderData(curCity);
                //保存
                saveCurLocationCache(curCity, mCurrentLat, mCurrentLon);
                curCityNameTv.setText(curCity);
            } else {
                //弹框选择城市没有执行
                if (selCity == null) {
                    searchServiceProviderData(curCity);
                    curCityNameTv.setText(curCity);
                } else {
                    //弹框选择城市执行了
                    searchServiceProviderData(selCity);
                    curCityNameTv.setText(selCity);
                }
            }
        }
    }

    /**
     * 设置为自己的当前坐标点
     */
    private void setMyLocation(double latitude, double longitude) {
        if (isFirstLoc) {
            locData = new MyLocationData.Builder()
                    .direction(mCurrentDirection)
                    .latitude(latitude)
                    .longitude(longitude)
                    .build();

            mBaiduMap.setMyLocationData(locData);

            isFirstLoc = false;

            curLatLng = new LatLng(latitude, longitude);
            MapStatus.Builder builder = new MapStatus.Builder();
            builder.target(curLatLng).zoom(14.0f);
            mBaiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(builder.build()));
        }
    }

    //已定位过，弹框提示是否切换城市
    private void showSwitchLoctionDialog(final BDLocation location,final String lastLocCity,
                                         final double lastLatitudeDb, final double lastLongitudeDb) {
        if (mSwitchLoctionDialog == null) {
            mSwitchLoctionDialog = new AlertDialog(getActivity());
        }
        mSwitchLoctionDialog.show();
        // The located city name is placed into a format string taken from the string manager.
        mSwitchLoctionDialog.contentTv.setText(String.format(getSourceString(SrcStringManager.SRC_service_map_city_locate), lastLocCity));
        mSwitchLoctionDialog.confirmBtn.setText("切换");
        mSwitchLoctionDialog.cancelBtn.setText("取消");
        mSwitchLoctionDialog.confirmBtn.setTextColor(Color.parseColor(JAODMManager.mJAODMManager.getJaodmConfigInfo().getThemeColor()));
        mSwitchLoctionDialog.setOnAlertDialogClickListener(new AlertDialog.OnAlertDialogClickListener() {
            @Override
            public void onAlertDialogClick(View v) {

                if (v.getId() == R.id.dialog_cancel_btn) {
                    mSwitchLoctionDialog.dismiss();
                    //单击取消，进入到上次定位城市
                    setMyLocation(lastLatitudeDb,lastLongitudeDb);
                    searchServiceProviderData(lastLocCity);
                    curCityNameTv.setText(lastLocCity);
                }

                if (v.getId() == R.id.dialog_confirm_btn) {
                    mSwitchLoctionDialog.dismiss();
                    //进入到最新定位城市
                    setMyLocation(mCurrentLat, mCurrentLon);
                    //保存
                    saveCurLocationCache(curCity, mCurrentLat, mCurrentLon);
                    searchServiceProviderData(curCity);
                    curCityNameTv.setText(curCity);
                }
            }
        });
    }

    //保存城市和经纬度
    private void saveCurLocationCache(String city, double lat, double lon) {
        String latitude = String.valueOf(lat);
        String longitude = String.valueOf(lon);

        ServiceProviderInfo serviceProviderInfo = new ServiceProviderInfo();
        serviceProviderInfo.setCity(city);
        serviceProviderInfo.setLatitude(latitude);
        serviceProviderInfo.setLongitude(longitude);
        String dataJson = JAGson.getInstance().toJson(serviceProviderInfo);

        if (!TextUtils.isEmpty(CUR_LOCTION_CACHE_KEY)) {

            final String path = FileUtil.getCacheMapDir() + CUR_LOCTION_CACHE_KEY;
            LocalCacheManager cacheManager = new LocalCacheManager.Builder()
                    .setCache(new StringCache()).build();
            //移除缓存
            cacheManager.removeTask(path);
            cacheManager.put(new StringCache.StringSource(new File(path), dataJson, true), path, 10);

        }
    }

    /**
     * Requests providers for one city with an empty second argument, showing the loading dialog
     * only if it is not already up. The callback always dismisses the dialog. A positive code with
     * a body stores and processes the list, and a positive code with a null body does nothing
     * more. A non-positive code posts the connection-error toast through the handler.
     */
    private void searchServiceProviderData(String findCity) {
        if (mLoadingDialog != null && !mLoadingDialog.isShowing()) {
            mLoadingDialog.show();
        }
        OpenAPIManager.getInstance().getNetworkMapController().searchServiceProvider(UserCache.getInstance().getAccessToken(), "", findCity,
                ServiceProviderListInfo.class, new JAResultListener<Integer, ServiceProviderListInfo>() {
                    @Override
                    public void onResultBack(Integer requestCode, ServiceProviderListInfo serviceProviderListInfo, IOException exception) {
                        mLoadingDialog.dismiss();
                        if (requestCode > 0) {
                                if (serviceProviderListInfo != null) {
                                    mServiceProviderList = serviceProviderListInfo.getData();
                                    //处理mServiceProviderList
                                    handleServiceProviderList(mServiceProviderList);
                                }
                            }
                         else {
                            //通知连接异常
                            Message message = new Message();
                            message.what = CONNECTION_EXCEPTION;
                            handler.sendMessage(message);
                        }
                    }
                });
    }


    /**
     * 处理服务商列表发送给适配器
     */
    private void handleServiceProviderList(List<ServiceProviderInfo> mProviderInfo) {
        handelServiceProviderStatusUI(mProviderInfo);
        if (mProviderInfo != null && mProviderInfo.size() > 0) {
            mBaiduMap.clear();
            for (ServiceProviderInfo info : mProviderInfo) {
                if (info == null) {
                    continue;
                }
                // Distances are measured from the latest fix, which is (0, 0) before any fix has
                // arrived.
                LatLng latLng = new LatLng(mCurrentLat, mCurrentLon);
                String latitude = info.getLatitude();
                String longitude = info.getLongitude();


                Double aDouble = Double.parseDouble(latitude.toString());
                Double bDouble = Double.parseDouble(longitude.toString());

                LatLng dd09LatLng = new LatLng(aDouble, bDouble);
                // Server coordinates pass through MapUtil.GCJ02ToBD09 before use, because the map
                // and the location fix use bd09ll.
                LatLng latLng1 = MapUtil.GCJ02ToBD09(dd09LatLng);
                double latitude1 = latLng1.latitude;
                double longitude1 = latLng1.longitude;

                double distance = DistanceUtil.getDistance(latLng, latLng1);
                //米换算为公里，保留两位小数
                distance = Math.round(distance / 10)/100.0f;

                String latitude1Db = String.valueOf(latitude1);
                String longitude1Db = String.valueOf(longitude1);
                // The converted coordinates and distance are written back into the list items, so
                // the info window and detail pages receive map coordinates.
                info.setLatitude(latitude1Db);
                info.setLongitude(longitude1Db);
                info.setDistance((float) distance);
                createMarker(latitude1, longitude1, info.getRole_type(), info);
            }
            // Sorts in place by ascending distance, so index 0 is the nearest provider for
            // showNearestServiceProvider and the top row of the list.
            Collections.sort(mProviderInfo, new Comparator<ServiceProviderInfo>() {
                @Override
                public int compare(ServiceProviderInfo o1, ServiceProviderInfo o2) {
                    return Float.compare(o1.getDistance(), o2.getDistance());
                }
            });
            //更新地图数据
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mServicePointAdapter.setServiceProviderData(mProviderInfo);
                    mServicePointAdapter.notifyDataSetChanged();
                    showNearestServiceProvider(mProviderInfo);
                }
            });
        }
    }




    /**
     * 根据不同的状态，显示不同
     */
    private void handelServiceProviderStatusUI(final  List<ServiceProviderInfo> mProviderInfo) {
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {

                if(mProviderInfo == null || mProviderInfo.size() ==0){
                    nodataLl.setVisibility(View.VISIBLE);
                    serviceProviderListLl.setVisibility(View.GONE);
                    hasServiceProviderData = false;
                 }else{
                    hasServiceProviderData = true;
                    nodataLl.setVisibility(View.GONE);
                    serviceProviderListLl.setVisibility(View.VISIBLE);
                }

                titleRightIv.setImageResource(R.mipmap.edit_icon);
                registeredIv.setImageResource(R.mipmap.icon_platform_investment);
                if (isRegister == 0) {
                    titleRightFl.setVisibility(View.GONE);
                    goRegistLl.setVisibility(View.VISIBLE);

                    // The span from index 11 to the end covers the last four characters, which are
                    // the register link. It gets its own color and a click handler.
                    String text = new String("平台招商，火热进行中-前往注册");
                    SpannableStringBuilder ssb = new SpannableStringBuilder(text);
                    ssb.setSpan(new ForegroundColorSpan(Color.parseColor("#3072F6")), 11, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    ClickableSpan clickableSpan = new ClickableSpan() {
                        @Override
                        public void onClick(@NonNull View widget) {
                            Bundle bundle = new Bundle();
                            bundle.putString(CITY, curCity);
                            Router.build("com.bravora.modulemain.activity.networkmap.SelectServiceRegTypeActivity").with(bundle).go(getActivity());
                        }
                    };
                    ssb.setSpan(clickableSpan, 11, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    // Without LinkMovementMethod the TextView would not deliver taps to the
                    // ClickableSpan.
                    registeredLeftTv.setMovementMethod(LinkMovementMethod.getInstance());
                    registeredLeftTv.setText(ssb);
                } else {
                    // Approved providers get the edit button in the title bar and no register bar;
                    // pending or rejected ones get the review-progress bar with the audit icon.
                    if (1 == status) {//审核通过
                        goRegistLl.setVisibility(View.GONE);
                        titleRightFl.setVisibility(View.VISIBLE);
                    } else {//审核不通过或者待审核
                        registeredLeftTv.setText(SrcStringManager.SRC_service_map_review_progress);
                        titleRightFl.setVisibility(View.GONE);
                        goRegistLl.setVisibility(View.VISIBLE);
                        registeredIv.setImageResource(R.mipmap.icon_audit_record);
                    }
                }
            }
        });
    }

    //创建点坐标
    private void createMarker(double latitude, double longitude, int roleType, ServiceProviderInfo serviceProviderInfo) {
        LatLng point = new LatLng(latitude, longitude);
        BitmapDescriptor icon = null;
        // Role 1 and role 2 each get their own icon; any other role leaves icon as null.
        if (1 == roleType) {//服务商
            icon = serviceBitmap;
        }
        if (2 == roleType) {//维修商
            icon = repairmanBitmap;
        }
        Bundle bundle = new Bundle();
        bundle.putSerializable(MARKER_INFO,serviceProviderInfo);
        MarkerOptions option = new MarkerOptions()
                .position(point)
                .icon(icon)
                .zIndex(18)
                .extraInfo(bundle)
                .draggable(true);

        mMarker = (Marker) mBaiduMap.addOverlay(option);
    }


    /**
     * Builds a bitmap from a freshly inflated tips layout and shows it as the map's info window
     * above latLng. Tapping the window opens the provider detail page.
     */
    private void displayInfoWindow(LatLng latLng, boolean isCenter, ServiceProviderInfo serviceProviderInfo) {
        // 设置信息窗点击
        View viewWindow = LayoutInflater.from(getActivity()).inflate(R.layout.main_item_marker_tips, null);

        tipsNmaeTv = viewWindow.findViewById(R.id.tips_name_tv);
        tipsDistanceTv = viewWindow.findViewById(R.id.tips_distance_tv);
        tipsGoDetailIv = viewWindow.findViewById(R.id.tips_go_detail_iv);
        tipsNmaeTv.setText(serviceProviderInfo.getName());
        // The distance text is filled only with location permission, since distances are measured
        // from the user's fix.
        if (PermissionUtil.isHasLocationPermission(getActivity())) {
            tipsDistanceTv.setText("约" + serviceProviderInfo.getDistance()+"km");
        }

        BitmapDescriptor bd = BitmapDescriptorFactory.fromView(viewWindow);
        InfoWindow infoWindow;

        // 创建InfoWindow的点击事件监听者
        InfoWindow.OnInfoWindowClickListener listener = new InfoWindow.OnInfoWindowClickListener() {
            public void onInfoWindowClick() {
                Bundle bundle = new Bundle();
                bundle.putSerializable(SERVICE_PROVIDER_INFO, serviceProviderInfo);
                Router.build("com.bravora.modulemain.activity.networkmap.ServiceProviderDetailActivity").with(bundle).go(getActivity());
            }
        };
        // 创建InfoWindow
        int middle = (int) com.bravora.commonutils.utils.DisplayUtil.dip2px(getActivity(), 46);
        int bottom = (int) com.bravora.commonutils.utils.DisplayUtil.dip2px(getActivity(), 32);

        // Lifts the window above its anchor by 32dp for role 2 and 46dp otherwise. At a density of
        // 3 that is -96px or -138px.
        middle = 2 ==  serviceProviderInfo.getRole_type()?bottom:middle;
        infoWindow = new InfoWindow(bd, latLng, -middle, listener);
        mBaiduMap.showInfoWindow(infoWindow);
        // Marker clicks pass true to center on the marker; the automatic nearest-provider popup
        // keeps the current view.
        if (isCenter) {
            MapStatusUpdate update = MapStatusUpdateFactory.newLatLng(latLng);
            mBaiduMap.setMapStatus(update);
        }

    }

    /**
     * After sorting, element 0 is the nearest provider. Its window opens once per visible period,
     * because isFirstShowMark is cleared here and re-armed in onFragmentVisibleChange.
     */
    private void showNearestServiceProvider(List<ServiceProviderInfo> mProviderInfo) {
        if (mProviderInfo == null) {
            return;
        }
        ServiceProviderInfo info = mProviderInfo.get(0);
        if(info == null){
            return;
        }

        if (!isFirstShowMark) {
            return;
        }
        isFirstShowMark = false;
        String latitude = info.getLatitude();
        String longitude = info.getLongitude();
        Double aDouble = Double.parseDouble(latitude.toString());
        Double bDouble = Double.parseDouble(longitude.toString());
        displayInfoWindow(new LatLng(aDouble, bDouble), false, info);
    }


    /**
     * 定位SDK监听函数
     */
    private class MyLocationListenner implements BDLocationListener {

        @Override
        public void onReceiveLocation(BDLocation location) {
            if (location == null || mBmapView == null || location.getCity() == null) {
                return;
            }

            //保存定位城市
            curCity = location.getCity();
            mCurrentLat = location.getLatitude();
            mCurrentLon = location.getLongitude();

            handleMyLocation(location);

        }

        public void onReceivePoi(BDLocation poiLocation) {

        }
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        Bundle bundle = marker.getExtraInfo();
        ServiceProviderInfo serviceProviderInfo = (ServiceProviderInfo) bundle.getSerializable(MARKER_INFO);

        displayInfoWindow(marker.getPosition(), true, serviceProviderInfo);
        return true;
    }

    @Override
    public void onItemClick(ServiceProviderInfo info, int position) {
        Bundle bundle = new Bundle();
        bundle.putSerializable(SERVICE_PROVIDER_INFO, info);
        Router.build("com.bravora.modulemain.activity.networkmap.ServiceProviderDetailActivity").with(bundle).go(getActivity());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUESTCODE) {
            if (resultCode == Activity.RESULT_OK) {
                //成功返回城市名字
                selCity = data.getStringExtra("_cur_city") + "市";

                //选择服务商切换城市后收缩抽屉
                handleAfterSelectCity(selCity);

                if (BottomSheetBehavior.STATE_EXPANDED == behaviorState) {
                    behavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
                }

            }
        }
    }

    /**
     * If the located city contains the chosen name, the map recenters on the current fix and
     * reloads that city's providers. Otherwise the city center is geocoded on a worker thread, and
     * the listener finishes the switch. For example, a located name of "X市" with a chosen "X市"
     * takes the first branch.
     */
    private void handleAfterSelectCity(String selCity) {
        if (curCity != null && curCity.contains(selCity)) {
            mBaiduMap.clear();
            curCityNameTv.setText(selCity);
            MapStatus.Builder builder = new MapStatus.Builder();
            builder.target(curLatLng).zoom(14.0f);
            mBaiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(builder.build()));
            searchServiceProviderData(selCity);
        }else{
            //城市与定位城市不一样需要地址解析。
            new Thread(new Runnable() {
                @Override
                public void run() {
                    // The geocoder and its listener are set up once and reused for later city
                    // switches.
                    if (geoCoder == null) {
                        geoCoder = GeoCoder.newInstance();
                        geoCoder.setOnGetGeoCodeResultListener(listener);
                    }
                    geoCoder.geocode(new GeoCodeOption()
                            .city(selCity).address("市中心"));

                }
            }).start();
        }
    }

}
