/*
 * Wraps one ThirdService in a process-wide singleton and forwards each interface call to it
 * unchanged. initialize must run before getInstance, which returns null until then; later
 * initialize calls return the existing instance and ignore their arguments.
 */
package com.dalvafen.bussiness.thirdService;

import android.app.Application;
import android.content.Context;

import com.dalvafen.bussiness.thirdService.listener.BindDeviceCallback;
import com.dalvafen.bussiness.thirdService.listener.LoginCallback;

public class ThirdServiceManager implements ThirdService{

    public static final String KEY_IOT_ID = "iotId";

    /**
     * volatile lets the double-checked locking in initialize publish a fully built instance to
     * other threads.
     */
    private static volatile ThirdServiceManager sManager = null;

    public static ThirdServiceManager initialize(Context context,ThirdService thirdService) {
        // The outer check skips locking once the instance exists; the inner check stops two
        // threads that both saw null from building two instances.
        if (sManager == null) {
            synchronized (ThirdServiceManager.class) {
                if (sManager == null) {
                    sManager = new ThirdServiceManager(context,thirdService);
                }
            }
        }
        return sManager;
    }

    public static ThirdServiceManager getInstance() {
        return sManager;
    }

    private Context mContext;
    private ThirdService thirdService;

    private ThirdServiceManager(Context context,ThirdService thirdService) {
        // Only the application context is kept, so the singleton does not hold on to a
        // shorter-lived context such as an Activity.
        mContext = context.getApplicationContext();
        this.thirdService = thirdService;
    }

    @Override
    public void initService(Application application) {
        // Arguments pass straight to the wrapped service; if initialize was given a null service,
        // this throws NullPointerException.
        thirdService.initService(application);
    }

    @Override
    public void login(String account,LoginCallback callback) {
        thirdService.login(account,callback);
    }

    @Override
    public void bindDevice(String devsn, String nickName,String liveStreamUrl, BindDeviceCallback cb) {
        thirdService.bindDevice(devsn,nickName,liveStreamUrl,cb);
    }

    @Override
    public void unbindDevice(String devsn, BindDeviceCallback callback) {
        thirdService.unbindDevice(devsn,callback);
    }

    @Override
    public void genShareQRCode(String devsn,BindDeviceCallback callback) {
        thirdService.genShareQRCode(devsn,callback);
    }

    @Override
    public void addShareDev(String jsonStr,BindDeviceCallback callback) {
        thirdService.addShareDev(jsonStr,callback);
    }

    @Override
    public void deleteDevOfShareOut(String devsn, String shareUserId, BindDeviceCallback callback) {
        thirdService.deleteDevOfShareOut(devsn,shareUserId,callback);
    }

    @Override
    public void listBindingByDev(String devsn, BindDeviceCallback callback) {
        thirdService.listBindingByDev(devsn,callback);
    }

    @Override
    public void setNickName(String devsn, String nickName, BindDeviceCallback callback) {
        thirdService.setNickName(devsn,nickName,callback);
    }

    @Override
    public void systemLanguageChange(String language) {
        thirdService.systemLanguageChange(language);
    }
}
