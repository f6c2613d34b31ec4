package com.ralralia.gallery.res;

import com.ralralia.myphoto.R;

/**
 * Drawables of the gallery picker. Handed on from the generated R.
 */
public final class DrawableIds {
    public static final int black_btn_back = R.drawable.black_btn_back;
    public static final int camera_to_take_photo = R.drawable.camera_to_take_photo;
    public static final int gallery_btn_ok = R.drawable.gallery_btn_ok;
    public static final int gallery_btn_ok_u = R.drawable.gallery_btn_ok_u;

    private DrawableIds() {
    }
}
