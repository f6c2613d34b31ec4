/*
 * Base class for the app's fragments. It keeps the attaching activity as context and reads the
 * night-mode flag on creation. In onResume and onPause it reports page start and end to
 * MobclickAgent under the class's simple name, so the two calls pair by that name. Subclasses
 * supply content loading and select-mode state.
 */
package com.torrorex.photo.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;

import com.torrorex.photo.AppContext;
import com.torrorex.photo.activity.BaseActivity;
import com.torrorex.photo.activity.BaseFragmentActivity;
import com.torrorex.photo.util.FileUtil;
import com.umeng.analytics.MobclickAgent;

public abstract class BaseFragment extends Fragment {

	protected Context context;

	public boolean isCompact;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// context stays null until attach, so helpers that use it must not run earlier.
		context = activity;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		isCompact = FileUtil.isNightMode();
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart(getClass().getSimpleName());
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(getClass().getSimpleName());
	}

	public abstract void loadContent();

	public abstract boolean isSelectMode();

	/**
	 * A null array is skipped, but each view inside it must be non-null.
	 */
	public void applyThemeBackground(View... views) {
		if (views != null) {
			for (View view : views) {
				view.setBackgroundResource(AppContext.getInstance().getBackgroundResource());
			}
		}
	}

	public void applyDefaultBackground(View view) {
		view.setBackgroundResource(AppContext.getInstance().getBackgroundColorRes());
	}

	protected void startActivitySafely(Intent intent) {
		if (intent != null) {
			// A null intent is ignored. When the context is one of the app's two activity base
			// types, that activity starts the intent; otherwise the fragment's own startActivity
			// does.
			if (context instanceof BaseActivity) {
				((BaseActivity) context).startActivity(intent);
			} else if (context instanceof  BaseFragmentActivity) {
				((BaseFragmentActivity) context).startActivity(intent);
			} else {
				startActivity(intent);
			}
		}
	}
}
