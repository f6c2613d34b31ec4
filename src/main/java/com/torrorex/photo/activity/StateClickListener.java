package com.torrorex.photo.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/** State button of the similar-photo scan (stop / show result / close; routed to onClick). */
class StateClickListener extends DebouncingOnClickListener {
	private final SimilarPhotoActivity target;

	StateClickListener(SimilarPhotoActivity$$ViewInjector<?> injector, SimilarPhotoActivity target) {
		this.target = target;
	}

	@Override
	public void doClick(View v) {
		target.onClick(v);
	}
}
