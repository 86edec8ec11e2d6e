/*
 * Declares the contract for the light panel, with Bundle keys for light state. The presenter reads
 * Bundle arguments, reports whether the device has a double light, and sets the light on, off, to
 * a level, to auto or to intelligent for the selected channel; it can also be enabled or disabled.
 * The view has separate init and show methods for double lights and lamp lights.
 */
package com.bravora.modulemain.mvpdisplay.contact;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.bravora.commonutils.mvpbase.IBasePresenter;
import com.bravora.commonutils.mvpbase.IBaseView;

/**
 * 灯控
 */

public class LightControlContact {


  /**
   * Bundle keys for the light panel's state: double light, switch and adjust enablement, progress,
   * mode and whether the panel is open.
   */
  public static final String BUNDLE_DOUBLE_LIGHT = "double_light";
  public static final String BUNDLE_LIGHT_SWITCH_ENABLE = "light_switch_enable";
  public static final String BUNDLE_LIGHT_ADJUST_ENABLE = "light_adjust_enable";
  public static final String BUNDLE_LIGHT_PROGRESS = "light_progress";
  public static final String BUNDLE_LIGHT_MODE = "light_mode";
  public static final String BUNDLE_LIGHT_PANEL_OPEN = "light_panel_open";

  public interface IView extends IBaseView {

    void initDoubleLight(String switchEnable, boolean showLightY);

    void showDoubleLight(String fullColor);

    void initLampLight(int process, int mode, String switchEnable, boolean adjustEnable, int maxProcess);

    void showLampLight(String autoMode, boolean showLightY, boolean adjustEnable);
  }

  public interface Presenter extends IBasePresenter<IView> {

    void setArguments(@Nullable Bundle arguments);

    boolean isDoubleLight();

    void turnOn();

    void turnOff();

    void adjust(int light);

    void auto();

    void intelligent();

    void setEnabled(boolean enabled);

    void selectChannel(int channel);

  }
}
