/*
 * Binds SimilarPhotoActivity's view fields to the views in its layout, and later clears them.
 * inject looks up each view by id in source through the Finder, casts it to the field's declared
 * type and stores it on target. The two clickable views, iv_left and btn_state, get their click
 * listeners in the same pass. reset drops every reference inject set, so the activity no longer
 * holds views after unbinding.
 */
package com.torrorex.photo.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.torrorex.photo.R;

public class SimilarPhotoActivity$$ViewInjector<T extends com.torrorex.photo.activity.SimilarPhotoActivity> implements ButterKnife.Injector<T> {

    @Override
    public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        // One View variable is reused for every lookup, so each setOnClickListener call must
        // directly follow the lookup of its own view or the listener lands on the wrong one.
        View view;
        // findRequiredView fails when the id is missing from source, and the description string
        // names the field in that error. layout_root needs no castView because its field is a
        // plain View.
        view = finder.findRequiredView(source, R.id.layout_root, "field 'layout_root'");
        target.layout_root = view;
        view = finder.findRequiredView(source, R.id.layout_header, "field 'layout_header'");
        target.layout_header = finder.castView(view, R.id.layout_header, "field 'layout_header'");
        // The description also mentions 'onClick' because this view backs both the iv_left field
        // and a click binding.
        view = finder.findRequiredView(source, R.id.iv_left, "field 'iv_left' and method 'onClick'");
        target.iv_left = finder.castView(view, R.id.iv_left, "field 'iv_left'");
        view.setOnClickListener(new SimilarPhotoBackClickListener(this, target));
        view = finder.findRequiredView(source, R.id.tv_title, "field 'tv_title'");
        target.tv_title = finder.castView(view, R.id.tv_title, "field 'tv_title'");
        view = finder.findRequiredView(source, R.id.tv_right, "field 'tv_right'");
        target.tv_right = finder.castView(view, R.id.tv_right, "field 'tv_right'");
        view = finder.findRequiredView(source, R.id.iv_right, "field 'ivRight'");
        target.ivRight = finder.castView(view, R.id.iv_right, "field 'ivRight'");
        view = finder.findRequiredView(source, R.id.listBuddiesLayout, "field 'listBuddiesLayout'");
        target.listBuddiesLayout = finder.castView(view, R.id.listBuddiesLayout, "field 'listBuddiesLayout'");
        view = finder.findRequiredView(source, R.id.iv_blurbg, "field 'iv_blurbg'");
        target.iv_blurbg = finder.castView(view, R.id.iv_blurbg, "field 'iv_blurbg'");
        view = finder.findRequiredView(source, R.id.layout_scan, "field 'layout_scan'");
        target.layout_scan = finder.castView(view, R.id.layout_scan, "field 'layout_scan'");
        view = finder.findRequiredView(source, R.id.iv_goto, "field 'iv_goto'");
        target.iv_goto = finder.castView(view, R.id.iv_goto, "field 'iv_goto'");
        view = finder.findRequiredView(source, R.id.layout_num, "field 'layout_num'");
        target.layout_num = finder.castView(view, R.id.layout_num, "field 'layout_num'");
        view = finder.findRequiredView(source, R.id.btn_state, "field 'btn_state' and method 'onClick'");
        target.btn_state = finder.castView(view, R.id.btn_state, "field 'btn_state'");
        view.setOnClickListener(new StateClickListener(this, target));
        view = finder.findRequiredView(source, R.id.tv_num, "field 'tv_num'");
        target.tv_num = finder.castView(view, R.id.tv_num, "field 'tv_num'");
        view = finder.findRequiredView(source, R.id.tv_search, "field 'tv_search'");
        target.tv_search = finder.castView(view, R.id.tv_search, "field 'tv_search'");
        view = finder.findRequiredView(source, R.id.layout_none, "field 'layout_none'");
        target.layout_none = finder.castView(view, R.id.layout_none, "field 'layout_none'");
    }

    @Override
    public void reset(T target) {
        target.layout_root = null;
        target.layout_header = null;
        target.iv_left = null;
        target.tv_title = null;
        target.tv_right = null;
        target.ivRight = null;
        target.listBuddiesLayout = null;
        target.iv_blurbg = null;
        target.layout_scan = null;
        target.iv_goto = null;
        target.layout_num = null;
        target.btn_state = null;
        target.tv_num = null;
        target.tv_search = null;
        target.layout_none = null;
    }
}
