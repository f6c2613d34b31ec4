package com.torrorex.photo.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/** State button of the big-photo screen (stop / slim all / stop / share; routed to onClick). */
class StateButtonClickListener extends DebouncingOnClickListener {
	private final BigPhotoActivity target;

	StateButtonClickListener(BigPhotoActivity$$ViewInjector<?> injector, BigPhotoActivity target) {
		this.target = target;
	}

	@Override
	public void doClick(View v) {
		target.onClick(v);
	}
}
