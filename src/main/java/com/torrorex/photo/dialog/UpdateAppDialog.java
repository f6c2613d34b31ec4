/*
 * Shows an update prompt for a newer app version and, once the user confirms, downloads the new
 * APK in the background while reporting progress in a notification. onCreate fills the title and
 * the scrollable content from the UpdateInfo, and hides the ignore checkbox for forced updates.
 * onClick either stores the version as ignored and closes, or closes and calls startDownload.
 * startDownload must run before DownloadTask and downloadFile, because it sets the apkFile,
 * notificationManager, notification and pendingIntent fields they read.
 */
package com.torrorex.photo.dialog;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.torrorex.photo.R;
import com.torrorex.photo.activity.MainActivity;
import com.torrorex.photo.media.UpdateInfo;
import com.torrorex.photo.util.FileUtil;
import com.torrorex.photo.util.FileUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class UpdateAppDialog extends BaseDialog implements View.OnClickListener {
    /**
     * These values go into Message.what to tell the handler how the download ended.
     */
    private static final int MSG_SUCCESS = 0;
    private static final int MSG_FAILURE = 1;
    @InjectView(R.id.tv_update_title)
    TextView tv_update_title;
    @InjectView(R.id.tv_content)
    TextView tv_content;

    @InjectView(R.id.tv_cancle)
    TextView tv_cancle;
    @InjectView(R.id.tv_update)
    TextView tv_update;
    @InjectView(R.id.cb_show)
    CheckBox cb_show;

    Context context;
    private UpdateInfo updateInfo;

    public File apkFile = null;
    NotificationManager notificationManager = null;
    Notification notification = null;
    PendingIntent pendingIntent = null;

    private String downloadUrl;
    private boolean forceUpdate;

    public UpdateAppDialog(Context context, UpdateInfo updateInfo, boolean forceUpdate) {
        super(context, R.style.MyDialog);
        this.context = context;
        this.updateInfo = updateInfo;
        this.forceUpdate = forceUpdate;
    }

    /**
     * This is a field initializer, so the handler exists before onCreate and before any
     * DownloadTask obtains a message from it.
     */
    private Handler handler = new LookItemListener(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_update);
        ButterKnife.inject(this);
        tv_content.setMovementMethod(ScrollingMovementMethod.getInstance());
        tv_update_title.setText(context.getString(R.string.update_title, updateInfo.getTitle()));
        tv_content.setText(updateInfo.getContent());
        if (forceUpdate) {
            cb_show.setVisibility(View.GONE);
        }
    }


    @OnClick({R.id.tv_cancle, R.id.tv_update})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_cancle:
                // Only the cancel path reads the checkbox. A checked box stores this version
                // through FileUtil before the dialog closes.
                if (cb_show.isChecked()) {
                    FileUtil.saveIgnoredVersion(updateInfo.getVersion());
                }
                dismiss();
                break;
            case R.id.tv_update:
                dismiss();
                startDownload();
                break;
        }
    }

    public void startDownload() {
        Intent completingIntent = new Intent(context,
                MainActivity.class);
        PendingIntent contentIntent = PendingIntent.getActivity(
                context, 0, completingIntent, 0);
        pendingIntent = contentIntent;
        // The path is the download directory, then the app name, then the APK suffix, so every
        // download reuses the same file name.
        String apkPath = FileUtils.getDownloadDir() + File.separator + context.getString(R.string.app_name) + FileUtils.getApkSuffix();
        apkFile = new File(apkPath);
        notificationManager = (NotificationManager) context.getSystemService(context.NOTIFICATION_SERVICE);
        notification = new Notification();
        notification.icon = R.drawable.ic_launcher;
        notification.tickerText = context.getText(R.string.update_start_update);
        notification.setLatestEventInfo(context,
                context.getText(R.string.app_name), "0%",
                contentIntent);
        // downloadFile also uses notification id 0, so each progress update replaces this
        // notification instead of adding another.
        notificationManager.notify(0, notification);

        new Thread(new DownloadTask()).start();
    }

    class DownloadTask implements Runnable {
        /**
         * The message is obtained when the task is constructed, on the calling thread, and run
         * sends it at most once.
         */
        Message message = handler.obtainMessage();

        public void run() {
            message.what = MSG_SUCCESS;
            try {
                if (!apkFile.exists()) {
                    apkFile.createNewFile();
                }
                downloadUrl = updateInfo.getDownloadUrl();
                File tempFile = new File(apkFile.getPath() + ".tmp");
                long downloadSize = downloadFile(context, downloadUrl, tempFile);
                // A success message is sent only when some bytes arrived and the temporary file
                // was renamed onto apkFile. Otherwise the handler hears nothing unless an
                // exception was thrown.
                if (downloadSize > 0 && tempFile.renameTo(apkFile)) {
                    handler.sendMessage(message);
                }
            } catch (Exception e) {
                e.printStackTrace();
                message.what = MSG_FAILURE;
                handler.sendMessage(message);
            }
        }
    }

    public long downloadFile(Context context, String updateUrl,
                             File fileSaveDir) throws Exception {
        long newver = 0;
        HttpURLConnection urlConnection = null;
        InputStream netStream = null;
        FileOutputStream fos = null;
        try {
            URL url = new URL(updateUrl);
            urlConnection = (HttpURLConnection) url.openConnection();
            // Asking for identity encoding makes getContentLength match the raw byte count that
            // the percentage below divides by.
            urlConnection.setRequestProperty("Accept-Encoding", "identity");
            urlConnection.setRequestProperty("User-Agent", "PacificHttpClient");
            urlConnection.setConnectTimeout(10000);
            urlConnection.setReadTimeout(10000);
            int lenghtOfFile = urlConnection.getContentLength();
            int resCode = urlConnection.getResponseCode();
            // Only a 404 status is rejected here; every other status code goes on to
            // getInputStream.
            if (resCode == HttpURLConnection.HTTP_NOT_FOUND) {
                throw new Exception("fail!");
            }
            netStream = urlConnection.getInputStream();
            fos = new FileOutputStream(fileSaveDir, false);
            int progress = 0;
            byte[] buffer = new byte[4096];
            int readsize = 0;
            while ((readsize = netStream.read(buffer)) > 0) {
                fos.write(buffer, 0, readsize);
                newver += readsize;
                // Refresh the notification only in steps of ten percent
                if (progress == 0 || (int) (newver * 100 / lenghtOfFile) - 10 > progress) {
                    progress += 10;
                    notification.setLatestEventInfo(context, context.getText(R.string.txt_updateing), (int) (newver * 100 / lenghtOfFile) + "%", pendingIntent);
                    notificationManager.notify(0, notification);
                }
            }
        } finally {
            if (urlConnection != null)
                urlConnection.disconnect();
            if (netStream != null) {
                netStream.close();
            }
            if (fos != null) {
                fos.close();
            }
        }
        // Returns the total bytes written, which DownloadTask counts as success only when it is
        // above zero.
        return newver;
    }

}
