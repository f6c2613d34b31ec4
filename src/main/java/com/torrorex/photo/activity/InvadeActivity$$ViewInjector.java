/*
 * Binds InvadeActivity's views for ButterKnife. inject looks up each required view by ID in
 * source, casts it to the target field's type and stores it. It also attaches listeners to the
 * back icon, the right-hand text and the grid. reset clears the stored fields afterwards. A
 * missing ID makes findRequiredView fail, and the quoted description names the field or method
 * involved.
 */
package com.torrorex.photo.activity;

import android.view.View;
import android.widget.AdapterView;

import butterknife.ButterKnife;

import com.torrorex.photo.R;

public class InvadeActivity$$ViewInjector<T extends com.torrorex.photo.activity.InvadeActivity> implements ButterKnife.Injector<T> {

  /**
   * One view local is reused for every lookup, so each listener must be attached before the next
   * lookup overwrites view.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.layout_empty, "field 'layout_empty'");
    target.layout_empty = finder.castView(view, R.id.layout_empty, "field 'layout_empty'");
    view = finder.findRequiredView(source, R.id.layout_root, "field 'layout_root'");
    // layout_root is declared as a plain View, so it is stored without a castView call.
    target.layout_root = view;
    view = finder.findRequiredView(source, R.id.layout_header, "field 'layoutHeader'");
    target.layoutHeader = finder.castView(view, R.id.layout_header, "field 'layoutHeader'");
    view = finder.findRequiredView(source, R.id.iv_left, "field 'ivLeft' and method 'onClick'");
    target.ivLeft = finder.castView(view, R.id.iv_left, "field 'ivLeft'");
    view.setOnClickListener(
      new BackClickListener(this, target)
    );
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.tv_right, "field 'tvRight' and method 'onClick'");
    target.tvRight = finder.castView(view, R.id.tv_right, "field 'tvRight'");
    view.setOnClickListener(
      new InvadeRightClickListener(this, target)
    );
    view = finder.findRequiredView(source, R.id.iv_right, "field 'ivRight'");
    target.ivRight = finder.castView(view, R.id.iv_right, "field 'ivRight'");
    view = finder.findRequiredView(source, R.id.invade_gridview, "field 'gridView' and method 'onitemclick'");
    // The grid is cast to AdapterView because that type provides setOnItemClickListener; the
    // listener is built with both this injector and the target.
    target.gridView = finder.castView(view, R.id.invade_gridview, "field 'gridView'");
    ((AdapterView<?>) view).setOnItemClickListener(
      new ItemClickListener(this, target)
    );
    view = finder.findRequiredView(source, R.id.tv_empty, "field 'tv_empty'");
    target.tv_empty = finder.castView(view, R.id.tv_empty, "field 'tv_empty'");
  }

  /**
   * Only the fields are nulled; listeners attached in inject stay on their views.
   */
  @Override public void reset(T target) {
    target.layout_empty = null;
    target.layout_root = null;
    target.layoutHeader = null;
    target.ivLeft = null;
    target.tvTitle = null;
    target.tvRight = null;
    target.ivRight = null;
    target.gridView = null;
    target.tv_empty = null;
  }
}
