/*
 * Sends a file to a MonitorDevice in chunks of mBufferSize bytes, each sent with a nine-int
 * header, and does all the sending on its own HandlerThread. send() queues a message, and the
 * handler then runs sendPackage. That method reads the file chunk by chunk, tags each chunk as
 * whole, first, middle or last, and retries each chunk until sendData returns 0. It then queues
 * the message that fires the callback. A single chunk can be sent again by index, either through
 * resend() or when the device calls dispatchVconResendEvent; both read the chunk at index times
 * mBufferSize and send it once with state 4. release() clears the running flag, calls cancelVcon
 * on the device and quits the thread.
 */
package com.app.jagles.helper;

import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.dalvafen.bussiness.device.base.MonitorDevice;
import com.dalvafen.bussiness.device.dispatcher.VconEventDispatchEntry;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * 虚拟通道通信
 */
public class VirtualChannel implements VconEventDispatchEntry {
    private static final String TAG = "VirtualChannel";
    /**
     * Bundle key that carries the chunk index from resend() to the handler's MSG_RESEND case.
     */
    private final String MSG_BUFFER_INDEX = "msg_buffer_index";
    /**
     * Message codes for the handler: MSG_SEND runs a full pass; MSG_RESEND sends one chunk, with
     * its index in the Bundle.
     */
    private final int MSG_SEND = 10;
    private final int MSG_RESEND = 11;
    /**
     * Values for mStatus. STATUS_DONE is also used as a message code, which makes the handler call
     * onComplete.
     */
    private final int STATUS_WAITING = 100;
    private final int STATUS_SENDING = 101;
    private final int STATUS_RENSENDING = 101;
    private final int STATUS_DONE = 102;

    /**
     * 文件路径
     */
    private String mPath;

    /**
     * 设备
     */
    private MonitorDevice mDevice;

    /**
     * 缓冲区大小
     */
    private int mBufferSize;

    /**
     * Starts at 0, which matches none of the status constants, so the first send() always queues a
     * pass.
     */
    private int mStatus;

    /**
     * file Head{
     * <p>
     * u8  magic[4];   //魔幻字
     * u32 version;    //版本号
     * u32 type;       //内容类型文件
     * u32 state;      //包的状态(0首包,1拆包还未到最后一包,2最后一包,4重发包)
     * u32 crc;        //校验位
     * u32 capacity;   //总共占用空间
     * u32 size;       //本包大小
     * u32 num;        //分包编号(从0开始,拆包时候才有用)
     * i32 reverse;    //保留
     * }
     */

    private int mMagic = 1986228078;
    /**
     * 版本 1
     */
    private int mVersion = 1;
    /**
     * 内容类型文件 1
     */
    private int mFileType = 1;

    /**
     * 校验位 0
     */
    private int mCrc = 0;
    /**
     * 保留
     */
    private int mReverse = 0;

    /**
     * Checked by both send loops. send() sets it back to true before each run is queued.
     */
    private boolean mIsRunning = true;


    /**
     * Worker thread that runs every queued send, resend and completion message, so sendData is
     * called off the caller's thread.
     */
    private HandlerThread mThread;
    /**
     * Bound to mThread's looper in init(). The Runnables posted by both resend paths run here too,
     * so they wait until any running full pass has returned.
     */
    private Handler mSender;
    /**
     * release() sets this to null, so a done message that is still queued finds no callback and
     * does nothing.
     */
    private SendCallback mCallback;

