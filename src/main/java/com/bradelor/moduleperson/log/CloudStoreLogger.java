/*
 * Counts visits to cloud-store pages in one process-wide instance and reports them as a
 * "CloudStore" log event. Each page method bumps its own counter. upload and save turn the
 * counters into a map of only the non-zero entries and pass it to the application's log event
 * listener. upload then also asks the device controller to remove the log with the given id.
 */
package com.bradelor.moduleperson.log;

import android.content.Context;

import com.dalvafen.http.api.OpenAPIManager;
import com.bravora.commonutils.helper.ApplicationHelper;

import java.util.HashMap;
import java.util.Map;

public class CloudStoreLogger implements CloudStoreCollector {

    private int mPackagePageCnt;//套餐页面的点击次数
    private int mIotPageCnt;//IOT页面
    private int mExchangePageCnt;//兑换页面
    private int mOrderPageCnt;//订单页面
    private int mDetailPageCnt;//云存储详情
    private int mFBPageCnt;
    private int mDescPageCnt;//套餐描述

    private static CloudStoreLogger mInstance;
    private static final String CLOUD_STORE = "CloudStore";

    /**
     * Lazily creates the shared instance; the second null check inside the lock keeps two racing
     * threads from each building one.
     */
    public static CloudStoreLogger getInstance(){
        if(null == mInstance){
            synchronized (CloudStoreLogger.class){
                if(null == mInstance){
                    mInstance = new CloudStoreLogger();
                }
            }
        }
        return mInstance;
    }
    @Override
    public void packagePageCnt() {
        mPackagePageCnt ++;
    }

    @Override
    public void iotPageCnt() {
        mIotPageCnt ++;
    }

    @Override
    public void exchangePageCn() {
        mExchangePageCnt ++;
    }

    @Override
    public void orderPageCnt() {
        mOrderPageCnt ++;
    }

    @Override
    public void detailPageCnt() {
        mDetailPageCnt ++;
    }

    @Override
    public void fBPageCnt() {
        mFBPageCnt ++;
    }

    @Override
    public void descPageCnt() {
        mDescPageCnt ++;
    }

    @Override
    public void upload(Context context, int id) {
        ApplicationHelper.getLogEventListener().addData(CLOUD_STORE,getLogMap());
        ApplicationHelper.getLogEventListener().uploadData();
        OpenAPIManager.getInstance().getDeviceController().removeLog(id,null, null);
    }

    @Override
    public void save(Context context, int id) {
        ApplicationHelper.getLogEventListener().addData(CLOUD_STORE,getLogMap());
        // save stores the same map under the id instead of uploading it, and leaves the stored log
        // in place.
        ApplicationHelper.getLogEventListener().saveData(id);
    }

    @Override
    public void saveInMemory() {

    }

    @Override
    public boolean isUploaded() {
        return false;
    }

    @Override
    public void discardFromMemory() {

    }
    /**
     * Only counters above zero are included, so opening the package page twice and the IOT page
     * once yields {PackagePageCnt=2, IOTPageCnt=1}; with no visits the map is empty. Counters are
     * never reset here.
     */
    private Map<String,Object> getLogMap(){
        Map<String,Object> map = new HashMap<>();
        if(mPackagePageCnt > 0){
            map.put("PackagePageCnt",mPackagePageCnt);
        }
        if(mIotPageCnt > 0){
            map.put("IOTPageCnt",mIotPageCnt);
        }
        if(mExchangePageCnt > 0){
            map.put("ExchangePageCnt",mExchangePageCnt);
        }
        if(mOrderPageCnt > 0){
            map.put("OrderPageCnt",mOrderPageCnt);
        }
        if(mDetailPageCnt > 0){
            map.put("DetailPageCnt",mDetailPageCnt);
        }
        if(mFBPageCnt > 0){
            map.put("FBPageCnt",mFBPageCnt);
        }
        if(mDescPageCnt > 0){
            map.put("DescPageCnt",mDescPageCnt);
        }
        return map;
    }
}
