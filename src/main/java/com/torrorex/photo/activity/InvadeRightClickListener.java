package com.torrorex.photo.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/** "Clear" text of the intruder-photo screen (routed to onClick). */
class InvadeRightClickListener extends DebouncingOnClickListener {
	private final InvadeActivity target;

	InvadeRightClickListener(InvadeActivity$$ViewInjector<?> injector, InvadeActivity target) {
		this.target = target;
	}

	@Override
	public void doClick(View v) {
		target.onClick(v);
	}
}
