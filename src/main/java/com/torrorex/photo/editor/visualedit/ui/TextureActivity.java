package com.torrorex.photo.editor.visualedit.ui;

/**
 * Hand-back target of a store screen. The editor screen itself is not in this tree; only the
 * field the store sets exists.
 */
public class TextureActivity {
    /** picture file of the texture picked in the texture store, set by the store before it closes; null when nothing was picked. */
    public static String pendingTexture;
}
