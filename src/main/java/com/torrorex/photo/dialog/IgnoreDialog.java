/*
 * Confirms ignoring media items by reusing the dialog_del layout. onCreate restyles the title,
 * shows the count, displays one item's thumbnail and relabels the delete button. Pressing that
 * button dismisses the dialog and calls the ConfirmListener; cancel only dismisses.
 */
package com.torrorex.photo.dialog;

import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.util.TypedValue;
import android.view.Gravity;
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

public class IgnoreDialog extends BaseDialog {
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
     * Number of items to ignore; it is formatted into the title only when it is positive.
     */
    private int count;
    private MediaItem media;
    private ConfirmListener listener;
    private boolean hidden, encrypted;
    public IgnoreDialog(Context context, int count, MediaItem media, ConfirmListener listener, boolean hidden, boolean encrypted) {
        super(context, R.style.MyDialog);
        this.count = count;
        this.media = media;
        this.listener = listener;
        this.hidden = hidden;
        this.encrypted = encrypted;

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_del);
        ButterKnife.inject(this);
        // A 12sp, left-aligned title overrides the shared layout's styling, because this dialog
        // uses the delete layout.
        tv_title.setTextSize(TypedValue.COMPLEX_UNIT_SP,12);
        tv_title.setGravity(Gravity.LEFT);
        // For example, a count of 4 formats dialog_title_ignore with 4; a count of 0 or below
        // leaves the layout's title text.
        if(count > 0){
            tv_title.setText(mContext.getString(R.string.dialog_title_ignore, count));
        }
        String filePath = media.path;
        // Either flag takes the thumbnail from media.hidePath instead of media.path.
        if (hidden || encrypted) {
            filePath = media.hidePath;
        }
        ImageLoader.getInstance().displayImage(com.c.a.b.d.c.a.THUMBNAIL.b(MediaUtils.getThumbnailPath(media.id, filePath)), iv_media, ImageOptions.thumbnailOptions());
        if(hidden){
            // INVISIBLE keeps the thumbnail's space while the hide cue text takes its place.
            iv_media.setVisibility(View.INVISIBLE);
            tv_info.setVisibility(View.VISIBLE);
            tv_info.setText(Html.fromHtml(mContext.getString(R.string.txt_hide_del_cue)));
        }
        // The shared layout's delete button is relabeled for ignoring.
        tv_del.setText(R.string.sure_ignore_btn);

    }

    @OnClick({R.id.tv_cancle,R.id.tv_del})
    public void onClick(View v){
        // Either button dismisses first; only tv_del then calls the listener, and a null listener
        // just closes the dialog.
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
