/*
 * Builds full-screen pager pages for a list of media items and picks a viewer for each item. GIFs
 * get an animated GifImageView, and images that ImageUtils reports as large get a tiled
 * SubsamplingScaleImageView. Other images get a PhotoView, and videos get a PhotoView frame with a
 * play button. When sourceType is 1 or 7, every file is read from the item's hidePath; otherwise
 * it is read from path. Pages are added to the container in createPage and removed in destroyItem,
 * where a GIF's decoder is recycled. A missing or empty file also shows the layout_useness panel
 * on the page.
 */
package com.torrorex.photo.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.torrorex.photo.R;
import com.torrorex.photo.media.MediaItem;
import com.torrorex.photo.util.ImageOptions;
import com.torrorex.photo.util.ImageUtils;
import com.torrorex.photo.util.MediaUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;
import com.davemorrissey.labs.subscaleview.ImageSource;

import java.io.File;
import java.util.List;

import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

import uk.co.senab.photoview.PhotoView;

public class PagerAdapter extends MyPagerAdapter {

    /**
     * Thumbnail options, used for video frames; originalLoader holds the file options used for
     * full images.
     */
    DisplayImageOptions imageLoader;
    DisplayImageOptions originalLoader;
    List<MediaItem> items;
    /**
     * The values 1 and 7 switch every file read to hidePath; any other value uses path.
     */
    int sourceType;

    /**
     * Reassigned on each createPage call, so it refers only to the page built last.
     */
    LinearLayout uselessLayout;
    View.OnClickListener clickListener;

    public PagerAdapter(Context context, List<MediaItem> items, int sourceType, View.OnClickListener clickListener) {
        super(context);
        this.items = items;
        this.sourceType = sourceType;
        this.clickListener = clickListener;
        imageLoader = ImageOptions.thumbnailOptions();
        originalLoader = ImageOptions.fileOptions();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        return createPage(container, position);
    }

