package com.torrorex.photo.media;

/**
 * One picture of the password-reset quiz: a thumbnail path, whether it really is one of the vault's
 * hidden photos (correct) and whether the user picked it (selected).
 */
public class ResetItem {
	public String path;
	public boolean correct;
	public boolean selected;

	public ResetItem(String path, boolean correct) {
		this.path = path;
		this.correct = correct;
	}
}
