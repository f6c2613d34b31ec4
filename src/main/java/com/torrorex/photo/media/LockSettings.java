package com.torrorex.photo.media;

/**
 * Snapshot of the privacy lock settings: the 4-digit PIN, the decoy (fake) PIN, and the security
 * question with its answer. Read through PasswordManager.getSettings(); values are stored as typed
 * (the pad and the question screen compare them with String.equals).
 */
public class LockSettings {
	public String password;
	public String fakePassword;
	/** Display text of the chosen question. */
	public String question;
	public String answer;
	/** Pattern of the gesture lock (LockGestureView), as cell indexes; null when none is recorded. */
	public String pattern;
}
