/*
 * Lets the user pick a security question from a fixed list and store an answer, or, when opened
 * with "from" set to "pwd", checks a typed answer against the stored one. onCreate reads the
 * intent extras, injects the views, loads the stored settings from PasswordManager, preselects the
 * saved question and colours the screen for night or day mode. The spinner listener keeps
 * selectedIndex current. onClick then either verifies the answer and sets
 * AppConfig.pwdResetRequested, or saves the question and answer and, on a first launch, starts the
 * next screen.
 */
package com.torrorex.photo.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.torrorex.photo.AppConfig;
import com.torrorex.photo.AppContext;
import com.torrorex.photo.R;
import com.torrorex.photo.manager.PasswordManager;
import com.torrorex.photo.media.LockSettings;
import com.torrorex.photo.util.ToastUtils;

public class SetQuestionActivity extends BaseSwipeBackActivity {
    @InjectView(R.id.layout_root)
    View layout_root;
    @InjectView(R.id.layout_header)
    LinearLayout layoutHeader;

    @InjectView(R.id.iv_left)
    ImageView ivLeft;
    @InjectView(R.id.tv_title)
    TextView tvTitle;
    @InjectView(R.id.tv_right)
    TextView tvRight;
    @InjectView(R.id.iv_right)
    ImageView ivRight;

    @InjectView(R.id.activity_set_question_quesiton_spinner)
    Spinner activity_set_question_quesiton_spinner;
    @InjectView(R.id.activity_set_question_answer_edittext)
    EditText activity_set_question_answer_edittext;
    @InjectView(R.id.activity_set_question_submit_button)
    Button activity_set_question_submit_button;
    @InjectView(R.id.tv_question)
    TextView tv_question;
    @InjectView(R.id.tv_answer)
    TextView tv_answer;
    @InjectView(R.id.tv_cue)
    TextView tv_cue;
    private ArrayAdapter<String> questionAdapter;
    private String[] questions;
    private LockSettings passwordConfig;
    private String fromSource;
    private String targetActivity;

    /**
     * Set from the "isFirst" extra; when true, a successful save opens another activity before
     * this one closes.
     */
    private boolean firstLaunch;
    /**
     * Position in questions of the current spinner choice. It starts at 0 and is changed by the
     * match in onCreate and by SpinnerSelectListener.
     */
    int selectedIndex;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        firstLaunch = getIntent().getBooleanExtra("isFirst", false);
        targetActivity = getIntent().getStringExtra("targetActivity");
        // setContentView must come before ButterKnife.inject, because injection finds the views in
        // the inflated layout, and initHeader uses those injected fields.
        setContentView(R.layout.activity_set_question);
        ButterKnife.inject(this);
        fromSource = getIntent().getStringExtra("from");
        initHeader();
        passwordConfig = PasswordManager.getSettings();
        // The order of these entries fixes the spinner positions that selectedIndex refers to,
        // while the saved question is stored as display text rather than as a position.
        questions = new String[]{getString(R.string.set_pwd_question3_text),
                getString(R.string.set_pwd_question1_text),
                getString(R.string.set_pwd_question2_text),
                getString(R.string.set_pwd_question0_text),
                getString(R.string.set_pwd_question4_text)};
        questionAdapter = new ArrayAdapter<String>(this, nightMode ? R.layout.spinner_checked_text_white : R.layout.spinner_checked_text, questions);
        activity_set_question_quesiton_spinner.setAdapter(questionAdapter);
        // Matches the saved question text against the list. If nothing matches, selectedIndex
        // stays 0 and the first entry is shown; if a text appeared twice, the later index would
        // win.
        if (passwordConfig.question != null && passwordConfig.question.length() > 0) {
            for (int i = 0; i < questions.length; i++) {
                if (questions[i].equals(passwordConfig.question)) {
                    selectedIndex = i;
                }
            }
            activity_set_question_quesiton_spinner.setSelection(selectedIndex);
        }
        activity_set_question_quesiton_spinner.setOnItemSelectedListener(new SpinnerSelectListener());
        // In verification mode the title replaces the one set by initHeader, and the spinner is
        // disabled so that only the stored question can be answered.
        if ("pwd".equals(fromSource)) {
            tvTitle.setText(getText(R.string.validate_question_title_text));
            activity_set_question_quesiton_spinner.setEnabled(false);
        }
        // The stored answer is prefilled only when setting a question, never in verification mode,
        // where it is the value being checked.
        if (passwordConfig.answer != null && !"pwd".equals(fromSource)) {
            activity_set_question_answer_edittext.setText(passwordConfig.answer);
        }
        activity_set_question_answer_edittext.setOnFocusChangeListener(new AnswerFocusListener());

