package android.support.v4.a;

/**
 * Something that holds a resource until it is closed.
 */
public interface cl {
    void close();
}
