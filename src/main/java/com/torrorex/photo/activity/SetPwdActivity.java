/*
 * Presents the private settings screen: a header plus four rows for changing the password, the
 * security question, the fake password and the intrusion record, each starting its own screen when
 * tapped. onCreate injects the views, hides the header's right side, reads the night-mode flag
 * from FileUtil and colors every header, row, icon and label by that flag. onClick logs an
 * EventLogger event before each launch and reuses one Intent field. onResume checks AppContext for
 * a media scan; when one is flagged, it clears the flag and shows LockActivity.
 */
package com.torrorex.photo.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.torrorex.photo.AppContext;
import com.torrorex.photo.R;
import com.torrorex.photo.media.LockSettings;
import com.torrorex.photo.manager.PasswordManager;
import com.torrorex.photo.util.EventLogger;
import com.torrorex.photo.util.FileUtil;

public class SetPwdActivity extends BaseSwipeBackActivity  {
	
	/**
	 * Reused for each launch in onClick; every branch assigns a new Intent before starting it, so
	 * no extras carry over between taps.
	 */
	private Intent intent;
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

	/**
	 * 修改密码
	 */
	@InjectView(R.id.change_pwd_relativelayout)
	RelativeLayout change_pwd_relativelayout;
	/**
	 * 密保问题
	 */
	@InjectView(R.id.pwd_question_relativelayout)
	RelativeLayout pwd_question_relativelayout;
	/**
	 * 伪装密码
	 */
	@InjectView(R.id.fake_pwd_relativelayout)
	RelativeLayout fake_pwd_relativelayout;
	/**
	 * 入侵记录
	 */
	@InjectView(R.id.invade_relativelayout)
	RelativeLayout invade_relativelayout;

	/**
	 * Filled from PasswordManager in onCreate.
	 */
	private LockSettings settingsManager;

