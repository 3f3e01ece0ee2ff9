package javax.microedition.a;

import java.io.IOException;

/**
 * A connection opened by name (the MIDlet's Connection): everything it holds is released by close.
 */
public interface a {
    void close() throws IOException;
}
