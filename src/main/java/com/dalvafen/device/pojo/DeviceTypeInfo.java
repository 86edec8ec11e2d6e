/*
 * Holds the display data for one device type as a Serializable value object. It carries resource
 * ids for the title, description and images, text id lists for the reset, guide and wired-network
 * steps, an optional list of alternative buttons, a target class and a list item style. The
 * constructor fills the eight core fields, and every other field stays 0 or null until its setter
 * is called. The boolean methods near the end derive capabilities only from whether those fields
 * were set.
 */
package com.dalvafen.device.pojo;

import com.dalvafen.device.dev.DeviceType;

import java.io.Serializable;
import java.util.List;

/**
 * 类描述： 设备类型信息的VO类
 */
public class DeviceTypeInfo implements Serializable {

    private DeviceType type;//设备类型
    private int textId;//标题
    private int descriptionId;//描述文字
    private int imgId;//图片
    private int resetId;//重置图片
    private List<Integer> resetTextIds;//重置文字描述
    private List<Integer> guideIds;//引导图片
    private List<Integer> guideTextIds;//引导文字描述
    private List<Integer> guideBtns;//引导操作按钮
    private List<MultipleButton> multipleButtons;//多按钮样式
    /**
     * Stays 0 unless setNetworkId is called, and isSupportAddViaWireline reads 0 as no wired
     * option.
     */
    private int networkId;//有线网络选择图片
    private List<Integer> networkTextIds;//有线网络选择文字
    private int networkInterfaceId;//连接设备图片
    private List<Integer> networkInterfaceTextIds;//连接设备文字描述
    private Class<?> targetClass;//需要跳转的类
    /**
     * The three size strings are only stored and returned; nothing in this class parses them.
     */
    private String lightFlashImageSize;
    private String resetImageSize;
    private String networkedImageSize;
    private int itemType;//列表项样式

    /**
     * 说明: 构造函数
     *
     * @param type               设备类型
     * @param textId             标题的名称
     * @param descriptionId      标题的简介
     * @param imgId              设备图片
     * @param guideIds           引导图片
     * @param guideTextIds       描述信息
     * @param resetId            重置图片
     * @param resetTextIds       重置描述信息
     */
    public DeviceTypeInfo(DeviceType type, int textId, int descriptionId, int imgId, List<Integer> guideIds, List<Integer> guideTextIds,
                          int resetId, List<Integer> resetTextIds) {
        // The lists are stored by reference, so later changes the caller makes to guideIds,
        // guideTextIds or resetTextIds show up here.
        this.type = type;
        this.textId = textId;
        this.descriptionId = descriptionId;
        this.imgId = imgId;
        this.guideIds = guideIds;
        this.guideTextIds = guideTextIds;
        this.resetId = resetId;
        this.resetTextIds = resetTextIds;
    }

    public DeviceType getType() {
        return type;
    }

    public void setType(DeviceType type) {
        this.type = type;
    }

    public int getImgId() {
        return imgId;
    }

    public void setImgId(int imgId) {
        this.imgId = imgId;
    }

    public int getResetId() {
        return resetId;
    }

    public void setResetId(int resetId) {
        this.resetId = resetId;
    }

    public int getTextId() {
        return textId;
    }

    public void setTextId(int textId) {
        this.textId = textId;
    }

    public List<Integer> getGuideTextIds() {
        return guideTextIds;
    }

    public void setGuideTextIds(List<Integer> guideTextIds) {
        this.guideTextIds = guideTextIds;
    }

    public List<Integer> getResetTextIds() {
        return resetTextIds;
    }

    public void setResetTextIds(List<Integer> resetTextIds) {
        this.resetTextIds = resetTextIds;
    }

    public List<Integer> getGuideIds() {
        return guideIds;
    }

    public void setGuideIds(List<Integer> guideIds) {
        this.guideIds = guideIds;
    }

    public int getNetworkId() {
        return networkId;
    }

    public void setNetworkId(int networkId) {
        this.networkId = networkId;
    }

    public List<Integer> getNetworkTextIds() {
        return networkTextIds;
    }

    public void setNetworkTextIds(List<Integer> networkTextIds) {
        this.networkTextIds = networkTextIds;
    }

    public int getNetworkInterfaceId() {
        return networkInterfaceId;
    }

    public void setNetworkInterfaceId(int networkInterfaceId) {
        this.networkInterfaceId = networkInterfaceId;
    }

    public List<Integer> getNetworkInterfaceTextIds() {
        return networkInterfaceTextIds;
    }

    public void setNetworkInterfaceTextIds(List<Integer> networkInterfaceTextIds) {
        this.networkInterfaceTextIds = networkInterfaceTextIds;
    }

    public void setTargetClass(Class<?> targetClass) {
        this.targetClass = targetClass;
    }

    public Class<?> getTargetClass() {
        return targetClass;
    }

    public List<MultipleButton> getMultipleButtons() {
        return multipleButtons;
    }

    public void setMultipleButtons(List<MultipleButton> multipleButtons) {
        this.multipleButtons = multipleButtons;
    }

    public String getLightFlashImageSize() {
        return lightFlashImageSize;
    }

    public void setLightFlashImageSize(String lightFlashImageSize) {
        this.lightFlashImageSize = lightFlashImageSize;
    }

    public String getResetImageSize() {
        return resetImageSize;
    }

    public void setResetImageSize(String resetImageSize) {
        this.resetImageSize = resetImageSize;
    }

    public String getNetworkedImageSize() {
        return networkedImageSize;
    }

    public void setNetworkedImageSize(String networkedImageSize) {
        this.networkedImageSize = networkedImageSize;
    }

    public int getItemType() {
        return itemType;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public List<Integer> getGuideBtns() {
        return guideBtns;
    }

    public void setGuideBtns(List<Integer> guideBtns) {
        this.guideBtns = guideBtns;
    }

    /**
     * True for any non-zero resource id, so a type built only through the constructor reports
     * false.
     */
    public boolean isSupportAddViaWireline() {
        return networkId != 0;
    }

    /**
     * Checks presence, not content: an empty guide list still counts as having a guide page.
     */
    public boolean hasGuidePage(){
        return guideIds != null;
    }

    /**
     * Needs at least two guide images: null or one image gives false, and two or more give true.
     */
    public boolean isSupportLightFlash() {
        return guideIds != null && guideIds.size() > 1;
    }

    /**
     * Any non-null list, even an empty one, turns on the multi-button style.
     */
    public boolean isSupportButtonODM() {
        return multipleButtons != null;
    }

    /**
     * descriptionId has no setter, so only the constructor sets it.
     */
    public int getDescriptionId() {
        return descriptionId;
    }

    /**
     * Entry of multipleButtons that pairs a text resource with a device type. It implements
     * Serializable so that the enclosing object's list can be serialized with it.
     */
    public static class MultipleButton implements Serializable {
        private int textId;//描述文字
        private DeviceType type;//对应厂家设备类型

        public int getTextId() {
            return textId;
        }

        public void setTextId(int textId) {
            this.textId = textId;
        }

        public DeviceType getType() {
            return type;
        }

        public void setType(DeviceType type) {
            this.type = type;
        }
    }

}
