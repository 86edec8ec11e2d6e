/*
 * Declares the contract for the floating widget over the live display, with the string keys and
 * type codes of the Bundles it exchanges. The presenter takes Bundle arguments, selects a channel,
 * checks and manages LTE use, and reports whether the page should show and whether cruise is
 * possible. The view shows talk and record status, the play button, stream speed, cruise, LTE
 * traffic, showWeekNetworkUI and battery info. It also exposes its GLSurfaceViewOrg.
 */
package com.bravora.modulemain.mvpdisplay.contact;

import android.os.Bundle;
import android.support.annotation.DrawableRes;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;

import com.bravora.commonutils.mvpbase.IBasePresenter;
import com.bravora.commonutils.mvpbase.IBaseView;
import com.bravora.commonutils.weight.GLSurfaceViewOrg;

public class FloatWidgetContact {

  public static final String BRIDGE_TAG = "float";

  /**
   * Bundle keys. A value must be read under the same key string it was written with, so both sides
   * should use these constants rather than literals.
   */
  public static final String BUNDLE_FLOAT_DISPLAY_ACTION = "float_display_action";
  public static final String BUNDLE_FLOAT_DISPLAY_VISIBILITY = "float_display_visibility";
  public static final String BUNDLE_PLAY_STATE = "play_state";

  public static final String BUNDLE_PLAY_ACTION = "play_action";
  public static final String BUNDLE_PLAY_FAST = "play_fast";
  public static final String BUNDLE_LTE_FLOW = "lte_flow";
  public static final String BUNDLE_RECONNECT_OPERATION = "play_prompt_conn";
  public static final String BUNDLE_CRUISE_OPERATION = "cruise_opt";
  public static final String BUNDLE_SHOW_PLAY_ERROR = "play_error";
  public static final String BUNDLE_TOUCH_NVR_CHANNEL = "touch_nvr_channel";
  public static final String BUNDLE_SHOW_PLAY_BTN = "play_btn";
  public static final String BUNDLE_SHOW_PLAY_PROMPT = "play_prompt";
  public static final String BUNDLE_SHOW_PLAY_PROMPT_IV = "play_prompt_iv";
  public static final String BUNDLE_SHOW_PLAY_PROMPT_BTN = "play_prompt_btn";
  public static final String BUNDLE_CRUISE_SHOW = "cruise_show";
  public static final String BUNDLE_CRUISE_SHOW2 = "cruise_show2";
  public static final String BUNDLE_CRUISE_STATUS = "cruise_status";
  public static final String BUNDLE_BATTERY_VALUE = "bat_val";
  public static final String BUNDLE_BATTERY_CHARGING = "bat_charging";
  public static final String BUNDLE_BATTERY_STATUS = "bat_status";
  /**
   * Unlike the short keys above, these two use their full lowercase names as key strings.
   */
  public static final String BUNDLE_SHOW_BATTERY_POWER_LOW_PROMPT="bundle_show_battery_power_low_prompt";
  public static final String BUNDLE_TOUCH_NVR_BATTERY_POWER_LOW_PROMPT="bundle_touch_nvr_battery_power_low_prompt";

  /**
   * The error type key is named for the TYPE_ codes below, which run from 1 to 4, so 0 matches
   * none of them.
   */
  public static final String BUNDLE_SHOW_TFCARD_OR_ClOUD_ERROR_TYPE="bundle_show_tfcard_or_cloud_error_type";
  public static final String BUNDLE_SHOW_TFCARD_OR_ClOUD_ERROR_CLICK="bundle_show_tfcard_or_cloud_error_click";

  //显示TFCARD异常
  public static final int TYPE_TFCARD_EXCEPTION=1;
  //显示迁移云存储服务
  public static final int TYPE_CLOUD_MIGRATION=2;
  //显示购买云存储服务
  public static final int TYPE_CLOUD_BUY=3;
  //显示开启云存储服务
  public static final int TYPE_CLOUD_OPEN=4;

  public interface IView extends IBaseView {

    void showTalkStatus(@StringRes int tip, @DrawableRes int icon);

    void showRecordStatus(int duration);

    void hidePlayButton();

    void showPlayButton();

    boolean isPlayButtonShowing();

    void hideTalkStatus();

    GLSurfaceViewOrg getGLSurfaceView();

    void hideRecordStatus();

    void showPage(int page, int channel);

    void showStreamSpeed(String bitRate);

    void switchCruise(boolean show);

    void showCruise(boolean show);

    void showLTEDataTraffic(float traffic);

    void showWeekNetworkUI(boolean showIcon);

    void showBatteryInfo(String electricQuantityValue, int electricQuantity, boolean showIcon);
  }

  public interface Presenter extends IBasePresenter<IView> {

    void setArguments(@Nullable Bundle arguments);

    boolean checkAndManagementLte(boolean shouldCheckLte);

    void selectChannel(int channel);

    boolean shouldShowPage();

    boolean checkCanCruise();
  }
}
