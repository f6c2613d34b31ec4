package com.torrorex.photo.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/** Confirm button of the password-reset quiz (routed to onclick). */
class ResetSureClickListener extends DebouncingOnClickListener {
	private final PwdResetActivity target;

	ResetSureClickListener(PwdResetActivity$$ViewInjector<?> injector, PwdResetActivity target) {
		this.target = target;
	}

	@Override
	public void doClick(View v) {
		target.onclick(v);
	}
}
