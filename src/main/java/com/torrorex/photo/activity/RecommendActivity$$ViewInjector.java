/*
 * Binds RecommendActivity's header views and its two WebViews from the inflated layout, and clears
 * them again. inject finds each required id through the Finder, casts the view to the field's type
 * and assigns it. Only the back arrow gets a click listener. reset nulls the same eight fields so
 * the activity drops its view references.
 */
package com.torrorex.photo.activity;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.torrorex.photo.R;

public class RecommendActivity$$ViewInjector<T extends RecommendActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.layout_root, "field 'layout_root'");
    // layout_root is a plain View field, so no cast is needed.
    target.layout_root = view;
    view = finder.findRequiredView(source, R.id.layout_header, "field 'layoutHeader'");
    target.layoutHeader = finder.castView(view, R.id.layout_header, "field 'layoutHeader'");
    view = finder.findRequiredView(source, R.id.iv_left, "field 'ivLeft' and method 'onClick'");
    target.ivLeft = finder.castView(view, R.id.iv_left, "field 'ivLeft'");
    // The listener is built from this injector and the activity; no other view in this method gets
    // one.
    view.setOnClickListener(
      new RecommendBackClickListener(this, target));
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.tv_right, "field 'tvRight'");
    target.tvRight = finder.castView(view, R.id.tv_right, "field 'tvRight'");
    view = finder.findRequiredView(source, R.id.iv_right, "field 'ivRight'");
    target.ivRight = finder.castView(view, R.id.iv_right, "field 'ivRight'");
    view = finder.findRequiredView(source, R.id.webview_local, "field 'webview_local'");
    target.webview_local = finder.castView(view, R.id.webview_local, "field 'webview_local'");
    view = finder.findRequiredView(source, R.id.webview_service, "field 'webview_service'");
    target.webview_service = finder.castView(view, R.id.webview_service, "field 'webview_service'");
  }

  /**
   * Listeners and WebView state are left untouched; only the field references are cleared.
   */
  @Override public void reset(T target) {
    target.layout_root = null;
    target.layoutHeader = null;
    target.ivLeft = null;
    target.tvTitle = null;
    target.tvRight = null;
    target.ivRight = null;
    target.webview_local = null;
    target.webview_service = null;
  }
}
