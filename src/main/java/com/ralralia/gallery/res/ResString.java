package com.ralralia.gallery.res;

import com.ralralia.myphoto.R;

/**
 * Texts of the gallery picker. Handed on from the generated R.
 */
public final class ResString {
    public static final int empty_type_no_network = R.string.empty_type_no_network;
    public static final int empty_type_no_resource = R.string.empty_type_no_resource;
    public static final int empty_type_request_failed = R.string.empty_type_request_failed;
    public static final int gallery_select_photo_more = R.string.gallery_select_photo_more;
    public static final int gallery_select_photo_single = R.string.gallery_select_photo_single;
    public static final int network_connacation_err = R.string.network_connacation_err;
    public static final int network_time_out = R.string.network_time_out;
    public static final int network_type_mobile = R.string.network_type_mobile;
    public static final int photo_select_main_title = R.string.photo_select_main_title;

    private ResString() {
    }
}
