/*
 * Binds the help screen's views to HelpActivity's fields and sends their clicks to it, as
 * ButterKnife's injector for that activity. inject looks up each view by id in source, casts it to
 * the field's type, and gives the three clickable views a listener that calls target.onClick.
 * reset sets the same fields back to null, which is why HelpActivity's reply listener checks
 * layout_root for null before using it.
 */
package com.torrorex.photo.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.torrorex.photo.R;

public class HelpActivity$$ViewInjector<T extends HelpActivity> implements ButterKnife.Injector<T> {
  /**
   * findRequiredView throws with the given description when an id is not found in source, so every
   * id here must exist in the inflated activity_help layout.
   */
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // One lookup serves both the field and the click binding, so the view is fetched once and
    // reused for setOnClickListener.
    view = finder.findRequiredView(source, R.id.find_back_lost_photo, "field 'mFindBackLostBTN' and method 'onClick'");
    target.mFindBackLostBTN = finder.castView(view, R.id.find_back_lost_photo, "field 'mFindBackLostBTN'");
    // DebouncingOnClickListener drops further clicks until the main thread has run again, so a
    // quick double tap reaches onClick only once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View v
        ) {
          target.onClick(v);
        }
      });
    // layout_root is declared as a plain View, so it is assigned without a castView step.
    target.layout_root = finder.findRequiredView(source, R.id.root_layout, "field 'layout_root'");
    target.layoutHeader = finder.castView(finder.findRequiredView(source, R.id.layout_header, "field 'layoutHeader'"), R.id.layout_header, "field 'layoutHeader'");
    view = finder.findRequiredView(source, R.id.iv_left, "field 'ivLeft' and method 'onClick'");
    target.ivLeft = finder.castView(view, R.id.iv_left, "field 'ivLeft'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View v
        ) {
          target.onClick(v);
        }
      });
    target.tvTitle = finder.castView(finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'"), R.id.tv_title, "field 'tvTitle'");
    target.tvRight = finder.castView(finder.findRequiredView(source, R.id.tv_right, "field 'tvRight'"), R.id.tv_right, "field 'tvRight'");
    view = finder.findRequiredView(source, R.id.iv_right, "field 'ivRight' and method 'onClick'");
    target.ivRight = finder.castView(view, R.id.iv_right, "field 'ivRight'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View v
        ) {
          target.onClick(v);
        }
      });
    target.mAnswerOneTV = finder.castView(finder.findRequiredView(source, R.id.answer_one_tv, "field 'mAnswerOneTV'"), R.id.answer_one_tv, "field 'mAnswerOneTV'");
    target.mAnswerTwoTV = finder.castView(finder.findRequiredView(source, R.id.answer_two_tv, "field 'mAnswerTwoTV'"), R.id.answer_two_tv, "field 'mAnswerTwoTV'");
    target.mAnswerThreeTV = finder.castView(finder.findRequiredView(source, R.id.answer_three_tv, "field 'mAnswerThreeTV'"), R.id.answer_three_tv, "field 'mAnswerThreeTV'");
  }

  /**
   * Only the fields are cleared; the click listeners set in inject stay attached to the views.
   */
  @Override public void reset(T target) {
    target.mFindBackLostBTN = null;
    target.layout_root = null;
    target.layoutHeader = null;
    target.ivLeft = null;
    target.tvTitle = null;
    target.tvRight = null;
    target.ivRight = null;
    target.mAnswerOneTV = null;
    target.mAnswerTwoTV = null;
    target.mAnswerThreeTV = null;
  }
}
