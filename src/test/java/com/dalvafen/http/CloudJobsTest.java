/*
 * Calls OpenAPIManager's user, device, share and cloud controllers as the screens call them. Each
 * test runs against a CloudServer started on a free port before it and stopped after it. Every
 * controller call answers through a JAResultListener, so each call gets its own Answer, which
 * blocks the test until the callback has landed. The asserts pin down the result codes: 1 for
 * success, -2 when the server refuses, and -1 with an IOException when the server cannot be
 * reached. Two tests switch the manager to its local mode, which is called with a null token and
 * keeps devices and usual login users in the app database.
 */
package com.dalvafen.http;

import android.app.Application;

import com.dalvafen.http.api.OpenAPIManager;
import com.dalvafen.http.api.VRCamOpenApi;
import com.dalvafen.http.http.response.JAResultListener;
import com.dalvafen.http.pojo.base.BaseInfo;
import com.dalvafen.http.pojo.cloud.CloudResultStatusInfo;
import com.dalvafen.http.pojo.cloud.CloudServiceInfoList;
import com.dalvafen.http.pojo.device.DeviceInfo;
import com.dalvafen.http.pojo.device.DeviceListInfo;
import com.dalvafen.http.pojo.message.AlertMessageList;
import com.dalvafen.http.pojo.share.ShareQRCodeInfo;
import com.dalvafen.http.pojo.user.LoginUserInfo;
import com.dalvafen.http.pojo.user.UsualLoginUserInfo;
import com.dalvafen.http.pojo.user.UsualLoginUserList;
import com.dalvafen.stubserver.CloudServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.IOException;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * The account, device, share, message and cloud jobs through OpenAPIManager's controllers, called
 * as the screens call them, against the replacement cloud server on 127.0.0.1.
 */
@RunWith(RobolectricTestRunner.class)
// a plain Application while MyApplication is still out of the build; ModuleHttp.initialize is
// the call MyApplication.onCreate makes for this module
@Config(application = Application.class)
public class CloudJobsTest {

    /** Waits for one controller answer. */
    static class Answer<T> implements JAResultListener<Integer, T> {
        /**
         * A count of one, so get returns after the first callback; any later callback only
         * overwrites the fields.
         */
        private final CountDownLatch mDone = new CountDownLatch(1);
        int code;
        T info;
        IOException error;

        @Override
        public void onResultBack(Integer result, T info, IOException e) {
            // The Integer result is unboxed here, so a null result would throw before countDown
            // and leave get to time out.
            code = result;
            this.info = info;
            error = e;
            // countDown comes after the writes, so the test thread reading the fields after await
            // sees all three.
            mDone.countDown();
        }

        Answer<T> get() throws InterruptedException {
            // The 15-second cap turns a callback that never comes into a "no answer" failure
            // instead of a hung test.
            assertTrue("no answer", mDone.await(15, TimeUnit.SECONDS));
            return this;
        }
    }

    private static <T> Answer<T> answer() {
        return new Answer<>();
    }

    private CloudServer mServer;
    /**
     * A singleton shared by every test, so its local-mode switch is reset both in setup and in
     * teardown.
     */
    private final OpenAPIManager mApi = OpenAPIManager.getInstance();

    @Before
    public void startServer() throws IOException {
        // Port 0 lets the system choose a free port; getBaseUrl then carries the port actually
        // bound.
        mServer = CloudServer.start(0, null);
        Application app = RuntimeEnvironment.getApplication();
        ModuleHttp.initialize(app);
        VRCamOpenApi.setHostName(app, mServer.getBaseUrl());
        // Each test starts in remote mode; the local tests switch local mode on themselves.
        mApi.enableLocalAPI(false);
    }

    @After
    public void stopServer() {
        // Resets local mode so a local test does not leave the singleton in that mode for the next
        // test.
        mApi.enableLocalAPI(false);
        mServer.stop();
    }

    /** Registers with the verify code the server "sent", as RegisterActivity and VerifyCodeActivity do. */
    private String register(String user, String password) throws InterruptedException {
        // The first call makes the server send a code; lastCodeSentTo reads that code back from
        // the stub, and set_password with it returns the account's access token.
        Answer<LoginUserInfo> asked = answer();
        mApi.getUserController().registerByUserName(user, LoginUserInfo.class, asked);
        assertEquals(1, asked.get().code);
        Answer<LoginUserInfo> set = answer();
        mApi.getUserController().setUserPassword(user, password, mServer.lastCodeSentTo(user), LoginUserInfo.class, set);
        assertEquals(1, set.get().code);
        return set.info.getAccess_token();
    }

    private DeviceListInfo deviceList(String token) throws InterruptedException {
        Answer<DeviceListInfo> list = answer();
        mApi.getDeviceController().getDeviceListV3(token, "", 1, true, false, DeviceListInfo.class, list);
        assertEquals(1, list.get().code);
        return list.info;
    }

