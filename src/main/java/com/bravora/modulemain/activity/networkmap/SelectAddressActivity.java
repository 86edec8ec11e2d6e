/*
 * Lets the user fix a point on a Baidu map and hands it back to the caller as the activity's
 * result. onCreate wires the map, a geocoder for typed addresses and a one-shot location request;
 * the location fix centres the map and stores the city that scopes later searches. A search goes
 * through the geocoder asynchronously, its answer fills mResults, which ResultAdapter shows, and
 * tapping a row calls pick. mPicked is the shared state that decides what Confirm returns: pick
 * sets it, and a map touch or the locate button clears it, so a map moved by hand falls back to
 * its centre point.
 */
package com.bravora.modulemain.activity.networkmap;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeOption;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.chenenyu.router.annotation.Route;
import com.bravora.commonutils.weight.JARecyclerView;
import com.bravora.modulemain.R;
import com.bravora.modulemain.R2;
import com.bravora.modulemain.base.CommonV2Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * Picks the address of a service provider on the map. The point under the centre pin is the
 * pick; the map starts on the phone's position, and typing an address and searching moves it to
 * the places found, listed under the search box. Confirm returns RESULT_OK with the picked place
 * (a PoiInfo, position in BD09) under "select_address_info" and the city code under
 * "select_city_code".
 */
@Route("com.bravora.modulemain.activity.networkmap.SelectAddressActivity")
public class SelectAddressActivity extends CommonV2Activity {

    /**
     * Extra keys the caller reads from the result Intent; the city code extra stays null if no
     * location fix ever arrived.
     */
    public static final String RESULT_ADDRESS_INFO = "select_address_info";
    public static final String RESULT_CITY_CODE = "select_city_code";

    @BindView(R2.id.recyclerview)
    JARecyclerView mJARecyclerView;
    @BindView(R2.id.cancle_tv)
    TextView cancleTv;
    @BindView(R2.id.search_address_tv)
    TextView searchAddressTv;
    @BindView(R2.id.confirm_tv)
    TextView confirmTv;
    @BindView(R2.id.bmapView)
    MapView mBmapView;
    @BindView(R2.id.search_address_et)
    EditText mSearchAddressEt;
    @BindView(R2.id.search_no_data_tv)
    TextView searchNoDataTv;
    @BindView(R2.id.search_no_data_layout)
    LinearLayout searchNoDataLayout;
    @BindView(R2.id.search_nonmal_layout)
    LinearLayout searchNonmalLayout;
    @BindView(R2.id.search_edit_layout)
    LinearLayout searchEditLayout;
    @BindView(R2.id.center_image)
    ImageView centerImage;
    @BindView(R2.id.location_iv)
    ImageView locationIv;
    @BindView(R2.id.clear_input_iv)
    ImageView clearInputIv;
    @BindView(R2.id.check_tip_iv)
    ImageView mCheckTipIv;

