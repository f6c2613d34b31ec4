/*
 * Binds the crop screen's views from the layout to the fields of CutActivity and hooks a click
 * listener onto each of its eight buttons, while reset clears every field that inject set. For
 * each id, inject asks the Finder for the view in source and casts it to the field's type before
 * storing it on the target. Each button gets a listener object built from this injector and the
 * target. The activity may touch these fields only after inject has run, which
 * CutActivity.onCreate does right after setContentView.
 */
package com.torrorex.photo.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.torrorex.photo.R;
import com.edmodo.cropper.CropImageView;

public class CutActivity$$ViewInjector<T extends CutActivity> implements ButterKnife.Injector<T> {
  /**
   * The quoted description passed with each lookup names the field, and for buttons the click
   * method too, so the error raised when a required view is missing says which binding failed.
   */
  @Override public void inject(ButterKnife.Finder finder, T target, Object source) {
    View view;
    View view2;
    view = finder.findRequiredView(source, R.id.layout_root, "field 'layout_root'");
    // The root is stored as a plain View, so unlike the other fields it needs no castView step.
    target.layout_root = view;
    view = finder.findRequiredView(source, R.id.layout_header, "field 'layoutHeader'");
    target.layoutHeader = finder.castView(view, R.id.layout_header, "field 'layoutHeader'");
    view = finder.findRequiredView(source, R.id.iv_left, "field 'ivLeft'");
    target.ivLeft = finder.castView(view, R.id.iv_left, "field 'ivLeft'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.tv_right, "field 'tvRight'");
    target.tvRight = finder.castView(view, R.id.tv_right, "field 'tvRight'");
    view = finder.findRequiredView(source, R.id.iv_right, "field 'ivRight'");
    target.ivRight = finder.castView(view, R.id.iv_right, "field 'ivRight'");
    view = finder.findRequiredView(source, R.id.btn_cut_free, "field 'btn_cut_free' and method 'onClick'");
    target.btn_cut_free = finder.castView(view, R.id.btn_cut_free, "field 'btn_cut_free'");
    // view2 points to the same button just stored, so the listener goes on the view the activity
    // holds in btn_cut_free; the same pattern repeats for every button below.
    view2 = view;
    view2.setOnClickListener(
      new FreeRatioClickListener(this, target)
    );
    view = finder.findRequiredView(source, R.id.btn_cut_1_1, "field 'btn_cut_1_1' and method 'onClick'");
    target.btn_cut_1_1 = finder.castView(view, R.id.btn_cut_1_1, "field 'btn_cut_1_1'");
    view2 = view;
    view2.setOnClickListener(
      new Ratio11ClickListener(this, target)
    );
    view = finder.findRequiredView(source, R.id.btn_cut_2_3, "field 'btn_cut_2_3' and method 'onClick'");
    target.btn_cut_2_3 = finder.castView(view, R.id.btn_cut_2_3, "field 'btn_cut_2_3'");
    view2 = view;
    view2.setOnClickListener(
      new Ratio23ClickListener(this, target)
    );
    view = finder.findRequiredView(source, R.id.btn_cut_3_2, "field 'btn_cut_3_2' and method 'onClick'");
    target.btn_cut_3_2 = finder.castView(view, R.id.btn_cut_3_2, "field 'btn_cut_3_2'");
    view2 = view;
    view2.setOnClickListener(
      new Ratio32ClickListener(this, target)
    );
    view = finder.findRequiredView(source, R.id.btn_cut_3_4, "field 'btn_cut_3_4' and method 'onClick'");
    target.btn_cut_3_4 = finder.castView(view, R.id.btn_cut_3_4, "field 'btn_cut_3_4'");
    view2 = view;
    view2.setOnClickListener(
      new Ratio34ClickListener(this, target)
    );
    view = finder.findRequiredView(source, R.id.btn_cut_4_3, "field 'btn_cut_4_3' and method 'onClick'");
    target.btn_cut_4_3 = finder.castView(view, R.id.btn_cut_4_3, "field 'btn_cut_4_3'");
    view2 = view;
    view2.setOnClickListener(
      new Ratio43ClickListener(this, target)
    );
    // Cancel and OK are wired the same way as the ratio buttons, so every one of the eight buttons
    // reaches its handler only through the listener attached here.
    view = finder.findRequiredView(source, R.id.btn_cancel, "field 'btn_cancel' and method 'onClick'");
    target.btn_cancel = finder.castView(view, R.id.btn_cancel, "field 'btn_cancel'");
    view2 = view;
    view2.setOnClickListener(
      new CancelClickListener(this, target)
    );
    view = finder.findRequiredView(source, R.id.btn_ok, "field 'btn_ok' and method 'onClick'");
    target.btn_ok = finder.castView(view, R.id.btn_ok, "field 'btn_ok'");
    view2 = view;
    view2.setOnClickListener(
      new OkClickListener(this, target)
    );
    // The cropper is bound last and gets no listener, because its crop window is driven by the
    // ratio buttons and read back when saving or leaving.
    view = finder.findRequiredView(source, R.id.CropImageView, "field 'cropImageView'");
    target.cropImageView = finder.castView(view, R.id.CropImageView, "field 'cropImageView'");
  }

  /**
   * Sets back to null all fifteen fields that inject filled in, so after unbinding the activity
   * holds none of the views; code that may run after this must null-check them, as onBackPressed
   * does with cropImageView.
   */
  @Override public void reset(T target) {
    target.layout_root = null;
    target.layoutHeader = null;
    target.ivLeft = null;
    target.tvTitle = null;
    target.tvRight = null;
    target.ivRight = null;
    target.btn_cut_free = null;
    target.btn_cut_1_1 = null;
    target.btn_cut_2_3 = null;
    target.btn_cut_3_2 = null;
    target.btn_cut_3_4 = null;
    target.btn_cut_4_3 = null;
    target.btn_cancel = null;
    target.btn_ok = null;
    target.cropImageView = null;
  }
}
