/*
 * Binds the main activity's layout views to its fields and attaches click handlers to the tappable
 * ones. inject looks up each id in the source through the finder, narrows the view to the field's
 * type with castView where needed, and stores it on the target. For clickable ids it also installs
 * a debouncing listener that forwards to target.onViewClick. Every lookup is required, so inject
 * must run after the content view is set, or the finder throws on the first missing id. reset only
 * nulls the stored fields and leaves the listeners on the views.
 */
package com.torrorex.photo.activity;

import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.torrorex.photo.R;
import com.torrorex.photo.view.TabPullListView;

/**
 * T is bounded to MainActivity_2 so inject can write its package-private fields directly from this
 * same package.
 */
public class MainActivity_2$$ViewInjector<T extends com.torrorex.photo.activity.MainActivity_2> implements ButterKnife.Injector<T> {
  /**
   * The quoted description passed with each lookup is used only in the finder's error message,
   * naming which field or method needed the missing or mistyped view.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    // Reused for each id that needs both a field assignment and a click listener, so one lookup
    // serves both.
    View view;
    // castView checks the view's class and reports the id and field name when the layout holds a
    // different widget type than the field declares.
    target.mRootLayout = (RelativeLayout)finder.castView(finder.findRequiredView(source, R.id.root_layout, "field 'mRootLayout'"), R.id.root_layout, "field 'mRootLayout'");
    // Plain View fields need no narrowing, so the castView step is skipped.
    target.mTitleLayout = (View)finder.findRequiredView(source, R.id.layout_title, "field 'mTitleLayout'");
    target.mBottomFolderToolsLayout = (View)finder.findRequiredView(source, R.id.bottom_folder_tools_layout, "field 'mBottomFolderToolsLayout'");
    view = (View)finder.findRequiredView(source, R.id.layout_catalog_rename, "field 'mFolderRenameView' and method 'onViewClick'");
    target.mFolderRenameView = view;
    // The debouncing listener ignores further clicks until the main loop has run again, so a fast
    // double tap on the rename button reaches onViewClick once.
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onViewClick(p0);
        }
      });
    // Rename icon and label are bound as separate fields so the activity can grey them out or
    // restore them as the selection changes.
    target.mFolderRenameIV = (ImageView)finder.castView(finder.findRequiredView(source, R.id.iv_rename, "field 'mFolderRenameIV'"), R.id.iv_rename, "field 'mFolderRenameIV'");
    target.mFolderRenameTV = (TextView)finder.castView(finder.findRequiredView(source, R.id.tv_rename, "field 'mFolderRenameTV'"), R.id.tv_rename, "field 'mFolderRenameTV'");
    view = (View)finder.findRequiredView(source, R.id.layout_catalog_del, "field 'mFolderDelView' and method 'onViewClick'");
    target.mFolderDelView = view;
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onViewClick(p0);
        }
      });
    target.mFolderDelIV = (ImageView)finder.castView(finder.findRequiredView(source, R.id.iv_catalog_del, "field 'mFolderDelIV'"), R.id.iv_catalog_del, "field 'mFolderDelIV'");
    target.mFolderDelTV = (TextView)finder.castView(finder.findRequiredView(source, R.id.tv_catalog_del, "field 'mFolderDelTV'"), R.id.tv_catalog_del, "field 'mFolderDelTV'");
    // Both stubs are stored only as ViewStub; the activity inflates them later and replaces the
    // fields with the inflated views.
    target.mEmptyViewStub = (ViewStub)finder.castView(finder.findRequiredView(source, R.id.empty_view_stub, "field 'mEmptyViewStub'"), R.id.empty_view_stub, "field 'mEmptyViewStub'");
    target.mGuideViewStub = (ViewStub)finder.castView(finder.findRequiredView(source, R.id.guide_layout_vb, "field 'mGuideViewStub'"), R.id.guide_layout_vb, "field 'mGuideViewStub'");
    // The view is cast before its listener is attached, so a type mismatch fails before any
    // handler is installed.
    view = (View)finder.findRequiredView(source, R.id.iv_left, "field 'mLeftIV' and method 'onViewClick'");
    target.mLeftIV = (ImageView)finder.castView(view, R.id.iv_left, "field 'mLeftIV'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onViewClick(p0);
        }
      });
    target.mTitleIV = (ImageView)finder.castView(finder.findRequiredView(source, R.id.title_iv, "field 'mTitleIV'"), R.id.title_iv, "field 'mTitleIV'");
    view = (View)finder.findRequiredView(source, R.id.iv_label, "field 'mSearchIV' and method 'onViewClick'");
    target.mSearchIV = (ImageView)finder.castView(view, R.id.iv_label, "field 'mSearchIV'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onViewClick(p0);
        }
      });
    // The album list is bound as the custom TabPullListView; a plain ListView in the layout would
    // fail the cast here.
    target.mHomeLV = (TabPullListView)finder.castView(finder.findRequiredView(source, R.id.lv_home, "field 'mHomeLV'"), R.id.lv_home, "field 'mHomeLV'");
    view = (View)finder.findRequiredView(source, R.id.edit_tv, "field 'mEditStatusTV' and method 'onViewClick'");
    target.mEditStatusTV = (TextView)finder.castView(view, R.id.edit_tv, "field 'mEditStatusTV'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onViewClick(p0);
        }
      });
    // The drawer panel both fills a field, used to open and close the drawer, and forwards its own
    // clicks to onViewClick.
    view = (View)finder.findRequiredView(source, R.id.left_menu_layout, "field 'mLeftMenuLayout' and method 'onViewClick'");
    target.mLeftMenuLayout = view;
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onViewClick(p0);
        }
      });
    target.mAppVersionTV = (TextView)finder.castView(finder.findRequiredView(source, R.id.version_tv, "field 'mAppVersionTV'"), R.id.version_tv, "field 'mAppVersionTV'");
    view = (View)finder.findRequiredView(source, R.id.check_update_tv, "field 'mCheckUpdateTV' and method 'onViewClick'");
    target.mCheckUpdateTV = (TextView)finder.castView(view, R.id.check_update_tv, "field 'mCheckUpdateTV'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onViewClick(p0);
        }
      });
    target.mAppNameTV = (TextView)finder.castView(finder.findRequiredView(source, R.id.app_name_textView, "field 'mAppNameTV'"), R.id.app_name_textView, "field 'mAppNameTV'");
    target.mMenuItemLV = (ListView)finder.castView(finder.findRequiredView(source, R.id.menu_list, "field 'mMenuItemLV'"), R.id.menu_list, "field 'mMenuItemLV'");
    target.mNewSettingsPointView = (View)finder.findRequiredView(source, R.id.new_settings_point, "field 'mNewSettingsPointView'");
    // Bound last among the fields; the drawer listener and scrim setup in onCreate depend on it.
    target.mDrawerLayout = (DrawerLayout)finder.castView(finder.findRequiredView(source, R.id.drawer_layout, "field 'mDrawerLayout'"), R.id.drawer_layout, "field 'mDrawerLayout'");
    // These four menu ids are bound only to the click method: the view is found and given a
    // listener but never stored, so reset has nothing to clear for them.
    view = (View)finder.findRequiredView(source, R.id.menu_recommend_tv, "method 'onViewClick'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onViewClick(p0);
        }
      });
    view = (View)finder.findRequiredView(source, R.id.menu_feedback_layout, "method 'onViewClick'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onViewClick(p0);
        }
      });
    view = (View)finder.findRequiredView(source, R.id.menu_settings_tv, "method 'onViewClick'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onViewClick(p0);
        }
      });
    view = (View)finder.findRequiredView(source, R.id.menu_help_tv, "method 'onViewClick'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onViewClick(p0);
        }
      });
  }
  /**
   * Clears each field set by inject, one for one, so the target no longer holds references to the
   * layout's views; it does not detach the click listeners.
   */
  @Override public void reset(T target) {
    target.mRootLayout = null;
    target.mTitleLayout = null;
    target.mBottomFolderToolsLayout = null;
    target.mFolderRenameView = null;
    target.mFolderRenameIV = null;
    target.mFolderRenameTV = null;
    target.mFolderDelView = null;
    target.mFolderDelIV = null;
    target.mFolderDelTV = null;
    target.mEmptyViewStub = null;
    target.mGuideViewStub = null;
    target.mLeftIV = null;
    target.mTitleIV = null;
    target.mSearchIV = null;
    target.mHomeLV = null;
    target.mEditStatusTV = null;
    target.mLeftMenuLayout = null;
    target.mAppVersionTV = null;
    target.mCheckUpdateTV = null;
    target.mAppNameTV = null;
    target.mMenuItemLV = null;
    target.mNewSettingsPointView = null;
    target.mDrawerLayout = null;
  }
}
