/*
 * Binds the collage screen's header views to the fields of a CollageActivity, and clears them
 * again. inject looks up each view in source by resource id, casts it to the field's type and
 * stores it. reset sets the same six fields back to null.
 */
package com.torrorex.photo.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.torrorex.photo.R;

public class CollageActivity$$ViewInjector<T extends CollageActivity> implements ButterKnife.Injector<T> {
    @Override
    public void inject(ButterKnife.Finder finder, T target, Object source) {
        // findRequiredView fails, naming the quoted field, when the id is missing from the layout,
        // so every listed view must exist in the inflated content.
        target.layout_root = finder.findRequiredView(source, R.id.layout_root, "field 'layout_root'");
        target.layoutHeader = finder.castView((View) finder.findRequiredView(source, R.id.layout_header, "field 'layoutHeader'"), R.id.layout_header, "field 'layoutHeader'");
        target.ivLeft = finder.castView((View) finder.findRequiredView(source, R.id.iv_left, "field 'ivLeft'"), R.id.iv_left, "field 'ivLeft'");
        target.tvTitle = finder.castView((View) finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'"), R.id.tv_title, "field 'tvTitle'");
        target.tvRight = finder.castView((View) finder.findRequiredView(source, R.id.tv_right, "field 'tvRight'"), R.id.tv_right, "field 'tvRight'");
        target.ivRight = finder.castView((View) finder.findRequiredView(source, R.id.iv_right, "field 'ivRight'"), R.id.iv_right, "field 'ivRight'");
    }

    @Override
    public void reset(T target) {
        target.layout_root = null;
        target.layoutHeader = null;
        target.ivLeft = null;
        target.tvTitle = null;
        target.tvRight = null;
        target.ivRight = null;
    }
}
