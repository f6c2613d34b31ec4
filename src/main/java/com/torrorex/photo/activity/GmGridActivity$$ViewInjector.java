package com.torrorex.photo.activity;

import android.view.View;
import android.widget.ImageView;

import com.torrorex.photo.R;

import butterknife.ButterKnife;

/**
 * Binds the zoom image of the grid screen on top of the base grid's views.
 */
public class GmGridActivity$$ViewInjector<T extends GmGridActivity> extends BaseGridActivity$$ViewInjector<T> {

    @Override
    public void inject(ButterKnife.Finder finder, final T target, Object source) {
        super.inject(finder, target, source);
        View view = finder.findRequiredView(source, R.id.expanded_image, "field 'expandedImageView'");
        target.expandedImageView = (ImageView) finder.castView(view, R.id.expanded_image, "field 'expandedImageView'");
    }

    @Override
    public void reset(T target) {
        super.reset(target);
        target.expandedImageView = null;
    }
}
