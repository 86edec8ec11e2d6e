/*
 * Checks the device nickname in a DeviceSetupInfo and, when it counts as newly set, makes sure it
 * does not clash with nicknames already known. checkNickFormat sorts the nick into one of three
 * outcomes: no further check (0), a normalized nick written back into the setup info (1), or a
 * negative error code. For outcome 1, getAllNicks merges two name lists. A clash ends with a
 * generated alternative nick passed to requestError, and a unique nick completes with no result.
 */
package com.dalvafen.device.task.common;

import android.content.Context;
import android.text.TextUtils;

import com.dalvafen.device.dev.DeviceSetupTag;
import com.dalvafen.device.pojo.DeviceSetupInfo;
import com.dalvafen.device.task.base.BaseTask;
import com.dalvafen.device.utils.LimitStringTool;
import com.dalvafen.device.utils.NickHandleTool;

import java.util.List;

/**
 * 检查昵称是否合理
 */
public class TaskCheckNickExist extends BaseTask {

    private DeviceSetupInfo mSetupInfo;

    public TaskCheckNickExist(Context context, DeviceSetupTag setupTag, int requestCode) {
        super(context, setupTag, requestCode);
    }

    @Override
    protected boolean onTaskInit(Object... params) {
        try {
            mSetupInfo = (DeviceSetupInfo) params[0];
        } catch (Exception e) {
            e.printStackTrace();
        }
        return mSetupInfo != null;
    }

    @Override
    protected void onTaskStart() {
        checkNickExist();
    }

    @Override
    protected void onTaskStop() {

    }


    // PRIVATE METHOD
    private void checkNickExist() {
        int errorCode = checkNickFormat();
        // 0 completes straight away, 1 runs the clash check on the nick just stored, and any other
        // value is a negative code for requestError.
        switch (errorCode) {
            case 0:
                requestComplete(null, true);
                break;
            case 1:
                // 昵称已被修改，需检查是否重名
                List<String> nicks = getAllNicks();
                boolean isNickExist = NickHandleTool.isNickExist(mSetupInfo.getDeviceNick(), nicks);
                if (isNickExist) {
                    String nick = mSetupInfo.getDeviceNick();
                    String newNick = NickHandleTool.genNewNick(nick, nicks);
                    requestError(newNick);
                } else {
                    requestComplete(null, true);
                }
                break;
            default:
                requestError(errorCode);
                break;
        }
    }

    /**
     * Traces: an empty nick becomes DeviceSetupInfo.defaultNick, passes the length check, is
     * stored and returns 1. A nick equal to defaultNick while hasNickSet is true returns 0 with no
     * change. Any other nick returns -14 for emoji; otherwise it is formatted and falls back to
     * defaultNick if formatting empties it.
     */
    private int checkNickFormat() {
        String deviceNick = mSetupInfo.getDeviceNick();
        if (TextUtils.isEmpty(deviceNick)) {
            deviceNick = DeviceSetupInfo.defaultNick;
        } else if (!deviceNick.equals(DeviceSetupInfo.defaultNick) || !DeviceSetupInfo.hasNickSet) {
            if (NickHandleTool.isContainEmoji(deviceNick)) {
                // 含有表情字符
                return -14;
            }

            deviceNick = NickHandleTool.formatNick(deviceNick);
            if (TextUtils.isEmpty(deviceNick)) {
                deviceNick = DeviceSetupInfo.defaultNick;
            }
        } else {
            return 0;
        }

        // Over the 25 limit returns -15 and leaves the stored nick untouched. Otherwise the
        // normalized nick replaces the stored one, so the clash check compares the cleaned text.
        if (LimitStringTool.isMoreThanLimitCount(deviceNick, 25)) {
            // 昵称过长
            return -15;
        } else {
            mSetupInfo.setDeviceNick(deviceNick);
            return 1;
        }
    }

    /**
     * Each source sits in its own try, so a failure in one, such as null private info or a null
     * device list, still keeps the other. If both fail the result is null.
     */
    private List<String> getAllNicks() {
        List<String> nicks = null;
        try {
            nicks = NickHandleTool.getIPNickList(mSetupInfo.getDeviceId(), mSetupInfo.getPrivateInfo().getIpList());
        } catch (Exception e) {
        }
        try {
            List<String> commonNick = NickHandleTool.getCommonNickList(mSetupInfo.getEseeId(), mSetupInfo.getDeviceList().getList());
            if (nicks != null) {
                // The common names are appended to the list returned for IP devices, not copied
                // into a new list.
                nicks.addAll(commonNick);
            } else {
                nicks = commonNick;
            }
        } catch (Exception e) {
        }

        return nicks;
    }
}
