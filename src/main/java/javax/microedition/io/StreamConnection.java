package javax.microedition.io;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * A connection with a byte stream each way (the MIDlet's StreamConnection).
 */
public interface StreamConnection extends Connection {
    /**
     * The stream of bytes the other side sends.
     */
    InputStream openInputStream() throws IOException;

    /**
     * The stream of bytes sent to the other side.
     */
    OutputStream openOutputStream() throws IOException;
}
