/*
 * Lays out the app's folders on external storage and offers small file, bitmap and media-store
 * helpers. initialize should run first. It caches the app-specific external files directory in
 * externalFilesPath, switches mPackageName to a single separator, and creates the download, cache,
 * log and crash subfolders under that root. The path getters only join strings with that shared
 * state and create nothing; createFileDir and createFile do the creating. Both savePic overloads
 * share mLock and hand their rendered bitmap to savePicCache. The copy, merge and delete helpers
 * and the MediaStore lookups each work directly on the paths they are given.
 */
package com.bravora.commonutils.utils;

import android.annotation.SuppressLint;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.res.AssetManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;

import com.bravora.commonutils.helper.CommonConstant;
import com.bravora.commonutils.weight.MergePictureDrawable;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.channels.FileChannel;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

/**
 * All members are static, so externalFilesPath and mPackageName are process-wide and every getter
 * sees the values left by the last initialize call.
 */
public class FileUtil
{
    private static final String TAG = "FileUtil";

    /**
     * Target folder name for modifyFileName; it is public and not final, so callers can change it
     * before that call.
     */
    public static String APP_FILE_PATH = "EseeCloud3";

    /**
     * 下载文件目录
     */
    public static final String FILE_DOWNLOADS = "/downloads/";
    /**
     * 下载文件缓存目录-图片
     */
    public static final String FILE_DOWNLOADS_IMAGE = "/downloads/image";
    /**
     * 下载文件缓存目录-视频
     */
    public static final String FILE_DOWNLOADS_VIDEO = "/downloads/video";
    /**
     * 下载文件缓存目录-apk
     */
    public static final String FILE_DOWNLOADS_APK = "/downloads/apk";
    /**
     * 下载文件缓存目录-backup
     */
    public static final String FILE_DOWNLOADS_BACKUP = "/downloads/backup";
     /**
     * 下载文件缓存目录-声音消息
     */
    public static final String FILE_DOWNLOADS_AUDIO = "/downloads/audio";

    /**
     * 缓存目录
     */
    public static final String FILE_CACHE = "/cache/";
    /**
     * 缓存文件目录-缩略图
     */
    public static final String FILE_CACHE_THUMB = "/cache/thumb";
    /**
     * 缓存文件目录-video
     */
    public static final String FILE_CACHE_VIDEO = "/cache/video";
    /**
     * 缓存文件目录-tmp
     */
    public static final String FILE_CACHE_TMP = "/cache/tmp";
    /**
     * 缓存文件目录-预置点展示图
     */
    public static final String FILE_CACHE_PRESET = "/cache/preset";
    /**
     * 缓存文件目录-message
     */
    public static final String FILE_CACHE_MESSAGE = "/cache/message";
    /**
     * 缓存文件目录-map
     */
    public static final String FILE_CACHE_MAP = "/cache/map";

    /**
     * 崩溃文件目录
     */
    public static final String FILE_CRASH = "/crash/";
    /**
     * These are appended after FILE_CRASH, so the strings built in initialize contain a doubled
     * slash; java.io.File normalizes it, giving crash/native and crash/jni folders.
     */
    public static final String FILE_CRASH_NATIVE = "/native";
    public static final String FILE_CRASH_JNI = "/jni";

    /**
     * 日志目录
     */
    public static final String FILE_LOGS = "/logs/";

    /**
     * Absolute path of Context.getExternalFilesDir(""), set by initialize; getSDCardPath returns
     * it, and getExternalPath does too when the private-storage flag is set.
     */
    private static String externalFilesPath;

    /*  文件存在目录 */
    public static String mPackageName = "/packName/";

    /**
     * Monitor shared by both savePic overloads, so only one render-and-overwrite sequence runs at
     * a time across threads.
     */
    private static Object mLock = new Object();


