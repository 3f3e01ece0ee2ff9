/*
 * Stand-in for the billing server at a profile's billing URL (a billing service, not rebuilt
 * here). It takes the launcher's POST (game, profile, code, price_mode, profile_type,
 * download_code) and answers REFUSED: nothing is ever paid here. Listens on 127.0.0.1 only.
 * Run: java stubs/billing/BillingServer.java [port] (default 8703).
 */
package billing;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

public class BillingServer {
    private final HttpServer server;
    /**
     * The last order received.
     */
    public volatile Map<String, String> lastOrder;

    public BillingServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/bill", this::bill);
    }

    public void start() {
        server.start();
    }

    public void stop() {
        server.stop(0);
    }

    /**
     * The answer to an order.
     */
    protected String answer(Map<String, String> order) {
        return "REFUSED";
    }

    private void bill(HttpExchange exchange) throws IOException {
        Map<String, String> order = new HashMap<>();
        String form = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        for (String pair : form.split("&")) {
            int equals = pair.indexOf('=');
            if (equals > 0) {
                order.put(pair.substring(0, equals), URLDecoder.decode(pair.substring(equals + 1), StandardCharsets.UTF_8));
            }
        }
        lastOrder = order;
        byte[] body = answer(order).getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8703;
        new BillingServer(port).start();
        System.out.println("billing stand-in on http://127.0.0.1:" + port + "/bill");
    }
}
