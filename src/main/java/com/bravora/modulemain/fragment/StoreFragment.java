/*
 * Shows a store page in a WebView and lets other components drive its navigation through local
 * broadcasts. onCreateView inflates the layout, binds the WebView, loads the configured store URL,
 * then registers a receiver for ACTION_HANDLE_WEB_VIEW. The receiver reads an integer extra and
 * maps it to back, forward or reload on the WebView. onDestroyView unregisters the receiver, then
 * tears down and nulls the WebView before the base class runs.
 */
package com.bravora.modulemain.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bravora.modulemain.R;
import com.bravora.modulemain.base.BaseFragment;

public class StoreFragment extends BaseFragment {

    private static final String TAG = "StoreFragment";

    /**
     * Senders must use this action with an integer extra under KEY_HANDLE_WEB_VIEW set to one of
     * the STORE_WEB_VIEW_ values.
     */
    public static final String ACTION_HANDLE_WEB_VIEW = "action_handle_web_view";

    public static final String KEY_HANDLE_WEB_VIEW = "key_handle_web_view";

    /**
     * Any extra value other than 1, 2 or 3 matches no case in the receiver and is ignored.
     */
    public static final int STORE_WEB_VIEW_BACK = 1;

    public static final int STORE_WEB_VIEW_NEXT = 2;

    public static final int STORE_WEB_VIEW_REFRESH = 3;

    @BindView(R.id.main_web_view)
    WebView mWebView;

    private BroadcastReceiver mReceiver;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with no parent, so layout params from the container are not applied to the root
        // view.
        mRootView = LayoutInflater.from(mContext).inflate(R.layout.main_fragment_store_layout, null);
        ButterKnife.bind(this, mRootView);
        // Must follow ButterKnife.bind, since loadView uses mWebView, which the binding sets.
        loadView();
        initData();
        return mRootView;
    }

    /**
     * 加载 WebView 控件
     */
    private void loadView() {
        String storeURL = mODMManager.getJaodmConfigInfo().getStoreURL();
        // TextUtils.isEmpty is true for both null and "", so either case falls back to the default
        // page.
        String mURL = TextUtils.isEmpty(storeURL) ? "http://www.baidu.com" : storeURL;
        mWebView.loadUrl(mURL);

        WebSettings webSetting = mWebView.getSettings();
        //设置支持javascript脚本
        webSetting.setJavaScriptEnabled(true);
        //设置可以访问文件
        webSetting.setAllowFileAccess(true);
        //设置支持DOM storage API
        webSetting.setDomStorageEnabled(true);
        // With a client set, links opened in the page load inside this WebView instead of being
        // handed to another app.
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
            }
        });
    }

    private void initData() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(ACTION_HANDLE_WEB_VIEW);
        mReceiver = new WebViewBroadcastReceiver();
        LocalBroadcastManager.getInstance(mContext).registerReceiver(mReceiver, filter);
    }

    private class WebViewBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (!ACTION_HANDLE_WEB_VIEW.equals(intent.getAction())) {
                return;
            }
            Bundle extras = intent.getExtras();
            // getInt returns 0 when the key is absent, and 0 matches no case below.
            int webViewType = extras.getInt(KEY_HANDLE_WEB_VIEW);
            Log.d(TAG, "onReceive: ------->" + webViewType);
            switch (webViewType) {
                case STORE_WEB_VIEW_BACK:
                    handleBack();
                    break;

                case STORE_WEB_VIEW_NEXT:
                    handleNext();
                    break;

                case STORE_WEB_VIEW_REFRESH:
                    handleRefresh();
                    break;
            }
        }
    }

    @Override
    public void onDestroyView() {
        if (mReceiver != null) {
            // Unregistering before the WebView is nulled means no broadcast can reach the handlers
            // after that point.
            LocalBroadcastManager.getInstance(mContext).unregisterReceiver(mReceiver);
        }
        if (mWebView != null) {
            // Loading blank content and clearing history first stops the current page before the
            // view is detached and destroyed.
            mWebView.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
            mWebView.clearHistory();

            ((ViewGroup) mWebView.getParent()).removeView(mWebView);
            // destroy is called only after the view has been removed from its parent.
            mWebView.destroy();
            mWebView = null;
        }
        super.onDestroyView();
    }

    /**
     * This and the other two handlers run only from the receiver, which is unregistered before
     * mWebView is set to null.
     */
    private void handleBack() {
        mWebView.goBack();
    }

    private void handleNext() {
        mWebView.goForward();
    }

    private void handleRefresh() {
        mWebView.reload();
    }
}
