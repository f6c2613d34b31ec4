package com.torrorex.photo.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/** Help hint of the similar-photo list (routed to onClick: hides it). */
class SimilarHelpClickListener extends DebouncingOnClickListener {
	private final SimilarActivity target;

	SimilarHelpClickListener(SimilarActivity$$ViewInjector<?> injector, SimilarActivity target) {
		this.target = target;
	}

	@Override
	public void doClick(View v) {
		target.onClick(v);
	}
}
