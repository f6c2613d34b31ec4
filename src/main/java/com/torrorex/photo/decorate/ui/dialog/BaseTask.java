package com.torrorex.photo.decorate.ui.dialog;

import android.os.Handler;
import android.os.Looper;

/**
 * Timeout watch of a loading dialog: when it is not stopped within its time, the listener gets
 * onTaskError(task, id) with the id the dialog was opened with.
 */
public class BaseTask implements Runnable {
    public interface TaskListener {
        void onTaskError(BaseTask task, int code);
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final int id;
    private final TaskListener listener;
    private boolean running;

    public BaseTask(int id, TaskListener listener) {
        this.id = id;
        this.listener = listener;
    }

    public int getId() {
        return id;
    }

    public void start(long timeoutMs) {
        stop();
        if (timeoutMs > 0 && listener != null) {
            running = true;
            handler.postDelayed(this, timeoutMs);
        }
    }

    public void stop() {
        running = false;
        handler.removeCallbacks(this);
    }

    @Override
    public void run() {
        if (running) {
            running = false;
            listener.onTaskError(this, id);
        }
    }
}
