/*
 * Copies the "page_title" extra into AboutActivity.mTitle, keeping the field's current value when
 * the extra is absent.
 */
package com.bradelor.moduleperson.activity.about;

import com.chenenyu.router.ParamInjector;

public class AboutActivity$$Router$$ParamInjector implements ParamInjector {
  @Override
  public void inject(Object target) {
    AboutActivity substitute = (AboutActivity)target;
    substitute.mTitle = substitute.getIntent().getExtras().getString("page_title", substitute.mTitle);
  }
}
