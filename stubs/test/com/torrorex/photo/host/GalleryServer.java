// Stand-in for the online photo gallery server of the gallery picker's Online tab
// (com.ralralia.gallery: CateRequest/PhotoRequest, NetUtils.getThumbnailUrl): a small HTTP server
// on 127.0.0.1 (com.sun.net.httpserver) that serves the pictures it finds in a folder.
// Folder: every subfolder of <dir> is a category (sorted by name, ids 1, 2, ...; its name.txt,
//   if any, is the title, else the folder name); its .jpg/.jpeg/.png files are the photos, by name.
//   GET /gallery/categories            -> {"cates":[{"id","title","count","cover"}]}
//   GET /gallery/photos?cate=&page=&size= -> {"page","pages","total","photos":[{"url","name"}]}
//        (pages from 1; an unknown category answers 404 {"error":...})
//   GET /gallery/image/<id>/<file>[?w=&h=] -> the picture; with w and h, a JPEG thumbnail scaled
//        on the server to cover w x h (the "server-side thumbnail sizes").
// start(dir, port) sets the system property photo.gallery.server (NetUtils.SERVER_PROPERTY) to its
// address; port 0 picks a free port. getRequests() lists the paths asked for.
package com.torrorex.photo.host;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import javax.imageio.ImageIO;

public class GalleryServer {
    public static final String SERVER_PROPERTY = "photo.gallery.server";

    private final HttpServer server;
    private final File dir;
    private final List<String> requests = Collections.synchronizedList(new ArrayList<String>());

    private GalleryServer(File dir, int port) throws IOException {
        this.dir = dir;
        server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        server.createContext("/gallery/", this::handle);
        server.start();
    }

    public static GalleryServer start(File dir, int port) throws IOException {
        GalleryServer gallery = new GalleryServer(dir, port);
        System.setProperty(SERVER_PROPERTY, gallery.getBaseUrl());
        return gallery;
    }

    public String getBaseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public List<String> getRequests() {
        return new ArrayList<String>(requests);
    }

    public void stop() {
        server.stop(0);
    }

    private List<File> categories() {
        File[] dirs = dir.listFiles(File::isDirectory);
        if (dirs == null) {
            return new ArrayList<File>();
        }
        List<File> list = new ArrayList<File>(Arrays.asList(dirs));
        Collections.sort(list);
        return list;
    }

    private static List<File> photos(File cate) {
        File[] files = cate.listFiles(f -> {
            String n = f.getName().toLowerCase(Locale.ROOT);
            return f.isFile() && !n.startsWith(".") && (n.endsWith(".jpg") || n.endsWith(".jpeg") || n.endsWith(".png"));
        });
        List<File> list = files == null ? new ArrayList<File>() : new ArrayList<File>(Arrays.asList(files));
        Collections.sort(list);
        return list;
    }

    private static String title(File cate) throws IOException {
        File name = new File(cate, "name.txt");
        if (name.isFile()) {
            String t = new String(Files.readAllBytes(name.toPath()), StandardCharsets.UTF_8).trim();
            if (!t.isEmpty()) {
                return t;
            }
        }
        return cate.getName();
    }

