/*
 * Binds the confirm button of AddIPDeviceV3Activity after letting the parent binding wire the
 * title, list and not-found views. complete_btn is stored in mCompleteBtn, and its debounced
 * clicks go to clickComplete. unbind releases this button and its listener first, then calls the
 * parent unbind, which the parent requires through @CallSuper.
 */
package com.dalvafen.device.activity.server;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalvafen.device.R;

public class AddIPDeviceV3Activity_ViewBinding extends AddIPDeviceActivity_ViewBinding {
    private AddIPDeviceV3Activity target;

    private View completeBtnView;

    @UiThread
    public AddIPDeviceV3Activity_ViewBinding(AddIPDeviceV3Activity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public AddIPDeviceV3Activity_ViewBinding(final AddIPDeviceV3Activity target, View source) {
        super(target, source);

        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.complete_btn, "field 'mCompleteBtn' and method 'clickComplete'");
        target.mCompleteBtn = Utils.castView(view, R.id.complete_btn, "field 'mCompleteBtn'", Button.class);
        // The button is also kept as a plain View so unbind can remove its listener after
        // mCompleteBtn is nulled.
        completeBtnView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickComplete(v);
            }
        });
    }

    @Override
    public void unbind() {
        AddIPDeviceV3Activity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mCompleteBtn = null;

        completeBtnView.setOnClickListener(null);
        completeBtnView = null;

        super.unbind();
    }
}
