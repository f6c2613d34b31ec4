/*
 * Lets the user whiten the skin in one photo with a seek bar and save the result. onCreate decodes
 * the photo named by the intent into originalBitmap. Each level change goes through
 * applyWhitening, which shows a progress dialog and starts a WhiteningThread. renderSkin builds a
 * fresh skinBitmap from originalBitmap through ImageProcess.skinimage. Leaving after user changes
 * goes through a save prompt instead of closing at once.
 */
package com.torrorex.photo.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.torrorex.photo.R;
import com.torrorex.photo.dialog.LoadingDialog2;
import com.torrorex.photo.dialog.SaveCueDialog;
import com.torrorex.photo.media.MediaItem;
import com.torrorex.photo.util.ImageUtils;
import com.torrorex.photo.view.SeekBarHint;

import me.welvilix.mygirl.face.ImageProcess;

import java.io.File;

public class SkinActivity extends BaseActivity implements View.OnClickListener, SeekBar.OnSeekBarChangeListener {

    View rootLayout;
    View headerLayout;
    TextView titleView;
    ImageView photoView;
    View cancelButton;
    View compareButton;
    View okButton;
    SeekBarHint whiteningBar;

    MediaItem mediaInfo;
    /**
     * A value of 1 selects the item's hidePath; any other value selects its path.
     */
    int fromSource;

    LoadingDialog2 progressDialog;

    boolean isBusy = false;

    Bitmap originalBitmap;
    Bitmap skinBitmap;

    SaveCueDialog saveCueDialog;

    /**
     * Set only when the user drags the seek bar; onBackPressed checks it to decide whether to show
     * the save prompt.
     */
    private boolean hasChanges;
    private int baseValue;

    int whiteningLevel;

    Handler uiHandler = new SkinHandler(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mediaInfo = (MediaItem) getIntent().getSerializableExtra("media_info");
        fromSource = getIntent().getIntExtra("from", 0);
        // The screen closes before any layout is set when the item is missing or its file does not
        // exist, and likewise when decoding fails, so later code can rely on originalBitmap being
        // non-null.
        if ((mediaInfo == null) || !new File((fromSource == 1) ? mediaInfo.hidePath : mediaInfo.path).exists()) {
            finish();
            return;
        }
        originalBitmap = ImageUtils.decodeBitmap((fromSource == 1) ? mediaInfo.hidePath : mediaInfo.path);
        if (originalBitmap == null) {
            finish();
            return;
        }
        setContentView(R.layout.activity_skin);
        findViewById(R.id.iv_left).setVisibility(View.GONE);
        findViewById(R.id.iv_right).setVisibility(View.GONE);
        findViewById(R.id.tv_right).setVisibility(View.GONE);
        rootLayout = findViewById(R.id.layout_root);
        headerLayout = findViewById(R.id.layout_header);
        titleView = (TextView) findViewById(R.id.tv_title);
        titleView.setText(R.string.txt_bottom_beautiful);
        findViewById(R.id.iv_right).setVisibility(View.GONE);
        photoView = (ImageView) findViewById(R.id.photoView);
        whiteningBar = (SeekBarHint) findViewById(R.id.bar_whitening);
        compareButton = findViewById(R.id.tv_compare);
        cancelButton = findViewById(R.id.btn_cancel);
        okButton = findViewById(R.id.btn_ok);
        // The tag records whether the user is dragging the bar; false means idle.
        whiteningBar.setTag(false);
        whiteningBar.setOnSeekBarChangeListener(this);
        compareButton.setOnTouchListener(new CompareTouchListener(this));
        cancelButton.setOnClickListener(this);
        okButton.setOnClickListener(this);
        photoView.setImageBitmap(originalBitmap);
        progressDialog = new LoadingDialog2(activityContext);
        // Starts the first render at level 5 as soon as the screen opens.
        applyWhitening(0, 5);
        isBusy = false;

        titleView.setTextColor(nightMode ? 0xffffffff : getResources().getColor(R.color.color_title));
        setBackgroundColor(rootLayout);
        applyDayNightBackground(headerLayout);
    }

    private void applyWhitening(int baseValue, int wl) {
        this.baseValue = baseValue;
        whiteningLevel = wl;
        // A setProgress call from code reports fromUser as false, so moving the bar here does not
        // mark the photo as changed.
        whiteningBar.setProgress(whiteningLevel);
        if (!isFinishing()) {
            progressDialog.show(getString(R.string.txt_beautiful));
        }
        new WhiteningThread(this, wl).start();
    }

    final void renderSkin(int w, int l) {
        // Works on a full copy of the pixels, so every level is applied to the untouched original
        // rather than to an earlier result. The array costs four bytes per pixel, for example
        // 4,000,000 bytes for a 1000x1000 photo, on top of the new ARGB_8888 bitmap.
        if (originalBitmap != null) {
            int width = originalBitmap.getWidth();
            int height = originalBitmap.getHeight();
            int[] pixels = new int[width * height];
            originalBitmap.getPixels(pixels, 0, width, 0, 0, width, height);
            ImageProcess.skinimage(pixels, width, height, 1, w, l);
            Bitmap bitmap = Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888);
            if (bitmap != null) {
                // The previous result is recycled only once a new bitmap exists, so a null result
                // leaves the old skinBitmap in place.
                if ((skinBitmap != null) && !skinBitmap.isRecycled()) {
                    skinBitmap.recycle();
                    skinBitmap = null;
                }
                skinBitmap = bitmap;
            }
        }
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (fromUser) {
            hasChanges = true;
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        seekBar.setTag(true);
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        seekBar.setTag(false);
        int progress = whiteningBar.getProgress();
        // Re-renders only when the released position differs from the last applied level, so
        // releasing on the current value starts no work.
        if (((Boolean) whiteningBar.getTag() == false) && (whiteningLevel != progress)) {
            applyWhitening(0, progress);
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_cancel:
                // Cancel goes through onBackPressed, so unsaved changes still trigger the prompt.
                onBackPressed();
                break;
            case R.id.btn_ok:
                saveSkin();
                break;
        }
    }

    final void saveSkin() {
        progressDialog.show(getString(R.string.txt_saving));
        new SaveSkinThread(this).start();
    }

    @Override
    public void onBackPressed() {
        if (hasChanges) {
            saveCueDialog = new SaveCueDialog(activityContext);
            saveCueDialog.show();
            saveCueDialog.setOnDismissListener(new SkinSaveCueDismissListener(this));
        } else {
            super.onBackPressed();
        }
    }
}
