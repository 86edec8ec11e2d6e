/*
 * Shows the user's system messages in a paged list, with pull-to-refresh, load-more at the bottom,
 * shortcuts to personal push and announcement lists, and an offline panel. Loading is driven by
 * connectivity: onCreate registers a receiver whose broadcasts post NETWORK_CHANGE to mHandler.
 * The handler then either resets paging and fetches the first page, or shows the offline panel.
 * Each fetch through loadData tags itself with a request counter, so only the latest response is
 * applied. Successful pages go to setSystemMsgData, which advances start and feeds the adapter,
 * while visibility changes go back through mHandler.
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
import android.support.v7.widget.LinearLayoutManager;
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
import com.bradelor.moduleperson.R2;
import com.bradelor.moduleperson.adapter.SystemMsgAdapter;
import com.bradelor.moduleperson.base.BaseActivity;
import com.bradelor.moduleperson.pojo.SystemMessageInfo;
import com.bradelor.moduleperson.pojo.SystemMsgDetailInfo;
import com.talrebex.zosicloud.R;
import com.dalvafen.http.api.OpenAPIManager;
import com.dalvafen.http.api.base.BaseDeviceController;
import com.dalvafen.http.http.JAHttpManager;
import com.dalvafen.http.http.response.JAResultListener;
import com.bravora.commonutils.cache.UserCache;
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
 * @Description: 系统消息页面
 */
@Route("com.bradelor.moduleperson.activity.systemmessage.SystemMessageActivity")
public class SystemMessageActivity extends BaseActivity implements SystemMsgAdapter.OnItemClickListener {

    @BindView(R2.id.system_msg_type)
    LinearLayout systemMsgType;
    @BindView(R2.id.system_msg_recyclerview)
    RecyclerView systemMsgRecyclerview;
    @BindView(R2.id.system_msg_refresh)
    SwipeRefreshLayout systemMsgRefresh;
    @BindView(R2.id.iv_no_message)
    ImageView noMessageIv;
    @BindView(R2.id.txt_no_data)
    TextView noDataTv;
    @BindView(R2.id.ll_notice_message)
    LinearLayout noticeMessageLl;
    @BindView(R2.id.txt_notice_message)
    TextView noticeMessageTv;
    @BindView(R2.id.ll_personal_push)
    LinearLayout personalPushLl;
    @BindView(R2.id.txt_personal_push)
    TextView personalPushTv;
    @BindView(R2.id.ll_no_message)
    LinearLayout noMessageLl;
    @BindView(R2.id.iv_offline)
    ImageView offlineIv;
    @BindView(R2.id.ll_offline)
    LinearLayout offlineLl;
    @BindView(R2.id.txt_offline_tips)
    TextView offlineTipsTv;
    @BindView(R2.id.txt_load_again)
    TextView loadingAgainTv;

    /**
     * Non-zero means a call is tracked by JAHttpManager and is removed in onDestroy; every
     * response resets it to 0.
     */
    private long mHttpTag;

    private SystemMsgAdapter mAdapter;
    private ScrollLinearLayoutManager mManagerVertical;
    private List<String> mStringList;
    /**
     * Built once in initData and sent unchanged with every page request.
     */
    private String listTypeStr;//列表消息类型
    /**
     * Offset for the next page request: reset to 0 before a full reload and advanced by pageNumb
     * after each applied page, so after two pages of 10 it is 20.
     */
    private int start = 0;//消息列表索引
    private int pageNumb = 10;//每页获取的消息数量
    /**
     * Taken from the server's count on each successful response; loadMore compares start against
     * it to decide whether to request a normal page, the last page, or nothing.
     */
    private int totleNumb;//完整列表总长度
    public static final String LIST_TYPE = "_listType";
    private final BroadcastReceiver mSystemReceiver = new SystemBroadcastReceiver();
    private boolean mIs_refresh = false;
    /**
     * Set by loadMore when the requested page is the last one, so setSystemMsgData shows the
     * no-more footer instead of the tap-to-load footer; cleared once used.
     */
    private boolean mIsShowFoot = false;
    /**
     * Incremented for every request; a response whose captured value no longer matches is ignored,
     * so a slow earlier page cannot overwrite a newer reload.
     */
    private AtomicInteger mRequestCode = new AtomicInteger(0);

