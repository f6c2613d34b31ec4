/*
 * Result screen after a collage is saved. It reads the thumbnail size and file path from the
 * launching intent, shows the file scaled to 70% of that size, and hands the file Uri to
 * ShareDialog when the share button is tapped. The decoded thumbnail bitmap belongs to this
 * activity and is recycled in onDestroy.
 */
package com.torrorex.photo.collagewiz.ui.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torrorex.photo.collagewiz.R;
import com.torrorex.photo.collagewiz.imageloader.ImageLoaderHelper;
import com.torrorex.photo.collagewiz.imageloader.ImageOptions;
import com.torrorex.photo.collagewiz.ui.dialog.ShareDialog;
import com.torrorex.photo.collagewiz.utils.StringUtils;
import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.nostra13.universalimageloader.core.download.ImageDownloader;

import java.io.File;
import java.util.ArrayList;

public class ShareCollageActivity extends BaseCollageActivity implements View.OnClickListener {
    /**
     * Callers must put both sizes as ints and the path as a String under these keys; a missing
     * value makes loadThumbnail close the screen.
     */
    public static final String THUMBNAIL_WIDTH_KEY = "thumbnail_width";        // k_put_int
    public static final String THUMBNAIL_HEIGHT_KEY = "thumbnail_height";      // k_put_int
    public static final String SAVED_PATH_KEY = "collage_pic_saved_path";      // k_put_string
    View rootLayout;
    LinearLayout headerLayout;
    ImageView backButton;

    ImageView thumbnailView;
    TextView titleView;
    TextView rightText;
    ImageView rightIcon;
    View shareButton;

    private Bitmap thumbnail;
    private ShareDialog shareHelper;
    /**
     * Applied to both sides: a 1000x1500 thumbnail is shown at 700x1050.
     */
    private final float scale = 0.7f;
    private int thumbWidth = 0;
    private int thumbHeight = 0;
    private String savedPicPath;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.collage_activity_share_layout);
        shareHelper = new ShareDialog(this);
        bindViews();
        titleView.setText(R.string.collage_complete);
        rootLayout.setBackgroundColor(getResources().getColor(R.color.collage_main_white_bg));
        titleView.setTextColor(getResources().getColor(R.color.collage_color_title));
        backButton.setImageResource(R.drawable.collage_btn_back_selector);
        // Must follow bindViews, because loadThumbnail resizes thumbnailView.
        loadThumbnail();
    }

    private void bindViews() {
        rootLayout = findViewById(R.id.layout_root);
        headerLayout = (LinearLayout) findViewById(R.id.layout_header);
        backButton = (ImageView) findViewById(R.id.iv_left);
        backButton.setOnClickListener(this);

        thumbnailView = (ImageView) findViewById(R.id.thumb_collage_iv);
        titleView = (TextView) findViewById(R.id.tv_title);
        rightText = (TextView) findViewById(R.id.tv_right);
        rightIcon = (ImageView) findViewById(R.id.iv_right);

        shareButton = findViewById(R.id.share_collage_pic_btn);
        shareButton.setOnClickListener(this);
    }

    private void loadThumbnail() {
        Intent intent = getIntent();
        // Closes the screen without loading anything when it was started with no intent.
        if (intent == null) {
            finish();
            return;
        }
        thumbWidth = intent.getIntExtra(THUMBNAIL_WIDTH_KEY, 0);
        thumbHeight = intent.getIntExtra(THUMBNAIL_HEIGHT_KEY, 0);
        savedPicPath = intent.getStringExtra(SAVED_PATH_KEY);

        // getIntExtra falls back to 0, so a missing or zero width or height is treated like a
        // missing path, and the screen closes.
        if (thumbWidth == 0 || thumbHeight == 0 || StringUtils.isEmpty(savedPicPath)) {
            finish();
            return;
        }

        // The cast assumes thumbnailView sits inside a FrameLayout.
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) thumbnailView.getLayoutParams();
        // Truncated toward zero by the int cast: a width of 333 gives 233.1, which becomes 233.
        params.width = (int) (thumbWidth * scale);
        params.height = (int) (thumbHeight * scale);
        thumbnailView.setLayoutParams(params);
        ImageSize size = new ImageSize(params.width, params.height);
        // Decodes synchronously on the calling UI thread. The file path is turned into a
        // file-scheme URI, and ImageSize is the target size for decoding.
        thumbnail = ImageLoaderHelper.getInstance(this).loadImageSync(
                ImageDownloader.Scheme.FILE.wrap(savedPicPath),
                size, ImageOptions.getDefault());
        thumbnailView.setImageBitmap(thumbnail);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_left) {
            finish();
        } else if (id == R.id.share_collage_pic_btn) {
            shareImage();
        }
    }

    private void shareImage() {
        ArrayList<Uri> uris = new ArrayList<Uri>();
        // The share is built from the file path checked in loadThumbnail, not from the displayed
        // bitmap.
        Uri uri = Uri.fromFile(new File(savedPicPath));
        uris.add(uri);
        shareHelper.share(uris);
    }

    @Override
    protected void onDestroy() {
        // Recycled only if loading ran and the bitmap is not already recycled. The field is then
        // cleared so it no longer refers to the freed bitmap.
        if (thumbnail != null && !thumbnail.isRecycled()) {
            thumbnail.recycle();
            thumbnail = null;
        }
        // System.gc is only a request to the runtime to collect.
        System.gc();
        super.onDestroy();
    }
}
