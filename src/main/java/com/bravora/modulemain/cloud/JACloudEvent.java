/*
 * Looks up cloud-stored recordings for one camera channel and signs or resolves their URLs, using
 * per-channel STS tokens from the cloud controller. Each public operation first checks the cached
 * token list with isTokenExpired. If the list is stale it goes through getStsToken, which merges
 * callers that arrive together; otherwise it runs on ThreadPool with mCacheTokens. Schedules and
 * day record lists are fetched one token at a time, and each adapter call's CommandResultListener
 * starts the next index until the last token, then reports. EventSearchSession collects records
 * into the inherited mRecordList, keeps it sorted by start time, and caches finished past days in
 * a local file keyed by camera, channel and date.
 */
package com.bravora.modulemain.cloud;

import android.util.SparseArray;

import com.app.jagles.helper.voice.ThreadPool;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;
import com.dalvafen.bussiness.bus.BusCallback;
import com.dalvafen.bussiness.device.cloud.CloudOperator;
import com.dalvafen.bussiness.device.dispatcher.RecordEventDispatchEntry;
import com.dalvafen.bussiness.device.event.EventProperty;
import com.dalvafen.bussiness.device.event.SearchSession;
import com.dalvafen.bussiness.device.event.SearchSessionCallback;
import com.dalvafen.bussiness.device.event.base.BaseSearchSession;
import com.dalvafen.bussiness.device.event.base.CommonEvent;
import com.dalvafen.bussiness.listener.CommandResultListener;
import com.dalvafen.bussiness.pojo.CloudRecordInfo;
import com.dalvafen.bussiness.pojo.RecordInfo;
import com.dalvafen.http.api.OpenAPIManager;
import com.dalvafen.http.api.VRCamOpenApi;
import com.dalvafen.http.cache.LocalCacheManager;
import com.dalvafen.http.cache.impl.StringCache;
import com.dalvafen.http.http.response.JAResultListener;
import com.dalvafen.http.pojo.cloud.StsChannelInfo;
import com.dalvafen.http.pojo.cloud.StsChannelInfoList;
import com.dalvafen.http.pojo.cloud.StsTokenInfo;
import com.bravora.commonutils.cache.UserCache;
import com.bravora.commonutils.utils.Interval;
import com.bravora.commonutils.utils.JAGson;
import com.bravora.modulemain.adapter.cloud.AWSCloudAdapter;
import com.bravora.modulemain.adapter.cloud.AliYunCloudAdapter;
import com.bravora.modulemain.adapter.cloud.CloudServiceAdapter;
import com.bravora.modulemain.adapter.cloud.HuaweiYunCloudAdapter;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Implements CloudOperator, so each CloudRecordInfo bound to an instance calls back into it for
 * signing and thumbnails.
 */
public class JACloudEvent extends CommonEvent implements CloudOperator {

    private static final String TAG = "JACloudProc";

    /**
     * 缓存的Token列表
     */
    private List<StsChannelInfo> mCacheTokens;

    /**
     * Token的缓存查询时间戳，在发现对应token返回过期后，可以在间隔一段时间后在重新查询一次
     */
    private long mTokenCacheTimestamp;

    /**
     * 是否在获取Token
     */
    private boolean mIsGettingToken;

    /**
     * Listeners waiting on the token request in flight; the list object is also the lock used when
     * adding to and draining it.
     */
    private final List<JAResultListener<Integer, List<StsChannelInfo>>> mTokenListeners = new ArrayList<>();

    /**
     * Static, so one adapter per cloud type is shared by every instance; entries are created
     * lazily in getCloudAdapter.
     */
    private static SparseArray<CloudServiceAdapter> sAdapterArray;

    /**
     * Last path element of the per-day cache file; the reader and the writer both pass it, so they
     * resolve the same file.
     */
    private final String CLOUD_VIDEO_LIST = "cloud_video_list";

    /**
     * Start of the current GMT day in epoch seconds, set by initTodayTime; search days before it
     * are treated as finished and may be cached.
     */
    private static int sTodayZeroTimeInSec;