    /**
     * 初始化创建所有文件目录
     *
     * @param packName 为空时不做初始化
     */
    public static void initialize(String packName, Context context)
    {
        // packName matters only for this emptiness check; any non-empty value produces the same
        // layout.
        if (TextUtils.isEmpty(packName))
        {
            return;
        }
        // From here on the getters place their subfolders directly under the root instead of under
        // a /packName/ segment.
        mPackageName = "/";

        // getExternalFilesDir can return null when shared storage is unavailable;
        // externalFilesPath then keeps whatever value it already had.
        File filesDir = context.getExternalFilesDir("");
        if (filesDir != null && filesDir.exists())
        {
            externalFilesPath = filesDir.getAbsolutePath();
        }

        File file = null;

        //创建相关目录
        file = new File(getSDCardPath() + mPackageName);
        // mkdir creates only the last path element; mkdirs is the fallback that also creates
        // missing parent folders.
        if (!file.exists())
        {
            if (!file.mkdir())
            {
                file.mkdirs();
            }
        }

        // If neither call managed to create the root, no subfolders are attempted.
        if (file.exists())
        {
            createFileDir(file.getAbsolutePath() + FILE_DOWNLOADS);
            createFileDir(file.getAbsolutePath() + FILE_CACHE_THUMB);
            createFileDir(file.getAbsolutePath() + FILE_CACHE_VIDEO);
            createFileDir(file.getAbsolutePath() + FILE_LOGS);
            createFileDir(file.getAbsolutePath() + FILE_CRASH + FILE_CRASH_NATIVE);
            createFileDir(file.getAbsolutePath() + FILE_CRASH + FILE_CRASH_JNI);
            createFileDir(file.getAbsolutePath() + FILE_DOWNLOADS_IMAGE);
            createFileDir(file.getAbsolutePath() + FILE_DOWNLOADS_VIDEO);
            createFileDir(file.getAbsolutePath() + FILE_DOWNLOADS_APK);
            createFileDir(file.getAbsolutePath() + FILE_DOWNLOADS_BACKUP);
            createFileDir(file.getAbsolutePath() + FILE_DOWNLOADS_AUDIO);
            createFileDir(file.getAbsolutePath() + FILE_CACHE_TMP);
            createFileDir(file.getAbsolutePath() + FILE_CACHE_PRESET);
            createFileDir(file.getAbsolutePath() + FILE_CACHE_MESSAGE);
            createFileDir(file.getAbsolutePath() + FILE_CACHE_MAP);
        }

        // With the flag false, the download, image and video folders are also created under the
        // public storage root, which is where getDownloadImage and getDownloadVideo point.
        if(!CommonConstant.ODM_USE_APP_PRIVARE_STORAGE_DIR){
            //在外部公有存储区创建下载相关目录
            file = new File(getExternalPath() + mPackageName);
            if (!file.exists())
            {
                if (!file.mkdir())
                {
                    file.mkdirs();
                }
            }
            if (file.exists())
            {
                createFileDir(file.getAbsolutePath() + FILE_DOWNLOADS);
                createFileDir(file.getAbsolutePath() + FILE_DOWNLOADS_IMAGE);
                createFileDir(file.getAbsolutePath() + FILE_DOWNLOADS_VIDEO);
            }
        }


    }

    /**
     * @param filePath
     * @description 创建文件夹
     */
    public static String createFileDir(String filePath)
    {
        // Returns null for an empty path and otherwise the absolute path whether or not creation
        // succeeded, so a non-null result does not prove the folder exists.
        if (TextUtils.isEmpty(filePath))
        {
            return null;
        }
        File file = new File(filePath);
        if (!file.exists())
        {
            if (!file.mkdir())
            {
                file.mkdirs();
            }
        }
        return file.getAbsolutePath();
    }

    /**
     * @param filePath
     * @description 文件创建
     */
    public static String createFile(String filePath, String fileName)
    {
        // Returns the absolute path only when this call created the file; an empty argument, an
        // existing file or an I/O failure all give an empty string.
        if (TextUtils.isEmpty(filePath) || TextUtils.isEmpty(fileName))
        {
            return "";
        }

        if (TextUtils.isEmpty(createFileDir(filePath)))
        {
            return "";
        }

        // The parent folder was ensured just above, so createNewFile needs only the last element.
        File fs = new File(filePath + "/" + fileName);
        if (!fs.exists())
        {
            try
            {
                fs.createNewFile();

                return fs.getAbsolutePath();
            } catch (IOException e)
            {
                e.printStackTrace();

                return "";
            }
        }

        return "";
    }

    /**
     * @param path
     * @return boolean
     * @Description 创建文件
     */
    public static boolean createFile(String path)
    {
        // Returns true only when the file was absent and createNewFile made it; an existing file
        // also gives false.
        if (!TextUtils.isEmpty(path))
        {
            File file = new File(path);
            if (!file.exists())
            {
                try
                {
                    return file.createNewFile();
                } catch (IOException e)
                {
                    e.printStackTrace();
                }
            }
        }
        return false;
    }


    /**
     * @description 获取SDcard路径
     */
    public static String getSDCardPath()
    {
        // Returns the cached app-specific root, not the public shared-storage root.
        return externalFilesPath;
    }

    public static String getExternalPath() {
        // With the flag false this is the public shared-storage root; with it true it is the same
        // app-specific root as getSDCardPath.
        if(!CommonConstant.ODM_USE_APP_PRIVARE_STORAGE_DIR){
            return Environment.getExternalStorageDirectory().getPath();
        }
        return externalFilesPath;
    }

    /**
     * @param filePath 文件路径名称
     * @description 获取downloads目录
     */
    public static String getDownloadDir(String filePath)
    {
        // Example after initialize: getDownloadDir("a.mp4") gives <root> + "/" + "/downloads/" +
        // "/" + "a.mp4", that is <root>//downloads//a.mp4.
        if (TextUtils.isEmpty(filePath))
        {
            return getSDCardPath() + mPackageName + FILE_DOWNLOADS;
        }

        return getSDCardPath() + mPackageName + FILE_DOWNLOADS + "/" + filePath;
    }

