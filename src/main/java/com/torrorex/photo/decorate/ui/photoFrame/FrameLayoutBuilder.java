package com.torrorex.photo.decorate.ui.photoFrame;

import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.text.TextUtils;

import com.torrorex.photo.collage.model.CollageLayout;
import com.torrorex.photo.decorate.model.FrameInfo;
import com.torrorex.photo.decorate.util.FrameUtils;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.File;
import java.io.FileInputStream;

/**
 * Turns a frame into a collage layout. Built-in frames are borders around the photo (its own
 * aspect ratio). A downloaded frame folder holds frame.png (overlay, transparent where the photo
 * shows; its size is the design size) and optionally frame.json
 * {"grids":[{"x":0.1,"y":0.1,"w":0.8,"h":0.8}]} with the photo windows as fractions of it
 * (default: the whole overlay).
 */
public final class FrameLayoutBuilder {
    private static final int DESIGN = 1000;

    private FrameLayoutBuilder() {
    }

    public static CollageLayout build(FrameInfo frame, String imagePath) {
        CollageLayout layout = new CollageLayout();
        if (frame != null && frame.sourceType != FrameInfo.SOURCE_BUILT_IN && frame.path != null
                && new File(frame.path, "frame.png").isFile()) {
            buildDownloaded(layout, frame, imagePath);
        } else {
            buildBuiltIn(layout, frame == null ? FrameUtils.STYLE_NONE : frame.style, imagePath);
        }
        return layout;
    }

    /** Colour that stands for a frame in the list when it has no thumbnail. */
    public static int previewColor(FrameInfo frame) {
        switch (frame.style) {
            case FrameUtils.STYLE_WHITE:
            case FrameUtils.STYLE_INSTANT:
                return Color.WHITE;
            case FrameUtils.STYLE_BLACK:
                return Color.BLACK;
            default:
                return Color.GRAY;
        }
    }

    private static int[] imageSize(String imagePath) {
        if (!TextUtils.isEmpty(imagePath)) {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(imagePath, options);
            if (options.outWidth > 0 && options.outHeight > 0) {
                return new int[]{options.outWidth, options.outHeight};
            }
        }
        return new int[]{DESIGN, DESIGN};
    }

    private static void buildBuiltIn(CollageLayout layout, int style, String imagePath) {
        int[] size = imageSize(imagePath);
        int photoW = DESIGN;
        int photoH = Math.max(1, Math.round(DESIGN * size[1] / (float) size[0]));
        int border = style == FrameUtils.STYLE_NONE ? 0 : DESIGN / 25;
        int bottom = style == FrameUtils.STYLE_INSTANT ? DESIGN / 5 : border;
        layout.width = photoW + 2 * border;
        layout.height = photoH + border + bottom;
        layout.backgroundColor = style == FrameUtils.STYLE_BLACK ? Color.BLACK : Color.WHITE;
        CollageLayout.GridInfo grid = new CollageLayout.GridInfo();
        grid.left = border;
        grid.top = border;
        grid.width = photoW;
        grid.height = photoH;
        grid.image = imagePath;
        layout.grids.add(grid);
    }

    private static void buildDownloaded(CollageLayout layout, FrameInfo frame, String imagePath) {
        File overlay = new File(frame.path, "frame.png");
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(overlay.getAbsolutePath(), options);
        layout.width = options.outWidth > 0 ? options.outWidth : DESIGN;
        layout.height = options.outHeight > 0 ? options.outHeight : DESIGN;
        layout.backgroundColor = Color.WHITE;
        layout.overlayPath = overlay.getAbsolutePath();
        JSONArray grids = readGrids(new File(frame.path, "frame.json"));
        int count = grids == null || grids.length() == 0 ? 1 : grids.length();
        for (int i = 0; i < count; i++) {
            JSONObject json = grids == null ? null : grids.optJSONObject(i);
            CollageLayout.GridInfo grid = new CollageLayout.GridInfo();
            grid.left = Math.round((float) (json == null ? 0 : json.optDouble("x", 0)) * layout.width);
            grid.top = Math.round((float) (json == null ? 0 : json.optDouble("y", 0)) * layout.height);
            grid.width = Math.round((float) (json == null ? 1 : json.optDouble("w", 1)) * layout.width);
            grid.height = Math.round((float) (json == null ? 1 : json.optDouble("h", 1)) * layout.height);
            grid.image = i == 0 ? imagePath : "";
            layout.grids.add(grid);
        }
    }

    private static JSONArray readGrids(File file) {
        if (!file.isFile()) {
            return null;
        }
        try {
            FileInputStream in = new FileInputStream(file);
            byte[] data = new byte[(int) file.length()];
            int read = 0;
            while (read < data.length) {
                int n = in.read(data, read, data.length - read);
                if (n < 0) {
                    break;
                }
                read += n;
            }
            in.close();
            return new JSONObject(new String(data, 0, read, "UTF-8")).optJSONArray("grids");
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
