/*
 * Connects NVRUpdateDialog to its layout. The constructor assigns the bound view fields and routes
 * clicks on the setting link, the fail link and the close button to their handler methods. unbind
 * clears both the fields and the listeners, and may run only once; a second call throws.
 */
package com.bravora.modulemain.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bravora.commonutils.weight.JARecyclerView;
import com.bravora.modulemain.R;

public class NVRUpdateDialog_ViewBinding implements Unbinder {
    private NVRUpdateDialog target;

    /**
     * The three clickable views are kept so unbind can remove their listeners.
     */
    private View view2131495437;
    private View view2131495443;
    private View view2131495438;

    @UiThread
    public NVRUpdateDialog_ViewBinding(final NVRUpdateDialog target, View source) {
        this.target = target;

        target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.update_nvr_title_tv, "field 'mTitleTv'", TextView.class);
        target.mRv = Utils.findRequiredViewAsType(source, R.id.update_nvr_rv, "field 'mRv'", JARecyclerView.class);
        View view;
        view = Utils.findRequiredView(source, R.id.update_nvr_setting_tv, "field 'mSettingTv' and method 'onClickSetting'");
        target.mSettingTv = Utils.castView(view, R.id.update_nvr_setting_tv, "field 'mSettingTv'", TextView.class);
        view2131495443 = view;
        // ButterKnife's DebouncingOnClickListener drops clicks that follow too closely on an
        // earlier one before calling doClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickSetting(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.update_nvr_fail_tv, "field 'mFailTv' and method 'onClickFail'");
        target.mFailTv = Utils.castView(view, R.id.update_nvr_fail_tv, "field 'mFailTv'", TextView.class);
        view2131495438 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickFail(p0);
            }
        });
        target.mBottomLl = Utils.findRequiredViewAsType(source, R.id.update_nvr_bottom_ll, "field 'mBottomLl'", LinearLayout.class);
        // The close button is looked up only for its click handler; the dialog keeps no field for
        // it.
        view = Utils.findRequiredView(source, R.id.update_nvr_cancel_iv, "method 'onClickCancel'");
        view2131495437 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickCancel(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        NVRUpdateDialog target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTitleTv = null;
        target.mRv = null;
        target.mSettingTv = null;
        target.mFailTv = null;
        target.mBottomLl = null;

        // The listeners are removed so these views no longer hold the dialog after unbinding.
        view2131495443.setOnClickListener(null);
        view2131495443 = null;
        view2131495438.setOnClickListener(null);
        view2131495438 = null;
        view2131495437.setOnClickListener(null);
        view2131495437 = null;
    }
}
