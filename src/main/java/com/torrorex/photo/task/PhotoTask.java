package com.torrorex.photo.task;

import android.os.AsyncTask;

/**
 * Base of the app's background jobs on media: the work runs in {@link #runInBackground()} on a
 * worker thread; start, progress, end and cancel are told on the main thread to the
 * {@link TaskListener}, each with the task's tag so one listener can tell its tasks apart.
 * Progress values: values[0] percent (Integer), values[1] the count of items failed so far.
 */
public abstract class PhotoTask {

    public interface TaskListener {
        void onTaskStart(String tag);

        void onTaskProgress(String tag, Object... values);

        void onTaskFinish(String tag);

        void onTaskCancel(String tag);
    }

    private final String tag;
    private TaskListener taskListener;
    private final Worker worker = new Worker();

    public PhotoTask(String tag) {
        this.tag = tag;
    }

    public String getTag() {
        return tag;
    }

    public void setListener(TaskListener listener) {
        this.taskListener = listener;
    }

    public TaskListener getListener() {
        return taskListener;
    }

    /** runs the task on the pool of AsyncTask; a task runs once */
    public void start() {
        worker.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    public void cancel() {
        worker.cancel(true);
    }

    public boolean isCancelled() {
        return worker.isCancelled();
    }

    public boolean isRunning() {
        return worker.getStatus() == AsyncTask.Status.RUNNING && !worker.isCancelled();
    }

    /** the job, on a worker thread */
    protected abstract void runInBackground();

    /** on the main thread, before the job */
    protected void onPreExecute() {
        if (taskListener != null) {
            taskListener.onTaskStart(tag);
        }
    }

    /** from the job: hands values to onProgressUpdate on the main thread */
    protected void publishProgress(Object... values) {
        worker.progress(values);
    }

    /** on the main thread */
    protected void onProgressUpdate(Object... values) {
        if (taskListener != null) {
            taskListener.onTaskProgress(tag, values);
        }
    }

    /** on the main thread, after the job ended normally */
    protected void onPostExecute(Void result) {
        if (taskListener != null) {
            taskListener.onTaskFinish(tag);
        }
    }

    /** on the main thread, after the job was cancelled */
    protected void onCancelled() {
        if (taskListener != null) {
            taskListener.onTaskCancel(tag);
        }
    }

    private class Worker extends AsyncTask<Void, Object, Void> {

        void progress(Object... values) {
            publishProgress(values);
        }

        @Override
        protected void onPreExecute() {
            PhotoTask.this.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... params) {
            runInBackground();
            return null;
        }

        @Override
        protected void onProgressUpdate(Object... values) {
            PhotoTask.this.onProgressUpdate(values);
        }

        @Override
        protected void onPostExecute(Void result) {
            PhotoTask.this.onPostExecute(result);
        }

        @Override
        protected void onCancelled() {
            PhotoTask.this.onCancelled();
        }
    }
}
