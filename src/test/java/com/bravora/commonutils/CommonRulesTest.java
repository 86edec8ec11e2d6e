/*
 * Checks commonutils rules with the app running as MyApplication starts it under Robolectric. It
 * covers caches that survive re-initialisation, the ODM configuration asset against the section
 * objects built from it, server error messages, the regular-expression checks, date arithmetic,
 * encryption and digests, progress-bar drawing and daylight-saving moments. Each test first calls
 * app(), which fails unless the app's own Application is running, so the utilities run against the
 * state it sets up. Native graphics mode makes views draw real pixels for the bar test. The en-rUS
 * qualifier fixes the English text that literal expectations depend on, such as the weekday name
 * and the 3101 message.
 */
package com.bravora.commonutils;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;

import com.bravora.commonutils.cache.DeviceCache;
import com.bravora.commonutils.cache.HabitCache;
import com.bravora.commonutils.cache.UserCache;
import com.bravora.commonutils.odm.JAODMManager;
import com.bravora.commonutils.odm.ODMUtil;
import com.bravora.commonutils.odm.round2.JACloudStore;
import com.bravora.commonutils.pojo.DeviceInfoCacheInfo.DeviceDisplayBean;
import com.bravora.commonutils.pojo.RemoteInfo;
import com.bravora.commonutils.utils.DateUtil;
import com.bravora.commonutils.utils.JAGson;
import com.bravora.commonutils.utils.RegularUtil;
import com.bravora.commonutils.utils.ServerErrorCodeToString;
import com.bravora.commonutils.utils.encryption.AESOperatorUtil;
import com.bravora.commonutils.utils.encryption.EncryptionUtil;
import com.bravora.commonutils.utils.protocol.DaylightSavingTimeUtil;
import com.bravora.commonutils.weight.HorizontalProgressBar;
import com.bravora.modulemain.widget.DownloadProgressBar;
import com.bravora.modulesrc.SrcStringManager;
import com.dalvafen.eseecloud30.application.MyApplication;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.util.Map;
import java.util.TimeZone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The rules of commonutils the jobs rest on, inside the app as MyApplication starts it. */
@RunWith(RobolectricTestRunner.class)
// the sandbox of the other MyApplication tests: the player's native libraries load once a JVM
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "en-rUS")
public class CommonRulesTest {

    /**
     * Returns the Robolectric application after asserting its type; tests that throw away the
     * result still call it as that precondition.
     */
    private static Application app() {
        Application app = RuntimeEnvironment.getApplication();
        assertTrue("the app's own Application runs", app instanceof MyApplication);
        return app;
    }

    @Test
    public void cachesKeepWhatWasStoredAcrossARestart() {
        Application app = app();
        // Every value is written before the caches are re-initialised below, so the reads further
        // down can only come from what was persisted.
        UserCache.getInstance().setUserName("ann@example.com");
        UserCache.getInstance().setLoginType(UserCache.WECHAT_TYPE_LOGIN);
        UserCache.getInstance().setExpireIn(7200L);
        HabitCache.setDeviceItemType(2);
        // The 4G reminder flag is stored under a device serial, SN1 here.
        HabitCache.setNotRemindFourG(true, "SN1");
        DeviceDisplayBean whole = new DeviceDisplayBean();
        whole.setDeviceConnectKey("123456");
        whole.setDisplayMode(1);
        HabitCache.saveDeviceDisplayCache(whole);
        DeviceDisplayBean ch2 = new DeviceDisplayBean();
        ch2.setDeviceConnectKey("123456");
        ch2.setChannel(2);
        ch2.setDisplayMode(4);
        ch2.setDisplayAspect(1.5f);
        // The same connect key is saved a second time with channel 2, next to the whole-device
        // entry rather than over it.
        HabitCache.saveDeviceDisplayCache(ch2, 2);
        // DeviceCache reads and writes its connect id through the Application context, with no
        // instance of its own.
        DeviceCache.setNewConnectId(app, "123456");

        // a restart: new cache instances over the same preference files
        UserCache.initialize(app);
        HabitCache.initialize(app);
        UserCache user = UserCache.getInstance();
        assertEquals("ann@example.com", user.getUserName());
        assertEquals(UserCache.WECHAT_TYPE_LOGIN, user.getLoginType());
        assertEquals(7200L, user.getExpireIn());
        assertEquals(2, HabitCache.deviceItemType());
        assertTrue(HabitCache.getNotRemindFourG("SN1"));
        // SN2 was never set, so its flag reads as false.
        assertFalse("the reminder is kept per device", HabitCache.getNotRemindFourG("SN2"));
        // The whole-device entry still holds display mode 1 after channel 2 was saved under the
        // same key with mode 4.
        assertEquals(1, HabitCache.getDeviceDisplayCache("123456").getDisplayMode());
        DeviceDisplayBean read = HabitCache.getDeviceDisplayCache("123456", 2);
        assertEquals(4, read.getDisplayMode());
        // 1.5 is exact in binary floating point, so the delta is zero.
        assertEquals(1.5f, read.getDisplayAspect(), 0f);
        assertNull("a channel never saved has no settings", HabitCache.getDeviceDisplayCache("123456", 3));
        assertEquals("123456", DeviceCache.getNewConnectId(app));
    }

