package com.torrorex.photo.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/** Ignore button of the useless-photo result (routed to onClick). */
class IgnoreClickListener extends DebouncingOnClickListener {
	private final UselessPhotoResultActivity target;

	IgnoreClickListener(UselessPhotoResultActivity$$ViewInjector<?> injector, UselessPhotoResultActivity target) {
		this.target = target;
	}

	@Override
	public void doClick(View v) {
		target.onClick(v);
	}
}
