/*
 * Connects AlarmVoiceCustomActivity to its layout. It looks up four required views by id, stores
 * them in the activity's fields, and sends back-button clicks to onClickBack through a debouncing
 * listener. unbind undoes all of this, and it can be called only once.
 */
package com.bravora.modulemain.activity.setting;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bravora.commonutils.weight.JARecyclerView;
import com.bravora.modulemain.R;

public class AlarmVoiceCustomActivity_ViewBinding implements Unbinder {

    private AlarmVoiceCustomActivity target;

    private View commonTitleBackFl;

    @UiThread
    public AlarmVoiceCustomActivity_ViewBinding(AlarmVoiceCustomActivity target) {
        // Uses the window's decor view as the root for every lookup.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public AlarmVoiceCustomActivity_ViewBinding(final AlarmVoiceCustomActivity target, View view) {
        this.target = target;

        // A required lookup throws if the id is absent or the view has a different type, so a
        // layout lacking any of these views fails here.
        target.mRefreshLayout = Utils.findRequiredViewAsType(view, R.id.swipe_refresh_layout, "field 'mRefreshLayout'", SwipeRefreshLayout.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(view, R.id.recycler_view, "field 'mRecyclerView'", JARecyclerView.class);
        target.mTalkFl = Utils.findRequiredViewAsType(view, R.id.setting_device_voice_talk_fl, "field 'mTalkFl'", FrameLayout.class);
        target.mTalkIv = Utils.findRequiredViewAsType(view, R.id.setting_device_voice_talk_iv, "field 'mTalkIv'", ImageView.class);

        commonTitleBackFl = Utils.findRequiredView(view, R.id.common_title_back_fl, "method 'onClickBack'");
        commonTitleBackFl.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClickBack(view);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        AlarmVoiceCustomActivity target = this.target;
        // target is cleared on the first unbind, so a second call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRefreshLayout = null;
        target.mRecyclerView = null;
        target.mTalkFl = null;
        target.mTalkIv = null;

        // The click listener is detached so the view no longer holds a reference to the activity.
        commonTitleBackFl.setOnClickListener(null);
        commonTitleBackFl = null;
    }
}
