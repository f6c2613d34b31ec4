package com.torrorex.photo.view;

import android.content.Context;

import java.util.List;

/** Turns a drawn pattern into its stored text form (dot indexes 0..8 joined by "-"). */
public class GestureHelper {
	private final Context context;

	public GestureHelper(Context context) {
		this.context = context;
	}

	public String patternToString(List<LockPatternView.PatternCell> pattern) {
		StringBuilder sb = new StringBuilder();
		for (LockPatternView.PatternCell cell : pattern) {
			if (sb.length() > 0) {
				sb.append('-');
			}
			sb.append(cell.getIndex());
		}
		return sb.toString();
	}
}
