/*
 * Shows a paged list of system messages, filtered by the list type passed in the launching intent,
 * and switches between the list, an empty panel and an offline panel. Connectivity broadcasts post
 * NETWORK_CHANGE to mHandler. When connected, it resets paging and reloads the first page; when
 * not, it shows the offline panel. The reload button does the same reset. Pull-to-refresh and
 * reaching the bottom of the list both call loadData, whose callback passes results to
 * setSystemMsgData, which advances start by pageNumb and fills the adapter. The shared fields
 * start, pageNumb and totleNumb decide whether more pages remain, and mRequestCode drops callbacks
 * from requests that a newer one has replaced.
 */
package com.bradelor.moduleperson.activity.systemmessage;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.v4.text.TextUtilsCompat;
import android.support.v4.view.ViewCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chenenyu.router.Router;
import com.chenenyu.router.annotation.Route;
import com.bradelor.moduleperson.adapter.SystemMsgAdapter;
import com.bradelor.moduleperson.base.BaseActivity;
import com.bradelor.moduleperson.pojo.SystemMessageInfo;
import com.bradelor.moduleperson.pojo.SystemMsgDetailInfo;
import com.talrebex.zosicloud.R;
import com.dalvafen.http.api.OpenAPIManager;
import com.dalvafen.http.http.JAHttpManager;
import com.dalvafen.http.http.response.JAResultListener;
import com.bravora.commonutils.cache.UserCache;
import com.bravora.commonutils.dialog.CommonTipDialog;
import com.bravora.commonutils.helper.ApplicationHelper;
import com.bravora.commonutils.odm.ListConstants;
import com.bravora.commonutils.utils.JAGson;
import com.bravora.commonutils.utils.NetworkUtil;
import com.bravora.commonutils.utils.ScrollLinearLayoutManager;
import com.bravora.commonutils.weight.JAToast;
import com.bravora.modulesrc.SrcStringManager;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Registers this activity with Router under its full class name, so other screens open it by that
 * string.
 */
@Route(value = {"com.bradelor.moduleperson.activity.systemmessage.SystemMessageTypeActivity"})

public class SystemMessageTypeActivity extends BaseActivity implements SystemMsgAdapter.OnItemClickListener {

    @BindView(R.id.system_msg_recyclerview)
    RecyclerView systemMsgRecyclerview;
    @BindView(R.id.system_msg_refresh)
    SwipeRefreshLayout systemMsgRefresh;
    @BindView(R.id.no_message_ll)
    LinearLayout noMessageLl;
    @BindView(R.id.no_message_iv)
    ImageView noMessageIv;
    @BindView(R.id.no_dada_tv)
    TextView noDataTv;
    @BindView(R.id.offline_ll)
    LinearLayout offlineLl;
    @BindView(R.id.offline_iv)
    ImageView offlineIv;
    @BindView(R.id.offline_tips_tv)
    TextView offlineTipsTv;
    @BindView(R.id.loading_again_tv)
    TextView loadingAgainTv;

    // Message codes handled in mHandler.handleMessage; the receiver and the loadData callback post
    // them so view changes run through that handler.
    private static final int NETWORK_CHANGE = 0;
    private static final int NO_SYSTEM_MESSAGE = 1;
    private static final int HAS_SYSTEM_MESSAGE = 2;
    private static final int NO_NETWORK = 3;
    private static final int STOP_LOAD_DATA = 4;
    private static final int REFRESH_FAIL = 5;

    public static final String SYSTEM_MSG_INFO = "system_msg_info";
    // Created on first use by showLoginAlertDialog and reused after that; onDestroy dismisses and
    // clears it.
    private CommonTipDialog mLoginAlertDialog;

    // Offset of the next page to request. setSystemMsgData adds pageNumb after each page it
    // applies, and both reload paths reset it to 0.
    private int start = 0;
    private SystemMsgAdapter mAdapter;

    // One receiver instance is kept so onDestroy unregisters the same object that initNetWork
    // registered.
    private final BroadcastReceiver mSystemReceiver = new SystemBroadcastReceiver();

