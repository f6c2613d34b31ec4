package com.torrorex.photo.editor;

/**
 * Whether the picture of the editor module was changed by a tool (set by the tools that write
 * straight into the session's cache, as the cut-out does).
 */
public class EditorState {

    private static EditorState instance;

    private boolean changed;

    public static synchronized EditorState getInstance() {
        if (instance == null) {
            instance = new EditorState();
        }
        return instance;
    }

    public synchronized void setChanged(boolean changed) {
        this.changed = changed;
    }
}
