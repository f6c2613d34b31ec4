/*
 * Binds SimilarActivity's ten view fields to views found through ButterKnife's Finder, and clears
 * them in reset. inject resolves each id as a required view and casts it when the field type is
 * narrower than View. The help image, back image, select-all text and delete-all button each get
 * their own listener object built from this injector and the target. The grid gets an item click
 * listener instead, and reset nulls the same ten fields but leaves the listeners attached.
 */
package com.torrorex.photo.activity;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.torrorex.photo.R;
import com.tonicartos.widget.stickygridheaders.StickyGridHeadersGridView;

public class SimilarActivity$$ViewInjector<T extends SimilarActivity> implements ButterKnife.Injector<T> {
    @Override
    public void inject(ButterKnife.Finder finder, T target, Object source) {
        target.layout_root = (View) finder.findRequiredView(source, R.id.layout_root, "field 'layout_root'");
        target.layout_header = (View) finder.findRequiredView(source, R.id.layout_header, "field 'layout_header'");
        target.layout_del = (View) finder.findRequiredView(source, R.id.layout_del, "field 'layout_del'");
        // The field emptyView is bound to R.id.tv_state, so the field name and the id differ.
        target.emptyView = (View) finder.findRequiredView(source, R.id.tv_state, "field 'emptyView'");
        View view = (View) finder.findRequiredView(source, R.id.iv_help, "field 'iv_help' and method 'onClick'");
        target.iv_help = (ImageView) finder.castView(view, R.id.iv_help, "field 'iv_help'");
        view.setOnClickListener(new SimilarHelpClickListener(this, target));
        // iv_back is bound to R.id.iv_left, the same header id that ShareCollageActivity uses for
        // its back image.
        View view1 = (View) finder.findRequiredView(source, R.id.iv_left, "field 'iv_back' and method 'onClick'");
        target.iv_back = (ImageView) finder.castView(view1, R.id.iv_left, "field 'iv_back'");
        view1.setOnClickListener(new SimilarBackButtonListener(this, target));
        // The grid is found as a plain View and cast to AdapterView for the item listener, because
        // View itself has no setOnItemClickListener.
        View view2 = (View) finder.findRequiredView(source, R.id.stickyGridHeadersGridView, "field 'mGridView' and method 'onItemClick'");
        target.mGridView = (StickyGridHeadersGridView) finder.castView(view2, R.id.stickyGridHeadersGridView, "field 'mGridView'");
        ((AdapterView) view2).setOnItemClickListener(new SimilarGridItemClickListener(this, target));
        target.tv_title = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_title, "field 'tv_title'"), R.id.tv_title, "field 'tv_title'");
        View view3 = (View) finder.findRequiredView(source, R.id.tv_right, "field 'tv_right' and method 'onClick'");
        target.tv_right = (TextView) finder.castView(view3, R.id.tv_right, "field 'tv_right'");
        view3.setOnClickListener(new SimilarSelectAllClickListener(this, target));
        View view4 = (View) finder.findRequiredView(source, R.id.btn_del_all, "field 'btn_del_all' and method 'onClick'");
        target.btn_del_all = (TextView) finder.castView(view4, R.id.btn_del_all, "field 'btn_del_all'");
        view4.setOnClickListener(new DeleteAllClickListener(this, target));
    }

    @Override
    public void reset(T target) {
        target.layout_root = null;
        target.layout_header = null;
        target.layout_del = null;
        target.emptyView = null;
        target.iv_help = null;
        target.iv_back = null;
        target.mGridView = null;
        target.tv_title = null;
        target.tv_right = null;
        target.btn_del_all = null;
    }
}
