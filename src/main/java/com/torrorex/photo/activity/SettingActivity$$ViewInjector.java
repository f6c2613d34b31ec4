/*
 * Binds SettingActivity's views and click handling from a view source. inject looks up each id
 * through the Finder, stores the view in the matching target field (cast with castView where the
 * field is narrower than View), and on the back button and the setting rows attaches a listener
 * that forwards to target.onClick. reset nulls each field that inject assigned. inject must run
 * before any of those fields is read, and reset releases the target's references.
 */
package com.torrorex.photo.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.torrorex.photo.R;

/**
 * Typed on T so the same binder serves SettingActivity and any subclass; every field it writes
 * must be reachable from this package.
 */
public class SettingActivity$$ViewInjector<T extends SettingActivity> implements ButterKnife.Injector<T>{

  /**
   * Every lookup uses findRequiredView, so a layout lacking any one of these ids fails here
   * instead of leaving a null field; the quoted description names the field in that failure's
   * message.
   */
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup; each assignment below must read it before the next
    // findRequiredView overwrites it.
    View view;
    view = finder.findRequiredView(source, R.id.layout_root, "field 'layout_root'");
    // No castView here because layout_root is declared as a plain View.
    target.layout_root = view;
    view = finder.findRequiredView(source, R.id.layout_header, "field 'layoutHeader'");
    target.layoutHeader = finder.castView(view, R.id.layout_header, "field 'layoutHeader'");
    view = finder.findRequiredView(source, R.id.iv_left, "field 'ivLeft' and method 'onClick'");
    target.ivLeft = finder.castView(view, R.id.iv_left, "field 'ivLeft'");
    // DebouncingOnClickListener ignores a tap that follows one it has just handled, so rapid
    // double taps on the back button do not run onClick twice.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View v
        ) {
          // Every listener in this method calls the same onClick, which tells the views apart by
          // v.getId().
          target.onClick(v);
        }
      });
    // The title, right text, right image and name views get no listener; they are only stored.
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.tv_right, "field 'tvRight'");
    target.tvRight = finder.castView(view, R.id.tv_right, "field 'tvRight'");
    view = finder.findRequiredView(source, R.id.iv_right, "field 'ivRight'");
    target.ivRight = finder.castView(view, R.id.iv_right, "field 'ivRight'");
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tv_name'");
    target.tv_name = finder.castView(view, R.id.tv_name, "field 'tv_name'");
    view = finder.findRequiredView(source, R.id.layout_pwd_setting, "field 'layout_pwd_setting' and method 'onClick'");
    target.layout_pwd_setting = view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View v
        ) {
          target.onClick(v);
        }
      });
    view = finder.findRequiredView(source, R.id.layout_recommendation, "field 'layout_recommendation' and method 'onClick'");
    target.layout_recommendation = view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View v
        ) {
          target.onClick(v);
        }
      });
    view = finder.findRequiredView(source, R.id.layout_share, "field 'layout_share' and method 'onClick'");
    target.layout_share = view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View v
        ) {
          target.onClick(v);
        }
      });
    view = finder.findRequiredView(source, R.id.layout_opinion, "field 'layout_opinion' and method 'onClick'");
    target.layout_opinion = view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View v
        ) {
          target.onClick(v);
        }
      });
    view = finder.findRequiredView(source, R.id.layout_help, "field 'layout_help' and method 'onClick'");
    target.layout_help = view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View v
        ) {
          target.onClick(v);
        }
      });
    view = finder.findRequiredView(source, R.id.layout_cache, "field 'layout_cache' and method 'onClick'");
    target.layout_cache = view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View v
        ) {
          target.onClick(v);
        }
      });
    view = finder.findRequiredView(source, R.id.layout_check, "field 'layout_check' and method 'onClick'");
    target.layout_check = view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View v
        ) {
          target.onClick(v);
        }
      });
    view = finder.findRequiredView(source, R.id.layout_pwd_reset, "field 'layout_pwd_reset' and method 'onClick'");
    target.layout_pwd_reset = view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View v
        ) {
          target.onClick(v);
        }
      });
    view = finder.findRequiredView(source, R.id.layout_model, "field 'layout_model' and method 'onClick'");
    target.layout_model = view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View v
        ) {
          target.onClick(v);
        }
      });
    // sv_set is cast to MyScrollView and, like the header views, gets no click listener.
    view = finder.findRequiredView(source, R.id.sv_set, "field 'sv_set'");
    target.sv_set = finder.castView(view, R.id.sv_set, "field 'sv_set'");
    view = finder.findRequiredView(source, R.id.layout_slim, "field 'layout_slim' and method 'onClick'");
    target.layout_slim = view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View v
        ) {
          target.onClick(v);
        }
      });
    view = finder.findRequiredView(source, R.id.layout_similar, "field 'layout_similar' and method 'onClick'");
    target.layout_similar = view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View v
        ) {
          target.onClick(v);
        }
      });
  }

  /**
   * Clears the same 19 fields inject sets; listeners attached in inject stay on the views, only
   * the target's references are dropped.
   */
  @Override public void reset(T target) {
    target.layout_root = null;
    target.layoutHeader = null;
    target.ivLeft = null;
    target.tvTitle = null;
    target.tvRight = null;
    target.ivRight = null;
    target.tv_name = null;
    target.layout_pwd_setting = null;
    target.layout_recommendation = null;
    target.layout_share = null;
    target.layout_opinion = null;
    target.layout_help = null;
    target.layout_cache = null;
    target.layout_check = null;
    target.layout_pwd_reset = null;
    target.layout_model = null;
    target.sv_set = null;
    target.layout_slim = null;
    target.layout_similar = null;
  }
}
