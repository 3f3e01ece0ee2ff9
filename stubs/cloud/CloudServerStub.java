/*
 * Stand-in for the game's cloud profile server (a game's server, not rebuilt here). It keeps each
 * player's profile, a JSON object, in memory under its id, the way the game's CloudServer sends
 * and reads it on /profiles/<id>:
 *   GET     the stored profile, or 404 when there is none;
 *   POST    form operation=set|merge, data=<JSON>, key=<field> (optional), visibility (accepted,
 *           not used: every profile here is the one player's own). "set" replaces the profile, or
 *           only the field key with the value data; "merge" lays data's fields over the profile,
 *           object fields merged in depth. Answers the stored profile;
 *   DELETE  removes the profile (404 when there is none).
 * Listens on 127.0.0.1 only. Run: java stubs/cloud/CloudServerStub.java [port] (default 8702).
 */
package cloud;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class CloudServerStub {
    private final HttpServer server;
    private final Map<String, Map<String, Object>> profiles = new HashMap<>();

    public CloudServerStub(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/profiles/", this::answer);
    }

    public void start() {
        server.start();
    }

    public void stop() {
        server.stop(0);
    }

    public int port() {
        return server.getAddress().getPort();
    }

    /**
     * The stored profile as JSON text, or null.
     */
    public synchronized String profile(String id) {
        Map<String, Object> profile = profiles.get(id);
        return profile == null ? null : write(profile);
    }

    /**
     * Stores a profile as another device of the player would.
     */
    public synchronized void put(String id, String json) {
        profiles.put(id, object(new Parser(json).value()));
    }

    private synchronized void answer(HttpExchange exchange) throws IOException {
        String id = URLDecoder.decode(exchange.getRequestURI().getRawPath().substring("/profiles/".length()), StandardCharsets.UTF_8);
        Map<String, Object> profile = profiles.get(id);
        int status = 200;
        switch (exchange.getRequestMethod()) {
            case "GET":
                break;
            case "DELETE":
                if (profiles.remove(id) == null) {
                    status = 404;
                }
                profile = null;
                break;
            case "POST":
                Map<String, String> form = form(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
                String operation = form.get("operation");
                String data = form.getOrDefault("data", "");
                String key = form.get("key");
                if (profile == null) {
                    profile = new LinkedHashMap<>();
                }
                try {
                    if ("merge".equals(operation)) {
                        merge(profile, object(new Parser(data).value()));
                    } else if (!"set".equals(operation)) {
                        throw new IllegalArgumentException("operation is set or merge");
                    } else if (key != null) {
                        profile.put(key, fieldValue(data));
                    } else {
                        profile = object(new Parser(data).value());
                    }
                } catch (IllegalArgumentException badRequest) {
                    reply(exchange, 400, badRequest.getMessage());
                    return;
                }
                profiles.put(id, profile);
                break;
            default:
                status = 405;
                profile = null;
        }
        if (profile == null && status == 200 && !"DELETE".equals(exchange.getRequestMethod())) {
            status = 404;
        }
        reply(exchange, status, profile == null ? "" : write(profile));
    }

    private static void reply(HttpExchange exchange, int status, String text) throws IOException {
        byte[] body = text.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static Map<String, String> form(String body) {
        Map<String, String> form = new HashMap<>();
        for (String pair : body.split("&")) {
            int equals = pair.indexOf('=');
            if (equals > 0) {
                form.put(pair.substring(0, equals), URLDecoder.decode(pair.substring(equals + 1), StandardCharsets.UTF_8));
            }
        }
        return form;
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> object(Object value) {
        if (!(value instanceof Map)) {
            throw new IllegalArgumentException("a profile is a JSON object");
        }
        return (Map<String, Object>) value;
    }

    @SuppressWarnings("unchecked")
    private static void merge(Map<String, Object> into, Map<String, Object> from) {
        for (Map.Entry<String, Object> field : from.entrySet()) {
            Object old = into.get(field.getKey());
            if (old instanceof Map && field.getValue() instanceof Map) {
                merge((Map<String, Object>) old, (Map<String, Object>) field.getValue());
            } else {
                into.put(field.getKey(), field.getValue());
            }
        }
    }

    /**
     * A field's value comes as JSON, or as the bare text of a string.
     */
    private static Object fieldValue(String data) {
        try {
            return new Parser(data).value();
        } catch (RuntimeException notJson) {
            return '"' + data.replace("\\", "\\\\").replace("\"", "\\\"") + '"';
        }
    }

    // Objects are maps, arrays lists; strings keep their quotes and every other value its text.
    private static String write(Object value) {
        StringBuilder out = new StringBuilder();
        if (value instanceof Map) {
            out.append('{');
            for (Map.Entry<?, ?> field : ((Map<?, ?>) value).entrySet()) {
                out.append(out.length() > 1 ? "," : "").append('"').append(field.getKey()).append("\":").append(write(field.getValue()));
            }
            out.append('}');
        } else if (value instanceof List) {
            out.append('[');
            for (Object item : (List<?>) value) {
                out.append(out.length() > 1 ? "," : "").append(write(item));
            }
            out.append(']');
        } else {
            out.append(value);
        }
        return out.toString();
    }

    private static final class Parser {
        private final String text;
        private int at;

        Parser(String text) {
            this.text = text;
        }

        Object value() {
            Object value = next();
            skipSpace();
            if (at < text.length()) {
                throw new IllegalArgumentException("text after the JSON value at " + at);
            }
            return value;
        }

        private Object next() {
            skipSpace();
            if (at >= text.length()) {
                throw new IllegalArgumentException("JSON value missing");
            }
            char c = text.charAt(at);
            if (c == '{') {
                Map<String, Object> map = new LinkedHashMap<>();
                at++;
                skipSpace();
                if (peek('}')) {
                    return map;
                }
                do {
                    skipSpace();
                    String key = string();
                    skipSpace();
                    expect(':');
                    map.put(key.substring(1, key.length() - 1), next());
                    skipSpace();
                } while (peek(','));
                expect('}');
                return map;
            }
            if (c == '[') {
                List<Object> list = new ArrayList<>();
                at++;
                skipSpace();
                if (peek(']')) {
                    return list;
                }
                do {
                    list.add(next());
                    skipSpace();
                } while (peek(','));
                expect(']');
                return list;
            }
            if (c == '"') {
                return string();
            }
            int start = at;
            while (at < text.length() && ",}] \t\r\n".indexOf(text.charAt(at)) < 0) {
                at++;
            }
            String literal = text.substring(start, at);
            if (!literal.matches("-?\\d+(\\.\\d+)?([eE][+-]?\\d+)?|true|false|null")) {
                throw new IllegalArgumentException("not a JSON value: " + literal);
            }
            return literal;
        }

        private String string() {
            int start = at;
            expect('"');
            while (at < text.length() && text.charAt(at) != '"') {
                at += text.charAt(at) == '\\' ? 2 : 1;
            }
            expect('"');
            return text.substring(start, at);
        }

        private boolean peek(char c) {
            if (at < text.length() && text.charAt(at) == c) {
                at++;
                return true;
            }
            return false;
        }

        private void expect(char c) {
            if (!peek(c)) {
                throw new IllegalArgumentException("'" + c + "' expected at " + at);
            }
        }

        private void skipSpace() {
            while (at < text.length() && Character.isWhitespace(text.charAt(at))) {
                at++;
            }
        }
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8702;
        new CloudServerStub(port).start();
        System.out.println("cloud profile stand-in on http://127.0.0.1:" + port + "/profiles/");
    }
}
