package com.torrorex.photo.editor.mask;

/**
 * What the mask tool does with the mask of the decal screens: paint or fill it, showing the
 * original picture (SRC: white) over the layers, or the layers (MASK: cleared).
 */
public class Mask {

    /** FILL_SRC, FILL_MASK, PAINT_SRC or PAINT_MASK. */
    public final String name;
    /** True = the whole mask at once; false = under the finger. */
    public final boolean fill;
    /** True = show the original picture; false = show the layers. */
    public final boolean showSource;

    Mask(String name, boolean fill, boolean showSource) {
        this.name = name;
        this.fill = fill;
        this.showSource = showSource;
    }
}
