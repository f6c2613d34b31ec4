/*
 * Binds the views of an AlbumBaseFragment's layout to its fields and sends clicks on its action
 * views to the fragment's single onClick method, following ButterKnife's Injector contract. inject
 * looks up each id under source through the Finder, casts the view to the field's declared type
 * and stores it. For ids that also carry a handler, it attaches a listener that forwards the
 * click. reset nulls every field that inject assigned, so the fragment keeps no references to
 * views once they are discarded. The two methods must stay in step: a field that inject binds but
 * reset does not clear keeps its view alive.
 */
package com.torrorex.photo.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.torrorex.photo.R;

/**
 * Bounding T by AlbumBaseFragment lets the one injector serve any subclass, since all bound fields
 * and onClick are declared on the base class.
 */
public class AlbumBaseFragment$$ViewInjector<T extends com.torrorex.photo.fragment.AlbumBaseFragment> implements ButterKnife.Injector<T> {
  /**
   * source is the object the views are searched under. The local view variable is reused for every
   * lookup, so each listener must be attached before view is reassigned to the next id.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws if the id is absent from the layout; the quoted text only names the
    // missing field or method in that error, so a layout without any of these ids fails here
    // rather than later.
    view = finder.findRequiredView(source, R.id.layout_empty, "field 'layout_empty'");
    target.layout_empty = finder.castView(view, R.id.layout_empty, "field 'layout_empty'");
    view = finder.findRequiredView(source, R.id.tv_empty, "field 'tv_empty'");
    target.tv_empty = finder.castView(view, R.id.tv_empty, "field 'tv_empty'");
    view = finder.findRequiredView(source, R.id.btn_takephoto, "field 'btn_takephoto'");
    target.btn_takephoto = finder.castView(view, R.id.btn_takephoto, "field 'btn_takephoto'");
    view = finder.findRequiredView(source, R.id.iv_left, "field 'ivLeft'");
    target.ivLeft = finder.castView(view, R.id.iv_left, "field 'ivLeft'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    // tvRight is both a bound field and a click source, so the listener goes on the same view
    // object that was just cast and stored.
    view = finder.findRequiredView(source, R.id.tv_right, "field 'tvRight' and method 'onClick'");
    target.tvRight = finder.castView(view, R.id.tv_right, "field 'tvRight'");
    // Every listener in this method forwards to target.onClick, which switches on the view id, so
    // all clickable views share one handler. DebouncingOnClickListener filters repeated taps that
    // arrive in quick succession before calling doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_right, "field 'ivRight'");
    target.ivRight = finder.castView(view, R.id.iv_right, "field 'ivRight'");
    view = finder.findRequiredView(source, R.id.iv_click, "field 'ivClick'");
    target.ivClick = finder.castView(view, R.id.iv_click, "field 'ivClick'");
    view = finder.findRequiredView(source, R.id.iv_label, "field 'iv_label'");
    target.iv_label = finder.castView(view, R.id.iv_label, "field 'iv_label'");
    view = finder.findRequiredView(source, R.id.iv_album_more, "field 'iv_more' and method 'onClick'");
    target.iv_more = finder.castView(view, R.id.iv_album_more, "field 'iv_more'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_like, "field 'iv_like' and method 'onClick'");
    target.iv_like = finder.castView(view, R.id.iv_like, "field 'iv_like'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_del, "field 'iv_del' and method 'onClick'");
    target.iv_del = finder.castView(view, R.id.iv_del, "field 'iv_del'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.layout_share, "field 'layout_share' and method 'onClick'");
    target.layout_share = finder.castView(view, R.id.layout_share, "field 'layout_share'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.layout_album_more_tooler_root, "field 'layout_album_more_tooler_root' and method 'onClick'");
    target.layout_album_more_tooler_root = finder.castView(view, R.id.layout_album_more_tooler_root, "field 'layout_album_more_tooler_root'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.layout_album_more_tooler, "field 'layout_album_more_tooler'");
    target.layout_album_more_tooler = finder.castView(view, R.id.layout_album_more_tooler, "field 'layout_album_more_tooler'");
    view = finder.findRequiredView(source, R.id.layout_album_tooler, "field 'layout_album_tooler'");
    target.layout_album_tooler = finder.castView(view, R.id.layout_album_tooler, "field 'layout_album_tooler'");
    view = finder.findRequiredView(source, R.id.layout_header, "field 'layoutHeader'");
    target.layoutHeader = finder.castView(view, R.id.layout_header, "field 'layoutHeader'");
    view = finder.findRequiredView(source, R.id.layout_footer, "field 'layoutFooter'");
    target.layoutFooter = finder.castView(view, R.id.layout_footer, "field 'layoutFooter'");
    view = finder.findRequiredView(source, R.id.layout_root, "field 'layout_root'");
    // No castView here because the field is declared as a plain View, so the found view is
    // assigned as is.
    target.layout_root = view;
    view = finder.findRequiredView(source, R.id.layout_media, "field 'layoutMedia' and method 'onClick'");
    target.layoutMedia = finder.castView(view, R.id.layout_media, "field 'layoutMedia'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_media, "field 'ivMedia'");
    target.ivMedia = finder.castView(view, R.id.iv_media, "field 'ivMedia'");
    view = finder.findRequiredView(source, R.id.tv_media, "field 'tvMedia'");
    target.tvMedia = finder.castView(view, R.id.tv_media, "field 'tvMedia'");
    view = finder.findRequiredView(source, R.id.layout_lili, "field 'layoutLili' and method 'onClick'");
    target.layoutLili = finder.castView(view, R.id.layout_lili, "field 'layoutLili'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_lili, "field 'ivLili'");
    target.ivLili = finder.castView(view, R.id.iv_lili, "field 'ivLili'");
    view = finder.findRequiredView(source, R.id.tv_lili, "field 'tvLili'");
    target.tvLili = finder.castView(view, R.id.tv_lili, "field 'tvLili'");
    // These four ids only get a click handler and have no field, so reset has nothing to clear for
    // them.
    view = finder.findRequiredView(source, R.id.btn_close, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.layout_move, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.layout_copy, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.layout_add_tag, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Clears the same 25 fields inject assigned; the click listeners set on those views are not
   * removed here. ButterKnife.reset, which the fragment calls in onDestroyView, reaches this
   * method.
   */
  @Override public void reset(T target) {
    target.layout_empty = null;
    target.tv_empty = null;
    target.btn_takephoto = null;
    target.ivLeft = null;
    target.tvTitle = null;
    target.tvRight = null;
    target.ivRight = null;
    target.ivClick = null;
    target.iv_label = null;
    target.iv_more = null;
    target.iv_like = null;
    target.iv_del = null;
    target.layout_share = null;
    target.layout_album_more_tooler_root = null;
    target.layout_album_more_tooler = null;
    target.layout_album_tooler = null;
    target.layoutHeader = null;
    target.layoutFooter = null;
    target.layout_root = null;
    target.layoutMedia = null;
    target.ivMedia = null;
    target.tvMedia = null;
    target.layoutLili = null;
    target.ivLili = null;
    target.tvLili = null;
  }
}
