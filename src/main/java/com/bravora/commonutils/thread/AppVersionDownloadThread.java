/*
 * Downloads an app update package on a background thread and reports each state change to an
 * OnUpdateApkListener. run deletes earlier files and sends a GET request. It takes the file name
 * from the Content-Disposition header or the URL path, and requires the text before the first
 * underscore to be a 32-character MD5. It then streams the body into a temporary file, renames
 * that file after the app, and compares the named MD5 with EncryptionUtil.encode of the file.
 * cancelDownload sets a volatile flag that the read loop checks. The static helpers build or start
 * install intents and keep a shared flag recording an install launched from a notification.
 */
package com.bravora.commonutils.thread;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.support.annotation.RequiresApi;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.util.Log;

import com.bravora.commonutils.utils.AppVersionUtil;
import com.bravora.commonutils.utils.FileUtil;
import com.bravora.commonutils.utils.encryption.EncryptionUtil;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLDecoder;

/**
 * APP 更新下载使用的线程，主要是用于从服务器端下载最新版本APP安装文件
 */
public class AppVersionDownloadThread extends Thread {

    private static final String TAG = "AppVersionDownload";
    /**
     * State codes passed as the first callback argument; progress updates during the transfer use
     * DL_RESULT_SUCCESS (0) together with a 0–100 percentage.
     */
    public static final int DL_RESULT_SUCCESS = 0;//下载成功
    public static final int DL_RESULT_FAIL = 1;//下载文件失败
    public static final int DL_RESULT_VALIDATE = 2;//下载文件校验失败
    public static final int DL_RESULT_ERROR = 3;//下载异常
    public static final int DL_RESULT_FINISH = 4;//下载成功，且校验成功
    public static final int DL_RESULT_CANCEL = 5;//取消下载

    private Context context;
    private String version;
    private String downloadUrl;
    private HttpURLConnection connection = null;
    private RandomAccessFile randomAccessFile = null;
    private InputStream inputStream = null;
    private String urlFileName = null;
    /**
     * Bytes written so far; this is the numerator of the progress percentage.
     */
    private long mFinished = 0;
    /**
     * Volatile because cancelDownload runs on another thread while run reads this flag before each
     * buffer read.
     */
    private volatile boolean isCancel;
    /**
     * Set true when run starts and false in its finally block.
     */
    private boolean isRunning;
    private int mTag;
    /**
     * Name of the temporary file the body is streamed into before it is renamed to the app-named
     * file.
     */
    private static final String APP_TEM = "app_release.apk";
    /**
     * Static, so every instance shares it: the install helpers set it, hasOpenInstall reads it,
     * and resetOpenInstall and every constructor call clear it.
     */
    private static boolean isInstallFromNotice;
    /**
     * Ensures the cancel callback is sent at most once.
     */
    private boolean hasFinished;//防止多次重复取消
    private OnUpdateApkListener mOnUpdateApkListener;

    /**
     * The tag is passed back in every callback so a listener can tell downloads apart.
     */
    public AppVersionDownloadThread(Context context, String version, String downloadUrl, int tag) {
        this.context = context;
        this.version = version;
        this.downloadUrl = downloadUrl;
        this.mTag = tag;
        initData();
        this.urlFileName = "";
        this.isCancel = false;
        this.isRunning = false;
        isInstallFromNotice = false;
    }

    private void initData() {

    }

