package com.torrorex.photo.httplibrary.http;

import android.content.Context;
import android.text.TextUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * One GET request to the store server. The request code identifies the request to the
 * HttpManager listener and doubles as the loading-dialog id. A request with a cache key keeps the
 * last good reply body in the app's cache folder; getCache() parses it again when offline.
 */
public abstract class HttpRequest<T extends HttpResponse> {
    /** System property holding the store server's base URL. */
    public static final String SERVER_PROPERTY = "photo.store.server";
    public static final String DEFAULT_SERVER = "http://127.0.0.1:8767";

    protected final Context context;
    private final int requestCode;

    protected HttpRequest(Context context, int requestCode) {
        this.context = context == null ? null : context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.requestCode = requestCode;
    }

    public static String getServer() {
        String server = System.getProperty(SERVER_PROPERTY, DEFAULT_SERVER);
        return server.endsWith("/") ? server.substring(0, server.length() - 1) : server;
    }

    protected static String encode(String value) {
        try {
            return URLEncoder.encode(value == null ? "" : value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return "";
        }
    }

    public int getRequestCode() {
        return requestCode;
    }

    /** Full URL of the request. */
    public abstract String getUrl();

    /** Builds the response from a reply body; throws on a malformed body. */
    protected abstract T parse(String body) throws Exception;

    /** Name of the cache file, or null when the reply is not cached. */
    protected String getCacheKey() {
        return null;
    }

    final T handleBody(String body) throws Exception {
        T response = parse(body);
        response.body = body;
        if (response.statusCode == 200) {
            saveCache(body);
        }
        return response;
    }

    private File getCacheFile() {
        String key = getCacheKey();
        if (TextUtils.isEmpty(key) || context == null) {
            return null;
        }
        File dir = new File(context.getCacheDir(), "store_cache");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return new File(dir, key + ".json");
    }

    private void saveCache(String body) {
        File file = getCacheFile();
        if (file == null) {
            return;
        }
        try {
            OutputStream out = new FileOutputStream(file);
            out.write(body.getBytes("UTF-8"));
            out.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** The last good reply, parsed again, or null when there is none. */
    public T getCache() {
        File file = getCacheFile();
        if (file == null || !file.isFile()) {
            return null;
        }
        try {
            InputStream in = new FileInputStream(file);
            byte[] data = new byte[(int) file.length()];
            int read = 0;
            while (read < data.length) {
                int n = in.read(data, read, data.length - read);
                if (n < 0) {
                    break;
                }
                read += n;
            }
            in.close();
            T response = parse(new String(data, 0, read, "UTF-8"));
            return response.statusCode == 200 ? response : null;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
