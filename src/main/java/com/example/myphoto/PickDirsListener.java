package com.example.myphoto;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

/**
 * Third button: pick a folder (request code 2 = MODE_DIR; MyActivity lists the "dir<i>" extras of
 * the answer).
 */
public class PickDirsListener implements View.OnClickListener {
    static final int REQUEST_DIRS = 2;

    private final Activity activity;

    public PickDirsListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        PickFilesListener.start(activity, new Intent(Intent.ACTION_OPEN_DOCUMENT_TREE), REQUEST_DIRS);
    }
}
