/*
 * Keeps an in-memory index of device thumbnail paths, keyed by device key and then by channel, and
 * sends panorama preload thumbnails to the server through the device controller instead of
 * indexing them. syncThumb rebuilds the index by parsing cached file names, and the putThumb
 * methods add single entries. TotalThumbInfo maps each key to a DeviceThumbInfo, which holds one
 * ThumbInfo per channel and uses timestamps to decide which path wins. Every replacement returns
 * the losing path, and both callers delete that file from disk.
 */
package com.dalvafen.http.manager;

import android.text.TextUtils;
import android.util.Log;
import android.util.SparseArray;

import com.dalvafen.http.api.OpenAPIManager;
import com.dalvafen.http.http.response.JAResultListener;
import com.dalvafen.http.pojo.base.BaseInfo;
import com.dalvafen.http.pojo.device.ThumbInfo;
import com.dalvafen.http.pojo.device.ThumbListInfo;
import com.bravora.commonutils.utils.FileUtil;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 设备缩略图管理类，用于管理设备缩略图
 */
public class ThumbManager {

    private static final String TAG = "ThumbManager";

    private static ThumbManager mThumbManager;
    /**
     * Read and written by every index method below; it lives only in memory, and syncThumb refills
     * it from files in the cache directory.
     */
    private TotalThumbInfo mTotalThumbInfo = new TotalThumbInfo();

    public static ThumbManager instance() {
        if (mThumbManager == null) {
            mThumbManager = new ThumbManager();
        }
        return mThumbManager;
    }

    /**
     * Unlike instance(), this never creates the object, so it returns null until instance() has
     * been called once.
     */
    public static ThumbManager getInstance() {
        return mThumbManager;
    }

    /**
     * 扫描本地缓存目录中的缩略图（文件名格式：时间_通道_key[_全景预加载标记]）
     * 全景预加载图上传到服务器，其它缩略图载入内存，并删除被替换的旧图
     */
    public void syncThumb() {
        // A missing directory, or one with no entries, means there is nothing to load or upload.
        File thumbCacheDir = new File(FileUtil.getCacheThumbDir());
        if (!thumbCacheDir.exists()) {
            return;
        }
        File[] filesList = thumbCacheDir.listFiles();
        if ((filesList == null || filesList.length == 0)) {
            return;
        }
        List<ThumbInfo> pend2UploadThumbList = new ArrayList<>();
        for (File file : filesList) {
            // Zero-length files are deleted and skipped before their names are parsed.
            if (file.length() <= 0) {
                file.delete();
                continue;
            }
            String thumbName = file.getName();
            // A name needs at least a time, a channel and a key, e.g. 1000_3_abc.jpg splits into
            // [1000, 3, abc.jpg]; shorter names are skipped and left on disk.
            String[] parts = thumbName.split("_");
            if (parts == null || parts.length < 3) {
                continue;
            }
            // The -1 defaults survive a NumberFormatException, so a name whose time or channel is
            // not numeric fails the range check below and is skipped.
            int channel = -1;
            long startTime = -1;
            try {
                channel = Integer.parseInt(parts[1]);
                startTime = Long.parseLong(parts[0]);
            } catch (NumberFormatException exception) {

            }
            // Only channels 0 through 35 and positive times are accepted.
            if (channel < 0 || channel > 35 || startTime <= 0) {
                continue;
            }
            // The key is cut at its first dot, so abc.jpg becomes abc.
            String key = parts[2];
            int dotIndex = key.indexOf('.');
            if (dotIndex != -1) {
                key = key.substring(0, dotIndex);
            }

            boolean isPanoramaPreload = false;
            // An optional fourth part marks a panorama preload: 1000_3_abc_1.jpg sets the flag,
            // while any other number or a non-numeric value leaves it false.
            if (parts.length >= 4) {
                String isPanoramaPreloadStr = parts[3];
                int isPanoramaPreloadDot = isPanoramaPreloadStr.indexOf('.');
                if (isPanoramaPreloadDot != -1) {
                    isPanoramaPreloadStr = isPanoramaPreloadStr.substring(0, isPanoramaPreloadDot);
                }
                try {
                    int isPanoramaPreloadInt = Integer.parseInt(isPanoramaPreloadStr);
                    if (isPanoramaPreloadInt == 1) {
                        isPanoramaPreload = true;
                    }
                } catch (NumberFormatException exception) {

                }
            }

            // Panorama preload files are queued for upload, kept out of the in-memory index and
            // not deleted here.
            if (isPanoramaPreload) {
                ThumbInfo thumbInfo = new ThumbInfo();
                thumbInfo.setKey(key);
                thumbInfo.setChannel(channel);
                thumbInfo.setPath(file.getAbsolutePath());
                thumbInfo.setTime(startTime);
                thumbInfo.setPanoramaPreload(isPanoramaPreload);
                pend2UploadThumbList.add(thumbInfo);
            } else {
                // putThumb returns this file's own path when the slot already holds an entry with
                // a nonzero time at or after startTime, so this file is deleted. Otherwise it
                // returns the replaced path, which is deleted instead, or null when the slot was
                // empty.
                String oldPath = mTotalThumbInfo.putThumb(key, channel, file.getAbsolutePath(), startTime);
                if (!TextUtils.isEmpty(oldPath)) {
                    if (!oldPath.equals(file.getAbsolutePath())) {
                        file = new File(oldPath);
                    }
                    Log.d(TAG, "syncThumb: delete " + file.getAbsolutePath());
                    try {
                        file.delete();
                    } catch (Exception e) {

                    }
                }
            }
        }

        // All queued preload thumbnails go out in a single updateThumbs call, and the result
        // callback ignores the code, data and exception.
        if (pend2UploadThumbList.size() > 0) {
            ThumbListInfo thumbListInfo = new ThumbListInfo();
            thumbListInfo.setList(pend2UploadThumbList);
            thumbListInfo.setCount(pend2UploadThumbList.size());
            OpenAPIManager.getInstance().getDeviceController().updateThumbs(thumbListInfo, ThumbInfo.class, new JAResultListener<Integer, BaseInfo>() {
                @Override
                public void onResultBack(Integer code, BaseInfo resultData, IOException exception) {

                }
            });
        }
    }

