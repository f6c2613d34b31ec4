/*
 * Shows a media item's file size next to an image decoded from its path, and starts a loading
 * animation while either ImageLoadThread or ImageLoadTask runs, chosen by media.loadInThread.
 * loadImage fills the shared bitmap field. onDismiss recycles that bitmap, and onCreate registers
 * the dialog as its own dismiss listener. The ok button calls close().
 */
package com.torrorex.photo.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.format.Formatter;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.torrorex.photo.BitmapLoader;
import com.torrorex.photo.R;
import com.torrorex.photo.media.MediaItem;
import com.torrorex.photo.util.ImageOptions;
import com.torrorex.photo.util.ViewAnimUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

public class HelpDialog extends BaseDialog implements DialogInterface.OnDismissListener{

    @InjectView(R.id.iv_help_before)
    ImageView iv_help_before;
    @InjectView(R.id.tv_help_before)
    TextView tv_help_before;
    @InjectView(R.id.iv_help_after)
    ImageView iv_help_after;
    @InjectView(R.id.tv_help_after)
    TextView tv_help_after;
    @InjectView(R.id.tv_ok)
    TextView tv_ok;
    @InjectView(R.id.iv_help_loading)
    View iv_help_loading;

    /**
     * Copied from media.size in onCreate and shown as formatted text.
     */
    long fileSize;
    long timestamp;

    /**
     * Holds the bitmap most recently set by loadImage; onDismiss recycles it and resets it to
     * null.
     */
    Bitmap bitmap = null;

    MediaItem media;

    public HelpDialog(Context context, MediaItem media) {
        super(context, R.style.DialogWithBounce);
        this.media = media;
        bitmap = null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.dialog_help);
        ButterKnife.inject(this);
        // Registering here sends every dismissal, however it is triggered, through onDismiss so
        // the bitmap is freed.
        setOnDismissListener(this);

        fileSize = media.size;

        // formatFileSize gives a localized, human-readable size; for example, 1536000 bytes shows
        // as about 1.5 MB.
        tv_help_before.setText(Formatter.formatFileSize(mContext
                , fileSize));

        // The decode runs synchronously on the UI thread inside onCreate, before the dialog is
        // drawn.
        loadImage(media.path, iv_help_before);

        iv_help_loading.setVisibility(View.VISIBLE);
        ViewAnimUtils.startLoading(mContext, iv_help_loading);
        // Both runners receive this dialog; media.loadInThread alone decides which one starts.
        if(media.loadInThread){
            ImageLoadThread imageLoad = new ImageLoadThread(HelpDialog.this);
            imageLoad.start();
        }else{
            new ImageLoadTask(HelpDialog.this).execute();
        }
    }
    
    final void loadImage (String filePath, ImageView imageView) {
        bitmap = BitmapLoader.loadBitmap(mContext, filePath);
        if (bitmap == null) {
            bitmap = ImageLoader.getInstance().loadImageSync(com.c.a.b.d.c.a.FILE.b(filePath), ImageOptions.fileOptions());
        }
        if (bitmap == null) {
            bitmap = ImageLoader.getInstance().loadImageSync("collage://" + filePath, ImageOptions.fileOptions());
        }
        // isDefault records that only the thumbnail fallback produced the bitmap, so the size
        // check below does not load the thumbnail a second time.
        boolean isDefault = false;
        if (bitmap == null) {
            isDefault = true;
            bitmap = ImageLoader.getInstance().loadImageSync(com.c.a.b.d.c.a.THUMBNAIL.b(filePath), ImageOptions.thumbnailOptions());
        }
        // A full decode wider or taller than 6000 pixels is replaced by the thumbnail; for
        // example, 8000x4000 is swapped, while 6000x6000 is kept.
        if (!isDefault && null != bitmap && (bitmap.getWidth() > 6000 || bitmap.getHeight() > 6000)){
            bitmap = ImageLoader.getInstance().loadImageSync(com.c.a.b.d.c.a.THUMBNAIL.b(filePath), ImageOptions.thumbnailOptions());
        }
        // When every source returned null, the drawable is built around a null bitmap.
        imageView.setBackgroundDrawable(new BitmapDrawable(bitmap));
    }

    @OnClick({R.id.tv_ok})
    public void onClick(View v){
        switch (v.getId()) {
            case R.id.tv_ok:
                close();
                break;
            default:
                break;
        }
    }

    /* (non-Javadoc)
     * @see android.content.DialogInterface.OnDismissListener#onDismiss(android.content.DialogInterface)
     */
    @Override
    public void onDismiss(DialogInterface dialog) {
        // The null check lets repeated dismissals pass, since bitmap is null after the first one.
        if (null != bitmap && !bitmap.isRecycled()) {
            bitmap.recycle();
            bitmap = null;
        }
    }
}
