package com.torrorex.photo.manager;

import android.content.Context;
import android.content.SharedPreferences;

import com.torrorex.photo.AppContext;
import com.torrorex.photo.media.LockSettings;

/**
 * Keeps the privacy lock settings (PIN, fake PIN, security question and answer) in a private
 * preferences file. getSettings() returns a fresh snapshot each time, so callers re-read it after a
 * change.
 */
public class PasswordManager {
	private static final String PREFS_NAME = "lock_settings";
	private static final String KEY_PASSWORD = "password";
	private static final String KEY_FAKE_PASSWORD = "fake_password";
	private static final String KEY_QUESTION = "question";
	private static final String KEY_ANSWER = "answer";
	private static final String KEY_PATTERN = "pattern";

	private static SharedPreferences prefs() {
		return AppContext.getContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
	}

	public static LockSettings getSettings() {
		SharedPreferences sp = prefs();
		LockSettings settings = new LockSettings();
		settings.password = sp.getString(KEY_PASSWORD, null);
		settings.fakePassword = sp.getString(KEY_FAKE_PASSWORD, null);
		settings.question = sp.getString(KEY_QUESTION, null);
		settings.answer = sp.getString(KEY_ANSWER, null);
		settings.pattern = sp.getString(KEY_PATTERN, null);
		return settings;
	}

	public static void savePassword(String password) {
		prefs().edit().putString(KEY_PASSWORD, password).commit();
	}

	public static void saveFakePassword(String password) {
		prefs().edit().putString(KEY_FAKE_PASSWORD, password).commit();
	}

	public static void setQuestion(String question) {
		prefs().edit().putString(KEY_QUESTION, question).commit();
	}

	public static void setAnswer(String answer) {
		prefs().edit().putString(KEY_ANSWER, answer).commit();
	}

	public static void savePattern(String pattern) {
		prefs().edit().putString(KEY_PATTERN, pattern).commit();
	}

	/** True when a security answer is stored, i.e. the first-time setup has been completed. */
	public static boolean hasAnswer() {
		String answer = getSettings().answer;
		return answer != null && answer.length() > 0;
	}
}
