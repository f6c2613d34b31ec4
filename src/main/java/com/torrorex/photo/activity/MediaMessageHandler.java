package com.torrorex.photo.activity;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;

import com.torrorex.photo.R;
import com.torrorex.photo.media.MediaItem;
import com.torrorex.photo.util.ToastUtils;

/**
 * The picker's main-thread messages: 11 starts a new list, 12 adds one picture, 13 ends the list
 * (grid redrawn, loading dialog gone), 1025 = nothing to show, 1026 = back from the collage
 * (selection cleared), 1024 = window lost focus (the folder list is closed).
 */
class MediaMessageHandler extends Handler {

    static final int MSG_LOAD_START = 11;
    static final int MSG_LOAD_ITEM = 12;
    static final int MSG_LOAD_DONE = 13;
    static final int MSG_WINDOW_UNFOCUS = 1024;
    static final int MSG_LOAD_EMPTY = 1025;
    static final int MSG_COLLAGE_DONE = 1026;

    private final MediaActivity activity;

    MediaMessageHandler(MediaActivity activity) {
        super(Looper.getMainLooper());
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        if (activity.isFinishing()) {
            return;
        }
        switch (msg.what) {
            case MSG_LOAD_START:
                activity.photoList.clear();
                break;
            case MSG_LOAD_ITEM:
                activity.photoList.add((MediaItem) msg.obj);
                break;
            case MSG_LOAD_DONE:
                activity.photoAdapter.notifyDataSetChanged();
                activity.updateSelection();
                activity.selectDialog.dismiss();
                break;
            case MSG_LOAD_EMPTY:
                activity.photoAdapter.notifyDataSetChanged();
                activity.selectDialog.dismiss();
                ToastUtils.show(activity, R.string.select_pic_tip);
                break;
            case MSG_COLLAGE_DONE:
                activity.resetCollageState();
                break;
            case MSG_WINDOW_UNFOCUS:
                if (activity.folderListVisible) {
                    activity.folderListVisible = false;
                    activity.layout_catalog.setVisibility(View.GONE);
                    activity.startCollageBtn.setClickable(true);
                }
                break;
            default:
                break;
        }
    }
}
