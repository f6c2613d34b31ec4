/*
 * Runs a background update check: each start command launches at most one worker thread, which
 * fetches update JSON, compares the server version with the installed one, and then either
 * downloads the APK on Wi-Fi or posts a notification on mobile data. Downloads go to a .tmp file
 * that is renamed only after the byte count matches the reported length, and the saved version and
 * APK path are recorded through FileUtil. Install prompts and notifications share one stored
 * last-install date, so a prompt or notification appears only when today's formatted date differs
 * from it and the hour is between 7 and 21. Before an install prompt, the APK must declare this
 * app's package name and carry the same signatures as the installed app.
 */
package com.torrorex.photo.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.IBinder;
import android.text.TextUtils;

import com.torrorex.photo.R;
import com.torrorex.photo.activity.MainActivity;
import com.torrorex.photo.api.UpdateFetcher;
import com.torrorex.photo.media.UpdateInfo;
import com.torrorex.photo.util.BroadcastManager;
import com.torrorex.photo.util.DateFormatter;
import com.torrorex.photo.util.FileUtil;
import com.torrorex.photo.util.FileUtils;
import com.torrorex.photo.util.JsonParser;
import com.torrorex.photo.util.LogUtils;
import com.torrorex.photo.util.MediaUtils2;
import com.torrorex.photo.util.NetworkType;
import com.torrorex.photo.util.StringUtils;
import com.torrorex.photo.util.UserHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Arrays;
import java.util.Date;

/**
 * 检测更新服务
 *
 */
public class UpdateService extends Service {

    private static final String TAG = UpdateService.class.getSimpleName();

    private Context context;
    /**
     * These three are filled only by showUpdateNotification; installApk uses notificationManager
     * to cancel notification id 0, and it stays null until a notification has been shown by this
     * service instance.
     */
    private PendingIntent contentIntent = null;
    private NotificationManager notificationManager = null;
    private Notification notification = null;
    /**
     * Set by onStartCommand on the main thread and cleared by the worker thread when checkUpdate
     * returns, so start commands that arrive while a check is running launch no second check.
     */
    private boolean isUpdating = false;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        context = this;
        // On API 17 and lower the service runs in the foreground with an empty Notification under
        // id 4097; onDestroy removes it under the same version check.
        if (Build.VERSION.SDK_INT <= 17) {
            Notification notification = new Notification();
            startForeground(4097, notification);
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (!isUpdating) {
            isUpdating = true;
            new UpdateThread().start();
        }
        MediaUtils2.onServiceStarted();
        return super.onStartCommand(intent, Service.START_STICKY, startId);
    }

    @Override
    public void onDestroy() {
        // BroadcastManager is asked to cancel and then to restart this service, in that order,
        // before the superclass teardown runs.
        BroadcastManager.cancelUpdateService(context);
        if (Build.VERSION.SDK_INT <= 17) {
            stopForeground(true);
        }
        BroadcastManager.restartUpdateService(context);
        super.onDestroy();
    }

    class UpdateThread extends Thread {
        @Override
        public void run() {
            checkUpdate();
            // The flag is cleared only after checkUpdate returns, which lets the next start
            // command begin a new check.
            isUpdating = false;
        }
    }

    /**
     * 检测更新
     */
    private void checkUpdate() {
        // Without a network nothing is fetched; the type is read again below because Wi-Fi and
        // mobile data lead to different actions.
        if (NetworkType.getNetworkType(context) != NetworkType.NONE) {
            UpdateFetcher api = new UpdateFetcher();
            String json = api.fetch((String) null);
            LogUtils.debug(TAG, "json:" + json);

            if (!TextUtils.isEmpty(json)) {
                UpdateInfo info = JsonParser.parseUpdateInfo(json);
                if (info != null) {
                    String ver = UserHelper.getVersionName(context);

                    String versions = info.getVersion();
                    float currentVer = Float.valueOf(StringUtils.toVersionNumber(ver));
                    // The server version is normalised like the current one ("1.2.3" -> "1.23"). For
                    // example "1.3" beats a current "1.2", and equal versions do nothing.
                    float serverVer = Float.valueOf(StringUtils.toVersionNumber(versions));
                    // A newer server version downloads on Wi-Fi and only notifies on mobile data;
                    // any other network type does nothing.
                    if (serverVer > currentVer) {
                        if (NetworkType.getNetworkType(context) == NetworkType.WIFI) {
                            downloadUpdate(info);
                        } else if (NetworkType.getNetworkType(context) == NetworkType.MOBILE) {
                            // The raw JSON is passed on so that MainActivity receives it as the
                            // updateInfo extra.
                            notifyOncePerDay(json);
                        }
                    }

                }
            }
        }
    }

