/*
 * Counts help, feedback and product-suggestion actions in one process-wide instance and reports
 * them as a "Feedback" log event. Each action method bumps its own counter. upload and save build
 * a map of only the non-zero counters and pass it to the application's log event listener. After
 * that, upload asks the device controller to remove the log with the given id, and save stores the
 * map under that id.
 */
package com.bradelor.moduleperson.log;

import android.content.Context;

import com.dalvafen.http.api.OpenAPIManager;
import com.bravora.commonutils.helper.ApplicationHelper;

import java.util.HashMap;
import java.util.Map;

public class HelpAndFeedBackLogger implements HelpAndFeedBackCollector {
    private static HelpAndFeedBackLogger mInstance;

    private int mHelpCat;//帮助与反馈页面的点击次数
    private int mFeedbackCnt;//进入问题反馈页面的次数
    private int mDoFeedbackCnt;//提交了反馈的次数
    private int mSuggestCnt;//产品建议页面进入次数
    private int mDoSuggestCnt;//提交产品建议次数
    private int mFBRecordCnt;//反馈页面-反馈记录的点击次数
    private int mViewRecordsCnt;//点击某单个反馈记录进入详细的次数


    private static final String HELPANDBACK = "Feedback";

    /**
     * Lazily creates the shared instance; the check inside the lock stops two racing threads from
     * each building an instance.
     */
    public static HelpAndFeedBackLogger getInstance(){
        if(null == mInstance){
            synchronized (HelpAndFeedBackLogger.class){
                if(null == mInstance){
                    mInstance = new HelpAndFeedBackLogger();
                }
            }
        }
        return mInstance;
    }

    @Override
    public void HelpCat() {
        mHelpCat ++ ;
    }

    @Override
    public void FeedbackCnt() {
        mFeedbackCnt++;
    }

    @Override
    public void DoFeedbackCnt() {
        mDoFeedbackCnt++;
    }

    @Override
    public void SuggestCnt() {
        mSuggestCnt++;
    }

    @Override
    public void DoSuggestCnt() {
        mDoSuggestCnt++;
    }

    @Override
    public void FBRecordCnt() {
        mFBRecordCnt++;
    }

    @Override
    public void ViewRecordsCnt() {
        mViewRecordsCnt++;
    }


    /**
     * The context argument is unused, and the counters keep their values after the upload.
     */
    @Override
    public void upload(Context context, int id) {
        ApplicationHelper.getLogEventListener().addData(HELPANDBACK,getLogMap());
        ApplicationHelper.getLogEventListener().uploadData();
        OpenAPIManager.getInstance().getDeviceController().removeLog(id,null,null);
    }

    @Override
    public void save(Context context, int id) {
        ApplicationHelper.getLogEventListener().addData(HELPANDBACK,getLogMap());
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
     * The help counter is reported under the key "HelpCnt". A counter left at zero gets no key, so
     * two feedback submissions and nothing else yield {DoFeedbackCnt=2}.
     */
    private Map<String, Object> getLogMap(){
        Map<String,Object> map = new HashMap<>();
        if(mHelpCat > 0){
            map.put("HelpCnt",mHelpCat);
        }
        if(mFeedbackCnt > 0){
            map.put("FeedbackCnt",mFeedbackCnt);
        }
        if(mDoFeedbackCnt > 0){
            map.put("DoFeedbackCnt",mDoFeedbackCnt);
        }
        if(mSuggestCnt > 0){
            map.put("SuggestCnt",mSuggestCnt);
        }
        if(mDoSuggestCnt > 0){
            map.put("DoSuggestCnt",mDoSuggestCnt);
        }
        if(mFBRecordCnt > 0){
            map.put("FBRecordCnt",mFBRecordCnt);
        }
        if(mViewRecordsCnt > 0){
            map.put("ViewRecordsCnt",mViewRecordsCnt);
        }
        return map;
    }
}
