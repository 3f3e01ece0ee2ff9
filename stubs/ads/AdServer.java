/*
 * Stand-in for the ad server of the ad library (com.solsatra.glads), for tests and local runs; it
 * is not the real service. It listens on 127.0.0.1 only and serves the ads of an inventory folder:
 *   <inventory>/banner/<id>.html, <inventory>/fullscreen/<id>.html   the ad pages, by ad id
 *   <inventory>/files/<name>                                           files the pages load
 * Requests, on any path of the base URL http://127.0.0.1:<port>/:
 *   POST ?ad=<banner|fullscreen>&offline=1...   {"timeout":s,"assets":[{"id","URL"}]}, every page
 *   POST ?ad=banner&location=<name>             the first banner page (204 when there is none)
 *   POST ?ad=<type>&op=get_cache_ids            {"refresh_time","max_downloading_assets","timeout",
 *                                                "cached_ids":{id:version}}
 *   POST ?ad=<type>&op=get_cache_id&id=<id>     {"content":page,"files":{name:{"url","hash"}},
 *                                                "refresh_time"}; 404 for an unknown id
 *   GET  /pages/<type>/<id>.html                the page with its ETag; 304 on a matching If-None-Match
 *   GET  /<name>                                a file of <inventory>/files; a redirect (302) to
 *                                                the URL in <inventory>/files/<name>.link if there is one
 *   GET  /pages/launcher/<page>.html            the launcher's ad pages (interstitial, videos)
 * A POST must carry the library's device parameters, "enc=1&data=<hex of game=...&...>" with the
 * game field, or it gets 400. Versions and hashes are the SHA-1 of the content.
 * Run: java stubs/ads/AdServer.java [port (8710)] [inventory (stubs/ads/inventory)]
 */
package ads;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

public class AdServer {
    public int refreshSeconds = 600;
    public int timeoutSeconds = 10;
    public int maxDownloading = 1;
    private final File inventory;
    private final HttpServer server;

    public AdServer(int port, File inventory) throws IOException {
        this.inventory = inventory;
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
    }

    public static void main(String[] args) throws IOException {
        AdServer adServer = new AdServer(args.length > 0 ? Integer.parseInt(args[0]) : 8710,
                new File(args.length > 1 ? args[1] : "stubs/ads/inventory"));
        adServer.start();
        System.out.println("ad server stand-in on " + adServer.baseUrl());
    }

    public void start() {
        server.start();
    }

