package com.torrorex.photo.activity.guid;

/** Page navigation offered to the guide pages. */
public interface GuidFragmentCallback {
    /** scroll to the page after the current one */
    void nextPage();
}
