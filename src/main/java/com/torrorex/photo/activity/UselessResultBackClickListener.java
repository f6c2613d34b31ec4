package com.torrorex.photo.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/** Back icon of the useless-photo result (routed to onClick). */
class UselessResultBackClickListener extends DebouncingOnClickListener {
	private final UselessPhotoResultActivity target;

	UselessResultBackClickListener(UselessPhotoResultActivity$$ViewInjector<?> injector, UselessPhotoResultActivity target) {
		this.target = target;
	}

	@Override
	public void doClick(View v) {
		target.onClick(v);
	}
}
