/*
 * Base for the gallery pages. It captures the host activity as context and builds a handler whose
 * messages reach dispatchMessage only while that activity is still reachable. It calls loadData on
 * every resume, so subclasses refresh their content each time the page comes back.
 */
package com.ralralia.gallery.ui.activity;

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

public abstract class BaseFragment extends Fragment {

    protected Context context;
    /**
     * GalleryCateActivity passes its maxCount here, not its select mode.
     */
    int selectModel;

    protected MessageHandler handler;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        handler = new MessageHandler(getActivity());
        context = getActivity();
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    protected class MessageHandler extends Handler {

        private WeakReference<Context> contextRef;

        public MessageHandler(Context context) {
            contextRef = new WeakReference<Context>(context);
        }

        @Override
        public void handleMessage(Message msg) {
            // The weak reference keeps a queued message from holding the activity alive; once the
            // activity is collected, messages are silently dropped.
            if (contextRef != null && contextRef.get() != null) {
                BaseFragment.this.dispatchMessage(msg);
            }
        }
    }

    protected void dispatchMessage(Message msg){
    }

    @Override
    public void onResume() {
        super.onResume();
        loadData();
    }

    protected abstract void loadData();

    public void setSelectModel(int model) {
        selectModel = model;
    }

}
