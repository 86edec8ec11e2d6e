/*
 * Shows a user or privacy agreement page. The header title comes from the protocol type extra, and
 * a WebView loads a policy page chosen from built-in defaults, optional configured URLs and the
 * device language. onCreate fixes the order: status bar setup, layout, view binding and parameter
 * injection come first, then initBase reads the extras and styles the header, and initView sets
 * the title and starts loading. A chrome client moves a progress bar until the page reaches 100
 * percent, and onDestroy empties and destroys the WebView.
 */
package com.dalvafen.modulelogin.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.text.TextUtilsCompat;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chenenyu.router.Router;
import com.chenenyu.router.annotation.InjectParam;
import com.chenenyu.router.annotation.Route;
import com.dalvafen.modulelogin.R;
import com.dalvafen.modulelogin.R2;
import com.dalvafen.modulelogin.base.activity.BaseActivity;
import com.bravora.commonutils.utils.StatusBarCompatUtil;
import com.bravora.modulesrc.SrcStringManager;

import java.util.Locale;

@Route("com.dalvafen.modulelogin.activity.ProtocalActivity")
public class ProtocalActivity extends BaseActivity {

    /**
     * Extra key read both by the router injector and by initBase; its int value is compared with
     * TYPE_USER_PROTOCAL to pick the title.
     */
    public static final String INTENT_PROTOCAL_TYPE = "intent_protocal_type";
    public static final int TYPE_USER_PROTOCAL = 0;
    public static final int TYPE_PRIVACY_PROTOCAL = 1;

    @BindView(R2.id.web_view)
    WebView mWebView;
    @BindView(R2.id.loading_pb)
    ProgressBar mLoadingPb;
    @BindView(R2.id.protocal_title_tv)
    TextView mTitleTv;
    @BindView(R2.id.common_protocal_fl)
    FrameLayout commonProtocalFl;
    @BindView(R2.id.common_title_back_iv)
    ImageView commonTitleBackIv;

    /**
     * Set from the boolean extra "isDifferentStyle" in initBase; true selects the alternate header
     * colours and back icon.
     */
    private boolean isDifferentStyle = false;

