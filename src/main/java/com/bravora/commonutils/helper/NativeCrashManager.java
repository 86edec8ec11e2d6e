/*
 * Installs itself as the process-wide handler for uncaught exceptions and, when one arrives, shows
 * a toast, gathers the app version and Build fields into a map, and writes them with the stack
 * trace to a text file in a native folder under the crash directory. It then hands the exception
 * to the previous default handler and, if control comes back, ends the process. init must run
 * first: it supplies the Context used for the toast, package info and version name, sets the
 * output folder and saves that previous handler. One shared instance is created when the class
 * loads and reused.
 */
package com.bravora.commonutils.helper;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Looper;
import android.util.Log;
import android.widget.Toast;

import com.bravora.commonutils.utils.AppVersionUtil;
import com.bravora.commonutils.utils.FileUtil;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.lang.reflect.Field;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Native异常捕获类
 * 
 */
public class NativeCrashManager implements Thread.UncaughtExceptionHandler {
	
	private static final String TAG = "NativeCrashManager";
	/** 系统默认的UncaughtException处理类 */ 
    private Thread.UncaughtExceptionHandler mDefaultHandler;
    /** CrashHandler实例 */
    private static NativeCrashManager mInstance = new NativeCrashManager();
    /** 程序的Context对象 */
    private Context mContext;
    /** 用来存储设备信息和异常信息 */
    private Map<String, String> mMapInfos = new LinkedHashMap<String, String>();
    private DateFormat mFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    
    /**
     * Static output folder, null until init sets it to the crash directory plus /native.
     */
    private static String FILE_PATH = null;
    
    private static final String ERROR_MESSAGE = "Application Not Responding!";

    /** 保证只有一个CrashHandler实例 */
    private NativeCrashManager() {
    }

    /** 获取CrashHandler实例 ,单例模式 */
    public static NativeCrashManager getInstance() {
        return mInstance;
    }
    
    /**
     * 初始化
     * @param context
     */
    public void init(Context context) {
    	mContext = context;
    	// Set before the handler is installed, so a crash straight after installation already has
    	// a folder to write to.
    	FILE_PATH = FileUtil.getCrashDir("") + "/native";
		Log.d(TAG, "init: ------->" + FILE_PATH);
    	// 获取系统默认的UncaughtException处理器
        mDefaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        // 设置该CrashHandler为程序的默认处理器
        Thread.setDefaultUncaughtExceptionHandler(this);
    }