    // Page size; handleNetworkChange and onClickLoadAgain reset it to 10.
    private int pageNumb = 10;
    // Set by loadMore when the page being fetched is the last one, so setSystemMsgData shows the
    // no-more footer instead of the load-more footer.
    private boolean mIsShowFoot = false;

    // Vertical scrolling on this manager is turned off while a page loads and back on once it is
    // applied or fails.
    private ScrollLinearLayoutManager mManagerVertical;
    private boolean mIs_refresh = false;
    // Incremented by every loadData call; a callback whose captured value no longer matches is
    // ignored, so only the newest request updates the screen.
    private AtomicInteger mRequestCode = new AtomicInteger(0);
    // Total message count from the last successful response; loadMore compares start against it.
    private int totleNumb;


    // onDestroy cancels the call with this tag through JAHttpManager when it is nonzero; the
    // loadData callback resets it to 0.
    private long mHttpTag;

    // Message type codes for this screen, serialized to JSON into listTypeStr, which every request
    // sends as its filter.
    private List<String> mStringList;
    private String listTypeStr;
    // Read from the "_listType" extra. 1 or 2 selects types "1" and "2", 4 selects "4", and any
    // other value leaves the filter list empty.
    private int listType;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.person_activity_system_message_type);
        // Views must be bound before initData registers the receiver, because the NETWORK_CHANGE
        // message it leads to touches these fields.
        ButterKnife.bind(this);
        final View titleBack = findViewById(R.id.common_title_back_fl);
        titleBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // In right-to-left locales the back control is turned 180 degrees so its arrow points the
        // other way.
        if (TextUtilsCompat.getLayoutDirectionFromLocale(Locale.getDefault()) ==
                ViewCompat.LAYOUT_DIRECTION_RTL) {
            titleBack.setRotation(180);
        }
        // The connectivity broadcast is sticky, so registering in initData delivers the current
        // state at once; that NETWORK_CHANGE is what starts the first page load.
        initData();
        initView();
    }

    private final Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            final int eventId = msg.what;
            switch (eventId) {
                // Connectivity is checked again when the message is handled, so any broadcast
                // resolves to the state at that moment.
                case NETWORK_CHANGE: {
                    if (NetworkUtil.isNetworkConnected(SystemMessageTypeActivity.this)) {
                        handleNetworkChange(true);
                    } else {
                        handleNetworkChange(false);
                    }
                }
                break;
                // Sent only when a request at offset 0 comes back with an empty list.
                case NO_SYSTEM_MESSAGE:
                    systemMsgRecyclerview.setVisibility(View.GONE);
                    noMessageLl.setVisibility(View.VISIBLE);
                    break;

                case HAS_SYSTEM_MESSAGE:
                    systemMsgRecyclerview.setVisibility(View.VISIBLE);
                    noMessageLl.setVisibility(View.GONE);
                    offlineLl.setVisibility(View.GONE);
                    break;
                // Sent when a request made with isShowLoading fails; it is handled the same as
                // losing the connection.
                case NO_NETWORK:
                    handleNetworkChange(false);
                    break;
                // Sent when a pull or scroll load fails, which shows a toast but leaves the list
                // as it is.
                case REFRESH_FAIL:
                    Toast.makeText(SystemMessageTypeActivity.this, getSourceString(SrcStringManager.SRC_cloud_refresh_fail), Toast.LENGTH_SHORT).show();
                    break;

                default:
                    break;
            }
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the single registerReceiver call in initNetWork.
        unregisterReceiver(mSystemReceiver);
        if (mHttpTag != 0) {
            JAHttpManager.getInstance().removeCall(mHttpTag);
            mHttpTag = 0;
        }
        // Dismissing here keeps the dialog from outliving the activity's window.
        if (null != mLoginAlertDialog) {
            if (mLoginAlertDialog.isShowing()) {
                mLoginAlertDialog.dismiss();
            }
            mLoginAlertDialog = null;
        }
    }

    private void initView(){

        noDataTv.setText(SrcStringManager.SRC_person_no_push_message);
        offlineTipsTv.setText(SrcStringManager.SRC_cloud_network_weakness_prompt);
        loadingAgainTv.setText(SrcStringManager.SRC_me_cloudStore_reload);

        mManagerVertical = new ScrollLinearLayoutManager(this);
        mManagerVertical.setOrientation(ScrollLinearLayoutManager.VERTICAL);
        systemMsgRecyclerview.setLayoutManager(mManagerVertical);
        // After a one-second wait this reloads offset 0 in "pull" mode, which makes
        // setSystemMsgData replace the adapter. The spinner stops once the request is sent, not
        // when it completes.
        systemMsgRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (null != mAdapter) {
                    mAdapter.notifyDataSetChanged();
                }
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        loadData(0, 10, false, "pull");
                        systemMsgRefresh.setRefreshing(false);
                    }
                }, 1000);
            }
        });

        systemMsgRecyclerview.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Once scrolling stops and the list cannot move further down, pull-to-refresh is
                // turned off and the next page is requested. For "up" loads, setSystemMsgData or
                // the failure path turns it back on.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    if (!ViewCompat.canScrollVertically(recyclerView, 1)) {
                        systemMsgRefresh.setEnabled(false);
                        loadMore();
                    }
                }
            }
        });
    }

    // Chooses between a normal page, the last page, or a no-more toast. Example with totleNumb 25
    // and pageNumb 10: start 10 gives 10 < 15, so a normal page loads; start 20 gives 20 >= 15 and
    // 20 < 25, so the last page loads with mIsShowFoot set; start 30 shows the toast.
    private void loadMore() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Copies are taken here, so the delayed request uses the offset as it was when the
                // list hit the bottom.
                int currentStart = start;
                int currentPageNumb = pageNumb;

                // With no adapter, no page has been shown yet, so there is nothing to page from.
                if (mAdapter == null) {
                    systemMsgRefresh.setEnabled(true);
                    return;
                }

                if (currentStart < totleNumb - currentPageNumb) {
                    mIsShowFoot = false;

                    // Scrolling is locked so the list stays still under the loading footer until
                    // the page arrives.
                    mManagerVertical.setmCanVerticalScroll(false);

                    mAdapter.setLoadStatus(SystemMsgAdapter.LoadStatus.LOADING_MORE);
                    mAdapter.refresh();

                    postDelayLoad(currentStart, currentPageNumb);
                } else if (currentStart >= totleNumb - currentPageNumb
                        && currentStart < totleNumb) {

                    mManagerVertical.setmCanVerticalScroll(false);
                    mIsShowFoot = true;

                    mAdapter.setLoadStatus(SystemMsgAdapter.LoadStatus.LOADING_MORE);
                    mAdapter.refresh();

                    postDelayLoad(currentStart, currentPageNumb);
                } else {
                    JAToast.show(SystemMessageTypeActivity.this, SrcStringManager.SRC_MJRefreshBackFooterNoMoreDataText);
                    systemMsgRefresh.setEnabled(true);
                    return;
                }
            }
        });
    }

    // Waits one second on mHandler, then requests the page in "up" mode so setSystemMsgData
    // appends it and sets the footer.
    private void postDelayLoad(final int currentStart, final int currentPageNumb) {
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                loadData(currentStart, currentPageNumb, false, "up");
            }
        }, 1000);
    }

    private void initData() {
        mStringList = new ArrayList<>();
        initNetWork();
        // With no extras, listType stays 0 and the filter list stays empty.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            listType = (int) bundle.get("_listType");
        }
        if (1 == listType || 2 == listType) {
            setThemeTitle(SrcStringManager.SRC_person_Personal_push);
            mStringList.add("1");
            mStringList.add("2");
        } else if (4 == listType) {
            setThemeTitle(SrcStringManager.SRC_person_Announcement_message);
            mStringList.add("4");
        }
        // The filter is serialized once here and reused by every loadData call.
        listTypeStr = JAGson.getInstance().toJson(mStringList);
    }

    private void initNetWork() {
        IntentFilter intentFilter = new IntentFilter();
        // This action string is the value of ConnectivityManager.CONNECTIVITY_ACTION, which the
        // receiver matches.
        intentFilter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
        registerReceiver(mSystemReceiver, intentFilter);
    }


    // Turns the connectivity broadcast into NETWORK_CHANGE on mHandler; a null action or any other
    // action is dropped.
    private class SystemBroadcastReceiver extends BroadcastReceiver {

        @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action == null) {
                return;
            }
            final int eventId;
            switch (action) {
                case ConnectivityManager.CONNECTIVITY_ACTION:
                    eventId = NETWORK_CHANGE;
                    break;
                default:
                    eventId = -1;
                    break;
            }
            if (eventId != -1) {
                mHandler.sendEmptyMessage(eventId);
            }
        }
    }


    // "pull" sets start to pageNumb and discards mAdapter, so a fresh adapter replaces the list.
    // Other modes add pageNumb to start, so offset 0 leads to 10 and a later scroll load leads to
    // 20. In "up" mode the footer becomes no-more if loadMore flagged the last page, otherwise
    // click-load-more.
    private void setSystemMsgData(List<SystemMessageInfo.DataBean.ListBean> listBeans, String refresh) {
        if (refresh.equals("pull")) {
            mIs_refresh = true;
            start = 0;
            start += pageNumb;
            mAdapter = null;
        } else {
            mIs_refresh = true;
            start += pageNumb;
            if (refresh.equals("up")) {
                if (mIsShowFoot) {
                    mAdapter.setLoadStatus(SystemMsgAdapter.LoadStatus.LOADING_NO_MORE);
                    mIsShowFoot = false;
                } else {
                    mAdapter.setLoadStatus(SystemMsgAdapter.LoadStatus.CLICK_LOAD_MORE);
                }
                systemMsgRefresh.setEnabled(true);
            }
        }
        // The adapter is created on the first load, or after "pull" discarded it, and this
        // activity is set as its click listener.
        if (null == mAdapter) {
            mAdapter = new SystemMsgAdapter(this);
            systemMsgRecyclerview.setAdapter(mAdapter);
            mAdapter.setListener(this);
        }

        for (int i = 0; i < listBeans.size(); i++) {
            SystemMessageInfo.DataBean.ListBean listBean = listBeans.get(i);
            mAdapter.ADDItem(listBean);
        }

        // Unlocks the scrolling that loadMore locked, now that the new items are in place.
        mManagerVertical.setmCanVerticalScroll(true);
        mAdapter.notifyDataSetChanged();

    }

    // start and count select the page. isShowLoading decides whether to dismiss the loading
    // indicator and whether a failure posts NO_NETWORK or REFRESH_FAIL. refresh is "pull", "up" or
    // "" and is passed on to setSystemMsgData.
    private void loadData(final int start, int count, final boolean isShowLoading, final String refresh) {
        final int requestCode = mRequestCode.incrementAndGet();

        OpenAPIManager.getInstance().getDeviceController().getSystemMessageList(listTypeStr, UserCache.getInstance().getAccessToken(), start,
                count, "", SystemMessageInfo.class,
                new JAResultListener<Integer, SystemMessageInfo>() {
                    @Override
                    public void onResultBack(Integer resultCode, final SystemMessageInfo data, IOException exception) {
                        mHttpTag = 0;
                        // A newer loadData has started since this one; applying this older page
                        // could overwrite the list, so it is dropped.
                        if (requestCode != mRequestCode.get()) {
                            return;
                        }
                        if (isShowLoading) {
                            dismissLoading();
                        }
                        // Success needs a positive resultCode and a non-null data object;
                        // totleNumb is updated even when the list turns out empty.
                        if (resultCode > 0 && data != null && data.getData() != null) {
                            SystemMessageInfo.DataBean dataBean = data.getData();
                            totleNumb = dataBean.getCount();
                            final List<SystemMessageInfo.DataBean.ListBean> mInfoList = dataBean.getList();
                            if (mInfoList != null && mInfoList.size() > 0) {
                                // A non-empty page is applied on the UI thread, then
                                // HAS_SYSTEM_MESSAGE shows the list.
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        setSystemMsgData(mInfoList, refresh);
                                        mHandler.sendEmptyMessage(HAS_SYSTEM_MESSAGE);
                                    }
                                });

                            } else {
                                // An empty page past offset 0 means paging ran past the end; at
                                // offset 0 there are no messages at all.
                                if (start > 0) {
                                    JAToast.show(SystemMessageTypeActivity.this, SrcStringManager.SRC_MJRefreshBackFooterNoMoreDataText);
                                } else {
                                    mHandler.sendEmptyMessage(NO_SYSTEM_MESSAGE);
                                }
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        mManagerVertical.setmCanVerticalScroll(true);
                                        if (refresh.equals("up") && null != mAdapter) {
                                            systemMsgRefresh.setEnabled(true);
                                            mAdapter.setLoadStatus(SystemMsgAdapter.LoadStatus.LOADING_NO_MORE);
                                            mAdapter.refresh();
                                        }
                                    }
                                });
                            }
                        } else {
                            // On failure, scrolling is unlocked. For a scroll load,
                            // pull-to-refresh and the click-load-more footer come back so the user
                            // can retry.
                            mIs_refresh = false;
                            if (isShowLoading) {
                                mHandler.sendEmptyMessage(NO_NETWORK);
                            } else {
                                mHandler.sendEmptyMessage(REFRESH_FAIL);
                            }
                            mManagerVertical.setmCanVerticalScroll(true);
                            if (refresh.equals("up") && null != mAdapter) {
                                systemMsgRefresh.setEnabled(true);
                                mAdapter.setLoadStatus(SystemMsgAdapter.LoadStatus.CLICK_LOAD_MORE);
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        mAdapter.refresh();
                                    }
                                });
                            }
                        }
                    }
                });
    }

    // Connected: clears the adapter, resets paging to offset 0 and size 10, and requests the first
    // page with the loading indicator in "" mode, so items are appended to the emptied adapter.
    // Disconnected: only the offline panel stays visible.
    private void handleNetworkChange(boolean isNetWorkConnected) {
        if (isNetWorkConnected) {
            showLoading();
            if (null != mAdapter) {
                mAdapter.clearData();
            }
            start = 0;
            pageNumb = 10;
            loadData(start, pageNumb, true, "");
            offlineLl.setVisibility(View.GONE);
            systemMsgRecyclerview.setVisibility(View.VISIBLE);
        } else {
            noMessageLl.setVisibility(View.GONE);
            offlineLl.setVisibility(View.VISIBLE);
            systemMsgRecyclerview.setVisibility(View.GONE);
        }

    }

    // goType 1 opens getGoParamUrl through an ACTION_VIEW intent and ignores empty URLs. goType 2
    // treats the URL as a keyword: cloudstore, iotstore, servicemap or alarmmessage. Other
    // keywords and goTypes do nothing.
    @Override
    public void onItemClickSection(SystemMsgDetailInfo sectionBean, int position) {
        if (null != sectionBean) {
            int goType = sectionBean.getGoType();
            if (1 == goType) {
                String url = sectionBean.getGoParamUrl();
                if (TextUtils.isEmpty(url)) {
                    return;
                } else {
                    Uri uri = Uri.parse(url);
                    Intent urlIntent = new Intent(Intent.ACTION_VIEW, uri);
                    startActivity(urlIntent);
                }
            } else if (2 == goType) {
                String url = sectionBean.getGoParamUrl();
                String eseeid = sectionBean.getEseeid();
                if ("cloudstore".equals(url)) {
                    // In local mode the login prompt appears instead of the store screen.
                    if (OpenAPIManager.getInstance().isLocalMode()) {
                        showLoginAlertDialog();
                    } else {
                        Router.build("com.bravora.modulemain.mvpdisplay.activity.CloudStoreActivity03")
                                .with("from", 12)
                                .go(this);
                    }
                } else if ("iotstore".equals(url)) {
                    // An empty eseeid makes goToLteReChargePage take its store branch, with from
                    // 22.
                    goToLteReChargePage("", 0);
                } else if ("servicemap".equals(url)) {
                    Locale locale = getResources().getConfiguration().locale;
                    String country = locale.getCountry();
                    // The network map opens only for CN, HK, TW or MO locales when
                    // ListConstants.ODM_STYLE is true; otherwise a not-supported toast is shown.
                    if (("CN".equals(country) || "HK".equals(country) || "TW".equals(country) || "MO".equals(country))
                            && ListConstants.ODM_STYLE) {
                        Router.build("com.bravora.modulemain.activity.networkmap.NetWorkMapActivity").go(SystemMessageTypeActivity.this);
                    } else {
                        JAToast.show(SystemMessageTypeActivity.this, SrcStringManager.SRC_Service_map_not_support_map_function);
                    }
                } else if ("alarmmessage".equals(url)) {
                    // The alarm screen is opened with the device id under "uid_key"; a null id
                    // means nothing happens.
                    if (eseeid == null) {
                        return;
                    } else {
                        Router.build("com.bradelor.moduleperson.activity.alarm.MessageAlertActivity")
                                .with("uid_key", eseeid)
                                .go(SystemMessageTypeActivity.this);
                    }
                }
            }

        }
    }

    // The dialog is built once and its texts are set after the first show(); later calls only show
    // it again if it is hidden.
    private void showLoginAlertDialog() {
        if (null == mLoginAlertDialog) {
            mLoginAlertDialog = new CommonTipDialog(this);
            mLoginAlertDialog.show();
            mLoginAlertDialog.mContentTv.setText(SrcStringManager.SRC_local_mode_tips);
            mLoginAlertDialog.mConfirmBtn.setText(SrcStringManager.SRC_login);
            mLoginAlertDialog.mConfirmBtn.setTextColor(getResources().getColor(R.color.src_c1));
            mLoginAlertDialog.mCancelBtn.setText(SrcStringManager.SRC_cancel);
            mLoginAlertDialog.setClickListener(new CommonTipDialog.ClickListener() {
                @Override
                public void confirm(View v) {
                    // Confirm leads to logout; cancel and dismiss do nothing extra.
                    logout();
                }

                @Override
                public void cancel(View v) {

                }

                @Override
                public void dismiss(boolean dismissByBtn) {

                }
            });
        }
        if (!mLoginAlertDialog.isShowing()) {
            mLoginAlertDialog.show();
        }
    }

    // Turns off local API mode, finishes every activity ApplicationHelper tracks, then starts the
    // login screen with FLAG_ACTIVITY_NEW_TASK.
    private void logout() {
        OpenAPIManager.getInstance().enableLocalAPI(false);
        ApplicationHelper.getInstance().finishAllActivity();
        Router.build("com.dalvafen.modulelogin.activity.UserLoginActivity")
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                .go(SystemMessageTypeActivity.this);
    }

    // An empty eseeid goes to the store with from 22, or to the login prompt in local mode.
    // Otherwise the LTE manager opens for that device with the given from.
    private void goToLteReChargePage(String eseeid, int from) {
        if (TextUtils.isEmpty(eseeid)) {
            if (OpenAPIManager.getInstance().isLocalMode()) {
                showLoginAlertDialog();
            } else {
                Router.build("com.bravora.modulemain.mvpdisplay.activity.CloudStoreActivity03")
                        .with("from", 22)
                        .go(SystemMessageTypeActivity.this);
            }
        } else {
            Router.build("com.bravora.modulemain.activity.lte.LTEManagerActivity")
                    .with("uid_key", eseeid)
                    .with("from", from)
                    .go(SystemMessageTypeActivity.this);
        }
    }

    // Bound to loading_again_tv through ButterKnife. It resets paging like a reconnect but checks
    // the network first and shows a toast if offline. Panel visibility is left to the result:
    // HAS_SYSTEM_MESSAGE hides the offline panel, and NO_NETWORK keeps it.
    @OnClick(R.id.loading_again_tv)
    void onClickLoadAgain() {
        if (!NetworkUtil.isNetworkConnected(this)) {
            Toast.makeText(this, SrcStringManager.SRC_cloud_network_weakness_prompt, Toast.LENGTH_SHORT).show();
            return;
        }

        if (null != mAdapter) {
            mAdapter.clearData();
        }
        start = 0;
        pageNumb = 10;
        loadData(start, pageNumb, true, "");
    }
}
