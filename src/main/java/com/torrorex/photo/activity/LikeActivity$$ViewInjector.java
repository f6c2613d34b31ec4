/*
 * Binds LikeActivity's view fields and click handlers for ButterKnife. inject looks up each
 * required view in the source by resource id, casts it to the field's type and stores it on the
 * target. Wherever the description names method 'onClick', it also attaches a click listener
 * object built from this injector and the target. reset nulls those same view fields afterward.
 * The description strings only feed ButterKnife's failure messages when a view is missing or has
 * the wrong type.
 */
package com.torrorex.photo.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.torrorex.photo.R;
import com.torrorex.photo.view.MyGridView;

public class LikeActivity$$ViewInjector<T extends LikeActivity> implements ButterKnife.Injector<T> {
    /**
     * The lookups run in a fixed order, and findRequiredView throws as soon as an id is absent
     * from source. A missing view therefore stops injection and leaves every field after it unset.
     * Each castView call checks the found view against the field's declared type and names that
     * field in its message if the cast fails.
     */
    @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.layout_root, "field 'layout_root'");
        // layout_root and layout_empty are declared as plain View, so the found view is stored
        // directly without a castView check.
        target.layout_root = (View) view;
        view = finder.findRequiredView(source, R.id.layout_header, "field 'layout_header'");
        target.layout_header = (LinearLayout) finder.castView(view, R.id.layout_header, "field 'layout_header'");
        view = finder.findRequiredView(source, R.id.iv_left, "field 'iv_left' and method 'onClick'");
        target.iv_left = (ImageView) finder.castView(view, R.id.iv_left, "field 'iv_left'");
        // The listener is set on the same view that was just cast into iv_left. Every listener
        // here receives both this injector and the target, so it can reach the activity when the
        // view is clicked.
        view.setOnClickListener(new LikeBackClickListener(this, target));
        view = finder.findRequiredView(source, R.id.tv_title, "field 'tv_title'");
        target.tv_title = (TextView) finder.castView(view, R.id.tv_title, "field 'tv_title'");
        view = finder.findRequiredView(source, R.id.iv_right, "field 'iv_right'");
        target.iv_right = (ImageView) finder.castView(view, R.id.iv_right, "field 'iv_right'");
        view = finder.findRequiredView(source, R.id.tv_right, "field 'tv_right' and method 'onClick'");
        target.tv_right = (TextView) finder.castView(view, R.id.tv_right, "field 'tv_right'");
        view.setOnClickListener(new RightClickListener(this, target));
        view = finder.findRequiredView(source, R.id.gridView, "field 'gridView'");
        target.gridView = (MyGridView) finder.castView(view, R.id.gridView, "field 'gridView'");
        view = finder.findRequiredView(source, R.id.layout_empty, "field 'layout_empty'");
        target.layout_empty = (View) view;
        view = finder.findRequiredView(source, R.id.tv_empty, "field 'tv_empty'");
        target.tv_empty = (TextView) finder.castView(view, R.id.tv_empty, "field 'tv_empty'");
        view = finder.findRequiredView(source, R.id.layout_album_tooler, "field 'layout_album_tooler'");
        target.layout_album_tooler = (RelativeLayout) finder.castView(view, R.id.layout_album_tooler, "field 'layout_album_tooler'");
        view = finder.findRequiredView(source, R.id.layout_album_more_tooler, "field 'layout_album_more_tooler'");
        target.layout_album_more_tooler = (LinearLayout) finder.castView(view, R.id.layout_album_more_tooler, "field 'layout_album_more_tooler'");
        view = finder.findRequiredView(source, R.id.layout_album_more_tooler_root, "field 'layout_album_more_tooler_root' and method 'onClick'");
        target.layout_album_more_tooler_root = (RelativeLayout) finder.castView(view, R.id.layout_album_more_tooler_root, "field 'layout_album_more_tooler_root'");
        view.setOnClickListener(new MoreToolerRootClickListener(this, target));
        view = finder.findRequiredView(source, R.id.iv_album_more, "field 'iv_more' and method 'onClick'");
        // The layout id is iv_album_more but the activity field is iv_more, which is why the
        // description says 'iv_more'.
        target.iv_more = (ImageView) finder.castView(view, R.id.iv_album_more, "field 'iv_more'");
        view.setOnClickListener(new AlbumMoreClickListener(this, target));
        view = finder.findRequiredView(source, R.id.iv_like, "field 'iv_like' and method 'onClick'");
        target.iv_like = (ImageView) finder.castView(view, R.id.iv_like, "field 'iv_like'");
        view.setOnClickListener(new LikeClickListener(this, target));
        view = finder.findRequiredView(source, R.id.layout_collage, "field 'layout_collage' and method 'onClick'");
        target.layout_collage = (LinearLayout) finder.castView(view, R.id.layout_collage, "field 'layout_collage'");
        view.setOnClickListener(new CollageClickListener(this, target));
        view = finder.findRequiredView(source, R.id.layout_pic_show, "field 'layout_pic_show' and method 'onClick'");
        target.layout_pic_show = (LinearLayout) finder.castView(view, R.id.layout_pic_show, "field 'layout_pic_show'");
        view.setOnClickListener(new PicShowClickListener(this, target));
        view = finder.findRequiredView(source, R.id.layout_move, "field 'layout_move' and method 'onClick'");
        target.layout_move = (LinearLayout) finder.castView(view, R.id.layout_move, "field 'layout_move'");
        view.setOnClickListener(new MoveClickListener(this, target));
        view = finder.findRequiredView(source, R.id.layout_copy, "field 'layout_copy' and method 'onClick'");
        target.layout_copy = (LinearLayout) finder.castView(view, R.id.layout_copy, "field 'layout_copy'");
        view.setOnClickListener(new CopyClickListener(this, target));
        view = finder.findRequiredView(source, R.id.layout_share, "field 'layout_share' and method 'onClick'");
        target.layout_share = (LinearLayout) finder.castView(view, R.id.layout_share, "field 'layout_share'");
        view.setOnClickListener(new ShareClickListener(this, target));
        view = finder.findRequiredView(source, R.id.layout_add_tag, "field 'layout_add_tag' and method 'onClick'");
        target.layout_add_tag = (LinearLayout) finder.castView(view, R.id.layout_add_tag, "field 'layout_add_tag'");
        view.setOnClickListener(new AddTagClickListener(this, target));
        // iv_del and btn_close are still required views. If either is absent, inject throws even
        // though no field is assigned for them.
        view = finder.findRequiredView(source, R.id.iv_del, "method 'onClick'");
        view.setOnClickListener(new DeleteClickListener(this, target));
        view = finder.findRequiredView(source, R.id.btn_close, "method 'onClick'");
        view.setOnClickListener(new CloseClickListener(this, target));
    }

    /**
     * Clears each of the twenty view fields that inject assigned, in the same order. The click
     * listeners set on the views are not removed here, and iv_del and btn_close have no field to
     * clear.
     */
    @Override public void reset(T target) {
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
