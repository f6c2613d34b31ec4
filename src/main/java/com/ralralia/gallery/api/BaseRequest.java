package com.ralralia.gallery.api;

import android.content.Context;

import com.ralralia.gallery.util.NetUtils;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * A GET request to the gallery server answering JSON. Each request gets its own id (the loading
 * dialog hands it back on time-out so the caller can cancel it). execute() runs on the calling
 * thread: the parsed result, an ErrorResult when the server refused, or an IOException when the
 * server could not be reached.
 */
public abstract class BaseRequest {
    private static final AtomicInteger NEXT_ID = new AtomicInteger(1);
    private static final int TIMEOUT_MS = 15000;

    protected final Context context;
    private final int requestId;
    private volatile boolean cancelled;
    private volatile HttpURLConnection connection;

    protected BaseRequest(Context context) {
        this.context = context;
        this.requestId = NEXT_ID.getAndIncrement();
    }

    public int getRequestId() {
        return requestId;
    }

    /** Path and query under the server's base url, starting with "/". */
    protected abstract String getPath();

    /** Builds the result from the server's JSON answer. */
    protected abstract Object parse(JSONObject json) throws JSONException;

    public String getUrl() {
        return NetUtils.getServerUrl() + getPath();
    }

    public void cancel() {
        cancelled = true;
        HttpURLConnection c = connection;
        if (c != null) {
            c.disconnect();
        }
    }

    public boolean isCancelled() {
        return cancelled;
    }

    public Object execute() throws IOException {
        HttpURLConnection c = (HttpURLConnection) new URL(getUrl()).openConnection();
        connection = c;
        try {
            c.setConnectTimeout(TIMEOUT_MS);
            c.setReadTimeout(TIMEOUT_MS);
            int code = c.getResponseCode();
            InputStream in = code < 400 ? c.getInputStream() : c.getErrorStream();
            String body = in != null ? readAll(in) : "";
            try {
                JSONObject json = new JSONObject(body.isEmpty() ? "{}" : body);
                if (code != HttpURLConnection.HTTP_OK || json.has("error")) {
                    return new ErrorResult(code, json.optString("error", "HTTP " + code));
                }
                return parse(json);
            } catch (JSONException e) {
                return new ErrorResult(code, "bad answer: " + e.getMessage());
            }
        } finally {
            c.disconnect();
            connection = null;
        }
    }

    private static String readAll(InputStream in) throws IOException {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
            return out.toString("UTF-8");
        } finally {
            in.close();
        }
    }
}
