/*
 * Opens one image for mosaic editing. It reads a MediaItem and a "from" code from the launching
 * intent and leaves if the file is absent. Otherwise it inflates the screen, styles the header for
 * day or night, and starts a LoadMosaicTask given this activity. The OK button saves only when
 * modified is true. Cancel and the back key both go through onBackPressed, which shows a
 * SaveCueDialog while the editor reports changes. Fields such as editor, modified and
 * loadingDialog are package-private, and the helper objects are each handed this activity.
 */
package com.torrorex.photo.view.mosaic;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.torrorex.photo.R;
import com.torrorex.photo.activity.BaseActivity;
import com.torrorex.photo.dialog.LoadingDialog2;
import com.torrorex.photo.dialog.SaveCueDialog;
import com.torrorex.photo.media.MediaItem;

import java.io.File;

public class MosaicActivity extends BaseActivity {
    @InjectView(R.id.layout_root)
    View layout_root;
    @InjectView(R.id.layout_header)
    LinearLayout layoutHeader;
    @InjectView(R.id.tv_title)
    TextView tvTitle;
    @InjectView(R.id.btn_cancel)
    View btn_cancel;
    @InjectView(R.id.btn_ok)
    View btn_ok;
    @InjectView(R.id.imageContent)
    RelativeLayout imageContent;

    MosaicEditor editor;
    MediaItem mediaInfo; // 图像对象
    int fromType;
    boolean modified = false;
    LoadingDialog2 loadingDialog;
    /**
     * Built at field initialisation, so the handler exists and holds this activity before onCreate
     * runs.
     */
    Handler handler = new MosaicHandler(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reset on every create, so OK stays inert until something sets the flag again.
        modified = false;
        mediaInfo = (MediaItem) getIntent().getSerializableExtra("media_info");
        // Defaults to 0 when the extra is absent, which makes the check below use path.
        fromType = getIntent().getIntExtra("from", 0);
        // Leave before setContentView when there is no media item or its file is missing; "from" 1
        // checks hidePath, any other value checks path.
        if (mediaInfo == null || !new File(fromType == 1 ? mediaInfo.hidePath : mediaInfo.path).exists()) {
            finish();
            return;
        }
        setContentView(R.layout.activity_mosaic);
        ButterKnife.inject(this);

        tvTitle.setText(R.string.txt_mosaic);
        // In night mode the title is forced to white; otherwise it uses the color_title resource.
        tvTitle.setTextColor(nightMode ? 0xffffffff : getResources().getColor(R.color.color_title));

        setBackgroundColor(layout_root);
        applyDayNightBackground(layoutHeader);

        // Created before loading starts, so the dialog already exists when saveMosaic shows it.
        loadingDialog = new LoadingDialog2(activityContext);
        LoadMosaicTask loadMosaicTask = new LoadMosaicTask(this);
        loadMosaicTask.start();
    }

    @OnClick({R.id.btn_ok, R.id.btn_cancel})
    public void onClick(View v) {
        if (v.getId() == R.id.btn_ok) {
            // An unmodified image makes OK a no-op: no dialog and no save thread.
            if (!modified) {
                return;
            }
            saveMosaic();
        } else if (v.getId() == R.id.btn_cancel) {
            onBackPressed();
        }
    }

    /**
     * Shows the saving dialog and saves the mosaic on a background thread.
     */
    final void saveMosaic() {
        // The dialog is skipped for a finishing activity, but the save thread below still starts
        // either way.
        if (!isFinishing()) {
            loadingDialog.show(getString(R.string.txt_saving));
        }
        Thread thread = new Thread(new SaveMosaicTask(this));
        thread.start();
    }

    SaveCueDialog saveCueDialog;

    @Override
    public void onBackPressed() {
        // editor stays null until something assigns it, and then back behaves normally; the save
        // prompt depends on editor.changed, not on modified.
        if (editor != null && editor.changed) {
            if (!isFinishing()) {
                saveCueDialog = new SaveCueDialog(activityContext);
                saveCueDialog.show();
                saveCueDialog.setOnDismissListener(new SaveCueDismissListener(this));
            }
        } else {
            super.onBackPressed();
        }
    }

}
