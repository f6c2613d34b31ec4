package com.torrorex.photo.decorate.ui.activity;

import com.torrorex.photo.decorate.util.FileUtil;
import com.torrorex.photo.sticker.model.Frame;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Finds the fonts already downloaded (files &lt;id&gt;_&lt;name&gt;.&lt;ext&gt; in the font folder), puts them in
 * the font store's list and their ids in its downloaded-id list, then has it load the store list.
 */
class LocalTtfLoader extends Thread {
    private final MoreTtfActivity owner;

    LocalTtfLoader(MoreTtfActivity owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        final List<Frame> found = new ArrayList<>();
        final ArrayList<Integer> ids = new ArrayList<>();
        File[] files = new File(FileUtil.getFontDir(owner)).listFiles();
        if (files != null) {
            Arrays.sort(files);
            for (File file : files) {
                String name = file.getName();
                int underscore = name.indexOf('_');
                if (!file.isFile() || underscore <= 0) {
                    continue;
                }
                try {
                    int id = Integer.parseInt(name.substring(0, underscore));
                    int dot = name.lastIndexOf('.');
                    String title = name.substring(underscore + 1, dot > underscore ? dot : name.length());
                    ids.add(id);
                    found.add(new Frame(id, title, file.getAbsolutePath()));
                } catch (NumberFormatException e) {
                    // not a store font
                }
            }
        }
        owner.handler.post(new Runnable() {
            @Override
            public void run() {
                owner.frames.clear();
                owner.frames.addAll(found);
                owner.downloadedIds = ids;
                owner.handler.sendEmptyMessage(MoreTtfActivity.MSG_RELOAD);
            }
        });
    }
}
