/*
 * Posts a system notification whose tap launches a caller-supplied Intent, with default sound, the
 * module logo as small icon and auto-cancel on tap; the push-init callback it implements does
 * nothing.
 */
package com.calrilin.modulepush.activity;

import android.app.Activity;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.PersistableBundle;
import android.support.annotation.Nullable;
import android.support.v4.app.NotificationCompat;

import com.calrilin.modulepush.R;
import com.calrilin.modulepush.event.PushInitEvent;

/**
 * 推送媒体处理页面
 */
public class PushActivity extends Activity implements PushInitEvent.OnPushInitListener {

    private Context mContext;
    /**
     * Id for the next notification; showNotification posts with the current value and then adds
     * one, so successive calls use 0, 1, 2 and each shows alongside the earlier ones instead of
     * replacing them.
     */
    public int mNotifyToken;

    public PushActivity(Context cxt){
        this.mContext = cxt;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState, @Nullable PersistableBundle persistentState) {
        super.onCreate(savedInstanceState, persistentState);
    }

    public void showNotification(Intent intent,Context context,String title,String content){
        // Each call uses the notification id as request code with FLAG_ONE_SHOT, so every
        // notification gets its own PendingIntent that can be sent only once.
        PendingIntent pendingIntent = PendingIntent.getActivity
                (context, mNotifyToken, intent, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_UPDATE_CURRENT);
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(NOTIFICATION_SERVICE);
        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(context);
        mBuilder.setContentTitle(title);
        mBuilder.setContentText(content);
        mBuilder.setSmallIcon(R.mipmap.logo);
        mBuilder.setContentIntent(pendingIntent);
        mBuilder.setAutoCancel(true);
        //默认为声音
        mBuilder.setDefaults(NotificationCompat.DEFAULT_SOUND);
        notificationManager.notify(mNotifyToken++, mBuilder.build());
    }

    @Override
    public void onPushCallback() {

    }
}
