/*
 * Supplies the pages of a pager that shows one media item per page. createPage inflates a page
 * holding four alternative viewers and shows one of them. GIF images play in a GifImageView, and
 * other images go to a SubsamplingScaleImageView when ImageUtils.isLargeImage says so, or to a
 * PhotoView otherwise. Non-images show a thumbnail with a play button, and a GIF that cannot be
 * opened is shown as a plain file in the PhotoView. destroyItem recycles a page's GIF drawable
 * before removing the page, and each page view is its own key for isViewFromObject.
 */
package com.torrorex.photo.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.torrorex.photo.R;
import com.torrorex.photo.media.ImageItem;
import com.torrorex.photo.util.ImageUtils;
import com.torrorex.photo.util.MediaUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.davemorrissey.labs.subscaleview.ImageSource;
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;

import java.io.File;
import java.util.List;

import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

import uk.co.senab.photoview.PhotoView;

public class GmPagerAdapter extends MyPagerAdapter {

    /**
     * thumbOptions serve the thumbnails of non-image items, and fileOptions serve full images
     * shown in the PhotoView.
     */
    DisplayImageOptions thumbOptions;
    DisplayImageOptions fileOptions;
    List<ImageItem> pictures;
    int displayMode;
    LinearLayout uselessLayout;

    View.OnClickListener tapListener;


    public GmPagerAdapter(Context ctx, List<ImageItem> list, int displayMode, View.OnClickListener tapListener) {
        super(ctx);
        pictures = list;
        this.displayMode = displayMode;
        this.tapListener = tapListener;
        thumbOptions = com.torrorex.photo.util.ImageOptions.thumbnailOptions();
        fileOptions = com.torrorex.photo.util.ImageOptions.fileOptions();
    }

    public void setPictures(List<ImageItem> list) {
        pictures = list;
    }

    @Override
    public int getCount() {
        // A null list gives zero pages.
        return pictures == null ? 0 : pictures.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        // Returns the page view itself as the key object, which is what isViewFromObject compares
        // against.
        return createPage(container, position);
    }

