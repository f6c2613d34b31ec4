package com.torrorex.photo.decorate.ui.activity;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Finds what the stores have unpacked: folders named &lt;prefix&gt;&lt;id&gt; in a folder. */
final class LocalResources {
    private LocalResources() {
    }

    /** Downloaded folders &lt;prefix&gt;&lt;id&gt; of dir, sorted by id. */
    static List<File> folders(File dir, String prefix) {
        List<File> result = new ArrayList<>();
        File[] files = dir.listFiles();
        if (files == null) {
            return result;
        }
        Arrays.sort(files);
        for (File file : files) {
            if (file.isDirectory() && idOf(file, prefix) >= 0) {
                result.add(file);
            }
        }
        return result;
    }

    /** Id in a folder name &lt;prefix&gt;&lt;id&gt;, or -1. */
    static int idOf(File file, String prefix) {
        String name = file.getName();
        if (!name.startsWith(prefix)) {
            return -1;
        }
        try {
            return Integer.parseInt(name.substring(prefix.length()));
        } catch (NumberFormatException e) {
            return -1;
        }
    }
}
