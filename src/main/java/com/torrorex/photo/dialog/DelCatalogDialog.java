/*
 * Asks the user to confirm deleting an album. The title includes the item count when the count is
 * above zero, and the album cover is shown as a thumbnail. Both buttons close the dialog, and only
 * the delete button then calls listener.onDelete.
 */
package com.torrorex.photo.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.torrorex.photo.R;
import com.torrorex.photo.listener.DelCatalogListener;
import com.torrorex.photo.util.ImageOptions;
import com.torrorex.photo.util.MediaUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

public class DelCatalogDialog extends BaseDialog {

    private int count;
    private com.torrorex.photo.media.Album catalog;
    private DelCatalogListener listener;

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


    public DelCatalogDialog(Context context, int count, com.torrorex.photo.media.Album catalog, DelCatalogListener listener) {
        super(context, R.style.MyDialog);
        this.count = count;
        this.catalog = catalog;
        this.listener = listener;

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_del);
        ButterKnife.inject(this);
        // With a count of zero or less, the title keeps the layout's default text. A count of 3
        // formats the dialog_title_del_catalog string with 3.
        if (count > 0) {
            tv_title.setText(mContext.getString(R.string.dialog_title_del_catalog, count));
        }
        // catalog must be non-null. The thumbnail path comes from MediaUtils.getThumbnailPath
        // using the album's cover id and cover path.
        ImageLoader.getInstance().displayImage(com.c.a.b.d.c.a.THUMBNAIL.b(MediaUtils.getThumbnailPath(catalog.coverId, catalog.coverPath)), iv_media, ImageOptions.thumbnailOptions());
    }

    @OnClick({R.id.tv_cancle, R.id.tv_del})
    public void onClick(View view) {
        // The dialog is dismissed before the id is checked, so it closes even if onDelete throws.
        dismiss();
        switch (view.getId()) {
            case R.id.tv_cancle:
                break;

            case R.id.tv_del:
                if (listener != null) {
                    listener.onDelete();
                }
                break;
        }
    }

}
