/*
 * Wires the activity's annotated fields and click methods to views in its layout. The constructor
 * looks up each required view by id and casts it to the field's type. For the three clickable
 * views it installs debouncing listeners that forward to onClickBack, onClickBecomeMan and
 * onClickEditOrView. It keeps references to those three views so unbind can detach their
 * listeners; unbind also nulls every bound field and may run only once.
 */
package com.bravora.modulemain.activity.networkmap;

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

import com.bravora.modulemain.R;

public class AuditRecordsActivity_ViewBinding implements Unbinder {
  private AuditRecordsActivity target;

  /**
   * Held only so unbind can remove the back listener; the next two fields serve the same purpose
   * for their views.
   */
  private View backClickView;

  private View becomeManClickView;

  private View editOrViewClickView;

  @UiThread
  public AuditRecordsActivity_ViewBinding(AuditRecordsActivity target) {
    // Binds against the window's decor view, so the activity's content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AuditRecordsActivity_ViewBinding(final AuditRecordsActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is missing. The description string names the field and
    // the method, so that error says which binding failed.
    view = Utils.findRequiredView(source, R.id.common_title_back_fl, "field 'backFl' and method 'onClickBack'");
    target.backFl = Utils.castView(view, R.id.common_title_back_fl, "field 'backFl'", FrameLayout.class);
    backClickView = view;
    // The ButterKnife debouncing listener suppresses repeat clicks that arrive in quick succession
    // before calling doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickBack();
      }
    });
    // findRequiredViewAsType combines the lookup and the checked cast for fields that have no
    // click handler.
    target.commonTitleBackIv = Utils.findRequiredViewAsType(source, R.id.common_title_back_iv, "field 'commonTitleBackIv'", ImageView.class);
    target.typeImageIv = Utils.findRequiredViewAsType(source, R.id.type_image_iv, "field 'typeImageIv'", ImageView.class);
    target.nameIv = Utils.findRequiredViewAsType(source, R.id.name_tv, "field 'nameIv'", TextView.class);
    target.addressTv = Utils.findRequiredViewAsType(source, R.id.address_tv, "field 'addressTv'", TextView.class);
    target.phoneIv = Utils.findRequiredViewAsType(source, R.id.phone_tv, "field 'phoneIv'", TextView.class);
    target.despContentTv = Utils.findRequiredViewAsType(source, R.id.desp_content_tv, "field 'despContentTv'", TextView.class);
    target.timeTv = Utils.findRequiredViewAsType(source, R.id.time_tv, "field 'timeTv'", TextView.class);
    target.workYearTv = Utils.findRequiredViewAsType(source, R.id.work_year_tv, "field 'workYearTv'", TextView.class);
    target.remarkTv = Utils.findRequiredViewAsType(source, R.id.remark_tv, "field 'remarkTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.become_man_tv, "field 'becomeManTv' and method 'onClickBecomeMan'");
    target.becomeManTv = Utils.castView(view, R.id.become_man_tv, "field 'becomeManTv'", TextView.class);
    becomeManClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickBecomeMan();
      }
    });
    target.storePictureIv = Utils.findRequiredViewAsType(source, R.id.store_picture_iv, "field 'storePictureIv'", ImageView.class);
    target.statusTv = Utils.findRequiredViewAsType(source, R.id.status_tv, "field 'statusTv'", TextView.class);
    target.waitingLl = Utils.findRequiredViewAsType(source, R.id.waiting_ll, "field 'waitingLl'", LinearLayout.class);
    target.createTimeTv = Utils.findRequiredViewAsType(source, R.id.create_time_tv, "field 'createTimeTv'", TextView.class);
    target.replyContentLl = Utils.findRequiredViewAsType(source, R.id.reply_content_ll, "field 'replyContentLl'", LinearLayout.class);
    target.replyContentTv = Utils.findRequiredViewAsType(source, R.id.reply_content_tv, "field 'replyContentTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.edit_or_view_tv, "field 'editOrViewTv' and method 'onClickEditOrView'");
    target.editOrViewTv = Utils.castView(view, R.id.edit_or_view_tv, "field 'editOrViewTv'", TextView.class);
    editOrViewClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickEditOrView();
      }
    });
    target.auditRecordsLl = Utils.findRequiredViewAsType(source, R.id.audit_records_ll, "field 'auditRecordsLl'", LinearLayout.class);
    target.commitTipsTv = Utils.findRequiredViewAsType(source, R.id.commit_tips_tv, "field 'commitTipsTv'", TextView.class);
    target.repyTv = Utils.findRequiredViewAsType(source, R.id.repy_tv, "field 'repyTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AuditRecordsActivity target = this.target;
    // A second call to unbind throws, because target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first marks the binding as released before any field is touched.
    this.target = null;

    target.backFl = null;
    target.commonTitleBackIv = null;
    target.typeImageIv = null;
    target.nameIv = null;
    target.addressTv = null;
    target.phoneIv = null;
    target.despContentTv = null;
    target.timeTv = null;
    target.workYearTv = null;
    target.remarkTv = null;
    target.becomeManTv = null;
    target.storePictureIv = null;
    target.statusTv = null;
    target.waitingLl = null;
    target.createTimeTv = null;
    target.replyContentLl = null;
    target.replyContentTv = null;
    target.editOrViewTv = null;
    target.auditRecordsLl = null;
    target.commitTipsTv = null;
    target.repyTv = null;

    // Detaching the listeners stops the views from keeping the activity reachable through the
    // anonymous listeners after unbind.
    backClickView.setOnClickListener(null);
    backClickView = null;
    becomeManClickView.setOnClickListener(null);
    becomeManClickView = null;
    editOrViewClickView.setOnClickListener(null);
    editOrViewClickView = null;
  }
}
