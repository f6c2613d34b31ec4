package com.torrorex.photo.image.core;

import android.content.Context;

import com.torrorex.photo.image.ImageConstants;

/**
 * Makes the image operation of a kind.
 */
public final class OperationFactory {

    private OperationFactory() {
    }

    /** The operation for type; null for a kind that has no operation. */
    public static EditJavaOperation create(Context context, ImageConstants.OpType type) {
        if (type == ImageConstants.OpType.OP_EDITJAVA) {
            return new EditJavaOperation(context);
        }
        return null;
    }
}
