package com.torrorex.photo.view.mosaic;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.torrorex.photo.R;
import com.torrorex.photo.util.ToastUtils;

import java.io.File;

/**
 * MosaicActivity's main-thread handler. MSG_LOADED: LoadMosaicTask decoded the photo (msg.obj,
 * null on failure) and the editor is put on screen; MSG_CHANGED: the editor painted its first
 * mosaic stroke, so the photo counts as modified; MSG_SAVED: SaveMosaicTask's saved file or null.
 */
class MosaicHandler extends Handler {
    static final int MSG_LOADED = 1;
    static final int MSG_CHANGED = 2;
    static final int MSG_SAVED = 3;

    private final MosaicActivity activity;

    MosaicHandler(MosaicActivity activity) {
        super(Looper.getMainLooper());
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case MSG_LOADED:
                if (activity.loadingDialog != null) {
                    activity.loadingDialog.dismiss();
                }
                if (!(msg.obj instanceof Bitmap)) {
                    ToastUtils.show(activity, activity.getString(R.string.tip_load_fail));
                    activity.finish();
                    return;
                }
                if (activity.isFinishing() || activity.imageContent == null) {
                    return;
                }
                activity.editor = new MosaicEditor(activity, (Bitmap) msg.obj, this);
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                activity.imageContent.addView(activity.editor, params);
                break;
            case MSG_CHANGED:
                activity.modified = true;
                break;
            case MSG_SAVED:
                if (activity.loadingDialog != null) {
                    activity.loadingDialog.dismiss();
                }
                if (msg.obj instanceof File) {
                    activity.finish();
                } else {
                    ToastUtils.show(activity, activity.getString(R.string.tip_save_fail));
                }
                break;
            default:
                break;
        }
    }
}
