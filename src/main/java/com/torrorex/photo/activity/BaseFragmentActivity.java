/*
 * Fragment-based counterpart of BaseActivity. It has the same title removal, analytics page
 * tracking, push-right launch and finish animations carried by EXTRA_FINISH_ANIM_ID, and request
 * code 42 URI handling. Instead of timing sessions, its onStop marks the Main page as changed once
 * the app leaves the foreground. BaseActivity clears that mark when MainActivity_2 is created.
 */
package com.torrorex.photo.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.Window;

import com.torrorex.photo.MediaContentObserver;
import com.torrorex.photo.PageId;
import com.torrorex.photo.R;
import com.torrorex.photo.statistics.PageStatistics;
import com.torrorex.photo.util.AppStateUtils;
import com.torrorex.photo.util.MediaUtils2;
import com.torrorex.photo.util.PrefUtils;
import com.umeng.analytics.MobclickAgent;
import com.torrorex.photo.GlobalFlags;

public class BaseFragmentActivity extends FragmentActivity {
	public static final String EXTRA_FINISH_ANIM_ID = "r_finish_anim_id";
	protected Context activityContext;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		activityContext = this;
		MediaContentObserver.changed = false;
		requestWindowFeature(Window.FEATURE_NO_TITLE);

	}

	protected void installUiVisibilityListener() {

		MediaUtils2.initWindow(getWindow());
		MediaUtils2.initWindowDecor(getWindow());

		getWindow().getDecorView().setOnSystemUiVisibilityChangeListener(new FragmentSystemUiVisibilityListener(BaseFragmentActivity.this));
	}

	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart(getClass().getSimpleName()); //统计页面
		MobclickAgent.onResume(this);
		PageStatistics.recordPage(getClass().getSimpleName());
	}

	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(getClass().getSimpleName());
		MobclickAgent.onPause(this);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
		// Calls super first so that fragments started for a result still get their callbacks, then
		// applies the same URI persistence as BaseActivity.
		super.onActivityResult(requestCode, resultCode, intent);
		if (resultCode == Activity.RESULT_OK) {
			switch (requestCode) {
				case 42: {
					Uri uri = intent.getData();
					PrefUtils.putUri(R.string.key_internal_uri_extsdcard_input, uri);

					/**持久化保存权限*/
					if( Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT){
						int takeFlags = intent.getFlags();
						takeFlags &= ( Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION );
						getContentResolver().takePersistableUriPermission(uri, takeFlags);
					}
					break;
				}
			}
		}
	}

	/**
	 * Every launch goes through the push-right pair; this class offers no unanimated variant.
	 */
	public void startActivity(Intent intent) {
		startActivityWithAnim(intent, R.anim.push_right_in, R.anim.push_right_out);
	}


	public final void startActivityWithAnim(Intent intent, int in, int out) {
		intent.putExtra(EXTRA_FINISH_ANIM_ID, out);
		super.startActivity(intent);
		if (in != -1) overridePendingTransition(in, R.anim.activity_out_default_anim);

	}

	public void startActivityForResult(Intent intent, int requestCode) {
		startActivityForResultWithAnim(intent, requestCode, R.anim.push_right_in, R.anim.push_right_out);
	}

	public final void startActivityForResultWithAnim(Intent intent, int requestCode, int in, int out) {
		intent.putExtra(EXTRA_FINISH_ANIM_ID, out);
		super.startActivityForResult(intent, requestCode);
		if (in != -1) overridePendingTransition(in, R.anim.activity_out_default_anim);

	}

	@Override
	protected void onStop() {
		super.onStop();
		// Here GlobalFlags decides the foreground state, not the process scan used in
		// BaseActivity.
		if ((!GlobalFlags.isAppForeground(activityContext))) {
			AppStateUtils.setChanged(PageId.Main, true);
		}
	}

	@Override
	public void finish() {
		//关闭界面后，手动回收内存
		super.finish();
		// System.gc() is only a request to the VM. The transition is set right after
		// super.finish(), and unlike BaseActivity there is no skip flag, so the recorded exit
		// animation always plays.
		System.gc();
		int anim = getIntent().getIntExtra(EXTRA_FINISH_ANIM_ID, 0);
		overridePendingTransition(R.anim.activity_in_default_anim, anim == 0 ? R.anim.push_right_out : anim);
	}

	/**
	 * onCreate sets activityContext to this, so in that case each branch ends in the animated
	 * startActivity; a null intent is ignored.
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
