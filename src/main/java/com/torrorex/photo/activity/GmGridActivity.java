package com.torrorex.photo.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Handler;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.torrorex.photo.R;
import com.torrorex.photo.dialog.LoadingDialog2;
import com.torrorex.photo.media.ImageItem;
import com.torrorex.photo.media.MediaItem;
import com.torrorex.photo.util.ImageOptions;
import com.torrorex.photo.util.MediaUtils;
import com.torrorex.photo.util.ToastUtils;
import com.torrorex.photo.view.GridViewWithHeaderAndFooter;

import java.util.ArrayList;
import java.util.List;

import butterknife.InjectView;

/**
 * The photo grid of the grid-with-pager screen: every picture and video of the phone, an edit
 * mode with drag selection, and a tapped cell zooming up to full screen (then the subclass shows
 * its pager).
 */
public abstract class GmGridActivity extends BaseGridActivity {

    @InjectView(R.id.expanded_image)
    ImageView expandedImageView;

    Animator currentAnimator;

    /** length of the zoom, set by the subclass from the platform's short animation time */
    int animDuration;

    DisplayImageOptions displayOptions = ImageOptions.thumbnailOptions();

    Handler handler2 = new Handler();

    @Override
    protected boolean checkArguments() {
        return from >= 0;
    }

    @Override
    protected void initData() {
        dialog = new LoadingDialog2(this);
        addHeaderFooterViews();
        tvTitle.setText(R.string.selector_normal);
        tvRight.setText(R.string.btn_select);
        ivRight.setVisibility(View.GONE);
        ivClick.setVisibility(View.GONE);
        iv_label.setVisibility(View.GONE);
        ivLeft.setImageResource(nightMode ? R.drawable.btn_back_white_selector : R.drawable.btn_back_selector);
        applyDayNightBackground(layoutHeader);
        setBackgroundColor(rootLayout);
    }

    /**
     * Reads the media off the main thread, then shows them.
     */
    @Override
    protected void loadData() {
        dialog.show();
        new Thread(new Runnable() {
            @Override
            public void run() {
                final List<ImageItem> list = new ArrayList<ImageItem>();
                List<MediaItem> all = MediaUtils.getMediaList();
                if (all != null) {
                    for (MediaItem media : all) {
                        ImageItem item = new ImageItem();
                        item.id = media.id;
                        item.path = media.path;
                        item.mimeType = media.mimeType;
                        list.add(item);
                    }
                }
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (isFinishing()) {
                            return;
                        }
                        dialog.dismiss();
                        items = list;
                        updateAdapter();
                    }
                });
            }
        }).start();
    }

    @Override
    protected void showEmptyState() {
        tvRight.setVisibility(View.GONE);
        ToastUtils.show(activityContext, R.string.select_pic_tip);
    }

    @Override
    protected void enterEditMode() {
        tvRight.setText(R.string.btn_cancel);
        selectedCount = 0;
        gridView.setSelect(true);
        gridView.setOnChangeListener(new GridViewWithHeaderAndFooter.OnSelectChangeListener() {
            @Override
            public void onSelectChange(int position, MediaItem item, boolean selected) {
                selectedCount += selected ? 1 : -1;
                updateSelectionState();
            }
        });
        updateSelectionState();
    }

    @Override
    protected void exitEditMode() {
        tvRight.setText(R.string.btn_select);
        gridView.setSelect(false);
        gridView.setOnChangeListener(null);
        selectAll(false);
        tvTitle.setText(R.string.selector_normal);
    }

    @Override
    protected void onSelectionChanged() {
        ivRight.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onNoneSelected() {
        ivRight.setVisibility(View.GONE);
    }

    @Override
    protected void releaseResources() {
        handler2.removeCallbacksAndMessages(null);
        if (currentAnimator != null) {
            currentAnimator.cancel();
            currentAnimator = null;
        }
    }

    @Override
    protected void onDestroy() {
        releaseResources();
        super.onDestroy();
    }

    /**
     * The bars of the full-screen view shown whole, in the day or night colours.
     */
    protected void adjustBars(LinearLayout header, RelativeLayout tooler, LinearLayout moreTooler) {
        applyDayNightBackground(header, tooler, moreTooler);
        header.setVisibility(View.VISIBLE);
        header.setTranslationY(0f);
        tooler.setVisibility(View.VISIBLE);
        tooler.setTranslationY(0f);
    }

    /**
     * The tapped cell's picture grows from the cell to the whole screen; then the full-screen view
     * is set up (setupListeners) and the zoom image hidden.
     */
    protected void animateOpen(View thumbView, ImageItem item) {
        if (currentAnimator != null) {
            currentAnimator.cancel();
        }
        ImageLoader.getInstance().displayImage(com.c.a.b.d.c.a.THUMBNAIL.b(item.path), expandedImageView, displayOptions);
        Rect startBounds = new Rect();
        Rect finalBounds = new Rect();
        Point globalOffset = new Point();
        if (thumbView == null || !thumbView.getGlobalVisibleRect(startBounds)
                || !rootLayout.getGlobalVisibleRect(finalBounds, globalOffset)
                || finalBounds.width() == 0 || finalBounds.height() == 0) {
            setupListeners();
            return;
        }
        startBounds.offset(-globalOffset.x, -globalOffset.y);
        finalBounds.offset(-globalOffset.x, -globalOffset.y);
        float scaleX = (float) startBounds.width() / finalBounds.width();
        float scaleY = (float) startBounds.height() / finalBounds.height();

        expandedImageView.setVisibility(View.VISIBLE);
        expandedImageView.setPivotX(0f);
        expandedImageView.setPivotY(0f);
        AnimatorSet set = new AnimatorSet();
        set.play(ObjectAnimator.ofFloat(expandedImageView, View.X, startBounds.left, finalBounds.left))
                .with(ObjectAnimator.ofFloat(expandedImageView, View.Y, startBounds.top, finalBounds.top))
                .with(ObjectAnimator.ofFloat(expandedImageView, View.SCALE_X, scaleX, 1f))
                .with(ObjectAnimator.ofFloat(expandedImageView, View.SCALE_Y, scaleY, 1f));
        set.setDuration(animDuration);
        set.setInterpolator(new DecelerateInterpolator());
        set.addListener(new AnimatorListenerAdapter() {
            private boolean cancelled;

            @Override
            public void onAnimationCancel(Animator animation) {
                cancelled = true;
                currentAnimator = null;
                expandedImageView.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                currentAnimator = null;
                if (!cancelled) {
                    setupListeners();
                    expandedImageView.setVisibility(View.GONE);
                }
            }
        });
        set.start();
        currentAnimator = set;
    }
}
