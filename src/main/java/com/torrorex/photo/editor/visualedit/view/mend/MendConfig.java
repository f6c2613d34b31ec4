package com.torrorex.photo.editor.visualedit.view.mend;

/**
 * Settings of the mend (clone patch) tool shared by its views. mode 1 = the patch may be blurred
 * at its edge, mirrored and rotated; mode 0 = the patch is copied as it is.
 */
public class MendConfig {

    public int mode;

    public MendConfig() {
    }

    public MendConfig(int mode) {
        this.mode = mode;
    }
}
