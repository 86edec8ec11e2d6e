/*
 * Finds the four title-bar views of BaseMessageScreenInfoActivity by id inside a root view and
 * assigns them to its fields. unbind clears those fields and can succeed only once per binding.
 */
package com.bradelor.moduleperson.activity.alarm;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bradelor.moduleperson.R;

public class BaseMessageScreenInfoActivity_ViewBinding implements Unbinder {

    private BaseMessageScreenInfoActivity target;

    @UiThread
    public BaseMessageScreenInfoActivity_ViewBinding(BaseMessageScreenInfoActivity target) {
        // The window's decor view is the search root, so this must run after the content view is
        // set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public BaseMessageScreenInfoActivity_ViewBinding(BaseMessageScreenInfoActivity target,
                                                     View source) {
        this.target = target;
        // Each lookup throws, naming the field in its message, if the id is missing or the view
        // has a different type; binding stops at the first failure.
        target.mTitleBarBackIv = Utils.findRequiredViewAsType(source, R.id.common_title_back_iv,
                "field 'mTitleBarBackIv'", ImageView.class);
        target.mTitleBarMoreFl = Utils.findRequiredViewAsType(source, R.id.common_title_right2_fl,
                "field 'mTitleBarMoreFl'", FrameLayout.class);
        target.mTitleBarMoreIv = Utils.findRequiredViewAsType(source, R.id.common_title_right_iv,
                "field 'mTitleBarMoreIv'", ImageView.class);
        target.mTitleBarTitleTv = Utils.findRequiredViewAsType(source, R.id.common_title_tv,
                "field 'mTitleBarTitleTv'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        BaseMessageScreenInfoActivity target = this.target;
        // A second unbind throws rather than passing silently.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // The target reference is cleared first, so the binding no longer holds the activity.
        this.target = null;

        target.mTitleBarBackIv = null;
        target.mTitleBarMoreFl = null;
        target.mTitleBarMoreIv = null;
        target.mTitleBarTitleTv = null;
    }
}
