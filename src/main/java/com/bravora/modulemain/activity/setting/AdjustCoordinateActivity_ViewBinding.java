/*
 * Fills AdjustCoordinateActivity's view fields from its layout and routes clicks to its handlers.
 * All five mode rows send clicks to onChangeFixMode with the clicked view, and the back area sends
 * clicks to onClickBack. Each clickable view is also kept in a field here so unbind can remove its
 * listener. The constructor must run after the activity's content view is set. unbind nulls the
 * activity's view fields, detaches the listeners, and can run only once.
 */
package com.bravora.modulemain.activity.setting;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bravora.commonutils.weight.ImageCuter;
import com.bravora.modulemain.R;

public class AdjustCoordinateActivity_ViewBinding implements Unbinder
{
    /**
     * Set in the constructor and cleared in unbind; a null value means the bindings are already
     * gone.
     */
    private AdjustCoordinateActivity target;

    /**
     * These references exist only so unbind can detach listeners.
     */
    private View modeWallView;
    private View modeCellView;
    private View modeTableView;
    private View modeP720View;
    private View modeMeetingView;
    /**
     * The back area has no field on the activity, so this is the only place its reference is kept.
     */
    private View commonTitleBackView;

    @UiThread
    public AdjustCoordinateActivity_ViewBinding(AdjustCoordinateActivity target)
    {
        // Using the decor view as the root lets any id in the window's content be found.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public AdjustCoordinateActivity_ViewBinding(final AdjustCoordinateActivity target, View source)
    {
        // Stored before any lookup so unbind can later check whether the binding is still live.
        this.target = target;

        // Reused local that holds each clickable view from lookup through cast to listener
        // attachment.
        View view;
        target.mImageFl = Utils.findRequiredViewAsType(source, R.id.image_fl, "field 'mImageFl'", FrameLayout.class);
        target.mImageLl = Utils.findRequiredViewAsType(source, R.id.image_ll, "field 'mImageLl'", LinearLayout.class);
        target.mLeftImageIc = Utils.findRequiredViewAsType(source, R.id.left_image_ic, "field 'mLeftImageIc'", ImageCuter.class);
        target.mRightImageIc = Utils.findRequiredViewAsType(source, R.id.right_image_ic, "field 'mRightImageIc'", ImageCuter.class);
        target.mLeftImageIv = Utils.findRequiredViewAsType(source, R.id.left_image_iv, "field 'mLeftImageIv'", ImageView.class);
        target.mLeftImageFl = Utils.findRequiredViewAsType(source, R.id.left_image_fl, "field 'mLeftImageFl'", FrameLayout.class);
        target.mRightImageIv = Utils.findRequiredViewAsType(source, R.id.right_image_iv, "field 'mRightImageIv'", ImageView.class);
        target.mRightImageFl = Utils.findRequiredViewAsType(source, R.id.right_image_fl, "field 'mRightImageFl'", FrameLayout.class);
        target.mParamOneLl = Utils.findRequiredViewAsType(source, R.id.param_one_ll, "field 'mParamOneLl'", LinearLayout.class);
        target.mParamTwoLl = Utils.findRequiredViewAsType(source, R.id.param_two_ll, "field 'mParamTwoLl'", LinearLayout.class);
        target.mModeWallTv = Utils.findRequiredViewAsType(source, R.id.mode_wall_tv, "field 'mModeWallTv'", TextView.class);
        target.mModeWallStatusIv = Utils.findRequiredViewAsType(source, R.id.mode_wall_status_iv, "field 'mModeWallStatusIv'", ImageView.class);
        // Clickable rows are first looked up as plain Views, then cast. This way the same object
        // fills the typed field and gets the listener. The message names both the field and the
        // method, for the error raised if the id is missing.
        view = Utils.findRequiredView(source, R.id.mode_wall_ll, "field 'mModeWallLl' and method 'onChangeFixMode'");
        target.mModeWallLl = Utils.castView(view, R.id.mode_wall_ll, "field 'mModeWallLl'", LinearLayout.class);
        modeWallView = view;
        // The anonymous listener captures the final target parameter. It passes on the clicked
        // view so onChangeFixMode can tell which of the five rows was tapped. Debouncing
        // suppresses rapid repeated clicks.
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View p0)
            {
                target.onChangeFixMode(p0);
            }
        });
        // Same pattern as the wall row: field, saved reference and the shared onChangeFixMode
        // handler.
        view = Utils.findRequiredView(source, R.id.mode_cell_ll, "field 'mModeCellLl' and method 'onChangeFixMode'");
        target.mModeCellLl = Utils.castView(view, R.id.mode_cell_ll, "field 'mModeCellLl'", LinearLayout.class);
        modeCellView = view;
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View p0)
            {
                target.onChangeFixMode(p0);
            }
        });
        target.mModeCellTv = Utils.findRequiredViewAsType(source, R.id.mode_cell_tv, "field 'mModeCellTv'", TextView.class);
        target.mModeCellIv = Utils.findRequiredViewAsType(source, R.id.mode_cell_iv, "field 'mModeCellIv'", ImageView.class);
        target.mModeTableTv = Utils.findRequiredViewAsType(source, R.id.mode_table_tv, "field 'mModeTableTv'", TextView.class);
        target.mModeTableIv = Utils.findRequiredViewAsType(source, R.id.mode_table_iv, "field 'mModeTableIv'", ImageView.class);
        // The table row follows the same field, reference and listener pattern.
        view = Utils.findRequiredView(source, R.id.mode_table_ll, "field 'mModeTableLl' and method 'onChangeFixMode'");
        target.mModeTableLl = Utils.castView(view, R.id.mode_table_ll, "field 'mModeTableLl'", LinearLayout.class);
        modeTableView = view;
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View p0)
            {
                target.onChangeFixMode(p0);
            }
        });
        target.mModeP720Tv = Utils.findRequiredViewAsType(source, R.id.mode_p720_tv, "field 'mModeP720Tv'", TextView.class);
        target.mModeP720Iv = Utils.findRequiredViewAsType(source, R.id.mode_p720_iv, "field 'mModeP720Iv'", ImageView.class);
        // The P720 row is wired the same way; every mode row funnels into one handler.
        view = Utils.findRequiredView(source, R.id.mode_p720_ll, "field 'mModeP720Ll' and method 'onChangeFixMode'");
        target.mModeP720Ll = Utils.castView(view, R.id.mode_p720_ll, "field 'mModeP720Ll'", LinearLayout.class);
        modeP720View = view;
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View p0)
            {
                target.onChangeFixMode(p0);
            }
        });
        target.mModeMeetingTv = Utils.findRequiredViewAsType(source, R.id.mode_meeting_tv, "field 'mModeMeetingTv'", TextView.class);
        target.mModeMeetingIv = Utils.findRequiredViewAsType(source, R.id.mode_meeting_iv, "field 'mModeMeetingIv'", ImageView.class);
        // The meeting row is the last mode row; it also goes through onChangeFixMode.
        view = Utils.findRequiredView(source, R.id.mode_meeting_ll, "field 'mModeMeetingLl' and method 'onChangeFixMode'");
        target.mModeMeetingLl = Utils.castView(view, R.id.mode_meeting_ll, "field 'mModeMeetingLl'", LinearLayout.class);
        modeMeetingView = view;
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View p0)
            {
                target.onChangeFixMode(p0);
            }
        });
        // Label and value text views for the two parameter groups; these are display-only, with no
        // listeners.
        target.mOneCenterTileTv = Utils.findRequiredViewAsType(source, R.id.param_one_center_tile_tv, "field 'mOneCenterTileTv'", TextView.class);
        target.mOneCenterContentTv = Utils.findRequiredViewAsType(source, R.id.param_one_center_content_tv, "field 'mOneCenterContentTv'", TextView.class);
        target.mOneRadiusTileTv = Utils.findRequiredViewAsType(source, R.id.param_one_radius_tile_tv, "field 'mOneRadiusTileTv'", TextView.class);
        target.mTwoCenterContentTv = Utils.findRequiredViewAsType(source, R.id.param_two_center_content_tv, "field 'mTwoCenterContentTv'", TextView.class);
        target.mTwoRadiusTileTv = Utils.findRequiredViewAsType(source, R.id.param_two_radius_tile_tv, "field 'mTwoRadiusTileTv'", TextView.class);
        target.mTwoCenterTileTv = Utils.findRequiredViewAsType(source, R.id.param_two_center_tile_tv, "field 'mTwoCenterTileTv'", TextView.class);
        target.mOneRadiusContentTv = Utils.findRequiredViewAsType(source, R.id.param_one_radius_content_tv, "field 'mOneRadiusContentTv'", TextView.class);
        target.mTwoRadiusContentTv = Utils.findRequiredViewAsType(source, R.id.param_two_radius_content_tv, "field 'mTwoRadiusContentTv'", TextView.class);
        // Pager number views; like the other typed lookups, these throw if the id is absent or the
        // type does not match.
        target.mNumberTv = Utils.findRequiredViewAsType(source, R.id.pager_number_tv, "field 'mNumberTv'", TextView.class);
        target.mNumberLl = Utils.findRequiredViewAsType(source, R.id.pager_number_ll, "field 'mNumberLl'", LinearLayout.class);
        target.mDeviceModeTv = Utils.findRequiredViewAsType(source, R.id.device_mode_tv, "field 'mDeviceModeTv'", TextView.class);
        // Bound only for its click, so the message mentions only the method and no activity field
        // is assigned.
        view = Utils.findRequiredView(source, R.id.common_title_back_fl, "method 'onClickBack'");
        commonTitleBackView = view;
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View p0)
            {
                target.onClickBack(p0);
            }
        });
    }

    @CallSuper
    @Override
    public void unbind()
    {
        // Copying target to a local and then nulling the field makes a repeated unbind throw,
        // while this call can still clear the activity.
        AdjustCoordinateActivity target = this.target;
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling every field drops the activity's references to the views, including the cast row
        // fields that share objects with the saved references below.
        target.mImageFl = null;
        target.mImageLl = null;
        target.mLeftImageIc = null;
        target.mRightImageIc = null;
        target.mLeftImageIv = null;
        target.mLeftImageFl = null;
        target.mRightImageIv = null;
        target.mRightImageFl = null;
        target.mParamOneLl = null;
        target.mParamTwoLl = null;
        target.mModeWallTv = null;
        target.mModeWallStatusIv = null;
        target.mModeWallLl = null;
        target.mModeCellLl = null;
        target.mModeCellTv = null;
        target.mModeCellIv = null;
        target.mModeTableTv = null;
        target.mModeTableIv = null;
        target.mModeTableLl = null;
        target.mModeP720Tv = null;
        target.mModeP720Iv = null;
        target.mModeP720Ll = null;
        target.mModeMeetingTv = null;
        target.mModeMeetingIv = null;
        target.mModeMeetingLl = null;
        target.mOneCenterTileTv = null;
        target.mOneCenterContentTv = null;
        target.mOneRadiusTileTv = null;
        target.mTwoCenterContentTv = null;
        target.mTwoRadiusTileTv = null;
        target.mTwoCenterTileTv = null;
        target.mOneRadiusContentTv = null;
        target.mTwoRadiusContentTv = null;
        target.mNumberTv = null;
        target.mNumberLl = null;
        target.mDeviceModeTv = null;

        // Removing each listener stops the views from holding listeners that capture the activity.
        // Nulling the saved reference then releases the view from this binding.
        modeWallView.setOnClickListener(null);
        modeWallView = null;
        modeCellView.setOnClickListener(null);
        modeCellView = null;
        modeTableView.setOnClickListener(null);
        modeTableView = null;
        modeP720View.setOnClickListener(null);
        modeP720View = null;
        modeMeetingView.setOnClickListener(null);
        modeMeetingView = null;
        // The back view is detached last; after this the binding holds no views and no target.
        commonTitleBackView.setOnClickListener(null);
        commonTitleBackView = null;
    }
}
