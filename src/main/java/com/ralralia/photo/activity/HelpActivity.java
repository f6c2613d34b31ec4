/*
 * Help screen with a header, two answer texts in the answer colour, and buttons for retrieving
 * lost photos and for feedback. The activity is the one click listener for the back icon and both
 * buttons, and onClick picks an action by view id: start RetrieveActivity, start FeedbackActivity,
 * or go back.
 */
package com.ralralia.photo.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torrorex.photo.privacylib.activity.RetrieveActivity;
import com.ralralia.myphoto.R;

/** 
 * [使用帮助，常见问题的界面]<BR> 
 */
public class HelpActivity extends BaseActivity implements View.OnClickListener {

	LinearLayout headerLayout;
	ImageView leftIcon;
	TextView titleView;
	TextView rightText;
	ImageView rightIcon;
	TextView answerTwo, answerThree;

	Button feedbackButton;
	Button retrieveButton;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_help);

		feedbackButton = (Button) findViewById(R.id.btn_feedback);
		retrieveButton = (Button) findViewById(R.id.find_back_lost_photo);
		answerTwo = (TextView) findViewById(R.id.answer_two_tv);
		answerThree = (TextView) findViewById(R.id.answer_three_tv);

		leftIcon = (ImageView) findViewById(R.id.iv_left);
		titleView = (TextView) findViewById(R.id.tv_title);
		rightText = (TextView) findViewById(R.id.tv_right);
		rightIcon = (ImageView) findViewById(R.id.iv_right);
		headerLayout = (LinearLayout) findViewById(R.id.layout_header1);

		// Only the left header icon is used here, as a back button, so the right-hand icon and
		// text are hidden.
		rightIcon.setVisibility(View.GONE);
		rightText.setVisibility(View.GONE);

		titleView.setText(R.string.use_help);
		leftIcon.setImageResource(R.drawable.btn_back_selector);
		leftIcon.setOnClickListener(this);
		retrieveButton.setOnClickListener(this);
		feedbackButton.setOnClickListener(this);
		
		answerTwo.setTextColor(getResources().getColor(R.color.help_answer_text_color));
		answerThree.setTextColor(getResources().getColor(R.color.help_answer_text_color));
		
		retrieveButton.setBackgroundResource(R.drawable.find_back_bg);
		headerLayout.setBackgroundResource(R.drawable.bar);


	}

	/**
	 * Reached both from the system back key and from the header back icon through onClick.
	 */
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		finish();
	}

	@Override
	public void onClick(View v) {
		// The three views share this listener, so they are told apart by id; a click on any other
		// id does nothing.
		int id = v.getId();
		if(id == R.id.find_back_lost_photo){
			Intent intent = new Intent(mContext, RetrieveActivity.class);
			startActivity(intent);
		}
		else if(id == R.id.iv_left){
			onBackPressed();
		}
		else if(id == R.id.btn_feedback){
			Intent intent = new Intent(mContext, FeedbackActivity.class);
			startActivity(intent);			
		}
		
	}
}
