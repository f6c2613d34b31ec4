package com.torrorex.photo.editor;

/**
 * Resource ids of the editor module, handed on from the generated R. Two generations of nested
 * classes are read by the editor screens: ViewIds/LayoutIds/ColorIds/DrawableIds/StringIds/ArrayIds
 * (decals, text, cut-out, mend views) and EditorViewIds/EditorLayoutIds/EditorColors/EditorDrawables/
 * EditorStrings (edit home, graffiti, irregular crop).
 */
public final class EditorResources {

    private EditorResources() {
    }

    /** View ids of the decal, text and cut-out ("next") screens. */
    public static final class ViewIds {
        public static final int cut_alpha_bg = R.id.cut_alpha_bg;
        public static final int hlv_decals = R.id.hlv_decals;
        public static final int hlv_text = R.id.hlv_text;
        public static final int iv_color = R.id.iv_color;
        public static final int iv_cutout_none = R.id.iv_cutout_none;
        public static final int iv_left = R.id.iv_left;
        public static final int iv_next_left = R.id.iv_next_left;
        public static final int iv_next_pic = R.id.iv_next_pic;
        public static final int iv_next_right = R.id.iv_next_right;
        public static final int iv_right = R.id.iv_right;
        public static final int layout_base = R.id.layout_base;
        public static final int layout_blur = R.id.layout_blur;
        public static final int layout_box = R.id.layout_box;
        public static final int layout_brush_select = R.id.layout_brush_select;
        public static final int layout_canvas = R.id.layout_canvas;
        public static final int layout_color = R.id.layout_color;
        public static final int layout_color_set = R.id.layout_color_set;
        public static final int layout_content = R.id.layout_content;
        public static final int layout_decals = R.id.layout_decals;
        public static final int layout_edge = R.id.layout_edge;
        public static final int layout_next = R.id.layout_next;
        public static final int layout_none = R.id.layout_none;
        public static final int layout_operation = R.id.layout_operation;
        public static final int layout_operation_basic = R.id.layout_operation_basic;
        public static final int layout_operation_plus = R.id.layout_operation_plus;
        public static final int layout_seek = R.id.layout_seek;
        public static final int layout_shadow = R.id.layout_shadow;
        public static final int layout_shadow_alpha = R.id.layout_shadow_alpha;
        public static final int layout_shadow_color = R.id.layout_shadow_color;
        public static final int layout_shadow_degree = R.id.layout_shadow_degree;
        public static final int layout_shadow_eclosion = R.id.layout_shadow_eclosion;
        public static final int layout_shadow_width = R.id.layout_shadow_width;
        public static final int layout_wipe = R.id.layout_wipe;
        public static final int pb_next_progress = R.id.pb_next_progress;
        public static final int pb_progress = R.id.pb_progress;
        public static final int tv_blur_value = R.id.tv_blur_value;
        public static final int tv_cutout_blur = R.id.tv_cutout_blur;
        public static final int tv_cutout_edge = R.id.tv_cutout_edge;
        public static final int tv_cutout_none = R.id.tv_cutout_none;
        public static final int tv_cutout_shadow = R.id.tv_cutout_shadow;
        public static final int tv_decals = R.id.tv_decals;
        public static final int tv_edge_value = R.id.tv_edge_value;
        public static final int tv_mask = R.id.tv_mask;
        public static final int tv_shadow = R.id.tv_shadow;
        public static final int tv_shadow_alpha_name = R.id.tv_shadow_alpha_name;
        public static final int tv_shadow_alpha_value = R.id.tv_shadow_alpha_value;
        public static final int tv_shadow_degree_name = R.id.tv_shadow_degree_name;
        public static final int tv_shadow_degree_value = R.id.tv_shadow_degree_value;
        public static final int tv_shadow_eclosion_name = R.id.tv_shadow_eclosion_name;
        public static final int tv_shadow_eclosion_value = R.id.tv_shadow_eclosion_value;
        public static final int tv_shadow_value = R.id.tv_shadow_value;
        public static final int tv_shadow_width_name = R.id.tv_shadow_width_name;
        public static final int tv_shadow_width_value = R.id.tv_shadow_width_value;
        public static final int tv_text_decals = R.id.tv_text_decals;
        public static final int tv_title = R.id.tv_title;
        public static final int view_shadow_color = R.id.view_shadow_color;