    /**
     * Formats a day as yyyyMMdd in GMT; the result is both the request day sent to adapters and
     * part of the cache path.
     */
    private static SimpleDateFormat sSdfUTCFormat;

    public JACloudEvent() {
        super();
        // Sets the static day boundary and formatter before any session can format a search day.
        initTodayTime();
    }

    @Override
    public SearchSession newSession() {
        // The record list is created only when absent and is otherwise reused by the new session.
        if (mRecordList == null) {
            mRecordList = new ArrayList<>();
        }
        // Each call replaces mSession with a fresh session bound to this event.
        mSession = new EventSearchSession(this);
        return mSession;
    }

    @Override
    public void loadRecordSchedule(SearchSessionCallback callback) {
        // The schedule loads once per instance; later calls report 0 at once without any network
        // request.
        if (mIsRecordScheduleLoaded) {
            if (callback != null) {
                callback.onSearchResult(mCamera, 0);
            }
            return;
        }
        // Result codes used here: 0 on success, 2 when no token list could be obtained.
        if (isTokenExpired()) {
            getStsToken(new JAResultListener<Integer, List<StsChannelInfo>>() {
                @Override
                public void onResultBack(Integer integer, List<StsChannelInfo> stsChannelInfoList, IOException e) {
                    // A null list means the token response could not be parsed and no earlier
                    // tokens were cached.
                    if (stsChannelInfoList != null) {
                        requestRecordScheduleViaTokens(stsChannelInfoList, 0, callback);
                    } else {
                        if (callback != null) {
                            callback.onSearchResult(mCamera, 2);
                        }
                    }
                }
            });
        } else {
            // Tokens are fresh, so the token walk runs on the thread pool and the callback arrives
            // off the caller's thread.
            ThreadPool.initialize();
            ThreadPool.execute(new Runnable() {
                @Override
                public void run() {
                    requestRecordScheduleViaTokens(mCacheTokens, 0, callback);
                }
            });
        }
    }

    /**
     * Requests the schedule for one token, then chains to the next from the completion listener.
     * With three tokens it calls the adapters for indexes 0, 1 and 2 strictly one after another,
     * and only the third completion sets mIsRecordScheduleLoaded and reports 0.
     */
    private void requestRecordScheduleViaTokens(final List<StsChannelInfo> stsTokens,
                                                int index,
                                                final SearchSessionCallback callback) {
        StsChannelInfo channelData = stsTokens.get(index);
        getCloudAdapter(channelData.getType()).getSchedule(channelData, mCamera.getConnectKey(), new RecordEventDispatchEntry() {
            @Override
            public boolean onRecordAvailable(int startTime, int endTime, int subType, int type, int prefix, boolean done) {
                // The done marker carries no interval, so it is skipped; completion is signalled
                // through the CommandResultListener instead.
                if (done) {
                    return false;
                }
                if (mRecordScheduleList == null) {
                    mRecordScheduleList = new ArrayList<>();
                }
                // Every interval is stored with 0 as the second argument, whatever subType or type
                // the adapter reports.
                mRecordScheduleList.add(new RecordInfo(new Interval(startTime, endTime), 0));
                return false;
            }

            @Override
            public boolean onRecordAvailable(int startTime, int endTime, int subType, String url, int type, int prefix, boolean done) {
                // The URL form of the callback is not used for schedules.
                return false;
            }
        }, new CommandResultListener() {
            @Override
            public void onCommandResult(String s, int i, int resultIndex) {
                // The last-token test uses the index reported back by the adapter, not the local
                // index.
                if (resultIndex == stsTokens.size() - 1) {
                    mIsRecordScheduleLoaded = true;
                    if (callback != null) {
                        callback.onSearchResult(mCamera, 0);
                    }
                } else {
                    requestRecordScheduleViaTokens(stsTokens, resultIndex + 1, callback);
                }
            }
        });
    }

