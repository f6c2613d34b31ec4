package com.torrorex.photo.comparator;

import com.torrorex.photo.media.MediaItem;

import java.util.Comparator;

/** Orders big-photo scan results largest file first (the ones that gain most from slimming). */
public class ScanResultComparator implements Comparator<MediaItem> {
	@Override
	public int compare(MediaItem a, MediaItem b) {
		return a.size > b.size ? -1 : (a.size == b.size ? 0 : 1);
	}
}
