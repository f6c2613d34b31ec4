package com.example.myphoto;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.view.View;
import android.widget.Toast;

/**
 * Second button: pick several files (request code 1 = MODE_FILE; MyActivity lists the "file<i>"
 * extras of the answer).
 */
public class PickFilesListener implements View.OnClickListener {
    static final int REQUEST_FILES = 1;

    private final Activity activity;

    public PickFilesListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("*/*");
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
        start(activity, intent, REQUEST_FILES);
    }

    /** Starts the picker for a result; a toast says so when the phone has none. */
    static void start(Activity activity, Intent intent, int requestCode) {
        try {
            activity.startActivityForResult(intent, requestCode);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(activity, String.valueOf(e.getMessage()), Toast.LENGTH_SHORT).show();
        }
    }
}
