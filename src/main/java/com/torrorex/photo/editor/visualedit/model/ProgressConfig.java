package com.torrorex.photo.editor.visualedit.model;

/**
 * One adjustable setting of a tool panel (e.g. the mask brush size): its name and range.
 */
public class ProgressConfig {

    /** CONFIG_SIZE, CONFIG_ALPHA or CONFIG_BLUR. */
    public String type;
    public int min;
    public int max;
    public int value;

    public ProgressConfig(String type, int min, int max, int value) {
        this.type = type;
        this.min = min;
        this.max = max;
        this.value = value;
    }
}
