package com.torrorex.photo.editor.mask;

/**
 * The mask tool for an action name of the tool panel.
 */
public final class MaskFactory {

    private MaskFactory() {
    }

    /** FILL_SRC, FILL_MASK, PAINT_SRC or PAINT_MASK; null for any other name. */
    public static Mask create(String name) {
        if ("FILL_SRC".equals(name)) {
            return new Mask(name, true, true);
        } else if ("FILL_MASK".equals(name)) {
            return new Mask(name, true, false);
        } else if ("PAINT_SRC".equals(name)) {
            return new Mask(name, false, true);
        } else if ("PAINT_MASK".equals(name)) {
            return new Mask(name, false, false);
        }
        return null;
    }
}
