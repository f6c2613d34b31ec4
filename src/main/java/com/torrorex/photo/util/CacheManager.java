package com.torrorex.photo.util;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

/**
 * A small store of serialised objects in the app's cache folder, each kept for a given time.
 */
public class CacheManager {
	private static final String DIR_NAME = "CacheManager";
	private static CacheManager instance;

	private final File dir;

	private CacheManager(File dir) {
		this.dir = dir;
		if (!dir.isDirectory()) {
			dir.mkdirs();
		}
	}

	public static synchronized CacheManager get(Context context) {
		if (instance == null) {
			instance = new CacheManager(new File(context.getCacheDir(), DIR_NAME));
		}
		return instance;
	}

	/** Keeps the object for the given number of seconds. */
	public synchronized void put(String key, Serializable value, int saveSeconds) {
		ObjectOutputStream out = null;
		try {
			out = new ObjectOutputStream(new FileOutputStream(fileOf(key)));
			out.writeLong(System.currentTimeMillis() + saveSeconds * 1000L);
			out.writeObject(value);
		} catch (IOException e) {
			LogUtils.debug("CacheManager", "cannot store " + key + ": " + e);
		} finally {
			close(out);
		}
	}

	/** The stored object, or null when there is none or it expired (it is then removed). */
	public synchronized Object getAsObject(String key) {
		File file = fileOf(key);
		if (!file.isFile()) {
			return null;
		}
		ObjectInputStream in = null;
		boolean expired = false;
		try {
			in = new ObjectInputStream(new FileInputStream(file));
			long expiry = in.readLong();
			if (System.currentTimeMillis() > expiry) {
				expired = true;
				return null;
			}
			return in.readObject();
		} catch (IOException | ClassNotFoundException e) {
			expired = true;
			return null;
		} finally {
			close(in);
			if (expired) {
				file.delete();
			}
		}
	}

	private File fileOf(String key) {
		return new File(dir, String.valueOf(key.hashCode()));
	}

	private static void close(java.io.Closeable closeable) {
		if (closeable != null) {
			try {
				closeable.close();
			} catch (IOException ignored) {
			}
		}
	}
}