    /**
     * Filled by Router.injectParams in onCreate and again by initBase; any value other than
     * TYPE_USER_PROTOCAL shows the privacy title.
     */
    @InjectParam(key = INTENT_PROTOCAL_TYPE)
    int mProtocalType;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        StatusBarCompatUtil.setNoSystemStatusBar(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.login_activity_protocal);
        // Binding must come before initBase and initView, because both touch the bound views.
        ButterKnife.bind(this);
        Router.injectParams(this);
        initBase();
        initView();
    }

    @Override
    protected void onDestroy() {
        // The field is null when binding never ran. Loading empty HTML and clearing history stop
        // the current page and drop back-navigation state before the WebView is released.
        if (mWebView != null) {
            mWebView.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
            mWebView.clearHistory();

            mWebView.destroy();
        }

        super.onDestroy();
    }

    private void initView() {
        // In a right-to-left locale, the back button container is rotated 180 degrees so that its
        // arrow points the other way.
        Locale locale = Locale.getDefault(); //获取手机系统语言
        final int directionality = TextUtilsCompat.getLayoutDirectionFromLocale(locale);
        switch (directionality) {
            case View.LAYOUT_DIRECTION_RTL:
                findViewById(R.id.common_title_back_fl).setRotation(180f);
                break;
            default:
                break;
        }
        // Only TYPE_USER_PROTOCAL (0) gives the user-policy string; 1 or any other value gives the
        // privacy-policy string.
        mTitleTv.setText(getSourceString(mProtocalType == TYPE_USER_PROTOCAL ?
                SrcStringManager.SRC_person_userPolicy : SrcStringManager.SRC_person_privacyPolicy));

        // Built-in defaults are a Chinese page and an English page. The Hebrew URL has no default
        // and stays null unless it is configured.
        String url = "http://www.privacy-site.example/privacypolicy/pp_cn.html";
        String en_url = "http://www.privacy-site.example/privacypolicy/pp_en.html";
        String he_url = null;
        // Each level of the config chain is null-checked. Inside it, each non-empty language entry
        // replaces its default, and an empty or null entry keeps the default.
        if (mODMManager != null
                && mODMManager.getJaLoginRegisterForgot() != null
                && mODMManager.getJaLoginRegisterForgot().getLogin() != null
                && mODMManager.getJaLoginRegisterForgot().getLogin().getPrivacyPolicy() != null) {
             if(!TextUtils.isEmpty(mODMManager.getJaLoginRegisterForgot().getLogin().getPrivacyPolicy().getEn())){
                 en_url = mODMManager.getJaLoginRegisterForgot().getLogin().getPrivacyPolicy().getEn();
             }

            if(!TextUtils.isEmpty(mODMManager.getJaLoginRegisterForgot().getLogin().getPrivacyPolicy().getZhhans())){
                url = mODMManager.getJaLoginRegisterForgot().getLogin().getPrivacyPolicy().getZhhans();
            }

            if(!TextUtils.isEmpty(mODMManager.getJaLoginRegisterForgot().getLogin().getPrivacyPolicy().getHe())){
                he_url = mODMManager.getJaLoginRegisterForgot().getLogin().getPrivacyPolicy().getHe();
            }
        }

        // Codes ending in "iw" (the legacy Hebrew code) use the Hebrew URL or fall back to
        // English; codes ending in "zh" keep the Chinese URL; every other language gets English.
        // For example, "fr" loads en_url, and "iw" with no configured Hebrew URL also loads
        // en_url.
        String language = Locale.getDefault().getLanguage();
        if (language.endsWith("iw")) {
            if(!TextUtils.isEmpty(he_url)){
                url = he_url;
            }else{
                url = en_url;
            }
        } else if (!language.endsWith("zh")) {
            url = en_url;
        }
        if(!TextUtils.isEmpty(url)){
            // Text is zoomed to 150 percent before the page loads.
            mWebView.getSettings().setTextZoom(150);
            mWebView.loadUrl(url);
            // Returning true after loading the link in this same WebView keeps every followed link
            // inside the page rather than handing it to an external browser.
            mWebView.setWebViewClient(new WebViewClient() {
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    mWebView.loadUrl(url);
                    return true;
                }
            });

            mWebView.setWebChromeClient(new WebChromeClient() {
                @Override
                public void onProgressChanged(WebView view, int newProgress) {
                    super.onProgressChanged(view, newProgress);
                    // Progress callbacks can still arrive after finish() has begun; they are
                    // ignored then.
                    if(ProtocalActivity.this.isFinishing()){
                        return;
                    }
                    // Once the bar is hidden at 100 percent, later progress events, such as from
                    // followed links, no longer show or update it.
                    if(mLoadingPb.getVisibility()==View.VISIBLE){
                        mLoadingPb.setProgress(newProgress,true);
                        if (newProgress == 100) {
                            mLoadingPb.setVisibility(View.GONE);
                        }
                    }
                }
            });
        }
        //重新状态栏颜色
        showSystemStatus(true);
    }

    /**
     * Bound to the back button container, the same view that is rotated for right-to-left layouts.
     */
    @OnClick(R2.id.common_title_back_fl)
    void onClickBack(View view) {
        finish();
    }

    private void initBase() {
        // With no extras, the activity keeps the injected type and the default style set by the
        // field initialiser.
        Bundle bundle = getIntent().getExtras();
        if (bundle == null) {
            return;
        }
        // No default is given here, so a bundle without this key sets the type to 0, the user
        // agreement.
        mProtocalType = bundle.getInt(INTENT_PROTOCAL_TYPE);
        isDifferentStyle = bundle.getBoolean("isDifferentStyle", false);

        // Both branches set the same three things: the background, the title colour and the back
        // icon. A new style must set all three.
        if (isDifferentStyle) {
            commonProtocalFl.setBackgroundColor(getResources().getColor(com.dalvafen.modulelogin.R.color.src_c57));
            mTitleTv.setTextColor(getResources().getColor(com.dalvafen.modulelogin.R.color.src_c8));
            commonTitleBackIv.setBackgroundResource(com.dalvafen.modulelogin.R.mipmap.icon_setting_arrow_left);
        } else {
            commonProtocalFl.setBackgroundColor(getResources().getColor(com.dalvafen.modulelogin.R.color.common_utils_white));
            mTitleTv.setTextColor(getResources().getColor(com.dalvafen.modulelogin.R.color.src_c9));
            commonTitleBackIv.setBackgroundResource(com.dalvafen.modulelogin.R.mipmap.icon_login_arrow_left);

        }
    }
}
