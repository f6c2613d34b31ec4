package com.torrorex.photo.httplibrary.download;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads one file at a time to a given path on a background thread. Progress and the outcome
 * are reported on the thread that created the downloader. A cancelled download reports nothing
 * and leaves no partial file.
 */
public class FileDownloader {
    public enum DownloadError {
        NETWORK, HTTP, FILE, CANCELLED
    }

    public interface DownloadListener {
        /** total = file length (-1 when unknown), progress = bytes received so far. */
        void onDownloadProgress(int id, long total, long progress);

        void onDownloadComplete(int id, String path);

        void onDownloadError(int id, DownloadError error);
    }

    private final Handler handler;
    private DownloadListener listener;
    private volatile Job current;

    public FileDownloader() {
        Looper looper = Looper.myLooper();
        handler = new Handler(looper != null ? looper : Looper.getMainLooper());
    }

    public void setListener(DownloadListener listener) {
        this.listener = listener;
    }

    public void download(final int id, final String url, final String destPath) {
        cancel();
        final Job job = new Job();
        current = job;
        new Thread(new Runnable() {
            @Override
            public void run() {
                runJob(job, id, url, destPath);
            }
        }, "FileDownloader-" + id).start();
    }

    public void cancel() {
        Job job = current;
        if (job != null) {
            job.cancelled = true;
            current = null;
        }
    }

    private void runJob(final Job job, final int id, String url, final String destPath) {
        File dest = new File(destPath);
        File temp = new File(destPath + ".part");
        HttpURLConnection connection = null;
        DownloadError error = null;
        try {
            File parent = dest.getParentFile();
            if (parent != null && !parent.exists()) {
                parent.mkdirs();
            }
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(30000);
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                error = DownloadError.HTTP;
            } else {
                final long total = connection.getContentLength();
                InputStream in = connection.getInputStream();
                OutputStream out = null;
                try {
                    out = new FileOutputStream(temp);
                    byte[] buffer = new byte[8192];
                    long done = 0;
                    long lastReport = 0;
                    int len;
                    while ((len = in.read(buffer)) != -1) {
                        if (job.cancelled) {
                            break;
                        }
                        out.write(buffer, 0, len);
                        done += len;
                        if (done - lastReport >= 32 * 1024 || done == total) {
                            lastReport = done;
                            final long progress = done;
                            post(job, new Runnable() {
                                @Override
                                public void run() {
                                    listener.onDownloadProgress(id, total, progress);
                                }
                            });
                        }
                    }
                } finally {
                    try {
                        if (out != null) {
                            out.close();
                        }
                    } finally {
                        in.close();
                    }
                }
                if (job.cancelled) {
                    error = DownloadError.CANCELLED;
                } else if (dest.exists() && !dest.delete() || !temp.renameTo(dest)) {
                    error = DownloadError.FILE;
                }
            }
        } catch (java.io.FileNotFoundException e) {
            error = DownloadError.FILE;
        } catch (Exception e) {
            e.printStackTrace();
            error = DownloadError.NETWORK;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
        if (error != null) {
            temp.delete();
            final DownloadError reason = error;
            post(job, new Runnable() {
                @Override
                public void run() {
                    listener.onDownloadError(id, reason);
                }
            });
        } else {
            post(job, new Runnable() {
                @Override
                public void run() {
                    listener.onDownloadComplete(id, destPath);
                }
            });
        }
        if (current == job) {
            current = null;
        }
    }

    private void post(final Job job, final Runnable runnable) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (!job.cancelled && listener != null) {
                    runnable.run();
                }
            }
        });
    }

    private static class Job {
        volatile boolean cancelled;
    }
}
