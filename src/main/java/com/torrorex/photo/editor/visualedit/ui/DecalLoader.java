package com.torrorex.photo.editor.visualedit.ui;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.text.TextUtils;

import com.larvalabs.svgandroid.SVG;
import com.larvalabs.svgandroid.SVGParser;
import com.torrorex.photo.decorate.util.FileUtil;
import com.torrorex.photo.editor.util.DecalBitmap;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * The fonts and decal shapes of the decal screens: the built-in ones (system typefaces; the SVG
 * files under assets/decals) and the downloaded ones (font files "<id>_<name>.ttf" in the store's
 * font folder; one SVG file per pack folder "<id>" in the store's resource folder), the downloaded
 * ones keyed by their store id. Shapes are drawn white in their files; a coloured shape is the
 * same file with white replaced by the colour.
 */
public class DecalLoader {

    private static final String ASSET_DIR = "decals";
    private static final int SHAPE_FILL = Color.WHITE;
    private static final Typeface[] BUILTIN_FACES = {Typeface.DEFAULT, Typeface.DEFAULT_BOLD, Typeface.SERIF,
            Typeface.SANS_SERIF, Typeface.MONOSPACE};

    private final Context context;

    public DecalLoader(Context context) {
        this.context = context.getApplicationContext();
    }

    /**
     * A font to draw texts with. An item without key is the list's "more" placeholder (not
     * usable).
     */
    public static class TextItem {
        public String key;
        /** Font file of a downloaded font; null for a built-in one. */
        public String path;
        Typeface typeface;
        boolean builtin;

        public boolean isBuiltin() {
            return builtin;
        }

        public boolean isUsable() {
            return !TextUtils.isEmpty(key) && getTypeface() != null;
        }

        Typeface getTypeface() {
            if (typeface == null && path != null) {
                try {
                    typeface = Typeface.createFromFile(path);
                } catch (Exception e) {
                    typeface = null;
                }
            }
            return typeface;
        }

        /** The text drawn white in this font. */
        public DecalBitmap createBitmap(String text) {
            return createColoredBitmap(text, Color.WHITE);
        }

        /** The text drawn in color in this font; null when the font cannot be used. */
        public DecalBitmap createColoredBitmap(String text, int color) {
            Typeface face = getTypeface();
            if (face == null || text == null) {
                return null;
            }
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            paint.setTypeface(face);
            paint.setTextSize(96);
            paint.setColor(color);
            String[] lines = text.isEmpty() ? new String[]{" "} : text.split("\n");
            Paint.FontMetrics fm = paint.getFontMetrics();
            float lineHeight = fm.descent - fm.ascent;
            float width = 1;
            for (String line : lines) {
                width = Math.max(width, paint.measureText(line));
            }
            int pad = 8;
            Bitmap bitmap = Bitmap.createBitmap((int) Math.ceil(width) + pad * 2,
                    (int) Math.ceil(lineHeight * lines.length) + pad * 2, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            float y = pad - fm.ascent;
            for (String line : lines) {
                canvas.drawText(line, pad, y, paint);
                y += lineHeight;
            }
            return new DecalBitmap(bitmap, text);
        }
    }

    /**
     * A decal shape (an SVG file). An item without key is the list's "more" placeholder (not
     * usable).
     */
    public class DecalItem {
        public String key;
        /** The SVG file of a downloaded shape; the asset path of a built-in one. */
        public String path;
        boolean builtin;
        private SVG shape;

        public boolean isBuiltin() {
            return builtin;
        }

        public boolean isUsable() {
            return !TextUtils.isEmpty(key) && getShape() != null;
        }

        /** The shape as drawn in its file (white); null when it cannot be read. */
        public SVG getShape() {
            if (shape == null && path != null) {
                shape = load(null);
            }
            return shape;
        }

        /** The shape in color (size: the side it will be drawn at; a vector needs nothing more). */
        public SVG getColoredShape(int size, int color) {
            return path != null ? load(color) : null;
        }

        private SVG load(Integer color) {
            InputStream in = null;
            try {
                in = builtin ? context.getAssets().open(path) : new FileInputStream(path);
                return color == null ? SVGParser.getSVGFromInputStream(in)
                        : SVGParser.getSVGFromInputStream(in, SHAPE_FILL, color);
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            } finally {
                if (in != null) {
                    try {
                        in.close();
                    } catch (Exception ignored) {
                    }
                }
            }
        }
    }

    /** The built-in fonts. */
    public ArrayList<TextItem> getTextItems(Context context) {
        ArrayList<TextItem> items = new ArrayList<TextItem>();
        for (int i = 0; i < BUILTIN_FACES.length; i++) {
            TextItem item = new TextItem();
            item.key = "font_builtin_" + i;
            item.typeface = BUILTIN_FACES[i];
            item.builtin = true;
            items.add(item);
        }
        return items;
    }

    /** The downloaded fonts (.ttf / .otf files of the store's font folder), keyed by their id. */
    public ArrayList<TextItem> getLocalTextItems() {
        ArrayList<TextItem> items = new ArrayList<TextItem>();
        File[] files = new File(FileUtil.getFontDir(context)).listFiles();
        if (files == null) {
            return items;
        }
        Arrays.sort(files);
        for (File file : files) {
            String name = file.getName().toLowerCase();
            if (file.isFile() && (name.endsWith(".ttf") || name.endsWith(".otf"))) {
                TextItem item = new TextItem();
                // The font store names the files "<id>_<name>.ttf" and hands back the id as key.
                int cut = file.getName().indexOf('_');
                item.key = cut > 0 ? file.getName().substring(0, cut) : file.getName();
                item.path = file.getAbsolutePath();
                items.add(item);
            }
        }
        return items;
    }

    /** The built-in shapes (assets/decals/*.svg). */
    public ArrayList<DecalItem> getDecalItems(Context context) {
        ArrayList<DecalItem> items = new ArrayList<DecalItem>();
        AssetManager assets = context.getAssets();
        try {
            String[] names = assets.list(ASSET_DIR);
            if (names != null) {
                Arrays.sort(names);
                for (String name : names) {
                    if (name.toLowerCase().endsWith(".svg")) {
                        DecalItem item = new DecalItem();
                        item.key = "decal_builtin_" + name;
                        item.path = ASSET_DIR + "/" + name;
                        item.builtin = true;
                        items.add(item);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return items;
    }

    /** The downloaded shapes: the SVG file of each pack folder in the store's resource folder. */
    public ArrayList<DecalItem> getLocalDecalItems() {
        ArrayList<DecalItem> items = new ArrayList<DecalItem>();
        File[] packs = FileUtil.getResDir(context).listFiles();
        if (packs == null) {
            return items;
        }
        Arrays.sort(packs);
        for (File pack : packs) {
            // Decal packs are the folders named by their numeric id (the other kinds use prefixes).
            File[] files = pack.isDirectory() && pack.getName().matches("\\d+") ? pack.listFiles() : null;
            if (files == null) {
                continue;
            }
            Arrays.sort(files);
            for (File file : files) {
                // One shape per pack, keyed by the pack id (the key the decal store hands back).
                if (file.isFile() && file.getName().toLowerCase().endsWith(".svg")) {
                    DecalItem item = new DecalItem();
                    item.key = pack.getName();
                    item.path = file.getAbsolutePath();
                    items.add(item);
                    break;
                }
            }
        }
        return items;
    }
}
