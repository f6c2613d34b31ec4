package com.torrorex.photo.statistics;

import android.content.Context;
import android.content.SharedPreferences;

import com.torrorex.photo.AppContext;
import com.torrorex.photo.R;
import com.torrorex.photo.api.HttpHelper;
import com.torrorex.photo.api.ServerConfig;
import com.torrorex.photo.util.UserHelper;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Iterator;
import java.util.Map;

/**
 * Usage statistics: how often each screen was opened and how long the app was used. Counted on
 * the phone (SharedPreferences "page_statistics") and sent by StatisticsService to the statistics
 * server. A batch the server did not take is kept and sent again with the next one.
 */
public class PageStatistics {

    private static final String PREFS = "page_statistics";
    private static final String PAGE_PREFIX = "page_";
    private static final String KEY_USAGE_SECONDS = "usage_seconds";
    private static final String KEY_USAGE_SESSIONS = "usage_sessions";
    private static final String KEY_SINCE = "since";
    private static final String KEY_PENDING = "pending";

    private static SharedPreferences prefs() {
        Context context = AppContext.getContext();
        return context == null ? null : context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /** One more opening of the screen with this name. */
    public static synchronized void recordPage(String page) {
        SharedPreferences prefs = prefs();
        if (prefs == null || page == null) return;
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt(PAGE_PREFIX + page, prefs.getInt(PAGE_PREFIX + page, 0) + 1);
        if (!prefs.contains(KEY_SINCE)) editor.putLong(KEY_SINCE, System.currentTimeMillis());
        editor.apply();
    }

    /** One more session of use, lasting this many seconds. */
    public static synchronized void recordUsageDuration(int seconds) {
        SharedPreferences prefs = prefs();
        if (prefs == null || seconds <= 0) return;
        SharedPreferences.Editor editor = prefs.edit();
        editor.putLong(KEY_USAGE_SECONDS, prefs.getLong(KEY_USAGE_SECONDS, 0) + seconds);
        editor.putInt(KEY_USAGE_SESSIONS, prefs.getInt(KEY_USAGE_SESSIONS, 0) + 1);
        if (!prefs.contains(KEY_SINCE)) editor.putLong(KEY_SINCE, System.currentTimeMillis());
        editor.apply();
    }

    /**
     * Sends the counts gathered since the last upload, together with any batch an earlier upload
     * could not deliver, and clears the counters. On failure the whole batch is kept as pending.
     * Blocking: call it off the main thread.
     */
    public static void upload() {
        SharedPreferences prefs = prefs();
        if (prefs == null) return;
        JSONObject batch;
        synchronized (PageStatistics.class) {
            batch = merge(snapshot(prefs), prefs.getString(KEY_PENDING, null));
            if (batch != null) prefs.edit().clear().putString(KEY_PENDING, batch.toString()).apply();
        }
        if (batch == null) return;
        boolean sent = false;
        try {
            Context context = AppContext.getContext();
            JSONObject body = new JSONObject();
            body.put("user_key", UserHelper.getUserKey(context));
            body.put("package", context.getPackageName());
            body.put("version", UserHelper.getVersionName(context));
            body.put("channel", context.getString(R.string.channel_name));
            body.put("stats", batch);
            sent = HttpHelper.postJson(ServerConfig.getStatisticsUrl(), body.toString()) != null;
        } catch (JSONException e) {
            sent = false;
        }
        synchronized (PageStatistics.class) {
            JSONObject rest = sent ? snapshot(prefs) : merge(snapshot(prefs), batch.toString());
            SharedPreferences.Editor editor = prefs.edit().clear();
            if (rest != null) editor.putString(KEY_PENDING, rest.toString());
            editor.apply();
        }
    }

    /** Clears the counters (a pending batch stays). */
    public static synchronized void reset() {
        SharedPreferences prefs = prefs();
        if (prefs == null) return;
        String pending = prefs.getString(KEY_PENDING, null);
        SharedPreferences.Editor editor = prefs.edit().clear();
        if (pending != null) editor.putString(KEY_PENDING, pending);
        editor.apply();
    }

    /** {"since":ms,"pages":{name:count},"usage_seconds":n,"usage_sessions":n} of the counters, or null when empty. */
    private static JSONObject snapshot(SharedPreferences prefs) {
        try {
            JSONObject pages = new JSONObject();
            for (Map.Entry<String, ?> entry : prefs.getAll().entrySet()) {
                if (entry.getKey().startsWith(PAGE_PREFIX) && entry.getValue() instanceof Integer) {
                    pages.put(entry.getKey().substring(PAGE_PREFIX.length()), entry.getValue());
                }
            }
            long seconds = prefs.getLong(KEY_USAGE_SECONDS, 0);
            if (pages.length() == 0 && seconds == 0) return null;
            JSONObject json = new JSONObject();
            json.put("since", prefs.getLong(KEY_SINCE, System.currentTimeMillis()));
            json.put("until", System.currentTimeMillis());
            json.put("pages", pages);
            json.put("usage_seconds", seconds);
            json.put("usage_sessions", prefs.getInt(KEY_USAGE_SESSIONS, 0));
            return json;
        } catch (JSONException e) {
            return null;
        }
    }

    /** Adds an older pending batch (JSON text) into the current one; either may be missing. */
    private static JSONObject merge(JSONObject current, String pendingText) {
        if (pendingText == null) return current;
        try {
            JSONObject pending = new JSONObject(pendingText);
            if (current == null) return pending;
            JSONObject pages = current.getJSONObject("pages");
            JSONObject oldPages = pending.optJSONObject("pages");
            if (oldPages != null) {
                Iterator<String> keys = oldPages.keys();
                while (keys.hasNext()) {
                    String key = keys.next();
                    pages.put(key, pages.optInt(key, 0) + oldPages.optInt(key, 0));
                }
            }
            current.put("since", Math.min(current.optLong("since"), pending.optLong("since", Long.MAX_VALUE)));
            current.put("usage_seconds", current.optLong("usage_seconds") + pending.optLong("usage_seconds"));
            current.put("usage_sessions", current.optInt("usage_sessions") + pending.optInt("usage_sessions"));
            return current;
        } catch (JSONException e) {
            return current;
        }
    }
}
