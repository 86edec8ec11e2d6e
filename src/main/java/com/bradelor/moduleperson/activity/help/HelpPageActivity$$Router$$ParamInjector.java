/*
 * Fills HelpPageActivity.info from the serializable intent extra keyed INTENT_HELP_INFO when
 * Router.injectParams passes it the activity.
 */
package com.bradelor.moduleperson.activity.help;

import com.chenenyu.router.ParamInjector;
import com.bravora.commonutils.odm.JAHelp;

public class HelpPageActivity$$Router$$ParamInjector implements ParamInjector {
  @Override
  public void inject(Object o) {
      HelpPageActivity activity = (HelpPageActivity) o;
      activity.info = (JAHelp.HelpsBean) activity.getIntent().getExtras().getSerializable("INTENT_HELP_INFO");
  }
}
