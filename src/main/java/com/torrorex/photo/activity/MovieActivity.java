/*
 * Makes a title-card image. One media file is shown in a CropImageView inside an 8:5 band, with
 * bars above and below, and the user places a caption over it. Pressing OK copies the band out of
 * the layout's drawing cache into a bitmap and saves it on a background thread. onCreate must find
 * the file (hidePath when "from" is 1, otherwise path), or the activity finishes before any view
 * exists. The helper classes (MovieHandler, the dismiss listeners and SaveCroppedRunnable) each
 * receive this activity and share its package-visible fields caption, croppedBitmap and
 * hasChanges.
 */
package com.torrorex.photo.activity;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.torrorex.photo.AppContext;
import com.torrorex.photo.R;
import com.torrorex.photo.dialog.LoadingDialog2;
import com.torrorex.photo.dialog.MovieEditDialog;
import com.torrorex.photo.dialog.SaveCueDialog;
import com.torrorex.photo.media.MediaItem;
import com.torrorex.photo.util.ImageOptions;
import com.torrorex.photo.util.ToastUtils;
import com.torrorex.photo.view.CropImageView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;

/**
 * 电影片头制作
 */
public class MovieActivity extends BaseActivity implements View.OnClickListener {
    int index;
    /**
     * Comes from the "from" extra. A value of 1 selects mediaInfo.hidePath; any other value
     * selects mediaInfo.path. This choice is repeated at all three file accesses.
     */
    int sourceType;
    private CropImageView imageView;
    DisplayImageOptions displayOptions;

