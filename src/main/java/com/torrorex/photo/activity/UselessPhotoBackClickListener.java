package com.torrorex.photo.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/** Back icon of the useless-photo scan (routed to onClick). */
class UselessPhotoBackClickListener extends DebouncingOnClickListener {
	private final UselessPhotoActivity target;

	UselessPhotoBackClickListener(UselessPhotoActivity$$ViewInjector<?> injector, UselessPhotoActivity target) {
		this.target = target;
	}

	@Override
	public void doClick(View v) {
		target.onClick(v);
	}
}
