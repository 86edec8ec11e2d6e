package com.dalvafen.device.dev;

/**
 * How the device password is chosen while adding a device.
 */
public enum PasswordSetupType {
    /** 不设置密码 */
    NONE,
    /** 用户可选择输入密码 */
    USER_INPUT,
    /** 必须由用户输入密码 */
    FORCE_USER_INPUT,
    /** 由应用生成随机密码 */
    FORCE_RANDOM
}
