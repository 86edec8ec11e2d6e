/*
 * Connects the search activity's annotated fields and click handlers to the views in its layout,
 * and undoes that connection on unbind. The constructor looks up each required view by id, checks
 * it against the field's type and assigns it. The five clickable views also get a debouncing
 * listener that calls the matching activity method, and each is kept in a field of its own. unbind
 * clears the activity's fields and those listeners, and may run only once per binding.
 */
package com.bravora.modulemain.activity.networkmap;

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

public class SelectServiceProviderActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a non-null value means the bindings are still live.
   */
  private SelectServiceProviderActivity target;

  /**
   * Holds the back_iv view so unbind can remove its listener. The four fields below do the same
   * for clear_input_iv, phone_totle_tv, phone_support_tv and phone_business_tv.
   */
  private View view2131493015;

  private View view2131493129;

  private View view2131494763;

  private View view2131494760;

  private View view2131494751;

  @UiThread
  public SelectServiceProviderActivity_ViewBinding(SelectServiceProviderActivity target) {
    // Uses the window's decor view as the root, so each id is searched in the whole activity
    // window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SelectServiceProviderActivity_ViewBinding(final SelectServiceProviderActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent from the source tree, and the description string
    // names the field and method in that error.
    view = Utils.findRequiredView(source, R.id.back_iv, "field 'backIv' and method 'onClickBack'");
    target.backIv = Utils.castView(view, R.id.back_iv, "field 'backIv'", ImageView.class);
    view2131493015 = view;
    // The debouncing listener ignores a further click that arrives before the previous click's
    // reset has run, so a quick double tap calls onClickBack only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickBack();
      }
    });
    view = Utils.findRequiredView(source, R.id.clear_input_iv, "field 'clearInputIv' and method 'onClickDeleteContent'");
    target.clearInputIv = Utils.castView(view, R.id.clear_input_iv, "field 'clearInputIv'", ImageView.class);
    view2131493129 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // This is the only handler that receives the clicked view, which onClickDeleteContent uses
        // to hide the keyboard.
        target.onClickDeleteContent(p0);
      }
    });
    // Views without a click handler are looked up and type-checked in a single call and are kept
    // only in the activity's field.
    target.searchServiceEt = Utils.findRequiredViewAsType(source, R.id.search_service_et, "field 'searchServiceEt'", EditText.class);
    target.searchServiceLl = Utils.findRequiredViewAsType(source, R.id.search_service_layout, "field 'searchServiceLl'", LinearLayout.class);
    target.searchNoDataTv = Utils.findRequiredViewAsType(source, R.id.search_no_data_tv, "field 'searchNoDataTv'", TextView.class);
    target.contactTv = Utils.findRequiredViewAsType(source, R.id.contact_tv, "field 'contactTv'", TextView.class);
    target.phoneTotleTitleTv = Utils.findRequiredViewAsType(source, R.id.phone_totle_title_tv, "field 'phoneTotleTitleTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.phone_totle_tv, "field 'phoneTotleTv' and method 'onClickPhoneTotle'");
    target.phoneTotleTv = Utils.castView(view, R.id.phone_totle_tv, "field 'phoneTotleTv'", TextView.class);
    view2131494763 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickPhoneTotle();
      }
    });
    target.phoneSupportTitleTv = Utils.findRequiredViewAsType(source, R.id.phone_support_title_tv, "field 'phoneSupportTitleTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.phone_support_tv, "field 'phoneSupportTv' and method 'onClickPhoneSupport'");
    target.phoneSupportTv = Utils.castView(view, R.id.phone_support_tv, "field 'phoneSupportTv'", TextView.class);
    view2131494760 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickPhoneSupport();
      }
    });
    target.phoneBusinessTitleTv = Utils.findRequiredViewAsType(source, R.id.phone_business_title_tv, "field 'phoneBusinessTitleTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.phone_business_tv, "field 'phoneBusinessTv' and method 'onClickPhoneBusiness'");
    target.phoneBusinessTv = Utils.castView(view, R.id.phone_business_tv, "field 'phoneBusinessTv'", TextView.class);
    view2131494751 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickPhoneBusiness();
      }
    });
    target.searchNoDataLayout = Utils.findRequiredViewAsType(source, R.id.search_no_data_layout, "field 'searchNoDataLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectServiceProviderActivity target = this.target;
    // A second unbind finds target null and throws, because target is cleared just below.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    // Drops the activity's references to its bound views.
    target.backIv = null;
    target.clearInputIv = null;
    target.searchServiceEt = null;
    target.searchServiceLl = null;
    target.searchNoDataTv = null;
    target.contactTv = null;
    target.phoneTotleTitleTv = null;
    target.phoneTotleTv = null;
    target.phoneSupportTitleTv = null;
    target.phoneSupportTv = null;
    target.phoneBusinessTitleTv = null;
    target.phoneBusinessTv = null;
    target.searchNoDataLayout = null;

    // Removing the listeners drops the anonymous listeners' references to the activity.
    view2131493015.setOnClickListener(null);
    view2131493015 = null;
    view2131493129.setOnClickListener(null);
    view2131493129 = null;
    view2131494763.setOnClickListener(null);
    view2131494763 = null;
    view2131494760.setOnClickListener(null);
    view2131494760 = null;
    view2131494751.setOnClickListener(null);
    view2131494751 = null;
  }
}
