/*
 * Activity base whose onCreate only delegates to BaseActivity, adding nothing of its own.
 */
package com.torrorex.photo.activity;

import android.os.Bundle;

public class BaseSwipeBackActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
	    super.onCreate(savedInstanceState);
	}
}