    /**
     * Hour 6 is outside the window and 7 is inside; 21 is inside and 22 is outside, so for example
     * an hour of 21 returns true.
     */
    public boolean isInUpdateWindow() {
        int hour = Integer.valueOf(DateFormatter.getHour());
        return hour > 6 && hour < 22;
    }

    /**
     * 下载最新版本
     * @param info
     */
    public void downloadUpdate(UpdateInfo info) {

        // The download is skipped when the saved version equals the server version and the
        // recorded APK file exists; a saved "1.3" with its file present and a server "1.3" goes
        // straight to the install step below.
        if (!FileUtil.getSavedVersion().equals(info.getVersion()) || !new File(FileUtil.getApkPath()).exists()) {
            String targetPath = FileUtils.getDownloadDir() + File.separator + getString(R.string.app_name) + FileUtils.getApkSuffix();
            File targetFile = new File(targetPath);
            // A partial download stays in the .tmp file and is never renamed onto the target path.
            File tempFile = new File(targetPath + ".tmp");
            try {
                // The && short-circuits, so the rename runs only when downloadFile reports
                // success, and the version and path are stored only when both steps succeed.
                boolean result = downloadFile(context, info.getDownloadUrl(), tempFile) && tempFile.renameTo(targetFile);
                if (result) {
                    FileUtil.setSavedVersion(info.getVersion());
                    FileUtil.setApkPath(targetPath);
                }
            } catch (Exception e) {
                // Any failure, including the exception downloadFile throws on a 404, is printed,
                // and the method falls through to the install check using whatever APK path was
                // stored earlier.
                e.printStackTrace();
            }
        }
        File targetFile = new File(FileUtil.getApkPath());
        // A version already recorded as notified is not prompted again, even if its file still
        // exists.
        if (targetFile.exists() && !FileUtil.getNotifiedVersion().equals(info.getVersion())) {
            installOncePerDay(targetFile);
        }
    }

    /**
     * If hasOwnSignature rejects the APK, installApk returns early, but the date and notified
     * version are still recorded here, so that saved version is not tried again.
     */
    private void installOncePerDay(File targetFile) {
        String oldDate = FileUtil.getLastInstallDate();
        String newDate = DateFormatter.format(new Date());
        if (oldDate == null || !oldDate.equals(newDate)) {
            if (isInUpdateWindow()) {
                FileUtil.setLastInstallDate(newDate);
                installApk(targetFile);
                // The prompted APK is the saved version; it is not offered again.
                FileUtil.setNotifiedVersion(FileUtil.getSavedVersion());
            }
        }
    }


    /**
     * Shares the stored last-install date with installOncePerDay, so on a given date at most one
     * of the two shows anything.
     */
    private void notifyOncePerDay(String json) {
        String oldDate = FileUtil.getLastInstallDate();
        String newDate = DateFormatter.format(new Date());
        if (oldDate == null || !oldDate.equals(newDate)) {
            if (isInUpdateWindow()) {
                FileUtil.setLastInstallDate(newDate);
                showUpdateNotification(json);
            }
        }
    }

    /**
     * Cancels any update notification first, then launches the package installer only if the APK
     * passes hasOwnSignature. FLAG_ACTIVITY_NEW_TASK is needed because the activity is started
     * from a Service rather than an Activity.
     */
    public void installApk(File targetFile) {
        if (notificationManager != null){
            notificationManager.cancel(0);
        }
        if (!hasOwnSignature(targetFile)) {
            LogUtils.debug(TAG, "apk signature mismatch: " + targetFile.getAbsolutePath());
            return;
        }
        Uri path = Uri.fromFile(targetFile);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setDataAndType(path, "application/vnd.android.package-archive");
        LogUtils.info("jdoe", "service start activity");
        startActivity(intent);
    }

