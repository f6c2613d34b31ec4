package com.ralralia.gallery.res;

import com.ralralia.myphoto.R;

/**
 * Layouts of the gallery picker. Handed on from the generated R.
 */
public final class LayoutIds {
    public static final int fragment_folder_detail = R.layout.fragment_folder_detail;
    public static final int fragment_local_photo = R.layout.fragment_local_photo;
    public static final int fragment_online_detail = R.layout.fragment_online_detail;
    public static final int fragment_recent_layout = R.layout.fragment_recent_layout;
    public static final int fragment_wallpaper_cate = R.layout.fragment_wallpaper_cate;
    public static final int gallery_activity_cate = R.layout.gallery_activity_cate;
    public static final int item_gallery_layout = R.layout.item_gallery_layout;
    public static final int item_local_photo_checkable = R.layout.item_local_photo_checkable;
    public static final int item_online_photo_checkable = R.layout.item_online_photo_checkable;

    private LayoutIds() {
    }
}
