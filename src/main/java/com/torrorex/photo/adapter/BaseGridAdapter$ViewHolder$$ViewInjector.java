/*
 * Binds the views of one BaseGridAdapter grid cell into its ViewHolder, and unbinds them.
 * ButterKnife.inject, called from the ViewHolder constructor, runs inject against the cell's root
 * view. Each id is looked up in source and, for typed fields, cast. A missing or wrongly typed
 * view fails at that point with a message naming the field.
 */
package com.torrorex.photo.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.torrorex.photo.R;

public  class BaseGridAdapter$ViewHolder$$ViewInjector<T extends BaseGridAdapter.ViewHolder> implements ButterKnife.Injector<T> {

    @Override 
    public void inject(ButterKnife.Finder finder, final T target, Object source) {
        // The quoted string is only the description findRequiredView and castView put into their
        // error message.
        target.item_iv_pic = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.item_iv_pic, "field 'item_iv_pic'"), R.id.item_iv_pic, "field 'item_iv_pic'");
        target.item_iv_select = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.item_iv_select, "field 'item_iv_select'"), R.id.item_iv_select, "field 'item_iv_select'");
        // iv_play and layout_freq are plain View fields, so they skip castView and accept any view
        // type.
        target.iv_play = (View) finder.findRequiredView(source, R.id.iv_play, "field 'iv_play'");
        target.iv_sdcard = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.iv_sdcard, "field 'iv_sdcard'"), R.id.iv_sdcard, "field 'iv_sdcard'");
        target.iv_gif = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.iv_gif, "field 'iv_gif'"), R.id.iv_gif, "field 'iv_gif'");
        target.iv_like = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.iv_like, "field 'iv_like'"), R.id.iv_like, "field 'iv_like'");
        target.layout_freq = (View) finder.findRequiredView(source, R.id.layout_freq, "field 'layout_freq'");
        target.iv_freq = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.iv_freq, "field 'iv_freq'"), R.id.iv_freq, "field 'iv_freq'");
        target.tv_freq = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_freq, "field 'tv_freq'"), R.id.tv_freq, "field 'tv_freq'");
    }

    @Override 
    public void reset(T target) {
        // BaseGridAdapter.getView reads these fields without null checks, so reset must not run on
        // a holder whose cell is still being bound.
        target.item_iv_pic = null;
        target.item_iv_select = null;
        target.iv_play = null;
        target.iv_sdcard = null;
        target.iv_gif = null;
        target.iv_like = null;
        target.layout_freq = null;
        target.iv_freq = null;
        target.tv_freq = null;
    }

}
