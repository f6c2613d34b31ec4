package com.torrorex.photo.activity;

import android.os.AsyncTask;
import android.view.View;

import com.torrorex.photo.cache.ImageFileDeleter;
import com.torrorex.photo.media.LabelItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Off the main thread: the labels the user put on pictures, each name once, newest first; they
 * are offered as tags to search by (the more-lines arrow shows when they fill over two lines).
 */
class CustomLabelTask extends AsyncTask<Void, Void, List<LabelItem>> {

    private final SearchActivity activity;
    private final List<LabelItem> result;

    CustomLabelTask(SearchActivity activity, List<LabelItem> result) {
        this.activity = activity;
        this.result = result;
    }

    @Override
    protected List<LabelItem> doInBackground(Void... params) {
        List<String> names = new ArrayList<String>();
        for (LabelItem label : ImageFileDeleter.getAllLabels()) {
            if (label.name != null && label.name.length() > 0 && !names.contains(label.name)) {
                names.add(label.name);
                result.add(label);
            }
        }
        return result;
    }

    @Override
    protected void onPostExecute(List<LabelItem> labels) {
        if (activity.isFinishing()) {
            return;
        }
        activity.customLabels = labels;
        activity.wordWrapView.removeAllViews();
        for (int i = 0; i < labels.size(); i++) {
            activity.wordWrapView.addView(activity.createLabelView(i, labels.get(i).name));
        }
        activity.wordWrapView.post(new Runnable() {
            @Override
            public void run() {
                if (activity.currentTab == 2) {
                    activity.tv_change.setVisibility(activity.wordWrapView.getlineCount() > 2 ? View.VISIBLE : View.GONE);
                }
            }
        });
    }
}
