package com.torrorex.photo.dialog;

import com.torrorex.photo.cache.ImageFileDeleter;
import com.torrorex.photo.media.LabelItem;

import java.util.List;

/**
 * Reads every stored label off the main thread, then has the label picker build its tags on the
 * main thread.
 */
class GuideHandler extends Thread {

    private final AddLabelDialog dialog;

    GuideHandler(AddLabelDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void run() {
        final List<LabelItem> labels = ImageFileDeleter.getAllLabels();
        dialog.wordWrapView.post(new Runnable() {
            @Override
            public void run() {
                dialog.labelItems = labels;
                dialog.buildLabelList();
            }
        });
    }
}
