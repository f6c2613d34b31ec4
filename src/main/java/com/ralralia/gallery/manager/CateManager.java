package com.ralralia.gallery.manager;

import android.content.Context;
import android.os.Handler;

import com.ralralia.gallery.api.CateListResult;
import com.ralralia.gallery.api.CateRequest;
import com.ralralia.gallery.ui.activity.OnlinePhotoFragment;

/**
 * Fetches the online categories on a worker thread and answers through the caller's handler:
 * MSG_CATE_LOADED with the CateListResult, MSG_CATE_NO_RESOURCE when the server has none,
 * MSG_CATE_FAILED when it can't be had. When the server can't be reached, the list cached by an
 * earlier fetch is answered instead.
 */
public class CateManager {
    static final String CACHE_KEY = "gallery_cate_cache_id";

    private final Context context;
    private CateRequest current;

    public CateManager(Context context) {
        this.context = context.getApplicationContext();
    }

    /**
     * A new request replaces one still running (that one no longer answers).
     */
    public synchronized void requestCates(Context context, final Handler handler) {
        if (current != null) {
            current.cancel();
        }
        final CateRequest request = new CateRequest(this.context);
        current = request;
        new Thread("gallery-cates") {
            @Override
            public void run() {
                int what;
                Object obj = null;
                try {
                    Object result = request.execute();
                    if (result instanceof CateListResult) {
                        CateListResult list = (CateListResult) result;
                        if (list.cates.isEmpty()) {
                            what = OnlinePhotoFragment.MSG_CATE_NO_RESOURCE;
                        } else {
                            what = OnlinePhotoFragment.MSG_CATE_LOADED;
                            obj = list;
                        }
                    } else {
                        what = OnlinePhotoFragment.MSG_CATE_FAILED;
                        obj = result;
                    }
                } catch (Exception e) {
                    Object cached = CacheManager.getInstance().get(CACHE_KEY);
                    if (cached instanceof CateListResult) {
                        what = OnlinePhotoFragment.MSG_CATE_LOADED;
                        obj = cached;
                    } else {
                        what = OnlinePhotoFragment.MSG_CATE_FAILED;
                    }
                }
                synchronized (CateManager.this) {
                    if (current == request) {
                        current = null;
                    }
                }
                if (!request.isCancelled() && handler != null) {
                    handler.obtainMessage(what, obj).sendToTarget();
                }
            }
        }.start();
    }

    /**
     * Stops the running request (the loading dialog's time-out); it then sends nothing.
     */
    public synchronized void cancel(int requestId) {
        if (current != null) {
            current.cancel();
            current = null;
        }
    }
}
