package com.solsatra.android.GloftMOTR.S800x480;

import java.util.Hashtable;
import java.util.Vector;

/**
 * Pair manager of the broadphase. The collider buffers pair changes here with addPair and
 * removePair; commit reports the net changes to the callback. While deferred is set (a shape is
 * being moved by removing and re-adding its proxy), commit keeps the buffer, so a pair that is
 * removed and added again before update is neither reported nor loses its contact.
 */
final class PairTracker {
    SweepCollider owner;
    PairCallback callback;
    boolean deferred;
    private final Hashtable pairs = new Hashtable();
    private final Vector buffer = new Vector();

    private static final class Pair {
        Integer key;
        Object tagA;
        Object tagB;
        Object data;
        boolean reported;
        boolean removed;
        boolean buffered;
    }

    PairTracker() {
    }

    private static Integer key(int a, int b) {
        return Integer.valueOf(a < b ? (a << 16) | b : (b << 16) | a);
    }

    final void addPair(int a, int b) {
        Integer k = key(a, b);
        Object tagA = owner.slots[a].tag;
        Object tagB = owner.slots[b].tag;
        Pair pair = (Pair) pairs.get(k);
        if (pair != null && pair.removed && !(pair.tagA == tagA && pair.tagB == tagB || pair.tagA == tagB && pair.tagB == tagA)) {
            // The slots were reused by other shapes: the old pair ends here.
            if (pair.reported) {
                callback.pairRemoved(pair.tagA, pair.tagB, pair.data);
            }
            buffer.removeElement(pair);
            pairs.remove(k);
            pair = null;
        }
        if (pair == null) {
            pair = new Pair();
            pair.key = k;
            pair.tagA = tagA;
            pair.tagB = tagB;
            pairs.put(k, pair);
        }
        pair.removed = false;
        if (!pair.buffered) {
            pair.buffered = true;
            buffer.addElement(pair);
        }
    }

    final void removePair(int a, int b) {
        Pair pair = (Pair) pairs.get(key(a, b));
        if (pair == null) {
            return;
        }
        pair.removed = true;
        if (!pair.buffered) {
            pair.buffered = true;
            buffer.addElement(pair);
        }
    }

    final void commit() {
        if (!deferred) {
            update();
        }
    }

    /**
     * Reports every buffered change, whether or not deferred is set, and clears deferred.
     */
    final void update() {
        deferred = false;
        for (int i = 0; i < buffer.size(); i++) {
            Pair pair = (Pair) buffer.elementAt(i);
            pair.buffered = false;
            if (pair.removed) {
                pairs.remove(pair.key);
                if (pair.reported) {
                    callback.pairRemoved(pair.tagA, pair.tagB, pair.data);
                }
            } else if (!pair.reported) {
                pair.reported = true;
                pair.data = callback.pairAdded(pair.tagA, pair.tagB);
            }
        }
        buffer.removeAllElements();
    }
}
