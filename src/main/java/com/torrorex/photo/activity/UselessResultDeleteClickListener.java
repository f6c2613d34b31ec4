package com.torrorex.photo.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/** Delete button of the useless-photo result (routed to onClick). */
class UselessResultDeleteClickListener extends DebouncingOnClickListener {
	private final UselessPhotoResultActivity target;

	UselessResultDeleteClickListener(UselessPhotoResultActivity$$ViewInjector<?> injector, UselessPhotoResultActivity target) {
		this.target = target;
	}

	@Override
	public void doClick(View v) {
		target.onClick(v);
	}
}
