/*
 * Binds the recycle screen's views into a RecycleActivity. inject looks up each layout id in the
 * source, casts the view to the target field's type and stores it. It also attaches click handlers
 * to the back, select-all, share and delete controls, and each handler forwards to the activity's
 * single onClick. reset clears the same fields, so the activity stops holding the views. inject
 * has to run before any field is read, which the activity's onCreate ensures by calling
 * ButterKnife.inject.
 */
package com.torrorex.photo.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.torrorex.photo.R;
import com.torrorex.photo.view.MyGridView;

public class RecycleActivity$$ViewInjector<T extends RecycleActivity> implements ButterKnife.Injector<T> {
    @Override
    public void inject(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // Each findRequiredView call fails when the id is missing from the layout, and the quoted
        // text names the field (and method) so the error shows which binding broke. layout_root
        // needs no cast because its field is declared as a plain View.
        view = finder.findRequiredView(source, R.id.layout_root, "field 'layout_root'");
        target.layout_root = view;
        view = finder.findRequiredView(source, R.id.activity_gridview, "field 'gridView'");
        target.gridView = finder.castView(view, R.id.activity_gridview, "field 'gridView'");
        view = finder.findRequiredView(source, R.id.layout_header, "field 'layoutHeader'");
        target.layoutHeader = finder.castView(view, R.id.layout_header, "field 'layoutHeader'");
        view = finder.findRequiredView(source, R.id.iv_left, "field 'ivLeft' and method 'onClick'");
        target.ivLeft = finder.castView(view, R.id.iv_left, "field 'ivLeft'");
        // Back-arrow clicks go through a DebouncingOnClickListener, which drops rapid repeat taps,
        // and then to onClick, whose switch on the view id picks the action. The same pattern
        // repeats below for iv_right, layout_share and layout_del.
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(View p0) {
                        target.onClick(p0);
                    }
                });
        view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
        target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
        view = finder.findRequiredView(source, R.id.tv_right, "field 'tvRight'");
        target.tvRight = finder.castView(view, R.id.tv_right, "field 'tvRight'");
        view = finder.findRequiredView(source, R.id.iv_right, "field 'ivRight' and method 'onClick'");
        target.ivRight = finder.castView(view, R.id.iv_right, "field 'ivRight'");
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(View p0) {
                        target.onClick(p0);
                    }
                });
        view = finder.findRequiredView(source, R.id.tv_content, "field 'tvContent'");
        target.tvContent = finder.castView(view, R.id.tv_content, "field 'tvContent'");
        view = finder.findRequiredView(source, R.id.layout_empty, "field 'layout_empty'");
        target.layout_empty = finder.castView(view, R.id.layout_empty, "field 'layout_empty'");
        view = finder.findRequiredView(source, R.id.layout_tooler, "field 'layoutTooler'");
        target.layoutTooler = finder.castView(view, R.id.layout_tooler, "field 'layoutTooler'");
        view = finder.findRequiredView(source, R.id.tv_empty, "field 'tv_empty'");
        target.tv_empty = finder.castView(view, R.id.tv_empty, "field 'tv_empty'");
        // The whole share row takes the click. ivShare and tvShare below get no listener; they are
        // bound only so the activity can set their icon, text and colour.
        view = finder.findRequiredView(source, R.id.layout_share, "field 'layoutShare' and method 'onClick'");
        target.layoutShare = finder.castView(view, R.id.layout_share, "field 'layoutShare'");
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(View p0) {
                        target.onClick(p0);
                    }
                });
        view = finder.findRequiredView(source, R.id.iv_share, "field 'ivShare'");
        target.ivShare = finder.castView(view, R.id.iv_share, "field 'ivShare'");
        view = finder.findRequiredView(source, R.id.tv_share, "field 'tvShare'");
        target.tvShare = finder.castView(view, R.id.tv_share, "field 'tvShare'");
        view = finder.findRequiredView(source, R.id.layout_del, "field 'layoutDel' and method 'onClick'");
        target.layoutDel = finder.castView(view, R.id.layout_del, "field 'layoutDel'");
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(View p0) {
                        target.onClick(p0);
                    }
                });
    }

    @Override
    public void reset(T target) {
        // Nulls the same fields that inject sets, so a reset target keeps no references into the
        // view hierarchy. The click listeners attached to the views are not removed here.
        target.layout_root = null;
        target.gridView = null;
        target.layoutHeader = null;
        target.ivLeft = null;
        target.tvTitle = null;
        target.tvRight = null;
        target.ivRight = null;
        target.tvContent = null;
        target.layout_empty = null;
        target.layoutTooler = null;
        target.tv_empty = null;
        target.layoutShare = null;
        target.ivShare = null;
        target.tvShare = null;
        target.layoutDel = null;
    }
}
