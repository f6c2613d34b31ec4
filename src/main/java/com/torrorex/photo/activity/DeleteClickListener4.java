package com.torrorex.photo.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/** Delete button of the useless-photo result (routed to onClick). */
class DeleteClickListener4 extends DebouncingOnClickListener {
	private final UselessPhotoResultActivity target;

	DeleteClickListener4(UselessPhotoResultActivity$$ViewInjector<?> injector, UselessPhotoResultActivity target) {
		this.target = target;
	}

	@Override
	public void doClick(View v) {
		target.onClick(v);
	}
}
