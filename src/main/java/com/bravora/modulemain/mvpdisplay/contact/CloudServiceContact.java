/*
 * Declares the contract between a cloud storage service screen and its presenter. The presenter
 * reads Bundle arguments, binds or unbinds the cloud service, checks cloud status and rebinding,
 * and selects and configures a channel. Results come back through the view's show methods: device
 * connection states, bind and unbind outcomes, plan info, the cloud interval, upload status and
 * channel lists. The presenter also returns Bundles named for the cloud store and order screens.
 */
package com.bravora.modulemain.mvpdisplay.contact;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.dalvafen.modulelist.pojo.wrapper.DeviceWrapper;
import com.bravora.commonutils.mvpbase.IBasePresenter;
import com.bravora.commonutils.mvpbase.IBaseView;
import com.bravora.modulemain.helper.log.CloudServicesLogCollector;

import java.util.List;

public class CloudServiceContact {

  public interface IView extends IBaseView {

    void showDeviceInfo(String deviceSn, int deviceType, int channelCount);

    void showGuidance();

    void showMigrationDialog(DeviceWrapper deviceWrapper, int deviceVersion);

    void showNoCloudDialog(int deviceType);

    void showCloudInfo(String orderInfo, int status, int deviceVersion, int day);

    void showDeviceConnecting();

    void showDeviceConnected();

    void showDeviceConnectFailed();

    void showDeviceAuthFailed();

    void showUnbindCloudResult(boolean isSuccess);

    void showBindCloudResult(boolean success, boolean isCloudBindAgain);

    void showLoadDataFailed();

    void showChannelConfig(int currentChannel, int deviceVersion, List<Integer> channelArray);

    void dismissLoading();

    void showCloudInterval(long startTime, long endTime);

    void showCloudUploadStatus(boolean isUploading);

    void showOpenChannelPIRManually(int channel, boolean openOrClose);

    void showOpenMotionManually(boolean openOrClose);

    /**
     * The logger belongs to the view; the presenter reaches it through this getter instead of
     * holding its own.
     */
    CloudServicesLogCollector getLogger();
  }

  public interface Presenter extends IBasePresenter<IView> {

    void setArguments(@Nullable Bundle arguments);

    void unbindCloudService();

    Bundle getCloudStoreBundle();

    Bundle getCloudOrderBundle();

    void bindCloudService();

    void checkCloudStatus();

    void selectChannel(int channel);

    void checkCloudRebind();

    void configChannelOption();

    int getCurrentConfigChannel();
  }
}
