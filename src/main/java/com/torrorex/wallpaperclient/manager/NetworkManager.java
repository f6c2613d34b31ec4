/*
 * Fans out network-change broadcasts to registered listeners through one lazily created receiver
 * instance and a static list of weakly held listeners. onReceive reads the network type once
 * through NetUtils and passes that same value to each listener still reachable.
 */
package com.torrorex.wallpaperclient.manager;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.ralralia.gallery.util.NetUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class NetworkManager extends BroadcastReceiver {
    private static NetworkManager instance;
    /**
     * Static and created on the first addListener call, so it is shared by every instance; cleared
     * references are skipped but never removed, and a listener added twice is notified twice.
     */
    private static List<WeakReference<OnNetworkChangeListener>> receivers;

    public static NetworkManager getInstance(){
        if(instance == null){
            instance = new NetworkManager();
        }
        return instance;
    }

    public void addListener(OnNetworkChangeListener listener){
        if(receivers == null){
            receivers = new ArrayList<WeakReference<OnNetworkChangeListener>>();
        }
        receivers.add(new WeakReference<OnNetworkChangeListener>(listener));
    }
    @Override
    public void onReceive(Context context, Intent intent) {
        int mobileType = NetUtils.getNetworkType(context);
        if (receivers != null && !receivers.isEmpty()) {
            for (WeakReference<OnNetworkChangeListener> weakReference : receivers) {
                if (weakReference == null || weakReference.get() == null) {
                    continue;
                }
                weakReference.get().onNetworkChanged(mobileType);
            }
        }
    }

    public interface OnNetworkChangeListener {
        void onNetworkChanged(int mobileType);
    }
}
