package com.torrorex.photo.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;

import com.torrorex.photo.media.Template;
import com.torrorex.photo.media.TemplateGrid;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Collage templates. They are described in the asset collage/templates.json (type 1 = simple,
 * type 2 = creative; the size of the template picture; its photo slots as ratios; the colour and
 * the shape of the holes). The foreground picture of a template (its colour with transparent
 * holes where the photos show) is drawn from that description once and kept in the app's cache
 * folder; Template.imagePath is that file.
 */
public class TemplateUtils {

    private static final String TEMPLATES_ASSET = "collage/templates.json";

    /** The templates of a type that have exactly count photo slots, in file order. */
    public static List<Template> loadTemplates(Context context, int type, int count) {
        List<Template> templates = new ArrayList<Template>();
        try {
            JSONArray list = new JSONObject(readAsset(context, TEMPLATES_ASSET)).getJSONArray("templates");
            for (int i = 0; i < list.length(); i++) {
                JSONObject item = list.getJSONObject(i);
                JSONArray grids = item.getJSONArray("grids");
                if (item.getInt("type") != type || grids.length() != count) {
                    continue;
                }
                File image = foregroundFile(context, item);
                if (image == null) {
                    continue;
                }
                Template template = new Template(item.getInt("id"), image.getAbsolutePath());
                for (int g = 0; g < grids.length(); g++) {
                    JSONArray rect = grids.getJSONArray(g);
                    template.grids.add(new TemplateGrid(
                            new float[]{(float) rect.getDouble(0), (float) rect.getDouble(1)},
                            new float[]{(float) rect.getDouble(2), (float) rect.getDouble(3)}));
                }
                templates.add(template);
            }
        } catch (Exception e) {
            LogUtils.debug("TemplateUtils", "cannot read the templates: " + e);
        }
        return templates;
    }

    /**
     * Drops the drawn template pictures (the main screen calls it when it closes); loadTemplates
     * draws them again when needed.
     */
    public static void release() {
        File dir = new File(com.torrorex.photo.AppContext.getContext().getCacheDir(), "collage");
        File[] files = dir.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            if (file.getName().startsWith("template_")) {
                file.delete();
            }
        }
    }

    private static String readAsset(Context context, String name) throws Exception {
        InputStream in = context.getAssets().open(name);
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            return out.toString("UTF-8");
        } finally {
            in.close();
        }
    }

    /** The template's foreground picture, drawn into the cache folder when not there yet. */
    private static File foregroundFile(Context context, JSONObject item) throws Exception {
        File dir = new File(context.getCacheDir(), "collage");
        if (!dir.isDirectory() && !dir.mkdirs()) {
            return null;
        }
        File file = new File(dir, "template_" + item.getInt("id") + ".png");
        if (file.isFile() && file.length() > 0) {
            return file;
        }
        int width = item.getInt("width");
        int height = item.getInt("height");
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.parseColor(item.optString("background", "#FFFFFFFF")));
        Paint hole = new Paint(Paint.ANTI_ALIAS_FLAG);
        hole.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        String shape = item.optString("shape", "rect");
        JSONArray grids = item.getJSONArray("grids");
        for (int g = 0; g < grids.length(); g++) {
            JSONArray rect = grids.getJSONArray(g);
            RectF r = new RectF((float) rect.getDouble(0) * width, (float) rect.getDouble(1) * height,
                    (float) rect.getDouble(2) * width, (float) rect.getDouble(3) * height);
            if ("oval".equals(shape)) {
                canvas.drawOval(r, hole);
            } else if ("round".equals(shape)) {
                float radius = Math.min(r.width(), r.height()) / 8f;
                canvas.drawRoundRect(r, radius, radius, hole);
            } else {
                canvas.drawRect(r, hole);
            }
        }
        FileOutputStream out = new FileOutputStream(file);
        try {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } finally {
            out.close();
            bitmap.recycle();
        }
        return file;
    }
}
