package com.torrorex.wallpaperclient.listener;

/**
 * The drag thumb of the scrolling-wallpaper preview moved: progress from -100 (far right) to 100
 * (far left), 0 in the middle (WallImageView.setProcess takes it).
 */
public interface ProgressListener {
    void onProgress(int progress);
}