    public View createPage(ViewGroup container, final int position) {
        View root = inflater.inflate(R.layout.item_pager_pic, null);
        // Using the position as the view id lets a page be found in the container with
        // findViewById(position).
        root.setId(position);
        PhotoView pView = (PhotoView) root.findViewById(R.id.photoView);
        SubsamplingScaleImageView ssView = (SubsamplingScaleImageView) root.findViewById(R.id.scaleImageView);
        GifImageView gifImageView = (GifImageView) root.findViewById(R.id.gifImageView);
        ImageView play = (ImageView) root.findViewById(R.id.iv_play);
        uselessLayout = (LinearLayout) root.findViewById(R.id.layout_useness);
        // The warning layout starts hidden and is shown only when the file is missing or has
        // length 0. If the file check throws, the layout stays hidden.
        uselessLayout.setVisibility(View.GONE);
        ImageItem item = pictures.get(position);
        try {
            File file = new File(item.path);
            if (!file.exists() || file.length() == 0) {
                uselessLayout.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Non-image items skip both GIF and large-image handling and get a thumbnail with a play
        // button.
        if (item.isImage()) {
            if (MediaUtils.isGif(item.mimeType)) {
                showGif(pView, ssView, gifImageView, play, item);
            } else {
                showMedia(pView, ssView, gifImageView, play, item);
            }
        } else {
            showThumbnail(pView, ssView, gifImageView, play, item);
        }
        // The page is added here because the pager expects instantiateItem to add its view to the
        // container. destroyItem removes it again.
        container.addView(root, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        return root;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Only GIF pages hold a GifDrawable, and recycling it frees the decoder's frame memory
        // when the page leaves. Other pages skip this step.
        GifImageView gifImageView = (GifImageView) ((View) object).findViewById(R.id.gifImageView);
        if (gifImageView != null && gifImageView.getDrawable() instanceof GifDrawable) {
            ((GifDrawable) gifImageView.getDrawable()).recycle();
        }
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    /**
     * Shows the GIF and hides the other viewers. Both Exception and Error are caught, so a failed
     * decode or an out-of-memory error while opening the file falls back to showMedia. For a GIF,
     * showMedia ends in showFile.
     */
    private void showGif(PhotoView pView, SubsamplingScaleImageView ssView, GifImageView gifImageView, ImageView play, ImageItem item) {
        gifImageView.setVisibility(View.VISIBLE);
        pView.setVisibility(View.GONE);
        ssView.setVisibility(View.GONE);
        play.setVisibility(View.GONE);
        try {
            GifDrawable gifDrawable = new GifDrawable(item.path);
            gifImageView.setImageDrawable(gifDrawable);
            gifDrawable.start();
            gifImageView.setOnClickListener(new FirstPageContentClickListener(this));
        } catch (Exception e) {
            e.printStackTrace();
            showMedia(pView, ssView, gifImageView, play, item);
        } catch (Error error) {
            error.printStackTrace();
            showMedia(pView, ssView, gifImageView, play, item);
        }
    }

    /**
     * Chooses the static viewer. Large non-GIF images go to the subsampling view, and everything
     * else, GIFs included, goes to the PhotoView through the image loader.
     */
    private void showMedia(PhotoView pView, SubsamplingScaleImageView ssView, GifImageView gifImageView, ImageView play, ImageItem item) {
        if (item.isImage()) {
            if (MediaUtils.isGif(item.mimeType)) {
                showFile(pView, ssView, gifImageView, play, item);
            } else if (ImageUtils.isLargeImage(item.path)) {
                showLargeImage(pView, ssView, gifImageView, play, item);
            } else {
                showFile(pView, ssView, gifImageView, play, item);
            }
        } else {
            showFile(pView, ssView, gifImageView, play, item);
        }
    }

    /**
     * SubsamplingScaleImageView decodes large images in tiles instead of as one full bitmap.
     */
    private void showLargeImage(PhotoView pView, SubsamplingScaleImageView ssView, GifImageView gifImageView, ImageView play, ImageItem item) {
        pView.setVisibility(View.GONE);
        ssView.setVisibility(View.VISIBLE);
        gifImageView.setVisibility(View.GONE);
        play.setVisibility(View.GONE);

        ssView.setImage(ImageSource.uri(item.path));
        ssView.setOnClickListener(new LargeImageClickListener(this));
    }

    private void showFile(PhotoView pView, SubsamplingScaleImageView ssView, GifImageView gifImageView, ImageView play, ImageItem item) {
        pView.setVisibility(View.VISIBLE);
        ssView.setVisibility(View.GONE);
        gifImageView.setVisibility(View.GONE);
        play.setVisibility(View.GONE);

        // The load listener receives this page's PhotoView and item, so its callbacks act on the
        // right page.
        ImageLoader.getInstance().displayImage(com.c.a.b.d.c.a.FILE.b(item.path), pView,
                fileOptions, new FileLoadListener(this, pView, item));
        pView.setOnViewTapListener(new FileTapListener(this));
    }

    /**
     * Non-image items show only a thumbnail and a visible play button. Taps on the picture and
     * clicks on the play button both get listeners that carry the item.
     */
    private void showThumbnail(PhotoView pView, SubsamplingScaleImageView ssView, GifImageView gifImageView, ImageView play, ImageItem item) {
        pView.setVisibility(View.VISIBLE);
        ssView.setVisibility(View.GONE);
        gifImageView.setVisibility(View.GONE);
        play.setVisibility(View.VISIBLE);

        ImageLoader.getInstance().displayImage(com.c.a.b.d.c.a.THUMBNAIL.b(item.path),
                pView, thumbOptions,
                new ThumbnailLoadListener(this, pView));
        pView.setOnViewTapListener(new ThumbnailTapListener(this, item));
        play.setOnClickListener(new PlayClickListener(this, item));
    }

}
