package com.torrorex.photo.activity;

import android.content.Context;
import android.net.Uri;

import com.torrorex.photo.api.HttpHelper;
import com.torrorex.photo.api.ServerConfig;
import com.torrorex.photo.util.FileUtil;
import com.torrorex.photo.util.UserHelper;

import java.io.File;

/**
 * Fetches the QR code image that "share the app" sends (a link to the app for this install) into
 * the given file, and records for which key and when it was fetched.
 */
class QrCodeThread extends Thread {
    private final Context context;
    private final File target;

    QrCodeThread(MainActivity activity, File target) {
        super("qrcode");
        this.context = activity.getApplicationContext();
        this.target = target;
    }

    @Override
    public void run() {
        String key = UserHelper.getUserKey(context);
        String url = Uri.parse(ServerConfig.getQrCodeUrl()).buildUpon()
                .appendQueryParameter("key", key)
                .appendQueryParameter("p", context.getPackageName())
                .build().toString();
        if (HttpHelper.download(url, target)) {
            FileUtil.setQrCodeKey(key);
            FileUtil.setQrCodeTime(System.currentTimeMillis());
        }
    }
}
