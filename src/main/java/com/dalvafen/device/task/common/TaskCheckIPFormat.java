package com.dalvafen.device.task.common;

import android.content.Context;
import android.text.TextUtils;

import com.dalvafen.device.dev.DeviceSetupTag;
import com.dalvafen.device.pojo.DeviceSetupInfo;
import com.dalvafen.device.pojo.IPSetupInfo;
import com.dalvafen.device.task.TaskStateHelper;
import com.dalvafen.device.task.base.BaseTask;
import com.bravora.commonutils.utils.RegularUtil;

import java.util.regex.Pattern;

/**
 * Checks the address, port and sign-in of a device added by IP or domain name. Errors: -10 no
 * address, -11 neither an IPv4 address nor a domain name, -12 port not 1..65535; the password:
 * -6 longer than 20, -7 a character devices cannot store, -21 not printable ASCII; the user: -8
 * empty or longer than 20, -9 a character besides letters, digits and _-.@ (the codes the IP
 * screen shows). On success the address (trimmed) becomes the device's id and the setup info
 * completes.
 * Parameters: the setup info (an IPSetupInfo), whether an existing device is edited.
 */
public class TaskCheckIPFormat extends BaseTask {

    private static final Pattern IPV4 = Pattern.compile(
            "^((25[0-5]|2[0-4]\\d|1\\d\\d|[1-9]?\\d)\\.){3}(25[0-5]|2[0-4]\\d|1\\d\\d|[1-9]?\\d)$");
    private static final Pattern DOMAIN = Pattern.compile(
            "^(?=.{1,253}$)([A-Za-z0-9]([A-Za-z0-9-]{0,61}[A-Za-z0-9])?\\.)+[A-Za-z]{2,63}$");

    private IPSetupInfo mSetupInfo;

    public TaskCheckIPFormat(Context context, DeviceSetupTag tag, int timeout) {
        super(context, tag, timeout);
    }

    @Override
    protected boolean onTaskInit(Object... params) {
        mSetupInfo = null;
        if (params != null && params.length > 0 && params[0] instanceof IPSetupInfo) {
            mSetupInfo = (IPSetupInfo) params[0];
        }
        return mSetupInfo != null;
    }

    @Override
    protected void onTaskStart() {
        String address = mSetupInfo.getIpAddr();
        address = address == null ? "" : address.trim();
        if (address.isEmpty()) {
            fail(-10);
            return;
        }
        if (!isAddress(address)) {
            fail(-11);
            return;
        }
        String port = mSetupInfo.getPort();
        port = port == null ? "" : port.trim();
        if (!isPort(port)) {
            fail(-12);
            return;
        }
        int credentials = checkCredentials(mSetupInfo.getDeviceUser(), mSetupInfo.getDevicePassword());
        if (credentials != 0) {
            fail(credentials);
            return;
        }
        mSetupInfo.setIpAddr(address);
        mSetupInfo.setPort(port);
        if (mSetupInfo.getDeviceUser() != null) {
            mSetupInfo.setDeviceUser(mSetupInfo.getDeviceUser().trim());
        }
        mSetupInfo.setEseeId(address);
        updateState(TaskStateHelper.SEVER.REQUEST_OK_BUT_GOT);
        requestComplete((DeviceSetupInfo) mSetupInfo, true);
    }

    private void fail(int code) {
        updateState(TaskStateHelper.SEVER.REQUEST_FAILED);
        requestError(code);
    }

    static boolean isAddress(String address) {
        return IPV4.matcher(address).matches() || DOMAIN.matcher(address).matches();
    }

    /** 0, or the error of the password (checked first) or of the user; a null one is not checked. */
    static int checkCredentials(String user, String password) {
        if (password != null) {
            if (password.length() > 20) {
                return -6;
            }
            if (RegularUtil.isContainUnsupportedSpecialChar(password)) {
                return -7;
            }
            if (!RegularUtil.isURLEncodeSupport(password) || !RegularUtil.isDevPwdMatchCorrect(password)) {
                return -21;
            }
        }
        if (user != null) {
            String trimmed = user.trim();
            if (trimmed.isEmpty() || trimmed.length() > 20) {
                return -8;
            }
            if (RegularUtil.isContainSpecialChar(trimmed)) {
                return -9;
            }
        }
        return 0;
    }

    static boolean isPort(String port) {
        if (TextUtils.isEmpty(port) || port.length() > 5) {
            return false;
        }
        try {
            int value = Integer.parseInt(port);
            return value > 0 && value <= 65535;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    @Override
    protected void onTaskStop() {
    }
}
