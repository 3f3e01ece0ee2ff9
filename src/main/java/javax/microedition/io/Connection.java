package javax.microedition.io;

import java.io.IOException;

/**
 * A connection opened by name (the MIDlet's Connection): everything it holds is released by close.
 */
public interface Connection {
    void close() throws IOException;
}
