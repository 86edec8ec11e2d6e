/*
 * Validates and normalizes the id in the setup info before later setup steps use it. onTaskInit
 * keeps the setup info passed first and refuses to start without one. onTaskStart cleans the id,
 * tries DeviceTool.isEseeId first and the 20-character pattern second, writes the cleaned id back,
 * and reports the outcome through updateState followed by requestError or requestComplete.
 */
package com.dalvafen.device.task.common;

import android.content.Context;
import android.text.TextUtils;

import com.dalvafen.bussiness.utils.DeviceTool;
import com.dalvafen.device.dev.DeviceSetupTag;
import com.dalvafen.device.pojo.DeviceSetupInfo;
import com.dalvafen.device.task.TaskStateHelper;
import com.dalvafen.device.task.base.BaseTask;

import java.util.regex.Pattern;

/**
 * Checks the device id typed or scanned: an id (9 or 10 digits) or a TUTK UID (20 letters and
 * digits, kept as the TUTK id). Errors: -4 empty, -5 not an id. Completes with the setup info,
 * the id trimmed.
 */
public class TaskCheckIDFormat extends BaseTask {

    /**
     * The anchors require exactly 20 ASCII letters or digits in total; spaces never reach this
     * test because they are removed first.
     */
    private static final Pattern TUTK_UID = Pattern.compile("^[A-Za-z0-9]{20}$");

    private DeviceSetupInfo mSetupInfo;

    public TaskCheckIDFormat(Context context, DeviceSetupTag tag, int timeout) {
        super(context, tag, timeout);
    }

    @Override
    protected boolean onTaskInit(Object... params) {
        mSetupInfo = null;
        if (params != null && params.length > 0 && params[0] instanceof DeviceSetupInfo) {
            mSetupInfo = (DeviceSetupInfo) params[0];
        }
        return mSetupInfo != null;
    }

    @Override
    protected void onTaskStart() {
        String id = mSetupInfo.getEseeId();
        if (id != null) {
            // replace removes inner spaces too, so "12 345 6789" becomes "123456789"; trim then
            // drops any other leading or trailing whitespace.
            id = id.replace(" ", "").trim();
        }
        if (TextUtils.isEmpty(id)) {
            updateState(TaskStateHelper.SEVER.REQUEST_FAILED);
            requestError(-4);
            return;
        }
        if (DeviceTool.isEseeId(id)) {
            mSetupInfo.setEseeId(id);
        } else if (TUTK_UID.matcher(id).matches()) {
            // A UID typed in lower case is stored upper-cased. It is copied into the written UID
            // only while that field is empty, so a value already set there is kept.
            mSetupInfo.setEseeId(id.toUpperCase());
            if (TextUtils.isEmpty(mSetupInfo.getTutkIdWritten())) {
                mSetupInfo.setTutkIdWritten(id.toUpperCase());
            }
        } else {
            updateState(TaskStateHelper.SEVER.REQUEST_FAILED);
            requestError(-5);
            return;
        }
        updateState(TaskStateHelper.SEVER.REQUEST_OK_BUT_GOT);
        requestComplete(mSetupInfo, true);
    }

    @Override
    protected void onTaskStop() {
    }
}
