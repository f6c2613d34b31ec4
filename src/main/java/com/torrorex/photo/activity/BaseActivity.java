/*
 * Base for the app's plain activities: it hides the title bar, reports page starts and ends to
 * analytics, measures usage time, and gives startActivity and finish push-right animations. The
 * exit animation chosen at launch travels in the intent as EXTRA_FINISH_ANIM_ID, and the started
 * activity's finish reads it back. Session time lives in AppContext.sessionStartTime: onResume
 * sets it when zero, and onStop, once the app is no longer foreground, records the elapsed seconds
 * and resets it to zero. It also handles the result for request code 42 and offers static device
 * helpers.
 */
package com.torrorex.photo.activity;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyCharacterMap;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.Window;

import com.torrorex.photo.AppContext;
import com.torrorex.photo.MediaContentObserver;
import com.torrorex.photo.PageId;
import com.torrorex.photo.R;
import com.torrorex.photo.statistics.PageStatistics;
import com.torrorex.photo.util.AppStateUtils;
import com.torrorex.photo.util.FileUtil;
import com.torrorex.photo.util.LogUtils;
import com.torrorex.photo.util.MediaUtils2;
import com.torrorex.photo.util.PrefUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.Date;
import java.util.List;

public class BaseActivity extends Activity {
	public static final String EXTRA_FINISH_ANIM_ID = "r_finish_anim_id";
	public Context activityContext;
	protected boolean resumed = true;
	protected boolean skipFinishAnim;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		activityContext = BaseActivity.this;
		// Clears MediaContentObserver's static change flag each time a screen of this type is
		// created.
		MediaContentObserver.changed = false;
		// requestWindowFeature must come before setContentView, so subclasses set their content
		// after calling super.onCreate.
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		// Only the home screen built on this base (MainActivity_2) clears the Main page state here.
		// BaseFragmentActivity sets it again when the app leaves the foreground.
		if (BaseActivity.this instanceof MainActivity_2) {
			AppStateUtils.setChanged(PageId.Main, false);
		}

