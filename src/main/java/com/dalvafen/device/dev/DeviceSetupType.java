package com.dalvafen.device.dev;

/**
 * 设备添加的方式，决定任务管理器执行的步骤表(TaskCollections)。
 * The ordinal is written into setup state codes, so new types are only appended.
 */
public enum DeviceSetupType {
    /** 无线设备(热点配网) */
    COMMON,
    /** 有线设备 */
    WIRED,
    /** 蓝牙配网 */
    BLUETOOTH,
    /** 二维码配对 */
    QR,
    /** 网关/NVR */
    GATEWAY,
    /** 平板NVR */
    TABLENVR,
    /** 通过ID添加 */
    ID,
    /** 通过IP添加 */
    IP,
    /** 局域网添加 */
    LAN,
    /** 已配置完成，添加到服务器 */
    SERVER,
    /** 独占设备 */
    MONOPOLY,
    /** 生成默认昵称 */
    GEN_NICK,
    /** 分组 */
    GROUP,
    /** 同步临时设备 */
    SYNC_TEMP,
    /** 摇一摇 */
    SHAKE
}
