package com.torrorex.photo.editor.util;

/**
 * In-memory flags of the editor module shared between screens.
 */
public final class AppSettings {

    /** Set when downloaded resources changed, so that lists built from them are built again. */
    private static boolean needRefresh;

    private AppSettings() {
    }

    public static synchronized void setNeedRefresh(boolean refresh) {
        needRefresh = refresh;
    }
}
