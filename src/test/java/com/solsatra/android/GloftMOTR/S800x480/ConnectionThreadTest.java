/*
 * Checks that ConnectionThread carries bytes both ways over a plain TCP socket. A loopback
 * ServerSocket acts as the peer: it reads what the thread sends and writes a reply, and the test
 * polls the thread for that reply. The message is queued with send before connect is called, so
 * the test passes only if data queued earlier goes out once the connection opens.
 */
package com.solsatra.android.GloftMOTR.S800x480;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertFalse;

import java.io.InputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;

import org.junit.Test;

@org.junit.runner.RunWith(com.solsatra.android.GloftMOTR.MidpTestRunner.class)
public class ConnectionThreadTest {
    @Test
    public void sendsAndReceivesMessagesOverASocket() throws Exception {
        // Port 0 lets the system pick a free port, and a backlog of 1 covers the single
        // connection; binding to the loopback address keeps the listener local.
        try (ServerSocket listener = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            ConnectionThread connection = new ConnectionThread("socket://127.0.0.1:" + listener.getLocalPort());
            connection.send("hello".getBytes());
            connection.connect();
            try (Socket peer = listener.accept()) {
                peer.setSoTimeout(5000);
                InputStream in = peer.getInputStream();
                byte[] got = new byte[5];
                // A read may return fewer bytes than asked for, so the loop keeps reading into the
                // rest of the array until all 5 bytes have arrived; the 5-second socket timeout
                // ends a wait that never completes.
                for (int n = 0; n < 5; ) {
                    n += in.read(got, n, 5 - n);
                }
                assertArrayEquals("hello".getBytes(), got);
                peer.getOutputStream().write("world".getBytes());
                byte[] reply = null;
                // pollReceived gives null until a message has arrived, so it is polled every 20 ms
                // for at most 5 seconds; if the deadline passes, reply stays null and the
                // assertion below fails.
                for (long end = System.currentTimeMillis() + 5000; reply == null && System.currentTimeMillis() < end; Thread.sleep(20)) {
                    reply = connection.pollReceived();
                }
                assertArrayEquals("world".getBytes(), reply);
                assertFalse(connection.failed);
            }
        }
    }
}