    /**
     * @param filePath
     * @return String
     * @Description 获取外部存储区的downloads的目录路径
     */
    public static String getExternalDownloadDir(String filePath) {
        // Same composition as getDownloadDir, but rooted at getExternalPath, so the result follows
        // the private-storage flag.
        if (TextUtils.isEmpty(filePath)) {
            return getExternalPath() + mPackageName + FILE_DOWNLOADS;
        }

        return getExternalPath() + mPackageName + FILE_DOWNLOADS + "/" + filePath;
    }

    /**
     * @param filePath 文件路径名称
     * @description 获取下载文件的image路径
     */
    public static String getDownloadImage(String filePath)
    {
        // Unlike the apk and audio getters, the image and video getters use getExternalPath, so
        // with the flag false their files land in the public download folders.
        return getExternalPath() + "/" + mPackageName + FILE_DOWNLOADS_IMAGE + "/" + filePath;
    }

    /**
     * @param filePath 文件路径名称
     * @description 获取下载文件的video路径
     */
    public static String getDownloadVideo(String filePath)
    {
        return getExternalPath() + "/" + mPackageName + FILE_DOWNLOADS_VIDEO + "/" + filePath;
    }

    /**
     * @param filePath 文件路径名称
     * @description 获取下载文件的apk路径
     */
    public static String getDownloadApk(String filePath)
    {
        // Rooted at the app-specific directory; the separators added around mPackageName stay in
        // the string as written.
        return getSDCardPath() + "/" + mPackageName + "/" + FILE_DOWNLOADS_APK + "/" + filePath;
    }

    /**
     * @description 获取下载文件的音频目录
     */
    public static String getDownloadAuidoDir()
    {
        // Returns the folder only; getDownloadAudio appends a file name under the same folder.
        return getSDCardPath() + "/" + mPackageName + "/" + FILE_DOWNLOADS_AUDIO;
    }

    public static String getDownloadAudio(String filePath)
    {
        return getSDCardPath() + "/" + mPackageName + FILE_DOWNLOADS_AUDIO +"/" + filePath;
    }
    /**
     * @param path
     * @return String
     * @Description 缓存Advt图片的文件夹
     */
    public static String getIMGADV(String path)
    {
        // Advert images are cached in the tmp folder; e.g. "a.png" becomes <root>//cache/tmp/a.png
        // after initialize.
        return getSDCardPath() + mPackageName + FILE_CACHE_TMP + "/" + path;
    }

    public static String getBackupDir()
    {
        // Parent folder checked by checkBackupVideo, which looks here for a <productId>_<identify>
        // subfolder.
        return getSDCardPath() + mPackageName + FILE_DOWNLOADS_BACKUP ;
    }



    /**
     * @description 获取cache 图片路径
     */
    public static String getPresetImage(String productid)
    {
        // The product id is used as the file name as is, with no extension added.
        return getSDCardPath() + mPackageName + FILE_CACHE_PRESET + "/" + productid;
    }

    /**
     * @param filePath 文件路径名称
     * @description 获取cache目录
     */
    public static String getCacheDir(String filePath)
    {
        if (TextUtils.isEmpty(filePath))
        {
            // Unlike the other cache getters, this one omits mPackageName, so the result is
            // <root>/cache/ whatever mPackageName holds.
            return getSDCardPath() + FILE_CACHE;
        }

        return getSDCardPath() + FILE_CACHE + "/" + filePath;
    }

    /**
     * @description 获取cache/thumb/ 目录
     */
    public static String getCacheThumbDir()
    {
        // substring(1, length) drops the constant's leading slash: after initialize, <root> + "/"
        // + "cache/thumb" + "/" gives <root>/cache/thumb/.
        return getSDCardPath() + mPackageName + FILE_CACHE_THUMB.substring(1, FILE_CACHE_THUMB.length()) + "/";
    }

    /**
     * @description 获取cache/message/ 目录
     */
    public static String getCacheMessageDir()
    {
        // This keeps the constant's leading slash, so after initialize the result is
        // <root>//cache/message/.
        return getSDCardPath() + mPackageName + FILE_CACHE_MESSAGE + "/";
    }

    public static String getCacheMapDir()
    {
        // Map cache folder, ending in a separator so file names can be appended directly.
        return getSDCardPath() + mPackageName + FILE_CACHE_MAP + "/";
    }

    /**
     * @description 获取cache/video/ 目录
     */
    public static String getCacheVideoDir()
    {
        // Uses the same substring step as getCacheThumbDir, giving <root>/cache/video/ after
        // initialize.
        return getSDCardPath() + mPackageName + FILE_CACHE_VIDEO.substring(1, FILE_CACHE_VIDEO.length()) + "/";
    }

    /**
     * @description 获取cache/tmp/ 目录
     */
    public static String getCacheTmpDir()
    {
        // Folder form of the tmp cache; getIMGADV builds file paths inside the same folder.
        return getSDCardPath() + mPackageName + FILE_CACHE_TMP.substring(1, FILE_CACHE_TMP.length()) + "/";
    }

