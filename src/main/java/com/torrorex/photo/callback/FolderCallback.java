package com.torrorex.photo.callback;

/**
 * Told the path of the folder the folder dialog created or renamed.
 */
public interface FolderCallback {
    void onCreated(String path);

    void onRenamed(String path);
}
