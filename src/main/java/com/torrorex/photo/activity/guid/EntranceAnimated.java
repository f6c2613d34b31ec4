package com.torrorex.photo.activity.guid;

/** A guide page with an entrance animation, played when the page scrolls into view. */
public interface EntranceAnimated {
    void playEntrance();
}
