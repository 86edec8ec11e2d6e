/*
 * Downloads a file over HTTP in several parallel byte ranges and resumes from progress saved
 * through a ThreadDao. startDown reports whether the APK is already complete, then runs
 * DownloadThread1 on the shared pool. That thread reads the content length, creates a file of that
 * size and posts MSG_INIT to mHandler. The handler calls download(), which loads or creates one
 * range per thread and starts a DownloadThread for each. Each thread writes its range at the
 * matching file offset and saves progress when paused or on error; the last one to finish makes
 * checkAllThreadFinished call listener.downloadOver.
 */
package com.bravora.commonutils.task;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.bravora.commonutils.task.pojo.DownloadThreadInfo;
import com.bravora.commonutils.task.pojo.FileInfo;
import com.bravora.commonutils.utils.AppVersionUtil;
import com.bravora.commonutils.utils.FileUtil;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class DownloadTask {
    /**
     * Starts true so the first startDown call passes its isPause check and begins a download.
     */
    public boolean isPause = true;
    private Context context;
    private int mFinished = 0;// 完成的进度：每一段的进度相加向UI组件反馈
    private int mFinishMax = 0;
    private final int MSG_INIT = 0;

    private int[] mFinishedArray = new int[3];

    private FileInfo fileInfo;
    private int currentFinished = 0;
    private int threadNum = 0;// 线程的数量

    private String filePath = null;
    private Listener listener;
    private int NOTIFYCATIONID = 1;
    private static final String APP_TEM_NAME = "app-release.apk";

    private ArrayList<DownloadThread> threads;
    private ThreadDao threadDao;
    private String apkName = null;
    private String downlaodURL = null;

    /**
     * Static, so every DownloadTask instance shares one cached pool; it only runs DownloadThread1,
     * while segment threads are started directly.
     */
    public static ExecutorService sExecutorService = Executors.newCachedThreadPool();
    private boolean isDownload = false;

    public static final String downloadUrltest = "http://gdown.baidu.com/data/wisegame"
            + "/1f10e30a23693de1/baidushoujizhushou_16786079.apk";

    /**
     * The listener is not set here; callback must be called before startDown, which calls listener
     * methods without a null check.
     */
    public DownloadTask(Context context) {
        this.context = context;
        threadDao = new ThreadImpl(context);
    }

    public interface Listener {
        /**
         * 发送进度至回调接口
         *
         * @param percent    进度值
         * @param isDownload 是否处于下载状态的标识
         */
        void sendFin(float percent, boolean isDownload);

        /**
         * 下载出错的回调
         */
        void dwonloadError();

        /**
         * 下载完成后的回调
         *
         * @param url url
         */
        void downloadOver(String url);

        /**
         * 强制停止时的回调监听
         */
        void stopListener();

        /**
         * 点击下载时进行检查下载完成与否
         *
         * @param url url地址
         * @param flag 标识
         */
        void checkedDownOver(String url, int flag);
    }

    /**
     * 开始下载
     *
     * @param url      下载地址
     * @param apkName  APK名字
     * @param newpath  路径
     * @param threadNu 线程配置数
     */
    public void startDown(final String url, String apkName, String newpath, String threadNu) {
        //当下载路径为空时获取下载目录
        if (filePath == null) {
            filePath = FileUtil.getDownloadApk("");
            this.apkName = apkName;
        }

        // Flag 1 means the APK is already complete and nothing is started; flag 0 means the
        // download continues below.
        if (isDownloadOver()) {
            listener.checkedDownOver(filePath + "/" + apkName, 1);
            Log.i("Lee", "//1代表下载完的回调");
            return;
        } else {
            listener.checkedDownOver(filePath + "/" + apkName, 0);
            Log.i("Lee", "//0代表没下载完的回调");
        }

        //如果为暂停状态
        if (isPause) {
            isDownload = true;
            showLog("开始下载");
            //新建一个FileInfo对象
            fileInfo = new FileInfo(0, url, "n_" + apkName, 0, 0);
            // Throws NumberFormatException if threadNu is not a decimal integer.
            threadNum = Integer.parseInt(threadNu);
            isPause = false;
            mFinished = 0;
            //直接获取下载内容
            DownloadThread1 task = new DownloadThread1(fileInfo);
            sExecutorService.execute(task);
        }
    }

    /**
     * 暂停下载
     */
    public void pause() {
        showLog("暂停下载");
        // Running segment threads see this flag after their current 4096-byte chunk, save their
        // progress and return.
        isPause = true;
        isDownload = true;
    }

    /**
     * 停止下载
     */
    public void stop() {
        if (!isPause) {
            isPause = true;
        }
        isDownload = false;
        // Clears the stored ranges so a later startDown starts from zero instead of resuming.
        threadDao.deleteInfo(fileInfo.getUrl());
        File file = new File(FileUtil.getDownloadApk(""));
        if (file.exists()) {
            file.delete();
        }
        listener.stopListener();
        showLog("放弃下载...清除数据成功");
    }

    /**
     * 判断APK是否已下载完成
     * @return boolean
     */
    private boolean isDownloadOver() {
        // True only when the file for apkName exists in the download directory and its name has no
        // "n_" prefix.
        final File tempFile = new File(FileUtil.getDownloadApk(apkName));
        if (tempFile.exists()) {
            String fName = tempFile.getName();
            if (!fName.contains("n_")) {
                return true;
            } else {
                return false;
            }
        } else {
            return false;
        }
    }

    /**
     * 开始下载线程
     */
    public void download() {
        //从数据库中查询线程信息
        List<DownloadThreadInfo> threadInfos = threadDao.getThread(fileInfo.getUrl(), fileInfo.getFilename());
        // An empty list means no saved progress for this URL and file name, so fresh ranges are
        // built below.
        if (null == threadInfos) {
            return;
        }
        if (threadInfos.size() == 0) {
            //初始化每个线程开始下载文件区间的起始位置
            int block = fileInfo.getLength();
            if (threadNum != 0) {
                block = fileInfo.getLength() / threadNum;
            }
            // With threadNum 0 the loop does not run and no segment threads start.
            for (int i = 0; i < threadNum; i++) {
                //计算每个线程负责的下载区间
                DownloadThreadInfo threadInfo = new DownloadThreadInfo(i, fileInfo.getUrl(), i * block,
                        (i + 1) * block - 1, 0);
                if (i == (threadNum - 1)) {
                    threadInfo.setEnd(fileInfo.getLength());
                }
                //把每个线程的信息添加到集合中
                threadInfos.add(threadInfo);
                //给数据库插入线程信息
                Log.i("ABC", "每一个线程的完成值为：" + threadInfo.getFinished());
                // Each new range is saved with finished 0 so that a later pause can update that
                // row by thread id.
                threadDao.insertToTable(threadInfo, fileInfo.getFilename());
            }
        }
        threads = new ArrayList<>();
        for (DownloadThreadInfo info : threadInfos) {
            DownloadThread mThread = new DownloadThread(info);
            mThread.start();
            threads.add(mThread);
        }
    }

    /**
     * 根据每个线程的完成状态，进行下一步骤的操作
     */
    public synchronized void checkAllThreadFinished() {
        boolean allFinished = true;
        for (DownloadThread downloadThread : threads) {
            if (!downloadThread.isFinished) {
                allFinished = false;
                break;
            }
        }
        //如果所有的线程都完成了
        if (allFinished) {
            //删除线程信息
            threadDao.deleteInfo(fileInfo.getUrl());
            final File file = new File(FileUtil.getDownloadApk(APP_TEM_NAME));
            // Dropping "n_" makes fileInfo's name the completed one.
            fileInfo.setFilename(fileInfo.getFilename().replace("n_", ""));
            file.renameTo(new File(AppVersionUtil.getAppName(context) + "_0.0" + ".40.apk"));
            listener.downloadOver(FileUtil.getDownloadApk(AppVersionUtil.getAppName(context) + "_0.0" + ".40.apk"));
        }
    }

    /**
     * 利用线程下载文件
     */
    class DownloadThread extends Thread {
        /**
         * The DownloadThreadInfo holds this thread's start, end and finished byte count; finished
         * is the resume offset.
         */
        private DownloadThreadInfo mThreadInfo;
        boolean isFinished = false;

        public DownloadThread(DownloadThreadInfo mThreadInfo) {
            this.mThreadInfo = mThreadInfo;
        }

        @Override
        public void run() {
            HttpURLConnection connection = null;
            RandomAccessFile raf = null;
            InputStream inputStream = null;

            try {
                URL url = new URL(downlaodURL);
                // This is a static setting, so it turns off automatic redirects for every
                // HttpURLConnection in the process.
                HttpURLConnection.setFollowRedirects(false);
                connection = (HttpURLConnection) url.openConnection();
                connection.setConnectTimeout(120000);
                connection.setReadTimeout(120000);
                connection.setRequestMethod("GET");
                connection.setUseCaches(false);
                // Resumes after the bytes this range already has. Example: start 333 with finished
                // 100 requests from byte 433.
                long start = mThreadInfo.getStart() + mThreadInfo.getFinished();
                //设置下载数据范围
                connection.setRequestProperty("range", "bytes=" + start + "-" + mThreadInfo.getEnd());
                if (null != connection) {
                    connection.connect();
                }
                File file = new File(filePath, fileInfo.getFilename());
                // "rwd" writes file content synchronously to storage on each write.
                raf = new RandomAccessFile(file, "rwd");
                // Seeking to the same offset as the requested range puts each byte at its position
                // in the preallocated file.
                raf.seek(start);

                //判断获取数据流的状态
                mFinished = mThreadInfo.getFinished();
                // Only a 206 Partial Content response, meaning the server honored the range, is
                // read.
                if (connection.getResponseCode() == 206) {
                    inputStream = connection.getInputStream();
                    byte[] b = new byte[4096];
                    int len = 0;
                    //读取服务器端数据
                    Log.i("ABC", "当前线程名字为:" + getName());
                    long timecurrent = System.currentTimeMillis();
                    while ((len = inputStream.read(b)) != -1) {
                        raf.write(b, 0, len);
                        //累加当前的下载进度
                        mFinished += len;
                        if (mFinished >= mFinishMax) {
                            mFinishMax = mFinished;
                        }
                        mThreadInfo.setFinished(mThreadInfo.getFinished() + len);
                        //每隔一秒将当前的进度通过监听回调发送出去
                        if (System.currentTimeMillis() - timecurrent > 1000) {
                            timecurrent = System.currentTimeMillis();
                            if (null != listener) {
                                if (fileInfo.getLength() != 0) {

                                    Log.i("Lee", "mFinished = " + mFinished + "    mFinishMax = " + mFinishMax);
                                    if (mFinished < mFinishMax) {
                                        mFinished = mFinishMax;
                                    }
                                    currentFinished = (mFinished * 100) / fileInfo.getLength();
                                    // Percent is integer math, e.g. 500 of 1000 bytes gives 50.
                                    // Values above 97 are not sent; completion is reported through
                                    // downloadOver.
                                    if (currentFinished >= 0 && currentFinished <= 97) {
                                        listener.sendFin((mFinished * 100) / fileInfo.getLength(), isDownload);
                                    }
                                }
                            } else {
                                showLog("监听者为空");
                            }
                        }
                        //判断是否在下载
                        if (isPause) {
                            Log.i("Lee", "fileInfo.getFilename() = " + fileInfo.getFilename() + "   mThreadInfo.getId() = " + mThreadInfo.getId() + "   mThreadInfo.getFinished() = " + mThreadInfo.getFinished());
                            //将下载的进度放入数据库
                            threadDao.updateThread(fileInfo.getFilename(), mThreadInfo.getId(), mThreadInfo.getFinished());

                            return;
                        }
                    }
                }

                showLog("test----download4");
                // Marks this segment as done before the shared check, so the last thread to finish
                // sees every flag set.
                isFinished = true;
                checkAllThreadFinished();
            } catch (MalformedURLException e) {
                e.printStackTrace();
            } catch (IOException e) {
                // Network errors act like a pause: progress is saved below so the next startDown
                // resumes from it.
                isPause = true;
                isDownload = true;
                showLog("网络异常 被迫暂停isPause=" + isPause);
                //将下载进度写入到数据库
                threadDao.updateThread(fileInfo.getFilename(), mThreadInfo.getId(), mThreadInfo.getFinished());
                listener.dwonloadError();
                e.printStackTrace();
            } finally {
                if (null != inputStream) {
                    try {
                        inputStream.close();
                        connection.disconnect();
                        raf.close();
                    } catch (IOException e1) {
                        e1.printStackTrace();
                    }
                }
            }
        }
    }

    /**
     * 获取到文件总长后开始分线程下载
     */
    private Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_INIT:
                    showLog("获取到了总长" + fileInfo.getLength());
                    download();
                    break;
            }

            // Returning false lets the Handler also run its own handleMessage, which does nothing
            // here.
            return false;
        }
    });

    /**
     * 获取文件长度并创建占位文件的线程
     */
    class DownloadThread1 extends Thread {

        FileInfo mFileInfo;

        public DownloadThread1(FileInfo fileInfo) {
            mFileInfo = fileInfo;
        }

        @Override
        public void run() {
            HttpURLConnection conn = null;
            RandomAccessFile raf = null;
            try {
                //直接网络请求URL
                if (null == downlaodURL) {
                    downlaodURL = mFileInfo.getUrl();
                }
                URL url = new URL(downlaodURL);
                conn = (HttpURLConnection) url.openConnection();
                conn.setConnectTimeout(120000);
                conn.setReadTimeout(120000);
                conn.setRequestMethod("GET");
                conn.setUseCaches(false);
                int length = -1;
                // The length is read only from a 200 response. Any other code leaves it at -1, and
                // run returns at the next check without calling the listener.
                if (conn.getResponseCode() == 200) {
                    //获取downloadURL里的资源长度
                    length = conn.getContentLength();
                }
                if (length <= 0) {
                    return;
                }

                File dir = new File(filePath);
                if (!dir.exists()) {
                    dir.mkdirs();
                }
                //在本地创建一个与资源同样大小的文件来占位
                File file = new File(dir, mFileInfo.getFilename());
                raf = new RandomAccessFile(file, "rwd");
                // Preallocates the full size so segment threads can write their ranges at any
                // offset in any order.
                raf.setLength(length);

                fileInfo.setLength(length);
                // Posting to mHandler moves the call to download() off this pool thread and onto
                // the handler's thread.
                mHandler.obtainMessage(MSG_INIT, fileInfo).sendToTarget();
            } catch (MalformedURLException e) {
                e.printStackTrace();
            } catch (IOException e) {
                listener.dwonloadError();
                e.printStackTrace();
            } finally {
                if (raf != null) {
                    try {
                        raf.close();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

            }
        }
    }

    /**
     * All status messages go to debug log tag "ABC" with a "---" prefix.
     */
    public void showLog(String message) {
        Log.d("ABC", "---" + message);
    }

    public void callback(Listener listener) {
        this.listener = listener;
    }
}
