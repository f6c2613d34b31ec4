package me.welvilix.mygirl.face;

public class ImageProcess {

    static {
        // Loads before any skinimage call; a missing library fails class initialization.
        System.loadLibrary("skinimage");
    }

    // Runs skin processing on the pixel buffer in the native skinimage library.
    public static native void skinimage(int [] pixels, int w, int h, int firstOption, int secondOption, int thirdOption);
}
