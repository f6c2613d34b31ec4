package com.torrorex.photo;

import com.torrorex.photo.util.LogUtils;
import com.torrorex.photo.util.ServiceLocator;

/**
 * The application's listener on its module locator: logs registrations and misses.
 */
class ModuleListener implements ServiceLocator.Listener {
	private static final String TAG = "ModuleListener";

	@Override
	public void onRegistered(Object module) {
		LogUtils.debug(TAG, "module registered: " + module.getClass().getName());
	}

	@Override
	public void onMissing(Class<?> type) {
		LogUtils.debug(TAG, "no module for " + type.getName());
	}
}
