/*
 * Connects a PresetHelpDialog to its layout. It looks up the preset list, the confirm text and the
 * title text under the dialog's window, stores them in the dialog's fields, and sends taps on the
 * confirm text to the dialog's confirm method. unbind reverses this and may run only once.
 */
package com.bravora.modulemain.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bravora.commonutils.weight.JARecyclerView;
import com.bravora.modulemain.R;

public class PresetHelpDialog_ViewBinding implements Unbinder {
    /**
     * Non-null while bound; unbind sets it to null and checks it so that a second call is
     * rejected.
     */
    private PresetHelpDialog target;
    /**
     * Kept so unbind can remove the click listener from the same view instance.
     */
    private View confirmTvView;

    @UiThread
    public PresetHelpDialog_ViewBinding(PresetHelpDialog target) {
        // Searches from the dialog's decor view, so the content view must already be set when this
        // runs.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public PresetHelpDialog_ViewBinding(final PresetHelpDialog target, View source) {
        this.target = target;
        target.mPresetListRv = Utils.findRequiredViewAsType(source, R.id.main_preset_usage_list_ja_rv, "field 'mPresetListRv'", JARecyclerView.class);
        // A missing id or wrong view type throws, with the quoted field and method names in the
        // message.
        View view = Utils.findRequiredView(source, R.id.confirm_tv, "field 'mConfirmTv' and method 'confirm'");
        target.mConfirmTv = Utils.castView(view, R.id.confirm_tv, "field 'mConfirmTv'", TextView.class);
        this.confirmTvView = view;
        // Debounced, so rapid repeat taps are dropped instead of running confirm several times.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.confirm();
            }
        });
        target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.help_tip1_tv, "field 'mTitleTv'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        PresetHelpDialog target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.mPresetListRv = null;
        target.mConfirmTv = null;
        target.mTitleTv = null;
        // Removing the listener after the fields are nulled stops later taps from reaching a
        // dialog with no bound views.
        this.confirmTvView.setOnClickListener(null);
        this.confirmTvView = null;
    }
}
