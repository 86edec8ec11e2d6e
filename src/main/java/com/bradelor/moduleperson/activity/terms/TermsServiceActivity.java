/*
 * Shows the service terms page in a WebView under a styled title bar. onCreate sets the layout,
 * binds the title and web view fields, wires the back button, then styles the title and starts
 * loading the page. The page address is picked by device language each time initWebView runs. A
 * WebViewClient shows the base class's loading indicator when a page starts and hides it when the
 * page finishes. onDestroy tears the WebView down and clears the field.
 */
package com.bradelor.moduleperson.activity.terms;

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

import com.chenenyu.router.annotation.Route;
import com.bradelor.moduleperson.R;
import com.bradelor.moduleperson.R2;
import com.bradelor.moduleperson.base.BaseActivity;
import com.dalvafen.http.api.VRCamOpenApi;
import com.bravora.commonutils.utils.LanguageUtil;
import com.bravora.modulesrc.SrcStringManager;

/**
 * 使用条款页
 */

@Route("com.bradelor.moduleperson.activity.terms.TermsServiceActivity")
public class TermsServiceActivity extends BaseActivity {

    //公司官网地址
    private static String WEB_URL = "http://www.vendor.example/privacypolicy/app/Decaration_en.html";
    //公共标题组件
    @BindView(R2.id.common_title_bg_fl)
    FrameLayout mTitleFl;
    @BindView(R2.id.common_title_back_iv)
    ImageView mBackIv;
    @BindView(R2.id.common_title_tv)
    TextView mTitleTv;
    @BindView(R2.id.web_view)
    WebView mWebView;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife.bind, because binding looks up the title and
        // web view IDs inside it. Without it, the required-view lookups fail.
        setContentView(R.layout.person_activity_terms_service_layout);
        ButterKnife.bind(this);
        bindBack();
        initView();
    }

    private void initView() {
        mTitleFl.setBackgroundColor(getResources().getColor(R.color.src_c8));
        mBackIv.setImageResource(R.mipmap.icon_login_arrow_left);
        mTitleTv.setTextColor(getResources().getColor(R.color.src_text_c1));
        mTitleTv.setText(getSourceString(SrcStringManager.SRC_person_Service_terms));
        initWebView();
    }

    private void initWebView() {
        // A Chinese UI language gets the Chinese terms page and every other language gets the
        // second constant. The static field's initial address is overwritten here before loadUrl,
        // so the page loaded never comes from that initial value.
        WEB_URL = LanguageUtil.isZh(this) ? VRCamOpenApi.ODM_terms_service_zh : VRCamOpenApi.ODM_terms_service_de;
        mWebView.loadUrl(WEB_URL);
        //获取webView设置
        WebSettings webSettings = mWebView.getSettings();
        //设置javascript是否可用
        webSettings.setJavaScriptEnabled(true);
        //设置webView是否可以访问文件系统
        webSettings.setAllowFileAccess(true);
        //设置加载的view
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                //页面加载之前
                showLoading();
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                //页面加载完毕
                dismissLoading();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mWebView != null) {
            // Teardown order matters. An empty page is loaded first to replace the current
            // content, history is cleared, and the view is detached from its parent before destroy
            // is called.
            mWebView.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
            mWebView.clearHistory();
            ((ViewGroup) mWebView.getParent()).removeView(mWebView);
            mWebView.destroy();
            // Nulling the field makes the guard above skip any second teardown.
            mWebView = null;
        }
    }
}
