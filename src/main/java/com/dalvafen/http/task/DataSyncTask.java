/*
 * Migrates data left in an older storage layout in one background pass. For each given file with
 * content, it restores the cached user name from loginDevListData.dat or tip.dat, uploads the
 * devices in devicelist.dat, and then deletes the file. It then copies pictures and videos from
 * mediaPath into the app's download folders under timestamp names and deletes shared QR code
 * pictures. On Android 9 and below it also copies the old external storage folder into the new
 * one, and it finally asks ThumbManager to sync thumbnails. No progress is published, and failures
 * are logged or dropped.
 */
package com.dalvafen.http.task;

import android.os.AsyncTask;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.dalvafen.http.api.OpenAPIManager;
import com.dalvafen.http.api.base.BaseAPI;
import com.dalvafen.http.http.response.JAResultListener;
import com.dalvafen.http.manager.ThumbManager;
import com.dalvafen.http.pojo.base.BaseInfo;
import com.dalvafen.http.pojo.device.IPDeviceInfo;
import com.dalvafen.http.pojo.device.LocalDevice2XInfo;
import com.dalvafen.http.pojo.device.LocalDeviceList2XInfo;
import com.dalvafen.http.pojo.user.ConvenientStatusInfo;
import com.dalvafen.http.pojo.user.PrivateStoreInfo;
import com.dalvafen.http.pojo.user.UserCache2XInfo;
import com.bravora.commonutils.cache.UserCache;
import com.bravora.commonutils.utils.FileUtil;
import com.bravora.commonutils.utils.JAGson;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.reflect.Modifier;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.TimeZone;

public class DataSyncTask extends AsyncTask<Object, Object, Object> {
    private static final String TAG = "DataSyncTask";

    /**
     * Files are matched only by exact name; a file with any other name is read and then deleted
     * without being used.
     */
    private List<File> fileList;

    private SimpleDateFormat dateFormat;
    private String mediaPath;

    public DataSyncTask(List<File> fileList, String mediaPath) {
        this.fileList = fileList;
        this.mediaPath = mediaPath;
        // Unpadded fields parsed in GMT, so the result does not depend on the device zone: a name
        // starting 1970-1-1-0-0-5 parses to 5000 ms. parse reads only the leading date part, so an
        // extension after it is ignored.
        dateFormat = new SimpleDateFormat("yyyy-M-d-H-m-s");
        dateFormat.setTimeZone(TimeZone.getTimeZone("GMT"));
    }

    @Override
    protected Object doInBackground(Object[] params) {
        Log.d(TAG, "doInBackground: sync start");

        if (fileList != null) {
            // Set once loginDevListData.dat has been handled, even if it held no name or failed to
            // parse, so a later tip.dat is skipped. A tip.dat earlier in the list is applied first
            // and replaced only if loginDevListData.dat yields a name.
            boolean hasSyncDevListCache = false;
            for (File file : fileList) {
                String fileName = file.getName();
                String syncData = getSyncContent(file);
                // Unreadable or empty files are skipped here, and so they are also not deleted.
                if (TextUtils.isEmpty(syncData)) {
                    continue;
                }
                if (fileName.equals("loginDevListData.dat")) {
                    // 用户名缓存一般由loginDevListData.dat或tip.dat记录，优先用前者记录
                    try {
                        // Only the first cached entry's user is taken; malformed JSON is ignored,
                        // and the file is still deleted below.
                        List<UserCache2XInfo> tempList = JAGson.getInstance().fromJson(syncData, new TypeToken<List<UserCache2XInfo>>() {
                        }.getType());
                        if (tempList != null && tempList.size() > 0) {
                            String userName = tempList.get(0).getUser();
                            if (!TextUtils.isEmpty(userName)) {
                                UserCache.getInstance().setUserName(userName);
                            }
                        }
                    } catch (JsonSyntaxException e) {
                    }
                    hasSyncDevListCache = true;
                } else if (fileName.equals("devicelist.dat")) {
                    LocalDeviceList2XInfo listInfo;
                    try {
                        listInfo = JAGson.getInstance().fromJson(syncData, LocalDeviceList2XInfo.class);
                        if (listInfo != null) {
                            syncDeviceList(listInfo);
                        }
                    } catch (JsonSyntaxException e) {
                    }
                } else if (fileName.equals("tip.dat") && !hasSyncDevListCache) {
                    try {
                        UserCache2XInfo tip = JAGson.getInstance().fromJson(syncData, UserCache2XInfo.class);
                        if (tip != null) {
                            String userName = tip.getLastUserName();
                            if (!TextUtils.isEmpty(userName)) {
                                UserCache.getInstance().setUserName(userName);
                            }
                        }
                    } catch (JsonSyntaxException e) {
                    }
                }
                // Runs for every file that had content, whatever its name and whether or not it
                // parsed.
                try {
                    Log.d(TAG, "doInBackground: delete " + fileName);
                    file.delete();
                } catch (Exception e) {
                }
            }
        }

        Log.d(TAG, "doInBackground: mediaPath = " + mediaPath);
        // Media is copied only when mediaPath names an existing path; syncImg and syncVideo then
        // look for its img and video subfolders.
        if (!TextUtils.isEmpty(mediaPath) && new File(mediaPath).exists()) {
            syncImg(mediaPath);
            syncVideo(mediaPath);
        }

        //删除沙盒目录的分享二维码图片
        deleteShareQRCodePictures();

        //android9及以下的版本，才做照片等数据的迁移
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.P) {
            //老用户的相关数据从旧SD卡目录迁移到新目录
            String oldSdCardPath = Environment.getExternalStorageDirectory().getPath() + "/" + FileUtil.APP_FILE_PATH;
            String newSdCardPath = FileUtil.getSDCardPath();
            Log.d(TAG, "doInBackground: oldSdCardPath = " + oldSdCardPath + "newSdCardPath-->" + newSdCardPath);
            FileUtil.copyFolder(oldSdCardPath, newSdCardPath, true);
        }
        // Called on every run, whether or not any files were given or mediaPath exists.
        ThumbManager.getInstance().syncThumb();

