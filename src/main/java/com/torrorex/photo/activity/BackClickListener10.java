package com.torrorex.photo.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/** Back icon of the useless-photo result (routed to onClick). */
class BackClickListener10 extends DebouncingOnClickListener {
	private final UselessPhotoResultActivity target;

	BackClickListener10(UselessPhotoResultActivity$$ViewInjector<?> injector, UselessPhotoResultActivity target) {
		this.target = target;
	}

	@Override
	public void doClick(View v) {
		target.onClick(v);
	}
}
