package com.torrorex.photo.editor.visualedit.ui;

/**
 * Hand-back target of a store screen. The editor screen itself is not in this tree; only the
 * field the store sets exists.
 */
public class LightActivity {
    /** folder of the light (flare) effect picked in the light store, set by the store before it closes; null when nothing was picked. */
    public static String lightResource;
}
