/*
 * Runs push-to-talk audio from the phone to one camera channel through the OneNet API. getSession
 * creates a single session lazily. Its call() asks the server to start voice and, on success,
 * marks the session connected, fixes the sample rate and starts a pool-thread loop that reads
 * recorder buffers and posts them with a header frame. talk/releaseTalk switch between talking and
 * connected, which changes how that loop flushes. The volatile state, cancel and sending flags are
 * shared between the caller's thread, HTTP response callbacks and the loop thread.
 */
package com.dalvafen.onenet.moduleonenet.device;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.app.jagles.helper.voice.ThreadPool;
import com.app.jagles.helper.voice.VoiceRecorder;
import com.dalvafen.bussiness.connector.Connector;
import com.dalvafen.bussiness.device.base.MonitorCamera;
import com.dalvafen.bussiness.device.talk.Talk;
import com.dalvafen.bussiness.device.talk.TalkSession;
import com.dalvafen.bussiness.device.talk.TalkSessionCallback;
import com.dalvafen.http.http.response.JAResponseListener;
import com.dalvafen.onenet.moduleonenet.api.OneNetAPIManager;
import com.dalvafen.onenet.moduleonenet.connector.OneNetConnector;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.Map;

import okhttp3.Call;

public class OneNetTalk implements Talk {

    private static final String TAG = "OneNetTalk";

    /**
     * Chunk size in bytes; while talking, the loop sends only once the buffer holds exactly this
     * many bytes.
     */
    private static final int SEND_DATA_SIZE = 16000;

    private MonitorCamera mCamera;

    private TalkSession mSession;

    /**
     * -1 means not yet resolved; initSampleRate fills it once and later calls on this object keep
     * that value.
     */
    private int mSampleRate = -1;

    /**
     * States are ordered so isBusy and isConnected can compare numerically: EMPTY < CALLING <
     * CONNECTED < TALKING.
     */
    private static final int STATE_EMPTY = 0;
    private static final int STATE_CALLING = 1;
    private static final int STATE_CONNECTED = 2;
    private static final int STATE_TALKING = 3;

    @Override
    public void bindConnector(Connector connector) {
    }

    @Override
    public void bindCamera(MonitorCamera camera) {
        this.mCamera = camera;
    }

    @Override
    public TalkSession getSession(Context context) {
        // The same session is returned on every later call, whatever context is passed.
        if (null == mSession) {
            mSession = new TalkingSession();
        }
        return mSession;
    }

    private class TalkingSession implements TalkSession {

        /**
         * Volatile because response callbacks write it and the loop thread reads it through
         * isTalking.
         */
        private volatile int mState = STATE_EMPTY;

        private VoiceRecorder mRecorder;

        /**
         * Set by hangup while the start request is pending; doSuccess checks it and hangs up
         * instead of connecting.
         */
        private volatile boolean mIsCanceled = false;


        /**
         * The send loop runs while this is true, so clearing it in doHangup ends the loop after
         * its current pass.
         */
        private volatile boolean mIsSendingAudio = false;

        @Override
        public void call(final TalkSessionCallback callback) {
            // A busy session starts no new request; calling again undoes a pending hangup and
            // reports 2 if still calling, otherwise 0, leaving the caller to handle it.
            if (mState != STATE_EMPTY) {
                if (mIsCanceled) {
                    mIsCanceled = false;
                }
                int state = mState == STATE_CALLING ? STATE_CONNECTED : STATE_EMPTY;
                // Talk 正在操作中，直接将 talk 状态返回给调用者，调用者需要主动处理
                callback.onSessionListener(mCamera, state);
            } else {
                // Marked calling before the request so a repeated call or hangup sees the pending
                // state.
                mState = STATE_CALLING;
                ThreadPool.initialize();
                doCall(callback);
            }
        }

        @Override
        public void hangup() {
            if (mState == STATE_EMPTY) {
                return;
            }
            // The server stop cannot be sent before start answers, so only the flag is set here
            // and doSuccess performs the hangup.
            if (mState == STATE_CALLING) {
                mIsCanceled = true;
                return;
            }
            doHangup();
        }

        @Override
        public int talk(boolean isMute) {
            // isMute is not used; returns 0 on success, or 3 when the loop thread has not yet
            // created the recorder.
            if (null != mRecorder) {
                mRecorder.talk(false);
                mState = STATE_TALKING;
                return 0;
            }
            return 3;
        }

        @Override
        public int releaseTalk() {
            // Same return codes as talk: 0 when the recorder exists, 3 before it is created.
            if (null != mRecorder) {
                mRecorder.releaseTalk();
                mState = STATE_CONNECTED;
                return 0;
            }
            return 3;
        }

        @Override
        public boolean isBusy() {
            return mState > STATE_EMPTY;
        }

        @Override
        public boolean isCalling() {
            return mState == STATE_CALLING;
        }

        @Override
        public boolean isConnected() {
            return mState >= STATE_CONNECTED;
        }

        @Override
        public boolean isTalking() {
            return mState == STATE_TALKING;
        }