    private DeviceInfo addDevice(String token, String eseeid) throws InterruptedException {
        Answer<BaseInfo> added = answer();
        mApi.getDeviceController().addDeviceWithType(token, eseeid, null, "admin", "", "Door", 1, 1, null, null, 0,
                null, true, "owner", BaseInfo.class, added);
        assertEquals(1, added.get().code);
        DeviceListInfo list = deviceList(token);
        // The device just added is taken as the last entry, so this relies on the list putting the
        // newest device last.
        return list.getList().get(list.getCount() - 1);
    }

    @Test
    public void registerThenLogInAndWrongPasswordIsRefused() throws Exception {
        Answer<LoginUserInfo> asked = answer();
        mApi.getUserController().registerByUserName("ann@example.com", LoginUserInfo.class, asked);
        assertEquals(1, asked.get().code);
        Answer<LoginUserInfo> wrongCode = answer();
        // A made-up code is refused with -2, and the account stays open to a proper registration
        // afterwards.
        mApi.getUserController().setUserPassword("ann@example.com", "secret1", "000000x", LoginUserInfo.class, wrongCode);
        assertEquals("a wrong verify code is refused", -2, wrongCode.get().code);

        // Registers again with a fresh code, which succeeds after the earlier refusal.
        register("ann@example.com", "secret1");
        Answer<LoginUserInfo> login = answer();
        mApi.getUserController().login("ann@example.com", "secret1", LoginUserInfo.class, login);
        assertEquals(1, login.get().code);
        assertNotNull(login.info.getAccess_token());
        assertTrue(login.info.getExpire_in() > 0);

        Answer<LoginUserInfo> wrong = answer();
        mApi.getUserController().login("ann@example.com", "nope123", LoginUserInfo.class, wrong);
        // A refusal still carries a body: the server's error, its description and the times count
        // are parsed into the same LoginUserInfo.
        assertEquals("server error -> -2", -2, wrong.get().code);
        assertEquals(CloudServer.E_PASSWORD, wrong.info.getError());
        assertNotNull(wrong.info.getError_description());
        assertEquals(4, wrong.info.getTimes());
    }

    @Test
    public void deviceListAddListDeleteShareAlarmsAndCloud() throws Exception {
        // Phone numbers serve as user names here; the owner's and guest's tokens drive the rest of
        // the test.
        String owner = register("13800000001", "secret1");
        DeviceInfo device = addDevice(owner, "7001001");
        assertEquals("7001001", device.getEseeid());
        assertEquals(1, deviceList(owner).getCount());

        // share: a code from the owner, redeemed by a second account
        String guest = register("13800000002", "secret2");
        Answer<ShareQRCodeInfo> code = answer();
        mApi.getShareController().getQRCode(owner, "7001001", 3, 3600, ShareQRCodeInfo.class, code);
        assertEquals(1, code.get().code);
        Answer<DeviceInfo> used = answer();
        // The guest redeems the owner's token; the share_id in the answer is used later to drop
        // the share.
        mApi.getShareController().useQRCodeNew(code.info.getToken(), guest, DeviceInfo.class, used);
        assertEquals(1, used.get().code);
        assertEquals("7001001", deviceList(guest).getList().get(0).getEseeid());
        Answer<DeviceListInfo> shares = answer();
        mApi.getShareController().getDeviceList(owner, DeviceListInfo.class, shares);
        // The owner's share list names the guest as the target user of the first shared device.
        assertEquals("13800000002", shares.get().info.getList().get(0).getTarget_user().get(0).getUsername());

        // an alarm of the device reaches owner and guest
        new OkHttpClient().newCall(new Request.Builder()
                .url(mServer.getBaseUrl() + "/debug/alarm?eseeid=7001001&channel=0&type=motion").build()).execute().close();
        // The alarm raised through the stub's debug path just above is read back by the guest, so
        // alarms reach share holders as well as the owner.
        Answer<AlertMessageList> alarms = answer();
        mApi.getDeviceController().getAlertMessages(guest, "7001001", 0, 20, "", AlertMessageList.class, alarms);
        assertEquals(1, alarms.get().code);
        assertEquals("motion", alarms.info.getList().get(0).getType());

        // cloud service: a trial, then the records
        Answer<CloudResultStatusInfo> trial = answer();
        mApi.getCloudController().trialDevice(owner, "7001001", "[0]", CloudResultStatusInfo.class, trial);
        assertEquals(1, trial.get().code);
        Answer<CloudServiceInfoList> cloud = answer();
        // After the trial, the owner's cloud list holds a record for the device.
        mApi.getCloudController().getCloudList(owner, "", CloudServiceInfoList.class, cloud);
        assertEquals(1, cloud.get().code);
        assertEquals("7001001", cloud.info.getList().get(0).getEsee_id());

        // the guest drops the share, the owner deletes the device
        Answer<BaseInfo> unshared = answer();
        // The guest drops the share by the share_id from the redemption, and its list is then
        // empty.
        mApi.getShareController().deleteDevice(guest, used.info.getShare_id(), 2, BaseInfo.class, unshared);
        assertEquals(1, unshared.get().code);
        assertEquals(0, deviceList(guest).getCount());
        Answer<BaseInfo> deleted = answer();
        // The owner deletes by the device_id read from the list after adding, and its list is then
        // empty too.
        mApi.getDeviceController().deleteDevice(owner, device.getDevice_id(), false, BaseInfo.class, deleted);
        assertEquals(1, deleted.get().code);
        assertEquals(0, deviceList(owner).getCount());
    }

