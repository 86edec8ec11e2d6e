/*
 * Shows the signed-in user's login history as a paged list with pull-to-refresh, load-more at the
 * bottom, and placeholder layouts for an empty history or a failed request. onCreate binds the
 * views and builds the hint text with a tappable link to the change-password screen. It then
 * requests the first ten records from offset 0. requestData is the only network path: its callback
 * moves to the main thread, picks which of the three layouts is visible, updates paging state and
 * appends rows to the adapter. The shared fields mStart, mCount, mTotal and mIs_show_foot carry
 * paging state between loadMore, which decides whether another page exists, and requestData, which
 * advances mStart after each non-empty page.
 */
package com.bradelor.moduleperson.activity.information;

import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chenenyu.router.Router;
import com.chenenyu.router.annotation.Route;
import com.bradelor.moduleperson.R;
import com.bradelor.moduleperson.R2;
import com.bradelor.moduleperson.adapter.LoginRecordAdapter;
import com.bradelor.moduleperson.base.BaseActivity;
import com.dalvafen.http.api.OpenAPIManager;
import com.dalvafen.http.http.response.JAResultListener;
import com.dalvafen.http.pojo.user.LoginInfoDetail;
import com.dalvafen.http.pojo.user.LoginRecordInfo;
import com.bravora.commonutils.cache.UserCache;
import com.bravora.commonutils.utils.ScrollLinearLayoutManager;
import com.bravora.commonutils.weight.JAToast;
import com.bravora.modulesrc.SrcStringManager;

import java.io.IOException;
import java.util.List;

import org.json.JSONArray;

/**
 * Router resolves this string to the activity, so it must stay identical to the string used to
 * open the screen.
 */
@Route("com.bradelor.moduleperson.activity.information.LoginRecordActivity")
public class LoginRecordActivity extends BaseActivity {

    @BindView(R2.id.tv_suggest)
    TextView tvSuggest;
    @BindView(R2.id.login_log_recyclerview)
    RecyclerView loginLogRecyclerview;
    @BindView(R2.id.login_log_refresh)
    SwipeRefreshLayout loginLogRefresh;
    @BindView(R2.id.log_layout)
    LinearLayout logLayout;
    @BindView(R2.id.img_no_log)
    ImageView mImgNoLog;
    @BindView(R2.id.tv_no_log)
    TextView mTvNoLog;
    @BindView(R2.id.layout_no_log)
    RelativeLayout mLayoutNoLog;
    @BindView(R2.id.img_no_net)
    ImageView mImgNoNet;
    @BindView(R2.id.tv_no_net)
    TextView mTvNoNet;
    @BindView(R2.id.reload)
    TextView mReload;
    @BindView(R2.id.layout_no_net)
    RelativeLayout mLayoutNoNet;

