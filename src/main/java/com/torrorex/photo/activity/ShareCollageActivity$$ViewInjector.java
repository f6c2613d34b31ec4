/*
 * Binds ShareCollageActivity's view fields to views found through ButterKnife's Finder, and clears
 * them again in reset. inject looks up each id as a required view and casts it when the field type
 * is narrower than View. It also attaches click listeners to the back image and the share button,
 * each built from this injector and the target. reset nulls the same eight fields so the activity
 * no longer holds the views.
 */
package com.torrorex.photo.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.torrorex.photo.R;

public class ShareCollageActivity$$ViewInjector<T extends ShareCollageActivity> implements ButterKnife.Injector<T> {
    @Override
    public void inject(ButterKnife.Finder finder, T target, Object source) {
        target.layout_root = (View) finder.findRequiredView(source, R.id.layout_root, "field 'layout_root'");
        target.layoutHeader = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.layout_header, "field 'layoutHeader'"), R.id.layout_header, "field 'layoutHeader'");
        // The lookup is kept in a local so the same view both fills the cast field and gets its
        // listener; the description string names the field and the method for the Finder's
        // missing-view message.
        View view = (View) finder.findRequiredView(source, R.id.iv_left, "field 'ivLeft' and method 'back'");
        target.ivLeft = (ImageView) finder.castView(view, R.id.iv_left, "field 'ivLeft'");
        view.setOnClickListener(new ShareCollageBackClickListener(this, target));
        target.mThumbnailCollageIV = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.thumb_collage_iv, "field 'mThumbnailCollageIV'"), R.id.thumb_collage_iv, "field 'mThumbnailCollageIV'");
        target.tvTitle = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'"), R.id.tv_title, "field 'tvTitle'");
        target.tvRight = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_right, "field 'tvRight'"), R.id.tv_right, "field 'tvRight'");
        target.ivRight = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.iv_right, "field 'ivRight'"), R.id.iv_right, "field 'ivRight'");
        // mShareV is typed View, so it needs no castView step before its listener is attached.
        target.mShareV = (View) finder.findRequiredView(source, R.id.share_collage_pic_btn, "field 'mShareV' and method 'share'");
        target.mShareV.setOnClickListener(new ShareCollageShareClickListener(this, target));
    }

    @Override
    public void reset(T target) {
        // Every field that inject set is nulled here; the click listeners set in inject are left
        // on their views.
        target.layout_root = null;
        target.layoutHeader = null;
        target.ivLeft = null;
        target.mThumbnailCollageIV = null;
        target.tvTitle = null;
        target.tvRight = null;
        target.ivRight = null;
        target.mShareV = null;
    }
}
