/*
 * Result screen after a decorated picture is saved. It reads the thumbnail size and file path from
 * the launching intent, shows the picture at 70% of that size, and shares the file through
 * ShareUtils.shareImage. The thumbnail bitmap belongs to this activity and is recycled when it is
 * destroyed.
 */
package com.torrorex.photo.decorate.ui.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torrorex.photo.decorate.ResourceIds;
import com.torrorex.photo.decorate.imageloader.ImageLoaderHelper;
import com.torrorex.photo.decorate.imageloader.ImageOptions;
import com.torrorex.photo.decorate.ui.dialog.LoadingDialog;
import com.torrorex.photo.decorate.utils.ShareUtils;
import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.nostra13.universalimageloader.core.download.ImageDownloader;

import java.io.File;

public class ShareDecorateActivity extends BaseActivity implements View.OnClickListener {
    public static final String THUMBNAIL_WIDTH_KEY = "thumbnail_width";        // k_put_int
    public static final String THUMBNAIL_HEIGHT_KEY = "thumbnail_height";      // k_put_int
    /**
     * The key strings match those of the collage share screen, so callers must pass these exact
     * keys.
     */
    public static final String SAVED_PATH_KEY = "collage_pic_saved_path";      // k_put_string
    View rootLayout;
    RelativeLayout headerLayout;
    ImageView backButton;

    ImageView thumbnailView;
    TextView titleView;
    View shareButton;

    private Bitmap thumbnail;
    private LoadingDialog shareHelper;
    /**
     * Both sides are multiplied by 0.7 and truncated: 800x600 becomes 560x420.
     */
    private final float scale = 0.7f;
    private int thumbWidth = 0;
    private int thumbHeight = 0;
    private String savedPicPath;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResourceIds.layout.decorate_activity_share_layout);
        // The LoadingDialog is created here and kept in shareHelper.
        shareHelper = new LoadingDialog(this);
        bindViews();
        titleView.setText(ResourceIds.string.decorate_complete);
        rootLayout.setBackgroundColor(getResources().getColor(ResourceIds.color.decorate_white));
        titleView.setTextColor(getResources().getColor(ResourceIds.color.decorate_color_title));
        backButton.setImageResource(ResourceIds.drawable.decorate_btn_back_selector);
        // Runs after bindViews because it needs thumbnailView and may close the screen.
        loadThumbnail();
    }

    private void bindViews() {
        rootLayout = findViewById(ResourceIds.id.layout_root);
        headerLayout = (RelativeLayout) findViewById(ResourceIds.id.layout_header);
        backButton = (ImageView) findViewById(ResourceIds.id.iv_back);
        backButton.setOnClickListener(this);

        thumbnailView = (ImageView) findViewById(ResourceIds.id.thumb_collage_iv);
        titleView = (TextView) findViewById(ResourceIds.id.tv_title);

        shareButton = findViewById(ResourceIds.id.share_collage_pic_btn);
        shareButton.setOnClickListener(this);
    }

    private void loadThumbnail() {
        Intent intent = getIntent();
        // With no intent there is nothing to show, so the screen closes at once.
        if (intent == null) {
            finish();
            return;
        }
        thumbWidth = intent.getIntExtra(THUMBNAIL_WIDTH_KEY, 0);
        thumbHeight = intent.getIntExtra(THUMBNAIL_HEIGHT_KEY, 0);
        savedPicPath = intent.getStringExtra(SAVED_PATH_KEY);

        // A zero from the getIntExtra default or a null or empty path means the caller left an
        // extra out, and the screen closes before any layout change.
        if (thumbWidth == 0 || thumbHeight == 0 || TextUtils.isEmpty(savedPicPath)) {
            finish();
            return;
        }

        // Requires the thumbnail view's parent to be a FrameLayout for this cast to succeed.
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) thumbnailView.getLayoutParams();
        params.width = (int) (thumbWidth * scale);
        params.height = (int) (thumbHeight * scale);
        thumbnailView.setLayoutParams(params);
        ImageSize size = new ImageSize(params.width, params.height);
        // Decoded synchronously on the UI thread at the scaled size, so a large file delays the
        // first frame.
        thumbnail = ImageLoaderHelper.getInstance(this).loadImageSync(
                ImageDownloader.Scheme.FILE.wrap(savedPicPath),
                size, ImageOptions.getDefault());
        thumbnailView.setImageBitmap(thumbnail);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == ResourceIds.id.iv_back) {
            finish();
        } else if (id == ResourceIds.id.share_collage_pic_btn) {
            shareImage();
        }
    }

    private void shareImage() {
        // Uses the context field from BaseActivity and a file-scheme Uri built from the same path
        // that was checked on load.
        ShareUtils.shareImage(context, Uri.fromFile(new File(savedPicPath)));
    }

    @Override
    protected void onDestroy() {
        // Skips the recycle when loading never ran (thumbnail is null) or the bitmap was already
        // recycled, since recycling twice is not wanted.
        if (thumbnail != null && !thumbnail.isRecycled()) {
            thumbnail.recycle();
            thumbnail = null;
        }
        // Requests, without forcing, a collection after the bitmap is freed.
        System.gc();
        super.onDestroy();
    }
}
