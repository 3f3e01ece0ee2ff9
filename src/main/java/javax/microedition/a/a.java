package javax.microedition.a;

import java.io.IOException;

/**
 * The generic connection (javax.microedition.io.Connection).
 */
public interface a {
    void close() throws IOException;
}
