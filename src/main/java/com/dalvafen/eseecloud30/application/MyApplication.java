/*
 * Sets up the app once per process start, doing real work only in the main process. There, init
 * runs a fixed sequence of module set-ups, and initAPI copies values from the JAODMManager
 * singleton into static fields of other classes. Listeners are then registered so that
 * ApplicationHelper and JAConnectorV2 route log, upload and push requests back to the managers
 * wired here. An activity-lifecycle callback counts started activities so file paths can be
 * re-initialized after a return from background. Configuration changes pass the new locale on to
 * LocaleUtil.
 */
package com.dalvafen.eseecloud30.application;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.multidex.MultiDex;
import android.util.Log;

import androidx.annotation.NonNull;

import com.app.jagles.Jagles;
import com.app.jagles.connect.JAConnectorV2;
import com.app.jagles.helper.upload.Kp2pUploadHelper;
import com.app.jagles.helper.voice.ThreadPool;
import com.app.jagles.listener.OnUploadListener;
import com.chenenyu.router.Configuration;
import com.chenenyu.router.Router;
import com.dalvafen.eseecloud30.service.PushIntentService;
import com.dalvafen.eseecloud30.thread.LogReadThread;
import com.dalvafen.eseecloud30.utils.CrashLogUtil;
import com.dalvafen.eseecloud30.utils.LogCollectionManager;
import com.dalvafen.eseecloud30.utils.PushManager;
import com.dalvafen.http.ModuleHttp;
import com.dalvafen.http.api.OpenAPIManager;
import com.dalvafen.http.api.VRCamOpenApi;
import com.dalvafen.http.api.nonce.ConfusionManager;
import com.dalvafen.http.cache.LocalCacheManager;
import com.dalvafen.modulelist.ModuleList;
import com.dalvafen.onenet.moduleonenet.connector.OneNetConnector;
import com.dalvafen.onenet.moduleonenet.device.OneNetDevice;
import com.squareup.leakcanary.LeakCanary;
import com.squareup.leakcanary.RefWatcher;
import com.bravora.commonutils.cache.HabitCache;
import com.bravora.commonutils.cache.UserCache;
import com.bravora.commonutils.debug.LeakCanaryHelper;
import com.bravora.commonutils.helper.ApplicationHelper;
import com.bravora.commonutils.helper.CommonConstant;
import com.bravora.commonutils.helper.NativeCrashManager;
import com.bravora.commonutils.helper.SettingSharePreferencesManager;
import com.bravora.commonutils.odm.JAODMConfigInfo;
import com.bravora.commonutils.odm.JAODMManager;
import com.bravora.commonutils.odm.ListConstants;
import com.bravora.commonutils.odm.ODMUtil;
import com.bravora.commonutils.odm.round2.JAGeneral;
import com.bravora.commonutils.utils.AppVersionUtil;
import com.bravora.commonutils.utils.DeviceIdUtils;
import com.bravora.commonutils.utils.FileUtil;
import com.bravora.commonutils.utils.LocaleUtil;
import com.bravora.commonutils.utils.LogUtil;
import com.bravora.commonutils.utils.NetworkUtil;
import com.bravora.commonutils.utils.PermissionUtil;
import com.bravora.commonutils.utils.TimeoutManager;
import com.bravora.modulemain.ModuleMain;
import com.bravora.modulemain.utils.CustomSwitchManager;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class MyApplication extends Application {

    private final static String TAG = "MyApplication";

    /**
     * Number of activities currently started, counted as started minus stopped; zero means no
     * activity of the app is visible.
     */
    private int mRunningActivityCount = 0;
    /**
     * Set when the running-activity count drops to zero and cleared by the next onActivityStarted,
     * so the file-path reset runs once per return to the foreground.
     */
    private boolean isBackgroundToForeGround = false;

    /**
     * Filled only by initLeakCanary and handed on to LeakCanaryHelper.
     */
    private RefWatcher mRefWatcher;

    @Override
    public void onCreate() {
        super.onCreate();
        Log.d(TAG, "onCreate: ");

        MultiDex.install(this);
        // The Application object is created in every process the app runs; the whole init sequence
        // and the lifecycle tracking are limited to the process whose name equals the package
        // name.
        if (isMainProcess()) {

            init();

            registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
                @Override
                public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

                }

                @Override
                public void onActivityStarted(Activity activity) {
                    // Example trace: A starts (1), B starts (2), A stops (1), B stops (0, flag
                    // set), B starts again (1, flag cleared, FileUtil re-initialized).
                    mRunningActivityCount++;
                    if (isBackgroundToForeGround) {
                        // Returning from background: re-initialize file paths
                        isBackgroundToForeGround = false;
                        // Runs even if FileUtil.initialize was skipped at start-up for lack of
                        // storage permission, so paths get set up once the user returns with
                        // permission granted.
                        FileUtil.initialize(FileUtil.APP_FILE_PATH, activity.getApplication());
                    }

                }

                @Override
                public void onActivityResumed(Activity activity) {

                }

                @Override
                public void onActivityPaused(Activity activity) {

                }

                @Override
                public void onActivityStopped(Activity activity) {
                    mRunningActivityCount--;
                    // Only the transition to exactly zero marks the app as backgrounded; a stop
                    // that leaves another activity started does not.
                    if (mRunningActivityCount == 0) {
                        isBackgroundToForeGround = true;
                    }
                }

                @Override
                public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

                }

                @Override
                public void onActivityDestroyed(Activity activity) {

                }

            });
        }
    }

    /**
     * 检测Application是否运行在主进程
     *
     * @return
     */
    private boolean isMainProcess() {
        // 获取当前包名
        String packageName = this.getPackageName();
        // 获取当前进程号
        int pid = android.os.Process.myPid();
        // 获取ActivityManager
        ActivityManager manager = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
        // 获取进程信息
        List<ActivityManager.RunningAppProcessInfo> runningAppProcesses
                = manager.getRunningAppProcesses();
        // Each entry is compared until one matches both the current pid and the package name.
        for (ActivityManager.RunningAppProcessInfo process : runningAppProcesses) {

            Log.d(TAG, "isInMainProcess: process = " + process);

            // Both checks are needed: the pid alone identifies this process, and the name check
            // tells the main process apart from secondary ones, which are named differently.
            if (process.pid == pid && packageName.equals(process.processName)) {
                return true;
            }
        }
        // Reached when no entry matches; onCreate then skips init and the lifecycle callbacks.
        return false;
    }

    /**
     * Order matters: initAPI reads the config that ODMUtil.initODM loads, and initFileUtil and the
     * caches come after ApplicationHelper.initialize.
     */
    private void init() {
        //上次保存下来的后缀语言
        LocaleUtil.getInstance();

        //初始化修改配置信息类
        ODMUtil.initODM(this);

        // Must come after ODMUtil.initODM, because it reads JAODMManager.mJAODMManager right away.
        initAPI();

        //初始化线程池
        ThreadPool.initialize();

        ApplicationHelper.initialize(this);
        // Sets FileUtil.APP_FILE_PATH before ModuleHttp and the log collection, which are
        // initialized later in this sequence.
        initFileUtil();

        initCache();

        //网络请求库
        ModuleHttp.initialize(getApplicationContext());

        // Router modules are registered before any push, list or main module initialization that
        // follows.
        initRouter();

        // 打开日志收集
        initLogCollection();

        //初始化Native Crash捕获
        NativeCrashManager.getInstance().init(this);

        //初始化重连策略管理器
        TimeoutManager.initialize();

        initPush();

        //Initialize custom business （初始化定制功能）
        CustomSwitchManager.getInstance().controlCustom(0);

        // LocalCacheManager gets the application context, not this, as do the HTTP, connector and
        // module initializers.
        LocalCacheManager.init(getApplicationContext());

        //P2P相关，初始化配置信息
        Jagles.initialize(getApplicationContext());
        //Listen to device connection status
        initJAConnector();

        // Binds the OneNet device class to the shared connector instance before the list and main
        // modules start.
        initOneNetConnector();

        ModuleList.initialize(getApplicationContext());
        ModuleMain.initialize(getApplicationContext());
    }

    /**
     * Sets up log collection and hooks ApplicationHelper's log events onto LogCollectionManager,
     * so shared code can record and upload logs without depending on it.
     */
    private void initLogCollection() {
        Kp2pUploadHelper.initHelper(this);
        LogCollectionManager.getInstance().init(this);

        // -1 from UserCache means no login mode is stored; any other value is uploaded once per
        // start under the "User" label.
        int userMode = UserCache.getInstance().getUserLoginMode();
        if(userMode!=-1){
            LogCollectionManager.getInstance().asyncUploadLog("User", "UserLoginMode", userMode);
        }

        CrashLogUtil.handleCrash(getApplicationContext());

        // Each listener method forwards to the LogCollectionManager singleton, so it must be
        // initialized (above) before any shared code fires these events.
        ApplicationHelper.setLogEventListener(new ApplicationHelper.LogEventListener() {
            @Override
            public void addData(String type, Map<String, Object> map) {
                LogCollectionManager.getInstance().addData(type, map);
            }

            @Override
            public void resetLogData() {
                LogCollectionManager.getInstance().resetData();
            }

            @Override
            public void uploadData() {
                LogCollectionManager.getInstance().asyncUploadLog();
            }

            @Override
            public void uploadData(String labelDan, String errorMsg) {
                // Unlike the other upload path, this one is synchronous, so it blocks the caller
                // until LogCollectionManager finishes.
                LogCollectionManager.getInstance().syncUploadLog(labelDan, errorMsg);
            }

            @Override
            public void saveData(int eventId) {
                LogCollectionManager.getInstance().asyncSaveLog(eventId);
            }

            @Override
            public Map<String, Object> getLogData() {
                return LogCollectionManager.getInstance().getLogData();
            }
        });
    }

    private void initStrictMode() {
    }


    /**
     * 初始化与API模块、ODM模块相关的配置,该方法确保要在initODM之后执行
     */
    private void initAPI() {
        //初始化API相连的地址、预埋信息
        JAODMConfigInfo jaodmConfigInfo = JAODMManager.mJAODMManager.getJaodmConfigInfo();
        // This first block reads JAODMConfigInfo; the JAGeneral block further down assigns most of
        // the same static fields again, so its values are the ones left in place.
        VRCamOpenApi.APP_BUNDLE = jaodmConfigInfo.getAppBundle();
        VRCamOpenApi.REAL_APP_BUNDLE = jaodmConfigInfo.getRealBundle();
        ConfusionManager.JAPSS = jaodmConfigInfo.getVerifyMixStr();
        ConfusionManager.ESEE_CLOUD = jaodmConfigInfo.getVerifyEseeCloudStr();
        ApplicationHelper.WECHAT_APP_ID = jaodmConfigInfo.getWechatId();

        //个性化交互默认参数
        if (jaodmConfigInfo.getPersonalSettings() != null)
            for (JAODMConfigInfo.PersonalSettingsBean item :
                    jaodmConfigInfo.getPersonalSettings()) {
                // Only "shake" and "findNewDevice" items are used; other types are ignored.
                if (item.getType().equals("shake")) {
                    // Only the exact string "true" yields true; "TRUE" or "1" give false. This
                    // default is later replaced by the JAGeneral person setting.
                    SettingSharePreferencesManager.shake_default_value = item.getDefaultValue().equals("true") ? true : false;
                } else if ("findNewDevice".equals(item.getType())) {
                    SettingSharePreferencesManager.findNewDevice_default_value = item.getDefaultValue().equals("true") ? true : false;
                }
            }

        String applicationId = JAODMManager.mJAODMManager.getJaBuildConfig().getBuildConfig().getApplicationId();
        // Both names are built from the application id; for an id of "x.y" they become
        // "x.y.push.MESSAGE_HANDLE" and "x.y.permission.HANDLE_PUSH".
        ApplicationHelper.HANDLE_PUSH_MESSAGE_ACTION = applicationId + ".push.MESSAGE_HANDLE";
        ApplicationHelper.HANDLE_PUSH_PERMISSION = applicationId + ".permission.HANDLE_PUSH";

        Log.d(TAG, "initAPI: ----->" + ApplicationHelper.HANDLE_PUSH_MESSAGE_ACTION + "\t" + ApplicationHelper.HANDLE_PUSH_PERMISSION);

        //厂商推送配置信息
        for(JAODMConfigInfo.PushManagerBean bean:jaodmConfigInfo.getPushManager()){
            // Push entries are matched by type string; entries of any other type leave the
            // PushManager fields unchanged.
            if(bean.getType().equals("MIPUSH")){

                PushManager.MIPUSH_APP_ID = bean.getId();
                PushManager.MIPUSH_APP_KEY = bean.getKey();

            }else if(bean.getType().equals("FLYME")){

                PushManager.FLYME_PUSH_APP_ID = bean.getId();
                PushManager.FLYME_PUSH_APP_KEY = bean.getKey();
            }
        }

        //备份的DEMO视频地址
        if (JAODMManager.mJAODMManager.getJaodmConfigInfo().getDemoVideo()!=null)
            for (JAODMConfigInfo.DemoVideoBean demoItem :
                    JAODMManager.mJAODMManager.getJaodmConfigInfo().getDemoVideo()) {

                // This config uses upper-case codes "EN" and "CH"; the JAGeneral loop below uses
                // "en" and "zh", and any other language is skipped.
                if (demoItem.getLanguage().equals("EN")) {
                    VRCamOpenApi.TEACHING_VIDEO_EN = demoItem.getUrl();

                } else if (demoItem.getLanguage().equals("CH")) {
                    VRCamOpenApi.TEACHING_VIDEO_ZH = demoItem.getUrl();
                }
            }

        // Second source of the same settings; whatever it assigns below replaces the value set
        // from JAODMConfigInfo above.
        JAGeneral jaGeneral = JAODMManager.mJAODMManager.getJaGeneral();

        VRCamOpenApi.APP_BUNDLE = jaGeneral.getAPPInfo().getAppBundle();
        VRCamOpenApi.REAL_APP_BUNDLE = jaGeneral.getAPPInfo().getRealBundle();
        ConfusionManager.JAPSS = jaGeneral.getAPPInfo().getAppBundleConfusing();
        ConfusionManager.ESEE_CLOUD = jaGeneral.getAPPInfo().getRealBundleConfusing();

        //第三方平台
        if (jaGeneral.getUserSettings()!=null)
            for (JAGeneral.UserSettingsBean.ThirdpartyBean thirdpartyBean :
                    jaGeneral.getUserSettings().getThirdparty()) {
                // Third-party entries are told apart by numeric type; only 0 and 3 are used and
                // other types are ignored.
                if (thirdpartyBean.getType()==0) {
                    ApplicationHelper.WECHAT_APP_ID = thirdpartyBean.getId();
                } else if (thirdpartyBean.getType()==3) { //LINE-type:3
                    ApplicationHelper.LINE_CHANNELID = thirdpartyBean.getId();
                }
            }

        //个性化交互，是否默认打开摇一摇
        SettingSharePreferencesManager.shake_default_value = jaGeneral.getPersonSetting().isShakeIfOff();

        //个性化交互，是否默认打开查找新设备
        SettingSharePreferencesManager.findNewDevice_default_value = jaGeneral.getPersonSetting().isFindNewDev();

        //基础属性
        ApplicationHelper.HANDLE_PUSH_MESSAGE_ACTION = jaGeneral.getBuildConfig().getApplicationId() + ".push.MESSAGE_HANDLE";
        // Same suffix rule as before, now based on the JAGeneral application id; these two values
        // are the ones left in place.
        ApplicationHelper.HANDLE_PUSH_PERMISSION = jaGeneral.getBuildConfig().getApplicationId() + ".permission.HANDLE_PUSH";

        //厂商推送配置信息
        for(JAGeneral.PushInfoBean bean: jaGeneral.getPushInfo()){
            // Here the push kind is read from getValue rather than getType, but it is matched
            // against the same two strings.
            if(bean.getValue().equals("MIPUSH")){

                PushManager.MIPUSH_APP_ID = bean.getId();
                PushManager.MIPUSH_APP_KEY = bean.getKey();

            }else if(bean.getValue().equals("FLYME")){

                PushManager.FLYME_PUSH_APP_ID = bean.getId();
                PushManager.FLYME_PUSH_APP_KEY = bean.getKey();
            }
        }

        //教学视频
        List<JAGeneral.TemoVideoBean> teachVideos = JAODMManager.mJAODMManager.getJaGeneral().getTemoVideo();
        // A null or empty list leaves the teaching-video URLs as set from JAODMConfigInfo.
        if (teachVideos!=null&&teachVideos.size()>0){
            for (JAGeneral.TemoVideoBean demoItem:
                    teachVideos) {
                if (demoItem.getLanguage().equals("en")) {
                    VRCamOpenApi.TEACHING_VIDEO_EN = demoItem.getUrl();

                } else if (demoItem.getLanguage().equals("zh")) {
                    VRCamOpenApi.TEACHING_VIDEO_ZH = demoItem.getUrl();
                }
            }
        }

        Log.d(TAG, "initAPI: App bundle: "+VRCamOpenApi.APP_BUNDLE+"\t Real App Bundle: "+VRCamOpenApi.REAL_APP_BUNDLE+"\t wechat: "+ ApplicationHelper.WECHAT_APP_ID);
    }

    private void initRouter() {
        // Router.initialize is given the builder's output, so the five module names must be
        // registered on the builder first.
        Configuration.Builder builder = new Configuration.Builder();
        builder.registerModules("app",
                "ModuleMain",
                "ModuleLogin",
                "ModuleDevice",
                "ModulePerson");
        Router.initialize(builder.build());
    }

    private void initLeakCanary() {
        if (LeakCanary.isInAnalyzerProcess(this)) {
            // This process is dedicated to LeakCanary for heap analysis.
            // You should not init your app in this process.
            return;
        }
        // The returned RefWatcher is shared through LeakCanaryHelper so other modules can reach it
        // without a reference to this class.
        mRefWatcher = LeakCanary.install(this);
        LeakCanaryHelper.setRefWatcher(mRefWatcher);
    }

    private void initFileUtil() {
        Log.i(TAG, "initFileUtil: ------>" + AppVersionUtil.getAppPackageName(this));
        // APP_FILE_PATH keeps its default only when the package name equals the literal; for any
        // other package name, that name becomes the storage path.
        if (!AppVersionUtil.getAppPackageName(this).equals("com.dalvafen.eseecloud30"))
            FileUtil.APP_FILE_PATH = AppVersionUtil.getAppPackageName(this);
        // Without write permission neither the rename nor the initialize runs here;
        // onActivityStarted retries the initialize after the next return from background.
        if (PermissionUtil.isHasSDCardWritePermission(this)) {
            FileUtil.modifyFileName(this);
            FileUtil.initialize(FileUtil.APP_FILE_PATH, this);
        }

        //用于是否需要给单据添加使用应用专属存储的判断
        if (ListConstants.ODM_USE_OVER_ANDROID_Q_ADD_DEVICE_METHOD) {
            // Switches to app-private storage on Android 10 (API 29) and above only.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                CommonConstant.ODM_USE_APP_PRIVARE_STORAGE_DIR = true;
            } else {
                CommonConstant.ODM_USE_APP_PRIVARE_STORAGE_DIR = false;
            }
        }
    }

    private void initLog() {
        // Starts a shell that pipes logcat through grep; only matching lines reach the process's
        // stdout.
        ProcessBuilder processBuilder = new ProcessBuilder("sh", "-c", "logcat -v time | grep -E \"KP2P*|com.dalvafen.EseeNetProj\"");
        Process process = null;
        try {
            process = processBuilder.start();
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd_HH:mm:ss.SSS");
            // The file name is the logs directory plus a timestamp in the pattern above and
            // ".txt", so each call writes a new file.
            String file = FileUtil.getLogsDir() + sdf.format(new Date()) + ".txt";
            // The output stream is drained on a separate thread, so reading the logs never blocks
            // the caller.
            new LogReadThread("LogInputStream", process.getInputStream(), file).start();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * 初始化JAConnector,用于读取KP2P日志
     */
    private void initJAConnector() {
        // On each callback from the connector, this gathers device, app and network details and
        // uploads them along with the callback's string.
        JAConnectorV2.getInstance().addLogUploadListener(new OnUploadListener() {
            @Override
            public void onUpLoadCallback(String s, int i) {
                String ip = NetworkUtil.getIPAddress(MyApplication.this);
                //设备所属用户
                String user = "";
                // In local mode the user field stays empty; otherwise the cached user name is
                // sent.
                if(OpenAPIManager.getInstance().isLocalMode()){
                    user = "";
                }else {
                    user = UserCache.getInstance().getUserName();
                }
                String pmod = Build.MODEL;
                String sysn = "Android";
                String sysb = Build.BRAND;
                String sysv = Build.VERSION.SDK_INT + "";
                String apprb = VRCamOpenApi.REAL_APP_BUNDLE;
                String appv = AppVersionUtil.getAppVersionName(MyApplication.this);
                // "WIFI" is the default, so any network type other than the four handled cases is
                // reported as "WIFI".
                String nett = "WIFI";
                switch (NetworkUtil.getNetWorkType(MyApplication.this)) {
                    case NetworkUtil.NETWORK_WIFI:
                        nett = "WIFI";
                        break;
                    case NetworkUtil.NETWORK_2G:
                        nett = "2G";
                        break;
                    case NetworkUtil.NETWORK_3G:
                        nett = "3G";
                        break;
                    case NetworkUtil.NETWORK_4G:
                        nett = "4G";
                        break;
                }
                String netp = NetworkUtil.getNetWorkOperatorName(MyApplication.this);
                //网卡MAC地址
                String pma = NetworkUtil.getAddressMAC(MyApplication.this);

                Map<String, Object> map = new HashMap<>();
                map.put("user", user);
                map.put("pmod", pmod);
                map.put("sysn", sysn);
                map.put("sysb", sysb);
                map.put("sysv", sysv);
                map.put("apprb", apprb);
                map.put("appv", appv);
                map.put("nett", nett);
                map.put("netp", netp);
                map.put("pma", pma);
                // Uploaded under the "kp2p" label, with the device IP and the connector's string s
                // alongside the collected fields.
                Kp2pUploadHelper.asyncUploadLog("kp2p", ip, s, map);
            }
        });
    }

    /**
     * 初始化OneNet连接池
     */
    private void initOneNetConnector(){
        OneNetConnector.initialize();
        // The connector must be initialized before getInstance is passed to OneNetDevice.
        OneNetDevice.bindConnector(OneNetConnector.getInstance());
    }

    private void initCache(){
        UserCache.initialize(this);
        HabitCache.initialize(this);
        DeviceIdUtils.initialize(this);
    }

    /**
     * 接入推送
     */
    private void initPush(){
        // Push setup only registers the listener below; the service starts later, when
        // ApplicationHelper calls startPushIntentService.
        initJPush();
    }

    private void initJPush(){
        ApplicationHelper.setPushIntentServiceListener(new ApplicationHelper.PushIntentServiceListener() {
            @Override
            public void startPushIntentService() {
                LogUtil.d("MyApplication.startPushIntentService() # ");
                // From Android 8.0 (API 26), starting a service while the app may be in the
                // background requires startForegroundService, and the service must then call
                // startForeground promptly or the system stops it.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    startForegroundService(new Intent(MyApplication.this, PushIntentService.class));
                } else {
                    startService(new Intent(MyApplication.this, PushIntentService.class));
                }
            }

            @Override
            public void unBindPush(String account) {
                Log.i(TAG, "unBindPush: ------->"+account);
                // Unbinding is left to the PushManager singleton, using the account name given by
                // the caller.
                PushManager.getInstance().unBindPush(account);
            }
        });
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // attachBaseContext runs before onCreate, so secondary dex classes are available before
        // any other class in the app is loaded.
        MultiDex.install(this);
    }

    @Override
    public void onConfigurationChanged(@NonNull android.content.res.Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        Locale locale = newConfig.locale;
        // Passes the new system locale on to LocaleUtil, so a language change made while the app
        // runs is picked up without a restart.
        LocaleUtil.getInstance().updateLocale(locale);
    }
}
