/*
 * Runs the ID-format and IP-format check steps directly on filled-in setup info, with no screen or
 * server, and asserts which inputs complete and which error code each refused input gives. check
 * attaches a listener that records "ok" when the task changes or the error object when it fails.
 * It then calls exec and reads the result at once, so a step that reported only after exec
 * returned would show up as null.
 */
package com.dalvafen.device;

import com.dalvafen.device.dev.DeviceSetupTag;
import com.dalvafen.device.listener.OnTaskChangedListener;
import com.dalvafen.device.pojo.DeviceSetupInfo;
import com.dalvafen.device.pojo.IPSetupInfo;
import com.dalvafen.device.task.base.BaseTask;
import com.dalvafen.device.task.common.TaskCheckIDFormat;
import com.dalvafen.device.task.common.TaskCheckIPFormat;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;

/**
 * The checks the ID and IP screens' first step makes before anything reaches the server: which
 * ids and addresses pass, and the error code (the screen's message) each refusal gives.
 */
@RunWith(RobolectricTestRunner.class)
public class AddDeviceFormRulesTest {

    /** Runs the step: "ok" when it completes, else its error code. */
    private static Object check(BaseTask task, DeviceSetupInfo info) {
        // A one-element array, because the anonymous listener can only capture effectively final
        // locals but must hand its result back.
        final Object[] out = new Object[1];
        task.setCallback(new OnTaskChangedListener() {
            @Override
            public void onTaskChanged(DeviceSetupTag tag, Object object, boolean finish) {
                out[0] = "ok";
            }

            @Override
            public boolean onTaskTimeout(DeviceSetupTag tag, Object object, long currentSec) {
                return false;
            }

            @Override
            public void onTaskError(DeviceSetupTag tag, Object object) {
                out[0] = object;
            }
        });
        task.exec(0, info, false);
        // Still null if neither callback ran before exec returned.
        return out[0];
    }

    private static Object id(String id, DeviceSetupInfo info) {
        // The caller's info is filled and checked in place, so the test can read back how the step
        // rewrote the stored id.
        info.setEseeId(id);
        return check(new TaskCheckIDFormat(RuntimeEnvironment.getApplication(), DeviceSetupTag.CHECK_ID_FORMAT, 0), info);
    }

    private static Object ip(String address, String port, String user, String password) {
        IPSetupInfo info = new IPSetupInfo();
        info.setIpAddr(address);
        info.setPort(port);
        info.setDeviceUser(user);
        info.setDevicePassword(password);
        return check(new TaskCheckIPFormat(RuntimeEnvironment.getApplication(), DeviceSetupTag.CHECK_IP_FORMAT, 0), info);
    }

    @Test
    public void idsOfNineOrTenDigitsAndTutkUidsPassOthersAreRefused() {
        DeviceSetupInfo info = new DeviceSetupInfo();
        // Surrounding spaces are trimmed: " 1234567890 " is stored as "1234567890".
        assertEquals("ok", id(" 1234567890 ", info));
        assertEquals("1234567890", info.getEseeId());
        // A 20-character alphanumeric id passes, is stored upper-cased, and is also written to the
        // field getTutkIdWritten reads.
        assertEquals("ok", id("abcdefghij0123456789", info));
        assertEquals("ABCDEFGHIJ0123456789", info.getEseeId());
        assertEquals("ABCDEFGHIJ0123456789", info.getTutkIdWritten());
        // Blank once trimmed gives -4; letters in a short id or only eight digits give -5.
        assertEquals(-4, id("  ", new DeviceSetupInfo()));
        assertEquals(-5, id("12ab", new DeviceSetupInfo()));
        assertEquals(-5, id("12345678", new DeviceSetupInfo()));
    }

    @Test
    public void ipDevicesNeedAnAddressAPortAndASignInTheDeviceTakes() {
        assertEquals("ok", ip("192.168.1.20", "10000", "admin", "abc123"));
        // A host name is accepted in place of a dotted address, and an empty password is allowed.
        assertEquals("ok", ip("cam.example.com", "80", "admin", ""));
        assertEquals(-10, ip(" ", "10000", "admin", ""));
        // An octet of 300 fails the address check with -11; port 70000 is above 65535 and gives
        // -12.
        assertEquals(-11, ip("192.168.1.300", "10000", "admin", ""));
        assertEquals(-12, ip("192.168.1.20", "70000", "admin", ""));
        // For the password, 21 characters give -6, a double quote gives -7 and a non-ASCII letter
        // gives -21.
        assertEquals(-6, ip("192.168.1.20", "10000", "admin", "123456789012345678901"));
        assertEquals(-7, ip("192.168.1.20", "10000", "admin", "pass\"word"));
        assertEquals(-21, ip("192.168.1.20", "10000", "admin", "p\u00e4ssword"));
        // A blank user gives -8, and a user containing a space gives -9.
        assertEquals(-8, ip("192.168.1.20", "10000", " ", "abc123"));
        assertEquals(-9, ip("192.168.1.20", "10000", "ad min", "abc123"));
    }
}
