package com.torrorex.photo.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/** Found-count of the useless-photo scan: opens the result once the scan is done (routed to onClick). */
class NumClickListener extends DebouncingOnClickListener {
	private final UselessPhotoActivity target;

	NumClickListener(UselessPhotoActivity$$ViewInjector<?> injector, UselessPhotoActivity target) {
		this.target = target;
	}

	@Override
	public void doClick(View v) {
		target.onClick(v);
	}
}
