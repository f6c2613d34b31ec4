package com.torrorex.photo.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/** Select-all text of the similar-photo list (routed to onClick). */
class SimilarSelectAllClickListener extends DebouncingOnClickListener {
	private final SimilarActivity target;

	SimilarSelectAllClickListener(SimilarActivity$$ViewInjector<?> injector, SimilarActivity target) {
		this.target = target;
	}

	@Override
	public void doClick(View v) {
		target.onClick(v);
	}
}
