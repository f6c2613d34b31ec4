/*
 * Binds and unbinds the five views of a ChooseGridAdapter cell for ButterKnife. inject looks each
 * id up in the cell's root view and casts the typed fields, failing with a message naming the
 * field if a view is missing or wrongly typed. layout_pic and iv_play are plain View fields and
 * need no cast, and reset nulls all five fields.
 */
package com.torrorex.photo.adapter;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.torrorex.photo.R;

public  class ChooseGridAdapter$ViewHolder$$ViewInjector<T extends ChooseGridAdapter.ViewHolder> implements ButterKnife.Injector<T> {

    @Override 
    public void inject(ButterKnife.Finder finder, final T target, Object source) {
        target.item_iv_pic = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.item_iv_pic, "field 'item_iv_pic'"), R.id.item_iv_pic, "field 'item_iv_pic'");
        target.item_iv_select = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.item_iv_select, "field 'item_iv_select'"), R.id.item_iv_select, "field 'item_iv_select'");
        target.layout_pic = (View) finder.findRequiredView(source, R.id.layout_pic, "field 'layout_pic'");
        target.iv_play = (View) finder.findRequiredView(source, R.id.iv_play, "field 'iv_play'");
        target.iv_gif = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.iv_gif, "field 'iv_gif'"), R.id.iv_gif, "field 'iv_gif'");
    }

    @Override 
    public void reset(T target) {
        target.item_iv_pic = null;
        target.item_iv_select = null;
        target.layout_pic = null;
        target.iv_play = null;
        target.iv_gif = null;
    }

}