        private ViewIds() {
        }
    }

    /** Layouts of the decal and cut-out screens. */
    public static final class LayoutIds {
        public static final int activity_decals = R.layout.activity_decals;
        public static final int edit_activity_c_next = R.layout.edit_activity_c_next;

        private LayoutIds() {
        }
    }

    /** Colours of the decal, cut-out and mend screens. */
    public static final class ColorIds {
        public static final int edit_black_60 = R.color.edit_black_60;
        public static final int edit_white = R.color.edit_white;
        public static final int edit_white_60 = R.color.edit_white_60;
        public static final int liquify_green = R.color.liquify_green;
        public static final int liquify_white = R.color.liquify_white;
        public static final int md_white_0 = R.color.md_white_0;
        public static final int md_white_2 = R.color.md_white_2;

        private ColorIds() {
        }
    }

    /** Drawables of the decal and cut-out screens. */
    public static final class DrawableIds {
        public static final int black_btn_back = R.drawable.black_btn_back;
        public static final int cutout_alpha_bg_icon = R.drawable.cutout_alpha_bg_icon;
        public static final int ic_cutout_none = R.drawable.ic_cutout_none;
        public static final int ic_cutout_none_press = R.drawable.ic_cutout_none_press;

        private DrawableIds() {
        }
    }

    /** Texts of the decal, text and cut-out screens. */
    public static final class StringIds {
        public static final int btn_cancel = R.string.btn_cancel;
        public static final int btn_sure = R.string.btn_sure;
        public static final int click_to_edit = R.string.click_to_edit;
        public static final int color_pick_title_text = R.string.color_pick_title_text;
        public static final int decorate_delete_decals_res_hint = R.string.decorate_delete_decals_res_hint;
        public static final int decorate_delete_ttf_res_hint = R.string.decorate_delete_ttf_res_hint;
        public static final int edit_title_text = R.string.edit_title_text;
        public static final int edit_txt_save_fail = R.string.edit_txt_save_fail;
        public static final int long_press_to_edit = R.string.long_press_to_edit;

        private StringIds() {
        }
    }

    /** Arrays (colour swatches). */
    public static final class ArrayIds {
        public static final int color_set = R.array.color_set;

        private ArrayIds() {
        }
    }

