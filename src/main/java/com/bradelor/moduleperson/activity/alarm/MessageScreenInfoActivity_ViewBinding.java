/*
 * Binds the message screen's views into MessageScreenInfoActivity's fields and sends their clicks
 * to the activity's handler methods, on top of the bindings the superclass sets up first. The
 * one-argument constructor searches the window's decor view, and the two-argument one searches any
 * given root. Each required view is looked up by id and cast to its field type, and five clickable
 * views get debounced listeners and are also kept here. unbind reverses the work in a fixed order:
 * it marks the binding cleared, nulls the activity's fields, detaches and drops the listeners,
 * then lets the superclass clear its own bindings.
 */
package com.bradelor.moduleperson.activity.alarm;

import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bradelor.moduleperson.R;

public class MessageScreenInfoActivity_ViewBinding extends BaseMessageScreenInfoActivity_ViewBinding {
    /**
     * Bound activity; setting it to null is how unbind marks the bindings as cleared.
     */
    private MessageScreenInfoActivity target;

    /**
     * Views that carry listeners are kept so unbind can detach them, including the save and share
     * views, which have no field on the activity.
     */
    private View leftArrowIvView;
    private View rightArrowIvView;
    private View lookOverVideoTvView;
    private View saveTvView;
    private View shareFlView;

    @UiThread
    public MessageScreenInfoActivity_ViewBinding(MessageScreenInfoActivity target) {
        // The decor view covers the whole window, so this constructor only works after the
        // activity's content view is set; otherwise the required lookups throw.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MessageScreenInfoActivity_ViewBinding(final MessageScreenInfoActivity target, View source) {
        // The superclass binds its views before this class touches the target, so the inherited
        // fields are ready as soon as this constructor returns.
        super(target, source);

        this.target = target;

        View view;
        // findRequiredView throws if the id is absent from source; the description string names
        // the field and method in that error.
        view = Utils.findRequiredView(source, R.id.person_screen_info_left_arrow_iv, "field 'mLeftArrowIv' and method 'onClickLeftArrow'");
        target.mLeftArrowIv = Utils.castView(view, R.id.person_screen_info_left_arrow_iv, "field 'mLeftArrowIv'", ImageView.class);
        leftArrowIvView = view;
        // Butter Knife's debouncing listener shares one enabled flag across every debounced view,
        // so a second tap that lands before the next main-loop pass is dropped, even on another
        // button.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickLeftArrow();
            }
        });
        view = Utils.findRequiredView(source, R.id.person_screen_info_right_arrow_iv, "field 'mRightArrowIv' and method 'onClickRightArrow'");
        target.mRightArrowIv = Utils.castView(view, R.id.person_screen_info_right_arrow_iv, "field 'mRightArrowIv'", ImageView.class);
        rightArrowIvView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickRightArrow();
            }
        });

        target.mDeviceTypeTv = Utils.findRequiredViewAsType(source, R.id.person_screen_info_device_type_tv, "field 'mDeviceTypeTv'", TextView.class);
        target.mMessageTimeTv = Utils.findRequiredViewAsType(source, R.id.person_screen_info_message_time_tv, "field 'mMessageTimeTv'", TextView.class);
        target.mDeviceNameTv = Utils.findRequiredViewAsType(source, R.id.person_screen_info_device_name_tv, "field 'mDeviceNameTv'", TextView.class);

        target.mDeviceTimeLl = Utils.findRequiredViewAsType(source, R.id.person_screen_info_device_time_ll, "field 'mDeviceTimeLl'", LinearLayout.class);
        target.mDeviceTimePromptTv = Utils.findRequiredViewAsType(source, R.id.person_screen_info_device_time_prompt_tv, "field 'mDeviceTimePromptTv'", TextView.class);
        target.mDeviceTimeTv = Utils.findRequiredViewAsType(source, R.id.person_screen_info_device_time_tv, "field 'mDeviceTimeTv'", TextView.class);

        target.mDeviceChannelTv = Utils.findRequiredViewAsType(source, R.id.person_screen_info_device_channel_tv, "field 'mDeviceChannelTv'", TextView.class);
        target.mDeviceIdTv = Utils.findRequiredViewAsType(source, R.id.person_screen_info_device_id_tv, "field 'mDeviceIdTv'", TextView.class);

        view = Utils.findRequiredView(source, R.id.person_screen_info_look_over_video_tv, "field 'mLookOverVideoTv' and method 'onClickLookOver'");
        target.mLookOverVideoTv = Utils.castView(view, R.id.person_screen_info_look_over_video_tv, "field 'mLookOverVideoTv'", TextView.class);
        lookOverVideoTvView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickLookOver();
            }
        });
        target.mImageGalleryVp = Utils.findRequiredViewAsType(source, R.id.person_screen_info_vp, "field 'mImageGalleryVp'", ViewPager.class);

        // Only a click handler is bound here, so the description names the method and no field is
        // assigned.
        view = Utils.findRequiredView(source, R.id.person_screen_info_save_tv, "method 'onClickSave'");
        saveTvView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickSave();
            }
        });
        // The share handler hangs on a title-bar id, which must be present in the same view tree
        // as the screen's own views.
        view = Utils.findRequiredView(source, R.id.common_title_right2_fl, "method 'onClickShare'");
        shareFlView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickShare();
            }
        });
    }

    @Override
    public void unbind() {
        MessageScreenInfoActivity target = this.target;
        // A second unbind finds target already null and throws rather than clearing views twice.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mLeftArrowIv = null;
        target.mRightArrowIv = null;

        target.mDeviceTypeTv = null;
        target.mMessageTimeTv = null;
        target.mDeviceNameTv = null;

        target.mDeviceTimeLl = null;
        target.mDeviceTimePromptTv = null;
        target.mDeviceTimeTv = null;

        target.mDeviceChannelTv = null;
        target.mDeviceIdTv = null;
        target.mLookOverVideoTv = null;
        target.mImageGalleryVp = null;

        // Removing the listeners drops the anonymous classes that capture target, so the views no
        // longer reference the activity.
        leftArrowIvView.setOnClickListener(null);
        leftArrowIvView = null;
        rightArrowIvView.setOnClickListener(null);
        rightArrowIvView = null;
        lookOverVideoTvView.setOnClickListener(null);
        lookOverVideoTvView = null;
        saveTvView.setOnClickListener(null);
        saveTvView = null;
        shareFlView.setOnClickListener(null);
        shareFlView = null;

        // The superclass is cleared last, after this class's fields and listeners.
        super.unbind();
    }
}
