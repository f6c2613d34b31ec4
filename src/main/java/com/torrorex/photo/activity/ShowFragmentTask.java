package com.torrorex.photo.activity;

/**
 * Posted by MainActivity.selectMenu once the side menu has had time to close: shows the menu's
 * fragment.
 */
class ShowFragmentTask implements Runnable {
	private final MainActivity activity;
	private final int menu;

	ShowFragmentTask(MainActivity activity, int menu) {
		this.activity = activity;
		this.menu = menu;
	}

	@Override
	public void run() {
		if (!activity.isFinishing()) {
			activity.showFragment(menu);
		}
	}
}