    /** View ids of the edit home, graffiti and irregular-crop screens. */
    public static final class EditorViewIds {
        public static final int btn_back = R.id.btn_back;
        public static final int btn_cancel = R.id.btn_cancel;
        public static final int btn_ok = R.id.btn_ok;
        public static final int image = R.id.image;
        public static final int iv_brush = R.id.iv_brush;
        public static final int iv_clean = R.id.iv_clean;
        public static final int iv_color = R.id.iv_color;
        public static final int iv_crop = R.id.iv_crop;
        public static final int iv_fxbrush = R.id.iv_fxbrush;
        public static final int iv_mask = R.id.iv_mask;
        public static final int iv_preview = R.id.iv_preview;
        public static final int iv_rubber = R.id.iv_rubber;
        public static final int layout_black = R.id.layout_black;
        public static final int layout_blue = R.id.layout_blue;
        public static final int layout_brightness = R.id.layout_brightness;
        public static final int layout_brown = R.id.layout_brown;
        public static final int layout_brush = R.id.layout_brush;
        public static final int layout_brush_select = R.id.layout_brush_select;
        public static final int layout_circle = R.id.layout_circle;
        public static final int layout_crop = R.id.layout_crop;
        public static final int layout_deep_blue = R.id.layout_deep_blue;
        public static final int layout_drawview = R.id.layout_drawview;
        public static final int layout_filter = R.id.layout_filter;
        public static final int layout_flim = R.id.layout_flim;
        public static final int layout_frame = R.id.layout_frame;
        public static final int layout_fxbrush_select = R.id.layout_fxbrush_select;
        public static final int layout_gray = R.id.layout_gray;
        public static final int layout_green = R.id.layout_green;
        public static final int layout_header = R.id.layout_header;
        public static final int layout_heart = R.id.layout_heart;
        public static final int layout_lip = R.id.layout_lip;
        public static final int layout_mosaic = R.id.layout_mosaic;
        public static final int layout_paw = R.id.layout_paw;
        public static final int layout_pink = R.id.layout_pink;
        public static final int layout_preview = R.id.layout_preview;
        public static final int layout_purple = R.id.layout_purple;
        public static final int layout_red = R.id.layout_red;
        public static final int layout_root = R.id.layout_root;
        public static final int layout_rotation = R.id.layout_rotation;
        public static final int layout_size = R.id.layout_size;
        public static final int layout_skin = R.id.layout_skin;
        public static final int layout_snow = R.id.layout_snow;
        public static final int layout_star = R.id.layout_star;
        public static final int layout_sticiker = R.id.layout_sticiker;
        public static final int layout_white = R.id.layout_white;
        public static final int layout_yellow = R.id.layout_yellow;
        public static final int layout_yellowish = R.id.layout_yellowish;
        public static final int redo = R.id.redo;
        public static final int save = R.id.save;
        public static final int seekbar = R.id.seekbar;
        public static final int tv_title = R.id.tv_title;
        public static final int undo = R.id.undo;
        public static final int view_black = R.id.view_black;
        public static final int view_blue = R.id.view_blue;
        public static final int view_brown = R.id.view_brown;
        public static final int view_circle = R.id.view_circle;
        public static final int view_deep_blue = R.id.view_deep_blue;
        public static final int view_gray = R.id.view_gray;
        public static final int view_green = R.id.view_green;
        public static final int view_heart = R.id.view_heart;
        public static final int view_lip = R.id.view_lip;
        public static final int view_paw = R.id.view_paw;
        public static final int view_pink = R.id.view_pink;
        public static final int view_purple = R.id.view_purple;
        public static final int view_red = R.id.view_red;
        public static final int view_snow = R.id.view_snow;
        public static final int view_star = R.id.view_star;
        public static final int view_white = R.id.view_white;
        public static final int view_yellow = R.id.view_yellow;
        public static final int view_yellowish = R.id.view_yellowish;

        private EditorViewIds() {
        }
    }

    /** Layouts of the edit home, graffiti and irregular-crop screens. */
    public static final class EditorLayoutIds {
        public static final int edit_activity_graffiti = R.layout.edit_activity_graffiti;
        public static final int edit_activity_main = R.layout.edit_activity_main;
        public static final int edit_public_irregular_crop = R.layout.edit_public_irregular_crop;

        private EditorLayoutIds() {
        }
    }

    /** Colours of the graffiti screen. */
    public static final class EditorColors {
        public static final int edit_color_title = R.color.edit_color_title;
        public static final int edit_graffiti_black = R.color.edit_graffiti_black;
        public static final int edit_graffiti_blue = R.color.edit_graffiti_blue;
        public static final int edit_graffiti_brown = R.color.edit_graffiti_brown;
        public static final int edit_graffiti_deep_blue = R.color.edit_graffiti_deep_blue;
        public static final int edit_graffiti_gray = R.color.edit_graffiti_gray;
        public static final int edit_graffiti_green = R.color.edit_graffiti_green;
        public static final int edit_graffiti_pink = R.color.edit_graffiti_pink;
        public static final int edit_graffiti_purple = R.color.edit_graffiti_purple;
        public static final int edit_graffiti_red = R.color.edit_graffiti_red;
        public static final int edit_graffiti_white = R.color.edit_graffiti_white;
        public static final int edit_graffiti_yellow = R.color.edit_graffiti_yellow;
        public static final int edit_graffiti_yellowish = R.color.edit_graffiti_yellowish;

        private EditorColors() {
        }
    }

    /** Drawables of the graffiti screen. */
    public static final class EditorDrawables {
        public static final int stampselect = R.drawable.stampselect;

        private EditorDrawables() {
        }
    }

    /** Texts of the graffiti screen. */
    public static final class EditorStrings {
        public static final int edit_title_draw = R.string.edit_title_draw;

        private EditorStrings() {
        }
    }
}
