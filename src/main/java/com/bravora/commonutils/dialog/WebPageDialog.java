/*
 * Shows a web page inside a dialog card whose WebView is fixed at three fifths of the screen
 * height, with a full-width close text underneath. Everything is built in the constructor, and the
 * page starts loading at once when a URL is given. Setting a plain WebViewClient keeps link
 * navigation inside the WebView instead of handing it to another app.
 */
package com.bravora.commonutils.dialog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.annotation.NonNull;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bravora.modulesrc.SrcStringManager;

/**
 * Shows a web page (e.g. the terms or the privacy policy) in a card over the screen, with a
 * button that closes it. Links open inside the card.
 */
public class WebPageDialog extends CommonDialog {

    private final WebView mWebView;

    public WebPageDialog(@NonNull Context context, String url) {
        super(context);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(Color.WHITE);
        bg.setCornerRadius(dp(8));
        root.setBackgroundDrawable(bg);

        mWebView = new WebView(context);
        // Without a client, a link tap would be handed to an outside browser app instead of
        // loading here.
        mWebView.setWebViewClient(new WebViewClient());
        root.addView(mWebView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                context.getResources().getDisplayMetrics().heightPixels * 3 / 5));

        TextView closeTv = new TextView(context);
        // The close action uses the confirm string as its label.
        closeTv.setText(SrcStringManager.SRC_confirm);
        closeTv.setGravity(Gravity.CENTER);
        closeTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        closeTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        root.addView(closeTv, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, dp(48)));
        setContentView(root);
        // With a null URL the card opens with an empty WebView.
        if (url != null) {
            mWebView.loadUrl(url);
        }
    }

    /**
     * Converts dp to pixels and truncates the fraction, e.g. 48 dp at density 1.5 gives 72 px.
     */
    private int dp(float dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getContext().getResources().getDisplayMetrics());
    }
}