    @Test
    public void appUpdateCheck() throws Exception {
        // With no newer version set on the server, the app's own version string gets upgrade 0.
        Answer<LoginUserInfo> same = answer();
        mApi.getUserController().checkAppUpdate("3.3.28", LoginUserInfo.class, same);
        assertEquals(0, same.get().info.getUpgrade());
        // After a newer version is set, the same version string gets upgrade 1 and the new version
        // name.
        mServer.setLatestVersion("3.4.0", "Faster start", false);
        Answer<LoginUserInfo> newer = answer();
        mApi.getUserController().checkAppUpdate("3.3.28", LoginUserInfo.class, newer);
        assertEquals(1, newer.get().info.getUpgrade());
        assertEquals("3.4.0", newer.info.getVersion());
    }

    @Test
    public void serverDownGivesMinusOneAndTheListFromTheLocalCache() throws Exception {
        String token = register("13800000003", "secret1");
        addDevice(token, "7002002");
        // Stops the server mid-test, so every later call fails to connect.
        mServer.stop();

        Answer<LoginUserInfo> down = answer();
        mApi.getUserController().login("13800000003", "secret1", LoginUserInfo.class, down);
        // An unreachable server gives -1 together with the IOException, not -2.
        assertEquals(-1, down.get().code);
        assertNotNull(down.error);
        // deviceList still asserts code 1 with the server down, so the list is answered from the
        // database, holding the device added before the stop.
        assertEquals("the last list comes from the database", "7002002", deviceList(token).getList().get(0).getEseeid());
    }

    @Test
    public void localModeKeepsDevicesAndUsualLoginUsersInTheDatabase() throws Exception {
        // In local mode the token is null, and the device is stored in the app database with the
        // nickname passed to addDevice.
        mApi.enableLocalAPI(true);
        DeviceInfo device = addDevice(null, "7003003");
        assertEquals("Door", device.getNickname());
        assertEquals(1, device.getCameralist().size());
        Answer<BaseInfo> again = answer();
        mApi.getDeviceController().addDeviceWithType(null, "7003003", null, "admin", "", "Door", 1, 1, null, null, 0,
                null, true, null, BaseInfo.class, again);
        // Adding an eseeid that is already stored is refused with -2, not stored twice.
        assertEquals("the same device twice is refused", -2, again.get().code);
        Answer<BaseInfo> deleted = answer();
        mApi.getDeviceController().deleteDevice(null, device.getDevice_id(), true, BaseInfo.class, deleted);
        assertEquals(1, deleted.get().code);
        assertEquals(0, deviceList(null).getCount());

        // The answer to this call is not awaited; the query just below is made right after it.
        mApi.getUserController().addLoginUser("ann@example.com", "secret1", 7, BaseInfo.class, answer());
        Answer<UsualLoginUserList> users = answer();
        mApi.getUserController().getUsualLoginUsers(UsualLoginUserList.class, users);
        assertEquals(1, users.get().code);
        // other test classes of this run may have saved users too
        UsualLoginUserInfo ann = null;
        // Keeps the last entry named ann.
        for (UsualLoginUserInfo u : users.info.getList()) {
            ann = "ann@example.com".equals(u.getName()) ? u : ann;
        }
        // The usual login user comes back with the password it was saved with.
        assertEquals("secret1", ann.getPassword());
    }

    @Test
    public void localModeModifyDeviceStoresItsTypeAndAPasswordChangeKeepsIt() throws Exception {
        mApi.enableLocalAPI(true);
        DeviceInfo device = addDevice(null, "7004004");
        // after a new pairing (AddIDDeviceActivity): user, password, nick, type and channels
        Answer<BaseInfo> modified = answer();
        // Stores type 2 over the type 1 that addDevice gave, as a re-pairing does.
        mApi.getDeviceController().modifyDevice(null, device.getDevice_id(), null, "admin", "", "Door", 2, 1,
                null, true, BaseInfo.class, modified);
        assertEquals(1, modified.get().code);
        assertEquals("the new device type is stored", 2, deviceList(null).getList().get(0).getDevicetype());
        // a password change (DeviceModifyPasswordActivity) passes -1 for the type
        Answer<BaseInfo> password = answer();
        // With type -1 and nulls for the other fields, only the password changes, and the stored
        // type 2 is read back unchanged.
        mApi.getDeviceController().modifyDevice(null, device.getDevice_id(), null, null, "secret9", null, -1, 0,
                null, true, BaseInfo.class, password);
        assertEquals(1, password.get().code);
        assertEquals("the type stays", 2, deviceList(null).getList().get(0).getDevicetype());
        Answer<BaseInfo> deleted = answer();
        mApi.getDeviceController().deleteDevice(null, device.getDevice_id(), true, BaseInfo.class, deleted);
        // The local delete of this device answers 1.
        assertEquals(1, deleted.get().code);
    }
}
