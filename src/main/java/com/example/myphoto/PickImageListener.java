package com.example.myphoto;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

/**
 * First button: pick one picture with the phone's picker (request code 0 = MODE_NONE, so
 * MyActivity shows nothing for its answer).
 */
public class PickImageListener implements View.OnClickListener {
    static final int REQUEST_IMAGE = 0;

    private final Activity activity;

    public PickImageListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        PickFilesListener.start(activity, intent, REQUEST_IMAGE);
    }
}