    /**
     * Deletes the indexed entry's file and the entry itself; returns false when the key or channel
     * has no entry.
     */
    public boolean deleteThumb(String key, int channel) {
        return mTotalThumbInfo.deleteThumb(key, channel);
    }

    /**
     * Receives the result of the asynchronous server lookup in getThumb, which may be null.
     */
    public interface OnThumbCallback {
        void onThumb(ThumbInfo thumbInfo);
    }

    /**
     * Reads only the in-memory index and never contacts the server.
     */
    public ThumbInfo getThumb(String key, int channel) {
        return getThumb(key, channel, null);
    }

    /**
     * 获取指定设备的缩略图
     * 传入回调时从服务器查询全景预加载图，通过回调异步返回，本方法返回null
     */
    public ThumbInfo getThumb(String key, int channel, OnThumbCallback onThumbCallback) {
        if (onThumbCallback == null) {
            return mTotalThumbInfo.getThumb(key, channel);
        }else {
            // With a callback, the server is queried instead of the index, and this method returns
            // null at once; the answer arrives later through the callback.
            OpenAPIManager.getInstance().getDeviceController().getThumb(key, channel, ThumbListInfo.class, new JAResultListener<Integer, ThumbListInfo>() {
                @Override
                public void onResultBack(Integer code, ThumbListInfo resultData, IOException exception) {
                    // A missing response or list yields null; the result code and exception are
                    // not examined.
                    if (resultData == null || resultData.getList() == null) {
                        onThumbCallback.onThumb(null);
                        return;
                    }
                    // Only the first panorama preload entry in the list is delivered, and a list
                    // without one yields null.
                    for (ThumbInfo thumbInfo : resultData.getList()) {
                        if (thumbInfo.isPanoramaPreload()) {
                            onThumbCallback.onThumb(thumbInfo);
                            return;
                        }
                    }
                    onThumbCallback.onThumb(null);
                }
            });
        }
        return null;
    }

    /**
     * Panorama preload thumbnails go straight to the server with the true flag and their source
     * size, and both trailing arguments are null, so no result is handled; all others go into the
     * index.
     */
    public void putThumb(ThumbInfo thumbInfo) {
        if (thumbInfo.isPanoramaPreload()) {
            OpenAPIManager.getInstance().getDeviceController().updateThumb(thumbInfo.getKey(), thumbInfo.getChannel(), thumbInfo.getPath(), thumbInfo.getTime(), true, thumbInfo.getSourceWidth(), thumbInfo.getSourceHeight(), null, null);
        }else {
            // This branch drops the thumbnail's own time, so the entry is indexed with time 0.
            putThumb(thumbInfo.getKey(), thumbInfo.getChannel(), thumbInfo.getPath());
        }
    }

