package com.torrorex.photo.activity;

import android.content.Intent;
import android.graphics.Color;
import android.hardware.Camera;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.torrorex.photo.AppConfig;
import com.torrorex.photo.R;
import com.torrorex.photo.manager.PasswordManager;
import com.torrorex.photo.media.LockSettings;
import com.torrorex.photo.util.CameraPreview;
import com.torrorex.photo.view.LockNumView;

/**
 * Lock screen with a number pad. The "from" extra selects the mode: change_pwd, setfake, setting,
 * reset or lock_broadcast. Any other value, or none, is the plain lock.
 */
public class LockActivity extends BaseActivity {
	@InjectView(R.id.layout_root) View layout_root;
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
	@InjectView(R.id.layout_first)
	LinearLayout layout_first;
	@InjectView(R.id.tv_set_pwd)
	TextView tv_set_pwd;
	@InjectView(R.id.btn_set_pwd) Button btn_set_pwd;
	@InjectView(R.id.lv_num)
	LockNumView lv_num;
	private Handler handler;
	CameraPreview cameraPreview = null;
	@InjectView(R.id.cameraview)
	LinearLayout cameraview;
	String from;
	private LockSettings lockSettings;
	boolean needsFakePwd = false;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// This may be null. Every check below puts the literal first, so a missing extra just
		// matches no mode.
		from = getIntent().getStringExtra("from");
		setContentView(R.layout.activity_lock);
		skipFinishAnim = true;
		ButterKnife.inject(this);
		handler = new Handler();
		ivLeft.setImageResource(R.drawable.btn_back_selector);
		ivRight.setVisibility(View.GONE);
		tvRight.setVisibility(View.GONE);
		tvTitle.setText(R.string.btn_hide);
		// The three listeners are field initializers, so they already exist when they are handed
		// to lv_num here.
		lv_num.setOnFinish(onFinishListener);
		lv_num.setOnFake(onFakeListener);
		lv_num.setOnInvade(onInvadeListener);
		lockSettings = PasswordManager.getSettings();
		if("change_pwd".equals(from)){
			lv_num.mode = 0;
			tvTitle.setText(R.string.set_pwd_change_pwd_text);
			lv_num.setfrom(from);
		}
		if("setfake".equals(from)){
			// This is the same mode value as change_pwd and the reset path in onResume. The fake
			// flag is what tells the two apart.
			lv_num.mode = 0;
			lv_num.fake = true;
			lv_num.setfrom(from);
			tvTitle.setText(R.string.set_pwd_fake_pwd_text);
		}
		if("setting".equals(from)){
			tvTitle.setText(R.string.title_private_setting);
			lv_num.setfrom(from);
		}
		// Null and empty both count as "no password". The intro layout then replaces the pad until
		// btn_set_pwd is pressed in onClock.
		if(lockSettings.password == null || "".equals(lockSettings.password)){
			if("setting".equals(from)) {
				tv_set_pwd.setText(R.string.txt_private_welcome_set);
				tv_set_pwd.setVisibility(View.GONE);
			}
			layout_first.setVisibility(View.VISIBLE);
			lv_num.setVisibility(View.GONE);
		}
		// This comes after the empty-password block, so reset always shows the intro, whatever
		// password is stored.
		if("reset".equals(from)){
			tvTitle.setText(R.string.txt_pwd_reset);
			lv_num.setfrom(from);
			layout_first.setVisibility(View.VISIBLE);
			lv_num.setVisibility(View.GONE);
			tv_set_pwd.setVisibility(View.GONE);
		}
		// needsFakePwd is set to true only here, and is never reset in this class.
		if(lockSettings.fakePassword == null || "".equals(lockSettings.fakePassword)){
			needsFakePwd = true;
		}
		if("lock_broadcast".equals(from)){
			String target = getIntent().getStringExtra("target");
			// The target only changes the title. Null and empty targets are both ignored.
			if (target != null && !target.isEmpty()) {
				tvTitle.setText(R.string.title_private_setting);
			}
		}
		applyDayNightBackground(layoutHeader);
		layout_root.setBackgroundColor(nightMode ? getResources().getColor(R.color.main_night_bg)
				: getResources().getColor(R.color.main_white_bg));
		layout_root.setBackgroundResource(nightMode ? R.color.btg_gridview_night : R.color.main_page_bg);
		ivLeft.setImageResource(nightMode ? R.drawable.btn_back_white_selector : R.drawable.btn_back_selector);
		tvTitle.setTextColor(nightMode ? Color.WHITE : getResources().getColor(R.color.color_title));
	}

	public interface OnFinishListener {
		void onFinish();
	}
	OnFinishListener onFinishListener = new LockFinishListener(this);
	OnFakeListener onFakeListener = new LockFakeListener(this);
	public interface OnFakeListener {
		void onFake();
	}
	OnInvadeListener onInvadeListener = new LockInvadeListener(this);
	public interface OnInvadeListener {
		public void onInvade();
	}
	/** Pattern lock (view.LockGestureView): drawing started, pattern accepted, new pattern recorded or not. */
	public interface StartCallback {
		void onStart();
	}
	public interface UnlockCallback {
		void onUnlock();
	}
	public interface ResultCallback {
		void onResult(boolean success);
	}

	// Puts a camera preview into the container and starts the capture task a second later
	final void startCameraPreview(){
		try {
			cameraview.removeAllViews();
			cameraPreview = new CameraPreview(activityContext);
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
			cameraview.addView(cameraPreview, lp);
			// cameraStartTask runs 1000 ms after the preview view is attached.
			handler.postDelayed(cameraStartTask, 1000);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * The injector calls this method by name. Renaming it means editing LockActivity$$ViewInjector
	 * too.
	 */
	@OnClick({R.id.btn_set_pwd, R.id.iv_left})
	public void onClock(View v){
		switch (v.getId()) {
			case R.id.btn_set_pwd:
			layout_first.setVisibility(View.GONE);
			lv_num.setVisibility(View.VISIBLE);
			break;
			case R.id.iv_left:
			onBackPressed();
			break;
		}
	}
	@Override
	public void onBackPressed() {
		// When opened from the lock broadcast, back launches MainActivity instead of
		// finishing this screen.
		if("lock_broadcast".equals(from)) {
			Intent intent = new Intent(activityContext, MainActivity.class);
			// The private screens under this lock must not be reachable again without the PIN.
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
			startActivity(intent);
		}else {
			super.onBackPressed();
		}
	}
	@Override
	protected void onResume() {
		super.onResume();
		if(AppConfig.pwdResetRequested){
			// The flag is cleared before it is acted on, so each reset request is applied only
			// once.
			AppConfig.pwdResetRequested = false;
			lv_num.mode = 0;
			tvTitle.setText(R.string.txt_pwd_reset);
		}
	}
	/**
	 * Field initializers; each of these objects is given this activity.
	 */
	Runnable cameraStartTask = new CameraStartTask(this);
	Camera.PictureCallback pictureCallback = new InvaderPictureCallback(this);
}
