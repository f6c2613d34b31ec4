package com.torrorex.photo.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/** Delete button of the similar-photo list (routed to onClick). */
class DeleteAllClickListener extends DebouncingOnClickListener {
	private final SimilarActivity target;

	DeleteAllClickListener(SimilarActivity$$ViewInjector<?> injector, SimilarActivity target) {
		this.target = target;
	}

	@Override
	public void doClick(View v) {
		target.onClick(v);
	}
}
