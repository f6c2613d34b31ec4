package com.torrorex.photo.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/** Back icon of the intruder-photo screen (routed to onClick). */
class BackClickListener extends DebouncingOnClickListener {
	private final InvadeActivity target;

	BackClickListener(InvadeActivity$$ViewInjector<?> injector, InvadeActivity target) {
		this.target = target;
	}

	@Override
	public void doClick(View v) {
		target.onClick(v);
	}
}
