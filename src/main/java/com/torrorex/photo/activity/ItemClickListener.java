package com.torrorex.photo.activity;

import android.view.View;
import android.widget.AdapterView;

/** Item taps in the intruder-photo grid: handed to InvadeActivity.onitemclick. */
class ItemClickListener implements AdapterView.OnItemClickListener {
	private final InvadeActivity target;

	ItemClickListener(InvadeActivity$$ViewInjector<?> injector, InvadeActivity target) {
		this.target = target;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		target.onitemclick(position, view);
	}
}
