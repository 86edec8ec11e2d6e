/*
 * Binds CloudDetailActivity's layout views to its fields and sends the renew and upload-notice
 * clicks to its handlers. The one-argument constructor searches the window's decor view, and the
 * other searches any given root. Each required view is found by id and cast to its declared type,
 * which fails loudly if the id is missing or of another type. unbind nulls every field, detaches
 * both listeners and can run only once. Its @CallSuper marker requires any overriding subclass to
 * call it.
 */
package com.bradelor.moduleperson.activity.cloud;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bradelor.moduleperson.R;

public class CloudDetailActivity_ViewBinding implements Unbinder {

    /**
     * Bound activity; null after unbind, which is what the double-unbind check tests.
     */
    private CloudDetailActivity target;

    /**
     * The two clickable views are held so unbind can remove their listeners.
     */
    private View renewBtnView;
    private View uploadNoticeFlView;

    @UiThread
    public CloudDetailActivity_ViewBinding(CloudDetailActivity target) {
        // The decor view exists only after the activity's content view is set, so binding earlier
        // makes the lookups throw.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public CloudDetailActivity_ViewBinding(final CloudDetailActivity target, View source) {
        this.target = target;

        target.mCloudNameTv = Utils.findRequiredViewAsType(source, R.id.cloud_name_tv, "field 'mCloudNameTv'", TextView.class);
        target.mRemainTv = Utils.findRequiredViewAsType(source, R.id.remain_tv, "field 'mRemainTv'", TextView.class);
        target.mMsgTv = Utils.findRequiredViewAsType(source, R.id.cloud_msg_rdo, "field 'mMsgTv'", TextView.class);
        target.mCloudIv = Utils.findRequiredViewAsType(source, R.id.cloud_iv, "field 'mCloudIv'", ImageView.class);

        target.mGoodNameTv = Utils.findRequiredViewAsType(source, R.id.goods_name_tv, "field 'mGoodNameTv'", TextView.class);
        target.mKeepTv = Utils.findRequiredViewAsType(source, R.id.keep_time_tv, "field 'mKeepTv'", TextView.class);
        target.mLengthTv = Utils.findRequiredViewAsType(source, R.id.cloud_length_tv, "field 'mLengthTv'", TextView.class);
        target.mValidateTv = Utils.findRequiredViewAsType(source, R.id.validate_tv, "field 'mValidateTv'", TextView.class);

        target.mDeviceNameTv = Utils.findRequiredViewAsType(source, R.id.device_name_tv, "field 'mDeviceNameTv'", TextView.class);
        target.mEseeidTv = Utils.findRequiredViewAsType(source, R.id.eseeid_tv, "field 'mEseeidTv'", TextView.class);

        target.mUploadNoticeTv = Utils.findRequiredViewAsType(source, R.id.upload_notice_tv, "field 'mUploadNoticeTv'", TextView.class);
        // One lookup serves both the mRenewBtn field and the renew click handler, so it is cast to
        // Button here instead of using findRequiredViewAsType.
        View view = Utils.findRequiredView(source, R.id.renew_btn, "field 'mRenewBtn' and method 'onClickRenew'");
        target.mRenewBtn = Utils.castView(view, R.id.renew_btn, "field 'mRenewBtn'", Button.class);
        renewBtnView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // The clicked view is passed through, so onClickRenew receives the button itself.
                target.onClickRenew(p0);
            }
        });

        target.mGoodName = Utils.findRequiredViewAsType(source, R.id.goods_name, "field 'mGoodName'", TextView.class);
        target.mCloudArea = Utils.findRequiredViewAsType(source, R.id.cloud_area, "field 'mCloudArea'", TextView.class);
        target.mKeepTime = Utils.findRequiredViewAsType(source, R.id.keep_time, "field 'mKeepTime'", TextView.class);
        target.mLength = Utils.findRequiredViewAsType(source, R.id.service_length, "field 'mLength'", TextView.class);
        target.mValidate = Utils.findRequiredViewAsType(source, R.id.validate, "field 'mValidate'", TextView.class);
        target.mBindDevice = Utils.findRequiredViewAsType(source, R.id.bind_device, "field 'mBindDevice'", TextView.class);
        target.mAreaTv = Utils.findRequiredViewAsType(source, R.id.area_tv, "field 'mAreaTv'", TextView.class);

        // Only a listener is attached to the upload-notice frame; the activity gets no field for
        // it.
        view = Utils.findRequiredView(source, R.id.upload_notice_fl, "method 'onClickUpload'");
        uploadNoticeFlView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickUpload(p0);
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        CloudDetailActivity target = this.target;
        // Throws on a second call, since target was nulled by the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mCloudNameTv = null;
        target.mRemainTv = null;
        target.mMsgTv = null;
        target.mCloudIv = null;

        target.mGoodNameTv = null;
        target.mKeepTv = null;
        target.mLengthTv = null;
        target.mValidateTv = null;

        target.mDeviceNameTv = null;
        target.mEseeidTv = null;

        target.mUploadNoticeTv = null;
        target.mRenewBtn = null;

        target.mGoodName = null;
        target.mCloudArea = null;
        target.mKeepTime = null;
        target.mLength = null;
        target.mValidate = null;
        target.mBindDevice = null;
        target.mAreaTv = null;

        // Detaching the listeners drops the anonymous classes that capture target, so the views
        // stop referencing the activity.
        renewBtnView.setOnClickListener(null);
        renewBtnView = null;
        uploadNoticeFlView.setOnClickListener(null);
        uploadNoticeFlView = null;
    }
}
