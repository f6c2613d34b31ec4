package com.torrorex.photo.httplibrary.http;

import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs HttpRequests on a background thread and reports each outcome, on the thread that created
 * the manager, under the request's code. cancel(code) drops the pending outcome of that code.
 */
public class HttpManager {
    public interface RequestListener {
        void onRequestError(int requestCode);

        void onRequestSuccess(int requestCode, HttpResponse response);
    }

    private static final int TIMEOUT = 15000;
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();

    private final Handler handler;
    private RequestListener listener;
    private final List<Call> calls = new ArrayList<>();

    public HttpManager() {
        Looper looper = Looper.myLooper();
        handler = new Handler(looper != null ? looper : Looper.getMainLooper());
    }

    public void setListener(RequestListener listener) {
        this.listener = listener;
    }

    public void execute(final HttpRequest<?> request) {
        final Call call = new Call(request.getRequestCode());
        synchronized (calls) {
            calls.add(call);
        }
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                HttpResponse response = null;
                try {
                    response = request.handleBody(get(request.getUrl()));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                deliver(call, response);
            }
        });
    }

    private void deliver(final Call call, final HttpResponse response) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                synchronized (calls) {
                    if (!calls.remove(call) || call.cancelled) {
                        return;
                    }
                }
                if (listener == null) {
                    return;
                }
                if (response == null) {
                    listener.onRequestError(call.code);
                } else {
                    listener.onRequestSuccess(call.code, response);
                }
            }
        });
    }

    /** Drops the pending outcome of every request with this code. */
    public void cancel(int requestCode) {
        synchronized (calls) {
            for (Call call : calls) {
                if (call.code == requestCode) {
                    call.cancelled = true;
                }
            }
        }
    }

    static String get(String url) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setConnectTimeout(TIMEOUT);
        connection.setReadTimeout(TIMEOUT);
        try {
            int status = connection.getResponseCode();
            if (status != HttpURLConnection.HTTP_OK) {
                throw new java.io.IOException("HTTP " + status + " for " + url);
            }
            InputStream in = connection.getInputStream();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            in.close();
            return out.toString("UTF-8");
        } finally {
            connection.disconnect();
        }
    }

    private static class Call {
        final int code;
        volatile boolean cancelled;

        Call(int code) {
            this.code = code;
        }
    }
}
