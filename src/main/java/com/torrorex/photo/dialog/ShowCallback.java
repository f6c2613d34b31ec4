package com.torrorex.photo.dialog;

/**
 * Told when a progress dialog has been laid out and is about to show.
 */
public interface ShowCallback {
    void onShow();
}
