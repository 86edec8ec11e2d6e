/*
 * Shows a QR code that a camera scans to learn the Wi-Fi network and pairing data, then lets the
 * user move on to the connection screen. Setup info arrives in the intent. initData loads the
 * language table, fills a cached device list if needed, and calls execQrCodeProcess. That method
 * either draws the code at once for a temp setup or first fetches a server session through
 * getAppId. generateQrCode builds the query-style payload from the setup info, session, time zone
 * and language, and createQRCodeImage renders it to a trimmed bitmap. Screen brightness is raised
 * while a code is shown and handed back to the system when a non-temp code expires after five
 * minutes.
 */
package com.dalvafen.device.activity;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chenenyu.router.Router;
import com.chenenyu.router.annotation.Route;
import com.google.gson.reflect.TypeToken;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.dalvafen.device.R;
import com.dalvafen.device.R2;
import com.dalvafen.device.activity.base.BaseActivity;
import com.dalvafen.device.dev.DeviceSetupType;
import com.dalvafen.device.pojo.DeviceSetupInfo;
import com.dalvafen.device.pojo.DeviceTempListInfo;
import com.dalvafen.device.pojo.LanguageComparison;
import com.dalvafen.http.api.OpenAPIManager;
import com.dalvafen.http.http.response.JAResultListener;
import com.dalvafen.http.pojo.device.DeviceInfo;
import com.dalvafen.http.pojo.device.DeviceListInfo;
import com.dalvafen.http.pojo.device.DeviceSessionInfo;
import com.dalvafen.modulelist.manager.DeviceListManager;
import com.dalvafen.modulelist.pojo.wrapper.DeviceWrapper;
import com.bravora.commonutils.cache.UserCache;
import com.bravora.commonutils.utils.DisplayUtil;
import com.bravora.commonutils.utils.FileUtil;
import com.bravora.commonutils.utils.JAGson;
import com.bravora.commonutils.utils.LocaleUtil;
import com.bravora.commonutils.utils.encryption.EncryptionUtil;
import com.bravora.modulesrc.SrcStringManager;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.TimeZone;

/**
 * Reached through the router by this path string; callers must pass a DeviceSetupInfo under
 * BUNDLE_DEVICE_SETUP_INFO, because initData dereferences it without a null check.
 */
@Route(value = "com.dalvafen.device.activity.QrPairCodeActivity")
public class QrPairCodeActivity extends BaseActivity {

    /**
     * Intent key for the setup info, used both to read it here and to forward it to the host
     * connection screen in the temp flow.
     */
    public static final String BUNDLE_DEVICE_SETUP_INFO = "bundle_device_setup_info";

    private static final String TAG = "QrPairCodeActivity";

    @BindView(R2.id.qr_code_iv)
    ImageView mQrCodeIv;
    @BindView(R2.id.tip_tv)
    TextView mTipTv;
    @BindView(R2.id.sound_wrong_tv)
    TextView mSoundWrongTv;
    @BindView(R2.id.next_tv)
    TextView mNextTv;
    @BindView(R2.id.error_ll)
    LinearLayout mErrorLl;
    @BindView(R2.id.error_tv)
    TextView mErrorTv;