    private int screenWidth;
    private int screenHeight;
    /**
     * Height of each bar above and below the band. It is also the first row copied by cropAndSave.
     */
    private int topOffset;
    private int contentWidth;
    private int contentHeight;
    MediaItem mediaInfo;
    /**
     * Must be non-null and non-empty before OK will save. It is passed to MovieEditDialog as the
     * starting text.
     */
    String caption;
    Bitmap croppedBitmap;
    MovieEditDialog editDialog;
    LoadingDialog2 loadingDialog;
    Handler handler = new MovieHandler(this);
    /**
     * When true, back opens SaveCueDialog instead of leaving.
     */
    boolean hasChanges;
    SaveCueDialog saveDialog;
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
    @InjectView(R.id.layout_content)
    RelativeLayout layout_content;
    @InjectView(R.id.linearlayout_top)
    LinearLayout linearlayout_top;
    @InjectView(R.id.linearlayout_bottom)
    LinearLayout linearlayout_bottom;
    @InjectView(R.id.layout_image)
    RelativeLayout layout_image;
    @InjectView(R.id.layout_text)
    RelativeLayout layout_text;
    @InjectView(R.id.tv_text)
    TextView tv_text;
    View contentView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        installUiVisibilityListener();
        screenWidth = AppContext.getInstance().getScreenWidth();
        screenHeight = AppContext.getInstance().getScreenHeight();
        contentWidth = screenWidth;
        // Integer math gives the 8:5 band: a 1080 px wide screen yields 1080*5/8 = 675 px.
        contentHeight = contentWidth * 5 / 8;
        sourceType = getIntent().getIntExtra("from", 0);
        mediaInfo = (MediaItem) getIntent().getSerializableExtra("media_info");
        // Without media info, or when the chosen file does not exist, the else branch finishes
        // without inflating a layout.
        if (mediaInfo != null && new File(sourceType == 1 ? mediaInfo.hidePath : mediaInfo.path).exists()) {
            LayoutInflater inflater = getLayoutInflater();
            contentView = inflater.from(this).inflate(R.layout.activity_movie, null);
            setContentView(contentView);
            ButterKnife.inject(this);
            // 设置Header
            ivLeft.setVisibility(View.GONE);
            ivRight.setVisibility(View.GONE);
            tvRight.setVisibility(View.GONE);
            displayOptions = ImageOptions.thumbnailOptions();
            tv_text.setShadowLayer(1, 3, 3, Color.BLACK);
            tv_text.setText(R.string.txt_image_captions_hint);
            tvTitle.setText(R.string.txt_movie_title);
            // If the CropImageView constructor throws, the activity finishes and returns before
            // the bars, the dialog and the colours are set up.
            try {
                imageView = new CropImageView(MovieActivity.this, sourceType == 1 ? mediaInfo.hidePath : mediaInfo.path);
            } catch (RuntimeException e) {
                e.printStackTrace();
                finish();
                return;
            }
            LayoutParams layoutParams = new LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
            layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
            layout_image.addView(imageView, layoutParams);

            // The load is synchronous, so the bitmap is ready for setImageBitmap on the next line.
            // cropAndSave later replaces this reference with the cropped result.
            croppedBitmap = ImageLoader.getInstance().loadImageSync(com.c.a.b.d.c.a.FILE.b(sourceType == 1 ? mediaInfo.hidePath : mediaInfo.path), displayOptions);
            imageView.setImageBitmap(croppedBitmap);
            // bars above and below the image fill the space around the 8:5 frame
            topOffset = screenHeight / 2 - contentHeight / 2;

            // This cast requires the bars' parent in activity_movie to be a RelativeLayout.
            LayoutParams layoutTopParams = (LayoutParams) linearlayout_top.getLayoutParams();
            layoutTopParams.height = topOffset;
            linearlayout_top.setLayoutParams(layoutTopParams);

            LayoutParams layoutBottomParams = (LayoutParams) linearlayout_bottom.getLayoutParams();
            layoutBottomParams.height = topOffset;
            linearlayout_bottom.setLayoutParams(layoutBottomParams);

            loadingDialog = new LoadingDialog2(activityContext);
            // nightMode and activityContext come from BaseActivity. In night mode the title is
            // white; otherwise it uses color_title.
            tvTitle.setTextColor(nightMode ? Color.WHITE : getResources().getColor(R.color.color_title));
            applyDayNightBackground(layoutHeader);
            setBackgroundColor(layout_root);
        } else {
            finish();
        }
    }

    /**
     * Clicks on iv_right also arrive here but match no case, so they do nothing.
     */
    @OnClick({R.id.btn_cancel, R.id.btn_ok, R.id.tv_text, R.id.iv_right})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_cancel: {
                onBackPressed();
                break;
            }
            case R.id.btn_ok: {
                // A null or empty caption produces a toast, and nothing is saved.
                if (caption == null || "".equals(caption)) {
                    ToastUtils.show(activityContext, R.string.txt_subtitle_edit_no);
                } else {
                    cropAndSave();
                }
                break;
            }
            case R.id.tv_text: {
                showEditDialog();
                break;
            }
        }
    }

    /**
     * A new dialog is created on every tap, seeded with the current caption. Its dismiss listener
     * receives this activity.
     */
    private void showEditDialog() {
        editDialog = new MovieEditDialog(activityContext, caption);
        editDialog.setOnDismissListener(new EditDialogDismissListener(this));
        editDialog.show();
    }

    /**
     * Copies the full content width starting at row topOffset, taking imageView's height in rows.
     * With a 623 px offset and a 675 px image, that is rows 623 to 1297. Bitmap.createBitmap
     * throws if this region runs past the cached bitmap.
     */
    final void cropAndSave() {
        layout_content.setDrawingCacheEnabled(true);
        layout_content.buildDrawingCache();
        Bitmap BMP = layout_content.getDrawingCache();
        croppedBitmap = Bitmap.createBitmap(BMP, 0, topOffset, contentWidth, imageView.getHeight());
        layout_content.destroyDrawingCache();
        if (BMP != null) {
            BMP.recycle();
        }

        // The saving dialog is shown before the worker thread starts. The save itself runs in
        // SaveCroppedRunnable, off the UI thread.
        loadingDialog.show(getString(R.string.txt_saving));
        new Thread(new SaveCroppedRunnable(this)).start();
    }

    @Override
    public void onBackPressed() {
        // The listener is attached after show(). SaveCueDismissListener receives this activity to
        // act on the user's choice.
        if (hasChanges) {
            saveDialog = new SaveCueDialog(activityContext);
            saveDialog.show();
            saveDialog.setOnDismissListener(new SaveCueDismissListener(this));
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
}
