/*
 * Binds LikeHintDialog's image and text views by id and clears them in reset. No click handlers
 * are attached, so the hint takes no button input.
 */
package com.torrorex.photo.dialog;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.torrorex.photo.R;

/**
 * <p>Title: LikeHintDialog$$ViewInjector.java</p>
 */
public class LikeHintDialog$$ViewInjector<T extends com.torrorex.photo.dialog.LikeHintDialog> implements ButterKnife.Injector<T> {
    @Override
    public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        target.iv_image = finder.castView(finder.findRequiredView(source, R.id.iv_image, "field 'iv_image'"),R.id.iv_image, "field 'iv_image'");
        target.tv_action = finder.castView(finder.findRequiredView(source, R.id.tv_action, "field 'tv_action'"),R.id.tv_action, "field 'tv_action'");
    }

    @Override
    public void reset(T target) {
        target.iv_image = null;
        target.tv_action = null;
    }
}
