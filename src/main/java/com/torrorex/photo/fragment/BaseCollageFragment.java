package com.torrorex.photo.fragment;

import android.os.Bundle;
import android.widget.Toast;

public abstract class BaseCollageFragment extends BaseFragment {

	/** Show a string resource on the screen via Toast. */
	protected void showToast(int text) {
		Toast.makeText(context, context.getString(text), Toast.LENGTH_SHORT).show();
	}
	
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	/**
	 * Subclasses choose how to show a text message. showToast only takes string resource ids.
	 */
	public abstract void showMessage(String message);


}