	//夜间模式
	@InjectView(R.id.change_pwd_imageview)
	View change_pwd_imageview;
	@InjectView(R.id.tv_set_pwd_change_pwd)
	TextView tv_set_pwd_change_pwd;
	@InjectView(R.id.pwd_question_imageview)
	View pwd_question_imageview;
	@InjectView(R.id.tv_set_pwd_question)
	TextView tv_set_pwd_question;
	@InjectView(R.id.fake_pwd_imageview)
	View fake_pwd_imageview;
	@InjectView(R.id.tv_set_pwd_fake_pwd)
	TextView tv_set_pwd_fake_pwd;
	@InjectView(R.id.invade_imageview)
	View invade_imageview;
	@InjectView(R.id.tv_set_pwd_invade)
	TextView tv_set_pwd_invade;
	@InjectView(R.id.tv_fake_cue)
	TextView tv_fake_cue;
	@InjectView(R.id.tv_invade_cue)
	TextView tv_invade_cue;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_set_pwd);
		ButterKnife.inject(this);
		
		// This screen shows neither right-side header control.
		ivRight.setVisibility(View.GONE);
		tvRight.setVisibility(View.GONE);
		tvTitle.setText(R.string.title_private_setting);
		
		settingsManager = PasswordManager.getSettings();

		//夜间模式
		nightMode = FileUtil.isNightMode();
		tvTitle.setTextColor(nightMode? Color.WHITE : this.getResources().getColor(R.color.color_title));
		ivLeft.setImageResource(nightMode? R.drawable.btn_back_white_selector : R.drawable.btn_back_selector);
		tv_fake_cue.setTextColor(nightMode? Color.WHITE : this.getResources().getColor(R.color.pwd_num_text));
		tv_invade_cue.setTextColor(nightMode? Color.WHITE : this.getResources().getColor(R.color.pwd_num_text));
		// The header background is left to the base-class helper; the root, rows, icons and labels
		// are colored here.
		applyDayNightBackground(layoutHeader);
		if(nightMode){
			layout_root.setBackgroundColor(this.getResources().getColor(R.color.main_night_bg));
		} else {
			layout_root.setBackgroundColor(this.getResources().getColor(R.color.main_white_bg));
		}
		change_pwd_imageview.setBackgroundResource(nightMode ? R.drawable.setpw_white : R.drawable.setpw);
		tv_set_pwd_change_pwd.setTextColor(nightMode ? Color.WHITE : this.getResources().getColor(R.color.tab_text));
		pwd_question_imageview.setBackgroundResource(nightMode ? R.drawable.pwprotect_white : R.drawable.pwprotect);
		tv_set_pwd_question.setTextColor(nightMode ? Color.WHITE : this.getResources().getColor(R.color.tab_text));
		fake_pwd_imageview.setBackgroundResource(nightMode ? R.drawable.falsepw_white : R.drawable.falsepw);
		tv_set_pwd_fake_pwd.setTextColor(nightMode ? Color.WHITE : this.getResources().getColor(R.color.tab_text));
		invade_imageview.setBackgroundResource(nightMode ? R.drawable.photo_white : R.drawable.photo);
		tv_set_pwd_invade.setTextColor(nightMode ? Color.WHITE : this.getResources().getColor(R.color.tab_text));
		// Each of the four rows gets the night or day item selector as its background.
		change_pwd_relativelayout.setBackgroundResource(nightMode ? R.drawable.bg_setting_item_white_selector : R.drawable.bg_setting_item_selector);
		pwd_question_relativelayout.setBackgroundResource(nightMode ? R.drawable.bg_setting_item_white_selector : R.drawable.bg_setting_item_selector);
		fake_pwd_relativelayout.setBackgroundResource(nightMode ? R.drawable.bg_setting_item_white_selector : R.drawable.bg_setting_item_selector);
		invade_relativelayout.setBackgroundResource(nightMode ? R.drawable.bg_setting_item_white_selector : R.drawable.bg_setting_item_selector);



	}

	/**
	 * The injector attaches this handler to exactly these five views, each through a debouncing
	 * listener.
	 */
	@OnClick({R.id.iv_left, R.id.change_pwd_relativelayout, R.id.pwd_question_relativelayout,
		R.id.fake_pwd_relativelayout, R.id.invade_relativelayout})
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_left:
			finish();
			break;
		// This branch and the fake-password branch both open LockActivity and differ only in the
		// "from" extra, "change_pwd" here and "setfake" there.
		case R.id.change_pwd_relativelayout:

			EventLogger.log(EventLogger.EVENT_CHANGE_PWD);
			intent = new Intent(this, LockActivity.class);
			intent.putExtra("from", "change_pwd");
			startActivity(intent);
			break;
			
		case R.id.pwd_question_relativelayout:
			EventLogger.log(EventLogger.EVENT_SET_QUESTION);
			intent = new Intent(this, SetQuestionActivity.class);
			startActivity(intent);
			break;

		case R.id.fake_pwd_relativelayout:
			EventLogger.log(EventLogger.EVENT_SET_FAKE_PWD);
			intent = new Intent(this, LockActivity.class);
			intent.putExtra("from", "setfake");
			startActivity(intent);
			break;
		case R.id.invade_relativelayout:
			EventLogger.log(EventLogger.EVENT_INVADE);
			intent = new Intent(this, InvadeActivity.class);
			startActivity(intent);
			break;
		default:
			break;
		}
	}

	
	/**
	 * The scanning flag is cleared before launching, so the next resume does not open LockActivity
	 * again. The launch carries "from" = "lock_broadcast" and "target" = "setting". super.onResume
	 * and resumed = true run in both cases, after any launch.
	 */
	@Override
	protected void onResume() {
		if (AppContext.getInstance().isMediaScanning()) {
			AppContext.getInstance().setMediaScanning(false);
			Intent intent = new Intent(activityContext, LockActivity.class);
			intent.putExtra("from", "lock_broadcast");
			intent.putExtra("target", "setting");
			startActivity(intent);
		}
		super.onResume();
		resumed = true;
	}

}
