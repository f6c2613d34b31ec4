/*
 * Binds the tv_tag text view of a LableAdapter row to its ViewHolder on inject, and sets it back
 * to null on reset.
 */
package com.torrorex.photo.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.torrorex.photo.R;

public class LableAdapter$ViewHolder$$ViewInjector<T extends LableAdapter.ViewHolder> implements ButterKnife.Injector<T> {

	@Override
	public void inject(final ButterKnife.Finder finder, final T target, Object source) {
		target.tv_tag = finder.castView((View) finder.findRequiredView(source, R.id.tv_tag, "field 'tv_tag'"), R.id.tv_tag, "field 'tv_tag'");
	}

	@Override
	public void reset(T target) {
		target.tv_tag = null;
	}
}
