package javax.microedition.a;

import java.io.InputStream;
import java.io.OutputStream;

/**
 * A stream connection: an input and an output stream (javax.microedition.io.StreamConnection).
 */
public interface g extends a {
    /** The input stream. */
    InputStream zI() throws java.io.IOException;

    /** The output stream. */
    OutputStream zJ() throws java.io.IOException;
}