    /** 当UncaughtException发生时会转入该重写的方法来处理 */
    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        // handleException returns false only for a null exception, so the default handler runs
        // here only then and only if one was saved; every other case goes to the sleep-and-kill
        // branch.
        if (!handleException(thread, ex) && mDefaultHandler != null) {
            // 如果用户没有处理则让系统默认的异常处理器来处理
            mDefaultHandler.uncaughtException(thread, ex);
        } else {
            try {
				// The three-second pause gives the toast thread time to show before the process is
				// killed; System.exit follows killProcess as a second way out.
				Thread.sleep(3000);
			} catch (InterruptedException e1) {
				e1.printStackTrace();
			}
            // Sleep一会后结束程序
            android.os.Process.killProcess(android.os.Process.myPid());
            System.exit(1);
        }
    }

    /**
     * 自定义错误处理,收集错误信息并保存到文件.
     * 
     * @param ex
     * @return true:如果处理了该异常信息;否则返回false.
     */
    private boolean handleException(Thread thread, final Throwable ex) {
        if (ex == null) {
            return false;
        }
        // 使用Toast来显示提示信息
        new Thread() {
            @Override
            public void run() {
                // A plain thread has no Looper and Toast needs one, so this thread prepares and
                // runs its own loop, which keeps the thread alive until the process ends.
                Looper.prepare();
                Toast.makeText(mContext, ERROR_MESSAGE, Toast.LENGTH_LONG).show();
                Looper.loop();
            }
        }.start();
        // 收集设备参数信息
        collectDeviceInfo(mContext);
        // 保存日志文件
        saveCrashInfoToFile(ex);
        // The previous handler is called here as well, before true goes back to uncaughtException.
        mDefaultHandler.uncaughtException(thread, ex);
        return true;
    }

    /**
     * 收集设备参数信息
     * @param context
     */
    public void collectDeviceInfo(Context context) {
        PackageManager pm = context.getPackageManager();
        try {
            PackageInfo pi = pm.getPackageInfo(context.getPackageName(),
                    PackageManager.GET_ACTIVITIES);
            if (pi != null) {
                // A missing versionName is stored as the text Null, so this entry never holds a
                // null value.
                String versionName = pi.versionName == null ? "Null" : pi.versionName;
                String versionCode = pi.versionCode + "";
                mMapInfos.put("versionName", versionName);
                mMapInfos.put("versionCode", versionCode);
            }
        } catch (PackageManager.NameNotFoundException e) {
            Log.e(TAG, "an error occured when collect package info", e);
            e.printStackTrace();
        }
        // Reads every static field of Build by reflection; field.get(null) works because they are
        // static, and String array values are printed with Arrays.toString rather than as an
        // object reference.
        Field[] fields = Build.class.getDeclaredFields();
        for (Field field : fields) {
            try {
                field.setAccessible(true);
                Object value = field.get(null);
                String str = String.valueOf(value);
                if (value instanceof String[]) {
                    str = Arrays.toString((String[]) value);
                }
                mMapInfos.put(field.getName(), str);
                Log.d(TAG, field.getName() + " : " + str);
            } catch (IllegalAccessException e) {
                Log.e(TAG, "an error occured when collect crash info", e);
                e.printStackTrace();
            }
        }
        
        // Build.VERSION fields go into the same map, so a name already present has its value
        // replaced while keeping its first position; access errors here are dropped silently, and
        // entries stay across calls because the map is never cleared.
        Field[] vFields = Build.VERSION.class.getDeclaredFields();
        for(Field field : vFields) {
        	try {
				field.setAccessible(true);
				Object value = field.get(null);
				String str = String.valueOf(value);
				if(value instanceof String[]) {
					str = Arrays.toString((String[]) value);
				}
				mMapInfos.put(field.getName(), str);
				Log.d(TAG, field.getName() + " : " + str);
			} catch (IllegalAccessException e) {
			}
        }
        
    }

    /**
     * 保存错误信息到文件中
     * @param ex
     * @return 空字符串
     */
    private String saveCrashInfoToFile(Throwable ex) {
        StringBuffer sb = new StringBuffer();
        // One key=value line for each collected entry, in insertion order, before the trace.
        for (Map.Entry<String, String> entry : mMapInfos.entrySet()) {
            String key = entry.getKey();
            String value = entry.getValue();
            sb.append(key + "=" + value + "\n");
        }

        StringWriter writer = new StringWriter();
        PrintWriter printWriter = new PrintWriter(writer);
        ex.printStackTrace(printWriter);
        Throwable cause = ex.getCause();
        // Appends each cause's own trace after the full trace of ex.
        while (cause != null) {
            cause.printStackTrace(printWriter);
            cause = cause.getCause();
        }
        printWriter.close();
        String result = writer.toString();
        sb.append(result);
		Log.d(TAG, "saveCrashInfoToFile: ----->\n" + sb.toString());
        try {
			long currentTime = System.currentTimeMillis();
			mFormat.format(new Date());
			// Name is crash_ plus the epoch time in milliseconds plus the app version name, for
			// example crash_1000_1.2.txt for time 1000 and version 1.2.
			String crashDate = "crash_" + currentTime + "_"+ AppVersionUtil.getAppVersionName(mContext) + ".txt";
			File dir = new File(FILE_PATH);
			// Creates the folder and any missing parents on first use; if it still cannot be
			// opened, the FileNotFoundException branch catches it.
			if (!dir.exists()) {
				dir.mkdirs();
			}
			FileOutputStream fos = new FileOutputStream(FILE_PATH + "/" + crashDate);
			// Writes with the platform default charset, replacing any file of the same name.
			fos.write(sb.toString().getBytes());
			fos.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return "";
    }
}
