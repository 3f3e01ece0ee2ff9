package javax.microedition.a;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;

/**
 * A "socket://host:port" connection: the streams of one TCP socket.
 */
public final class SocketStreamConnection implements g {
    private final Socket socket;

    public SocketStreamConnection(String host, int port) throws IOException {
        socket = new Socket(host, port);
    }

    @Override
    public InputStream zI() throws IOException {
        return socket.getInputStream();
    }

    @Override
    public OutputStream zJ() throws IOException {
        return socket.getOutputStream();
    }

    @Override
    public void close() throws IOException {
        socket.close();
    }
}
