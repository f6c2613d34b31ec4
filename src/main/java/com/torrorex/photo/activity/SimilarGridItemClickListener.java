package com.torrorex.photo.activity;

import android.view.View;
import android.widget.AdapterView;

/** Item taps in the similar-photo grid: handed to SimilarActivity.onItemClick (toggles selection). */
class SimilarGridItemClickListener implements AdapterView.OnItemClickListener {
	private final SimilarActivity target;

	SimilarGridItemClickListener(SimilarActivity$$ViewInjector<?> injector, SimilarActivity target) {
		this.target = target;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		target.onItemClick(parent, view, position, id);
	}
}