		// Night mode is read once here; a later toggle is not seen until the activity is created
		// again.
		nightMode = FileUtil.isNightMode();
	}

	protected void installUiVisibilityListener() {

		MediaUtils2.initWindow(getWindow());
		MediaUtils2.initWindowDecor(getWindow());

		getWindow().getDecorView().setOnSystemUiVisibilityChangeListener(new SystemUiVisibilityListener(BaseActivity.this));
	}

	/**
	 * Takes any number of views; a null array does nothing.
	 */
	public void applyDayNightBackground(View...v_s){
		if (null != v_s)for (View v : v_s){
			v.setBackgroundResource(AppContext.getInstance().getBackgroundResource());
		}
	}

	public void setBackgroundColor(View v){
		v.setBackgroundResource(AppContext.getInstance().getBackgroundColorRes());
	}

	protected boolean nightMode;

	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart(getClass().getSimpleName()); //统计页面
		MobclickAgent.onResume(this);
		PageStatistics.recordPage(getClass().getSimpleName());
		resumed = true;
		/**用于计算使用时长**/
		if(AppContext.getInstance().sessionStartTime==0){
			// Only the first resume of a session sets the start. Moving between screens keeps the
			// original time, because onStop resets it only after the app has left the foreground.
			AppContext.getInstance().sessionStartTime = new Date().getTime();
		}
	}

	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(getClass().getSimpleName());
		MobclickAgent.onPause(this);
		resumed = false;
	}
	@Override
	protected void onStop() {
		super.onStop();
		// Stopping one screen while another screen of this app is in the foreground does not end
		// the session.
		if(!isAppInForeground()){
			long time = new Date().getTime();
			//使用时长=当前时间-app打开时间
			if(time>AppContext.getInstance().sessionStartTime&&AppContext.getInstance().sessionStartTime!=0){
				// Milliseconds become whole seconds: a start of 1,000,000 and a stop at 1,095,500
				// give 95. A session under one second yields 0 and is not recorded, but the start
				// is still reset.
				int deviceDuration = (int) (time-AppContext.getInstance().sessionStartTime)/1000;
				LogUtils.info("123", "使用时长："+deviceDuration);
				if (deviceDuration > 0) {
					PageStatistics.recordUsageDuration(deviceDuration);
				}
				AppContext.getInstance().sessionStartTime = 0;
			}
		}
	}
	/** 应用是否运行在前台 */
	private boolean isAppInForeground(){
		// Looks for a running process whose name equals the package name and whose importance is
		// IMPORTANCE_FOREGROUND; a null process list counts as not foreground.
		android.app.ActivityManager activityManager = (android.app.ActivityManager)getSystemService(Context.ACTIVITY_SERVICE);
		List<ActivityManager.RunningAppProcessInfo> appProcesses = activityManager.getRunningAppProcesses();
		if( null != appProcesses ){
			for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
				if (appProcess.processName.equals(getPackageName()) && appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND){
					return true;
				}
			}
			return false;
		}else{
			return false;
		}

	}

	/**
	 * 设备是否没有实体菜单键和返回键
	 */
	public static boolean	hasSoftNavigationBar(Context context){
		// Returns true only when neither a permanent menu key (checked from API 14 on) nor a back
		// key is reported. Any exception or error during the checks yields false, as if hardware
		// keys were present.
		try
		{
			boolean hasMenuKey = false;
			if (Build.VERSION.SDK_INT >= 14) {
				hasMenuKey = ViewConfiguration.get(context).hasPermanentMenuKey();
			}
			boolean hasBackKey = KeyCharacterMap.deviceHasKey(KeyEvent.KEYCODE_BACK);

			if (hasMenuKey || hasBackKey) {
				return false;
			}
			else{
				return true;
			}
		}
		catch(Exception ex)
		{
			ex.printStackTrace();
			return false;
		}
		catch(Error err)
		{
			err.printStackTrace();
			return false;
		}
	}

	/**
	 * Case-sensitive substring match on the model name.
	 */
	public static boolean isLgDevice(){
		return Build.MODEL.contains("LG");
	}

	/**
	 * Looks up the platform dimension navigation_bar_height by name; if that resource is missing,
	 * the id is 0 and getDimensionPixelSize throws Resources.NotFoundException.
	 */
	public static int getNavigationBarHeight(Activity activity) {
		Resources resources = activity.getResources();
		int resourceId = resources.getIdentifier("navigation_bar_height", "dimen", "android");
		//获取NavigationBar的高度
		int height = resources.getDimensionPixelSize(resourceId);
		return height;
	}

	/**
	 * Because this overrides startActivity, every launch, including those from subclasses, gets
	 * the push-right pair; startActivityWithoutAnim launches with no extra and no transition.
	 */
	@Override
	public void startActivity(Intent intent) {
		startActivityWithAnim(intent, R.anim.push_right_in, R.anim.push_right_out);
	}
	
	public void startActivityWithoutAnim(Intent intent) {
		super.startActivity(intent);
	}

	/**
	 * The out animation is stored in the caller's intent for the started screen's finish. The in
	 * animation plays now against activity_out_default_anim, and -1 skips
	 * overridePendingTransition so the system default applies.
	 */
	public final void startActivityWithAnim(Intent intent, int in, int out) {
		intent.putExtra(EXTRA_FINISH_ANIM_ID, out);
		super.startActivity(intent);
		if (in != -1) overridePendingTransition(in, R.anim.activity_out_default_anim);

	}

	@Override
	public void startActivityForResult(Intent intent, int requestCode) {
		startActivityForResultWithAnim(intent, requestCode, R.anim.push_right_in, R.anim.push_right_out);
	}

	public final void startActivityForResultWithAnim(Intent intent, int requestCode, int in, int out) {
		intent.putExtra(EXTRA_FINISH_ANIM_ID, out);
		super.startActivityForResult(intent, requestCode);
		if (in != -1) overridePendingTransition(in, R.anim.activity_out_default_anim);

	}

	/**
	 * Acts only on request code 42 with RESULT_OK: the returned URI is stored under
	 * key_internal_uri_extsdcard_input, and on KitKat and later its grants are made persistable so
	 * they survive restarts.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
		if (resultCode == Activity.RESULT_OK) {
			switch (requestCode) {
				case 42: {
					Uri uri = intent.getData();
					PrefUtils.putUri(R.string.key_internal_uri_extsdcard_input, uri);
					/**持久化保存权限*/
					if( Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT){
						int takeFlags = intent.getFlags();
						// takePersistableUriPermission accepts only the read and write grant bits,
						// so all other intent flags are masked off.
						takeFlags &= ( Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION );
						getContentResolver().takePersistableUriPermission(uri, takeFlags);
					}
					break;
				}
			}
		}
	}

	/**
	 * Plays activity_in_default_anim for the screen being revealed, and as the exit the animation
	 * recorded by the launcher, falling back to push_right_out when the extra is absent (0).
	 * Subclasses set skipFinishAnim to keep the system transition.
	 */
	@Override
	public void finish() {
		super.finish();
		if (!skipFinishAnim) {
			int anim = getIntent().getIntExtra(EXTRA_FINISH_ANIM_ID, 0);
			overridePendingTransition(R.anim.activity_in_default_anim, anim == 0 ? R.anim.push_right_out : anim);
		}
	}

	/**
	 * onCreate sets activityContext to this, so in that case every branch reaches the animated
	 * startActivity override; a null intent is ignored.
	 */
	protected void startActivityFromContext(Intent intent) {
		if (intent != null) {
			if(activityContext instanceof BaseActivity){
				activityContext.startActivity(intent);
			}else if(activityContext instanceof BaseFragmentActivity){
				activityContext.startActivity(intent);
			}else{
				this.startActivity(intent);
			}
		}
	}
}
