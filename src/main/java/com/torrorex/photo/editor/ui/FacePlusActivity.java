package com.torrorex.photo.editor.ui;

/**
 * Hand-back target of a store screen. The editor screen itself is not in this tree; only the
 * field the store sets exists.
 */
public class FacePlusActivity {
    /** folder of the face-plus resource picked in its store, set by the store before it closes; null when nothing was picked. */
    public static String selectedResource;
}
