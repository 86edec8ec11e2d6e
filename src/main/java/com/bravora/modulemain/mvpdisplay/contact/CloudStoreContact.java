/*
 * Declares the contract between a cloud storage purchase screen and its presenter. The presenter
 * takes Bundle arguments and starts Alipay or WeChat payment calls, including the third-party
 * variants that take an alive channel. It also requests pay signatures, handles device binding,
 * trial and model lookups, and records and uploads logs. The view answers by loading JavaScript
 * pay callbacks and pages and by showing loading, alerts, pay results and bind results.
 */
package com.bravora.modulemain.mvpdisplay.contact;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.bradelor.moduleperson.log.CloudStoreCollector;
import com.bravora.commonutils.mvpbase.IBasePresenter;
import com.bravora.commonutils.mvpbase.IBaseView;

public class CloudStoreContact {

  public interface IView extends IBaseView {

    void setPayResult(boolean result);

    void loadCallDataPage(String record);

    void loadCallTypePage(String extra);

    void loadJSPayCall(String result);

    void loadJSPayFailed(String result);

    void loadJSPayFailedMsg(String result);

    void loadConnectPage(int channelCount);

    void showAlertDialog(int message);

    void dismissLoading();

    void showLoading();

    void showPayResult();

    void dismissPayResultDialog();

    void showBindCloudResult(boolean isBindAgain);

    void showBindFailureRetry();

    void showOpenChannelPIRManually(int channel, boolean openOrClose);

    void showOpenMotionManually(boolean openOrClose);

    /**
     * The view owns this collector, and the presenter logs through it, as CloudServiceContact does
     * with its own logger type.
     */
    CloudStoreCollector getLogger();
  }

  public interface Presenter extends IBasePresenter<IView> {

    void setArguments(@Nullable Bundle arguments);

    void checkShouldShowPayResult();

    void setOrderResult(int result);

    void gotoCloudService();

    void evocateAliPay(String orderCode, String Params);

    void evocateWeChat(String params, String timeStamp);

    void getCacheDeviceType();

    void evocateToWeChat();

    void verifyWeChatPay();

    boolean isAlipayInstalled();

    void connectDevice(String deviceUid, int type);

    void evocateWeChatPayThird(String params, int aliveChannel);

    void evocateAliPayThird(String params, int aliveChannel);

    void requestPaySign(String params, int channelCount, int channel, String extraParams);

    void recordLogAndUpload(String sn, String version, int channelCount, int liveChannel);

    String getLteExtraParam();

    void handleBindDevice(String oriSn, String realSn);

    void handleTrialDevice(String sn, int type, boolean isIntelligent);

    void getDeviceModel(String model, int channelCount);

    void cloudBuriedPoint(String params);
  }
}
