/*
 * Binds the pager screen's views to the activity's fields and click handlers through ButterKnife's
 * Finder, and clears those fields again on reset. inject first lets the parent injector bind the
 * grid's own views. It then looks up each pager id in source and casts the view into the matching
 * field on target. For clickable ids it also installs a DebouncingOnClickListener that forwards to
 * target.onClick, whose switch on the view id picks the action. reset runs the parent reset and
 * then nulls the pager fields that inject assigned.
 */
package com.torrorex.photo.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.torrorex.photo.R;

/**
 * Uses the same type bound T as the grid activity's injector, so one inject call on this type
 * fills both the grid fields and the pager fields of the same object.
 */
public class GmGridWithPagerActivity$$ViewInjector<T extends GmGridWithPagerActivity> extends GmGridActivity$$ViewInjector<T> {
    /**
     * finder decides how source is searched. findRequiredView throws when an id is absent from
     * that hierarchy, so every id below must exist in the inflated views when inject runs. The
     * description string names the field and, where one is bound, the onClick method, so that
     * failure message points at the binding.
     */
    @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
        // The parent injector binds GmGridActivity's fields on the same target before any pager
        // field below is touched.
        super.inject(finder, target, source);

        // One local is reused for every lookup. Each find is followed at once by its cast and, for
        // clickable ids, by its listener, so each listener lands on the view just found.
        View view;
        // pager_layout_root is the overlay that later receives the label views, so it must be
        // found before any label is added.
        view = finder.findRequiredView(source, R.id.pager_layout_root, "field 'pager_layout_root'");
        // castView casts to the field's declared type, here RelativeLayout. A layout whose view
        // has another type makes this step fail instead of leaving a wrongly typed field.
        target.pager_layout_root = finder.castView(view, R.id.pager_layout_root, "field 'pager_layout_root'");
        // The view with id pager_viewpager goes into mViewPager, whose name differs from the id.
        // That is why the description string spells out the field name rather than the id.
        view = finder.findRequiredView(source, R.id.pager_viewpager, "field 'mViewPager'");
        target.mViewPager = finder.castView(view, R.id.pager_viewpager, "field 'mViewPager'");
        view = finder.findRequiredView(source, R.id.pager_layout_header, "field 'pager_layout_header'");
        target.pager_layout_header = finder.castView(view, R.id.pager_layout_header, "field 'pager_layout_header'");
        // pager_iv_left gets both a field and a click handler. Its onClick case calls
        // onBackPressed, so the header arrow unwinds panels the same way the back key does.
        view = finder.findRequiredView(source, R.id.pager_iv_left, "field 'pager_iv_left' and method 'onClick'");
        target.pager_iv_left = finder.castView(view, R.id.pager_iv_left, "field 'pager_iv_left'");
        // DebouncingOnClickListener ignores clicks that arrive while a previous debounced click is
        // still being dispatched, and it re-enables itself through a posted runnable. The flag is
        // shared by all these listeners, so a double tap runs onClick once.
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override public void doClick(
                            View p0
                    ) {
                        // Every listener forwards the tapped view to the single onClick, which
                        // dispatches on v.getId(). Making another id clickable needs both a
                        // listener here and a case in that switch.
                        target.onClick(p0);
                    }
                });
        view = finder.findRequiredView(source, R.id.pager_tv_title, "field 'pager_tv_title'");
        target.pager_tv_title = finder.castView(view, R.id.pager_tv_title, "field 'pager_tv_title'");
        view = finder.findRequiredView(source, R.id.pager_tv_right, "field 'pager_tv_right'");
        target.pager_tv_right = finder.castView(view, R.id.pager_tv_right, "field 'pager_tv_right'");
        // pager_iv_right taps reach toggleLike, which flips and stores the like state of the photo
        // shown.
        view = finder.findRequiredView(source, R.id.pager_iv_right, "field 'pager_iv_right' and method 'onClick'");
        target.pager_iv_right = finder.castView(view, R.id.pager_iv_right, "field 'pager_iv_right'");
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override public void doClick(
                            View p0
                    ) {
                        target.onClick(p0);
                    }
                });
        // pager_iv_click is bound as a field only; taps on it are not routed to onClick.
        view = finder.findRequiredView(source, R.id.pager_iv_click, "field 'pager_iv_click'");
        target.pager_iv_click = finder.castView(view, R.id.pager_iv_click, "field 'pager_iv_click'");
        // pager_iv_hide taps open the hide confirmation through hideCurrent.
        view = finder.findRequiredView(source, R.id.pager_iv_hide, "field 'pager_iv_hide' and method 'onClick'");
        target.pager_iv_hide = finder.castView(view, R.id.pager_iv_hide, "field 'pager_iv_hide'");
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override public void doClick(
                            View p0
                    ) {
                        target.onClick(p0);
                    }
                });
        // pager_layout_operater is a container with no handler of its own; only the edit entries
        // inside it below are clickable.
        view = finder.findRequiredView(source, R.id.pager_layout_operater, "field 'pager_layout_operater'");
        target.pager_layout_operater = finder.castView(view, R.id.pager_layout_operater, "field 'pager_layout_operater'");
        // The edit entries from crop to mosaic each get a handler. onClick maps each one to a
        // method that starts an editing activity for the current photo.
        view = finder.findRequiredView(source, R.id.pager_layout_crop, "field 'pager_layout_crop' and method 'onClick'");
        target.pager_layout_crop = finder.castView(view, R.id.pager_layout_crop, "field 'pager_layout_crop'");
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override public void doClick(
                            View p0
                    ) {
                        target.onClick(p0);
                    }
                });
        view = finder.findRequiredView(source, R.id.pager_layout_rotation, "field 'pager_layout_rotation' and method 'onClick'");
        target.pager_layout_rotation = finder.castView(view, R.id.pager_layout_rotation, "field 'pager_layout_rotation'");
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override public void doClick(
                            View p0
                    ) {
                        target.onClick(p0);
                    }
                });
        view = finder.findRequiredView(source, R.id.pager_layout_brightness, "field 'pager_layout_brightness' and method 'onClick'");
        target.pager_layout_brightness = finder.castView(view, R.id.pager_layout_brightness, "field 'pager_layout_brightness'");
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override public void doClick(
                            View p0
                    ) {
                        target.onClick(p0);
                    }
                });
        view = finder.findRequiredView(source, R.id.pager_layout_filter, "field 'pager_layout_filter' and method 'onClick'");
        target.pager_layout_filter = finder.castView(view, R.id.pager_layout_filter, "field 'pager_layout_filter'");
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override public void doClick(
                            View p0
                    ) {
                        target.onClick(p0);
                    }
                });
        view = finder.findRequiredView(source, R.id.pager_layout_flim, "field 'pager_layout_flim' and method 'onClick'");
        target.pager_layout_flim = finder.castView(view, R.id.pager_layout_flim, "field 'pager_layout_flim'");
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override public void doClick(
                            View p0
                    ) {
                        target.onClick(p0);
                    }
                });
        view = finder.findRequiredView(source, R.id.pager_layout_brush, "field 'pager_layout_brush' and method 'onClick'");
        target.pager_layout_brush = finder.castView(view, R.id.pager_layout_brush, "field 'pager_layout_brush'");
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override public void doClick(
                            View p0
                    ) {
                        target.onClick(p0);
                    }
                });
        view = finder.findRequiredView(source, R.id.pager_layout_mosaic, "field 'pager_layout_mosaic' and method 'onClick'");
        target.pager_layout_mosaic = finder.castView(view, R.id.pager_layout_mosaic, "field 'pager_layout_mosaic'");
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override public void doClick(
                            View p0
                    ) {
                        target.onClick(p0);
                    }
                });
        // The main toolbar container is bound as a plain field; its buttons below carry the click
        // handling.
        view = finder.findRequiredView(source, R.id.pager_layout_image_tooler, "field 'pager_layout_image_tooler'");
        target.pager_layout_image_tooler = finder.castView(view, R.id.pager_layout_image_tooler, "field 'pager_layout_image_tooler'");
        // pager_iv_more opens the second-level toolbar through showMoreTooler.
        view = finder.findRequiredView(source, R.id.pager_iv_more, "field 'pager_iv_more' and method 'onClick'");
        target.pager_iv_more = finder.castView(view, R.id.pager_iv_more, "field 'pager_iv_more'");
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override public void doClick(
                            View p0
                    ) {
                        target.onClick(p0);
                    }
                });
        // pager_iv_edit swaps the main toolbar for the edit panel through showEditOperater.
        view = finder.findRequiredView(source, R.id.pager_iv_edit, "field 'pager_iv_edit' and method 'onClick'");
        target.pager_iv_edit = finder.castView(view, R.id.pager_iv_edit, "field 'pager_iv_edit'");
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override public void doClick(
                            View p0
                    ) {
                        target.onClick(p0);
                    }
                });
        // pager_iv_del taps are routed to deleteCurrent.
        view = finder.findRequiredView(source, R.id.pager_iv_del, "field 'pager_iv_del' and method 'onClick'");
        target.pager_iv_del = finder.castView(view, R.id.pager_iv_del, "field 'pager_iv_del'");
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override public void doClick(
                            View p0
                    ) {
                        target.onClick(p0);
                    }
                });
        // pager_iv_label taps call addLable(null), which places a new, not yet stored label at a
        // random spot.
        view = finder.findRequiredView(source, R.id.pager_iv_label, "field 'pager_iv_label' and method 'onClick'");
        target.pager_iv_label = finder.castView(view, R.id.pager_iv_label, "field 'pager_iv_label'");
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override public void doClick(
                            View p0
                    ) {
                        target.onClick(p0);
                    }
                });
        // Taps that land on the second-level toolbar root itself, and are not consumed by a child,
        // go to toggleToolbar through onClick.
        view = finder.findRequiredView(source, R.id.pager_layout_image_more_tooler_root, "field 'pager_layout_image_more_tooler_root' and method 'onClick'");
        target.pager_layout_image_more_tooler_root = finder.castView(view, R.id.pager_layout_image_more_tooler_root, "field 'pager_layout_image_more_tooler_root'");
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override public void doClick(
                            View p0
                    ) {
                        target.onClick(p0);
                    }
                });
        view = finder.findRequiredView(source, R.id.pager_layout_more_top, "field 'pager_layout_more_top'");
        target.pager_layout_more_top = finder.castView(view, R.id.pager_layout_more_top, "field 'pager_layout_more_top'");
        view = finder.findRequiredView(source, R.id.pager_layout_image_more_tooler, "field 'pager_layout_image_more_tooler'");
        target.pager_layout_image_more_tooler = finder.castView(view, R.id.pager_layout_image_more_tooler, "field 'pager_layout_image_more_tooler'");
        // The share, info, move, wallpaper, copy and rename layouts each map to one onClick case
        // that acts on the current photo.
        view = finder.findRequiredView(source, R.id.pager_layout_share, "field 'pager_layout_share' and method 'onClick'");
        target.pager_layout_share = finder.castView(view, R.id.pager_layout_share, "field 'pager_layout_share'");
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override public void doClick(
                            View p0
                    ) {
                        target.onClick(p0);
                    }
                });
        view = finder.findRequiredView(source, R.id.pager_layout_info, "field 'pager_layout_info' and method 'onClick'");
        target.pager_layout_info = finder.castView(view, R.id.pager_layout_info, "field 'pager_layout_info'");
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override public void doClick(
                            View p0
                    ) {
                        target.onClick(p0);
                    }
                });
        view = finder.findRequiredView(source, R.id.pager_layout_move, "field 'pager_layout_move' and method 'onClick'");
        target.pager_layout_move = finder.castView(view, R.id.pager_layout_move, "field 'pager_layout_move'");
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override public void doClick(
                            View p0
                    ) {
                        target.onClick(p0);
                    }
                });
        view = finder.findRequiredView(source, R.id.pager_layout_wallpaper, "field 'pager_layout_wallpaper' and method 'onClick'");
        target.pager_layout_wallpaper = finder.castView(view, R.id.pager_layout_wallpaper, "field 'pager_layout_wallpaper'");
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override public void doClick(
                            View p0
                    ) {
                        target.onClick(p0);
                    }
                });
        view = finder.findRequiredView(source, R.id.pager_layout_copy, "field 'pager_layout_copy' and method 'onClick'");
        target.pager_layout_copy = finder.castView(view, R.id.pager_layout_copy, "field 'pager_layout_copy'");
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override public void doClick(
                            View p0
                    ) {
                        target.onClick(p0);
                    }
                });
        view = finder.findRequiredView(source, R.id.pager_layout_rename, "field 'pager_layout_rename' and method 'onClick'");
        target.pager_layout_rename = finder.castView(view, R.id.pager_layout_rename, "field 'pager_layout_rename'");
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override public void doClick(
                            View p0
                    ) {
                        target.onClick(p0);
                    }
                });
        // The icon and text views of the second-level toolbar are bound as plain fields with no
        // listener. Only their parent layouts above are routed to onClick.
        view = finder.findRequiredView(source, R.id.pager_iv_move, "field 'pager_iv_move'");
        target.pager_iv_move = finder.castView(view, R.id.pager_iv_move, "field 'pager_iv_move'");
        view = finder.findRequiredView(source, R.id.pager_tv_move, "field 'pager_tv_move'");
        target.pager_tv_move = finder.castView(view, R.id.pager_tv_move, "field 'pager_tv_move'");
        view = finder.findRequiredView(source, R.id.pager_iv_copy, "field 'pager_iv_copy'");
        target.pager_iv_copy = finder.castView(view, R.id.pager_iv_copy, "field 'pager_iv_copy'");
        view = finder.findRequiredView(source, R.id.pager_tv_copy, "field 'pager_tv_copy'");
        target.pager_tv_copy = finder.castView(view, R.id.pager_tv_copy, "field 'pager_tv_copy'");
        view = finder.findRequiredView(source, R.id.pager_iv_rename, "field 'pager_iv_rename'");
        target.pager_iv_rename = finder.castView(view, R.id.pager_iv_rename, "field 'pager_iv_rename'");
        view = finder.findRequiredView(source, R.id.pager_tv_rename, "field 'pager_tv_rename'");
        target.pager_tv_rename = finder.castView(view, R.id.pager_tv_rename, "field 'pager_tv_rename'");
        view = finder.findRequiredView(source, R.id.pager_iv_wallpaper, "field 'pager_iv_wallpaper'");
        target.pager_iv_wallpaper = finder.castView(view, R.id.pager_iv_wallpaper, "field 'pager_iv_wallpaper'");
        view = finder.findRequiredView(source, R.id.pager_tv_wallpaper, "field 'pager_tv_wallpaper'");
        target.pager_tv_wallpaper = finder.castView(view, R.id.pager_tv_wallpaper, "field 'pager_tv_wallpaper'");
        view = finder.findRequiredView(source, R.id.pager_iv_share, "field 'pager_iv_share'");
        target.pager_iv_share = finder.castView(view, R.id.pager_iv_share, "field 'pager_iv_share'");
        view = finder.findRequiredView(source, R.id.pager_tv_share, "field 'pager_tv_share'");
        target.pager_tv_share = finder.castView(view, R.id.pager_tv_share, "field 'pager_tv_share'");
        view = finder.findRequiredView(source, R.id.pager_iv_info, "field 'pager_iv_info'");
        target.pager_iv_info = finder.castView(view, R.id.pager_iv_info, "field 'pager_iv_info'");
        view = finder.findRequiredView(source, R.id.pager_tv_info, "field 'pager_tv_info'");
        target.pager_tv_info = finder.castView(view, R.id.pager_tv_info, "field 'pager_tv_info'");
        // pager_btn_close taps reach closeMoreTooler, which hides the second-level toolbar only
        // while it is visible.
        view = finder.findRequiredView(source, R.id.pager_btn_close, "field 'pager_btn_close' and method 'onClick'");
        target.pager_btn_close = finder.castView(view, R.id.pager_btn_close, "field 'pager_btn_close'");
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override public void doClick(
                            View p0
                    ) {
                        target.onClick(p0);
                    }
                });
        // pager_layout_skin is looked up only to attach a handler, which reaches openSkin. target
        // keeps no field for it, so reset has nothing to clear for this id.
        view = finder.findRequiredView(source, R.id.pager_layout_skin, "method 'onClick'");
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override public void doClick(
                            View p0
                    ) {
                        target.onClick(p0);
                    }
                });
    }

    /**
     * Nulls the fields that inject assigned, after the parent's reset, so target drops its
     * references to these views. The click listeners set in inject remain attached to the views
     * themselves.
     */
    @Override public void reset(T target) {
        super.reset(target);

        target.pager_layout_root = null;
        target.mViewPager = null;
        target.pager_layout_header = null;
        target.pager_iv_left = null;
        target.pager_tv_title = null;
        target.pager_tv_right = null;
        target.pager_iv_right = null;
        target.pager_iv_click = null;
        target.pager_iv_hide = null;
        target.pager_layout_operater = null;
        target.pager_layout_crop = null;
        target.pager_layout_rotation = null;
        target.pager_layout_brightness = null;
        target.pager_layout_filter = null;
        target.pager_layout_flim = null;
        target.pager_layout_brush = null;
        target.pager_layout_mosaic = null;
        target.pager_layout_image_tooler = null;
        target.pager_iv_more = null;
        target.pager_iv_edit = null;
        target.pager_iv_del = null;
        target.pager_iv_label = null;
        target.pager_layout_image_more_tooler_root = null;
        target.pager_layout_more_top = null;
        target.pager_layout_image_more_tooler = null;
        target.pager_layout_share = null;
        target.pager_layout_info = null;
        target.pager_layout_move = null;
        target.pager_layout_wallpaper = null;
        target.pager_layout_copy = null;
        target.pager_layout_rename = null;
        target.pager_iv_move = null;
        target.pager_tv_move = null;
        target.pager_iv_copy = null;
        target.pager_tv_copy = null;
        target.pager_iv_rename = null;
        target.pager_tv_rename = null;
        target.pager_iv_wallpaper = null;
        target.pager_tv_wallpaper = null;
        target.pager_iv_share = null;
        target.pager_tv_share = null;
        target.pager_iv_info = null;
        target.pager_tv_info = null;
        target.pager_btn_close = null;
    }
}
