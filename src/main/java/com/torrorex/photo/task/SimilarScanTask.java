package com.torrorex.photo.task;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.torrorex.photo.media.MediaItem;
import com.torrorex.photo.util.FileUtil;
import com.torrorex.photo.util.MediaUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Looks for groups of look-alike photos. Each photo is reduced to a small grey-scale picture from
 * which a 64-bit difference hash is taken (brightness of each pixel against its right neighbour);
 * photos taken one after the other whose hashes differ in few bits and whose mean colours are close
 * form a group. Each group gets a groupId, and its sharpest photo is marked best (the one to keep).
 * Progress: (photos found so far, MediaItem found or null, photos scanned, photos in all).
 */
public class SimilarScanTask extends PhotoTask {
	/** Hashes differing in at most this many of 64 bits count as the same picture. */
	static final int MAX_DISTANCE = 10;
	/** Mean colours whose red, green and blue differ by more than this in all are not alike. */
	static final int MAX_COLOUR_DISTANCE = 48;
	private static final int HASH_W = 9;
	private static final int HASH_H = 8;
	private static final int SHARP_SIZE = 32;

	private final Context context;
	private int total;

	public SimilarScanTask(Context context, String tag) {
		super(tag);
		this.context = context;
	}

	static final class Print {
		final MediaItem item;
		final long hash;
		final double sharpness;
		final int[] colour;

		Print(MediaItem item, long hash, double sharpness, int[] colour) {
			this.item = item;
			this.hash = hash;
			this.sharpness = sharpness;
			this.colour = colour;
		}
	}

	@Override
	protected void runInBackground() {
		List<MediaItem> photos = new ArrayList<MediaItem>();
		List<MediaItem> all = MediaUtils.getMediaList();
		if (all != null) {
			for (MediaItem item : new ArrayList<MediaItem>(all)) {
				if (item != null && item.isImage() && !item.isGif() && item.path != null
						&& !FileUtil.isIgnoredPath(item.path) && new File(item.path).isFile()) {
					photos.add(item);
				}
			}
		}
		Collections.sort(photos, new Comparator<MediaItem>() {
			@Override
			public int compare(MediaItem a, MediaItem b) {
				return a.time < b.time ? -1 : (a.time == b.time ? 0 : 1);
			}
		});
		int found = 0;
		int groups = 0;
		int scanned = 0;
		total = photos.size();
		List<Print> group = new ArrayList<Print>();
		for (MediaItem item : photos) {
			if (isCancelled()) {
				return;
			}
			Print print = fingerprint(item);
			scanned++;
			if (print == null) {
				publishProgress(found, null, scanned, total);
				continue;
			}
			if (!group.isEmpty() && (distance(group.get(0).hash, print.hash) > MAX_DISTANCE
					|| colourDistance(group.get(0).colour, print.colour) > MAX_COLOUR_DISTANCE)) {
				if (group.size() > 1) {
					groups++;
					found += publishGroup(group, groups, found, scanned);
				}
				group.clear();
			}
			group.add(print);
			publishProgress(found, null, scanned, total);
		}
		if (group.size() > 1 && !isCancelled()) {
			groups++;
			found += publishGroup(group, groups, found, scanned);
			publishProgress(found, null, scanned, total);
		}
	}

	private int publishGroup(List<Print> group, int groupId, int found, int scanned) {
		Print best = group.get(0);
		for (Print p : group) {
			if (p.sharpness > best.sharpness || (p.sharpness == best.sharpness && p.item.size > best.item.size)) {
				best = p;
			}
		}
		int n = 0;
		for (Print p : group) {
			p.item.groupId = groupId;
			p.item.best = p == best;
			p.item.selected = false;
			n++;
			publishProgress(found + n, p.item, scanned, total);
		}
		return n;
	}

	static int distance(long a, long b) {
		return Long.bitCount(a ^ b);
	}

	/** Difference of two mean colours, from their red, green and blue sums over the hash picture. */
	static int colourDistance(int[] a, int[] b) {
		return (Math.abs(a[0] - b[0]) + Math.abs(a[1] - b[1]) + Math.abs(a[2] - b[2])) / (HASH_W * HASH_H);
	}

	/** Difference hash, mean colour and a sharpness measure of the photo, or null when it cannot be decoded. */
	static Print fingerprint(MediaItem item) {
		Bitmap small = decodeSmall(item.path, 64);
		if (small == null) {
			return null;
		}
		try {
			Bitmap hashBmp = Bitmap.createScaledBitmap(small, HASH_W, HASH_H, true);
			long hash = 0;
			for (int y = 0; y < HASH_H; y++) {
				for (int x = 0; x < HASH_W - 1; x++) {
					hash <<= 1;
					if (grey(hashBmp.getPixel(x, y)) > grey(hashBmp.getPixel(x + 1, y))) {
						hash |= 1;
					}
				}
			}
			int[] colour = new int[3];
			for (int y = 0; y < HASH_H; y++) {
				for (int x = 0; x < HASH_W; x++) {
					int c = hashBmp.getPixel(x, y);
					colour[0] += (c >> 16) & 0xff;
					colour[1] += (c >> 8) & 0xff;
					colour[2] += c & 0xff;
				}
			}
			Bitmap sharpBmp = Bitmap.createScaledBitmap(small, SHARP_SIZE, SHARP_SIZE, true);
			double sum = 0;
			for (int y = 0; y < SHARP_SIZE - 1; y++) {
				for (int x = 0; x < SHARP_SIZE - 1; x++) {
					int g = grey(sharpBmp.getPixel(x, y));
					sum += Math.abs(g - grey(sharpBmp.getPixel(x + 1, y))) + Math.abs(g - grey(sharpBmp.getPixel(x, y + 1)));
				}
			}
			if (hashBmp != small) {
				hashBmp.recycle();
			}
			if (sharpBmp != small) {
				sharpBmp.recycle();
			}
			return new Print(item, hash, sum, colour);
		} finally {
			small.recycle();
		}
	}

	static int grey(int argb) {
		int r = (argb >> 16) & 0xff;
		int g = (argb >> 8) & 0xff;
		int b = argb & 0xff;
		return (r * 299 + g * 587 + b * 114) / 1000;
	}

	/** Decodes the file with a power-of-two sample so its smaller side stays at least size px. */
	static Bitmap decodeSmall(String path, int size) {
		try {
			BitmapFactory.Options options = new BitmapFactory.Options();
			options.inJustDecodeBounds = true;
			BitmapFactory.decodeFile(path, options);
			if (options.outWidth <= 0 || options.outHeight <= 0) {
				return null;
			}
			int sample = 1;
			while (Math.min(options.outWidth, options.outHeight) / (sample * 2) >= size) {
				sample *= 2;
			}
			options.inJustDecodeBounds = false;
			options.inSampleSize = sample;
			options.inPreferredConfig = Bitmap.Config.ARGB_8888;
			return BitmapFactory.decodeFile(path, options);
		} catch (OutOfMemoryError e) {
			return null;
		}
	}
}
