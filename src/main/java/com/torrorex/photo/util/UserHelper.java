package com.torrorex.photo.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;

import com.torrorex.photo.api.UpdateFetcher;

import java.util.UUID;

/**
 * Who is using the app: the name shown in the menu and settings headers, a key that tells this
 * install apart (share QR code), and the installed version.
 */
public class UserHelper {

    private static final String PREFS = "user_info";
    private static final String KEY_USER_KEY = "user_key";

    /** The device's name, e.g. "Pixel 7". */
    public static String getUserName() {
        String model = Build.MODEL;
        return model == null || model.length() == 0 ? "Android" : model;
    }

    /** A random key made on first use and kept for this install. */
    public static synchronized String getUserKey(Context context) {
        SharedPreferences prefs = context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        String key = prefs.getString(KEY_USER_KEY, null);
        if (key == null) {
            key = UUID.randomUUID().toString().replace("-", "");
            prefs.edit().putString(KEY_USER_KEY, key).commit();
        }
        return key;
    }

    /** The installed versionName, "1.0" when the package manager does not know it. */
    public static String getVersionName(Context context) {
        try {
            String name = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            if (name != null && name.length() > 0) {
                return name;
            }
        } catch (PackageManager.NameNotFoundException e) {
            // falls through
        }
        return "1.0";
    }

    /** Asks the update server about this install; the answer's JSON or null. Blocking. */
    public static String getAppUpdateJson(Context context) {
        return new UpdateFetcher().fetch(getVersionName(context));
    }
}
