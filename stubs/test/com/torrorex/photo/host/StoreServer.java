// Stand-in for the decoration/sticker store server the decorate and sticker stores talk to
// (MoreFrame/Decals/Ttf/Halo/Light/Texture/FacePlus, StickerRes, ResMgr): a small HTTP server on
// 127.0.0.1 (com.sun.net.httpserver) that serves what it finds in a folder.
// Folder: <dir>/<kind>/ with kind = frame, decals, ttf, halo, light, texture, faceplus, sticker.
//   Files directly in <dir>/<kind>/ form package 1; files in a numeric subfolder <dir>/<kind>/<N>/
//   form package N (its name.txt, if any, names the package). Items are the .zip files (fonts:
//   .ttf/.otf files). A file "<id>_<name>.zip" gets that id and name; other files get
//   id = N*1000 + position. "<base>.png" beside an item is its thumbnail.
//   GET /store/<kind>/list?pkg=N  -> {"code":200,"list":[{"id","name","url","thumb","size"}]}
//   GET /store/<kind>/index?ids=J -> {"code":200,"list":[{"id","name","thumb","count","downloaded"}]}
//        (J = [{"aid":"<id>"},...]; "downloaded" counts the package's items named in it)
//   GET /store/<kind>/file/<N>/<file> -> the file
//   GET /store/ping?id=&type=     -> {"code":200} (download count, see getPings())
// start(dir, port) sets the system property photo.store.server (HttpRequest.SERVER_PROPERTY) to
// its address; port 0 picks a free port.
package com.torrorex.photo.host;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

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
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StoreServer {
    public static final String SERVER_PROPERTY = "photo.store.server";

    private static final Pattern ID_NAME = Pattern.compile("^(\\d+)_(.+)$");
    private static final Pattern AID = Pattern.compile("\"aid\"\\s*:\\s*\"?(\\d+)");

    private final HttpServer server;
    private final File dir;
    private final List<String> pings = Collections.synchronizedList(new ArrayList<String>());

    private StoreServer(File dir, int port) throws IOException {
        this.dir = dir;
        server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        server.createContext("/store/", this::handle);
        server.start();
    }

    public static StoreServer start(File dir, int port) throws IOException {
        StoreServer store = new StoreServer(dir, port);
        System.setProperty(SERVER_PROPERTY, store.getBaseUrl());
        return store;
    }

    public String getBaseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    /** "type:id" of every ping received, in order. */
    public List<String> getPings() {
        return new ArrayList<>(pings);
    }

    private static class Item {
        int id;
        String name;
        File file;
        File thumb;
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            Map<String, String> query = parseQuery(exchange.getRequestURI().getRawQuery());
            String[] parts = path.substring("/store/".length()).split("/");
            if (parts.length == 1 && "ping".equals(parts[0])) {
                pings.add(query.get("type") + ":" + query.get("id"));
                send(exchange, 200, "application/json", "{\"code\":200}".getBytes(StandardCharsets.UTF_8));
                return;
            }
            if (parts.length < 2 || !parts[0].matches("[a-z]+")) {
                send(exchange, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
                return;
            }
            String kind = parts[0];
            if ("list".equals(parts[1])) {
                int pkg = parseInt(query.get("pkg"), 1);
                StringBuilder json = new StringBuilder("{\"code\":200,\"list\":[");
                List<Item> items = items(kind, pkg);
                for (int i = 0; i < items.size(); i++) {
                    Item item = items.get(i);
                    json.append(i == 0 ? "" : ",").append("{\"id\":").append(item.id)
                            .append(",\"name\":").append(quote(item.name))
                            .append(",\"url\":").append(quote(fileUrl(kind, pkg, item.file)))
                            .append(",\"thumb\":").append(quote(item.thumb == null ? "" : fileUrl(kind, pkg, item.thumb)))
                            .append(",\"size\":").append(item.file.length()).append('}');
                }
                sendJson(exchange, json.append("]}").toString());
            } else if ("index".equals(parts[1])) {
                List<Integer> owned = new ArrayList<>();
                Matcher m = AID.matcher(query.getOrDefault("ids", ""));
                while (m.find()) {
                    owned.add(Integer.parseInt(m.group(1)));
                }
                StringBuilder json = new StringBuilder("{\"code\":200,\"list\":[");
                boolean first = true;
                for (int pkg : packages(kind)) {
                    List<Item> items = items(kind, pkg);
                    int downloaded = 0;
                    for (Item item : items) {
                        if (owned.contains(item.id)) {
                            downloaded++;
                        }
                    }
                    File thumb = items.isEmpty() ? null : items.get(0).thumb;
                    json.append(first ? "" : ",").append("{\"id\":").append(pkg)
                            .append(",\"name\":").append(quote(packageName(kind, pkg)))
                            .append(",\"thumb\":").append(quote(thumb == null ? "" : fileUrl(kind, pkg, thumb)))
                            .append(",\"count\":").append(items.size())
                            .append(",\"downloaded\":").append(downloaded).append('}');
                    first = false;
                }
                sendJson(exchange, json.append("]}").toString());
            } else if ("file".equals(parts[1]) && parts.length == 4) {
                String name = URLDecoder.decode(parts[3], "UTF-8");
                File folder = packageFolder(kind, parseInt(parts[2], 1));
                File file = new File(folder, name);
                if (name.contains("/") || name.contains("..") || !file.isFile()) {
                    send(exchange, 404, "text/plain", "no such file".getBytes(StandardCharsets.UTF_8));
                } else {
                    send(exchange, 200, "application/octet-stream", Files.readAllBytes(file.toPath()));
                }
            } else {
                send(exchange, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
            }
        } catch (Exception e) {
            send(exchange, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    private File packageFolder(String kind, int pkg) {
        File kindDir = new File(dir, kind);
        File sub = new File(kindDir, String.valueOf(pkg));
        return sub.isDirectory() ? sub : pkg == 1 ? kindDir : sub;
    }

    private List<Integer> packages(String kind) {
        List<Integer> result = new ArrayList<>();
        File kindDir = new File(dir, kind);
        File[] files = kindDir.listFiles();
        if (files == null) {
            return result;
        }
        if (!items(kind, 1).isEmpty()) {
            result.add(1);
        }
        for (File file : files) {
            if (file.isDirectory() && file.getName().matches("\\d+")) {
                int pkg = Integer.parseInt(file.getName());
                if (!result.contains(pkg)) {
                    result.add(pkg);
                }
            }
        }
        Collections.sort(result);
        return result;
    }

    private String packageName(String kind, int pkg) throws IOException {
        File name = new File(packageFolder(kind, pkg), "name.txt");
        if (name.isFile()) {
            return new String(Files.readAllBytes(name.toPath()), StandardCharsets.UTF_8).trim();
        }
        return kind + " " + pkg;
    }

    private List<Item> items(String kind, int pkg) {
        List<Item> items = new ArrayList<>();
        File[] files = packageFolder(kind, pkg).listFiles();
        if (files == null) {
            return items;
        }
        Arrays.sort(files);
        boolean fonts = "ttf".equals(kind);
        int position = 0;
        for (File file : files) {
            String lower = file.getName().toLowerCase();
            boolean wanted = fonts ? lower.endsWith(".ttf") || lower.endsWith(".otf") : lower.endsWith(".zip");
            if (!file.isFile() || !wanted) {
                continue;
            }
            position++;
            String base = file.getName().substring(0, file.getName().lastIndexOf('.'));
            Item item = new Item();
            item.file = file;
            Matcher m = ID_NAME.matcher(base);
            if (m.matches()) {
                item.id = Integer.parseInt(m.group(1));
                item.name = m.group(2);
            } else {
                item.id = pkg * 1000 + position;
                item.name = base;
            }
            File thumb = new File(file.getParentFile(), base + ".png");
            item.thumb = thumb.isFile() ? thumb : null;
            items.add(item);
        }
        return items;
    }

    private String fileUrl(String kind, int pkg, File file) throws IOException {
        return getBaseUrl() + "/store/" + kind + "/file/" + pkg + "/" + URLEncoder.encode(file.getName(), "UTF-8").replace("+", "%20");
    }

    private static int parseInt(String value, int fallback) {
        try {
            return Integer.parseInt(value);
        } catch (Exception e) {
            return fallback;
        }
    }

    private static Map<String, String> parseQuery(String raw) throws IOException {
        Map<String, String> map = new LinkedHashMap<>();
        if (raw == null) {
            return map;
        }
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
            String value = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8");
            map.put(key, value);
        }
        return map;
    }

    private static String quote(String value) {
        StringBuilder out = new StringBuilder("\"");
        for (char c : value.toCharArray()) {
            if (c == '"' || c == '\\') {
                out.append('\\').append(c);
            } else if (c < 0x20) {
                out.append(String.format("\\u%04x", (int) c));
            } else {
                out.append(c);
            }
        }
        return out.append('"').toString();
    }

    private static void sendJson(HttpExchange exchange, String json) throws IOException {
        send(exchange, 200, "application/json; charset=utf-8", json.getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        OutputStream out = exchange.getResponseBody();
        out.write(body);
        out.close();
    }
}