    /** Every value the file holds reaches the section object its screens read. */
    @Test
    public void theOdmConfigurationFileIsRead() throws Exception {
        app();
        // The raw asset is parsed as JSON, so the expected values come from the file itself and
        // not from the code under test.
        JsonObject file = new JsonParser().parse(new InputStreamReader(
                app().getAssets().open(ODMUtil.CONFIG_FILE), "UTF-8")).getAsJsonObject();
        JAODMManager odm = JAODMManager.mJAODMManager;
        // Each pair is a section name and the object the app built from that section; the three
        // store-like sections are parsed into JACloudStore from the strings ODMUtil keeps.
        Object[][] sections = {{"config", odm.getJaodmConfigInfo()}, {"addDeviceKinds", odm.getJaAddDeviceKinds()},
                {"help", odm.getJaHelp()}, {"general", odm.getJaGeneral()}, {"index", odm.getJaIndex()},
                {"loginRegisterForgot", odm.getJaLoginRegisterForgot()}, {"me", odm.getJaMe()},
                {"previewPlayback", odm.getJaPreviewPlayback()},
                {"cloudStore", JAGson.getInstance().fromJson(ODMUtil.getJaCloudStoreStr(), JACloudStore.class)},
                {"helpAndFeedBack", JAGson.getInstance().fromJson(ODMUtil.getJaHelpAndFeedBack(), JACloudStore.class)},
                {"lteStore", JAGson.getInstance().fromJson(ODMUtil.getJaLteStoreStr(), JACloudStore.class)}};
        // A section added to the file without a matching entry here makes the two counts differ
        // and fails the test.
        assertEquals("every section of the file is read", file.size(), sections.length);
        for (Object[] s : sections) {
            // Each object is turned back into a JSON tree with the app's Gson instance, so field
            // names follow the same mapping that read the file.
            assertHolds((String) s[0], file.get((String) s[0]), JAGson.getInstance().toJsonTree(s[1]));
        }
        // The build-config section must carry the running package name as its application id.
        assertEquals(app().getPackageName(), odm.getJaBuildConfig().getBuildConfig().getApplicationId());
    }

    /**
     * Walks the expected tree and checks only keys present in the file, so extra fields on the
     * object are ignored. The path grows as in "me.items[0].title", so a failure names the exact
     * value. A missing field makes actual null: the object and array branches fail their non-null
     * check, and the primitive branch fails assertEquals.
     */
    private static void assertHolds(String path, JsonElement expected, JsonElement actual) {
        if (expected.isJsonObject()) {
            assertTrue(path + " is read", actual != null && actual.isJsonObject());
            for (Map.Entry<String, JsonElement> e : expected.getAsJsonObject().entrySet()) {
                assertHolds(path + "." + e.getKey(), e.getValue(), actual.getAsJsonObject().get(e.getKey()));
            }
        } else if (expected.isJsonArray()) {
            assertTrue(path + " is read", actual != null && actual.isJsonArray());
            // Arrays must match in length and order: element i is compared with element i.
            assertEquals(path, expected.getAsJsonArray().size(), actual.getAsJsonArray().size());
            for (int i = 0; i < expected.getAsJsonArray().size(); i++) {
                assertHolds(path + "[" + i + "]", expected.getAsJsonArray().get(i), actual.getAsJsonArray().get(i));
            }
        } else {
            // Primitives are compared as JsonElement values.
            assertEquals(path, expected, actual);
        }
    }

