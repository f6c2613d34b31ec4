package com.torrorex.photo.api;

import android.content.Context;
import android.net.Uri;

import com.torrorex.photo.AppContext;
import com.torrorex.photo.R;
import com.torrorex.photo.util.UserHelper;

/**
 * Asks the update server for the newest version of the app. The answer is the JSON that
 * JsonParser.parseUpdateInfo reads.
 */
public class UpdateFetcher {

    /**
     * @param version the version to report as installed; null means this app's own version
     * @return the update JSON, or null when the server cannot be reached
     */
    public String fetch(String version) {
        Context context = AppContext.getContext();
        if (version == null) {
            version = UserHelper.getVersionName(context);
        }
        Uri.Builder builder = Uri.parse(ServerConfig.getUpdateUrl()).buildUpon();
        builder.appendQueryParameter("p", context.getPackageName());
        builder.appendQueryParameter("c", context.getString(R.string.channel_name));
        builder.appendQueryParameter("v", version);
        return HttpHelper.get(builder.build().toString());
    }
}
