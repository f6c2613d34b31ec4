package com.torrorex.photo.activity;

/**
 * Posted by MainActivity 300 ms after the settings screen was started from the side menu: closes
 * the menu behind it, so the user comes back to the content.
 */
class SettingsOpenedTask implements Runnable {
	private final MainActivity activity;

	SettingsOpenedTask(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		if (!activity.isFinishing()) {
			activity.closeMenu();
		}
	}
}
