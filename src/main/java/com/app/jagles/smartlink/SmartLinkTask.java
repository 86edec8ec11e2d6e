/*
 * Runs a SmartLink send loop on a dedicated looper thread. It repeatedly sends a protocol packet
 * built from the target Wi-Fi name and password, then a run of ack calls, and then returns to
 * packets. startLink spawns the thread, whose runnable creates mHandler, queues the first packet
 * and arms a 5-second watchdog on the main looper. Each handled message schedules the next one and
 * removes the other kind, so only one phase is queued. stopLoop ends the thread's looper, and
 * release also cancels the watchdog.
 */
package com.app.jagles.smartlink;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

@Deprecated
public class SmartLinkTask {

    private Context mContext;
    private SmartLink mSmartLink;
    private int mSendPacketCount ;
    private int mSendAckCount ;
    private Thread mSendThread ;
    private Handler mHandler;
    private int mTickCount ;
    private String mTargetWifiName;
    private String mTargetWifiPw;
    private final int MSG_SEND_PACKET=10;
    private final int MSG_SEND_ACK=11;
    private final int MSG_SEND_DAEMON=12;
    private final int SEND_PACKET_DELAY=00;
    private final int SEND_ACK_DELAY=0;
    private final int SEND_TICK_DELAY=5000;
    private final int MAX_SEND_PACKET_COUNT=15;
    private final int MAX_SEND_ACK_COUNT=10;

    private String TAG ="SmartLinkTask";
    public SmartLinkTask(Context context){
         mContext = context;
        mSmartLink = SmartLink.getInstance();
    }

    /**
     * The name and password are stored before the running check, so a call during an active loop
     * only replaces them, and the next packet is built from the new values.
     */
    public synchronized void startLink(String wifiName,String pw){
        mTargetWifiName = wifiName;
        mTargetWifiPw = pw;
        Log.d(TAG,"start link task");
        if(mHandler!=null){
            Log.d(TAG,"running task,will be change wifi info");
            return;
        }
        mSendThread = new Thread(mSendRunnable);
        mSendThread.start();
    }

    private void sendPacket(boolean start){
        if(mHandler!=null){
            mHandler.removeMessages(MSG_SEND_ACK);
            mHandler.sendEmptyMessageDelayed(MSG_SEND_PACKET,SEND_PACKET_DELAY);
        }
    }

    private void sendAck(){
        if(mHandler!=null){
            mHandler.removeMessages(MSG_SEND_PACKET);
            mHandler.sendEmptyMessageDelayed(MSG_SEND_ACK,SEND_ACK_DELAY);
        }
    }

    /**
     * The watchdog message re-arms itself on every tick, so it fires every 5000 ms on the main
     * thread until release removes it.
     */
    private void sendTick(){
        if(mDaemonHandler!=null){
            mDaemonHandler.removeMessages(MSG_SEND_DAEMON);
            mDaemonHandler.sendEmptyMessageDelayed(MSG_SEND_DAEMON,SEND_TICK_DELAY);
        }
    }

    public void release(){
        stopLoop();
        if(mDaemonHandler!=null){
            mDaemonHandler.removeMessages(MSG_SEND_DAEMON);
            mTickCount =0 ;
        }
    }

    /**
     * quitSafely lets already-due messages run, and then Looper.loop() returns, so the thread goes
     * on to call quitSmartLink. Clearing mHandler lets a later startLink spawn a fresh thread.
     */
    public void stopLoop(){
        if(mHandler!=null){
            mSendAckCount = 0 ;
            mSendPacketCount = 0 ;
            mHandler.removeMessages(MSG_SEND_PACKET);
            mHandler.removeMessages(MSG_SEND_ACK);
            mHandler.getLooper().quitSafely();
            mHandler =null;
        }
    }

    final Handler.Callback mHandlerCallback = new Handler.Callback() {
        @Override
        public boolean handleMessage(Message message) {
            String protocol;
            Log.d(TAG,"handle msg :"+ message.what);
            if(mSmartLink==null){
                return false;
            }
            switch (message.what){
                case MSG_SEND_PACKET:
                    // Phases alternate by count: 15 packet sends, then 10 ack sends, then 15
                    // packets again, with each counter reset to zero at its switch.
                    mSendPacketCount++;
                    protocol = mSmartLink.getSmartLinkProtocol(mTargetWifiName,mTargetWifiPw);
                    mSmartLink.startLink(protocol);
                    Log.d(TAG,"send packet :"+mSendPacketCount+" "+protocol);
                    if(mSendPacketCount >= MAX_SEND_PACKET_COUNT){
                        mSendPacketCount =0 ;
                        sendAck();
                    }else{
                        sendPacket(false);
                    }
                    break;
                case MSG_SEND_ACK:
                    mSendAckCount ++ ;
                    Log.d(TAG,"send ack :"+mSendAckCount+" ");
                    mSmartLink.smartLinkAck();

                    if(mSendAckCount>=MAX_SEND_ACK_COUNT){
                        mSendAckCount = 0 ;
                        sendPacket(false);
                    }else{
                        sendAck();
                    }

                    break;
            }
            return false;
        }
    };

    final Runnable mSendRunnable = new Runnable() {
        @Override
        public void run() {
            // prepare must come before the Handler is built on this thread; loop blocks here until
            // stopLoop quits the looper.
            Looper.prepare();
            mHandler = new Handler(Looper.myLooper(),mHandlerCallback);
            sendPacket(true);
            sendTick();
            Looper.loop();

            if(mSmartLink!=null){
                mSmartLink.quitSmartLink();
            }
        }
    };

    // Periodic watchdog on the main thread: restarts the send thread if it has stopped.
    final Handler mDaemonHandler = new Handler(Looper.getMainLooper()){
        @Override
        public void handleMessage(Message msg) {
            if(msg.what == MSG_SEND_DAEMON){
                mTickCount++;
                // After stopLoop alone the thread has ended but ticks continue, so within 5 s this
                // restarts the link with the last stored credentials; only release stops that.
                if(!mSendThread.isAlive()){
                    startLink(mTargetWifiName,mTargetWifiPw);
                }
                sendTick();
            }
        }
    };




}
