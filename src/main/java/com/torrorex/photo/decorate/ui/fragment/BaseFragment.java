package com.torrorex.photo.decorate.ui.fragment;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.app.Fragment;

/**
 * Base of the decorate module's editing fragments. handler delivers messages to
 * handleMessage on the main thread; the host activity asks handleBack() on back and
 * saveResult() on save.
 */
public abstract class BaseFragment extends Fragment {
    protected final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (isAdded()) {
                BaseFragment.this.handleMessage(msg);
            }
        }
    };

    protected void handleMessage(Message msg) {
    }

    /** @return true when the fragment consumed the back action. */
    public boolean handleBack() {
        return false;
    }

    /** Saves the edited picture; @return true when saving started. */
    public boolean saveResult() {
        return false;
    }
}
