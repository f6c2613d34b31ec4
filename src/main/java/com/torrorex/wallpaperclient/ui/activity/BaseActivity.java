/*
 * Base activity that gives subclasses a log tag, its own context and a Handler whose messages
 * reach the overridable onHandleMessage hook.
 */
package com.torrorex.wallpaperclient.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

public class BaseActivity extends Activity{
	protected final String tag = getClass().getSimpleName();
	protected Context activityContext;
	protected MessageHandler handler;

	protected class MessageHandler extends Handler{
        private WeakReference<Context> contextRef;

        public MessageHandler(Context context) {
			contextRef = new WeakReference<>(context);
		}
		
		@Override
		public void handleMessage(Message msg) {
            // Messages are dropped once the weakly held context has been collected, so
            // onHandleMessage is not called for them.
            if (contextRef == null || contextRef.get() == null) {
                return;
            }
			onHandleMessage(msg);
		}
		 
	}
	protected void onHandleMessage(Message msg){

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		handler = new MessageHandler(this);
		activityContext = this;
	}
}