        Log.d(TAG, "doInBackground: sync over");

        return null;
    }

    /**
     * Matched as a case-sensitive substring anywhere in the name, so share_qrcode_1.png and
     * myqrcode.jpg are both deleted.
     */
    private static final String QRCODE_NAME = "qrcode";

    /**
     * Only the top level of the download directory is scanned. A folder whose name contains qrcode
     * is passed to delete, which removes it only if it is empty.
     */
    private void deleteShareQRCodePictures() {
        File file = new File(FileUtil.getDownloadDir(""));
        if (file.exists()) {
            File[] files = file.listFiles();
            if (files != null) {
                for (int i = 0; i < files.length; i++) {
                    if (files[i].getName().contains(QRCODE_NAME)) {
                        files[i].delete();
                    }
                }
            }
        }
    }

    /**
     * Joins the file's lines with their line breaks removed, decoding with the platform default
     * charset, e.g. two lines {"a": and 1} give {"a":1}. It returns an empty string when the file
     * cannot be opened, which the caller treats as nothing to sync.
     */
    private String getSyncContent(File file) {
        FileInputStream fileInputStream = null;
        try {
            fileInputStream = new FileInputStream(file);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        String result = "";
        if (fileInputStream != null) {
            InputStreamReader inputStreamReader = new InputStreamReader(fileInputStream);
            BufferedReader bufferedReader = new BufferedReader(inputStreamReader);
            String line = null;
            try {
                while ((line = bufferedReader.readLine()) != null) {

                    result += line;
                }
                fileInputStream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    /**
     * 同步设备列表至云端
     */
    private void syncDeviceList(LocalDeviceList2XInfo listInfo) {
        // A device with no port is treated as a regular device, and one with any port text is
        // treated as an IP device, e.g. port 34567 sends it to originIpList.
        List<LocalDevice2XInfo> originCommonList = new ArrayList<>();
        List<LocalDevice2XInfo> originIpList = new ArrayList<>();
        List<LocalDevice2XInfo> originDeviceList = listInfo.getList();
        if (originDeviceList != null) {
            String port;
            for (LocalDevice2XInfo info : originDeviceList) {
                port = info.getPort();
                if (TextUtils.isEmpty(port)) {
                    // 非ip设备
                    originCommonList.add(info);
                } else {
                    // ip设备
                    originIpList.add(info);
                }
            }
        }

        // 开启临时localCache
        BaseAPI.updateLocalAPI(true);
        // 同步普通设备列表
        syncCommonDeviceList(originCommonList);
        // 同步ip设备列表
        syncIPDeviceList(originIpList);
        // 关闭临时localCache
        BaseAPI.updateLocalAPI(false);
    }

    /**
     * Sends all regular devices in one addGroupDevices call and ignores the result; an empty list
     * sends nothing.
     */
    private void syncCommonDeviceList(final List<LocalDevice2XInfo> originCommonList) {
        if (null != originCommonList && originCommonList.size() > 0) {
            Log.d(TAG, "syncCommonDeviceList: " + originCommonList.size());
            // 普通设备数据同步到后台
            OpenAPIManager.getInstance().getDeviceController().addGroupDevices(originCommonList,
                    BaseInfo.class,
                    new JAResultListener<Integer, BaseInfo>() {
                        @Override
                        public void onResultBack(Integer i, BaseInfo info, IOException e) {
                        }
                    });
        }
    }

    /**
     * Merges by appending. The server's current private store is fetched, each local IP device is
     * added to its IP list, its convenient-status list and its order list, and the whole store is
     * written back. Entries already on the server are kept, and there is no check for a device
     * that is already present.
     */
    private void syncIPDeviceList(final List<LocalDevice2XInfo> originIpList) {
        if (null != originIpList && originIpList.size() > 0) {
            Log.d(TAG, "syncIPDeviceList: " + originIpList.size());
            // ip设备数据同步到后台
            OpenAPIManager.getInstance().getDeviceController().getPrivateStore("", false, PrivateStoreInfo.class, new JAResultListener<Integer, PrivateStoreInfo>() {
                @Override
                public void onResultBack(Integer i, PrivateStoreInfo privateStoreInfo, IOException ioException) {
                    // With no store returned, nothing is uploaded for these devices.
                    if (privateStoreInfo == null) {
                        return;
                    }
                    List<IPDeviceInfo> ipDeviceList = privateStoreInfo.getIpList();
                    List<ConvenientStatusInfo> convenientList = privateStoreInfo.getConvenient();
                    List<Object> orderList = privateStoreInfo.getOrder();

                    LocalDevice2XInfo originIP;
                    IPDeviceInfo updateInfo;
                    ConvenientStatusInfo convenientInfo;
                    for (Iterator<LocalDevice2XInfo> iterator = originIpList.iterator(); iterator.hasNext(); ) {
                        originIP = iterator.next();
                        updateInfo = new IPDeviceInfo();
                        // The id is stored as its string form in the IP and convenient entries,
                        // but it is added to the order list as getDevice_id returns it.
                        updateInfo.setDevice_id(originIP.getDevice_id() + "");
                        updateInfo.setEseeid(originIP.getEseeid());
                        updateInfo.setUser(originIP.getUser());
                        updateInfo.setPwd(originIP.getPwd());
                        updateInfo.setPort(originIP.getPort());
                        updateInfo.setNickname(originIP.getNickname());
                        updateInfo.setVerify(originIP.getVerify());
                        // A local type of 4 maps to 46, and every other type is sent as 0.
                        updateInfo.setDevicetype(originIP.getDevicetype() == 4 ? 46 : 0);
                        updateInfo.setChannel_count(originIP.getChannel_count());
                        ipDeviceList.add(updateInfo);

                        convenientInfo = new ConvenientStatusInfo();
                        convenientInfo.setDevice_id(originIP.getDevice_id() + "");
                        convenientInfo.setAtHomeStatus(originIP.getAtHomeStatus());
                        convenientList.add(convenientInfo);
                        orderList.add(originIP.getDevice_id());
                    }

                    Gson gson;
                    String dataToPost = null;
                    try {
                        // Protected, static and transient fields are left out of the posted JSON.
                        // If Gson rejects this setup with IllegalArgumentException, only @Expose
                        // fields are written, and if that also fails dataToPost stays null and is
                        // still posted.
                        gson = new GsonBuilder().excludeFieldsWithModifiers(FIELD, Modifier.STATIC, Modifier.TRANSIENT).create();
                        dataToPost = gson.toJson(privateStoreInfo);
                    } catch (IllegalArgumentException e) {
                        e.printStackTrace();
                        gson = new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create();
                        try {
                            dataToPost = gson.toJson(privateStoreInfo);
                        } catch (Exception ex) {
                        }
                    }
                    // 合并后的ip设备数据上传
                    OpenAPIManager.getInstance().getDeviceController().setPrivateStore("",
                            dataToPost,
                            BaseInfo.class,
                            new JAResultListener<Integer, BaseInfo>() {
                                @Override
                                public void onResultBack(Integer aInteger, BaseInfo baseInfo, IOException e) {
                                }
                            });
                }
            });
        }
    }

    /**
     * The extra modifier excluded in syncIPDeviceList, so protected fields of PrivateStoreInfo and
     * of the objects nested in it are not serialized.
     */
    private static final int FIELD = Modifier.PROTECTED;

    private void syncImg(String mediaPath) {
        String imgPath = mediaPath + "/img";
        // replaceAll collapses doubled slashes, so a base path ending in / still gives a single
        // separator, e.g. a//b becomes a/b.
        String destImgPath = (FileUtil.getSDCardPath() + "/" + FileUtil.mPackageName + "/downloads/image/").replaceAll("//", "/");

        String fileNameNew;
        File imgDir = new File(imgPath);
        if (imgDir.exists()) {
            File[] files = imgDir.listFiles();
            for (File file : files) {
                fileNameNew = file.getName();
                try {
                    // A name that parses becomes epoch milliseconds plus .png; a name that does
                    // not parse is only logged and keeps its original name and extension.
                    fileNameNew = dateFormat.parse(file.getName()).getTime() + ".png";
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                Log.d(TAG, "syncImg: fileName = " + fileNameNew);

                FileUtil.copyFile(file.getAbsolutePath(), destImgPath + fileNameNew, false);
            }
        }
    }


    /**
     * Same steps as syncImg, reading the video subfolder and writing into downloads/video with
     * .mp4 names.
     */
    private void syncVideo(String mediaPath) {
        String mediaPathSrc = mediaPath + "/video";
        String mediaPathDst = (FileUtil.getSDCardPath() + "/" + FileUtil.mPackageName + "/downloads/video/").replaceAll("//", "/");

        String fileNameNew;
        File mediaDir = new File(mediaPathSrc);
        if (mediaDir.exists()) {
            File[] files = mediaDir.listFiles();
            for (File file : files) {
                fileNameNew = file.getName();
                try {
                    fileNameNew = dateFormat.parse(file.getName()).getTime() + ".mp4";
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                Log.d(TAG, "syncImg: fileName = " + fileNameNew);

                FileUtil.copyFile(file.getAbsolutePath(), mediaPathDst + fileNameNew, false);
            }
        }
    }
}
