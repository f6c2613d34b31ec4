/*
 * Shows a saved collage as a scaled thumbnail and lets the user share that file. onCreate sets the
 * layout, injects the views and colours them for night or day mode. showSavedCollage then reads a
 * width, height and file path from the launching Intent, sizes the thumbnail view from them and
 * loads the image synchronously. share wraps the same path in a one-item Uri list and passes it
 * with the available share targets to the loading dialog, and onDestroy recycles the loaded
 * bitmap.
 */
package com.torrorex.photo.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.torrorex.photo.R;
import com.torrorex.photo.dialog.LoadingDialog2;
import com.torrorex.photo.media.ShareTarget;
import com.torrorex.photo.util.ImageOptions;
import com.torrorex.photo.util.ShareUtil;
import com.torrorex.photo.util.StringUtils;
import com.torrorex.photo.util.ToastUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 分享拼图窗口
 */
public class ShareCollageActivity extends BaseSwipeBackActivity {

    /**
     * The three Intent extra keys read by showSavedCollage; a zero size or an empty path makes it
     * finish the activity.
     */
    public static final String KEY_THUMBNAIL_WIDTH = "thumbnail_width";
    public static final String KEY_THUMBNAIL_HEIGHT = "thumbnail_height";
    public static final String KEY_COLLAGE_PIC_PATH = "collage_pic_saved_path";
    /**
     * Factor applied to both extras when sizing the thumbnail view: extras of 1000x1500 give a
     * 700x1050 view, and the int cast truncates any fraction.
     */
    private final float thumbScale = 0.7f;
    @InjectView(R.id.iv_left)
    ImageView ivLeft;
    @InjectView(R.id.iv_right)
    ImageView ivRight;
    @InjectView(R.id.layout_root)
    View layout_root;
    @InjectView(R.id.layout_header)
    LinearLayout layoutHeader;
    @InjectView(R.id.thumb_collage_iv)
    ImageView mThumbnailCollageIV;
    @InjectView(R.id.share_collage_pic_btn)
    View mShareV;
    @InjectView(R.id.tv_title)
    TextView tvTitle;
    @InjectView(R.id.tv_right)
    TextView tvRight;
    /**
     * Zero also means missing, because getIntExtra returns the 0 default when the extra is absent.
     */
    private int thumbWidth = 0;
    private int thumbHeight = 0;
    private String savedPicPath;
    // 原图
    private Bitmap collageBitmap;
    /**
     * Created once in onCreate and reused for every share request.
     */
    private LoadingDialog2 shareDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share_collage);
        shareDialog = new LoadingDialog2(this);
        // Injection has to follow setContentView so the Finder can locate the ids, and it has to
        // precede the first use of an injected field such as tvTitle.
        ButterKnife.inject(this);
        tvTitle.setText(R.string.collage_complete);
        if (nightMode) {
            layout_root.setBackgroundColor(getResources().getColor(R.color.main_night_bg));
        } else {
            layout_root.setBackgroundColor(getResources().getColor(R.color.main_white_bg));
        }
        tvTitle.setTextColor(nightMode ? Color.WHITE : getResources().getColor(R.color.color_title));
        ivLeft.setImageResource(nightMode ? R.drawable.btn_back_white_selector : R.drawable.btn_back_selector);
        // finish inside this call does not stop onCreate, so the header still gets styled on the
        // next line.
        showSavedCollage();
        applyDayNightBackground(layoutHeader);
    }

    private void showSavedCollage() {

        Intent intent = getIntent();
        // Without an Intent there is no path to show, so the activity closes.
        if (intent == null) {
            finish();
            return;
        }

        thumbWidth = intent.getIntExtra(KEY_THUMBNAIL_WIDTH, 0);
        thumbHeight = intent.getIntExtra(KEY_THUMBNAIL_HEIGHT, 0);
        savedPicPath = intent.getStringExtra(KEY_COLLAGE_PIC_PATH);
        // A zero width or height would give a zero-sized view, and an empty path gives nothing to
        // load, so each case ends the activity.
        if (thumbWidth == 0 || thumbHeight == 0 || StringUtils.isEmpty(savedPicPath)) {
            finish();
            return;
        }
        //设置ThumbImageView显示参数
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) mThumbnailCollageIV
                .getLayoutParams();
        // The cast above requires the thumbnail's parent in the layout to be a FrameLayout. Both
        // sides use the same factor, which keeps the aspect ratio given by the extras.
        layoutParams.width = (int) (thumbWidth * thumbScale);
        layoutParams.height = (int) (thumbHeight * thumbScale);
        mThumbnailCollageIV.setLayoutParams(layoutParams);

        //显示原图
        collageBitmap = ImageLoader.getInstance().loadImageSync(com.c.a.b.d.c.a.FILE.b(savedPicPath), ImageOptions.fileOptions());
        // loadImageSync decodes on the calling thread; the bitmap is kept in a field so onDestroy
        // can recycle it.
        mThumbnailCollageIV.setImageBitmap(collageBitmap);


    }

    /**
     * Closing the activity leaves the bitmap release to onDestroy.
     */
    @OnClick(R.id.iv_left)
    void back() {
        finish();
    }

    @OnClick(R.id.share_collage_pic_btn)
    void share() {
        // ShareUtil is asked for targets with false as its second argument; if the list is empty
        // nothing can receive the file, so only a toast appears.
        List<ShareTarget> shareTargetList = ShareUtil.getShareTargets(this, false);
        if (shareTargetList.isEmpty()) {
            ToastUtils.show(this, R.string.tip_no_share);
        } else {
            ArrayList<Uri> list = new ArrayList<>();
            // Exactly one file Uri, built from the path checked in showSavedCollage.
            list.add(Uri.fromFile(new File(savedPicPath)));
            // The dialog gets both lists; this method does nothing further after showing it.
            shareDialog.showShareDialog(shareTargetList, list);
        }
    }

    @Override
    protected void onDestroy() {
        // The isRecycled check prevents a second recycle, and the field is cleared so no later
        // code reaches the freed bitmap.
        if (collageBitmap != null && !collageBitmap.isRecycled()) {
            collageBitmap.recycle();
            collageBitmap = null;
        }

        System.gc();

        super.onDestroy();
    }

}