    @Override
    public void run() {
        try {
            isRunning = true;
            // mkdir creates only the last directory level, so the parent path must already exist.
            File downFile = new File(FileUtil.getDownloadApk(""));
            if (!downFile.exists()) {
                downFile.mkdir();
            }
            File tempFile = new File(downFile, APP_TEM);
            File file = new File(downFile, AppVersionUtil.getAppName(context) + ".apk");
            // Removes leftovers so a stale temporary or final file is never mistaken for this
            // download's result.
            if (tempFile.exists()) {
                tempFile.delete();//删除之前下载的(可能)未校验的apk文件
            }
            if (file.exists()) {
                file.delete();
            }
            if (null != mOnUpdateApkListener) {
                // First callback, state 0 with progress 0, signals that the download has started.
                mOnUpdateApkListener.onUpdateProgress(0, 0, new File(""), mTag);
            }
            URL url = new URL(downloadUrl);
            Log.d(TAG, "run: downloadUrl-->" + downloadUrl);
            connection = (HttpURLConnection) url.openConnection();
            connection.setConnectTimeout(30000);
            connection.setRequestMethod("GET");
            // Only HTTP 200 proceeds; any other status reports DL_RESULT_FAIL without reading the
            // body.
            if (connection.getResponseCode() == 200) {
                urlFileName = getFileName(connection);
                // The name must be non-empty and its part before the first underscore exactly 32
                // characters long; otherwise DL_RESULT_VALIDATE is reported and nothing is
                // downloaded.
                if (!TextUtils.isEmpty(urlFileName) && isFileMd5Correct(getFileMd5(urlFileName))) {
                    int lastProgress = -1;
                    File apkFile = new File(downFile, APP_TEM);
                    // Mode "rwd" writes file content synchronously to storage on every write.
                    randomAccessFile = new RandomAccessFile(apkFile, "rwd");
                    inputStream = connection.getInputStream();
                    byte[] buffer = new byte[1024 * 4];
                    int len;
                    // The cancel flag is checked before each read, so cancelling stops the loop at
                    // the next 4 KB chunk boundary.
                    while (!isCancel && (len = inputStream.read(buffer)) != -1) {
                        randomAccessFile.write(buffer, 0, len);
                        mFinished += len;
                        // Multiplying in long arithmetic before dividing avoids overflow. For
                        // example, 512000 bytes of 1024000 gives 51200000 / 1024000 = 50. An
                        // unknown length (-1) keeps progress at 0.
                        int progress = connection.getContentLength() > 0 ? (int) ((mFinished * 100) / connection.getContentLength()) : 0;
                        // A callback fires only when the integer percentage changes, not once per
                        // chunk.
                        if (null != mOnUpdateApkListener && lastProgress != progress) {
                            mOnUpdateApkListener.onUpdateProgress(0, progress, new File(""), mTag);
                            lastProgress = progress;
                        }
                    }
                    Log.d(TAG, "run: totalsize--->" + connection.getContentLength());
                    // On cancel, the listener is told once, the partial temporary file is deleted,
                    // and the method returns; finally still closes the streams.
                    if (isCancel) {//取消下载
                        if (null != mOnUpdateApkListener && !hasFinished) {
                            hasFinished = true;
                            mOnUpdateApkListener.onUpdateProgress(DL_RESULT_CANCEL, 0, new File(""), mTag);
                        }
                        if (apkFile.exists()) {
                            apkFile.delete();
                        }
                        return;
                    }
                    // The finished temporary file becomes "<app name>.apk", the file that is
                    // hashed and handed to the listener.
                    File renameFile = new File(downFile, AppVersionUtil.getAppName(context) + ".apk");
                    apkFile.renameTo(renameFile);
                    Log.d(TAG, "run: FileNameMd5-->" + getFileMd5(urlFileName) + "----EncodeFile--->" + EncryptionUtil.encode(renameFile));
                    // A match reports DL_RESULT_FINISH with the renamed file; a mismatch reports
                    // DL_RESULT_VALIDATE with an empty file.
                    if (validateApk(getFileMd5(urlFileName), EncryptionUtil.encode(renameFile))) {
                        if (null != mOnUpdateApkListener) {
                            mOnUpdateApkListener.onUpdateProgress(DL_RESULT_FINISH, 0, renameFile, mTag);
                        }
                    } else {
                        if (null != mOnUpdateApkListener) {
                            mOnUpdateApkListener.onUpdateProgress(DL_RESULT_VALIDATE, 0, new File(""), mTag);
                        }
                    }
                } else {
                    isRunning = false;
                    if (null != mOnUpdateApkListener) {
                        mOnUpdateApkListener.onUpdateProgress(DL_RESULT_VALIDATE, 0, new File(""), mTag);
                    }
                }
            } else {
                if (null != mOnUpdateApkListener) {
                    mOnUpdateApkListener.onUpdateProgress(DL_RESULT_FAIL, 0, new File(""), mTag);
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
            if (null != mOnUpdateApkListener) {
                mOnUpdateApkListener.onUpdateProgress(DL_RESULT_ERROR, 0, new File(""), mTag);
            }
        } finally {
            // Runs on every exit path, including the cancel return.
            isRunning = false;
            closeStream();
        }
    }

    public boolean isRunning() {
        return isRunning;
    }

    /**
     * 取消下载
     */
    public void cancelDownload() {
        // Only raises the flag; run notices it before its next read and then does the cancel
        // cleanup itself.
        isCancel = true;
    }

    /**
     * Each close has its own try, so a failure on one resource does not stop the others from
     * closing.
     */
    private void closeStream() {
        if (null != randomAccessFile) {
            try {
                randomAccessFile.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        if (null != inputStream) {
            try {
                inputStream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        if (null != connection) {
            connection.disconnect();
        }
    }

    /**
     * 从请求头里获取apk文件名
     */
    private String getFileName(HttpURLConnection conn) {
        String fileName;
        try {
            if (null == conn) {
                return null;
            }
            // With the header, everything after "filename=" is URL-decoded as UTF-8 and stripped
            // of quotes; for example, attachment; filename="x_app.apk" yields x_app.apk.
            String Content_Disposition = conn.getHeaderField("Content-Disposition");
            if (!TextUtils.isEmpty(Content_Disposition) && Content_Disposition.length() >= 1) {
                int sindex = Content_Disposition.indexOf("filename=") + 9;
                fileName = Content_Disposition.substring(sindex);
                fileName = URLDecoder.decode(fileName, "UTF-8");
                fileName = fileName.replaceAll("\"", "");
            } else {
                // Without the header, the last segment of the URL's file part is used.
                String url = conn.getURL().getFile();
                int sindex = url.lastIndexOf("/") + 1;
                fileName = url.substring(sindex);
            }
            // Names not ending in ".apk" return null, which run treats as a validation failure.
            if (!fileName.endsWith(".apk")) {
                return null;
            }
            Log.d(TAG, "run: fileName-->" + fileName);
            return fileName;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 获取URL中文件名所携带的文件的MD5
     */
    private String getFileMd5(String urlFileName) {
        if (TextUtils.isEmpty(urlFileName)) {
            return null;
        }
        try {
            // For "abc_app.apk" this returns "abc". With no underscore, indexOf gives -1,
            // substring throws, and the catch leads to null.
            int index = urlFileName.indexOf("_");
            return urlFileName.substring(0, index);
        } catch (Exception e) {

        }
        return null;
    }

    /**
     * 校验文件名所携带的MD5是否符合格式
     */
    private boolean isFileMd5Correct(String md5) {
        // Only the length is checked, not whether the characters are hexadecimal.
        return !TextUtils.isEmpty(md5) && md5.length() == 32;
    }

    /**
     * 校验下载安装包的MD5
     */
    private boolean validateApk(String md5, String downloadFileMd5) {
        // Exact, case-sensitive comparison; run calls this only after isFileMd5Correct has
        // accepted a non-empty md5.
        return md5.equals(downloadFileMd5);
    }

    /**
     * 触发安装APK
     */
    public static void installApk(Context context, File file, boolean isInstallFromNotice) {
        // Only ever sets the shared flag to true; passing false leaves an earlier true in place.
        if (isInstallFromNotice) {//通过通知启动安装
            AppVersionDownloadThread.isInstallFromNotice = true;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Uri uriForFile = FileProvider.getUriForFile(context, AppVersionUtil.getAppPackageName(context) + ".fileProvider", file);
            // setFlags replaces any flags, then addFlags adds NEW_TASK, so the intent carries
            // both.
            intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setDataAndType(uriForFile, "application/vnd.android.package-archive");
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        } else {
            intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        // NEW_TASK is required because the context may not be an Activity.
        context.startActivity(intent);
    }

    /**
     * 生成安装APK的Intent，8.0以上无安装权限时返回权限设置的Intent
     */
    public static Intent installApk_26(Context context, File file, boolean isInstallFromNotice) {
        if (isInstallFromNotice) {//通过通知启动安装
            AppVersionDownloadThread.isInstallFromNotice = true;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Uri uriForFile = FileProvider.getUriForFile(context, AppVersionUtil.getAppPackageName(context) + ".fileProvider", file);
            intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setDataAndType(uriForFile, "application/vnd.android.package-archive");
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

            // On Android O and later, without permission to install packages, the settings intent
            // is returned instead, and the caller must start it and retry the install.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && !context.getPackageManager().canRequestPackageInstalls()) {
                intent = startInstallPermissionSettingActivity(context, 1);
                return intent;
            }
        } else {
            intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        return intent;
    }

    /**
     * 对于android系统8.0以上的权限适配
     */
    @RequiresApi(api = Build.VERSION_CODES.O)
    private static void startInstallPermissionSettingActivity(Context context) {
        // Opens the general unknown-sources settings screen directly, without naming this package.
        Intent intent = new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * 对于android系统8.0以上的权限适配
     */
    @RequiresApi(api = Build.VERSION_CODES.O)
    public static Intent startInstallPermissionSettingActivity(Context context, int requestCode) {
        // The package: URI points the unknown-sources settings at this app's own entry; the intent
        // is returned for the caller to start.
        Uri packageURI = Uri.parse("package:" + AppVersionUtil.getAppPackageName(context));
        Intent intent = new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, packageURI);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }

    /**
     * 重置通过通知启动安装的标记
     */
    public static void resetOpenInstall() {
        // Clears the shared notice flag for all instances.
        isInstallFromNotice = false;
    }

    public static boolean hasOpenInstall() {
        return isInstallFromNotice;
    }

    public void setOnUpdateApkListener(OnUpdateApkListener listener) {
        mOnUpdateApkListener = listener;
    }

    /**
     * The file argument is the renamed package only with DL_RESULT_FINISH; every other callback
     * passes new File(""). Progress is meaningful only when the state is 0.
     */
    public interface OnUpdateApkListener {
        void onUpdateProgress(int state, int progress, File file, int tag);
    }
}