    public void stop() {
        server.stop(0);
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            Map<String, String> query = params(exchange.getRequestURI().getRawQuery());
            if (exchange.getRequestMethod().equals("GET")) {
                serveFile(exchange, exchange.getRequestURI().getPath());
                return;
            }
            Map<String, String> device = deviceParams(new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8));
            String type = query.get("ad");
            if (!device.containsKey("game") || !("banner".equals(type) || "fullscreen".equals(type))) {
                send(exchange, 400, "text/plain", "bad request".getBytes(StandardCharsets.UTF_8));
            } else if ("1".equals(query.get("offline"))) {
                StringBuilder assets = new StringBuilder();
                for (String id : ids(type)) {
                    assets.append(assets.length() == 0 ? "" : ",").append("{\"id\":").append(json(id))
                            .append(",\"URL\":").append(json(baseUrl() + "pages/" + type + "/" + id + ".html")).append('}');
                }
                sendJson(exchange, "{\"timeout\":" + timeoutSeconds + ",\"assets\":[" + assets + "]}");
            } else if ("get_cache_ids".equals(query.get("op"))) {
                StringBuilder cached = new StringBuilder();
                for (String id : ids(type)) {
                    cached.append(cached.length() == 0 ? "" : ",").append(json(id)).append(':').append(json(sha1(page(type, id))));
                }
                sendJson(exchange, "{\"refresh_time\":" + refreshSeconds + ",\"max_downloading_assets\":" + maxDownloading
                        + ",\"timeout\":" + timeoutSeconds + ",\"cached_ids\":{" + cached + "}}");
            } else if ("get_cache_id".equals(query.get("op"))) {
                String id = query.get("id");
                if (id == null || !Arrays.asList(ids(type)).contains(id)) {
                    send(exchange, 404, "text/plain", "no such ad".getBytes(StandardCharsets.UTF_8));
                    return;
                }
                StringBuilder files = new StringBuilder();
                for (String name : list(new File(inventory, "files"), "")) {
                    files.append(files.length() == 0 ? "" : ",").append(json(name)).append(":{\"url\":")
                            .append(json(baseUrl() + name)).append(",\"hash\":")
                            .append(json(sha1(Files.readAllBytes(new File(inventory, "files/" + name).toPath())))).append('}');
                }
                sendJson(exchange, "{\"content\":" + json(new String(page(type, id), StandardCharsets.UTF_8))
                        + ",\"files\":{" + files + "},\"refresh_time\":" + refreshSeconds + "}");
            } else {
                String[] ids = ids(type);
                if (ids.length == 0) {
                    send(exchange, 204, "text/html", new byte[0]);
                } else {
                    send(exchange, 200, "text/html", page(type, ids[0]));
                }
            }
        } catch (IOException e) {
            send(exchange, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    private void serveFile(HttpExchange exchange, String path) throws IOException {
        File file = path.startsWith("/pages/") ? new File(inventory, path.substring("/pages/".length()))
                : new File(inventory, "files/" + path.substring(1));
        File link = new File(file.getPath() + ".link");
        if (!path.contains("..") && link.isFile()) {
            exchange.getResponseHeaders().set("Location", new String(Files.readAllBytes(link.toPath()), StandardCharsets.UTF_8).trim());
            exchange.sendResponseHeaders(302, -1);
            exchange.close();
            return;
        }
        if (path.contains("..") || !file.isFile()) {
            send(exchange, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
            return;
        }
        byte[] content = Files.readAllBytes(file.toPath());
        String tag = "\"" + sha1(content) + "\"";
        exchange.getResponseHeaders().set("ETag", tag);
        if (tag.equals(exchange.getRequestHeaders().getFirst("If-None-Match"))) {
            exchange.sendResponseHeaders(304, -1);
            exchange.close();
            return;
        }
        send(exchange, 200, path.endsWith(".html") ? "text/html" : path.endsWith(".png") ? "image/png" : "application/octet-stream", content);
    }

    private String[] ids(String type) {
        return list(new File(inventory, type), ".html");
    }

    private static String[] list(File dir, String suffix) {
        String[] names = dir.list((d, name) -> name.endsWith(suffix) && new File(d, name).isFile());
        if (names == null) {
            return new String[0];
        }
        Arrays.sort(names);
        for (int i = 0; i < names.length; i++) {
            names[i] = names[i].substring(0, names[i].length() - suffix.length());
        }
        return names;
    }

    private byte[] page(String type, String id) throws IOException {
        return Files.readAllBytes(new File(inventory, type + "/" + id + ".html").toPath());
    }

    /**
     * The body is "enc=1&data=<hex>": the hex holds the UTF-8 device parameters.
     */
    private static Map<String, String> deviceParams(String body) {
        Map<String, String> form = params(body);
        String data = form.getOrDefault("data", "");
        if (!"1".equals(form.get("enc")) || data.length() % 2 != 0 || !data.matches("[0-9a-f]*")) {
            return new HashMap<>();
        }
        byte[] bytes = new byte[data.length() / 2];
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = (byte) Integer.parseInt(data.substring(2 * i, 2 * i + 2), 16);
        }
        return params(new String(bytes, StandardCharsets.UTF_8));
    }

    private static Map<String, String> params(String text) {
        Map<String, String> map = new HashMap<>();
        if (text == null) {
            return map;
        }
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                map.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return map;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        in.transferTo(out);
        return out.toByteArray();
    }

    private static String sha1(byte[] content) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("SHA-1").digest(content)) {
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static String json(String text) {
        StringBuilder out = new StringBuilder("\"");
        for (char ch : text.toCharArray()) {
            if (ch == '"' || ch == '\\') {
                out.append('\\').append(ch);
            } else if (ch < 0x20) {
                out.append(String.format("\\u%04x", (int) ch));
            } else {
                out.append(ch);
            }
        }
        return out.append('"').toString();
    }

    private static void sendJson(HttpExchange exchange, String json) throws IOException {
        send(exchange, 200, "application/json", json.getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
