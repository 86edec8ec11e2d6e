/*
 * Connects a PresetHintDialog to its layout. It finds the title, edit row, name field, preview
 * image, clear icon, cancel and confirm texts, and tips text under the dialog's window, and stores
 * them in the dialog's fields. Taps on the clear icon, cancel and confirm views go to
 * onClickClear, onClickCancel and onClickConfirm through debounced listeners. unbind nulls every
 * field, detaches the three listeners, and throws if called a second time.
 */
package com.bravora.modulemain.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bravora.modulemain.R;

public class PresetHintDialog_ViewBinding implements Unbinder {
    /**
     * Non-null while bound; unbind sets it to null and checks it to detect a repeat call.
     */
    private PresetHintDialog target;
    /**
     * The three clickable views are kept here because unbind must remove their listeners after the
     * dialog's own fields are cleared.
     */
    private View clearIvView;
    private View cancelTvView;
    private View confirmTvView;

    @UiThread
    public PresetHintDialog_ViewBinding(PresetHintDialog target) {
        // Uses the decor view as the search root, which needs the window content to have been set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public PresetHintDialog_ViewBinding(final PresetHintDialog target, View source) {
        this.target = target;
        target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.main_preset_dialog_title_tv, "field 'mTitleTv'", TextView.class);
        target.mPresetEditLl = Utils.findRequiredViewAsType(source, R.id.main_preset_dialog_preset_ll, "field 'mPresetEditLl'", LinearLayout.class);
        target.mPresetEditEt = Utils.findRequiredViewAsType(source, R.id.main_preset_dialog_name_et, "field 'mPresetEditEt'", EditText.class);
        target.mPresetIv = Utils.findRequiredViewAsType(source, R.id.main_preset_dialog_preset_iv, "field 'mPresetIv'", ImageView.class);
        // The view is found once as a plain View for the listener and then cast for the field; a
        // missing id or wrong type throws with the quoted description.
        View view = Utils.findRequiredView(source, R.id.main_preset_dialog_clear_iv, "field 'mPresetClearIv' and method 'onClickClear'");
        target.mPresetClearIv = Utils.castView(view, R.id.main_preset_dialog_clear_iv, "field 'mPresetClearIv'", ImageView.class);
        this.clearIvView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickClear();
            }
        });
        View view2 = Utils.findRequiredView(source, R.id.main_preset_dialog_cancel_tv, "field 'mCancelTv' and method 'onClickCancel'");
        target.mCancelTv = Utils.castView(view2, R.id.main_preset_dialog_cancel_tv, "field 'mCancelTv'", TextView.class);
        this.cancelTvView = view2;
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickCancel();
            }
        });
        View view3 = Utils.findRequiredView(source, R.id.main_preset_dialog_confirm_tv, "field 'mConfirmTv' and method 'onClickConfirm'");
        target.mConfirmTv = Utils.castView(view3, R.id.main_preset_dialog_confirm_tv, "field 'mConfirmTv'", TextView.class);
        this.confirmTvView = view3;
        view3.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickConfirm();
            }
        });
        // Bound last; the dialog sets its text in onCreate.
        target.presetTipsTv = Utils.findRequiredViewAsType(source, R.id.preset_dialog_preset_tips_tv, "field 'presetTipsTv'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        PresetHintDialog target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Cleared before anything else, so a second unbind is rejected even if a later step here
        // throws.
        this.target = null;
        target.mTitleTv = null;
        target.mPresetEditLl = null;
        target.mPresetEditEt = null;
        target.mPresetIv = null;
        target.mPresetClearIv = null;
        target.mCancelTv = null;
        target.mConfirmTv = null;
        target.presetTipsTv = null;
        // Removing the listeners stops taps from reaching handlers whose views are now null.
        this.clearIvView.setOnClickListener(null);
        this.clearIvView = null;
        this.cancelTvView.setOnClickListener(null);
        this.cancelTvView = null;
        this.confirmTvView.setOnClickListener(null);
        this.confirmTvView = null;
    }
}