    @Test
    public void serverErrorCodesMapToMessages() {
        Application app = app();
        // The unknown-error text is the fallback. It must be non-empty for the not-equals checks
        // in the loop to mean anything.
        String unknown = app.getString(SrcStringManager.SRC_an_unknown_error);
        assertFalse(unknown.isEmpty());
        assertEquals(app.getString(SrcStringManager.SRC_login_user_does_not_exist), ServerErrorCodeToString.getBackString(app, 3007));
        // Under the en-rUS qualifier, code 3101 maps to this literal English text.
        assertEquals("User or password not match", ServerErrorCodeToString.getBackString(app, 3101));
        // Code 3301 has no message of its own and falls back to the unknown-error text.
        assertEquals(unknown, ServerErrorCodeToString.getBackString(app, 3301));
        // the codes shown from the app's strings have text of their own
        for (int code : new int[]{3007, 3104, 3201, 3202, 3204, 3206, 3207, 3223, 3225, 3229, 3231, 3232, 3233}) {
            String text = ServerErrorCodeToString.getBackString(app, code);
            assertFalse(code + " has text", text.trim().isEmpty());
            assertNotEquals(code + " is not unknown", unknown, text);
        }
    }

    @Test
    public void regularExpressionsAcceptAndRefuse() {
        app();
        // account names: mail, mainland mobile, the mobile as the register screen writes it
        assertTrue(RegularUtil.checkMailFormat("ann.lee+cam@mail.example.com"));
        // A domain without a dot is refused, and so is a doubled @.
        assertFalse(RegularUtil.checkMailFormat("ann@example"));
        assertFalse(RegularUtil.checkMailFormat("ann@@example.com"));
        assertTrue(RegularUtil.isMobilePhoneNumber("13800138000"));
        assertTrue("a number with its area code is sent as a mobile",
                RegularUtil.isMobilePhoneNumber("+8613800138000"));
        // A number starting with 12 is refused, and so is one with ten digits.
        assertFalse(RegularUtil.isMobilePhoneNumber("12800138000"));
        assertFalse(RegularUtil.isMobilePhoneNumber("1380013800"));
        assertFalse(RegularUtil.isMobilePhoneNumber("ann@example.com"));
        assertTrue(RegularUtil.isAreaPhoneNumber("+447911123456"));
        // A country code with no subscriber digits is refused.
        assertFalse(RegularUtil.isAreaPhoneNumber("+86"));
        // account passwords
        assertFalse(RegularUtil.isContainSpecialChar("Pass_word-1.@"));
        assertTrue(RegularUtil.isContainSpecialChar("pass#1"));
        assertTrue(RegularUtil.isContainSpace("pass 1"));
        assertTrue(RegularUtil.isContainChinese("密码abc"));
        // device passwords
        assertTrue(RegularUtil.isDevPwdMatchCorrect("Admin#123!"));
        assertTrue("a device may have no password", RegularUtil.isDevPwdMatchCorrect(""));
        // A 33-character password is refused, and so is one of Chinese characters.
        assertFalse(RegularUtil.isDevPwdMatchCorrect("123456789012345678901234567890123"));
        assertFalse(RegularUtil.isDevPwdMatchCorrect("密码"));
        assertTrue(RegularUtil.isContainUnsupportedSpecialChar("a&b"));
        assertTrue(RegularUtil.isContainAngle("a<b"));
        // é is refused by the URL-encoding check.
        assertFalse(RegularUtil.isURLEncodeSupport("é"));
        // IP addresses, device ids, domain names, presets, configuration bits
        assertTrue(RegularUtil.isIPAdress("192.168.1.10"));
        // 256 is outside one octet's range, and three parts are too few.
        assertFalse(RegularUtil.isIPAdress("256.1.1.1"));
        assertFalse(RegularUtil.isIPAdress("192.168.1"));
        assertTrue(RegularUtil.isNumberPure("123456789"));
        assertFalse(RegularUtil.isNumberPure(""));
        assertFalse(RegularUtil.isNumberPure("12345a"));
        assertTrue(RegularUtil.isLetterPure("com"));
        // 255 is accepted while 0 and 256 are refused, which tests both ends of the range.
        assertTrue(RegularUtil.isContainPresetParameter("255"));
        assertFalse(RegularUtil.isContainPresetParameter("0"));
        assertFalse(RegularUtil.isContainPresetParameter("256"));
        // 2 is 10 in binary, so bit 1 is set and bit 0 is not.
        assertTrue(RegularUtil.binaryValue(2, 1));
        assertFalse(RegularUtil.binaryValue(2, 0));
    }