    /**
     * Main-thread handler: network callbacks and the expiry timer are posted through it, and it is
     * nulled in onDestroy so results arriving later are dropped.
     */
    private Handler mHandler;
    private DeviceSetupInfo mSetupInfo;
    /**
     * Server session; null until getAppId succeeds, and while null in the non-temp flow the next
     * button stays disabled and tapping the code does nothing.
     */
    private DeviceSessionInfo mSessionInfo;
    /**
     * Table of language entries from assets; stays null if the asset is empty, in which case
     * getLanguageCountry returns EN.
     */
    private List<LanguageComparison> mLanguageList;
    /**
     * Full-screen enlargement of the code, created lazily on first tap and reused afterwards.
     */
    private PopupWindow mPopupWindow;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.device_activity_qr_pair_code);
        ButterKnife.bind(this);
        // initData runs before initView; the session callback it starts is posted to the handler,
        // so it runs only after onCreate and can re-enable the button that initView disables.
        initData();
        initView();
    }

    /**
     * 设置界面亮度.
     * <p/>
     * 若当前界面亮度与设置值不同，则修改;
     * 否则不做处理
     *
     * @param lightness 界面亮度
     */
    private void setLight(Activity activity, int lightness) {
        WindowManager.LayoutParams windowParams = activity.getWindow().getAttributes();
        // 0.003921569 is 1/255, so the 0–255 scale maps onto the window's 0–1 brightness: 255
        // gives about 1.0 (full), and -255 gives about -1.0, which Android treats as no override,
        // returning brightness to the system setting.
        float f = lightness * 0.003921569f;
        // Attributes are written back only when the value changes, avoiding a redundant
        // setAttributes call.
        if (windowParams.screenBrightness != f) {
            windowParams.screenBrightness = f;
            activity.getWindow().setAttributes(windowParams);
        }
    }

    private void initView() {
        bindBack();
        setBaseTitle(getSourceString(SrcStringManager.SRC_addDevice_device_scan_code));
        mTipTv.setText(SrcStringManager.SRC_addDevice_scan_code_success_prompt);
        mSoundWrongTv.setText(SrcStringManager.SRC_addDevice_no_sound);
        mSoundWrongTv.getPaint().setAntiAlias(true);//抗锯齿
        // 设置Paint的下划线
        mSoundWrongTv.getPaint().setUnderlineText(true);
        mNextTv.setText(SrcStringManager.SRC_adddevice_hear_tone);
        // In the non-temp flow the code needs a server session, so the next step stays disabled
        // and dimmed until getAppId receives one.
        if (!mSetupInfo.isTemp() && mSessionInfo == null) {
            mNextTv.setEnabled(false);
            mNextTv.setAlpha(0.5f);
        }
    }

    private void initData() {
        mSetupInfo = (DeviceSetupInfo) getIntent().getSerializableExtra(BUNDLE_DEVICE_SETUP_INFO);
        mHandler = new Handler();
        //读取语言对应列表
        String strJsonLanguage = FileUtil.getAssetFileToString(this, "language_comparison_table.json");
        if (!TextUtils.isEmpty(strJsonLanguage)) {
            mLanguageList = JAGson.getInstance().fromJson(strJsonLanguage, new TypeToken<List<LanguageComparison>>() {
            }.getType());
        }
        // With no device id and no device list yet, a list is built from DeviceListManager first;
        // getDeviceList2 then calls execQrCodeProcess itself, so both branches end there.
        if (TextUtils.isEmpty(mSetupInfo.getEseeId()) && mSetupInfo.getDeviceList() == null) {
            getDeviceList2();
        } else {
            execQrCodeProcess();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mHandler != null) {
            // Removing all callbacks also cancels a pending five-minute expiry task.
            mHandler.removeCallbacksAndMessages(null);
            mHandler = null;
        }
        if (mLanguageList != null) {
            mLanguageList.clear();
            mLanguageList = null;
        }
        // A popup still showing is dismissed so its window does not outlive the activity.
        if (mPopupWindow != null) {
            if (mPopupWindow.isShowing()) {
                mPopupWindow.dismiss();
            }
            mPopupWindow = null;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back first closes the full-screen code if it is showing and is consumed; only a second
        // back leaves the screen.
        if (keyCode == KeyEvent.KEYCODE_BACK && mPopupWindow != null && mPopupWindow.isShowing()) {
            mPopupWindow.dismiss();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @OnClick({R2.id.qr_code_iv, R2.id.next_tv, R2.id.error_ll, R2.id.sound_wrong_tv})
    public void onViewClicked(View view) {
        int id = view.getId();
        if (id == R.id.sound_wrong_tv) {
            Router.build("com.dalvafen.device.activity.QrPairFailedActivity").go(this);
        } else if (id == R.id.next_tv) {
            // The setup type is set to QR before routing; non-temp setups go to the pairing
            // connection screen and temp ones to the host connection screen, each receiving the
            // same setup info under a different key.
            mSetupInfo.setType(DeviceSetupType.QR);
            if (!mSetupInfo.isTemp()) {
                Router.build("com.dalvafen.device.activity.connect.ConnectQrPairDeviceActivity")
                        .with("INTENT_SETUP_INFO", mSetupInfo)
                        .go(this);
            } else {
                Router.build("com.dalvafen.device.activity.connect.ConnectQrDeviceHostActivity")
                        .with(QrPairCodeActivity.BUNDLE_DEVICE_SETUP_INFO, mSetupInfo)
                        .go(this);
            }
        } else if (id == R.id.error_ll) {
            // Tapping the error area retries: the temp flow redraws at once, otherwise a new
            // session is requested.
            execQrCodeProcess();
        } else if (mSetupInfo.isTemp() || mSessionInfo != null) {
            showFullScreenQrCode(view);
        }

    }

    /**
     * 获取APPID
     */
    private void getAppId() {
        // Loading is shown here and dismissed inside the posted callback whatever the outcome.
        showLoading(false);
        OpenAPIManager.getInstance().getDeviceController().getSessionId(UserCache.getInstance().getAccessToken(),
                DeviceSessionInfo.class, new JAResultListener<Integer, DeviceSessionInfo>() {
                    @Override
                    public void onResultBack(final Integer resultCode, final DeviceSessionInfo sessionInfo, IOException e) {
                        // The result is handed to the main thread; if the activity was destroyed
                        // the handler is null and the result is ignored.
                        if (mHandler != null) {
                            mHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    dismissLoading();
                                    // A result code of 1 with a body counts as success; anything
                                    // else hides the code and shows a load-failure message that
                                    // can be tapped to retry.
                                    if (resultCode == 1 && sessionInfo != null) {
                                        // Storing the session enables the next step and lets
                                        // generateQrCode take the session branch.
                                        mSessionInfo = sessionInfo;
                                        mNextTv.setEnabled(true);
                                        mNextTv.setAlpha(1f);

                                        generateQrCode();
                                        toggleErrorLayout(false);
                                        // when the qr code generated 5 minules automatically expired and turn off to light up
                                        if (!mSetupInfo.isTemp())
                                            mHandler.postDelayed(new Runnable() {
                                                @Override
                                                public void run() {
                                                    // 5 * 60 * 1000 = 300,000 ms after a session code is
                                                    // shown, the enlarged view is closed, the image
                                                    // cleared, an expired message shown, and brightness
                                                    // returned to the system via setLight(-255).
                                                    if (mPopupWindow != null && mPopupWindow.isShowing())
                                                        mPopupWindow.dismiss();

                                                    mQrCodeIv.setImageBitmap(null);
                                                    mErrorTv.setText(SrcStringManager.SRC_addevice_QR_code_expired);
                                                    toggleErrorLayout(true);
                                                    setLight(QrPairCodeActivity.this, -255);
                                                }
                                            }, 5 * 60 * 1000);
                                    } else {
                                        mNextTv.setEnabled(false);
                                        mNextTv.setAlpha(0.5f);
                                        mErrorTv.setText(SrcStringManager.SRC_adddevice_QR_code_load_fail);
                                        toggleErrorLayout(true);
                                    }
                                }
                            });
                        }
                    }
                });
    }

    /**
     * 获得时区字符串.
     *
     */
    private String getTimezoneStr() {
        TimeZone tz = TimeZone.getDefault();
        int rawOffset = tz.getRawOffset();
        // getRawOffset is in milliseconds and ignores daylight saving; dividing by 36,000 gives
        // hours times 100 with fractions in hundredths: UTC+8 is 28,800,000 / 36,000 = 800,
        // formatted +0800, while UTC+5:30 gives 550, formatted +0550.
        int i = rawOffset / 36000;
        DecimalFormat offsetFormat = new DecimalFormat("0000");
        String timeZone = offsetFormat.format(i);
        // DecimalFormat already adds a minus sign for negative offsets, so only non-negative ones
        // get a plus: UTC-5 gives -500, formatted -0500.
        if (i >= 0) {
            timeZone = "+" + timeZone;
        }
        return timeZone;
    }

    /**
     * 得到语言短码.
     *
     */
    private String getLanguageCountry() {
        // EN is the result when the table is missing or nothing matches.
        String languageStr = "EN";
        String lan = LocaleUtil.getInstance().getLocale().getLanguage();
        // The full locale string, such as zh_CN, is matched by prefix against each entry's country
        // first.
        String locale = LocaleUtil.getInstance().getLocale().toString();
        boolean isCountryExist = false;//标记语言所在国家是否存在当前列表
        if (mLanguageList == null || mLanguageList.isEmpty())    //防止错误（默认语言）
        {
            return languageStr;
        }
        //优先查找国家
        if (!TextUtils.isEmpty(locale)) {
            // First pass: the first entry whose country is a prefix of the locale string wins, so
            // table order decides between overlapping entries.
            for (LanguageComparison language : mLanguageList) {
                if (locale.startsWith(language.getCountry())) {
                    languageStr = language.getAbbreviation();
                    isCountryExist = true;
                    break;
                }
            }
        }

        //如果不存在，则根据该语言查找合适的国家
        if (!isCountryExist && !TextUtils.isEmpty(lan)) {
            // Second pass, only if no country matched: take the first entry whose country starts
            // with the language plus an underscore, so a locale fr_XX with no entry of its own
            // falls back to the first fr_ entry.
            for (LanguageComparison language : mLanguageList) {
                if (language.getCountry().startsWith(lan + "_")) {
                    languageStr = language.getAbbreviation();
                    break;
                }
            }
        }
        return languageStr;
    }

    /**
     * 生成二维码
     *
     */
    private void generateQrCode() {
        if (mSetupInfo != null) {
            //参数获取
            String ssid = mSetupInfo.getUserWifi().getSSID();
            String password = mSetupInfo.getUserWifi().getPassword();
            String bssid = mSetupInfo.getUserWifi().getBSSID();

            // A Wi-Fi entry on the setup info is required; a null SSID, password or BSSID becomes
            // an empty string so the payload never contains null.
            if (null == ssid) ssid = "";
            if (null == password) password = "";
            if (null == bssid) bssid = "";

            // SSID and password go into the payload Base64 encoded; the BSSID does not.
            String newSsid = EncryptionUtil.encodeBase64(ssid);
            String newPassword = EncryptionUtil.encodeBase64(password);
            // Payload prefix: temp setups start V=2&M=0 and session setups V=1&A=<session id>;
            // with neither, the builder is emptied and no code is drawn.
            StringBuilder param = new StringBuilder("V=");
            if (mSetupInfo.isTemp()) {
                param.append("2");
                param.append("&M=0");
            } else if (mSessionInfo != null) {
                // The session id is also stored on the setup info so it travels with it to the
                // next screen.
                mSetupInfo.setQrSession(mSessionInfo.getSession_id());
                param.append("1");
                param.append("&A=");
                param.append(mSessionInfo.getSession_id());
            } else
                param.setLength(0);
            if (param.length() == 0) return;

            // The network is identified by BSSID when known, otherwise by encoded SSID, never
            // both: aa:bb:cc:dd:ee:ff becomes B=AABBCCDDEEFF.
            if (!TextUtils.isEmpty(bssid)) {
                param.append("&B=");
                param.append(bssid.replaceAll(":", "").toUpperCase());
            } else {
                param.append("&E=");
                param.append(newSsid);
            }
            param.append("&P=");
            param.append(newPassword);


            // Time zone and language come last, so a session code in UTC+8 ends like
            // ...&P=<password>&T=+0800&L=EN.
            param.append("&T=");
            param.append(getTimezoneStr());
            param.append("&L=");
            param.append(getLanguageCountry());

            // The bitmap is requested at 273 dp square; trimming in createQRCodeImage returns
            // something smaller than this.
            int length = (int) DisplayUtil.dip2px(this, 273f);
            Bitmap qrCode = createQRCodeImage(param.toString(), length, length);
            mQrCodeIv.setImageBitmap(qrCode);
            // Brightness goes to full (255 maps to 1.0) while the code is displayed.
            setLight(QrPairCodeActivity.this, 255);
        }
    }

    /**
     * 生成二维码位图，并裁去四周留白
     */
    private Bitmap createQRCodeImage(String contents, int desiredWidth, int desiredHeight) {
        byte[] bytes = contents.getBytes(StandardCharsets.UTF_8);
        contents = new String(bytes);
        BitMatrix result = null;
        try {
            MultiFormatWriter writer = new MultiFormatWriter();
            // A WriterException is only logged and yields a null bitmap, which clears the image
            // view.
            result = writer.encode(contents, BarcodeFormat.QR_CODE, desiredWidth, desiredHeight);
        } catch (WriterException e) {
            e.printStackTrace();
        }
        if (result == null) return null;

        // ZXing surrounds the symbol with a white quiet zone; walking the main diagonal finds the
        // first dark pixel, the top-left corner of the finder pattern, and the margin is one less
        // than that index. For example, first dark at 20 in a 500 matrix gives a margin of 19 and
        // a 462-pixel-wide result.
        int topPadding = 0;
        for (int i = 0; i < result.getHeight(); i++) {
            if (result.get(i, i)) {
                topPadding = i - 1;
                break;
            }
        }

        // Write out the image
        int w = result.getWidth() - 2 * topPadding;
        // The same margin is removed from all four sides, relying on the symbol being centred in
        // the matrix.
        int h = result.getHeight() - 2 * topPadding;
        int[] pixels = new int[w * h];
        for (int y = 0; y < h; y++) {
            int offset = y * w;
            for (int x = 0; x < w; x++) {
                // Dark modules become opaque black and light ones opaque white.
                pixels[offset + x] = result.get(x + topPadding, y + topPadding) ? 0xFF000000 : 0xFFFFFFFF;
            }
        }
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        bitmap.setPixels(pixels, 0, w, 0, 0, w, h);
        return bitmap;
    }

    /**
     * 获得设备列表
     */
    private void getDeviceList() {
        // Server-backed counterpart of getDeviceList2: fetches the account's device list and
        // stores it, stamped with the fetch time, as the setup info's temporary list before
        // continuing to execQrCodeProcess.
        showLoading(false);
        mHttpTag = OpenAPIManager.getInstance().getDeviceController().getDeviceListV3(
                UserCache.getInstance().getAccessToken(), null, 1, true, false,
                DeviceListInfo.class, new JAResultListener<Integer, DeviceListInfo>() {
                    @Override
                    public void onResultBack(final Integer resultCode, final DeviceListInfo result, IOException e) {
                        mHttpTag = 0;
                        if (mHandler != null) {
                            mHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    DeviceTempListInfo deviceTempListInfo = new DeviceTempListInfo();
                                    deviceTempListInfo.setGotTime(System.currentTimeMillis());
                                    // A failed or empty response still yields an empty list with
                                    // count 0, so the flow continues rather than stopping.
                                    if (result != null && result.getList() != null) {
                                        deviceTempListInfo.setList(result.getList());
                                        deviceTempListInfo.setCount(result.getCount());
                                    } else {
                                        deviceTempListInfo.setList(new ArrayList<DeviceInfo>());
                                        deviceTempListInfo.setCount(0);
                                    }
                                    mSetupInfo.setDeviceList(deviceTempListInfo);
                                    execQrCodeProcess();
                                }
                            });
                        }
                    }
                });
    }

    /**
     * 获得设备列表 (使用缓存获得)
     */
    private void getDeviceList2() {
        showLoading(false);
        // The shared device list manager is created on demand, so the cached list can be read even
        // if nothing initialised it earlier.
        if (DeviceListManager.getDefault() == null) {
            DeviceListManager.initialize(this);
        }
        List<DeviceWrapper> list = DeviceListManager.getDefault().getList();
        List<DeviceInfo> listInfo = new ArrayList<>();
        // Only each wrapper's DeviceInfo is copied into the new list.
        for (int i = 0; i < list.size(); i++) {
            listInfo.add(list.get(i).getInfo());
        }
        DeviceListInfo result = new DeviceListInfo();
        result.setList(listInfo);
        result.setCount(listInfo.size());

        DeviceTempListInfo deviceTempListInfo = new DeviceTempListInfo();
        deviceTempListInfo.setGotTime(System.currentTimeMillis());
        deviceTempListInfo.setList(result.getList());
        deviceTempListInfo.setCount(result.getCount());
        // Storing a list, even an empty one, means the check in initData no longer sees a missing
        // list.
        mSetupInfo.setDeviceList(deviceTempListInfo);
        execQrCodeProcess();

    }

    /**
     * The error area and the QR image are always shown one at a time.
     */
    private void toggleErrorLayout(boolean show) {
        if (show) {
            mErrorLl.setVisibility(View.VISIBLE);
            mQrCodeIv.setVisibility(View.GONE);
        } else {
            mErrorLl.setVisibility(View.GONE);
            mQrCodeIv.setVisibility(View.VISIBLE);
        }
    }

    private void showFullScreenQrCode(View relativeView) {
        // The popup is built once: a white full-screen frame holding a square image of screen
        // width minus 25 dp, so a 1080 px screen at density 3 gives 1080 - 75 = 1005 px.
        if (null == mPopupWindow) {

            FrameLayout frameLayout = new FrameLayout(this);
            frameLayout.setBackgroundColor(Color.WHITE);
            DisplayMetrics dm = DisplayUtil.getDisplayMetrics(this);
            int margin = (int) DisplayUtil.dip2px(this, 25f);
            ImageView imageView = new ImageView(this);
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    dm.widthPixels - margin, dm.widthPixels - margin);
            params.gravity = Gravity.CENTER;
            // The enlarged image shares the drawable currently shown, so it matches the latest
            // generated code.
            imageView.setImageDrawable(mQrCodeIv.getDrawable());
            imageView.setId(R.id.gen_qr_code_iv);
            frameLayout.addView(imageView, params);
            // Tapping anywhere on the frame closes it.
            frameLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mPopupWindow.dismiss();
                }
            });
            mPopupWindow = new PopupWindow(frameLayout, ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
        } else {
            // On reuse the image is found by its id and refreshed, since the code may have been
            // regenerated after the popup was built.
            ImageView imageView = mPopupWindow.getContentView().findViewById(R.id.gen_qr_code_iv);
            imageView.setImageDrawable(mQrCodeIv.getDrawable());
        }
        // Shown at the top-left of the window holding the tapped view, filling it.
        mPopupWindow.showAtLocation(relativeView, Gravity.NO_GRAVITY, 0, 0);
    }


    /**
     * Temp setups need no server session, so the code is drawn immediately; others fetch a session
     * first and draw in getAppId's callback.
     */
    private void execQrCodeProcess() {
        if (mSetupInfo.isTemp()) {
            dismissLoading();
            mNextTv.setEnabled(true);
            mNextTv.setAlpha(1f);
            generateQrCode();
            toggleErrorLayout(false);
        } else {
            getAppId();
        }
    }
}
