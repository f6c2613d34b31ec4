/*
 * Adjusts the brightness and contrast of one image and previews the result. onCreate decodes the
 * file named by the media_info extra, using hidePath when from is 1 and path otherwise, and
 * finishes if that fails. It then sets both seek bars to their starting values and renders once.
 * renderPreview redraws the source through a ColorMatrix into a new bitmap, keeps it in
 * resultBitmap and posts it to handler. OK starts a SaveThread behind a loading dialog, while
 * cancel and back both go through onBackPressed.
 */
package com.torrorex.photo.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.torrorex.photo.R;
import com.torrorex.photo.dialog.LoadingDialog2;
import com.torrorex.photo.dialog.SaveCueDialog;
import com.torrorex.photo.media.MediaItem;
import com.torrorex.photo.util.ImageUtils;
import com.torrorex.photo.view.SeekBarHint;

import java.io.File;

public class LightActivity extends BaseActivity implements View.OnClickListener {

    @InjectView(R.id.layout_root)
    View layout_root;
    @InjectView(R.id.layout_header)
    LinearLayout layoutHeader;
    @InjectView(R.id.iv_left)
    ImageView ivLeft;
    @InjectView(R.id.tv_title)
    TextView tvTitle;
    @InjectView(R.id.tv_right)
    TextView tvRight;
    @InjectView(R.id.iv_right)
    ImageView ivRight;
    @InjectView(R.id.bar_light)
    SeekBarHint bar_light;
    @InjectView(R.id.bar_contrast)
    SeekBarHint bar_contrast;
    @InjectView(R.id.tv_compare)
    View tv_compare;
    @InjectView(R.id.photoView)
    ImageView photoView;
    ColorMatrix colorMatrix;
    int bitmapWidth;
    int bitmapHeight;

    MediaItem mediaInfo;
    int from;
    Bitmap resultBitmap;
    Bitmap sourceBitmap;
    LoadingDialog2 loadingDialog;
    /**
     * At lightValue 127 the brightness offset is zero; contrastValue enters the scale factor as
     * (contrastValue + 64) / 128.
     */
    int lightValue;
    int contrastValue;
    SaveCueDialog saveCueDialog;
    boolean changed;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        mediaInfo = (MediaItem) intent.getSerializableExtra("media_info");
        from = intent.getIntExtra("from", 0);
        // With no media item or no file, the activity finishes before setContentView, so no view
        // is ever bound.
        if (mediaInfo != null && new File(from == 1 ? mediaInfo.hidePath : mediaInfo.path).exists()) {
            sourceBitmap = ImageUtils.decodeBitmap(from == 1 ? mediaInfo.hidePath : mediaInfo.path);
            if (sourceBitmap == null)
                finish();
            else {
                setContentView(R.layout.activity_light);
                ButterKnife.inject(this);
                ivLeft.setVisibility(View.GONE);
                ivRight.setVisibility(View.GONE);
                tvRight.setVisibility(View.GONE);
                tvTitle.setText(R.string.txt_light_title);
                bar_light.setTag(false);
                bar_contrast.setTag(false);
                tv_compare.setOnTouchListener(new CompareTouchListener(this));
                bitmapHeight = sourceBitmap.getHeight();
                bitmapWidth = sourceBitmap.getWidth();
                photoView.setImageBitmap(sourceBitmap);
                loadingDialog = new LoadingDialog2(activityContext);
                lightValue = 127;
                // Progress is set before the seek listeners are attached below, so these initial
                // values never reach those listeners.
                bar_light.setProgress(lightValue);
                contrastValue = 63;
                bar_contrast.setProgress(contrastValue);
                renderPreview();
                bar_light.setOnSeekBarChangeListener(new LightSeekListener(this));
                bar_contrast.setOnSeekBarChangeListener(new ContrastSeekListener(this));
                tvTitle.setTextColor(nightMode ? 0xFFFFFFFF : getResources().getColor(R.color.color_title));
                setBackgroundColor(layout_root);
                applyDayNightBackground(layoutHeader);
            }
        } else {
            finish();
        }
    }

    Handler handler = new ResultHandler(this);

    /**
     * Builds a 4x5 matrix that scales red, green and blue by contrast and adds light to each,
     * leaving alpha unchanged. For example, lightValue 200 and contrastValue 127 give light 73 and
     * contrast 191/128 ≈ 1.49, so a red of 100 becomes about 149 + 73 = 222; results clamp to
     * 0..255. If allocation or drawing throws, including OutOfMemoryError, the trace is printed,
     * resultBitmap keeps its old value and no message is sent.
     */
    final void renderPreview() {
        try {
            Bitmap cpImg = Bitmap.createBitmap(bitmapWidth, bitmapHeight, Bitmap.Config.ARGB_8888);
            int light = lightValue - 127;
            float contrast = (float) ((contrastValue + 64) / 128.0);
            float[] array = {contrast, 0, 0, 0, light, 0, contrast, 0, 0, light, 0, 0, contrast, 0, light, 0, 0, 0, 1, 0};
            ColorMatrix cMatrix = new ColorMatrix();
            cMatrix.set(array);
            Paint paint = new Paint();
            paint.setColorFilter(new ColorMatrixColorFilter(cMatrix));
            Canvas canvas = new Canvas(cpImg);
            canvas.drawBitmap(sourceBitmap, 0, 0, paint);
            resultBitmap = cpImg;
            // The message carries the new bitmap under what 1.
            Message msg = new Message();
            msg.what = 1;
            msg.obj = cpImg;
            handler.sendMessage(msg);

        } catch (Exception e) {
            e.printStackTrace();
        } catch (Error e) {
            e.printStackTrace();
        }
    }

    @Override
    @OnClick({R.id.btn_ok, R.id.btn_cancel})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_ok:
                save();
                break;
            case R.id.btn_cancel:
                onBackPressed();
                break;
        }
    }

    /**
     * The saving dialog is shown before SaveThread starts.
     */
    final void save() {
        loadingDialog.show(getString(R.string.txt_saving));
        new SaveThread(this).start();
    }

    @Override
    public void onBackPressed() {
        // The dismiss listener is attached after show; when changed is false, default back
        // handling runs instead.
        if (changed) {
            saveCueDialog = new SaveCueDialog(activityContext);
            saveCueDialog.show();
            saveCueDialog.setOnDismissListener(new SaveCueDismissListener(this));
        } else
            super.onBackPressed();
    }
}
