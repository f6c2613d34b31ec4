package com.torrorex.photo.adapter;

import android.view.View;

import com.torrorex.photo.media.ResetItem;

/** Tap on a reset-quiz picture: toggles whether the user claims it as one of the hidden photos. */
class ResetItemClickListener implements View.OnClickListener {
	private final ResetAdapter adapter;
	private final int position;
	private final ResetAdapter.ViewHolder holder;
	private final ResetItem item;

	ResetItemClickListener(ResetAdapter adapter, int position, ResetAdapter.ViewHolder holder, ResetItem item) {
		this.adapter = adapter;
		this.position = position;
		this.holder = holder;
		this.item = item;
	}

	@Override
	public void onClick(View v) {
		item.selected = !item.selected;
		holder.item_iv_select.setVisibility(item.selected ? View.VISIBLE : View.GONE);
		if (adapter.listener != null) {
			adapter.listener.onSelectChanged(item.selected);
		}
	}
}
