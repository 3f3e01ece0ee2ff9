/*
 * STAND-IN, not the real payment service: a plain loopback HTTPS server for the wallet checkout
 * SDK (in.freecharge.checkout.android). It serves the checkout and add-money pages, the SDK
 * config and the analytics sink, and the secure-browser logo. It answers UNPAID (every
 * transaction fails); only a test subclass overriding paid() answers otherwise. Point the SDK at
 * it with the system property fc.checkout.url=<baseUrl()>, and trust its certificate
 * (trustStore(), password "standin").
 * Run alone: java stubs/payment/PaymentStandIn.java [port]
 */
package payment;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import javax.imageio.ImageIO;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;

public class PaymentStandIn {
    private static final char[] PASSWORD = "standin".toCharArray();
    private static final String[] CHECKOUT_PARAMS = {"merchantId", "merchantTxnId", "amount", "channel", "surl", "furl", "checksum"};
    private static final String[] ADD_MONEY_PARAMS = {"merchantId", "amount", "channel", "callbackUrl", "loginToken", "checksum"};

    private final HttpsServer server;
    private final File trustStore;
    private volatile String config = "{\"data\":{\"location\":false,\"logs\":true,\"omniture\":true,\"configVersion\":1,\"loaderTimeOut\":30,\"installedApplicationPackages\":[]}}";
    private final List<String> events = Collections.synchronizedList(new ArrayList<>());

    public PaymentStandIn(int port) throws Exception {
        File dir = Files.createTempDirectory("payment-standin").toFile();
        File keys = new File(dir, "standin.p12");
        Process keytool = new ProcessBuilder(new File(System.getProperty("java.home"), "bin/keytool").getPath(),
                "-genkeypair", "-keystore", keys.getPath(), "-storetype", "PKCS12", "-storepass", new String(PASSWORD),
                "-alias", "standin", "-keyalg", "RSA", "-keysize", "2048", "-validity", "3650",
                "-dname", "CN=localhost", "-ext", "SAN=ip:127.0.0.1,dns:localhost").inheritIO().start();
        if (keytool.waitFor() != 0) {
            throw new IOException("keytool failed");
        }
        KeyStore keyStore = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(keys)) {
            keyStore.load(in, PASSWORD);
        }
        KeyStore trusted = KeyStore.getInstance("PKCS12");
        trusted.load(null, null);
        trusted.setCertificateEntry("standin", keyStore.getCertificate("standin"));
        trustStore = new File(dir, "trust.p12");
        try (OutputStream out = Files.newOutputStream(trustStore.toPath())) {
            trusted.store(out, PASSWORD);
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(keyStore, PASSWORD);
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(kmf.getKeyManagers(), null, null);
        server = HttpsServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(ssl));
        server.createContext("/api/v1/co/pay/init", e -> page(e, CHECKOUT_PARAMS));
        server.createContext("/api/v1/co/oauth/wallet/add", e -> page(e, ADD_MONEY_PARAMS));
        server.createContext("/configuration", e -> send(e, 200, "application/json", config.getBytes(StandardCharsets.UTF_8)));
        server.createContext("/logevent", e -> {
            events.add(new String(e.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            send(e, 200, "application/json", "{\"status\":\"OK\"}".getBytes(StandardCharsets.UTF_8));
        });
        server.createContext("/images/dortarix_info_dialog.png", e -> send(e, 200, "image/png", logo()));
        server.start();
    }

    public String baseUrl() {
        return "https://127.0.0.1:" + server.getAddress().getPort();
    }

    /** A PKCS12 trust store (password "standin") holding this server's certificate. */
    public File trustStore() {
        return trustStore;
    }

    /** A trust context for clients of this server. */
    public SSLContext clientContext() throws Exception {
        KeyStore trusted = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(trustStore)) {
            trusted.load(in, PASSWORD);
        }
        TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        tmf.init(trusted);
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(null, tmf.getTrustManagers(), null);
        return ssl;
    }

    /** Whether the payment in this form went through: never, here. */
    protected boolean paid(Map<String, String> form) {
        return false;
    }

    public void setConfig(String config) {
        this.config = config;
    }

    /** The analytics events received, as posted. */
    public List<String> events() {
        return new ArrayList<>(events);
    }

    public void stop() {
        server.stop(0);
    }

    /**
     * The payment page: a request missing a parameter gets 400; otherwise the page hands the
     * SDK its result (fcMerchantSDK.setTransactionResponse) and goes to the end URL. The result
     * is also in the body's data-response and data-end-url, for a host that runs no script.
     */
    private void page(HttpExchange exchange, String[] required) throws IOException {
        Map<String, String> form = parseForm(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
        for (String name : required) {
            if (form.get(name) == null || form.get(name).trim().isEmpty()) {
                send(exchange, 400, "text/plain", ("missing " + name).getBytes(StandardCharsets.UTF_8));
                return;
            }
        }
        boolean addMoney = form.containsKey("callbackUrl");
        boolean paid = paid(form);
        String endUrl = addMoney ? form.get("callbackUrl") : paid ? form.get("surl") : form.get("furl");
        StringBuilder response = new StringBuilder("{");
        response.append("\"status\":\"").append(paid ? "COMPLETED" : "FAILED").append('"');
        response.append(",\"errorCode\":\"").append(paid ? "E000" : "E005").append('"');
        response.append(",\"amount\":\"").append(json(form.get("amount"))).append('"');
        response.append(",\"txnId\":\"").append(UUID.randomUUID()).append('"');
        if (!addMoney) {
            response.append(",\"merchantTxnId\":\"").append(json(form.get("merchantTxnId"))).append('"');
        }
        response.append('}');
        String html = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>Wallet</title></head>"
                + "<body data-response=\"" + attr(response.toString()) + "\" data-end-url=\"" + attr(endUrl) + "\">"
                + "<p>Paying " + attr(form.get("amount")) + " to " + attr(form.get("merchantId")) + "</p>"
                + "<input id=\"otp\" placeholder=\"OTP\">"
                + "<script>window.setOtp=function(o){document.getElementById('otp').value=o;};"
                + "var b=document.body,sdk=window.fcMerchantSDK;"
                + "if(sdk){sdk.showProgress();sdk.trackEvent('PAYMENT_PAGE_LOADED');sdk.setTransactionResponse(b.getAttribute('data-response'));}"
                + "setTimeout(function(){location.href=b.getAttribute('data-end-url');},1500);</script></body></html>";
        send(exchange, 200, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
    }

    private static Map<String, String> parseForm(String body) {
        Map<String, String> form = new LinkedHashMap<>();
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                form.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return form;
    }

    private static String json(String s) {
        return s.replace("\\", "\\\\").replace("\"", "\\\"");
    }

    private static String attr(String s) {
        return s.replace("&", "&amp;").replace("\"", "&quot;").replace("<", "&lt;");
    }

    private static byte[] logo() throws IOException {
        BufferedImage image = new BufferedImage(120, 40, BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < 40; y++) {
            for (int x = 0; x < 120; x++) {
                image.setRGB(x, y, 0x2E7D32);
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }

    private static void send(HttpExchange exchange, int code, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(code, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    public static void main(String[] args) throws Exception {
        PaymentStandIn standIn = new PaymentStandIn(args.length > 0 ? Integer.parseInt(args[0]) : 8443);
        System.out.println("payment stand-in (unpaid) at " + standIn.baseUrl() + ", trust store " + standIn.trustStore());
    }
}