    private String imageUrl(int id, File photo) throws IOException {
        return getBaseUrl() + "/gallery/image/" + id + "/" + URLEncoder.encode(photo.getName(), "UTF-8").replace("+", "%20");
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            requests.add(ex.getRequestURI().toString());
            Map<String, String> query = parseQuery(ex.getRequestURI().getRawQuery());
            List<File> cates = categories();
            if (path.equals("/gallery/categories")) {
                StringBuilder sb = new StringBuilder("{\"cates\":[");
                for (int i = 0; i < cates.size(); i++) {
                    List<File> photos = photos(cates.get(i));
                    if (i > 0) {
                        sb.append(',');
                    }
                    sb.append("{\"id\":").append(i + 1).append(",\"title\":").append(json(title(cates.get(i))))
                            .append(",\"count\":").append(photos.size());
                    if (!photos.isEmpty()) {
                        sb.append(",\"cover\":").append(json(imageUrl(i + 1, photos.get(0))));
                    }
                    sb.append('}');
                }
                sb.append("]}");
                send(ex, 200, "application/json", sb.toString().getBytes(StandardCharsets.UTF_8));
            } else if (path.equals("/gallery/photos")) {
                int id = parseInt(query.get("cate"), 0);
                if (id < 1 || id > cates.size()) {
                    send(ex, 404, "application/json", "{\"error\":\"no such category\"}".getBytes(StandardCharsets.UTF_8));
                    return;
                }
                int page = Math.max(1, parseInt(query.get("page"), 1));
                int size = Math.max(1, parseInt(query.get("size"), 30));
                List<File> photos = photos(cates.get(id - 1));
                int pages = Math.max(1, (photos.size() + size - 1) / size);
                StringBuilder sb = new StringBuilder();
                sb.append("{\"page\":").append(page).append(",\"pages\":").append(pages)
                        .append(",\"total\":").append(photos.size()).append(",\"photos\":[");
                for (int i = (page - 1) * size, n = 0; i < photos.size() && n < size; i++, n++) {
                    if (n > 0) {
                        sb.append(',');
                    }
                    sb.append("{\"url\":").append(json(imageUrl(id, photos.get(i))))
                            .append(",\"name\":").append(json(photos.get(i).getName())).append('}');
                }
                sb.append("]}");
                send(ex, 200, "application/json", sb.toString().getBytes(StandardCharsets.UTF_8));
            } else if (path.startsWith("/gallery/image/")) {
                String[] parts = path.substring("/gallery/image/".length()).split("/", 2);
                int id = parts.length == 2 ? parseInt(parts[0], 0) : 0;
                File photo = null;
                if (id >= 1 && id <= cates.size()) {
                    for (File f : photos(cates.get(id - 1))) {
                        if (f.getName().equals(parts[1])) {
                            photo = f;
                        }
                    }
                }
                if (photo == null) {
                    send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
                    return;
                }
                int w = parseInt(query.get("w"), 0);
                int h = parseInt(query.get("h"), 0);
                String type = photo.getName().toLowerCase(Locale.ROOT).endsWith(".png") ? "image/png" : "image/jpeg";
                if (w > 0 && h > 0) {
                    byte[] thumb = thumbnail(photo, w, h);
                    if (thumb != null) {
                        send(ex, 200, "image/jpeg", thumb);
                        return;
                    }
                }
                send(ex, 200, type, Files.readAllBytes(photo.toPath()));
            } else {
                send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
            }
        } catch (Exception e) {
            send(ex, 500, "application/json", ("{\"error\":" + json(String.valueOf(e)) + "}").getBytes(StandardCharsets.UTF_8));
        }
    }

    /** The picture scaled (keeping its shape) so that it covers w x h; null when unreadable. */
    static byte[] thumbnail(File photo, int w, int h) throws IOException {
        BufferedImage src = ImageIO.read(photo);
        if (src == null) {
            return null;
        }
        double scale = Math.max((double) w / src.getWidth(), (double) h / src.getHeight());
        scale = Math.min(scale, 1.0);
        int tw = Math.max(1, (int) Math.round(src.getWidth() * scale));
        int th = Math.max(1, (int) Math.round(src.getHeight() * scale));
        BufferedImage dst = new BufferedImage(tw, th, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = dst.createGraphics();
        g.setRenderingHint(RenderingHints.KEY_INTERPOLATION, RenderingHints.VALUE_INTERPOLATION_BILINEAR);
        g.drawImage(src, 0, 0, tw, th, null);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(dst, "jpg", out);
        return out.toByteArray();
    }

    private static Map<String, String> parseQuery(String raw) throws IOException {
        Map<String, String> map = new HashMap<String, String>();
        if (raw == null) {
            return map;
        }
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                map.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        return map;
    }

    private static int parseInt(String s, int def) {
        try {
            return s == null ? def : Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            return def;
        }
    }

    private static String json(String s) {
        StringBuilder sb = new StringBuilder("\"");
        for (char c : s.toCharArray()) {
            if (c == '"' || c == '\\') {
                sb.append('\\').append(c);
            } else if (c < 0x20) {
                sb.append(String.format("\\u%04x", (int) c));
            } else {
                sb.append(c);
            }
        }
        return sb.append('"').toString();
    }

    private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }
}