    /**
     * Finds the cached token whose prefix and cloud type both match, then asks that type's adapter
     * to sign content, passing 300 as the third argument. The signed result goes to callback. If
     * there is no token list or no match, the callback is never invoked.
     */
    @Override
    public void signContent(final int cloudType,
                            final int tokenPrefix,
                            final String content,
                            final BusCallback callback) {
        JAResultListener<Integer, List<StsChannelInfo>> listener = new JAResultListener<Integer, List<StsChannelInfo>>() {
            @Override
            public void onResultBack(Integer integer, List<StsChannelInfo> bodyBean, IOException e) {
                if (bodyBean == null) {
                    return;
                }
                StsChannelInfo channelData = null;
                // The first match wins; later entries with the same prefix and type are ignored.
                for (StsChannelInfo cache : bodyBean) {
                    if (tokenPrefix == cache.getPrefix() && cloudType == cache.getType()) {
                        channelData = cache;
                        break;
                    }
                }
                if (channelData == null) {
                    return;
                }
                getCloudAdapter(cloudType).signUrl(channelData, content, 300, new JAResultListener<Integer, String>() {
                    @Override
                    public void onResultBack(Integer integer, String s, IOException e) {
                        callback.onDataAvailable(integer, s, e);
                    }
                });
            }
        };
        if (isTokenExpired()) {
            getStsToken(listener);
        } else {
            // Fresh tokens are handed to the same listener on the thread pool, with result code 0.
            ThreadPool.initialize();
            ThreadPool.execute(new Runnable() {
                @Override
                public void run() {
                    listener.onResultBack(0, mCacheTokens, null);
                }
            });
        }
    }

    /**
     * When tokens are stale it starts a refresh with no listener and answers at once with a null
     * URL, so the caller has to ask again later. Otherwise each cached token matching both prefix
     * and type produces one callback.
     */
    @Override
    public void getThumbnail(final int cloudType, final int tokenPrefix,
                             final String fileName,
                             final BusCallback callback) {
        if (isTokenExpired()) {
            getStsToken(null);
            callback.onDataAvailable(0, null, null);
            return;
        }
        for (final StsChannelInfo cache : mCacheTokens) {
            if (tokenPrefix == cache.getPrefix() && cloudType == cache.getType()) {
                final CloudServiceAdapter adapter = getCloudAdapter(cloudType);
                // Types 1 and 3 share one adapter class and resolve the URL on the thread pool;
                // every other type resolves it on the caller's thread.
                if (cloudType == 1 || cloudType == 3) {
                    ThreadPool.execute(new Runnable() {
                        @Override
                        public void run() {
                            String url = adapter.getThumbnail(cache, fileName);
                            callback.onDataAvailable(0, url, null);
                        }
                    });
                } else {
                    String url = adapter.getThumbnail(cache, fileName);
                    callback.onDataAvailable(0, url, null);
                }
            }
        }
    }

    /**
     * No cache counts as expired. A cache counts as expired only when some token's expiration has
     * passed and the last fetch is more than five minutes old. Example: fetched at t=0 with a
     * token expiring at t=60 s, a check at t=120 s still returns false because 120000 - 0 is under
     * 300000 ms.
     */
    private boolean isTokenExpired() {
        if (mCacheTokens != null) {
            for (StsChannelInfo cache : mCacheTokens) {
                // Expiration is in seconds and is scaled to milliseconds; the first expired token
                // decides the answer.
                if (cache.getExpiration() * 1000L < System.currentTimeMillis()) {
                    long current = System.currentTimeMillis();
                    return current - mTokenCacheTimestamp > 5 * 60 * 1000;
                }
            }
            // Every token is still valid.
            return false;
        }
        return true;
    }

