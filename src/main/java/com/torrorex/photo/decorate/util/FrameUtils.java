package com.torrorex.photo.decorate.util;

import android.content.Context;

import com.torrorex.photo.decorate.R;
import com.torrorex.photo.decorate.model.FrameInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The frames the photo-frame screen offers: the built-in ones (sourceType 0, negative ids, drawn
 * by FrameLayoutBuilder) followed by the frames downloaded from the store (frames/frame_&lt;id&gt;).
 */
public final class FrameUtils {
    public interface Listener {
        void onFramesResult(int requestCode, List<FrameInfo> frames);

        void onFramesError(int requestCode);
    }

    /** Built-in styles: none, white border, black border, instant-photo border. */
    public static final int STYLE_NONE = 0;
    public static final int STYLE_WHITE = 1;
    public static final int STYLE_BLACK = 2;
    public static final int STYLE_INSTANT = 3;

    private FrameUtils() {
    }

    /** Lists the frames on a background thread and reports them to the listener (on that thread). */
    public static void load(final Context context, final int requestCode, final Listener listener) {
        final Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        new Thread(new Runnable() {
            @Override
            public void run() {
                List<FrameInfo> frames;
                try {
                    frames = list(app);
                } catch (Exception e) {
                    e.printStackTrace();
                    listener.onFramesError(requestCode);
                    return;
                }
                listener.onFramesResult(requestCode, frames);
            }
        }, "FrameUtils").start();
    }

    static List<FrameInfo> list(Context context) {
        List<FrameInfo> frames = new ArrayList<>();
        String[] names = {"Original", "White", "Black", "Instant"};
        for (int style = STYLE_NONE; style <= STYLE_INSTANT; style++) {
            FrameInfo frame = new FrameInfo();
            frame.id = -1 - style;
            frame.name = style == STYLE_NONE ? context.getString(R.string.decorate_photo_frame) : names[style];
            frame.sourceType = FrameInfo.SOURCE_BUILT_IN;
            frame.style = style;
            frame.downloaded = true;
            frames.add(frame);
        }
        File[] folders = FileUtil.getFrameDir(context).listFiles();
        if (folders != null) {
            Arrays.sort(folders);
            for (File folder : folders) {
                String name = folder.getName();
                if (!folder.isDirectory() || !name.startsWith(FileUtil.FRAME_PREFIX)) {
                    continue;
                }
                try {
                    FrameInfo frame = new FrameInfo();
                    frame.id = Integer.parseInt(name.substring(FileUtil.FRAME_PREFIX.length()));
                    frame.name = readName(folder);
                    frame.path = folder.getAbsolutePath();
                    frame.sourceType = FrameInfo.SOURCE_DOWNLOADED;
                    frame.downloaded = true;
                    frames.add(frame);
                } catch (NumberFormatException e) {
                    // not a store frame
                }
            }
        }
        return frames;
    }

    /** Name of a downloaded store item: first line of "name.txt" in its folder, else the folder name. */
    public static String readName(File folder) {
        File file = new File(folder, "name.txt");
        if (file.isFile()) {
            try {
                java.io.BufferedReader reader = new java.io.BufferedReader(new java.io.InputStreamReader(new java.io.FileInputStream(file), "UTF-8"));
                String line;
                try {
                    line = reader.readLine();
                } finally {
                    reader.close();
                }
                if (line != null && line.trim().length() > 0) {
                    return line.trim();
                }
            } catch (java.io.IOException e) {
                e.printStackTrace();
            }
        }
        return folder.getName();
    }

    /** Position of the frame with the same id (and source) in the list, 0 when absent. */
    public static int findIndex(FrameInfo frame, List<FrameInfo> frames) {
        if (frame != null && frames != null) {
            for (int i = 0; i < frames.size(); i++) {
                FrameInfo item = frames.get(i);
                if (item.id == frame.id && item.sourceType == frame.sourceType) {
                    return i;
                }
            }
        }
        return 0;
    }

    /**
     * Deletes a downloaded frame's folder. Built-in frames cannot be deleted.
     * @return true when the frame was removed from the disk.
     */
    public static boolean canDelete(FrameInfo frame) {
        if (frame == null || frame.sourceType == FrameInfo.SOURCE_BUILT_IN || frame.path == null) {
            return false;
        }
        return FileUtil.deleteDir(new File(frame.path));
    }
}