        tvTitle.setTextColor(nightMode ? Color.WHITE : getResources().getColor(R.color.color_title));
        // Replaces the icon set in initHeader, so in night mode the white back icon is the one
        // shown.
        ivLeft.setImageResource(nightMode ? R.drawable.btn_back_white_selector : R.drawable.btn_back_selector);
        tv_question.setTextColor(nightMode ? Color.WHITE : getResources().getColor(R.color.question_lable));
        tv_answer.setTextColor(nightMode ? Color.WHITE : getResources().getColor(R.color.btn_cancle_text));
        tv_cue.setTextColor(nightMode ? Color.WHITE : getResources().getColor(R.color.btn_cancle_text));
        activity_set_question_answer_edittext.setTextColor(nightMode ? Color.WHITE : getResources().getColor(R.color.black));
        activity_set_question_answer_edittext.setTextColor(nightMode ? Color.WHITE : Color.BLACK);
        applyDayNightBackground(layoutHeader);
        if (nightMode) {
            layout_root.setBackgroundColor(getResources().getColor(R.color.main_night_bg));
        } else {
            layout_root.setBackgroundColor(getResources().getColor(R.color.main_white_bg));
        }
    }

    private void initHeader() {
        ivLeft.setImageResource(R.drawable.btn_back_selector);
        ivRight.setVisibility(View.GONE);
        tvRight.setVisibility(View.GONE);
        tvTitle.setText(R.string.set_question_title_text);
    }

    /**
     * Records each chosen position so that onClick can save questions[selectedIndex];
     * onNothingSelected leaves the previous index in place.
     */
    private class SpinnerSelectListener implements AdapterView.OnItemSelectedListener {
        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
            selectedIndex = pos;
        }

        @Override
        public void onNothingSelected(AdapterView<?> parent) {

        }
    }

    private class AnswerFocusListener implements View.OnFocusChangeListener {
        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            // In verification mode, gaining focus empties the field, so the answer is always typed
            // fresh.
            if (hasFocus) {
                if ("pwd".equals(fromSource)) {
                    activity_set_question_answer_edittext.setText("");
                }
            }
        }
    }

    @OnClick({R.id.iv_left, R.id.activity_set_question_submit_button})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_left:
                finish();
                break;
            case R.id.activity_set_question_submit_button:
                // An empty or null answer shows a toast and leaves the screen open without saving
                // or verifying anything.
                if (activity_set_question_answer_edittext.getText() == null || activity_set_question_answer_edittext.getText().toString().equals("")) {
                    ToastUtils.show(SetQuestionActivity.this, R.string.set_question_no_answer_text);
                    break;
                }
                // Verification compares the typed text with passwordConfig.answer exactly, so case
                // matters. A match sets AppConfig.pwdResetRequested and closes the screen. A
                // mismatch, or a null stored answer, shows an error and keeps the screen open.
                if ("pwd".equals(fromSource)) {
                    if (activity_set_question_answer_edittext.getText().toString().equals(passwordConfig.answer)) {
                        AppConfig.pwdResetRequested = true;
                        finish();
                        break;
                    } else {
                        ToastUtils.show(SetQuestionActivity.this, R.string.validate_question_answer_error_text);
                        break;
                    }
                }
                // Saves the question text and the answer through PasswordManager before any
                // navigation happens.
                PasswordManager.setQuestion(questions[selectedIndex]);
                PasswordManager.setAnswer(activity_set_question_answer_edittext.getText().toString());
                if (firstLaunch) {
                    Intent intent1;
                    // Only the "setting" target leads to SetPwdActivity; any other value,
                    // including a missing extra, leads to HideActivity.
                    if (targetActivity != null && targetActivity.equals("setting")) {
                        intent1 = new Intent(this.activityContext, SetPwdActivity.class);
                    } else {
                        intent1 = new Intent(this.activityContext, HideActivity.class);
                    }
                    startActivity(intent1);
                }
                finish();
                break;
        }
    }

    @Override
    protected void onResume() {
        // When the media-scanning flag is set, it is cleared before LockActivity starts, so a
        // later resume does not launch it again. The extras mark the launch as coming from
        // "lock_broadcast" with "setting" as the target.
        if (AppContext.getInstance().isMediaScanning()) {
            AppContext.getInstance().setMediaScanning(false);
            Intent intent = new Intent(this.activityContext, LockActivity.class);
            intent.putExtra("from", "lock_broadcast");
            intent.putExtra("target", "setting");
            startActivity(intent);
        }
        super.onResume();
        // Marks the activity as resumed only after the base class has run its own onResume.
        resumed = true;
    }
}
