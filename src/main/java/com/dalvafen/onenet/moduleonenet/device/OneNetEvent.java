/*
 * Runs a recording search for a OneNet camera. It requests page after page of video entries,
 * collects them, and then turns each entry's GMT begin and end strings into epoch seconds before
 * passing it on as a record segment. pageNum and videoInfoList belong to the outer event, so every
 * session it creates shares them, and each new search resets them. Every path through a search
 * ends with a dispatchRecord whose last argument is true, whether the search failed or finished.
 */
package com.dalvafen.onenet.moduleonenet.device;

import android.text.TextUtils;
import android.util.Base64;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.dalvafen.bussiness.device.event.SearchSession;
import com.dalvafen.bussiness.device.event.base.BaseSearchSession;
import com.dalvafen.bussiness.device.event.base.CommonEvent;
import com.dalvafen.bussiness.listener.CommandResultListener;
import com.dalvafen.bussiness.pojo.RecordInfo;
import com.dalvafen.http.http.response.JAResponseListener;
import com.dalvafen.onenet.moduleonenet.pojo.VideoInfo;
import com.bravora.commonutils.utils.Interval;

import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.TimeZone;

import okhttp3.Call;

public class OneNetEvent extends CommonEvent {

    /**
     * Shared across instances and reset to GMT before each parse; callers lock on it while parsing.
     */
    private static SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    private static final int PAGE_SIZE = 500;
    private static final String TAG = "OneNetEvent";

    private int pageNum = 1;
    private List<VideoInfo> videoInfoList = new ArrayList<>();

    /**
     * The record list is created once and kept across sessions. Each call replaces mSession with a
     * fresh session bound to this event.
     */
    @Override
    public SearchSession newSession() {
        if (mRecordList == null) {
            mRecordList = new ArrayList<>();
        }
        mSession = new EventSearchSession(this);
        return mSession;
    }

    public class EventSearchSession extends BaseSearchSession implements JAResponseListener {

        private RecordInfo previousRecordSeg;

        private EventSearchSession(CommonEvent event) {
            super(event);
        }

        @Override
        protected void onSessionCanceled() {
            super.onSessionCanceled();
        }

        @Override
        protected int searchRecord(int startTime, int endTime, int recordType,
                                   CommandResultListener listener) {
            // Resets the page counter and the collected entries so results from an earlier search
            // do not mix in. The session itself is passed as the response listener for the first
            // page.
            pageNum = 1;
            videoInfoList.clear();
            return mCamera.searchRecordPage(startTime, endTime, pageNum, PAGE_SIZE, recordType, this);
        }

        /**
         * A network failure ends the search with no records.
         */
        @Override
        public void onFailure(Call call, IOException e) {
            dispatchRecord(0, 0, null, null, 0, 0, mRequestCode, true);
        }

        @Override
        public void onResponse(Call call, int code, Object data) {
            // Any non-zero errno, or a cmd_status other than 4, ends the search without records.
            JSONObject result = JSONObject.parseObject(data.toString());
            //外层状态码非0，请求失败，非0有很多种，暂时将非0的状态统一认定为请求失败
            if (result.getInteger("errno") != 0) {
                dispatchRecord(0, 0, null, null, 0, 0, mRequestCode, true);
                return;
            }
            JSONObject jsonData = result.getJSONObject("data");
            if (jsonData.getInteger("cmd_status") != 4) {
                //cmd_status 状态正确返回为4,非4请求失败
                dispatchRecord(0, 0, null, null, 0, 0, mRequestCode, true);
                return;
            }
            // Success is recorded as soon as cmd_status is 4, even if the response data then turns
            // out to be empty.
            recordSuccess();
            JSONObject devResp = jsonData.getJSONObject("dev_resp");
            String resp = devResp.getString("resp_data");
            if (TextUtils.isEmpty(resp)) {
                dispatchRecord(0, 0, null, null, 0, 0, mRequestCode, true);
                return;
            }
            // resp_data is Base64-encoded JSON whose "rvods" array holds one page of entries; they
            // are appended to those already collected.
            JSONObject responseData = JSONObject.parseObject(new String(Base64.decode(resp, Base64.DEFAULT)));
            List<VideoInfo> array = JSONArray.parseArray(responseData.getString("rvods"), VideoInfo.class);
            if (array != null && array.size() != 0) {
                videoInfoList.addAll(array);
            }
            // This local shadows the field, which is why the field is reached as
            // OneNetEvent.this.pageNum. When "page_total" is missing it stays 0, so the search
            // ends after this page. Example with page_total 3: after page 1 it requests page 2,
            // after page 2 it requests page 3, and after page 3 (3 < 3 is false) it handles the
            // list.
            int pageNum = 0;
            if (responseData.containsKey("page_total")) {
                //有多少页数据
                pageNum = responseData.getInteger("page_total");
            }
            //当前页小于总页数，继续请求
            if (OneNetEvent.this.pageNum < pageNum) {
                // The pre-increment sends the next page number and stores it for the next
                // comparison.
                mCamera.searchRecordPage(mSearchStartTime, mSearchEndTime, ++OneNetEvent.this.pageNum, PAGE_SIZE, mRequestCode, this);
            } else {
                OneNetEvent.this.pageNum = 1;
                handleVideoList();
            }
        }

        /**
         * Each entry is dispatched with type 1 in list order, followed by one final completion
         * dispatch. If parsing fails, that entry is still dispatched, with the seconds it could
         * not parse left at 0. Example: "1970-01-01 00:01:00" parsed in GMT gives 60.
         */
        private void handleVideoList() {
            for (int i = 0; i < videoInfoList.size(); i++) {
                int startTime = 0, endTime = 0;
                String videoStart = "", videoEnd = "";
                try {
                    synchronized (simpleDateFormat) {
                        simpleDateFormat.setTimeZone(TimeZone.getTimeZone("GMT"));
                        videoStart = videoInfoList.get(i).getBeginTime();
                        videoEnd = videoInfoList.get(i).getEndTime();
                        startTime = (int) (simpleDateFormat.parse(videoStart).getTime() / 1000);
                        endTime = (int) (simpleDateFormat.parse(videoEnd).getTime() / 1000);
                    }
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                dispatchRecord(startTime, endTime, videoStart, videoEnd, 1, 0, mRequestCode, false);
            }
            dispatchRecord(0, 0, null, null, 0, 0, mRequestCode, true);
        }

        /**
         * Keeps the newest segment in previousRecordSeg as well as adding it to the list. Its
         * local times are stored in compact form.
         */
        @Override
        protected void addRecordSeg(Interval interval, String startTime, String endTime,
                                    int videoType) {
            previousRecordSeg = new RecordInfo(interval, videoType);
            previousRecordSeg.setLocalStartTime(handleTimeFormat(startTime));
            previousRecordSeg.setLocalEndTime(handleTimeFormat(endTime));
            mRecordList.add(previousRecordSeg);
        }

        /**
         * Strips dashes, spaces and colons, so "yyyy-MM-dd HH:mm:ss" becomes "yyyyMMddHHmmss".
         */
        private String handleTimeFormat(String timeString) {
            return timeString.replace("-", "")
                    .replace(" ", "")
                    .replace(":", "");
        }
    }
}
