package com.torrorex.photo.util;

import android.content.Context;
import android.os.Environment;

import com.torrorex.photo.AppContext;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Finds the phone's storages: the primary external storage first, then each other mounted volume
 * (e.g. a removable SD card).
 */
public class StorageUtils {
	private static final String APP_DATA_SEGMENT = "/Android/data/";

	/** Root paths of the mounted storages, primary first; empty when none is mounted. */
	public String[] getStoragePaths() {
		List<String> paths = new ArrayList<>();
		File primary = Environment.getExternalStorageDirectory();
		if (primary != null && primary.isDirectory()) {
			paths.add(primary.getAbsolutePath());
		}
		Context context = AppContext.getContext();
		if (context != null) {
			File[] dirs = context.getExternalFilesDirs(null);
			if (dirs != null) {
				for (File dir : dirs) {
					if (dir == null) {
						continue;
					}
					String path = dir.getAbsolutePath();
					int index = path.indexOf(APP_DATA_SEGMENT);
					String root = index > 0 ? path.substring(0, index) : null;
					if (root != null && new File(root).isDirectory() && !paths.contains(root)) {
						paths.add(root);
					}
				}
			}
		}
		return paths.toArray(new String[paths.size()]);
	}
}
