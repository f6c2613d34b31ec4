package com.torrorex.photo.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/** Back icon of the password-reset quiz (routed to onclick). */
class ResetBackClickListener extends DebouncingOnClickListener {
	private final PwdResetActivity target;

	ResetBackClickListener(PwdResetActivity$$ViewInjector<?> injector, PwdResetActivity target) {
		this.target = target;
	}

	@Override
	public void doClick(View v) {
		target.onclick(v);
	}
}