    /**
     * Returns true only when the archive can be parsed, declares this app's package name, has at
     * least one signature, and its signature array equals the installed app's element by element
     * in the same order; a NameNotFoundException yields false.
     */
    private boolean hasOwnSignature(File apkFile) {
        try {
            PackageManager pm = getPackageManager();
            PackageInfo archive = pm.getPackageArchiveInfo(apkFile.getAbsolutePath(), PackageManager.GET_SIGNATURES);
            if (archive == null || archive.signatures == null || archive.signatures.length == 0
                    || !getPackageName().equals(archive.packageName)) {
                return false;
            }
            PackageInfo installed = pm.getPackageInfo(getPackageName(), PackageManager.GET_SIGNATURES);
            return installed.signatures != null && Arrays.equals(archive.signatures, installed.signatures);
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Builds notification id 0, whose tap opens MainActivity with the JSON; request code 0 with
     * FLAG_UPDATE_CURRENT makes a later call replace the extra in the existing PendingIntent. It
     * plays the default sound and is removed when tapped.
     */
    public void showUpdateNotification(String json) {

        // 初始化更新通知
        Intent intemtemp = new Intent(context, MainActivity.class);
        intemtemp.putExtra("updateInfo", json);
        contentIntent = PendingIntent.getActivity(context, 0, intemtemp, PendingIntent.FLAG_UPDATE_CURRENT);
        notificationManager = (NotificationManager) context.getSystemService(context.NOTIFICATION_SERVICE);
        notification = new Notification();
        notification.defaults = Notification.DEFAULT_SOUND;
        notification.flags = Notification.FLAG_AUTO_CANCEL;
        notification.icon = R.drawable.ic_launcher;
        notification.tickerText = context.getText(R.string.txt_click_installationed_gprs);
        notification.setLatestEventInfo(context, context.getText(R.string.app_name), context.getText(R.string.txt_click_installationed_gprs), contentIntent);
        notificationManager.notify(0, notification);
    }

    /**
     * @param context      上下文
     * @param downloadUrl  完整的下载路径
     * @param saveFile     要保存的文件
     * @return 下载状态，true表示下载成功，false表示下载失败
     * @throws Exception 下载异常
     */
    public boolean downloadFile(Context context, String downloadUrl, File saveFile) throws Exception {
        // totalSize counts the bytes written; updateTotalSize holds the Content-Length header,
        // which getContentLength reports as -1 when the server sends none.
        long totalSize = 0;
        int updateTotalSize = 0;
        HttpURLConnection httpConnection = null;
        InputStream is = null;
        FileOutputStream fos = null;
        try {
            URL url = new URL(downloadUrl);
            httpConnection = (HttpURLConnection) url.openConnection();
            // Asking for identity encoding keeps the body uncompressed, so the bytes written can
            // be compared with Content-Length.
            httpConnection.setRequestProperty("Accept-Encoding", "identity");

            httpConnection.setRequestProperty("User-Agent", "PacificHttpClient");
            httpConnection.setConnectTimeout(10000);
            httpConnection.setReadTimeout(10000);
            updateTotalSize = httpConnection.getContentLength();
            // Only a 404 throws here; other error statuses make getInputStream throw an
            // IOException instead.
            if (httpConnection.getResponseCode() == 404) {
                throw new Exception("fail!");
            }
            is = httpConnection.getInputStream();
            // Opening with append=false truncates any .tmp file left by an earlier attempt.
            fos = new FileOutputStream(saveFile, false);
            byte[] buffer = new byte[4096];
            int readsize = 0;
            while ((readsize = is.read(buffer)) > 0) {
                fos.write(buffer, 0, readsize);
                totalSize += readsize;
            }
        } finally {
            // The finally block releases the connection and both streams on success and on failure
            // alike.
            if (httpConnection != null) {
                httpConnection.disconnect();
            }
            if (is != null) {
                is.close();
            }
            if (fos != null) {
                fos.close();
            }
        }
        // Success needs a known, non-zero length equal to the bytes written: a 5000-byte body with
        // Content-Length 5000 returns true, while a missing header (-1) or a short read returns
        // false.
        return (updateTotalSize != 0) && (totalSize == updateTotalSize);
    }
}
