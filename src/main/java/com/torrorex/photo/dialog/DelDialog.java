/*
 * Asks for confirmation before deleting media: the title counts the selected images and videos,
 * one item's thumbnail is shown, and pressing delete dismisses the dialog and calls the
 * ConfirmListener. The constructor only stores the counts, item, listener and flags. onCreate uses
 * them to fill the dialog_del layout after ButterKnife binds its views, and onClick handles both
 * buttons.
 */
package com.torrorex.photo.dialog;

import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.torrorex.photo.R;
import com.torrorex.photo.listener.ConfirmListener;
import com.torrorex.photo.media.MediaItem;
import com.torrorex.photo.util.ImageOptions;
import com.torrorex.photo.util.MediaUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

public class DelDialog extends BaseDialog{
    @InjectView(R.id.tv_title)
    TextView tv_title;
    @InjectView(R.id.iv_media)
    ImageView iv_media;
    @InjectView(R.id.tv_cancle)
    TextView tv_cancle;
    @InjectView(R.id.tv_del)
    TextView tv_del;
    @InjectView(R.id.tv_info)
    TextView tv_info;
    /**
     * The image and video counts choose which title string onCreate formats.
     */
    private int imageCount;
    private int videoCount;
    private MediaItem media;
    private ConfirmListener listener;
    /**
     * Either flag switches the thumbnail source to media.hidePath; hidden alone also replaces the
     * thumbnail with an info message.
     */
    private boolean hidden, encrypted;
    public DelDialog(Context context,int imageCount,int videoCount,MediaItem media,ConfirmListener listener,boolean hidden,boolean encrypted) {
        super(context, R.style.MyDialog);
        this.imageCount = imageCount;
        this.videoCount = videoCount;
        this.media = media;
        this.listener = listener;
        this.hidden = hidden;
        this.encrypted = encrypted;

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_del);
        // Binding has to follow setContentView, since the views are looked up in the dialog's
        // content.
        ButterKnife.inject(this);
        // Example: 3 images and 2 videos use the combined title, 0 images and 2 videos the
        // video-only title; with both counts at 0 no branch runs and the layout's own title text
        // stays.
        if(imageCount > 0 && videoCount > 0){
            tv_title.setText(mContext.getString(R.string.dialog_title_del_img_video, imageCount,videoCount));
        }else if(videoCount > 0){
            tv_title.setText(mContext.getString(R.string.dialog_title_del_video, videoCount));
        }else if(imageCount > 0){
            tv_title.setText(mContext.getString(R.string.dialog_title_del, imageCount));
        }
        String filePath = media.path;
        if (hidden || encrypted) {
            filePath = media.hidePath;
        }
        // The thumbnail path comes from media.id and the chosen filePath; displayImage loads
        // asynchronously, so the dialog can appear before the picture does.
        ImageLoader.getInstance().displayImage(com.c.a.b.d.c.a.THUMBNAIL.b(MediaUtils.getThumbnailPath(media.id, filePath)), iv_media, ImageOptions.thumbnailOptions());
        if(hidden){
            // INVISIBLE rather than GONE keeps the image's space in the layout while the cue text
            // is shown.
            iv_media.setVisibility(View.INVISIBLE);
            tv_info.setVisibility(View.VISIBLE);
            tv_info.setText(Html.fromHtml(mContext.getString(R.string.txt_hide_del_cue)));
        }


    }

    @OnClick({R.id.tv_cancle,R.id.tv_del})
    public void onClick(View v){
        // Either button dismisses first; only the delete view then notifies the listener, and with
        // a null listener delete just closes the dialog.
        dismiss();
        switch (v.getId()){
            case R.id.tv_del:
                if(null != listener){
                    listener.onConfirm();
                }
                break;
        }
    }
}
