/*
 * Shows a fixed web page in a WebView, choosing the page by the device's default language.
 * onCreate sets the layout and binds the views, and then initView sets the title and mirrors the
 * back button for right-to-left locales. initView also loads the page and attaches clients that
 * keep navigation inside the WebView and drive a progress bar. onDestroy blanks and destroys the
 * WebView before the activity's own teardown.
 */
package com.bravora.modulemain.activity.networkmap;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.text.TextUtilsCompat;
import android.support.v4.view.ViewCompat;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chenenyu.router.annotation.Route;
import com.bravora.commonutils.odm.ListConstants;
import com.bravora.modulemain.R;
import com.bravora.modulemain.base.CommonV2Activity;
import com.bravora.modulesrc.SrcStringManager;

import java.util.Locale;

@Route("com.bravora.modulemain.activity.networkmap.PlatformInActivity")
public class PlatformInActivity extends CommonV2Activity{
    @BindView(R.id.common_title_back_iv)
    ImageView commonTitleBackIv;
    @BindView(R.id.web_view)
    WebView mWebView;
    @BindView(R.id.loading_pb)
    ProgressBar mLoadingPb;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main_activity_platform_in);
        // Binding must follow setContentView, because the lookups search the window content that
        // it creates.
        ButterKnife.bind(this);
        initView();
        // The status bar is styled only when the ODM_STYLE flag is set.
        if (ListConstants.ODM_STYLE) {
            initStatusBar();
        }
    }

    @Override
    protected void onDestroy() {
        if (mWebView != null) {
            // Loads a blank page and drops the history before destroy, and all of this runs before
            // super.onDestroy.
            mWebView.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
            mWebView.clearHistory();

            mWebView.destroy();
        }
        super.onDestroy();
    }

    private void initView() {
        // In right-to-left locales, the back container is turned 180 degrees so its left arrow
        // points toward the leading edge.
        if (TextUtilsCompat.getLayoutDirectionFromLocale(Locale.getDefault()) == ViewCompat.LAYOUT_DIRECTION_RTL){
            findViewById(R.id.common_title_back_fl).setRotation(180);
        }
        setBaseTitle(getString(SrcStringManager.SRC_Service_map_agreement));
        commonTitleBackIv.setImageResource(R.mipmap.arrow_left);
        String url = "";
        Locale locale = Locale.getDefault();
        String language = locale.getLanguage();
        // A "zh" language gets the cn page. Every other language, the iw branch included, ends up
        // on the en page, so url is never empty after this chain.
        if (language.endsWith("iw")){
            if (!TextUtils.isEmpty(null)) {
                url = null;
            }
            else {
                url = "http://www.vendor.example/OutletMap/app_en.html";
            }
        }
        else if (language.endsWith("zh")){
            url = "http://www.vendor.example/OutletMap/app_cn.html";
        }
        else {
            url = "http://www.vendor.example/OutletMap/app_en.html";
        }

        if (!TextUtils.isEmpty(url)) {
            mWebView.loadUrl(url);
            // setTextZoom takes a percentage, so 260 draws text at 2.6 times its default size. It
            // is set again on every intercepted navigation.
            mWebView.getSettings().setTextZoom(260);
            mWebView.setWebViewClient(new WebViewClient(){
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    mWebView.loadUrl(url);
                    mWebView.getSettings().setTextZoom(260);
                    return true;
                }
            });
            mWebView.setWebChromeClient(new WebChromeClient(){
	            @Override
	            public void onProgressChanged(WebView view, int newProgress) {
		            super.onProgressChanged(view, newProgress);
		            if (isFinishing()) {
			            return;
		            }
		            // The bar is updated only while it is visible. Once a load reaches 100 the bar
		            // is hidden, and later loads show no progress.
		            if (mLoadingPb.getVisibility() == View.VISIBLE) {
			            mLoadingPb.setProgress(newProgress, true);
			            if (newProgress == 100) {
				            mLoadingPb.setVisibility(View.GONE);
			            }
		            }
	            }
            });
        }
    }

    @OnClick(R.id.common_title_back_fl)
    void onClickBack() {
        finish();
    }

}
