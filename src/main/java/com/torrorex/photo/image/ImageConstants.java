package com.torrorex.photo.image;

/**
 * Names shared by the image operations: the kinds of operation OperationFactory makes and the
 * parameter keys an operation takes.
 */
public final class ImageConstants {

    private ImageConstants() {
    }

    /** Operation kinds. */
    public enum OpType {
        /** Cut-out composition (mask, blur, outline, shadow) done in Java over BitmapCache slots. */
        OP_EDITJAVA
    }

    /** Parameter keys of an operation; all values are strings. */
    public enum ParamKey {
        /** Folder of the BitmapCache the slots live in. */
        Cache_Path,
        /** Slot (key) of the source picture. */
        Cache_Src,
        /** Slot (key) the result is written to. */
        Cache_Dest,
        /** Slot (key) of the mask picture. */
        Cache_Mask
    }
}
