package android.support.v4.f;

import java.util.LinkedHashMap;

/**
 * A small map that keeps its keys in the order they were first put.
 */
public class m extends LinkedHashMap<Object, Object> {
}
