/*
 * Exercises HttpRequest against a CloudServerStub and a second loopback HttpServer whose /moved/
 * path answers 302 with a Location on the stub. Together they check redirects, request and
 * response headers, POST bodies, chunked replies and binary reads end to end. startServers creates
 * fresh servers before each test and stopServers shuts both down afterwards. A request runs in the
 * background, so each test calls await, which polls the request's public running, responseCode and
 * failed fields, before it asserts anything.
 */
package com.solsatra.android.GloftMOTR.S800x480;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import cloud.CloudServerStub;

import com.sun.net.httpserver.HttpServer;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.Hashtable;
import java.util.Vector;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * Requests to the cloud stand-in, some through a server that answers 302 with its address.
 */
@org.junit.runner.RunWith(com.solsatra.android.GloftMOTR.MidpTestRunner.class)
public class HttpRequestTest {
    private CloudServerStub cloud;
    private HttpServer moved;
    private String base;
    /**
     * Set on the redirecting server's handler thread and read by the test after await; it holds
     * the X-Player header that the first request carried.
     */
    private String movedHeader;

    @Before
    public void startServers() throws Exception {
        cloud = new CloudServerStub(0);
        cloud.start();
        // base must be set before any redirect is handled, because the Location header is built
        // from it.
        base = "http://127.0.0.1:" + cloud.port();
        // Port 0 picks a free port, and a backlog of 0 leaves the system default.
        moved = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        moved.createContext("/moved/", exchange -> {
            movedHeader = exchange.getRequestHeaders().getFirst("X-Player");
            // substring(7) strips the 7 characters of "/moved/", so /moved/p1 redirects to base +
            // "/profiles/p1".
            exchange.getResponseHeaders().set("Location", base + "/profiles/" + exchange.getRequestURI().getPath().substring(7));
            // A length of -1 means the 302 response is sent with no body.
            exchange.sendResponseHeaders(302, -1);
            exchange.close();
        });
        moved.start();
    }

    @After
    public void stopServers() {
        moved.stop(0);
        cloud.stop();
    }

    private String movedUrl(String id) {
        return "http://127.0.0.1:" + moved.getAddress().getPort() + "/moved/" + id;
    }

    private static void await(HttpRequest http) throws InterruptedException {
        // Keeps waiting while the request is running, or while it has just seen a 302 without
        // failing, because following the redirect starts a second request. After 5 seconds it
        // stops waiting and lets the assertions report whatever state was reached.
        for (long end = System.currentTimeMillis() + 5000; (http.running || http.responseCode == 302 && !http.failed) && System.currentTimeMillis() < end; ) {
            Thread.sleep(10);
        }
    }

    @Test
    public void getFollowsARedirectWithItsHeaders() throws Exception {
        cloud.put("p1", "{\"xp\":3}");
        HttpRequest http = new HttpRequest(false);
        http.requestHeaders = new Hashtable();
        http.requestHeaders.put("X-Player", "p1");
        http.headerNames = new Vector();
        http.headerNames.addElement("Content-Type");
        http.responseHeaders = new Hashtable();
        // The X-Player header reaches the redirecting server, as movedHeader shows, and the final
        // response comes from the stub, along with its Content-Type.
        http.execute(movedUrl("p1"), "view=full", HttpRequest.GET);
        await(http);
        assertFalse(http.failed);
        assertEquals("p1", movedHeader);
        assertEquals("{\"xp\":3}", http.responseText);
        assertEquals("application/json", http.responseHeaders.get("Content-Type"));
    }

    @Test
    public void postFollowsARedirectWithItsBody() throws Exception {
        HttpRequest http = new HttpRequest(false);
        // The form-encoded body must be sent again to the redirect target, because the stub can
        // store {"xp":5} for p2 only if the decoded data value reaches it.
        http.execute(movedUrl("p2"), "operation=set&data=%7B%22xp%22%3A5%7D", HttpRequest.POST);
        await(http);
        assertEquals(200, http.responseCode);
        assertEquals("{\"xp\":5}", cloud.profile("p2"));
    }

    @Test
    public void binaryModeKeepsTheBytesSent() throws Exception {
        cloud.put("p3", "{\"level\":12}");
        HttpRequest http = new HttpRequest(false);
        http.binary = true;
        // A null body with binary set leaves the raw profile bytes in data.
        http.execute(base + "/profiles/p3", null, HttpRequest.GET);
        await(http);
        assertArrayEquals("{\"level\":12}".getBytes(), http.data);
        // a chunked reply announces no length
        moved.createContext("/chunked", exchange -> {
            exchange.sendResponseHeaders(200, 0);
            exchange.getResponseBody().write(new byte[] {1, 2, 3});
            exchange.close();
        });
        // The same HttpRequest is reused, so data must be replaced by the new reply rather than
        // appended to; a length of 0 in sendResponseHeaders makes the server send chunked
        // encoding.
        http.execute("http://127.0.0.1:" + moved.getAddress().getPort() + "/chunked", null, HttpRequest.GET);
        await(http);
        assertArrayEquals(new byte[] {1, 2, 3}, http.data);
    }

    @Test
    public void postSendsAllOfANonAsciiBody() throws Exception {
        HttpRequest http = new HttpRequest(false);
        // The character ë takes more than one byte in a multibyte encoding such as UTF-8, so the
        // encoded body is longer than its character count; the stub stores the full JSON only if
        // every encoded byte is sent.
        http.execute(base + "/profiles/p4", "operation=set&data={\"name\":\"Zo\u00eb\"}", HttpRequest.POST);
        await(http);
        assertEquals(200, http.responseCode);
        assertEquals("{\"name\":\"Zo\u00eb\"}", cloud.profile("p4"));
    }
}
