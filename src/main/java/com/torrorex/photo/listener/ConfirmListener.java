package com.torrorex.photo.listener;

/**
 * Told when the user confirms a dialog's action (delete, ignore).
 */
public interface ConfirmListener {
    void onConfirm();
}
