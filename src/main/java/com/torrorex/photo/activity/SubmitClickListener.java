package com.torrorex.photo.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/** Submit button of the security-question screen (routed to onClick). */
class SubmitClickListener extends DebouncingOnClickListener {
	private final SetQuestionActivity target;

	SubmitClickListener(SetQuestionActivity$$ViewInjector<?> injector, SetQuestionActivity target) {
		this.target = target;
	}

	@Override
	public void doClick(View v) {
		target.onClick(v);
	}
}