    /**
     * 保存指定设备的缩略图，会自动删除旧图
     */
    public void putThumb(String key, int channel, String thumbPath) {
        // Time 0 makes DeviceThumbInfo always replace an existing entry, so the returned path is
        // the one just superseded, or null when the slot was empty or thumbPath was empty.
        String oldPath = mTotalThumbInfo.putThumb(key, channel, thumbPath, 0);
        if (!TextUtils.isEmpty(oldPath)) {
            Log.d(TAG, "putThumb: delete " + oldPath);
            File file = new File(oldPath);
            if (file.exists()) {
                file.delete();
            }
        }
    }

    /** 保存每个设备中不同通道的缩略图 */
    private static class DeviceThumbInfo {
        /**
         * Keyed by channel number, so each channel holds at most one ThumbInfo.
         */
        private final SparseArray<ThumbInfo> thumbMap = new SparseArray<>();

        public ThumbInfo getThumb(int channel) {
            return thumbMap.get(channel);
        }

        /**
         * Returns the losing path: the replaced stored path, or the incoming path when it is not
         * newer. It returns null when nothing was displaced, and also when thumbPath is empty, in
         * which case nothing is stored.
         */
        public String putThumb(int channel, String thumbPath, long time) {
            if (!TextUtils.isEmpty(thumbPath)) {
                ThumbInfo thumbInfo = thumbMap.get(channel);
                if (thumbInfo != null) {
                    String oldPath;
                    // A time of 0 on either side always replaces; otherwise the later time wins.
                    // E.g. with stored 500, incoming 600 replaces it and returns the stored path,
                    // while incoming 500 or 400 keeps the stored entry and returns the incoming
                    // path.
                    if (time == 0 || thumbInfo.getTime() == 0 || time > thumbInfo.getTime()) {
                        oldPath = thumbInfo.getPath();
                        thumbInfo.setPath(thumbPath);
                        thumbInfo.setTime(time);
                    }else {
                        oldPath = thumbPath;
                    }
                    return oldPath;

                } else {
                    // New entries get only a path and a time; key, channel and other ThumbInfo
                    // fields stay unset.
                    thumbInfo = new ThumbInfo();
                    thumbInfo.setPath(thumbPath);
                    thumbInfo.setTime(time);
                    thumbMap.put(channel, thumbInfo);
                    return null;
                }
            }
            return null;
        }

        /**
         * Deletes the file through FileUtil before removing the entry.
         */
        public boolean deleteThumb(int channel) {
            ThumbInfo thumbInfo = thumbMap.get(channel);
            if (thumbInfo != null) {
                FileUtil.deleteFile(thumbInfo.getPath());
                thumbMap.remove(channel);
            }
            return thumbInfo != null;
        }

        public int getThumbSize() {
            return thumbMap.size();
        }
    }

    /** 保存所有设备及其通道的缩略图 */
    private static class TotalThumbInfo {
        /**
         * A device entry is created on its first put and removed once its last channel is deleted.
         */
        private Map<String, DeviceThumbInfo> deviceMap = new HashMap<>();

        public ThumbInfo getThumb(String key, int channel) {
            DeviceThumbInfo deviceThumbInfo = deviceMap.get(key);
            return deviceThumbInfo != null ? deviceThumbInfo.getThumb(channel) : null;
        }

        public String putThumb(String key, int channel, String thumbPath, long time) {
            DeviceThumbInfo deviceThumbInfo = deviceMap.get(key);
            if (deviceThumbInfo == null) {
                deviceThumbInfo = new DeviceThumbInfo();
                deviceMap.put(key, deviceThumbInfo);
            }
            return deviceThumbInfo.putThumb(channel, thumbPath, time);
        }

        public boolean deleteThumb(String key, int channel) {
            DeviceThumbInfo deviceThumbInfo = deviceMap.get(key);
            boolean deleteSuccess = false;
            if (deviceThumbInfo != null) {
                deleteSuccess = deviceThumbInfo.deleteThumb(channel);
                if (deleteSuccess && deviceThumbInfo.getThumbSize() == 0) {
                    deviceMap.remove(key);
                }
            }
            return deleteSuccess;
        }
    }

}
