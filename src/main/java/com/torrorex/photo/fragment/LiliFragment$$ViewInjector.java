/*
 * Binds LiliFragment's view fields to views found by id in the given source, wires their click
 * handling, and clears the fields again. inject looks up each required id, casts the view to the
 * field's declared type and stores it. For iv_right, layout_media and the eight item views it also
 * attaches a debounced click listener that calls setting, changeMedia or pickDoor on the fragment.
 * reset nulls every field inject sets. It runs through ButterKnife.reset from the fragment's
 * onDestroyView, so the fragment must not read these fields afterwards until inject runs again.
 */
package com.torrorex.photo.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.torrorex.photo.R;
import com.torrorex.photo.view.DoubleFingersScrollView;
import com.torrorex.photo.view.ItemLiliView;

public class LiliFragment$$ViewInjector<T extends LiliFragment> implements ButterKnife.Injector<T> {
    /**
     * Each findRequiredView call throws an exception naming the field from its description string
     * if the id is absent from source. A layout that lacks any of these ids therefore stops
     * binding at that id, with the earlier fields already assigned. The description strings serve
     * only those error messages.
     */
    @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.iv_left, "field 'ivLeft'");
        target.ivLeft = finder.castView(view, R.id.iv_left, "field 'ivLeft'");
        view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
        target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
        view = finder.findRequiredView(source, R.id.tv_right, "field 'tvRight'");
        target.tvRight = finder.castView(view, R.id.tv_right, "field 'tvRight'");
        // One lookup feeds both the field and the click listener, so the handler sits on the same
        // view that is stored in ivRight.
        view = finder.findRequiredView(source, R.id.iv_right, "field 'ivRight' and method 'setting'");
        target.ivRight = finder.castView(view, R.id.iv_right, "field 'ivRight'");
        // DebouncingOnClickListener drops further clicks that arrive while one is still being
        // dispatched, so a fast double tap reaches setting once.
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(View v) {
                        target.setting();
                    }
                });
        view = finder.findRequiredView(source, R.id.iv_click, "field 'ivClick'");
        target.ivClick = finder.castView(view, R.id.iv_click, "field 'ivClick'");
        // All eight item views route to the same pickDoor method and pass the clicked view itself;
        // pickDoor tells them apart by its id.
        view = finder.findRequiredView(source, R.id.ilv_slim, "field 'ilv_slim' and method 'pickDoor'");
        target.ilv_slim = finder.castView(view, R.id.ilv_slim, "field 'ilv_slim'");
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override public void doClick(
                            View p0
                    ) {
                        // castParam casts the clicked view to ItemLiliView and throws, naming
                        // doClick and pickDoor, if it has another type. The listener sits on this
                        // view, so the argument is the ilv_slim view.
                        target.pickDoor(finder.<ItemLiliView>castParam(p0, "doClick", 0, "pickDoor", 0));
                    }
                });
        view = finder.findRequiredView(source, R.id.ilv_collage, "field 'ilv_collage' and method 'pickDoor'");
        target.ilv_collage = finder.castView(view, R.id.ilv_collage, "field 'ilv_collage'");
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override public void doClick(
                            View p0
                    ) {
                        target.pickDoor(finder.<ItemLiliView>castParam(p0, "doClick", 0, "pickDoor", 0));
                    }
                });
        view = finder.findRequiredView(source, R.id.ilv_similar, "field 'ilv_similar' and method 'pickDoor'");
        target.ilv_similar = finder.castView(view, R.id.ilv_similar, "field 'ilv_similar'");
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override public void doClick(
                            View p0
                    ) {
                        target.pickDoor(finder.<ItemLiliView>castParam(p0, "doClick", 0, "pickDoor", 0));
                    }
                });
        // The field ilv_uselessPhoto is bound to the id ilv_useless_photo_scan. The description
        // uses the field name, so error messages point at the Java field rather than the id.
        view = finder.findRequiredView(source, R.id.ilv_useless_photo_scan, "field 'ilv_uselessPhoto' and method 'pickDoor'");
        target.ilv_uselessPhoto = finder.castView(view, R.id.ilv_useless_photo_scan, "field 'ilv_uselessPhoto'");
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override public void doClick(
                            View p0
                    ) {
                        target.pickDoor(finder.<ItemLiliView>castParam(p0, "doClick", 0, "pickDoor", 0));
                    }
                });
        view = finder.findRequiredView(source, R.id.ilv_hide, "field 'ilv_hide' and method 'pickDoor'");
        target.ilv_hide = finder.castView(view, R.id.ilv_hide, "field 'ilv_hide'");
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override public void doClick(
                            View p0
                    ) {
                        target.pickDoor(finder.<ItemLiliView>castParam(p0, "doClick", 0, "pickDoor", 0));
                    }
                });
        view = finder.findRequiredView(source, R.id.ilv_record, "field 'ilv_record' and method 'pickDoor'");
        target.ilv_record = finder.castView(view, R.id.ilv_record, "field 'ilv_record'");
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override public void doClick(
                            View p0
                    ) {
                        target.pickDoor(finder.<ItemLiliView>castParam(p0, "doClick", 0, "pickDoor", 0));
                    }
                });
        view = finder.findRequiredView(source, R.id.ilv_del, "field 'ilv_del' and method 'pickDoor'");
        target.ilv_del = finder.castView(view, R.id.ilv_del, "field 'ilv_del'");
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override public void doClick(
                            View p0
                    ) {
                        target.pickDoor(finder.<ItemLiliView>castParam(p0, "doClick", 0, "pickDoor", 0));
                    }
                });
        view = finder.findRequiredView(source, R.id.ilv_like, "field 'ilv_like' and method 'pickDoor'");
        target.ilv_like = finder.castView(view, R.id.ilv_like, "field 'ilv_like'");
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override public void doClick(
                            View p0
                    ) {
                        target.pickDoor(finder.<ItemLiliView>castParam(p0, "doClick", 0, "pickDoor", 0));
                    }
                });
        // Unlike the item views, this click calls changeMedia with no argument, so the clicked
        // view is not cast.
        view = finder.findRequiredView(source, R.id.layout_media, "field 'layoutMedia' and method 'changeMedia'");
        target.layoutMedia = finder.castView(view, R.id.layout_media, "field 'layoutMedia'");
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(View v) {
                        target.changeMedia();
                    }
                });
        view = finder.findRequiredView(source, R.id.iv_media, "field 'ivMedia'");
        target.ivMedia = finder.castView(view, R.id.iv_media, "field 'ivMedia'");
        view = finder.findRequiredView(source, R.id.tv_media, "field 'tvMedia'");
        target.tvMedia = finder.castView(view, R.id.tv_media, "field 'tvMedia'");
        view = finder.findRequiredView(source, R.id.layout_lili, "field 'layoutLili'");
        target.layoutLili = finder.castView(view, R.id.layout_lili, "field 'layoutLili'");
        view = finder.findRequiredView(source, R.id.iv_lili, "field 'ivLili'");
        target.ivLili = finder.castView(view, R.id.iv_lili, "field 'ivLili'");
        view = finder.findRequiredView(source, R.id.tv_lili, "field 'tvLili'");
        target.tvLili = finder.castView(view, R.id.tv_lili, "field 'tvLili'");
        // layout_root is declared as a plain View, so the found view is stored directly without
        // castView.
        view = finder.findRequiredView(source, R.id.layout_root, "field 'layout_root'");
        target.layout_root = view;
        view = finder.findRequiredView(source, R.id.layout_header, "field 'layout_header'");
        target.layout_header = finder.castView(view, R.id.layout_header, "field 'layout_header'");
        view = finder.findRequiredView(source, R.id.layout_footer, "field 'layout_footer'");
        target.layout_footer = finder.castView(view, R.id.layout_footer, "field 'layout_footer'");
        view = finder.findRequiredView(source, R.id.sv_lili, "field 'sv_lili'");
        target.sv_lili = finder.castView(view, R.id.sv_lili, "field 'sv_lili'");
        view = finder.findRequiredView(source, R.id.fold_container, "field 'fold_container'");
        target.fold_container = finder.castView(view, R.id.fold_container, "field 'fold_container'");
    }

    /**
     * Nulls the same 24 fields that inject assigns, in the same order, so the fragment no longer
     * holds the view hierarchy. The click listeners stay attached to the views themselves.
     * setItemsClickable, applyGreenAlert and applyNormalAlert test their fields for null and so do
     * nothing for views cleared here.
     */
    @Override public void reset(T target) {
        target.ivLeft = null;
        target.tvTitle = null;
        target.tvRight = null;
        target.ivRight = null;
        target.ivClick = null;
        target.ilv_slim = null;
        target.ilv_collage = null;
        target.ilv_similar = null;
        target.ilv_uselessPhoto = null;
        target.ilv_hide = null;
        target.ilv_record = null;
        target.ilv_del = null;
        target.ilv_like = null;
        target.layoutMedia = null;
        target.ivMedia = null;
        target.tvMedia = null;
        target.layoutLili = null;
        target.ivLili = null;
        target.tvLili = null;
        target.layout_root = null;
        target.layout_header = null;
        target.layout_footer = null;
        target.sv_lili = null;
        target.fold_container = null;
    }
}
