package com.torrorex.photo.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/** Back icon of the similar-photo list (routed to onClick). */
class SimilarBackButtonListener extends DebouncingOnClickListener {
	private final SimilarActivity target;

	SimilarBackButtonListener(SimilarActivity$$ViewInjector<?> injector, SimilarActivity target) {
		this.target = target;
	}

	@Override
	public void doClick(View v) {
		target.onClick(v);
	}
}
