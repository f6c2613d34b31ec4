package com.torrorex.photo.privacylib;

import com.torrorex.photo.R;

/**
 * Resource ids of the privacy screens (intruder records, private media list), handed on from the
 * generated R.
 */
public final class PrivacyResources {

    private PrivacyResources() {
    }

    /** View ids of the privacy screens. */
    public static final class PrivacyViewIds {
        public static final int btn_add_privacy = R.id.btn_add_privacy;
        public static final int gridView = R.id.gridView;
        public static final int has_selected_pic_tip = R.id.has_selected_pic_tip;
        public static final int invade_gridview = R.id.invade_gridview;
        public static final int iv_catalog = R.id.iv_catalog;
        public static final int iv_left = R.id.iv_left;
        public static final int iv_right = R.id.iv_right;
        public static final int layout_add_privacy = R.id.layout_add_privacy;
        public static final int layout_catalog = R.id.layout_catalog;
        public static final int layout_empty = R.id.layout_empty;
        public static final int layout_header = R.id.layout_header;
        public static final int lv_fold = R.id.lv_fold;
        public static final int tv_right = R.id.tv_right;
        public static final int tv_title = R.id.tv_title;

        private PrivacyViewIds() {
        }
    }

    /** Layouts of the privacy screens. */
    public static final class PrivacyLayoutIds {
        public static final int activity_invade = R.layout.activity_invade;
        public static final int activity_media = R.layout.activity_media;

        private PrivacyLayoutIds() {
        }
    }

    /** Texts of the privacy screens. */
    public static final class PrivacyStringIds {
        public static final int btn_cancel = R.string.btn_cancel;
        public static final int btn_collage = R.string.btn_collage;
        public static final int hide_pic_list_choose_button_text = R.string.hide_pic_list_choose_button_text;
        public static final int invade_empty = R.string.invade_empty;
        public static final int invade_text = R.string.invade_text;
        public static final int select_collage_picture_tip = R.string.select_collage_picture_tip;
        public static final int tip_select_one = R.string.tip_select_one;
        public static final int txt_all_pictures = R.string.txt_all_pictures;

        private PrivacyStringIds() {
        }
    }

    /** Drawables of the privacy screens. */
    public static final class PrivacyDrawableIds {
        public static final int btn_back_selector = R.drawable.btn_back_selector;

        private PrivacyDrawableIds() {
        }
    }
}
