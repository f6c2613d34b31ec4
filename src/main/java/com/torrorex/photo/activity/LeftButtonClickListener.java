package com.torrorex.photo.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/** Back icon of the big-photo screen (routed to onClick). */
class LeftButtonClickListener extends DebouncingOnClickListener {
	private final BigPhotoActivity target;

	LeftButtonClickListener(BigPhotoActivity$$ViewInjector<?> injector, BigPhotoActivity target) {
		this.target = target;
	}

	@Override
	public void doClick(View v) {
		target.onClick(v);
	}
}
