package com.torrorex.photo.activity;

import com.torrorex.photo.R;
import com.torrorex.photo.draw.GraffitiView;
import com.torrorex.photo.util.ToastUtils;

/**
 * Result of GraffitiView.save for GraffitiActivity: the saving dialog closes, the screen closes
 * when the file was written and shows a toast otherwise.
 */
class GraffitiSaveListener implements GraffitiView.OnSaveListener {
    private final GraffitiActivity activity;

    GraffitiSaveListener(GraffitiActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSaved(String path) {
        if (activity.progressDialog != null) {
            activity.progressDialog.dismiss();
        }
        if (path != null) {
            activity.finish();
        } else {
            ToastUtils.show(activity, activity.getString(R.string.tip_save_fail));
        }
    }
}
