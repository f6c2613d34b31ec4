package com.torrorex.photo.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/** Back icon of the security-question screen (routed to onClick). */
class BackClickListener6 extends DebouncingOnClickListener {
	private final SetQuestionActivity target;

	BackClickListener6(SetQuestionActivity$$ViewInjector<?> injector, SetQuestionActivity target) {
		this.target = target;
	}

	@Override
	public void doClick(View v) {
		target.onClick(v);
	}
}
