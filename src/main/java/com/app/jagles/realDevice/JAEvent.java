package com.app.jagles.realDevice;

import com.dalvafen.bussiness.device.dispatcher.RecordEventDispatchEntry;
import com.dalvafen.bussiness.device.event.SearchSession;
import com.dalvafen.bussiness.device.event.base.BaseSearchSession;
import com.dalvafen.bussiness.device.event.base.CommonEvent;
import com.dalvafen.bussiness.listener.CommandResultListener;
import com.dalvafen.bussiness.pojo.RecordInfo;
import com.bravora.commonutils.utils.Interval;

import java.util.ArrayList;

/**
 * Records on a JA camera's card: a session asks the connector to search a time range (the request
 * code travels with the search) and gets the segments back one by one, the last one marked
 * finished.
 */
public class JAEvent extends CommonEvent {

    @Override
    public SearchSession newSession() {
        if (mRecordList == null) {
            mRecordList = new ArrayList<>();
        }
        mSession = new JASearchSession(this);
        return mSession;
    }

    private class JASearchSession extends BaseSearchSession implements RecordEventDispatchEntry {

        private JASearchSession(CommonEvent event) {
            super(event);
        }

        @Override
        protected int searchRecord(int startTime, int endTime, int requestCode, CommandResultListener cmdListener) {
            return mCamera.searchRecord(startTime, endTime, requestCode, this, cmdListener);
        }

        @Override
        protected void addRecordSeg(Interval interval, String alarmNumber, String address, int alarmId) {
            mRecordList.add(new RecordInfo(interval, alarmId));
        }

        /**
         * Returns true (drop this entry) once the search is over or the reply was ours and final.
         */
        @Override
        public boolean onRecordAvailable(int startOffset, int endOffset, int channel, int type, int taskID,
                                         boolean finished) {
            if (finished && taskID == mRequestCode) {
                recordSuccess();
            }
            boolean handled = dispatchRecord(startOffset, endOffset, null, null, type, channel, taskID, finished);
            return finished && handled || isClosed();
        }

        @Override
        public boolean onRecordAvailable(int startOffset, int endOffset, int channel, String recordName, int type,
                                         int taskID, boolean finished) {
            if (finished && taskID == mRequestCode) {
                recordSuccess();
            }
            boolean handled = dispatchRecord(startOffset, endOffset, recordName, null, type, channel, taskID, finished);
            return finished && handled || isClosed();
        }
    }
}
