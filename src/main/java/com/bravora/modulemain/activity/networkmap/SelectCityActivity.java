package com.bravora.modulemain.activity.networkmap;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.chenenyu.router.annotation.Route;
import com.bravora.modulemain.base.CommonV2Activity;

/**
 * Picks the city the network map searches in, for NetWorkMapActivity and MapFragment (started for
 * a result with their REQUESTCODE). The phone's located city is offered first; another city is
 * typed by name. RESULT_OK carries the city name (without the "市" suffix, which MapFragment adds)
 * under "_cur_city", its code under "_cur_city_code" (known only for the located city; without one
 * the search is not limited to a city) and "from_select_city" = true.
 */
@Route("com.bravora.modulemain.activity.networkmap.SelectCityActivity")
public class SelectCityActivity extends CommonV2Activity {

    public static final String RESULT_CITY = "_cur_city";
    public static final String RESULT_CITY_CODE = "_cur_city_code";
    public static final String RESULT_FROM_SELECT_CITY = "from_select_city";

    private LocationClient mLocationClient;
    private TextView mLocatedCityTv;
    private EditText mCityEt;
    private String mLocatedCity;
    private String mLocatedCityCode;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12,
                getResources().getDisplayMetrics());
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(padding, padding, padding, padding);

        mLocatedCityTv = new TextView(this);
        mLocatedCityTv.setPadding(0, padding, 0, padding);
        mLocatedCityTv.setEnabled(false);
        mLocatedCityTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                returnCity(mLocatedCity, mLocatedCityCode);
            }
        });
        root.addView(mLocatedCityTv);

        mCityEt = new EditText(this);
        mCityEt.setSingleLine(true);
        root.addView(mCityEt, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        Button confirm = new Button(this);
        confirm.setText(android.R.string.ok);
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String city = mCityEt.getText().toString().trim();
                if (city.endsWith("市")) {
                    city = city.substring(0, city.length() - 1);
                }
                if (!TextUtils.isEmpty(city)) {
                    returnCity(city, city.equals(mLocatedCity) ? mLocatedCityCode : null);
                }
            }
        });
        root.addView(confirm);
        setContentView(root);

        mLocationClient = new LocationClient(this);
        LocationClientOption option = new LocationClientOption();
        option.setIsNeedAddress(true);
        mLocationClient.setLocOption(option);
        mLocationClient.registerLocationListener(new BDLocationListener() {
            @Override
            public void onReceiveLocation(BDLocation location) {
                if (location == null || isFinishing() || TextUtils.isEmpty(location.getCity())) {
                    return;
                }
                mLocationClient.stop();
                String city = location.getCity();
                mLocatedCity = city.endsWith("市") ? city.substring(0, city.length() - 1) : city;
                mLocatedCityCode = location.getCityCode();
                mLocatedCityTv.setText(mLocatedCity);
                mLocatedCityTv.setEnabled(true);
            }

            @Override
            public void onReceivePoi(BDLocation poiLocation) {
            }
        });
        mLocationClient.start();
    }

    private void returnCity(String city, String cityCode) {
        Intent data = new Intent();
        data.putExtra(RESULT_CITY, city);
        data.putExtra(RESULT_CITY_CODE, cityCode);
        data.putExtra(RESULT_FROM_SELECT_CITY, true);
        setResult(Activity.RESULT_OK, data);
        finish();
    }

    @Override
    protected void onDestroy() {
        mLocationClient.stop();
        super.onDestroy();
    }
}
