/*
 * onStartCommand ensures a low-importance channel exists, then promotes the service to a data-sync
 * foreground service with one ongoing notification. Nothing binds to it, and it is not restarted
 * after the system kills it.
 */
package com.dalvidex.ncmediaprovider.data;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Intent;
import android.content.pm.ServiceInfo;
import android.os.IBinder;

import com.dalvidex.ncmediaprovider.R;

import unnamed.ServiceState;

/**
 * Runs in the foreground while originals are streamed to another app (see ServiceState).
 */
public final class StreamingService extends Service {
    public static final ServiceState Companion = new ServiceState();
    private static final String CHANNEL = "streaming";

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        NotificationManager manager = getSystemService(NotificationManager.class);
        // Creating a channel that already exists adds no second one, so this runs on every start.
        manager.createNotificationChannel(new NotificationChannel(CHANNEL, getString(R.string.streaming_channel),
                NotificationManager.IMPORTANCE_LOW));
        Notification notification = new Notification.Builder(this, CHANNEL)
                .setContentTitle(getString(R.string.streaming_title))
                .setSmallIcon(R.drawable.ic_streaming)
                .setOngoing(true)
                .build();
        // The fixed id 1 makes every start replace the same notification.
        startForeground(1, notification, ServiceInfo.FOREGROUND_SERVICE_TYPE_DATA_SYNC);
        // After the process is killed, the service stays stopped until something starts it again.
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
