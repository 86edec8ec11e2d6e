/*
 * Lists the cloud storage services of the signed-in user in an expandable list, with one group per
 * bound device and one child per channel. getServiceList clears the shown data and then requests
 * the service list with the cached access token, and the callback is posted to the main thread
 * before any UI work. handleList keeps services that have a device id and builds three parallel
 * lists for the adapter: device ids, device names and sorted channels. Tapping a channel opens
 * CloudServiceListActivity with that device, that channel and every kept service. Pull-to-refresh
 * cancels any pending request and fetches again, and both back paths open the cloud store route
 * before finishing.
 */
package com.bradelor.moduleperson.activity.cloud;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.text.TextUtilsCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chenenyu.router.Router;
import com.chenenyu.router.annotation.Route;
import com.bradelor.moduleperson.adapter.CloudDeviceAdapter;
import com.bradelor.moduleperson.base.BaseActivity;
import com.talrebex.zosicloud.R;
import com.dalvafen.http.api.OpenAPIManager;
import com.dalvafen.http.http.JAHttpManager;
import com.dalvafen.http.http.response.JAResultListener;
import com.dalvafen.http.pojo.cloud.CloudServiceInfo;
import com.dalvafen.http.pojo.cloud.CloudServiceInfoList;
import com.bravora.commonutils.cache.UserCache;
import com.bravora.modulesrc.SrcStringManager;

import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

/**
 * The route string is this class's full name, so the router reaches the activity by that key.
 */
@Route({"com.bradelor.moduleperson.activity.cloud.CloudDeviceListActivity"})
public class CloudDeviceListActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, ExpandableListView.OnChildClickListener {
    private final String TAG = "CloudDeviceListActivity";

    @BindView(R.layout.device_item_ssid_list)
    ExpandableListView mCloudList;
    @BindView(com.bravora.modulemain.R.layout.main_include_base_display_bottom_mode_layout)
    TextView mEmptyTv;
    @BindView(2131493937)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(com.bravora.modulemain.R.layout.device_item_smart_link_device_layout)
    LinearLayout mListLl;
    @BindView(2131493774)
    LinearLayout mPromLl;
    // deviceArray, nameArray and channelArray are index-aligned: entry i of each describes the
    // same device. tmpList holds only services whose bind status carries a non-empty device id.
    private CloudDeviceAdapter adapter;
    private List<CloudServiceInfo> tmpList;
    private List<String> deviceArray,nameArray;
    private List<List<Integer>> channelArray;

    private boolean isFirst = true;
    // Zero means no request is pending; otherwise it holds the tag returned by getCloudList, which
    // removeCall uses to cancel the request.
    private long mHttpTag = 0;