    /**
     * Only one request can be in flight at a time. A second caller that arrives while one is
     * pending waits for it, and its listener is called with that result. If the response cannot be parsed, the
     * previous mCacheTokens is kept and still passed to the listener, which may be null.
     */
    private void getStsToken(final JAResultListener<Integer, List<StsChannelInfo>> listener) {
        // Each caller registers before the in-flight check, so one arriving during a request is
        // served when that request's callback drains the list.
        synchronized (mTokenListeners) {
            if (listener != null) {
                mTokenListeners.add(listener);
            }
            if (mIsGettingToken) {
                return;
            }
        }
        mIsGettingToken = true;
        // The channel is sent as a one-element bracketed list; channel 2 becomes "[2]".
        String chlBusiness = "[" + mCamera.getChannel() + "]";
        OpenAPIManager.getInstance().getCloudController().getStsToken(VRCamOpenApi.REAL_APP_BUNDLE, UserCache.getInstance().getAccessToken(),
                mCamera.getConnectKey(), chlBusiness, StsTokenInfo.class, new JAResultListener<Integer, StsTokenInfo>() {
                    @Override
                    public void onResultBack(Integer integer, StsTokenInfo bodyBean, IOException e) {
                        // Cleared before parsing, so a later call can start a new request even
                        // when parsing throws.
                        mIsGettingToken = false;
                        try {
                            // Only the first entry of the response list is read. A null body or an
                            // empty list lands in the catch and leaves the previous cache and
                            // timestamp as they were.
                            StsChannelInfoList info = bodyBean.getList().get(0);
                            mCacheTokens = info.getChannel();
                            // Restarts the five-minute window that isTokenExpired measures.
                            mTokenCacheTimestamp = System.currentTimeMillis();
                        } catch (Exception ignore) {

                        }
                        List<JAResultListener<Integer, List<StsChannelInfo>>> listeners;
                        synchronized (mTokenListeners) {
                            // Listeners are copied and cleared under the lock, then notified
                            // outside it, so a listener that calls getStsToken again adds to a
                            // fresh list rather than the one being iterated.
                            listeners = new ArrayList<>(mTokenListeners);
                            mTokenListeners.clear();
                        }
                        for (JAResultListener<Integer, List<StsChannelInfo>> pending : listeners) {
                            // Every waiting listener gets code 1 and the same list, which may be
                            // null.
                            pending.onResultBack(1, mCacheTokens, null);
                        }
                    }
                });
    }

    /**
     * Searches one whole day: from() picks the day and to() is ignored. Records arrive through the
     * session's own RecordEventDispatchEntry callbacks, and a final done call closes the session
     * and reports through mCallback.
     */
    public class EventSearchSession extends BaseSearchSession implements RecordEventDispatchEntry {

        private int searchDayTimeInSec;

        private EventSearchSession(CommonEvent holder) {
            super(holder);
        }

        @Override
        public SearchSession from(int fromTimeInSec) {
            super.from(fromTimeInSec);
            // Only the from time matters; it selects the GMT day that is formatted and requested.
            this.searchDayTimeInSec = fromTimeInSec;
            return this;
        }

        @Override
        public SearchSession to(int toTimeInSec) {
            // The end time is discarded because a search always covers the whole day that contains
            // the from time.
            return this;
        }

        @Override
        protected int searchRecord(int searchStartTimeInSec, int searchEndTimeInSec, int firstPaddingMaxDurationInSec, CommandResultListener commandResultListener) {
            // The from time is in seconds, so it is scaled to milliseconds before formatting into
            // the eight-digit day string.
            String sRequestDay = sSdfUTCFormat.format(searchDayTimeInSec * 1000L);

            // 只缓存过去的数据，今天的录像不在缓存之列
            if (searchDayTimeInSec < sTodayZeroTimeInSec) {
                if (getRecordListFromCache(sRequestDay)) {
                    return 0;
                }
            }
            // Returns 0 at once; the outcome is reported later through mCallback.
            getRecordList(sRequestDay);
            return 0;
        }

