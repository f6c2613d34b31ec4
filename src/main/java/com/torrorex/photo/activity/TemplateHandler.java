package com.torrorex.photo.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.torrorex.photo.R;
import com.torrorex.photo.adapter.TemplateAdapter;
import com.torrorex.photo.util.ToastUtils;

import java.io.File;

/**
 * CollageActivity's main-thread handler. MSG_TEMPLATES_LOADED: LoadTemplatesTask has the simple
 * templates and the photos; the template strip is filled and the canvas built with the first
 * template. MSG_NO_TEMPLATE: no template fits the number of photos. MSG_SAVED / MSG_SAVE_FAILED:
 * SaveCollageTask's outcome; a saved collage opens ShareCollageActivity.
 */
class TemplateHandler extends Handler {
    static final int MSG_TEMPLATES_LOADED = 1;
    static final int MSG_NO_TEMPLATE = 2;
    static final int MSG_SAVED = 3;
    static final int MSG_SAVE_FAILED = 4;

    private final CollageActivity activity;

    TemplateHandler(CollageActivity activity) {
        super(Looper.getMainLooper());
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        if (activity.isFinishing()) {
            return;
        }
        switch (msg.what) {
            case MSG_TEMPLATES_LOADED:
                if (activity.findViewById(R.id.canvas_layout).getWidth() <= 0) {
                    // The canvas is fitted to the laid-out canvas area: wait for the first layout.
                    sendEmptyMessageDelayed(MSG_TEMPLATES_LOADED, 50);
                    return;
                }
                if (activity.templateAdapter == null) {
                    activity.templateAdapter = new TemplateAdapter(activity, activity.templates, activity);
                    activity.recyclerView.setAdapter(activity.templateAdapter);
                } else {
                    activity.templateAdapter.notifyDataSetChanged();
                }
                activity.templateAdapter.setSelectedPosition(0);
                activity.initCanvas();
                activity.loadingDialog.dismiss();
                break;
            case MSG_NO_TEMPLATE:
                activity.loadingDialog.dismiss();
                ToastUtils.show(activity, R.string.collage_failed_tip);
                activity.finish();
                break;
            case MSG_SAVED: {
                activity.loadingDialog.dismiss();
                activity.saving = false;
                Intent intent = new Intent(activity, ShareCollageActivity.class);
                intent.putExtra(ShareCollageActivity.KEY_THUMBNAIL_WIDTH, msg.arg1);
                intent.putExtra(ShareCollageActivity.KEY_THUMBNAIL_HEIGHT, msg.arg2);
                intent.putExtra(ShareCollageActivity.KEY_COLLAGE_PIC_PATH, ((File) msg.obj).getAbsolutePath());
                activity.startActivity(intent);
                break;
            }
            case MSG_SAVE_FAILED:
                activity.loadingDialog.dismiss();
                activity.saving = false;
                ToastUtils.show(activity, R.string.picture_saved_failed);
                break;
            default:
                break;
        }
    }
}