    public static boolean deletePresetImage(String resourcePath)
    {
        // Delegates to deleteFile, so an empty or missing path returns false.
        return FileUtil.deleteFile(resourcePath);
    }

    public static boolean deleteFile(String resourcePath)
    {
        if (TextUtils.isEmpty(resourcePath))
        {
            return false;
        }
        File file = new File(resourcePath);
        // delete is tried only on existing paths; a non-empty directory also fails to delete and
        // returns false.
        return file.exists() ? file.delete() : false;
    }

    /**
     * 将旧文件夹重命名为 APP_FILE_PATH
     *
     * @param context
     */
    public static void modifyFileName(Context context) {
        // Two legacy root folders are checked. When the first exists it is the one renamed, and
        // the second is deleted, which succeeds only if that folder is empty.
        File oldDirLow = new File(getSDCardPath() + "/易视云3");
        File oldDir = new File(getSDCardPath() + "/EseeCloud3.0");
        String oldPath = "";
        if (oldDirLow.exists()) {
            oldPath = oldDirLow.getAbsolutePath();
            if (oldDir.exists()) {
                oldDir.delete();
            }
        } else if (oldDir.exists()) {
            oldPath = oldDir.getAbsolutePath();
        }
        if (!TextUtils.isEmpty(oldPath)) {
            File file = new File(oldPath);
            if (file.exists()) {
                File newFile = new File(getSDCardPath() + "/" + APP_FILE_PATH);
                // The rename result is only logged; on failure the legacy folder stays where it is
                // and the caller gets no signal.
                boolean success = file.renameTo(newFile);
                Log.i(TAG, "modifyFileName: -------->" + success + "\t" + newFile.getAbsolutePath());
            }
        }
    }

    /**
     * 获取crash目录
     *
     * @param filePath 对应的类型
     * @return
     */
    public static String getCrashDir(String filePath)
    {
        // An empty filePath returns the crash root itself; otherwise a type such as
        // FILE_CRASH_NATIVE is appended after an extra separator.
        if (TextUtils.isEmpty(filePath))
        {
            return getSDCardPath() + mPackageName + FILE_CRASH;
        }
        return getSDCardPath() + mPackageName + FILE_CRASH + "/" + filePath;
    }


