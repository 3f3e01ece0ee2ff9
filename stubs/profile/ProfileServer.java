/*
 * Stand-in for the try-and-buy profile server (a game's server, not rebuilt here). It answers the
 * launcher's GET /profiles?game=..&country=..&mcc=..&mnc=..&lang=..&device=.. with the profile of
 * the SIM's country from profiles.txt beside this file, and 404 for a country it has none for.
 * GET /terms answers the terms of use that the disclaimer and the promotion screen link to.
 * Listens on 127.0.0.1 only. Run: java stubs/profile/ProfileServer.java [port] (default 8701).
 */
package profile;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;

public class ProfileServer {
    private final HttpServer server;
    private final Map<String, String> profiles = new HashMap<>();

    public ProfileServer(int port, Path profileFile) throws IOException {
        String country = null;
        StringBuilder profile = new StringBuilder();
        for (String line : Files.readAllLines(profileFile, StandardCharsets.UTF_8)) {
            if (line.startsWith("[") && line.endsWith("]")) {
                if (country != null) {
                    profiles.put(country, profile.toString());
                }
                country = line.substring(1, line.length() - 1);
                profile.setLength(0);
            } else if (!line.isBlank() && !line.startsWith("#")) {
                profile.append(line).append('\n');
            }
        }
        if (country != null) {
            profiles.put(country, profile.toString());
        }
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/profiles", this::answer);
        server.createContext("/terms", exchange -> send(exchange, 200, "text/html; charset=utf-8",
                "<html><body><h1>Terms of use</h1><p>Stand-in page: the game's terms of use.</p></body></html>"));
    }

    public void start() {
        server.start();
    }

    public void stop() {
        server.stop(0);
    }

    private void answer(HttpExchange exchange) throws IOException {
        Map<String, String> query = new HashMap<>();
        String raw = exchange.getRequestURI().getRawQuery();
        for (String pair : raw == null ? new String[0] : raw.split("&")) {
            int equals = pair.indexOf('=');
            if (equals > 0) {
                query.put(pair.substring(0, equals), URLDecoder.decode(pair.substring(equals + 1), StandardCharsets.UTF_8));
            }
        }
        String profile = profiles.get(query.getOrDefault("country", "").toLowerCase());
        send(exchange, profile == null ? 404 : 200, "text/plain; charset=utf-8", profile == null ? "no profile" : profile);
    }

    private static void send(HttpExchange exchange, int status, String type, String text) throws IOException {
        byte[] body = text.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8701;
        new ProfileServer(port, Paths.get("stubs/profile/profiles.txt")).start();
        System.out.println("profile stand-in on http://127.0.0.1:" + port + "/profiles");
    }
}
