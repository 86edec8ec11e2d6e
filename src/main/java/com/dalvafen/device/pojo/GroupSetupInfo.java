/*
 * Tracks one device group: its id and name, the camera ids that can currently be accessed, and a
 * derived list of ids to remove. genCameraIdDiff compares a freshly returned id list against
 * idList and fills removeIdList, which has no setter and is read back through getRemoveIdList.
 * isEqualCameraIds and isContainCameraId query idList, and getCameraIdJson turns it into a JSON
 * payload with a count. The local-API flag is static, so every instance shares it and
 * serialization does not carry it.
 */
package com.dalvafen.device.pojo;

import com.dalvafen.device.pojo.task.GroupTempListInfo;
import com.dalvafen.http.pojo.device.SimpleCameraIdsInfo;
import com.bravora.commonutils.utils.JAGson;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 类描述： 设备分组基础信息类
 */

public class GroupSetupInfo implements Serializable {

    private static boolean isLocalAPI;//是否是设备分组局域网API

    private long groupId;//分组ID
    private String groupName;//分组名称

    private List<Long> idList;//能用于访问的相机ID列表
    private List<Long> removeIdList;//将要删除的相机ID列表

    private GroupTempListInfo groupListInfo;//分组信息

    /**
     * Starts true, so a new instance reports a change until setChanged(false) is called.
     */
    private boolean isChanged = true;//分组设备是否改变

    public static boolean isLocalAPI() {
        return isLocalAPI;
    }

    public static void setLocalAPI(boolean localAPI) {
        isLocalAPI = localAPI;
    }

    public GroupTempListInfo getGroupListInfo() {
        return groupListInfo;
    }

    public void setGroupListInfo(GroupTempListInfo groupTempInfo) {
        this.groupListInfo = groupTempInfo;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public long getGroupId() {
        return groupId;
    }

    public void setGroupId(long groupId) {
        this.groupId = groupId;
    }

    public List<Long> getIdList() {
        return idList;
    }

    public void setIdList(List<Long> idList) {
        this.idList = idList;
    }

    public List<Long> getRemoveIdList() {
        // Returns the internal list itself. It stays null until genCameraIdDiff first finds an id
        // that is missing from idList.
        return this.removeIdList;
    }

    public boolean isChanged() {
        return isChanged;
    }

    public void setChanged(boolean changed) {
        isChanged = changed;
    }

    public String getCameraIdJson() {
        // Returns null when idList is null. Otherwise the count written equals idList.size(); for
        // example, ids [7, 9] give a payload with count 2.
        String idListJson = null;
        if(this.idList != null){
            SimpleCameraIdsInfo info = new SimpleCameraIdsInfo();
            info.setList(this.idList);
            info.setCount(this.idList.size());
            idListJson = JAGson.getInstance().toJson(info);
        }

        return idListJson;
    }

    /**
     * 说明: 该分组是否包含id
     * @param id 相机ID
     */
    public boolean isContainCameraId(long id){
        boolean isContain = false;

        if(this.idList != null){
            // A linear scan in which each element is unboxed to compare with the primitive id.
            for(Long eachId : this.idList){
                if(eachId == id){
                    isContain = true;
                    break;
                }
            }
        }

        return isContain;
    }

    /**
     * 说明: 是否与当前能访问的设备ID列表相同（任一列表为空时视为相同）
     *
     * @param ids 设备ID列表
     */
    public boolean isEqualCameraIds(List<Long> ids) {
        // The comparison depends on order, so [1, 2] and [2, 1] differ. When exactly one list is
        // null, neither branch runs and the result is true.
        if(this.idList == null && ids == null){
            return true;
        }
        if(this.idList != null && ids != null){
            if(this.idList.size() != ids.size()){
                return false;
            }else{
                for(int i = 0; i < ids.size(); i++){
                    if(this.idList.get(i).longValue() != ids.get(i).longValue()){
                        return false;
                    }
                }
            }
        }

        return true;
    }

    /**
     * 说明: 生成不在当前能访问的设备ID列表中的设备ID列表
     * @param newIds 通过接口返回的新的分组下的设备列表
     */
    public void genCameraIdDiff(List<Long> newIds) {
        if(this.idList == null && newIds == null){
            return;
        }
        // If either list is null, removeIdList is left as it was, including any ids from a
        // previous call.
        if(this.idList == null || newIds == null){
            return;
        }

        // The list is cleared rather than replaced, so a caller holding it from getRemoveIdList
        // sees the new contents. After a call that finds nothing, it is empty if it existed before
        // and still null otherwise.
        if(this.removeIdList != null) {
            this.removeIdList.clear();
        }

        // Example: idList [1, 2, 3] and newIds [2, 4, 5] give removeIdList [4, 5]. The cost grows
        // with the product of both list sizes.
        for(int i = 0; i < newIds.size(); i++){//遍历最新的设备列表，筛选出不能访问的设备ID
            boolean isExist = false;
            Long id = newIds.get(i);
            for(int j = 0; j < this.idList.size(); j++) {
                if(this.idList.get(j).longValue() == id.longValue()){//存在设备列表中，能访问
                    isExist = true;
                    break;
                }
            }
            if(!isExist){//不存在设备列表中，不能访问
                if(this.removeIdList == null){
                    this.removeIdList = new ArrayList<>();
                }
                this.removeIdList.add(id);
            }
        }
    }

}
