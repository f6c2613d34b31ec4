package com.torrorex.photo.activity;

import android.graphics.Bitmap;

import com.torrorex.photo.R;
import com.torrorex.photo.media.Template;
import com.torrorex.photo.BitmapLoader;
import com.torrorex.photo.util.TemplateUtils;

import java.util.List;

/**
 * CollageActivity's first load, off the main thread: decodes the chosen photos and reads the
 * simple templates for their number, puts the photos in the first template's slots, then lets
 * the screen's handler build the canvas.
 */
class LoadTemplatesTask implements Runnable {
    private final CollageActivity activity;

    LoadTemplatesTask(CollageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (activity.selectedPaths == null || activity.selectedPaths.isEmpty()) {
            activity.handler.sendEmptyMessage(TemplateHandler.MSG_NO_TEMPLATE);
            return;
        }
        List<Template> loaded = TemplateUtils.loadTemplates(activity, 1, activity.selectedPaths.size());
        if (loaded.isEmpty()) {
            activity.handler.sendEmptyMessage(TemplateHandler.MSG_NO_TEMPLATE);
            return;
        }
        if (activity.bitmaps.isEmpty()) {
            for (String path : activity.selectedPaths) {
                activity.bitmaps.add(BitmapLoader.loadBitmap(activity, path));
            }
        }
        Template first = loaded.get(0);
        for (int i = 0; i < first.grids.size(); i++) {
            Bitmap bitmap = i < activity.bitmaps.size() ? activity.bitmaps.get(i) : null;
            first.grids.get(i).bitmap = bitmap;
            first.grids.get(i).resId = R.drawable.bg2;
            first.grids.get(i).path = i < activity.selectedPaths.size() ? activity.selectedPaths.get(i) : null;
        }
        activity.templates.clear();
        activity.templates.addAll(loaded);
        activity.currentTemplate = first;
        activity.handler.sendEmptyMessage(TemplateHandler.MSG_TEMPLATES_LOADED);
    }
}
