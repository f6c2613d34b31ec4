/*
 * Binds the twelve view fields of a SetQuestionActivity to views in its inflated layout and
 * attaches click listeners to the back icon and the submit button. ButterKnife.inject calls inject
 * once the content view exists, and reset clears the same fields again. The two methods must stay
 * in step whenever a field is added to or removed from the activity.
 */
package com.torrorex.photo.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.torrorex.photo.R;

public class SetQuestionActivity$$ViewInjector<T extends SetQuestionActivity> implements ButterKnife.Injector<T>{
  /**
   * Each view is looked up by resource id with findRequiredView and then cast with castView to the
   * field's declared type. The quoted text only names the field, and the click method, in the
   * error raised when a view is absent or has the wrong type.
   */
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // layout_root is declared as a plain View, so the found view is assigned directly without a
    // cast.
    view = finder.findRequiredView(source, R.id.layout_root, "field 'layout_root'");
    target.layout_root = view;
    view = finder.findRequiredView(source, R.id.layout_header, "field 'layoutHeader'");
    target.layoutHeader = finder.castView(view, R.id.layout_header, "field 'layoutHeader'");
    view = finder.findRequiredView(source, R.id.iv_left, "field 'ivLeft' and method 'onClick'");
    target.ivLeft = finder.castView(view, R.id.iv_left, "field 'ivLeft'");
    // The description names method 'onClick' for this view, and the listener is built from this
    // injector and the target activity.
    view.setOnClickListener(
      new SetQuestionBackClickListener(this,target)
    );
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.tv_right, "field 'tvRight'");
    target.tvRight = finder.castView(view, R.id.tv_right, "field 'tvRight'");
    view = finder.findRequiredView(source, R.id.iv_right, "field 'ivRight'");
    target.ivRight = finder.castView(view, R.id.iv_right, "field 'ivRight'");
    view = finder.findRequiredView(source, R.id.activity_set_question_quesiton_spinner, "field 'activity_set_question_quesiton_spinner'");
    target.activity_set_question_quesiton_spinner = finder.castView(view, R.id.activity_set_question_quesiton_spinner, "field 'activity_set_question_quesiton_spinner'");
    view = finder.findRequiredView(source, R.id.activity_set_question_answer_edittext, "field 'activity_set_question_answer_edittext'");
    target.activity_set_question_answer_edittext = finder.castView(view, R.id.activity_set_question_answer_edittext, "field 'activity_set_question_answer_edittext'");
    view = finder.findRequiredView(source, R.id.activity_set_question_submit_button, "field 'activity_set_question_submit_button' and method 'onClick'");
    target.activity_set_question_submit_button = finder.castView(view, R.id.activity_set_question_submit_button, "field 'activity_set_question_submit_button'");
    // The submit button follows the same pattern as the back icon, and its description names the
    // same 'onClick' method.
    view.setOnClickListener(
      new SubmitClickListener(this,target)
    );
    view = finder.findRequiredView(source, R.id.tv_question, "field 'tv_question'");
    target.tv_question = finder.castView(view, R.id.tv_question, "field 'tv_question'");
    view = finder.findRequiredView(source, R.id.tv_answer, "field 'tv_answer'");
    target.tv_answer = finder.castView(view, R.id.tv_answer, "field 'tv_answer'");
    view = finder.findRequiredView(source, R.id.tv_cue, "field 'tv_cue'");
    target.tv_cue = finder.castView(view, R.id.tv_cue, "field 'tv_cue'");
  }

  /**
   * Nulls every field that inject assigned, so the activity keeps no references to the views after
   * it is unbound.
   */
  @Override public void reset(T target) {
    target.layout_root = null;
    target.layoutHeader = null;
    target.ivLeft = null;
    target.tvTitle = null;
    target.tvRight = null;
    target.ivRight = null;
    target.activity_set_question_quesiton_spinner = null;
    target.activity_set_question_answer_edittext = null;
    target.activity_set_question_submit_button = null;
    target.tv_question = null;
    target.tv_answer = null;
    target.tv_cue = null;
  }
}
