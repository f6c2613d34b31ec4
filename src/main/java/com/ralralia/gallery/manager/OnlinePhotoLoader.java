package com.ralralia.gallery.manager;

import android.content.Context;
import android.os.Handler;

import com.ralralia.gallery.api.ErrorResult;
import com.ralralia.gallery.api.PhotoListResult;
import com.ralralia.gallery.api.PhotoRequest;
import com.ralralia.gallery.ui.activity.OnlinePhotoDetailFragment;

/**
 * Pages through one online category on a worker thread and answers through the detail page's
 * handler, with the codes its dispatchMessage reads:
 * first page: MSG_LIST_LOADED (PhotoListResult), MSG_NO_RESOURCE (empty), MSG_EMPTY_LOADED (failed);
 * next pages: MSG_ITEM_ERROR (the PhotoListResult to append, as that handler reads it),
 * MSG_ITEM_APPEND (ErrorResult: the server refused), MSG_ITEM_APPEND_FAILED (no answer).
 */
public class OnlinePhotoLoader {

    /** What has been loaded so far. */
    public static class PageInfo {
        int page;
        int pages;
        int count;

        /** Number of photos loaded so far (all pages). */
        public int getCount() {
            return count;
        }

        public int getPage() {
            return page;
        }
    }

    private final Context context;
    private final Handler handler;
    private final int cateId;
    private final PageInfo pageInfo = new PageInfo();
    private PhotoRequest current;
    private boolean destroyed;
    /** True while a page is being fetched; the scroll listener sets it too before loadMore. */
    public volatile boolean loading;

    public OnlinePhotoLoader(Context context, Handler handler, int cateId) {
        this.context = context.getApplicationContext();
        this.handler = handler;
        this.cateId = cateId;
    }

    public PageInfo getPageInfo() {
        return pageInfo;
    }

    public void loadFirst() {
        pageInfo.page = 0;
        pageInfo.pages = 0;
        pageInfo.count = 0;
        load(1);
    }

    public void loadMore() {
        if (hasMore()) {
            load(pageInfo.page + 1);
        }
    }

    /** True until the last page has been loaded (and before the first one). */
    public boolean hasMore() {
        return pageInfo.page == 0 || pageInfo.page < pageInfo.pages;
    }

    private synchronized void load(final int page) {
        if (destroyed) {
            return;
        }
        if (current != null) {
            current.cancel();
        }
        final PhotoRequest request = new PhotoRequest(context, cateId, page);
        current = request;
        loading = true;
        new Thread("gallery-photos-" + cateId + "-" + page) {
            @Override
            public void run() {
                int what;
                Object obj = null;
                try {
                    Object result = request.execute();
                    if (result instanceof PhotoListResult) {
                        PhotoListResult list = (PhotoListResult) result;
                        if (page == 1 && list.photos.isEmpty()) {
                            what = OnlinePhotoDetailFragment.MSG_NO_RESOURCE;
                        } else {
                            what = page == 1 ? OnlinePhotoDetailFragment.MSG_LIST_LOADED
                                    : OnlinePhotoDetailFragment.MSG_ITEM_ERROR;
                            obj = list;
                        }
                        if (!request.isCancelled()) {
                            synchronized (OnlinePhotoLoader.this) {
                                pageInfo.page = list.page > 0 ? list.page : page;
                                pageInfo.pages = list.pages;
                                pageInfo.count += list.photos.size();
                            }
                        }
                    } else if (page == 1) {
                        what = OnlinePhotoDetailFragment.MSG_EMPTY_LOADED;
                    } else {
                        what = OnlinePhotoDetailFragment.MSG_ITEM_APPEND;
                        obj = (ErrorResult) result;
                    }
                } catch (Exception e) {
                    what = page == 1 ? OnlinePhotoDetailFragment.MSG_EMPTY_LOADED
                            : OnlinePhotoDetailFragment.MSG_ITEM_APPEND_FAILED;
                }
                synchronized (OnlinePhotoLoader.this) {
                    if (current == request) {
                        current = null;
                        loading = false;
                    }
                    if (request.isCancelled() || destroyed) {
                        return;
                    }
                }
                handler.obtainMessage(what, obj).sendToTarget();
            }
        }.start();
    }

    /** Stops the page being fetched (the loading dialog's time-out); it then sends nothing. */
    public synchronized void cancel() {
        if (current != null) {
            current.cancel();
            current = null;
        }
        loading = false;
    }

    /** The page is gone: stop and send nothing more. */
    public synchronized void destroy() {
        destroyed = true;
        cancel();
    }
}
