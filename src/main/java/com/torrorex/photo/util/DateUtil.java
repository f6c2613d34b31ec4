package com.torrorex.photo.util;

import com.torrorex.photo.media.MediaItem;

import java.util.Date;

/**
 * Grouping of media by date.
 */
public class DateUtil {

	/** The day the item was taken, e.g. "2016-05-21": items of one day share the key. */
	public static String getGroupKey(MediaItem item) {
		return DateFormatter.format(new Date(item.time));
	}
}