    /**
     * Only swaps the list; a following notifyDataSetChanged makes the base class rebuild the pages
     * the pager holds.
     */
    public void setItems(List<MediaItem> items) {
        this.items = items;
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    public View createPage(ViewGroup parent, int position) {
        // Inflated without a parent; the view is attached at the end with match-parent size.
        View view = inflater.inflate(R.layout.item_pager_pic, null);
        view.setId(position);
        final PhotoView photoView = (PhotoView) view.findViewById(R.id.photoView);
        final SubsamplingScaleImageView scaleImageView = (SubsamplingScaleImageView) view.findViewById(R.id.scaleImageView);
        final GifImageView gifImageView = (GifImageView) view.findViewById(R.id.gifImageView);
        final ImageView playView = (ImageView) view.findViewById(R.id.iv_play);
        uselessLayout = (LinearLayout) view.findViewById(R.id.layout_useness);
        // 无用图片（0字节）的显示界面
        uselessLayout.setVisibility(View.GONE);
        MediaItem item = items.get(position);
        // Called before the item's type and mime type are checked below.
        MediaUtils.loadMediaInfo(item);

        try {
            boolean uselessBitmap = false;
            try {
                File dest;
                // A missing file or one of 0 bytes flags the page; any exception during the check
                // leaves the flag false.
                if (sourceType == 1 || sourceType == 7) {
                    dest = new File(item.hidePath);
                } else {
                    dest = new File(item.path);
                }
                if (!dest.exists() || dest.length() == 0) {
                    uselessBitmap = true;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            // The panel is shown in addition to the viewer chosen below, which still runs.
            if (uselessBitmap) {
                uselessLayout.setVisibility(View.VISIBLE);
            }


        } catch (Exception e) {
            e.printStackTrace();
        }

        // GIFs try the animated view first, other images go through showStillImage, and videos go
        // through showThumbnail.
        if (item.isImage()) {
            if (MediaUtils.isGif(item.mimeType)) {
                showGif(photoView, scaleImageView, gifImageView, playView, item);
            } else {
                showStillImage(photoView, scaleImageView, gifImageView, playView, item);

            }
        } else {
            showThumbnail(photoView, scaleImageView, gifImageView, playView, item);
        }
        // This view is returned as the page's key, which isViewFromObject compares by identity.
        parent.addView(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        return view;
    }


    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // object is the page view from createPage. After the view is removed, its GifDrawable, if
        // any, is recycled to free the decoder's memory.
        container.removeView((View) object);
        GifImageView gifImageView = (GifImageView) ((View) object).findViewById(R.id.gifImageView);
        if (gifImageView != null && gifImageView.getDrawable() instanceof GifDrawable) {
            ((GifDrawable) gifImageView.getDrawable()).recycle();
        }
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    private void showGif(final PhotoView photoView, final SubsamplingScaleImageView scaleImageView, final GifImageView gifImageView, final ImageView playView, MediaItem item) {
        gifImageView.setVisibility(View.VISIBLE);
        photoView.setVisibility(View.GONE);
        scaleImageView.setVisibility(View.GONE);
        playView.setVisibility(View.GONE);
        try {
            // Any Exception or Error while decoding, out-of-memory included, falls back to a
            // static view of the same file.
            final GifDrawable gifDrawable = new GifDrawable(sourceType == 1 || sourceType == 7 ? item.hidePath : item.path);
            gifImageView.setImageDrawable(gifDrawable);
            gifDrawable.start();
            gifImageView.setOnClickListener(new GifClickListener(this));
        } catch (Exception e) {
            e.printStackTrace();
            showStillImage(photoView, scaleImageView, gifImageView, playView, item);
        } catch (Error e) {
            e.printStackTrace();
            showStillImage(photoView, scaleImageView, gifImageView, playView, item);
        }

    }

    /**
     * A GIF arriving here from showGif's fallback skips the size check and goes to the PhotoView.
     * Other images use the tiled viewer when ImageUtils calls their file large.
     */
    private void showStillImage(final PhotoView photoView, final SubsamplingScaleImageView scaleImageView, final GifImageView gifImageView, final ImageView playView, MediaItem item) {
        if (item.isImage()) {
            if (MediaUtils.isGif(item.mimeType)) {
                showFullImage(photoView, scaleImageView, gifImageView, playView, item);
            } else {
                String filePath = sourceType == 1 || sourceType == 7 ? item.hidePath : item.path;
                if (ImageUtils.isLargeImage(filePath)) {
                    showLargeImage(photoView, scaleImageView, gifImageView, playView, item);
                } else {
                    showFullImage(photoView, scaleImageView, gifImageView, playView, item);
                }
            }
        } else {
            showFullImage(photoView, scaleImageView, gifImageView, playView, item);
        }
    }

    /**
     * Shows only the tiled scale view, which decodes regions of the file as it is zoomed instead
     * of one full bitmap.
     */
    private void showLargeImage(final PhotoView photoView, final SubsamplingScaleImageView scaleImageView, final GifImageView gifImageView, final ImageView playView, MediaItem item) {
        photoView.setVisibility(View.GONE);
        scaleImageView.setVisibility(View.VISIBLE);
        gifImageView.setVisibility(View.GONE);
        playView.setVisibility(View.GONE);
        scaleImageView.setImage(ImageSource.uri(sourceType == 1 || sourceType == 7 ? item.hidePath : item.path));
        scaleImageView.setOnClickListener(new ScaleImageClickListener(this));
    }

    /**
     * Loads the whole file into the PhotoView with the file options; FullImageLoadingListener
     * receives the view and the item for the load result.
     */
    private void showFullImage(final PhotoView photoView, final SubsamplingScaleImageView scaleImageView, final GifImageView gifImageView, final ImageView playView, MediaItem item) {
        photoView.setVisibility(View.VISIBLE);
        scaleImageView.setVisibility(View.GONE);
        gifImageView.setVisibility(View.GONE);
        playView.setVisibility(View.GONE);
        ImageLoader
                .getInstance()
                .displayImage(com.c.a.b.d.c.a.FILE.b(sourceType == 1 || sourceType == 7 ? item.hidePath : item.path),
                        photoView,
                        originalLoader,
                        new FullImageLoadingListener(this, photoView, item));
        photoView.setOnViewTapListener(new PhotoTapListener(this));
    }

    /**
     * Videos show a still frame with a visible play button. Both a tap on the photo and the button
     * hand the item to their listeners.
     */
    private void showThumbnail(final PhotoView photoView, final SubsamplingScaleImageView scaleImageView, final GifImageView gifImageView, final ImageView playView, MediaItem item) {
        photoView.setVisibility(View.VISIBLE);
        scaleImageView.setVisibility(View.GONE);
        gifImageView.setVisibility(View.GONE);
        playView.setVisibility(View.VISIBLE);

        // The frame's path is built from the item's id together with hidePath or path, depending
        // on sourceType.
        ImageLoader
                .getInstance()
                .displayImage(com.c.a.b.d.c.a.VIDEO.b(sourceType == 1 || sourceType == 7 ? MediaUtils.getThumbnailPath(item.id, item.hidePath) : MediaUtils.getThumbnailPath(item.id, item.path)),
                        photoView,
                        imageLoader,
                        new ThumbnailLoadingListener(this, photoView));

        photoView.setOnViewTapListener(new VideoTapListener(this, item));
        playView.setOnClickListener(new PlayClickListener(this, item));
    }

}
