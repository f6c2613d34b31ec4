package com.torrorex.photo.view;

import android.content.Context;

import com.torrorex.photo.manager.PasswordManager;

import java.util.List;

/** The recorded unlock pattern, kept with the other lock settings (PasswordManager). */
public class PatternStore {
	private final GestureHelper helper;

	public PatternStore(Context context) {
		this.helper = new GestureHelper(context);
	}

	public boolean hasPattern() {
		String stored = PasswordManager.getSettings().pattern;
		return stored != null && stored.length() > 0;
	}

	public void savePattern(List<LockPatternView.PatternCell> pattern) {
		PasswordManager.savePattern(helper.patternToString(pattern));
	}

	public boolean checkPattern(List<LockPatternView.PatternCell> pattern) {
		String stored = PasswordManager.getSettings().pattern;
		return stored != null && stored.equals(helper.patternToString(pattern));
	}
}
