package com.torrorex.photo.activity;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.torrorex.photo.media.MediaItem;

import java.util.List;

/**
 * The search screen's main-thread messages: {@link #MSG_TIME_TAGS} / {@link #MSG_LOCATION_TAGS}
 * (obj = List of tag texts) fill the tag rows; {@link #MSG_RESULT} (arg1 = tab, obj = List of
 * media) shows a result in its tab.
 */
class SearchHandler extends Handler {

    static final int MSG_TIME_TAGS = 1;
    static final int MSG_LOCATION_TAGS = 2;
    static final int MSG_RESULT = 3;

    private final SearchActivity activity;

    SearchHandler(SearchActivity activity) {
        super(Looper.getMainLooper());
        this.activity = activity;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void handleMessage(Message msg) {
        if (activity.isFinishing()) {
            return;
        }
        switch (msg.what) {
            case MSG_TIME_TAGS: {
                List<String> tags = (List<String>) msg.obj;
                activity.layout_times.removeAllViews();
                for (int i = 0; i < tags.size(); i++) {
                    activity.layout_times.addView(activity.createLabelView(i, tags.get(i)));
                }
                break;
            }
            case MSG_LOCATION_TAGS: {
                List<String> tags = (List<String>) msg.obj;
                activity.layout_location.removeAllViews();
                for (int i = 0; i < tags.size(); i++) {
                    activity.layout_location.addView(activity.createLabelView(i, tags.get(i)));
                }
                break;
            }
            case MSG_RESULT:
                activity.loadingDialog.dismiss();
                activity.resultsByTab.put(msg.arg1, (List<MediaItem>) msg.obj);
                activity.switchTab(msg.arg1);
                break;
            default:
                break;
        }
    }
}
