package com.torrorex.photo.activity;

import android.content.DialogInterface;
import android.view.View;

import com.torrorex.photo.cache.ImageFileDeleter;
import com.torrorex.photo.media.LabelItem;
import com.torrorex.photo.media.MediaItem;
import com.torrorex.photo.view.LableTextView;

/**
 * The label text box is closed: a confirmed new text goes on the label, is stored (a label shown
 * for the first time is created for the current item at its place) and the label is moved so
 * that its arrow stays where it pointed.
 */
class LableEditDismissListener implements DialogInterface.OnDismissListener {

    private final MediaPagerActivity activity;
    private final View view;
    private final String oldText;

    LableEditDismissListener(MediaPagerActivity activity, View view, String oldText) {
        this.activity = activity;
        this.view = view;
        this.oldText = oldText;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        if (activity.lableEditDialog == null || !activity.lableEditDialog.confirmed) {
            return;
        }
        String text = activity.lableEditDialog.label;
        if (text == null || text.equals(oldText)) {
            return;
        }
        LableTextView lable = (LableTextView) view;
        lable.setLable(text);
        LabelItem info = lable.getLableInfo();
        if (info == null) {
            if (activity.position < 0 || activity.position >= activity.mediaList.size()) {
                return;
            }
            MediaItem media = activity.mediaList.get(activity.position);
            info = new LabelItem(media.id, text, 0, lable.getLeft(), lable.getTop());
            lable.setLableInfo(info);
        } else {
            info.name = text;
        }
        ImageFileDeleter.saveLabel(info);
        activity.relocateLable(lable, oldText, text);
    }
}
