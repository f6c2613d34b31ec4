package com.torrorex.photo.listener;

/**
 * Told when the user confirms the deletion of a folder.
 */
public interface DelCatalogListener {
    void onDelete();
}
