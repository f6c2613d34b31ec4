// Stand-in for the pic-show (web album) server that share.ShareUploader uploads a slideshow's
// photos to: a small HTTP server on 127.0.0.1 (com.sun.net.httpserver) that keeps each uploaded
// show in a folder and serves a slideshow page of its own for it.
//   POST /picshow/create?template=N&count=K -> {"id": "<id>"}
//   POST /picshow/<id>/photo?name=NAME      (body: the picture) -> {"index": i}
//   POST /picshow/<id>/finish               -> {"url": "http://127.0.0.1:PORT/picshow/<id>/"}
//   GET  /picshow/<id>/                     -> the show's page; GET /picshow/<id>/photo/<i> -> picture i
// start(dir, port) sets the system property photo.picshow.server (ShareUploader.SERVER_PROPERTY)
// to its address; port 0 picks a free port.
package com.torrorex.photo.host;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

public class PicShowServer {

    public static final String SERVER_PROPERTY = "photo.picshow.server";

    private static final String[] THEMES = {"#1e2a3c", "#111111", "#fbeee6"};

    private final HttpServer server;
    private final File dir;
    private final AtomicInteger nextId = new AtomicInteger(1);
    private final Map<String, Show> shows = new LinkedHashMap<String, Show>();

    /** One uploaded show: its template and its photos (files in its folder). */
    static class Show {
        final String id;
        final int template;
        final File folder;
        final List<String> names = new ArrayList<String>();
        final List<String> types = new ArrayList<String>();
        boolean finished;

        Show(String id, int template, File folder) {
            this.id = id;
            this.template = template;
            this.folder = folder;
        }
    }

    private PicShowServer(File dir, int port) throws IOException {
        this.dir = dir;
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/picshow/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                try {
                    route(exchange);
                } catch (Exception e) {
                    send(exchange, 500, "text/plain", ("error: " + e).getBytes(StandardCharsets.UTF_8));
                } finally {
                    exchange.close();
                }
            }
        });
        server.start();
    }

    /** Starts the server keeping shows under dir and points the app at it. */
    public static PicShowServer start(File dir, int port) throws IOException {
        if (!dir.isDirectory() && !dir.mkdirs()) {
            throw new IOException("cannot create " + dir);
        }
        PicShowServer picShowServer = new PicShowServer(dir, port);
        System.setProperty(SERVER_PROPERTY, picShowServer.getBaseUrl());
        return picShowServer;
    }

    public String getBaseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    /** The folder of the show with this id (its pictures are 0.jpg, 1.png, ...), or null. */
    public synchronized File getShowFolder(String id) {
        Show show = shows.get(id);
        return show == null ? null : show.folder;
    }

    private void route(HttpExchange exchange) throws IOException {
        String method = exchange.getRequestMethod();
        String path = exchange.getRequestURI().getPath();
        Map<String, String> query = query(exchange.getRequestURI().getRawQuery());
        String[] parts = path.substring("/picshow/".length()).split("/");
        if ("POST".equals(method) && parts.length == 1 && "create".equals(parts[0])) {
            int template = parseInt(query.get("template"), 0);
            String id = "s" + nextId.getAndIncrement();
            File folder = new File(dir, id);
            if (!folder.mkdirs()) {
                send(exchange, 500, "text/plain", "cannot store".getBytes(StandardCharsets.UTF_8));
                return;
            }
            synchronized (this) {
                shows.put(id, new Show(id, template, folder));
            }
            json(exchange, "{\"id\":\"" + id + "\"}");
            return;
        }
        Show show;
        synchronized (this) {
            show = parts.length > 0 ? shows.get(parts[0]) : null;
        }
        if (show == null) {
            send(exchange, 404, "text/plain", "no such show".getBytes(StandardCharsets.UTF_8));
            return;
        }
        if ("POST".equals(method) && parts.length == 2 && "photo".equals(parts[1])) {
            byte[] body = readAll(exchange.getRequestBody());
            if (body.length == 0) {
                send(exchange, 400, "text/plain", "empty photo".getBytes(StandardCharsets.UTF_8));
                return;
            }
            String type = exchange.getRequestHeaders().getFirst("Content-Type");
            int index;
            synchronized (this) {
                index = show.names.size();
                show.names.add(query.containsKey("name") ? query.get("name") : ("photo " + (index + 1)));
                show.types.add(type == null ? "image/jpeg" : type);
            }
            FileOutputStream out = new FileOutputStream(new File(show.folder, String.valueOf(index)));
            try {
                out.write(body);
            } finally {
                out.close();
            }
            json(exchange, "{\"index\":" + index + "}");
        } else if ("POST".equals(method) && parts.length == 2 && "finish".equals(parts[1])) {
            synchronized (this) {
                show.finished = true;
            }
            json(exchange, "{\"url\":\"" + getBaseUrl() + "/picshow/" + show.id + "/\"}");
        } else if ("GET".equals(method) && parts.length == 1) {
            send(exchange, 200, "text/html; charset=utf-8", page(show).getBytes(StandardCharsets.UTF_8));
        } else if ("GET".equals(method) && parts.length == 3 && "photo".equals(parts[1])) {
            int index = parseInt(parts[2], -1);
            File file = new File(show.folder, String.valueOf(index));
            if (index < 0 || !file.isFile()) {
                send(exchange, 404, "text/plain", "no such photo".getBytes(StandardCharsets.UTF_8));
                return;
            }
            send(exchange, 200, show.types.get(index), Files.readAllBytes(file.toPath()));
        } else {
            send(exchange, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
        }
    }

    /** The shared show's page: every photo with its name, one after the other. */
    private synchronized String page(Show show) {
        String background = THEMES[Math.abs(show.template) % THEMES.length];
        StringBuilder html = new StringBuilder();
        html.append("<!DOCTYPE html><html><head><meta charset=\"utf-8\">")
                .append("<meta name=\"viewport\" content=\"width=device-width, initial-scale=1\">")
                .append("<title>Pic show ").append(show.id).append("</title><style>")
                .append("body{margin:0;font-family:sans-serif;text-align:center;background:").append(background)
                .append(";color:#888}img{max-width:100%;display:block;margin:12px auto 4px}</style></head><body>")
                .append("<h2>Pic show</h2>");
        if (!show.finished) {
            html.append("<p>This show is still being uploaded.</p>");
        }
        for (int i = 0; i < show.names.size(); i++) {
            html.append("<figure><img src=\"photo/").append(i).append("\" alt=\"\"><figcaption>")
                    .append(escape(show.names.get(i))).append("</figcaption></figure>");
        }
        html.append("</body></html>");
        return html.toString();
    }

    private static String escape(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    private static Map<String, String> query(String raw) throws IOException {
        Map<String, String> map = new LinkedHashMap<String, String>();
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

    private static int parseInt(String text, int fallback) {
        try {
            return Integer.parseInt(text);
        } catch (Exception e) {
            return fallback;
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[16384];
        int n;
        while ((n = in.read(buffer)) > 0) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    private static void json(HttpExchange exchange, String body) throws IOException {
        send(exchange, 200, "application/json; charset=utf-8", body.getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange exchange, int code, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        if (body.length > 0) {
            OutputStream out = exchange.getResponseBody();
            out.write(body);
            out.close();
        }
    }
}
