/*
 * Binds the duration text and check mark views of a duration row from its item view, and unbind
 * nulls both fields. A second unbind throws because target is already cleared.
 */
package com.bravora.modulemain.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bravora.modulemain.R;

public class DeviceSettingLaRecDurationAdapter$DurationSecSelectItemHolder_ViewBinding implements Unbinder {
    private DeviceSettingLaRecDurationAdapter.DurationSecSelectItemHolder target;

    @UiThread
    public DeviceSettingLaRecDurationAdapter$DurationSecSelectItemHolder_ViewBinding(DeviceSettingLaRecDurationAdapter.DurationSecSelectItemHolder target, View source) {
        this.target = target;

        // Each lookup fails when its ID is missing or has another view type, and the message
        // quotes the field description.
        target.mDurationSecondTv = Utils.findRequiredViewAsType(source, R.id.la_rec_duration_second_tv, "field 'mDurationSecondTv'", TextView.class);
        target.mCheckIv = Utils.findRequiredViewAsType(source, R.id.la_rec_duration_check_iv, "field 'mCheckIv'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        DeviceSettingLaRecDurationAdapter.DurationSecSelectItemHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mDurationSecondTv = null;
        target.mCheckIv = null;
    }
}
