/*
 * Background service that, on each start command, runs at most one worker thread to upload page
 * statistics, keeping uploads more than two hours apart by means of a last-report time stored
 * through FileUtil. On API 17 and lower it runs in the foreground with an empty notification, and
 * onDestroy asks BroadcastManager to cancel and then restart it. The isRunning flag is set by the
 * main thread and cleared by the worker when reportStatistics returns.
 */
package com.torrorex.photo.statistics.service;

import android.app.Notification;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;

import com.torrorex.photo.statistics.PageStatistics;
import com.torrorex.photo.util.BroadcastManager;
import com.torrorex.photo.util.FileUtil;
import com.torrorex.photo.util.MediaUtils2;
import com.torrorex.photo.util.NetworkType;

import java.util.Date;

/**
 * 统计服务
 */
public class StatisticsService extends Service {

    private static final String TAG = StatisticsService.class.getSimpleName();

    private Context context;
    /**
     * Cleared only after reportStatistics returns, which lets the next start command begin a new
     * report.
     */
    private boolean isRunning = false;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        context = this;
        if (Build.VERSION.SDK_INT <= 17) {
            Notification notification = new Notification();
            startForeground(4097, notification);
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Only one report runs at a time; a start command during a report launches no second one.
        if (!isRunning) {
            isRunning = true;
            new StatisticsThread().start();
        }
        MediaUtils2.onServiceStarted();
        return super.onStartCommand(intent, Service.START_STICKY, startId);
    }

    @Override
    public void onDestroy() {
        BroadcastManager.cancelStatisticsService(context);
        // Removes the foreground notification started in onCreate under the same API 17 check.
        if (Build.VERSION.SDK_INT <= 17) {
            stopForeground(true);
        }
        BroadcastManager.restartStatisticsService(context);
        super.onDestroy();
    }

    class StatisticsThread extends Thread {
        @Override
        public void run() {
            reportStatistics();
            isRunning = false;
        }
    }

    /**
     * 上报统计数据，两次上报至少间隔两小时
     */
    public void reportStatistics() {
        if (NetworkType.getNetworkType(context) != NetworkType.NONE) {
            long lastTime = FileUtil.getLastReportTime();
            long currentTime = new Date().getTime();
            // The gap is 2 * 60 * 60 * 1000 = 7,200,000 ms, and the comparison is strict: a report
            // at 10:00 blocks the next one until just after 12:00.
            if (currentTime - lastTime > 2 * 60 * 60 * 1000) {
                // Upload, then store the time. upload moves the counters into the pending batch
                // itself, and the time is stored only if it does not throw.
                PageStatistics.upload();
                FileUtil.setLastReportTime(currentTime);
            }

        }

    }

}