    private BaiduMap mBaiduMap;
    private LocationClient mLocationClient;
    private GeoCoder mGeoCoder;
    /**
     * Phone position from the last location fix, in bd09ll; it is null until the first fix, and
     * onClickLocation uses that to choose between re-centring and restarting the client.
     */
    private LatLng mMyLatLng;
    /**
     * City from the location fix; it scopes geocoding in search, and an empty string is sent while
     * it is null.
     */
    private String mCity;
    private String mCityCode;
    /**
     * Backing list for ResultAdapter, cleared and refilled in place, so each change must be
     * followed by notifyDataSetChanged and showResults.
     */
    private final List<PoiInfo> mResults = new ArrayList<>();
    /**
     * Place chosen from the result list, or null when the map centre is the pick; only pick sets
     * it.
     */
    private PoiInfo mPicked;
    private ResultAdapter mAdapter;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main_activity_select_address_layout);
        ButterKnife.bind(this);

        mBmapView.showZoomControls(false);
        mBaiduMap = mBmapView.getMap();
        mBaiduMap.setMyLocationEnabled(true);
        // Any touch means the map is being moved by hand, so a list pick no longer matches the
        // centre and is dropped.
        mBaiduMap.setOnMapTouchListener(new BaiduMap.OnMapTouchListener() {
            @Override
            public void onTouch(MotionEvent event) {
                mPicked = null;
            }
        });

        mAdapter = new ResultAdapter();
        mJARecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mJARecyclerView.setAdapter(mAdapter);
        // Nothing has been searched yet, so the list and the no-data layout both start hidden.
        showResults(false);

        mGeoCoder = GeoCoder.newInstance();
        mGeoCoder.setOnGetGeoCodeResultListener(new OnGetGeoCoderResultListener() {
            @Override
            public void onGetGeoCodeResult(GeoCodeResult result) {
                handleSearchResult(result);
            }

            // Only forward geocoding is requested here, so reverse results are ignored.
            @Override
            public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
            }
        });

        mSearchAddressEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The clear button shows only while the box has text.
                clearInputIv.setVisibility(s.length() > 0 ? View.VISIBLE : View.GONE);
            }
        });
        mSearchAddressEt.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, android.view.KeyEvent event) {
                // The search and done keys of the soft keyboard both start a search; returning
                // true marks the action as handled.
                if (actionId == EditorInfo.IME_ACTION_SEARCH || actionId == EditorInfo.IME_ACTION_DONE) {
                    search(v.getText().toString());
                    return true;
                }
                return false;
            }
        });

        mLocationClient = new LocationClient(this);
        LocationClientOption option = new LocationClientOption();
        option.setOpenGps(true);
        // bd09ll puts fixes in the map's coordinate system, so their LatLng goes to the map
        // without conversion.
        option.setCoorType("bd09ll");
        // Address data is requested so that getCity and getCityCode have values.
        option.setIsNeedAddress(true);
        mLocationClient.setLocOption(option);
        mLocationClient.registerLocationListener(new BDLocationListener() {
            @Override
            public void onReceiveLocation(BDLocation location) {
                // A fix that lands while the activity is finishing is ignored; the client then
                // keeps running until onDestroy stops it.
                if (location == null || isFinishing()) {
                    return;
                }
                // Stopping on the first fix makes this a one-shot request; onClickLocation starts
                // it again if no fix was ever stored.
                mLocationClient.stop();
                mMyLatLng = new LatLng(location.getLatitude(), location.getLongitude());
                mCity = location.getCity();
                mCityCode = location.getCityCode();
                mBaiduMap.setMyLocationData(new MyLocationData.Builder()
                        .latitude(location.getLatitude()).longitude(location.getLongitude())
                        .accuracy(location.getRadius()).build());
                moveTo(mMyLatLng);
            }

            @Override
            public void onReceivePoi(BDLocation poiLocation) {
            }
        });
        mLocationClient.start();
    }

    /**
     * Animates to the point at zoom 17 instead of jumping; both the location fix and list picks
     * use it.
     */
    private void moveTo(LatLng latLng) {
        mBaiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(
                new MapStatus.Builder().target(latLng).zoom(17).build()));
    }

    private void search(String text) {
        // The keyboard is hidden even when the text is blank and no search is sent.
        hideSoftInput();
        if (TextUtils.isEmpty(text.trim())) {
            return;
        }
        // The answer comes back later in handleSearchResult through the listener set in onCreate.
        // Example: a typed "  Main St " is sent as "Main St".
        mGeoCoder.geocode(new GeoCodeOption().city(mCity == null ? "" : mCity).address(text.trim()));
    }

    /**
     * Turns a geocode answer into at most one list entry, with the geocoded address and position.
     * A null result, an error code or a missing location leaves the list empty, so
     * showResults(true) reveals the no-data layout instead of the list.
     */
    private void handleSearchResult(GeoCodeResult result) {
        mResults.clear();
        if (result != null && result.error == SearchResult.ERRORNO.NO_ERROR && result.getLocation() != null) {
            PoiInfo info = new PoiInfo();
            // The name is read from the box when the answer arrives, so text edited after the
            // search was sent is what lands here.
            info.name = mSearchAddressEt.getText().toString().trim();
            info.address = result.getAddress();
            info.location = result.getLocation();
            mResults.add(info);
        }
        mAdapter.notifyDataSetChanged();
        showResults(true);
    }

    /**
     * The searched flag separates not searched yet, with both views hidden, from searched with no
     * hits, where only the no-data layout shows; with hits, only the list shows.
     */
    private void showResults(boolean searched) {
        boolean empty = mResults.isEmpty();
        mJARecyclerView.setVisibility(searched && !empty ? View.VISIBLE : View.GONE);
        searchNoDataLayout.setVisibility(searched && empty ? View.VISIBLE : View.GONE);
    }

    /**
     * Makes a list entry the pick. The label shows its address, or its name when the address is
     * empty, the tick appears and the map moves there. The list view is hidden, but mResults is
     * left as it is.
     */
    private void pick(PoiInfo info) {
        mPicked = info;
        searchAddressTv.setText(TextUtils.isEmpty(info.address) ? info.name : info.address);
        mCheckTipIv.setVisibility(View.VISIBLE);
        moveTo(info.location);
        mJARecyclerView.setVisibility(View.GONE);
    }

    private void hideSoftInput() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(mSearchAddressEt.getWindowToken(), 0);
        }
    }

    @OnClick(R2.id.cancle_tv)
    void onClickCancle() {
        setResult(Activity.RESULT_CANCELED);
        finish();
    }

    /**
     * Returns the picked place; without one, the point under the centre pin, named by the text
     * typed in the search box.
     */
    @OnClick(R2.id.confirm_tv)
    void onClickConfirm() {
        PoiInfo info = mPicked;
        LatLng centre = mBaiduMap.getMapStatus().target;
        // Without a pick, the name and the address are both the typed text, which may be empty,
        // and the position is the current map centre.
        if (info == null) {
            info = new PoiInfo();
            info.name = mSearchAddressEt.getText().toString().trim();
            info.address = info.name;
            info.location = centre;
        }
        Intent data = new Intent();
        data.putExtra(RESULT_ADDRESS_INFO, info);
        data.putExtra(RESULT_CITY_CODE, mCityCode);
        setResult(Activity.RESULT_OK, data);
        finish();
    }

    @OnClick(R2.id.search_nonmal_layout)
    void onClickSearchNonmalLayout() {
        // Swaps the static search bar for the editable one and opens the keyboard on the box.
        searchNonmalLayout.setVisibility(View.GONE);
        searchEditLayout.setVisibility(View.VISIBLE);
        mSearchAddressEt.requestFocus();
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(mSearchAddressEt, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    @OnClick(R2.id.location_iv)
    void onClickLocation() {
        // The map is about to centre on the phone, so a list pick no longer applies.
        mPicked = null;
        if (mMyLatLng != null) {
            moveTo(mMyLatLng);
        } else {
            // No fix is stored yet; a fresh request will centre the map when its fix lands.
            mLocationClient.start();
        }
    }

    @OnClick(R2.id.clear_input_iv)
    void onClickDeleteContent(View view) {
        // Clearing also empties the results and returns both result views to the hidden,
        // not-searched state; afterTextChanged then hides this button.
        mSearchAddressEt.setText("");
        mResults.clear();
        mAdapter.notifyDataSetChanged();
        showResults(false);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The MapView is told of each lifecycle change so it can pause and resume its rendering.
        mBmapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mBmapView.onPause();
    }

    @Override
    protected void onDestroy() {
        // Location and geocoder are released before the map view, since their callbacks write into
        // the map and the result list.
        mLocationClient.stop();
        mGeoCoder.destroy();
        mBaiduMap.setMyLocationEnabled(false);
        mBmapView.onDestroy();
        super.onDestroy();
    }

    /**
     * Shows mResults as plain text rows built in code; it holds no data of its own.
     */
    private class ResultAdapter extends RecyclerView.Adapter<ResultAdapter.Holder> {

        @Override
        public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
            TextView tv = new TextView(SelectAddressActivity.this);
            // 12dp is converted to pixels for the screen density; at density 3.0 that is 36 px.
            int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12,
                    getResources().getDisplayMetrics());
            tv.setPadding(padding, padding, padding, padding);
            tv.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            return new Holder(tv);
        }

        @Override
        public void onBindViewHolder(final Holder holder, int position) {
            final PoiInfo info = mResults.get(position);
            // A row shows the name alone when the address is empty, otherwise the name and the
            // address on two lines.
            holder.textView.setText(TextUtils.isEmpty(info.address) ? info.name : info.name + "\n" + info.address);
            // The listener is set again on each bind, so a recycled row picks the entry now bound
            // to it.
            holder.textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    pick(info);
                }
            });
        }

        @Override
        public int getItemCount() {
            return mResults.size();
        }

        class Holder extends RecyclerView.ViewHolder {

            /**
             * The row view itself, kept typed so binding needs no lookup.
             */
            final TextView textView;

            Holder(TextView itemView) {
                super(itemView);
                textView = itemView;
            }
        }
    }
}
