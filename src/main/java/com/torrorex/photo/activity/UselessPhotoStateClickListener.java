package com.torrorex.photo.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/** State button of the useless-photo scan (stop / show result / close; routed to onClick). */
class UselessPhotoStateClickListener extends DebouncingOnClickListener {
	private final UselessPhotoActivity target;

	UselessPhotoStateClickListener(UselessPhotoActivity$$ViewInjector<?> injector, UselessPhotoActivity target) {
		this.target = target;
	}

	@Override
	public void doClick(View v) {
		target.onClick(v);
	}
}
