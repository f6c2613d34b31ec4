/*
 * A single shared broadcast receiver that passes connectivity changes on to registered listeners.
 * The activity registers getInstance() for connectivity broadcasts. onReceive reads the network
 * type once through NetUtils and hands it to every listener that is still reachable. Listeners are
 * held through weak references in a static list, so being registered does not keep a listener
 * alive.
 */
package com.ralralia.gallery.manager;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.ralralia.gallery.util.NetUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class NetworkManager extends BroadcastReceiver {

    private static NetworkManager instance = null;
    /**
     * Created lazily by the first addListener. Entries whose referent has been collected are
     * skipped by both loops but never pruned from the list.
     */
    private static List<WeakReference<NetworkListener>> listeners = null;

    public static NetworkManager getInstance() {
        if (instance == null)
            instance = new NetworkManager();
        return instance;
    }

    public void addListener(NetworkListener listener){
        if(listeners == null){
            listeners = new ArrayList<WeakReference<NetworkListener>>();
        }
        listeners.add(new WeakReference<NetworkListener>(listener));
    }

    public void removeListener(NetworkListener listener) {
        if (listeners != null) {
            Iterator<WeakReference<NetworkListener>> iterator = listeners.iterator();
            while (iterator.hasNext()) {
                WeakReference<NetworkListener> reference = iterator.next();
                // Matches by identity, not equals, and leaves an entry whose referent is gone in
                // place.
                if (reference != null && reference.get() != null) {
                    if (reference.get() == listener)
                        iterator.remove();
                }
            }
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        int type = NetUtils.getNetworkType(context);
        if (listeners != null && !listeners.isEmpty()) {
            for (WeakReference<NetworkListener> listener : listeners) {
                if (listener != null && listener.get() != null)
                    listener.get().onNetworkChanged(type);
            }
        }
    }

    public interface NetworkListener {
        public void onNetworkChanged(int type);
    }
}