        /**
         * 读取缓存的录像列表文件
         */
        private boolean getRecordListFromCache(String date) {
            // The path arguments match cacheRecordList's, so a file written there is found here.
            File eventFile = LocalCacheManager.getCacheFile("", 10, mCamera.getConnectKey(), mCamera.getChannel() + "", date, CLOUD_VIDEO_LIST);
            if (eventFile.exists()) {
                try (InputStreamReader reader = new InputStreamReader(new FileInputStream(eventFile))) {
                    // Read back with JAGson, while the writer serialises with a Gson that keeps
                    // only @Expose fields.
                    List<CloudRecordInfo> records = JAGson.getInstance().fromJson(reader, new TypeToken<List<CloudRecordInfo>>() {
                        /* no-op */
                    }.getType());
                    if (records != null && !records.isEmpty()) {
                        for (CloudRecordInfo record : records) {
                            // Binding lets each cached record sign URLs and fetch thumbnails
                            // through this event.
                            record.bindOperator(JACloudEvent.this);
                            final int startTime = record.getStartTime();
                            final int endTime = record.getEndTime();
                            // Only intervals that pass isValidRecord are marked, but every record,
                            // valid or not, is added to the list.
                            if (isValidRecord(startTime, endTime)) {
                                Interval recordInterval = new Interval(startTime, endTime);
                                this.markIntervalTime(recordInterval);
                            }
                        }
                        mRecordList.addAll(records);
                        calculateTotalDuration();
                        // A cache hit ends the session the same way the done path of
                        // onRecordAvailable does: closed, detached from mSession, and reported as
                        // 1 when empty, otherwise 0.
                        mIsClosed = true;
                        mSession = null;
                        if (mCallback != null) {
                            mCallback.onSearchResult(mCamera, isEmpty() ? 1 : 0);
                        }
                        return true;
                    }
                } catch (IOException | JsonParseException ignore) { }
            }
            // A missing file, an empty list, a read error or bad JSON all return false, so
            // searchRecord queries the cloud instead.
            return false;
        }

        /**
         * 获取Token后逐个查询云端录像列表
         */
        private void getRecordList(final String sRequestDay) {
            // getStsToken is called directly, so a new token request is sent even when the cached
            // tokens are still valid.
            getStsToken(new JAResultListener<Integer, List<StsChannelInfo>>() {
                @Override
                public void onResultBack(Integer integer, List<StsChannelInfo> stsChannelInfoList, IOException e) {
                    // A session closed in the meantime drops the late result.
                    if (mIsClosed) {
                        return;
                    }
                    if (stsChannelInfoList == null) {
                        // With no tokens the session is ended through the done marker, reporting
                        // whatever it already holds.
                        onRecordAvailable(0, 0, 0, null, 0, 0, true);
                        return;
                    }
                    // Starts the sequential walk at index 0; records flow into this session's
                    // onRecordAvailable.
                    getRecordViaTokens(stsChannelInfoList, 0, sRequestDay);
                }
            });
        }

        private void getRecordViaTokens(final List<StsChannelInfo> stsTokens,
                                        final int index,
                                        final String requestDay) {
            StsChannelInfo channelData = stsTokens.get(index);
            // The session itself is passed as the dispatch entry, so the adapter delivers each
            // record to onRecordAvailable below.
            getCloudAdapter(channelData.getType()).getRecords(channelData,
                    mCamera.getConnectKey(),
                    requestDay,
                    EventSearchSession.this,
                    new CommandResultListener() {
                        @Override
                        public void onCommandResult(String s, int i, int result) {
                            if (mIsClosed) {
                                // 会话已关闭，不再查询
                                return;
                            }

                            // Unlike the schedule walk, the last-token test here uses the local
                            // index, not the value reported by the adapter.
                            if (index == stsTokens.size() - 1) {
                                //全部Token查询完毕，缓存历史天的录像列表，下次可以直接进行离线查询
                                cacheRecordList(requestDay);
                                // The done marker follows the cache write, so the session closes
                                // only after the day is stored.
                                onRecordAvailable(0, 0, 0, null, 0, 0, true);
                            } else {
                                getRecordViaTokens(stsTokens, index + 1, requestDay);
                            }
                        }
                    });
        }

