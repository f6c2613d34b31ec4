package com.torrorex.photo.util;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.SystemClock;
import android.util.Log;

import com.torrorex.photo.broadcast.NetWorkReceiver;
import com.torrorex.photo.service.UpdateService;
import com.torrorex.photo.statistics.service.StatisticsService;

/**
 * Keeps the background work going: the update service (daily check) and the statistics service
 * (upload every two hours) are started now and again by AlarmManager, and the network receiver
 * starts them when Wi-Fi comes back.
 */
public class BroadcastManager {

    private static final String TAG = "BroadcastManager";

    /** the update check runs at most once a day anyway (UpdateService); this is how often it is woken */
    public static final long UPDATE_INTERVAL = AlarmManager.INTERVAL_HOUR * 6;
    /** statistics are uploaded at most every two hours (StatisticsService) */
    public static final long STATISTICS_INTERVAL = AlarmManager.INTERVAL_HOUR * 2;

    private static final int REQUEST_UPDATE = 4097;
    private static final int REQUEST_STATISTICS = 4098;

    private static NetWorkReceiver networkReceiver;

    /**
     * From the main screen: listens for network changes (a manifest receiver no longer gets them
     * from API 24 on), starts both services once and sets their alarms.
     */
    public static synchronized void register(Context context) {
        Context app = context.getApplicationContext();
        if (networkReceiver == null) {
            networkReceiver = new NetWorkReceiver();
            app.registerReceiver(networkReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        }
        startSync(app);
        resumeTasks(app);
        registerSettings(app);
    }

    /** Sets the alarms that wake both services from time to time. */
    public static void registerSettings(Context context) {
        restartStatisticsService(context);
        restartUpdateService(context);
    }

    /** Sends the usage statistics (the service itself waits two hours between uploads). */
    public static void startSync(Context context) {
        start(context, StatisticsService.class);
    }

    /** Takes up the update check / download again. */
    public static void resumeTasks(Context context) {
        start(context, UpdateService.class);
    }

    public static void cancelUpdateService(Context context) {
        cancel(context, UpdateService.class, REQUEST_UPDATE);
    }

    public static void restartUpdateService(Context context) {
        schedule(context, UpdateService.class, REQUEST_UPDATE, UPDATE_INTERVAL);
    }

    public static void cancelStatisticsService(Context context) {
        cancel(context, StatisticsService.class, REQUEST_STATISTICS);
    }

    public static void restartStatisticsService(Context context) {
        schedule(context, StatisticsService.class, REQUEST_STATISTICS, STATISTICS_INTERVAL);
    }

    private static void start(Context context, Class<?> service) {
        try {
            context.startService(new Intent(context, service));
        } catch (RuntimeException e) {
            // not allowed while the app is in the background (API 26+): the alarm starts it later
            Log.w(TAG, "cannot start " + service.getSimpleName() + ": " + e);
        }
    }

    private static PendingIntent pendingIntent(Context context, Class<?> service, int requestCode) {
        int flags = PendingIntent.FLAG_UPDATE_CURRENT;
        if (Build.VERSION.SDK_INT >= 23) {
            flags |= PendingIntent.FLAG_IMMUTABLE;
        }
        return PendingIntent.getService(context, requestCode, new Intent(context, service), flags);
    }

    private static void schedule(Context context, Class<?> service, int requestCode, long interval) {
        AlarmManager alarms = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        if (alarms == null) {
            return;
        }
        alarms.setInexactRepeating(AlarmManager.ELAPSED_REALTIME, SystemClock.elapsedRealtime() + interval,
                interval, pendingIntent(context, service, requestCode));
    }

    private static void cancel(Context context, Class<?> service, int requestCode) {
        AlarmManager alarms = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        if (alarms != null) {
            alarms.cancel(pendingIntent(context, service, requestCode));
        }
    }
}