    /**
     * Runs on mThread and dispatches on msg.what. Each message is handled to the end before the
     * next, so a full pass blocks later messages until it finishes.
     */
    private class SendHandler extends Handler {
        public SendHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MSG_SEND:
                    sendPackage();
                    break;
                case STATUS_DONE:
                    if (mCallback != null) {
                        mCallback.onComplete();
                    }
                    break;
                case MSG_RESEND:
                    Bundle data = msg.getData();
                    // A missing key gives -1, which resendPackage rejects.
                    int bufferIndex = data.getInt(MSG_BUFFER_INDEX, -1);
                    // resendPackage only posts a Runnable, so the chunk goes out on a later turn
                    // of this same looper.
                    resendPackage(bufferIndex);
                    break;
            }
        }
    }

    ;


    /**
     * The constructor creates the channel, and starts its thread, at once; the setters only change
     * header fields, and build() returns that same instance each time.
     */
    public static class Builder {

        private VirtualChannel virtualChannel;

        public Builder(MonitorDevice device, String path, int bufferSize) {
            virtualChannel = new VirtualChannel(device, path, bufferSize);
        }

        public VirtualChannel build() {
            return virtualChannel;
        }

        public Builder setMagic(int magic) {
            virtualChannel.setMagic(magic);
            return this;
        }

        public Builder setVersion(int version) {
            virtualChannel.setVersion(version);
            return this;
        }

        public Builder setFileType(int fileType) {
            virtualChannel.setFileType(fileType);
            return this;
        }

        public Builder setCrc(int crc) {
            virtualChannel.setCrc(crc);
            return this;
        }

        public Builder setReverse(int reverse) {
            virtualChannel.setReverse(reverse);
            return this;
        }
    }

    /*******************
     * 公共(Public)方法   *
     *******************/
    /**
     * 构造函数
     * <p>
     * 可采用建造者模式构建优化参数
     *
     * @param device 指定服务设备
     * @param path   传入文件参数
     */
    private VirtualChannel(MonitorDevice device, String path, int bufferSize) {
        mDevice = device;
        mPath = path;
        mBufferSize = bufferSize;
        // Starts the worker thread during construction, so mSender is set before send() or
        // resend() can be called.
        init();
    }

    /**
     * Each call starts a new HandlerThread and points mSender at its looper, so later messages go
     * to the newest thread.
     */
    public void init() {
        mThread = new HandlerThread("VirtualChannel");
        mThread.start();
        // HandlerThread.getLooper() waits until the thread has prepared its looper, so the handler
        // is never built on a null looper.
        mSender = new SendHandler(mThread.getLooper());
    }

    /**
     * 设置回调
     */
    public void setCallback(SendCallback callback) {
        mCallback = callback;
    }

    /**
     * 发送虚拟通道
     * <p>
     * ps：主要适用于文件分包传输
     */
    public void send() {
        // STATUS_RENSENDING has the same value, 101, as STATUS_SENDING. So this returns early
        // whenever a full pass or a resend Runnable has set mStatus and not yet reset it.
        if (mStatus == STATUS_RENSENDING) {
            return;
        }
        // Sets back the flag that release() clears; otherwise the loops in sendPackage would stop
        // at once.
        mIsRunning = true;
        mSender.sendEmptyMessage(MSG_SEND);
    }

    /**
     * 重发某一份
     */
    public void resend(int bufferIndex) {
        // bufferIndex is the zero-based chunk number. The chunk starts at byte bufferIndex *
        // mBufferSize.
        Message message = new Message();
        message.what = MSG_RESEND;
        Bundle data = new Bundle();
        data.putInt(MSG_BUFFER_INDEX, bufferIndex);
        message.setData(data);
        mSender.sendMessage(message);
    }


    /**
     * 释放资源
     */
    public void release() {
        // Both loops in sendPackage check this flag, so they stop after the sendData call in
        // progress returns.
        mIsRunning = false;
        mCallback = null;
        // The device gets the same object that sendPackage passes as the last argument of
        // sendData.
        mDevice.cancelVcon(this);
        if (mThread != null) {
            // quitSafely lets messages that are already due run before the looper stops.
            mThread.quitSafely();
        }
    }


    /*******************
     * 发送内部(Private)方法   *
     *******************/
    private void sendPackage() {
        File file = new File(mPath);
        // A missing file returns without queuing STATUS_DONE, so onComplete is not called.
        if (!file.exists()) {
            return;
        }
        InputStream in = null;
        try {
            in = new FileInputStream(file.getAbsoluteFile());
            byte[] buffer = new byte[mBufferSize];
            int packageSize;
            // Order follows the header layout above: slot 3 is the state, 5 the total size, 6 this
            // chunk's length and 7 the chunk number.
            List<Integer> fileHead = new ArrayList<>();
            fileHead.add(getMagic());
            fileHead.add(getVersion());
            fileHead.add(getFileType());
            fileHead.add(0);//状态位
            fileHead.add(getCrc());
            fileHead.add((int) file.length());//总大小
            fileHead.add(0);//本包数据长度
            fileHead.add(0);//分包编号(从0开始,拆包时候才有用)
            fileHead.add(getReverse());
            // One array is reused for every chunk and refilled from the list just before that
            // chunk's send loop.
            int[] fileHeadAry = new int[fileHead.size()];
            int index = 0;
            long readSize = 0;
            mStatus = STATUS_SENDING;
            // The loop ends at end of file or, after a read, once mIsRunning is false.
            while ((packageSize = in.read(buffer)) != -1 && mIsRunning) {
                // Example with mBufferSize 1000 and a 2500-byte file: readSize 0 gives state 0,
                // then 1000 gives 1 (1500 left), then 2000 gives 2 (500 left). An 800-byte file
                // gets state 2 on its only chunk.
                if (readSize == 0 && file.length() - readSize <= mBufferSize) {
                    fileHead.set(3, 2);//完整包
                } else if (readSize == 0) {
                    fileHead.set(3, 0);//首包
                } else if (file.length() - readSize <= mBufferSize) {
                    fileHead.set(3, 2);//最后一包
                } else {
                    fileHead.set(3, 1);//中间包
                }
                // The last chunk may be shorter than the buffer. The whole buffer is passed to
                // sendData, and slot 6 holds the real length.
                fileHead.set(6, packageSize);
                for (int i = 0; i < fileHead.size(); i++) {
                    fileHeadAry[i] = fileHead.get(i);
                }
                // Sends the same chunk again until sendData returns 0, with a 5 ms pause after
                // every try and another 100 ms after a failure. Clearing mIsRunning ends the
                // retries.
                while (mIsRunning) {
                    int success = mDevice.sendData(fileHeadAry, buffer, 0, this);
                    try {
                        Thread.sleep(5);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    if (success == 0) {
                        break;
                    } else {
                        try {
                            //说明发送失败
                            fileHead.set(3, 4);//重发包
                            Log.d(TAG, "重发");
                            Thread.sleep(100);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                }
                Log.d(TAG, "发送成功:" + index + " packageSize:" + packageSize);
                index += 1;
                fileHead.set(7, index);
                // Adds the full buffer length per chunk, so readSize equals chunks sent times
                // mBufferSize, which the state check compares with the file length.
                readSize += buffer.length;
            }
            // Queued even when release() stopped the loop; the handler then finds mCallback null.
            mSender.sendEmptyMessage(STATUS_DONE);
            in.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // Set back to idle on every exit path, so send() can queue the next pass.
            mStatus = STATUS_WAITING;
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * 重发某一份
     * <p>
     * 设备请求重发指定的索引包
     */
    @Override
    public void dispatchVconResendEvent(final int type, final int chl, final int status,
                                        final int resendIndex, final int blockLength, final int lenAfter) {
        // A negative index is ignored. Everything after the file check runs on the worker thread
        // via post().
        if (resendIndex < 0) {
            return;
        }
        final File file = new File(mPath);
        if (!file.exists() || mSender == null) {
            return;
        }
        mSender.post(new Runnable() {
            @Override
            public void run() {
                mStatus = STATUS_SENDING;
                InputStream in = null;
                try {
                    in = new FileInputStream(file);
                    // Example with mBufferSize 1000 and index 3: skips 3000 bytes. If fewer than
                    // 3000 bytes are available, nothing is sent.
                    int skipIndex = resendIndex * mBufferSize;
                    if (skipIndex <= in.available()) {
                        in.skip(skipIndex);//需要重发的索引
                        byte[] buffer = new byte[mBufferSize];
                        int packageSize;
                        packageSize = in.read(buffer);
                        if (packageSize != -1) {
                            int[] fileHead = new int[9];
                            fileHead[0] = getMagic();
                            fileHead[1] = getVersion();
                            fileHead[2] = getFileType();
                            // State 4 marks a resent chunk. Slot 7 carries the requested index
                            // rather than a running counter.
                            fileHead[3] = 4;
                            fileHead[4] = getCrc();
                            fileHead[5] = (int) file.length();//总大小
                            fileHead[6] = packageSize;//本包数据长度
                            fileHead[7] = resendIndex;//分包编号(从0开始,拆包时候才有用)
                            fileHead[8] = getReverse();
                            // Sent once, without the retry loop that sendPackage uses.
                            mDevice.sendData(fileHead, buffer, 0, VirtualChannel.this);
                        }
                    }
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    mStatus = STATUS_WAITING;
                    if (in != null) {
                        try {
                            in.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        });
    }


    /**
     * 重发某一份
     * <p>
     * 重发指定的索引包
     */
    private void resendPackage(int bufferIndex) {
        // Same bounds and file checks as dispatchVconResendEvent, which builds this chunk's header
        // the same way.
        if (bufferIndex < 0) {
            return;
        }
        final File file = new File(mPath);
        if (!file.exists() || mSender == null) {
            return;
        }
        final int finalBufferIndex = bufferIndex;
        Log.d(TAG, "重发---->resendPackage:" + bufferIndex);
        // Posted again from within a handler message, so it runs after any messages queued ahead
        // of it.
        mSender.post(new Runnable() {
            @Override
            public void run() {
                mStatus = STATUS_SENDING;
                InputStream in = null;
                try {
                    in = new FileInputStream(file);
                    int skipIndex = finalBufferIndex * mBufferSize;
                    if (skipIndex <= in.available()) {
                        in.skip(skipIndex);//需要重发的索引
                        byte[] buffer = new byte[mBufferSize];
                        int packageSize;
                        packageSize = in.read(buffer);
                        if (packageSize != -1) {
                            int[] fileHead = new int[9];
                            fileHead[0] = getMagic();
                            fileHead[1] = getVersion();
                            fileHead[2] = getFileType();
                            fileHead[3] = 4;
                            fileHead[4] = getCrc();
                            fileHead[5] = (int) file.length();//总大小
                            fileHead[6] = packageSize;//本包数据长度
                            fileHead[7] = finalBufferIndex;//分包编号(从0开始,拆包时候才有用)
                            fileHead[8] = getReverse();
                            mDevice.sendData(fileHead, buffer, 0, VirtualChannel.this);
                        }
                    }
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    mStatus = STATUS_WAITING;
                    if (in != null) {
                        try {
                            in.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        });
    }

    @Override
    public void dispatchVconEvent(String allCode, int command) {
    }

    /**
     * sendPackage reads the header getters once at the start of a pass, and each resend reads them
     * when it builds its header. A setter therefore affects only headers built after it is called.
     */
    public int getMagic() {
        return mMagic;
    }

    public void setMagic(int magic) {
        mMagic = magic;
    }

    public int getVersion() {
        return mVersion;
    }

    public void setVersion(int version) {
        mVersion = version;
    }

    public int getFileType() {
        return mFileType;
    }

    public void setFileType(int fileType) {
        mFileType = fileType;
    }


    public int getCrc() {
        return mCrc;
    }

    public void setCrc(int crc) {
        mCrc = crc;
    }

    public int getReverse() {
        return mReverse;
    }

    public void setReverse(int reverse) {
        mReverse = reverse;
    }

    /**
     * onComplete runs on the worker thread after a full pass ends or stops, never after a single
     * resend.
     */
    public interface SendCallback {
        void onComplete();
    }
}
