// Stand-in for the Umeng feedback SDK (com.umeng.fb, not served): the feedback conversation of
// this install. The phone's copy is kept in SharedPreferences ("umeng_feedback"); sync() sends the
// user's unsent replies to the feedback server and takes back the developer replies filed there.
// Server address: <base>/fb/sync, base from the system property "photo.server" (the same setting
// the app's own server calls use), default http://127.0.0.1:8765.
package com.umeng.fb.model;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;

public class Conversation {
    private static final String TAG = "UmengFeedback";
    private static final String PREFS = "umeng_feedback";
    private static final String KEY_USER_ID = "user_id";
    private static final String KEY_REPLIES = "replies";
    private static final Object LOCK = new Object();

    public static final String SERVER_PROPERTY = "photo.server";
    public static final String DEFAULT_SERVER = "http://127.0.0.1:8765";

    /**
     * Told on the main thread when a sync ends: onSendUserReply with the user replies the server
     * took (possibly none), then onReceiveDevReply with the developer replies that are new on this
     * phone (only when there is at least one).
     */
    public interface SyncListener {
        void onReceiveDevReply(List<Reply> replies);

        void onSendUserReply(List<Reply> replies);
    }

    private final Context context;
    private final String userId;
    private final String feedbackId;
    private final String appkey;

    public Conversation(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        SharedPreferences prefs = prefs();
        String id = prefs.getString(KEY_USER_ID, null);
        if (id == null) {
            id = UUID.randomUUID().toString().replace("-", "");
            prefs.edit().putString(KEY_USER_ID, id).commit();
        }
        this.userId = id;
        this.appkey = readAppkey(this.context);
        this.feedbackId = "FB[" + appkey + "_" + userId + "]";
    }

    public String getId() {
        return feedbackId;
    }

    /** A fresh list, oldest first; the caller may change it. */
    public List<Reply> getReplyList() {
        synchronized (LOCK) {
            return load();
        }
    }

    /** Keeps the text on the phone as an unsent user reply; the next sync sends it. */
    public void addUserReply(String content) {
        Reply reply = new Reply(content, Reply.TYPE_USER_REPLY);
        reply.userId = userId;
        reply.appkey = appkey;
        reply.feedbackId = feedbackId;
        synchronized (LOCK) {
            List<Reply> replies = load();
            replies.add(reply);
            save(replies);
        }
    }

    public void sync(final SyncListener listener) {
        new Thread("umeng-fb-sync") {
            @Override
            public void run() {
                final List<Reply> sent = new ArrayList<Reply>();
                final List<Reply> received = new ArrayList<Reply>();
                try {
                    doSync(sent, received);
                } catch (Exception e) {
                    Log.w(TAG, "feedback sync failed: " + e);
                }
                if (listener == null) {
                    return;
                }
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onSendUserReply(sent);
                        if (!received.isEmpty()) {
                            listener.onReceiveDevReply(received);
                        }
                    }
                });
            }
        }.start();
    }

    private void doSync(List<Reply> sent, List<Reply> received) throws Exception {
        JSONArray pending = new JSONArray();
        List<String> pendingIds = new ArrayList<String>();
        synchronized (LOCK) {
            for (Reply reply : load()) {
                if (Reply.TYPE_USER_REPLY.equals(reply.type) && Reply.STATUS_NOT_SENT.equals(reply.status)) {
                    pending.put(reply.toJson());
                    pendingIds.add(reply.replyId);
                }
            }
        }
        JSONObject request = new JSONObject();
        request.put("appkey", appkey);
        request.put("user_id", userId);
        request.put("feedback_id", feedbackId);
        request.put("replies", pending);
        JSONObject response = new JSONObject(post(serverBase() + "/fb/sync", request.toString()));
        JSONArray devReplies = response.optJSONArray("dev_replies");

        synchronized (LOCK) {
            List<Reply> replies = load();
            Set<String> known = new HashSet<String>();
            for (Reply reply : replies) {
                known.add(reply.replyId);
                if (pendingIds.contains(reply.replyId)) {
                    reply.status = Reply.STATUS_SENT;
                    sent.add(reply);
                }
            }
            if (devReplies != null) {
                for (int i = 0; i < devReplies.length(); i++) {
                    DevReply dev = new DevReply(devReplies.getJSONObject(i));
                    dev.status = Reply.STATUS_SENT;
                    if (known.add(dev.replyId)) {
                        replies.add(dev);
                        received.add(dev);
                    }
                }
            }
            save(replies);
        }
    }

    private SharedPreferences prefs() {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    private List<Reply> load() {
        List<Reply> replies = new ArrayList<Reply>();
        String text = prefs().getString(KEY_REPLIES, null);
        if (text != null) {
            try {
                JSONArray array = new JSONArray(text);
                for (int i = 0; i < array.length(); i++) {
                    JSONObject json = array.getJSONObject(i);
                    replies.add(Reply.TYPE_DEV_REPLY.equals(json.optString("type")) ? new DevReply(json) : new Reply(json));
                }
            } catch (JSONException e) {
                Log.w(TAG, "stored conversation unreadable: " + e);
            }
        }
        Collections.sort(replies, new Comparator<Reply>() {
            @Override
            public int compare(Reply a, Reply b) {
                return a.datetime.compareTo(b.datetime);
            }
        });
        return replies;
    }

    private void save(List<Reply> replies) {
        JSONArray array = new JSONArray();
        try {
            for (Reply reply : replies) {
                array.put(reply.toJson());
            }
        } catch (JSONException e) {
            Log.w(TAG, "conversation not saved: " + e);
            return;
        }
        prefs().edit().putString(KEY_REPLIES, array.toString()).commit();
    }

    static String serverBase() {
        String base = System.getProperty(SERVER_PROPERTY, DEFAULT_SERVER);
        while (base.endsWith("/")) {
            base = base.substring(0, base.length() - 1);
        }
        return base;
    }

    private static String readAppkey(Context context) {
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            if (info.metaData != null && info.metaData.get("UMENG_APPKEY") != null) {
                return String.valueOf(info.metaData.get("UMENG_APPKEY"));
            }
        } catch (Exception e) {
            // no meta-data: the package name stands for the key
        }
        return context.getPackageName();
    }

    private static String post(String address, String body) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(address).openConnection();
        try {
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            connection.setDoOutput(true);
            connection.setRequestMethod("POST");
            connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
            OutputStream out = connection.getOutputStream();
            out.write(body.getBytes("UTF-8"));
            out.close();
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new Exception("HTTP " + connection.getResponseCode());
            }
            InputStream in = connection.getInputStream();
            ByteArrayOutputStream buffer = new ByteArrayOutputStream();
            byte[] chunk = new byte[4096];
            int n;
            while ((n = in.read(chunk)) > 0) {
                buffer.write(chunk, 0, n);
            }
            in.close();
            return buffer.toString("UTF-8");
        } finally {
            connection.disconnect();
        }
    }
}
