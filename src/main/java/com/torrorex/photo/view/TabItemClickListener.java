package com.torrorex.photo.view;

import android.view.View;

/** A tap on one of the home list's header tabs: handed to the list's TabClicker with that tab. */
class TabItemClickListener implements View.OnClickListener {
	private final TabPullListView listView;
	private final TabPullListView.TabItem tab;

	TabItemClickListener(TabPullListView listView, TabPullListView.TabItem tab) {
		this.listView = listView;
		this.tab = tab;
	}

	@Override
	public void onClick(View v) {
		if (listView.tabClicker != null) {
			listView.tabClicker.onTabClicked(tab);
		}
	}
}
