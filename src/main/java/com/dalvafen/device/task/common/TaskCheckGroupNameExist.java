/*
 * Checks a group name from a GroupSetupInfo, given as the first init parameter, first for format
 * and then for clashes with names already in the group list. onTaskInit stores the info and
 * returns false when it is missing or of another type. onTaskStart runs the format check and then
 * the clash check. A bad format ends with a negative int code through requestError. A clash ends
 * with a suggested new name passed to requestError instead. A unique name completes with no
 * result.
 */
package com.dalvafen.device.task.common;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.dalvafen.device.dev.DeviceSetupTag;
import com.dalvafen.device.pojo.GroupSetupInfo;
import com.dalvafen.device.task.base.BaseTask;
import com.dalvafen.device.utils.LimitStringTool;
import com.dalvafen.device.utils.NickHandleTool;

import java.util.List;

/**
 * 检查组名是否合理
 */
public class TaskCheckGroupNameExist extends BaseTask {

    private GroupSetupInfo mSetupInfo;

    public TaskCheckGroupNameExist(@NonNull Context context, DeviceSetupTag setupTag, int requestCode) {
        super(context, setupTag, requestCode);
    }

    @Override
    protected boolean onTaskInit(Object... params) {
        try {
            // An empty params array or a different type throws here and is caught, which leaves
            // mSetupInfo null so init returns false.
            mSetupInfo = (GroupSetupInfo) params[0];
        } catch (Exception e) {
            e.printStackTrace();
        }
        return mSetupInfo != null;
    }

    @Override
    protected void onTaskStart() {
        checkNameExist();
    }

    @Override
    protected void onTaskStop() {

    }


    // PRIVATE METHOD
    private void checkNameExist() {
        int errorCode = checkNameFormat();
        if (0 == errorCode) {
            // The clash check uses the raw name from the setup info, not the formatted copy that
            // checkNameFormat builds and throws away.
            List<String> nicks = NickHandleTool.getGroupNameList(mSetupInfo.getGroupId(), mSetupInfo.getGroupListInfo().getList());
            boolean isNameExist = NickHandleTool.isNickExist(mSetupInfo.getGroupName(), nicks);
            if(isNameExist){
                String groupName = mSetupInfo.getGroupName();
                String newGroupName = NickHandleTool.genNewNick(groupName, nicks);
                // This error carries a generated alternative name as a String, not an int code.
                requestError(newGroupName);
            }else{
                requestComplete(null, true);
            }
        }else{
            requestError(errorCode);
        }
    }

    /**
     * Returns 0 when valid. It returns -17 when the name is empty, -19 when it holds emoji and -18
     * when the formatted name is over the 30 limit. Emoji are tested on the raw name, before
     * formatting.
     */
    private int checkNameFormat() {
        String groupName = mSetupInfo.getGroupName();
        if (TextUtils.isEmpty(groupName)) {
            // 组名为空
            return -17;
        }

        if (NickHandleTool.isContainEmoji(groupName)) {
            // 含有表情字符
            return -19;
        }

        groupName = NickHandleTool.formatNick(groupName);
        // Formatting can leave nothing behind, so emptiness is tested a second time and gets the
        // same -17 code.
        if (TextUtils.isEmpty(groupName)) {
            return -17;
        }

        if (LimitStringTool.isMoreThanLimitCount(groupName, 30)) {
            // 组名过长
            return -18;
        } else {
            return 0;
        }
    }
}
