/*
 * Shows an info page in a WebView under a title bar whose text comes from the "page_title" extra.
 * onCreate sets the layout, binds the views, injects the title, then styles the bar and loads a
 * page chosen by device language. onDestroy tears the WebView down. The page load drives the
 * loading indicator that BaseActivity provides.
 */
package com.bradelor.moduleperson.activity.about;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chenenyu.router.Router;
import com.chenenyu.router.annotation.InjectParam;
import com.chenenyu.router.annotation.Route;
import com.bradelor.moduleperson.base.BaseActivity;
import com.dalvafen.http.api.VRCamOpenApi;
import com.bravora.commonutils.utils.LanguageUtil;
import com.bravora.modulemain.R;

@Route("com.bradelor.moduleperson.activity.about.AboutActivity")
public class AboutActivity extends BaseActivity {

    /**
     * Extra key that the generated parameter injector reads to fill mTitle.
     */
    public static final String PAGE_TITLE = "page_title";
    @BindView(R.id.common_title_bg_fl)
    FrameLayout mTitleFl;
    @BindView(R.id.common_title_back_iv)
    ImageView mBackIv;
    @BindView(R.id.common_title_tv)
    TextView mTitleTv;
    @BindView(R.id.web_view)
    WebView mWebView;

    @InjectParam(key = PAGE_TITLE)
    String mTitle;

    /**
     * Overwritten in initWebView before any load, so the page shown always depends on the language
     * check there.
     */
    private static String WEB_URL = "http://www.vendor.example/privacypolicy/app/Imperssum_de.html";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.bradelor.moduleperson.R.layout.person_activity_about_info);
        ButterKnife.bind(this);
        // Must run before initView, which puts mTitle on the title view; ButterKnife.bind must
        // likewise follow setContentView so the views exist.
        Router.injectParams(this);
        bindBack();
        initView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The blank load and history clear empty the page before the view is detached from its
        // parent and destroyed; nulling the field lets the null check skip this teardown if it is
        // reached again.
        if (mWebView != null) {
            mWebView.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
            mWebView.clearHistory();
            ((ViewGroup) mWebView.getParent()).removeView(mWebView);
            mWebView.destroy();
            mWebView = null;
        }
    }

    private void initView() {
        mTitleFl.setBackgroundColor(getResources().getColor(com.bradelor.moduleperson.R.color.src_c8));
        mBackIv.setImageResource(com.bradelor.moduleperson.R.mipmap.icon_login_arrow_left);
        mTitleTv.setTextColor(getResources().getColor(com.bradelor.moduleperson.R.color.src_text_c1));
        mTitleTv.setText(mTitle);

        initWebView();
    }

    private void initWebView() {
        // Chinese locales get the zh address from VRCamOpenApi, and every other language gets the
        // de address.
        WEB_URL = LanguageUtil.isZh(this)?VRCamOpenApi.ODM_company_zh:VRCamOpenApi.ODM_company_de;
        mWebView.loadUrl(WEB_URL);
        WebSettings settings = mWebView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setAllowFileAccess(true);

        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                showLoading();
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                dismissLoading();
            }
        });
    }
}
