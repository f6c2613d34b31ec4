package com.ralralia.photo.background;

/**
 * The texture group last opened, handed from the group list to the texture download screen
 * (null when none was opened).
 */
public class TextureGroupCache {
    public static TextureGroup currentGroup;

    private TextureGroupCache() {
    }
}