        private void cacheRecordList(String requestDay) {
            // 只缓存过去的数据，今天的录像不在缓存之列
            if (searchDayTimeInSec >= sTodayZeroTimeInSec) {
                return;
            }
            // Empty days are not written, so a day with no records is queried again on every
            // search.
            if (!mRecordList.isEmpty()) {
                List<CloudRecordInfo> records = new ArrayList<>(mRecordList.size());
                for (EventProperty record : mRecordList) {
                    // The cast relies on every entry being a CloudRecordInfo, as both addRecordSeg
                    // and the cache reader produce.
                    records.add((CloudRecordInfo) record);
                }
                // Only fields annotated with @Expose are serialised.
                String jsonData = new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create().toJson(records);
                File eventFile = LocalCacheManager.getCacheFile("", 10, mCamera.getConnectKey(), mCamera.getChannel() + "", requestDay, CLOUD_VIDEO_LIST);
                LocalCacheManager.Builder builder = new LocalCacheManager.Builder();
                // 5*24*60*60*1000 is 432,000,000 ms, which still fits in an int; the entry is
                // stored under the file's absolute path.
                builder.setMaxDuration(5 * 24 * 60 * 60 * 1000) //缓存时间为5天
                        .setCache(new StringCache())
                        .build()
                        .put(new StringCache.StringSource(eventFile, jsonData), eventFile.getAbsolutePath(), 10);
            }
        }

        @Override
        protected boolean isValidRecord(int startTime, int endTime) {
            // Accepts only positive lengths under one hour: 100 to 3699 passes, 100 to 3700
            // (exactly 3600 s) fails, and equal start and end fail.
            return startTime < endTime && endTime - startTime < (60 * 60);
        }

        @Override
        public boolean onRecordAvailable(int startTime, int endTime, int eventType, String url, int type, int prefix, boolean done) {
            // After close, even a done marker is ignored, so the callback is never reported twice.
            if (mIsClosed) {
                return false;
            }

            if (done) {
                // Totals are computed once here rather than after each record.
                calculateTotalDuration();

                if (!isEmpty()) {
                    // Stamped only when the search found something.
                    mPreviousSearchFinishTimeInMillis = System.currentTimeMillis();
                }

                // 整个过程完毕后，置空Session。如需要再次查询，请使用newSession重新构建Session
                mIsClosed = true;

                // Detaching the session means a new search needs newSession.
                mSession = null;
                if (mCallback != null) {
                    mCallback.onSearchResult(mCamera, isEmpty() ? 1 : 0);
                }
                return true;
            }

            // Invalid segments are dropped but still answered with true, like accepted ones.
            if (!isValidRecord(startTime, endTime)) {
                return true;
            }

            Interval interval = new Interval(startTime, endTime);
            // Each insert re-sorts the whole list by start time, so the list and the cache file
            // stay ordered.
            addRecordSeg(url, interval, eventType, type, prefix);
            markIntervalTime(interval);
            return true;
        }

        @Override
        public boolean onRecordAvailable(int startTime, int endTime, int subType, int type, int prefix, boolean done) {
            // Records without a URL are not taken by a search session.
            return false;
        }

        /**
         * The base-class variant does nothing here; segments go through the URL overload below.
         */
        @Override
        protected void addRecordSeg(Interval interval, String key, String fileName, int eventClass) {
        }

        private void addRecordSeg(String url, Interval interval, int eventType, int type, int prefix) {
            CloudRecordInfo info = new CloudRecordInfo(url, interval, eventType, type);
            // The token prefix and operator are set so the record can later be signed with the
            // matching token.
            info.bindOperator(JACloudEvent.this);
            info.setTokenPrefix(prefix);
            mRecordList.add(info);
            Collections.sort(mRecordList, new Comparator<EventProperty>() {
                @Override
                public int compare(EventProperty o1, EventProperty o2) {
                    return Integer.compare(o1.getStartTime(), o2.getStartTime());
                }
            });
        }