    @Test
    public void datesFormatAndCount() {
        Application app = app();
        TimeZone zone = TimeZone.getDefault();
        // The default zone is JVM-wide. It is set to UTC for the two formatting calls and restored
        // in finally, so later tests keep the original zone even if an assertion fails.
        TimeZone.setDefault(TimeZone.getTimeZone("UTC"));
        try {
            long monday = 1588606200L; // 2020-05-04 15:30:00 UTC
            // 1588606200 mod 86400 = 55800 s = 15 h 30 min, which getTime prints in UTC.
            assertEquals("15:30", DateUtil.getTime(monday));
            assertEquals("2020-05-04 Monday", DateUtil.getDateWeek(app, monday));
        } finally {
            TimeZone.setDefault(zone);
        }
        // 1588550400000 is 55800 s earlier than the first instant, the UTC midnight that begins
        // its day, so both fall on the same day.
        assertTrue(DateUtil.isTheSameDay(1588606200000L, 1588550400000L, "UTC"));
        // 1588608000000 is 1800 s later, at 16:00 UTC. Shanghai is 8 h ahead, so the first instant
        // is 23:30 there and the second is 00:00 of the next day.
        assertFalse("16:00 UTC is the next day in Shanghai",
                DateUtil.isTheSameDay(1588606200000L, 1588608000000L, "Asia/Shanghai"));
        // 3725 s = 3600 + 2 × 60 + 5, which is one hour, two minutes and five seconds.
        assertEquals(1, DateUtil.parseHour(3725));
        assertEquals(2, DateUtil.parseMinute(3725));
        assertEquals(5, DateUtil.parseSecond(3725));
        long now = System.currentTimeMillis() / 1000;
        // The end is two days, five hours and one minute away; remainDay counts whole days only,
        // so it returns 2.
        assertEquals(2, DateUtil.remainDay(now + 2 * 86400 + 5 * 3600 + 60));
        assertTrue("an ended service has a negative count", DateUtil.remainDay(now - 3600) < 0);
        // a service not started yet counts from its start
        assertEquals(3, DateUtil.remainDay(now + 86400, now + 4 * 86400 + 5 * 3600 + 60));
        // The span from start to end is again 3 days 5 h 1 min; remainHour gives the 5 hours left
        // over after the whole days.
        assertEquals(5, DateUtil.remainHour(now + 86400, now + 4 * 86400 + 5 * 3600 + 60));
        // A span that is already over gives zero hours, whereas remainDay goes negative.
        assertEquals(0, DateUtil.remainHour(now - 86400, now - 3600));
    }

