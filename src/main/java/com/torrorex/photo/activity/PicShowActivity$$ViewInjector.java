/*
 * Binds the views of a PicShowActivity by id from the given source. findRequiredView finds each
 * id, and castView converts the view to the field's type. The quoted text names the field in the
 * error raised when a view is missing or has the wrong type. Clicks on the back button pass
 * through a debouncing listener to the activity's onClick. reset sets the five fields back to
 * null.
 */
package com.torrorex.photo.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.torrorex.photo.R;

public class PicShowActivity$$ViewInjector<T extends PicShowActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.app_webview, "field 'mWebView'");
    target.mWebView = finder.castView(view, R.id.app_webview, "field 'mWebView'");
    view = finder.findRequiredView(source, R.id.title_layout, "field 'mTitleLayout'");
    // The title bar and root fields are plain View, so they are stored without a cast.
    target.mTitleLayout = view;
    view = finder.findRequiredView(source, R.id.iv_back, "field 'mBackIV' and method 'onClick'");
    target.mBackIV = finder.castView(view, R.id.iv_back, "field 'mBackIV'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View v
        ) {
          target.onClick(v);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_title, "field 'mTitleTV'");
    target.mTitleTV = finder.castView(view, R.id.tv_title, "field 'mTitleTV'");
    view = finder.findRequiredView(source, R.id.layout_root, "field 'mRootLayout'");
    target.mRootLayout = view;
  }

  @Override public void reset(T target) {
    target.mWebView = null;
    target.mTitleLayout = null;
    target.mBackIV = null;
    target.mTitleTV = null;
    target.mRootLayout = null;
  }
}
