package com.torrorex.wallpaperclient;

import com.torrorex.photo.R;

/**
 * Resource ids of the wallpaper client (provider and setting screens), handed on from the generated R (nested classes named like R's).
 */
public final class ResourceIds {

    private ResourceIds() {
    }

    public static final class id {
        public static final int CropImageView = R.id.CropImageView;
        public static final int btn_wallpaper_cancel = R.id.btn_wallpaper_cancel;
        public static final int btn_wallpaper_ok = R.id.btn_wallpaper_ok;
        public static final int child_view_pager = R.id.child_view_pager;
        public static final int iv_icon = R.id.iv_icon;
        public static final int iv_right = R.id.iv_right;
        public static final int layout_header_wallpaper = R.id.layout_header_wallpaper;
        public static final int layout_page_images = R.id.layout_page_images;
        public static final int layout_root = R.id.layout_root;
        public static final int layout_wifi_setting = R.id.layout_wifi_setting;
        public static final int tag_full = R.id.tag_full;
        public static final int title_layout = R.id.title_layout;
        public static final int tv_declare_content = R.id.tv_declare_content;
        public static final int tv_declare_title = R.id.tv_declare_title;
        public static final int tv_wallpaper_common = R.id.tv_wallpaper_common;
        public static final int tv_wallpaper_roll = R.id.tv_wallpaper_roll;
        public static final int tv_wifi_title = R.id.tv_wifi_title;
        public static final int wallpaper_client_iv_left = R.id.wallpaper_client_iv_left;
        public static final int wallpaper_client_tv_title = R.id.wallpaper_client_tv_title;

        private id() {
        }
    }

    public static final class layout {
        public static final int activity_wallpaper_provider = R.layout.activity_wallpaper_provider;
        public static final int activity_wallpaper_setting = R.layout.activity_wallpaper_setting;
        public static final int item_parent_page = R.layout.item_parent_page;

        private layout() {
        }
    }

    public static final class string {
        public static final int process_text = R.string.process_text;
        public static final int title_wallpaper_setting = R.string.title_wallpaper_setting;
        public static final int toast_set_wallpaper_failed = R.string.toast_set_wallpaper_failed;
        public static final int toast_set_wallpaper_success = R.string.toast_set_wallpaper_success;
        public static final int txt_sort_set_wallpaper = R.string.txt_sort_set_wallpaper;

        private string() {
        }
    }

    public static final class color {
        public static final int btn_clicked = R.color.btn_clicked;
        public static final int white = R.color.white;

        private color() {
        }
    }

    public static final class drawable {
        public static final int btn_back_selector = R.drawable.btn_back_selector;
        public static final int ic_off = R.drawable.ic_off;
        public static final int ic_on = R.drawable.ic_on;
        public static final int wallpaper_touch_view_shape = R.drawable.wallpaper_touch_view_shape;
        public static final int white_radius_label_image_background_shape = R.drawable.white_radius_label_image_background_shape;
        public static final int white_radius_label_image_selected_background_shape = R.drawable.white_radius_label_image_selected_background_shape;

        private drawable() {
        }
    }
}
