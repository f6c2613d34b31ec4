package com.torrorex.photo.activity;

import android.os.AsyncTask;

import com.torrorex.photo.media.LabelItem;

import java.util.List;

/**
 * Off the main thread: the location tags (see LocationTagsLoader) as labels; they become the
 * screen's location labels.
 */
class LocationLabelTask extends AsyncTask<Void, Void, List<LabelItem>> {

    private final SearchActivity activity;
    private final List<LabelItem> result;

    LocationLabelTask(SearchActivity activity, List<LabelItem> result) {
        this.activity = activity;
        this.result = result;
    }

    @Override
    protected List<LabelItem> doInBackground(Void... params) {
        for (String place : LocationTagsLoader.scan()) {
            result.add(new LabelItem(0, place, 0, 0));
        }
        return result;
    }

    @Override
    protected void onPostExecute(List<LabelItem> labels) {
        activity.locationLabels = labels;
    }
}
