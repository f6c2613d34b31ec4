// Stand-in for the app's own servers (update check + APK download, usage statistics, recommend
// list, share QR code) and for the Umeng feedback server: one small HTTP server on 127.0.0.1
// (com.sun.net.httpserver). It answers from the files of a folder and keeps what it is sent.
// AppServer.start(port, dir) (port 0 = any free port) also sets the system property "photo.server"
// to its address, which is the setting the app (api.ServerConfig) and the feedback stand-in read.
//
// Served folder (see stubs/test/server/ for the default one):
//   update/update.json            GET /update/check            (the update answer)
//   recommend/recommendList.html  GET /api/recommendList.php   (the recommend list page)
//   qrcode/qrcode.png             GET /qrcode                  (the app's share QR code)
//   feedback/dev_replies.json     POST /fb/sync                (developer replies for every conversation,
//   feedback/<id>/dev_replies.json                              and for one; <id> = feedback id, [^A-Za-z0-9_-] -> _)
//   anything else                 GET /<path>                  (e.g. the APK named in update.json)
// Text answers (.json .html .txt) have "${server}" replaced by the server's address.
// What it is sent goes to <dir>/received/ (or the folder given to start(port, dir, receivedDir)): stats/<n>.json (POST /stats/upload) and
// feedback/<id>.json (the user replies of a conversation, one JSON array); received(kind) lists them too.
package com.torrorex.photo.host;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class AppServer {
    public static final String SERVER_PROPERTY = "photo.server";

    private final HttpServer server;
    private final ExecutorService executor;
    private final File dir;
    private final File receivedDir;
    private final String baseUrl;
    private final Map<String, List<String>> received = new HashMap<String, List<String>>();
    private int statsCount;

    private AppServer(int port, File dir, File receivedDir) throws IOException {
        this.dir = dir.getAbsoluteFile();
        this.receivedDir = receivedDir.getAbsoluteFile();
        server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        baseUrl = "http://127.0.0.1:" + server.getAddress().getPort();
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                try {
                    route(exchange);
                } catch (Exception e) {
                    send(exchange, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
                } finally {
                    exchange.close();
                }
            }
        });
        executor = Executors.newFixedThreadPool(4);
        server.setExecutor(executor);
    }

    /** Starts serving dir on 127.0.0.1:port (0 = any free port) and points "photo.server" at it. */
    public static AppServer start(int port, File dir) throws IOException {
        return start(port, dir, new File(dir, "received"));
    }

    /** The same, keeping what it is sent under receivedDir instead of dir/received. */
    public static AppServer start(int port, File dir, File receivedDir) throws IOException {
        AppServer appServer = new AppServer(port, dir, receivedDir);
        appServer.server.start();
        System.setProperty(SERVER_PROPERTY, appServer.baseUrl);
        return appServer;
    }

    public void stop() {
        server.stop(0);
        executor.shutdownNow();
        if (baseUrl.equals(System.getProperty(SERVER_PROPERTY))) {
            System.clearProperty(SERVER_PROPERTY);
        }
    }

    public String getBaseUrl() {
        return baseUrl;
    }

    /** The bodies received so far of one kind: "stats", "feedback" (sync requests), "get" (paths asked for). */
    public synchronized List<String> received(String kind) {
        List<String> list = received.get(kind);
        return list == null ? Collections.<String>emptyList() : new ArrayList<String>(list);
    }

    private synchronized void remember(String kind, String body) {
        List<String> list = received.get(kind);
        if (list == null) {
            list = new ArrayList<String>();
            received.put(kind, list);
        }
        list.add(body);
    }

    private void route(HttpExchange exchange) throws IOException, JSONException {
        String method = exchange.getRequestMethod();
        String path = exchange.getRequestURI().getPath();
        if ("POST".equals(method) && "/fb/sync".equals(path)) {
            feedbackSync(exchange);
        } else if ("POST".equals(method) && "/stats/upload".equals(path)) {
            statsUpload(exchange);
        } else if ("GET".equals(method) || "HEAD".equals(method)) {
            remember("get", exchange.getRequestURI().toString());
            if ("/update/check".equals(path)) {
                serveFile(exchange, "update/update.json");
            } else if ("/api/recommendList.php".equals(path)) {
                serveFile(exchange, "recommend/recommendList.html");
            } else if ("/qrcode".equals(path)) {
                serveFile(exchange, "qrcode/qrcode.png");
            } else {
                serveFile(exchange, path.substring(1));
            }
        } else {
            send(exchange, 405, "text/plain", "method not allowed".getBytes(StandardCharsets.UTF_8));
        }
    }

    private void serveFile(HttpExchange exchange, String relative) throws IOException {
        File file = new File(dir, relative).getCanonicalFile();
        if (!file.getPath().startsWith(dir.getCanonicalPath() + File.separator) || !file.isFile()) {
            send(exchange, 404, "text/plain", ("not found: " + relative).getBytes(StandardCharsets.UTF_8));
            return;
        }
        byte[] body = Files.readAllBytes(file.toPath());
        String name = file.getName().toLowerCase();
        String type = contentType(name);
        if (type.startsWith("text/") || type.startsWith("application/json")) {
            body = new String(body, StandardCharsets.UTF_8).replace("${server}", baseUrl).getBytes(StandardCharsets.UTF_8);
        }
        send(exchange, 200, type, body);
    }

    private void statsUpload(HttpExchange exchange) throws IOException, JSONException {
        String body = readBody(exchange);
        new JSONObject(body); // a statistics upload is one JSON object
        remember("stats", body);
        int n;
        synchronized (this) {
            n = ++statsCount;
        }
        write(new File(receivedDir, "stats/" + System.currentTimeMillis() + "-" + n + ".json"), body);
        send(exchange, 200, "application/json; charset=utf-8", "{\"result\":\"ok\"}".getBytes(StandardCharsets.UTF_8));
    }

    private void feedbackSync(HttpExchange exchange) throws IOException, JSONException {
        String body = readBody(exchange);
        remember("feedback", body);
        JSONObject request = new JSONObject(body);
        String id = safeName(request.optString("feedback_id", request.optString("user_id", "anonymous")));
        JSONArray replies = request.optJSONArray("replies");
        if (replies != null && replies.length() > 0) {
            synchronized (this) {
                File stored = new File(receivedDir, "feedback/" + id + ".json");
                JSONArray all = stored.isFile() ? new JSONArray(new String(Files.readAllBytes(stored.toPath()), StandardCharsets.UTF_8)) : new JSONArray();
                Set<String> ids = new HashSet<String>();
                for (int i = 0; i < all.length(); i++) {
                    ids.add(all.getJSONObject(i).optString("reply_id"));
                }
                for (int i = 0; i < replies.length(); i++) {
                    JSONObject reply = replies.getJSONObject(i);
                    if (ids.add(reply.optString("reply_id"))) {
                        reply.put("status", "sent");
                        all.put(reply);
                    }
                }
                write(stored, all.toString(2));
            }
        }
        JSONArray devReplies = new JSONArray();
        addDevReplies(devReplies, new File(dir, "feedback/dev_replies.json"));
        addDevReplies(devReplies, new File(dir, "feedback/" + id + "/dev_replies.json"));
        JSONObject answer = new JSONObject();
        answer.put("dev_replies", devReplies);
        send(exchange, 200, "application/json; charset=utf-8", answer.toString().getBytes(StandardCharsets.UTF_8));
    }

    /** Adds the replies filed in file; one without an id gets one made from its text, so it stays the same reply. */
    private static void addDevReplies(JSONArray target, File file) throws IOException, JSONException {
        if (!file.isFile()) {
            return;
        }
        JSONArray filed = new JSONArray(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
        for (int i = 0; i < filed.length(); i++) {
            JSONObject reply = filed.getJSONObject(i);
            if (reply.optString("reply_id", "").length() == 0) {
                reply.put("reply_id", "RPDEV" + Integer.toHexString((reply.optString("content") + reply.optString("datetime")).hashCode()));
            }
            reply.put("type", "dev_reply");
            target.put(reply);
        }
    }

    private static String safeName(String name) {
        return name.replaceAll("[^A-Za-z0-9_-]", "_");
    }

    private static String contentType(String name) {
        if (name.endsWith(".json")) return "application/json; charset=utf-8";
        if (name.endsWith(".html") || name.endsWith(".htm") || name.endsWith(".php")) return "text/html; charset=utf-8";
        if (name.endsWith(".txt")) return "text/plain; charset=utf-8";
        if (name.endsWith(".png")) return "image/png";
        if (name.endsWith(".jpg") || name.endsWith(".jpeg")) return "image/jpeg";
        if (name.endsWith(".apk")) return "application/vnd.android.package-archive";
        return "application/octet-stream";
    }

    private static String readBody(HttpExchange exchange) throws IOException {
        InputStream in = exchange.getRequestBody();
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        byte[] chunk = new byte[4096];
        int n;
        while ((n = in.read(chunk)) > 0) {
            buffer.write(chunk, 0, n);
        }
        return new String(buffer.toByteArray(), StandardCharsets.UTF_8);
    }

    private static void write(File file, String text) throws IOException {
        file.getParentFile().mkdirs();
        FileOutputStream out = new FileOutputStream(file);
        try {
            out.write(text.getBytes(StandardCharsets.UTF_8));
        } finally {
            out.close();
        }
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        if ("HEAD".equals(exchange.getRequestMethod())) {
            exchange.getResponseHeaders().set("Content-Length", String.valueOf(body.length));
            exchange.sendResponseHeaders(status, -1);
            return;
        }
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        OutputStream out = exchange.getResponseBody();
        out.write(body);
        out.close();
    }
}