    @Test
    public void encryptionRoundTrips() throws Exception {
        app();
        // The verify string mixes '&' separators, a space and Chinese text, so the round trip
        // covers all of them.
        String verify = "1588606200&admin&pa&ss 密码&";
        String sealed = AESOperatorUtil.encryptVerify(verify);
        // The account name must not appear in the sealed text.
        assertFalse(sealed.contains("admin"));
        assertEquals(verify, AESOperatorUtil.decryptVerify(sealed));
        // Input that cannot be decrypted gives null instead of throwing.
        assertNull(AESOperatorUtil.decryptVerify("bm90IGEgY2lwaGVy"));
        // The expected value is the MD5 digest of "abc" as lowercase hex; the file overload below
        // must agree with the byte overload.
        assertEquals("900150983cd24fb0d6963f7d28e17f72", EncryptionUtil.encode("abc".getBytes("UTF-8")));
        File file = File.createTempFile("md5", ".bin");
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write("abc".getBytes("UTF-8"));
        }
        assertEquals("900150983cd24fb0d6963f7d28e17f72", EncryptionUtil.encode(file));
        // Digesting a file that does not exist gives an empty string.
        assertEquals("", EncryptionUtil.encode(new File(file.getPath() + ".missing")));
        assertEquals("5a+G56CB", EncryptionUtil.encodeBase64("密码"));
        // Non-ASCII text survives an encode followed by a decode.
        assertEquals("Café Wi-Fi 网络", EncryptionUtil.decodeBase64(EncryptionUtil.encodeBase64("Café Wi-Fi 网络")));
    }

    /**
     * A fill colour set at run time keeps the bar's transparency: red over the horizontal bar's white
     * background (alpha 0.3) shows pink, and over the download bar's #DDDDDD track it stays light.
     */
    @Test
    public void aProgressColourSetAtRunTimeKeepsTheBarsTransparency() {
        HorizontalProgressBar bar = new HorizontalProgressBar(app());
        bar.setProgressValue(100);
        bar.setProgressColor(Color.RED);
        // Pure red has no green, so all of the green comes from the white showing through: 255 ×
        // (1 − 0.3) = 178.5, hence 179 within 1.
        assertEquals(179, greenDrawnAtCentre(bar), 1);

        DownloadProgressBar downloadBar = new DownloadProgressBar(app());
        downloadBar.setProgressValue(100);
        downloadBar.setProgressColor(Color.RED);
        // The #DDDDDD track has green 221, and 221 × 0.7 ≈ 154.7, hence 155 within 2.
        assertEquals(155, greenDrawnAtCentre(downloadBar), 2);
    }

    private static int greenDrawnAtCentre(View bar) {
        // The bar is laid out at 10×10 and drawn to a bitmap; at progress 100 the fill covers the
        // centre pixel that is read.
        bar.layout(0, 0, 10, 10);
        Bitmap drawn = Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888);
        bar.draw(new Canvas(drawn));
        return Color.green(drawn.getPixel(5, 5));
    }

    /** The rule text is read as the screens read it (RemoteInfo), and gives the known moments. */
    @Test
    public void daylightSavingRulesGiveTheirMoments() {
        app();
        // code, then start and end as UTC wall-clock seconds in 2024
        long[][] cases = {
                {DaylightSavingTimeUtil.COUNTRY_GERMANY, 1711850400L, 1729998000L},    // 31 Mar 02:00, 27 Oct 03:00
                {DaylightSavingTimeUtil.COUNTRY_ISRAEL, 1711677600L, 1729994400L},     // 29 Mar 02:00, 27 Oct 02:00
                {DaylightSavingTimeUtil.COUNTRY_IRAN, 1711065600L, 1726963200L},       // 22 Mar, 22 Sep
                {DaylightSavingTimeUtil.COUNTRY_WASHINGTON, 1710036000L, 1730599200L}, // 10 Mar, 3 Nov 02:00
                {DaylightSavingTimeUtil.COUNTRY_CANBERRA, 1728180000L, 1712458800L},   // 6 Oct 02:00, 7 Apr 03:00
        };
        for (long[] c : cases) {
            // The rule is read from its JSON text into the class the screens use, so the test
            // checks both the parsing and the computed moments.
            RemoteInfo.DaylightSavingTimeClass dst = JAGson.getInstance().fromJson(
                    DaylightSavingTimeUtil.getString((int) c[0], 2024), RemoteInfo.DaylightSavingTimeClass.class);
            assertTrue(dst.isEnabled());
            // Every known country must give an offset of 60 and exactly two week entries.
            assertEquals(60, dst.getOffset());
            assertEquals(2, dst.getWeek().size());
            for (RemoteInfo.WeekClass w : dst.getWeek()) {
                // Each entry's month, week number, weekday, hour and minute become UTC wall-clock
                // seconds for the year. The entry's type then picks whether it is compared with
                // the start or the end value.
                long at = DaylightSavingTimeUtil.getTimeFromDaylightByInteger(2024, w.getMonth(), w.getWeek(),
                        w.getWeekday(), w.getHour(), w.getMinute());
                // For the southern-hemisphere case the start is later in the year than the end, so
                // its value is the larger of the two.
                assertEquals(dst.getCountry() + " " + w.getType(), "start".equals(w.getType()) ? c[1] : c[2], at);
            }
        }
        // an unknown code is the rule over the new year, named as the screens test it
        RemoteInfo.DaylightSavingTimeClass other = JAGson.getInstance().fromJson(
                DaylightSavingTimeUtil.getString(0, 2024), RemoteInfo.DaylightSavingTimeClass.class);
        // Code 0 matches no known country, and getString returns the rule named Greenland.
        assertEquals("Greenland", other.getCountry());
        // The first entry's month is later than the second's, so the rule wraps across the end of
        // the year.
        assertTrue(other.getWeek().get(0).getMonth() > other.getWeek().get(1).getMonth());
    }
}