    private String mAccessToken;
    private ScrollLinearLayoutManager mManagerVertical;
    private LoginRecordAdapter mAdapter;
    /**
     * Offset of the next page to fetch; it grows by mCount after every non-empty response and
     * becomes mCount after a pull-to-refresh.
     */
    private int mStart = 0;
    /**
     * Page size, kept at 10; loadMore compares it against mTotal to spot the last page.
     */
    private int mCount = 10;
    private JSONArray mJsonArray;
    /**
     * Server's total record count as a string, overwritten on each non-empty response; loadMore
     * parses it with Integer.parseInt on every call.
     */
    private String mTotal;
    /**
     * Created with the activity on the main thread, so posted runnables run on the UI thread; used
     * both to hop network callbacks onto it and to delay page loads.
     */
    private Handler mHandler = new Handler();
    /**
     * Set by loadMore before it requests the final page and cleared by requestData once the
     * no-more footer has been shown.
     */
    private boolean mIs_show_foot = false;//正在加载的是否为最后一页
    private boolean mIs_refresh = false;//某次上拉加载更多是否加载到数据
    private String mUserSuggest;//提示文字

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.person_activity_login_record);
        ButterKnife.bind(this);
        bindBack();
        setThemeTitle(getSourceString(SrcStringManager.SRC_person_login_log));

        mAccessToken = UserCache.getInstance().getAccessToken();
        showLoading();
        // First page with the loading dialog; the empty refresh tag skips the pull and up footer
        // handling, but mStart still advances on success.
        requestData(UserCache.getInstance().getAccessToken(), 0, 10, true, "");

        mTvNoLog.setText(getSourceString(SrcStringManager.SRC_person_no_login_log));
        mTvNoNet.setText(getSourceString(SrcStringManager.SRC_cloud_network_weakness_prompt));
        mReload.setText(getSourceString(SrcStringManager.SRC_me_cloudStore_reload));
        mUserSuggest = getSourceString(SrcStringManager.SRC_person_login_log_prompt);
        SpannableStringBuilder builder = new SpannableStringBuilder(mUserSuggest);
        // Only when the change-password phrase occurs inside the hint is that substring made
        // clickable; otherwise the hint is plain text.
        int index = mUserSuggest.indexOf(getSourceString(SrcStringManager.SRC_person_login_log_change_password));
        if (index != -1) {
            ClickableSpan clickableSpan = new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    Router.build("com.bradelor.moduleperson.activity.information.modifyPasswordActivity").go(LoginRecordActivity.this);
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    ds.setColor(getResources().getColor(com.dalvafen.modulelogin.R.color.src_c1));
                    ds.setUnderlineText(true);
                }
            };
            // The span covers exactly the phrase; for example, a phrase of length 4 found at index
            // 20 spans characters 20 to 24.
            builder.setSpan(clickableSpan, index, index + getSourceString(SrcStringManager.SRC_person_login_log_change_password).length(),
                    Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            tvSuggest.setText(builder);
            // A transparent highlight stops the tapped link from flashing a background colour.
            tvSuggest.setHighlightColor(getResources().getColor(com.dalvafen.modulelogin.R.color.src_trans));
            // Without LinkMovementMethod the TextView does not pass taps to the ClickableSpan.
            tvSuggest.setMovementMethod(LinkMovementMethod.getInstance());
        } else {
            tvSuggest.setText(mUserSuggest);
        }

        // A status extra of "false" opens straight onto the no-network layout; getStringExtra
        // gives null when the extra is absent, so the extra must be present.
        if (getIntent().getStringExtra("status").equals("false")) {
            logLayout.setVisibility(View.GONE);
            mLayoutNoLog.setVisibility(View.GONE);
            mLayoutNoNet.setVisibility(View.VISIBLE);
        }

        // Kept in a field so loadMore and requestData can switch scrolling off and on with
        // setmCanVerticalScroll while a page is in flight.
        mManagerVertical = new ScrollLinearLayoutManager(this);
        mManagerVertical.setOrientation(ScrollLinearLayoutManager.VERTICAL);
        loginLogRecyclerview.setLayoutManager(mManagerVertical);

        //下拉刷新
        loginLogRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Reloads the first page after one second with the "pull" tag; the spinner stops
                // as soon as the request is issued, not when it answers.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        requestData(UserCache.getInstance().getAccessToken(), 0, 10, false, "pull");
                        loginLogRefresh.setRefreshing(false);
                    }
                }, 1000);
            }
        });
        loginLogRecyclerview.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Fires only when scrolling has stopped and the list cannot move further down.
                // Swipe refresh is disabled so it cannot overlap the load; the "up" branch of
                // requestData enables it again.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && !ViewCompat.canScrollVertically(recyclerView, 1)) {
                    loginLogRefresh.setEnabled(false);
                    loadMore();
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });
    }

    /**
     * isShowLoading marks the initial or reload request: it dismisses the dialog and shows the
     * full no-network layout on failure instead of a toast. refresh is "pull", "up" or "" and
     * chooses the paging bookkeeping.
     */
    public void requestData(String token, int start, int count, boolean isShowLoading, String refresh) {
        OpenAPIManager.getInstance().getUserController().LoginRecord(token, start, count, LoginRecordInfo.class, new JAResultListener<Integer, LoginRecordInfo>() {
            @Override
            public void onResultBack(Integer resultCode, LoginRecordInfo resultInfo, IOException ex) {
                // The listener may be called off the main thread, so all view work is posted to
                // mHandler.
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (isShowLoading) {
                            dismissLoading();
                        }
                        // Success needs result code 1 and a non-null data object; anything else
                        // takes the failure branch.
                        if (resultCode == 1 && resultInfo != null && resultInfo.getData() != null) {
                            List<LoginInfoDetail> list = resultInfo.getData().getList();
                            // An empty first or pulled page shows the no-log layout, while an
                            // empty load-more page keeps the rows and shows no-more; both return
                            // before mStart, mTotal or the adapter change.
                            if (list.size() == 0) {
                                if (refresh.equals("up")) {
                                    mIs_show_foot = false;
                                    mAdapter.setLoadStatus(LoginRecordAdapter.LoadStatus.LOADING_NO_MORE);
                                    mAdapter.refresh();
                                    loginLogRefresh.setEnabled(true);
                                    mManagerVertical.setmCanVerticalScroll(true);
                                    return;
                                }
                                logLayout.setVisibility(View.GONE);
                                mLayoutNoLog.setVisibility(View.VISIBLE);
                                mLayoutNoNet.setVisibility(View.GONE);
                                return;
                            } else {
                                logLayout.setVisibility(View.VISIBLE);
                                mLayoutNoLog.setVisibility(View.GONE);
                                mLayoutNoNet.setVisibility(View.GONE);
                            }

                            // Pull restarts paging: page 0 is already fetched, so mStart becomes 0
                            // + 10 = 10, and a null adapter forces a fresh one that drops the old
                            // rows.
                            if (refresh.equals("pull")) {
                                mIs_refresh = true;
                                mStart = 0;
                                mStart += mCount;
                                mAdapter = null;
                            } else {
                                mIs_refresh = true;
                                mStart += mCount;
                                // After a load-more page the footer shows no-more if loadMore
                                // flagged this as the last page, otherwise click-to-load.
                                if (refresh.equals("up")) {
                                    if (mIs_show_foot) {
                                        mAdapter.setLoadStatus(LoginRecordAdapter.LoadStatus.LOADING_NO_MORE);
                                        mIs_show_foot = false;
                                    } else {
                                        mAdapter.setLoadStatus(LoginRecordAdapter.LoadStatus.CLICK_LOAD_MORE);
                                    }
                                    loginLogRefresh.setEnabled(true);
                                }
                            }
                            mTotal = resultInfo.getData().getTotal();//总条数
                            Log.i("mmmggg", "mTotal=" + mTotal);
                            // A new adapter is made on the first load and after each pull; its
                            // item listener does nothing.
                            if (mAdapter == null) {
                                mAdapter = new LoginRecordAdapter(LoginRecordActivity.this);
                                loginLogRecyclerview.setAdapter(mAdapter);
                                mAdapter.setListener(new LoginRecordAdapter.OnItemClickListener() {
                                    @Override
                                    public void onItemClickSection(String date) {
                                    }
                                });
                            }
                            // Rows are appended in the order the server returns them, after any
                            // rows already held.
                            for (int i = 0; i < list.size(); i++) {
                                LoginInfoDetail date = list.get(i);
                                mAdapter.ADDItem(date);
                            }

                            //最后调用刷新方法
                            mAdapter.notifyDataSetChanged();
                            // Re-enables the scrolling that loadMore switched off before the
                            // request.
                            mManagerVertical.setmCanVerticalScroll(true);
                        } else {
                            mIs_refresh = false;
                            if (ex != null) {
                                Log.i("aaaddd", "ex=" + ex.getLocalizedMessage());
                            }
                            // A failed initial or reload request replaces the content with the
                            // no-network layout; failed pulls and load-mores keep the list and
                            // only show a toast.
                            if (isShowLoading) {
                                logLayout.setVisibility(View.GONE);
                                mLayoutNoLog.setVisibility(View.GONE);
                                mLayoutNoNet.setVisibility(View.VISIBLE);
                            } else {
                                Toast.makeText(LoginRecordActivity.this, getSourceString(SrcStringManager.SRC_cloud_refresh_fail), Toast.LENGTH_SHORT).show();
                            }
                            mManagerVertical.setmCanVerticalScroll(true);
                            // After a failed load-more the footer goes back to click-to-load, so
                            // the same offset can be retried because mStart was not advanced.
                            if (refresh.equals("up")) {
                                loginLogRefresh.setEnabled(true);
                                mAdapter.setLoadStatus(LoginRecordAdapter.LoadStatus.CLICK_LOAD_MORE);
                                mAdapter.refresh();
                            }
                        }
                    }
                });
            }
        });
    }

    /**
     * Picks the next step from mStart and mTotal. With a total of 25 and a count of 10: mStart 10
     * < 15 loads a normal page; mStart 20 falls in 15..24, so it is flagged as the last page;
     * mStart 30 only shows a no-more toast.
     */
    public void loadMore() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mStart < Integer.parseInt(mTotal) - mCount) {
                    mIs_show_foot = false;
                    final String token = UserCache.getInstance().getAccessToken();
                    final int start = mStart;
                    final int num = mCount;
                    // Scrolling stays locked until requestData answers, so a second load-more
                    // cannot start while the list is idle at the bottom.
                    mManagerVertical.setmCanVerticalScroll(false);
                    mAdapter.setLoadStatus(LoginRecordAdapter.LoadStatus.LOADING_MORE);	//正在加载
                    mAdapter.refresh();
                    // Token and offset are captured now, so later changes to the fields do not
                    // alter this request.
                    postDelayLoad(token, start, num);
                } else if (mStart >= Integer.parseInt(mTotal) - mCount && mStart < Integer.parseInt(mTotal)) {
                    //加载最后一页
                    mManagerVertical.setmCanVerticalScroll(false);
                    mIs_show_foot = true;
                    mAdapter.setLoadStatus(LoginRecordAdapter.LoadStatus.LOADING_MORE);//正在加载
                    mAdapter.refresh();
                    postDelayLoad(UserCache.getInstance().getAccessToken(), mStart, mCount);
                } else {
                    JAToast.show(LoginRecordActivity.this, SrcStringManager.SRC_MJRefreshBackFooterNoMoreDataText);
                }
            }
        });
    }

    /**
     * Waits one second so the loading footer is visible, then fetches with the "up" tag, which
     * drives the footer and swipe-refresh handling in requestData.
     */
    private void postDelayLoad(String token, int start, int num) {
        final String mtoken = token;
        final int mstart = start;
        final int mnum = num;
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                requestData(mtoken, mstart, mnum, false, "up");
            }
        }, 1000);
    }

    @OnClick(R2.id.reload)
    public void onClick() {
        // Resets paging to the first page and uses isShowLoading, so another failure brings the
        // no-network layout back.
        mStart = 0;
        mCount = 10;
        showLoading();
        requestData(UserCache.getInstance().getAccessToken(), 0, 10, true, "");
    }
}