        /**
         * 处理插入与已有录像重复的录像：
         * 与不同类型的录像重叠时，对新录像进行拆分后插入；
         * 与同类型的录像重叠时，调整已有录像的时间范围并添加子项，必要时合并相邻录像；
         * 否则直接在对应位置插入新的录像
         */
        private void handleInsertRepeatRecord(String url, Interval interval, int type, int subType, int prefix) {
            // Scans the sorted list from the end toward the start until it reaches a record that
            // ends at or before the new interval's left edge.
            CloudRecordInfo irregularRecord = new CloudRecordInfo(url, interval, type, subType);
            CloudRecordInfo left = null;
            CloudRecordInfo right = null;
            List<Integer> splitRepeatRecordStartList = null;
            CloudRecordInfo next = null;
            CloudRecordInfo previous = null;
            int index = mRecordList.size() - 1;
            int position = 0;
            while (index >= 0) {
                CloudRecordInfo currentRecord = (CloudRecordInfo) mRecordList.get(index);
                // Records starting at or after the new interval's end are kept only as a
                // next-neighbour candidate, when isConsequent says they adjoin it.
                if (currentRecord.getStartTime() >= interval.right) {
                    if (interval.isConsequent(currentRecord.getStartTime(), currentRecord.getEndTime())) {
                        next = currentRecord;
                    }
                } else if (currentRecord.getEndTime() <= interval.left) {
                    if (interval.isConsequent(currentRecord.getStartTime(), currentRecord.getEndTime())) {
                        previous = currentRecord;
                    }
                    if (position == 0) {
                        position = index + 1;
                    }
                    break;
                } else if (interval.contain(currentRecord.getStartTime(), currentRecord.getEndTime())) {
                    if (type == currentRecord.getType() || (type >> 1 & 1) == 1) {
                        mRecordList.remove(index);
                    } else {
                        if (splitRepeatRecordStartList == null) {
                            splitRepeatRecordStartList = new ArrayList<>();
                        }
                        splitRepeatRecordStartList.add(currentRecord.getStartTime());
                        irregularRecord.addTimePoint(0, currentRecord.getEndTime());
                        irregularRecord.addTimePoint(0, currentRecord.getStartTime());
                    }
                } else {
                    // With a nonzero contain position, a different type without bit 1 aborts the
                    // insert, leaving the list unchanged.
                    int containPosition = currentRecord.getTimeInterval().getContainPosition(interval);
                    if (containPosition != 0 && type != currentRecord.getType() && (type >> 1 & 1) != 1) {
                        return;
                    }
                    switch (containPosition) {
                        case 0:
                            if (interval.isCross(currentRecord.getStartTime(), currentRecord.getEndTime())) {
                                // True when the existing record ends inside the interval or at its
                                // end, so it sits on the left side.
                                boolean isCrossLeft = interval.left < currentRecord.getEndTime() && interval.right >= currentRecord.getEndTime();
                                if (type == currentRecord.getType() || (type >> 1 & 1) == 1) {
                                    if (isCrossLeft) {
                                        position = index + 1;
                                        left = currentRecord;
                                    } else {
                                        right = currentRecord;
                                    }
                                } else {
                                    if (splitRepeatRecordStartList == null) {
                                        splitRepeatRecordStartList = new ArrayList<>();
                                    }
                                    splitRepeatRecordStartList.add(isCrossLeft ? irregularRecord.getStartTime() : currentRecord.getStartTime());
                                    irregularRecord.addTimePoint(0, currentRecord.getEndTime());
                                    irregularRecord.addTimePoint(0, currentRecord.getStartTime());
                                }
                            }
                            break;
                        // Case 1 keeps the record as the right neighbour, case 2 as the left one
                        // with insertion after it.
                        case 1:
                            right = currentRecord;
                            break;
                        case 2:
                            position = index + 1;
                            left = currentRecord;
                            break;
                        // Case 3 clones the record and inserts the clone after it, so after
                        // resizing the new interval sits between the two halves.
                        case 3:
                            position = index + 1;
                            left = currentRecord;
                            right = currentRecord.cloneSelf();
                            mRecordList.add(position, right);
                            break;
                    }
                }
                index--;
            }

            List<EventProperty> splitRepeatRecordList;
            // When cut points were collected, the new record is inserted as split pieces instead,
            // skipping any piece that starts where a covered record started; no merging follows.
            if ((splitRepeatRecordList = irregularRecord.splitSelf()) != null) {
                for (int i = 0; i < splitRepeatRecordList.size(); i++) {
                    EventProperty irregularSplitSeg = splitRepeatRecordList.get(i);
                    if (!splitRepeatRecordStartList.contains(irregularSplitSeg.getStartTime())) {
                        mRecordList.add(position + i, irregularSplitSeg);
                    }
                }
                return;
            }

            // Trims the neighbours so they no longer overlap the new interval.
            if (left != null) {
                left.resizeRightInterval(interval.left);
            }
            if (right != null) {
                right.resizeLeftInterval(interval.right);
            }
            // Tries to attach the interval as a sub-segment to left, right, previous and next in
            // that order, stopping at the first that accepts.
            if ((left != null && left.addSubSeg(interval, type))
                    || (right != null && right.addSubSeg(interval, type))
                    || (previous != null && previous.addSubSeg(interval, type))
                    || (next != null && next.addSubSeg(interval, type))) {

                // 这里增加子项后，需要判断之前是否需合并录像
                if (left != null) {
                    // After attaching, the left-side record tries to absorb the right-side one; on
                    // success the absorbed record is removed.
                    if (right != null) {
                        if (left.addSeg(right)) {
                            mRecordList.remove(right);
                        }
                    } else if (next != null) {
                        if (left.addSeg(next)) {
                            mRecordList.remove(next);
                        }
                    }
                } else if (previous != null) {
                    if (right != null) {
                        if (previous.addSeg(right)) {
                            mRecordList.remove(right);
                        }
                    } else if (next != null) {
                        if (previous.addSeg(next)) {
                            mRecordList.remove(next);
                        }
                    }
                }
                return;
            }

            // 一般情况下，插入
            mRecordList.add(position, new CloudRecordInfo(url, interval, type, subType));
        }

