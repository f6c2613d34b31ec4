package com.torrorex.photo.util;

import android.content.Context;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The pic-show templates: the slideshow pages template_N.html in the assets folder picshow,
 * as WebView addresses in the order of N (a template's index is its place in this list).
 */
public class PicShowTemplateLoader {

    public static final String ASSET_DIR = "picshow";
    public static final String ASSET_URL_PREFIX = "file:///android_asset/" + ASSET_DIR + "/";

    public List<String> load(Context context) {
        List<String> urls = new ArrayList<String>();
        try {
            String[] names = context.getAssets().list(ASSET_DIR);
            if (names == null) {
                return urls;
            }
            List<String> pages = new ArrayList<String>();
            for (String name : names) {
                if (name.startsWith("template_") && name.endsWith(".html")) {
                    pages.add(name);
                }
            }
            String[] sorted = pages.toArray(new String[pages.size()]);
            Arrays.sort(sorted, new java.util.Comparator<String>() {
                @Override
                public int compare(String a, String b) {
                    return number(a) - number(b);
                }
            });
            for (String name : sorted) {
                urls.add(ASSET_URL_PREFIX + name);
            }
        } catch (IOException e) {
            LogUtils.debug("PicShowTemplateLoader", "cannot list the templates: " + e);
        }
        return urls;
    }

    private static int number(String name) {
        try {
            return Integer.parseInt(name.substring("template_".length(), name.length() - ".html".length()));
        } catch (NumberFormatException e) {
            return Integer.MAX_VALUE;
        }
    }
}
