package com.bravora.modulemain.utils;

import com.dalvafen.modulelist.helper.wrapper.DeviceSharePermissionHelper;

/**
 * The permission bits of a shared device (1 preview, 2 playback, 4 download, 8 settings,
 * 16 alarm push), as the main screen's lists and the share screen use them. The bit work is the
 * device list's DeviceSharePermissionHelper: a permission of 0 means no restriction.
 */
public class DeviceSharePermissionManager extends DeviceSharePermissionHelper {
}
