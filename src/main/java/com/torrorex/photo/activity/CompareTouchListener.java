package com.torrorex.photo.activity;

import android.graphics.Bitmap;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

/**
 * The "compare" button of LightActivity and SkinActivity: while it is held the photo shows
 * unedited, on release the edited result comes back.
 */
class CompareTouchListener implements View.OnTouchListener {
    private final BaseActivity activity;

    CompareTouchListener(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        ImageView photoView;
        Bitmap original;
        Bitmap edited;
        if (activity instanceof LightActivity) {
            LightActivity light = (LightActivity) activity;
            photoView = light.photoView;
            original = light.sourceBitmap;
            edited = light.resultBitmap;
        } else if (activity instanceof SkinActivity) {
            SkinActivity skin = (SkinActivity) activity;
            photoView = skin.photoView;
            original = skin.originalBitmap;
            edited = skin.skinBitmap;
        } else {
            return false;
        }
        if (photoView == null) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                v.setPressed(true);
                show(photoView, original);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                v.setPressed(false);
                show(photoView, edited != null ? edited : original);
                return true;
            default:
                return true;
        }
    }

    private static void show(ImageView view, Bitmap bitmap) {
        if (bitmap != null && !bitmap.isRecycled()) {
            view.setImageBitmap(bitmap);
        }
    }
}
