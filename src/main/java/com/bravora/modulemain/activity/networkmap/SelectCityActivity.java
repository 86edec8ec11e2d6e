/*
 * Builds its whole layout in code, parses the city resource into name and code pairs, and keeps a
 * filtered copy that always matches the list rows by position. Typing refilters that copy. A
 * location client started in onCreate fills the located row once a fix with a city arrives. Both
 * the list rows and the located row finish the screen through pick, and onDestroy stops the
 * client.
 */
package com.bravora.modulemain.activity.networkmap;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.bravora.modulemain.R;
import com.bravora.modulemain.base.BaseActivity;
import com.chenenyu.router.annotation.Route;

import java.util.ArrayList;
import java.util.List;

/**
 * The city picker of the service map (NetWorkMapActivity and MapFragment start it with a request
 * code). It lists the cities the map offers, filtered by the name typed, with the located city on
 * top. Picking one ends the screen with RESULT_OK, the city name (without the "市" suffix) under
 * "_cur_city" and its code under "_cur_city_code"; "from_select_city" is false only for the
 * located city, so the map locates the phone again instead of keeping the picked city.
 */
@Route("com.bravora.modulemain.activity.networkmap.SelectCityActivity")
public class SelectCityActivity extends BaseActivity {

    public static final String RESULT_CITY = "_cur_city";
    public static final String RESULT_CITY_CODE = "_cur_city_code";
    public static final String RESULT_FROM_SELECT_CITY = "from_select_city";

    /**
     * Each resource entry split into {name, code}; entries without exactly one bar are dropped, so
     * index 1 always exists.
     */
    private final List<String[]> mCities = new ArrayList<>();
    /**
     * The cities behind the adapter's rows, in the same order, so a clicked position indexes it
     * directly; filter rebuilds both together.
     */
    private final List<String[]> mShown = new ArrayList<>();
    private ArrayAdapter<String> mAdapter;
    private TextView mLocatedTv;
    /**
     * Stays null until a usable fix arrives, and the located row ignores taps until then.
     */
    private String mLocatedCity;
    private String mLocatedCityCode;
    private LocationClient mLocationClient;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, getResources().getDisplayMetrics());
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        TextView title = new TextView(this);
        title.setText(R.string.main_select_city_title);
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        title.setPadding(padding, padding, padding, padding);
        root.addView(title);
        EditText search = new EditText(this);
        search.setId(R.id.main_select_city_search_et);
        search.setHint(R.string.main_select_city_search_hint);
        search.setSingleLine(true);
        root.addView(search);
        mLocatedTv = new TextView(this);
        mLocatedTv.setId(R.id.main_select_city_located_tv);
        mLocatedTv.setPadding(padding, padding, padding, padding);
        mLocatedTv.setText(getString(R.string.main_select_city_located) + ": " + getString(R.string.main_select_city_locating));
        root.addView(mLocatedTv);
        ListView listView = new ListView(this);
        listView.setId(R.id.main_select_city_list);
        // Zero height with weight 1 lets the list fill whatever space is left under the title,
        // search box and located row.
        root.addView(listView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        setContentView(root);

        for (String item : getResources().getStringArray(R.array.main_select_city_list)) {
            // split takes a regex, so the bar is escaped: "A|1" gives {"A", "1"}, while "A" or
            // "A|1|2" fails the length check.
            String[] nameAndCode = item.split("\\|");
            if (nameAndCode.length == 2) {
                mCities.add(nameAndCode);
            }
        }
        mAdapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, new ArrayList<String>());
        listView.setAdapter(mAdapter);
        // contains("") is true for every name, so the list starts with all cities.
        filter("");
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Valid only because filter fills mShown and the adapter in the same order.
                String[] city = mShown.get(position);
                pick(city[0], city[1], true);
            }
        });
        search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Trimmed so stray spaces around the typed text don't hide matching cities.
                filter(s.toString().trim());
            }
        });
        mLocatedTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mLocatedCity != null) {
                    pick(mLocatedCity, mLocatedCityCode, false);
                }
            }
        });

        mLocationClient = new LocationClient(this);
        LocationClientOption option = new LocationClientOption();
        option.setIsNeedAddress(true);
        mLocationClient.setLocOption(option);
        mLocationClient.registerLocationListener(new BDLocationListener() {
            @Override
            public void onReceiveLocation(BDLocation location) {
                // A fix without a city leaves the client running, so a later fix can still fill
                // the row; a finishing screen is not updated.
                if (location == null || location.getCity() == null || isFinishing()) {
                    return;
                }
                // Stopped after the first usable fix, so the located city is set once and not
                // replaced by later fixes.
                mLocationClient.stop();
                // Keeps the text before the first "市": "X市" gives "X", and a name without it is
                // kept whole.
                mLocatedCity = location.getCity().split("市")[0];
                mLocatedCityCode = location.getCityCode();
                mLocatedTv.setText(getString(R.string.main_select_city_located) + ": " + mLocatedCity);
            }

            @Override
            public void onReceivePoi(BDLocation poiLocation) {
            }
        });
        // Started after the listener is registered, so no fix arrives unheard.
        mLocationClient.start();
    }

    /** Shows the cities whose name contains the text (all of them for an empty text). */
    private void filter(String text) {
        // Cleared first so each call replaces the shown rows instead of appending to them.
        mShown.clear();
        List<String> names = new ArrayList<>();
        for (String[] city : mCities) {
            if (city[0].contains(text)) {
                mShown.add(city);
                names.add(city[0]);
            }
        }
        mAdapter.clear();
        mAdapter.addAll(names);
        // Redraws the list for the new rows.
        mAdapter.notifyDataSetChanged();
    }

    private void pick(String city, String cityCode, boolean fromSelectCity) {
        Intent data = new Intent();
        data.putExtra(RESULT_CITY, city);
        data.putExtra(RESULT_CITY_CODE, cityCode);
        data.putExtra(RESULT_FROM_SELECT_CITY, fromSelectCity);
        // The result carries the extras named by the constants above; finish hands it back to the
        // caller that used the request code.
        setResult(Activity.RESULT_OK, data);
        finish();
    }

    @Override
    protected void onDestroy() {
        // Stops the client even when no fix ever came, so it doesn't keep locating after the
        // screen is gone.
        mLocationClient.stop();
        super.onDestroy();
    }
}
