/*
 * Binds MediaPagerActivity's view fields to the views in its layout and wires up its click
 * handling. inject looks up each required view by resource id, casts it to the field's type and
 * stores it on the target. For clickable ids it also attaches a debouncing listener that forwards
 * to the target's single onClick(View). reset undoes only the field half by nulling each stored
 * reference. inject must run after the activity's content view is set, because every lookup
 * searches the source it is given.
 */
package com.torrorex.photo.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.ButterKnife.Finder;
import butterknife.internal.DebouncingOnClickListener;

import com.torrorex.photo.R;

/**
 * Implements ButterKnife's Injector contract for MediaPagerActivity and its subclasses. The bound
 * fields are package-private on the activity, so this class has to sit in the same package to
 * assign them directly.
 */
public class MediaPagerActivity$$ViewInjector<T extends MediaPagerActivity> implements ButterKnife.Injector<T> {
  /**
   * Runs the lookups in a fixed top-to-bottom order and stops at the first failure.
   * findRequiredView throws when an id is absent from source, and castView throws when the found
   * view cannot be assigned to the field type. Both errors name the quoted description, so the
   * message points at the field or method that needed the view. target is final so the anonymous
   * listeners below can capture it.
   */
  @Override public void inject(final Finder finder, final T target, Object source) {
    // One scratch variable is reused for every lookup, and each listener is attached to whatever
    // view it holds at that moment. A listener must therefore be set before the next lookup
    // reassigns view.
    View view;
    view = finder.findRequiredView(source, R.id.viewpager, "field 'mViewPager'");
    // castView infers its target type from the assignment, so mViewPager receives the
    // AutoNotifyViewPager type the activity declares, with no explicit cast here.
    target.mViewPager = finder.castView(view, R.id.viewpager, "field 'mViewPager'");
    view = finder.findRequiredView(source, R.id.layout_header, "field 'layout_header'");
    target.layout_header = finder.castView(view, R.id.layout_header, "field 'layout_header'");
    view = finder.findRequiredView(source, R.id.layout_operater, "field 'layout_operater'");
    target.layout_operater = finder.castView(view, R.id.layout_operater, "field 'layout_operater'");
    view = finder.findRequiredView(source, R.id.layout_image_tooler, "field 'layout_image_tooler'");
    target.layout_image_tooler = finder.castView(view, R.id.layout_image_tooler, "field 'layout_image_tooler'");
    // The description names both the field and onClick because this view serves both. The same
    // wording appears on every id that also carries a listener, so a missing view reports both
    // uses.
    view = finder.findRequiredView(source, R.id.layout_image_more_tooler_root, "field 'layout_image_more_tooler_root' and method 'onClick'");
    target.layout_image_more_tooler_root = finder.castView(view, R.id.layout_image_more_tooler_root, "field 'layout_image_more_tooler_root'");
    // DebouncingOnClickListener shares one enabled flag across all its instances. After any bound
    // control fires, taps on every other bound control are dropped until the flag is switched back
    // on by a runnable posted to the main thread. A quick double tap therefore reaches onClick
    // only once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        // Every bound control forwards to the same onClick, which tells them apart by view id. The
        // View passed on is the one that was tapped.
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.layout_image_more_tooler, "field 'layout_image_more_tooler'");
    target.layout_image_more_tooler = finder.castView(view, R.id.layout_image_more_tooler, "field 'layout_image_more_tooler'");
    // iv_left's click reaches onClick, which calls onBackPressed. Back therefore closes open
    // panels first, the same way the hardware key does.
    view = finder.findRequiredView(source, R.id.iv_left, "field 'iv_left' and method 'onClick'");
    target.iv_left = finder.castView(view, R.id.iv_left, "field 'iv_left'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tv_title'");
    target.tv_title = finder.castView(view, R.id.tv_title, "field 'tv_title'");
    view = finder.findRequiredView(source, R.id.tv_right, "field 'tv_right'");
    target.tv_right = finder.castView(view, R.id.tv_right, "field 'tv_right'");
    // The id is iv_right but the field is ivRight. castView and the error text use the field name,
    // while onClick matches on R.id.iv_right.
    view = finder.findRequiredView(source, R.id.iv_right, "field 'ivRight' and method 'onClick'");
    target.ivRight = finder.castView(view, R.id.iv_right, "field 'ivRight'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    // ivClick is bound for reference only and gets no listener; onCreate hides it.
    view = finder.findRequiredView(source, R.id.iv_click, "field 'ivClick'");
    target.ivClick = finder.castView(view, R.id.iv_click, "field 'ivClick'");
    // iv_hide gets its listener even in modes where onCreate leaves the button hidden. A view that
    // is not shown receives no taps, so the listener then stays idle.
    view = finder.findRequiredView(source, R.id.iv_hide, "field 'iv_hide' and method 'onClick'");
    target.iv_hide = finder.castView(view, R.id.iv_hide, "field 'iv_hide'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.layout_rotation, "field 'layout_rotation' and method 'onClick'");
    target.layout_rotation = finder.castView(view, R.id.layout_rotation, "field 'layout_rotation'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.layout_brightness, "field 'layout_brightness' and method 'onClick'");
    target.layout_brightness = finder.castView(view, R.id.layout_brightness, "field 'layout_brightness'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.layout_filter, "field 'layout_filter' and method 'onClick'");
    target.layout_filter = finder.castView(view, R.id.layout_filter, "field 'layout_filter'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.layout_flim, "field 'layout_flim' and method 'onClick'");
    target.layout_flim = finder.castView(view, R.id.layout_flim, "field 'layout_flim'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.layout_brush, "field 'layout_brush' and method 'onClick'");
    target.layout_brush = finder.castView(view, R.id.layout_brush, "field 'layout_brush'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.layout_mosaic, "field 'layout_mosaic' and method 'onClick'");
    target.layout_mosaic = finder.castView(view, R.id.layout_mosaic, "field 'layout_mosaic'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.layout_crop, "field 'layout_crop' and method 'onClick'");
    target.layout_crop = finder.castView(view, R.id.layout_crop, "field 'layout_crop'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.layout_share, "field 'layout_share' and method 'onClick'");
    target.layout_share = finder.castView(view, R.id.layout_share, "field 'layout_share'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.layout_info, "field 'layout_info' and method 'onClick'");
    target.layout_info = finder.castView(view, R.id.layout_info, "field 'layout_info'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.layout_move, "field 'layout_move' and method 'onClick'");
    target.layout_move = finder.castView(view, R.id.layout_move, "field 'layout_move'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.layout_wallpaper, "field 'layout_wallpaper' and method 'onClick'");
    target.layout_wallpaper = finder.castView(view, R.id.layout_wallpaper, "field 'layout_wallpaper'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.layout_copy, "field 'layout_copy' and method 'onClick'");
    target.layout_copy = finder.castView(view, R.id.layout_copy, "field 'layout_copy'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.layout_rename, "field 'layout_rename' and method 'onClick'");
    target.layout_rename = finder.castView(view, R.id.layout_rename, "field 'layout_rename'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.iv_more, "field 'iv_more' and method 'onClick'");
    target.iv_more = finder.castView(view, R.id.iv_more, "field 'iv_more'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.iv_edit, "field 'iv_edit' and method 'onClick'");
    target.iv_edit = finder.castView(view, R.id.iv_edit, "field 'iv_edit'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.iv_del, "field 'iv_del' and method 'onClick'");
    target.iv_del = finder.castView(view, R.id.iv_del, "field 'iv_del'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    // The icon and text views from here through tv_info are bound without listeners. Of these menu
    // controls, only the layout_* rows registered above carry click handling.
    view = finder.findRequiredView(source, R.id.layout_more_top, "field 'layout_more_top'");
    target.layout_more_top = finder.castView(view, R.id.layout_more_top, "field 'layout_more_top'");
    view = finder.findRequiredView(source, R.id.iv_move, "field 'iv_move'");
    target.iv_move = finder.castView(view, R.id.iv_move, "field 'iv_move'");
    view = finder.findRequiredView(source, R.id.tv_move, "field 'tv_move'");
    target.tv_move = finder.castView(view, R.id.tv_move, "field 'tv_move'");
    view = finder.findRequiredView(source, R.id.iv_copy, "field 'iv_copy'");
    target.iv_copy = finder.castView(view, R.id.iv_copy, "field 'iv_copy'");
    view = finder.findRequiredView(source, R.id.tv_copy, "field 'tv_copy'");
    target.tv_copy = finder.castView(view, R.id.tv_copy, "field 'tv_copy'");
    view = finder.findRequiredView(source, R.id.iv_rename, "field 'iv_rename'");
    target.iv_rename = finder.castView(view, R.id.iv_rename, "field 'iv_rename'");
    view = finder.findRequiredView(source, R.id.tv_rename, "field 'tv_rename'");
    target.tv_rename = finder.castView(view, R.id.tv_rename, "field 'tv_rename'");
    view = finder.findRequiredView(source, R.id.iv_wallpaper, "field 'iv_wallpaper'");
    target.iv_wallpaper = finder.castView(view, R.id.iv_wallpaper, "field 'iv_wallpaper'");
    view = finder.findRequiredView(source, R.id.tv_wallpaper, "field 'tv_wallpaper'");
    target.tv_wallpaper = finder.castView(view, R.id.tv_wallpaper, "field 'tv_wallpaper'");
    view = finder.findRequiredView(source, R.id.iv_share, "field 'iv_share'");
    target.iv_share = finder.castView(view, R.id.iv_share, "field 'iv_share'");
    view = finder.findRequiredView(source, R.id.tv_share, "field 'tv_share'");
    target.tv_share = finder.castView(view, R.id.tv_share, "field 'tv_share'");
    view = finder.findRequiredView(source, R.id.iv_info, "field 'iv_info'");
    target.iv_info = finder.castView(view, R.id.iv_info, "field 'iv_info'");
    view = finder.findRequiredView(source, R.id.tv_info, "field 'tv_info'");
    target.tv_info = finder.castView(view, R.id.tv_info, "field 'tv_info'");
    // btn_close reaches onClick, which acts only while the more-tools panel is visible.
    view = finder.findRequiredView(source, R.id.btn_close, "field 'btn_close' and method 'onClick'");
    target.btn_close = finder.castView(view, R.id.btn_close, "field 'btn_close'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    // iv_label's click adds a new unsaved label over the picture through addLable(null).
    view = finder.findRequiredView(source, R.id.iv_label, "field 'iv_label' and method 'onClick'");
    target.iv_label = finder.castView(view, R.id.iv_label, "field 'iv_label'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    // layout_root is the container that label views are added to. It also supplies the bounds that
    // clamp a label while it is dragged.
    view = finder.findRequiredView(source, R.id.layout_root, "field 'layout_root'");
    target.layout_root = finder.castView(view, R.id.layout_root, "field 'layout_root'");
    // layout_skin has no matching field, so only its listener is set and reset has nothing to
    // clear for it. Because the lookup is still required, a layout without this id fails
    // injection.
    view = finder.findRequiredView(source, R.id.layout_skin, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
  }

  /**
   * Nulls every field that inject assigned, so the activity no longer holds those views. It does
   * not remove the click listeners; they stay on the views and still reference target.
   */
  @Override public void reset(T target) {
    target.mViewPager = null;
    target.layout_header = null;
    target.layout_operater = null;
    target.layout_image_tooler = null;
    target.layout_image_more_tooler_root = null;
    target.layout_image_more_tooler = null;
    target.iv_left = null;
    target.tv_title = null;
    target.tv_right = null;
    target.ivRight = null;
    target.ivClick = null;
    target.iv_hide = null;
    target.layout_rotation = null;
    target.layout_brightness = null;
    target.layout_filter = null;
    target.layout_flim = null;
    target.layout_brush = null;
    target.layout_mosaic = null;
    target.layout_crop = null;
    target.layout_share = null;
    target.layout_info = null;
    target.layout_move = null;
    target.layout_wallpaper = null;
    target.layout_copy = null;
    target.layout_rename = null;
    target.iv_more = null;
    target.iv_edit = null;
    target.iv_del = null;
    target.layout_more_top = null;
    target.iv_move = null;
    target.tv_move = null;
    target.iv_copy = null;
    target.tv_copy = null;
    target.iv_rename = null;
    target.tv_rename = null;
    target.iv_wallpaper = null;
    target.tv_wallpaper = null;
    target.iv_share = null;
    target.tv_share = null;
    target.iv_info = null;
    target.tv_info = null;
    target.btn_close = null;
    target.iv_label = null;
    target.layout_root = null;
  }
}
