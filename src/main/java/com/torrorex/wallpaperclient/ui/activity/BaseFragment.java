/*
 * Base fragment that mirrors BaseActivity: it builds a message handler bound to its host activity,
 * forwards live messages to onHandleMessage, and calls the subclass's loadData on every resume.
 */
package com.torrorex.wallpaperclient.ui.activity;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.lang.ref.WeakReference;

public abstract class BaseFragment extends Fragment{
	protected Context context;
	protected FragmentMessageHandler handler;

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Handler and context are only set here, so they stay null until the view has been
		// created; both use the activity the fragment is attached to at that moment.
		handler = new FragmentMessageHandler(getActivity());
		context = getActivity();
		return super.onCreateView(inflater, container, savedInstanceState);
	}

	public class FragmentMessageHandler extends Handler {
        private WeakReference<Context> contextRef;

        public FragmentMessageHandler(Context context) {
			contextRef = new WeakReference<>(context);
		}
		
		@Override
		public void handleMessage(Message msg) {
            if (contextRef == null || contextRef.get() == null) {
                return;
            }
			onHandleMessage(msg);
		}
		 
	}
	protected void onHandleMessage(Message msg){

	}

	@Override
	public void onResume() {
		super.onResume();
		loadData();
	}

	protected abstract void loadData();
}
