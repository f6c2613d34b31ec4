package com.torrorex.photo.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/** Unit text of the useless-photo scan: opens the result once the scan is done (routed to onClick). */
class UnitClickListener extends DebouncingOnClickListener {
	private final UselessPhotoActivity target;

	UnitClickListener(UselessPhotoActivity$$ViewInjector<?> injector, UselessPhotoActivity target) {
		this.target = target;
	}

	@Override
	public void doClick(View v) {
		target.onClick(v);
	}
}
