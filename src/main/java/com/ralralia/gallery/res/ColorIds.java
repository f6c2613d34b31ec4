package com.ralralia.gallery.res;

import com.ralralia.myphoto.R;

/**
 * Colours of the gallery picker. Handed on from the generated R.
 */
public final class ColorIds {
    public static final int hint_tv_color = R.color.hint_tv_color;
    public static final int photo_select_header_selected_color = R.color.photo_select_header_selected_color;
    public static final int photo_select_header_unselect_color = R.color.photo_select_header_unselect_color;

    private ColorIds() {
    }
}
