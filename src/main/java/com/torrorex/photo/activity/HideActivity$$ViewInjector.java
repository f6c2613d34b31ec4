/*
 * Binds the views of HideActivity's content view to its fields and wires six of them to the
 * activity's single onclick handler; reset undoes the field binding. ButterKnife.inject in
 * HideActivity.onCreate runs inject after setContentView, so every id looked up here must exist in
 * that layout. Each lookup passes a description string that ButterKnife puts into its error
 * message when a required view is absent or has the wrong type, so failures name the field rather
 * than only the numeric id.
 */
package com.torrorex.photo.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.torrorex.photo.R;
import com.torrorex.photo.view.GridViewWithHeaderAndFooter;

/**
 * Auto inject,
 */
public class HideActivity$$ViewInjector<T extends HideActivity> implements ButterKnife.Injector<T> {

    /**
     * Looks up each view by id under source and stores it in the matching field of target. For the
     * six clickable views it also installs a listener. For each of these the field cast and the
     * listener use the one view found by a single lookup.
     */
    @Override
    public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        // The layout_root field is declared as a plain View, so the found view is assigned
        // directly without castView.
        target.layout_root = (View) finder.findRequiredView(source, R.id.layout_root, "field 'layout_root'");
        target.gridView = finder.castView((View) finder.findRequiredView(source, R.id.gv_hide, "field 'gridView'"), R.id.gv_hide, "field 'gridView'");
        // Shared holder, reassigned for each view that needs both a field and a click listener.
        View view;
        view = (View) finder.findRequiredView(source, R.id.iv_left, "field 'ivLeft' and method 'onclick'");
        target.ivLeft = finder.castView(view, R.id.iv_left, "field 'ivLeft'");
        // ButterKnife's debouncing listener drops a click that arrives while an earlier click is
        // still being debounced, so quick double taps reach onclick once.
        view.setOnClickListener(
                new butterknife.internal.DebouncingOnClickListener() {
                    @Override
                    public void doClick(
                            android.view.View v
                    ) {
                        // Every listener forwards to the same onclick method, which tells the
                        // buttons apart by v.getId().
                        target.onclick(v);
                    }
                }
        );
        target.tvTitle = finder.castView((View) finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'"), R.id.tv_title, "field 'tvTitle'");
        view = (View) finder.findRequiredView(source, R.id.tv_right, "field 'tvRight' and method 'onclick'");
        target.tvRight = finder.castView(view, R.id.tv_right, "field 'tvRight'");
        view.setOnClickListener(
                new butterknife.internal.DebouncingOnClickListener() {
                    @Override
                    public void doClick(
                            android.view.View v
                    ) {
                        target.onclick(v);
                    }
                }
        );
        // Plain field bindings such as this one get no listener; only views declared with "and
        // method 'onclick'" in their description are clickable here.
        target.ivRight = finder.castView((View) finder.findRequiredView(source, R.id.iv_right, "field 'ivRight'"), R.id.iv_right, "field 'ivRight'");
        target.layoutHeader = finder.castView((View) finder.findRequiredView(source, R.id.layout_header, "field 'layoutHeader'"), R.id.layout_header, "field 'layoutHeader'");
        target.layoutTooler = finder.castView((View) finder.findRequiredView(source, R.id.layout_tooler, "field 'layoutTooler'"), R.id.layout_tooler, "field 'layoutTooler'");
        view = (View) finder.findRequiredView(source, R.id.layout_share, "field 'layoutShare' and method 'onclick'");
        target.layoutShare = finder.castView(view, R.id.layout_share, "field 'layoutShare'");
        view.setOnClickListener(
                new butterknife.internal.DebouncingOnClickListener() {
                    @Override
                    public void doClick(
                            android.view.View v
                    ) {
                        target.onclick(v);
                    }
                }
        );
        target.ivShare = finder.castView((View) finder.findRequiredView(source, R.id.iv_share, "field 'ivShare'"), R.id.iv_share, "field 'ivShare'");
        target.tvShare = finder.castView((View) finder.findRequiredView(source, R.id.tv_share, "field 'tvShare'"), R.id.tv_share, "field 'tvShare'");
        view = (View) finder.findRequiredView(source, R.id.layout_del, "field 'layoutDel' and method 'onclick'");
        target.layoutDel = finder.castView(view, R.id.layout_del, "field 'layoutDel'");
        view.setOnClickListener(
                new butterknife.internal.DebouncingOnClickListener() {
                    @Override
                    public void doClick(
                            android.view.View v
                    ) {
                        target.onclick(v);
                    }
                }
        );
        target.tv_empty = finder.castView((View) finder.findRequiredView(source, R.id.tv_empty, "field 'tv_empty'"), R.id.tv_empty, "field 'tv_empty'");
        view = (View) finder.findRequiredView(source, R.id.btn_retrieve, "field 'btn_retrieve' and method 'onclick'");
        target.btn_retrieve = finder.castView(view, R.id.btn_retrieve, "field 'btn_retrieve'");
        view.setOnClickListener(
                new butterknife.internal.DebouncingOnClickListener() {
                    @Override
                    public void doClick(
                            android.view.View v
                    ) {
                        target.onclick(v);
                    }
                }
        );
        target.layoutAdd = finder.castView((View) finder.findRequiredView(source, R.id.layout_add_hide, "field 'layoutAdd'"), R.id.layout_add_hide, "field 'layoutAdd'");
        view = (View) finder.findRequiredView(source, R.id.btn_add_hide, "field 'btnAdd' and method 'onclick'");
        target.btnAdd = finder.castView(view, R.id.btn_add_hide, "field 'btnAdd'");
        view.setOnClickListener(
                new butterknife.internal.DebouncingOnClickListener() {
                    @Override
                    public void doClick(
                            android.view.View v
                    ) {
                        target.onclick(v);
                    }
                }
        );
        target.layout_empty = finder.castView((View) finder.findRequiredView(source, R.id.layout_empty, "field 'layout_empty'"), R.id.layout_empty, "field 'layout_empty'");
    }

    /**
     * Clears all seventeen fields set by inject so the activity stops holding the views; the click
     * listeners stay attached to the views themselves.
     */
    @Override
    public void reset(T target) {
        target.layout_root = null;
        target.gridView = null;
        target.ivLeft = null;
        target.tvTitle = null;
        target.tvRight = null;
        target.ivRight = null;
        target.layoutHeader = null;
        target.layoutTooler = null;
        target.layoutShare = null;
        target.ivShare = null;
        target.tvShare = null;
        target.layoutDel = null;
        target.tv_empty = null;
        target.btn_retrieve = null;
        target.layoutAdd = null;
        target.btnAdd = null;
        target.layout_empty = null;
    }

}
