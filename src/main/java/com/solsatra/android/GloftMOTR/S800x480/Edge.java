package com.solsatra.android.GloftMOTR.S800x480;

/**
 * One end of a proxy's interval on a broadphase axis. Lower ends have an even value, upper ends an
 * odd one; openCount is how many intervals are open at this edge.
 */
final class Edge {
    int value;
    int slot;
    int openCount;

    Edge() {
    }

    Edge(Edge other) {
        value = other.value;
        slot = other.slot;
        openCount = other.openCount;
    }

    final boolean isLower() {
        return (value & 1) == 0;
    }
}