    /**
     * 保存Bitmap
     *
     * @param mBitmap
     */
    public static void savePicCache(Bitmap mBitmap, String path)
    {
        if (TextUtils.isEmpty(path)) return;

        File fp = new File(path);
        // An existing file is deleted and recreated before writing; failures in these two steps
        // are only logged, and the write below is still attempted.
        if (fp.exists())
        {// 如果文件存在删除  
            Log.d("File", "delete is " + fp.delete());
        }

        try
        {
            Log.d("File", "create is " + fp.createNewFile());
        } catch (Exception e)
        {
            e.printStackTrace();
        }

        try
        {
            FileOutputStream out = new FileOutputStream(fp);
            // PNG is lossless, so the quality argument 100 does not change the output.
            mBitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            // Logs the in-memory pixel size in KB; e.g. a 100x100 ARGB_8888 bitmap is 40000 bytes,
            // logged as 39.
            Log.d("FileUtil", "bitmap is " + mBitmap.getByteCount() / 1024);
            out.flush();
            out.close();
        } catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * 读取文件内容（不保留换行符）
     *
     * @param filePath 文件路径
     * @return 文件内容
     */
    public static String readFileToString(String filePath)
    {
        // Lines "a" and "b" return "ab"; an empty file returns an empty string, and an empty path
        // returns null.
        if (TextUtils.isEmpty(filePath))
        {
            return null;
        }

        try
        {
            File file = new File(filePath);
            BufferedReader reader = new BufferedReader(new FileReader(file));
            try
            {
                StringBuilder sb = new StringBuilder();
                String line = reader.readLine();
                while (line != null)
                {
                    sb.append(line);
                    line = reader.readLine();
                }
                // The reader is closed in finally; if an exception is thrown midway, null is
                // returned.
                return sb.toString();
            } finally
            {
                reader.close();
            }
        } catch (IOException e)
        {
            return null;
        }
    }

    public static void writeStringToFile(String content, String filePath)
    {
        // Null content is written as an empty string; FileWriter opens without append, so any
        // existing content is replaced.
        if (TextUtils.isEmpty(filePath))
        {
            return;
        }
        if (null == content)
        {
            content = "";
        }
        BufferedWriter writer = null;
        try
        {
            writer = new BufferedWriter(new FileWriter(filePath));
            writer.write(content, 0, content.length());
        } catch (IOException e)
        {
            e.printStackTrace();
        } finally
        {
            if (writer != null)
            {
                try
                {
                    writer.close();
                } catch (IOException e)
                {
                    e.printStackTrace();
                }
            }
        }
    }

    public static void savePic(String resourcePath, String path, int width, int height)
    {
        // Taking the lock before the checks keeps one call's read, render and overwrite steps from
        // interleaving with another savePic call.
        synchronized (mLock)
        {
            if (TextUtils.isEmpty(path)) return;

            // Both paths must be non-empty and the resource file must exist; otherwise the call
            // returns without rendering or deleting anything.
            if (TextUtils.isEmpty(resourcePath)) return;

            File fi = new File(resourcePath);
            if (!fi.exists())
            {
                return;
            }

            Drawable drawable = new MergePictureDrawable(resourcePath, path, width, height);

            // The drawable's intrinsic size sets the bitmap size; a non-positive width or height
            // aborts before either file is touched.
            if (drawable.getIntrinsicWidth() <= 0
                    || drawable.getIntrinsicHeight() <= 0)
            {
                return;
            }

            // ARGB_8888 uses 4 bytes per pixel, so a 200x100 drawable allocates 80000 bytes.
            Bitmap bmp = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(),
                    Bitmap.Config.ARGB_8888);

            Canvas canvas = new Canvas(bmp);

            // The bounds must match the bitmap before draw, so the drawable paints over the whole
            // canvas.
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());

            drawable.draw(canvas);

            Log.d("FileUtil", "last bitmap is " + bmp.getByteCount() / 1024);

            // The rendered result overwrites resourcePath, and the file at path is then removed
            // unless both strings are equal.
            savePicCache(bmp, resourcePath);

            if (!resourcePath.equals(path))
            {
                File file = new File(path);
                if (file.exists())
                {
                    file.delete();
                }
            }
        }
    }

    /**
     * Same flow as the other overload, except that the drawable also receives the Context and the
     * screen width.
     */
    public static void savePic(Context context, int screenWidth, String resourcePath, String path, int width, int height)
    {
        synchronized (mLock)
        {
            if (TextUtils.isEmpty(path)) return;

            if (TextUtils.isEmpty(resourcePath)) return;

            File fi = new File(resourcePath);
            if (!fi.exists())
            {
                return;
            }

            Drawable drawable = new MergePictureDrawable(context, screenWidth, resourcePath, path, width, height);

            if (drawable.getIntrinsicWidth() <= 0
                    || drawable.getIntrinsicHeight() <= 0)
            {
                return;
            }

            Bitmap bmp = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(),
                    Bitmap.Config.ARGB_8888);

            Canvas canvas = new Canvas(bmp);

            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());

            drawable.draw(canvas);

            Log.d("FileUtil", "last bitmap is " + bmp.getByteCount() / 1024);

            savePicCache(bmp, resourcePath);

            if (!resourcePath.equals(path))
            {
                File file = new File(path);
                if (file.exists())
                {
                    file.delete();
                }
            }
        }
    }

    public static String getAssetFileToString(Context context, String fileName)
    {
        // Reads the whole asset in one read sized by available() and decodes it with the platform
        // default charset; a failure to open or read returns null.
        AssetManager assetManager = context.getAssets();
        InputStream is = null;
        try
        {
            is = assetManager.open(fileName);
            if (is != null)
            {
                byte[] jsons = new byte[is.available()];
                is.read(jsons);
                is.close();
                return new String(jsons);
            }
        } catch (IOException e)
        {
            e.printStackTrace();
        }

        return null;
    }

    //2.x 数据
    public static final String KEY_NVR = "_nvr";

    /**
     * Name passed to Context.getDir, which creates the private folder app_appdata in the app's
     * data directory.
     */
    private static final String FILE_APP_DATA_2X = "appdata";
    public static final String FILE_TIP_2X = "tip.dat";//提示信息文件
    public static final String FILE_LOGIN_DEV_LIST_2X = "loginDevListData.dat";//登录设备列表
    public static final String FILE_DEV_LIST_2X = "devicelist.dat";//设备列表

    //获取2x存放数据的文件列表，如果存在这回返回
    public static List<File> getFileOnAPP2X(Context context)
    {
        // Returns the recognized 2.x data files with FILE_LOGIN_DEV_LIST_2X first, or null when
        // none of the three names is present; other files in the folder are ignored.
        File filesDir = null;
        List<File> files = null;
        filesDir = context.getDir(FILE_APP_DATA_2X, Context.MODE_PRIVATE);
        if (filesDir != null)
        {
            Log.d("FileUtil", "onCreate: " + filesDir.getAbsolutePath());
            File[] fs = filesDir.listFiles();
            files = new ArrayList<>();
            for (File f : fs)
            {
                String name = f.getName();
                Log.d("FileUtil", "syncDataFrom2X: file.getName() = " + name);
                if (name.equals(FileUtil.FILE_LOGIN_DEV_LIST_2X))
                {
                    // Inserting at index 0 puts the login device list ahead of the others,
                    // whatever order listFiles returns.
                    files.add(0, f);
                } else if (name.equals(FileUtil.FILE_DEV_LIST_2X) ||
                        name.equals(FileUtil.FILE_TIP_2X))
                {
                    files.add(f);
                }
            }
            // An empty match list is reported as null, not as an empty list.
            if (files.size() > 0)
            {
                return files;
            }
        }
        return null;
    }

    /**
     * 拷贝文件
     *
     * @param oldPath
     * @param newPath
     * @param isDelete 是否删除原文件
     * @return
     */
    public static boolean copyFile(String oldPath, String newPath, boolean isDelete)
    {
        // Returns false when the source is missing, when the destination already exists, or when
        // any create, read or write step fails.
        boolean res = false;
        //Open an input stream to the source and direct output to the destination. 
        InputStream in = null;
        OutputStream out = null;
        File oldFile = new File(oldPath);
        if (!oldFile.exists()) // 判断老文件是否存在
        {
            return res;
        }
        File newFile = new File(newPath);
        // An existing destination is never overwritten.
        if (newFile.exists())
        {// 判断新文件是否存在
            return res;
        }

        try
        {
            newFile.createNewFile();
        } catch (IOException e1)
        {
            e1.printStackTrace();

            return false;
        }

        try
        {
            in = new FileInputStream(oldFile);
            out = new FileOutputStream(newFile);
            //Transfer bytes from in to out 
            byte[] buffer = new byte[2048];
            int read;
            while ((read = in.read(buffer)) != -1)
            {
                if (read > 0 && out != null)
                {
                    out.write(buffer, 0, read);
                }
            }

            res = true;
        } catch (IOException e)
        {
            e.printStackTrace();
        } finally
        {
            if (in != null)
            {
                try
                {
                    in.close();
                } catch (IOException e)
                {
                    e.printStackTrace();
                }
            }
            if (out != null)
            {
                try
                {
                    out.close();
                } catch (IOException e)
                {
                    e.printStackTrace();
                }
            }
        }

        // The source is removed only after a complete copy; if that delete fails, the method still
        // returns true.
        if (res && isDelete)
        {
            // 移动文件就是copy成功就删除文件
            oldFile.delete();
        }

        Log.d("FileUtil", "copyFile: res = " + res);
        return res;
    }


    /**
     * 检测某一设备是否有备份文件
     *
     * @param productId 设备productId
     * @param identify  设备唯一标识
     * @return
     */
    public static boolean checkBackupVideo(String productId, String identify)
    {
        if (TextUtils.isEmpty(productId) || TextUtils.isEmpty(identify))
        {
            return false;
        }
        boolean isfind = false;

        // Example: productId "p1" and identify "d9" check <backup>/p1_d9 for at least one entry.
        String path = getBackupDir() + "/" + productId + "_" + identify;
        try
        {
            File file = new File(path);
            if (file.exists())
            {
                File[] childs = file.listFiles();
                if (childs != null && childs.length > 0)
                {
                    isfind = true;
                }
            }
        } catch (Exception ex)
        {
            ex.printStackTrace();
        }

        return isfind;
    }

    /**
     * 获取文件名称
     *
     * @param path
     * @return
     */
    public static String getFileName(String path)
    {
        if (TextUtils.isEmpty(path))
        {
            return "";
        }
        // Example: "/a/b/clip.mp4" gives "clip"; a path with no slash or no dot gives ""; in
        // "/a.b/c" the dot comes before the slash, so substring throws and "" is returned.
        int startIndex = path.lastIndexOf("/");
        int endIndex = path.lastIndexOf(".");
        if (startIndex >= 0 && endIndex >= 0)
        {
            try
            {
                return path.substring(startIndex + 1, endIndex);
            } catch (Exception ex)
            {
                ex.printStackTrace();
                return "";
            }
        }

        return "";
    }

    /**
     * 格式化视频文件名
     *
     * @param context
     * @param path
     * @return
     */
    public static String getVideoFileName(Context context, String path)
    {
        // Expects a name like start_end_suffix, where start and end are seconds since the epoch;
        // both are formatted in GMT and the suffix is appended.
        String filename = "";

        try
        {
            if (!TextUtils.isEmpty(path))
            {
                SimpleDateFormat date;
                if (LanguageUtil.isZh(context))
                {
                    date = new SimpleDateFormat("yy年MM月dd日 HH:mm");
                } else
                {
                    date = new SimpleDateFormat("yy/MM/dd HH:mm ", Locale.US);
                }
                // GMT makes the shown time the UTC wall time of the stored seconds, not the
                // device's local time.
                date.setTimeZone(TimeZone.getTimeZone("GMT"));

                SimpleDateFormat date2 = new SimpleDateFormat("HH:mm");
                date2.setTimeZone(TimeZone.getTimeZone("GMT"));

                String temp = FileUtil.getFileName(path);
                // Example: "0_90_ch1" splits into three parts; a name without underscores yields
                // one part.
                String[] names = temp.split("_");

                // The return value is not used.
                MediaUtil.getVideoDuration(path);

                if (names.length > 0)
                {
                    // Seconds are multiplied by 1000 for Date. A non-numeric part throws
                    // NumberFormatException, which the catch below logs, and the parts already
                    // built are kept.
                    filename = date.format(new Date(Long.parseLong(names[0]) * 1000)) + "-";
                }

                if (names.length > 1)
                {
                    // Only the time is shown for the second part; e.g. names[1] = "90" formats as
                    // 00:01.
                    filename += date2.format(new Date(Long.parseLong(names[1]) * 1000)) + " ";
                }

                if (names.length > 2)
                {
                    // names[3] is read only when there are more than three parts; a three-part
                    // name gets names[2] alone as its suffix.
                    filename += names[2] + (names.length > 3 ? "_" + names[3] : "");
                }
            }
        } catch (Exception ex)
        {
            ex.printStackTrace();
        }

        return filename;
    }

    /**
     * 合并文件
     */
    public static boolean mergeFile(File to, File from)
    {
        // Appends from to the end of to and deletes from afterwards; returns false if either file
        // cannot be opened or the transfer throws, true otherwise.
        FileChannel input = null;
        FileChannel output = null;
        boolean merged = false;
        try
        {
            // Append mode plus a transfer at position output.size() places the source bytes after
            // the existing content of to.
            output = new FileOutputStream(to, true).getChannel();
            input = new FileInputStream(from).getChannel();
            output.transferFrom(input, output.size(), input.size());
            input.close();
            output.close();
            merged = true;
        } catch (FileNotFoundException e)
        {

            e.printStackTrace();
            // An open or transfer failure returns false and leaves from in place.
            return false;
        } catch (IOException e)
        {

            e.printStackTrace();
            return false;
        } finally
        {
            try
            {
                // Channels already closed in the try are closed again here; closing a closed
                // channel has no effect.
                if (input != null) input.close();
                if (output != null) output.close();
                // The source is deleted only when the append succeeded.
                if (merged) from.delete();
            } catch (Exception e2)
            {
                e2.printStackTrace();
            }

        }

        return true;
    }


    /**
     * 日志保存路径
     */
    public static String getLogsDir(){
        // Logs folder, ending in a separator for appending file names.
        return  getSDCardPath() + mPackageName + FILE_LOGS + "/";
    }

    /**
     * 复制整个文件夹内容
     *
     * @param oldPath String 原文件路径
     * @param newPath String 复制后路径，最后不加/符号
     * @param isDelete 复制后是否删除原文件
     */
    public static void copyFolder(String oldPath, String newPath, boolean isDelete) {
        // Copies files in 5 KB chunks and recurses into subfolders. Any error, including a null
        // listing for a missing source, is caught and printed, and copies made before it stay in
        // place.
        try {
            (new File(newPath)).mkdirs(); // 如果文件夹不存在 则建立新文件夹
            File oldDir = new File(oldPath);
            String[] file = oldDir.list();
            File temp = null;
            for (int i = 0; i < file.length; i++) {
                // A separator is added only when oldPath lacks one, so "/a" and "/a/" both yield
                // "/a/x".
                if (oldPath.endsWith(File.separator)) {
                    temp = new File(oldPath + file[i]);
                } else {
                    temp = new File(oldPath + File.separator + file[i]);
                }

                if (temp.isFile()) {
                    FileInputStream input = new FileInputStream(temp);
                    FileOutputStream output = null;
                    try {
                        // A file of the same name already in newPath is overwritten.
                        output = new FileOutputStream(newPath + "/"
                                + (temp.getName()).toString());
                        byte[] b = new byte[1024 * 5];
                        int len;
                        while ((len = input.read(b)) != -1) {
                            output.write(b, 0, len);
                        }
                        output.flush();
                    } finally {
                        try {
                            if (output != null) output.close();
                        } finally {
                            // The nested finally closes input even when closing output throws.
                            input.close();
                        }
                    }

                    // With isDelete only files are removed; source folders stay in place, emptied.
                    if (isDelete) {
                        temp.delete();
                    }
                }
                if (temp.isDirectory()) {// 如果是子文件夹

                    // Subfolders are copied with the same isDelete setting as the top level.
                    copyFolder(oldPath + "/" + file[i], newPath + "/" + file[i], isDelete);
                }
            }
        } catch (Exception e) {
            System.out.println("复制整个文件夹内容操作出错");
            e.printStackTrace();

        }
    }

    public static File uriToFile(Uri uri, Context context) {
		File file = null;
        // For file URIs the decoded path is looked up in the external images table; a matching row
        // replaces path with its stored DATA value, and the last row wins if several match.
        if (ContentResolver.SCHEME_FILE.equals(uri.getScheme())) {
            String path = uri.getEncodedPath();
            if (path != null) {
                path = Uri.decode(path);
                ContentResolver cr = context.getContentResolver();
                StringBuffer buff = new StringBuffer();
                buff.append("(").append(MediaStore.MediaColumns.DATA).append("=")
                        .append("?").append(")");
                Cursor cur = cr.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                        new String[] {
                                MediaStore.MediaColumns._ID, MediaStore.MediaColumns.DATA
                        }, buff.toString(), new String[] { path }, null);
                int index = 0;
                for (cur.moveToFirst(); !cur.isAfterLast(); cur.moveToNext()) {
                    index = cur.getInt(cur.getColumnIndex(MediaStore.MediaColumns._ID));
                    path = cur.getString(cur.getColumnIndex(MediaStore.MediaColumns.DATA));
                }
                cur.close();
                // The row id is used only to print a content URI; it does not change the result.
                if (index != 0) {
                    Uri u = Uri.parse("content://media/external/images/media/" + index);
                    System.out.println("temp uri is :" + u);
                }
            }
            // A file URI without an encoded path skips this and ends up returning null below.
            if (path != null) {
                return new File(path);
            }
        } else if (ContentResolver.SCHEME_CONTENT.equals(uri.getScheme())) {
            String[] proj = {
                "_data"
            };
            // For content URIs the provider's _data column supplies the file path; only the first
            // row is read.
            Cursor cursor = context.getContentResolver().query(uri, proj, null, null, null);
            String imgPath = null;
            if (cursor.moveToFirst()) {
                imgPath = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA));
            }
            cursor.close();
            // If the cursor has no rows, imgPath stays null and null is returned.
            return imgPath != null ? new File(imgPath) : null;
        }

        // Reached for other schemes and for file URIs without a path; file is still null at this
        // point.
        return file;
    }

    public static Uri getImageContentUri(Context context, File imageFile) {
        String filePath = imageFile.getAbsolutePath();
        // Looks up the image's row by its absolute path in the external images table.
        Cursor cursor = context.getContentResolver().query(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[] {MediaStore.Images.Media._ID},
                MediaStore.Images.Media.DATA + "=? ",
                new String[] { filePath },
                null);

        if (cursor != null && cursor.moveToFirst()) {
            @SuppressLint("Range") int id = cursor.getInt(cursor.getColumnIndex(MediaStore.MediaColumns._ID));
            cursor.close();
            Uri baseUri = Uri.parse("content://media/external/images/media");
            return Uri.withAppendedPath(baseUri, "" + id);
        } else {
            if (cursor != null) cursor.close();
            // A file that exists but has no row is inserted with only its DATA path, and the new
            // row's URI is returned; a missing file returns null.
            if (imageFile.exists()) {
                ContentValues values = new ContentValues();
                values.put(MediaStore.Images.Media.DATA, filePath);
                return context.getContentResolver().insert(
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                        values);
            } else {
                return null;
            }
        }
    }

    /**
     * 删除目录及目录下的文件
     *
     * @param filePath 要删除的目录的文件路径
     * @return 目录删除成功返回true，否则返回false
     */
    public static boolean deleteDirectory(Context context, String filePath, boolean isFromDatabase) {
        // 如果dir不以文件分隔符结尾，自动添加文件分隔符
        if (!filePath.endsWith(File.separator)) {
            // The trailing separator makes the media-store prefix stop at a folder boundary, so
            // "/a/b/" matches rows under b but not under a sibling "/a/bc".
            filePath = filePath + File.separator;
        }
        File dirFile = new File(filePath);
        // 如果dir对应的文件不存在，或者不是一个目录，则退出
        if (!dirFile.exists() || !dirFile.isDirectory()) {
            System.out.println("删除目录失败：" + filePath + "不存在！");
            return false;
        }
        boolean flag = true;
        // 删除文件夹下的所有文件(包括子目录)
        File[] files = dirFile.listFiles();
        // Deletion stops at the first child that fails, leaving the remaining children and this
        // folder in place.
        for (int i = 0; i < files.length; i++) {
            // 删除子文件
            if (files[i].isFile()) {
                flag = deleteFile(files[i].getAbsolutePath());
                if (!flag) break;
            } // 删除子目录
            else if (files[i].isDirectory()) {
                // isFromDatabase is passed down, so each subfolder clears its own media rows
                // before it is removed.
                flag = deleteDirectory(context, files[i].getAbsolutePath(), isFromDatabase);
                if (!flag) break;
            }
        }

        // Media rows are removed only when all files under this directory were deleted.
        if(isFromDatabase && flag) {
            updateFileFromDatabase(context, filePath);
        }

        // When any child failed, the folder itself is kept and false is returned.
        if (!flag) {
            System.out.println("删除目录失败！");
            return false;
        }
        // 删除当前目录
        if (dirFile.delete()) {
            System.out.println("删除目录" + filePath + "成功！");
            return true;
        } else {
            return false;
        }
    }

    public static void updateFileFromDatabase(Context context, String path) {
        // 从媒体库中删除该路径下的图片记录
        String where = MediaStore.MediaColumns.DATA + " like ?";
        // The trailing % makes this a prefix match that removes image rows whose DATA path starts
        // with the folder path; n counts the removed rows.
        int n = context.getContentResolver().delete(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, where, new String[] { path + "%" });
        if (n > 0) {
            Log.e(TAG, "媒体库更新成功！");
        }
    }


}
