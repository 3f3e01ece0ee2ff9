package javax.microedition.a;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * A connection with a byte stream each way (the MIDlet's StreamConnection).
 */
public interface g extends a {
    /**
     * The stream of bytes the other side sends.
     */
    InputStream zI() throws IOException;

    /**
     * The stream of bytes sent to the other side.
     */
    OutputStream zJ() throws IOException;
}
