/*
 * Fragment activity base whose onCreate only delegates to BaseFragmentActivity, adding nothing
 * else.
 */
package com.torrorex.photo.activity;

import android.os.Bundle;

public class BaseSwipeBackFragmentActivity extends BaseFragmentActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
	    super.onCreate(savedInstanceState);
	}

}