    /**
     * Message codes for mHandler; visibility changes decided in the network callback are posted as
     * one of these rather than applied there.
     */
    private static final int NETWORK_CHANGE = 0;
    private static final int NO_SYSTEM_MESSAGE = 1;
    private static final int HAS_SYSTEM_MESSAGE = 2;
    private static final int NO_NETWORK = 3;
    private static final int REFRESH_FAIL = 4;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.person_activity_system_message);
        ButterKnife.bind(this);
        // The common title back frame closes the page; in right-to-left locales it is turned 180
        // degrees so the arrow points the other way.
        View backView = findViewById(com.bravora.commonutils.R.id.common_title_back_fl);
        backView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        if (TextUtilsCompat.getLayoutDirectionFromLocale(Locale.getDefault()) == ViewCompat.LAYOUT_DIRECTION_RTL) {
            backView.setRotation(180.0f);
        }
        setThemeTitle(SrcStringManager.SRC_person_system_message);
        // initData registers the connectivity receiver, and that receiver is the only path from
        // onCreate to the first loadData call. Because the receiver only posts to mHandler, the
        // first load runs after onCreate returns, when initView has already attached the layout
        // manager.
        initData();
        initView();
    }

    private void initView() {
        personalPushTv.setText(SrcStringManager.SRC_person_Personal_push);
        noticeMessageTv.setText(SrcStringManager.SRC_person_Announcement_message);
        noDataTv.setText(SrcStringManager.SRC_person_no_push_message);
        offlineTipsTv.setText(SrcStringManager.SRC_cloud_network_weakness_prompt);
        loadingAgainTv.setText(SrcStringManager.SRC_me_cloudStore_reload);
        // Vertical scrolling is switched off through setmCanVerticalScroll(false) while a page
        // loads, and back on when the page arrives or the request fails.
        mManagerVertical = new ScrollLinearLayoutManager(this);
        mManagerVertical.setOrientation(LinearLayoutManager.VERTICAL);
        systemMsgRecyclerview.setLayoutManager(mManagerVertical);
        systemMsgRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (mAdapter != null) {
                    mAdapter.notifyDataSetChanged();
                }
                // After one second the first 10 messages are fetched in "pull" mode. On success
                // setSystemMsgData drops the adapter and builds a new one, so the list is
                // replaced, not appended. The spinner stops as soon as the request is sent, not
                // when it returns.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        loadData(0, 10, false, "pull");
                        systemMsgRefresh.setRefreshing(false);
                    }
                }, 1000);
            }
        });
        systemMsgRecyclerview.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // Direction 1 checks downward. Once the list is idle and cannot move further
                    // down, it is at its end, so pull-to-refresh is disabled while the next page
                    // loads.
                    if (!ViewCompat.canScrollVertically(recyclerView, 1)) {
                        systemMsgRefresh.setEnabled(false);
                        loadMore();
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });
    }

    /**
     * Chooses what to fetch from start, pageNumb and totleNumb. With 25 messages and pages of 10:
     * start 10 is below 15, so a normal page loads. Start 20 lies in 15 to 24, so the final page
     * loads and mIsShowFoot marks it. Start 30 requests nothing and shows a no-more toast.
     */
    private void loadMore() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                int start = SystemMessageActivity.this.start;
                int pageNumb = SystemMessageActivity.this.pageNumb;
                // Nothing has been loaded yet, so there is no list to extend.
                if (mAdapter == null) {
                    systemMsgRefresh.setEnabled(true);
                    return;
                }

                if (start < totleNumb - pageNumb) {
                    mIsShowFoot = false;
                    mManagerVertical.setmCanVerticalScroll(false);
                    mAdapter.setLoadStatus(SystemMsgAdapter.LoadStatus.LOADING_MORE);
                    mAdapter.refresh();
                    postDelayLoad(start, pageNumb);
                } else if (start >= totleNumb - pageNumb && start < totleNumb) {
                    mManagerVertical.setmCanVerticalScroll(false);
                    mIsShowFoot = true;
                    mAdapter.setLoadStatus(SystemMsgAdapter.LoadStatus.LOADING_MORE);
                    mAdapter.refresh();
                    postDelayLoad(start, pageNumb);
                } else {
                    systemMsgRefresh.setEnabled(true);
                    JAToast.show(SystemMessageActivity.this, SrcStringManager.SRC_MJRefreshBackFooterNoMoreDataText);
                }

            }
        });
    }

    /**
     * Fetches in "up" mode after a one-second delay on mHandler. That mode makes the result append
     * to the current adapter and update the footer.
     */
    private void postDelayLoad(final int start, final int pageNumb) {
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                loadData(start, pageNumb, false, "up");
            }
        }, 1000);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in initNetWork; a request still tracked by mHttpTag is then
        // removed from JAHttpManager.
        unregisterReceiver(mSystemReceiver);

        if (0 != mHttpTag) {
            JAHttpManager.getInstance().removeCall(mHttpTag);
            mHttpTag = 0;
        }
    }

    private void initData() {
        mStringList = new ArrayList<>();
        mStringList.add("3");//3=系统消息
        // Serialized once so that every page request reuses the same JSON array string.
        listTypeStr = JAGson.getInstance().toJson(mStringList);
        initNetWork();
    }

    private void initNetWork() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        registerReceiver(mSystemReceiver, intentFilter);
    }

    private void loadData(final int start, final int pageNumb, final boolean isShowLoading, final String refresh) {
        // The captured value lets the callback tell whether a later request has started since this
        // one.
        final int requestCode = mRequestCode.incrementAndGet();
        BaseDeviceController deviceController = OpenAPIManager.getInstance().getDeviceController();
        deviceController.getSystemMessageList(listTypeStr, UserCache.getInstance().getAccessToken(), start, pageNumb, "", SystemMessageInfo.class, new
                JAResultListener<Integer, SystemMessageInfo>() {
                    @Override
                    public void onResultBack(Integer integer, SystemMessageInfo systemMessageInfo, IOException e) {
                        mHttpTag = 0;
                        // mHttpTag is cleared even for stale responses, but the rest is skipped
                        // unless this is the newest request.
                        if (requestCode != mRequestCode.get()) return;
                        if (isShowLoading) {
                            dismissLoading();
                        }
                        // A positive result code with a data block counts as success. totleNumb is
                        // updated from its count before the list is checked, so loadMore always
                        // sees the newest total.
                        if (integer > 0 && systemMessageInfo != null && systemMessageInfo.getData() != null) {
                            SystemMessageInfo.DataBean data = systemMessageInfo.getData();
                            totleNumb = data.getCount();
                            final List<SystemMessageInfo.DataBean.ListBean> mInfoList = data.getList();
                            if (mInfoList != null && mInfoList.size() > 0) {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        setSystemMsgData(mInfoList, refresh);
                                        mHandler.sendEmptyMessage(HAS_SYSTEM_MESSAGE);
                                    }
                                });
                            } else {
                                // An empty page past offset 0 means the end was reached; an empty
                                // first page means there are no messages at all, which mHandler
                                // shows as the empty view.
                                if (start > 0) {
                                    JAToast.show(SystemMessageActivity.this, SrcStringManager.SRC_MJRefreshBackFooterNoMoreDataText);
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            mIsShowFoot = false;
                                            mManagerVertical.setmCanVerticalScroll(true);
                                            systemMsgRefresh.setEnabled(true);
                                            if (mAdapter != null) {
                                                mAdapter.setLoadStatus(SystemMsgAdapter.LoadStatus.LOADING_NO_MORE);
                                                mAdapter.refresh();
                                            }
                                        }
                                    });
                                } else {
                                    mHandler.sendEmptyMessage(NO_SYSTEM_MESSAGE);
                                }
                            }
                        } else {
                            // On failure, requests made with isShowLoading (reconnect, reload tap)
                            // switch to the offline panel, while silent ones (pull or load-more)
                            // only show a toast. Scrolling is unlocked in either case.
                            mIs_refresh = false;
                            if (isShowLoading) {
                                mHandler.sendEmptyMessage(NO_NETWORK);
                            } else {
                                mHandler.sendEmptyMessage(REFRESH_FAIL);
                            }
                            mManagerVertical.setmCanVerticalScroll(true);
                            // A failed load-more re-enables pull-to-refresh, which was disabled at
                            // the bottom, and turns the footer into a tap-to-retry state.
                            if (refresh.equals("up") && mAdapter != null) {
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

    /**
     * Applies one page. "pull" resets start to one page (0 + 10 = 10) and drops the adapter, so a
     * new, empty one is created. Any other mode advances start by pageNumb, e.g. 10 to 20, and
     * appends to the current adapter, creating one if none exists. Only "up" changes the footer,
     * using mIsShowFoot set by loadMore.
     */
    private void setSystemMsgData(List<SystemMessageInfo.DataBean.ListBean> mInfoList, String refresh) {
        if (refresh.equals("pull")) {//下拉刷新
            mIs_refresh = true;
            start = 0;
            start += pageNumb;
            mAdapter = null;
        } else {//上拉加载更多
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

        if (mAdapter == null) {
            mAdapter = new SystemMsgAdapter((this));
            systemMsgRecyclerview.setAdapter(mAdapter);
            mAdapter.setListener(this);
        }
        // Releases the scroll lock that loadMore set before requesting this page.
        mManagerVertical.setmCanVerticalScroll(true);

        if (mAdapter != null) {
            //将消息添加到适配器中
            for (int i = 0; i < mInfoList.size(); i++) {
                SystemMessageInfo.DataBean.ListBean listBean = mInfoList.get(i);
                // Items are added one by one, and a single notifyDataSetChanged afterwards redraws
                // the whole list.
                mAdapter.ADDItem(listBean);
            }
            mAdapter.notifyDataSetChanged();
        }
    }

    @OnClick(R2.id.ll_personal_push)
    void onClickPersonalPush() {
        Bundle bundle = new Bundle();
        // Opens the type list screen with LIST_TYPE 2; the announcement entry below passes 4 to
        // the same screen.
        bundle.putInt(LIST_TYPE, 2);
        Router.build("com.bradelor.moduleperson.activity.systemmessage.SystemMessageTypeActivity").with(bundle).go(this);
    }

    @OnClick(R2.id.ll_notice_message)
    void onClickNoticeMessage() {
        Bundle bundle = new Bundle();
        bundle.putInt(LIST_TYPE, 4);
        Router.build("com.bradelor.moduleperson.activity.systemmessage.SystemMessageTypeActivity").with(bundle).go(this);
    }

    @OnClick(R2.id.txt_load_again)
    void onClickLoadAgain() {
        // Reload is refused while still offline. Otherwise it clears the list and fetches offset 0
        // with isShowLoading true, so a failure returns to the offline panel instead of a toast.
        if (!NetworkUtil.isNetworkConnected(this)) {
            Toast.makeText(this, SrcStringManager.SRC_cloud_network_weakness_prompt, Toast.LENGTH_SHORT).show();
            return;
        }

        if (mAdapter != null) {
            mAdapter.clearData();
        }
        start = 0;
        pageNumb = 10;
        loadData(start, pageNumb, true, "");
    }

    @Override
    public void onItemClickSection(SystemMsgDetailInfo bean, int position) {
        if (bean != null) {
            int goType = bean.getGoType();
            //1前往指定的网页，2前往指定的APP页面
            if (1 == goType) {
                String uri_url = bean.getGoParamUrl();
                if (TextUtils.isEmpty(uri_url)) {
                    return;
                }
                Uri uri = Uri.parse(uri_url);
                Intent it = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(it);

            } else if (2 == goType) {
                String appPage = bean.getGoParamUrl();
                String eseeid = bean.getEseeid();
                if ("cloudstore".equals(appPage)) {//跳转云存储页面,由于云存储功能需要登录，本地登录则不支持
                    if (!OpenAPIManager.getInstance().isLocalMode()) {
                        Router.build("com.bravora.modulemain.mvpdisplay.activity.CloudStoreActivity03")
                                .with("from", 12)
                                .go(this);
                    }
                } else if ("iotstore".equals(appPage)) {//跳转流量包购买页面
                    // The empty uid selects the all-devices branch of goToLteReChargePage, which
                    // opens the store screen with from 22.
                    goToLteReChargePage("", 0);
                } else if ("servicemap".equals(appPage)) {//跳转服务网点地图页面
                    String c = getResources().getConfiguration().locale.getCountry();
                    // The map opens only for locales whose country is CN, HK, TW or MO, and only
                    // when ListConstants.ODM_STYLE is true; every other case shows a not-supported
                    // toast.
                    boolean isCountry = "CN".equals(c) || "HK".equals(c) || "TW".equals(c) || "MO".equals(c);
                    if (!isCountry || !ListConstants.ODM_STYLE) {
                        JAToast.show(SystemMessageActivity.this, SrcStringManager.SRC_Service_map_not_support_map_function);
                    } else {
                        Router.build("com.bravora.modulemain.activity.networkmap.NetWorkMapActivity").go(this);
                    }
                } else if ("alarmmessage".equals(appPage)) {//跳转到告警消息页面
                    // The alert screen is keyed by the device id, so a message without eseeid is
                    // ignored.
                    if (null == eseeid) {
                        return;
                    }
                    Router.build("com.bradelor.moduleperson.activity.alarm.MessageAlertActivity").with("uid_key", eseeid)
                            .go(this);
                }
            }
        }
    }

    /**
     * 打开流量包购买页面
     *
     * @param uid  设备uid
     * @param from 从哪个页面跳转过去的
     */
    private void goToLteReChargePage(String uid, int from) {
        // With no uid, the store screen opens for all devices, except in local mode, where nothing
        // happens. A uid opens the per-device LTE screen with the caller's from value.
        if (android.text.TextUtils.isEmpty(uid)) {
            // 所有设备流量
            if (OpenAPIManager.getInstance().isLocalMode()) {
                return;
            }
            Router.build("com.bravora.modulemain.mvpdisplay.activity.CloudStoreActivity03")
                    .with("from", 22)
                    .go(this);
        } else {
            // 单个设备流量
            Router.build("com.bravora.modulemain.activity.lte.LTEManagerActivity")
                    .with("uid_key", uid)
                    .with("from", from)
                    .go(this);
        }
    }

    /**
     * Turns connectivity broadcasts into a NETWORK_CHANGE message, so the reload or offline switch
     * runs in mHandler; a null or other action is ignored.
     */
    private class SystemBroadcastReceiver extends BroadcastReceiver {

        @Override
        @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
        public void onReceive(Context context, Intent intent) {
            String topicName = intent.getAction();
            if (topicName == null) return;
            switch (topicName) {
                case ConnectivityManager.CONNECTIVITY_ACTION: {
                    mHandler.sendEmptyMessage(NETWORK_CHANGE);
                }
                break;
                default:
                    break;
            }
        }
    }

    /**
     * When connected, shows loading, clears the list, refetches from offset 0 with isShowLoading
     * true and shows the list and type row. When offline, hides the list, type row and empty view
     * and shows only the offline panel. NO_NETWORK also arrives here with false, so a failed first
     * load looks the same as a lost connection.
     */
    private void handleNetworkChange(boolean isNetworkConnected) {
        if (isNetworkConnected) {
            showLoading();
            if (mAdapter != null) {
                mAdapter.clearData();
            }
            start = 0;
            pageNumb = 10;
            loadData(start, pageNumb, true, "");
            systemMsgType.setVisibility(View.VISIBLE);
            offlineLl.setVisibility(View.GONE);
            systemMsgRecyclerview.setVisibility(View.VISIBLE);
        } else {
            noMessageLl.setVisibility(View.GONE);
            offlineLl.setVisibility(View.VISIBLE);
            systemMsgType.setVisibility(View.GONE);
            systemMsgRecyclerview.setVisibility(View.GONE);
        }
    }

    /**
     * Turns message codes into view changes. On NETWORK_CHANGE, connectivity is read again rather
     * than taken from the broadcast. HAS_SYSTEM_MESSAGE restores the list and type row and hides
     * both the empty and offline panels.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case NETWORK_CHANGE:
                    if (NetworkUtil.isNetworkConnected(SystemMessageActivity.this)) {
                        handleNetworkChange(true);
                    } else {
                        handleNetworkChange(false);
                    }
                    break;
                case NO_NETWORK:
                    handleNetworkChange(false);
                    break;
                case NO_SYSTEM_MESSAGE:
                    systemMsgRecyclerview.setVisibility(View.GONE);
                    noMessageLl.setVisibility(View.VISIBLE);
                    break;
                case HAS_SYSTEM_MESSAGE:
                    systemMsgType.setVisibility(View.VISIBLE);
                    systemMsgRecyclerview.setVisibility(View.VISIBLE);
                    noMessageLl.setVisibility(View.GONE);
                    offlineLl.setVisibility(View.GONE);
                    break;
                case REFRESH_FAIL:
                    // A failed silent refresh or load-more keeps the current list visible and only
                    // shows a short toast.
                    Toast.makeText(
                            SystemMessageActivity.this,
                            getSourceString(SrcStringManager.SRC_cloud_refresh_fail),
                            Toast.LENGTH_SHORT)
                            .show();
                default:
                    break;
            }
        }
    };
}
