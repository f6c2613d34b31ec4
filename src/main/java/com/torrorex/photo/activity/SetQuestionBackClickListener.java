package com.torrorex.photo.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/** Back icon of the security-question screen (routed to onClick). */
class SetQuestionBackClickListener extends DebouncingOnClickListener {
	private final SetQuestionActivity target;

	SetQuestionBackClickListener(SetQuestionActivity$$ViewInjector<?> injector, SetQuestionActivity target) {
		this.target = target;
	}

	@Override
	public void doClick(View v) {
		target.onClick(v);
	}
}
