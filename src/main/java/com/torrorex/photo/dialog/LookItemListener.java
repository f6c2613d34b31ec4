package com.torrorex.photo.dialog;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.Toast;

import com.torrorex.photo.R;

/**
 * Ends the update download that UpdateAppDialog started: on success (0) the progress
 * notification goes and the installer is opened on the APK, on failure (1) the notification goes
 * and a toast says the network failed.
 */
class LookItemListener extends Handler {
    private static final int MSG_SUCCESS = 0;
    private static final int MSG_FAILURE = 1;

    private final UpdateAppDialog dialog;

    LookItemListener(UpdateAppDialog dialog) {
        super(Looper.getMainLooper());
        this.dialog = dialog;
    }

    @Override
    public void handleMessage(Message msg) {
        Context context = dialog.context;
        if (dialog.notificationManager != null) {
            dialog.notificationManager.cancel(0);
        }
        switch (msg.what) {
            case MSG_SUCCESS:
                if (dialog.apkFile != null && dialog.apkFile.exists()) {
                    try {
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.setDataAndType(Uri.fromFile(dialog.apkFile), "application/vnd.android.package-archive");
                        context.startActivity(intent);
                    } catch (RuntimeException e) {
                        Toast.makeText(context, R.string.txt_operation_failure, Toast.LENGTH_SHORT).show();
                    }
                }
                break;
            case MSG_FAILURE:
                Toast.makeText(context, R.string.network_error, Toast.LENGTH_SHORT).show();
                break;
        }
    }
}
