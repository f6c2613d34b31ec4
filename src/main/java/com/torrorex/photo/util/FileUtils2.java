package com.torrorex.photo.util;

import java.io.File;
import java.util.UUID;

/**
 * Makes the app's private storage directory: a hidden folder with a random name at the root of
 * the external storage, so it is not shown by galleries and not guessed by other apps.
 */
public class FileUtils2 {

	public static String generateStorageDirectory() {
		String name = "." + UUID.randomUUID().toString().replace("-", "").substring(0, 12);
		File dir = new File(FileUtils.getStoragePath(), name);
		if (!dir.isDirectory()) {
			dir.mkdirs();
		}
		return dir.getAbsolutePath();
	}
}