        /**
         * Nothing is released on cancel.
         */
        @Override
        protected void onSessionCanceled() { /* no-op */ }
    }

    /**
     * Runs only while the boundary is still 0, so the value is computed once and not refreshed for
     * the life of the process.
     */
    private static void initTodayTime() {
        if (sTodayZeroTimeInSec == 0) {
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeZone(TimeZone.getTimeZone("GMT"));
            calendar.set(Calendar.HOUR_OF_DAY, 0);
            calendar.set(Calendar.MINUTE, 0);
            calendar.set(Calendar.SECOND, 0);
            // Example: at 15:30:20 GMT, clearing hour, minute and second gives that day's
            // midnight; the leftover milliseconds are dropped by the integer division.
            sTodayZeroTimeInSec = (int) (calendar.getTimeInMillis() / 1000);
            sSdfUTCFormat = new SimpleDateFormat("yyyyMMdd", Locale.ENGLISH);
            sSdfUTCFormat.setTimeZone(TimeZone.getTimeZone("GMT"));
        }
    }

    /**
     * Types 0 and 2 each get their own adapter class; types 1 and 3 use one class but get separate
     * instances. Any other type stores null, so every call for it tries construction again and
     * returns null.
     */
    private CloudServiceAdapter getCloudAdapter(int cloudType) {
        if (sAdapterArray == null) {
            sAdapterArray = new SparseArray<>();
        }
        CloudServiceAdapter adapter = sAdapterArray.get(cloudType);
        if (adapter == null) {
            if (cloudType == 0) {
                adapter = new AliYunCloudAdapter();
            } else if (cloudType == 2) {
                adapter = new HuaweiYunCloudAdapter();
            } else if (cloudType == 1
                    || cloudType == 3) {
                adapter = new AWSCloudAdapter();
            }
            sAdapterArray.put(cloudType, adapter);
        }
        return adapter;
    }

}
