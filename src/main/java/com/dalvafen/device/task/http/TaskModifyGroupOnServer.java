/*
 * Updates a device group on the server and, when the camera list was sent, then deletes each
 * removed camera from the group, reporting one combined outcome. onTaskInit resets the per-run
 * counters and failure fields and takes an access token and a GroupSetupInfo. onTaskStart sends
 * the modify request, and its callback may start one delete request per id. Every request tag is
 * kept in mHttpTags so that onTaskStop can cancel any call still pending. The delete callbacks
 * share mRemoveCount and the failure fields, so these must be reset before each run.
 */
package com.dalvafen.device.task.http;

import android.content.Context;
import android.support.annotation.NonNull;

import com.dalvafen.device.dev.DeviceSetupTag;
import com.dalvafen.device.pojo.GroupSetupInfo;
import com.dalvafen.device.task.base.BaseTask;
import com.dalvafen.http.api.OpenAPIManager;
import com.dalvafen.http.http.JAHttpManager;
import com.dalvafen.http.http.response.JAResultListener;
import com.dalvafen.http.pojo.base.BaseInfo;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class TaskModifyGroupOnServer extends BaseTask {

    private String mAccessToken;
    private GroupSetupInfo mSetupInfo;

    /**
     * Tags of every request issued in this run. onTaskStop cancels the positive ones and then
     * clears the list.
     */
    private List<Long> mHttpTags;

    /**
     * Number of delete callbacks expected in this run. When mRemoveCount reaches it, the combined
     * result is reported.
     */
    private int mNeedRemoveCount;
    private int mRemoveCount;

    /**
     * Outcome of the most recent failed delete. Each failure overwrites the one before it, so a
     * run with several failures reports whichever arrived last. A null result means no delete has
     * failed.
     */
    private Integer mRemoveFailResult;
    private BaseInfo mRemoveFailInfo;
    private IOException mRemoveFailException;

    public TaskModifyGroupOnServer(@NonNull Context context, DeviceSetupTag eseeId, int taskId) {
        super(context, eseeId, taskId);
    }

    @Override
    protected boolean onTaskInit(Object... params) {
        boolean zReturn = false;
        mRemoveCount = 0;
        mRemoveFailResult = null;
        mRemoveFailInfo = null;
        mRemoveFailException = null;
        if (mHttpTags == null) {
            mHttpTags = new ArrayList<>();
        } else {
            mHttpTags.clear();
        }
        // The casts sit inside the try. A wrong type or a one-element array is printed and leaves
        // the fields as they were, so mSetupInfo may still hold a value from an earlier run. Init
        // fails only when mSetupInfo is null.
        try {
            if (null != params) {
                mAccessToken = (String) params[0];
                mSetupInfo = (GroupSetupInfo) params[1];
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (mSetupInfo != null) {
            zReturn = true;
        }
        return zReturn;
    }

    @Override
    protected void onTaskStart() {
        //修改分组信息
        modifyGroupOnServer();
    }

    @Override
    protected void onTaskStop() {
        if (mHttpTags != null && mHttpTags.size() > 0) {
            for (Long tag : mHttpTags) {
                if (tag > 0) {
                    JAHttpManager.getInstance().removeCall(tag);
                }
            }
            mHttpTags.clear();
        }
    }

    private void modifyGroupOnServer() {
        String name = mSetupInfo.getGroupName();
        // The camera id list is sent only when no name is given, so a call carries either the name
        // or the camera list. For example, name "Hall" sends cameraJson as null and skips the
        // removal step.
        final String cameraJson = null == name ? mSetupInfo.getCameraIdJson() : null;

        // The name goes into both name positions, and the group id is sent as its decimal string.
        long tag = OpenAPIManager.getInstance().getDeviceController().modifyGroup(
                mAccessToken, mSetupInfo.getGroupId() + "", name, name, cameraJson,
                        BaseInfo.class, new JAResultListener<Integer, BaseInfo>() {
                    @Override
                    public void onResultBack(Integer integer, BaseInfo baseInfo, IOException e) {
                        if (!mIsRunning) return;
                        // Result 1 is success. Result -1 is reported through requestTimeout with
                        // 4000, carrying the exception if there is one and otherwise the response.
                        // Any other code goes to requestError.
                        if (integer == 1) {
                            // Camera removal follows only when the camera list was sent and the
                            // API is not local. If the setup has no ids to remove,
                            // removeGroupCameraOnServer returns false and the modify result
                            // completes the task directly.
                            if (!GroupSetupInfo.isLocalAPI() && cameraJson != null) {
                                if (!removeGroupCameraOnServer()) {
                                    requestComplete(baseInfo, true);
                                }
                            } else {
                                requestComplete(baseInfo, true);
                            }
                        } else if (integer == -1) {
                            if (e != null) {
                                requestTimeout(e, 4000);
                            } else {
                                requestTimeout(baseInfo, 4000);
                            }
                        } else {
                            requestError(baseInfo);
                        }
                    }
                });
        mHttpTags.add(tag);
    }

    /**
     * Issues one delete request per id in the setup's remove list without waiting between them,
     * and returns whether any were issued. The callback that arrives last decides the outcome. It
     * completes with its own BaseInfo if no delete failed, times out if the last recorded failure
     * was -1, and otherwise reports an error. For example, with ids [7, 9] where only 9 fails with
     * code 3, whichever callback arrives second calls requestError with 9's info.
     */
    private boolean removeGroupCameraOnServer() {
        List<Long> idList = mSetupInfo.getRemoveIdList();
        if (idList != null && idList.size() > 0) {
            mNeedRemoveCount = idList.size();
            for (Long id : idList) {
                long tag = OpenAPIManager.getInstance().getDeviceController().deleteGroupCamera(
                        mAccessToken, "" + mSetupInfo.getGroupId(), "" + id,
                        BaseInfo.class, new JAResultListener<Integer, BaseInfo>() {
                            @Override
                            public void onResultBack(Integer integer, BaseInfo baseInfo, IOException e) {
                                //TODO 添加容错机制
                                mRemoveCount++;
                                // The count is raised before any check and without testing
                                // mIsRunning, so every response, whether it failed or not, moves
                                // toward mNeedRemoveCount.
                                if (integer != 1) {
                                    mRemoveFailResult = integer;
                                    mRemoveFailInfo = baseInfo;
                                    mRemoveFailException = e;
                                }
                                if (mRemoveCount == mNeedRemoveCount) {
                                    if (mRemoveFailResult == null) {
                                        requestComplete(baseInfo, true);
                                    } else if (mRemoveFailResult == -1) {
                                        if (mRemoveFailException != null) {
                                            requestTimeout(mRemoveFailException, 4000);
                                        } else {
                                            requestTimeout(mRemoveFailInfo, 4000);
                                        }
                                    } else {
                                        requestError(mRemoveFailInfo);
                                    }
                                }
                            }
                        });
                mHttpTags.add(tag);
            }
            return true;
        } else {
            return false;
        }
    }
}
