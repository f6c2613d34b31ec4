package com.torrorex.photo.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/** Back icon of the similar-photo scan (routed to onClick). */
class SimilarPhotoBackClickListener extends DebouncingOnClickListener {
	private final SimilarPhotoActivity target;

	SimilarPhotoBackClickListener(SimilarPhotoActivity$$ViewInjector<?> injector, SimilarPhotoActivity target) {
		this.target = target;
	}

	@Override
	public void doClick(View v) {
		target.onClick(v);
	}
}
