package com.ralralia.gallery.res;

import com.ralralia.myphoto.R;

/**
 * View ids of the gallery picker. Handed on from the generated R.
 */
public final class ResId {
    public static final int activity_local_photo_rv = R.id.activity_local_photo_rv;
    public static final int activity_wallpaper_viewpager = R.id.activity_wallpaper_viewpager;
    public static final int container = R.id.container;
    public static final int failed_hint_tv = R.id.failed_hint_tv;
    public static final int fragment_local_photo_rv = R.id.fragment_local_photo_rv;
    public static final int fragment_recent_photo_rv = R.id.fragment_recent_photo_rv;
    public static final int gallery_item_delete_btn = R.id.gallery_item_delete_btn;
    public static final int gallery_item_draweeview = R.id.gallery_item_draweeview;
    public static final int gallery_window_ll = R.id.gallery_window_ll;
    public static final int gallery_window_select_finish_btn = R.id.gallery_window_select_finish_btn;
    public static final int gallery_window_selected_text = R.id.gallery_window_selected_text;
    public static final int header_back_imgv = R.id.header_back_imgv;
    public static final int header_title_tv = R.id.header_title_tv;
    public static final int layout_root_wallpaper_cate = R.id.layout_root_wallpaper_cate;
    public static final int load_dialog = R.id.load_dialog;
    public static final int local_photo_checkable_item_check_imgv = R.id.local_photo_checkable_item_check_imgv;
    public static final int local_photo_checkable_item_draweeview = R.id.local_photo_checkable_item_draweeview;
    public static final int local_photo_checkable_item_overlay = R.id.local_photo_checkable_item_overlay;
    public static final int main_fragment_container = R.id.main_fragment_container;
    public static final int main_gallery_container = R.id.main_gallery_container;
    public static final int main_gallery_layout = R.id.main_gallery_layout;
    public static final int main_header_tv1 = R.id.main_header_tv1;
    public static final int main_header_tv2 = R.id.main_header_tv2;
    public static final int main_header_tv3 = R.id.main_header_tv3;
    public static final int main_viewpager_indicator = R.id.main_viewpager_indicator;
    public static final int online_photo_checkable_item_check_imgv = R.id.online_photo_checkable_item_check_imgv;
    public static final int online_photo_checkable_item_download_bar = R.id.online_photo_checkable_item_download_bar;
    public static final int online_photo_checkable_item_draweeview = R.id.online_photo_checkable_item_draweeview;
    public static final int online_photo_checkable_item_overlay = R.id.online_photo_checkable_item_overlay;
    public static final int online_photo_checkable_item_to_download = R.id.online_photo_checkable_item_to_download;
    public static final int tag_url = R.id.tag_url;
    public static final int title_layout = R.id.title_layout;
    public static final int tv_text_tips = R.id.tv_text_tips;
    public static final int wallpaper_cate_rv = R.id.wallpaper_cate_rv;

    private ResId() {
    }
}
