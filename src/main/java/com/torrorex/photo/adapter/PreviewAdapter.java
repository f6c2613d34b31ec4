/*
 * Pages through a list of MediaItem entries with one freshly inflated page per position. Each page
 * holds a PhotoView, a SubsamplingScaleImageView, a GifImageView and a play icon, and the show
 * methods make one image view visible. createPage picks a display only for items whose isImage()
 * is true: GIFs go to showGif, and anything showGif cannot decode falls back to showMedia.
 * showMedia routes large images to the subsampling view and the rest to PhotoView through the
 * image loader. When fileType is 1 or 7, every path read comes from item.hidePath instead of
 * item.path.
 */
package com.torrorex.photo.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.torrorex.photo.R;
import com.torrorex.photo.media.MediaItem;
import com.torrorex.photo.util.ImageOptions;
import com.torrorex.photo.util.ImageUtils;
import com.torrorex.photo.util.MediaUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.davemorrissey.labs.subscaleview.ImageSource;
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;

import java.util.List;

import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

import uk.co.senab.photoview.PhotoView;

public class PreviewAdapter extends MyPagerAdapter {

    List<MediaItem> photos;
    /**
     * A value of 1 or 7 switches all loads to hidePath; other values use path.
     */
    int fileType;
    View.OnClickListener clickListener;
    DisplayImageOptions options;

    public PreviewAdapter(Context context, List<MediaItem> photos, int fileType, View.OnClickListener clickListener) {
        super(context);
        this.photos = photos;
        this.fileType = fileType;
        this.clickListener = clickListener;
        options = ImageOptions.fileOptions();
    }

    @Override
    public int getCount() {
        return photos == null ? 0 : photos.size();
    }


    @Override
    public boolean isViewFromObject(View view, Object o) {
        // instantiateItem returns the page view itself, so identity is the match.
        return view == o;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        return createPage(container, position);

    }


    public View createPage(ViewGroup container, int position) {
        // Inflated without a parent and then added to the container below at match-parent size.
        // The page's id is set to its position.
        View page = inflater.inflate(R.layout.item_pager_pic, null);
        page.setId(position);
        PhotoView photoView = (PhotoView) page.findViewById(R.id.photoView);
        SubsamplingScaleImageView scaleImageView = (SubsamplingScaleImageView) page.findViewById(R.id.scaleImageView);
        GifImageView gifImageView = (GifImageView) page.findViewById(R.id.gifImageView);
        ImageView iv_play = (ImageView) page.findViewById(R.id.iv_play);
        final MediaItem item = photos.get(position);
        if (item.isImage()) {
            if (MediaUtils.isGif(item.mimeType)) {
                showGif(photoView, scaleImageView, gifImageView, iv_play, item);
            } else {
                showMedia(photoView, scaleImageView, gifImageView, iv_play, item);
            }
        }
        container.addView(page, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        return page;
    }


    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // After removal, the page's GifDrawable, if it holds one, is recycled so its decoded
        // frames are freed at once rather than left for collection.
        container.removeView((View) object);
        GifImageView gifImageView = (GifImageView) ((View) object).findViewById(R.id.gifImageView);
        if (gifImageView != null && gifImageView.getDrawable() instanceof GifDrawable) {
            ((GifDrawable) gifImageView.getDrawable()).recycle();
        }
    }

    /**
     * Any Exception or Error from decoding or starting the GIF, such as an OutOfMemoryError, is
     * printed and the page is drawn by showMedia instead. Since the mime type is still GIF, that
     * shows the file through PhotoView.
     */
    private void showGif(PhotoView photoView, SubsamplingScaleImageView scaleImageView, GifImageView gifImageView, ImageView iv_play, MediaItem item) {
        gifImageView.setVisibility(View.VISIBLE);
        photoView.setVisibility(View.GONE);
        scaleImageView.setVisibility(View.GONE);
        iv_play.setVisibility(View.GONE);
        try {
            GifDrawable gif = new GifDrawable((fileType == 1 || fileType == 7) ? item.hidePath : item.path);
            gifImageView.setImageDrawable(gif);
            gif.start();
            gifImageView.setOnClickListener(new PreviewGifClickListener(this));
        } catch (Exception e) {
            e.printStackTrace();
            showMedia(photoView, scaleImageView, gifImageView, iv_play, item);
        } catch (Error err){
            err.printStackTrace();
            showMedia(photoView, scaleImageView, gifImageView, iv_play, item);
        }
    }

    /**
     * GIFs and non-images go to PhotoView. Other images go to the subsampling view when
     * ImageUtils.isLargeImage reports the file as large, and to PhotoView otherwise.
     */
    private void showMedia(PhotoView photoView, SubsamplingScaleImageView scaleImageView, GifImageView gifImageView, ImageView iv_play, MediaItem item) {
        if (item.isImage()) {
            if (MediaUtils.isGif(item.mimeType)) {
                showPhotoView(photoView, scaleImageView, gifImageView, iv_play, item);
            } else {
                if (ImageUtils.isLargeImage((fileType == 1 || fileType == 7) ? item.hidePath : item.path)) {
                    showSubsampled(photoView, scaleImageView, gifImageView, iv_play, item);
                } else {
                    showPhotoView(photoView, scaleImageView, gifImageView, iv_play, item);
                }
            }
        } else {
            showPhotoView(photoView, scaleImageView, gifImageView, iv_play, item);
        }
    }

    /**
     * Loads the file by path into the subsampling view, which decodes only the tiles needed for
     * the current zoom.
     */
    private void showSubsampled(PhotoView photoView, SubsamplingScaleImageView scaleImageView, GifImageView gifImageView, ImageView iv_play, MediaItem item) {
        photoView.setVisibility(View.GONE);
        scaleImageView.setVisibility(View.VISIBLE);
        gifImageView.setVisibility(View.GONE);
        iv_play.setVisibility(View.GONE);
        scaleImageView.setImage(ImageSource.uri((fileType == 1 || fileType == 7) ? item.hidePath : item.path));
        scaleImageView.setOnClickListener(new PreviewScaleClickListener(this));
    }

    /**
     * Loads the file through Universal Image Loader with the file options and routes taps on the
     * photo to PreviewPhotoTapListener.
     */
    private void showPhotoView(PhotoView photoView, SubsamplingScaleImageView scaleImageView, GifImageView gifImageView, ImageView iv_play, MediaItem item) {
        photoView.setVisibility(View.VISIBLE);
        scaleImageView.setVisibility(View.GONE);
        gifImageView.setVisibility(View.GONE);
        iv_play.setVisibility(View.GONE);
        ImageLoader.getInstance().displayImage(com.c.a.b.d.c.a.FILE.b((fileType == 1 || fileType == 7) ? item.hidePath : item.path), photoView, options);
        photoView.setOnViewTapListener(new PreviewPhotoTapListener(this));
    }
}
