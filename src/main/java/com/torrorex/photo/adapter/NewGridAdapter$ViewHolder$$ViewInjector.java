/*
 * Binds the nine views of a NewGridAdapter grid cell to the ViewHolder fields. inject looks each
 * view up by id in the source view, and reset nulls every field again. Fields declared as
 * ImageView or TextView pass through castView, which casts the found view to the field's type.
 * iv_play and layout_freq are plain View fields and take the found view unchanged.
 */
package com.torrorex.photo.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.torrorex.photo.R;

public class NewGridAdapter$ViewHolder$$ViewInjector<T extends NewGridAdapter.ViewHolder> implements ButterKnife.Injector<T> {

	@Override
	public void inject(final ButterKnife.Finder finder, final T target, Object source) {
		// Every lookup is required, so a cell layout lacking any of these ids fails here when the
		// holder is built rather than later in getView.
		target.item_iv_pic = finder.castView((View) finder.findRequiredView(source, R.id.item_iv_pic, "field 'item_iv_pic'"), R.id.item_iv_pic, "field 'item_iv_pic'");
		target.item_iv_select = finder.castView((View) finder.findRequiredView(source, R.id.item_iv_select, "field 'item_iv_select'"), R.id.item_iv_select, "field 'item_iv_select'");
		target.iv_play = finder.findRequiredView(source, R.id.iv_play, "field 'iv_play'");
		target.iv_sdcard = finder.castView((View) finder.findRequiredView(source, R.id.iv_sdcard, "field 'iv_sdcard'"), R.id.iv_sdcard, "field 'iv_sdcard'");
		target.iv_gif = finder.castView((View) finder.findRequiredView(source, R.id.iv_gif, "field 'iv_gif'"), R.id.iv_gif, "field 'iv_gif'");
		target.iv_like = finder.castView((View) finder.findRequiredView(source, R.id.iv_like, "field 'iv_like'"), R.id.iv_like, "field 'iv_like'");
		target.layout_freq = finder.findRequiredView(source, R.id.layout_freq, "field 'layout_freq'");
		target.iv_freq = finder.castView((View) finder.findRequiredView(source, R.id.iv_freq, "field 'iv_freq'"), R.id.iv_freq, "field 'iv_freq'");
		target.tv_freq = finder.castView((View) finder.findRequiredView(source, R.id.tv_freq, "field 'tv_freq'"), R.id.tv_freq, "field 'tv_freq'");
	}

	/**
	 * After this the holder's fields are null until inject runs again.
	 */
	@Override
	public void reset(T target) {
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
