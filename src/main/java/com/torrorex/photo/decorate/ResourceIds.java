package com.torrorex.photo.decorate;

/**
 * Resource ids of the decorate module (home, share, photo-frame screens), handed on from the generated R (nested classes named like R's).
 */
public final class ResourceIds {

    private ResourceIds() {
    }

    public static final class id {
        public static final int collageView = R.id.collageView;
        public static final int content_layout = R.id.content_layout;
        public static final int drawer_view = R.id.drawer_view;
        public static final int iv_back = R.id.iv_back;
        public static final int layout_header = R.id.layout_header;
        public static final int layout_root = R.id.layout_root;
        public static final int left_menu_layout = R.id.left_menu_layout;
        public static final int menu_app_name_tv = R.id.menu_app_name_tv;
        public static final int menu_list_rv = R.id.menu_list_rv;
        public static final int photo_frame_fiv = R.id.photo_frame_fiv;
        public static final int recyclerView = R.id.recyclerView;
        public static final int share_collage_pic_btn = R.id.share_collage_pic_btn;
        public static final int start_make_tv = R.id.start_make_tv;
        public static final int thumb_collage_iv = R.id.thumb_collage_iv;
        public static final int tv_title = R.id.tv_title;

        private id() {
        }
    }

    public static final class layout {
        public static final int decorate_activity_share_layout = R.layout.decorate_activity_share_layout;
        public static final int decorate_fragment_photo_frame = R.layout.decorate_fragment_photo_frame;
        public static final int home_activity_layout = R.layout.home_activity_layout;

        private layout() {
        }
    }

    public static final class string {
        public static final int decorate_complete = R.string.decorate_complete;
        public static final int decorate_frame_load_failed = R.string.decorate_frame_load_failed;
        public static final int decorate_pic_empty_tip = R.string.decorate_pic_empty_tip;

        private string() {
        }
    }

    public static final class color {
        public static final int black_tran_38 = R.color.black_tran_38;
        public static final int decorate_color_title = R.color.decorate_color_title;
        public static final int decorate_white = R.color.decorate_white;

        private color() {
        }
    }

    public static final class drawable {
        public static final int decorate_btn_back_selector = R.drawable.decorate_btn_back_selector;

        private drawable() {
        }
    }
}
