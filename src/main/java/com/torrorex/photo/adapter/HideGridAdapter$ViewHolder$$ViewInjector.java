/*
 * Binds the views of one HideGridAdapter grid cell to the ViewHolder fields and clears them again.
 * inject looks each view up by its id in the source view, and reset sets all five fields back to
 * null so the cell's views can be released.
 */
package com.torrorex.photo.adapter;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.torrorex.photo.R;

public class HideGridAdapter$ViewHolder$$ViewInjector<T extends HideGridAdapter.ViewHolder> implements ButterKnife.Injector<T> {

	@Override
	public void inject(final ButterKnife.Finder finder, final T target, Object source) {
		// Fields typed as ImageView go through castView; layout_pic and iv_play are plain View
		// fields and take the found view as is. The string only names the field in the error
		// raised when a required id is missing from the layout.
		target.item_iv_pic = finder.castView((View) finder.findRequiredView(source, R.id.item_iv_pic, "field 'item_iv_pic'"), R.id.item_iv_pic, "field 'item_iv_pic'");
		target.item_iv_select = finder.castView((View) finder.findRequiredView(source, R.id.item_iv_select, "field 'item_iv_select'"), R.id.item_iv_select, "field 'item_iv_select'");
		target.layout_pic = finder.findRequiredView(source, R.id.layout_pic, "field 'layout_pic'");
		target.iv_play = finder.findRequiredView(source, R.id.iv_play, "field 'iv_play'");
		target.iv_gif = finder.castView((View) finder.findRequiredView(source, R.id.iv_gif, "field 'iv_gif'"), R.id.iv_gif, "field 'iv_gif'");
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
