/*
 * Reacts to connectivity broadcasts by reading the current Wi-Fi and mobile states from
 * ConnectivityManager. When Wi-Fi is connected, it asks BroadcastManager to start syncing and then
 * to resume tasks.
 */
package com.torrorex.photo.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.torrorex.photo.util.BroadcastManager;

public class NetWorkReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // Both states stay null when getNetworkInfo returns null for a network type the device
        // does not report.
        NetworkInfo.State wifi = null;
        NetworkInfo.State gprs = null;
        NetworkInfo networkInfo = connectivityManager
                .getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        if (networkInfo != null)
            wifi = networkInfo.getState();
        networkInfo = connectivityManager
                .getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        if (networkInfo != null)
            gprs = networkInfo.getState();
        // only a connected Wi-Fi starts the work, whatever the mobile state is
        if (wifi != null && NetworkInfo.State.CONNECTED == wifi) {
            // Sync is started before tasks are resumed. On each broadcast that finds Wi-Fi
            // connected, both calls run again.
            BroadcastManager.startSync(context);
            BroadcastManager.resumeTasks(context);
        }
    }
}
