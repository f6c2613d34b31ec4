package com.torrorex.photo.activity;

import android.content.Context;

import com.torrorex.photo.api.UpdateFetcher;
import com.torrorex.photo.media.UpdateInfo;
import com.torrorex.photo.util.JsonParser;
import com.torrorex.photo.util.UserHelper;

/**
 * The update check asked for by hand (settings screen). Runs on the caller's thread.
 */
public class CheckUpdateHelper {

    /**
     * @return the server's answer with updateType UPDATE_NEED when its version is newer than the
     * installed one and UPDATE_NONE otherwise; null when the server cannot be reached or answers
     * nonsense
     */
    public static UpdateInfo checkUpdate(Context context) {
        String json = new UpdateFetcher().fetch(null);
        UpdateInfo info = JsonParser.parseUpdateInfo(json);
        if (info == null) {
            return null;
        }
        info.updateType = isNewer(info.getVersion(), UserHelper.getVersionName(context))
                ? UpdateInfo.UPDATE_NEED : UpdateInfo.UPDATE_NONE;
        return info;
    }

    /**
     * Compares dotted versions number by number: "1.10" is newer than "1.9", "1.2" equals
     * "1.2.0". Parts that are not numbers count as 0.
     */
    public static boolean isNewer(String remote, String local) {
        String[] r = remote.trim().split("\\.");
        String[] l = local.trim().split("\\.");
        for (int i = 0; i < Math.max(r.length, l.length); i++) {
            int a = i < r.length ? toNumber(r[i]) : 0;
            int b = i < l.length ? toNumber(l[i]) : 0;
            if (a != b) {
                return a > b;
            }
        }
        return false;
    }

    private static int toNumber(String part) {
        StringBuilder digits = new StringBuilder();
        for (char c : part.toCharArray()) {
            if (!Character.isDigit(c)) break;
            digits.append(c);
        }
        try {
            return digits.length() == 0 ? 0 : Integer.parseInt(digits.toString());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
