/*
 * Binds the guide frame's views into a BaseGuideFragment and clears them again. inject looks each
 * id up in source through the finder, stores the view (cast to the field's declared type where
 * that is not a plain View) and gives the base layout, back icon and share text a debouncing
 * listener that forwards to the fragment's onClick. reset sets the same eleven fields to null, so
 * any access to them after reset finds null.
 */
package com.torrorex.photo.activity.guide;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.torrorex.photo.R;

public class BaseGuideFragment$$ViewInjector<T extends com.torrorex.photo.activity.guide.BaseGuideFragment> implements ButterKnife.Injector<T> {
  @Override
  public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    // One local holds each looked-up view in turn; only the field assignment keeps it.
    View view;
    // findRequiredView throws if the id is absent from source, and the quoted text names the field
    // in that error, so a layout that drops any of these ids fails at binding time.
    view = finder.findRequiredView(source, R.id.title_layout, "field 'mTitleLayout'");
    target.mTitleLayout = view;
    view = finder.findRequiredView(source, R.id.base_layout, "field 'mBaseLayout' and method 'onClick'");
    target.mBaseLayout = view;
    // The debouncing listener ignores a click that comes right after another, so a quick double
    // tap reaches onClick once.
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.btn_back, "field 'mBackIV' and method 'onClick'");
    // castView converts the view to the field type and reports the field name if the view has a
    // different type.
    target.mBackIV = finder.castView(view, R.id.btn_back, "field 'mBackIV'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.share_tv, "field 'mShareTV' and method 'onClick'");
    target.mShareTV = finder.castView(view, R.id.share_tv, "field 'mShareTV'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.photo_tip_title_tv, "field 'mPhotoTipTitleTV'");
    target.mPhotoTipTitleTV = finder.castView(view, R.id.photo_tip_title_tv, "field 'mPhotoTipTitleTV'");
    view = finder.findRequiredView(source, R.id.bottom_layout, "field 'mBottomView'");
    target.mBottomView = view;
    view = finder.findRequiredView(source, R.id.photo_variable_tv, "field 'mPhotoVariableTV'");
    target.mPhotoVariableTV = finder.castView(view, R.id.photo_variable_tv, "field 'mPhotoVariableTV'");
    view = finder.findRequiredView(source, R.id.photo_tip_tv, "field 'mBottomPhotoTipTV'");
    target.mBottomPhotoTipTV = finder.castView(view, R.id.photo_tip_tv, "field 'mBottomPhotoTipTV'");
    view = finder.findRequiredView(source, R.id.bottom_tip, "field 'mBottomIndicatorIV'");
    target.mBottomIndicatorIV = finder.castView(view, R.id.bottom_tip, "field 'mBottomIndicatorIV'");
    view = finder.findRequiredView(source, R.id.custom_content_layout, "field 'mCustomContentLayout'");
    target.mCustomContentLayout = finder.castView(view, R.id.custom_content_layout, "field 'mCustomContentLayout'");
    view = finder.findRequiredView(source, R.id.iv_star, "field 'mStarIV'");
    target.mStarIV = finder.castView(view, R.id.iv_star, "field 'mStarIV'");
  }

  @Override
  public void reset(T target) {
    target.mTitleLayout = null;
    target.mBaseLayout = null;
    target.mBackIV = null;
    target.mShareTV = null;
    target.mPhotoTipTitleTV = null;
    target.mBottomView = null;
    target.mPhotoVariableTV = null;
    target.mBottomPhotoTipTV = null;
    target.mBottomIndicatorIV = null;
    target.mCustomContentLayout = null;
    target.mStarIV = null;
  }
}
