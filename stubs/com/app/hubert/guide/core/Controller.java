// Stand-in for the NewbieGuide library: shows the guide's first page as a dimmed layer over the
// activity, with the page's layout inflated on it and a touch area over each highlighted view.
// Touching a highlight runs its options' click listener; touching elsewhere closes the guide.
// Without alwaysShow, a guide is shown once per label (remembered in shared preferences).
package com.app.hubert.guide.core;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.app.hubert.guide.model.GuidePage;
import com.app.hubert.guide.model.HighLight;

public class Controller {

    private static final String PREFS = "NewbieGuide";

    private final Builder mBuilder;
    private FrameLayout mLayer;

    Controller(Builder builder) {
        mBuilder = builder;
    }

    public void show() {
        final Activity activity = mBuilder.activity;
        if (mLayer != null || activity.isFinishing() || mBuilder.pages.isEmpty()) {
            return;
        }
        final SharedPreferences sp = activity.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        if (!mBuilder.alwaysShow && sp.getBoolean(mBuilder.label, false)) {
            return;
        }
        final ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        mLayer = new FrameLayout(activity);
        mLayer.setBackgroundColor(Color.parseColor("#B3000000"));
        mLayer.setClickable(true);
        mLayer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                remove();
            }
        });
        // Only the first page is shown, whereas the library moves through each added page in turn.
        GuidePage page = mBuilder.pages.get(0);
        if (page.getLayoutRes() != 0) {
            View content = LayoutInflater.from(activity).inflate(page.getLayoutRes(), mLayer, false);
            mLayer.addView(content);
            if (page.getOnLayoutInflatedListener() != null) {
                page.getOnLayoutInflatedListener().onLayoutInflated(content, this);
            }
        }
        decor.addView(mLayer, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        for (final HighLight highLight : page.getHighLights()) {
            addTouchArea(highLight);
        }
        sp.edit().putBoolean(mBuilder.label, true).apply();
        if (mBuilder.onGuideChangedListener != null) {
            mBuilder.onGuideChangedListener.onShowed(this);
        }
    }

    /**
     * This adds only a clickable area over the view, with no hole in the dimmed layer, unlike the
     * library, which clears the highlighted shape out of the background.
     */
    private void addTouchArea(final HighLight highLight) {
        View target = highLight.getView();
        int[] layerPos = new int[2];
        int[] targetPos = new int[2];
        mLayer.getLocationInWindow(layerPos);
        target.getLocationInWindow(targetPos);
        int padding = highLight.getPadding();
        View area = new View(mLayer.getContext());
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(target.getWidth() + padding * 2,
                target.getHeight() + padding * 2);
        lp.leftMargin = targetPos[0] - layerPos[0] - padding;
        lp.topMargin = targetPos[1] - layerPos[1] - padding;
        area.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (highLight.getOptions() != null && highLight.getOptions().onClickListener != null) {
                    highLight.getOptions().onClickListener.onClick(v);
                } else {
                    remove();
                }
            }
        });
        mLayer.addView(area, lp);
    }

    public void remove() {
        if (mLayer == null) {
            return;
        }
        ViewGroup parent = (ViewGroup) mLayer.getParent();
        if (parent != null) {
            parent.removeView(mLayer);
        }
        mLayer = null;
        if (mBuilder.onGuideChangedListener != null) {
            mBuilder.onGuideChangedListener.onRemoved(this);
        }
    }
}
