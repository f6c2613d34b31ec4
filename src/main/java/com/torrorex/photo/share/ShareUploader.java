package com.torrorex.photo.share;

import android.os.Handler;
import android.os.Looper;
import android.webkit.JavascriptInterface;

import com.torrorex.photo.AppContext;
import com.torrorex.photo.MediaDataManager;
import com.torrorex.photo.model.PicShowItem;
import com.torrorex.photo.share.web.callback.ShareViewListener;
import com.torrorex.photo.util.NetworkType;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Shares a pic show as a web album: uploads its photos to the pic-show server, which answers
 * with the address of its page for them. It is also the page's JavaScript bridge
 * ("picShowShareHelper"): the page reads the photos to show with getPhotos() and its share button
 * calls share().
 * <p>
 * Server: the system property "photo.picshow.server" (default http://127.0.0.1:8766).
 * POST /picshow/create?template=N&amp;count=K answers {"id": ...}; POST /picshow/ID/photo?name=...
 * with the picture as the body stores one photo; POST /picshow/ID/finish answers {"url": ...}.
 */
public class ShareUploader {

    public static final String SERVER_PROPERTY = "photo.picshow.server";
    public static final String DEFAULT_SERVER = "http://127.0.0.1:8766";

    /** error codes of ShareUploadListener.onUploadError */
    public static final int ERROR_UPLOAD = 0;
    public static final int ERROR_NETWORK = 1;
    public static final int ERROR_LOCAL_DATA = 2;

    /** Progress and outcome of an upload; called on the uploading thread. */
    public interface ShareUploadListener {
        void onUploadProgress(int totalItemes, int alreadyUploaded, double percentage);

        void onUploadError(int totalItemes, int alreadyUploaded, int errCode, PicShowItem currPicItem);

        void onUploadDone();
    }

    private static ShareUploader instance;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /** share address per show already uploaded (its template and photo files) */
    private final Map<String, String> sharedShows = new HashMap<String, String>();
    private ShareUploadListener uploadListener;
    private ShareViewListener viewListener;
    private volatile boolean cancelled;

    public static synchronized ShareUploader getInstance() {
        if (instance == null) {
            instance = new ShareUploader();
        }
        return instance;
    }

    private ShareUploader() {
    }

    /** The screen of the show; when it is also the ShareViewListener, the page's calls reach it. */
    public void setUploadListener(ShareUploadListener listener) {
        uploadListener = listener;
        viewListener = listener instanceof ShareViewListener ? (ShareViewListener) listener : null;
    }

    public static String getServerUrl() {
        String base = System.getProperty(SERVER_PROPERTY, DEFAULT_SERVER);
        while (base.endsWith("/")) {
            base = base.substring(0, base.length() - 1);
        }
        return base;
    }

    /** For the page: the photos of the show as a JSON array of {url, name}. */
    @JavascriptInterface
    public String getPhotos() {
        JSONArray array = new JSONArray();
        List<PicShowItem> items = MediaDataManager.getInstance().getPicShowItems();
        if (items != null) {
            for (PicShowItem item : items) {
                try {
                    JSONObject photo = new JSONObject();
                    photo.put("url", android.net.Uri.fromFile(new File(item.path)).toString());
                    photo.put("name", item.name == null ? new File(item.path).getName() : item.name);
                    array.put(photo);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return array.toString();
    }

    /** For the page: the address of the shared show, "" before sharing. */
    @JavascriptInterface
    public String getShareUrl() {
        ShareViewListener listener = viewListener;
        String url = listener == null ? null : listener.getShareUrl();
        return url == null ? "" : url;
    }

    /**
     * For the page's share button: a show shared already opens its address again; otherwise the
     * screen asks before uploading, or reports that there is no network.
     */
    @JavascriptInterface
    public void share(final int templateIndex) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                ShareViewListener listener = viewListener;
                if (listener == null) {
                    return;
                }
                String shared = sharedShows.get(showKey(MediaDataManager.getInstance().getPicShowItems(), templateIndex));
                if (shared != null) {
                    listener.onRepeatShare(shared);
                } else if (!NetworkType.isConnected(AppContext.getContext())) {
                    listener.onUploadNetworkError();
                } else {
                    listener.showUploadConfirm();
                }
            }
        });
    }

    public void cancelUpload() {
        cancelled = true;
    }

    /**
     * Uploads the photos of a show made with the template at templateIndex; runs on the calling
     * (worker) thread. On success the screen gets the share address.
     */
    public void upload(List<PicShowItem> items, int templateIndex) {
        cancelled = false;
        ShareUploadListener listener = uploadListener;
        int total = items == null ? 0 : items.size();
        if (total == 0) {
            if (listener != null) {
                listener.onUploadError(0, 0, ERROR_LOCAL_DATA, null);
            }
            return;
        }
        String key = showKey(items, templateIndex);
        String base = getServerUrl() + "/picshow";
        int done = 0;
        PicShowItem current = null;
        try {
            JSONObject created = new JSONObject(post(base + "/create?template=" + templateIndex + "&count=" + total, null, null));
            String id = created.getString("id");
            for (PicShowItem item : items) {
                if (cancelled) {
                    return;
                }
                current = item;
                File file = new File(item.path);
                if (!file.isFile() || file.length() == 0) {
                    if (listener != null) {
                        listener.onUploadError(total, done, ERROR_LOCAL_DATA, item);
                    }
                    return;
                }
                String name = item.name != null ? item.name : file.getName();
                post(base + "/" + id + "/photo?name=" + URLEncoder.encode(name, "UTF-8"), file, mimeType(file));
                done++;
                if (listener != null) {
                    listener.onUploadProgress(total, done, 1.0);
                }
            }
            if (cancelled) {
                return;
            }
            final String url = new JSONObject(post(base + "/" + id + "/finish", null, null)).getString("url");
            sharedShows.put(key, url);
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (viewListener != null) {
                        viewListener.setShareUrl(url);
                    }
                }
            });
            if (listener != null) {
                listener.onUploadDone();
            }
        } catch (ServerException e) {
            e.printStackTrace();
            if (listener != null) {
                listener.onUploadError(total, done, ERROR_UPLOAD, current);
            }
        } catch (IOException e) {
            e.printStackTrace();
            if (listener != null) {
                listener.onUploadError(total, done, ERROR_NETWORK, current);
            }
        } catch (Exception e) {
            e.printStackTrace();
            if (listener != null) {
                listener.onUploadError(total, done, ERROR_UPLOAD, current);
            }
        }
    }

    private static String showKey(List<PicShowItem> items, int templateIndex) {
        StringBuilder key = new StringBuilder().append(templateIndex);
        if (items != null) {
            for (PicShowItem item : items) {
                key.append('|').append(item.path);
            }
        }
        return key.toString();
    }

    private static String mimeType(File file) {
        String name = file.getName().toLowerCase();
        if (name.endsWith(".png")) {
            return "image/png";
        } else if (name.endsWith(".gif")) {
            return "image/gif";
        } else if (name.endsWith(".webp")) {
            return "image/webp";
        }
        return "image/jpeg";
    }

    /** A server answer other than 200. */
    private static class ServerException extends IOException {
        ServerException(String message) {
            super(message);
        }
    }

    /** POSTs the file (or nothing) and returns the answer's body. */
    private static String post(String address, File body, String contentType) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(address).openConnection();
        try {
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(30000);
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            if (body != null) {
                connection.setRequestProperty("Content-Type", contentType);
                connection.setFixedLengthStreamingMode(body.length());
            } else {
                connection.setFixedLengthStreamingMode(0);
            }
            OutputStream out = connection.getOutputStream();
            try {
                if (body != null) {
                    InputStream in = new FileInputStream(body);
                    try {
                        byte[] buffer = new byte[16384];
                        int n;
                        while ((n = in.read(buffer)) > 0) {
                            out.write(buffer, 0, n);
                        }
                    } finally {
                        in.close();
                    }
                }
            } finally {
                out.close();
            }
            int code = connection.getResponseCode();
            if (code != HttpURLConnection.HTTP_OK) {
                throw new ServerException("pic-show server answered " + code + " for " + address);
            }
            InputStream in = connection.getInputStream();
            try {
                ByteArrayOutputStream answer = new ByteArrayOutputStream();
                byte[] buffer = new byte[4096];
                int n;
                while ((n = in.read(buffer)) > 0) {
                    answer.write(buffer, 0, n);
                }
                return answer.toString("UTF-8");
            } finally {
                in.close();
            }
        } finally {
            connection.disconnect();
        }
    }
}
