package com.torrorex.photo.activity.guid;

/** What the guide pages ask of the guide activity. */
public interface GuidFragmentListener {
    /** close the guide and open the main screen */
    void onGoMain();

    /** close the guide */
    void onExit();

    /** share a screenshot of the page */
    void onShareScreenshot();

    /** the guide was gone through: the main screen when it came from the splash, else just close */
    void onFinishGuide();
}