    // Created with the activity on the main thread, so runnables posted to it run there and may
    // touch views.
    private Handler mHandler = new Handler();
    public static final String INTENT_TAG = "INTENT_TAG";
    public static final int TAG_DEVICE_LIST = 0;
    public static final int TAG_CLOUD_STORE = TAG_DEVICE_LIST + 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.bradelor.moduleperson.R.layout.person_activity_cloud_device_list);
        // Binding must follow setContentView and come before initView and initData, which use the
        // bound views.
        ButterKnife.bind(this);

        bindBack();
        setThemeTitle(getSourceString(SrcStringManager.SRC_cloud_Cloud_storage_device));

        initView();
        initData();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Cancels a request that is still pending so its result is not handled for a destroyed
        // screen.
        if(mHttpTag != 0){
            JAHttpManager.getInstance().removeCall(mHttpTag);
            mHttpTag = 0;
        }
        if(swipeRefreshLayout.isRefreshing()){
            swipeRefreshLayout.setRefreshing(false);
        }
    }

    private void initView() {
        swipeRefreshLayout.setOnRefreshListener(this);

        mEmptyTv.setText(getSourceString(SrcStringManager.SRC_me_nothing));
    }

    private void initData() {
        tmpList = new ArrayList<>();
        deviceArray = new ArrayList<>();
        channelArray = new ArrayList<>();
        nameArray = new ArrayList<>();
        adapter = new CloudDeviceAdapter(this);
        mCloudList.setOnChildClickListener(this);

        getServiceList();
    }

    // The lists are cleared and the empty adapter is shown first, so the old rows vanish while the
    // spinner runs.
    private void getServiceList(){
        tmpList.clear();
        deviceArray.clear();
        channelArray.clear();
        nameArray.clear();

        adapter.setData(deviceArray,nameArray, channelArray);
        mCloudList.setAdapter(adapter);
        adapter.notifyDataSetChanged();

        swipeRefreshLayout.setRefreshing(true);

        mHttpTag = OpenAPIManager.getInstance().getCloudController().getCloudList(UserCache.getInstance().getAccessToken(), "", CloudServiceInfoList.class, new JAResultListener<Integer, CloudServiceInfoList>() {
            @Override
            public void onResultBack(final Integer integer, final CloudServiceInfoList cloudServiceInfoList, IOException e) {
                // The result listener may be called off the main thread, so all view updates are
                // posted to mHandler.
                CloudDeviceListActivity.this.mHandler.post(new Runnable() {
                    public void run() {
                        // Clearing the tag first stops onRefresh and onDestroy from cancelling a
                        // request that has already finished.
                        mHttpTag = 0;
                        // Result code 1 is success; -1 shows a failure toast and -2 fails
                        // silently. Both failure codes stop the spinner and show the prompt
                        // layout.
                        if (integer == 1) {
                            if (cloudServiceInfoList.getCount() > 0) {
                                // handleList stops the spinner itself, so only the empty branch
                                // does it here.
                                handleList(cloudServiceInfoList.getList());
                            } else {
                                swipeRefreshLayout.setRefreshing(false);
                                mPromLl.setVisibility(View.VISIBLE);
                            }
                        } else if (integer == -1) {
                            // The toast is skipped when the activity is already finishing.
                            if (!isFinishing())
                                Toast.makeText(CloudDeviceListActivity.this, getSourceString(SrcStringManager.SRC_get_serviceList_failed), Toast.LENGTH_SHORT).show();
                            swipeRefreshLayout.setRefreshing(false);
                            mPromLl.setVisibility(View.VISIBLE);
                        } else if (integer == -2) {
                            swipeRefreshLayout.setRefreshing(false);
                            mPromLl.setVisibility(View.VISIBLE);
                        }
                    }
                });
            }
        });
    }

    private void updateDate() {
        tmpList.clear();
        swipeRefreshLayout.setRefreshing(true);
        mHttpTag = OpenAPIManager.getInstance().getCloudController().getCloudList(UserCache.getInstance().getAccessToken(), "", CloudServiceInfoList.class, new JAResultListener<Integer, CloudServiceInfoList>() {
            @Override
            public void onResultBack(final Integer integer, final CloudServiceInfoList cloudServiceInfoList, IOException e) {
                CloudDeviceListActivity.this.mHandler.post(new Runnable() {
                    public void run() {
                        mHttpTag = 0;
                        if (integer == 1) {
                            if (cloudServiceInfoList.getCount() > 0) {
                                List<CloudServiceInfo> infoList = cloudServiceInfoList.getList();
                                for (CloudServiceInfo info: infoList) {
                                    if (info.getBind_status() != null && !TextUtils.isEmpty(info.getBind_status().getEseeid())) {
                                        tmpList.add(info);
                                    }
                                }
                                swipeRefreshLayout.setRefreshing(false);
                            } else {
                                swipeRefreshLayout.setRefreshing(false);
                                mPromLl.setVisibility(View.VISIBLE);
                            }
                        } else if (integer == -1) {
                            if (!isFinishing())
                                Toast.makeText(CloudDeviceListActivity.this, getSourceString(SrcStringManager.SRC_get_serviceList_failed), Toast.LENGTH_SHORT).show();
                            swipeRefreshLayout.setRefreshing(false);
                            mPromLl.setVisibility(View.VISIBLE);
                        } else if (integer == -2) {
                            swipeRefreshLayout.setRefreshing(false);
                            mPromLl.setVisibility(View.VISIBLE);
                        }
                    }
                });
            }
        });
    }

    // Groups the kept services by device id. For example, services (A, ch 2), (A, ch 0), (B, ch
    // 1), (A, ch 2) give deviceArray [A, B], nameArray [A's first name, B's name] and channelArray
    // [[0, 2], [1]]. A's channels are collected as [2, 0] with the repeated 2 skipped, then
    // sorted. The method appends to the lists, so callers clear them first, as getServiceList
    // does.
    private void handleList(List<CloudServiceInfo> infoList){
        for (CloudServiceInfo info: infoList) {
            if (info.getBind_status() != null && !TextUtils.isEmpty(info.getBind_status().getEseeid())) {
                tmpList.add(info);
            }
        }
        if (tmpList.size() == 0) {
            mPromLl.setVisibility(View.VISIBLE);
        }

        // Removes repeated device ids but keeps each id at its first position, and that order sets
        // the group order.
        for (int i = 0; i < tmpList.size(); i ++) {
            if (!deviceArray.contains(tmpList.get(i).getBind_status().getEseeid())) {
                deviceArray.add(tmpList.get(i).getBind_status().getEseeid());
            }
        }

        // Each device takes the name from its first matching service, so nameArray stays aligned
        // with deviceArray.
        for (int i = 0; i < deviceArray.size(); i ++) {
            for (int j = 0; j < tmpList.size(); j ++) {
                if (deviceArray.get(i).equals(tmpList.get(j).getBind_status().getEseeid())){
                    nameArray.add(tmpList.get(j).getBind_status().getDev_name());
                    break;
                }
            }
        }

        for (int i = 0; i < deviceArray.size(); i ++) {
            List<Integer> channel = new ArrayList<>();
            for (int j = 0; j < tmpList.size(); j ++) {
                if (deviceArray.get(i).equals(tmpList.get(j).getBind_status().getEseeid())) {
                    // contains compares Integer values with equals, so a channel listed by several
                    // services appears once.
                    if (!channel.contains(tmpList.get(j).getBind_status().getChannel())) {
                        channel.add(tmpList.get(j).getBind_status().getChannel());
                    }
                }
            }

            // Bubble sort, ascending: each pass swaps out-of-order neighbours, and size - 1 passes
            // are enough to sort the list, e.g. [3, 1, 2] becomes [1, 2, 3].
            for (int j = 0; j < channel.size() - 1; j ++) {
                for (int k = 0; k < channel.size() - 1; k ++) {
                    if (channel.get(k) > channel.get(k + 1)) {
                        Collections.swap(channel, k, k + 1);
                    }
                }
            }

            channelArray.add(channel);
        }

        for (int i = 0; i < deviceArray.size(); i ++) {
            Log.d(TAG, "device id--->" + deviceArray.get(i) + "device name--->" + nameArray.get(i));
        }

        for (int i = 0; i < channelArray.size(); i ++) {
            for (int j = 0; j < channelArray.get(i).size(); j ++) {
                Log.d(TAG, "channel--->" + i + "---" + channelArray.get(i).get(j));
            }
        }

        adapter.setData(deviceArray,nameArray, channelArray);
        mCloudList.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        swipeRefreshLayout.setRefreshing(false);
        // Tests the filtered list, so the prompt stays when every service was filtered out above.
        if (tmpList.size() == 0) {
            mPromLl.setVisibility(View.VISIBLE);
        } else {
            mPromLl.setVisibility(View.GONE);
        }
    }

    @Override
    public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
        // While refreshing, the lists may be cleared or half built, so taps are ignored rather
        // than indexing into them.
        if (swipeRefreshLayout.isRefreshing()) {
            return false;
        }
        Log.d(TAG, "click-->" + deviceArray.get(groupPosition) + "--" + channelArray.get(groupPosition).get(childPosition));

        Intent intent = new Intent(this,CloudServiceListActivity.class);
        intent.putExtra("esee_id", deviceArray.get(groupPosition));
        intent.putExtra("channel", channelArray.get(groupPosition).get(childPosition));
        // The whole kept list goes along, not just this device's services; the cast works because
        // tmpList is an ArrayList.
        intent.putExtra("service_info", (Serializable) tmpList);
        startActivity(intent);
        isFirst = false;
        // Returning false leaves the click unconsumed, so the list's default click handling still
        // runs.
        return false;
    }

    @Override
    public void onRefresh() {
        // Cancels any pending request before getServiceList clears the lists and starts a new one,
        // so only one result is handled.
        if(mHttpTag != 0){
            JAHttpManager.getInstance().removeCall(mHttpTag);
            mHttpTag = 0;
        }
        getServiceList();
    }

    @Override
    public void bindBack() {
        // The title bar's back button does the same as onBackPressed: it opens the cloud store
        // route with from set to 12, then finishes this screen.
        View view = findViewById(com.bravora.commonutils.R.id.common_title_back_fl);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Router.build("com.bravora.modulemain.mvpdisplay.activity.CloudStoreActivity03")
                        .with("from", 12)
                        .go(CloudDeviceListActivity.this);
                finish();
            }
        });

        // In right-to-left locales the back arrow is rotated so it points toward the start edge.
        if (TextUtilsCompat.getLayoutDirectionFromLocale(Locale.getDefault()) == View.LAYOUT_DIRECTION_RTL) {
            view.setRotation(180);
        }
    }

    @Override
    public void onBackPressed() {
        // Replaces the default back handling without calling super; finish is called explicitly
        // after the store route is started.
        Router.build("com.bravora.modulemain.mvpdisplay.activity.CloudStoreActivity03")
                .with("from", 12)
                .go(CloudDeviceListActivity.this);
        finish();
    }
}
