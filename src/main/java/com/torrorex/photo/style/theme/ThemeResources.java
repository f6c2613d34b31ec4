package com.torrorex.photo.style.theme;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.torrorex.photo.R;
import com.torrorex.photo.util.FileUtil;

/**
 * The resources of the app's two themes (day and night) for the screens that colour their views
 * by hand. {@link #load(Context)} reads the current theme; the other members use what it read.
 */
public class ThemeResources {
	private static boolean night;

	/** Reads the current theme (call before applying it, the user may have switched). */
	public static void load(Context context) {
		night = FileUtil.isNightMode();
	}

	public static void applyBackground(Context context, View root) {
		if (root != null) {
			root.setBackgroundResource(night ? R.color.bg_night : R.color.main_page_bg);
		}
	}

	public static void applyHeader(Context context, View header) {
		if (header != null) {
			header.setBackgroundResource(night ? R.drawable.bg_night_drawable : R.drawable.bar);
		}
	}

	public static void applyItemBackgrounds(Context context, View[] items) {
		if (items == null) {
			return;
		}
		for (View item : items) {
			if (item != null) {
				item.setBackgroundResource(night ? R.color.bg_night : R.color.white);
			}
		}
	}

	public static void applyPrimaryText(Context context, TextView[] views) {
		applyTextColor(context, views, night ? R.color.white : R.color.color_title);
	}

	public static void applySecondaryText(Context context, TextView[] views) {
		applyTextColor(context, views, night ? R.color.white : R.color.tab_normal);
	}

	private static void applyTextColor(Context context, TextView[] views, int colorRes) {
		if (views == null) {
			return;
		}
		int color = context.getResources().getColor(colorRes);
		for (TextView view : views) {
			if (view != null) {
				view.setTextColor(color);
			}
		}
	}

	public static int getBackIcon() {
		return night ? R.drawable.btn_back_white_selector : R.drawable.btn_back_selector;
	}

	public static int getIconResource() {
		return R.drawable.ic_launcher;
	}

	public static int labelBackground() {
		return R.drawable.white_radius_label_image_background_shape;
	}

	public static int selectedLabelBackground() {
		return R.drawable.white_radius_label_image_selected_background_shape;
	}

	/** Colour resource of an unselected label's text. */
	public static int textColor() {
		return night ? R.color.white : R.color.txt_lili_item_title;
	}
}
