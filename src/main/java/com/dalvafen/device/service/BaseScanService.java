/*
 * Base class for the scan services. It holds an observable that subclasses create, the negative
 * integer codes they send through it to report Wi-Fi, Bluetooth, location or network problems, and
 * add and remove observer calls that are passed on to it. Its own onBind throws, so a subclass
 * that can be bound overrides it.
 */
package com.dalvafen.device.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import java.util.Observer;

public class BaseScanService extends Service{

    /**
     * Null until a subclass assigns it, and addObserver and removeObserver do nothing while it is
     * null.
     */
    public IObservable mObservable;
    //错误编码  策略是根据错误编码来进行提示
    // 如果需要提示其他错误消息，则自定义一个错误编码就行

    /**
     * WiFi无权限
     */
    public static final int WIFINOPERMISSION = -1;
    /**
     * wifi已关闭
     */
    public static final int WIFICLOSS = -2;

    /**
     * 蓝牙无权限
     */
    public static final int BLUETOOTHNOPERMISSION = -3;
    /**
     * 蓝牙已关闭
     */
    public static final int BLUETOOTHCLOSS = -4;
    /**
     * 位置信息无权限
     */
    public static final int LOCATIONNOPERMISSION = -5;
    /**
     * 位置信息未开启
     */
    public static final int LOCATIONCLOSS = -6;
    /**
     *  网络变化
     */
    public static final int NETWORK_CHANGE = -7;
    @Override
    public IBinder onBind(Intent intent) {
        throw new UnsupportedOperationException("Not yet implemented");
    }

    /**
     * 添加观察
     * @param observer
     */
    public void addObserver(Observer observer){
        if (null != mObservable) {
            mObservable.addObserver(observer);
        }
    }

    /**
     * 删除观察
     * @param observer
     */
    public void removeObserver(Observer observer){
        if (null != mObservable) {
            mObservable.deleteObserver(observer);
        }
    }
}
