/*
 * Binds the views of RecentAddActivity's layout to its fields and sends clicks on thirteen views
 * to the activity's single onClick handler. inject looks each id up through the Finder and casts
 * the view to the field's declared type. For clickable views it also installs a debouncing
 * listener that forwards to target.onClick. reset clears every bound field so the activity stops
 * holding its views, while the click listeners stay attached to the views themselves.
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

/**
 * Generic over T so that subclasses of RecentAddActivity can reuse the same bindings; target is
 * final because the anonymous listeners capture it.
 */
public class RecentAddActivity$$ViewInjector<T extends RecentAddActivity> implements ButterKnife.Injector<T> {
    /**
     * source is the object the views are searched in, and finder decides how to search it.
     * findRequiredView throws, quoting the description string, if an id is absent. A layout that
     * lacks any of these ids therefore stops injection at that point, with the earlier fields
     * already set.
     */
    @Override
    public void inject(ButterKnife.Finder finder, final T target, Object source) {
        // layout_root and layout_empty are plain View fields, so no castView step is needed for
        // them.
        target.layout_root = (View) finder.findRequiredView(source, R.id.layout_root, "field 'layout_root'");
        // castView casts to the field's type and, on a mismatch, reports the id and description
        // rather than a bare ClassCastException.
        target.layout_header = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.layout_header, "field 'layout_header'"), R.id.layout_header, "field 'layout_header'");
        // Clickable views are fetched once into a local so that the same instance is both stored
        // in the field and given the listener; the description names both uses for the error
        // message.
        View view = (View) finder.findRequiredView(source, R.id.iv_left, "field 'iv_left' and method 'onClick'");
        target.iv_left = (ImageView) finder.castView(view, R.id.iv_left, "field 'iv_left'");
        // DebouncingOnClickListener drops a click that arrives right after another until it
        // re-enables itself on a later main-thread pass, then calls doClick. Every listener here
        // calls the same onClick, which dispatches on the view id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0_view) {
                target.onClick(p0_view);
            }
        });
        target.tv_title = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_title, "field 'tv_title'"), R.id.tv_title, "field 'tv_title'");
        target.iv_right = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.iv_right, "field 'iv_right'"), R.id.iv_right, "field 'iv_right'");
        View view2 = (View) finder.findRequiredView(source, R.id.tv_right, "field 'tv_right' and method 'onClick'");
        target.tv_right = (TextView) finder.castView(view2, R.id.tv_right, "field 'tv_right'");
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0_view) {
                target.onClick(p0_view);
            }
        });
        target.gridView = (MyGridView) finder.castView((View) finder.findRequiredView(source, R.id.gridView, "field 'gridView'"), R.id.gridView, "field 'gridView'");
        target.layout_empty = (View) finder.findRequiredView(source, R.id.layout_empty, "field 'layout_empty'");
        target.tv_empty = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_empty, "field 'tv_empty'"), R.id.tv_empty, "field 'tv_empty'");
        target.layout_album_tooler = (RelativeLayout) finder.castView((View) finder.findRequiredView(source, R.id.layout_album_tooler, "field 'layout_album_tooler'"), R.id.layout_album_tooler, "field 'layout_album_tooler'");
        target.layout_album_more_tooler = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.layout_album_more_tooler, "field 'layout_album_more_tooler'"), R.id.layout_album_more_tooler, "field 'layout_album_more_tooler'");
        View view3 = (View) finder.findRequiredView(source, R.id.layout_album_more_tooler_root, "field 'layout_album_more_tooler_root' and method 'onClick'");
        target.layout_album_more_tooler_root = (RelativeLayout) finder.castView(view3, R.id.layout_album_more_tooler_root, "field 'layout_album_more_tooler_root'");
        view3.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0_view) {
                target.onClick(p0_view);
            }
        });
        // The id iv_album_more is bound to the field named iv_more; onClick switches on
        // R.id.iv_album_more, not on the field name.
        View view4 = (View) finder.findRequiredView(source, R.id.iv_album_more, "field 'iv_more' and method 'onClick'");
        target.iv_more = (ImageView) finder.castView(view4, R.id.iv_album_more, "field 'iv_more'");
        view4.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0_view) {
                target.onClick(p0_view);
            }
        });
        View view5 = (View) finder.findRequiredView(source, R.id.iv_like, "field 'iv_like' and method 'onClick'");
        target.iv_like = (ImageView) finder.castView(view5, R.id.iv_like, "field 'iv_like'");
        view5.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0_view) {
                target.onClick(p0_view);
            }
        });
        View view6 = (View) finder.findRequiredView(source, R.id.layout_collage, "field 'layout_collage' and method 'onClick'");
        target.layout_collage = (LinearLayout) finder.castView(view6, R.id.layout_collage, "field 'layout_collage'");
        view6.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0_view) {
                target.onClick(p0_view);
            }
        });
        View view7 = (View) finder.findRequiredView(source, R.id.layout_pic_show, "field 'layout_pic_show' and method 'onClick'");
        target.layout_pic_show = (LinearLayout) finder.castView(view7, R.id.layout_pic_show, "field 'layout_pic_show'");
        view7.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0_view) {
                target.onClick(p0_view);
            }
        });
        View view8 = (View) finder.findRequiredView(source, R.id.layout_move, "field 'layout_move' and method 'onClick'");
        target.layout_move = (LinearLayout) finder.castView(view8, R.id.layout_move, "field 'layout_move'");
        view8.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0_view) {
                target.onClick(p0_view);
            }
        });
        View view9 = (View) finder.findRequiredView(source, R.id.layout_copy, "field 'layout_copy' and method 'onClick'");
        target.layout_copy = (LinearLayout) finder.castView(view9, R.id.layout_copy, "field 'layout_copy'");
        view9.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0_view) {
                target.onClick(p0_view);
            }
        });
        View view10 = (View) finder.findRequiredView(source, R.id.layout_share, "field 'layout_share' and method 'onClick'");
        target.layout_share = (LinearLayout) finder.castView(view10, R.id.layout_share, "field 'layout_share'");
        view10.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0_view) {
                target.onClick(p0_view);
            }
        });
        View view11 = (View) finder.findRequiredView(source, R.id.layout_add_tag, "field 'layout_add_tag' and method 'onClick'");
        target.layout_add_tag = (LinearLayout) finder.castView(view11, R.id.layout_add_tag, "field 'layout_add_tag'");
        view11.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0_view) {
                target.onClick(p0_view);
            }
        });
        // iv_del and btn_close only receive the listener: the activity keeps no field for them, so
        // reset has nothing to clear for these two.
        View view12 = (View) finder.findRequiredView(source, R.id.iv_del, "method 'onClick'");
        view12.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0_view) {
                target.onClick(p0_view);
            }
        });
        View view13 = (View) finder.findRequiredView(source, R.id.btn_close, "method 'onClick'");
        view13.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0_view) {
                target.onClick(p0_view);
            }
        });
    }

    /**
     * Nulls the same twenty fields that inject sets, so the activity no longer references the
     * views; listeners installed on the views are not removed. After this, the activity's gridView
     * == null guards turn refreshView and setupGrid into no-ops.
     */
    @Override
    public void reset(T target) {
        target.layout_root = null;
        target.layout_header = null;
        target.iv_left = null;
        target.tv_title = null;
        target.iv_right = null;
        target.tv_right = null;
        target.gridView = null;
        target.layout_empty = null;
        target.tv_empty = null;
        target.layout_album_tooler = null;
        target.layout_album_more_tooler = null;
        target.layout_album_more_tooler_root = null;
        target.iv_more = null;
        target.iv_like = null;
        target.layout_collage = null;
        target.layout_pic_show = null;
        target.layout_move = null;
        target.layout_copy = null;
        target.layout_share = null;
        target.layout_add_tag = null;
    }
}
