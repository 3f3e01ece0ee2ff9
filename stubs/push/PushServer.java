/*
 * Stand-in for the push server (not the real service), for this machine only: it listens on
 * 127.0.0.1, registers anonymous users with a token, checks them, and holds each user's messages
 * until the device asks for them (the device waits up to 20 s for the next one).
 *   Run:  java stubs/push/PushServer.java [port]      (8711 by default, the app's push_server_url)
 *   Send: curl -d 'user=<id>&title=Hello&text=New+tracks' http://127.0.0.1:8711/send
 * Answers are text whose first word is 0 for success, 2021 for an unknown user or token, 2022 for
 * a request without a user or to an unknown path.
 */
package push;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

public final class PushServer {
    static final int UNKNOWN_USER = 2021;
    static final int NO_USER = 2022;
    static final long HOLD_MS = 20000;

    private final HttpServer server;
    private final Map<String, String> tokens = new ConcurrentHashMap<>();
    private final Map<String, BlockingQueue<String>> queues = new ConcurrentHashMap<>();

    public PushServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
        server.setExecutor(Executors.newCachedThreadPool());
        server.start();
    }

    public static void main(String[] args) throws IOException {
        new PushServer(args.length > 0 ? Integer.parseInt(args[0]) : 8711);
        System.out.println("push stand-in on 127.0.0.1");
    }

    public void stop() {
        server.stop(0);
    }

    public Set<String> users() {
        return tokens.keySet();
    }

    /**
     * Queues a message (a URL-encoded form such as title=..&text=..) for a registered user.
     */
    public boolean send(String user, String message) {
        BlockingQueue<String> queue = user == null ? null : queues.get(user);
        return queue != null && queue.offer(message);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String query = exchange.getRequestURI().getRawQuery();
        InputStream in = exchange.getRequestBody();
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        in.transferTo(body);
        Map<String, String> form = parse(body.size() > 0 ? body.toString(StandardCharsets.UTF_8) : query);
        String user = form.get("user");
        String answer;
        if (user == null || user.isEmpty()) {
            answer = String.valueOf(NO_USER);
        } else if (path.endsWith("/register")) {
            String token = UUID.randomUUID().toString();
            tokens.put(user, token);
            queues.putIfAbsent(user, new LinkedBlockingQueue<>());
            answer = "0 " + token;
        } else if (path.endsWith("/send")) {
            List<String> message = new ArrayList<>();
            for (String pair : body.toString(StandardCharsets.UTF_8).split("&")) {
                if (!pair.startsWith("user=")) {
                    message.add(pair);
                }
            }
            answer = send(user, String.join("&", message)) ? "0" : String.valueOf(UNKNOWN_USER);
        } else if (!form.getOrDefault("token", "").equals(tokens.get(user))) {
            answer = String.valueOf(UNKNOWN_USER);
        } else if (path.endsWith("/messages")) {
            StringBuilder lines = new StringBuilder("0");
            try {
                String next = queues.get(user).poll(HOLD_MS, TimeUnit.MILLISECONDS);
                for (; next != null; next = queues.get(user).poll()) {
                    lines.append('\n').append(next);
                }
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            answer = lines.toString();
        } else {
            answer = path.endsWith("/check") ? "0" : String.valueOf(NO_USER);
        }
        byte[] bytes = answer.getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static Map<String, String> parse(String form) {
        Map<String, String> values = new ConcurrentHashMap<>();
        if (form != null) {
            for (String pair : form.split("&")) {
                int equals = pair.indexOf('=');
                if (equals > 0) {
                    values.put(URLDecoder.decode(pair.substring(0, equals), StandardCharsets.UTF_8),
                            URLDecoder.decode(pair.substring(equals + 1), StandardCharsets.UTF_8));
                }
            }
        }
        return values;
    }
}