        private void doCall(final TalkSessionCallback callback) {
            // The master key and device id come from the parent device's third-party properties;
            // stop and send read the same pair.
            Map<String, String> customerProperty = mCamera.getParentDevice().getProperty().getThirdProperty();
            OneNetAPIManager.getInstance().startVoice(customerProperty.get("key_master_key"),
                    customerProperty.get("key_onenet_id"), mCamera.getChannel(), new JAResponseListener() {
                        @Override
                        public void onResponse(Call call, int responseCode, Object responseContent) {
                            JSONObject jsonObject = JSONObject.parseObject(responseContent.toString());
                            if (jsonObject.getInteger("errno") == 0) {
                                JSONObject dataObject = jsonObject.getJSONObject("data");
                                int cmdStatus = dataObject.getInteger("cmd_status");
                                // Only cmd_status 4 counts as started; any other status, a nonzero
                                // errno or a transport failure resets to EMPTY and reports 1.
                                if (cmdStatus == 4) {
                                    doSuccess();
                                } else {
                                    doFailure();
                                }
                            } else {
                                doFailure();
                            }
                        }

                        @Override
                        public void onFailure(Call call, IOException e) {
                            doFailure();
                        }

                        public void doFailure() {
                            // Clears any pending cancel so the next call starts clean.
                            mIsCanceled = false;
                            mState = STATE_EMPTY;
                            if (null != callback) {
                                callback.onSessionListener(mCamera, 1);
                            }
                        }

                        public void doSuccess() {
                            // A hangup requested during calling is carried out now, stopping voice
                            // on the server; the callback is not invoked in this case.
                            if (mIsCanceled) {
                                mIsCanceled = false;
                                doHangup();
                                return;
                            }
                            mState = STATE_CONNECTED;
                            // The sample rate must be set before the loop starts, because the loop
                            // thread builds the recorder and header frames from it.
                            initSampleRate();
                            startSendAudio();
                            if (null != callback) {
                                callback.onSessionListener(mCamera, 0);
                            }
                        }
                    });
        }

        private void doHangup() {
            // Clearing the flag stops the loop, and EMPTY makes isTalking false before the stop
            // request goes out.
            mIsSendingAudio = false;
            mState = STATE_EMPTY;
            Map<String, String> customerProperty = mCamera.getParentDevice().getProperty().getThirdProperty();
            OneNetAPIManager.getInstance().stopVoice(customerProperty.get("key_master_key"),
                    customerProperty.get("key_onenet_id"), new JAResponseListener() {
                        @Override
                        public void onFailure(Call call, IOException e) {

                        }

                        @Override
                        public void onResponse(Call call, int responseCode, Object responseContent) {
                            JSONObject jsonObject = JSONObject.parseObject(responseContent.toString());
                            if (jsonObject.getInteger("errno") == 0) {
                                JSONObject dataObject = jsonObject.getJSONObject("data");
                                int cmdStatus = dataObject.getInteger("cmd_status");
                            }
                        }
                    });
        }

        private void initSampleRate() {
            if (mSampleRate == -1) {
                Integer sampleRate = mCamera.getParentDevice().getOptions().getAudioSample();
                if (null == sampleRate) {
                    // Falls back to 8000 when the device gives no audio sample option.
                    mSampleRate = 8000;
                } else {
                    mSampleRate = sampleRate;
                }
            }
        }

        private void startSendAudio() {
            final ByteBuffer dataBuffer = ByteBuffer.allocate(SEND_DATA_SIZE);
            // Prevents a second loop from running alongside one already sending.
            if (mIsSendingAudio) {
                return;
            }
            mIsSendingAudio = true;
            ThreadPool.execute(new Runnable() {
                @Override
                public void run() {
                    mRecorder = VoiceRecorder.getDefault(mSampleRate);
                    // Drops audio captured before this session so it is not sent.
                    mRecorder.clearBuffer();

                    // While not talking, flush whatever is buffered; while talking, send only full chunks
                    while (mIsSendingAudio) {
                        byte[] buff = mRecorder.readBuffer();
                        // A read is appended only while the buffer still has room.
                        if (dataBuffer.position() < dataBuffer.limit() && buff != null) {
                            dataBuffer.put(buff);
                        }
                        if (!isTalking()) {
                            if (dataBuffer.position() > 0) {
                                // getBytes copies just the filled part, so a partial chunk of,
                                // say, 3200 bytes is sent as 3200 bytes, not 16000.
                                doSendData(getBytes(dataBuffer));
                                dataBuffer.clear();
                            }
                            continue;
                        }

                        // The full backing array is sent here because the position equals its
                        // size, so no copy is needed.
                        if (dataBuffer.position() == SEND_DATA_SIZE && dataBuffer.hasArray()) {
                            doSendData(dataBuffer.array());
                            dataBuffer.clear();
                        }
                    }
                }
            });
        }

        public byte[] getBytes(ByteBuffer byteBuffer) {
            // flip sets limit to the written count and position to 0, so the array length equals
            // the bytes written; the caller clears afterwards.
            byteBuffer.flip();
            byte[] bytes = new byte[byteBuffer.limit() - byteBuffer.position()];
            byteBuffer.get(bytes);
            return bytes;
        }


        private void doSendData(byte[] buff) {
            // The native call builds a header frame that describes this payload's length, codec,
            // sample rate and channel; it is placed in front of the audio in one array.
            byte[] userData = OneNetConnector.nativeGetAudioHeadFrame(buff.length, 2000L, "G711A", mSampleRate, 16, mCamera.getChannel(), 2.0f);

            byte[] sendData = new byte[userData.length + buff.length];
            System.arraycopy(userData, 0, sendData, 0, userData.length);
            System.arraycopy(buff, 0, sendData, userData.length, buff.length);

            Map<String, String> customerProperty = mCamera.getParentDevice().getProperty().getThirdProperty();
            OneNetAPIManager.getInstance().sendVoiceData(customerProperty.get("key_master_key"),
                    customerProperty.get("key_onenet_id"), sendData, new JAResponseListener() {
                        @Override
                        public void onResponse(Call call, int responseCode, Object responseContent) {
                        }

                        @Override
                        public void onFailure(Call call, IOException e) {

                        }
                    });
        }
    }
}
