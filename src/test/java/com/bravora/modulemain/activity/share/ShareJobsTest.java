/*
 * One test runs a camera share from start to finish across two logged-in accounts. The owner opens
 * the share screen from the camera's card, adds playback and confirms. The main screen then shows
 * a dialog with an expiry time and a QR picture. The test checks that the expiry is about five
 * minutes ahead and decodes the picture with ZXing to get a URL. A second account then passes the
 * part of the URL after "://" to the share API, and the camera must appear in that account's
 * device list marked as shared.
 */
package com.bravora.modulemain.activity.share;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import com.bravora.commonutils.cache.UserCache;
import com.bravora.modulemain.activity.setting.SettingsHost;
import com.bravora.modulesrc.SrcStringManager;
import com.dalvafen.http.api.OpenAPIManager;
import com.dalvafen.http.http.response.JAResultListener;
import com.dalvafen.http.pojo.device.DeviceInfo;
import com.dalvafen.modulelist.manager.DeviceListManager;
import com.dalvafen.modulelist.pojo.wrapper.DeviceWrapper;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Locale;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

/** Sharing a camera with another account through the cloud API stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ShareJobsTest {

    /**
     * A fixed id serves, since the class has a single test.
     */
    private static final String CAMERA = "700200201";
    private final SettingsHost app = new SettingsHost();

    @BeforeClass
    public static void serve() throws Exception {
        SettingsHost.serve();
    }

    @AfterClass
    public static void stop() {
        SettingsHost.stop();
    }

    @Test
    public void sharesTheCameraWithAnotherAccount() throws Exception {
        app.launchLoggedIn("owner@example.com", "Secret123");
        app.addCamera(CAMERA);
        // Kept so the test can check that the share screen returns to this same activity rather
        // than opening a new one.
        Activity main = app.top();
        // the share key of the camera's card on the main screen's device list
        Activity share = app.openFromDeviceCard("item_function_1_ll");
        assertTrue(share instanceof DeviceShareActivity);
        // playback too; the code valid for the default five minutes
        app.row(app.string(SrcStringManager.SRC_devicelist_share_equipment_Video_playback)).performClick();
        // Taken before the confirm tap, to give the expiry its lower bound.
        long asked = System.currentTimeMillis();
        app.click("common_title_right2_fl");
        app.run(2000);
        // the main screen brought back (the share screen finished) shows the share dialog: the code of the URL
        assertSame(main, app.top());
        assertTrue(share.isDestroyed());
        String valid = app.string(SrcStringManager.SRC_devicelist_share_equipment_valid_time) + " ";
        assertTrue(app.text("dialog_time_tv").startsWith(valid));
        // The text after the label and its space is parsed as yyyy-MM-dd HH:mm, so seconds are
        // dropped. For example, a request at 10:00:30 valid for five minutes shows 10:05, only 270
        // s later. That is why the lower bound is asked plus 4 minutes, not 5.
        long until = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault()).parse(app.text("dialog_time_tv").substring(valid.length())).getTime();
        assertTrue(until > asked + 4 * 60000 && until <= System.currentTimeMillis() + 5 * 60000);
        Bitmap qr = ((BitmapDrawable) ((ImageView) app.view("dialog_qr_iv")).getDrawable()).getBitmap();
        int[] pixels = new int[qr.getWidth() * qr.getHeight()];
        // getPixels fills ARGB ints row by row, the layout RGBLuminanceSource takes.
        qr.getPixels(pixels, 0, qr.getWidth(), 0, 0, qr.getWidth(), qr.getHeight());
        String url = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(qr.getWidth(), qr.getHeight(), pixels))),
                // a picture that holds the code alone, its quiet zone one module: read it as such
                Collections.singletonMap(DecodeHintType.PURE_BARCODE, Boolean.TRUE)).getText();

        // another account takes the code the dialog shows (as its QR code scan does): the camera joins its list
        SettingsHost guest = new SettingsHost();
        // The access token passed below is read from UserCache after this login.
        guest.launchLoggedIn("guest@example.com", "Secret123");
        final CountDownLatch used = new CountDownLatch(1);
        final int[] result = new int[1];
        OpenAPIManager.getInstance().getShareController().useQRCodeNew(url.substring(url.indexOf("://") + 3),
                UserCache.getInstance().getAccessToken(), DeviceInfo.class, new JAResultListener<Integer, DeviceInfo>() {
                    @Override
                    public void onResultBack(Integer code, DeviceInfo info, IOException e) {
                        result[0] = code;
                        used.countDown();
                    }
                });
        assertTrue(used.await(10, TimeUnit.SECONDS));
        // The wait gives up after 10 s. A result code of 1 is the success value here, as addCamera
        // in SettingsHost also expects.
        assertEquals(1, result[0]);
        guest.refreshDevices();
        // refreshDevices waits for a refresh from the server, so findDevice sees the camera just
        // shared. isFromShare tells it apart from a camera the account added itself.
        DeviceWrapper shared = DeviceListManager.getDefault().findDevice(CAMERA);
        assertNotNull(shared);
        assertTrue(shared.isFromShare());
    }
}
