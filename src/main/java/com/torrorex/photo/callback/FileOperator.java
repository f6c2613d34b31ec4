package com.torrorex.photo.callback;

/**
 * Does the copy or the move of the chosen media into the folder picked in the folder dialog.
 */
public interface FileOperator {
    void copyTo(String folder);

    void moveTo(String folder);
}
